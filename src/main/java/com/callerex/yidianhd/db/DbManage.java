/*
 * Base class for database access whose methods are no-op defaults returning false, 0 or empty
 * strings, so real work happens only in subclasses. getDb chooses the subclass on each call from
 * the local setting deviceactor: SqlServerManage when it is "1", SqliteManage otherwise.
 */
package com.callerex.yidianhd.db;

import android.content.Context;

import com.callerex.yidianhd.util.Common;

import org.json.JSONException;

public class DbManage {
	Context context;
	protected DbManage(Context _ctx) {
		context=_ctx;
		// Constructors call init(), so a subclass override runs before the subclass's own field
		// initializers.
		init();
	}
	 public void init(){
		
	 }
	public static DbManage getDb(Context _ctx){
		// A missing setting defaults to "0", which selects SqliteManage.
		String actor=Common.getLocalSettings("deviceactor", "0");
		if(!"1".equals(actor))
			return new SqliteManage(_ctx);
		else 
			return new SqlServerManage(_ctx);
	}  //适配主设备还是子设备
	public void beginTrans(){
		
	}
	public boolean execute(String _sql) {
		return false;
	}
	public boolean executeBatch(String[] sqls) {
		return false;
	}
	public boolean execute(String _sql, String[] params){
		
		return false;
	}
   public boolean insert(String _tablename ,String [] values)throws JSONException {
		
		return false;
	}
   public int update(String _tablename ,String values ,String where)throws JSONException {
		
		return 0;
	}
   public int delete(String _tablename ,String whereClause){ 
	    
        return 0;
    }
   public String executeQuery(String querySql,String[] params) {
	   
	   return "";
   }
   public String executeQuery(String querySql) {
	   
	   return "";
   }
   public void commitTrans(){
	   
   }
   public void rollBackTrans(){
	   
   }
  
   public void close() {
	   
   }
}
