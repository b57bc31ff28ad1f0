/*
 * Drives a menu order through pay-by-scanned-code. Each test starts the local servers, binds the
 * store, puts one dish in the menu cart, opens the pay-wait dialog and feeds it a scanned code.
 * The test then acts as the pay centre, marking the order paid or leaving it unpaid. Finally it
 * checks what the app leaves behind: the order sent to the front desk or queued for it, the
 * history and settlement rows, the archive record, the cart and the dialogs.
 * PaySupport.awaitPayRequest links the scan to the order id the pay server received, so it has to
 * come after scan and before markPaid.
 */
package com.callerex.yidianhd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.callerex.mobile.logic.OrderCenter;
import com.callerex.yidianhd.R;
import com.callerex.yidianhd.SignalRPayService;
import com.callerex.yidianhd.db.DataManager;
import com.callerex.yidianhd.dialog.PayWaitDialog;
import com.callerex.yidianhd.modelBean.AccidentSaveModel;
import com.callerex.yidianhd.modelBean.AccidentSaveModel_Table;
import com.callerex.yidianhd.modelBean.SendQianTaiModel;
import com.callerex.yidianhd.modelBean.SendQianTaiModel_Table;
import com.callerex.yidianhd.standin.StandIns;
import com.callerex.yidianhd.testing.AppTestRunner;
import com.callerex.yidianhd.testing.Kiosk;
import com.callerex.yidianhd.testing.PaySupport;
import com.callerex.yidianhd.util.Common;
import com.google.gson.JsonObject;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.time.Duration;

