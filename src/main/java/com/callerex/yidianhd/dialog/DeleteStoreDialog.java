/*
 * Shows a centered confirmation dialog, half the screen wide, built from dialog_delete_stores. Its
 * prompt in tvStoreName is built around reNumber. Cancel closes it, and bind calls
 * OnSureListener.onSure and then closes it. Callers must set the listener before bind is pressed,
 * then call showDialog to display it.
 */
package com.callerex.yidianhd.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.callerex.yidianhd.R;
import com.callerex.yidianhd.modelBean.UserInfo;

public class DeleteStoreDialog extends Dialog {
    private Activity activity;
    private View contentView;

    TextView tvStoreName;
    TextView tvCancel;
    TextView tvBind;

    private UserInfo userInfo = new UserInfo();

    public OnSureListener onSurelistener;

    public DeleteStoreDialog(Activity activity, String reNumber) {
        super(activity, R.style.Dialog);
        this.activity = activity;
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_delete_stores, null);
        // Binding must come before the prompt is written, since tvStoreName is assigned by the
        // binding.
        ButterKnife.bind(this, contentView);
        this.userInfo=userInfo;
        // reNumber is concatenated between fixed text before and after it, so a null reNumber
        // shows as the text null.
        tvStoreName.setText("是否解绑"+reNumber+"门店信息");
    }

    public DeleteStoreDialog showDialog() {
        show();
        Window window = getWindow();
        window.setContentView(contentView);
        window.setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.6f;
        // For example, a 1280-pixel-wide display gives a 640-pixel dialog.
        params.width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.5); // 宽度为屏幕的0.5
        window.setAttributes(params);
        return this;
    }

    public void setOnSurelistener(OnSureListener onSurelistener) {
        this.onSurelistener=onSurelistener;
    }

    /**
     * The view binding routes clicks here. onSure runs before dismiss, so the listener sees the
     * dialog still showing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_bind:
                onSurelistener.onSure();
                dismiss();
                break;
        }
    }
    public interface OnSureListener{
        void onSure();
    }
}
