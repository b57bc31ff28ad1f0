package com.callerex.yidianhd;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.callerex.yidianhd.activity.MenuActivity;
import com.callerex.yidianhd.db.DataManager;
import com.callerex.yidianhd.testing.AppTestRunner;
import com.callerex.yidianhd.testing.Kiosk;
import com.callerex.yidianhd.testing.OpsSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Assume;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stock set in the menu's stock dialog, the LAN stock sync with other kiosks (this kiosk
 * is the server, MainApplication.SocketServer on TCP 9999; a test socket plays the other kiosk)
 * and the sold-out sync with the front desk.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land")
public class StockTest {

    @After
    public void closeMenus() {
        OpsSupport.closeMenus();
    }

    @Test
    public void stockSavedInTheMenuReachesTheOtherKiosk() throws Exception {
        Kiosk.bindStore();
        ownStockServer();
        try (Peer other = new Peer()) {
            MenuActivity menu = OpsSupport.menu(OpsSupport.home()).get();
            Kiosk.click(menu.findViewById(R.id.ivSetting));
            Dialog stock = ShadowDialog.getLatestDialog();
            // The only connected device is the Peer opened above.
            assertEquals("(有效连接设备1台)", OpsSupport.text(stock, R.id.tvTotalNum));
            View rice = OpsSupport.row(stock.findViewById(R.id.rcvKuCun), R.id.textName, "米饭");
            ((EditText) rice.findViewById(R.id.textNum)).setText("5");
            Kiosk.click(rice.findViewById(R.id.btnSave));

            assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
            assertEquals("5", stock("D04"));
            // A saved stock goes out as "[%%one%%]," followed by one JSON object for the dish.
            JSONObject sent = new JSONObject(other.next("[%%one%%],", 5000));
            assertEquals("D04", sent.getString("DishID"));
            assertEquals("5", sent.getString("DishNumber"));
        }
    }

    /** A sale on another kiosk lowers the stock here and every kiosk gets the new stock; a kiosk that leaves is dropped. */
    @Test
    public void aSaleOnAnotherKioskReachesEveryKiosk() throws Exception {
        Kiosk.bindStore();
        ownStockServer();
        DataManager.execute("update DishKuCun set DishNumber=5 where DishID='D04'");
        // The socket list is static and may still hold sockets from earlier tests, so the counts
        // below are relative to it.
        int before = MainApplication.SocketServer.socketList.size();
        try (Peer seller = new Peer(); Peer other = new Peer()) {
            // Both peers must be registered before the sale, or the broadcast can miss the other
            // kiosk.
            Kiosk.waitFor("both kiosks connected", () -> MainApplication.SocketServer.socketList.size() == before + 2, 5000);
            seller.send("[%%some%%],[{\"DishID\":\"D04\",\"DishNumber\":\"2\"}]");
            // 5 in stock, 2 sold elsewhere: 3 here and at the other kiosk.
            assertEquals("3", number(new JSONArray(other.next("[%%some%%],", 5000)), "D04"));
            assertEquals("3", stock("D04"));

            seller.close();
            // Once the seller is gone, the server's sends go to the remaining peer only.
            Kiosk.waitFor("the seller dropped", () -> MainApplication.SocketServer.socketList.size() == before + 1, 5000);
            // The seller also gets the broadcast of its own sale: 3 - 1 = 2, then 2 - 1 = 1.
            for (int left = 2; left >= 1; left--) {
                other.send("[%%some%%],[{\"DishID\":\"D04\",\"DishNumber\":\"1\"}]");
                assertEquals("" + left, number(new JSONArray(other.next("[%%some%%],", 5000)), "D04"));
            }
        }
    }

    /** Two sales another kiosk sends in one write are both taken off the stock. */
    @Test
    public void twoSalesSentTogetherByAnotherKioskAreBothTakenOff() throws Exception {
        Kiosk.bindStore();
        ownStockServer();
        DataManager.execute("update DishKuCun set DishNumber=5 where DishID='D04'");
        try (Peer seller = new Peer()) {
            // Two messages in one write, split by "eof\n"; send adds the second one's eof. 5 - 2 -
            // 1 = 2.
            seller.send("[%%some%%],[{\"DishID\":\"D04\",\"DishNumber\":\"2\"}]eof\n"
                    + "[%%some%%],[{\"DishID\":\"D04\",\"DishNumber\":\"1\"}]");
            Kiosk.waitFor("both sales taken off", () -> "2".equals(stock("D04")), 5000);
        }
    }

