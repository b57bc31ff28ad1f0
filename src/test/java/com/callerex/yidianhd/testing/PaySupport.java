package com.callerex.yidianhd.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.callerex.yidianhd.R;
import com.callerex.yidianhd.activity.MenuActivity;
import com.callerex.yidianhd.db.DataManager;
import com.callerex.yidianhd.dialog.CommonDialog;
import com.callerex.yidianhd.dialog.PayWaitDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Checkout as a guest does it: the menu, a dish tapped into the cart, tvPay, a code scanned into PayWaitDialog. */
public final class PaySupport {
    private PaySupport() {
    }

    /**
     * Holds one controller at a time: leaveMenu destroys only the menu opened by the latest
     * menuWithDish.
     */
    private static ActivityController<MenuActivity> open;

    /** The bound store's menu with the named dish tapped into the cart. */
    public static MenuActivity menuWithDish(String dishName) {
        open = Robolectric.buildActivity(MenuActivity.class).setup();
        MenuActivity menu = open.get();
        RecyclerView dishes = menu.findViewById(R.id.rvSubmenu);
        // Both counts must be above zero, because dishView searches the laid-out child rows, not
        // the adapter's data. Up to 30 s is allowed for the menu to load.
        Kiosk.waitFor("the menu's dishes", () -> dishes.getAdapter().getItemCount() > 0 && dishes.getChildCount() > 0, 30000);
        Kiosk.click(dishView(dishes, dishName));
        // Checks only that the cart is no longer empty, not which dish went into it.
        Kiosk.waitFor("the dish in the cart", () -> cartSize(menu) > 0, 5000);
        return menu;
    }

    /**
     * Destroys the menu opened by menuWithDish, as leaving it does on a device: Robolectric keeps
     * an activity alive after its test, and its pay polling would go on into the next test.
     */
    public static void leaveMenu() {
        if (open != null) {
            open.pause().stop().destroy();
            open = null;
        }
    }

    /**
     * Only rows laid out as children are searched. A dish outside the visible rows is not found
     * and fails, like a name that is not on the menu. Names must match exactly.
     */
    private static View dishView(RecyclerView dishes, String dishName) {
        for (int i = 0; i < dishes.getChildCount(); i++) {
            TextView name = dishes.getChildAt(i).findViewById(R.id.tvName);
            if (name != null && dishName.equals(name.getText().toString())) {
                return dishes.getChildAt(i);
            }
        }
        throw new AssertionError("no dish " + dishName + " on the menu");
    }

    public static int cartSize(MenuActivity menu) {
        return ((RecyclerView) menu.findViewById(R.id.rvHasmenu)).getAdapter().getItemCount();
    }

    /** tvPay: the payment wait dialog it opens. */
    public static PayWaitDialog pay(MenuActivity menu) {
        Kiosk.click(menu.findViewById(R.id.tvPay));
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog may be an earlier one, so its type and showing state are both checked.
        if (!(d instanceof PayWaitDialog) || !d.isShowing()) {
            throw new AssertionError("tvPay opened no payment dialog");
        }
        return (PayWaitDialog) d;
    }

    /** A scanner: the code typed into the dialog's etSn, ended with its send key. */
    public static void scan(Dialog dialog, String code) {
        EditText etSn = dialog.findViewById(R.id.etSn);
        etSn.setText(code);
        // IME_ACTION_SEND reaches the dialog's editor-action handling as a scanner's closing key
        // would.
        etSn.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Runs the main-thread work the scan posted, so its effects are visible when this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for the current order's TPay at the pay centre and returns the order id
     * (pay.awaitPayRequest answers the latest request of any order, an earlier test's too).
     */
    public static String awaitPayRequest() {
        // Read at call time, so call this after pay has made the order. Passing the id keeps
        // another order's request from ending the wait.
        String orderId = com.callerex.mobile.logic.OrderCenter.instance().getCurrentOrder().UID;
        Kiosk.waitFor("the pay request of order " + orderId, () -> Kiosk.servers().pay.status(orderId) >= 0, 15000);
        return orderId;
    }

    /** The pay-success dialog (createPaySuccess) when it is showing, else null. */
    public static Dialog paySuccess() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CommonDialog && d.isShowing()) {
                Button done = d.findViewById(R.id.btnNegative);
                // Among CommonDialogs, the success dialog is told apart only by its "完成" button
                // text.
                if (done != null && "完成".contentEquals(done.getText())) {
                    return d;
                }
            }
        }
        return null;
    }

    /** Dialogs still showing other than the given one (overlays such as LoadPayView). */
    public static int otherDialogsShowing(Dialog except) {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d != except && d.isShowing()) n++;
        }
        return n;
    }

    /** The text of the latest toast, whether made with Toast.makeText or util.toast.ToastUtils' own view. */
    public static String lastToast() {
        // Idles 400 ms of main-looper time, past ToastUtils' 300 ms delay, so a delayed toast
        // exists before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400)); // ToastUtils shows after 300 ms
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        // A toast with its own TextView carries its text there. Robolectric's recorded text is
        // read only for other toasts.
        if (t.getView() instanceof TextView) return ((TextView) t.getView()).getText().toString();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Rows of a local table for an order (OrderInfo/HisOrderInfo by UID, the rest by OrderID). */
    public static JSONArray rows(String table, String orderId) {
        // Any table name ending in "OrderInfo" is keyed by UID. The table name goes into the SQL
        // as written, and only the id is bound.
        String key = table.endsWith("OrderInfo") ? "UID" : "OrderID";
        try {
            return new JSONArray(DataManager.executeQuery("SELECT * FROM " + table + " WHERE " + key + " = ?", new String[]{orderId}));
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** The front-desk stand-in's copy of the order, or null. */
    public static com.google.gson.JsonObject frontDeskOrder(String orderId) {
        for (com.google.gson.JsonObject o : Kiosk.servers().frontDesk.orders()) {
            if (o.getAsJsonObject("OrderInfo").get("UID").getAsString().equals(orderId)) return o;
        }
        return null;
    }

    /** A BaseSystemConfig value, as the back office sets it for the store. */
    public static void systemConfig(String name, String value) {
        // Only an existing row changes. A name not in the table is ignored without an error.
        DataManager.execute("UPDATE BaseSystemConfig SET SystemConfigValue = ? WHERE SystemConfigName = ?", new String[]{value, name});
    }
}
