/*
 * Shows a centered confirmation dialog, half the screen wide, built from dialog_choose_store.
 * Cancel closes it, and bind calls the OnSureListener and then closes it. Callers construct the
 * dialog, set the listener and call showDialog.
 */
package com.callerex.yidianhd.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.callerex.yidianhd.R;
import com.callerex.yidianhd.modelBean.UserInfo;

public class ChooseStoreDialog extends Dialog {
    private Activity activity;
    private View contentView;

    RecyclerView rv;


    private UserInfo userInfo = new UserInfo();

    public OnSureListener onSurelistener;

    public ChooseStoreDialog(Activity activity, String reNumber) {
        super(activity, R.style.Dialog);
        this.activity = activity;
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_choose_store, null);
        // Binds rv and the click listeners for tv_cancel and tv_bind on the inflated content view.
        ButterKnife.bind(this, contentView);
    }

    public ChooseStoreDialog showDialog() {
        // show() runs first so the window exists before its content, gravity and size are set.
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
     * The view binding routes clicks here. setOnSurelistener must have been called before bind is
     * pressed, and onSure runs before dismiss.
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
