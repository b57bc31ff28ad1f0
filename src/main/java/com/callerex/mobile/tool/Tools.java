/*
 * Static helpers for an Android app: screen and unit conversion, toasts and keyboards,
 * regular-expression format checks, shared preferences, bitmap decoding and saving, file and zip
 * handling, installs, JSON-to-object mapping, and number, date and string formatting. Helpers that
 * need a Context but take none, such as the preference, vibration and install calls, reach the app
 * through MainApplication's instance, so they work only once that instance exists. The sampled
 * image decoders share one two-pass scheme: read the bounds, derive inSampleSize from the
 * requested width or height, then decode in RGB_565. toObject and convertObjectToJson mirror each
 * other over public fields with the same date pattern, and unZip checks every entry path with
 * checkEntryInsideDir before writing it. The only mutable shared state is two static timestamps,
 * one for click debouncing and one for the exit prompt.
 */
package com.callerex.mobile.tool;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.callerex.yidianhd.MainApplication;
import com.callerex.yidianhd.util.ToolUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常用工具
 *
 */
public class Tools {

	/**显示提示框的回调 */
	public static class AlertCallback {
		
		/**
		 * 上下文
		 */
		public Context context;
		/**
		 * Every hook in this class has an empty body, so callers subclass it and override only the
		 * actions they handle; with this constructor the context field stays null until set.
		 */
		public AlertCallback() {
			super();
		}
		
		/**
		 * Stores the context so an overriding hook can build dialogs or toasts from it.
		 */
		public  AlertCallback(Context context) {
			super();
			this.context=context;
		}
		/**
		 * 显示对话框
		 */
		public void showAlert() {
			
		}
		/**
		 * 去确定时触发
		 */
		public void doConfirm(){
			
		}
		
		
		/**
		 * 去确定时触发
		 */
		public void doConfirm(String title,String message){
			
		}
		
		/**
		 * 去取消时触发
		 */
		public void doCancel(){
			
		}
		
		/**
		 * 自定义按钮
		 */
		public void doCustomAction(){
			
		}
		 
	}

	/**
	 * 获得屏幕宽高
	 */
	public static int[] getScreenDispaly(Context context) {

		// Index 0 holds the width and index 1 the height, both read from the default display of
		// the window service.
		int[] display = new int[] { 0, 0 };

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		display[0] = wm.getDefaultDisplay().getWidth();
		display[1] = wm.getDefaultDisplay().getHeight();

		return display;
	}

	/**
	 * Multiplying by the density and adding 0.5 before truncating rounds to the nearest pixel: at
	 * density 1.5, 7dp gives 10.5 + 0.5 = 11.
	 */
	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * Inverse of dip2px with the same +0.5 rounding: at density 2.0, 25px gives 12.5 + 0.5 = 13.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 显示Toast
	 */
	public static Toast ShowToast(Context context, String message, boolean longText) {
		// Delegates to the four-argument overload with bottom gravity.
		return ShowToast(context, message, longText, Gravity.BOTTOM);

	}

	/**
	 * 显示Toast
	 */
	public static Toast ShowToast(Context context, String message, boolean longText, int location) {

		// Shows at once and returns the Toast so a caller can cancel it early; LENGTH_LONG is
		// chosen only when longText is true.
		Toast toast = Toast.makeText(context, message, longText ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		toast.show();
		return toast;
	}

	/**
	 * 验证是否是ip地址
	 */
	public static boolean isIpAddress(String value) {

		// Each of the four dotted parts accepts a one- or two-digit number (the lookahead rules
		// out a run of three digits), 100 to 199, 200 to 249 or 250 to 255, so a part of 256 fails
		// every branch; matches() requires the whole value to fit, not just a substring.
		String regex = "\\b((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\b";

		return Pattern.compile(regex).matcher(value).matches();

	}

	/**
	 * 验证字符串是否完全匹配给定的正则表达式
	 */
	public static boolean isValidate(String regex, String value) {
		// Any exception from compiling or matching, such as a malformed pattern or a null value,
		// is logged and reported as false.
		boolean isValidate = false;

		try {
			isValidate = Pattern.compile(regex).matcher(value).matches();

		}
		catch (Exception ex) {
			ErrorLog.writeLog("ToolUtils isValidate()",ex);
		}

		return isValidate;
	}

	public static boolean isNum(String value) {
		String regex = "^[0-9]+(.[0-9]{1,})?$";
		return isValidate(regex, value);
	}

	/**
	 * 验证sdcard是否存在
	 */
	public static boolean isExistSDCard() {
		// True only when external storage reports MEDIA_MOUNTED; a read-only mount reports a
		// different state and gives false.
		if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			return true;
		}
		else
			return false;
	}

	// 检查是否为合法的IP地址
	public static boolean isIP(String ip) {

		// Accepts either a bare dotted address with the same part rules as isIpAddress, or that
		// address followed by a colon and one to five digits as a port.
		return (isValidate(
				"\\b((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\b",
				ip) || (isValidate(
				"\\b((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\:\\d{1,5}\\b",
				ip)));
	}

