package com.callerex.yidianhd.event;

import android.content.Context;

import com.callerex.yidianhd.MainApplication;

/**
 * 对话框回调，调用方只重写需要的方法。Every confirm with arguments (a String, an int, lists...)
 * arrives at doConfirm(Object...), so there is no single-argument overload.
 */
public class AlertCallback {
    /**
     * 上下文，默认为应用上下文
     */
    public Context context = MainApplication.applicationContext;

    public AlertCallback() {
    }

    /**
     * 确定时触发
     */
    public void doConfirm() {
    }

    /**
     * 带参数的确定
     */
    public void doConfirm(Object... args) {
    }

    /**
     * 取消时触发
     */
    public void doCancel() {
    }
}
