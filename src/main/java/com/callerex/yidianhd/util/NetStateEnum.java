package com.callerex.yidianhd.util;

/**
 * 刷脸支付失败的环节：one 初始化，two 获取 RawData，three 获取凭证，four 支付
 */
public enum NetStateEnum {
    one, two, three, four
}
