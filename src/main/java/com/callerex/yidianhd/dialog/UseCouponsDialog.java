/*
 * Applies a coupon to the current order in two chained requests. The entered code is checked
 * first, and only a positive usable amount leads to claiming it for the order. Both requests
 * report back through result(), told apart by their task IDs. The amount found in the first step
 * and the code are passed to onSure after the claim succeeds.
 */
package com.callerex.yidianhd.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.callerex.mobile.logic.OrderCenter;
import com.callerex.mobile.tool.ErrorLog;
import com.callerex.mobile.tool.ToastUtil;
import com.callerex.yidianhd.MainApplication;
import com.callerex.yidianhd.R;
import com.callerex.yidianhd.interfaces.NetRequestResult_Listener;
import com.callerex.yidianhd.modelBean.CouponModel;
import com.callerex.yidianhd.request.HttpUtil;
import com.callerex.yidianhd.request.MyObserver;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.ToolUtils;

/**
 * 使用优惠券：扫描或输入券号，先查券（couponUsedInterface，Data 为 CouponModel，可抵用金额 canDiyongMoney），
 * 再为当前订单使用该券（qiantaiCoupon），成功后回调 onSure(抵用金额, 券号)。
 * A coupon taken here is given back by PayWaitDialog through RefuseCoupon.
 */
public class UseCouponsDialog extends Dialog implements NetRequestResult_Listener {
    EditText etSn;
    Button btnNegative, btnPositive;
    private Activity context;
    private View v;
    private OnSureListener onSurelistener;
    /**
     * Refreshed from the input on each attempt. Both requests and the final callback read it.
     */
    private String couponNo = "";
    /**
     * Usable amount from the check step, carried over to the claim step and the callback.
     */
    private double ym = 0d;

    public UseCouponsDialog(@NonNull Activity context) {
        super(context, R.style.Dialog);
        this.context = context;
        v = LayoutInflater.from(context).inflate(R.layout.dialog_use_coupons, null);
        etSn = (EditText) v.findViewById(R.id.etSn);
        btnNegative = (Button) v.findViewById(R.id.btnNegative);
        btnPositive = (Button) v.findViewById(R.id.btnPositive);
        // An outside touch does not close the dialog, so only the buttons or a successful claim
        // dismiss it.
        setCanceledOnTouchOutside(false);
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cancel button also records user activity before closing.
                MainApplication.lastOperationTime = System.currentTimeMillis();
                dismiss();
            }
        });
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                useCoupon();
            }
        });
        // 扫码枪以回车结束
        etSn.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
                // Soft-keyboard send arrives with a null event, and a scanner's Enter arrives as a
                // key event. Both submit.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    useCoupon();
                    // Returning true consumes the action, so the Enter is not also handled as
                    // input.
                    return true;
                }
                return false;
            }
        });
    }

    //dialog显示
    public UseCouponsDialog showDialog() {
        // show() comes first. The layout and window attributes are then applied to the created
        // window.
        show();
        Window dialogWindow = this.getWindow();
        dialogWindow.setContentView(v);
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.dimAmount = 0.6f;
        // The dialog is 60% of the screen width. For example, 1280 px gives 768.
        lp.width = (int) (context.getWindowManager().getDefaultDisplay().getWidth() * 0.6);
        dialogWindow.setAttributes(lp);
        return this;
    }

    private void useCoupon() {
        MainApplication.lastOperationTime = System.currentTimeMillis();
        // Scanned codes may carry surrounding whitespace, so the code is trimmed before use.
        couponNo = etSn.getText().toString().trim();
        if (Common.isNull(couponNo)) {
            ToastUtil.showShort(context, "请扫描或输入优惠券号");
            return;
        }
        // COUPON_NO routes the reply to the check branch of result().
        new HttpUtil().CouponUsedInterface(couponNo, orderJson()).subscribe(new MyObserver(context, this, HttpUtil.COUPON_NO));
    }

    private String orderJson() {
        // The current order is serialized anew for each request, so both steps send its latest
        // state.
        return ToolUtils.convertObjectToJson(OrderCenter.instance().getCurrentOrder()).toString();
    }

    @Override
    public void result(String result, int taskId) {
        try {
            if (taskId == HttpUtil.COUPON_NO) {
                CouponModel coupon = new Gson().fromJson(result, CouponModel.class);
                // A missing or non-numeric amount throws here and ends in the invalid-coupon
                // toast.
                ym = Double.parseDouble(coupon.getCanDiyongMoney());
                // Zero or negative means unusable, and the coupon is not claimed.
                if (ym <= 0) {
                    ToastUtil.showShort(context, "该优惠券不可用");
                    return;
                }
                // Claims the coupon against the current order's UID, with an empty first argument.
                new HttpUtil().QiantaiCoupon("", OrderCenter.instance().getCurrentOrder().UID, couponNo, orderJson())
                        .subscribe(new MyObserver(context, this, HttpUtil.QIANTAI_COUPON));
            } else if (taskId == HttpUtil.QIANTAI_COUPON) {
                // The callback runs only after the claim succeeds, and the dialog then closes.
                if (onSurelistener != null) onSurelistener.onSure(ym, couponNo);
                dismiss();
            }
        } catch (Exception e) {
            // Parsing errors in either step are logged and shown as a generic invalid-coupon
            // toast.
            ErrorLog.writeLog("UseCouponsDialog result()", e);
            ToastUtil.showShort(context, "优惠券信息有误");
        }
    }

    @Override
    public void error(Throwable e) {
        // A failed request shows its message and leaves the dialog open for another try.
        ToastUtil.showShort(context, e.getMessage());
    }

    //点击事件 回调
    public interface OnSureListener {
        /**
         * ym is the amount the coupon deducts, and couponNo is the code that was claimed.
         */
        void onSure(double ym, String couponNo);
    }

    /**
     * Without a listener, a successful claim only closes the dialog.
     */
    public void setOnSurelistener(OnSureListener onSurelistener) {
        this.onSurelistener = onSurelistener;
    }
}
