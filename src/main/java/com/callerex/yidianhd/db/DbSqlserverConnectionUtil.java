/*
 * Opens SQL Server connections through the jTDS JDBC driver from a semicolon-separated setting
 * string, and keeps connections handed back through close() in a blocking queue for reuse. Callers
 * take a connection from getConn(Context) and pass it to one of the operation methods. Each of
 * those methods puts the connection back in the queue when it finishes. Queries return a JSON
 * array string with one object per row, keyed by column name; the other methods return a flag or a
 * row count.
 */
package com.callerex.yidianhd.db;

import android.content.Context;

import com.callerex.mobile.tool.ErrorLog;
import com.callerex.yidianhd.util.Common;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DbSqlserverConnectionUtil {
	public static String connUrl;
	/**
	 * Holds the connection most recently opened by getConn(String); when opening fails, the
	 * earlier value (possibly null) is returned instead.
	 */
	public static Connection conn;
	/**
	 * Filled only by close(); getConn(Context) drains it before opening new connections.
	 */
	static BlockingQueue<Connection> CachedDatabase = new LinkedBlockingQueue<Connection>();

	/**
	 * Reuses a queued connection when one exists, otherwise opens a new one from the
	 * "dbconnection" setting; being synchronized keeps a second caller from seeing the same single
	 * queued connection and then blocking in take().
	 */
	public static synchronized Connection getConn(Context context) {
		if(CachedDatabase.isEmpty()){
			return getConn(Common.getLocalSettings("dbconnection", ""));
		}else{
			try {
				return CachedDatabase.take();
			} catch (InterruptedException e) {
				e.printStackTrace();
				return getConn(Common.getLocalSettings("dbconnection", ""));
			}
		}
		
	}
	public static Connection getConn(String dbparams){
		try {
			try {
				// Loads the driver class so DriverManager can resolve the jtds URL; a missing
				// class is only printed, and the connect call below then fails.
				Class.forName("net.sourceforge.jtds.jdbc.Driver");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			String[] param = dbparams.split(";");
			String ip = param[0].split("=")[1];
			String dbName = param[1].split("=")[1];
			String accName = param[2].split("=")[1];
			String accPass = param[3].split("=")[1];
			conn = DriverManager.getConnection("jdbc:jtds:sqlserver://" + ip + ":1433/" + dbName, accName, accPass);// 连接对象
					
		} catch (SQLException e) {
			e.printStackTrace();
			ErrorLog.writeLog("DataManager executeBatch()", e);
		}
		return conn;
	}
	
	/**
	 * Does not close the connection but queues it for reuse; a null connection makes add() throw,
	 * which is swallowed.
	 */
	public static void close(Connection con){
		try{
		CachedDatabase.add(con);
		}catch(Exception e){};
	}
	
	/**
	 * With parameters, each one is bound as a string to the next ? in order; without them a plain
	 * statement runs the SQL text as given.
	 */
	public static String excuseQuery(Connection con,final String sql,final String[] params) throws SQLException{
		Statement state = null;
		PreparedStatement ps = null;
		JSONArray ret = new JSONArray();
		int cols_len = 0;
		ResultSet rs=null;
		try {

			if (params != null && params.length != 0) {// 不为空，存在参数
				ps = con.prepareStatement(sql);
				// Aliasing the prepared statement lets the single close() below cover both
				// branches.
				state = ps;
				int index = 1;
				for (int i = 0; i < params.length; i++) {
					ps.setString(index++, params[i]);
				}
				rs = ps.executeQuery();
			} else {
				state = (Statement) con.createStatement();
				rs = state.executeQuery(sql);
			}
			try {
				// If metadata cannot be read, cols_len stays 0 and every row becomes an empty JSON
				// object.
				cols_len = rs.getMetaData().getColumnCount();
			} catch (SQLException e) {
				e.printStackTrace();
				ErrorLog.writeLog("DataManager executeBatch()", e);
			}
			List cols_names = new ArrayList();
			for (int i = 1; i <= cols_len; i++) {
				try {
					cols_names.add(rs.getMetaData().getColumnName(i));
				} catch (SQLException e) {
					e.printStackTrace();
					ErrorLog.writeLog("DataManager executeBatch()", e);
				}
			}
			while (rs.next()) {
				JSONObject obj = new JSONObject();
				for (int i = 1; i <= cols_len; i++) {
					try {
						String dataType = rs.getMetaData().getColumnTypeName(i);
						// Character types are read with getString, datetime is formatted as
						// "yyyy-MM-dd HH:mm:ss", and any other type keeps its JDBC object, so an
						// int column stays a JSON number.
						if(!"varchar".equals(dataType.toLowerCase())&&!"text".equals(dataType.toLowerCase())&&!"nvarchar".equals(dataType.toLowerCase())&&!"ntext".equals(dataType.toLowerCase())&&!"char".equals(dataType.toLowerCase())&&!"nchar".equals(dataType.toLowerCase())){
							if("datetime".equals(dataType.toLowerCase())){
								SimpleDateFormat  sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
								Object object=	 rs.getObject(rs.getMetaData().getColumnName(i));
								if(object==null){
									// org.json removes a key put with a null value, so a null
									// datetime leaves the column out of that row's object.
									obj.put(rs.getMetaData().getColumnName(i), null);
								}else{
									String temp=	 sdf.format(object);
									obj.put(rs.getMetaData().getColumnName(i),temp );
								}
							}else{
								obj.put(rs.getMetaData().getColumnName(i), rs.getObject(rs.getMetaData().getColumnName(i)));
							}
						}else{
							obj.put(rs.getMetaData().getColumnName(i), rs.getString(rs.getMetaData().getColumnName(i)));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						ErrorLog.writeLog("DataManager executeBatch()", e);
					} catch (SQLException e) {
						e.printStackTrace();
						ErrorLog.writeLog("DataManager executeBatch()", e);
					}
				}
				ret.put(obj);
			}
			rs.close();
			state.close();
		} catch (SQLException e) {
			e.printStackTrace();
			ErrorLog.writeLog("DataManager executeBatch()", e);
			// The error is rethrown after logging, and the finally block still queues the
			// connection.
			throw e;
		}finally{
			if(con!=null){
				close(con);
			}
		}
		return ret.toString();
	}
	
	/**
	 * Returns execute()'s flag: true when the first result is a result set, false for an update
	 * count or when an SQLException was logged, which is not rethrown.
	 */
	public static boolean excuse(Connection con,final String sql,final String[] params) throws SQLException{
		Statement state = null;
		PreparedStatement ps = null;
		JSONArray ret = new JSONArray();
		boolean  ex=false;
		try {

			if (params != null && params.length != 0) {// 不为空，存在参数
				ps = con.prepareStatement(sql);
				state = ps;
				int index = 1;
				for (int i = 0; i < params.length; i++) {
					ps.setString(index++, params[i]);
				}
				ex=ps.execute();
				
			} else {
				state = (Statement) con.createStatement();
				ex= state.execute(sql);
			}
		
			state.close();
		} catch (SQLException e) {
			e.printStackTrace();
			ErrorLog.writeLog("DataManager executeBatch()", e);
		}finally{
			if(con!=null){
				close(con);
			}
		}
		return 	ex;
	}
	
	/**
	 * Runs every statement in one transaction after passing it through Common.ChangeSql; the first
	 * failure rolls back all of them and gives false.
	 */
	public static boolean excuseBatch(Connection con,final String[] sqls,final String[] params) throws SQLException{
		Statement state = null;
		PreparedStatement ps = null;
		JSONArray ret = new JSONArray();
		
		try {
			con.setAutoCommit(false);
			state = (Statement) con.createStatement();
			for (String sql : sqls) {
				state.execute(Common.ChangeSql(sql));
			}
			state.close();
			con.commit();
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			ErrorLog.writeLog("DataManager executeBatch()", e);
			con.rollback();
		}finally{
			if(con!=null){
				// Auto-commit is restored before queueing, so the next user of this connection
				// does not inherit manual-commit mode.
				con.setAutoCommit(true);
				close(con);
			}
		}
		return false;
		
	}

	/**
	 * The where text is appended unchanged; the result is 1 only when exactly one row was deleted,
	 * so removing three rows, none, or failing all return 0.
	 */
	public static int delete(Connection con,String table, String where)
			throws SQLException {
		String sql = "delete from " + table;
		if (where != null && where.length() > 0)
			sql += " where " + where;
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
			if (ps.executeUpdate() == 1)
				return 1;
			else
				return 0;
		} catch (SQLException e) {
			e.printStackTrace();
			ErrorLog.writeLog("DataManager executeBatch()", e);
		}finally{
			if(ps!=null){
				ps.close();
			}
			if(con!=null){
				close(con);
			}
		}
		return 0;
	}

	/**
	 * Each JSON key becomes a "key=?" pair bound as a string, e.g. {"name":"a","age":"3"} with
	 * where "id=5" becomes "update t set name=?,age=? WHERE id=5" (key order follows the
	 * JSONObject). The result is 1 only when exactly one row changed.
	 */
	public static int update(Connection con,String table, String json, String where)
			throws SQLException {
		String sql = "update " + table + " set ";
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(json);
		} catch (JSONException e) {
			e.printStackTrace();
			ErrorLog.writeLog("DataManager executeBatch()", e);
		}
		List values = new ArrayList();
		// An unparsable json string leaves jsonObject null, so keys() throws NullPointerException
		// here.
		Iterator i = jsonObject.keys();
		String s1 = "";
		String s = "";
		while (i.hasNext()) {
			String str = (String) i.next();
			s1 += str + ",";
			try {
				String value = jsonObject.getString(str);
				// getString turns JSON null into the text "null", which is mapped back to SQL
				// NULL.
				if ("null".equals(value)){
					value = null;
				} 
				s += "?,";
				sql += str + "=?,";
				values.add(value);
			} catch (JSONException e) {
				e.printStackTrace();
				ErrorLog.writeLog("DataManager executeBatch()", e);
			}
		}
		// Drops the trailing comma left by the loop.
		sql = sql.substring(0, sql.length() - 1) + " WHERE " + where;
		PreparedStatement ps = null;
		try {
			ps=con.prepareStatement(sql);
			for (int j = 0; j < values.size(); j++) {
				ps.setString(j + 1, (String) values.get(j));
			}
			if (ps.executeUpdate() == 1)
				return 1;
			else
				return 0;
		} catch (SQLException e) {
			e.printStackTrace();
			ErrorLog.writeLog("DataManager executeBatch()", e);
		}finally{
			if(ps!=null){
				ps.close();
			}
			if(con!=null){
				close(con);
			}
		}
		return 0;
	}
	
	/**
	 * Inserts each JSON string as one row and stops with false at the first row that fails or does
	 * not affect exactly one row.
	 */
	public static boolean insert(Connection con, String table, String json[])
			throws SQLException {
		for (int r = 0; r < json.length; r++) {
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(json[r]);
			} catch (JSONException e) {
				e.printStackTrace();
				ErrorLog.writeLog("DataManager executeBatch()", e);
			}
			List values = new ArrayList();
			Iterator i = jsonObject.keys();
			String s1 = "";
			String s = "";
			while (i.hasNext()) {
				String str = (String) i.next();
				try {
					String value = jsonObject.getString(str);
					if ("null".equals(value))
						value = null;
					s1 += str + ",";
					s += "?,";
					values.add(value);
				} catch (JSONException e) {
					e.printStackTrace();
					ErrorLog.writeLog("DataManager executeBatch()", e);
				}
			}
			// An empty JSON object leaves s1 empty, so substring(0, -1) throws
			// StringIndexOutOfBoundsException.
			String sql = "insert into " + table + "(" + s1.substring(0, s1.length() - 1)
					+ ") values(" + s.substring(0, s.length() - 1) + ")";
			PreparedStatement ps = null;
			boolean stored = false;
			try {
				ps = con.prepareStatement(sql);
				for (int j = 0; j < values.size(); j++) {
					ps.setString(j + 1, (String) values.get(j));
				}
				if (ps.executeUpdate() == 1) {// 插入一行
					stored = true;
				} else {
					return false;
				}
			} catch (SQLException e) {
				e.printStackTrace();
				ErrorLog.writeLog("DataManager executeBatch()", e);
				return false;
			}finally{
				if(ps!=null){
					ps.close();
				}
				// Queues the connection once: after a failed row, or after the last row succeeded,
				// so later rows still use it.
				if(con!=null && (!stored || r == json.length - 1)){
					close(con);
				}
			}
		}
		return true;
	}
	
	
	
	
}
