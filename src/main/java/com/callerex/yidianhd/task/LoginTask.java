/*
 * Sends the trimmed user ID and password to the store's SysGroupUserLogin endpoint. It parses the
 * reply in either the parenthesis-wrapped old format or the V2 format, as chosen by Common.isV2().
 * On success it saves the user JSON and the credentials in preferences, passes the user cookie to
 * WebManager.syncCookie and runs the callback. Otherwise nothing happens beyond logging.
 */
package com.callerex.yidianhd.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.callerex.mobile.tool.ErrorLog;
import com.callerex.mobile.tool.Tools;
import com.callerex.yidianhd.modelBean.CallBack;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.WebManager;

import org.json.JSONObject;

import java.net.URLEncoder;

public class LoginTask extends AsyncTask<Void, Void, String> {
	String userID;
	String passwrod;
	Context context;
	CallBack callBack;

	public LoginTask(String useId, String pwd, Context con, CallBack callBack) {
		// Both values are trimmed here, so a null argument fails at construction.
		this.userID = useId.trim();
		this.passwrod = pwd.trim();
		this.context = con;
		this.callBack = callBack;
	}

	@Override
	protected String doInBackground(Void... params)

	{
		String ExceuteWeb = null;
		try {
			int storeID = Common.getStoreID();
			// User ID and password are URL-encoded as UTF-8, so spaces or "&" cannot break the
			// query string.
			ExceuteWeb = WebManager
					.ExceuteWeb(Common.serverUrl
							+ "/AjaxHandler.ashx?methodName=SysGroupUserLogin&storeID="
							+ storeID + "&userID=" + URLEncoder.encode(userID, "UTF-8") + "&password="
							+ URLEncoder.encode(passwrod, "UTF-8"));
		} catch (Exception e) {
			ErrorLog.writeLog("LoginTask doInBackground()", e);
		}
		return ExceuteWeb;
	}

	@Override
	protected void onPostExecute(String s) {
		super.onPostExecute(s);
		ErrorLog.writeLog("登陆返回"+s);
		Log.w("lxl", String.valueOf(s));
		try {

			if (s.isEmpty()) {
				return;
			}
			JSONObject rootJson=null;
			if (!Common.isV2()) {
				// The old format is JSON inside parentheses, such as "({...})", and the substring
				// drops the first and last characters.
				if (!s.startsWith("(")) {
					return;
				}
				rootJson = new JSONObject(s.substring(1, s.length() - 1));
				// 旧接口返回 result 字段时不登录
				if (rootJson.has("result")) {
					String r = rootJson.optString("result");
					r.substring(0, 1).equals("0");
					return;
				}
			}
			else{
				JSONObject mainObj = new JSONObject(s);
				int resultCode = mainObj.getInt("ResultCode");
				// A non-zero ResultCode leaves rootJson null, so nothing is saved and the callback
				// is not run.
				if (resultCode == 0) {
					rootJson = mainObj.getJSONObject("Data");
				}
			}
			
			if (rootJson!=null) {
				Tools.savePreferences("caimomo", "user", rootJson.toString());
				Tools.savePreferences("caimomo", "loginuser", userID);
				Tools.savePreferences("caimomo", "pwd", passwrod);
				// The cookie is read from Common.getCurrentUserCookie() after the user JSON has
				// been written to preferences.
				WebManager.syncCookie(context, Common.domain, WebManager.getWebCookie(Common.getCurrentUserCookie()));
				Log.w("lxl","cook>>"+ WebManager.getWebCookie(Common.getCurrentUserCookie()));
				callBack.invoke();
			}
		} catch (Exception ex) {
			ErrorLog.writeLog("LoginTask onPostExecute()", ex);

		}
	}
}
