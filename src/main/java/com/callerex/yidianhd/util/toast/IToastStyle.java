package com.callerex.yidianhd.util.toast;

/**
 *    Toast 样式接口
 */
public interface IToastStyle {

    /**
     * 获取Toast布局弧度
     */
    int getCornerRadius();

    /**
     * 获取Toast背景颜色
     */
    int getBackgroundColor();

    /**
     * 获取Toast字体颜色
     */
    int getTextColor();

    /**
     * 获取Toast字体大小
     */
    float getTextSize();

    /**
     * 获取属性对齐方式
     */
    int getGravity();

    /**
     * 获取X轴偏移
     */
    int getXOffset();

    /**
     * 获取Y轴偏移
     */
    int getYOffset();

    /**
     * 获取Z轴偏移
     */
    int getZ();

    /**
     * 获取左内边距
     */
    int getPaddingLeft();

    /**
     * 获取上内边距
     */
    int getPaddingTop();

    /**
     * 获取右内边距
     */
    int getPaddingRight();

    /**
     * 获取下内边距
     */
    int getPaddingBottom();

    /**
     * 获取最大行数
     */
    int getMaxLines();

}
