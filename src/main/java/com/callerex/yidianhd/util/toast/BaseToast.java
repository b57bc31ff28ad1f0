package com.callerex.yidianhd.util.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 *    Toast 基类：记住文本，显示时（run）再设到消息 TextView 上
 */
abstract class BaseToast extends Toast implements Runnable {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TextView mMessageView;
    private CharSequence mText;

    BaseToast(Application application) {
        super(application);
    }

    /**
     * ToastUtils 设的 View 就是消息 TextView
     */
    @Override
    public void setView(View view) {
        super.setView(view);
        mMessageView = (TextView) view;
    }

    @Override
    public void setText(CharSequence s) {
        mText = s;
    }

    CharSequence getText() {
        return mText;
    }

    TextView getMessageView() {
        return mMessageView;
    }

    Handler getHandler() {
        return mHandler;
    }
}
