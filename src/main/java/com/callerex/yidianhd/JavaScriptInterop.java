/*
 * Acts as one shared bridge object that runs local database work through DbManage, keeps settings
 * in SharedPreferences, and processes orders, reservations and payments fetched over HTTP. Almost
 * every method reads the context field, so loginSuccess must run before them. An order fetch runs
 * from getWeiXinOrderManual into getWeiXinOrdersCallback, which parses the XML reply on a new
 * thread and passes each order to either recordNeedConfirmOrder or handleOrderData.
 * handleOrderData inserts the order's rows, may merge them into an order already on the same
 * ZhuoTai, prints, and may call finishOrder, which apportions amounts with handleOrderFenTan and
 * the package helpers before moving the order into the His tables. Processed order ids are kept in
 * the WXOrder table so repeated deliveries are skipped, and handled orders are reported back to
 * the server.
 */
package com.callerex.yidianhd;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.callerex.mobile.logic.QianTai;
import com.callerex.mobile.print.PrintMethod;
import com.callerex.mobile.print.Printer;
import com.callerex.mobile.tool.Tools;
import com.callerex.yidianhd.db.DataManager;
import com.callerex.yidianhd.db.DbManage;
import com.callerex.yidianhd.entities.XMLOrderContentHandler;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.CustomHttpRequest;
import com.callerex.yidianhd.util.ToolUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;
import org.xutils.http.RequestParams;

public class JavaScriptInterop {

	/**
	 * The shared instance; it is created on the first getInstance call and kept in this static
	 * field afterwards.
	 */
	private static JavaScriptInterop instance = null;
	private JavaScriptInterop(){

	}
	/**
	 * Creating the instance also builds myHandler with Handler's no-argument constructor, which
	 * binds to the calling thread's Looper, so the first call must come from a thread that has
	 * one, such as the main thread.
	 */
	public static JavaScriptInterop getInstance(){
		if(instance == null){
			instance = new JavaScriptInterop();
		}
		return instance;
	}


	/**
	 * Posts the toast to the main Looper so it can be called from worker threads, such as the
	 * parsing thread started in getWeiXinOrdersCallback; context must already be set by
	 * loginSuccess.
	 */
	public void showMsg(String msg) {
		new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
	}

	/**
	 * Name of the private SharedPreferences file used by setLocalPrinter, getLocalPrinter and
	 * setLocalSettings.
	 */
	public static final String ConfigFile="ConfigFile";

	public void showErrorMsg(final String msg) {
		showMsg(msg);
	}

	/**
	 * Builds a new SimpleDateFormat on each call, so this static helper does not depend on the
	 * shared format field; callers pass "yyyy-MM-dd HH:mm:ss" and replace the space with 'T' to
	 * get the same shape that field produces.
	 */
	public static String getNow(String format) {
		SimpleDateFormat dt = new SimpleDateFormat(format);
		return dt.format(new Date());
	}


	/**
	 * Shared formatter for timestamps with a literal 'T' between date and time, used for LoginInfo
	 * logout times and LocalParams add and update times.
	 */
	SimpleDateFormat format =   new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss");

	/**
	 *登录完成的回调
	 * @param context
	 */
	public void loginSuccess(Context context) {
		// Stores the context that the database, settings, toast and HTTP calls in this class all
		// use; no other method of this class sets it.
		this.context = context;
	}


	/**
	 * 退出登录停掉时间
	 */
	public void logOut(){
		// Logging out needs a current user id; without one the method returns before it touches
		// the database, the listener or the timer.
		String uid = Common.getCurrentUserID();
		if(uid == ""||uid == null){
			return;
		}
		// Marks the user's LoginInfo row with the logout time and Status 0 before the listener is
		// stopped.
		String sql = "UPDATE LoginInfo SET LogoutTime = '" + format.format(new Date()) + "',Status = 0  WHERE UserID = '" + uid + "'";
		execute(sql);

		stopActiveMQListen(0,0);
		// A cancelled java.util.Timer cannot schedule new tasks, so the field is set to null and a
		// later start has to create a fresh one.
		if(timer != null){
			timer.cancel();
			timer = null;
		}
	}


	/**
	 * Timers for order and payment polling; logOut and stopPayTime cancel them and clear the
	 * fields.
	 */
	Timer timer;
	Timer paytimer;
	/**
	 * Does nothing when no payment timer is set, so it can be called again after the timer is
	 * gone.
	 */
	public void stopPayTime(){
		if(paytimer != null){
			paytimer.cancel();
			paytimer = null;
		}
	}

