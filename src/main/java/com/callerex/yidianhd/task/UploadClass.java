/*
 * Uploads order-history rows that have not yet been sent to the server, then prunes local rows
 * that were uploaded long ago. UploadData drives one run. It blocks concurrent runs with the
 * static isRunning flag, has createXML build an XML payload from every table in tableList, posts
 * it with uploadDataToServer, and lets handleUploadResult set the shared static jzState. Two
 * tables track UIDs: UploadedDataTmp holds the UIDs in the current payload, and UploadedData
 * records UIDs confirmed as sent, with their time. delRecords later removes local rows whose
 * UploadedData entry is more than ten days old.
 */
package com.callerex.yidianhd.task;

import android.content.Context;
import android.util.Log;

import com.callerex.mobile.logic.QianTai;
import com.callerex.mobile.tool.ErrorLog;
import com.callerex.mobile.tool.Tools;
import com.callerex.yidianhd.MainApplication;
import com.callerex.yidianhd.db.DataManager;
import com.callerex.yidianhd.db.MyDb;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.Enum.E_JZ_STATUS;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 上传类
 */
public class UploadClass {
	/**
	 * Static, so all instances share this state; UploadData reads it after a run to decide its
	 * return value.
	 */
	public static E_JZ_STATUS jzState = E_JZ_STATUS.交账中;
	/**
	 * Tested and set under lockRef in UploadData so only one upload runs at a time; a second
	 * caller gets false at once.
	 */
	public static boolean isRunning = false;
	protected static Object lockRef = new Object();
	protected String[] tableList;
	Context context;
	/**
	 * Static, so only the first of a run of consecutive network failures is logged; any call that
	 * gets a response resets it.
	 */
	static boolean isExistUploadServerError=false;

	/**
	 * 是否完成XML创建
	 */
	boolean isCompleteGenerateXML = false;

	public UploadClass(final Context context1) {
		this.context = context1;
		// This order is the order of elements in the XML and the order tables are processed in
		// delRecords and handleSqlServerData.
		this.tableList = new String[] { "HisOrderBanCi",
				"HisOrderFanJieSuan", "HisOrderGuQing", "HisOrderInfo",
				"HisOrderJieSuan", "HisOrderPackageDishDetail",
				"HisOrderTuiCaiDish", "HisOrderZengSongDish",
				"HisOrderZheKou", "HisOrderZhuoTai", "HisOrderZhuoTaiDish",
				"HisOrderWaiMaiAddress", "DailyBalanceRecord",
				"HisRefusedWaiMaiOrder" };
	}

	public void initJZState() {
		this.setState(E_JZ_STATUS.交账中);
	}

	/**
	 * 交账状态
	 */
	private void setState(final E_JZ_STATUS status) {
		UploadClass.jzState = status;
	}

	/**
	 * 获得交账状态
	 */
	public E_JZ_STATUS getJZState() {
		return UploadClass.jzState;
	}

