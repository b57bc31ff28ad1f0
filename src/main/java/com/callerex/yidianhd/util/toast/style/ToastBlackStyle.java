/*
 * Supplies fixed values for the IToastStyle contract: a centred toast with no x or y offset,
 * rounded corners, padding wider horizontally (24) than vertically (16), elevation 30 and text
 * capped at three lines. Each getter returns a constant, so every toast drawn with this style
 * looks the same, and changing the look means changing a return value here.
 */
package com.callerex.yidianhd.util.toast.style;

import android.view.Gravity;

import com.callerex.yidianhd.util.toast.IToastStyle;

/**
 *    黑色背景样式（默认）；尺寸为 dp，字号为 sp
 */
public class ToastBlackStyle implements IToastStyle {

    @Override
    public int getCornerRadius() {
        return 8;
    }

    @Override
    public int getBackgroundColor() {
        return 0x88000000;
    }

    @Override
    public int getTextColor() {
        return 0xEEFFFFFF;
    }

    @Override
    public float getTextSize() {
        return 14;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }

    @Override
    public int getZ() {
        return 30;
    }

    @Override
    public int getPaddingLeft() {
        return 24;
    }

    @Override
    public int getPaddingTop() {
        return 16;
    }

    @Override
    public int getPaddingRight() {
        return 24;
    }

    @Override
    public int getPaddingBottom() {
        return 16;
    }

    @Override
    public int getMaxLines() {
        return 3;
    }
}
