/*
 * Implements the DbManage operations on a local database through a DBHelper, passing most SQL
 * through Common.ChangeSql first. JSON inserts and updates turn each key into a ContentValues
 * column, storing "true"/"false" text as Booleans and every other value as a string. The helper is
 * created in init rather than in the constructor, so init must have run before any other method
 * uses it.
 */
package com.callerex.yidianhd.db;

import android.content.ContentValues;
import android.content.Context;

import com.callerex.mobile.tool.ErrorLog;
import com.callerex.yidianhd.util.Common;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @function 实现数据库驱动类
 */
public class SqliteManage extends DbManage {
	protected SqliteManage(Context context) {
		super(context);
	}

    DBHelper helper;

   
    public void init() {
    	super.init();
    	helper = new DBHelper(context);
	}

	/**
     * @function 执行sql
     */

    public boolean execute(String sql) {
        helper.execute(sql);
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

    public String executeQuery(String sql, String[] params) {
        return helper.executeQuery(Common.ChangeSql(sql), params);
    }

    public boolean executeBatch(String[] sqls) {
        try {
        	// A fresh DBHelper replaces the current one before the transaction begins, and later
        	// calls keep using this new helper.
        	helper = new DBHelper(context);
            helper.beginTrans();

            for (String sql : sqls) {
                helper.execute(Common.ChangeSql(sql));
            }
            helper.commitTrans();
            return true;
        } catch (Exception e) {
        	// On any exception, including a failed commit, rolls back every statement of the
        	// batch, then logs the error and returns false.
        	helper.rollbackTrans();
            ErrorLog.writeLog("DataManager executeBatch()", e);
            return false;
        }

    }

    /**
     * @function 检查并新增数据
     */
    public boolean insert(String table, String[] aJson) throws JSONException {

        // Rows are inserted one by one with no transaction. The first -1 result returns false and
        // leaves earlier rows in place; an empty array returns true.
        for (int i = 0; i < aJson.length; i++) {
        	JSONObject jsonObject  = new JSONObject(aJson[i]);
            ContentValues values = new ContentValues();

			for (Iterator  iterator = jsonObject.keys(); iterator.hasNext(); ) {
				String key = (String) iterator.next();
				// Every key is read with getString, so JSON nulls and serialVersionUID are not
				// skipped here. For {"a":"False","b":3} the row gets a=false and b="3".
				String tp = jsonObject.getString(key);

				if (("true".equalsIgnoreCase(tp))) {
					values.put(key, Boolean.valueOf(true));
				} else if (("false".equalsIgnoreCase(tp))) {
					values.put(key, Boolean.valueOf(false));
				} else {
					values.put(key, jsonObject.getString(key));
				}
			}
			long ret = helper.insert(table, values);
			if (ret == -1) {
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
     * @function 开启事务
     */
    public void beginTrans() {
        // Begin, commit and rollback act on whichever helper is current, and executeBatch swaps in
        // a new one, so a transaction opened here should not span an executeBatch call.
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

}
