/*
 * Drives the settings dialog reached from the home screen and the boss login in front of it. The
 * tests check where each value lands: preferences written through Common and Tools, local params
 * and database rows, static WxConstant fields, and the activities started. StaffSupport opens the
 * home screen, the settings dialog and the boss login and types into fields; Kiosk clicks and
 * waits for asynchronous results. Tests that need server data bind first with Kiosk.bindStore or
 * with the dialog's own bind button.
 */
package com.callerex.yidianhd.dialog;

import static com.callerex.yidianhd.testing.StaffSupport.bossLogin;
import static com.callerex.yidianhd.testing.StaffSupport.home;
import static com.callerex.yidianhd.testing.StaffSupport.rows;
import static com.callerex.yidianhd.testing.StaffSupport.settings;
import static com.callerex.yidianhd.testing.StaffSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RadioButton;
import android.widget.ToggleButton;

import com.callerex.mobile.logic.QianTai;
import com.callerex.mobile.tool.Tools;
import com.callerex.yidianhd.MainApplication;
import com.callerex.yidianhd.R;
import com.callerex.yidianhd.activity.MainActivity;
import com.callerex.yidianhd.activity.MoreStroeActivity;
import com.callerex.yidianhd.activity.SelectActivity;
import com.callerex.yidianhd.db.DataManager;
import com.callerex.yidianhd.modelBean.BannerModel;
import com.callerex.yidianhd.modelBean.WxConfigModel;
import com.callerex.yidianhd.standin.StandIns;
import com.callerex.yidianhd.testing.AppTestRunner;
import com.callerex.yidianhd.testing.Kiosk;
import com.callerex.yidianhd.testing.StaffSupport;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.Enum;
import com.callerex.yidianhd.wxpay.WxConstant;
import com.google.gson.JsonObject;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The settings behind the home screen's ivSetting and the boss login. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land")
public class SettingsTest {

