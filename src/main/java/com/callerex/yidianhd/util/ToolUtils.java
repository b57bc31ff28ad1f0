/*
 * Collects stateless Android helpers used across the app: screen and unit conversion, toasts and
 * keyboard control, regex validators, number and money formatting, bitmap decoding with
 * downsampling, file deletion and zip extraction, reflection-based JSON mapping, and the XML,
 * query-string and MD5 helpers used for face-payment requests. Many methods catch their own
 * exceptions, log them through ErrorLog.writeLog and return a fallback such as null, an empty
 * string or 0. Shared state is the static lastClickTime, which isFastDoubleClick reads and writes,
 * and the Context stored by init; init must run before getContext or getString, or those throw
 * NullPointerException. Several helpers reach the application through
 * MainApplication.getmInstance() instead of a passed Context. The money formatters feed their
 * results through replaceNum to strip trailing zeros, and encode hashes a key=value string such as
 * the one getStringBuffer builds.
 */
package com.callerex.yidianhd.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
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
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Xml;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.callerex.mobile.tool.ErrorLog;
import com.callerex.yidianhd.MainApplication;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParser;

/**
 * @description 常用全局通用类
 * MD5加密
 */
public class ToolUtils {

    public static final String TAG ="人脸支付";
    /**
     * Size in bytes of the copy buffer that unZip fills on each read from a zip entry.
     */
    static final int BUFFEREDSIZE = 1024;
    // 禁止频繁点击所需变量
    private static long lastClickTime;
    private static long exitTime;
    /**
     * Set by init to the application context of whatever Context it receives; it stays null until
     * init runs, and getContext throws in that case.
     */
    private static Context context;

    /**
     * Reads both sizes in pixels from the default display through the deprecated Display getters;
     * index 0 of the result is the width and index 1 the height.
     */
    public static int[] getScreenDispaly(Context context) {// 获取屏幕分辨率

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        return new int[] { width, height };// width,height
    }

