package com.callerex.yidianhd.util;

import android.content.Context;

/**
 * 网络工具，本机地址同 NetUtils
 */
public class NetWorkUtils {

    public static String getLocalIpAddress(Context context) {
        return NetUtils.getIPAddress(context);
    }
}