    /**
     * Saving with btnPositive closes the dialog and stores each field. The checked radio buttons
     * come back as printT 2, paper type 五十八毫米 and zhuotaiset 0. The toggle makes ivMiddle start
     * SelectActivity, and reopening the dialog shows the saved choices still checked.
     */
    @Test
    public void settingsSavedFromTheHomeScreenAreReadBack() {
        StandIns s = Kiosk.servers();
        MainActivity home = home();
        Dialog d = settings(home);
        type(d, R.id.etQianTaiIp, s.frontDeskAddress());
        type(d, R.id.etQianTaiPort, "" + s.frontDeskPort());
        type(d, R.id.etTime, "45");
        type(d, R.id.etQian, "A");
        type(d, R.id.etNumStart, "100");
        type(d, R.id.etNumEnd, "199");
        type(d, R.id.etBianQianIP, "127.0.0.1");
        type(d, R.id.etBiaoQianPort, "" + s.label.port());
        ((RadioButton) d.findViewById(R.id.rb12)).setChecked(true);
        ((RadioButton) d.findViewById(R.id.rb21)).setChecked(true);
        ((RadioButton) d.findViewById(R.id.rb31)).setChecked(true);
        ((ToggleButton) d.findViewById(R.id.showSeleActivity)).setChecked(true);
        Kiosk.click(d.findViewById(R.id.btnPositive));

        assertFalse(d.isShowing());
        // Values are read back from different places, Common local settings or Tools preferences
        // under caimomo, matching where each one is kept.
        assertEquals("" + s.frontDeskPort(), Common.getLocalSettings("qiantai.port", ""));
        assertEquals("A", Common.getLocalSettingsString("qiantai.qian", ""));
        // The fallback is 30, so reading 45 proves the typed value was saved.
        assertEquals("45", Tools.getPreferencesValue("caimomo", "qiantai.time", "30"));
        // With 100 to 199 saved, the next generated table number is the start of the range, 100.
        assertEquals("100", QianTai.generateZhuoTaiNum());
        assertEquals("" + s.label.port(), Common.getLocalSettings("bianqian.port", "9100"));
        assertEquals(2, Common.getLocalSettingsInt("printT", 1));
        assertEquals(Enum.E_PaperType.五十八毫米, Enum.E_PaperType.values()[Common.getLocalSettingsInt("pagew", 0)]);
        assertEquals(0, Tools.getPreferencesValue("caimomo", "zhuotaiset", 1));
        Kiosk.click(home.findViewById(R.id.ivMiddle));
        // getNextStartedActivity gives the intent the ivMiddle tap started; with showSeleActivity
        // on it targets SelectActivity.
        assertEquals(SelectActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        Dialog again = settings(home);
        assertTrue(((RadioButton) again.findViewById(R.id.rb12)).isChecked());
        assertTrue(((RadioButton) again.findViewById(R.id.rb21)).isChecked());
    }

    /**
     * A wrong password opens no SettingDialog, leaves the login dialog showing and toasts
     * 账号或者密码错误.
     */
    @Test
    public void aWrongBossPasswordIsRefused() {
        MainActivity home = home();
        Dialog login = bossLogin(home, "111", "2150");
        assertFalse(login instanceof SettingDialog);
        assertTrue(login.isShowing());
        assertEquals("账号或者密码错误", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A range ending at 20 after a start of 500 is refused with a toast. The dialog stays open and
     * nothing is saved, so generateZhuoTaiNum still gives 1.
     */
    @Test
    public void aNumberRangeEndingBeforeItsStartIsRefused() {
        Dialog d = settings(home());
        type(d, R.id.etNumStart, "500");
        type(d, R.id.etNumEnd, "20");
        Kiosk.click(d.findViewById(R.id.btnPositive));

        assertTrue(d.isShowing());
        assertEquals("结束编号不可小于起始编号", ShadowToast.getTextOfLatestToast());
        assertEquals("1", QianTai.generateZhuoTaiNum());
    }

    /**
     * tvUpdate downloads the base data and the pay config again. BaseDish is emptied, lastupdate
     * moved back and WxConstant.APP_ID cleared, so each wait below can tell its own download has
     * arrived.
     */
    @Test
    public void updateDownloadsTheBaseDataAndThePayConfig() {
        Kiosk.bindStore();
        int store = Kiosk.servers().seed.storeId();
        int dishes = rows("BaseDish", store);
        DataManager.execute("delete from BaseDish");
        Common.setLocalParams("lastupdate", "2010-01-01T00:00:00", "");
        // Clearing the static field beforehand lets the wait on APP_ID detect that the pay config
        // arrived.
        WxConstant.APP_ID = "";
        Dialog d = settings(home());
        Kiosk.click(d.findViewById(R.id.tvUpdate));

        Kiosk.waitFor("the base data", () -> rows("BaseDish", store) == dishes, 30000);
        JsonObject pay = StaffSupport.seed().getAsJsonObject("payConfig");
        Kiosk.waitFor("the pay config", () -> !WxConstant.APP_ID.isEmpty(), 30000);
        assertEquals(pay.get("AppID").getAsString(), WxConstant.APP_ID);
        assertEquals(pay.get("MchKeyID").getAsString(), WxConstant.MCH_KEY_ID);
        // The pay config is also saved as a WxConfigModel row holding the store id as a string.
        WxConfigModel saved = SQLite.select().from(WxConfigModel.class).queryList().get(0);
        assertEquals("" + store, saved.getStoreID());
        assertEquals("数据下载成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Binding from the settings dialog with tvBund writes the bound flag and loginuser, sets the
     * store id and downloads the dishes. It then hides tvBund, and the loading overlay must go
     * away.
     */
    @Test
    public void bindingTheKioskLogsInAndDownloadsTheBaseData() {
        StandIns s = Kiosk.servers();
        Dialog d = settings(home());
        type(d, R.id.etStore, "" + s.seed.storeId());
        type(d, R.id.etName, s.seed.staffUserId());
        type(d, R.id.etPassword, s.seed.staffPassword());
        Kiosk.click(d.findViewById(R.id.tvBund));

        // Polls for up to 30 s until the bound preference, false by default, reads true.
        Kiosk.waitFor("the kiosk bound", () -> MainApplication.getPreferencesValue("caimomo", "bound", false), 30000);
        assertEquals(s.seed.staffUserId(), MainApplication.getPreferencesValue("caimomo", "loginuser", ""));
        assertEquals(s.seed.storeId(), Common.getStoreID());
        assertEquals(StaffSupport.seed().getAsJsonObject("tables").getAsJsonArray("BaseDish").size(), rows("BaseDish", s.seed.storeId()));
        assertEquals(View.GONE, d.findViewById(R.id.tvBund).getVisibility());
        // The overlay can still be showing after the bind is recorded, so its closing gets its own
        // wait.
        Kiosk.waitFor("the loading overlay gone", () -> !loading(), 10000);
    }

    /**
     * A wrong password is refused by the server and leaves no overlay. An empty password is
     * refused without any overlay showing. Neither attempt writes bound or user.
     */
    @Test
    public void bindingWithAWrongPasswordOrAnEmptyFieldIsRefused() {
        StandIns s = Kiosk.servers();
        Dialog d = settings(home());
        type(d, R.id.etStore, "" + s.seed.storeId());
        type(d, R.id.etName, s.seed.staffUserId());
        type(d, R.id.etPassword, s.seed.staffPassword() + "x");
        Kiosk.click(d.findViewById(R.id.tvBund));
        Kiosk.waitFor("the refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(loading());

        type(d, R.id.etPassword, "");
        Kiosk.click(d.findViewById(R.id.tvBund));
        assertFalse(loading());
        assertFalse(MainApplication.getPreferencesValue("caimomo", "bound", false));
        assertEquals("", MainApplication.getPreferencesValue("caimomo", "user", ""));
    }

    /**
     * Two pictures are picked for btnMain with request 10001 and one for btnMenu with 10002. They
     * are saved as BannerModel lists under mainP1 and menuP2 in pick order, and the home then
     * counts two banners.
     */
    @Test
    public void bannerPicturesPickedAreSavedForTheHomeAndTheMenu() {
        MainActivity home = home();
        Dialog d = settings(home);
        pick(home, d, R.id.btnMain, 10001, "/sdcard/a.png", "/sdcard/b.png");
        pick(home, d, R.id.btnMenu, 10002, "/sdcard/c.png");

        assertEquals("/sdcard/b.png", banners("mainP1").get(1).getImgUrl());
        assertEquals(2, banners("mainP1").size());
        assertEquals("/sdcard/c.png", banners("menuP2").get(0).getImgUrl());
        assertEquals(2, StaffSupport.bannerCount(home));
    }

    /**
     * btn_bind_more stays GONE until toggle_store_more is checked; a tap on it then starts
     * MoreStroeActivity.
     */
    @Test
    public void theMultiStoreSwitchLeadsIntoStoreManagement() {
        MainActivity home = home();
        Dialog d = settings(home);
        View storeManagement = d.findViewById(R.id.btn_bind_more);
        assertEquals(View.GONE, storeManagement.getVisibility());
        ((ToggleButton) d.findViewById(R.id.toggle_store_more)).setChecked(true);
        assertEquals(View.VISIBLE, storeManagement.getVisibility());
        Kiosk.click(storeManagement);

        assertEquals(MoreStroeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private static void pick(MainActivity home, Dialog d, int button, int requestCode, String... paths) {
        Kiosk.click(d.findViewById(button));
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(requestCode, picker.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // The first path becomes the ClipData's own item and the loop appends the rest, so one
        // path gives one item and two give two.
        ClipData chosen = ClipData.newRawUri("", Uri.parse("file://" + paths[0]));
        for (int i = 1; i < paths.length; i++) chosen.addItem(new ClipData.Item(Uri.parse("file://" + paths[i])));
        Intent answer = new Intent();
        answer.setClipData(chosen);
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, answer);
    }

    /**
     * Parses the JSON list saved under key in the caimomo preferences; an empty string is the
     * default when nothing was saved.
     */
    private static List<BannerModel> banners(String key) {
        return Common.ConverList(MainApplication.getPreferencesValue("caimomo", key, ""), BannerModel.class);
    }

    /**
     * Loading means LoadCancelView's static dialog exists and is showing; a null dialog counts as
     * not loading.
     */
    private static boolean loading() {
        return LoadCancelView.alertDialog != null && LoadCancelView.alertDialog.isShowing();
    }
}
