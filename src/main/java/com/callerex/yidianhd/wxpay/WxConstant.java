/*
 * Mutable static WeChat Pay identifiers, empty strings until something assigns them; readers get
 * whatever value was written last.
 */
package com.callerex.yidianhd.wxpay;

/**
 * 微信支付参数，启动或设置时由门店支付配置填入
 */
public class WxConstant {
    public static String APP_ID = "";
    public static String SUB_APP_ID = "";
    public static String MCH_ID = "";
    public static String SUB_MCH_ID = "";
    public static String MCH_KEY_ID = "";
}
