package com.callerex.mobile.print;

import static com.callerex.yidianhd.testing.PrintSupport.line;
import static com.callerex.yidianhd.testing.PrintSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.callerex.mobile.danju.DanJu;
import com.callerex.mobile.logic.QianTai;
import com.callerex.yidianhd.activity.MenuActivity;
import com.callerex.yidianhd.db.DataManager;
import com.callerex.yidianhd.testing.AppTestRunner;
import com.callerex.yidianhd.testing.Kiosk;
import com.callerex.yidianhd.testing.PrintSupport;
import com.callerex.yidianhd.testing.PrintSupport.Line;
import com.callerex.yidianhd.util.Enum.E_PRINT_STATE;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Store printers: a completed order's kitchen tickets and its checkout receipt go through
 * PrintMethod, Printer, PrintThread and NetPrinter to the network printer of the store's
 * BasePrinter row (the stand-in), with their print history; a printer that refuses connections.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land")
public class PrintingTest {
    /**
     * Separator lines of 40 and 32 characters, the column widths of the 80 mm and 58 mm layouts.
     */
    private static final String DASHES_80 = "----------------------------------------";
    private static final String DASHES_58 = "--------------------------------";

    @Before
    public void bindStore() {
        Kiosk.bindStore();
    }

    /** What a process ending does to the print threads: failing jobs are dropped, not retried into the next test. */
    @After
    public void stopPrinting() {
        // Restored in finally even when the 5 s wait fails; otherwise every later test would find
        // printing stopped.
        Printer.isRunning = false;
        try {
            Kiosk.waitFor("the print threads idle", () -> {
                for (PrintThread t : Printer.printThreads.values()) {
                    if (t.IsPrinting()) return false;
                }
                return true;
            }, 5000);
        } finally {
            Printer.isRunning = true;
        }
    }

    /** The seed's printer (80 mm, DanJuList 1,2,4): the summary, a ticket per dish, then the receipt, each cut. */
    @Test
    public void completedOrderPrintsKitchenTicketsAndReceipt80mm() throws Exception {
        MenuActivity menu = PrintSupport.menu();
        // Index of the next job, so netJob reads only what this order produces.
        int job = Kiosk.servers().escPos.jobs().size();

        String order = PrintSupport.orderAndPay(menu, "D02", "2", "D04", "1");

        List<Line> kitchen = PrintSupport.netJob(job, PrintSupport.orderCode(order));
        List<String> text = texts(kitchen);
        assertEquals(Arrays.asList("制作总单(厨房打印机)", "1", DASHES_80), text.subList(0, 3));
        assertEquals(1, line(kitchen, "制作总单(厨房打印机)").align);
        assertEquals(0x10, line(kitchen, "制作总单(厨房打印机)").size);
        assertTrue(text.contains(" 红烧肉                              2份"));
        assertTrue(text.contains(" 米饭                                1碗"));
        // Everything from the first cut on: one ticket per dish, each closed by its own cut, in
        // the order the dishes were added.
        assertEquals(Arrays.asList("[cut]",
                "制作单(厨房打印机)", DASHES_80, "1(1人)", " 红烧肉", "数量:2份", "[cut]",
                "制作单(厨房打印机)", DASHES_80, "1(1人)", " 米饭", "数量:1碗", "[cut]"),
                text.subList(text.indexOf("[cut]"), text.size()));
        assertEquals(0x11, line(kitchen, " 红烧肉").size);
        assertEquals(1, line(kitchen, "数量:2份").align);

        job = Kiosk.servers().escPos.jobs().size();

        assertTrue(QianTai.printJieZhangDan(order, false));

        List<Line> receipt = PrintSupport.netJob(job, PrintSupport.orderCode(order));
        text = texts(receipt);
        assertEquals("结账单", text.get(0));
        assertEquals(0x10, line(receipt, "结账单").size);
        assertTrue(text.contains("红烧肉               2份      36      72"));
        assertTrue(text.contains("米饭                 1碗       2       2"));
        assertEquals(2, line(receipt, "实收金额:        74").align);
        assertEquals("[cut]", text.get(text.size() - 1));
        // History rows are written asynchronously; two success rows for PR1 mean the kitchen job
        // and the receipt were both recorded.
        Kiosk.waitFor("both jobs recorded as printed", () -> PrintSupport.history("PR1", E_PRINT_STATE.打印成功, "PR1") == 2, 5000);
    }

