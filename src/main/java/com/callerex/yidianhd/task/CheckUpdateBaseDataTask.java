/*
 * Asks a server whether the store's base data changed since the last recorded update and, if it
 * did, runs UpdataBaseDataTask and relays its result to the caller's callback. The request goes to
 * the ip:port server when the saved boundT preference is 0 and both values are set, and to
 * Common.serverUrl otherwise. The reply format depends on Common.isV2(). A failed request, an
 * unparsable reply and a "no update" answer all report "无需更新" through the callback when one is
 * set.
 */
package com.callerex.yidianhd.task;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.callerex.mobile.tool.ErrorLog;
import com.callerex.yidianhd.MainApplication;
import com.callerex.yidianhd.activity.BaseActivity;
import com.callerex.yidianhd.modelBean.CallBack;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.WebManager;

import org.json.JSONObject;

/**
 * 检查基础数据更新
 * @category 安卓应用
 */
public class CheckUpdateBaseDataTask extends
		AsyncTask<Void, Void, String> {
	int storeID;
	int groupID;
	String ip;
	String port;
	BaseActivity activity;
	CallBack callback;
	
	public CheckUpdateBaseDataTask(BaseActivity activity, int storeID, int groupID, String ip, String port, CallBack callback) {
		this.storeID = storeID;
		this.groupID = groupID;
		this.activity = activity;
		this.ip = ip;
		this.port = port;
		this.callback = callback;
		
		Log.w("CheckUpdate:", "storeID: " + storeID +" , groupID: " + groupID);
	}
 
	@Override
	protected void onPreExecute(){
		activity.showLoading("数据加载中");
	}
	@Override
	protected String doInBackground(Void... params) {
		String result=null;
		try {
			// The query is the same on both hosts and only the base differs. If boundT is missing
			// it defaults to 1, and an empty ip or port also selects the server URL. lastupdate
			// comes from local params, with a fixed fallback when none is stored.
			String moreStoreUrl = MainApplication.getPreferencesValue("caimomo", "boundT", 1) == 0 && !TextUtils.isEmpty(ip) && !TextUtils.isEmpty(port)
					? "http://" + ip + ":" + port
					+ "/AjaxHandler.ashx?methodName=CheckUpdateBaseData&storeID="
					+ storeID + "&groupid=" + groupID + "&lastupdate="+ Common.getLocalParams("lastupdate", "2010-01-01")
					: Common.serverUrl
							+ "/AjaxHandler.ashx?methodName=CheckUpdateBaseData&storeID="
							+ storeID + "&groupid=" + groupID + "&lastupdate="+ Common.getLocalParams("lastupdate", "2010-01-01");
			// Writes the shared static Common.moreStore as a side effect, before the request is
			// sent.
			if (MainApplication.getPreferencesValue("caimomo", "toggleMoreStore", false)) {
				// 开启多门店
				Common.moreStore = storeID;
			}
			// Any exception leaves result null, which onPostExecute treats as no update needed.
			result = WebManager.ExceuteWeb(moreStoreUrl, true);
		} catch (Exception ex) {
			ErrorLog.writeLog("CheckUpdateBaseDataTask doInBackground()", ex);
		}
		return result;
	}
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		this.activity.dismissLoading();
		if(result == null){
			if(this.callback != null)
				this.callback.invoke("无需更新");
			return;
		}
		try{
			boolean needUpdate = false;
			if (!Common.isV2()) {
				// The non-V2 reply has its first and last characters cut off before JSON parsing,
				// and a reply shorter than two characters throws into the catch below. An update
				// is needed only when "result" is the string "1".
				JSONObject jobj = new JSONObject(result.substring(1,
						result.length() - 1));
				if (jobj.has("result")
						&& jobj.getString("result").equals("1")) {
					needUpdate = true;
				}
			} else {
				JSONObject jobj = new JSONObject(result);
				// In V2 a ResultCode of 0 means an update is needed. A missing key throws and is
				// reported as no update.
				if (jobj.getInt("ResultCode") == 0)// 需要更新
					needUpdate = true;
			}
			if(needUpdate)
			{
				Log.w("lxl", "需要更新");
				upBase();
			}
			else{
				if(this.callback != null)
					this.callback.invoke("无需更新");
			}
		}catch (Exception e) {
			ErrorLog.writeLog("CheckUpdateBaseDataTask onPostExecute()", e);
			if(this.callback != null)
				this.callback.invoke("无需更新");
		}
	}
	/**
	 * Chooses the UpdataBaseDataTask constructor by the multi-store toggle: with it on, the store
	 * ID is passed, otherwise the same ip and port used for the check.
	 */
	private void upBase()
	{
		if(MainApplication.getPreferencesValue("caimomo", "toggleMoreStore", false)){
			// Each overload forwards to the outer callback only if it is set. The varargs overload
			// drops its arguments and calls the no-argument invoke.
			new UpdataBaseDataTask(activity, new CallBack() {
				@Override
				public void invoke() {
					if(CheckUpdateBaseDataTask.this.callback != null)
						CheckUpdateBaseDataTask.this.callback.invoke();
				}
				
				@Override
				public void invoke(Object obj) {
					if(CheckUpdateBaseDataTask.this.callback != null)
						CheckUpdateBaseDataTask.this.callback.invoke(obj);
				}
				@Override
				public void invoke(Object... objs) {
					if(CheckUpdateBaseDataTask.this.callback != null)
						CheckUpdateBaseDataTask.this.callback.invoke();
				}
			}, storeID).execute();
		}
		else{
			new UpdataBaseDataTask(activity, ip, port,new CallBack() {
				@Override
				public void invoke() {
					if(CheckUpdateBaseDataTask.this.callback != null)
						CheckUpdateBaseDataTask.this.callback.invoke();
				}
				@Override
				public void invoke(Object obj) {
					if(CheckUpdateBaseDataTask.this.callback != null)
						CheckUpdateBaseDataTask.this.callback.invoke(obj);
				}
				@Override
				public void invoke(Object... objs) {
					if(CheckUpdateBaseDataTask.this.callback != null)
						CheckUpdateBaseDataTask.this.callback.invoke();
				}
			}).execute();
		}
	}
}
