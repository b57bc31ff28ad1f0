package com.callerex.yidianhd.testing;

import com.callerex.mobile.logic.OrderCenter;
import com.callerex.mobile.logic.QianTai;
import com.callerex.yidianhd.activity.MenuActivity;
import com.callerex.yidianhd.db.DataManager;
import com.callerex.yidianhd.dialog.CommonDialog;
import com.callerex.yidianhd.entities.OrderZhuoTai;
import com.callerex.yidianhd.modelBean.YiDianDish;
import com.callerex.yidianhd.standin.TcpPrinter;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.Enum.E_PRINT_STATE;

import org.json.JSONArray;
import org.json.JSONException;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Printing tests: an order placed and paid as the menu does it, and what the printer stand-ins
 * received, read back as the paper shows it.
 */
public final class PrintSupport {
    private static final Charset GBK = Charset.forName("GBK");
    /**
     * 0 until refusedPort first picks a port.
     */
    private static int refusedPort;

    private PrintSupport() {
    }

    /** The menu screen, the context an order's completion prints through (it opens the label printer). */
    public static MenuActivity menu() {
        return Robolectric.buildActivity(MenuActivity.class).setup().get();
    }

    /**
     * Puts the dishes in the cart as a tap on a dish does (MenuActivity.doAdd: the menu's dish row
     * and a quantity), turns the cart into the order as pay() does, and completes it as a finished
     * payment does (OrderCenter.finishJieSuan: the settlement, then CompleteOrderTask). Returns the
     * order's UID once it is in history. dishes: dish UID, quantity, dish UID, quantity, ...
     */
    public static String orderAndPay(MenuActivity menu, String... dishes) throws JSONException {
        List<YiDianDish> cart = new ArrayList<>();
        // dishes comes in pairs. An odd count throws when the last UID has no quantity.
        for (int i = 0; i < dishes.length; i += 2) {
            JSONArray row = query("SELECT BaseDish.*,BaseDishType.TypeName,DishKuCun.DishNumber FROM BaseDish"
                    + " INNER JOIN BaseDishType ON BaseDish.TypeID = BaseDishType.UID left join DishKuCun on BaseDish.UID=DishKuCun.DishID"
                    + " WHERE BaseDish.UID = ?", dishes[i]);
            YiDianDish dish = new YiDianDish();
            // Throws JSONException when no row matches: an unknown UID, or a dish whose type is
            // missing (inner join). With no DishKuCun row, DishNumber is null.
            dish.dishObject = row.getJSONObject(0);
            dish.zfList = Common.getZuoFaList(dishes[i]);
            dish.kouweiJsonArray = CommonDialog.getKouWeiJsonArray();
            dish.dishNum = dishes[i + 1];
            cart.add(dish);
        }
        OrderCenter.instance().begin();
        OrderCenter.instance().flushOrder(cart);
        OrderZhuoTai table = OrderCenter.instance().getCurrentOrderZhuoTai();
        // No table id is set. The table name is whatever QianTai.generateZhuoTaiNum2 returns.
        table.ZhuoTaiID = "";
        table.ZhuoTaiName = QianTai.generateZhuoTaiNum2();
        // Read before finishJieSuan, so the id returned is this order's whatever the current order
        // is afterwards.
        String uid = OrderCenter.instance().getCurrentOrder().UID;
        // Pays the order's full amount as given by getOrderShiJiMoney.
        OrderCenter.instance().finishJieSuan(menu, "0", OrderCenter.instance().getOrderShiJiMoney(), "");
        // Completion finishes later, so history is polled for up to 30 s.
        Kiosk.waitFor("the order completed", () -> query("SELECT UID FROM HisOrderInfo WHERE UID = ?", uid).length() > 0, 30000);
        return uid;
    }