    /** The same printer set to 58 mm paper (PaperType 1): the 58 mm layouts, 32 columns. */
    @Test
    public void printer58mmGetsTheNarrowTicketAndReceipt() throws Exception {
        // PaperType 1 switches PR1 to the 58 mm layouts before the menu is opened and the order
        // placed.
        DataManager.execute("UPDATE BasePrinter SET PaperType = 1 WHERE UID = ?", new String[]{"PR1"});
        MenuActivity menu = PrintSupport.menu();
        int job = Kiosk.servers().escPos.jobs().size();

        String order = PrintSupport.orderAndPay(menu, "D03", "1");
        List<String> kitchen = texts(PrintSupport.netJob(job, PrintSupport.orderCode(order)));
        job = Kiosk.servers().escPos.jobs().size();
        assertTrue(QianTai.printJieZhangDan(order, false));
        List<String> receipt = texts(PrintSupport.netJob(job, PrintSupport.orderCode(order)));

        assertEquals(Arrays.asList("制作总单(厨房打印机)", "1", DASHES_58), kitchen.subList(0, 3));
        assertTrue(kitchen.contains(" 牛肉面                    1碗"));
        assertEquals(Arrays.asList("[cut]", "制作单(厨房打印机)", DASHES_58, "1(1人)", " 牛肉面", "数量:1碗", "[cut]"),
                kitchen.subList(kitchen.indexOf("[cut]"), kitchen.size()));
        // The header row is found first, so that the dashes directly above and below it can be
        // checked relative to its position.
        int header = receipt.indexOf("品名                数量    金额");
        assertEquals(Arrays.asList(DASHES_58, "品名                数量    金额", DASHES_58), receipt.subList(header - 1, header + 2));
        assertTrue(receipt.contains("实收金额:        22"));
        assertEquals("[cut]", receipt.get(receipt.size() - 1));
    }

    /** A printer leaving out the large bowl (CaipinIds D03L) still prints the ordinary 牛肉面 (D03) on its kitchen tickets. */
    @Test
    public void printerExcludingTheLargeBowlStillPrintsTheOrdinaryDish() throws Exception {
        // CaipinIds lists dish UIDs this printer leaves out; D03 is a substring of D03L, so any
        // substring test on this list would wrongly exclude the ordinary dish.
        DataManager.execute("UPDATE BasePrinter SET CaipinIds = 'D03L' WHERE UID = ?", new String[]{"PR1"});
        MenuActivity menu = PrintSupport.menu();
        int job = Kiosk.servers().escPos.jobs().size();

        String order = PrintSupport.orderAndPay(menu, "D03", "1", "D04", "1");

        List<String> kitchen = texts(PrintSupport.netJob(job, PrintSupport.orderCode(order)));
        // kitchen.toString() as the message prints the whole ticket when the line is missing.
        assertTrue(kitchen.toString(), kitchen.contains(" 牛肉面                              1碗"));
        assertTrue(kitchen.contains(" 米饭                                1碗"));
        assertEquals(Arrays.asList("[cut]",
                "制作单(厨房打印机)", DASHES_80, "1(1人)", " 牛肉面", "数量:1碗", "[cut]",
                "制作单(厨房打印机)", DASHES_80, "1(1人)", " 米饭", "数量:1碗", "[cut]"),
                kitchen.subList(kitchen.indexOf("[cut]"), kitchen.size()));
    }

    /** A delivery order's 80 mm receipt (QianTai.printJieZhangDan for delivery) shows the address block. */
    @Test
    public void deliveryReceipt80mmShowsAddressAndArrivalTime() throws Exception {
        MenuActivity menu = PrintSupport.menu();
        String order = PrintSupport.orderAndPay(menu, "D03", "2");
        // the delivery address as a WeChat delivery order's import stores it
        DataManager.execute("INSERT INTO HisOrderWaiMaiAddress (UID,OrderId,Code,Address,LinkName,LinkTel,ArriveTime,Bak1,AddTime,AddUser)"
                + " VALUES (?,?,?,?,?,?,?,?,?,?)", new String[]{"WM1", order, "W001", "人民路1号", "张三", "13900000000",
                "2024-05-01T18:30:00", "李四", "2024-05-01 18:00:00", "admin"});
        // Index taken after the order's own kitchen jobs, so netJob sees only the receipt.
        int job = Kiosk.servers().escPos.jobs().size();

        assertTrue(QianTai.printJieZhangDan(order, false, false, true, false));

        List<String> receipt = texts(PrintSupport.netJob(job, "送餐员"));
        // ArriveTime is stored with a T between date and time and is expected on the receipt with
        // a space instead.
        assertTrue(receipt.containsAll(Arrays.asList("送餐员：李四", "顾客：张三", "联系电话：13900000000", "地址：人民路1号",
                "预约时间：2024-05-01 18:30:00")));
        assertTrue(receipt.contains("牛肉面               2碗      22      44"));
    }