	/**
	 * 验证是否为手机号地址
	 */
	public static boolean isMobileNo(String mobileNo) {
		// The whole string must be a prefix taken from the alternation group followed by exactly
		// eight digits, since the pattern is anchored at both ends.
		Pattern pattern = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9])|170)\\d{8}$");
		Matcher matcher = pattern.matcher(mobileNo);
		System.out.println(matcher.matches() + "---");
		return matcher.matches();

	}

	/**
	 * 验证是否为电子邮件地址
	 */
	public static boolean isEmail(String email) {
		// Local part of letters, digits, underscore, hyphen or dot; then either a bracketed
		// three-number prefix or one or more dot-terminated labels; ending in two to four letters
		// or one to three digits with an optional closing bracket.
		Pattern p = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
		Matcher m = p.matcher(email);
		System.out.println(m.matches() + "---");
		return m.matches();
	}

	
	

	/**
	 * 检查当前网络是否可用
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		// Returns true as soon as any network the ConnectivityManager knows is CONNECTED; a
		// missing service or a null list gives false.
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		} else {
			NetworkInfo[] info = cm.getAllNetworkInfo();

			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}

		return false;
	}
	
	/**
	 * Time of the last click that was let through; shared by all callers, so two clicks on
	 * different views within 500 ms also count as a double click.
	 */
	private static long lastClickTime;
	/**
	 * A click within 500 ms of the last accepted one returns true and does not move lastClickTime,
	 * so a burst is measured from its first click: accepted at 1000, then 1300 gives true, and
	 * 1600 (600 after 1000) gives false and becomes the new reference. A zero or negative gap is
	 * treated as a fresh click.
	 */
	public static boolean isFastDoubleClick() {
	    long time = System.currentTimeMillis();   
	    long timeD = time - lastClickTime;   
	    if ( 0 < timeD && timeD < 500 ) {   
	        return true;   
	    }   
	    lastClickTime = time;   
	    return false;   
	}
	
	
	
	/**
	 * 退出提示
	 */
	private static long exitTime = 0;
	/**
	 * The first press, or a press more than 2000 ms after the last prompt, shows the toast and
	 * records the time; a second press inside that window asks ActivityMemory to exit and then
	 * ends the process.
	 */
	public static void ExitApp(Context context) {
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Tools.ShowToast(context, "再按一次退出程序", false,Gravity.CENTER);
			exitTime = System.currentTimeMillis();
        } else {
        	ActivityMemory.getActivityManager(context).exit();
            System.exit(0);
        }
	}
	 
	/**
	 * 隐藏键盘
	 */
	public static void HideKeyboard(View v) {
		// Hides only when the input method manager reports active, using the view's window token,
		// so the view must be attached to a window.
		InputMethodManager imm = ((InputMethodManager) v.getContext().getSystemService(v.getContext().INPUT_METHOD_SERVICE));
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

		}
	}

	/**
	 * 显示键盘
	 */
	public static void ShowKeyboard(View v) {
		((InputMethodManager) v.getContext().getSystemService(v.getContext().INPUT_METHOD_SERVICE)).showSoftInput(v, 0);
	}

	// ----------------访问Preferences-----------------

	public static String getPreferencesValue(String preferencesName, String key, String defaultValue) {
		// Every preference helper opens the named file in private mode through the context held by
		// MainApplication, so no Context parameter is needed but the application instance must
		// exist.
		int mode = Context.MODE_PRIVATE;
		SharedPreferences preferences = MainApplication.getmInstance().getContext().getSharedPreferences(preferencesName, mode);
		return preferences.getString(key, defaultValue);
	}

	/**
	 * Same lookup as the String overload; SharedPreferences throws ClassCastException if the key
	 * holds a value of another type.
	 */
	public static int getPreferencesValue(String preferencesName, String key, int defaultValue) {
		int mode = Context.MODE_PRIVATE;
		SharedPreferences preferences = MainApplication.getmInstance().getContext().getSharedPreferences(preferencesName, mode);
		return preferences.getInt(key, defaultValue);
	}

	public static boolean getPreferencesValue(String preferencesName, String key, boolean defaultValue) {
		int mode = Context.MODE_PRIVATE;
		SharedPreferences preferences = MainApplication.getmInstance().getContext().getSharedPreferences(preferencesName, mode);
		return preferences.getBoolean(key, defaultValue);
	}

	/**
	 * commit() writes synchronously and returns false on failure; tryResavePrefernces then
	 * retries, and a final failure is only logged, so the method returns normally either way.
	 */
	public static void savePreferences(String preferencesName, String key, String value) {
		int mode = Context.MODE_PRIVATE;
		SharedPreferences preferences = MainApplication.getmInstance().getContext().getSharedPreferences(preferencesName, mode);
		Editor editor = preferences.edit();
		editor.putString(key, value);
		boolean bool = editor.commit();
		if (!bool) {
			try {
				tryResavePrefernces(preferencesName, key, value);
			}
			catch (Exception ex) {
				ErrorLog.writeLog("ToolUtils savePreferences()",ex);
			}
		}
	}

	/**
	 * Same commit-then-retry flow as the String overload, using putInt.
	 */
	public static void savePreferences(String preferencesName, String key, int value) {
		int mode = Context.MODE_PRIVATE;
		SharedPreferences preferences = MainApplication.getmInstance().getContext().getSharedPreferences(preferencesName, mode);
		Editor editor = preferences.edit();
		editor.putInt(key, value);
		boolean bool = editor.commit();
		if (!bool) {
			try {
				tryResavePrefernces(preferencesName, key, value);
			}
			catch (Exception ex) {
				ErrorLog.writeLog("ToolUtils savePreferences()", ex);
			}
		}
	}

	/**
	 * Same commit-then-retry flow as the String overload, using putBoolean.
	 */
	public static void savePreferences(String preferencesName, String key, boolean value) {
		int mode = Context.MODE_PRIVATE;
		SharedPreferences preferences = MainApplication.getmInstance().getContext().getSharedPreferences(preferencesName, mode);
		Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		boolean bool = editor.commit();
		if (!bool) {
			try {
				tryResavePrefernces(preferencesName, key, value);

			}
			catch (Exception ex) {
				ErrorLog.writeLog("ToolUtils savePreferences()",ex);
			}
		}
	}

	/**
	 * Removes the key with the same commit-then-retry flow; removing a key that is absent still
	 * commits successfully.
	 */
	public static void deletePreferences(String preferencesName, String key) {
		int mode = Context.MODE_PRIVATE;
		SharedPreferences preferences = MainApplication.getmInstance().getContext().getSharedPreferences(preferencesName, mode);
		Editor editor = preferences.edit();
		editor.remove(key);
		boolean bool = editor.commit();
		if (!bool) {
			try {
				tryDeletePrefernces(preferencesName, key);
			}
			catch (Exception ex) {
				ErrorLog.writeLog("ToolUtils deletePreferences()",ex);
			}
		}

	}

	/**
	 * Retries with a fresh editor while tryCount is 0, 1 or 2, so at most three more commits
	 * follow the caller's first one; the loop stops at the first success, and after three failures
	 * it throws for the caller to log.
	 */
	private static void tryResavePrefernces(String preferencesName, String key, String value) throws Exception {
		int mode = Context.MODE_PRIVATE;
		int tryCount = 0;
		boolean success = false;
		while (tryCount <= 2) {
			SharedPreferences preferences = MainApplication.getmInstance().getContext().getSharedPreferences(preferencesName, mode);
			Editor editor = preferences.edit();
			editor.putString(key, value);
			boolean bool = editor.commit();
			if (bool) {
				success = true;
				break;
			}
			tryCount++;
		}
		if (!success) {
			throw new Exception("保存prefernce值失败");
		}
	}

	/**
	 * Same three-attempt retry as the String overload, for int values.
	 */
	private static void tryResavePrefernces(String preferencesName, String key, int value) throws Exception {
		int mode = Context.MODE_PRIVATE;
		int tryCount = 0;
		boolean success = false;
		while (tryCount <= 2) {
			SharedPreferences preferences = MainApplication.getmInstance().getContext().getSharedPreferences(preferencesName, mode);
			Editor editor = preferences.edit();
			editor.putInt(key, value);
			boolean bool = editor.commit();
			if (bool) {
				success = true;
				break;
			}
			tryCount++;
		}
		if (!success) {
			throw new Exception("保存prefernce值失败");
		}
	}

	/**
	 * Same three-attempt retry as the String overload, for boolean values.
	 */
	private static void tryResavePrefernces(String preferencesName, String key, boolean value) throws Exception {
		int mode = Context.MODE_PRIVATE;
		int tryCount = 0;
		boolean success = false;
		while (tryCount <= 2) {
			SharedPreferences preferences = MainApplication.getmInstance().getContext().getSharedPreferences(preferencesName, mode);
			Editor editor = preferences.edit();
			editor.putBoolean(key, value);
			boolean bool = editor.commit();
			if (bool) {
				success = true;
				break;
			}
			tryCount++;
		}
		if (!success) {
			throw new Exception("保存prefernce值失败");
		}
	}

	/**
	 * Same three-attempt retry for a removal; the thrown message differs from the save variants.
	 */
	private static void tryDeletePrefernces(String preferencesName, String key) throws Exception {
		int mode = Context.MODE_PRIVATE;
		int tryCount = 0;
		boolean success = false;
		while (tryCount <= 2) {
			SharedPreferences preferences = MainApplication.getmInstance().getContext().getSharedPreferences(preferencesName, mode);
			Editor editor = preferences.edit();
			editor.remove(key);
			boolean bool = editor.commit();
			if (bool) {
				success = true;
				break;
			}
			tryCount++;
		}
		if (!success) {
			throw new Exception("删除prefernce值失败");
		}
	}

	/**
	 * Random version-4 UUID as a 36-character string including hyphens.
	 */
	public static String getPrimaryKey() {
		return UUID.randomUUID().toString();
	}
	
	/**
	 * Drops trailing zeros after rounding half-up to two places: 3.00 gives 3, 3.10 gives 3.1 and
	 * 3.14 stays 3.14.
	 */
	private static BigDecimal ReturnDecimal(BigDecimal temp) {
		String result = temp.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
		// Both cuts rely on the two-place string having exactly two digits after the point:
		// removing one character leaves one decimal, removing three leaves the integer part, and
		// each is compared numerically with the rounded value.
		BigDecimal result1 = new BigDecimal(result.substring(0, result.length() - 1));
		BigDecimal result2 = new BigDecimal(result.substring(0, result.length() - 3));
		if (result2.compareTo(temp.setScale(2, BigDecimal.ROUND_HALF_UP))==0){
			return temp.setScale(0, BigDecimal.ROUND_HALF_UP);
		} else {
		if (result1.compareTo(temp.setScale(2, BigDecimal.ROUND_HALF_UP))==0){
			return temp.setScale(1, BigDecimal.ROUND_HALF_UP);
		} else {
			return new BigDecimal(temp.setScale(2, BigDecimal.ROUND_HALF_UP).toString());}
		}
		
	}

	/**float类型处理**/
	public static String getDecimalString(float val)
	{
		// Widening the float keeps its binary error, so 0.1f becomes about 0.100000001; the
		// two-place rounding in ReturnDecimal hides it and yields 0.1. On failure the plain string
		// form of the value is returned.
		try {
			return ReturnDecimal(new BigDecimal((float)val)).toString();
		}
		catch (Exception ex) {
			ErrorLog.writeLog("ToolUtils getDecimalString(float)",ex);
			return val+"";
		}
	}
	
	/**Double类型处理**/
	public static String getDecimalString(double val){
		// Same trimming for doubles; new BigDecimal(double) takes the exact binary value before
		// rounding, so 0.1 still ends as 0.1.
		try {
			return ReturnDecimal(new BigDecimal(val)).toString();
		}
		catch (Exception ex) {
			ErrorLog.writeLog("ToolUtils getDecimalString(String)",ex);
			 return val+"";
		}
	}
	
	/**
	 * Returns the trimmed BigDecimal itself; on failure the exact unrounded value is returned
	 * instead.
	 */
	public static BigDecimal getDecimal(double val){
		try {
			return ReturnDecimal(new BigDecimal(val));
		}
		catch (Exception ex) {
			ErrorLog.writeLog("ToolUtils getDecimal(String)",ex);
			 return new BigDecimal(val);
		}
	}
	
	

	/**
	 * 按长度进行浮点取整
	 * @param size 浮点长度
	 * @param val 需要取整的float值
	 * **/
	public static String getDecimalString(int size, float val)
	{
		// Unlike the one-argument overload, trailing zeros are kept: size 2 on 1.5f gives 1.50.
		return new BigDecimal(val).setScale(size, BigDecimal.ROUND_HALF_UP).toString();
	}
	
	/**Double类型处理**/
	public static String getDecimalString(int size, double val)
	{
		// The exact binary value of the double is rounded, so size 2 on 1.005 gives 1.00, because
		// 1.005 is stored slightly below itself.
		return new BigDecimal(val).setScale(size, BigDecimal.ROUND_HALF_UP).toString();
	}
	
	
	/**
	 * setFocusable(true) comes first because requestFocus returns false and does nothing on a view
	 * that cannot take focus.
	 */
	public static void setOnFocused(View view) {
		view.setFocusable(true);
		view.requestFocus();
	}

	/**
	 * 将请求信息以json串的形式显示出来
	 * */
	public static String getRequestJsonString(List<NameValuePair> request) {
		// An empty list yields "" rather than "{}"; a repeated name keeps the last value because
		// put replaces the earlier one; a failing pair is logged and skipped.
		if (request.size() <= 0) {
			return "";
		}
		JSONObject json = new JSONObject();
		for (NameValuePair item : request) {
			try {
				json.put(item.getName(), item.getValue());
			}
			catch (JSONException ex) {
                ErrorLog.writeLog("ToolUtils getRequestJsonString(List)",ex);
			}
		}
		return json.toString();
	}

	/**
	 * 以RGB_565解码图片文件
	 * */
	public static Bitmap decodeFile(File f, ContentResolver cr) {
		// Full-size decode (inSampleSize 1) in RGB_565, two bytes per pixel; a missing file
		// returns null before any stream opens, and an open failure is logged and also returns
		// null.
		Bitmap b = null;
		if (!f.exists()) {
			return null;
		}
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inSampleSize = 1;
		o.inJustDecodeBounds = false;
		o.inPreferredConfig = Bitmap.Config.RGB_565;
		o.inPurgeable = true;// 当存储Pixel的内存空间在系统内存不足时是否可以被回收
		try {
			b = BitmapFactory.decodeStream(cr.openInputStream(Uri.fromFile(f)), null, o);
		}
		catch (IOException ex) {
           ErrorLog.writeLog("ToolUtils decodeFile()",ex);
		}

		return b;
	}

	public static Bitmap decodeFile(File f, ContentResolver cr, int w, int h) {
		return decodeFile(Uri.fromFile(f), cr, w, h);

	}

	/**
	 * 压缩图片到指定宽度
	 * */
	public static Bitmap decodeFile(Uri imgUri, ContentResolver cr, int w, int h) {
		// Decodes twice: the first pass with inJustDecodeBounds only fills outWidth and outHeight
		// and returns no bitmap, and the second opens a fresh stream because the first one was
		// consumed.
		Bitmap b = null;

		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		double sampleSize;
		try {
			b = BitmapFactory.decodeStream(cr.openInputStream(imgUri), null, o);
			sampleSize = 1d;

			// Only w positive scales by width, only h positive by height, both take the larger
			// ratio so the result fits both limits, and neither leaves sampleSize at 1. Example: a
			// 1000x800 image with w 300 and h 300 gives ceil(3.33) = 4 and ceil(2.67) = 3, so 4 is
			// used.
			if (w > 0 && h <= 0) {
				sampleSize = Math.ceil((float) o.outWidth / w);

			}
			else if (h > 0 && w <= 0) {
				sampleSize = Math.ceil((float) o.outHeight / h);
			}
			else if ((w > 0 && h > 0)) {
				double temp1 = Math.ceil((float) o.outWidth / w);
				double temp2 = Math.ceil((float) o.outHeight / h);
				sampleSize = temp1 > temp2 ? temp1 : temp2;
			}

			// A ratio of 1 or less means the image already fits, so it is decoded at full size.
			if (sampleSize > 1) {
				o.inSampleSize = (int) sampleSize;
			}
			else {
				o.inSampleSize = 1;
			}
			o.inJustDecodeBounds = false;
			o.inPreferredConfig = Bitmap.Config.RGB_565;

			b = BitmapFactory.decodeStream(cr.openInputStream(imgUri), null, o);
		}
		catch (IOException ex) {

            ErrorLog.writeLog("ToolUtils decodeFile()",ex);

		}

		return b;
	}

	/**
	 * 压缩图片到指定宽度
	 * */
	public static Bitmap decodeFile(byte[] datas, int w, int h) {
		// Same two-pass sampling as the Uri version over an in-memory array; any exception,
		// including a null array, is logged and null returned.
		Bitmap b = null;

		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		double sampleSize;
		try {
			b = BitmapFactory.decodeByteArray(datas, 0, datas.length, o);
			sampleSize = 1d;

			if (w > 0 && h <= 0) {
				sampleSize = Math.ceil((float) o.outWidth / w);

			}
			else if (h > 0 && w <= 0) {
				sampleSize = Math.ceil((float) o.outHeight / h);
			}
			else if ((w > 0 && h > 0)) {
				double temp1 = Math.ceil((float) o.outWidth / w);
				double temp2 = Math.ceil((float) o.outHeight / h);
				sampleSize = temp1 > temp2 ? temp1 : temp2;
			}

			if (sampleSize > 1) {
				o.inSampleSize = (int) sampleSize;
			}
			else {
				o.inSampleSize = 1;
			}
			o.inJustDecodeBounds = false;
			o.inPreferredConfig = Bitmap.Config.RGB_565;

			b = BitmapFactory.decodeByteArray(datas, 0, datas.length, o);
		}
		catch (Exception ex) {
           ErrorLog.writeLog("ToolUtils decodeFile()",ex);
		}

		return b;
	}

	/**
	 * 压缩图片到指定宽度
	 * */
	public static Bitmap decodeBmp(int id, int w, int h) {
		// Same two-pass sampling applied to a raw resource id, opened once per pass through the
		// application's Resources.
		Bitmap b = null;

		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		double sampleSize;
		try {
			b = BitmapFactory.decodeStream(MainApplication.getmInstance().getContext().getResources().openRawResource(id), null, o);
			sampleSize = 1d;

			if (w > 0 && h <= 0) {
				sampleSize = Math.ceil((float) o.outWidth / w);

			}
			else if (h > 0 && w <= 0) {
				sampleSize = Math.ceil((float) o.outHeight / h);
			}
			else if ((w > 0 && h > 0)) {
				double temp1 = Math.ceil((float) o.outWidth / w);
				double temp2 = Math.ceil((float) o.outHeight / h);
				sampleSize = temp1 > temp2 ? temp1 : temp2;
			}

			if (sampleSize > 1) {
				o.inSampleSize = (int) sampleSize;
			}
			else {
				o.inSampleSize = 1;
			}
			o.inJustDecodeBounds = false;
			o.inPreferredConfig = Bitmap.Config.RGB_565;

			b = BitmapFactory.decodeStream(MainApplication.getmInstance().getContext().getResources().openRawResource(id), null, o);
		}
		catch (Exception ex) {
           ErrorLog.writeLog("ToolUtils decodeBmp()", ex);
		}

		return b;
	}
	
	
	/** 保存bmp到文件 */
	public static boolean saveBmp(String filepath,String filename,Bitmap b) {
		
		// Encodes the bitmap as JPEG at quality 100 into memory first, then writes all bytes to
		// the file in one call; the result is true once that write returns.
		ByteArrayOutputStream baos = null;
		BufferedOutputStream bos = null;
		FileOutputStream fos = null;

		boolean bool = false;
		try {

			baos = new ByteArrayOutputStream();
			b.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] byteArray = baos.toByteArray();

			// mkdir creates only the last path element, so the parent of filepath must already
			// exist.
			File destDir = new File(filepath);
			if (!destDir.exists()) {
				destDir.mkdir();
			}

			File fl = new File(filepath, filename);
			// Any existing file is deleted and recreated empty before the output stream opens.
			fl.delete();

			if (fl.exists() == false) {
				fl.createNewFile();
			}

			fos = new FileOutputStream(fl);
			bos = new BufferedOutputStream(fos);

			bos.write(byteArray);
			bool = true;

		}
		catch (Exception ex) {
			bool = false;
			ErrorLog.writeLog("ToolUtils saveBmp()",ex);
		}
		finally {
			// Each stream is closed in its own try so one failing close does not skip the others;
			// closing bos also flushes its buffer into fos.
			try {
				if (baos != null) {
					baos.close();
				}
			}
			catch (Exception exc) {
				ErrorLog.writeLog("ToolUtils saveBmp()",exc);
			}
			try {
				if (bos != null) {
					bos.close();
				}
			}
			catch (Exception exc) {
				ErrorLog.writeLog("ToolUtils saveBmp()",exc);
			}
			try {
				if (fos != null) {
					fos.close();
				}
			}
			catch (Exception exc) {
				ErrorLog.writeLog("ToolUtils saveBmp()", exc);
			}
		}
		return bool;
	}

	
	/**
	 * 将Base64数据转为bitmap
	 * */
	public static Bitmap convert64ToBitmap(byte[] bitmapArray) {
		// Decodes the Base64 bytes, then reduces the image to fit a 100x100 dp box converted to
		// pixels at the device density; any failure is logged and null returned.
		Bitmap result = null;
		try {
			result = Tools.decodeFile(Base64.decode(bitmapArray, Base64.DEFAULT), Tools.dip2px(MainApplication.getmInstance().getApplicationContext(), 100),
					Tools.dip2px(MainApplication.getmInstance().getApplicationContext(), 100));

		}
		catch (Exception ex) {
              ErrorLog.writeLog("ToolUtils convert64ToBitmap()",ex);
		}
		return result;
	}
	/**
	 * bitmapToString
	 * @param bitmap
	 * @return
	 */
	public static String bitmaptoString(Bitmap bitmap){
	    
	    //将Bitmap转换成字符串
	    String string=null;
	    // PNG ignores the quality value; Base64.DEFAULT output contains line breaks, so the
	    // receiver must decode with compatible flags.
	    ByteArrayOutputStream bStream=new ByteArrayOutputStream();
	    bitmap.compress(Bitmap.CompressFormat.PNG,100,bStream);
	    byte[] bytes=bStream.toByteArray();
	    string= Base64.encodeToString(bytes, Base64.DEFAULT);
	    return string;
	    }


	public static String getLocalFilePath(String fileName) {

		// Ensures the TTCD folder exists on external storage and returns the path of fileName
		// inside it; the file itself is not created.
		String localFilePath =Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "TTCD" ;
		File file=new File(localFilePath);
		if(!file.exists()|| !file.isDirectory())
			file.mkdir();
		return  localFilePath + File.separator + fileName;
	}

	/**
	 * 获取文件中的图片
	 * */
	public static Bitmap getImageFromFile(String fileName, Context context) {

		Bitmap result = null;
		try {

			// Reads from the app's private files directory by bare name, since openFileInput
			// rejects path separators; any failure is logged and null returned.
			InputStream is = context.openFileInput(fileName);
			result = BitmapFactory.decodeStream(is);
			is.close();
		}
		catch (Exception ex) {
            ErrorLog.writeLog("ToolUtils getImageFromFile()", ex);
		}
		return result;
	}

	/**
	 * 获取文件中的图片
	 * */
	public static Bitmap getImageFromExtFile(String fileName) {

		Bitmap result = null;
		try {

			// Opens fileName as a full filesystem path instead of a private-file name; failures
			// are logged and give null.
			InputStream is = new FileInputStream(fileName);
			result = BitmapFactory.decodeStream(is);
			is.close();
		}
		catch (Exception ex) {
          ErrorLog.writeLog("ToolUtils getImageFromExtFile()", ex);
		}
		return result;
	}

	/**
	 * 清除图片内存及引用
	 * ***/
	public static void clearImage(View imgV)
	{
		try
		{
			// The instanceof test already fails for null; the bitmap is recycled before the view
			// drops it, so no other view may still be drawing the same Bitmap afterwards.
			if (imgV != null && imgV instanceof ImageView) {
				Drawable drawable = ((ImageView) imgV).getDrawable();
				clearBmpDrawable(drawable);
				((ImageView) imgV).setImageDrawable(null);

			}
		}
		catch (Exception ex)
		{
			ErrorLog.writeLog("ToolUtils clearImage()", ex);
		}
	}

	/**
	 * Only a BitmapDrawable has a bitmap to free; other drawables, null bitmaps and
	 * already-recycled bitmaps are left alone.
	 */
	private static void clearBmpDrawable(Drawable drawable)
	{
		if (drawable != null) {
			if (!(drawable instanceof BitmapDrawable)) {
				return;
			}
			Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
			if (bmp != null && !bmp.isRecycled()) {
				bmp.recycle();
				System.gc();
			}
		}
	}

	/**
	 * bytesize 获得字节大小
	 * */
	public static String getFileSize(int byteSize) {
		// Widens to long and uses the same thresholds.
		return getFileSize((long) byteSize);
	}

	/**
	 * 获得文件大小
	 * */
	public static String getFileSize(long fileS) {// 转换文件大小
		// Each threshold is one tenth of the next unit: above 104857.6 bytes (1048576 / 10) shows
		// megabytes, above 102.4 (1024 / 10) kilobytes, otherwise raw bytes. Examples: 1048576
		// gives 1.00M, 2048 gives 2.00K, 100 gives 100B, and 0 gives 0M.
		DecimalFormat df = new DecimalFormat("0.00");
		String fileSizeString = "";
		if (fileS == 0) {
			fileSizeString = "0" + "M";
		}
		else if (fileS > 104857.6) {
			fileSizeString = df.format((float) fileS / 1024 / 1024) + "M";
		}
		else if (fileS > 102.4) {
			fileSizeString = df.format((float) fileS / 1024) + "K";
		}
		else {
			fileSizeString = fileS + "B";
		}
		return fileSizeString;
	}

	/**
	 * 根据绝对路径安装apk文件
	 * */
	public static void InstallApk(String filePath) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		intent.setAction(Intent.ACTION_VIEW);
		// 执行动作
		intent.setDataAndType(/* uri */Uri.parse("file://" + filePath), /* type */"application/vnd.android.package-archive");
		// 执行的数据类型
		MainApplication.getmInstance().getApplicationContext().startActivity(intent);
	}

	/**
	 * 根据uri安装apk
	 * */
	public static void InstallAPK(Context ctx, Uri u) {
		// Same install intent for a caller-supplied Uri, started from the given Context.
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		intent.setAction(Intent.ACTION_VIEW);
		// 执行动作
		intent.setDataAndType(/* uri */u, "application/vnd.android.package-archive");
		// 执行的数据类型
		ctx.startActivity(intent);
	}

	public static String getMyUUID() {

		// Concatenating with "" turns a null identifier into the text "null", so hashCode is never
		// called on null; the ANDROID_ID hash fills the high 64 bits and the two telephony hashes
		// are combined into the low 64 bits.
		Context context = MainApplication.getmInstance().getApplicationContext();
		final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		final String tmDevice, tmSerial, androidId;
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();

		androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

		UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		String uuid = deviceUuid.toString();

		Log.d("debug", "uuid=" + uuid);
		return uuid;
	}

	/**
	 * 震动
	 * 
	 * @param milliseconds
	 */

	public static void Vibrate(long milliseconds) {
		// Single pulse of the given length through the system Vibrator service.
		Vibrator vibrator = (Vibrator) MainApplication.getmInstance().getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(milliseconds);
	}


	/**
	 * @param pattern 震动的毫秒 <b>数组</b>
	 * @param repeat
	 */
	public static void Vibrate( long[] pattern, boolean repeat) {
		// The first pattern entry is an initial delay; repeat true passes index 1, so looping
		// restarts from the first pulse and skips that delay, while -1 plays the pattern once.
		Vibrator vibrator = (Vibrator) MainApplication.getmInstance().getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(pattern, repeat ? 1 : -1);
	}


	//删除文件夹所有文件
	public static void RecursionDeleteFile(File file){

		// A file is removed directly; a directory has its children deleted depth-first before
		// itself, since File.delete only removes empty directories. A path that is neither, such
		// as a missing one, is left untouched.
		if(file.isFile()){

			file.delete();

			return;

		}

		if(file.isDirectory()){

			File[] childFile = file.listFiles();

			if(childFile == null || childFile.length == 0){

				file.delete();
				return;
			}else{
				for(File f : childFile){

					RecursionDeleteFile(f);

				}

				file.delete();

			}
		}
	}
	
	/**
	 * 解析json数据,替换里面的值
	 * @param key
	 * @param value
	 * @param jsonobject
	 */
	public static void analyzeJson(String key,Object value,Object jsonobject){
		
		try{
		    // Walks arrays and objects at any depth and replaces, in place, the value of every
		    // scalar entry whose name equals key; entries holding an object or array are descended
		    // into and never replaced.
		    if(jsonobject instanceof JSONArray){
		          JSONArray jsonArr = (JSONArray) jsonobject;
		          for(int i = 0;i<jsonArr.length();i++){
		              // getJSONObject throws for an element that is not an object; the catch below
		              // then logs and ends the whole walk.
		              analyzeJson(key,value,jsonArr.getJSONObject(i));
		          }
		    }else if(jsonobject instanceof JSONObject){
		        JSONObject jsonObj = (JSONObject)jsonobject;
		        Iterator<?> it = jsonObj.keys();
		        while(it.hasNext()){
		            String keyjson = it.next().toString();
		           Object keyjo =  jsonObj.get(keyjson);
		           if(keyjo!=null){
		               if(keyjo instanceof JSONArray){
		                   analyzeJson(key,value,keyjo);
		               }else if(keyjo instanceof JSONObject){
		            	   analyzeJson(key,value,keyjo);
		               }else{
		            	   if(keyjson.equals(key))
		            	   jsonObj.put(key, value);
		               }
		           }
		        }
		    }
		       
		}catch(Exception ex){
			ex.printStackTrace();
			Log.w("lxl", ex.toString());
		}
		
		  
	}
	
	/**
	 * 获取当前应用版本号
	 * 
	 * @return
	 */
	public static String getCurrentVersion() {
		try {
			// On NameNotFoundException the error is logged and "1.0" is returned.
			PackageInfo ob = MainApplication.getmInstance().getApplicationContext().getPackageManager()
					.getPackageInfo(MainApplication.getmInstance().getApplicationContext().getPackageName(), 16384);
			return ob.versionName;
		}
		catch (android.content.pm.PackageManager.NameNotFoundException ex) {
			ErrorLog.writeLog("ToolUtils getCurrentVersion()", ex);
		}
		return "1.0";
	}

	/**
	 * 删除文件夹
	 * 
	 * @param f
	 */
	public static void deleteFile(File f, boolean deleteDir) {
		// Children of a directory are always removed with deleteDir true, so deleteDir false
		// empties f but keeps the top directory itself.
		if (f.exists()) {
			if (f.isFile()) {
				f.delete();
			}
			else if (f.isDirectory()) {
				File[] files = f.listFiles();
				if (files != null && files.length > 0) {
					for (int i = 0; i < files.length; i++) {
						deleteFile(files[i], true);
					}
				}
				if (deleteDir) {
					f.delete();
				}
			}
			else {
				f.delete();
			}
		}
	}

	public static void startApp(Context ctx, String packageName, String className) {
		Intent intent = new Intent();
		// Explicit component plus the MAIN action; NEW_TASK lets a non-Activity context start it,
		// and a missing component makes startActivity throw ActivityNotFoundException.
		intent.setComponent(new ComponentName(packageName, className));
		intent.setAction("android.intent.action.MAIN");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}

	/**
	 * 验证apk 是否安装
	 * 
	 * @param packageName
	 * @return
	 */
	public static boolean HasInstalled(Context ctx, String packageName) {
		boolean installed = false;
		// A null or empty name returns false before the package manager is asked; a lookup failure
		// is logged and reported as false.
		if (packageName == null || "".equals(packageName)) {
			return false;
		}
		try {
			ctx.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
			installed = true;
		}
		catch (PackageManager.NameNotFoundException e) {
			ErrorLog.writeLog("ToolUtils HasInstalled()", e);
			installed = false;
		}
		return installed;
	}

	public static String convertTimeInterval(long interval) {
		String result = "";
		Calendar calendar = Calendar.getInstance();

		long diffSeconds = interval;
		// interval is in milliseconds: 45000 gives 45秒, while 125000 gives 2 minutes plus 125000 %
		// 60000 = 5000 ms, so 2分5秒.
		long diffMinutes = (int) interval / (60 * 1000);

		if (diffMinutes < 1) {
			result += (int) diffSeconds / 1000 + "秒";
		}
		else {
			result += diffMinutes + "分" + (int) (diffSeconds % (60 * 1000)) / 1000 + "秒";
		}
		return result;
	}

	/**根据加载URL图片方法*/
	public static Bitmap returnBitMap(String url) {
		URL myFileUrl = null;
		Bitmap bitmap = null;
		try {
			// A malformed URL is logged and null is returned.
			myFileUrl = new URL(url);
		}
		catch (MalformedURLException ex) {
			ErrorLog.writeLog("ToolUtils returnBitMap()", ex);
			return bitmap;
		}
		try {
			// Connects and decodes the response stream directly; an I/O failure is logged and null
			// returned. The call blocks on the network, so it must run off the main thread.
			HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		}
		catch (IOException ex) {
			ErrorLog.writeLog("ToolUtils returnBitMap()", ex);
		}
		return bitmap;
	}

	/**
	 * 格式化时间差
	 * 
	 * @param mss
	 * @return
	 */
	public static String formatDuring(long mss) {
		// Works on the absolute value, so the sign is dropped, and zero components are omitted:
		// 90061000 ms gives 1天1时1分1秒, 3600000 gives 1时, and anything under one second gives an
		// empty string.
		long days = Math.abs(mss) / (1000 * 60 * 60 * 24);

		long hours = Math.abs(mss) % (1000 * 60 * 60 * 24) / (1000 * 60 * 60);

		long minutes = Math.abs(mss) % (1000 * 60 * 60) / (1000 * 60);

		long seconds = Math.abs(mss) % (1000 * 60) / 1000;

		StringBuilder sb = new StringBuilder();
		if (days > 0) {
			sb.append(days);
			sb.append("天");
		}
		if (hours > 0) {
			sb.append(hours);
			sb.append("时");
		}
		if (minutes > 0) {
			sb.append(minutes);
			sb.append("分");
		}
		if (seconds > 0) {
			sb.append(seconds);
			sb.append("秒");
		}
		return sb.toString();
	}

	/**
	 * First requires 15 characters (14 digits plus a digit or X) or 18 (17 digits plus a digit or
	 * X), then takes year, month and day after the first six digits: a four-digit year for 18
	 * characters, a two-digit year for 15.
	 */
	public static boolean isIdentity(String acount) {
		// 身份证号码为15位或者18位，前面为数字，最后一位是校验位，可能为数字或字符X
		String idNumRegex = "(\\d{14}[0-9xX])|(\\d{17}[0-9xX])";
		if (!Pattern.compile(idNumRegex).matcher(acount).matches()) {
			return false;
		}

		Pattern pattern = null;
		if (acount.length() == 18) {
			pattern = Pattern.compile("\\d{6}(\\d{4})(\\d{2})(\\d{2}).*");
		}
		else {
			pattern = Pattern.compile("\\d{6}(\\d{2})(\\d{2})(\\d{2}).*");
		}
		Matcher matcher = pattern.matcher(acount);
		if (matcher.find()) {
			String y = matcher.group(1);
			String m = matcher.group(2);
			String d = matcher.group(3);
			if (acount.length() == 18) {
				// An 18-character number must have a year beginning with 19 or 20.
				if (!y.substring(0, 2).equals("19") && !y.substring(0, 2).equals("20")) {
					return false;
				}
			}

			if ((Integer.parseInt(m) > 13) && Integer.parseInt(m) != 0) {
				return false;
			}

			if (((Integer.parseInt(d) > 32) && Integer.parseInt(d) != 0)) {
				return false;
			}

			// Day caps by month: 31 for months 1, 3, 5, 7, 8, 10 and 12, 30 for 4, 6, 9 and 11,
			// and for February 29 when the year divides by 4, else 28. A 15-character number tests
			// its two-digit year, so 00 counts as a leap year.
			if ((Integer.parseInt(m) == 1 || Integer.parseInt(m) == 3 || Integer.parseInt(m) == 5 || Integer.parseInt(m) == 7 || Integer.parseInt(m) == 8
					|| Integer.parseInt(m) == 10 || Integer.parseInt(m) == 12) && Integer.parseInt(d) > 31) {
				return false;
			}

			if ((Integer.parseInt(m) == 4 || Integer.parseInt(m) == 6 || Integer.parseInt(m) == 9 || Integer.parseInt(m) == 11) && Integer.parseInt(d) > 30) {
				return false;
			}

			if ((Integer.parseInt(m) == 2) && Integer.parseInt(y) % 4 != 0 && Integer.parseInt(d) > 28) {
				return false;
			}
			// 2月份闰年
			if ((Integer.parseInt(m) == 2) && Integer.parseInt(y) % 4 == 0 && Integer.parseInt(d) > 29) {
				return false;
			}
		}

		return true;
	}

	/**
	 * 金额保留两位小数
	 * **/
	public static Double formatMoney(double value) {
		// Parses the two-place string from formatMoneyString back into a Double.
		return Double.parseDouble(formatMoneyString(value, 2));
	}

	public static String formatMoneyString(double value) {
		return formatMoneyString(value, 2);
	}

	/**
	 * 金额格式化
	 * **/
	public static String formatMoneyString(double value, int accuracy) {
		// Pattern by accuracy: 0, 1, 2, or three places for any other value; # digits drop
		// trailing zeros, so 3.10 at accuracy 2 formats as 3.1 before ToolUtils.replaceNum is
		// applied. DecimalFormat rounds half-even by default.
		String result = "";
		DecimalFormat df = new DecimalFormat();
		if (accuracy == 0) {
			df.applyPattern("#####");
		}
		else if (accuracy == 1) {
			df.applyPattern("#####.#");
		}
		else if (accuracy == 2) {
			df.applyPattern("#####.##");
		}
		else {
			df.applyPattern("#####.###");
		}
		try {
			result = ToolUtils.replaceNum(df.format(value));
		}
		catch (Exception ex) {
			ErrorLog.writeLog("ToolUtils formatMoneyString()", ex);
		}
		return result;
	}

	public static String dateFormat(Date date, String pattern) {
		String result = "";
		try {
			// Any failure, such as a bad pattern or a null date, is logged and "" returned.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
			result = simpleDateFormat.format(date);
		}
		catch (Exception ex) {
			ErrorLog.writeLog("ToolUtils dateFormat()", ex);
		}
		return result;
	}
	public static Date stringToDate(String dateStr, String pattern){
		
	 	SimpleDateFormat format = new SimpleDateFormat(pattern);
		
		Date date = null;
		try
		{
			// Every 'T' is replaced by a space before parsing, so the pattern should use a space
			// between date and time; a parse failure is logged and null returned.
			date = format.parse(dateStr.replace("T", " "));
		}
		
		catch (ParseException e)
		{
			ErrorLog.writeLog("ToolUtils stringToDate()", e);
		}
		
		return date;
	
	}

	public static String getGuid() {
		// 32 hex characters: the random UUID with its four hyphens removed.
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** json字符转换为一个list */
	public static List toObjectList(String content, Class<?> elementType) {

		if (content == "" || content == null) {

			return null;
		}
		// Elements that convert to null are skipped; a JSON error is logged and the elements
		// gathered so far are returned.
		List result = new ArrayList();
		try {

			JSONArray jsonArr = new JSONArray(content);
			for (int i = 0; i < jsonArr.length(); i++) {

				Object tmp = toObject(jsonArr.getJSONObject(i), elementType);
				if (tmp != null) {
					result.add(tmp);
				}
			}

		}
		catch (JSONException jsonEx) {
			ErrorLog.writeLog("ToolUtils toObjectList()", jsonEx);
		}
		return result;
	}

	/** jsonObject转化为一个实体对象 */
	public static Object toObject(String content, Class<?> elementType) {

		if (content == "" || content == null) {
			return null;
		}
		

		Object result;

		// A Date target is parsed straight from the text with the yyyy-MM-dd HH:mm:ss pattern
		// after replacing 'T' with a space; any other type must be JSON object text.
		if (elementType.getName().equals("java.util.Date")) {

			try {
				return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(content.trim().replace('T', ' '));
			}
			catch (ParseException e) {
				ErrorLog.writeLog("ToolUtils toObject()", e);
				return null;
			}
		}

		JSONObject item = null;

		try {
			item = new JSONObject(content);
		}
		catch (JSONException jsonEx) {
			ErrorLog.writeLog("ToolUtils toObject()", jsonEx);
		}
		if (item == null) {

			return null;
		}

		result = toObject(item, elementType);

		return result;
	}

	/** jsonObject转化为一个实体对象 */
	public static Object toObject(JSONObject jobj, Class<?> elementType) {

		if (jobj == null) {
			return null;
		}
		Object result = null;
		try {
			// elementType needs a public no-argument constructor; only public fields, inherited
			// ones included, are filled, each from the JSON key of the same name.
			result = elementType.newInstance();

			for (Field f : elementType.getFields()) {

				String fieldType = f.getType().getName();

				if (jobj.has(f.getName())) {
					
					Object value = jobj.get(f.getName());
					if (value != null) {
						try {

							Object writeValue = null;

							// Numbers parse from the trimmed text of the value, so JSON numbers
							// and numeric strings both work; booleans also accept 1 and 0, and
							// char takes the first character. A type not listed leaves writeValue
							// null and the field at its default.
							if (fieldType.equals("int")) {
								writeValue = Integer.valueOf(value.toString().trim());
							}
							else if (fieldType.equals("short")) {
								writeValue = Short.valueOf(value.toString().trim());
							}
							else if (fieldType.equals("long")) {
								writeValue = Long.valueOf(value.toString().trim());
							}
							else if (fieldType.equals("byte")) {
								writeValue = Byte.valueOf(value.toString().trim());
							}
							else if (fieldType.equals("float")) {
								writeValue = Float.valueOf(value.toString().trim());
							}
							else if (fieldType.equals("double")) {
								writeValue = Double.valueOf(value.toString().trim());
							}
							else if (fieldType.equals("java.math.BigInteger")) {
								writeValue = new BigInteger(value.toString().trim());
							}
							else if (fieldType.equals("boolean")) {
								if (value.toString().equals("1")) {
									writeValue = Boolean.valueOf(true);
								}
								else if (value.toString().equals("0")) {
									writeValue = Boolean.valueOf(false);
								}
								else {
									writeValue = Boolean.valueOf(value.toString().trim());
								}

							}
							else if (fieldType.equals("char")) {
								writeValue = value.toString().charAt(0);

							}
							else if (fieldType.equals("java.util.Date")) {
								
								writeValue = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(value.toString().trim().replace('T', ' '));

							}
							else if (fieldType.equals("java.lang.String")) {
								// Strings have every occurrence of the literal anyType{} removed.
								writeValue = value.toString().replace("anyType{}", "");
							}
							if (writeValue != null) {
								f.set(result, writeValue);
							}

						}
						catch (Exception fieldEx) {
							// A field that fails conversion is logged and skipped, and the
							// remaining fields are still filled.
							ErrorLog.writeLog("ToolUtils toObject()", fieldEx);

						}

					}
				}
			}
		}
		catch (Exception ex) {

			// Errors outside a single field, such as a failed instantiation, are logged and
			// whatever result holds is returned, null if construction failed.
			ErrorLog.writeLog("ToolUtils toObject()", ex);
		}
		return result;
	}

	/**
	 * 根据javabean对象生成JSONArray对象
	 * */
	public static <T> JSONArray convertListToJson(List<T> lists) {
		// Each element becomes a JSONObject through convertObjectToJson, in list order.
		JSONArray arr = new JSONArray();
		for (T t : lists) {
			arr.put(convertObjectToJson(t));

		}
		return arr;
	}

	/**
	 * 根据javabean对象生成List<String>
	 * */
	public static <T> String[] convertListToJsonList(List<T> lists) {
		// Each element becomes its JSON text, which is also logged at warn level.
		List<String> result = new ArrayList();
		for (T t : lists) {
			JSONObject obj = convertObjectToJson(t);
			result.add(obj.toString());
			Log.w("lxl", obj.toString());
		}
		return result.toArray(new String[result.size()]);
	}

	/**
	 * 根据javabean对象生成JSONObject对象
	 * */
	public static JSONObject convertObjectToJson(Object obj) {
		// Public fields only; Date values become yyyy-MM-dd HH:mm:ss text, the form toObject
		// parses back. put with a null value removes the key, so null fields are absent, and the
		// first exception ends the loop with the fields added so far.
		JSONObject result = new JSONObject();
		try {

			for (Field f : obj.getClass().getFields()) {
				String name = f.getName();
				Object value = f.get(obj);
				if (value instanceof Date) {
					value = dateFormat((Date) value, "yyyy-MM-dd HH:mm:ss");
				}
				result.put(name, value);
			}
		}
		catch (JSONException ex) {
			ErrorLog.writeLog("ToolUtils convertObjectToJson()", ex);
		}
		catch (IllegalAccessException ex) {
			ErrorLog.writeLog("ToolUtils convertObjectToJson()", ex);
		}
		catch (IllegalArgumentException ex) {
			ErrorLog.writeLog("ToolUtils convertObjectToJson()", ex);
		}
		return result;
	}

	

	/**
	 * Prepends fillString once per missing character: padLeft("7", 3, "0") gives 007, and a source
	 * at least length long is returned unchanged. A multi-character fillString makes the result
	 * longer than length.
	 */
	public static String padLeft(String source, int length, String fillString) {
		int sourceLen = source.length();
		String result = "";
		if (sourceLen < length) {
			for (int i = 0; i < length - sourceLen; i++) {
				result += fillString;
			}
		}
		result += source;
		return result;
	}

	/**
	 * 判断sdcard是否存在
	 */
	public static boolean isSdCardExist() {
		// Same MEDIA_MOUNTED check as isExistSDCard.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

	}

	/**
	 * 获得sd卡路径
	 */
	public static String getSdCardPath() {
		// Returns the external storage root, or "" when it is not mounted.
		if (isSdCardExist()) {
			return Environment.getExternalStorageDirectory().getAbsolutePath();

		}
		else {
			return "";
		}

	}

	/**
	 * 版本号比较
	 * 
	 */
	public static int compareVersion(String version1, String version2) throws Exception {
		// Splits on dots and compares segment by segment, first by digit count, then lexically, so
		// 1.10 is greater than 1.9 because "10" has more digits. When all shared segments are
		// equal, the longer version wins: 1.2 against 1.2.1 gives 2 - 3 = -1. Only the sign of the
		// result matters.
		if (version1 == null || version2 == null) {
			throw new Exception("compareVersion error:illegal params.");
		}
		String[] versionArr1 = version1.split("\\.");
		String[] versionArr2 = version2.split("\\.");
		int idx = 0;
		int minLength = Math.min(versionArr1.length, versionArr2.length);
		int diff = 0;
		while (idx < minLength && (diff = versionArr1[idx].length() - versionArr2[idx].length()) == 0 && (diff = versionArr1[idx].compareTo(versionArr2[idx])) == 0) {
			idx++;
		}
		// 如果已经分出大小，则直接返回，如果未分出大小，则再比较位数，有子版本的为大；
		diff = diff != 0 ? diff : versionArr1.length - versionArr2.length;
		return diff;
	}

	/**
	 * 解压zip压缩文件到指定目录
	 */
	public static void unZip(String zipSource, String unzipDir) throws Exception {

		// Creates the target directory, then handles each entry in archive order: directory
		// entries become folders, file entries are written after their parent folders exist.
		File unzipDest = new File(unzipDir);
		if (!unzipDest.exists()) {
			unzipDest.mkdirs();
		}

		ZipFile zipFile = new ZipFile(zipSource);
		Enumeration<?> emu = zipFile.entries();
		while (emu.hasMoreElements()) {
			ZipEntry entry = (ZipEntry) emu.nextElement();
			if (entry.isDirectory()) {
				String dirStr = entry.getName();
				// Directory entry names end with '/', which is cut off before the path is built.
				dirStr = dirStr.substring(0, dirStr.length() - 1);

				File entryDir = new File(unzipDest.getPath() + File.separator + dirStr);
				// Every resolved path is checked before anything is created for it; a path outside
				// unzipDest throws IOException and stops the extraction.
				checkEntryInsideDir(unzipDest, entryDir, entry.getName());
				entryDir.mkdirs();
				continue;
			}

			String destStr = unzipDest.getPath() + File.separator + entry.getName();
			File destFile = new File(destStr);
			checkEntryInsideDir(unzipDest, destFile, entry.getName());
			if (!destFile.exists()) {
				// Builds the parent folders from the entry's slash-separated name, since entries
				// for those folders may be absent or come later in the archive.
				String[] tempArr = entry.getName().split("/");
				String targetFilePath = "";
				for (int t = 0; t < tempArr.length - 1; t++) {
					targetFilePath += tempArr[t] + File.separator;
				}
				String targetDirStr = unzipDest.getPath() + File.separator + targetFilePath;
				File targetDir = new File(targetDirStr);
				targetDir.mkdirs();
			}
			destFile.createNewFile();

			InputStream in = zipFile.getInputStream(entry);
			FileOutputStream out = new FileOutputStream(destFile);// 输出流

			try {
				// Copies through a BUFFEREDSIZE buffer; both streams are closed in finally even
				// when a write throws, and the exception is passed on.
				byte[] buffer = new byte[BUFFEREDSIZE];
				int bytes;// 读取长度
				while ((bytes = in.read(buffer)) != -1) {
					out.write(buffer, 0, bytes);// 写入生成的文件
				}
			}
			catch (IOException e) {
				throw e;
			}
			finally {
				out.close();
				in.close();
			}

		}
	}

	static final int BUFFEREDSIZE = 1024;

	/**
	 * Compares canonical paths, which resolve .. and symbolic links: with base out, an entry ../x
	 * resolves outside and is rejected, and a sibling out2 fails because the prefix check includes
	 * the trailing separator.
	 */
	private static void checkEntryInsideDir(File dir, File target, String entryName) throws IOException {
		String basePath = new File(dir.getPath() + File.separator).getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
			throw new IOException("Invalid zip entry: " + entryName);
		}
	}

	/**
	 * 安装apk 文件
	 */
	public static void installApk(String pathStr) {
		// Unlike InstallApk, returns without starting anything when the file is missing.
		File apkFile = new File(pathStr);
		if (!apkFile.exists()) {
			return;
		}
		Intent i = new Intent();
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		i.setAction(Intent.ACTION_VIEW);
		// 执行动作
		i.setDataAndType(/* uri */Uri.parse("file://" + pathStr), /* type */"application/vnd.android.package-archive");
		// 执行的数据类型
		MainApplication.getmInstance().getContext().startActivity(i);
	}

	/*
	 * 拼接字符串 说明：将给定的 Iterator 迭代器里面的所有对象，使用给定的 separator 连接起来，中间相隔 separator。
	 */
	public static String join(final Iterator<String> iterator, final String separator) {

		// An empty iterator gives "" and a single element is returned as is; otherwise the
		// separator goes only between elements, so a, b, c joined by "," gives a,b,c.
		if (!iterator.hasNext()) {
			return "";
		}

		final String first = iterator.next();

		if (!iterator.hasNext()) {
			return first;
		}

		final StringBuilder buf = new StringBuilder(64);
		buf.append(first);

		while (iterator.hasNext()) {
			buf.append(separator);

			buf.append(iterator.next());

		}
		return buf.toString();
	}

	/**
	 * 将16进制字符串转换为字节数组
	 * 
	 * @param string
	 * @return
	 */
	public static byte[] HexStringToByteArray(String string) {
		// Two characters per byte, high nibble first: "1A" gives 1 << 4 | 10 = 26; an odd trailing
		// character is ignored.
		int len = string.length() / 2;
		byte[] result = new byte[len];
		char[] achar = string.toCharArray();
		for (int i = 0; i < len; i++) {
			int pos = i * 2;
			result[i] = (byte) (_HexCharToByte(achar[pos]) << 4 | _HexCharToByte(achar[pos + 1]));
		}
		return result;
	}

	private static byte _HexCharToByte(char char1) {
		if (char1 >= 'a' && char1 <= 'f') {
			// Subtracting ' ' (32) turns a through f into A through F, so one uppercase table
			// serves both cases.
			char1 -= ' ';
		}
		return (byte) "0123456789ABCDEF".indexOf(char1);
	}

	/**
	 * BASE64加密
	 * 
	 * @param string
	 * @return
	 */
	public static String encodeBase64(String string) {
		try {
			// Encodes the GB18030 bytes of the text; if that charset is unsupported the input is
			// returned unchanged.
			string = Base64.encodeToString(string.getBytes("GB18030"), Base64.DEFAULT);
		}
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return string;
	}

	/**
	 * BASE64解密
	 * 
	 * @param string
	 * @return
	 */
	public static String decodeBase64(String string) {
		// Decodes the Base64 text to bytes and reads them as GB18030, the same charset
		// encodeBase64 uses; an unsupported charset gives "".
		byte[] bytes = Base64.decode(string, Base64.DEFAULT);
		try {
			string = new String(bytes, "GB18030");
		}
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			string = "";
		}
		return string;
	}

	/**
	 * 字符数组的按指定长度获取
	 * 
	 * @param bytes
	 *            源字节数组
	 * @param start
	 *            从指定字节开始
	 * @param length
	 *            获取指定长度的值
	 * @return
	 */
	public static byte[] subBytes(byte[] bytes, int start, int length) {

		// Copies bytes[start] through bytes[start + length - 1]; a range past either end throws
		// ArrayIndexOutOfBoundsException.
		byte[] result = new byte[length];

		for (int i = start; i < start + length; i++) {
			result[i - start] = bytes[i];
		}

		return result;
	}

	/**
	 * 生成随机数组
	 * 
	 * @param start
	 *            开始
	 * @param end
	 *            结束
	 * @param num
	 *            长度
	 * @return
	 */
	public static int[] randomArray(int start, int end, int num) {
		int a[] = null;
		// Returns null when end < start or num exceeds the range size. Otherwise draws num
		// distinct values by a partial shuffle: each pick is swapped to the end of the shrinking
		// range so it cannot be drawn again; start 1, end 5, num 3 gives three different values
		// from 1 to 5.
		int len = end - start + 1;
		if (end >= start && num <= len) {
			int b[] = new int[len];
			int index[] = new int[num];
			for (int i = start; i < start + len; i++) {
				b[i - start] = i;
			}
			int itmp;
			int t;
			int r;
			Random random = new Random();
			for (int i = 0; i < index.length; i++) {
				r = random.nextInt();
				// Java's % keeps the sign of r, so Math.abs maps a negative remainder back into 0
				// to len - 1.
				itmp = r % len;
				index[i] = b[Math.abs(itmp)];
				t = b[len - 1];
				b[len - 1] = b[Math.abs(itmp)];
				b[Math.abs(itmp)] = t;
				len--;
			}
			a = index;
		}
		return a;
	}

	/**
	 * 四舍五入
	 * 
	 * @param num
	 * @return
	 */
	public static int floatToInt(float num) {
		// Adding or subtracting 0.5 before truncating toward zero rounds half away from zero: 2.5
		// gives 3, -2.5 gives -3, and 2.4 gives 2.
		float temp = 0;
		if (num > 0) {
			temp = (num * 10 + 5) / 10;
		}
		else if (num < 0) {
			temp = (num * 10 - 5) / 10;
		}
		else {
			temp = 0;
		}
		return (int) temp;
	}

}
