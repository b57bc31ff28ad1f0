/*
 * Asks the pay server's TRefund endpoint to refund the given pay type and trade number. It reports
 * the outcome as a CommentEvent on the default EventBus. Code 102 is posted, and "tuisuccess"
 * saved, when the reply has Result true and Status 6. Otherwise code 101 is posted along with a
 * centred toast.
 */
package com.callerex.yidianhd.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;

import com.callerex.mobile.tool.ErrorLog;
import com.callerex.mobile.tool.Tools;
import com.callerex.yidianhd.event.CommentEvent;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.WebManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class TRefundTask extends AsyncTask<Void, Void, String> {

	private String PayType;
	private String OutTradeNo;
	private Context context;

	public TRefundTask(Context context, String payType, String outTradeNo) {
		this.PayType = payType;
		this.OutTradeNo = outTradeNo;
		this.context = context;
	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected String doInBackground(Void... params)

	{
		String ExceuteWeb = null;
		try {
			Log.w("lxl","退款申请"+Common.payUrl
							+ "/AjaxHandler.ashx?methodName=TRefund&storeID="
							+ Common.getStoreID() + "&PayType=" + PayType
							+ "&OutTradeNo=" + OutTradeNo);
			ExceuteWeb = WebManager.ExceuteWeb(Common.payUrl
					+ "/AjaxHandler.ashx?methodName=TRefund&storeID="
					+ Common.getStoreID() + "&PayType=" + PayType
					+ "&OutTradeNo=" + OutTradeNo);
		} catch (Exception e) {
			ErrorLog.writeLog("LoginTask doInBackground()", e);
		}
		return ExceuteWeb;
	}

	@Override
	protected void onPostExecute(String s) {
		super.onPostExecute(s);
		Log.w("lxl","申请退款返回"+ s);
		
		try {

			// A null or empty reply is a failed request and gets the same 101 event as a rejected
			// refund.
			if (s == null || s.isEmpty()) {
				Tools.ShowToast(context, "申请退款失败请重试", false, Gravity.CENTER);
				EventBus.getDefault().post(new CommentEvent("申请退款失败,请重试", 101));
				
				
                return;
			}
         
			// A reply wrapped in parentheses is unwrapped, and an unwrapped reply is parsed as it
			// is.
			if (s.startsWith("(")) {
				s= s.substring(1, s.length() - 1);
			}
			Log.w("lxl","待转格式"+s);
			JSONObject jsonObject=new JSONObject(s);
		// optBoolean and optInt return false and 0 for missing fields, so a reply without them
		// counts as failure.
		boolean Result=	jsonObject.optBoolean("Result");
		int Status=	jsonObject.optInt("Status");
		if (Result&&Status==6) {
			Tools.savePreferences("caimomo", "tuisuccess", true);
			EventBus.getDefault().post(new CommentEvent("退款成功", 102));
		}
			else {
				Tools.ShowToast(context, "申请退款失败请重试", false, Gravity.CENTER);
				EventBus.getDefault().post(new CommentEvent("申请退款失败,请重试", 101));
				
				
            }
		
        } catch (Exception ex) {
			// A reply that is not valid JSON is only logged, and no event is posted, so listeners
			// receive neither 101 nor 102.
			ErrorLog.writeLog("LoginTask onPostExecute()", ex);
			Log.w("lxl",ex.toString());

		}
	}
}
