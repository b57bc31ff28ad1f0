/*
 * Delays each show() by 300 ms on the base toast's handler, then sets the text and displays it
 * through a ToastHelper built around this toast; calling show() again restarts the delay.
 */
package com.callerex.yidianhd.util.toast;

import android.app.Application;

/**
 *    通过 ToastHelper 显示的 Toast
 */
final class SupportToast extends BaseToast {

    private ToastHelper mToastHelper;

    SupportToast(Application application) {
        super(application);
        mToastHelper = new ToastHelper(this, application);
    }

    @Override
    public void show() {
        getHandler().removeCallbacks(this);
        getHandler().postDelayed(this, 300);
    }

    @Override
    public void run() {
        getMessageView().setText(getText());
        mToastHelper.show();
    }

    @Override
    public void cancel() {
        // Removing the pending run first keeps a toast that has not appeared yet from showing
        // after it was cancelled.
        getHandler().removeCallbacks(this);
        mToastHelper.cancel();
    }
}
