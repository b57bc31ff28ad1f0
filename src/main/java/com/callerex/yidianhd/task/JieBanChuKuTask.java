/*
 * Reports the shift's count to the SCM server's GoodsOutputHandler endpoint. On any non-empty
 * reply it prints the shift handover slip, resets the stored table number to 0 and shows a success
 * toast. A null or empty reply shows a failure toast instead.
 */
package com.callerex.yidianhd.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.callerex.mobile.logic.QianTai;
import com.callerex.mobile.tool.ErrorLog;
import com.callerex.yidianhd.entities.OrderBanCi;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.WebManager;

public class JieBanChuKuTask extends AsyncTask<Void, Void, String> {

	String total;
	Context context;
	OrderBanCi banci;

	public JieBanChuKuTask(String total, OrderBanCi banci, Context con) {
		this.total = total;
		this.banci = banci;
		this.context = con;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected String doInBackground(Void... params) {

		String ExceuteWeb = null;
		try {
			ExceuteWeb = WebManager.ExceuteWeb(Common.scmUrl
					+ "/AjaxHandler.ashx?methodName=GoodsOutputHandler&banciID="
					+ banci.UID + "&uploadNum=" + total,true);
			Log.w("lxl", "上报" + Common.scmUrl
					+ "/AjaxHandler.ashx?methodName=GoodsOutputHandler&banciID="
					+ banci.UID + "&uploadNum=" + total);
			Log.w("lxl", "上报返回" + ExceuteWeb);
		} catch (Exception e) {
			ErrorLog.writeLog("LoginTask doInBackground()", e);
		}
		return ExceuteWeb;
	}

	@Override
	protected void onPostExecute(String s) {
		super.onPostExecute(s);
		try {
			
			// The reply's content is not examined, so any non-empty text is treated as success.
			if (s == null || s.isEmpty()) {
				Toast.makeText(context, "交班失败", Toast.LENGTH_SHORT).show();
				return;
			}
			QianTai.printHdJieBanDan(context, banci);
			Common.setLocalParams("ZhuoTaiNum", 0 + "", "桌台号");
			Toast.makeText(context, "结班成功", Toast.LENGTH_SHORT).show();
			
		} catch (Exception ex) {
			// Errors from printing or saving settings are shown to the user as a toast holding the
			// exception message.
			Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
			ErrorLog.writeLog("LoginTask onPostExecute()", ex);		
		}
	}
}
