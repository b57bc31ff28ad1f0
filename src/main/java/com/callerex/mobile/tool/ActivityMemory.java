/*
 * Closes the app's screens on exit by finishing the wrapped context when it is an Activity.
 */
package com.callerex.mobile.tool;

import android.app.Activity;
import android.content.Context;

/**
 * 退出程序时关闭本应用任务栈中的全部界面。
 */
public class ActivityMemory {
	private Context context;

	private ActivityMemory(Context context) {
		this.context = context;
	}

	public static ActivityMemory getActivityManager(Context context) {
		return new ActivityMemory(context);
	}

	public void exit() {
		// A non-Activity context leaves exit() doing nothing. finishAffinity also ends the
		// activities below this one in the task that share its affinity.
		if (context instanceof Activity) {
			((Activity) context).finishAffinity();
		}
	}
}
