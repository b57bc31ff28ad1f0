/*
 * Checks the member-card, coupon and face-pay paths in the payment dialog that PaySupport.pay
 * opens after one dish, 红烧肉 at ¥36, goes into the cart. Card credit and coupon ownership live in
 * the cloud server from Kiosk.servers(), so tests set credit or read coupon ownership there. They
 * then check the front-desk order, the HisOrderInfo rows and the cart size to tell whether the
 * order completed or stayed open.
 */
package com.callerex.yidianhd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.callerex.mobile.logic.OrderCenter;
import com.callerex.yidianhd.R;
import com.callerex.yidianhd.MainApplication;
import com.callerex.yidianhd.dialog.PayWaitDialog;
import com.callerex.yidianhd.dialog.UseCouponsDialog;
import com.callerex.yidianhd.standin.StandIns;
import com.callerex.yidianhd.testing.AppTestRunner;
import com.callerex.yidianhd.testing.Kiosk;
import com.callerex.yidianhd.testing.PaySupport;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The member card (CardPay), coupons in the payment dialog, face pay. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land")
public class MemberCardPayTest {
    /**
     * Fixed card and coupon numbers fed to the scan and coupon dialogs; the cloud server keys
     * credit and coupon ownership by them.
     */
    private static final String CARD = "M0000000000000000000000000000001";
    private static final String COUPON = "Q0000000001";

    @After
    public void leaveTheMenu() {
        // Leaves the menu after each test so the next one starts from a fresh screen.
        PaySupport.leaveMenu();
    }

    @Test
    public void creditedMemberCardPaysAndTheOrderIsCompleted() throws Exception {
        StandIns servers = Kiosk.servers();
        Kiosk.bindStore();
        // A credit of 36 equals the dish's price, so paying in full leaves the balance at exactly
        // 0, as checked below.
        servers.cloud.creditCard(CARD, 36);
        MenuActivity menu = PaySupport.menuWithDish("红烧肉");
        PayWaitDialog wait = PaySupport.pay(menu);
        String orderId = OrderCenter.instance().getCurrentOrder().UID;

        // Scanning the card code into the waiting dialog is what triggers the card payment.
        PaySupport.scan(wait, CARD);

        Kiosk.waitFor("the pay-success dialog", () -> PaySupport.paySuccess() != null, 15000);
        assertEquals(0, servers.cloud.balance(CARD), 0.001);
        // The first settlement line must name the member card as its account and carry the full 36
        // collected.
        JsonObject settled = PaySupport.frontDeskOrder(orderId).getAsJsonArray("JieSuan").get(0).getAsJsonObject();
        assertEquals("会员卡", settled.get("CWKMName").getAsString());
        assertEquals(36.0, settled.get("ShiShouMoney").getAsDouble(), 0.001);
        assertEquals(1, PaySupport.rows("HisOrderInfo", orderId).length());
        // A completed order writes one HisOrderInfo row and empties the cart.
        assertEquals(0, PaySupport.cartSize(menu));
    }

    @Test
    public void cardWithoutCreditIsRefusedAndTheDialogWaitsForAnotherCode() {
        Kiosk.bindStore();
        MenuActivity menu = PaySupport.menuWithDish("红烧肉");
        PayWaitDialog wait = PaySupport.pay(menu);
        String orderId = OrderCenter.instance().getCurrentOrder().UID;

        // No credit was added, so the card has nothing to pay with.
        PaySupport.scan(wait, CARD);

        Kiosk.waitFor("the refusal", () -> "卡内余额不足".equals(PaySupport.lastToast()), 15000);
        // After the refusal the dialog stays up alone, nothing reaches the front desk or history,
        // and the dish stays in the cart, so another code can still be scanned.
        assertTrue(wait.isShowing());
        assertEquals(0, PaySupport.otherDialogsShowing(wait));
        assertNull(PaySupport.frontDeskOrder(orderId));
        assertEquals(0, PaySupport.rows("HisOrderInfo", orderId).length());
        assertEquals(1, PaySupport.cartSize(menu));
    }

    @Test
    public void couponTakenInThePaymentDialogIsReturnedWhenThePaymentIsCancelledOrClosed() {
        StandIns servers = Kiosk.servers();
        Kiosk.bindStore();
        MenuActivity menu = PaySupport.menuWithDish("红烧肉");
        PayWaitDialog wait = PaySupport.pay(menu);
        String orderId = OrderCenter.instance().getCurrentOrder().UID;

        takeCoupon(wait);
        // Taking the coupon ties it to the current order's UID in the cloud.
        assertEquals(orderId, servers.cloud.couponOrder(COUPON));
        assertEquals("已优惠5.0", ((TextView) wait.findViewById(R.id.tv_use_coupon)).getText().toString());
        // Worked example: the ¥36 dish less the 5.0 coupon gives ¥31.0.
        assertEquals("¥31.0", ((TextView) wait.findViewById(R.id.tvTotalPrice)).getText().toString());
        // btnNegative cancels the payment; the coupon must then be released, seen as couponOrder
        // turning null.
        Kiosk.click(wait.findViewById(R.id.btnNegative));
        Kiosk.waitFor("the coupon returned on 取消支付", () -> servers.cloud.couponOrder(COUPON) == null, 15000);
        assertFalse(wait.isShowing());

        // A second payment gets a new current order, so the coupon is compared against that UID;
        // this time the close icon releases it.
        PayWaitDialog again = PaySupport.pay(menu);
        takeCoupon(again);
        assertEquals(OrderCenter.instance().getCurrentOrder().UID, servers.cloud.couponOrder(COUPON));
        Kiosk.click(again.findViewById(R.id.ivClose));
        Kiosk.waitFor("the coupon returned on the close icon", () -> servers.cloud.couponOrder(COUPON) == null, 15000);
        assertFalse(again.isShowing());
    }

    /** rl_coupons, the coupon number scanned into UseCouponsDialog, 确定. */
    private static void takeCoupon(PayWaitDialog wait) {
        Kiosk.click(wait.findViewById(R.id.rl_coupons));
        Dialog coupons = ShadowDialog.getLatestDialog();
        // Confirms the latest dialog is the coupon dialog before typing into its etSn field.
        assertTrue(coupons instanceof UseCouponsDialog);
        ((TextView) coupons.findViewById(R.id.etSn)).setText(COUPON);
        Kiosk.click(coupons.findViewById(R.id.btnPositive));
        // The dialog closing is the sign the coupon was accepted; the caller then checks the
        // cloud.
        Kiosk.waitFor("the coupon taken", () -> !coupons.isShowing(), 15000);
    }

    @Test
    public void facePayRunsUntilTheFacePaySdkRefuses() {
        Kiosk.bindStore();
        // Saved before the payment dialog opens, so the face-pay button runs with this setting.
        MainApplication.savePreferences("caimomo", "togglefp", false);
        MenuActivity menu = PaySupport.menuWithDish("红烧肉");
        PayWaitDialog wait = PaySupport.pay(menu);

        Kiosk.click(wait.findViewById(R.id.rl_face_pay));

        // The face-pay attempt is expected to fail at once with a toast starting with this prefix,
        // leaving the dialog open and the dish in the cart.
        assertTrue(PaySupport.lastToast().startsWith("获取RawData失败"));
        assertTrue(wait.isShowing());
        assertEquals(1, PaySupport.cartSize(menu));
    }
}
