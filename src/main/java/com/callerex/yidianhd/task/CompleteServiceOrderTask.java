/*
 * Submits a service order and reports whether it went through, using the same flow as the regular
 * order task but backed by ServiceOrderCenter. A front-desk send under lsh is attempted only when
 * Common.needSendToQianTai() is true and an address is saved as qiantai.address. Otherwise the
 * order is completed locally. onPostExecute maps the boolean to the callback's invoke() or
 * cancel().
 */
package com.callerex.yidianhd.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.callerex.mobile.logic.ServiceOrderCenter;
import com.callerex.mobile.tool.ErrorLog;
import com.callerex.mobile.tool.ResponsedResult;
import com.callerex.yidianhd.dialog.RestartDialog;
import com.callerex.yidianhd.modelBean.CallBack;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.Enum.E_RESPONSED_RESULT;
import com.callerex.yidianhd.util.ToolUtils;

import java.util.Calendar;

/**
 * 服务单付款操作，包括打印、更改数据库付款方式</br>
 * 
 * @category 安卓应用
 */
public class CompleteServiceOrderTask extends
		AsyncTask<Void, Void, Boolean> {
	private Dialog pDialog;
	/**
	 * Holds the reply description after a send, or a prompt asking for the address when none is
	 * saved.
	 */
	private String errorInfo = "";
	private String lsh = "";
	private RestartDialog dialog = null;

	private boolean rt = false;
	private CallBack callback;

	private Context context;

	public CompleteServiceOrderTask(Activity context,
			CallBack callback, String lsh) {
		this.context = context;
		this.callback = callback;
		// Takes a serial number supplied by the caller instead of generating one.
		this.lsh = lsh;
	}

	public CompleteServiceOrderTask(Context context, CallBack callback) {
		this.context = context;
		this.callback = callback;
		this.lsh = getLSH();
	}

	/**
	 * 生成流水号：当前时间加用户ID
	 */
	public static String getLSH() {
		// Formats the current time to the second and appends the user ID, so uniqueness depends on
		// both.
		return ToolUtils.dateFormat(Calendar.getInstance().getTime(),
				"yyyyMMddHHmmss") + Common.getUserID();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		boolean success = false;
		try {
			Log.w("lxl", "需要联网发送吗" + Common.needSendToQianTai());
			if (Common.needSendToQianTai()) {// 连前台
				// 获取ip
				String ip = Common.getLocalSettings("qiantai.address", "");
				Log.w("lxl", "前台地址：" + ip);
				// An empty address skips the send and leaves success false.
				if (!TextUtils.isEmpty(ip)) {
					ResponsedResult response = ServiceOrderCenter
							.instance().songDanToQianTai(context,
									lsh);
					// Success requires exactly the 成功 result, and any other code, with its
					// description, counts as failure.
					success = response.getResult().equals(
							E_RESPONSED_RESULT.成功);
					Log.w("lxl", "送单返回：" + success);
					errorInfo = response.getDesc();
				} else {
					errorInfo = "请先设置前台客户端所在机器IP地址";
				}
			} else {
				success = ServiceOrderCenter.instance().completeOrder(
						context, true);// 确定下单
			}
		} catch (Exception ex) {
			// The log tag is shared with the regular order task. The exception only leaves success
			// false.
			ErrorLog.writeLog("CompleteOrderTask doInBackground()", ex);
			ex.printStackTrace();
		}
		return success;
	}

	@Override
	protected void onPostExecute(Boolean result) {

		try {
			super.onPostExecute(result);
			Log.w("onPostExecute", "onPostExecute: " + result);

			// Never null, because the background result is a boxed boolean.
			if (result) {
				if (callback != null) {
					callback.invoke();
				}
			} else {
				callback.cancel();

			}

		} catch (Exception e) {
			ErrorLog.writeLog("CompleteOrderTask onPostExecute()", e);
		}
	}
}
