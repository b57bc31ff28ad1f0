package com.callerex.mobile.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.callerex.mobile.tool.ResponsedResult;
import com.callerex.yidianhd.db.DataManager;
import com.callerex.yidianhd.modelBean.SendQianTaiModel;
import com.callerex.yidianhd.modelBean.SendQianTaiModel_Table;
import com.callerex.yidianhd.modelBean.YiDianDish;
import com.callerex.yidianhd.standin.FrontDesk;
import com.callerex.yidianhd.testing.AppTestRunner;
import com.callerex.yidianhd.testing.Kiosk;
import com.callerex.yidianhd.util.Enum.E_RESPONSED_RESULT;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;

/** OrderCenter sends the paid order to the front desk (RemoteTool, /javasqlliteremote) and reads its answer. */
@RunWith(AppTestRunner.class)
public class OrderCenterFrontDeskTest {

    /**
     * With the front desk down the send fails without an exception and the order's parameters are
     * kept for resending; resent once the front desk is back, the front desk accepts and stores it.
     */
    @Test
    public void sendWhileFrontDeskIsDownIsKeptAndAcceptedOnResend() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        OrderCenter orders = order("D01", "2");
        String orderId = orders.getCurrentOrder().UID;
        // Binds a free port, then closes it, so nothing listens there and the send gets a refused
        // connection.
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        frontDeskPort(String.valueOf(closed));

        ResponsedResult down = orders.songDanToQianTai(app, "1");

        assertEquals(E_RESPONSED_RESULT.失败, down.getResult());
        // A connection failure carries no reason text, unlike a refusal by the front desk.
        assertEquals("", down.getDesc());
        SendQianTaiModel kept = new Select().from(SendQianTaiModel.class)
                .where(SendQianTaiModel_Table.OrderID.eq(orderId)).querySingle();
        List<String> params = new Gson().fromJson(kept.getSendString(), new TypeToken<List<String>>() {
        }.getType());
        // All 11 send parameters are kept; the resend below takes this list unchanged.
        assertEquals(11, params.size());

        FrontDesk frontDesk = Kiosk.servers().frontDesk;
        // The port is read from prefs at send time, so the resend reaches the running front desk.
        frontDeskPort(String.valueOf(frontDesk.port()));
        ResponsedResult resent = OrderCenter.songDanToQianTaiAgain(app, params);

        assertEquals(E_RESPONSED_RESULT.成功, resent.getResult());
        JsonObject stored = stored(frontDesk, orderId);
        assertEquals("宫保鸡丁", stored.getAsJsonArray("Dishes").get(0).getAsJsonObject().get("DishName").getAsString());
        // DishNum is numeric on the front desk side; 2 portions must match exactly.
        assertEquals(2, stored.getAsJsonArray("Dishes").get(0).getAsJsonObject().get("DishNum").getAsDouble(), 0);
    }

    /** The front desk refuses a sold-out dish: its reason comes back in the result, and the order is kept for resending. */
    @Test
    public void frontDeskRefusalReasonIsReturned() throws Exception {
        OrderCenter orders = order("D02", "1");
        // Stock 0 makes D02 sold out for this one send.
        Kiosk.servers().frontDesk.setGuQing("D02", 0);
        ResponsedResult refused;
        try {
            refused = orders.songDanToQianTai(RuntimeEnvironment.getApplication(), "1");
        } finally {
            // the front desk serves every test of this JVM: D02 leaves its sold-out list again
            Kiosk.servers().frontDesk.clearGuQing("D02");
        }

        assertEquals(E_RESPONSED_RESULT.失败, refused.getResult());
        assertEquals("红烧肉已沽清", refused.getDesc());
        // A refused order is kept exactly once for resending, not duplicated.
        assertEquals(1, new Select().from(SendQianTaiModel.class)
                .where(SendQianTaiModel_Table.OrderID.eq(orders.getCurrentOrder().UID)).count());
    }

    /** A settlement refused for its pay type (no account 1021 in the store) leaves the order open to a settlement by another. */
    @Test
    public void settlementRefusedForItsPayTypeLeavesTheOrderOpenToAnother() {
        OrderCenter orders = order("D03", "1");

        // The refusal must not mark the order settled: 22 is one 牛肉面 (D03) at 22, paid in full by
        // the second call.
        assertFalse(orders.addJieSuan("3", 22, 22, "", 0));
        assertTrue(orders.addJieSuan("0", 22, 22, "2024000001", 0));
    }

    /** A new order in the bound store with one dish from the menu, as the cart hands it to OrderCenter. */
    private static OrderCenter order(String dishId, String num) {
        // Starts a new order and fills its cart only; nothing is sent or placed on a table.
        Kiosk.bindStore();
        OrderCenter orders = OrderCenter.instance();
        orders.begin();
        YiDianDish dish = new YiDianDish();
        try {
            dish.dishObject = new JSONArray(DataManager.executeQuery("SELECT * FROM BaseDish WHERE UID = ?", new String[] {dishId})).getJSONObject(0);
        } catch (org.json.JSONException e) {
            // JSONException is checked; wrapping it lets the tests call this without declaring it.
            throw new AssertionError(e);
        }
        dish.dishNum = num;
        orders.flushOrder(Collections.singletonList(dish));
        return orders;
    }

    private static void frontDeskPort(String port) {
        // commit() writes synchronously, so the next send already sees the new port.
        RuntimeEnvironment.getApplication().getSharedPreferences("caimomo", Context.MODE_PRIVATE).edit()
                .putString("qiantai.port", port).commit();
    }

    /**
     * Matches on OrderInfo.UID, since the front desk keeps orders from every test in this JVM.
     */
    private static JsonObject stored(FrontDesk frontDesk, String orderId) {
        for (JsonObject o : frontDesk.orders()) {
            if (o.getAsJsonObject("OrderInfo").get("UID").getAsString().equals(orderId)) {
                return o;
            }
        }
        throw new AssertionError("the front desk has no order " + orderId);
    }
}
