/*
 * Formats the current date as yyyy-MM-dd text.
 */
package com.callerex.mobile.tool;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 字符串工具
 */
public class StringUtil {

	/**
	 * 当前日期，格式 yyyy-MM-dd
	 */
	public static String getNowyyyyMMdd() {
		// A new formatter is made on each call, in the default time zone.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}
}