	/**
	 * 生成XML
	 */
	public StringBuilder createXML(String banciNo) {
		QianTai.getHisOrderJieSuan();
		// Reset first so that a failure anywhere below leaves it false; UploadData checks this
		// flag rather than the returned builder.
		this.isCompleteGenerateXML = false;
		final StringBuilder xmlBuilder = new StringBuilder(
				"<?xml version='1.0' encoding='utf-8'?><root>");
		try {
			synchronized (this.getLockedObject()) {
				final MyDb db = MyDb.getDb();
				try {
					db.beginTrans();
					String sql ="";
				    if(Common.usingSqlServer())
					{
				    	sql ="SELECT count(*) C FROM dbo.sysobjects WHERE id = OBJECT_ID(N'[UploadedDataTmp]') AND OBJECTPROPERTY(id, N'IsUserTable') = 1";
					}
				    else
				    {
				    	sql ="SELECT count(*) C FROM sqlite_master WHERE type='table' AND name='UploadedDataTmp'";
				    }
					String hasTmpTableStr = db.executeQuery(sql);
					final JSONArray hasTmp = new JSONArray(hasTmpTableStr);
					// If the existence check returns no rows or a count of 0, the table is
					// created; both database branches alias the count as C.
					if(hasTmp.length()==0||hasTmp.getJSONObject(0).getInt("C")==0)
					    {db.execute("CREATE TABLE UploadedDataTmp (UID              VARCHAR (32)  NOT NULL)");}
					if(Common.usingSqlServer())
					{
						sql ="SELECT count(*) C FROM dbo.sysobjects WHERE id = OBJECT_ID(N'[dbo].[UploadedData]') AND OBJECTPROPERTY(id, N'IsUserTable') = 1";
					}
					else
					{
						sql ="SELECT count(*) C FROM sqlite_master WHERE type='table' AND name='UploadedData'";
					}
					String hasUploadedTableStr = db.executeQuery(sql);
					final JSONArray hasUpload = new JSONArray(hasUploadedTableStr);
					if(hasUpload.length()==0||hasUpload.getJSONObject(0).getInt("C")==0)
					    {db.execute("CREATE TABLE UploadedData (UID              VARCHAR (32)  NOT NULL,AddTime          DATETIME   NOT NULL)");}
					
					// For each table, copyStat and whereStat use the same filter, so
					// UploadedDataTmp ends up holding exactly the UIDs of the rows written into
					// the XML. With no shift number, all unsent rows go. With one, HisOrderInfo is
					// filtered by BanCiHaoID and IsFromWeb!=1, the three tables named below are
					// not filtered, and the rest are tied to those orders through OrderID.
					for (final String tableName : this.tableList) {
						String copyStat = "REPLACE INTO UploadedDataTmp(UID) " +
								"SELECT UID FROM " +tableName+" WHERE UID NOT IN (SELECT UID FROM UploadedData)"; // 没有被复制过的数据
								String whereStat = "SELECT * FROM " +tableName+" WHERE UID NOT IN (SELECT UID FROM UploadedData)";  //所有未复制过的数据
								if (banciNo != null && !banciNo.trim().isEmpty()) {
									// 转义单引号，防止拼接SQL出错
									final String safeBanciNo = banciNo.replace("'", "''");
									if (tableName.equals("HisOrderInfo")) {
										//订单班次名为banciNo的数据
										copyStat = "REPLACE INTO UploadedDataTmp(UID) SELECT UID FROM " +tableName
												+" WHERE UID NOT IN (SELECT UID FROM UploadedData) " +
														"AND BanCiHaoID = '" +safeBanciNo+"'  and IsFromWeb!=1";
												whereStat = "SELECT * FROM " +tableName
												+" WHERE UID NOT IN (SELECT UID FROM UploadedData) " +
														"AND BanCiHaoID = '" +safeBanciNo+"'  and IsFromWeb!=1";
									} else if (tableName.equals("HisOrderBanCi")
											|| tableName.equals("HisOrderGuQing")
											|| tableName.equals("DailyBalanceRecord")) {
										// 这些表不按班次过滤
									} else {
										//订单班次名为banciNo的数据之外的其他表里的数据
										copyStat = "REPLACE INTO UploadedDataTmp(UID) " +
												"SELECT UID FROM " +tableName+"" +
														" WHERE UID NOT IN (SELECT UID FROM UploadedData) " +
														"AND OrderID IN (SELECT UID FROM HisOrderInfo " +
														"WHERE BanCiHaoID = '" +safeBanciNo+"' and IsFromWeb!=1)";
														whereStat = "SELECT * FROM " +tableName
														+" WHERE UID NOT IN (SELECT UID FROM UploadedData) " +
																"AND OrderID IN (SELECT UID FROM HisOrderInfo " +
																"WHERE BanCiHaoID = '" +safeBanciNo+"' and IsFromWeb!=1)"; 
									}
								}

								// 复制数据到临时表
								db.execute(copyStat);

								// 获取数据
								final String result = db.executeQuery(whereStat, null);
								// A table with no unsent rows adds no element at all.
								if (result == null || "".equals(result) || "[]".equals(result)) {
									continue;
								}

								// 创建XML数据
								xmlBuilder.append("<");
								xmlBuilder.append(tableName);
								xmlBuilder.append(">");
								xmlBuilder.append("<![CDATA[");
								xmlBuilder.append(result);
								xmlBuilder.append("]]>");
								xmlBuilder.append("</");
								xmlBuilder.append(tableName);
								xmlBuilder.append(">");
					}
					db.commitTrans();
					this.isCompleteGenerateXML = true;
				} catch (final Exception ex2) {
					db.rollBackTrans();
					ErrorLog.writeLog("UploadClass createXML()", ex2);
					// An inner failure rolls back the temp-table inserts and returns null instead
					// of a builder, with the flag still false.
					return null;
				} finally {
					db.close();
				}
			}
		}
		catch (Exception ex) {
			// Reached when taking the lock or opening the database fails; the builder is still
			// closed with </root> below, but the flag marks the run as failed.
			this.isCompleteGenerateXML = false;
			ErrorLog.writeLog("UploadClass createXML()", ex);
		}
		xmlBuilder.append("</root>");
		return xmlBuilder;
	}

