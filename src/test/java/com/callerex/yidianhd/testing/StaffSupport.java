package com.callerex.yidianhd.testing;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;

import com.callerex.yidianhd.R;
import com.callerex.yidianhd.activity.MainActivity;
import com.callerex.yidianhd.db.DataManager;
import com.google.gson.JsonObject;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** What the staff-side tests (settings, stores, base data) share: the home screen, the settings behind the boss login, the local tables. */
public final class StaffSupport {
    private StaffSupport() {
    }

    public static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Home ivSetting, the boss login with the given account; returns the dialog shown last. */
    public static Dialog bossLogin(MainActivity home, String name, String password) {
        Kiosk.click(home.findViewById(R.id.ivSetting));
        Dialog login = ShadowDialog.getLatestDialog();
        type(login, R.id.etName, name);
        type(login, R.id.etPassword, password);
        Kiosk.click(login.findViewById(R.id.btnPositive));
        // The latest dialog of any kind. If the click opened none, this is the login dialog
        // itself.
        return ShadowDialog.getLatestDialog();
    }

    /** The settings dialog, opened from the home screen as the boss does. */
    public static Dialog settings(MainActivity home) {
        return bossLogin(home, "111", "215000");
    }

    public static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /** Rows of a local table, optionally of one store. */
    public static int rows(String table, int storeId) {
        // storeId 0 means all stores. The table name and id are put into the SQL as written.
        return DataManager.executeQueryReturnJSONArray("select * from " + table + (storeId == 0 ? "" : " where StoreID = " + storeId)).length();
    }

    /** How many pictures the home screen's banner shows. */
    public static int bannerCount(MainActivity home) {
        ViewGroup roll = home.findViewById(R.id.roll_view_pager);
        for (int i = 0; i < roll.getChildCount(); i++) {
            // Only the first ViewPager child is read, and its adapter must be a LoopPagerAdapter.
            if (roll.getChildAt(i) instanceof ViewPager) {
                // getRealCount counts the pictures, not the pages the looping adapter adds.
                return ((LoopPagerAdapter) ((ViewPager) roll.getChildAt(i)).getAdapter()).getRealCount();
            }
        }
        throw new AssertionError("no pager in the banner");
    }

    /** The stand-ins' seed (stubs/servers/standin-seed.json). */
    public static JsonObject seed() {
        try {
            // The path is relative to the working directory, so the tests must run from the
            // project root.
            return JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/servers/standin-seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
