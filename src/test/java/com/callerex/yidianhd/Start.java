/*
 * Drives the kiosk's launch path once in a 1024 by 600 dp landscape window with real drawing. It
 * prints the addresses Kiosk reports, binds the store, opens the splash and then the home screen,
 * and follows the home screen's middle image into the menu. Robolectric does not start the next
 * activity itself, so the menu is built from the intent the home screen started. After each
 * screen, shot renders the window into a numbered PNG.
 */
package com.callerex.yidianhd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.callerex.yidianhd.activity.MainActivity;
import com.callerex.yidianhd.activity.MenuActivity;
import com.callerex.yidianhd.activity.SplashActivity;
import com.callerex.yidianhd.testing.AppTestRunner;
import com.callerex.yidianhd.testing.Kiosk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (README): the stand-in servers on loopback, the app's settings pointed at them
 * (HostApplication), the store bound as staff do, then the launcher's splash, the home screen and
 * a tap on "start ordering" into the menu. Prints each screen it reaches and writes a screenshot of
 * each to target/screens/.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h600dp-land")
public class Start {
    /**
     * Counts the screenshots this test instance takes, so file names follow the order the screens
     * are reached: 1-SplashActivity.png, 2-MainActivity.png, 3-MenuActivity.png.
     */
    private int shots;

    @Test
    public void start() throws IOException {
        System.out.println("stand-in servers: cloud " + Kiosk.servers().serverUrl() + ", pay centre "
                + Kiosk.servers().payUrl() + ", front desk " + Kiosk.servers().frontDeskAddress() + ":"
                + Kiosk.servers().frontDeskPort());
        Kiosk.bindStore();
        SplashActivity splash = Kiosk.launch();
        shot(splash);
        MainActivity home = Kiosk.home(splash);
        shot(home);
        Kiosk.click(home.findViewById(R.id.ivMiddle));
        Intent next = shadowOf(home).getNextStartedActivity();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, next).setup().get();
        // The menu is shot only once its submenu list holds at least one dish, waiting up to 30 s
        // for that.
        Kiosk.waitFor("the menu's dishes", () -> ((android.support.v7.widget.RecyclerView) menu.findViewById(R.id.rvSubmenu)).getAdapter().getItemCount() > 0, 30000);
        shot(menu);
    }

    private void shot(Activity screen) throws IOException {
        Kiosk.waitFor("a drawn screen", () -> true, 500);
        View root = screen.getWindow().getDecorView().getRootView();
        // createBitmap throws if the root view has not been laid out to a nonzero width and
        // height.
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        File dir = new File("target/screens");
        dir.mkdirs();
        File f = new File(dir, (++shots) + "-" + screen.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the quality value 100 has no effect on the file.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen reached: " + screen.getClass().getSimpleName() + " -> " + f);
    }
}