	/**
	 * Finds the open OrderBanCi row in two queries: the current user's SysGroupUser row gives a
	 * UID, which is then matched against OrderBanCi.UserID with IfJieBan=0. Returns that row's
	 * UID, or "" when there is no user, no matching row at either step, or the JSON cannot be
	 * parsed.
	 */
	public String getCurrentBanCiID() {
		try {
			String oid = "";
			String user = Common.getCurrentUserID();
			if (!TextUtils.isEmpty(user)) {
				String classString = executeQuery("Select * From SysGroupUser Where UID = '" + user + "'", null);
				JSONArray classArray = new JSONArray(classString);
				if (classArray != null && classArray.length() > 0) {
					oid = "SELECT * FROM OrderBanCi WHERE UserID='" + classArray.getJSONObject(0).getString("UID") + "' AND IfJieBan=0";
				}
			}

			// oid only holds a query when the user lookup found a row, so an empty oid means there
			// is nothing to search for.
			if (TextUtils.isEmpty(oid)) {
				return "";
			}

			String banciString = executeQuery(oid, null);
			JSONArray banciArray = new JSONArray(banciString);
			if (banciArray != null && banciArray.length() > 0) {
				JSONObject banCi = banciArray.getJSONObject(0);
				return banCi.getString("UID");
			} else {
				return "";
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
			return "";
		}
	}

	/**
	 * Opens a DbManage for each call and closes it in finally; any exception triggers a rollback
	 * and a false result, while true means the statement ran without throwing.
	 */
	public boolean  execute(String sql) {
		DbManage db=null;
		try {
			db = DbManage.getDb(context);
			db.execute(sql);
		} catch (Exception ex) {
			db.rollBackTrans();
			return false;
		}
		finally {
			if (db != null) {
				db.close();
			}
		}
		return true;
	}


	/**
	 * 批量执行,事务
	 * @param sqls
	 * @return
	 */
	public boolean executeBatch(String []sqls){
		// Returns DbManage.executeBatch's own result, so a batch that reports failure without
		// throwing also yields false; handleOrderFenTan and finishOrder depend on this to send all
		// their statements in one call.
		DbManage db=null;
		try {
			db = DbManage.getDb(context);
			return db.executeBatch(sqls);
		} catch (Exception ex) {
			ex.printStackTrace();
			db.rollBackTrans();
			return false;
		}
		finally {
			if (db != null) {
				db.close();
			}
		}
	}


	/**
	 * Bound-parameter variant: the strings fill the placeholders in order, and any exception
	 * yields false.
	 */
	public  boolean  execute(String sql,String[]strings) {
		DbManage db=null;
		try {
			db = DbManage.getDb(context);
			db.execute(sql,strings);
		} catch (Exception ex) {
			return false;
		}
		finally {
			if (db != null) {
				db.close();
			}
		}
		return true;
	}

	/**
	 * Wraps the insert in an explicit transaction. It commits when db.insert reports true, and
	 * rolls back with a false result when db.insert reports false or throws.
	 */
	public boolean insert(String table,String[] objs) {
		DbManage db=null;
		try {
			db = DbManage.getDb(context);
			db.beginTrans();
			if(db.insert(table,objs))
				db.commitTrans();
			else {
				db.rollBackTrans();
				return false;
			}
		} catch (Exception ex) {
			db.rollBackTrans();
			ex.printStackTrace();
			return false;
		}
		finally {
			if (db != null) {
				db.close();
			}
		}
		return true;
	}

	/**
	 * Returns DbManage.update's row count, or 0 on an exception, so 0 means either that no row
	 * matched or that the update failed.
	 */
	public int update(String table, String obj, String where) {
		DbManage db=null;
		try {
			db = DbManage.getDb(context);
			return db.update(table,obj,where);
		} catch (Exception ex) {
			return 0;
		}
		finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * Same contract as update: the deleted row count, or 0 when the delete throws.
	 */
	public int delete(String table, String where) {
		DbManage db=null;
		try {
			db = DbManage.getDb(context);
			return db.delete(table,where);
		} catch (Exception ex) {
			return 0;
		}
		finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * Returns the text that DbManage produces, which callers parse with new JSONArray; an
	 * exception gives null instead of a string.
	 */
	public String executeQuery(String sql, String[] params) {
		DbManage db = DbManage.getDb(context);
		try {
			String result = db.executeQuery(sql,params);
			return result;
		} catch (Exception ex) {
			return null;
		}
		finally {
			if (db != null) db.close();
		}
	}

	/**
	 * 设置本地打印机
	 * @param printerManufacturers
	 */
	public void setLocalPrinter(String printerManufacturers) {
		Log.w("lxl","JavascriptInterface>>>setLocalPrinter");
		// commit writes synchronously, so getLocalPrinter sees the new value as soon as this
		// returns.
		SharedPreferences sp = context.getSharedPreferences(ConfigFile,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("localprinter", printerManufacturers);
		editor.commit();
	}

	/**
	 * 获取本地打印机
	 * @return
	 */
	public String getLocalPrinter() {
		Log.w("lxl","JavascriptInterface>>>getLocalPrinter");
		SharedPreferences sp = context.getSharedPreferences(ConfigFile,Context.MODE_PRIVATE);
		// Returns "" when no printer has been saved.
		String printerManufacturers = sp.getString("localprinter", "");
		return printerManufacturers;
	}



	public String getSystemPriterStr() {
		Log.w("lxl","JavascriptInterface>>>getSystemPriterStr");
		return "";
	}
	/**
	 *获取当前打印机状态
	 * @return
	 */
	public String  getPrinterState(){
		Log.w("lxl","JavascriptInterface>>>getPrinterState");
		// The status text comes straight from Printer.getPrintersStatus; nothing is cached here.
		return Printer.getPrintersStatus();
	}
	/**
	 * 打开订单监听服务
	 */
	public void startActiveMQListen(int obj,int action ){
		Log.w("lxl","打开mq");
		// Both arguments are ignored; starting means asking MainApplication to initialise its
		// service, and myHandler calls this again to reconnect.
		MainApplication.initSignalrService();
	}

	public void startActiveMQListenForPay(int storeId, int newVersion) {
		Log.w("lxl","打开支付mq");
	}

	/**
	 *结束监听外卖订单接口
	 */
	public void stopActiveMQListen(int obj,int action) {
		Log.w("lxl","关闭mq");
	}



	/**
	 * 获取连接mq服务是否成功
	 * @param obj
	 * @param action
	 * @return
	 */
	public int getActiveMQListenStatus(int obj,int action){
		// Reports the MainApplication.SIGNALRSTATS flag; the arguments are not used.
		return MainApplication.SIGNALRSTATS;
	}



	/**
	 * 人工获取最新微信订单
	 */
	public void getWeiXinOrderManual(){
		// Builds the fetch request; lastUpdateTime is the same fixed value on every call, so
		// nothing from earlier fetches is carried into the request.
		RequestParams params = new RequestParams(Common.serverUrl+"/AjaxHandler.ashx?methodName=GetNoHandledWXOrderInfoHandler&oldString=1");
		params.addBodyParameter("lastUpdateTime", "2000-01-01 00:00:00");
		// The session cookie from Common goes with the request; the same header is added to every
		// server call in this class.
		params.addHeader("cookie",Common.getCurrentUserCookie());
		Log.w("lxl",Common.getCurrentUserCookie());
		// The reply is handled by getWeiXinOrdersCallback under request id REQUEST_ID_GET_ORDERS.
		CustomHttpRequest.postRequest(context,params,REQUEST_ID_GET_ORDERS,getWeiXinOrdersCallback);
	}
	private static final int REQUEST_ID_GET_ORDERS = 0;

	/**
	 * Parses the XML reply and passes each order on. The work runs on a new Thread, so SAX parsing
	 * and the database inserts stay off the callback's thread.
	 */
	CustomHttpRequest.RequestCallback getWeiXinOrdersCallback = new CustomHttpRequest.RequestCallback() {
		@Override
		public void onSuccess(String result, int _id) {
			// Logs the raw reply in pieces of at most 2000 characters, so a long reply is not cut
			// off in a single log line.
			ToolUtils.showLongLog(result, 2000);
			synchronized (result) {
				new Thread(){
					@Override
					public void run() {
						super.run();
						try {
							//获取数据
							InputStream stream = new ByteArrayInputStream(result.getBytes());
							Log.w("lxl","获取测试数据后");
							showLogCompletion(result, 2000);
							// External general and parameter entities are switched off so the
							// parser does not load outside resources named in the reply; a parser
							// that lacks these features throws, and that is ignored.
							SAXParserFactory factory = SAXParserFactory.newInstance(); // 创建解析工厂
							try {
								factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
								factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
							} catch (Exception e) {
								// 解析器不支持这些特性时忽略
							}
							SAXParser parser = factory.newSAXParser(); // 创建解析器
							// XMLOrderContentHandler collects the parsed data, and getTwohastable
							// returns it as a map from outer key to an inner map of table name to
							// JSON array text.
							XMLOrderContentHandler handler = new XMLOrderContentHandler();
							parser.parse(stream, handler);

							// Each outer key holds one order: its text with "WX" removed becomes
							// the order id, and its inner map holds keys such as OrderInfo,
							// OrderZhuoTai and OrderZhuoTaiDish with JSON array strings.
							Hashtable<String, Hashtable<String, String>> twohastable = handler.getTwohastable();
							for (String key : twohastable.keySet()) {
								Hashtable<String, String> tables = twohastable.get(key);
								if (!tables.isEmpty()) {
									key.startsWith("WX");
								}
							}

							// needConfirmOrderInfo picks the path: an OrderInfo whose first row
							// has OrderStatus 2 is stored for confirmation, and any other order is
							// handled and inserted at once.
							for (String key : twohastable.keySet()) {
								Log.w("lxl", "获取了哪些key>>" + key);
								Hashtable<String, String> orderTables = twohastable.get(key);
								if (needConfirmOrderInfo(orderTables)) {
									Log.w("lxl", "recordNeedConfirmOrder");
									recordNeedConfirmOrder(orderTables);
								} else {
									Log.w("lxl", "handleOrderData");
									// replace removes every "WX" in the key, so "WX12" becomes
									// "12"; isTimer true marks this as the polling path in the
									// log.
									handleOrderData(context, key.replace("WX", ""), true, orderTables);
								}
							}
							stream.close();
						} catch (ParserConfigurationException e) {
							e.printStackTrace();
							Log.w("lxl", "secValue>>>" + e);
						} catch (SAXException e) {
							Log.w("lxl", "secValue>>>" + e);
						} catch (IOException e) {
							Log.w("lxl", "secValue>>>" + e);
						}
					}
				}.start();

			}
		}

		// Network errors and timeouts are ignored, and this callback makes no retry.
		@Override
		public void onError(Throwable ex, boolean isOnCallback, int _id) {

		}

		@Override
		public void onTimeOutError(Throwable e, int _id) {

		}

	};


	/**
	 * 分段输出sdk打印的长字符串
	 * @param content
	 */
	public static void showLogCompletion(String content,int initSize) {
		// Logs content in chunks of initSize characters by recursion. With initSize 2000 and a
		// 4500-character string, the first 2000 are logged; the 2500 left exceed 2000, so the
		// method recurses on them, logging 2000 more and then the last 500. A string of exactly
		// 4000 characters gives two lines.
		if(content.length()>initSize) {
			Log.i("lxl", "" + content.substring(0, initSize));
			if(content.length()-initSize>initSize){
				showLogCompletion(content.substring(initSize,content.length()),initSize);
			}else{

				Log.i("lxl", "" + content.substring(initSize,content.length()));
			}
		}else{
			Log.i("lxl",""+content);
		}
	}

	/**
	 * Set by loginSuccess and null until then; every database, settings and HTTP call reads it.
	 */
	public Context context;

	/**
	 * 定义timer的计划任务
	 */
	TimerTask timeTask;
	/**
	 * Task fields for the order and payment timers.
	 */
	TimerTask paytimeTask;
	/**
	 * Filled by copy and read by getCopiedList; null until the first copy.
	 */
	Hashtable<String, Object> copiedList;

	/**
	 * Static lock held by generateHuaCaiNum while it reads and rewrites the LocalParams counter,
	 * so two threads in this process cannot hand out the same number.
	 */
	public static final Object lockSqlite = new Object();
	/**
	 * Message 0 fetches orders and restarts the order listener when needed; message 1 restarts the
	 * payment listener; any other message code does nothing.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					//设置处理最新订单
					getWeiXinOrderManual();
					Log.w("lxl",MainApplication.SIGNALRSTATS +","+ Common.getStoreID());
					//判断mq是否断开
					if(MainApplication.PAYSIGNALRSTATS!=1) {
						if (Common.getStoreID() != 0){
							Log.w("lxl", "断线重连," + MainApplication.SIGNALRSTATS + "," + Common.getStoreID());
							startActiveMQListen(0, 0);
						}
					}
					break;
				case 1:
					if(MainApplication.PAYSIGNALRSTATS!=1){
						// An existing pay-service binding is closed and mpBound is cleared first,
						// so the next message does not close it again.
						if(MainApplication.mpBound){
							MainApplication.colseSignalrPayService();
							MainApplication.mpBound=false;
						}
						Log.w("lxl", "支付断线重连," + MainApplication.PAYSIGNALRSTATS + "," + Common.getStoreID());
						startActiveMQListenForPay(0,0);
					}
					break;
			}
		}
	};
	/**
	 * 保存本地设置
	 * @param name
	 * @param value 为null时保存空字符串
	 */
	public void setLocalSettings(String name, String value) {
		SharedPreferences sp = context.getSharedPreferences(ConfigFile,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		if(value==null) value="";
		editor.putString(name, value);
		editor.commit();
	}
	/**
	 * 获取之前保存的本地设置
	 * @param name 获取值的key
	 * @param defaultValue 没有获取到时，返回默认值
	 * @return
	 */
	public String getLocalSettings(String name, String defaultValue) {
		// Reads through Common.getLocalSettings rather than reading the ConfigFile preferences
		// directly.
		return Common.getLocalSettings(name, defaultValue);
	}

	/**
	 * 获取之前保存的本地设置，int类型
	 * @param name 获取值的key
	 * @return
	 */
	public int getLocalSettingsInt(String name) {
		// A missing value comes back as 0, the default passed to Common.
		return Common.getLocalSettingsInt(name,0);
	}
	/**
	 * 生成划菜单号，从0001到9999顺序递增循环，如果没有开启划菜单号则返回空字符串
	 * @return
	 */
	public String generateHuaCaiNum() {
		String tempValue="";
		// 判断是否开启划菜单号
		String useHuaCaiNum = getSystemConfig("UseHuaCaiNum", "0");
		// A missing UseHuaCaiNum setting defaults to "0", so numbering stays off unless the
		// setting is exactly "1".
		if (!useHuaCaiNum.equals("1")) return "";

		// The lock covers the read, the increment and the write, so the value read cannot change
		// before it is written back.
		synchronized(lockSqlite)
		{
			// 取得当前订单的最新Value
			int tmpInt = 0;
			DbManage db=null;
			String sql="";
			try {
				db = DbManage.getDb(context);
				// 取得数据表中现有value
				if(Common.usingSqlServer()){
					// The ROWLOCK table hint is added only when Common.usingSqlServer() is true;
					// any other database gets the plain query.
					sql="SELECT * FROM LocalParams ROWLOCK WHERE Name = 'HuaCaiNum'";

				}else {
					sql="SELECT * FROM LocalParams WHERE Name = 'HuaCaiNum'";
				}
				
				String tables = db.executeQuery(sql);
				JSONArray newJsonArray =new JSONArray(tables);
				
				// When no row exists yet, a LocalParams row named HuaCaiNum is created with Value
				// "0001", a new UUID, and both timestamps set to now.
				if (newJsonArray.length() == 0) {
					// 明显是没有值，
					JSONObject obj=new JSONObject();
					obj.put("UID",UUID.randomUUID().toString());
					obj.put("Name","HuaCaiNum");
					obj.put("Value","0001");
					obj.put("Memo","划菜单号");
					String now= format.format(new Date());
					obj.put("AddTime",now);
					obj.put("UpdateTime",now);
					db.insert("LocalParams",new String[]{obj.toString()});
				}else {
					String tmpstr= newJsonArray.getJSONObject(0).getString("Value").toString();
					// Value is stored as zero-padded text such as "0041", which parseInt reads as
					// 41.
					tmpInt = Integer.parseInt(tmpstr);
					// 如果已经是9999号就置为0001，否则加1
					String now= format.format(new Date());
					// Wraps at 9999: 9999 becomes 0 and then 1, formatted as "0001"; otherwise 41
					// becomes 42, which %04d formats as "0042".
					if (tmpInt == 9999) {
						tmpInt = 0;
					}
					tmpInt++;
					// 格式化并返回生成的新Value
					tempValue = String.format("%04d", tmpInt);
					// 将新的Value更新到数据表中
					JSONObject obj=new JSONObject();
					obj.put("Value",tempValue);
					obj.put("UpdateTime",now);
					// Writes the new value back by Name, the same key the read used.
					db.update("LocalParams",obj.toString(),"Name = 'HuaCaiNum'");
				}
			}
			catch (Exception ex){
				// Any failure, including a Value that is not a number, returns "" just as disabled
				// numbering does.
				return "";
			}
			finally {
				if(db!=null) {
					db.close();
				}
			}

			return tempValue;

		}
	}

	/**
	 * 获取系统设置，先查BaseSystemConfig，再查BaseSystemConfigDefault，都没有时返回默认值
	 * @param name 参数的key
	 * @return 返回值
	 */
	public String getSystemConfig(String name, String defaultValue) {
		DbManage db =null;
		try {
			db=DbManage.getDb(context);
			// The name is passed as a bound parameter in both queries. The first table wins, and
			// BaseSystemConfigDefault is read only when BaseSystemConfig has no row.
			String sql="SELECT * FROM BaseSystemConfig WHERE SystemConfigName = ?";
			JSONArray array=new JSONArray(db.executeQuery(sql,new String[]{name}));
			if(array.length()>0){
				// get(...).toString() turns numbers and booleans into text, so callers compare the
				// result against strings such as "1".
				return array.getJSONObject(0).get("SystemConfigValue").toString();
			}
			sql="SELECT * FROM BaseSystemConfigDefault WHERE SystemConfigName = ?";
		    JSONArray array1=new JSONArray(db.executeQuery(sql,new String[]{name}));
			if(array1.length()>0){
				return array1.getJSONObject(0).get("SystemConfigValue").toString();
			}
		}
		catch (Exception ex){
		}
		finally {
			if(db!=null) db.close();
		}
		// Reached when neither table has the name or when any step throws, since the exception is
		// swallowed.
		return defaultValue;
	}

	/**
	 * Keeps only one pair: each call overwrites both entries, and the result is always true.
	 */
	public boolean copy(String xyKey, String fkKey) {
		if(copiedList==null){
			copiedList=new Hashtable<String, Object>();
		}
		copiedList.put("OrderZhuoTaiDish", xyKey);
		copiedList.put("OrderPackageDishDetail", fkKey);
		return true;
	}

	/**
	 * Returns the pair as a two-element JSON array, OrderZhuoTaiDish first and
	 * OrderPackageDishDetail second, so copy("a","b") yields ["a","b"]; before any copy the result
	 * is "".
	 */
	public String getCopiedList() {
		if(copiedList==null) return "";
		JSONArray list=new JSONArray();
		list.put(copiedList.get("OrderZhuoTaiDish"));
		list.put(copiedList.get("OrderPackageDishDetail"));
		return list.toString();
	}
	/**
	 * 判断查询微信预定订单
	 */
	public void queryWeiXinPreordainOrder(){
		// Returns early when IsWxPreorder equals "1"; only other values, including the default
		// "0", go on to fetch reservations.
		String IsWxPreorder  = this.getSystemConfig("IsWxPreorder","0");
		if(IsWxPreorder.equals("1")){
			return;
		}
		String currentUserCookie = Common.getCurrentUserCookie();
		// The URL comes from Common.serverUrl with "test" replaced by "demo" and "QiantaiWeb/"
		// replaced by "WeiXinWeb", so a base ending in "QiantaiWeb/" leads to
		// "WeiXinWeb/AjaxHandler.ashx". GroupID is filled with the cookie value and StoreID with
		// Common.getStoreID().
		String url=Common.serverUrl.replace("test", "demo").replace("QiantaiWeb/","WeiXinWeb")+"/AjaxHandler.ashx?methodName=ReserveForQianTaiGet&GroupID="+currentUserCookie+"&StoreID="+Common.getStoreID();
		RequestParams params = new RequestParams(url);
		params.addHeader("cookie",Common.getCurrentUserCookie());
		//异步get请求
		CustomHttpRequest.getRequest(context,params, 0, new CustomHttpRequest.RequestCallback() {
			@Override
			public void onSuccess(String result, int _id) {

				try {
					JSONArray reserves = null;
					// The reply must be a JSON array of reservations; otherwise the JSONException
					// is printed and nothing is stored.
					reserves = new JSONArray(result);
					AddWeiXinPreordainOrder(reserves);
				} catch (JSONException e1) {
					e1.printStackTrace();

				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback, int _id) {

			}

			@Override
			public void onTimeOutError(Throwable e, int _id) {

			}

		});
	}

	/**
	 * 获取微信订单支付
	 */
	private void queryHasPayOrder(){
		// Runs only when IsWxZhuoTaiPay equals "1", the opposite test from the reservation check
		// above.
		String IsWxPreorder  = this.getSystemConfig("IsWxZhuoTaiPay","0");
		if(!IsWxPreorder.equals("1")){
			return;
		}
		RequestParams params = new RequestParams(Common.serverUrl.replace("test", "demo").replace("QiantaiWeb/","WeiXinWeb")+"/AjaxHandler.ashx?methodName=QueryAllZhuoTaiOrder&StoreID="+Common.getStoreID());

		params.addHeader("cookie",Common.getCurrentUserCookie());
		//异步get请求
		CustomHttpRequest.getRequest(context,params, 0, new CustomHttpRequest.RequestCallback() {
			@Override
			public void onSuccess(String result, int _id) {
				try {
					JSONObject js;
					JSONArray jsonDishes = null;
					// The reply is an object whose Data field is an array of arrays, and each
					// inner array is passed whole to addJieSuan; a missing Data field throws and
					// is only printed.
					js=new JSONObject(result);
					jsonDishes=js.getJSONArray("Data");
					if(jsonDishes!=null&&jsonDishes.length()>0){
						for(int i=0;i<jsonDishes.length();i++){
							JSONArray js1=jsonDishes.getJSONArray(i);
							addJieSuan(js1);
						}
					}


				} catch (JSONException e1) {
					e1.printStackTrace();

				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback, int _id) {

			}

			@Override
			public void onTimeOutError(Throwable e, int _id) {

			}

		});
	}

	/**
	 * 添加微信预定订单数据本地数据库，并从服务器更新状态
	 * @param preordains
	 */
	public void AddWeiXinPreordainOrder(JSONArray preordains){
		// Stores each reservation and reports a status for it to the server. A duplicate reports
		// "0", a stored row "1", and a failed insert or a missing BaseCanBie row "0". An exception
		// in one reservation skips it without a report, and the loop goes on.
		for (int index = 0; index < preordains.length(); index++){
			try{
				JSONObject reserve = preordains.getJSONObject(index);
				//检测这个订单是否已经存在数据库中
				String sqlHispreordain = "  select * from HandlingWeiXinPreordainOrder where StoreID='" + reserve.getString("StoreID")+ "' and ReserveUID='" + reserve.getString("UID")+ "' ";
				// A reservation counts as a duplicate when a row with the same StoreID and
				// ReserveUID already exists.
				JSONArray hisPayOrders = DataManager.executeQueryReturnJSONArray(sqlHispreordain);
				if (hisPayOrders != null && hisPayOrders.length() > 0){
					//该订单已经在数据库中，跳过此单
					Log.w("lxl","WeiXinOrderHandler AddWeiXinPreordainOrder(string):该预定订单已经被处理，不能重复处理！ sqlHispreordain="+ sqlHispreordain);
					saveWeiXinPreordainOrderLaterReturnStatus(reserve.getString("UID"),reserve.getString("GroupID"),reserve.getString("StoreID"),"0");
					continue;
				}


				// The matching BaseCanBie row supplies StartTime and EndTime; without that row the
				// reservation is not stored.
				String  sqlcanbie=" select * from BaseCanBie where StoreID='" + reserve.getString("StoreID")+ "' and UID='" + reserve.getString("CanBieUID")+ "' ";
				JSONArray jsonCanbieArray = DataManager.executeQueryReturnJSONArray(sqlcanbie);
				if(jsonCanbieArray!=null){
					if(jsonCanbieArray.length()>0){
						// These two times get a space in place of 'T', while ReserveTime and the
						// add and update stamps below get 'T' in place of the space.
						String startTime=jsonCanbieArray.getJSONObject(0).getString("StartTime").replace("T"," ");
						String endTime=jsonCanbieArray.getJSONObject(0).getString("EndTime").replace("T", " ");


						// The deviceactor setting picks the statement form. "1" uses an IF NOT
						// EXISTS ... BEGIN ... END block with IsEnable written as 1; any other
						// value uses INSERT ... SELECT ... WHERE NOT EXISTS with 'true'.
						String  devicekind=getLocalSettings("deviceactor","0");
						String sqlInsterOrder="";
						String now = getNow("yyyy-MM-dd HH:mm:ss").replace(" ","T");
						// The 21 values fill the 21 insert placeholders in column order: UID,
						// GroupID, StoreID, ReserveUID, MemberID, MemberName, MemberTel,
						// PeoPleCount, ZhuoTaiCount, ReserveTime, Price, Status, Remark,
						// CanBieUID, CanBieName, StartTime, EndTime, then AddUser, AddTime,
						// UpdateUser, UpdateTime.
						List<String> params = new ArrayList<String>(Arrays.asList(Tools.getGuid(), reserve.getString("GroupID"), reserve.getString("StoreID"), reserve.getString("UID"), reserve.getString("MemberID"),
								reserve.getString("MemberName"), reserve.getString("MemberTel"), reserve.getString("PeoPleCount"),
								reserve.getString("ZhuoTaiCount"), reserve.getString("ReserveTime").replace(" ","T"), reserve.getString("Price"), reserve.getString("Status"), reserve.getString("Remark"), reserve.getString("CanBieUID"),
								reserve.getString("CanBieName"), startTime, endTime,
								Common.getCurrentUserID(), now, Common.getCurrentUserID(), now));
						if(devicekind.equals("1")) {
							sqlInsterOrder=" if not exists (select * from HandlingWeiXinPreordainOrder where StoreID=? and ReserveUID=? ) " +
									" BEGIN "+
									" INSERT INTO HandlingWeiXinPreordainOrder(UID,GroupID,StoreID,ReserveUID,MemberID,MemberName " +
									",MemberTel,PeoPleCount " +
									" ,ZhuoTaiCount,ReserveTime,Price,Status,Remark,CanBieUID,CanBieName," +
									"StartTime,EndTime,IsEnable,AddUser,AddTime,UpdateUser,UpdateTime,bak1)  VALUES(?,?,?,?,?," +
									"  ?,?,?," +
									"?,?,  ?,?,?,?," +
									"?,?,?,1," +
									"  ?,?, ?,?,'')" +
									" END ";
							// In this form the guard's two placeholders come before the insert, so
							// StoreID and UID are prepended, giving 23 values.
							params.addAll(0, Arrays.asList(reserve.getString("StoreID"), reserve.getString("UID")));
						}else{
							sqlInsterOrder=         " INSERT INTO HandlingWeiXinPreordainOrder(UID,GroupID,StoreID,ReserveUID,MemberID,MemberName " +
									",MemberTel,PeoPleCount " +
									" ,ZhuoTaiCount,ReserveTime,Price,Status,Remark,CanBieUID,CanBieName," +
									"StartTime,EndTime,IsEnable,AddUser,AddTime,UpdateUser,UpdateTime,bak1)  select ?,?,?,?,?," +
									"  ?,?,?," +
									"?,?,  ?,?,?,?," +
									"?,?,?,'true'," +
									"  ?,?, ?,?,'' " +
									"where not exists( select * from HandlingWeiXinPreordainOrder where StoreID=? and ReserveUID=?) "
							;
							// In this form the guard comes after the insert values, so StoreID and
							// UID are appended; the list order must match the placeholders.
							params.addAll(Arrays.asList(reserve.getString("StoreID"), reserve.getString("UID")));

						}
						// The result of the store decides the status reported: "1" when
						// DataManager.execute returns true, "0" otherwise.
						if(DataManager.execute(sqlInsterOrder, params.toArray(new String[0]))){
							saveWeiXinPreordainOrderLaterReturnStatus(reserve.getString("UID"),reserve.getString("GroupID"),reserve.getString("StoreID"),"1");
						}else{
							saveWeiXinPreordainOrderLaterReturnStatus(reserve.getString("UID"),reserve.getString("GroupID"),reserve.getString("StoreID"),"0");
						}
					}
					else{
						saveWeiXinPreordainOrderLaterReturnStatus(reserve.getString("UID"),reserve.getString("GroupID"),reserve.getString("StoreID"),"0");
					}
				}
				else

				{
					saveWeiXinPreordainOrderLaterReturnStatus(reserve.getString("UID"),reserve.getString("GroupID"),reserve.getString("StoreID"),"0");
				}

			}
			catch (Exception ex){

			}

		}
	}


	/**
	 * 处理完预定的订单,返回服务器更改状态为已接单
	 * @param ReserveUID
	 */
	private void saveWeiXinPreordainOrderLaterReturnStatus(String ReserveUID,String GroupID,String StoreID,String Memo){
		// Sends the reservation's UID, GroupID and StoreID, with Memo carrying the status ("1"
		// stored, "0" not stored or already present); the reply and any error are ignored.
		try {
			String url = Common.serverUrl + "/AjaxHandler.ashx?methodName=ReserveForQianTaiCallBack";
			RequestParams params = new RequestParams(url);
			params.addHeader("cookie",Common.getCurrentUserCookie());
			params.addBodyParameter("UID", ReserveUID);
			params.addBodyParameter("GroupID", GroupID);
			params.addBodyParameter("StoreID", StoreID);
			params.addBodyParameter("Memo",Memo);
			CustomHttpRequest.postRequest(context, params, 0, new CustomHttpRequest.RequestCallback() {
				@Override
				public void onSuccess(String result, int _id) {

				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback, int _id) {

				}

				@Override
				public void onTimeOutError(Throwable e, int _id) {

				}
			});


		} catch (Exception ex) {
			Log.w("lxl","returnSeverWeiXinPreordainOrderStatus():ReserveUID=:"+ ReserveUID + "\r\n" + ex.toString());
		}

	}
	/**
	 * 插入微信得支付数据本地数据库
	 * @param
	 */
	public void addJieSuan(JSONArray jsonArray){
		// Turns one array of payment entries into a single batch: one insert for each entry that
		// getZhuoTaiPaySql accepts, an optional member update, and a BAK3 recompute. A null array,
		// or an array with no accepted entry, leaves the database untouched.
		if(jsonArray==null){
			return;
		}
		try{
			List<String> sqls = new ArrayList<String>();
			String orderID = "";
			String ZhuoTaiOrderID="";
			String GroupID = "";
			String memberId="";
			String memberName="";
			// 解析字段

			for (int index = 0; index < jsonArray.length(); index++){
				JSONObject zhuotaipay = jsonArray.getJSONObject(index);
				String sql=getZhuoTaiPaySql(zhuotaipay);

				// An empty string means getZhuoTaiPaySql declined the entry, so the entry adds
				// nothing and does not change the remembered order, group or UID.
				if(!TextUtils.isEmpty(sql)){
					sqls.add(sql);
					// orderID, GroupID and the UID are overwritten by each accepted entry, so the
					// last accepted entry supplies them for the updates and the server notice.
					orderID = zhuotaipay.getString("orderID");
					GroupID=zhuotaipay.getString("GroupID");
					ZhuoTaiOrderID=zhuotaipay.getString("UID");
					// Member data comes from the last accepted entry whose memberID is not empty.
					if(!TextUtils.isEmpty( zhuotaipay.getString("memberID"))){
						memberId=zhuotaipay.getString("memberID");
						memberName=zhuotaipay.getString("memberName");
					}
				}

			}
			if(sqls.size()>0){

				//有支付会员时，更新订单的会员信息
				if(!TextUtils.isEmpty( memberId)){
					// The IsMember = 0 condition keeps an order that already has a member from
					// being overwritten.
					String sql = "UPDATE OrderInfo SET BAK2 = '" + memberId + "',MemberName= '" +  memberName + "',IsMember = 1 WHERE UID = '" + orderID + "' " + "AND IsMember = 0";
					sqls.add(sql);
				}
				// Recomputes BAK3 as text holding the sum of valid ShiShouMoney for the order. It
				// runs after the inserts in the same batch so the new payments are counted: valid
				// rows of 30 and 12.5 give 42.5, and no rows give 0.
				String realpaySql = "UPDATE OrderInfo SET BAK3=(SELECT CAST(IFNULL(SUM(ShiShouMoney),0) AS varchar) FROM OrderJieSuan WHERE OrderID = '" + orderID + "' AND IsValid = 1) WHERE UID = '" + orderID + "'";
				sqls.add(realpaySql);
				// The server is told the payments were received only after this batch succeeds,
				// using the UID and GroupID of the last accepted entry.
				if(DataManager.executeBatch(sqls.toArray(new String[sqls.size()]))){
					//通知服务器接收了数据
					setReceiveZTJieSuanFromServer(ZhuoTaiOrderID, GroupID);
					Toast.makeText(context,"微信桌台支付成功",Toast.LENGTH_SHORT).show();
					//判断是否自动完成订单
					String IsAutoFinishOrderWhenScanQR = this.getSystemConfig("IsAutoFinishOrderWhenScanQR", "0");
					// Auto-finish needs IsAutoFinishOrderWhenScanQR set to "1" and
					// QianTai.checkJieSuan to accept the order. finishOrder then moves the order
					// to the His tables, and the checkout print happens only when that succeeded
					// and a local printer is configured.
					if (IsAutoFinishOrderWhenScanQR.equals("1") && QianTai.checkJieSuan(orderID)){
						if(finishOrder(orderID)){
							PrintMethod print=new PrintMethod();
							if(print.getLocalPrinter()!=null) {
								print.generateJieZhangDan(orderID, false, true, false, false);
								print.printIt();
							}
							
						}

						
					}
					else{
						PrintMethod print=new PrintMethod();
						print.getLocalPrinter();
					}

				}
			}
		}
		catch (Exception ex){
			Log.w("lxl","WeiXinOrderHandler addJieSuan(paycontent):\r\n"+ex.toString());
		}
	}

	/**
	 * 微信桌台订单接受完成
	 */
	public void setReceiveZTJieSuanFromServer(String UID,String GroupID){
		// Confirms receipt with a GET that carries uid, groupid and storeid in the query string;
		// the reply is ignored.
		String url=Common.serverUrl+"/AjaxHandler.ashx?methodName=ReceiveZhuoTaiOrder"+"&uid="+UID+"&groupid="+GroupID+"&storeid="+Common.getStoreID();
		RequestParams params = new RequestParams(url);
		params.addHeader("cookie",Common.getCurrentUserCookie());
		//异步get请求
		CustomHttpRequest.getRequest(context,params, 0, new CustomHttpRequest.RequestCallback() {
			@Override
			public void onSuccess(String result, int _id) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback, int _id) {

			}

			@Override
			public void onTimeOutError(Throwable e, int _id) {

			}
		});
	}

	/**
	 * Builds the OrderJieSuan insert for one payment entry, or returns "" to skip the entry. First
	 * it looks for OrderJieSuan or HisOrderJieSuan rows whose Memo3 equals the entry's ZhuoTaiPay,
	 * and when that query returns rows it tells the server the entry was received and returns "".
	 */
	public String getZhuoTaiPaySql(JSONObject zhuotaipay){
		try{
			String sqlpay ="SELECT count(*) FROM OrderJieSuan WHERE IFNULL(CAST(Memo3 AS varchar(255)),'') = '" + zhuotaipay.getString("ZhuoTaiPay") + "'";
			JSONArray jsp = DataManager.executeQueryReturnJSONArray(sqlpay);
			if(jsp.length()>0){
				//说明已经插入了返回true 告知服务器已经接受微信支付信息
				setReceiveZTJieSuanFromServer(zhuotaipay.getString("UID"),zhuotaipay.getString("GroupID"));
				return "";
			}
			else{//先检测是否保存到历史了
				sqlpay ="SELECT count(*) FROM HisOrderJieSuan WHERE IFNULL(CAST(Memo3 AS varchar(255)),'') = '" + zhuotaipay.getString("ZhuoTaiPay") + "'";
				jsp = DataManager.executeQueryReturnJSONArray(sqlpay);
				if(jsp.length()>0){
					setReceiveZTJieSuanFromServer(zhuotaipay.getString("UID"),zhuotaipay.getString("GroupID"));
					return "";
				}
			}

			// The local order must exist; a null from QianTai.getOrderInfo returns "" and the
			// entry is skipped.
			JSONObject orderInfo=QianTai.getOrderInfo(zhuotaipay.getString("orderID"));
			if(orderInfo==null) return "";

			JSONObject caiWuKeMu = null;
			// An explicit CWKMID is resolved first; the PayType branches below fall back to a
			// named pay manner only when this gives nothing.
			if(!TextUtils.isEmpty(zhuotaipay.getString("CWKMID"))) {
				caiWuKeMu =QianTai.getCaiWuKeMu(zhuotaipay.getString("CWKMID"));
			}
			// PayType chooses the fallback. For 0, 1 and 2, QianTai's special pay manner named in
			// the string is looked up, and if none exists a message is shown and "" is returned. 3
			// needs a resolved CWKMID and returns "" quietly without one. Any other PayType leaves
			// this string empty, so the entry is skipped.
			String insertJieSuan="";
			//微支付
			if(zhuotaipay.getInt("PayType")==0){ //
				//先查询当前，后查询默认
				if(caiWuKeMu==null) {
					JSONObject caiWuKeMuDefault=QianTai.getSpecialQianTaiPayManner("微支付");
					if(caiWuKeMuDefault!=null)  caiWuKeMu=caiWuKeMuDefault;
				}
				if(caiWuKeMu==null){ showMsg("未找到结算方式'微支付'");return "";}
				// The statement embeds ZhuoTaiPay, the value the duplicate lookups above compare
				// with Memo3. The other memo value depends on the type: memberID for PayType 0 and
				// 2, CardNo for 1, and empty for 3.
				insertJieSuan="INSERT INTO OrderJieSuan(UID, StoreID, OrderID, OrderCode, CWKMID, CWKMName, ShouDaoMoney, ZhaoLingMoney,ShiShouMoney, JieSuanType, JieSuanDesc, JieSuanOrder, IsValid, Memo1, Memo2, Memo3, AddUser, AddTime, UpdateUser, UpdateTime) "
						+ " VALUES ('" + Tools.getGuid() + "'," + caiWuKeMu.getString("StoreID") + ",'" + zhuotaipay.getString("orderID") + "','"
						+orderInfo.getString("OrderCode") + "','" + caiWuKeMu.getString("UID") + "','" + caiWuKeMu.getString("CWKMName")
						+ "'," + zhuotaipay.getDouble("payMoney") + ",0," + zhuotaipay.getDouble("payMoney") + ",0,'FromWeiXin',1,'" + zhuotaipay.getString("memberID") + "','',"
						+ "'" + zhuotaipay.getString("ZhuoTaiPay") + "','" + Common.getCurrentUserID() + "','" + getNow("yyyy-MM-dd HH:mm:ss").replace(" ","T") + "')";


			}
			//会员卡支付
			else if(zhuotaipay.getInt("PayType")==1){
				if (caiWuKeMu==null){
					JSONObject caiWuKeMuDefault=QianTai.getSpecialQianTaiPayManner("会员卡");
					if(caiWuKeMuDefault!=null) caiWuKeMu=caiWuKeMuDefault;
				}
				if (caiWuKeMu==null){ showMsg("未找到结算方式'会员卡'"); return "";	}
				insertJieSuan="INSERT INTO OrderJieSuan(UID, StoreID, OrderID, OrderCode, CWKMID, CWKMName, ShouDaoMoney, ZhaoLingMoney,ShiShouMoney, JieSuanType, JieSuanDesc, JieSuanOrder, IsValid, Memo1, Memo2, Memo3, AddUser, AddTime, UpdateUser, UpdateTime) "
						+ " VALUES ('" + Tools.getGuid() + "'," + caiWuKeMu.getString("StoreID") + ",'" + zhuotaipay.getString("orderID") + "','"
						+orderInfo.getString("OrderCode") + "','" + caiWuKeMu.getString("UID") + "','" + caiWuKeMu.getString("CWKMName")
						+ "'," + zhuotaipay.getDouble("payMoney") + ",0," + zhuotaipay.getDouble("payMoney") + ",0,'FromWeiXin',1,'" + zhuotaipay.getString("CardNo") + "','',"
						+ "'" + zhuotaipay.getString("ZhuoTaiPay") + "','" + Common.getCurrentUserID() + "','" + getNow("yyyy-MM-dd HH:mm:ss").replace(" ","T") + "')";

			}
			//支付宝
			else if(zhuotaipay.getInt("PayType")==2){
				if (caiWuKeMu==null){
					JSONObject caiWuKeMuDefault=QianTai.getSpecialQianTaiPayManner("支付宝");
					if(caiWuKeMuDefault!=null) caiWuKeMu=caiWuKeMuDefault;
				}
				if (caiWuKeMu==null){showMsg("未找到结算方式'支付宝'");return "";	}

				insertJieSuan="INSERT INTO OrderJieSuan(UID, StoreID, OrderID, OrderCode, CWKMID, CWKMName, ShouDaoMoney, ZhaoLingMoney,ShiShouMoney, JieSuanType, JieSuanDesc, JieSuanOrder, IsValid, Memo1, Memo2, Memo3, AddUser, AddTime, UpdateUser, UpdateTime) "
						+ " VALUES ('" + Tools.getGuid() + "'," + caiWuKeMu.getString("StoreID") + ",'" + zhuotaipay.getString("orderID") + "','"
						+orderInfo.getString("OrderCode") + "','" + caiWuKeMu.getString("UID") + "','" + caiWuKeMu.getString("CWKMName")
						+ "'," + zhuotaipay.getDouble("payMoney") + ",0," + zhuotaipay.getDouble("payMoney") + ",0,'FromWeiXin',1,'" + zhuotaipay.getString("memberID") + "','',"
						+ "'" + zhuotaipay.getString("ZhuoTaiPay") + "','" + Common.getCurrentUserID() + "','" + getNow("yyyy-MM-dd HH:mm:ss").replace(" ","T") + "')";

			}
			else if(zhuotaipay.getInt("PayType")==3){
				if(TextUtils.isEmpty(zhuotaipay.getString("CWKMID")))  return "";
				if(caiWuKeMu==null){ return "";}

				insertJieSuan="INSERT INTO OrderJieSuan(UID, StoreID, OrderID, OrderCode, CWKMID, CWKMName, ShouDaoMoney, ZhaoLingMoney,ShiShouMoney, JieSuanType, JieSuanDesc, JieSuanOrder, IsValid, Memo1, Memo2, Memo3, AddUser, AddTime, UpdateUser, UpdateTime) "
						+ " VALUES ('" + Tools.getGuid() + "'," + caiWuKeMu.getString("StoreID") + ",'" + zhuotaipay.getString("orderID") + "','"
						+orderInfo.getString("OrderCode") + "','" + caiWuKeMu.getString("UID") + "','" + caiWuKeMu.getString("CWKMName")
						+ "'," + zhuotaipay.getDouble("payMoney") + ",0," + zhuotaipay.getDouble("payMoney") + ",0,'FromWeiXin',1,'',''"
						+","+ "'" + zhuotaipay.getString("ZhuoTaiPay") + "','" + Common.getCurrentUserID() + "','" + getNow("yyyy-MM-dd HH:mm:ss").replace(" ","T") + "')";

			}

			return insertJieSuan;

		}
		catch (Exception ex){
			// JSON or lookup errors are logged and fall through to return "", which skips the
			// entry.
			Log.w("lxl","WeiXinOrderHandler addJieSuan(string):\r\n"+ex.toString());
		}

		return "";
	}



	/**
	 * 需要确认订单时，记录下订单，以备确认后方可确认
	 * @param hashtable
	 */
	protected void recordNeedConfirmOrder(Hashtable<String, String> hashtable) {

		// Collects the order id, code, member, people count, StoreID and amount from OrderInfo,
		// and the ZhuoTai id and name from OrderZhuoTai, reading only the first row of each array.
		String wxOrderID = "";
		String zhuoTaiID = "";
		String zhuoTaiName = "";
		String memberID = "";
		String memberName = "";
		double orderShiJiMoney = 0;
		String orderCode = "";
		int totalPeopleNum = 0;
		int StoreID=0;

		for (String key : hashtable.keySet()) {
			if ("OrderInfo".equals(key) || "OrderZhuoTai".equals(key)) {
				String secValue = hashtable.get(key);
				try {
					JSONArray jsonOrderInfo=new JSONArray(secValue);
					// As soon as OrderInfo is read, an order whose OrderStatus is not 2 leaves
					// without being stored, whatever keys the loop has already passed.
					if ("OrderInfo".equals(key)) {
						if (jsonOrderInfo.getJSONObject(0).getInt("OrderStatus") == 2) {
							//这是待确认订单，可执行
						} else {
							//这里是经过确认流程的待处理或已处理订单
							//这里需执行原有流程
							return;
						}
						wxOrderID = jsonOrderInfo.getJSONObject(0).getString("UID");
						orderCode = jsonOrderInfo.getJSONObject(0).getString("OrderCode");
						memberID = jsonOrderInfo.getJSONObject(0).getString("BAK2");
						memberName = jsonOrderInfo.getJSONObject(0).getString("MemberName");
						totalPeopleNum = jsonOrderInfo.getJSONObject(0).getInt("TotalPeopleNum");
						StoreID = jsonOrderInfo.getJSONObject(0).getInt("StoreID");
						orderShiJiMoney = jsonOrderInfo.getJSONObject(0).getDouble("OrderShiJiMoney");
					} else if ("OrderZhuoTai".equals(key)) {
						zhuoTaiID = jsonOrderInfo.getJSONObject(0).getString("ZhuoTaiID");
						zhuoTaiName = jsonOrderInfo.getJSONObject(0).getString("ZhuoTaiName");
					}
				}
				 catch (JSONException e) {
						e.printStackTrace();
					}
				
			} else {
				continue;
			}
		}
		DbManage db=null;
		try {
			db = DbManage.getDb(context);
			String sql = "SELECT * FROM HandlingWeiXinOrder WHERE OrderID=?";
			JSONArray jsa=new JSONArray(db.executeQuery(sql, new String[] {
				wxOrderID	}));
			
			// A row with this OrderID already exists, so nothing is inserted, but the server is
			// still told the order was received.
			if (jsa.length() > 0) {
				//此订单重复，即不再使用
				updateOrderFromServer(wxOrderID);
				return;
			}
			// Status is stored as "0", and OrderDetail keeps the whole map as the text of
			// Hashtable.toString().
			sql = "INSERT INTO HandlingWeiXinOrder(UID, StoreID, OrderID,OrderCode,TotalPeopleNum,Status, ZhuoTaiID, ZhuoTaiName, OrderMoney, MemberID, MemberName, OrderDetail, AddTime, AddUser, UpdateTime, UpdateUser) "
					+ " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			String currTime =  getNow("yyyy-MM-dd HH:mm:ss").replace(" ","T");
			// The server is notified only when the insert succeeds; on failure or on any exception
			// the order is neither stored nor reported.
			if(db.execute(
					sql,
					new String[] { Tools.getGuid(), Integer.toString(StoreID),wxOrderID,orderCode,totalPeopleNum+"", "0",
							zhuoTaiID, zhuoTaiName, orderShiJiMoney + "",
							memberID, memberName, hashtable.toString(), currTime,
							Common.getCurrentUserID(), currTime, Common.getCurrentUserID()})){
				//发送已经接受到的订单ID至服务器
				updateOrderFromServer(wxOrderID);
			}
		} catch (Exception e) {
		}finally {
			if(db!=null) db.close();
		}
		
	}

	private void updateOrderFromServer(String wxOrderID) {
		// Reports one order id as received, sending the same fixed lastUpdateTime as the fetch;
		// the reply is ignored.
		RequestParams params = new RequestParams(Common.serverUrl+"/AjaxHandler.ashx?methodName=UpdateWXOrderSingleHandler&orderID="+ wxOrderID);
		params.addBodyParameter("lastUpdateTime", "2000-01-01 00:00:00");
		params.addHeader("cookie",Common.getCurrentUserCookie());
		CustomHttpRequest.postRequest(context,params,0,new CustomHttpRequest.RequestCallback() {
			@Override
			public void onSuccess(String result, int _id) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback, int _id) {

			}

			@Override
			public void onTimeOutError(Throwable e, int _id) {

			}
		});
		
	}

	

	/**
	 * 将微信的订单数据处理添加到数据库中
	 * @param context
	 * @param wxOrderID
	 * @param isTimer
	 * @param hashtable
	 * @return
	 */
	protected boolean handleOrderData(Context context, final String wxOrderID,Boolean isTimer, Hashtable<String, String> hashtable) {
		
		// An order listed in WXOrder was already processed, so it is only reported again and
		// counted as a success.
		if (judgeWeiXinOrder(wxOrderID)) {
			Log.w("lxl","微信订单ID已存在："+ wxOrderID);
			//这里是已经执行过的就不再执行了，直接跳转至下一个订单
			updateOrderFromServer(wxOrderID);
			return true;
		}
		Log.w("lxl","订单不存在");
		
		String zhuoTaiID = "";
		String zhuoTaiOrderID = "";
		JSONObject orderInfo = null;
		JSONObject zhuoTai = null;
		List<JSONObject> ztDishes = new ArrayList<JSONObject>();
		List<JSONObject> waiMaiDishes = new ArrayList<JSONObject>();
		Boolean isWaiMai = false;
		Boolean needFinishOrder = false;
		Boolean finishedOrder = false;
		Boolean isMergeZhuoTai = false;
		List<JSONObject> jieSuanList = new ArrayList<JSONObject>();

		// Each table in the map is cleaned, parsed and inserted in turn. Hashtable iteration order
		// is not defined, so the order in which the tables are handled is not fixed.
		for (String key : hashtable.keySet()) {
			String secValue =  hashtable.get(key);
			// Removes every space, including spaces inside values ("a b" becomes "ab"), drops line
			// breaks, and turns :null into an empty string so null fields read back as empty text.
			secValue = secValue.replace(" ", "");
			secValue = secValue.replaceAll("\r|\n", "");
			secValue = secValue.replace(":null", ":\"\"");
			Log.w("lxl",key+":"+ secValue);
			if (TextUtils.isEmpty(key) || TextUtils.isEmpty(secValue)) {
				continue;
			}

			try {
				JSONArray jsonOrderInfo=new JSONArray(secValue);
				if ("OrderInfo".equals(key)) {
					// Keeps the first OrderInfo row for the merge, auto-finish and message steps,
					// and passes OrderStatus 0 and the current QianTai BanCi UID as BanCiHaoID to
					// Tools.analyzeJson.
					orderInfo = jsonOrderInfo.getJSONObject(0);
					Tools.analyzeJson("OrderStatus", 0, jsonOrderInfo);
					String banciid = QianTai.getCurrentBanCi().UID;
					Tools.analyzeJson("BanCiHaoID", banciid, jsonOrderInfo);
					Log.w("lxl", "班次id>>>>>" + banciid);

					Tools.analyzeJson("OrderInfo", jsonOrderInfo, hashtable);
				} else if ("OrderZhuoTai".equals(key)) {
					zhuoTai = jsonOrderInfo.getJSONObject(0);
					String zhuoTaiIDForMerge = jsonOrderInfo.getJSONObject(0).getString("ZhuoTaiID");
					
					// A merge applies when isWaiMai is still false and ZhuoTaiID is neither empty
					// nor "0". If an OrderZhuoTai row already uses that ZhuoTaiID, this order
					// merges into that row's order, and the incoming OrderZhuoTai is skipped
					// without being inserted.
					if (!isWaiMai
							&& !TextUtils.isEmpty(zhuoTaiIDForMerge)
					&& !"0".equals(zhuoTaiIDForMerge)) {
						DbManage db = DbManage.getDb(context);
						String sql = "SELECT * FROM OrderZhuoTai WHERE ZhuoTaiID = '"
								+ zhuoTaiIDForMerge + "'";
						JSONArray jsa = new JSONArray( db.executeQuery(sql));
						if (jsa.length() > 0) {
							//这里是合桌逻辑，这是旧的待合并的单
							isMergeZhuoTai = true;
							zhuoTaiOrderID = jsa.getJSONObject(0).getString("OrderID");
							zhuoTaiID = jsa.getJSONObject(0).getString("UID");
							continue;
						}
					}
				}
				// An empty array skips all further handling, including the insert step.
				if(jsonOrderInfo.length() == 0){
					continue;
				}
				
				try {
					if ("OrderInfo".equals(key)) {
						
							// IsWaiMai counts as true for any non-empty value other than "false".
							if (!TextUtils.isEmpty(jsonOrderInfo.getJSONObject(0).getString("IsWaiMai"))) {
								isWaiMai = !"false".equals(jsonOrderInfo.getJSONObject(0).getString("IsWaiMai"));
							}
							if (isWaiMai == null || !isWaiMai) {
								Tools.analyzeJson("IsWaiMai", false, jsonOrderInfo);
							}
							//微信订单Web标识置为1
							Tools.analyzeJson("IsFromWeb", 1, jsonOrderInfo);
						if (!TextUtils.isEmpty(jsonOrderInfo.getJSONObject(0).getString("MemberName"))
								) {
							// Quotes and angle brackets are removed from the member name, so
							// a'b<c> becomes abc.
							String memberNameForReg =
								jsonOrderInfo.getJSONObject(0).getString("MemberName").replace("'","").replace("\"","").replace("<","").replace(">","");
							Tools.analyzeJson("MemberName", memberNameForReg, jsonOrderInfo);
						}
						Tools.analyzeJson("OrderInfo", jsonOrderInfo, hashtable);
					} else if ("OrderZhuoTai".equals(key)) {
						Tools.analyzeJson("Memo","1",jsonOrderInfo);
						Tools.analyzeJson("OrderZhuoTai", jsonOrderInfo, hashtable);
					}
					else if ("OrderWaiMaiAddress".equals(key)) {
						Tools.analyzeJson("HasAccept", 0, jsonOrderInfo);
						Tools.analyzeJson("OrderWaiMaiAddress", jsonOrderInfo, hashtable);
					}
					else if("OrderZhuoTaiDish".equals(key)){
					
						DbManage db=DbManage.getDb(context);
						String sql="SELECT * FROM OrderZhuoTaiDish WHERE UID ='"+jsonOrderInfo.getJSONObject(0).getString("UID")+"'";
						// Only the first dish's UID is checked; if it is already stored, the whole
						// OrderZhuoTaiDish array is skipped, including its insert below.
						JSONArray newJsonArray =new JSONArray(db.executeQuery(sql));
						//微信订单如果已经入库，则不重复入库
						if(newJsonArray!=null&&newJsonArray.length()>0){
							continue;
						}
						for (int d = 0; d < jsonOrderInfo.length(); d++) {
							// Each dish takes the next HuaCaiNum, which is "" when numbering is
							// off.
							JSONObject dish = jsonOrderInfo.getJSONObject(d);
							//否则菜为新
							Tools.analyzeJson("HuaCaiNum",generateHuaCaiNum(), dish);
							String waitderID=dish.getString("WaiterID");
							// An empty WaiterID is filled with the current user id, an empty
							// WaiterName with the cookie value, and an empty SongDanUserName with
							// a fixed default; Memo1 is always set to "3" and SongDanTime to now.
							if (TextUtils.isEmpty(waitderID)) {
								waitderID = Common.getCurrentUserID();
								Tools.analyzeJson("WaiterID", waitderID, dish);
							}
							//点菜员姓名
							String waiterName=dish.getString("WaiterName");
							if (TextUtils.isEmpty(waiterName)) {
								waiterName = Common.getCurrentUserCookie();
								Tools.analyzeJson("WaiterName", waiterName, dish);
							}
							//下单人姓名
							String SongDanUserName=dish.getString("SongDanUserName");
							if (TextUtils.isEmpty(SongDanUserName)) {
								Tools.analyzeJson("SongDanUserName", "微信", dish);
							}
							//下单类型
							Tools.analyzeJson("Memo1", "3", dish);
							//下单时间
							Tools.analyzeJson("SongDanTime",  getNow("yyyy-MM-dd HH:mm:ss").replace(" ","T"), dish);
							// Every dish goes into ztDishes for printing and the GuQing calls; a
							// package dish also adds its inserted component rows to waiMaiDishes.
							ztDishes.add(dish);
							JSONArray tmpDishes;
							// insertTaoCanDishes inserts the package's components. A null or empty
							// result stops the whole order with a message and false, and tables
							// handled before this point keep their inserted rows.
							if (dish.getBoolean("IsPackage")) {
								//IsPackage为true时表示该单是套餐
								tmpDishes = insertTaoCanDishes(dish,zhuoTai.getString("ZhuoTaiID"));
								if (tmpDishes==null||tmpDishes.length()==0) {
									showMsg("接收微信订单【失败，套餐【"+dish.getString("DishName")+"】内无菜品,请检查该套餐，并尝试更新缓存！");
									return false;
								}
								for (int i = 0; i < tmpDishes.length(); i++) {
									JSONObject taoCanDish = tmpDishes.getJSONObject(i);
									waiMaiDishes.add(taoCanDish);
								}
							}
						}
						Tools.analyzeJson("OrderZhuoTaiDish", jsonOrderInfo, hashtable);
					
					} else if ("OrderJieSuan".equals(key)) {
						// Only the first payment row of the array is collected for
						// judgeFinishOrder.
						jieSuanList.add(jsonOrderInfo.getJSONObject(0));
					}
				} catch (JSONException ex) {
					ex.printStackTrace();
					Log.w("lxl",ex.toString());
				}
				DbManage db = null;
				
				try {
					db = DbManage.getDb(context);
					// OrderInfo and OrderJieSuan are inserted only when no row with the same UID
					// exists. OrderZhuoTai, OrderPackageDishDetail and OrderWaiMaiAddress insert
					// only their first row, and every OrderZhuoTaiDish row is inserted.
					if(key.equals("OrderInfo")){
						String sql="select * from OrderInfo where UID='"+jsonOrderInfo.getJSONObject(0).getString("UID")+"'";
						JSONArray resultJsArray =DataManager.executeQueryReturnJSONArray(sql);
						//解决微信订单重复的问题
						if(resultJsArray==null||resultJsArray.length()<=0){
							//此单不存在，新增
							Log.w("lxl","新增的订单"+jsonOrderInfo.getJSONObject(0).toString());
							DataManager.insert(key,jsonOrderInfo.getJSONObject(0).toString());
						}
					}

					if(key.equals("OrderZhuoTai")){
						db.insert(key, new String[] {jsonOrderInfo.getJSONObject(0).toString()});
					}
					if(key.equals("OrderPackageDishDetail")){
						db.insert(key, new String[] {jsonOrderInfo.getJSONObject(0).toString()});
					}
					if(key.equals("OrderWaiMaiAddress")){
						db.insert(key, new String[] {jsonOrderInfo.getJSONObject(0).toString()});
					}
					if(key.equals("OrderZhuoTaiDish")){
						Log.w("lxl","几个菜"+jsonOrderInfo.length());
						for(int i=0;i<jsonOrderInfo.length();i++) {
                                DataManager.insert(key, jsonOrderInfo.getJSONObject(i).toString());
                        }

					}
					if(key.equals("OrderJieSuan")){
						String sql="select * from OrderJieSuan where UID='"+jsonOrderInfo.getJSONObject(0).getString("UID")+"'";
						JSONArray resultJsArray =DataManager.executeQueryReturnJSONArray(sql);
						//解决微信订单重复的问题
						if(resultJsArray==null||resultJsArray.length()<=0){
							//此单不存在，新增
							DataManager.insert(key,jsonOrderInfo.getJSONObject(0).toString());
						}
					}
					
				}  catch (Exception ex) {
					Log.w("lxl",ex.toString());
				}finally {
					if(db!=null) db.close();
				}
				
			} catch (JSONException ex) {
				ex.printStackTrace();
				Log.w("lxl",ex.toString());
			}

		}
		
		// finalOrderID is the order that ends up holding the dishes: the incoming id, or the
		// existing order's id after a merge.
		String finalOrderID = wxOrderID;
		try {
			String oldZhuoTaiID = zhuoTai.getString("UID");
			if (isMergeZhuoTai) {
				// The merge batch must succeed before anything is printed or sent; on failure
				// false is returned before recordWeiXinOrder, so the id is not added to WXOrder.
				boolean preUpdateDishes = updateAddedDishForZhuoTai(zhuoTaiOrderID,orderInfo, zhuoTaiID);
				if (!preUpdateDishes) {
					return false;
				}
				oldZhuoTaiID = zhuoTaiID;
				finalOrderID = zhuoTaiOrderID;
			}

			// Printing and the follow-up steps need a non-empty map and a ZhuoTai UID.
			if (!hashtable.isEmpty() && !TextUtils.isEmpty(oldZhuoTaiID)) {
				//判断是否外卖
				if(!isWaiMai) {
					// A non-WaiMai order prints its dishes and is sent through
					// QianTai.songDanForWeiXin; a WaiMai order only calls
					// QianTai.updateGuQingDish.
					QianTai.printZhiZuoDishes(
							oldZhuoTaiID.trim(), ztDishes, waiMaiDishes, "微信");
					// After a merge, a successful send clears the merged order's BAK1 through
					// resumeDuiZhangDanState.
					if (QianTai.songDanForWeiXin(ztDishes, waiMaiDishes)&&isMergeZhuoTai){
						resumeDuiZhangDanState(finalOrderID);
					}
					if(!isMergeZhuoTai) {
						// An order that was not merged finishes automatically only when
						// judgeFinishOrder finds the collected payments equal to OrderShiJiMoney,
						// such as 58.0 against 58.0. With 58.0 against 50.0, needFinishOrder is
						// set and a warning is shown below. A failed finishOrder returns false.
						if (judgeFinishOrder(orderInfo, jieSuanList)) {
							finishedOrder = finishOrder(finalOrderID);
							if (!finishedOrder) {
								return false;
							}

							QianTai.printJieZhangDan(finalOrderID,false, true, isWaiMai, false);
						} else {
							needFinishOrder = true;
						}
					}
				}
				else{
					QianTai.updateGuQingDish(ztDishes, waiMaiDishes);
				}

					// The incoming id is recorded even after a merge, because that is the id
					// judgeWeiXinOrder checks on the next delivery.
					recordWeiXinOrder(wxOrderID);
				
				// BAK3 is recomputed on finalOrderID the same way addJieSuan does it; a failed
				// update returns false.
				if (!execute("UPDATE OrderInfo SET BAK3=(SELECT CAST(IFNULL(SUM(ShiShouMoney),0) AS varchar) FROM OrderJieSuan WHERE OrderID = '" + finalOrderID + "' AND IsValid = 1) WHERE UID = '" + finalOrderID + "'")) {
					return false;
				}
				
			}
			
			if (needFinishOrder && zhuoTai != null) {
				showErrorMsg("有微信订单(" +  zhuoTai.getString("ZhuoTaiName") + ")未能自动完成结算,请仔细查看");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.w("lxl",e.toString());
			return false;
		}

		// Points are posted only for orders that were finished here.
		if (finishedOrder) {
			//订单结算完成后提交积分
			QianTai.postJiFen(context,finalOrderID);
		}
		QianTai.checkUploadGuQing(ztDishes, waiMaiDishes);
		// The incoming id is reported back to the server after all the local work.
		updateOrderFromServer(wxOrderID);
		
		if(isTimer){
			Log.w("lxl","timer处理订单成功,订单ID："+wxOrderID);
		}
		else{
			Log.w("lxl","侦听处理订单成功,订单ID："+wxOrderID);
		}
		if(isWaiMai){
			"1".equals(this.getSystemConfig("AlertWXWaiMaiSound", "1"));
		}
		
		return true;
	}
	
	/**
	 * 进行重复监测后的微信订单处理方法,已经接收过的添加至数据库，以便不再操作
	 * @param recordOrder
	 */
	private void recordWeiXinOrder(String recordOrder) {
		// Records the id with the current time, then deletes rows that are 24 hours old or older
		// (24*60*60*1000 = 86,400,000 ms back). Both stamps use the same zero-padded 'T' format,
		// so comparing the text orders them by time.
		createWXOrderTable();
		this.execute("INSERT INTO WXOrder(OrderID,AddTime) VALUES('"
					+ recordOrder + "','" + getNow("yyyy-MM-dd HH:mm:ss").replace(" ","T") + "')");
 
		this.execute("DELETE FROM WXOrder WHERE AddTime <= '"
				+ new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000L)) + "'");

	}
	protected void createWXOrderTable() {
		boolean tableIsExist = false;
		
			// sqlite_master lists the database's tables, so a count above 0 means WXOrder already
			// exists.
			String sql = "SELECT count(*) C FROM sqlite_master WHERE type='table' AND name='WXOrder'";
			try {
				JSONArray jsa = new JSONArray(executeQuery(sql, null));
				
				if (jsa.getJSONObject(0).getInt("C") > 0) {
					tableIsExist = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		// After a parse error tableIsExist stays false, and creating the table is attempted
		// anyway.
		if (!tableIsExist) {
			sql = "CREATE TABLE WXOrder (OrderID     VARCHAR (32)  NOT NULL,"
					+ "AddTime     DATETIME   NOT NULL)";
			execute(sql);
		}
	}
	/**
	 * Returns the first matching OrderInfo row, or null when there is none, because
	 * getJSONObject(0) on an empty array throws and the catch returns null.
	 */
	public JSONObject getOrderInfo(String id) {
		String sql = "SELECT * FROM OrderInfo WHERE UID ='"+ id + "'";
		DbManage db=null;

		try {
			db=DbManage.getDb(context);

			JSONArray jsa = new JSONArray( db.executeQuery(sql));
			return jsa.getJSONObject(0);
		} catch (Exception ex) {
			return null;
		} finally {
			if(db!=null) db.close();
		}
	}
	/**
	 * Returns the parsed rows, or null when the query or the parse fails.
	 */
	public JSONArray getDataEntityList(String sql) {
		DbManage db=null;
		try {
			db=DbManage.getDb(context);
			JSONArray jsa=new JSONArray(db.executeQuery(sql));
			return jsa;
		} catch (Exception ex) {
			return null;
		}
		finally {
			if(db!=null) db.close();
		}
	}
	/*****************************************************************************
	 * 订单分摊：将非实收结算金额及优免、抹零金额按比例分摊到菜品上，<br/>
	 * 更新菜品的FenTanDishPaidMoney和FenTanDishPrice。 <br/>
	 *****************************************************************************
	 */

	public  boolean handleOrderFenTan(String orderId) {
		// Works only on top-level dishes (those with an empty ParentID); a missing order or a
		// failed dish query returns false before any statement is built.
		JSONObject order=getOrderInfo(orderId);
		if(order==null) return false;
		JSONArray dishes = getDataEntityList("select * from OrderZhuoTaiDish where OrderID = '" + orderId + "' AND IFNULL(ParentID,'') = ''");
		if(dishes==null) return false;

		try {
			// 非实收结算方式的金额
			String sql = "SELECT IFNULL(SUM(OrderJieSuan.ShiShouMoney),0) as fssMoney " + "FROM OrderJieSuan INNER JOIN BaseCaiWuKeMu " + "ON OrderJieSuan.CWKMID = BaseCaiWuKeMu.UID " + "WHERE (OrderJieSuan.IsValid = 1) AND " + "(BaseCaiWuKeMu.IfShiShou = 0) AND" + "(OrderJieSuan.OrderID = '" + orderId + "')";
			// fssMoney is the sum of valid payments whose BaseCaiWuKeMu.IfShiShou is 0; ssMoney
			// below is the same sum for IfShiShou 1.
			JSONArray jsa = new JSONArray(executeQuery(sql, null));
			double fssMoney = jsa.getJSONObject(0).getDouble("fssMoney");

			// 实收结算方式的金额
			sql = "SELECT IFNULL(SUM(OrderJieSuan.ShiShouMoney),0) as ssMoney " + "FROM OrderJieSuan INNER JOIN BaseCaiWuKeMu " + "ON OrderJieSuan.CWKMID = BaseCaiWuKeMu.UID " + "WHERE (OrderJieSuan.IsValid = 1) AND " + "(BaseCaiWuKeMu.IfShiShou = 1) AND" + "(OrderJieSuan.OrderID = '" + orderId + "')";
			jsa = new JSONArray(executeQuery(sql, null));
			double ssMoney = jsa.getJSONObject(0).getDouble("ssMoney");

			// 优免和抹零金额
			double zkMoney = order.getDouble("OrderYouMianMoney") + order.getDouble("OrderMoLingMoney");

			// 需要分摊的总金额
			double yingShouMoney = fssMoney + zkMoney;

			// yingShouMoney is fssMoney plus OrderYouMianMoney and OrderMoLingMoney, the amount
			// spread away from the dishes; for example 20 + 5 + 1 gives 26.
			List<String> sqls = new ArrayList<String>();
			String updateSql;
			// When there is nothing to spread (within 0.0001), each dish keeps its DishPaidMoney
			// and DishPrice as its apportioned values, and OrderFenTanShiShouMoney becomes their
			// sum.
			if (Math.abs(yingShouMoney) <= 0.0001) {
				// 无需分摊时，分摊金额等于菜品实付金额
				for(int i=0;i<dishes.length();i++){
					JSONObject dish=dishes.getJSONObject(i);
					updateSql="UPDATE OrderZhuoTaiDish SET FenTanDishPaidMoney=DishPaidMoney,FenTanDishPrice=DishPrice WHERE UID = '" + dish.getString("UID") + "'";
					sqls.add(updateSql);
				}
				if(sqls.size()>0)
				{
					sql="UPDATE OrderInfo SET OrderFenTanShiShouMoney=IFNULL((SELECT SUM(FenTanDishPaidMoney) FROM OrderZhuoTaiDish WHERE OrderZhuoTaiDish.OrderID=OrderInfo.UID),0) WHERE UID='"+orderId+"'";
					sqls.add(sql);
					return  executeBatch(sqls.toArray(new String[sqls.size()]));
				}
				return true;
			}

			//获取特殊菜品分摊表
			sql = "SELECT * FROM BaseFeiShiShouFenTan";
			JSONArray jsa4 = new JSONArray(executeQuery(sql, null));
			//分别实收和非实收分摊的菜品清单逐个添加菜品
			List<JSONObject> fssDishes = new ArrayList<JSONObject>();
			List<JSONObject> ssDishes = new ArrayList<JSONObject>();
			// Without a BaseFeiShiShouFenTan row every dish joins the spread; otherwise only the
			// first row is used as the config.
			if (jsa4.length()<=0) {
				// 未配置时全部菜品参与非实收分摊
				for (int i = 0; i < dishes.length(); i++) {
					JSONObject dish = dishes.getJSONObject(i);
					fssDishes.add(dish);
				}
			} else {
				JSONObject config = jsa4.getJSONObject(0);
				for (int i = 0; i < dishes.length(); i++) {
					// A dish joins fssDishes when exactly one of two tests matches, its DishTypeID
					// found in CaipinTypeIds or its DishID found in CaipinIds, and its
					// DishPaidMoney is above 0.001; both tests are substring checks on the stored
					// text. A listed type with an unlisted dish joins, while both listed or
					// neither listed keeps the dish in ssDishes.
					JSONObject dish= dishes.getJSONObject(i);

					// 按类型或菜品匹配到的菜品需要分摊
					// 同时还要检测此菜品的支付总金额是否大于0

					if (((config.getString("CaipinTypeIds").contains(dish.getString("DishTypeID")
					) && !config.getString("CaipinIds").contains
							(dish.getString("DishID"))) || !config
							.getString("CaipinTypeIds").contains
									(dish.getString("DishTypeID")
									) && config.getString("CaipinIds")
							.contains(dish.getString("DishID")
							)) && Math.abs(dish.getDouble("DishPaidMoney")) > 0.001) {
						fssDishes.add(dish);
					}
					else{
						// 此菜品不参与非实收分摊
						ssDishes.add(dish);
					}
				}

			}


			// 此值为所有需要分摊的非实收菜金额
			double fREAlL_Dish_paidMoney = 0;
			// Sums DishPaidMoney over the dishes that can take the spread.
			for (int i = 0; i < fssDishes.size(); i++){
				JSONObject dish= fssDishes.get(i);
				fREAlL_Dish_paidMoney += dish.getDouble("DishPaidMoney");
			}

			// If the spread amount covers all of those dishes, or there are none, they are set to
			// 0, and what is left (yingShouMoney minus their total) is spread over the other
			// dishes with ssMoney as the limit.
			if ((yingShouMoney >= fREAlL_Dish_paidMoney) ||
					fssDishes.size() == 0) {
				// 非实收分摊菜品全部清零，剩余金额分摊到其余菜品
				for (int i = 0; i < fssDishes.size(); i++) {
					JSONObject dish = fssDishes.get(i);
					updateSql="UPDATE OrderZhuoTaiDish SET FenTanDishPaidMoney=0,FenTanDishPrice=0 WHERE UID = '" + dish.getString("UID") + "'";
					sqls.add(updateSql);
				}

				yingShouMoney = yingShouMoney - fREAlL_Dish_paidMoney;
				List<String> list=fenTanOrderDishes(ssDishes, yingShouMoney, ssMoney);
				for (int i = 0; i < list.size(); i++) {
					sqls.add(list.get(i));
				}
			} else {
				// 不参与分摊的菜品按原实付金额，算出已占用的实收金额
				double dinish_hasMoney = 0;
				// Otherwise the dishes outside the spread keep their own amounts, their total is
				// taken out of ssMoney, and fssDishes share the rest. Example: fss dishes paid
				// 100, spread 30, other dishes paid 20 and ssMoney 90, so the others keep 20 and
				// the fss dishes share 70.
				for(int i=0;i<ssDishes.size();i++){
					JSONObject newdish=ssDishes.get(i);
					updateSql="UPDATE OrderZhuoTaiDish SET FenTanDishPaidMoney=DishPaidMoney,FenTanDishPrice=DishPrice WHERE UID = '"+newdish.getString("UID")+"'";

					sqls.add(updateSql);

					dinish_hasMoney += newdish.getDouble
							("DishPaidMoney");
				}

				List<String> list =fenTanOrderDishes(fssDishes, yingShouMoney
						, ssMoney - dinish_hasMoney);

				for(int i=0;i<list.size();i++){
					sqls.add(list.get(i));
				}

			}

			if(sqls.size()>0){
				// The order total is recomputed from the dish rows in the same batch, after all
				// the dish updates, so it uses the new values.
				sql="UPDATE OrderInfo SET OrderFenTanShiShouMoney=IFNULL((SELECT SUM(FenTanDishPaidMoney) FROM OrderZhuoTaiDish WHERE OrderZhuoTaiDish.OrderID=OrderInfo.UID),0) WHERE UID='"+orderId+"'";
				sqls.add(sql);
				return executeBatch(sqls.toArray(new String[sqls.size()]));
			}

		} catch (JSONException ex){
			ex.printStackTrace();
			return false;
		}
		return true;
	}




	/**
	 * Splits maxCanUse over the dishes by their share of DishPaidMoney and returns the UPDATE
	 * statements. When yingShou covers the dishes' total, or that total is 0, every dish gets 0.
	 */
	private List<String> fenTanOrderDishes(List<JSONObject> dishesList, double yingShou, double maxCanUse) {
		double qianYiYongFeiShiShouTotalMoney = 0;
		double yiYongFeiShiShouTotalMoney=0;
		List<String> sqls=null;
		try {
			for (int k = 0; k < dishesList.size(); k++) {
				JSONObject fadish = dishesList.get(k);
				qianYiYongFeiShiShouTotalMoney += fadish.getDouble("DishPaidMoney");
			}
			sqls = new ArrayList<String>();
			String updateSql;
			// 这里还要做一次判断
			if (yingShou >= qianYiYongFeiShiShouTotalMoney || qianYiYongFeiShiShouTotalMoney == 0) {
				for (int mm = 0; mm < dishesList.size(); mm++) {
					JSONObject zerPayMoney = dishesList.get(mm);
					updateSql = "UPDATE OrderZhuoTaiDish SET FenTanDishPaidMoney=0,FenTanDishPrice=0 WHERE UID = '" +
							zerPayMoney.getString("UID") + "'";
					sqls.add(updateSql);
				}

			} else {
				List<JSONObject> tmpnewdish = new ArrayList<JSONObject>();
				for (int bc = 0; bc < dishesList.size(); bc++) {
					JSONObject tmpdish = dishesList.get(bc);
					// A dish whose DishNum is near 0 gets 0, so the price division below never
					// divides by zero.
					if (Math.abs(tmpdish.getDouble("DishNum")) <= 0.001) {
						updateSql = "UPDATE OrderZhuoTaiDish SET FenTanDishPaidMoney=0,FenTanDishPrice=0 WHERE UID = '" + tmpdish.getString("UID") + "'";
						sqls.add(updateSql);
					} else {//数量不为0的菜品进行分摊计算
						tmpnewdish.add(tmpdish);
					}
				}

				double percent = 0;
				for (int i = 0; i < tmpnewdish.size(); i++) {
					JSONObject newdish = tmpnewdish.get(i);
					if (Math.abs(newdish.getDouble("DishNum")) <= 0.001) {

						//数量为0的菜品，不需要处理,直接还原
						updateSql = "UPDATE OrderZhuoTaiDish SET FenTanDishPaidMoney=0,FenTanDishPrice=DishPrice WHERE UID = '" + newdish.getString("UID") + "'";
						sqls.add(updateSql);
						continue;
					}

					double paDishShiShouMoney;
					// Shares are capped so the running percentage stays at or below 1 and the
					// running total at or below maxCanUse, and the last dish takes what is left,
					// which absorbs rounding. With maxCanUse 70 and dishes paid 60 and 40, the
					// first gets 0.6 x 70 = 42 and the last 70 - 42 = 28.
					if (i != tmpnewdish.size() - 1) {
						//按实付金额比例分摊，累计比例不超过1
						double dishPercent = newdish.getDouble("DishPaidMoney") / qianYiYongFeiShiShouTotalMoney;
						if (percent + dishPercent > 1.0) {
							dishPercent = 1.0 - percent;
							percent = 1.0;
						} else {
							percent += dishPercent;
						}
						paDishShiShouMoney = dishPercent * maxCanUse;
						yiYongFeiShiShouTotalMoney += paDishShiShouMoney;
						if (yiYongFeiShiShouTotalMoney > maxCanUse) {
							yiYongFeiShiShouTotalMoney = maxCanUse;
						}

					} else {
						//最后一个菜品直接取剩余金额
						paDishShiShouMoney = maxCanUse - yiYongFeiShiShouTotalMoney;
					}

					// FenTanDishPrice subtracts DishZuoFaMoney before dividing by DishNum, so a
					// share of 42 with ZuoFa 2 and DishNum 2 gives 20.
					updateSql = "UPDATE OrderZhuoTaiDish "
							+ "SET FenTanDishPaidMoney=" + paDishShiShouMoney
							+ ",FenTanDishPrice="
							+ (paDishShiShouMoney - newdish.getDouble("DishZuoFaMoney")) / newdish.getDouble("DishNum")
							+ " WHERE UID = '" + newdish.getString("UID") + "'";
					sqls.add(updateSql);
				}

			}
		}catch (JSONException ex){
			ex.printStackTrace();
		}
		return sqls;
	}



	/**
	 * Finishes the order locally. Apportioning must run first, because its own batch writes the
	 * dish values that getTaoCanFenTanSql then reads back for package dishes; a false from
	 * apportioning stops the finish.
	 */
	private Boolean finishOrder(String OrderID) {
		try {
			// 分摊至各菜品
			Boolean ret = handleOrderFenTan(OrderID);
			if (!ret) {
				return false;
			}
			//创建订单完成的操作基础信息
			String CreateUserID = Common.getCurrentUserID();
			// The user name is the cookie value with its fixed prefix removed.
			String CreateUserName = Common.getCurrentUserCookie().replace(
					"EasyTimeStudio_CurrentUser=", "");
			String CreateTime = getNow("yyyy-MM-dd HH:mm:ss").replace(" ","T");

			// The current QianTai BanCi UID is written to the order as BanCiHaoID.
			String banCiID = QianTai.getCurrentBanCi().UID;


			//批量执行sql语句
			String sql = "";
			// Package child updates are added first, so the child rows already hold their final
			// values when they are copied to HisOrderPackageDishDetail later in this batch.
			List<String> sqls=new ArrayList<String>();

			//套餐内子菜品分摊
			sqls.addAll(getTaoCanFenTanSql(OrderID));
			Log.w("lxl","finish order时的班次id"+banCiID);
			sql = "UPDATE OrderInfo SET OrderStatus=1,UpdateUser='"
					+ CreateUserID + "',UpdateTime='"
					+ CreateTime + "', BanCiHaoID='"  + banCiID + "', JieSuanUserID='" + CreateUserID + "', JieSuanUserName='" + CreateUserName + "', JieSuanTime='" + CreateTime
					+ "' WHERE UID='" + OrderID + "'";
			sqls.add(sql);
			// For each live table, the copy into its His table is listed before the matching
			// DELETE; a DELETE placed before its copy would leave nothing to copy.
			sqls.add("INSERT INTO HisOrderInfo SELECT * FROM OrderInfo WHERE UID="
					+ "'" + OrderID + "'");

			sqls.add("INSERT INTO HisOrderJieSuan SELECT * FROM OrderJieSuan WHERE OrderID="
					+ "'" + OrderID + "'");

			sqls.add("INSERT INTO HisOrderPackageDishDetail SELECT * FROM OrderPackageDishDetail WHERE OrderID="
					+ "'" + OrderID + "'");

			sqls.add("INSERT INTO HisOrderTuiCaiDish SELECT * FROM OrderTuiCaiDish WHERE OrderID="
					+ "'" + OrderID + "'");

			sqls.add("INSERT INTO HisOrderZengSongDish SELECT * FROM OrderZengSongDish WHERE OrderID="
					+ "'" + OrderID + "'");

			sqls.add("INSERT INTO HisOrderZheKou SELECT * FROM OrderZheKou WHERE OrderID="
					+ "'" + OrderID + "'");

			sqls.add("INSERT INTO HisOrderZhuoTai SELECT * FROM OrderZhuoTai WHERE OrderID="
					+ "'" + OrderID + "'");

			sqls.add("INSERT INTO HisOrderZhuoTaiDish SELECT * FROM OrderZhuoTaiDish WHERE OrderID="
					+ "'" + OrderID + "'");

			sqls.add("INSERT INTO HisOrderWaiMaiAddress SELECT * FROM OrderWaiMaiAddress WHERE OrderId="
					+ "'" + OrderID + "'");

			sqls.add("DELETE FROM OrderInfo WHERE UID="
					+ "'" + OrderID + "'");

			sqls.add("DELETE FROM OrderJieSuan WHERE OrderID="
					+ "'" + OrderID + "'");

			sqls.add("DELETE FROM OrderPackageDishDetail WHERE OrderID="
					+ "'" + OrderID + "'");

			sqls.add("DELETE FROM OrderTuiCaiDish WHERE OrderID="
					+ "'" + OrderID + "'");

			sqls.add("DELETE FROM OrderZengSongDish WHERE OrderID="
					+ "'" + OrderID + "'");

			sqls.add("DELETE FROM OrderZheKou WHERE OrderID="
					+ "'" + OrderID + "'");

			sqls.add("DELETE FROM OrderZhuoTai WHERE OrderID="
					+ "'" + OrderID + "'");

			sqls.add("DELETE FROM OrderZhuoTaiDish WHERE OrderID="
					+ "'" + OrderID + "'");

			sqls.add("DELETE FROM OrderWaiMaiAddress WHERE OrderId="
					+ "'" + OrderID + "'");
			//在结算单完成后，直接插入历史表
			sqls.add("INSERT INTO HisOrderFanJieSuan SELECT * FROM OrderFanJieSuan WHERE OrderID="
					+ "'" + OrderID + "'");
			sqls.add("DELETE FROM OrderFanJieSuan WHERE OrderID="
					+ "'" + OrderID + "'");

			// This query runs now, before the batch, while OrderZhuoTai still links the order's
			// ZhuoTai rows; temporary ones (IsTemp true) are deleted from BaseZhuoTai in the
			// batch.
			sql = "SELECT * FROM BaseZhuoTai WHERE UID IN (SELECT ZhuoTaiID FROM OrderZhuoTai WHERE OrderID='" + OrderID + "')";
			JSONArray jsaZhuoTai = new JSONArray(executeQuery(sql, null));

			for (int i = 0; i < jsaZhuoTai.length(); i++) {
				JSONObject zhuoTai = jsaZhuoTai.getJSONObject(i);
				// 如果是临时台则还原为原桌台
				if (Common.convertToBool(zhuoTai.getInt("IsTemp")+"")) {
					sqls.add("UPDATE OrderZhuoTai SET ZhuoTaiID='" + zhuoTai.getString("ParentID")+ "'  WHERE OrderID='" + OrderID+ "' and ZhuoTaiID = '" + zhuoTai.getString("UID") + "'");
					// 删除临时台
					sqls.add("DELETE FROM BaseZhuoTai WHERE UID='" + zhuoTai.getString("UID") + "'");
				}
			}
			// The finish succeeds or fails with executeBatch's result; any exception is logged and
			// gives false.
			return executeBatch((String[])sqls.toArray(new String[sqls.size()]));
		}catch (Exception ex){
			Log.w("lxl","QianTai finishOrder():\r\n" + ex.toString());
		}

		return false;
	}

	/**
	 * For each package dish of the order, spreads the difference between its DishPaidMoney and the
	 * sum of its children's DishPaidMoney over the children, then adds the statements from
	 * fenTanTaoCanFeiShiShou. Example: package paid 90 and children paid 60 and 40 (sum 100) give
	 * a difference of -10; the first child gets 0.6 x -10 = -6 and pays 54, and the last gets -10
	 * - (-6) = -4 and pays 36, for a total of 90.
	 */
	private List<String> getTaoCanFenTanSql(String orderId) {
		List<String> myList=new ArrayList<String>();
		String sql = "SELECT * FROM OrderZhuoTaiDish WHERE OrderID = '" + orderId + "' AND IsPackage = 1";
		try {
			JSONArray taocanArray = new JSONArray(executeQuery(sql, null));
			String NowTime = getNow("yyyy-MM-dd hh:mm:ss").replace(" ","T");

			for (int i = 0; i < taocanArray.length(); i++) {
				// The package row is read after handleOrderFenTan's batch has run, so its
				// FenTanDishPaidMoney already holds the order-level share.
				JSONObject taocan = taocanArray.getJSONObject(i);
				// 套餐金额
				double taoCanZheKouMoney = taocan.getDouble("DishPaidMoney");
				double taoCanTotalMoney=taocan.getDouble("DishTotalMoney");

				// 获取套餐内子菜品
				sql = "SELECT * FROM OrderPackageDishDetail WHERE OrderZhuoTaiDishID = '" + taocan.getString("UID") + "'";

				JSONArray packageDetail = new JSONArray(executeQuery(sql, null));
				if (packageDetail.length() <= 0) {
					continue;
				}

				sql = "SELECT sum(DishPaidMoney) as sum FROM OrderPackageDishDetail WHERE OrderZhuoTaiDishID = '" + taocan.getString("UID") + "'";

				double packageTotalMoney = new JSONArray(executeQuery(sql, null)).getJSONObject(0).getDouble("sum");

				// 套餐金额与子菜品金额之差，拆分到子菜品上
				double detailZheKouLastTotalMoney = taoCanZheKouMoney - packageTotalMoney;
				// Children that already add up to the package's paid amount need no split and are
				// skipped, including the non-ShiShou step.
				if (detailZheKouLastTotalMoney == 0) {
					continue;
				}
				double detailTotalMoney = 0;
				double detailZheKouTotalMoney = 0;
				// 按子菜品实付金额比例拆分，子菜品总额为0时平均拆分
				for (int j = 0; j < packageDetail.length(); j++) {
					JSONObject dish = packageDetail.getJSONObject(j);
					double detailZheKouMoney;
					double detailTotalMoney1;
					// The last child takes what is left of both totals, so the children add up to
					// the package amounts.
					if (j == packageDetail.length() - 1) {
						//最后一个直接取剩下的，整除不尽的误差处理
						detailZheKouMoney = detailZheKouLastTotalMoney - detailZheKouTotalMoney;
						detailTotalMoney1 = taoCanTotalMoney - detailTotalMoney;
					} else {
						// When the children total 0, the difference and DishTotalMoney are split
						// evenly by count, so three children get a third each.
						if (packageTotalMoney == 0) {
							detailZheKouMoney = detailZheKouLastTotalMoney / packageDetail.length();
							detailTotalMoney1 = taoCanTotalMoney / packageDetail.length();
						} else {
							double percent = dish.getDouble("DishPaidMoney") / packageTotalMoney;
							detailZheKouMoney = percent * detailZheKouLastTotalMoney;
							detailTotalMoney1 = percent * taoCanTotalMoney;
						}
						detailTotalMoney += detailTotalMoney1;
						detailZheKouTotalMoney += detailZheKouMoney;
					}
					double totalMoney = dish.getDouble("DishPaidMoney") + detailZheKouMoney;
					// The child JSON is updated in place, so fenTanTaoCanFeiShiShou works with the
					// new amounts rather than the stored ones.
					dish.put("DishTotalMoney", detailTotalMoney1);
					dish.put("DishPaidMoney", totalMoney);
					packageDetail.put(j, dish);
					String updateSql = "UPDATE OrderPackageDishDetail SET DishTotalMoney=" + detailTotalMoney1 + ",DishPaidMoney = " + totalMoney + ",DishZheKouMoney = " + detailZheKouMoney + ",UpdateTime='" + NowTime + "' WHERE UID = '" + dish.getString("UID") + "'";
					myList.add(updateSql);

				}
				List<String> fadishfenTan=fenTanTaoCanFeiShiShou(taocan, packageDetail);
				for (int j = 0; j < fadishfenTan.size(); j++) {
					myList.add(fadishfenTan.get(j));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return myList;
	}

	/**
	 * 把套餐的分摊金额分摊到子菜品上
	 * @param tanCan 当前套餐
	 * @param fadishs 子菜品
	 * @return
	 */
	private List<String> fenTanTaoCanFeiShiShou(JSONObject tanCan, JSONArray fadishs) {
		// Spreads the package's share onto its children. caiPinLeftPaidMoney is the package's
		// DishPaidMoney minus its FenTanDishPaidMoney; when it is below 0.0001, each child keeps
		// its own paid amount, with a price of paid / DishNum, or DishPrice when DishNum is 0.
		List<String> list = new ArrayList<String>();
		try {
			double tananCanPaidMoney = tanCan.getDouble("DishPaidMoney");
			double tanancaiFeiFenTan = tanCan.getDouble("FenTanDishPaidMoney");
			//这里剩余金额如果为0,则套餐内菜品分摊金额直接等于实付金额
			double caiPinLeftPaidMoney = tananCanPaidMoney - tanancaiFeiFenTan;
			if (Math.abs(caiPinLeftPaidMoney) < 0.0001) {
				for (int i = 0; i < fadishs.length(); i++) {
					JSONObject dish = fadishs.getJSONObject(i);
					double acPaidMoney = dish.getDouble("DishPaidMoney");

					double fishrice = dish.getDouble("DishNum") != 0 ? acPaidMoney / dish.getDouble("DishNum")
							: dish.getDouble("DishPrice");

					String updateSql = "UPDATE OrderPackageDishDetail SET FenTanDishPaidMoney=" + acPaidMoney + ",FenTanDishPrice="+fishrice+" WHERE UID = '" + dish.getString("UID") + "' ";
					list.add(updateSql);

				}
				return list;

			}
			else {

				//获取特殊菜品分摊表
				String sql = "SELECT * FROM BaseFeiShiShouFenTan";
				JSONArray jsa4 = new JSONArray(executeQuery(sql, null));
				//分别实收和非实收分摊的菜品清单逐个添加菜品
				List<JSONObject> fssDishes = new ArrayList<JSONObject>();
				List<JSONObject> ssDishes = new ArrayList<JSONObject>();
				if (jsa4.length() <= 0) {
					// 未配置时全部子菜品参与非实收分摊
					for (int i = 0; i < fadishs.length(); i++) {
						JSONObject dish = fadishs.getJSONObject(i);
						fssDishes.add(dish);
					}
				} else {
					// 特殊菜品表,取其中的一行
					JSONObject config = jsa4.getJSONObject(0);

					for (int i = 0; i < fadishs.length(); i++) {
						// Uses the same one-of-two rule on CaipinTypeIds and CaipinIds as
						// handleOrderFenTan, but without the DishPaidMoney check.
						JSONObject newdish = fadishs.getJSONObject(i);
						// 按类型或菜品匹配到的菜品需要分摊
						if (((config.getString("CaipinTypeIds").contains(newdish.getString("DishTypeID")
						) && !config.getString("CaipinIds").contains
								(newdish.getString("DishID"))) || !config
								.getString("CaipinTypeIds").contains
										(newdish.getString("DishTypeID")
										) && config.getString("CaipinIds")
								.contains(newdish.getString("DishID")
								))) {
							fssDishes.add(newdish);
						} else {
							// 此菜品不参与非实收分摊
							ssDishes.add(newdish);
						}
					}

				}

				double fREAlL_Dish_paidMoney = 0;
				for (int k = 0; k < fssDishes.size(); k++) {

					JSONObject fadish = fssDishes.get(k);
					fREAlL_Dish_paidMoney += fadish.getDouble("DishPaidMoney");
				}

				// When the leftover is below the fss children's total and such children exist, the
				// other children keep their amounts, and the fss children share the package's
				// FenTanDishPaidMoney minus what the others hold. Example: package paid 100, share
				// 70, leftover 30, and fss children paid 60 and 40 with no others;
				// fenTanOrderPackageDishes gives 42 and 28.
				if (!(caiPinLeftPaidMoney >= fREAlL_Dish_paidMoney) && fssDishes.size() != 0) {

					// 不参与分摊的菜品按原实付金额
					double dinish_hasMoney = 0;
					for (int i = 0; i < ssDishes.size(); i++) {
						JSONObject dish = ssDishes.get(i);
						double acPaidMoney = dish.getDouble("DishPaidMoney");

						double fishrice = dish.getDouble("DishNum") != 0 ? acPaidMoney / dish.getDouble("DishNum")
								: dish.getDouble("DishPrice");
						String updateSql = "UPDATE OrderPackageDishDetail SET FenTanDishPaidMoney=" + acPaidMoney + ",FenTanDishPrice="+fishrice+" WHERE UID = '" + dish.getString("UID") + "' ";
						list.add(updateSql);
						dinish_hasMoney += dish.getDouble("DishPaidMoney");

					}

					List<String> fadishList=fenTanOrderPackageDishes(fssDishes, caiPinLeftPaidMoney, tanancaiFeiFenTan - dinish_hasMoney);
					for(int i=0;i<fadishList.size();i++){
						list.add(fadishList.get(i));
					}

					return list;
				} else {
					//非实收分摊菜品清零
					for (int i = 0; i < fssDishes.size(); i++) {
						// Otherwise the fss children are set to 0, and the other children share
						// the package's full share, with the leftover reduced by the total of the
						// children set to 0.
						JSONObject dish = fssDishes.get(i);
						String updateSql = "UPDATE OrderPackageDishDetail SET FenTanDishPaidMoney=0,FenTanDishPrice=0 WHERE UID = '" + dish.getString("UID") + "'";
						list.add(updateSql);

					}

					List<String> fadishList=fenTanOrderPackageDishes(ssDishes, caiPinLeftPaidMoney - fREAlL_Dish_paidMoney, tanancaiFeiFenTan);
					for(int i=0;i<fadishList.size();i++){
						list.add(fadishList.get(i));
					}

					return list;
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 *
	 * @param fssdishes 需要分摊的菜品清单
	 * @param yingshou 总的应收菜额
	 * @param shishou 实收菜额
	 * @return
	 */
	private List<String> fenTanOrderPackageDishes(List<JSONObject> fssdishes, double yingshou, double shishou) {
		// Package-child version of fenTanOrderDishes. Every child gets 0 when yingshou covers
		// their paid total or that total is at most 0.001. Children with DishNum or DishPaidMoney
		// near 0 also get 0, and the rest share shishou by paid ratio, the last taking the
		// remainder. Price is the share divided by DishNum, with no ZuoFa deduction.
		double qianYiYongFeiShiShouTotalMoney = 0;
		List<String> list=null;
		try{
			for (int k = 0; k < fssdishes.size(); k++) {
				JSONObject fadish = fssdishes.get(k);
				//需要分摊的费用总数
				qianYiYongFeiShiShouTotalMoney += fadish.getDouble("DishPaidMoney");
			}
			list = new ArrayList<String>();
			if ((yingshou >= qianYiYongFeiShiShouTotalMoney
			|| qianYiYongFeiShiShouTotalMoney <= 0.001)) {

				for (int m = 0; m < fssdishes.size(); m++) {
					JSONObject dish = fssdishes.get(m);
					String updateSql = "UPDATE OrderPackageDishDetail SET FenTanDishPaidMoney=0,FenTanDishPrice=0 WHERE UID = '" + dish.getString("UID") + "'";
					list.add(updateSql);
				}


			} else {
				List<JSONObject> tmpnewdish = new ArrayList<JSONObject>();
				for (int bc = 0; bc < fssdishes.size(); bc++) {
					JSONObject tmpdish = fssdishes.get(bc);
					if (Math.abs(tmpdish.getDouble("DishNum")) <= 0.001 || Math.abs(tmpdish.getDouble("DishPaidMoney")) <= 0.001) {
						String updateSql = "UPDATE OrderPackageDishDetail SET FenTanDishPaidMoney=0,FenTanDishPrice=0 WHERE UID = '" + tmpdish.getString("UID") + "'";
						list.add(updateSql);
					} else {//数量和金额不为0的菜品进行分摊计算
						tmpnewdish.add(tmpdish);
					}

				}

				double tppaimoney=0;
				for (int i = 0; i < tmpnewdish.size(); i++) {

					JSONObject newdish = tmpnewdish.get(i);
					if (Math.abs(newdish.getDouble("DishNum")) <= 0.001 || Math.abs(newdish.getDouble("DishPaidMoney")) <= 0.001) {
						continue;
					}
					else {
						//按实付金额比例分摊，累计不超过实收菜额
						if (i != tmpnewdish.size() - 1) {
							newdish.put("FenTanDishPaidMoney", shishou * (newdish.getDouble("DishPaidMoney") / qianYiYongFeiShiShouTotalMoney));
							// tppaimoney is the running total, capped at shishou, so no later
							// child can push the sum past it.
							if (tppaimoney + newdish.getDouble("FenTanDishPaidMoney") > shishou) {
								newdish.put("FenTanDishPaidMoney", shishou - tppaimoney);
								tppaimoney = shishou;
							} else {
								tppaimoney += newdish.getDouble("FenTanDishPaidMoney");
							}

						} else {
							//最后一个直接归为剩下的
							newdish.put("FenTanDishPaidMoney", shishou - tppaimoney);
						}
						newdish.put("FenTanDishPrice", newdish.getDouble("FenTanDishPaidMoney") / newdish.getDouble("DishNum"));

						String updateSql = "UPDATE OrderPackageDishDetail SET FenTanDishPaidMoney=" + newdish.getDouble("FenTanDishPaidMoney") + ",FenTanDishPrice=" + newdish.getDouble("FenTanDishPrice") + " WHERE UID = '" + newdish.getString("UID") + "'";
						list.add(updateSql);
					}
				}
			}
		}catch (JSONException ex){
			ex.printStackTrace();
		}
		return list;
	}

	/**
	 * Compares OrderShiJiMoney with the sum of the collected ShiShouMoney values using exact
	 * double equality; a null order or list gives false.
	 */
	private boolean judgeFinishOrder(JSONObject order,
									 List<JSONObject> jieSuanList) {
		boolean result = false;
		if (order != null && jieSuanList != null) {
			double orderShiJiMoney = 0;
			double realShiShouMoney = 0;
			try {
				orderShiJiMoney = order.getDouble("OrderShiJiMoney");
				for (int i = 0; i < jieSuanList.size(); i++) {
					realShiShouMoney += jieSuanList.get(i).getDouble("ShiShouMoney");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// 结算实收金额等于订单实际金额时可自动完成
			if (orderShiJiMoney == realShiShouMoney) {
				result = true;
			}

		}
		return result;

	}


	/**
	 *将自动提交的微信订单的对账单信息再恢复
	 * @param
	 * @return
	 */
	private boolean resumeDuiZhangDanState(String finalOrderID){
		// Clears BAK1 on the merged order and returns execute's true or false.
		String sql="UPDATE OrderInfo SET BAK1 = '' WHERE UID = '" + finalOrderID + "'";
		return execute(sql);
	}

	/**
	 * 把新订单合并到桌台上已有的订单
	 * @return
	 */
	private boolean updateAddedDishForZhuoTai(String newOrderID,JSONObject order, String newZhuoTaiID) {
		// Merges the incoming order (order, whose UID is oldOrderID) into the order already on the
		// ZhuoTai (newOrderID). The incoming OrderInfo row and its OrderZheKou rows are deleted,
		// its money fields are added to the existing order, its member fields are copied with
		// IsMember=1, and its dishes, payments, package details and address are pointed at the
		// existing order. An existing OrderShiJiMoney of 50 plus an incoming 20 gives 70.
		String oldOrderID;
		String sql1 = "";
		String sql2 = "";
		String sql3 = "";
		String sql4 = "";
		String sql5 = "";
		String sql6 = "";
		String sql7 = "";
		String sql8 = "";


		try {
			oldOrderID = order.getString("UID");
			// The incoming OrderInfo row can be deleted first because sql3 takes its amounts from
			// the order JSON, not from that row.
			sql1 = "DELETE FROM OrderInfo WHERE UID = '" + oldOrderID + "'";
			sql2 = "DELETE FROM OrderZheKou WHERE OrderID = '" + oldOrderID + "'";
			// 把新订单的金额累加到原订单上
			sql3 = "UPDATE OrderInfo Set OrderYuanShiMoney=OrderYuanShiMoney + "
					+ order.getDouble("OrderYuanShiMoney")+",OrderShiJiMoney=OrderShiJiMoney + "
					+ order.getDouble("OrderShiJiMoney")+",OrderZheKouMoney=OrderZheKouMoney + "
					+ order.getDouble("OrderZheKouMoney")+",OrderYouMianMoney=OrderYouMianMoney + "
					+ order.getDouble("OrderYouMianMoney")+",OrderMoLingMoney=OrderMoLingMoney + "
					+ order.getDouble("OrderMoLingMoney")
					+",MemberID = '" + order.getString("MemberID")
					+"',MemberName='" + order.getString("MemberName")+
					"',MemberLevel=" + order.getString("MemberLevel")+
					",IsMember=1,BAK2='" + order.getString("BAK2") +
					"' WHERE UID = '" + newOrderID + "'";

			sql4 = "UPDATE OrderZhuoTaiDish Set OrderID = '" + newOrderID+ "',OrderZhuoTaiID ='" + newZhuoTaiID
					+ "' WHERE OrderID = '" + oldOrderID + "'";
			sql5 = "UPDATE OrderJieSuan Set OrderID = '" + newOrderID
					+ "' WHERE OrderID = '" + oldOrderID + "'";
			sql6 = "UPDATE OrderPackageDishDetail Set OrderID = '" + newOrderID+ "',OrderZhuoTaiID ='" +  newZhuoTaiID+"' WHERE OrderID = '"
					+ oldOrderID + "'";
			sql7 = "UPDATE OrderZheKou Set OrderID = '" + newOrderID
					+ "' WHERE OrderID = '" + oldOrderID + "'";
			sql8 = "UPDATE OrderWaiMaiAddress Set OrderId = '" + newOrderID
					+ "' WHERE OrderId = '" + oldOrderID + "'";
		} catch (Exception e) {
			Log.w("lxl",e.toString());
			return false;
		}
		DbManage db=null;
		try {
			db = DbManage.getDb(context);
			// All eight statements go into one executeBatch call, and its result is returned.
			return db.executeBatch(new String[] { sql1, sql2, sql3, sql4, sql5,
					sql6, sql7, sql8 });
		} catch (Exception ex) {
			Log.w("lxl",ex.toString());
			return false;
		}finally {
			if(db!=null) db.close();
		}
	}
	/**
	 * Inserts one OrderPackageDishDetail row for each BasePackageDish component of the package
	 * dish, then returns every detail row stored under that dish's UID. A JSON error returns null,
	 * and handleOrderData treats an empty result (no components) as a failure.
	 */
	protected JSONArray insertTaoCanDishes(JSONObject dishInfo, String zhuoTaiID) {
		String newOrderID;
		String newOrderZhuoTaiDishID;
		String dishID;
		String orderZhuoTaiID;
		String memID;
		String newOrderStoreID;
		String nowTime;
		String tmpBasePackageSql;
		try {
			newOrderID = dishInfo.getString("OrderID");
			newOrderZhuoTaiDishID = dishInfo.getString("UID");
			dishID =dishInfo.getString("DishID");
			orderZhuoTaiID=dishInfo.getString("OrderZhuoTaiID");
			memID =Common.getCurrentUserID();
			newOrderStoreID=Common.getStoreID()+"";
			nowTime= getNow("yyyy-MM-dd HH:mm:ss").replace(" ","T");

			// The price comes from BaseTMLCDish when the BaseZhuoTai row whose UID is
			// OrderZhuoTaiID has a TMLCID entry for the dish, and from BaseDish.SalePrice
			// otherwise; components follow BasePackageDish.DisplayID order.
			tmpBasePackageSql = "SELECT BasePackageDish.*,"
					+ "IFNULL(BaseTMLCDish.DishPrice,BaseDish.SalePrice) as    "
					+ "DishPrice,"
					+ "BaseDish.MemberPrice,"
					+ "BaseDish.WebPrice,"
					+ "BaseDish.CostMoney,"
					+ "BaseDish.TiChengPrice,"
					+ "BaseDish.IsTemp,"
					+ "BaseDish.ChangeZuofa,"
					+ "BaseDish.TypeID,"
					+ "BaseDish.ChangeWeight,"
					+ "BaseDishType.TypeName "
					+ "FROM BasePackageDish "
					+ " INNER JOIN BaseDish ON BasePackageDish.DishID = BaseDish.UID"
					+ " INNER JOIN BaseDishType ON BaseDish.TypeID = BaseDishType.UID "
					+ " LEFT OUTER JOIN BaseTMLCDish ON BaseDish.UID = BaseTMLCDish.DishID "
					+ "AND BaseTMLCDish.TMLCID IN (SELECT   TMLCID  FROM  BaseZhuoTai  WHERE UID = '"
					+ orderZhuoTaiID + "') WHERE PackageID='" + dishID
					+ "' ORDER BY BasePackageDish.DisplayID";
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		DbManage db=null;
		try {
			db=DbManage.getDb(context);
			JSONArray newPackageDishes = new JSONArray( db.executeQuery(tmpBasePackageSql));
			String[] insertPackageDishSqls=new String[newPackageDishes.length()];
			for (int i = 0; i < newPackageDishes.length(); i++) {
				JSONObject packageDish= newPackageDishes.getJSONObject(i);
				String jsonDishZuoFaName ="";
				// A ZuoFaName of "无" is written as empty, the same as a missing one.
				if(!TextUtils.isEmpty(packageDish.getString("ZuoFaName"))&&!"无".equals(packageDish.getString("ZuoFaName"))){
					jsonDishZuoFaName = packageDish.getString("ZuoFaName");
				}

				// ChangeWeight true writes 0 into DishNumOK, and false writes 1.
				String DishIsChangeWeight=packageDish.getBoolean("ChangeWeight")?"0":"1";
				// DishTotalMoney and DishPaidMoney are both DishPrice x DishNumber (12 x 2 = 24),
				// DishZheKouMoney is 0, DishDisplayOrder counts from 1, and each component draws
				// its own HuaCaiNum.
				String	sql="INSERT INTO  OrderPackageDishDetail(UID, OrderID, StoreID, OrderZhuoTaiDishID, PackageID,OrderZhuoTaiID, DishID, DishName, DishTypeID, DishTypeName, UnitID, UnitName, DishNum, IsSelect, DishTuiCaiNum, DishZengSongNum, DishNumOK, DishTZS, DishPrice, DishVIPPrice, DishWebPrice, DishTotalMoney, DishZheKouMoney, DishPaidMoney, DishCostMoney,DishTiChengMoney, DishStatusDesc, DishStatusID, WaiterID, WaiterName, DishDisplayOrder, ShangCaiShiJian, IfHuaCai,HuaCaiNum, IsTemp, ZuoFaIDs, ZuoFaNames, KouWeiIDS,KouWeiNames, Memo1, Memo2, Memo3, Memo4, AddUser, AddTime, UpdateUser, UpdateTime,SongDanUserName,SongDanTime)"
						+"VALUES ('"
						+ Tools.getGuid() + "','" + newOrderID + "',"
						+ newOrderStoreID + ",'" + newOrderZhuoTaiDishID + "','"
						+ dishID + "','" + orderZhuoTaiID+ "','"  +packageDish.get("DishID") + "','"
						+packageDish.get("DishName") + "','" + packageDish.get("TypeID") + "','"
						+ packageDish.get("TypeName") + "','" +packageDish.get("UnitID") + "','"
						+ packageDish.get("UnitName") + "'," +packageDish.get("DishNumber")
						+ "," + (packageDish.getBoolean("IfSelect") ? "1" : "0")
						+ ",0," + "0," + DishIsChangeWeight + ","
						+packageDish.getString("DishTZS")
						+ "," + packageDish.getDouble("DishPrice") + ","
						+ packageDish.getDouble("MemberPrice") + ","
						+packageDish.getDouble("WebPrice")
						+ "," +((packageDish.getDouble("DishPrice") * packageDish.getDouble("DishNumber")))+ ",0," +
						(packageDish.getDouble("DishPrice") *packageDish.getDouble("DishNumber"))
						+ "," + packageDish.getDouble("CostMoney") + ","
						+packageDish.getDouble("TiChengPrice") + ",''," + "0,'"
						+packageDish.getString("WaiterID")  + "','"
						+ packageDish.getString("WaiterName") + "'," +(i+1)
						+ ",'"+ nowTime + "',0," + "'"+generateHuaCaiNum()+"',"+ (packageDish.getBoolean("IsTemp")?"1":"0") + ",'"
						+ packageDish.getString("ZuoFaID")+ "','"
						+ jsonDishZuoFaName + "','','','3','" + (packageDish.getBoolean("ChangeZuofa")?"1":"0") + ","+packageDish.getString("DishID")+"','','','"
						+ memID + "','" + nowTime + "','" + memID + "','"
						+ nowTime + "','"+packageDish.getString("SongDanUserName")+"','"+nowTime+"')";

				insertPackageDishSqls[i]=sql;

			}
			int insertPackageDishSqlsCount = insertPackageDishSqls.length;
			// The batch is skipped when the package has no components.
			if (insertPackageDishSqlsCount > 0) {
				db.executeBatch(insertPackageDishSqls);
			}
			String sql = "SELECT * FROM OrderPackageDishDetail WHERE OrderZhuoTaiDishID = '"
					+newOrderZhuoTaiDishID + "'";
			JSONArray jArray = new JSONArray( db.executeQuery(sql));
			return jArray;
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if(db!=null) db.close();
		}

		return null;
	}

	/**
	 * Creates WXOrder when it is missing, then reports whether the id is in it; any error gives
	 * false, so the order is processed as new.
	 */
	private boolean judgeWeiXinOrder(String wxOrderid) {
		boolean tableIsExist = false;

		DbManage db=null;
		try {
			db=DbManage.getDb(context);

			String sql = "SELECT count(*) C FROM sqlite_master WHERE type='table' AND name='WXOrder'";
			JSONArray jsa = new JSONArray(db.executeQuery(sql));
			if (jsa.getJSONObject(0).getInt("C") > 0) {
				tableIsExist = true;
			} else {
				sql = "CREATE TABLE WXOrder (OrderID     VARCHAR (32)  NOT NULL,"
						+ "AddTime     DATETIME   NOT NULL)";
				tableIsExist = db.execute(sql);
			}
			if (tableIsExist == true){
				sql = "SELECT count(*) C FROM WXOrder WHERE OrderID='" + wxOrderid+ "'";
				jsa = new JSONArray( db.executeQuery(sql));
				if (jsa.getJSONObject(0).getInt("C") > 0) {
					return true;
				}
			}
		}catch (Exception ex){
			Log.w("lxl",ex.toString());
		}
		return false;
	}
	/**
	 * Only OrderInfo is checked: true when its first row has OrderStatus 2; the loop stops after
	 * OrderInfo whether or not it parsed.
	 */
	public boolean needConfirmOrderInfo(Hashtable<String, String> hashtable) {
		
		for (String key : hashtable.keySet()) {
			String secValue = hashtable.get(key);
			if ("OrderInfo".equals(key)) {
				try {
					JSONArray jsonOrderInfo=new JSONArray(secValue);
					if (jsonOrderInfo.length() > 0 && jsonOrderInfo.getJSONObject(0).getInt("OrderStatus") == 2) {
						return true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}
		return false;
	}

	public void startPayTime(Context context) {
	}

	public void writeLog(String trackMsg) {
	}

}
