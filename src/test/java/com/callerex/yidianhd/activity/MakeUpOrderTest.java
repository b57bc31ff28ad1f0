/*
 * Exercises how an unfinished payment from an unpaid order is made up. Each test binds the store
 * and leaves an unpaid order from the home screen through OpsSupport. It then acts through the
 * ivBuDan dialogs or through BuDanService. Success is read from the front desk's received orders
 * (matched on OrderInfo.UID), the payStatus of the local AccidentSaveModel row keyed by the
 * order's guid, and the toasts and dialogs shown. Calling the pay server's markPaid before or
 * after the dialogs open chooses which branch runs.
 */
package com.callerex.yidianhd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.callerex.yidianhd.R;
import com.callerex.yidianhd.modelBean.AccidentSaveModel;
import com.callerex.yidianhd.modelBean.AccidentSaveModel_Table;
import com.callerex.yidianhd.service.BuDanService;
import com.callerex.yidianhd.testing.AppTestRunner;
import com.callerex.yidianhd.testing.Kiosk;
import com.callerex.yidianhd.testing.OpsSupport;
import com.google.gson.JsonObject;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.Charset;

/** Unfinished payments made up from the home screen (BuDanDialog, GetPayDialog) and by BuDanService. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land")
public class MakeUpOrderTest {

    @After
    public void closeMenus() {
        // Runs after every test so menus one test leaves open do not carry into the next.
        OpsSupport.closeMenus();
    }

    @Test
    public void staffMakeUpAPaidOrderFromTheHomeScreen() {
        Kiosk.bindStore();
        MainActivity home = OpsSupport.home();
        String order = OpsSupport.unpaidOrder(home);
        // Marked paid before the list opens, so the row shows the paid state and the direct
        // make-up button instead of the query button.
        Kiosk.servers().pay.markPaid(order);

        Kiosk.click(home.findViewById(R.id.ivBuDan));
        Dialog buDan = ShadowDialog.getLatestDialog();
        View row = OpsSupport.rows(buDan).getChildAt(0);
        assertEquals("支付方式：微支付", text(row, R.id.tv_payway));
        Kiosk.click(row.findViewById(R.id.btn_search));
        // btn_search opens a second dialog holding an rv list; nextDialog locates it from the
        // first dialog.
        View payment = OpsSupport.rows(OpsSupport.nextDialog(buDan, R.id.rv)).getChildAt(0);
        assertEquals("状态：支付成功", text(payment, R.id.tv_status));
        // A paid payment hides btn_select, the query button;
        // anUnconfirmedPaymentIsQueriedBeforeItIsMadeUp checks the reverse case.
        assertEquals(View.GONE, payment.findViewById(R.id.btn_select).getVisibility());
        Kiosk.click(payment.findViewById(R.id.btn_bu));

        // Both the front-desk upload and the pay-status update happen asynchronously, so each is
        // awaited; payStatus 1 is what the local row holds once made up.
        Kiosk.waitFor("the order at the front desk", () -> atFrontDesk(order), 20000);
        Kiosk.waitFor("the payment finished", () -> payStatus(order) == 1, 10000);
        Kiosk.click(home.findViewById(R.id.ivBuDan));
        // With the only unfinished payment made up, opening the list again shows a toast instead
        // of a dialog.
        assertEquals("没有需要补单的订单", ShadowToast.getTextOfLatestToast());
    }

    /** A payment the pay centre lists as not yet paid is queried (TQuery) first: refused while unpaid, made up once paid. */
    @Test
    public void anUnconfirmedPaymentIsQueriedBeforeItIsMadeUp() {
        Kiosk.bindStore();
        MainActivity home = OpsSupport.home();
        String order = OpsSupport.unpaidOrder(home);
        Kiosk.click(home.findViewById(R.id.ivBuDan));
        Dialog buDan = ShadowDialog.getLatestDialog();
        Kiosk.click(OpsSupport.rows(buDan).getChildAt(0).findViewById(R.id.btn_search));
        Dialog payments = OpsSupport.nextDialog(buDan, R.id.rv);
        View payment = OpsSupport.rows(payments).getChildAt(0);
        // The pay server has not been told the order is paid, so the status reads unknown and
        // btn_bu stays hidden.
        assertEquals("状态：未知", text(payment, R.id.tv_status));
        assertEquals(View.GONE, payment.findViewById(R.id.btn_bu).getVisibility());

        Kiosk.click(payment.findViewById(R.id.btn_select));
        // Querying while unpaid gives the failure toast and leaves the payments dialog open for a
        // later retry.
        Kiosk.waitFor("the unpaid answer", () -> "订单支付失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(payments.isShowing());

        // Once marked paid, querying the same row leads to a confirmation dialog whose sure button
        // makes up the order.
        Kiosk.servers().pay.markPaid(order);
        Kiosk.click(payment.findViewById(R.id.btn_select));
        Dialog tips = OpsSupport.nextDialog(payments, R.id.tv_tips);
        assertEquals("当前订单支付成功，是否补单", OpsSupport.text(tips, R.id.tv_tips));
        Kiosk.click(tips.findViewById(R.id.btn_sure));
        Kiosk.waitFor("the order at the front desk", () -> atFrontDesk(order), 20000);
    }

    @Test
    public void deletingTheLastUnfinishedPaymentClosesTheList() {
        Kiosk.bindStore();
        MainActivity home = OpsSupport.home();
        String order = OpsSupport.unpaidOrder(home);
        Kiosk.click(home.findViewById(R.id.ivBuDan));
        Dialog buDan = ShadowDialog.getLatestDialog();
        // btn_delete asks for confirmation in a new dialog; its sure button removes the payment.
        Kiosk.click(OpsSupport.rows(buDan).getChildAt(0).findViewById(R.id.btn_delete));
        Kiosk.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));

        // Only one payment existed, so removing it closes the list and deletes the
        // AccidentSaveModel row with the order's guid.
        assertFalse(buDan.isShowing());
        assertEquals(0, SQLite.select().from(AccidentSaveModel.class).where(AccidentSaveModel_Table.guid.eq(order)).queryList().size());
    }

    /** Back on the home screen after an order, BuDanService makes up a paid one; its kitchen ticket is printed. */
    @Test
    public void theBackgroundServiceMakesUpAPaidOrder() {
        Kiosk.bindStore();
        MainActivity home = OpsSupport.home();
        String order = OpsSupport.unpaidOrder(home);
        Kiosk.servers().pay.markPaid(order);
        // Counting print jobs now lets the search below look only at jobs printed by the make-up,
        // not by the original order.
        int printed = Kiosk.servers().escPos.jobs().size();

        // Returning to the home screen is what starts BuDanService here.
        OpsSupport.home();
        Intent started;
        // Each getNextStartedService call takes one intent off Robolectric's queue, so the loop
        // skips other services until it finds BuDanService or the queue is empty.
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (started != null && !BuDanService.class.getName().equals(started.getComponent().getClassName()));
        assertTrue("BuDanService started", started != null);
        // Robolectric does not run started services by itself; handleIntent runs the service's
        // work on the test thread with the captured intent.
        Robolectric.buildIntentService(BuDanService.class, started).create().handleIntent();

        Kiosk.waitFor("the order at the front desk", () -> atFrontDesk(order), 20000);
        Kiosk.waitFor("the payment finished", () -> payStatus(order) == 1, 10000);
        JsonObject sent = null;
        // Keeps the last order whose UID matches; the wait above ensures one exists, so sent is
        // not null here.
        for (JsonObject o : Kiosk.servers().frontDesk.orders()) if (o.getAsJsonObject("OrderInfo").get("UID").getAsString().equals(order)) sent = o;
        String code = sent.getAsJsonObject("OrderInfo").get("OrderCode").getAsString();
        // Print jobs are raw ESC/POS bytes, decoded as GB18030 so the order code can be searched.
        // For example, with 3 jobs before, subList(3, size) checks only the new ones.
        Kiosk.waitFor("the kitchen ticket", () -> {
            for (byte[] job : Kiosk.servers().escPos.jobs().subList(printed, Kiosk.servers().escPos.jobs().size()))
                if (new String(job, Charset.forName("GB18030")).contains(code)) return true;
            return false;
        }, 10000);
    }

    /**
     * Linear scan of everything the front desk has received, returning true on the first
     * OrderInfo.UID match.
     */
    private static boolean atFrontDesk(String order) {
        for (JsonObject o : Kiosk.servers().frontDesk.orders()) if (o.getAsJsonObject("OrderInfo").get("UID").getAsString().equals(order)) return true;
        return false;
    }

    /**
     * Assumes the AccidentSaveModel row exists: get(0) throws on an empty result.
     */
    private static int payStatus(String order) {
        return SQLite.select().from(AccidentSaveModel.class).where(AccidentSaveModel_Table.guid.eq(order)).queryList().get(0).getPayStatus();
    }

    /**
     * Casts to TextView, so id must name a TextView inside row.
     */
    private static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }
}
