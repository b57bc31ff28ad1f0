package com.callerex.yidianhd.util;

import android.content.Context;

/**
 * SharedPreferences 读写，存在 SharedPreferencesHelper 的 "app_data" 中
 */
public class SPUtils {

    public static String getString(Context context, String key, String defValue) {
        return (String) SharedPreferencesHelper.getInstance(context).getSharedPreference(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferencesHelper.getInstance(context).put(key, value);
    }

    public static long getLong(Context context, String key, long defValue) {
        return (Long) SharedPreferencesHelper.getInstance(context).getSharedPreference(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferencesHelper.getInstance(context).put(key, value);
    }
}
