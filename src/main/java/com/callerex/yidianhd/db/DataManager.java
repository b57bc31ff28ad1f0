/*
 * Static entry points for database work: every method takes the shared lockSqlite monitor, obtains
 * a handle from MyDb.getDb() and calls the matching method on it. Most methods also call close()
 * in finally. Exceptions are mostly turned into return values: false for execute, executeBatch and
 * delete, 0 for update, and null for the query methods. Holding lockSqlite for the whole call
 * serializes these operations across threads.
 */
package com.callerex.yidianhd.db;

import android.util.Log;

import com.callerex.yidianhd.modelBean.LocalParam;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class DataManager {//数据库辅助类
    public static Object lockSqlite = new Object();

    public static boolean execute(String sql) {
        synchronized (lockSqlite) {
            MyDb db = null;
            try {
                db = MyDb.getDb();
                db.execute(sql);
                return true;
            } catch (Exception e) {
                return false;
            } finally {
                if (db != null)
                    db.close();
            }

        }
    }

    public static boolean executeBatch(String sqls[]) {
        synchronized (lockSqlite) {
            MyDb db = null;
            try {
                db = MyDb.getDb();
                // Returns whatever the handle's executeBatch reports. Exceptions are logged under
                // tag lxl and give false.
                return db.executeBatch(sqls);
            } catch (Exception e) {
                Log.w("lxl", e.toString());
                return false;
            } finally {
                if (db != null)
                    db.close();
            }
        }
    }

    public static boolean execute(String sql, String[] params) {
        synchronized (lockSqlite) {
            MyDb db = null;
            try {
                db = MyDb.getDb();
                db.execute(sql, params);
                return true;
            } catch (Exception e) {
                return false;
            } finally {
                if (db != null)
                    db.close();
            }
        }
    }

    public static boolean insert(String _tablename, String values) {
        synchronized (lockSqlite) {
            MyDb db = null;
            boolean ismegeLength = false;
            try {
                db = MyDb.getDb();
                ismegeLength = db.insert(_tablename, values);
            } catch (JSONException e) {
                 e.printStackTrace();
            } finally {
                if (db != null)
                    db.close();
            }

            return ismegeLength;
        }
    }

    public static boolean insert(String rawSql, String[] params) {
        MyDb db;
        synchronized (lockSqlite) {
            db = MyDb.getDb();
            try {
                // The insert runs in its own transaction, committed when db.insert returns true
                // and rolled back when it returns false.
                db.beginTrans();
                boolean ret = db.insert(rawSql, params);
                if (ret)
                    db.commitTrans();
                else
                    db.rollBackTrans();
            } catch (Exception e) {
                // A thrown exception rolls back and reports false, and the handle is still closed
                // in finally.
                db.rollBackTrans();
                return false;
            } finally {
                if (db != null)
                    db.close();
            }
            return true;
        }
    }

    public static int update(String _tablename, String values, String where) {
        synchronized (lockSqlite) {
            MyDb db = null;
            try {
                db = MyDb.getDb();
                // Returns the row count from the handle's update, or 0 on any exception, so a
                // failure and an update that matched no rows look the same.
                return db.update(_tablename, values, where);
            } catch (Exception e) {
                return 0;
            } finally {
                if (db != null)
                    db.close();
            }
        }
    }

    public static boolean delete(String _tablename, String whereClause) {
        synchronized (lockSqlite) {
            MyDb db = null;
            try {
                db = MyDb.getDb();
                // The count of removed rows is discarded; true only means no exception was thrown.
                db.delete(_tablename, whereClause);
                return true;
            } catch (Exception e) {
                return false;
            } finally {
                if (db != null)
                    db.close();
            }
        }
    }

    public static String executeQuery(String querySql, String[] params) {
        synchronized (lockSqlite) {
            MyDb db = MyDb.getDb();
            try {
                // Errors are logged under tag lxl and turned into null, which callers must tell
                // apart from an empty result.
                return db.executeQuery(querySql, params);
            } catch (Exception e) {
                Log.w("lxl", e.toString());
                return null;
            } finally {
                if (db != null) db.close();
            }
        }
    }

    public static JSONArray executeQueryReturnJSONArray(String querySql) {
        synchronized (lockSqlite) {
            MyDb db = MyDb.getDb();
            try {
                return db.executeQueryReturnJSONArray(querySql);
            } catch (Exception e) {
                // The failing SQL text is logged along with the exception.
                Log.w("lxl", querySql + ">>>>>" + e);
                return null;
            } finally {
                if (db != null) db.close();
            }
        }
    }

    public static ArrayList<LocalParam> getLocalParams() {
        synchronized (lockSqlite) {
            MyDb db = MyDb.getDb();
            return db.getLocalParams();
        }
    }

    public static LocalParam getLocalParam(String pid) {
        synchronized (lockSqlite) {
            MyDb db = MyDb.getDb();
            return db.getLocalParam(pid);
        }
    }
}