    /** The stock dialog refuses what is not a number; closed with its X, the idle kiosk still returns to the home screen. */
    @Test
    public void theStockDialogRefusesANonNumberAndKeepsTheIdleReturn() {
        Kiosk.bindStore();
        MenuActivity menu = OpsSupport.menu(OpsSupport.home()).get();
        Kiosk.click(menu.findViewById(R.id.ivSetting));
        Dialog stock = ShadowDialog.getLatestDialog();
        View rice = OpsSupport.row(stock.findViewById(R.id.rcvKuCun), R.id.textName, "米饭");
        ((EditText) rice.findViewById(R.id.textNum)).setText("5份");
        Kiosk.click(rice.findViewById(R.id.btnSave));
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
        assertEquals("", stock("D04"));

        // Set before the close click, since the countdown the wait below looks for is started
        // after it.
        MainApplication.savePreferences("caimomo", "qiantai.time", "1");
        Kiosk.click(stock.findViewById(R.id.ivClose));
        Kiosk.waitFor("the return-home countdown", () -> ShadowDialog.getLatestDialog() != stock
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvTime) != null, 5000);
    }

    /** The front desk's sold-out list marks the menu; a dish it takes off the list is unlimited again at the next 10 s round. */
    @Test
    public void soldOutAtTheFrontDeskShowsInTheMenu() {
        Kiosk.bindStore();
        try {
            // D02 sold out and D01 limited to 3; 米饭 has no entry, so its sold-out mark stays
            // hidden.
            Kiosk.servers().frontDesk.setGuQing("D02", 0);
            Kiosk.servers().frontDesk.setGuQing("D01", 3);
            MenuActivity menu = OpsSupport.menu(OpsSupport.home()).get();
            Kiosk.waitFor("sold-out marks", () -> "0".equals(stock("D02")), 10000);
            Kiosk.waitFor("the menu redrawn", () -> OpsSupport.dishView(menu, "宫保鸡丁(3份)") != null, 5000);
            assertEquals(View.VISIBLE, OpsSupport.dishView(menu, "红烧肉").findViewById(R.id.img).getVisibility());
            assertEquals(View.GONE, OpsSupport.dishView(menu, "米饭").findViewById(R.id.img).getVisibility());

            Kiosk.servers().frontDesk.clearGuQing("D02");
            // 15 s is longer than one 10 s round. D01 is still on the list, so it keeps 3.
            Kiosk.waitFor("the next round", () -> "".equals(stock("D02")), 15000);
            assertEquals("3", stock("D01"));
        } finally {
            Kiosk.servers().frontDesk.clearGuQing("D02");
            Kiosk.servers().frontDesk.clearGuQing("D01");
        }
    }

    /**
     * After a sale completed on the kiosk the sold portions are reported to the front desk
     * (SetNowGuQingCaiPin), the stock is taken off once and the other kiosks get the new stock.
     */
    @Test
    public void aSaleIsReportedToTheFrontDeskAndTheOtherKiosks() throws Exception {
        Kiosk.bindStore();
        ownStockServer();
        OpsSupport.ordersStayOnTheKiosk();
        try (Peer other = new Peer()) {
            Kiosk.servers().frontDesk.setGuQing("D04", 5);
            OpsSupport.cardSale(OpsSupport.home(), "米饭");
            // 5 at the front desk, one 米饭 sold: 4 there, here and at the other kiosk.
            Kiosk.waitFor("the front desk's count", () -> Kiosk.servers().frontDesk.guQing().get("D04") == 4.0, 10000);
            assertEquals("4", stock("D04"));
            assertEquals("4", number(new JSONArray(other.next("[%%some%%],", 5000)), "D04"));
        } finally {
            Kiosk.servers().frontDesk.clearGuQing("D04");
        }
    }

    /** This kiosk's DishKuCun count of the dish ("" = unlimited). */
    private static String stock(String dishId) {
        try {
            // No row for the dish throws a JSONException, which turns into a test failure.
            return DataManager.executeQueryReturnJSONArray("select DishNumber from DishKuCun where DishID='" + dishId + "'")
                    .getJSONObject(0).getString("DishNumber");
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The first row with the dish's id; a failure if the dish is missing.
     */
    private static String number(JSONArray rows, String dishId) throws org.json.JSONException {
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString("DishID").equals(dishId)) return rows.getJSONObject(i).getString("DishNumber");
        }
        throw new AssertionError("no " + dishId + " in " + rows);
    }

    /**
     * This kiosk's stock server is the one on TCP 9999 (MainApplication.onCreate starts it, once
     * per JVM it can bind). Another process on the machine may hold the port for a while: the
     * server is started again until it binds; if the port stays taken the test is skipped.
     */
    private static void ownStockServer() throws InterruptedException {
        // Up to 30 s, retrying every 500 ms.
        long end = System.currentTimeMillis() + 30000;
        while (MainApplication.SocketServer.serverSocket == null && System.currentTimeMillis() < end) {
            Thread.sleep(500);
            if (MainApplication.SocketServer.serverSocket == null) MainApplication.SocketServer.startService();
        }
        // A port held by another process skips the test instead of failing it.
        Assume.assumeTrue("TCP 9999 is held by another process", MainApplication.SocketServer.serverSocket != null);
    }

    /** Another kiosk on the LAN: a client of this kiosk's stock server, speaking its "message eof" lines. */
    static final class Peer implements Closeable {
        final Socket socket;
        final Writer out;
        final BlockingQueue<String> messages = new LinkedBlockingQueue<>();

        Peer() throws IOException {
            socket = new Socket("127.0.0.1", 9999);
            out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            // Only lines ending in "eof" are queued, with the marker cut off; other lines are
            // dropped.
            Thread reader = new Thread(() -> {
                try {
                    for (String line; (line = in.readLine()) != null; ) {
                        if (line.endsWith("eof")) messages.add(line.substring(0, line.length() - 3));
                    }
                } catch (IOException closed) {
                    // the test closed it
                }
            });
            // Daemon, so a reader still blocked on readLine never keeps the JVM alive.
            reader.setDaemon(true);
            reader.start();
        }

        void send(String message) throws IOException {
            // Each message is one line ending in "eof", as the server splits them.
            out.write(message + "eof\n");
            out.flush();
        }

        /** What follows the prefix in the next message that starts with it, waiting up to ms while the app's main looper runs. */
        String next(String prefix, long ms) {
            // An array, so the lambda can hand the match out.
            String[] found = new String[1];
            Kiosk.waitFor("a message " + prefix, () -> {
                // Messages before the match that lack the prefix are taken off the queue and lost.
                for (String m; (m = messages.poll()) != null; ) {
                    if (m.startsWith(prefix)) {
                        found[0] = m.substring(prefix.length());
                        return true;
                    }
                }
                return false;
            }, ms);
            return found[0];
        }

        @Override
        public void close() throws IOException {
            // Closing the socket ends the reader's readLine.
            socket.close();
        }
    }
}
