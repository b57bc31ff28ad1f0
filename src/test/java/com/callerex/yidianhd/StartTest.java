/*
 * Runs three launches that differ only in which addresses in Common point at a port with no
 * listener. Each launch binds the store, goes from the splash to the home screen and counts the
 * banner images. The count is 2 when every server answers or when only the pay centre is down, and
 * 1 when both the cloud and pay addresses are unreachable.
 */
package com.callerex.yidianhd;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.callerex.yidianhd.activity.MainActivity;
import com.callerex.yidianhd.testing.AppTestRunner;
import com.callerex.yidianhd.testing.Kiosk;
import com.callerex.yidianhd.util.Common;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;

/** The launcher's splash checks the bound store's base data, fetches the banners and opens the home screen. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land")
public class StartTest {

    @Test
    public void startReachesHomeScreenWithTheStoreBanners() {
        Kiosk.bindStore();

        MainActivity home = Kiosk.home(Kiosk.launch());

        assertEquals(2, banner(home).getRealCount());
    }

    @Test
    public void startReachesHomeScreenWithTheServersDown() throws Exception {
        Kiosk.bindStore();
        int closed;
        // Binding port 0 gets a free port from the system, and closing it at once leaves a port
        // that refuses connections, so requests sent there fail quickly.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        // serverUrl and payUrl are built from domain, so all three are moved together.
        Common.domain = "http://127.0.0.1:" + closed;
        Common.serverUrl = Common.domain + "/v2/qiantaiweb/";
        Common.payUrl = Common.domain + "/pay/";

        MainActivity home = Kiosk.home(Kiosk.launch());

        assertEquals(1, banner(home).getRealCount());
    }

    @Test
    public void startReachesHomeScreenWhenThePayCentreIsDown() throws Exception {
        Kiosk.bindStore();
        MainApplication.savePreferences("caimomo", "togglefp", false);
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        Common.payUrl = "http://127.0.0.1:" + closed + "/pay/";

        MainActivity home = Kiosk.home(Kiosk.launch());

        assertEquals(2, banner(home).getRealCount());
    }

    /**
     * Returns the adapter of the ViewPager among the banner view's direct children; its
     * getRealCount is the number of banners, not the looping page count.
     */
    static LoopPagerAdapter banner(MainActivity home) {
        ViewGroup roll = home.findViewById(R.id.roll_view_pager);
        for (int i = 0; i < roll.getChildCount(); i++) {
            if (roll.getChildAt(i) instanceof ViewPager) {
                return (LoopPagerAdapter) ((ViewPager) roll.getChildAt(i)).getAdapter();
            }
        }
        throw new AssertionError("no pager in the banner");
    }
}
