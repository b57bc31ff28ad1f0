/*
 * Wraps one private SharedPreferences file, named by FILE_NAME, in a lazily created singleton. It
 * offers typed put and get calls, stores string lists as Gson JSON, and can remove keys, clear the
 * file and look keys up. Writes go through one Editor and are committed right after each change;
 * reads go straight to the static SharedPreferences.
 */
package com.callerex.yidianhd.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class SharedPreferencesHelper {

    public static final String FILE_NAME = "app_data";

    private static final String TAG = "SharedPreferencesHelper";

    /**
     * Static, so every construction, including a direct call to the public constructor, reassigns
     * it, while the editor stays per instance.
     */
    private static SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    /**
     * Created by the first getInstance call; later calls ignore their Context and return this same
     * instance.
     */
    private static SharedPreferencesHelper mSharedPreferencesUtil;

    public SharedPreferencesHelper(Context mContext) {
        sharedPreferences = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public static SharedPreferencesHelper getInstance(Context mContext) {
        if (mSharedPreferencesUtil == null) {
            mSharedPreferencesUtil = new SharedPreferencesHelper(mContext);
        }
        return mSharedPreferencesUtil;
    }

    /**
     * 将数据写入需要存储的文件中去
     *
     * @param key   键值
     * @param value 数据值
     */
    public void put(String key, Object value) {
        // The runtime type of value picks the typed editor method; any other type, such as a
        // Double 1.5, is stored as its toString, "1.5".
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        // commit writes the change synchronously before returning.
        editor.commit();
    }

    /**
     * 用Sp的方式读取一个数据
     *
     * @param key          键
     * @param defaultValue 默认数据值
     */
    public Object getSharedPreference(String key, Object defaultValue) {
        // The type of defaultValue, not the stored value, picks the getter; if the stored value
        // has a different type, SharedPreferences throws ClassCastException, and a default of any
        // other type reads a string with null as fallback.
        if (defaultValue instanceof String) {
            return sharedPreferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sharedPreferences.getLong(key, (Long) defaultValue);
        } else {
            return sharedPreferences.getString(key, null);
        }
    }

    /**
     * 将字符串集合以 JSON 形式写入需要存储的文件中去
     *
     * @param key     键值
     * @param objList 数据值集合
     */
    public void putSPList(String key, List<String> objList) {

        Gson gson = new Gson();
        // For example, the list [a, b] is stored as the string ["a","b"].
        String json = gson.toJson(objList);
        Log.w(TAG, "putSPList: " + json);
        editor.putString(key, json);
        editor.commit();
    }

    /**
     * 获取以 JSON 形式写入的字符串集合
     *
     * @param key 键
     */
    public List getSP(String key) {
        // A missing key reads as an empty string, for which Gson returns null rather than an empty
        // list.
        String json = sharedPreferences.getString(key, "");
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic type List<String>, so Gson builds a
        // list of strings.
        Type type = new TypeToken<List<String>>() {
        }.getType();
        Log.w(TAG, "getSP: " + json);

        return gson.fromJson(json, type);
    }

    /**
     * 移除指定数据
     *
     * @param key 键
     */
    public void remove(String key) {
        // Commits at once, like the other writers, so the removal is persisted before the method
        // returns.
        editor.remove(key);
        editor.commit();
    }

    /**
     * 清空存储文件内的数据
     */
    public void clear() {
        editor.clear();
        editor.commit();    // commit 返回 boolean，可判断是否清空成功
    }

    /**
     * 判断目标键值是否存在
     *
     * @param key 键
     * @return 返回判断结果
     */
    public Boolean contain(String key) {
        // Checks only whether the key is present; a key stored with an empty string still counts.
        return sharedPreferences.contains(key);
    }

    /**
     * 获取文件全部的键值对
     */
    public Map<String, ?> getAll() {
        // Returns the map that SharedPreferences provides, which callers must not modify.
        return sharedPreferences.getAll();
    }


}
