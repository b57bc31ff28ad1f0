package com.callerex.mobile.tool;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast 提示。Callers sit in services and callbacks too, so the toast is always posted to the
 * main looper.
 */
public class ToastUtil {

	public static void showShort(Context context, String message) {
		show(context, message, Gravity.NO_GRAVITY);
	}

	/**
	 * 屏幕中间显示
	 */
	public static void showCenterShort(Context context, String message) {
		show(context, message, Gravity.CENTER);
	}

	private static void show(final Context context, final String message, final int gravity) {
		// A null context drops the message silently.
		if (context == null) return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Uses the application context so the posted toast does not hold on to an
				// activity.
				Toast toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
				// NO_GRAVITY keeps the system's default toast position.
				if (gravity != Gravity.NO_GRAVITY) toast.setGravity(gravity, 0, 0);
				toast.show();
			}
		});
	}
}
