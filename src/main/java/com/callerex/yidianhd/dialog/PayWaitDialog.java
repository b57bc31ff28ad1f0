/*
 * Shows the current order from OrderCenter while payment is pending: a dish list, the total, a
 * two-minute countdown, a text field that submits on send or Enter, a face-pay row and a coupon
 * row. Submissions go to OnSureListener together with the coupon amount ymMoney and a face-pay
 * flag. A coupon picked in UseCouponsDialog lowers the displayed total. Cancel, close and timeout
 * call RfCoupon to return that coupon, and the reply arrives in result(). Construction already
 * starts the timer and fills the views, while showDialog() attaches the content.
 */
package com.callerex.yidianhd.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.callerex.mobile.logic.OrderCenter;
import com.callerex.mobile.logic.QianTai;
import com.callerex.mobile.tool.ErrorLog;
import com.callerex.mobile.tool.ToastUtil;
import com.callerex.yidianhd.MainApplication;
import com.callerex.yidianhd.R;
import com.callerex.yidianhd.adapter.RecyclerViewOrderAdapter;
import com.callerex.yidianhd.entities.OrderZhuoTaiDish;
import com.callerex.yidianhd.interfaces.NetRequestResult_Listener;
import com.callerex.yidianhd.recyclerview.MyLinearLayoutManager;
import com.callerex.yidianhd.request.HttpUtil;
import com.callerex.yidianhd.request.MyObserver;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.DividerItemDecoration;
import com.callerex.yidianhd.util.LoadPayView;
import com.callerex.yidianhd.util.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class PayWaitDialog extends Dialog implements NetRequestResult_Listener {
    TextView tvFace,tvTotalInfo, tvTotalPrice, tvTime, tvUseCoupon;
    RelativeLayout llup, rlCoupons, rlFacePay;
    LinearLayout llCoupons;
    ImageView ivLeft,ivRight, ivClose, ivFace,ivRightC;
    Button btnNegative, btnPositive;
    EditText etSn;
    RecyclerView rcvOrder;
    private Activity context;
    private View v;
    public OnSureListener onSurelistener;
    public OnCancelListener onCancelListener;
    private UseCouponsDialog useCouponsDialog;
    private CountDownTimer timer;
    private RecyclerViewOrderAdapter recyclerViewOrderAdapter;
    /**
     * Stays 0 until a coupon is chosen. The local String with the same name in initData does not
     * touch this field.
     */
    private double ymMoney = 0d;//优惠券面额
    /**
     * Set from UseCouponsDialog. RfCoupon sends a return request only when Common.isNull(couponNo)
     * is false.
     */
    private String couponNo = "";
    private boolean isFacePay = false;
    /**
     * Read from preference togglehy (default false). When true, it switches the guide image and
     * hides the coupon section.
     */
    private boolean ishideHy = false;
    /**
     * Read from preference togglefp (default true). When true, it hides the face-pay row.
     */
    private boolean ishidefp = false;
    /**
     * Activity discount from QianTai.getHuoDongYm, reused when the total text is rebuilt after a
     * coupon is applied.
     */
    private double youMian = 0d;

    public PayWaitDialog(@NonNull Activity context) {
        super(context, R.style.Dialog);
        this.context = context;
        v = LayoutInflater.from(context).inflate(R.layout.dialog_pay_wait_layout2, null);
        ButterKnife.bind(this, v);
        getWindow().setWindowAnimations(R.style.DialogAnimationY);
        ishideHy = MainApplication.getPreferencesValue("caimomo", "togglehy", false);
        ishidefp = MainApplication.getPreferencesValue("caimomo", "togglefp", true);
        init();
    }

    /**
     * Runs during construction, so the countdown is already ticking before showDialog() is called.
     */
    private void init() {
        hideInput();

        startTimer();

        initData();
    }


    private void initData() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        ivLeft.setImageResource(ishideHy ? R.mipmap.ic_pay_guide_2 : R.mipmap.ic_pay_guide);
        rlFacePay.setVisibility(ishidefp ? View.GONE : View.VISIBLE);
        llCoupons.setVisibility(ishideHy ? View.GONE : View.VISIBLE);

        // When positive, the discount is also written into the current order's OrderYouMianMoney;
        // otherwise that field is left as it was.
        youMian = QianTai.getHuoDongYm(OrderCenter.instance().getOrderShiJiMoney());
        String ymMoney = "";
        if (youMian > 0) {
            OrderCenter.instance().getCurrentOrder().OrderYouMianMoney = youMian;
            ymMoney = " (已优惠" + youMian + ")";
        }




        // The amount shown is getOrderShiJiMoney itself, with the youMian note appended only when
        // it is positive.
        tvTotalPrice.setText("¥" + ToolUtils.formatMoneyString(OrderCenter.instance().getOrderShiJiMoney()) + ymMoney);
        tvTotalInfo.setText(Html.fromHtml("总共<font color=\"#FD7E29\">" + ToolUtils.formatMoneyString(OrderCenter.instance().getTotalDishNum(),3) + "</font>商品"));
        recyclerViewOrderAdapter = new RecyclerViewOrderAdapter(context, dishList());
        rcvOrder.setLayoutManager(new MyLinearLayoutManager(context));
        rcvOrder.addItemDecoration(new DividerItemDecoration(context,
                1, R.color.hui, 1));
        rcvOrder.setAdapter(recyclerViewOrderAdapter);
    }

    /**
     * Copies the order's dishes, leaving out those whose Memo6 equals "peicai".
     */
    private List<OrderZhuoTaiDish> dishList(){
        List<OrderZhuoTaiDish> list = new ArrayList<>();
        for (int i = 0; i <  OrderCenter.instance().orderDishes.size(); i++) {
            if(!OrderCenter.instance().orderDishes.get(i).Memo6.equals("peicai")) {
                list.add( OrderCenter.instance().orderDishes.get(i));
            }
        }
        return  list;
    }


    private void hideInput() {
        etSn.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        etSn.setImeOptions(EditorInfo.IME_ACTION_SEND);
        //先把系统输入法禁用掉
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSn.getWindowToken(), 0);
        if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Switching to TYPE_NULL after hiding the keyboard keeps taps from opening a soft
        // keyboard, while the editor-action listener below still receives send and Enter.
        etSn.setInputType(InputType.TYPE_NULL);
        //输入监听
        etSn.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null for a plain IME action, hence the null check before its key code
                // is read.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Empty input is consumed without a callback. Otherwise the text and the
                    // current ymMoney go to the listener, and the field is cleared for the next
                    // entry.
                    if (!TextUtils.isEmpty(etSn.getText().toString())) {
                        onSurelistener.onSure(etSn.getText().toString(), ymMoney, false);
                        etSn.setText("");
                    }
                    return true;
                }
                return false;
            }
        });
    }

    //dialog显示
    public PayWaitDialog showDialog() {
        // show() comes first so the window exists. Its width is then 80% of the display, e.g. 864
        // pixels on a screen 1080 pixels wide.
        show();
        Window dialogWindow = this.getWindow();
        dialogWindow.setContentView(v);
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.dimAmount = 0.6f;
        Display d = context.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        lp.width = (int) (d.getWidth() * 0.8); // 宽度为屏幕的0.8
        dialogWindow.setAttributes(lp);
        return this;
    }

    @OnClick({R.id.btnNegative, R.id.btnPositive, R.id.ivClose, R.id.rl_face_pay, R.id.rl_coupons})
    public void onViewClicked(View view) {
        switch (view.getId()) {
           // On cancel, negative or the close icon, any applied coupon is returned before dismissing.
           case R.id.btnNegative:
                // Refreshes the shared last-operation time, which onTick also refreshes every
                // second.
                MainApplication.lastOperationTime = System.currentTimeMillis();
                RfCoupon();
                dismiss();
               break;
            case R.id.btnPositive:
                // Only this button notifies onCancelListener, so that listener must be set
                // beforehand.
                onCancelListener.onCancel();
                RfCoupon();
                dismiss();
                break;
            case R.id.ivClose:
                MainApplication.lastOperationTime = System.currentTimeMillis();
                RfCoupon();
                dismiss();
                break;
            case R.id.rl_coupons:
                // Clicks arrive only while rlCoupons is clickable. Applying a coupon disables it,
                // so a dialog takes one coupon.
                useCoupDialog();
                break;
            case R.id.rl_face_pay:
                // Face pay sends an empty code with the flag set and leaves the dialog open.
                onSurelistener.onSure("", ymMoney, true);
                break;
        }
    }

    private void useCoupDialog() {
        useCouponsDialog = new UseCouponsDialog(context);
        useCouponsDialog.showDialog();
        useCouponsDialog.setOnSurelistener(new UseCouponsDialog.OnSureListener() {
            @Override
            public void onSure(double ym,String couponNo) {
                try {
                    tvUseCoupon.setText("已优惠"+ym);
                    tvUseCoupon.setTextColor(ContextCompat.getColor(context,R.color.orange));
                    ymMoney = ym;
                    PayWaitDialog.this.couponNo = couponNo;
                    // For example, with an actual amount of 50, a coupon of 10 and youMian 5, the
                    // total shows 40, followed by a discount note of 15.
                    String actAfter = "¥" + ToolUtils.formatMoneyDouble(OrderCenter.instance().getOrderShiJiMoney() - ymMoney);
                    if(youMian>0){
                        actAfter +=" (已优惠"+ToolUtils.formatMoneyString(youMian+ymMoney)+")";
                    }
                    tvTotalPrice.setText(actAfter);
                    //不可再点击
                    rlCoupons.setClickable(false);
                }catch (Exception e){
                    // Failures are logged under this tag and not propagated.
                    ErrorLog.writeLog("useCoupDialog_onsure",e);
                    e.printStackTrace();
                }
            }
        });
    }


    private void startTimer() {
        // Runs 120000 ms in 1000 ms ticks. The seconds shown use integer division, so 119980 ms
        // remaining displays 119.
        timer = new CountDownTimer(2 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvTime.setText("" + String.format("请在 %s 秒内完成支付", millisUntilFinished / 1000));
                MainApplication.lastOperationTime = System.currentTimeMillis();
            }

            @Override
            public void onFinish() {
                //倒计时完成自动关闭
                RfCoupon();
                dismiss();
                LoadPayView.hide();

            }
        }.start();
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void dismiss() {
        // Cancel, close, the positive button and timeout all end here, so the countdown is
        // cancelled and any open coupon dialog closes as well.
        super.dismiss();
        stopTimer();
        if (useCouponsDialog != null) {
            useCouponsDialog.dismiss();
        }
    }

    //点击事件 回调
    public interface OnSureListener {
        void onSure(String sn, double money, boolean isFacePay);
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public void setOnSurelistener(PayWaitDialog.OnSureListener onSurelistener) {
        this.onSurelistener = onSurelistener;
    }

    @Override
    public void result(String result, int taskId) {
        // Only the coupon-return reply produces a toast; other task ids are ignored.
        if (taskId == HttpUtil.QIANTAI_RFCOUPON) {
            ToastUtil.showShort(context, "优惠券返还成功");
        }
    }

    @Override
    public void error(Throwable e) {
        ToastUtil.showShort(context, e.getMessage());
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    //优惠券返还
    private void RfCoupon() {
        if(Common.isNull(couponNo)){
            return;
        }
        // QIANTAI_RFCOUPON tags the coupon-return reply that result() checks for.
        new HttpUtil().RefuseCoupon(couponNo).subscribe(new MyObserver(context, this, HttpUtil.QIANTAI_RFCOUPON));
    }

    public void restartTimer() {
        // Cancels the running countdown and starts a new one from the full two minutes.
        stopTimer();
        startTimer();
    }
}
