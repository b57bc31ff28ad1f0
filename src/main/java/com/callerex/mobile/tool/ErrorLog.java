/*
 * Records error messages and optional stack traces to logcat, then appends them to a per-day text
 * file. Any failure, including a missing log path, is swallowed so callers are not affected.
 */
package com.callerex.mobile.tool;

import android.util.Log;

import com.callerex.yidianhd.util.Common;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 错误日志：写入 Log.e，再追加到 {sdcard}/caimomo/log/ 下的当天日志文件。
 * Called from every thread; it never throws and never touches the UI.
 */
public class ErrorLog {

	public static void writeLog(String msg) {
		writeLog(msg, null);
	}

	/**
	 * synchronized keeps entries from concurrent threads from interleaving inside the file.
	 */
	public static synchronized void writeLog(String tag, Throwable e) {
		PrintWriter writer = null;
		try {
			if (e == null) Log.e("ErrorLog", "" + tag);
			else Log.e("ErrorLog", "" + tag, e);
			Date now = new Date();
			// One file per day, for example log20240101.txt, in the log directory that Common
			// resolves.
			String path = Common.getDefaultFilePath("log", "log" + new SimpleDateFormat("yyyyMMdd").format(now) + ".txt");
			// Without a usable path only the logcat entry is made.
			if (path == null || path.isEmpty()) return;
			// The file is opened in append mode, so each day's file grows across calls.
			writer = new PrintWriter(new FileWriter(path, true));
			writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now) + " " + tag);
			if (e != null) e.printStackTrace(writer);
		} catch (Throwable t) {
			// 日志失败不影响调用方
		} finally {
			// Closing in finally releases the file even if writing threw.
			if (writer != null) writer.close();
		}
	}
}
