package com.callerex.mobile.danju;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.callerex.mobile.logic.OrderCenter;
import com.callerex.mobile.print.PrintMethod;
import com.callerex.mobile.tool.Tools;
import com.callerex.yidianhd.db.DataManager;
import com.callerex.yidianhd.modelBean.YiDianDish;
import com.callerex.yidianhd.testing.AppTestRunner;
import com.callerex.yidianhd.testing.Kiosk;
import com.callerex.yidianhd.util.Common;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Kitchen tickets (制作单) of an order, as QianTai has PrintMethod build them for each kitchen printer. */
@RunWith(AppTestRunner.class)
public class TicketTest {

    /** PrintMethod with its queue of jobs readable by printer UID. */
    static class Jobs extends PrintMethod {
        /**
         * Fails unless the printer got exactly one job, so duplicated tickets are caught.
         */
        String of(String printerId) {
            List<String> jobs = printerContents.get(printerId);
            assertEquals(1, jobs.size());
            return jobs.get(0);
        }
    }

    /**
     * One dish (2 portions, one cooking method) ordered in the seeded store, whose kitchen printer
     * takes kitchen tickets: on 80 mm paper (PaperType 0) and, after the printer is set to 58 mm
     * (PaperType 1), on 58 mm paper. Same markup lines; the separator is 40 and 32 columns.
     */
    @Test
    public void kitchenTicketOn80And58mmPaper() throws Exception {
        Kiosk.bindStore();
        OrderCenter orders = OrderCenter.instance();
        orders.begin();
        YiDianDish dish = new YiDianDish();
        // Reads the dish row from the seeded menu, so D01 must exist there.
        dish.dishObject = new JSONArray(DataManager.executeQuery("SELECT * FROM BaseDish WHERE UID = ?", new String[] {"D01"})).getJSONObject(0);
        dish.dishNum = "2";
        dish.zfList = Common.getZuoFaList("D01");
        // Selects the second cooking method, the one expected as 中辣 on the ticket.
        dish.zfList.get(1).isSelected = true;
        orders.flushOrder(Collections.singletonList(dish));
        assertTrue(orders.addDataToTable());
        String table = orders.getCurrentOrderZhuoTai().ZhuoTaiName;
        // the kitchen printer set to print kitchen tickets only (2), without the summary ticket (1)
        assertTrue(DataManager.execute("UPDATE BasePrinter SET DanJuList = ? WHERE UID = ?", new String[] {"2", "PR1"}));

        // The same order is rendered twice; only PaperType changes in between, so any difference
        // comes from the paper width.
        String on80 = kitchenTickets(orders);
        assertTrue(DataManager.execute("UPDATE BasePrinter SET PaperType = ? WHERE UID = ?", new String[] {"1", "PR1"}));
        String on58 = kitchenTickets(orders);

        assertEquals(ticket(table, 40), on80);
        assertEquals(ticket(table, 32), on58);
    }

    /**
     * The ticket of the dish: title with the printer's name, separator, table, dish, cooking
     * method, quantity, cut (the store's ZhiZuoDan format shows no print time and no waiter).
     */
    private static String ticket(String table, int columns) {
        // One dash per column, e.g. 32 dashes on 58 mm paper and 40 on 80 mm.
        char[] dashes = new char[columns];
        Arrays.fill(dashes, '-');
        return "align=1&size=2&text=制作单(厨房打印机)\r\n"
                + "align=0&size=0&text=" + new String(dashes) + "\r\n"
                + "align=1&size=3&text=" + table + "(1人)\r\n"
                + "align=1&size=1&text= \r\n"
                + "align=0&size=3&text= 宫保鸡丁\r\n"
                + "align=1&size=2&text=中辣\r\n"
                + "align=1&size=1&text= \r\n"
                + "align=1&size=3&text=数量:2份\r\n"
                + "[blank]\r\n"
                + "[cutpage]\r\n";
    }

    private static String kitchenTickets(OrderCenter orders) throws Exception {
        Jobs pm = new Jobs();
        // Builds the tickets from the current order's table and the order's dish lists as JSON, as
        // the front desk would receive them.
        pm.generateZhiZuoDan(orders.getCurrentOrderZhuoTai().UID, Tools.convertListToJson(orders.orderDishes),
                Tools.convertListToJson(orders.orderPackageDishes), Common.getUserName());
        return pm.of("PR1");
    }
}