    /** The kitchen printer refuses connections: the order completes and its ticket's history row says it failed. */
    @Test
    public void printerRefusingConnectionsLeavesAFailedHistoryRow() throws Exception {
        // With PR1 disabled, the only printer left for the order is PR9, which refuses
        // connections.
        DataManager.execute("UPDATE BasePrinter SET IsEnable = 0 WHERE UID = ?", new String[]{"PR1"});
        PrintSupport.addPrinter("PR9", "凉菜打印机", PrintSupport.refusedPort(), "");
        MenuActivity menu = PrintSupport.menu();

        PrintSupport.orderAndPay(menu, "D02", "1");

        // The failure row appears asynchronously; the next line also requires that no success row
        // exists for the same job.
        Kiosk.waitFor("the failed job in print history", () -> PrintSupport.history("PR9", E_PRINT_STATE.打印异常, "PR9") == 1, 10000);
        assertEquals(0, PrintSupport.history("PR9", E_PRINT_STATE.打印成功, "PR9"));
    }

    /**
     * A job that has kept failing for a minute (added a minute ago) goes to its printer's backup
     * (RelatedPrinter), which prints it with a notice naming the failed printer; without a backup it
     * stays queued while its printer is down, and prints once when that printer listens again.
     */
    @Test
    public void failingJobGoesToTheBackupPrinterAfterAMinuteOrWaitsForItsPrinter() throws Exception {
        // Both printers share one refused port, so the test can later listen on it to bring PR8
        // back.
        int port = PrintSupport.refusedPort();
        PrintSupport.addPrinter("PR9", "凉菜打印机", port, "PR1");
        PrintSupport.addPrinter("PR8", "热菜打印机", port, "");
        int job = Kiosk.servers().escPos.jobs().size();

        PrintDataStruct withBackup = new PrintDataStruct("PR9", DanJu.getPrintLine("红烧肉 x2", 0, 3) + "[cutpage]\r\n");
        // AddTime backdated by 61 s puts the job past the one-minute threshold, so its first
        // failure sends it straight to the backup.
        withBackup.AddTime = new Date(System.currentTimeMillis() - 61000);
        Printer.print(withBackup);

        assertEquals(Arrays.asList("因打印机【凉菜打印机】故障，从备打打印机打印单据", "红烧肉 x2", "[cut]"),
                texts(PrintSupport.netJob(job, "红烧肉 x2")));
        // The history row keeps PR9 as the job's own printer and PR1 as the printer that actually
        // printed it.
        Kiosk.waitFor("the job recorded as printed by the backup", () -> PrintSupport.history("PR9", E_PRINT_STATE.打印成功, "PR1") == 1, 5000);

        PrintDataStruct noBackup = new PrintDataStruct("PR8", DanJu.getPrintLine("米饭 x1", 0, 3) + "[cutpage]\r\n");
        noBackup.AddTime = new Date(System.currentTimeMillis() - 61000);
        Printer.print(noBackup);
        Kiosk.waitFor("the job failed", () -> PrintSupport.history("PR8", E_PRINT_STATE.打印异常, "PR8") == 1, 5000);
        // Waits 1.5 s after the failure so that the check below shows the job was kept rather than
        // dropped.
        Thread.sleep(1500);
        assertTrue("the job is still queued", Printer.getPrinterThread("PR8").IsPrinting());

        // Listening on the same port makes PR8 reachable again; accept fails after 5 s if the
        // thread never retries.
        try (ServerSocket back = new ServerSocket(port)) {
            back.setSoTimeout(5000);
            try (Socket printer = back.accept()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                // Reads until the printer side closes the connection, so the whole job is captured
                // before the check.
                for (int n; (n = printer.getInputStream().read(buf)) > 0; ) bytes.write(buf, 0, n);
                assertTrue(new String(bytes.toByteArray(), "GBK").contains("米饭 x1"));
            }
            // Done once a single success row exists and the thread has emptied its queue, meaning
            // the job printed exactly once.
            Kiosk.waitFor("the job printed", () -> PrintSupport.history("PR8", E_PRINT_STATE.打印成功, "PR8") == 1
                    && !Printer.getPrinterThread("PR8").IsPrinting(), 5000);
        }
    }
}
