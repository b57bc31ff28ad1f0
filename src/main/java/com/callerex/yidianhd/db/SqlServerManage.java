/*
 * Runs the DbManage operations against a SQL Server connection held in con, handing each call to
 * DbSqlserverConnectionUtil. Every method that uses con first reopens it through init when it is
 * null or closed. A SQLException is printed and turned into a false, null or 0 result.
 */
package com.callerex.yidianhd.db;

import android.content.Context;

import com.callerex.yidianhd.util.Common;

import java.sql.Connection;
import java.sql.SQLException;

import org.json.JSONException;

/**
 * @function 实现数据库驱动类
 */
public class SqlServerManage extends DbManage {
	protected SqlServerManage(Context context) {
		super(context);
		// The context field declared in this class is set after the superclass constructor, so
		// init can pass it to getConn.
		this.context = context;
	}

    Context context;
    Connection con;


   
    public void init() {
    	super.init();
    	try{
    		this.con=DbSqlserverConnectionUtil.getConn(context);
    	}catch(Exception e){
    		con=null;
    	}
    	
	}

	/**
     * @function 执行sql
     */

    public boolean execute(String sql) {
    	try {
    		// isClosed can itself throw SQLException, which falls into the same catch and returns
    		// false.
    		if(con==null||con.isClosed()){
    			init();
			}
    		DbSqlserverConnectionUtil.excuse(con,Common.ChangeSql(sql), null);
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
        return true;
    }

    public boolean execute(String sql, String[] params) {
    	try {
    		if(con==null||con.isClosed()){
    			init();
			}
    		DbSqlserverConnectionUtil.excuse(con,Common.ChangeSql(sql), params);
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
        return true;
    }

    /**
     * @function 查询到的数据集合
     */

    public String executeQuery(String sql, String[] params) {
    	try {
    		if(con==null||con.isClosed()){
    			init();
			}
    		return  DbSqlserverConnectionUtil.excuseQuery(con,Common.ChangeSql(sql), params);
		} catch (SQLException e) {
			e.printStackTrace();
		}
        return null;
    }

    public String executeQuery(String sql) {
    	try {
    		if(con==null||con.isClosed()){
    			init();
			}
    		return  DbSqlserverConnectionUtil.excuseQuery(con,Common.ChangeSql(sql), null);
		} catch (SQLException e) {
			e.printStackTrace();
		}   
        return null;
    }

    public boolean executeBatch(String[] sqls) {
    	try {
    		if(con==null||con.isClosed()){
    			init();
			}
    		DbSqlserverConnectionUtil.excuseBatch(con,sqls, null);
    		return true;
		} catch (SQLException e) {
			e.printStackTrace();
		}  
		return false;
    }

    /**
     * @function 检查并新增数据
     */
    public boolean insert(String table, String[] aJson) throws JSONException {
		try {
			if(con==null||con.isClosed()){
				init();
			}
			// Returns whatever the utility reports for the whole array; on SQLException the result
			// is false.
			return  DbSqlserverConnectionUtil.insert(con,table, aJson);
		} catch (SQLException e) {
			e.printStackTrace();
		}   
		return false;

    }

    /**
     * @function 更新数据
     */
    public int update(String table, String aJson, String where)
            throws JSONException {
    	try {
    		if(con==null||con.isClosed()){
    			init();
			}
    		return  DbSqlserverConnectionUtil.update(con,table, aJson, where);
		} catch (SQLException e) {
			e.printStackTrace();
		}  
		// A 0 can come from this SQLException path as well as from an update that matched no rows.
		return 0;
    }

    /**
     * @function 删除数据
     */
    public int delete(String table, String where) {
		try {
			if(con==null||con.isClosed()){
				init();
			}
			return  DbSqlserverConnectionUtil.delete(con,table, where);
		} catch (SQLException e) {
			e.printStackTrace();
		}  
		return 0;
    }


    /**
     * @function 关闭数据库连接
     */
    public void close() {


    }

}
