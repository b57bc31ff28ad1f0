/*
 * Click listener that forwards to onNoDoubleClick only when more than 500 ms have passed since the
 * last forwarded click. For example, after one at 1000 ms, clicks at 1400 and 1500 are dropped and
 * one at 1501 passes.
 */
package com.callerex.yidianhd.callback;

import android.view.View;

/**
 * ClassName: OnNoDoubleClickListener
 * func: 防止快速点击造成多次点击事件
 */
public abstract class OnNoDoubleClickListener implements View.OnClickListener {
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static final String TAG = "OnNoDoubleClickListener";
    private long lastClickTime = 0;


    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
