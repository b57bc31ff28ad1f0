package com.callerex.yidianhd.serialPrint;

import com.callerex.yidianhd.util.Common;

/**
 * 串口排队小票的标题、提示语（中/英）和二维码地址
 */
public class Constant {
	public static final String TITLE_CN = "排队号";
	public static final String STRDATA_CN = "请留意叫号，过号请重新取号";
	public static final String TITLE_US = "Queue number";
	public static final String STRDATA_US = "Please wait for your number to be called";
	public static final String WebAddress = Common.domain;
}