	/**
	 * 上传数据到服务器
	 */
	protected String uploadDataToServer(final StringBuilder xmlBuilder) {
		final String url = Common.serverUrl
				+ "/AjaxHandler.ashx?methodName=UploadDataHandler";
		// 请求数据
		try {
			String cookie=Common.getCurrentUserCookie();
			// With no cookie no request is sent; the empty reply is treated as a failed upload.
			if(cookie.isEmpty())return "";
			final HttpPost httpRequest = new HttpPost(url);
			httpRequest.addHeader("cookie",
					MainApplication.handleCookie(cookie));
			httpRequest.setEntity(new StringEntity(xmlBuilder.toString(),
					"UTF-8"));
			final HttpResponse httpresponse = new DefaultHttpClient()
			.execute(httpRequest);
			// Only a 200 status is read, and only the first line of its body; any other status
			// gives "".
			final String result = httpresponse.getStatusLine()
					.getStatusCode() == 200 ? new BufferedReader(
							new InputStreamReader(httpresponse.getEntity()
									.getContent())).readLine() : "";
									isExistUploadServerError=false;
									return result;
		} catch (final Exception ex) {
			if (!isExistUploadServerError)// 记录一次错误
			{
				isExistUploadServerError = true;
				ErrorLog.writeLog("UploadClass uploadDataToServer()", ex);
			}
			// "fail" is neither "success" nor JSON, so handleUploadResult treats it as a failure
			// in both modes.
			return "fail";
		}
	}

	/**
	 * 上传结果处理
	 */
	protected void handleUploadResult(String result) {
		synchronized (this.getLockedObject()) {
			Log.w("lxl", "数据上传返回>>>" + result);
			try {
				boolean isSuccess = false;
				if(Common.isV2()){
					// In V2 mode a reply of "" or "fail" is not JSON and counts as a failed upload.
					try {
						JSONObject JO=new JSONObject(result);
						isSuccess=JO.getInt("ResultCode")==0;
					} catch (final JSONException ex) {
						isSuccess = false;
					}
				}else{
					// Outside V2 mode, success requires the exact text "success" after trimming;
					// "" and "fail" both count as failures.
					isSuccess = "success".equals(result.trim());
				}
				// The temp table is emptied afterwards in both cases, so a failed upload's UIDs
				// never reach UploadedData and the next createXML picks those rows up again.
				if (isSuccess) {
					// 上传成功，加入已上传表
					try {
						// Every UID in the payload is stamped with the current time. delRecords
						// compares AddTime as text, which sorts correctly in this format. If this
						// insert fails, the error is logged but the state is still set to success.
						DataManager
						.execute("REPLACE INTO UploadedData(UID,AddTime) SELECT UID,'"
								+ Tools.dateFormat(new Date(),
										"yyyy-MM-dd HH:mm:ss")
										+ "' FROM UploadedDataTmp");
					} catch (final Exception ex) {
						ErrorLog.writeLog("UploadClass handleUploadResult()", ex);
					}
					this.setState(E_JZ_STATUS.交账成功);
				} else {
					// 上传失败
					this.setState(E_JZ_STATUS.交账不成功);
				}
				// 删除UploadedDataTmp
				DataManager.execute("DELETE FROM UploadedDataTmp");
			} catch (final Exception ex2) {
				ErrorLog.writeLog("UploadClass handleUploadResult()", ex2);
			}
		}
	}

	/**
	 * 删除已经上传的数据
	 */
	protected void delRecords() {
		synchronized (this.getLockedObject()) {
			final MyDb db = MyDb.getDb();
			db.beginTrans();
			try {
				final Date m = new Date();
				final Calendar calNow = Calendar.getInstance();
				calNow.setTime(m);
				// Field 5 is Calendar.DATE. Subtracting 10 days through set relies on the lenient
				// calendar to roll over; e.g. day 3 becomes -7, which normalizes to a date in the
				// previous month.
				calNow.set(5, calNow.get(5) - 10);
				final String tmpDate = Tools.dateFormat(calNow.getTime(),
						"yyyy-MM-dd HH:mm:ss");
				// On SQLite, the rows are simply deleted; on SQL Server, handleSqlServerData moves
				// them into archive tables instead.
				if (!Common.usingSqlServer()) {
					for (final String tableName : this.tableList) {
						final String deleteSql = "DELETE FROM " + tableName
								+ " WHERE UID IN (SELECT UID FROM UploadedData WHERE AddTime<'" + tmpDate + "')";
						db.execute(deleteSql);
					}
				} else {
					// A failed archive insert rolls back every delete done so far, and
					// UploadedData is left untouched.
					if (!this.handleSqlServerData(db, tmpDate)) {
						db.rollBackTrans();
						return;
					}
				}
				// Old UploadedData entries are dropped only after their rows are gone, in the same
				// transaction.
				db.execute("DELETE FROM UploadedData WHERE AddTime<'" + tmpDate
						+ "'");
				db.commitTrans();
			} catch (final Exception ex) {
				db.rollBackTrans();
				ErrorLog.writeLog("UploadClass delRecords()", ex);
			} finally {
				db.close();
			}
		}
	}

