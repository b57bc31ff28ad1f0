/*
 * Keeps all other ToastBlackStyle settings but uses an opaque light grey background and
 * translucent black text.
 */
package com.callerex.yidianhd.util.toast.style;

/**
 *    白色背景样式
 */
public class ToastWhiteStyle extends ToastBlackStyle {

    @Override
    public int getBackgroundColor() {
        return 0xFFEAEAEA;
    }

    @Override
    public int getTextColor() {
        return 0xBB000000;
    }
}
