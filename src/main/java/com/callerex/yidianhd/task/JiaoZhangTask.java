/*
 * Runs an upload for one banCiID off the main thread. On the main thread it then either invokes
 * the callback or, five seconds later, starts a fresh task with the same arguments. A run counts
 * as successful only if UploadData returns true and getJZState reports one of the two accepted
 * states.
 */
package com.callerex.yidianhd.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.callerex.mobile.logic.QianTai;
import com.callerex.mobile.tool.ErrorLog;
import com.callerex.yidianhd.modelBean.CallBack;
import com.callerex.yidianhd.util.Enum.E_JZ_STATUS;

public class JiaoZhangTask extends AsyncTask<Void, Void, Boolean> {
	private Activity activity;
	private CallBack callback;
	private String banCiID = "";

	public JiaoZhangTask(Activity context, CallBack callback, String banCiID) {
		this.activity = context;
		this.callback = callback;
		this.banCiID = banCiID;
	}


	@Override
	protected Boolean doInBackground(Void... params) {

		// Stays false when any step throws, so an exception leads to a retry, not to the callback.
		boolean flag = false;

		try {
			QianTai.getHisOrderJieSuan();
			UploadClass d = new UploadClass(activity);
			boolean success=d.UploadData(banCiID);
				if(success&&(d.getJZState()==E_JZ_STATUS.交账成功||d.getJZState()==E_JZ_STATUS.无数据交账))
					flag = true;
		} catch (Exception ex) {
			ErrorLog.writeLog("JiaoZhangTask doInBackground()", ex);
			Log.w("lxl", ex.toString());
		}

		return flag;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		try {
			if (result) {
				if (callback!= null)
					callback.invoke();
			} else {
				// A new instance is needed because an AsyncTask executes only once. The code sets
				// no retry count, so failures keep rescheduling.
				new Handler().postDelayed(() -> new JiaoZhangTask(activity, callback, banCiID).execute(), 5 * 1000);
			}

		} catch (Exception ex) {
			ErrorLog.writeLog("JiaoZhangTask onPostExecute()", ex);
			Log.w("lxl", ex.toString());
		}
	}

}
