package com.callerex.mobile.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.callerex.yidianhd.activity.MenuActivity;
import com.callerex.yidianhd.standin.TcpPrinter;
import com.callerex.yidianhd.testing.AppTestRunner;
import com.callerex.yidianhd.testing.Kiosk;
import com.callerex.yidianhd.testing.PrintSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * Labels: QianTai.printBQ after each completed order sends one TSC label per portion,
 * through JieZhangBQDan, BiaoQianPrint and DeviceConnFactoryManager, to the label printer at prefs
 * bianqian.ip / bianqian.port (the stand-in), which the menu opened (Common.initbq).
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land")
public class LabelPrintTest {

    @Test
    public void everyPortionGetsALabelOrderAfterOrder() throws Exception {
        Kiosk.bindStore();
        RuntimeEnvironment.getApplication().getSharedPreferences("caimomo", Context.MODE_PRIVATE).edit()
                .putBoolean("tg_biaoqian", true).commit();
        TcpPrinter printer = Kiosk.servers().label;
        int from = printer.jobs().size();
        MenuActivity menu = PrintSupport.menu();

        PrintSupport.orderAndPay(menu, "D02", "2", "D04", "1");

        // Labels arrive asynchronously from the label task thread, so the test polls for up to 10
        // s instead of asserting at once.
        Kiosk.waitFor("three labels", () -> PrintSupport.labels(received(printer, from)).size() == 3, 10000);
        List<List<String>> labels = PrintSupport.labels(received(printer, from));
        assertEquals(Arrays.asList("1", "1/3", "红烧肉"), labels.get(0).subList(0, 3));
        assertEquals(Arrays.asList("1", "2/3", "红烧肉"), labels.get(1).subList(0, 3));
        assertEquals(Arrays.asList("1", "3/3", "米饭"), labels.get(2).subList(0, 3));
        assertTrue(labels.get(0).containsAll(Arrays.asList("￥36", "演示门店")));
        assertTrue(labels.get(2).contains("￥2"));
        // Decoded as GBK so the Chinese text and the TSC setup commands can be matched as plain
        // strings.
        String commands = new String(received(printer, from), "GBK");
        assertTrue(commands.contains("SIZE 40 mm,30 mm\r\n"));
        assertTrue(commands.contains("DIRECTION 0,0\r\n"));

        PrintSupport.orderAndPay(menu, "D05", "1");

        Kiosk.waitFor("the next order's label", () -> PrintSupport.labels(received(printer, from)).size() == 4, 10000);
        assertEquals(Arrays.asList("2", "1/1", "可乐"), PrintSupport.labels(received(printer, from)).get(3).subList(0, 3));
    }

    /** All the label printer received since its connection number from. */
    private static byte[] received(TcpPrinter printer, int from) {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        List<byte[]> jobs = printer.jobs();
        // Concatenates every job from index from onward, because one order's labels may be spread
        // over several connections.
        for (int i = from; i < jobs.size(); i++) all.write(jobs.get(i), 0, jobs.get(i).length);
        return all.toByteArray();
    }
}
