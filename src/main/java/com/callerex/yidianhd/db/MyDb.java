/*
 * Wraps a DBHelper so callers can run SQL, read query results, and insert or update rows given as
 * JSON strings. Most methods pass SQL through Common.ChangeSql before handing it to the helper.
 * The JSON methods turn each key into a ContentValues column, storing "true"/"false" text as
 * Booleans and every other value as a string. Each getDb call builds a new MyDb with its own
 * DBHelper, so a transaction begun with beginTrans must be committed or rolled back through that
 * same object.
 */
package com.callerex.yidianhd.db;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.callerex.yidianhd.MainApplication;
import com.callerex.yidianhd.modelBean.LocalParam;
import com.callerex.yidianhd.util.Common;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @function 实现数据库驱动类
 */
public class MyDb {
    Context context;
    DBHelper helper;

    protected MyDb(Context context) {
        this.context = context;
        helper = new DBHelper(context);
    }

    /**
     * Uses the application-wide context from MainApplication, so callers need no Context of their
     * own.
     */
    public static MyDb getDb() {
        return getDb(MainApplication.getContext());

    }

    /**
     * @function 获取数据库实体对象
     */
    public static MyDb getDb(Context context) {
        return new MyDb(context);
    }

    /**
     * @function 执行sql
     */

    public boolean execute(String sql) {
        helper.execute(sql);
        // Returns true whenever the helper returns normally; a failure can reach the caller only
        // as an exception.
        return true;
    }

    public boolean execute(String sql, String[] params) {
        helper.execute(Common.ChangeSql(sql), params);
        return true;
    }

    /**
     * @function 查询到的数据集合
     */

    public String executeQuery(String sql) {
        return helper.executeQuery(Common.ChangeSql(sql), null);
    }

    public JSONArray executeQueryReturnJSONArray(String sql){
        return helper.executeQuery(Common.ChangeSql(sql));
    }


    public String executeQuery(String sql, String[] params) {
        return helper.executeQuery(Common.ChangeSql(sql), params);
    }

    /**
     * Runs all statements in one transaction, so any exception from a statement or from the commit
     * rolls back the whole batch and returns false. An empty array begins and commits an empty
     * transaction and returns true.
     */
    public boolean executeBatch(String[] sqls) {
        try {
            helper.beginTrans();

            for (String sql : sqls) {
                helper.execute(Common.ChangeSql(sql));
            }
            helper.commitTrans();
            return true;
        } catch (Exception e) {
            Log.w("lxl", e.toString());
            helper.rollbackTrans();
            return false;
        }

    }

    /**
     * @function 新增数据
     */
    public boolean insert(String table, String aJson) throws JSONException {
        // Example: {"name":"A","flag":"TRUE","n":5,"x":null} yields name="A", flag=true, n="5",
        // and no x column.
        JSONObject jsonObject = new JSONObject(aJson);
        ContentValues values = new ContentValues();

        for (Iterator iterator = jsonObject.keys(); iterator.hasNext(); ) {
            String key = (String) iterator.next();
            Object value = jsonObject.get(key);
            // JSONObject.NULL equals null, so a JSON null leaves its column out of the insert
            // instead of writing text.
            if (value.equals(null)) // 如果遇到空对象则忽略掉
                continue;
            String tp = value.toString();
            if (("true".equalsIgnoreCase(tp))) {
                values.put(key, Boolean.valueOf(true));
            } else if (("false".equalsIgnoreCase(tp))) {
                values.put(key, Boolean.valueOf(false));
            } else if ("serialVersionUID".equals(key)) {
                continue;
            } else {
                values.put(key, jsonObject.getString(key));
            }
        }
        long ret = helper.insert(table, values);
        // A result of -1 from the helper marks a failed insert.
        if (ret == -1) {
            return false;
        }
        return true;

    }

    /**
     * @function 检查并新增数据
     */
    public boolean insert(String table, String[] aJson) throws JSONException {

        // Rows go in one at a time with no transaction here. A failure stops the loop and returns
        // false, while earlier rows stay inserted. An empty array returns true.
        for (int i = 0; i < aJson.length; i++) {
            if (!insert(table, aJson[i])) {
                return false;
            }

        }
        return true;

    }

    /**
     * @function 更新数据
     */
    public int update(String table, String aJson, String where)
            throws JSONException {
        JSONObject jsonObject = new JSONObject(aJson);
        ContentValues values = new ContentValues();
        // Unlike the single-row insert, no key is skipped here: every value, including a JSON null
        // or serialVersionUID, goes through getString.
        for (Iterator iterator = jsonObject.keys(); iterator.hasNext(); ) {
            String key = (String) iterator.next();
            String tp = jsonObject.getString(key);

            if (("true".equalsIgnoreCase(tp))) {
                values.put(key, Boolean.valueOf(true));
            } else if (("false".equalsIgnoreCase(tp))) {
                values.put(key, Boolean.valueOf(false));
            } else {
                values.put(key, jsonObject.getString(key));
            }

        }
        return helper.update(table, values, where);
    }

    /**
     * @function 删除数据
     */
    public int delete(String table, String where) {
        return helper.delete(table, where);
    }

    /**
     * @function 删除数据
     */
    public int delete(String table, String where, String[] whereArgs) {
        return helper.delete(table, where, whereArgs);
    }

    /**
     * @function 检查某个表的字段是否存在，存在true,否则false
     */

    public boolean selectIn(String table, String field) {
        return helper.isFieldExist(table, field);

    }

    /**
     * @function 开启事务
     */
    public void beginTrans() {
        // Must be paired with commitTrans or rollBackTrans on this same instance, because other
        // MyDb objects hold their own helpers.
        helper.beginTrans();
    }

    /**
     * @function 提交事务
     */

    public void commitTrans() {
        helper.commitTrans();
    }

    /**
     * @function 回滚事务
     */
    public void rollBackTrans() {
        helper.rollbackTrans();
    }

    /**
     * @function 关闭数据库连接
     */
    public void close() {
        helper.close();

    }

    public ArrayList<LocalParam> getLocalParams() {
        return helper.getLocalParams();
    }

    public LocalParam getLocalParam(String paramName) {
        return helper.getLocalParam(paramName);
    }
}
