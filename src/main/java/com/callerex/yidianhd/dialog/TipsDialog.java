/*
 * Shows a modal message box inflated from dialog_tips. The constructor inflates and binds the
 * layout, and the setters change texts, cancel behaviour and which buttons are visible. showDialog
 * then displays it centred at 80% of the screen width. Each of the three buttons first notifies
 * the registered sure or cancel listener, if any, and then dismisses the dialog.
 */
package com.callerex.yidianhd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.callerex.yidianhd.R;
import com.callerex.yidianhd.util.Common;

/**
 * 消息提示框
 */

public class TipsDialog extends Dialog {
    private static final String TAG = TipsDialog.class.getSimpleName();
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.btn_sure_b)
    Button btnSureB;
    private View v;
    private Context mContext;
    public SureListener sureListener;
    public CancelListener cancelListener;
    public TipsDialog(Context context) {
        super(context, R.style.Dialog);
        mContext=context;

        // Inflated with no parent and kept in v. It becomes the window's content only in
        // showDialog, but the bound fields can be used by the setters right after binding.
        v = LayoutInflater.from(context).inflate(R.layout.dialog_tips, null);
        ButterKnife.bind(this, v);
        // Back key and outside taps do not dismiss the dialog, so a button must be pressed unless
        // setDialogNoCancel(true) turns cancelling back on.
        setCancelable(false);
    }

    public void setTvTips(String tips) {
        // When Common.isNull(tips) is true, the text from the layout stays unchanged; the same
        // rule holds for the button-text setters below.
        if (!Common.isNull(tips))
            tvTips.setText(tips);
    }
    public void setBtnSureTxt(String txt) {
        if (!Common.isNull(txt))
            btnSure.setText(txt);
    }
    public void setDialogNoCancel(boolean outCancel) {
        // Passing true lets an outside touch dismiss the dialog; Android's Dialog also makes the
        // dialog cancelable again in that case.
        setCanceledOnTouchOutside(outCancel);
    }
    public void setBtnCancelTxt(String txt){
        if (!Common.isNull(txt))
            btnCancel.setText(txt);
    }
    public void setBottomVisiable(boolean visiable) {

        // Exactly one of ll and btnSureB is visible. true shows ll and removes btnSureB; false
        // does the reverse.
        ll.setVisibility(visiable?View.VISIBLE:View.GONE);
        btnSureB.setVisibility(visiable?View.GONE:View.VISIBLE);
    }
    public TipsDialog showDialog() {
        // Content and layout params are applied after show(). The width is 80% of the display
        // width, truncated to int; for example, 1280 px gives 1024 px. The dialog is returned for
        // chaining.
        this.show();
        Window win = getWindow();
        win.setContentView(v);
        win.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.dimAmount = 0.6f;
        lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8);
        win.setAttributes(lp);

        return this;
    }

    @OnClick({R.id.btn_cancel, R.id.btn_sure,R.id.btn_sure_b})
    public void onViewClicked(View view) {
        // The listener runs before dismiss, so it sees the dialog still showing. btn_sure and
        // btn_sure_b take the same path and both call onsure.
        switch (view.getId()) {
            case R.id.btn_cancel:
                if (cancelListener!=null){
                    cancelListener.onCancel();
                }
                dismiss();
                break;
            case R.id.btn_sure:
                if (sureListener!=null){
                    sureListener.onsure();
                }
                dismiss();
                break;
            case R.id.btn_sure_b:
                if (sureListener!=null){
                    sureListener.onsure();
                }
                dismiss();
                break;
        }
    }

    public interface SureListener {

        void onsure();
    }
    public interface CancelListener {

        void onCancel();
    }
    /**
     * The listener fields are public, so callers can also assign them directly; setting null means
     * a press only dismisses.
     */
    public void setSureListener(SureListener sureListener){
        this.sureListener=sureListener;
    }
    public void setCancelListener(CancelListener cancelListener){
        this.cancelListener=cancelListener;
    }

}