    /**
     * The first print job the network printer stand-in received since its connection number from
     * with a line containing text (an order code, say), once the jobs under way have ended.
     */
    public static List<Line> netJob(int from, String text) {
        TcpPrinter printer = Kiosk.servers().escPos;
        List<List<Line>> found = new ArrayList<>();
        Kiosk.waitFor("a print job with " + text, () -> {
            // The list is read once, so this pass checks only the jobs present at that moment.
            List<byte[]> jobs = printer.jobs();
            try {
                // A zero timeout keeps the poll from blocking. While a job is still arriving, this
                // pass fails and waitFor tries again.
                if (!printer.awaitJobs(jobs.size(), 0)) return false;
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Jobs before from are skipped. Take from just before the action whose printing is
            // checked.
            for (int i = from; i < jobs.size(); i++) {
                List<Line> job = escPos(jobs.get(i));
                for (Line l : job) {
                    // add returns true, so storing the job also ends the wait. The list only
                    // carries the result out of the lambda.
                    if (l.text != null && l.text.contains(text)) return found.add(job);
                }
            }
            return false;
        }, 15000);
        return found.get(0);
    }

    /** The order code (开单号) of an order in history. */
    public static String orderCode(String order) throws JSONException {
        return query("SELECT OrderCode FROM HisOrderInfo WHERE UID = ?", order).getJSONObject(0).getString("OrderCode");
    }

    /**
     * Adds an enabled store printer for kitchen tickets (制作总单, 制作单) and receipts of every
     * dish type, as base data from the back office holds it: a network printer at 127.0.0.1:port,
     * 80 mm paper; related is its backup printer's UID or "".
     */
    public static void addPrinter(String uid, String name, int port, String related) {
        // The port is stored as a string in ComPort. related "" means no backup printer.
        DataManager.execute("INSERT INTO BasePrinter (UID,StoreID,Name,PrinterType,IPAddress,ComPort,SelectType,CaipinTypeIds,CaipinIds,"
                + "LouCengIds,IsEnable,DanJuList,PaperType,RelatedPrinter) VALUES (?,?,?,1,'127.0.0.1',?,0,'T01,T02,T03,T04','','',1,'1,2,4',0,?)",
                new String[]{uid, String.valueOf(Common.getStoreID()), name, String.valueOf(port), related});
    }

    /** The number of print-history rows of a printer's jobs in this state, last printed by lastPrinter. */
    public static int history(String printerId, E_PRINT_STATE state, String lastPrinter) {
        // The state is matched by ordinal, so reordering E_PRINT_STATE changes which rows count.
        return query("SELECT UID FROM PrintHistory WHERE PrinterID = ? AND PrintStatus = ? AND LastPrinter = ?",
                printerId, String.valueOf(state.ordinal()), lastPrinter).length();
    }

    /** The rows of a query of the app's database, its values as parameters. */
    public static JSONArray query(String sql, String... values) {
        try {
            return new JSONArray(DataManager.executeQuery(sql, values));
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** A loopback port nothing listens on: a printer that refuses connections. */
    public static synchronized int refusedPort() throws IOException {
        // Binding port 0 gets a free ephemeral port. Closing the socket leaves nothing listening
        // on it. The port is cached so every call returns the same one, and synchronized so
        // concurrent first calls agree.
        if (refusedPort == 0) {
            try (ServerSocket s = new ServerSocket(0)) {
                refusedPort = s.getLocalPort();
            }
        }
        return refusedPort;
    }

    /** One printed line: its text and the ESC a alignment and GS ! size byte it prints with; a cut has text null. */
    public static final class Line {
        public final String text;
        public final int align;
        public final int size;

        Line(String text, int align, int size) {
            this.text = text;
            this.align = align;
            this.size = size;
        }

        @Override
        public String toString() {
            return text == null ? "[cut]" : align + "/" + size + ":" + text;
        }
    }

    /**
     * Reads ESC/POS bytes as the printer prints them: the GBK text up to each LF is one line, with
     * the alignment (ESC a) and character size (GS !) in force at its first character; ESC m and
     * GS V cut; other commands print nothing.
     */
    public static List<Line> escPos(byte[] b) {
        List<Line> lines = new ArrayList<>();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        int align = 0, size = 0, lineAlign = 0, lineSize = 0;
        for (int i = 0; i < b.length; i++) {
            // Masked to 0..255, because Java bytes are signed.
            int c = b[i] & 0xff;
            // ESC, GS, FS and DLE start commands. GBK lead bytes (0x81 and up) and trail bytes
            // (0x40 and up) never equal these or LF, so Chinese text is not cut apart.
            if (c == 0x1B || c == 0x1D || c == 0x1C || c == 0x10) {
                // A command cut short at the end of the buffer reads its missing bytes as 0.
                int cmd = i + 1 < b.length ? b[i + 1] & 0xff : 0;
                int arg = i + 2 < b.length ? b[i + 2] & 0xff : 0;
                if (c == 0x1B && cmd == 'a') align = arg;
                if (c == 0x1D && cmd == '!') size = arg;
                if (c == 0x1B && cmd == 'm' || c == 0x1D && cmd == 'V') {
                    // Text without an LF yet becomes a line of its own before the cut, so the
                    // order stays as printed.
                    if (text.size() > 0) lines.add(new Line(new String(text.toByteArray(), GBK), lineAlign, lineSize));
                    text.reset();
                    lines.add(new Line(null, 0, 0));
                }
                // One is subtracted because the loop's i++ steps past the command's last byte.
                i += commandLength(c, cmd, arg, b, i) - 1;
            } else if (c == 0x0A) {
                // An empty line has no first character, so it takes the alignment and size in
                // force at the LF.
                lines.add(text.size() > 0 ? new Line(new String(text.toByteArray(), GBK), lineAlign, lineSize) : new Line("", align, size));
                text.reset();
            } else if (c >= 0x20) {
                if (text.size() == 0) {
                    lineAlign = align;
                    lineSize = size;
                }
                text.write(c);
            }
        }
        // Text after the last LF is still returned as a line.
        if (text.size() > 0) lines.add(new Line(new String(text.toByteArray(), GBK), lineAlign, lineSize));
        return lines;
    }

    private static int commandLength(int c, int cmd, int arg, byte[] b, int i) {
        // Lengths include the two prefix bytes. Any command not listed here is taken as 3 bytes,
        // e.g. ESC a n and GS ! n.
        if (c == 0x1B && (cmd == '@' || cmd == 'm')) return 2;
        if (c == 0x1C && cmd == '&') return 2;
        // ESC p: m, t1 and t2 follow the prefix.
        if (c == 0x1B && cmd == 'p') return 5;
        // GS V with an argument of 65 or more takes an extra feed byte, so it is 4 bytes. Smaller
        // arguments take 3.
        if (c == 0x1D && cmd == 'V') return arg >= 65 ? 4 : 3;
        // The barcode data runs to a NUL. Example: GS k 4 '1' '2' NUL at i = 0 stops at 5 and
        // gives 6. Without a NUL, the rest of the buffer is consumed.
        if (c == 0x1D && cmd == 'k') {
            int end = i + 3;
            while (end < b.length && b[end] != 0) end++;
            return end - i + 1;
        }
        return 3;
    }

    /** The printed texts without blank lines, a cut as "[cut]". */
    public static List<String> texts(List<Line> lines) {
        List<String> out = new ArrayList<>();
        for (Line l : lines) {
            if (l.text == null) out.add("[cut]");
            else if (!l.text.trim().isEmpty()) out.add(l.text);
        }
        return out;
    }

    /** The first line whose text is this one. */
    public static Line line(List<Line> lines, String text) {
        for (Line l : lines) {
            // Exact match. A cut (null text) never matches.
            if (text.equals(l.text)) return l;
        }
        throw new AssertionError("no line \"" + text + "\" in " + lines);
    }

    /** The labels of TSC commands (GBK): the texts of each label's TEXT commands, a label ending at PRINT. */
    public static List<List<String>> labels(byte[] tsc) {
        List<List<String>> labels = new ArrayList<>();
        List<String> label = new ArrayList<>();
        // Captures the last quoted argument, the printed text. (.*) is greedy, so quotes inside
        // the text stay in it.
        Pattern text = Pattern.compile("^TEXT \\d+,\\d+,\"[^\"]*\",\\d+,\\d+,\\d+,\"(.*)\"$");
        for (String command : new String(tsc, GBK).split("\r\n")) {
            Matcher m = text.matcher(command);
            if (m.matches()) label.add(m.group(1));
            // A label ends only at "PRINT " with arguments. TEXT commands after the last PRINT
            // belong to no returned label.
            if (command.startsWith("PRINT ")) {
                labels.add(label);
                label = new ArrayList<>();
            }
        }
        return labels;
    }
}
