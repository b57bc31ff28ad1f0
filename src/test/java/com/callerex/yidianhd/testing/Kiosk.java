package com.callerex.yidianhd.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.callerex.mobile.print.UsbPrinter;
import com.callerex.yidianhd.MainApplication;
import com.callerex.yidianhd.R;
import com.callerex.yidianhd.activity.MainActivity;
import com.callerex.yidianhd.activity.MoreStroeActivity;
import com.callerex.yidianhd.activity.SplashActivity;
import com.callerex.yidianhd.db.DBHelper;
import com.callerex.yidianhd.standin.StandIns;
import com.callerex.yidianhd.util.Common;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.function.BooleanSupplier;

/**
 * The kiosk's surroundings in tests and in the start command: the stand-in servers (started once
 * per JVM, on free loopback ports), the app's own settings pointed at them, and waiting for the
 * app's background work, which posts its results to the main looper.
 */
public final class Kiosk {
    private static StandIns servers;

    private Kiosk() {
    }

    /**
     * synchronized, so concurrent first calls start the servers only once.
     */
    public static synchronized StandIns servers() {
        if (servers == null) {
            try {
                servers = StandIns.start();
            } catch (IOException e) {
                // If the start fails, servers stays null, so the next call tries again.
                throw new IllegalStateException(e);
            }
        }
        return servers;
    }

    /**
     * What a new process of the app starts with: Robolectric keeps the app's static state from one
     * test to the next, a device does not.
     */
    static void freshProcess() {
        try {
            // The database cache is static; clearing it makes the next open start fresh.
            Field cache = DBHelper.class.getDeclaredField("CachedDatabase");
            cache.setAccessible(true);
            ((Collection<?>) cache.get(null)).clear();
            // ButterKnife's taps are off until the main looper runs after one: a test that ends
            // in between must not leave them off for the next.
            Field taps = DebouncingOnClickListener.class.getDeclaredField("enabled");
            taps.setAccessible(true);
            taps.setBoolean(null, true);
            // The USB printer is found again by each process (MainApplication.onCreate).
            Field usbPrinter = UsbPrinter.class.getDeclaredField("mInstance");
            usbPrinter.setAccessible(true);
            usbPrinter.set(null, null);
            // A new process has no EventBus subscribers: the activities Robolectric keeps from
            // earlier tests (MenuActivity) would otherwise act on this test's events.
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Common's statics also survive between tests, so they are reset here along with the
        // fields above.
        Common.moreStore = -1;
        Common.moreGroup = -1;
        // Empties any cart a previous test left behind.
        Common.yiDianDishes.clear();
    }

    /** Binds the seeded store as staff do: store management, the bind dialog and the staff account; waits for its base data. */
    public static void bindStore() {
        StandIns s = servers();
        MoreStroeActivity stores = Robolectric.buildActivity(MoreStroeActivity.class).setup().get();
        click(stores.findViewById(R.id.iv_add));
        // The bind dialog that the add button opened.
        Dialog bind = ShadowDialog.getLatestDialog();
        ((EditText) bind.findViewById(R.id.etStore)).setText(String.valueOf(s.seed.storeId()));
        ((EditText) bind.findViewById(R.id.etName)).setText(s.seed.staffUserId());
        ((EditText) bind.findViewById(R.id.etPassword)).setText(s.seed.staffPassword());
        ((EditText) bind.findViewById(R.id.etQianTaiIp)).setText(s.frontDeskAddress());
        ((EditText) bind.findViewById(R.id.etQianTaiPort)).setText(String.valueOf(s.frontDeskPort()));
        click(bind.findViewById(R.id.tv_bind));
        // The store counts as bound once the "bound" preference turns true; 30 seconds covers the
        // login and the base-data download.
        waitFor("the store bound", () -> MainApplication.getPreferencesValue("caimomo", "bound", false), 30000);
        // Finishes the store screen so it does not linger into later screens.
        stores.finish();
    }

    /** The app's own settings, as staff set them: the cloud's URLs in Common, the front desk and label printer in prefs. */
    static void pointAtServers(Context app) {
        StandIns s = servers();
        Common.domain = s.domain();
        Common.serverUrl = s.serverUrl();
        Common.scmUrl = s.scmUrl();
        Common.memberUrl = s.memberUrl();
        Common.payUrl = s.payUrl();
        // commit writes synchronously, so the values are in place before the app's onCreate
        // continues.
        app.getSharedPreferences("caimomo", Context.MODE_PRIVATE).edit()
                .putString("qiantai.address", s.frontDeskAddress())
                .putString("qiantai.port", String.valueOf(s.frontDeskPort()))
                .putString("bianqian.ip", "127.0.0.1")
                .putString("bianqian.port", String.valueOf(s.label.port()))
                .commit();
    }

    /** The manifest's launcher activity, started as Android starts it. */
    public static SplashActivity launch() {
        // The intent comes from the manifest's launcher entry, so changing that entry shows up
        // here.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    /** The home screen the splash opens once its start-up work is done. */
    public static MainActivity home(SplashActivity splash) {
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent, since getNextStartedActivity
        // removes it once returned.
        waitFor("the home screen", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 30000);
        // If the splash opens any screen other than MainActivity, the test fails with that
        // screen's name.
        if (!MainActivity.class.getName().equals(next[0].getComponent().getClassName())) {
            throw new AssertionError("the splash opened " + next[0].getComponent().getClassName());
        }
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
    }

    /** A tap: ButterKnife's click listeners take one tap per main-looper turn, so the looper runs after it. */
    public static void click(View view) {
        view.performClick();
        // idle runs what the tap posted, including ButterKnife switching its taps back on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds, failing after ms milliseconds. */
    public static void waitFor(String what, BooleanSupplier done, long ms) {
        // ms is wall-clock time, not looper time.
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean()) {
            // The condition is checked before any timeout, so one that already holds returns at
            // once.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // Each turn advances the looper's clock by 50 ms so delayed posts come due. It then
            // sleeps 20 ms of real time so background threads can progress.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
