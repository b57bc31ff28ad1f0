package com.callerex.yidianhd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.callerex.yidianhd.R;
import com.callerex.yidianhd.modelBean.SendQianTaiModel;
import com.callerex.yidianhd.testing.AppTestRunner;
import com.callerex.yidianhd.testing.Kiosk;
import com.callerex.yidianhd.testing.OpsSupport;
import com.google.gson.JsonObject;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Orders the front desk did not take, resent from the home screen (SendQianTaiDialog, SendQianTaiTask). */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land")
public class ResendTest {

    @After
    public void closeMenus() {
        // Runs after every test so no menu it opened stays open for the next.
        OpsSupport.closeMenus();
    }

    @Test
    public void staffResendAQueuedOrderFromTheHomeScreen() {
        Kiosk.bindStore();
        MainActivity home = OpsSupport.home();
        // Returns the id of an order waiting in SendQianTaiModel, not yet at the front desk.
        String order = OpsSupport.queuedOrder(home);
        assertFalse(atFrontDesk(order));

        Kiosk.click(home.findViewById(R.id.ivTongBu));
        Dialog resend = ShadowDialog.getLatestDialog();
        RecyclerView rows = OpsSupport.rows(resend);
        // The row shows the payment name from the order's settlement.
        assertEquals("微支付", ((TextView) rows.getChildAt(0).findViewById(R.id.pay_name)).getText().toString());
        Kiosk.click(resend.findViewById(R.id.btn));

        Kiosk.waitFor("the order at the front desk", () -> atFrontDesk(order), 15000);
        Kiosk.waitFor("the list done", () -> !resend.isShowing(), 10000);
        // A sent order leaves the queue table.
        assertEquals(0, SQLite.select().from(SendQianTaiModel.class).queryList().size());
    }

    /**
     * Two queued orders while the kiosk's main thread is busy past the resend timer's next turn:
     * each order is sent once (the newest first), the list drops the one sent, and the dialog
     * closes when both are in.
     */
    @Test
    public void eachQueuedOrderIsSentOnceAndLeavesTheList() throws Exception {
        Kiosk.bindStore();
        MainActivity home = OpsSupport.home();
        String older = OpsSupport.queuedOrder(home);
        // Queued after the older one; the resend is expected to send this one first.
        String newer = OpsSupport.queuedOrder(home);
        String olderCode = code(older);

        Kiosk.click(home.findViewById(R.id.ivTongBu));
        Dialog resend = ShadowDialog.getLatestDialog();
        RecyclerView rows = OpsSupport.rows(resend);
        assertEquals(2, rows.getAdapter().getItemCount());
        Kiosk.click(resend.findViewById(R.id.btn));
        Thread.sleep(2500); // the main thread busy (no looper turn) while the 2 s timer fires again

        Kiosk.waitFor("one order sent", () -> rows.getAdapter().getItemCount() < 2, 10000);
        // Exactly one row is left, and it is the older order: the newer was sent and only it was
        // dropped.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(atFrontDesk(newer));
        // The row is bound afresh through the adapter to read what it shows now, not a recycled
        // view.
        assertEquals(olderCode, shownCode(rows.getAdapter()));

        Kiosk.waitFor("both orders at the front desk", () -> atFrontDesk(older), 15000);
        Kiosk.waitFor("the list done", () -> !resend.isShowing(), 10000);
        assertEquals(0, SQLite.select().from(SendQianTaiModel.class).queryList().size());
    }

    /** The sync button tapped twice: once the order is sent and the list closed, no sync runs on (no 订单同步失败 toast). */
    @Test
    public void aSecondTapOnSyncLeavesNoSyncRunningOnceTheListIsDone() {
        Kiosk.bindStore();
        MainActivity home = OpsSupport.home();
        String order = OpsSupport.queuedOrder(home);

        Kiosk.click(home.findViewById(R.id.ivTongBu));
        Dialog resend = ShadowDialog.getLatestDialog();
        OpsSupport.rows(resend);
        Kiosk.click(resend.findViewById(R.id.btn));
        // The second tap comes while the first sync is still running.
        Kiosk.click(resend.findViewById(R.id.btn));

        Kiosk.waitFor("the order at the front desk", () -> atFrontDesk(order), 15000);
        Kiosk.waitFor("the list done", () -> !resend.isShowing(), 10000);
        // Cleared so only toasts after the list closed are counted.
        ShadowToast.reset();
        // Measured on the real clock while waitFor keeps the looper turning, outlasting the 2 s
        // timer period.
        long idle = System.currentTimeMillis() + 2500;
        Kiosk.waitFor("2.5 s with the list closed", () -> System.currentTimeMillis() > idle, 5000);

        assertFalse(ShadowToast.showedToast("订单同步失败"));
        assertEquals(0, SQLite.select().from(SendQianTaiModel.class).queryList().size());
    }

    private static boolean atFrontDesk(String order) {
        // Matches on OrderInfo.UID of each order the front desk received.
        for (JsonObject o : Kiosk.servers().frontDesk.orders()) if (o.getAsJsonObject("OrderInfo").get("UID").getAsString().equals(order)) return true;
        return false;
    }

    /** The order code of the list's first row, as its adapter binds it now. */
    @SuppressWarnings("unchecked")
    private static String shownCode(RecyclerView.Adapter adapter) {
        // A fresh FrameLayout as the parent, so the rows shown in the dialog are not touched.
        RecyclerView.ViewHolder row = adapter.createViewHolder(new android.widget.FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        return ((TextView) row.itemView.findViewById(R.id.order_id)).getText().toString();
    }

    /** The order code the queued order carries (its settlement row), as the list shows it. */
    private static String code(String order) throws Exception {
        for (SendQianTaiModel queued : SQLite.select().from(SendQianTaiModel.class).queryList()) {
            if (queued.getOrderID().equals(order)) {
                org.json.JSONArray params = new org.json.JSONArray(queued.getSendString());
                // Parameter 7 of the queued send holds the settlement rows as a JSON string; the
                // first row carries the OrderCode.
                return new org.json.JSONArray(params.getString(7)).getJSONObject(0).getString("OrderCode");
            }
        }
        // Fails the test when the order is not in the queue.
        throw new AssertionError("not queued: " + order);
    }
}
