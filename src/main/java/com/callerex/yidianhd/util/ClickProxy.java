package com.callerex.yidianhd.util;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 子控件点击代理：500 毫秒内的重复点击丢掉，其余转给原监听
 */
public class ClickProxy implements BaseQuickAdapter.OnItemChildClickListener {
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private final BaseQuickAdapter.OnItemChildClickListener origin;
    private long lastClickTime = 0;

    public ClickProxy(BaseQuickAdapter.OnItemChildClickListener origin) {
        this.origin = origin;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            origin.onItemChildClick(adapter, view, position);
        }
    }
}
