package com.callerex.yidianhd.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.callerex.mobile.logic.OrderCenter;
import com.callerex.yidianhd.R;
import com.callerex.yidianhd.activity.MainActivity;
import com.callerex.yidianhd.activity.MenuActivity;
import com.callerex.yidianhd.db.DataManager;
import com.callerex.yidianhd.modelBean.AccidentSaveModel;
import com.callerex.yidianhd.modelBean.AccidentSaveModel_Table;
import com.callerex.yidianhd.modelBean.SendQianTaiModel;
import com.callerex.yidianhd.util.Common;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * What the stock, shift-close, make-up and resend tests share: the home screen, the menu, and
 * orders in the states those jobs start from, each made by the app as a guest or staff member
 * makes it. The stand-in servers live for the whole JVM, so waits look for this test's own order.
 */
public final class OpsSupport {
    /** The seeded member card (standin-seed.json cards). */
    public static final String CARD = "M0000000000000000000000000000001";

    /**
     * Every menu a test opened, kept so closeMenus can destroy it.
     */
    private static final List<ActivityController<MenuActivity>> menus = new ArrayList<>();

    private OpsSupport() {
    }

    public static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** "Start ordering" on the home screen: the menu, once its dishes show. */
    public static ActivityController<MenuActivity> menu(MainActivity home) {
        Kiosk.click(home.findViewById(R.id.ivMiddle));
        Intent next = shadowOf(home).getNextStartedActivity();
        // The menu is built from the intent the home screen started, then recorded for closeMenus.
        ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class, next).setup();
        menus.add(menu);
        // Waits for the dish 米饭, which the helpers below tap.
        Kiosk.waitFor("the dishes", () -> dishView(menu.get(), "米饭") != null, 15000);
        return menu;
    }

    /**
     * Destroys the menus the test opened: Robolectric keeps them after the test, and their timers
     * (sold-out sync, idle return) and EventBus subscription would act in the tests that follow.
     */
    public static void closeMenus() {
        for (ActivityController<MenuActivity> menu : menus) {
            // Menus already destroyed, as unpaidOrder destroys its own, are skipped.
            if (!menu.get().isDestroyed()) menu.pause().stop().destroy();
        }
        // Cleared so the next test starts with an empty list.
        menus.clear();
    }

    /** The dish's tile in the menu's grid, or null. */
    public static View dishView(Activity menu, String name) {
        return row(menu.findViewById(R.id.rvSubmenu), R.id.tvName, name);
    }

    /** The shown row of a list whose text view textId contains text, or null. */
    public static View row(RecyclerView list, int textId, String text) {
        // Only the children currently laid out are searched, so a row scrolled out of view is not
        // found; the text may match anywhere inside it.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(textId);
            if (tv != null && tv.getText().toString().contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** The list (R.id.rv) of a dialog, once it shows rows. */
    public static RecyclerView rows(Dialog dialog) {
        RecyclerView rv = dialog.findViewById(R.id.rv);
        // The rows appear only after the dialog's data has loaded.
        Kiosk.waitFor("the list's rows", () -> rv.getChildCount() > 0, 10000);
        return rv;
    }

    /** The dialog shown after the given one that holds the view id (loading dialogs come and go between). */
    public static Dialog nextDialog(Dialog after, int id) {
        // The dialog must differ from the given one and hold the id; loading dialogs in between
        // lack the id and are passed over.
        Kiosk.waitFor("the next dialog", () -> ShadowDialog.getLatestDialog() != after
                && ShadowDialog.getLatestDialog().findViewById(id) != null, 10000);
        return ShadowDialog.getLatestDialog();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Orders are completed on the kiosk, not sent to a front desk (the store's BaseSystemConfig). */
    public static void ordersStayOnTheKiosk() {
        // This changes the stored config row in place, so it acts only on a database that already
        // holds that row.
        DataManager.execute("update BaseSystemConfig set SystemConfigValue='0' where SystemConfigName='IsSendToQianTaiFromMobile'");
    }

    /** Puts the dish in the cart, taps pay and scans the code into the pay dialog. */
    private static void pay(MenuActivity menu, String dish, String code) {
        Kiosk.click(dishView(menu, dish));
        Kiosk.click(menu.findViewById(R.id.tvPay));
        EditText sn = ShadowDialog.getLatestDialog().findViewById(R.id.etSn);
        sn.setText(code);
        // The editor action submits the code without a tap on any button.
        sn.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    /** A guest buys the dish with the seeded member card (credited for it); waits until the sale is done (order completed, cart cleared). */
    public static void cardSale(MainActivity home, String dish) {
        // Counts orders before the sale, so the wait below sees this sale's order and not one from
        // an earlier test.
        int before = DataManager.executeQueryReturnJSONArray("select UID from HisOrderInfo").length();
        // The card is credited first so that its payment can go through.
        Kiosk.servers().cloud.creditCard(CARD, 100);
        pay(menu(home).get(), dish, CARD);
        // Both must hold: the cart is empty and a new HisOrderInfo row exists.
        Kiosk.waitFor("the card sale completed", () -> Common.yiDianDishes.isEmpty()
                && DataManager.executeQueryReturnJSONArray("select UID from HisOrderInfo").length() > before, 20000);
    }

    /**
     * An order whose payment the kiosk never learned: the guest scanned a WeChat code, then the
     * kiosk went down (the menu closed; a new process holds no order). Its order id.
     */
    public static String unpaidOrder(MainActivity home) {
        // The servers outlive each test, so only a pay request that differs from this last one
        // belongs to this order.
        String before = payRequest();
        ActivityController<MenuActivity> menu = menu(home);
        pay(menu.get(), "米饭", "134567890123456789");
        Kiosk.waitFor("the pay request", () -> payRequest() != null && !payRequest().equals(before), 15000);
        // the pay centre's answer reaches the menu before it closes: an answer to a closed menu
        // would start its result polling again, which a kiosk that went down never does
        long answered = System.currentTimeMillis() + 500;
        // Runs the looper for half a second so the pay centre's answer arrives before the menu is
        // destroyed.
        Kiosk.waitFor("the pay centre's answer", () -> System.currentTimeMillis() > answered, 5000);
        menu.pause().stop().destroy();
        OrderCenter.instance().begin();
        // The pay request that the wait saw change is this order's id.
        return payRequest();
    }

    private static String payRequest() {
        try {
            return Kiosk.servers().pay.awaitPayRequest(0);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Staff make up the order's unfinished payment from the home screen: its payments queried, the paid one made up. */
    public static void makeUp(MainActivity home, String order) {
        // Looks up the order's code in its AccidentSaveModel row by guid; get(0) fails if no row
        // was saved for the order.
        String code = SQLite.select().from(AccidentSaveModel.class).where(AccidentSaveModel_Table.guid.eq(order)).queryList().get(0).getOrderCode();
        Kiosk.click(home.findViewById(R.id.ivBuDan));
        Dialog buDan = ShadowDialog.getLatestDialog();
        // Finds the order's row by its code and queries its payments.
        Kiosk.click(row(rows(buDan), R.id.tv_code, code).findViewById(R.id.btn_search));
        // Makes up the first payment in the list of payments.
        Kiosk.click(rows(nextDialog(buDan, R.id.rv)).getChildAt(0).findViewById(R.id.btn_bu));
    }

    /**
     * A paid order the front desk refused (its rice sold out there), queued for resending; the
     * front desk has rice again afterwards. Its order id.
     */
    public static String queuedOrder(MainActivity home) {
        String order = unpaidOrder(home);
        // Records the queue size first, so only a newly queued entry counts.
        int queued = SQLite.select().from(SendQianTaiModel.class).queryList().size();
        // Makes the front desk refuse the order.
        Kiosk.servers().frontDesk.setGuQing("D04", 0);
        try {
            // Once the pay centre reports the order paid, the make-up completes the payment and
            // sends the order on.
            Kiosk.servers().pay.markPaid(order);
            makeUp(home, order);
            Kiosk.waitFor("the order queued", () -> SQLite.select().from(SendQianTaiModel.class).queryList().size() > queued, 15000);
        } finally {
            // This sits in finally so the front desk is restored even if the wait fails, since the
            // same servers serve the tests that follow.
            Kiosk.servers().frontDesk.clearGuQing("D04");
        }
        return order;
    }
}
