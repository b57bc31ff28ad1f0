package com.callerex.yidianhd.util;

import android.content.Context;

import com.callerex.mobile.tool.ErrorLog;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * 去掉空格、制表符、回车、换行
     */
    public static String replaceBlank(String str) {
        return str == null ? "" : str.replaceAll("\\s", "");
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 应用版本名
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            ErrorLog.writeLog("StringUtil getAppVersionName", e);
            return "";
        }
    }

    /**
     * "yyyy-MM-dd HH:mm:ss"（或日期与时间间为 T）取 "MM-dd HH:mm"，太短时原样返回
     */
    public static String getMMDDHHMM(String dateTime) {
        if (dateTime == null || dateTime.length() < 16) {
            return dateTime;
        }
        return dateTime.substring(5, 10) + " " + dateTime.substring(11, 16);
    }
}