    /**
     * @Description: dip转px
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10dp at
        // density 1.5 gives 15.0 + 0.5 = 15.5, which casts to 15, and 11dp gives 16.5 + 0.5 =
        // 17.0, which casts to 17.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * @Description: px转dip
     */
    public static int px2dip(Context context, float pxValue) {
        // Same rounding in the other direction: 25px at density 2.0 gives 12.5 + 0.5 = 13.0, which
        // casts to 13.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Shorthand that always places the toast at the bottom of the screen.
     */
    public static Toast ShowToast(Context context, String msg, boolean longShow) {
        return ShowToast(context, msg, longShow, Gravity.BOTTOM);
    }

    /**
     * 显示Toast
     */
    public static Toast ShowToast(Context context, String msg, boolean longShow, int duration) {
        Toast toast;
        toast = Toast.makeText(context, msg, longShow ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        // The parameter named duration is passed to setGravity, so callers supply a Gravity
        // constant here; the display length comes only from longShow.
        toast.setGravity(duration, 0, 0);// 设置位置
        toast.show();
        return toast;
    }

    /**
     * Validates a bare dotted IPv4 address and compiles the pattern again on each call; matches()
     * requires the whole string to be the address, so surrounding text fails.
     */
    public static boolean isIpAddress(String ipAddressStr) {

        Pattern p = Pattern.compile("\\b((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\b");
        Matcher m = p.matcher(ipAddressStr);
        return m.matches();

    }

    /**
     * @description 判断字符是否符合正则表达式
     */
    public static boolean isValidate(String regular, String str) {
        // Any failure, such as an invalid regular expression or a null str, is logged and reported
        // as false, so a caller cannot tell a bad pattern from a non-match.
        try {
            Pattern p = Pattern.compile(regular);
            Matcher m = p.matcher(str);
            return m.matches();
        } catch (Exception e) {
            ErrorLog.writeLog("ToolUtils isValidate()", e);
        }
        return false;
    }

    /**
     * 正数如 1.00/1.0/1/0.1
     * 
     * @param str
     * @return
     */
    public static boolean isNum(String str) {
        // Requires a leading digit run, so '1.00' and '10' match while signed text such as '-1'
        // and text starting with a dot such as '.5' do not.
        String regular = "^[0-9]+(.[0-9]{1,})?$";
        return isValidate(regular, str);
    }

    /**
     * True only in the MEDIA_MOUNTED state; a read-only mount reports a different state and gives
     * false.
     */
    public static boolean isExistSDCard() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else
            return false;
    }

    public static boolean isIP(String str) {
        String regular = "\\b((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\b";
        String regular2 = "\\b((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\:\\d{1,5}\\b";
        return isValidate(regular, str) || isValidate(regular2, str);
    }

    /**
     * 验证手机号码
     * 
     * @param str 待验证的字符串
     * @return 是否是手机号码
     */
    public static boolean isMobileNo(String str) {
        // Accepts 11 digits: a three-digit prefix from the 13x group, the 15x group (the class
        // [^4,\D] excludes 4, the comma and non-digits), the 18x group listed or 170, followed by
        // exactly 8 digits. For example, '13812345678' passes and '15412345678' fails on the 4.
        String regular = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9])|170)\\d{8}$";
        String temp = "---";
        Pattern p = Pattern.compile(regular);
        Matcher m = p.matcher(str);
        // Prints the result to standard output before returning it; each matches() call checks the
        // whole input again, so both calls give the same answer.
        System.out.println(m.matches() + temp);
        return m.matches();
    }

    /**
     * 验证email
     * 
     * @param str 待验证的字符串
     * @return 是否是邮箱
     */
    public static boolean isEmail(String str) {
        String regular = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        String temp = "---";
        Pattern p = Pattern.compile(regular);
        Matcher m = p.matcher(str);
        System.out.println(m.matches() + temp);
        return m.matches();
    }

    /**
     * 判断网络是否可用
     * 
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        // Scans every network that getAllNetworkInfo reports and returns true as soon as one is
        // CONNECTED; a missing ConnectivityManager or a null array gives false.
        ConnectivityManager mgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mgr == null) {
            return false;
        }
        NetworkInfo[] info = mgr.getAllNetworkInfo();
        if (info != null) {
            for (int i = 0; i < info.length; i++) {
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否快速点击
     * 
     * @return
     */
    public static boolean isFastDoubleClick() {
        // A click counts as fast when it comes less than 500 ms after the last accepted click;
        // fast clicks return true without updating lastClickTime, so the window is measured from
        // the last accepted click. Clicks at 1000, 1300 and 1600 ms give false, true, false. A gap
        // of zero or less, from the same millisecond or a clock that moved backwards, counts as
        // not fast.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Hides the soft keyboard only when the input method manager reports itself active, using the
     * view's application window token.
     */
    public static void HideKeyboard(View view) {
        InputMethodManager localInputMethodManager = (InputMethodManager) view
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (localInputMethodManager.isActive()) {
            localInputMethodManager.hideSoftInputFromWindow(
                    view.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Asks for the soft keyboard for this view; setOnFocused can give the view focus beforehand.
     */
    public static void ShowKeyboard(View view) {
        InputMethodManager localInputMethodManager = (InputMethodManager) view
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        localInputMethodManager.showSoftInput(view, 0);
    }

    /**
     * 获取主键
     * 
     * @return
     */
    public static String getPrimaryKey() {
        // Returns a random UUID in the 36-character form with hyphens; getGuid returns the same
        // kind of value without them.
        return UUID.randomUUID().toString();
    }

    // 去除小数点后的0
    private static BigDecimal ReturnDecimal(BigDecimal decimal) {
        // Rounds to two places first, then checks whether dropping digits changes the value: res3
        // cuts the dot and both decimals, and res2 cuts the last decimal. For 2.50, res3 = 2
        // differs but res2 = 2.5 compares equal, so the result is rescaled to 2.5; 3.00 gives res3
        // = 3 and becomes 3; 1.25 stays 1.25. compareTo ignores scale, which is why 2.5 equals
        // 2.50 here.
        BigDecimal result = decimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        String resStr = result.toString();
        BigDecimal res2 = new BigDecimal(resStr.substring(0, resStr.length() - 1)); // 保留一位
        BigDecimal res3 = new BigDecimal(resStr.substring(0, resStr.length() - 3)); // 保留整数
        if (res3.compareTo(result) == 0) // 去掉小数点后的0
            return decimal.setScale(0, BigDecimal.ROUND_HALF_UP); // 去掉小数点后的0（四舍五入）
        else if (res2.compareTo(result) == 0)
            return decimal.setScale(1, BigDecimal.ROUND_HALF_UP); // 小數點後只有一位
        else
            return result;
    }

    public static String getDecimalString(float value) {
        try {
            // new BigDecimal(float) holds the exact binary value, so 0.1f becomes
            // 0.100000001490116… before ReturnDecimal turns it into '0.1'. NaN or infinity make
            // the constructor throw, and the fallback returns the plain text of the value, such as
            // 'NaN'.
            BigDecimal decimal = new BigDecimal(value);
            return ReturnDecimal(decimal).toString();
        } catch (Exception e) {
            ErrorLog.writeLog("ToolUtils getDecimalString(float)", e);
        }
        return value + "";
    }

    public static String getDecimalString(double value) {
        try {
            // Same trimming for doubles: 2.0 gives '2', 2.345 gives '2.35' or '2.34' depending on
            // the exact binary value, and NaN or infinity fall back to the plain text of the
            // value.
            BigDecimal decimal = new BigDecimal(value);
            return ReturnDecimal(decimal).toString();
        } catch (Exception e) {
            ErrorLog.writeLog("ToolUtils getDecimalString(String)", e);
        }
        return value + "";
    }

    public static BigDecimal getDecimal(double value) {
        try {
            // Returns the trimmed BigDecimal from ReturnDecimal, or the unrounded BigDecimal if
            // trimming throws.
            BigDecimal decimal = new BigDecimal(value);
            return ReturnDecimal(decimal);
        } catch (Exception e) {
            ErrorLog.writeLog("ToolUtils getDecimal(String)", e);
        }
        return new BigDecimal(value);
    }

    public static String getDecimalString(int len, float value) {
        // Keeps exactly len decimal places and keeps trailing zeros; 2.5f with len 0 gives '3' and
        // 1.5f with len 2 gives '1.50'.
        BigDecimal decimal = new BigDecimal(value);
        decimal = decimal.setScale(len, BigDecimal.ROUND_HALF_UP);
        return decimal.toString();
    }

    public static String getDecimalString(int len, double value) {
        // Rounds the exact binary value half-up, so 1.005 with len 2 gives '1.00' because the
        // double lies just below 1.005, while 2.5 with len 0 gives '3'.
        BigDecimal decimal = new BigDecimal(value);
        decimal = decimal.setScale(len, BigDecimal.ROUND_HALF_UP);
        return decimal.toString();
    }

    public static void setOnFocused(View v) {
        // Focusability is set first because requestFocus does nothing on a view that cannot take
        // focus.
        v.setFocusable(true);
        v.requestFocus();
    }

    public static String getRequestJsonString(List<NameValuePair> nvps) {
        // An empty list gives '' instead of '{}'; duplicate names keep the last value because put
        // overwrites, and a pair whose put throws is logged and skipped.
        if (nvps.size() <= 0)
            return "";
        JSONObject json = new JSONObject();
        for (NameValuePair nvp : nvps) {
            try {
                json.put(nvp.getName(), nvp.getValue());
            } catch (JSONException e) {
                ErrorLog.writeLog("ToolUtils getRequestJsonString(List)", e);
            }
        }
        return json.toString();
    }

    /**
     * 解码图像
     * 
     * @param cr
     */
    /*
     * file路径，contentResolver
     */
    public static Bitmap decodeFile(File f, ContentResolver cr) {
        // Decodes at full size (inSampleSize 1) in RGB_565, which uses two bytes per pixel instead
        // of four for ARGB_8888; a missing, unopenable or undecodable file gives null.
        Bitmap bmp = null;
        if (!f.exists()) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        opts.inJustDecodeBounds = false;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inPurgeable = true;
        try {
            bmp = BitmapFactory.decodeStream(cr.openInputStream(Uri.fromFile(f)), null, opts);

        } catch (IOException e) {
            ErrorLog.writeLog("ToolUtils decodeFile()", e);
        }
        return bmp;
    }

    public static Bitmap decodeFile(File f, ContentResolver cr, int width, int height) {
        // Converts the file to a file Uri and uses the sized Uri overload.
        return decodeFile(Uri.fromFile(f), cr, width, height);
    }

    public static Bitmap decodeFile(Uri uri, ContentResolver cr, int width, int height) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Two passes: with inJustDecodeBounds only outWidth and outHeight are filled, the sample
        // size is chosen from them, and the second decode opens a new stream because the first one
        // has already been read.
        opts.inJustDecodeBounds = true;
        Bitmap bmp = null;
        try {
            bmp = BitmapFactory.decodeStream(cr.openInputStream(uri), null, opts);
            // r is the ceiling of source size over requested size for each positive bound, taking
            // the larger one when both are given, so the result fits inside both. For example,
            // 4000x3000 into 1000x1000 gives r1 = 4 and r2 = 3, so inSampleSize 4 decodes about
            // 1000x750; if both bounds are 0 or less, r stays 1.
            double r = 1;
            if (width > 0 && height <= 0) {
                r = Math.ceil((float) opts.outWidth / (float) width);

            } else if (height > 0 && width <= 0) {
                r = Math.ceil((float) opts.outHeight / (float) height);

            } else if (width > 0 && height > 0) {
                double r1 = Math.ceil((float) opts.outWidth / (float) width);
                double r2 = Math.ceil((float) opts.outHeight / (float) height);
                r = r1 > r2 ? r1 : r2;
            }

            // r of 1 or less, including when the bounds pass reported no usable size, decodes at
            // full size, since inSampleSize cannot upscale.
            if (r > 1) {
                opts.inSampleSize = (int) r;
            } else {
                opts.inSampleSize = 1;
            }
            opts.inJustDecodeBounds = false;
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            bmp = BitmapFactory.decodeStream(cr.openInputStream(uri), null, opts);

        } catch (IOException e) {
            ErrorLog.writeLog("ToolUtils decodeFile()", e);
        }
        return bmp;
    }

    /**
     * Same two-pass sizing as the Uri overload, reading the array twice instead of reopening a
     * stream; a null buffer throws inside the try, is logged, and returns null.
     */
    public static Bitmap decodeFile(byte[] buffer, int width, int height) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        Bitmap bmp = null;
        try {
            bmp = BitmapFactory.decodeByteArray(buffer, 0, buffer.length, opts);
            double r = 1;
            if (width > 0 && height <= 0) {
                r = Math.ceil((float) opts.outWidth / (float) width);

            } else if (height > 0 && width <= 0) {
                r = Math.ceil((float) opts.outHeight / (float) height);

            } else if (width > 0 && height > 0) {
                double r1 = Math.ceil((float) opts.outWidth / (float) width);
                double r2 = Math.ceil((float) opts.outHeight / (float) height);
                r = r1 > r2 ? r1 : r2;
            }

            if (r > 1) {
                opts.inSampleSize = (int) r;
            } else {
                opts.inSampleSize = 1;
            }
            opts.inJustDecodeBounds = false;
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            bmp = BitmapFactory.decodeByteArray(buffer, 0, buffer.length, opts);

        } catch (Exception e) {
            ErrorLog.writeLog("ToolUtils decodeFile()", e);
        }
        return bmp;
    }

    /**
     * 本地文件路径
     * 
     * @param fileName
     * @return
     */
    public static String getLocalFilePath(String fileName) {
        // Creates only the one folder directly under the external storage root with mkdir and does
        // not check whether that succeeds; the returned path is built whether or not the file
        // exists.
        String dirStr = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "TTCD";

        File dir = new File(dirStr);
        if (!(dir.exists() && dir.isDirectory())) {
            dir.mkdir();
        }
        return dirStr + File.separator + fileName;
    }

    /**
     * 将图片从应用私有文件中读取出来后转成Bitmap。
     * 
     * @param fileName
     *            图片存储文件名
     */
    public static Bitmap getImageFromFile(String fileName, Context context) {
        // Reads from the app's private files directory through openFileInput; a missing file or an
        // undecodable image gives null.
        Bitmap bitmap = null;
        try {
            InputStream inputStream = context.openFileInput(fileName);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (Exception e) {
            ErrorLog.writeLog("ToolUtils getImageFromFile()", e);
        }
        return bitmap;
    }

    /**
     * 将图片从本地文件中读取出来后转成Bitmap。
     * 
     * @param fileName
     *            文件的完整路径
     */
    public static Bitmap getImageFromExtFile(String fileName) {
        // Same as getImageFromFile but takes a full filesystem path instead of a private file
        // name.
        Bitmap bitmap = null;
        try {
            InputStream inputStream = new FileInputStream(fileName);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (Exception e) {
            ErrorLog.writeLog("ToolUtils getImageFromExtFile()", e);
        }
        return bitmap;
    }

    /**
     * 消除View中的Image
     * 
     * @param view
     */
    public static void clearImage(View view) {
        // Recycles the bitmap behind an ImageView's BitmapDrawable and then detaches the drawable;
        // other drawable types are only detached. That bitmap must not be drawn anywhere else
        // afterwards, since a recycled bitmap cannot be used.
        try {
            if (view != null && (view instanceof ImageView)) {
                clearBmpDrawable(((ImageView) view).getDrawable());
                ((ImageView) view).setImageDrawable(null);
            }
        } catch (Exception e) {
            ErrorLog.writeLog("ToolUtils clearImage()", e);
        }
    }

    private static void clearBmpDrawable(Drawable dra) {
        if (dra == null) {
            return;
        }
        Bitmap bmp = null;
        if (dra instanceof BitmapDrawable) {
            bmp = ((BitmapDrawable) dra).getBitmap();
        } else {
            return;
        }
        // The isRecycled check makes a second call on the same bitmap a no-op, and System.gc() is
        // only a request to the collector.
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
            System.gc();
        }
    }

    public static String getFileSize(int l) {
        // Boxes the int into a Long, which then unboxes to call the long overload.
        return getFileSize(new Long(l));
    }

    /**
     * Each threshold is a tenth of its unit: above 104857.6 bytes the size is shown in megabytes
     * and above 102.4 bytes in kilobytes. For example, 200000 gives 200000 / 1048576 = 0.19 →
     * '0.19M', 500 gives '0.49K', 100 gives '100B' and 0 gives '0M'.
     */
    public static String getFileSize(long l) {
        String size = "";
        DecimalFormat df = new DecimalFormat("0.00");
        if (l == 0) {
            size = "0M";
        } else if (l > 1024 * 1024 * 0.1) {
            size = df.format(l / 1024f / 1024f) + "M";
        } else if (l > 1024 * 0.1) {
            size = df.format(l / 1024f) + "K";
        } else {
            size = l + "B";
        }
        return size;
    }

    public static void InstallApk(String fileName) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + fileName),
                "application/vnd.android.package-archive");
        MainApplication.getmInstance().getApplicationContext().startActivity(intent);
    }

    /**
     * Variant that takes a ready-made Uri and the caller's Context.
     */
    public static void InstallAPK(Context context, Uri uri){
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(uri,"application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Builds a repeatable identifier from String hashCodes: the Android ID fills the high 64 bits,
     * and the device ID shifted left by 32 bits, combined with the SIM serial, fills the low 64. A
     * null value turns into the text 'null' through the '' + concatenation, so a UUID is still
     * returned. getDeviceId and getSimSerialNumber need the phone-state permission.
     */
    public static String getMyUUID() {
        final Context context=MainApplication.getmInstance().getApplicationContext();
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        final String tmDevice, tmSerial, androidId;
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        androidId = "" + android.provider.Settings.Secure.getString(
                context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32)
                | tmSerial.hashCode());
        String uuid = deviceUuid.toString();
        Log.d("debug", "uuid=" + uuid);
        return uuid;
    }

    /**
     * 递归删除文件夹
     * 
     * @param file
     *            要删除的根目录
     */
    public static void RecursionDeleteFile(File file) {
        // Deletes depth-first, children before their directory, because File.delete removes only
        // empty directories. A null listFiles result, such as from an unreadable directory, is
        // treated like an empty directory; a path that does not exist is ignored, and delete
        // failures are not reported.
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            if (childFile == null || childFile.length == 0) {
                file.delete();
                return;
            }
            for (File f : childFile) {
                RecursionDeleteFile(f);
            }
            file.delete();
        }
    }

    /**
     * Returns this app's manifest versionName; '1.0' is returned only when the package lookup
     * throws.
     */
    public static String getCurrentVersion() {
        String version = "1.0";
        try {
            PackageInfo packageInfo = MainApplication.getmInstance().getApplicationContext().getPackageManager()
                    .getPackageInfo(
                            MainApplication.getmInstance().getApplicationContext().getPackageName(),
                            PackageManager.GET_CONFIGURATIONS);

            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            ErrorLog.writeLog("ToolUtils getCurrentVersion()", e);
        }
        return version;
    }

    /**
     * 删除目录
     * 
     * @param file
     * @param includeSelf
     */
    public static void deleteFile(File file, boolean includeSelf) {
        // With includeSelf false the directory itself stays but everything under it goes, because
        // nested directories are always deleted with includeSelf true. The final branch deletes
        // entries that exist but are neither a plain file nor a directory.
        if (!file.exists()) {
            return;
        }
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File files[] = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteFile(files[i], true);
            }
            if (includeSelf)
                file.delete();
        } else {
            file.delete();
        }
    }


    /**
     * Starts an explicit component by package and class name with ACTION_MAIN in a new task;
     * startActivity throws if the component cannot be found or started.
     */
    public static void startApp(Context context, String packageName, String className) {
        Intent intent = new Intent();
        ComponentName cn = new ComponentName(packageName, className);
        intent.setComponent(cn);
        intent.setAction(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * A null or empty name returns false without a lookup. GET_UNINSTALLED_PACKAGES also finds
     * apps that were uninstalled but kept their data, so those count as installed too.
     */
    public static boolean HasInstalled(Context context, String packageName) {
        if (packageName != null && !"".equals(packageName)) {
            try {
                context.getPackageManager().getApplicationInfo(packageName,
                        PackageManager.GET_UNINSTALLED_PACKAGES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                ErrorLog.writeLog("ToolUtils HasInstalled()", e);
                return false;
            }
        } else {
            return false;
        }
    }

    public static String convertTimeInterval(long timeInt) { // 将毫秒数转换成XX分XX秒，或者XX秒的格式
        String timeString = "";
        Calendar LiveTime = Calendar.getInstance();
        int TimeIntervalSec;
        int TimeIntervalMin;
        // The milliseconds are cast to int before dividing, so values above Integer.MAX_VALUE wrap
        // around. Both parts are truncated: 125500 ms gives 2 minutes and 125500 % 60000 = 5500 →
        // 5 seconds, so '2分5秒', while 59999 ms gives '59秒'.
        TimeIntervalSec = (int) timeInt;
        TimeIntervalMin = TimeIntervalSec / 60000;
        if (TimeIntervalMin < 1) {
            timeString += (TimeIntervalSec / 1000) + "秒";
        } else {
            timeString += TimeIntervalMin + "分" + (int) (timeInt % 60000) / 1000 + "秒";
        }
        return timeString;
    }


    /**
     * Does a blocking HTTP request and decodes the body, so it must run off the main thread; a
     * malformed URL or an I/O failure returns null.
     */
    public static Bitmap returnBitMap(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
        } catch (MalformedURLException e) {
            ErrorLog.writeLog("ToolUtils returnBitMap()", e);
        }
        if (myFileUrl == null) {
            return bitmap;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            ErrorLog.writeLog("ToolUtils returnBitMap()", e);
        }
        return bitmap;
    }

    /**
     * Works on the absolute value, so the sign is lost, and leaves out zero units. For example,
     * 90061000 ms gives '1天1时1分1秒', 3600000 gives '1时', and anything under one second gives an
     * empty string.
     */
    public static String formatDuring(long mss) {
        long days = Math.abs(mss) / (1000 * 60 * 60 * 24);
        long hours = Math.abs(mss) % (1000 * 60 * 60 * 24) / (1000 * 60 * 60);
        long minutes = Math.abs(mss) % (1000 * 60 * 60) / (1000 * 60);
        long seconds = Math.abs(mss) % (1000 * 60) / 1000;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append("天");
        }
        if (hours > 0) {
            sb.append(hours).append("时");
        }
        if (minutes > 0) {
            sb.append(minutes).append("分");
        }
        if (seconds > 0) {
            sb.append(seconds).append("秒");
        }
        return sb.toString();
    }

    /**
     * True when some running process named exactly after the package has IMPORTANCE_FOREGROUND; a
     * null process list gives false.
     */
    public static boolean isAppOnForeground() {
        ActivityManager am = (ActivityManager) MainApplication.getmInstance()
                .getSystemService(
                        Context.ACTIVITY_SERVICE);
        String packageName = MainApplication.getmInstance().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断身份证号码是否合法
     * 
     * @param cardNum
     * @return
     */
    public static boolean isIdentity(String cardNum) {

        // The first check covers shape only: 15 or 18 characters, all digits except that the last
        // may be x or X. The date is then read from just after the 6-digit prefix, as YYYYMMDD for
        // 18 characters or YYMMDD for 15.
        String regex = "(\\d{14}[0-9xX])|(\\d{17}[0-9xX])";// 身份证正则表达式
        if (!Pattern.compile(regex).matcher(cardNum).matches()) {
            return false;
        }

        Pattern pp = null;
        Matcher mm = null;

        // pp is always set here because the shape check only lets 15- or 18-character input
        // through.
        if (cardNum.length() == 18) {
            pp = Pattern.compile("\\d{6}(\\d{4})(\\d{2})(\\d{2}).*"); // 验证身份证状态年月日是否正确
        } else if (cardNum.length() == 15) {
            pp = Pattern.compile("\\d{6}(\\d{2})(\\d{2})(\\d{2}).*");
        }

        mm = pp.matcher(cardNum);
        if (mm.find()) {
            String year = mm.group(1);
            String month = mm.group(2);
            String day = mm.group(3);
            if (cardNum.length() == 18) {
                // 18位号码只接受19xx和20xx年份
                boolean isv = year.substring(0, 2).equals("19") || year.substring(0, 2).equals("20");
                if (!isv) {
                    return false;
                }
            }
            if ((Integer.parseInt(month) > 13) && (Integer.parseInt(month) != 0)) { // 判断月份是否正确
                return false;
            }
            if ((Integer.parseInt(day) > 32) && (Integer.parseInt(day) != 0)) { // 判断日期是否正确
                return false;
            }
            // Day limits per month: 31 for January, March, May, July, August, October and
            // December, 30 for April, June, September and November, so '…19900431…' is rejected.
            if ((Integer.parseInt(month) == 1) || (Integer.parseInt(month) == 3)
                    || (Integer.parseInt(month) == 5) || (Integer.parseInt(month) == 7)
                    || (Integer.parseInt(month) == 8) || (Integer.parseInt(month) == 10)
                    || (Integer.parseInt(month) == 12)) {
                if (Integer.parseInt(day) > 31) {
                    return false;
                }
            }
            if ((Integer.parseInt(month) == 4) || (Integer.parseInt(month) == 6)
                    || (Integer.parseInt(month) == 9) || (Integer.parseInt(month) == 11)) {
                if (Integer.parseInt(day) > 30) {
                    return false;
                }
            }
            if (Integer.parseInt(month) == 2) { // 闰年，可以多一天
                // A year counts as a leap year when it divides by 4; 1996 allows 29 February and
                // 1997 only 28. For 15-digit numbers the two-digit year is tested.
                if (Integer.parseInt(year) % 4 != 0) {
                    if ((Integer.parseInt(day) > 28)) {
                        return false;
                    }
                }
                if (Integer.parseInt(year) % 4 == 0) {
                    if ((Integer.parseInt(day) > 29)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }


    public static double replaceNum(double dou) {
        // Trims the decimal text: '0+?$' removes the trailing zeros and '[.]$' a dot left at the
        // end, so 2.50 prints as '2.5' and 3.0 as '3' before being parsed back into a double for
        // the return.
        String str = String.valueOf(dou);
        if (str.indexOf(".") > 0) {
            str = str.replaceAll("0+?$", "");// 去掉多余的0
            str = str.replaceAll("[.]$", "");// 如最后一位是.则去掉
        }
        Logger.w("replaceNum_"+str);
        return Double.parseDouble(str);
    }

    // 去掉小数末尾多余的0
    public static String replaceNum(String fl) {
        String str = fl;
        // Text without a dot, or with a dot at index 0, keeps its zeros: '100' stays '100',
        // '100.00' becomes '100' and '1.50' becomes '1.5'. Input for which Common.isNull is true
        // is returned unchanged.
        if (!Common.isNull(fl)) {
            if (str.indexOf(".") > 0) {
                str = str.replaceAll("0+?$", "");// 去掉多余的0
                str = str.replaceAll("[.]$", "");// 如最后一位是.则去掉
            }
        }
        Logger.w("replaceNum_"+str);
        return str;
    }

    /**
     * 金额格式化处理
     * @param v
     */
    public static Double formatMoney(double v) {
        // Rounds to two places half-up through formatMoneyDouble and then parses its text form
        // into a boxed Double.
        return Double.parseDouble(formatMoneyDouble(v) + "");
    }

    /**
     * 金额格式化处理
     * @param v
     */
    public static String formatMoneyString(double v) {
        return formatMoneyString(v, 2);
    }

    /**
     * decimalNum 0 or 1 allows that many fraction digits and any other value allows two; '#' drops
     * trailing zeros, and DecimalFormat rounds half-even by default. For example, 0.125 gives
     * '0.12', 1.5 with 0 digits gives '2' and 2.5 gives '2'. A failure is logged and returns ''.
     */
    public static String formatMoneyString(double v, int decimalNum){
        String str = "";
        DecimalFormat df = new DecimalFormat();
        if (decimalNum == 0) {
            df.applyPattern("#####");
        } else if (decimalNum == 1){
            df.applyPattern("#####.#");
        } else {
            df.applyPattern("#####.##");
        }
        try {
            str = replaceNum(df.format(v));
        } catch (Exception e) {
            ErrorLog.writeLog("ToolUtils formatMoneyString()", e);
        }
        return str;

    }

    public static double formatMoneyDouble(String w) {
        // The string is parsed to a double first, so the BigDecimal holds its exact binary value;
        // '1.005' therefore rounds to 1.0. Text that does not parse, or null, throws to the
        // caller.
        BigDecimal bg = new BigDecimal(Double.parseDouble(w));
        return replaceNum(bg.setScale(2, RoundingMode.HALF_UP).doubleValue());
    }

    public static double formatMoneyDouble(double w) {
        try {
            // NaN or infinity make the BigDecimal constructor throw; that is caught here and gives
            // 0.
            BigDecimal bg = new BigDecimal(w);
            return replaceNum(bg.setScale(2, RoundingMode.HALF_UP).doubleValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static double formatMoneyDouble(double w, int decimalNum) {
        // decimalNum is the number of places kept, and a negative value rounds to tens, hundreds
        // and so on: 1234.0 with -2 gives 1200.0. Exceptions here reach the caller.
        BigDecimal bg = new BigDecimal(w);
        return replaceNum(bg.setScale(decimalNum, RoundingMode.HALF_UP).doubleValue());
    }

    /**
     * 时间格式化
     * @param date
     * @param format
     * @return
     */
    public static String dateFormat(Date date, String format) {
        String ok = "";
        try {
            // A new formatter per call means no formatter is shared between calls; an invalid
            // pattern or a null date is logged and returns ''.
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            ok = sdf.format(date);
        } catch (Exception e) {
            ErrorLog.writeLog("ToolUtils dateFormat()", e);
        }

        return ok;
    }

    /**
     * 將字符串轉換成日期類型
     * @param strTime
     * @param format
     * @return
     */
    public static Date stringToDate(String strTime, String format) {
        // Every 'T' in the text is replaced by a space before parsing, so date and time written
        // with a T between them parse against a pattern that has a space there. A parse failure
        // returns null; an invalid pattern or a null string throws to the caller.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = null;
        try {
            date = sdf.parse(strTime.replace("T", " "));
        } catch (ParseException e) {
            ErrorLog.writeLog("ToolUtils stringToDate()", e);
        }
        return date;
    }

    /**
     * 創建GUID
     * @return
     */
    public static String getGuid() {
        // Returns 32 hex characters: a random UUID with its four hyphens removed.
        String id = UUID.randomUUID().toString();
        return id.replace("-", "");
    }

    /**
     * 将Json对象数组字符转成相应的对象列表
     * @param jsonString Json对象数组字符串
     * @param c 类型
     * @return
     */
    public static List toObjectList(String jsonString, Class<?> c) {
        // Null gives null; text that is not a JSON array is logged and gives an empty list, and if
        // a later element fails, the items already converted are kept. Elements that toObject
        // turns into null are skipped.
        if (jsonString == "" || jsonString == null) {
            return null;
        }
        List listObject = new ArrayList();
        try {
            JSONArray objectList = new JSONArray(jsonString);
            for (int i = 0; i < objectList.length(); i++) {
                Object item = toObject(objectList.getJSONObject(i), c);
                if (item != null) {
                    listObject.add(item);
                }
            }
        } catch (JSONException e) {
            ErrorLog.writeLog("ToolUtils toObjectList()", e);
        }
        return listObject;
    }

    /**
     * 將Json字符轉成相應的對象
     * @param jsonString Json對象字符串
     * @param c 对象类型
     */
    public static Object toObject(String jsonString, Class<?> c) {
        if (jsonString == "" || jsonString == null) {
            return null;
        }

        // For java.util.Date the text is trimmed, every T becomes a space, and it is parsed as
        // 'yyyy-MM-dd HH:mm:ss' instead of as JSON. Any other class needs a JSON object string,
        // and any parse failure gives null.
        if (c.getName().equals("java.util.Date")) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                return sdf.parse(jsonString.trim().replace('T', ' '));
            } catch (ParseException e1) {
                ErrorLog.writeLog("ToolUtils toObject()", e1);
                return null;
            }
        } else {
            JSONObject jo = null;
            try {
                jo = new JSONObject(jsonString);
            } catch (JSONException e) {
                ErrorLog.writeLog("ToolUtils toObject()", e);
            }

            if (jo == null) {
                return null;
            } else {
                return toObject(jo, c);
            }
        }
    }

    /**
     * 將JSONObject對象轉成相應的對象
     * @param jo
     * @param c
     * @return
     */
    public static Object toObject(JSONObject jo, Class<?> c) {
        // Creates c through its no-argument constructor and fills only its public fields
        // (getFields) whose names appear as keys, converting each value from its text form. Errors
        // are caught per field, so one bad value leaves that field at its default while the others
        // are still set; a failing constructor returns null.
        if (jo == null) {
            return null;
        }

        Object obj = null;
        try {
            obj = c.newInstance();
            for (Field f : c.getFields()) {
                String fieldType = f.getType().getName();
                if (!jo.has(f.getName())) {
                    continue;
                }

                Object val = jo.get(f.getName());
                if (val == null) {
                    continue;
                }
                try {
                    Object obj_field_value = null;
                    if (fieldType.equals("int")) {
                        obj_field_value = Integer.valueOf(val.toString().trim());
                    } else if (fieldType.equals("short")) {
                        obj_field_value = Short.valueOf(val.toString().trim());
                    } else if (fieldType.equals("long")) {
                        obj_field_value = Long.valueOf(val.toString().trim());
                    } else if (fieldType.equals("byte")) {
                        obj_field_value = Byte.valueOf(val.toString().trim());
                    } else if (fieldType.equals("float")) {
                        obj_field_value = Float.valueOf(val.toString().trim());
                    } else if (fieldType.equals("double")) {
                        obj_field_value = Double.valueOf(val.toString().trim());
                    } else if (fieldType.equals("java.math.BigInteger")) {
                        obj_field_value = new BigInteger(val.toString().trim());
                    } else if (fieldType.equals("boolean")) {
                        // Booleans accept '1' and '0' as well as any text Boolean.valueOf reads;
                        // anything else, such as 'yes', becomes false.
                        if (val.toString().equals("1")) {
                            obj_field_value = true;
                        } else if (val.toString().equals("0")) {
                            obj_field_value = false;
                        } else {
                            obj_field_value = Boolean.valueOf(val.toString().trim());
                        }
                    } else if (fieldType.equals("char")) {
                        // A char takes the first character; an empty value throws and is caught
                        // for this field only.
                        obj_field_value = val.toString().charAt(0);
                    } else if (fieldType.equals("java.util.Date")) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        obj_field_value = sdf.parse(val.toString().trim().replace('T', ' '));
                    } else if (fieldType.equals("java.lang.String")) {
                        // Every 'anyType{}' substring is removed from string values, so a value
                        // that is only that token becomes ''.
                        obj_field_value = val.toString().replace("anyType{}", "");
                    }

                    // Types not listed above, such as Integer, nested objects or lists, leave
                    // obj_field_value null, so the field keeps its initial value.
                    if (obj_field_value != null) {
                        f.set(obj, obj_field_value);
                    }
                } catch (Exception e) {
                    ErrorLog.writeLog("ToolUtils toObject()", e);
                }
            }
        } catch (Exception e) {
            ErrorLog.writeLog("ToolUtils toObject()", e);
        }
        return obj;
    }

    /**
     * Converts each element with convertObjectToJson and appends the results in list order.
     */
    public static <T> JSONArray convertListToJson(List<T> data) {
        JSONArray jsonStr = new JSONArray();
        for (T m : data) {
            JSONObject js = convertObjectToJson(m);
            jsonStr.put(js);
        }
        return jsonStr;
    }

    @SuppressWarnings("unchecked")
    public static <T> String[] convertListToJsonList(List<T> data) {
        List<String> jsonStr = new ArrayList<String>();
        for (T m : data) {
            JSONObject js = convertObjectToJson(m);
            jsonStr.add(js.toString());
            Log.w("convertListToJsonList", js.toString());
        }
        return jsonStr.toArray(new String[jsonStr.size()]);
    }

    /**
     * Only public fields are written; Date values become 'yyyy-MM-dd HH:mm:ss' text and a
     * serialVersionUID field is skipped. A null field value leaves no key, because JSONObject.put
     * with null removes the mapping. If an exception stops the loop, the partly filled object is
     * returned.
     */
    public static JSONObject convertObjectToJson(Object obj) {
        JSONObject jo = new JSONObject();
        Field[] fs = obj.getClass().getFields(); //得到对像所有公有成员属性
        try {
            for (Field f : fs) {
                String str = f.getName();
                Object object = f.get(obj);

                if (object instanceof Date) {
                    object = dateFormat((Date) object, "yyyy-MM-dd HH:mm:ss");
                }
                if (!"serialVersionUID".equals(str)) {
                    jo.put(str, object);
                }
            }
        }

        catch (JSONException e) {
            ErrorLog.writeLog("ToolUtils convertObjectToJson()", e);
        } catch (IllegalAccessException e) {
            ErrorLog.writeLog("ToolUtils convertObjectToJson()", e);
        } catch (IllegalArgumentException e) {
            ErrorLog.writeLog("ToolUtils convertObjectToJson()", e);
        }
        return jo;
    }

    /**
     * 文本左边补指定字符
     * @param source 文本
     * @param length 长度
     * @param ch 要补入字符串
     */
    public static String padLeft(String source, int length, String ch) {
        // ch is repeated length - len times whatever its own length: padLeft('7', 3, '0') gives
        // '007', and a source already at or above length is returned unchanged.
        int len = source.length();
        String s = "";

        if (len < length) {
            for (int i = 0; i < (length - len); i++) {
                s += ch;
            }
        }
        s += source;

        return s;
    }

    /**
     * 判断SD卡是否存在
     * @return
     */
    public static boolean isSdCardExist() {
        // Same check as isExistSDCard.
        return Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取SD卡路径
     * @return
     */
    public static String getSdCardPath() {
        // Returns '' instead of a path when storage is not mounted, so callers should test for
        // empty text before adding file names.
        String result = "";
        if (isSdCardExist()) {
            result = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return result;
    }


    /**
     * <p style='color:#ab5500'>描述：对比两个版本大小(如:1.0.2 与 1.3.5)</p>
     * @param v1 第一个版本
     * @param v2 第二个版本
     * @return v1==v2 为0；v1>v2 为正数；v1<v2 为负数
     * @throws Exception
     */
    public static int compareVersion(String v1, String v2) throws Exception
    {
        // Null input throws. Segments are compared first by length and then as text, which gives
        // numeric order for digit-only segments without leading zeros: '1.10' against '1.9' gives
        // 1 because 2 characters beat 1. When all shared segments match, the segment count
        // decides, so '1.0.1' against '1.0' gives 1.
        if (null==v1 || null==v2)
        {
            throw new Exception("compareVersion error:illegal params.");
        }
        String[] versionArr1 = v1.split("\\.");
        String[] versionArr2 = v2.split("\\.");
        int minLen = Math.min(versionArr1.length, versionArr2.length);//取最小长度值
        int diff = 0;
        for (int i = 0; i < minLen; i++)
        {
            diff = versionArr1[i].length()-versionArr2[i].length();//先比较长度
            if (diff == 0)
            {
                diff = versionArr1[i].compareTo(versionArr2[i]);//再比较字符
                if (diff != 0)
                {
                    break;
                }
            }
            else
            {
                break;
            }
        }
        return diff==0 ? versionArr1.length-versionArr2.length:diff;
    }

    /**
     * <p style='color:#FF0000'>描述：解压文件</p>
     * @param sZipPathFile
     * @throws Exception
     */
    public static void unZip(String sZipPathFile, String sDestPath)
            throws Exception {
        // Creates the destination tree first. Each entry's target is checked to stay inside the
        // destination before anything is created; directory entries are made with mkdirs, and file
        // entries get their parent folders made and are then written.
        File file = new File(sDestPath);
        if (!file.exists()) {
            file.mkdirs();
        }

        ZipFile zipFile = new ZipFile(sZipPathFile);

        Enumeration<?> sEnum = zipFile.entries();

        while (sEnum.hasMoreElements()) {

            ZipEntry entry = (ZipEntry) sEnum.nextElement();

            if (entry.isDirectory()) {

                String name = entry.getName();

                // Directory entry names end with '/', which is removed before the path is built.
                name = name.substring(0, name.length() - 1);

                File dir = new File(file.getPath() + File.separator + name);
                checkEntryInsideDir(file, dir, entry.getName());
                dir.mkdirs();

                continue;
            }

            String tpmpath = file.getPath() + File.separator + entry.getName();

            File outFile = new File(tpmpath);
            checkEntryInsideDir(file, outFile, entry.getName());

            if (!outFile.exists()) {

                String fullDir = "";

                // Parent folders are rebuilt from the '/'-separated entry name without its last
                // segment, the file itself; 'a/b/c.txt' creates dest/a/b/.
                String[] sPath = entry.getName().split("/");

                for (int i = 0; i < sPath.length - 1; i++) {
                    fullDir += sPath[i] + File.separator;
                }

                fullDir = file.getPath() + File.separator + fullDir;

                File fullDirPath = new File(fullDir);

                fullDirPath.mkdirs();
            }

            // If the file already exists, createNewFile leaves it alone and the FileOutputStream
            // below truncates it, so existing files are overwritten.
            outFile.createNewFile();

            InputStream istmp = zipFile.getInputStream(entry);

            FileOutputStream out = new FileOutputStream(outFile);

            // Copies in BUFFEREDSIZE chunks until read returns -1; the finally block closes both
            // streams even when a write fails.
            try {

                byte[] buffer = new byte[BUFFEREDSIZE];

                int iReadNum = 0;

                while ((iReadNum = istmp.read(buffer)) != -1) {
                    out.write(buffer, 0, iReadNum);
                }

            } catch (IOException e) {

                throw e;
            } finally {

                out.close();
                istmp.close();
            }
        }
    }

    /**
     * Compares canonical paths, which resolve '..' segments and symbolic links, so an entry such
     * as '../x' that resolves outside destDir throws IOException and stops the extraction. The
     * separator is added to the base before the prefix test so that a sibling such as 'dest2' does
     * not count as inside 'dest'.
     */
    private static void checkEntryInsideDir(File destDir, File target, String entryName)
            throws IOException {
        String base = new File(destDir.getPath() + File.separator).getCanonicalPath();
        String path = target.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        if (!path.equals(base) && !path.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target dir: " + entryName);
        }
    }

    /**
     * Like InstallApk, but does nothing when the file does not exist and starts the activity from
     * the Application object itself.
     */
    public static void installApk(String filePath) {
        File apkFile = new File(filePath);
        if (apkFile.exists()) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(android.content.Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + filePath),
                    "application/vnd.android.package-archive");
            MainApplication.getmInstance().startActivity(intent);
        }
    }

    /**
     * join a collection of strings by a seperator
     * @param strings
     * @param seperator
     * @return
     */
    public static String join(Iterator<String> strings, String seperator) {
        // Uses up the iterator. No elements give '', and a single element is returned as it is
        // without a builder; ['a', 'b', 'c'] with ',' gives 'a,b,c'.
        if (!strings.hasNext())
            return "";
        String str = strings.next();
        if (!strings.hasNext())
            return str;
        StringBuilder buf = new StringBuilder(64);
        buf.append(str);
        while (strings.hasNext()) {
            buf.append(seperator);
            buf.append(strings.next());
        }
        return buf.toString();
    }

    /**
     * Converts hex string to byte array
     * @param hexString
     * @return byte array
     */
    public static byte[] HexStringToByteArray(String hexString){
        // Each pair of characters makes one byte, high nibble first, and an odd trailing character
        // is ignored. For example, '1aFF' gives {0x1A, (byte) 0xFF}: '1' shifted left by 4 is 16,
        // OR 10 gives 26, and 'F' shifted is 240, OR 15 gives 255.
        int len = hexString.length()/2;
        byte[] result = new byte[len];
        char[] hexChars = hexString.toCharArray();
        for(int i = 0; i<len; i++){
            int b = 0;
            b = _HexCharToByte(hexChars[i*2])<<4;
            b |= _HexCharToByte(hexChars[i*2+1]);
            result[i] = (byte)b;
        }
        return result;
    }

    /**
     * Lowercase a–f are shifted down by 32 to uppercase, so the index in the digit string equals
     * the nibble value; characters outside 0–9 and A–F give -1.
     */
    private static byte _HexCharToByte(char ch){
        byte b;
        if (ch >= 'a' && ch <= 'f')
            ch -= 32;
        b = (byte)"0123456789ABCDEF".indexOf(ch);
        return b;
    }

    /**
     * Encodes the GB18030 bytes of the text; Base64.DEFAULT wraps lines and ends the output with a
     * newline, which decodeBase64 accepts. If the charset is unsupported, the input is returned
     * unencoded.
     */
    public static String encodeBase64(String str) {
        try {
            str = Base64.encodeToString(str.getBytes("GB18030"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Expects Base64 of GB18030 bytes, as encodeBase64 produces; invalid Base64 makes
     * Base64.decode throw IllegalArgumentException, which is not caught here.
     */
    public static String decodeBase64(String str) {
        String result = "";
        byte[] bytes = Base64.decode(str, Base64.DEFAULT);
        try {
            result = new String(bytes, "GB18030");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     *
     * 从src 里面从begin开始取count个字节
     * @param src    --
     * @param begin
     * @param count
     * @return
     */
    public static byte[] subBytes(byte[] src, int begin, int count) {
        // Copies src[begin] through src[begin + count - 1]; begin 2 and count 3 copy src[2],
        // src[3] and src[4]. Indexes outside src throw ArrayIndexOutOfBoundsException.
        byte[] bs = new byte[count];
        for (int i=begin; i<begin+count; i++) bs[i-begin] = src[i];
        return bs;
    }

    /**
     * 显示Log，Log太长显示不全
     * @param msg  需要显示的界面内容
     * @param segmentSize 单次log显示的长度
     */
    public static void showLongLog(String msg, int segmentSize) {
        // Splits the text into segmentSize chunks under the 'lxl' tag. A 2500-character message
        // with segmentSize 1000 logs 1000 characters and recurses on the other 1500, which logs
        // 1000 and then 500. segmentSize must be positive: with 0, non-empty text recurses on the
        // same input without end.
        if (msg.length() > segmentSize) {// 判断是否大于截取的最大值
            String logContent = msg.substring(0, segmentSize);// 取出前segmentSize个字符
            Log.i("lxl", (logContent + ""));
            if ((msg.length() - segmentSize) > segmentSize) {// 判断剩余Log的长度是否还大于截取的最大值
                String logContentSub = msg.substring(segmentSize, msg.length());// 截取剩下的Log日志
                showLongLog(logContentSub, segmentSize);// 进行递归，直到剩余的Log长度不大于截取的最大值
            } else {
                logContent = msg.substring(segmentSize, msg.length());// 取出剩下的Log
                Log.i("lxl", (logContent + ""));
            }
        } else {
            Log.i("lxl", (msg + ""));
        }
    }

    /**
     * 获取m-n之间的unique的数
     * @param m
     * @param n
     * @param size 需要unique的数字的个数
     */
    public static int[] randomArray(int m,int n, int size){

        // Returns null when n < m or when more numbers are requested than the range holds.
        int range = n-m+1;
        if (n < m || size>range) {
            return null;
        }

        int s[] = new int[range];
        for (int i=m; i<m+range; i++){
            s[i-m] = i;
        }

        int result[] = new int[size];
        Random random = new Random();
        int i=0;
        int j;
        // Each draw picks a random index among the range slots still in play, then moves the last
        // live slot into the picked one so no value can come up twice. For m = 1, n = 5 and size
        // 2, the pool {1..5} with j = 1 yields 2 and leaves {1, 5, 3, 4} for the next draw.
        while (i < result.length) {
            j = Math.abs(random.nextInt() % range);
            result[i] = s[j];
            s[j] = s[range-1];
            i++;
            range--;
        }

        return result;
    }

    //初始化上下文
    public static void init( Context myContext){
        // Keeps the application context instead of the given one, so an Activity passed here is
        // not held.
        context = myContext.getApplicationContext();
    }


    /**
     * Throws until init has stored a context.
     */
    public static Context getContext(){
        if (context == null){
            throw new NullPointerException("请前往Application中初始化Tools工具类");
        }
        return context;
    }

    /**
     * Looks up the resource through the context from init, so init must run first.
     */
    public static String getString(int res_id) {
        return getContext().getResources().getString(res_id);
    }

    /**
     * True only when return_code is exactly 'SUCCESS'; both values must be Strings or the casts
     * throw ClassCastException. The message and code are logged on every call, success included.
     */
    public static boolean isSuccessInfo(Map map) {
        if (map == null) {
            return false;
        }
        String code = (String) map.get("return_code");
        String msg = (String) map.get("return_msg");
        Logger.d(  "人脸支付失败信息---" + msg + "---" + "code码---" + code);
        if (code != null && code.equals("SUCCESS")) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * True whenever return_code is present, whatever its value, so it reports that a reply arrived
     * and not that the call succeeded.
     */
    public static boolean isBack(Map map) {
        if (map == null) {
            return false;
        }
        String code = (String) map.get("return_code");
        String msg = (String) map.get("return_msg");
        Logger.d(  "人脸支付失败信息---" + msg + "---" + "code码---" + code);
        if (code != null ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取xml字符串
     *
     * @param params 参数
     * @return xml,
     * @throws Exception
     */
    public static String mapToXml(Map<String, String> params) throws Exception {
        // Builds <xml><key>value</key>…</xml> in the map's iteration order, trimming values and
        // writing an empty element for a null value. Each key must be a valid XML element name, or
        // createElement throws.
        DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        Document document = documentBuilder.newDocument();
        Element root = document.createElement("xml");
        document.appendChild(root);
        for (String key : params.keySet()) {
            String value = params.get(key);
            if (value == null) {
                value = "";
            }
            value = value.trim();
            Element filed = document.createElement(key);
            filed.appendChild(document.createTextNode(value));
            root.appendChild(filed);
        }
        TransformerFactory tf = TransformerFactory.newInstance();
        Transformer transformer = tf.newTransformer();
        DOMSource source = new DOMSource(document);
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        StringWriter writer = new StringWriter();
        StreamResult result = new StreamResult(writer);
        transformer.transform(source, result);
        String output = writer.getBuffer().toString();
        try {
            writer.close();
        } catch (Exception e) {
        }
        return output;
    }

    /**
     * 解析返回信息
     *
     * @param resultXml 返回xml
     * @param tag 标志
     * @return 最后一个匹配标签的文本，无则为null
     * @throws Exception
     */
    public static String parseGetAuthInfoXML(String resultXml,String tag) throws Exception {
        // Walks the whole document; for every start tag named tag it moves one event forward and
        // reads that event's text, so the last occurrence wins. An empty element gives null
        // because the next event is its end tag.
        String result = null;
        InputStream inputStream = new ByteArrayInputStream(resultXml.getBytes());
        XmlPullParser pullParser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
        pullParser.setInput(inputStream, "UTF-8"); //设置输入流 并指明编码方式
        int eventType = pullParser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType ==XmlPullParser.START_TAG) {
                if (pullParser.getName().equals(tag)) {
                    pullParser.next();
                    result =pullParser.getText();
                }
            }
            eventType =pullParser.next();
        }
        return result;
    }

    /**
     * 将map转换为“key=value&key=value”字符串
     *
     * @param list 参数
     * @return
     */
    public static String getStringBuffer(List<Map.Entry<String, String>> list) {
        // Joins entries in list order as key=value and skips null or empty values; '&' is written
        // after each kept entry except the one at the last list position, so [(a, 1), (b, 2)]
        // gives 'a=1&b=2'.
        StringBuffer sb = new StringBuffer();
        for (int i=0; i<list.size(); i++) {
            Map.Entry<String, String> entry = list.get(i);
            String key = entry.getKey();
            Object val = entry.getValue();
            if (i == list.size() - 1) {
                if (val != null && !TextUtils.equals("", val.toString())) {
                    sb.append(key).append("=").append(val);
                }
            } else {
                if (val != null && !TextUtils.equals("", val.toString())) {
                    sb.append(key).append("=").append(val).append("&");
                }
            }
        }
        return sb.toString();
    }

    //使用md5将key_value字符串生成签名
    public static String encode(String param) {
        // Returns the 32-character lowercase hex MD5 of the text's default-charset bytes; a byte
        // below 0x10 gets a leading '0', so 0x0a becomes '0a' and every byte takes two characters.
        String result = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("md5");
            byte[] digest = messageDigest.digest(param.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                int number = b & 0xff;
                String str = Integer.toHexString(number);
                if (str.length()==1) {
                    sb.append("0");
                }
                sb.append(str);
            }
            result = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    //json数组转成java中的集合，这里是list集合
    public static <T> List<T> converList(String json, Class<T> cls) {
        // Each array element is read back as its JSON text and parsed into cls by a new Gson; a
        // malformed array returns whatever was collected before the failure.
        List<T> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                String item = array.getString(i);
                T t = new Gson().fromJson(item, cls);
                list.add(t);
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    // 四舍五入取整
    public static int floatToInt(float f) {
        // Rounds half away from zero by adding ±0.5 (as ±5 on ten times the value) and letting the
        // int cast cut toward zero. For example, 2.5 → (25 + 5) / 10 = 3.0 → 3, 2.4 → 2.9 → 2,
        // -2.5 → -3.0 → -3, and 0 returns 0.
        float result = 0.0f;
        float temp;
        if (f > 0.0f) {
            temp = f * 10.0f + 5.0f;
            result = temp / 10.0f;
        } else if (f < 0.0f) {
            temp = f * 10.0f - 5.0f;
            result = temp / 10.0f;
        }
        return (int) result;
    }

    /**
     * Base callback whose hooks all do nothing; callers subclass it and override only the steps of
     * the confirm or cancel flow they need.
     */
    public static class AlertCallback{
        public Context context;
        public AlertCallback(Context context) {
            this.context = context;
        }

        /**
         * Leaves context null, so subclasses built this way must not rely on it.
         */
        public AlertCallback() {
        }

        // 执行原本的操作
        public void doCustomAction(){
        }

        // 显示提示框
        public void showAlert(){


        }

        // 点击确定键
        public void doConfirm(){


        }

        // 点击确定键带输入的值
        public void doConfirm(String key, String value){


        }

        // 点击取消键
        public void doCancel(){

        }

    }

}