/** Pay by a scanned code (TPay), the pay centre's result, settlement and completion. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land")
public class PayByCodeTest {

    /**
     * Runs after every test, whether it passed or failed, so the menu one test opened does not
     * carry into the next.
     */
    @After
    public void leaveTheMenu() {
        PaySupport.leaveMenu();
    }

    /**
     * Happy path with the front desk reachable. Once the pay server marks the order paid, the app
     * must send the order with its settlement to the front desk and move it from OrderInfo to
     * HisOrderInfo. It must also record the trade number on the AccidentSaveModel row, empty the
     * cart and close the wait dialog.
     */
    @Test
    public void alipayCodePaidIsSettledSentToTheFrontDeskAndArchived() throws Exception {
        StandIns servers = Kiosk.servers();
        Kiosk.bindStore();
        MenuActivity menu = PaySupport.menuWithDish("红烧肉");
        PayWaitDialog wait = PaySupport.pay(menu);

        PaySupport.scan(wait, "281234567890123456");
        String orderId = PaySupport.awaitPayRequest();
        // Fails the test at once if the pay server does not accept the paid mark for this order
        // id.
        assertTrue(servers.pay.markPaid(orderId));

        // Waits up to 15 s for the app to learn of the payment; every check below assumes the
        // success dialog means settling is done.
        Kiosk.waitFor("the pay-success dialog", () -> PaySupport.paySuccess() != null, 15000);
        JsonObject sent = PaySupport.frontDeskOrder(orderId);
        assertNotNull(sent);
        // The first JieSuan entry is the settlement the front desk received: CWKMName is 支付宝 for
        // this code, and ShiShouMoney is 36.0, compared within 0.001 because it is a double.
        JsonObject settled = sent.getAsJsonArray("JieSuan").get(0).getAsJsonObject();
        assertEquals("支付宝", settled.get("CWKMName").getAsString());
        assertEquals(36.0, settled.get("ShiShouMoney").getAsDouble(), 0.001);
        // Zero rows left in OrderInfo and one in HisOrderInfo show the order was moved to history,
        // not copied.
        assertEquals(0, PaySupport.rows("OrderInfo", orderId).length());
        assertEquals(1, PaySupport.rows("HisOrderInfo", orderId).length());
        JSONObject jieSuan = PaySupport.rows("HisOrderJieSuan", orderId).getJSONObject(0);
        AccidentSaveModel before = SQLite.select().from(AccidentSaveModel.class).where(AccidentSaveModel_Table.guid.eq(orderId)).querySingle();
        assertEquals(1, before.getPayStatus());
        assertFalse(before.getOutTradeNo().isEmpty());
        // The archived trade number must equal Memo3 of the history settlement row, so both
        // records name the same payment.
        assertEquals(jieSuan.getString("Memo3"), before.getOutTradeNo());
        assertEquals(0, PaySupport.cartSize(menu));
        assertFalse(wait.isShowing());

        // Six seconds of virtual main-looper time let a delayed close run; only after it is the
        // menu activity finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(menu.isFinishing());
    }

    /**
     * The hub service is created and destroyed at once, so the payment must be found by the app's
     * own polling. With IsSendToQianTaiFromMobile set to 0, the order is completed only locally.
     */
    @Test
    public void weChatCodeFoundPaidByPollingWithTheHubDownIsCompletedLocally() throws Exception {
        StandIns servers = Kiosk.servers();
        Kiosk.bindStore();
        // With this config at 0 the front desk never receives the order, which the assertNull
        // below checks.
        PaySupport.systemConfig("IsSendToQianTaiFromMobile", "0");
        Robolectric.buildService(SignalRPayService.class).create().destroy();
        MenuActivity menu = PaySupport.menuWithDish("红烧肉");
        PayWaitDialog wait = PaySupport.pay(menu);

        PaySupport.scan(wait, "131234567890123456");
        String orderId = PaySupport.awaitPayRequest();
        assertTrue(servers.pay.markPaid(orderId));

        // The 20 s limit, longer than the Alipay test's, leaves room for a poll to find the
        // payment.
        Kiosk.waitFor("the pay-success dialog", () -> PaySupport.paySuccess() != null, 20000);
        assertNull(PaySupport.frontDeskOrder(orderId));
        assertEquals(1, PaySupport.rows("HisOrderInfo", orderId).length());
        // This code settles under the pay method name 微支付.
        assertEquals("微支付", PaySupport.rows("HisOrderJieSuan", orderId).getJSONObject(0).getString("CWKMName"));
        assertEquals(0, PaySupport.cartSize(menu));
    }

    /**
     * Checks that local completion leaves other orders' rows alone. An OrderZhuoTai row for a
     * different order, OTHER1 with name A08, is inserted before paying and must keep its
     * ZhuoTaiName after this order completes.
     */
    @Test
    public void orderCompletedLocallyLeavesAnotherOpenOrdersTableNameAlone() throws Exception {
        StandIns servers = Kiosk.servers();
        Kiosk.bindStore();
        PaySupport.systemConfig("IsSendToQianTaiFromMobile", "0");
        // The seven values bind positionally to the seven columns; the store id comes from Common
        // so the row belongs to the bound store.
        DataManager.execute("INSERT INTO OrderZhuoTai (UID,StoreID,OrderID,ZhuoTaiID,ZhuoTaiName,AddUser,AddTime)"
                + " VALUES (?,?,?,?,?,?,?)", new String[]{"ZT9", String.valueOf(Common.getStoreID()), "OTHER1", "Z08",
                "A08", "admin", "2024-05-01 12:00:00"});
        MenuActivity menu = PaySupport.menuWithDish("红烧肉");
        PayWaitDialog wait = PaySupport.pay(menu);

        PaySupport.scan(wait, "281234567890123456");
        String orderId = PaySupport.awaitPayRequest();
        assertTrue(servers.pay.markPaid(orderId));

        Kiosk.waitFor("the pay-success dialog", () -> PaySupport.paySuccess() != null, 20000);
        assertEquals(1, PaySupport.rows("HisOrderInfo", orderId).length());
        assertEquals("A08", PaySupport.rows("OrderZhuoTai", "OTHER1").getJSONObject(0).getString("ZhuoTaiName"));
    }

    @Test
    public void unpaidCodeKeepsTheDialogWaitingUntilItsCountdownEnds() throws Exception {
        StandIns servers = Kiosk.servers();
        Kiosk.bindStore();
        MenuActivity menu = PaySupport.menuWithDish("红烧肉");
        PayWaitDialog wait = PaySupport.pay(menu);

        PaySupport.scan(wait, "281234567890123456");
        String orderId = PaySupport.awaitPayRequest();
        // The sleep is real time because the poll runs off the main looper; the idleFor below then
        // lets the main thread handle its answer.
        Thread.sleep(6000); // the first PayQuery poll, 5 s after TPay's answer, finds it unpaid
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(wait.isShowing());
        // The regex accepts only 100 to 199 seconds left, so the countdown is still running and
        // has not reached its end.
        assertTrue(((TextView) wait.findViewById(R.id.tvTime)).getText().toString().matches("请在 1\\d\\d 秒内完成支付"));
        // Status 0 here is a pay request the server knows and holds unpaid; the refusal test
        // expects -1 for an order it never saw.
        assertEquals(0, servers.pay.status(orderId));
        assertEquals(0, PaySupport.rows("HisOrderInfo", orderId).length());
        assertNull(PaySupport.paySuccess());

        // 120 s of virtual time runs the rest of the countdown, after which the dialog must have
        // closed on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertFalse(wait.isShowing());
        assertEquals(0, PaySupport.otherDialogsShowing(wait));
        assertNull(PaySupport.frontDeskOrder(orderId));
        // One item still in the cart: an expired wait does not clear the order.
        assertEquals(1, PaySupport.cartSize(menu));
    }

    /**
     * An unrecognised code is refused on the spot with the 支付二维码不正确 toast, and the pay server
     * never hears of the current order. The dialog stays open for another scan.
     */
    @Test
    public void codeOfNoKnownShapeIsRefusedWithoutAPayRequest() {
        StandIns servers = Kiosk.servers();
        Kiosk.bindStore();
        MenuActivity menu = PaySupport.menuWithDish("红烧肉");
        PayWaitDialog wait = PaySupport.pay(menu);

        PaySupport.scan(wait, "991234567890123456");

        assertEquals("支付二维码不正确", PaySupport.lastToast());
        // The current order's UID is the id a pay request would have carried, so -1 proves no
        // request was made.
        assertEquals(-1, servers.pay.status(OrderCenter.instance().getCurrentOrder().UID));
        assertTrue(wait.isShowing());
    }

    /**
     * Front desk unreachable: sending fails, so the order must be saved as a SendQianTaiModel
     * carrying that port while local completion still runs.
     */
    @Test
    public void paidOrderTheFrontDeskCannotTakeIsQueuedAndCompletedLocally() throws Exception {
        StandIns servers = Kiosk.servers();
        Kiosk.bindStore();
        MenuActivity menu = PaySupport.menuWithDish("红烧肉");
        PayWaitDialog wait = PaySupport.pay(menu);
        int closed;
        // Binding to port 0 picks a free port; try-with-resources closes the socket before the
        // scan, so nothing listens there when the app connects.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        // commit writes synchronously, so the dead port is in place before the scan starts the
        // send.
        menu.getSharedPreferences(Common.ConfigFile, 0).edit().putString("qiantai.port", "" + closed).commit();

        PaySupport.scan(wait, "281234567890123456");
        String orderId = PaySupport.awaitPayRequest();
        assertTrue(servers.pay.markPaid(orderId));

        Kiosk.waitFor("the pay-success dialog", () -> PaySupport.paySuccess() != null, 20000);
        SendQianTaiModel queued = SQLite.select().from(SendQianTaiModel.class).where(SendQianTaiModel_Table.OrderID.eq(orderId)).querySingle();
        assertNotNull(queued);
        // The queued row keeps the port it failed to reach, compared as a string because the model
        // stores it that way.
        assertEquals("" + closed, queued.getQianTaiPort());
        assertEquals(1, PaySupport.rows("HisOrderInfo", orderId).length());
        assertEquals(0, PaySupport.cartSize(menu));
    }
}
