/*
 * Robolectric tests of closing a shift from the home screen's end-shift button. Staff log in
 * through a dialog, and the shift dialog that follows shows the operator, totals and payment
 * lines; clicking btnNegative starts the close. The tests then check the cloud for the uploaded
 * order and the goods-output record, check the local tables for the shift marked closed and moved
 * out of OrderBanCi, and read toasts for the outcome. Other cases cover a cloud that refuses
 * connections (the close waits and retries), a second close attempt, and the multi-store path,
 * where the front desk refuses.
 */
package com.callerex.yidianhd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callerex.yidianhd.MainApplication;
import com.callerex.yidianhd.R;
import com.callerex.yidianhd.db.DataManager;
import com.callerex.yidianhd.testing.AppTestRunner;
import com.callerex.yidianhd.testing.Kiosk;
import com.callerex.yidianhd.testing.OpsSupport;
import com.callerex.yidianhd.util.Common;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicInteger;

/** The shift closed from the home screen (shift login, totals, upload, close, goods-out, slip). */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land")
public class ShiftCloseTest {

    @After
    public void closeMenus() {
        // Runs after every test, whether it passed or failed.
        OpsSupport.closeMenus();
    }

    @Test
    public void staffCloseTheShiftFromTheHomeScreen() throws Exception {
        Kiosk.bindStore();
        OpsSupport.ordersStayOnTheKiosk();
        MainActivity home = OpsSupport.home();
        OpsSupport.cardSale(home, "米饭");
        // Both UIDs are read before the close because the shift's OrderBanCi row is gone
        // afterwards, as the last assertion shows.
        String order = DataManager.executeQueryReturnJSONArray("select UID from HisOrderInfo").getJSONObject(0).getString("UID");
        String shift = DataManager.executeQueryReturnJSONArray("select UID from OrderBanCi").getJSONObject(0).getString("UID");

        Dialog close = loginToClose(home);
        assertEquals("店员小王", OpsSupport.text(close, R.id.txtOperator));
        // The totals come from the single card sale of one rice at 2.
        assertEquals("合计：2", OpsSupport.text(close, R.id.txtSumStaInfo));
        assertEquals("合计：2", OpsSupport.text(close, R.id.txtSumJSInfo));
        LinearLayout payments = close.findViewById(R.id.linJSInfo);
        assertEquals("会员卡", ((TextView) payments.getChildAt(0).findViewById(R.id.txtItemName)).getText().toString());
        // Clicking btnNegative is what starts the close in this dialog.
        Kiosk.click(close.findViewById(R.id.btnNegative));

        Kiosk.waitFor("the shift closed", () -> "结班成功".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertTrue(uploaded("HisOrderInfo", order));
        // The cloud records goods outputs keyed by shift UID, so this finds the entry for the
        // shift just closed.
        assertEquals("1", Kiosk.servers().cloud.goodsOutputs().get(shift));
        JSONObject closed = DataManager.executeQueryReturnJSONArray("select * from HisOrderBanCi where UID='" + shift + "'").getJSONObject(0);
        assertEquals(1, closed.getInt("IfJieBan"));
        assertEquals(1, closed.getInt("IfJiaoZhang"));
        // The handed-in amount equals the 2 taken on the card sale.
        assertEquals(2.0, closed.getDouble("JiaoZhangMoney"), 0.001);
        assertEquals(0, DataManager.executeQueryReturnJSONArray("select UID from OrderBanCi").length());
    }

    /** While the cloud does not answer, the upload is tried again, seconds apart, and the shift stays open; it closes once the cloud answers; a closed shift is not closed twice. */
    @Test
    public void aFailedUploadIsTriedAgainUntilTheCloudAnswers() throws Exception {
        Kiosk.bindStore();
        OpsSupport.ordersStayOnTheKiosk();
        MainActivity home = OpsSupport.home();
        OpsSupport.cardSale(home, "米饭");
        String shift = DataManager.executeQueryReturnJSONArray("select UID from OrderBanCi").getJSONObject(0).getString("UID");
        Dialog close = loginToClose(home);

        // Counts the connections the dead server has accepted; it is bumped from the server
        // thread, hence the atomic.
        AtomicInteger connections = new AtomicInteger();
        // Port 0 takes any free port. Each connection is accepted and closed at once, so every
        // upload fails. Closing the socket at the end of the try makes accept throw, which ends
        // the thread.
        try (ServerSocket down = new ServerSocket(0)) {
            new Thread(() -> {
                try {
                    while (true) {
                        down.accept().close();
                        connections.incrementAndGet();
                    }
                } catch (IOException closed) {
                }
            }).start();
            Common.serverUrl = "http://127.0.0.1:" + down.getLocalPort() + "/v2/qiantaiweb/";
            Kiosk.click(close.findViewById(R.id.btnNegative));
            // The 3 s deadline sits inside waitFor's 5 s limit, so the wait passes by time alone.
            long tried = System.currentTimeMillis() + 3000;
            Kiosk.waitFor("the upload refused for a while", () -> System.currentTimeMillis() > tried, 5000);
            // After 3 s of failed uploads the dialog is still open and IfJieBan is still 0, so
            // nothing was closed.
            assertTrue(close.isShowing());
            assertEquals(0, DataManager.executeQueryReturnJSONArray("select IfJieBan from HisOrderBanCi where UID='" + shift + "'").getJSONObject(0).getInt("IfJieBan"));
            // The HTTP client makes up to four connections a try; seconds apart, this wait has room for two tries.
            assertTrue("connected " + connections.get() + " times", connections.get() >= 1 && connections.get() <= 8);
        } finally {
            // Restoring the real URL lets the next retry reach the cloud. Being in finally, it
            // also holds when an assertion above fails.
            Common.serverUrl = Kiosk.servers().serverUrl();
        }
        Kiosk.waitFor("the shift closed", () -> "结班成功".equals(ShadowToast.getTextOfLatestToast()), 20000);
        // A second login after the close is answered with 无需结班, and no new dialog opens: the login
        // dialog is still the latest.
        Dialog login = login(home);
        Kiosk.waitFor("the answer", () -> "无需结班".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(ShadowDialog.getLatestDialog() == login);
    }

    /** With several stores the store is picked first; orders sent to the front desk close their shift there. */
    @Test
    public void withAFrontDeskTheShiftIsClosedThere() {
        Kiosk.bindStore();
        // With toggleMoreStore on, the end-shift button opens the store picker instead of the
        // login dialog.
        MainApplication.savePreferences("caimomo", "toggleMoreStore", true);
        MainActivity home = OpsSupport.home();
        Kiosk.click(home.findViewById(R.id.ivJieBan));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CustomersMoreStroeActivity.class.getName(), next.getComponent().getClassName());
        CustomersMoreStroeActivity stores = Robolectric.buildActivity(CustomersMoreStroeActivity.class, next).setup().get();
        RecyclerView list = stores.findViewById(R.id.rv);
        Kiosk.waitFor("the stores", () -> list.getChildCount() > 0, 5000);
        Kiosk.click(list.getChildAt(0));
        // Picking the first row sets Common.moreStore to the seeded store's id; the login dialog
        // follows.
        assertEquals(Kiosk.servers().seed.storeId(), Common.moreStore);

        Dialog login = ShadowDialog.getLatestDialog();
        staff(login);
        Kiosk.click(login.findViewById(R.id.btnPositive));
        // The toast 您已连前台，请去前台结班 is the refusal, and the login dialog is still the latest, so no
        // shift dialog opened.
        Kiosk.waitFor("the answer", () -> "您已连前台，请去前台结班".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(ShadowDialog.getLatestDialog() == login);
    }

    /** End shift on the home screen and the shift login: "log in and end the shift"; the shift dialog it opens. */
    private static Dialog loginToClose(MainActivity home) {
        Dialog login = login(home);
        // OpsSupport.nextDialog is given the login dialog and the txtOperator id that the shift
        // dialog carries.
        return OpsSupport.nextDialog(login, R.id.txtOperator);
    }

    private static Dialog login(MainActivity home) {
        Kiosk.click(home.findViewById(R.id.ivJieBan));
        Dialog login = ShadowDialog.getLatestDialog();
        staff(login);
        Kiosk.click(login.findViewById(R.id.btnPositive));
        return login;
    }

    private static void staff(Dialog login) {
        ((EditText) login.findViewById(R.id.etName)).setText(Kiosk.servers().seed.staffUserId());
        ((EditText) login.findViewById(R.id.etPassword)).setText(Kiosk.servers().seed.staffPassword());
    }

    private static boolean uploaded(String table, String uid) {
        // A linear scan of the cloud's uploaded rows for this table, matching on UID.
        for (JsonObject row : Kiosk.servers().cloud.uploaded(table)) if (row.get("UID").getAsString().equals(uid)) return true;
        return false;
    }
}
