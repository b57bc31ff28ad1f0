/*
 * Waits 300 ms before showing the message through the base toast; a repeated show() restarts that
 * wait, and cancel() drops the pending display before the base cancel.
 */
package com.callerex.yidianhd.util.toast;

import android.app.Application;

/**
 *    Toast 框架 Toast 实现
 */
final class XToast extends BaseToast {

    XToast(Application application) {
        super(application);
    }

    @Override
    public void show() {
        // 延迟 300 毫秒后再显示，期间调用 cancel() 可以避免这个 Toast 显示出来
        getHandler().removeCallbacks(this);
        getHandler().postDelayed(this, 300);
    }

    @Override
    public void run() {
        getMessageView().setText(getText());
        super.show();
    }

    @Override
    public void cancel() {
        getHandler().removeCallbacks(this);
        super.cancel();
    }
}