	/**
	 * 获取锁
	 */
	protected Object getLockedObject() {
		// On SQLite the lock is DataManager.lockSqlite, shared with other database code; otherwise
		// a new object is returned on each call.
		return !Common.usingSqlServer() ? DataManager.lockSqlite
				: new Object();
	}

	/**
	 * 上传数据
	 */
	public boolean UploadData(String banciNo) {
		
		// Without a cookie, the method logs and returns false without touching isRunning or
		// jzState.
		if(Common.getCurrentUserCookie()==null || Common.getCurrentUserCookie().isEmpty())
		{
			// 放弃了数据上传
			ErrorLog.writeLog("放弃了数据上传");
			return false;
		}
		boolean result = false;
		synchronized (UploadClass.lockRef) {
			if (UploadClass.isRunning) {
				return false;
			}
			UploadClass.isRunning = true;
		}
		try {
			// 初始化置为交账中
			this.initJZState();
			// 创建XML
			final StringBuilder xmlBuilder = this.createXML(banciNo);
			// Branches on the flag, not on a null builder, since createXML can return a non-null
			// builder after a failure.
			if (!this.isCompleteGenerateXML) {
				// 上传失败
				this.setState(E_JZ_STATUS.交账不成功);
			} else {
				// 上传数据到服务器
				final String uploadResult = this.uploadDataToServer(xmlBuilder);
				// 处理上传结果
				this.handleUploadResult(uploadResult);
			}
		} catch (final Exception ex) {
			ErrorLog.writeLog("UploadClass UploadData()", ex);
		} catch (final Throwable t) {
			// 其他错误不向外抛出，直接返回交账状态
		} finally {
			// Cleared in finally, so an exception, or any Throwable swallowed above, never leaves
			// later uploads blocked.
			UploadClass.isRunning = false;
			// The result reports only whether the state left 交账中, not whether the upload worked. A
			// failed XML build sets 交账不成功 and still returns true. A V2 reply that cannot be parsed
			// sets 交账不成功 and returns true.
			result = this.getJZState() != E_JZ_STATUS.交账中;
		}
		return result;
	}

	/**
	 * 处理SqlServer 数据
	 */
	protected boolean handleSqlServerData(final MyDb db, final String maxDate) {
		// Each old row is deleted from its table and then inserted into the table given by
		// getRelatedTableName. The first failed insert returns false so that delRecords rolls
		// back. A JSON parse error only logs and moves on to the next table.
		for (final String tableName : this.tableList) {
			final String sql = "SELECT * FROM " + tableName
					+ " WHERE UID IN (SELECT UID FROM UploadedData WHERE AddTime<'" + maxDate + "')";

			final String result = db.executeQuery(sql, null);

			try {
				final JSONArray array = new JSONArray(result);

				for (int i = 0; i < array.length(); ++i) {
					final JSONObject json = array.getJSONObject(i);
					final String sql2 = "DELETE FROM " + tableName
							+ " WHERE UID='" + json.getString("UID") + "'";

					db.execute(sql2);
					final boolean insertResult = db.insert(
							this.getRelatedTableName(tableName),
							new String[] { json.toString() });

					if (!insertResult) {
						return false;
					}
				}
			} catch (final JSONException ex) {
				ErrorLog.writeLog("UploadClass handleSqlServerData()", ex);
			}
		}
		return true;
	}

	/**
	 * 获取相关表名
	 */
	protected String getRelatedTableName(final String tableName) {
		// Returns "" for any name not listed, which includes DailyBalanceRecord and
		// HisRefusedWaiMaiOrder from tableList.
		String relateTableName = "";
		switch (tableName) {
		case "HisOrderBanCi":
			relateTableName = "HisDelOrderBanCi";
			break;
		case "HisOrderFanJieSuan":
			relateTableName = "HisDelOrderFanJieSuan";
			break;
		case "HisOrderGuQing":
			relateTableName = "HisDelOrderGuQing";
			break;
		case "HisOrderInfo":
			relateTableName = "HisDelOrderInfo";
			break;
		case "HisOrderJieSuan":
			relateTableName = "HisDelOrderJieSuan";
			break;
		case "HisOrderPackageDishDetail":
			relateTableName = "HisDelOrderPackageDishDetail";
			break;
		case "HisOrderTuiCaiDish":
			relateTableName = "HisDelTuiCaiDish";
			break;
		case "HisOrderWaiMaiAddress":
			relateTableName = "HisDelOrderWaiMaiAddress";
			break;
		case "HisOrderZengSongDish":
			relateTableName = "HisDelOrderZengSongDish";
			break;
		case "HisOrderZheKou":
			relateTableName = "HisDelOrderZheKou";
			break;
		case "HisOrderZhuoTai":
			relateTableName = "HisDelOrderZhuoTai";
			break;
		case "HisOrderZhuoTaiDish":
			relateTableName = "HisDelOrderZhuoTaiDish";
			break;
		}
		return relateTableName;
	}

}
