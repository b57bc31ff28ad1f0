/*
 * Static helpers and shared global state for the app. Server URLs are built from one domain
 * string, and settings are read from the ConfigFile SharedPreferences file or written to the local
 * LocalParams table through DataManager. The current store, group and user are resolved in layers:
 * the moreStore/moreGroup overrides first, then local tables, then the login-user JSON kept in
 * preferences or in the UserInfo table. Dish, option and config lookups build SQL with sqlQuote,
 * parse the JSON array DataManager returns, and mostly return "", an empty list or null instead of
 * throwing. Also here: APK version checks, weight-unit and money rounding, GBK-width padding for
 * label text, and opening or closing the label-printer connection on the serial ThreadPool queue.
 */
package com.callerex.yidianhd.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gprinter.command.FactoryCommand;
import com.pribevia.demo.utils.biaoqian.DeviceConnFactoryManager;
import com.pribevia.demo.utils.biaoqian.ThreadPool;
import com.orhanobut.logger.Logger;
import com.callerex.mobile.logic.QianTai;
import com.callerex.mobile.tool.DeviceUuidFactory;
import com.callerex.mobile.tool.ErrorLog;
import com.callerex.yidianhd.MainApplication;
import com.callerex.yidianhd.db.DataManager;
import com.callerex.yidianhd.entities.GroupUser;
import com.callerex.yidianhd.entities.GuiGeDishModel;
import com.callerex.yidianhd.modelBean.Dish;
import com.callerex.yidianhd.modelBean.DishType;
import com.callerex.yidianhd.modelBean.LocalParam;
import com.callerex.yidianhd.modelBean.UserInfo;
import com.callerex.yidianhd.modelBean.UserInfo_Table;
import com.callerex.yidianhd.modelBean.YiDianDish;
import com.callerex.yidianhd.modelBean.ZuoFa;
import com.callerex.yidianhd.modelBean.ZuoFaTypeModel;
import com.callerex.yidianhd.task.UploadClass;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Common {
    /**
     * Used both as the SharedPreferences file name read by the getLocalSettings family and as the
     * folder name created under external storage by getDefaultFileDir and getDefaultFilePath.
     */
    public final static String ConfigFile = "caimomo";
    public final static String TX_BULY_APPID = "YOUR_BUGLY_APP_ID";//参见腾讯Bugly
    public static int SIGNALA_SIGNALR = 0;
    /**
     * Picks between the two host sets used for domain and actionUrl below; because it is final
     * false, the release hosts are used and TX_BULY_ISDEBUG is false.
     */
    public static final Boolean isTest = false;
    public static final boolean TX_BULY_ISDEBUG = isTest ? true : false;
    /**
     * -1 means no override. Any other value is returned directly by getStoreID, and getLoginUser
     * and getCurrentUserCookie then load the UserInfo row with this StoreID instead of reading
     * preferences.
     */
    public static int moreStore = -1;
    /**
     * -1 means no override; any other value is returned directly by getGroupID before the
     * SysGroupInfo table or the login user is consulted.
     */
    public static int moreGroup = -1;

    public static String domain = isTest ? "http://testv2.shop.example" : "http://v2.shop.example";

    /***
     * 是否是第二代
     *
     * @return
     */
    public static boolean isV2() {
        // Decided by the text of serverUrl, so it follows whatever domain serverUrl was built
        // from.
        return serverUrl.contains("v2");
    }

    public static String actionUrl = isTest ? "http://agentdemo.shop.example" : "http://agent.shop.example";
    /**
     * Static fields initialise in declaration order, so these URL fields must stay below domain;
     * if moved above it, they would be built from a null domain.
     */
    public static String serverUrl = domain + "/qiantaiweb/";
    public static String memberUrl = domain + "/memberweb/";//会员接口
    public static String reportUrl = domain + "/mobileweb/";//报表接口
    public static String scmUrl = domain + "/scmweb/";
    /**
     * The pay host is picked by a case-insensitive search for "demo" or "test" in domain, not by
     * isTest directly.
     */
    public static String payUrl = (domain.toLowerCase().contains("demo") || domain.toLowerCase().contains("test")) ? "https://PayTestV2.shop.example/" : "https://paycenter.shop.example/";//支付域名

    public static final String getFaceAuthInfo="https://payapp.weixin.qq.com/face/get_wxpayface_authinfo";    //获取微信人脸识别 authinfo 和 appid
    public static final String getFacePay="https://api.mch.weixin.qq.com/pay/facepay"; //上传 face_code

    //已选菜品
    public static List<YiDianDish> yiDianDishes = new ArrayList<>();


    /**
     * Gives "-1" when no "localprinter" preference has been saved.
     */
    public static String getLocalPrinterID() {
        return getLocalSettings("localprinter", "-1");
    }


    //内部版本号 安装包版本信息
    public static String curVersion = "2.3.1";

    public static int DEVICE_TYPE = 0; //连接方式
    public static int ComPort = 0;
    public static int LunBoTime = 5; //标签轮播
    /**
     * Overwritten by initbq from the "tg_biaoqian" preference, but only when a label-printer IP is
     * configured.
     */
    public static boolean BIAO_QIAN_WAY = false;  //打印方式
    public static boolean isSingleSelectForZuoFa = false; //单选做法


    /**
     * Upsert into LocalParams keyed by Name. An existing row gets Value, UpdateTime and Memo
     * replaced and keeps its AddTime; a new row gets a fresh UID and the same timestamp for both
     * times. On the update path the result becomes true once DataManager.update returns, without
     * checking its return value; on the insert path it is whatever DataManager.insert reports. A
     * JSONException is logged and yields false.
     */
    public static boolean setLocalParams(String name, String value, String memo) {
        LocalParam param = DataManager.getLocalParam(name);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        String curTime = format.format(date);
        boolean result = false;
        if (param != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("Value", value);
                json.put("UpdateTime", curTime);
                json.put("Memo", memo);

                // Quoting the name through sqlQuote keeps a name containing a single quote from
                // breaking the WHERE clause.
                DataManager.update("LocalParams", json.toString(), "Name = " + sqlQuote(name));
                result = true;
            } catch (JSONException e) {
                ErrorLog.writeLog("Common setLocalParams()", e);
            }
        } else {
            JSONObject json = new JSONObject();
            try {
                json.put("UID", ToolUtils.getGuid());
                json.put("Name", name);
                json.put("Value", value);
                json.put("Memo", memo);
                json.put("AddTime", curTime);
                json.put("UpdateTime", curTime);

                result = DataManager.insert("LocalParams", json.toString());
            } catch (JSONException e) {
                ErrorLog.writeLog("Common setLocalParams()", e);
            }
        }
        return result;
    }

    /**
     * Wraps the value as an SQL string literal and doubles embedded quotes, e.g. O'Neil becomes
     * 'O''Neil'. String.valueOf turns null into the text null, so a null input yields 'null'.
     */
    private static String sqlQuote(String value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    /**
     * The app's internal files directory with a trailing slash, so callers can append a file name
     * directly.
     */
    public static String GetAppDir() {
        String packageName = MainApplication.getmInstance().getApplicationContext().getFilesDir().toString();
        return packageName + "/";
    }

    /**
     * The base ConfigFile folder is created before the subfolder because mkdir creates only one
     * level. A blank dirType returns the base folder itself. A null dirType throws inside the try
     * and comes back as null, as does any other exception.
     */
    public static File getDefaultFileDir(String dirType) {

        try {
            File dir = new File(Environment.getExternalStorageDirectory().toString() + File.separator + ConfigFile);

            if (!dir.exists()) {
                dir.mkdir();
            }

            if (!dirType.trim().isEmpty()) {
                dir = new File(Environment.getExternalStorageDirectory().toString() + File.separator + ConfigFile + File.separator + dirType);
                if (!dir.exists()) {
                    dir.mkdir();
                }
            }

            return dir;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The empty dirType makes the file land directly in the ConfigFile folder.
     */
    public static String getDefaultFilePath(String fileName) {
        return getDefaultFilePath("", fileName);
    }

    //判断APK版本是否可以使用
    public static boolean CheckUpdateApk(String apkPath) {
        // Versions are compared as decimal numbers, e.g. 2.4 against an installed 2.3 gives true.
        // A name that Double.parseDouble cannot read throws NumberFormatException to the caller.
        double version = Double.parseDouble(ToolUtils.getCurrentVersion());
        String apkVersionName = getApkVersion(apkPath);
        // The empty result from getApkVersion covers a missing file, an unreadable archive or a
        // foreign package; in each case the APK is treated as not installable.
        if (apkVersionName == "") {
            return false;
        }

        double apkVersion = Double.parseDouble(apkVersionName);
        return apkVersion > version;
    }

    //判断服务器版本是否可以升级
    public static boolean CheckUpdateApk(double version) {
        // True only when the server version is strictly greater than the installed one, e.g. 2.5
        // vs 2.4 gives true and 2.4 vs 2.4 gives false.
        double cur = Double.parseDouble(ToolUtils.getCurrentVersion());
        return version > cur;
    }


    //判断是否更新安装包
    public static boolean CheckServerVersionAndApk(double serversion, String apkPath) {
        String apkVersionName = getApkVersion(apkPath);
        if (apkVersionName == "") {
            return true;
        }

        double apkVersion = Double.parseDouble(apkVersionName);
        return serversion > apkVersion;
    }

    //根据包名获取app版本
    public static String getApkVersion(String apkPath) {
        // Reads the version from the archive itself with getPackageArchiveInfo, without installing
        // it. An archive whose package name differs from the hard-coded one yields "", the same as
        // a missing or unparseable file.
        File file = new File(apkPath);
        if (file.exists()) {
            PackageManager pm = MainApplication.getmInstance().getContext().getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
            if (info != null) {
                if (!info.applicationInfo.packageName.equals("com.caimomo.mobile")) {
                    return "";
                }
                return info.versionName;
            }
        }
        return "";
    }

    /**
     * Creates the folder chain like getDefaultFileDir, then creates the file empty if it does not
     * exist, and returns its path. Any failure gives "". With an empty dirType the built path
     * holds two separators in a row, which java.io.File collapses, so the result points straight
     * into the ConfigFile folder.
     */
    public static String getDefaultFilePath(String dirType, String fileName) {
        try {
            File dir = new File(Environment.getExternalStorageDirectory().toString() + File.separator + ConfigFile);

            if (!dir.exists()) {
                dir.mkdir();
            }

            if (!dirType.trim().isEmpty()) {
                dir = new File(Environment.getExternalStorageDirectory().toString() + File.separator + ConfigFile + File.separator + dirType);
                if (!dir.exists()) {
                    dir.mkdir();
                }
            }

            try {
                File cfgFile = new File(Environment.getExternalStorageDirectory().toString() + File.separator + ConfigFile + File.separator + dirType + File.separator + fileName);
                if (!cfgFile.exists()) {
                    cfgFile.createNewFile();
                }
                return cfgFile.getPath();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Accepts "1" or any casing of "true", e.g. "True" gives true and "yes" gives false. A null
     * argument throws NullPointerException.
     */
    public static boolean convertToBool(String trueValue) {
        return trueValue.equals("1") || trueValue.toUpperCase().equals("TRUE");
    }

    /**
     * The device UUID in its 36-character text form with the four hyphens removed, giving 32
     * characters.
     */
    public static String GetHostName() {
        String computerName = "";
        DeviceUuidFactory uuidFactory = new DeviceUuidFactory(MainApplication.getContext());
        computerName = uuidFactory.getDeviceUuid().toString().replace("-", "");

        return computerName;
    }

    public static final String SP_PAY_RAWDATA = "pay_rawdata";
    public static final String SP_PAY_AUTOINFO = "pay_autoinfo";
    public static final String SP_PAY_EXPIRES_IN = "pay_expires_in";

    /***
     * 获取本地菜品类别ID
     *
     * @return
     */
    public static String getLocalDishTypeIDs() {
        // An empty or blank stored value is replaced by the two-character SQL literal '' instead
        // of an empty string.
        String typeIDs = Common.getLocalParams("DishTypes", "");
        return typeIDs.trim().isEmpty() ? "''" : typeIDs;
    }

    /***
     * 口碑支付是否显示出来
     *
     * @return
     */
    public static boolean isUseKouBeiPay() {
        // Only the exact stored text "1" enables it; a missing parameter defaults to "0".
        String UseKouBeiPay = Common.getLocalParams("UseKouBeiPay", "0");
        boolean state = UseKouBeiPay.equals("1");
        return state;
    }

    /***
     * 联拓付是否显示出来
     *
     * @return
     */
    public static boolean isUseLianTuoFu(int PayTypeID) {
        // PayTypeID 0 is governed by UseLianTuoFu and 1 by UseLianTuoFuWX, each enabled only by
        // "1". PayTypeID 3 is always shown, and any other ID never is. E.g. UseLianTuoFu="1" with
        // PayTypeID 1 gives false unless UseLianTuoFuWX is also "1".
        String UseLianTuoFuA = Common.getLocalParams("UseLianTuoFu", "0");
        String UseLianTuoFuB = Common.getLocalParams("UseLianTuoFuWX", "0");
        boolean resultA = UseLianTuoFuA.equals("1");
        boolean resultB = UseLianTuoFuB.equals("1");
        Logger.w("isUseLianTuoFu_wxResult"+resultB);
        Logger.w("isUseLianTuoFu:zfbResult"+resultA);
        boolean isSbShow = (resultA && PayTypeID == 0) || (resultB && PayTypeID == 1) || (PayTypeID == 3);
        return isSbShow;
    }

    /***
     * 获取升级包路径
     *
     * @return
     */
    public static String getUpdatePath() {
        return "android/helpselforder";
    }

    /***
     * 手机窗口分辨率宽度转换为px
     */
    private static int deviceWidthpixel;
    private static int deviceHeightpixel;

    /**
     * Measures once and caches; because setDeviceSize stores both dimensions, a later
     * getDeviceHeight does not query the display again.
     */
    public static int getDeviceWidth(Context context) {
        if (deviceWidthpixel == 0) {
            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
            Common.setDeviceSize(metrics.widthPixels, metrics.heightPixels);
        }
        return deviceWidthpixel;
    }

    public static int getDeviceHeight(Context context) {
        if (deviceHeightpixel == 0) {
            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
            Common.setDeviceSize(metrics.widthPixels, metrics.heightPixels);
        }
        return deviceHeightpixel;
    }

    /**
     * Also lets callers override the cached size; passing 0 makes the next getter re-measure that
     * dimension.
     */
    public static void setDeviceSize(int width, int height) {
        Common.deviceWidthpixel = width;
        Common.deviceHeightpixel = height;
    }

    public static Typeface getMyFont(Context context) {
        return getMyFont(context, false);
    }

    /**
     * The context argument is not read; the result is bold sans-serif or the default sans-serif
     * face.
     */
    public static Typeface getMyFont(Context context, boolean isBold) {
        return isBold ? Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD) : Typeface.SANS_SERIF;
    }

    /***
     * 获取当前用户ID（从cookie中解析）
     *
     * @return
     */
    public static String getCurrentUserID() {
        String userID = "";
        try {
            String user = getCurrentUserCookie().replace("EasyTimeStudio_CurrentUser=", "");
            System.out.println(user);
            userID = new JSONObject(user).getString("UID");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userID;
    }

    /***
     * 获取用户门店ID
     *
     * @return
     */
    public static int getStoreID() {
        int storeID = 0;

        String sql = "SELECT UID FROM SysStoreInfo";
        String result = DataManager.executeQuery(sql, null);
        try {

            if (Common.moreStore != -1) {
                return Common.moreStore;
            } else {
                JSONArray array = new JSONArray(result);
                if (array.length() > 0) {
                    storeID = array.getJSONObject(0).getInt("UID");
                    return storeID;
                }
            }

        } catch (JSONException e) {
            Log.w("lxl", "Common getStoreID()" + e);
        }

        JSONObject user = getLoginUser();
        if (user != null) {
            try {
                // If the user JSON has no StoreID, the exception is printed and the 0 set at the
                // top is returned.
                storeID = user.getInt("StoreID");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return storeID;
        } else {
            return 0;
        }
    }

    /***
     * 根据门店ID获取 GroupID
     *
     * @return
     */
    public static int getGroupID() {
        int groupID = 0;

        String sql = "SELECT UID FROM SysGroupInfo";
        String result = DataManager.executeQuery(sql, null);
        try {

            if (Common.moreGroup != -1) {
                return Common.moreGroup;
            } else {
                JSONArray array = new JSONArray(result);
                if (array.length() > 0) {
                    groupID = array.getJSONObject(0).getInt("UID");
                    return groupID;
                }
            }

        } catch (JSONException e) {
            ErrorLog.writeLog("Common getGroupID()", e);
        }

        JSONObject user = getLoginUser();
        if (user != null) {
            try {
                groupID = user.getInt("GroupID");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return groupID;
        } else {
            return 0;
        }
    }

    /***
     * 获取门店名称
     *
     * @return
     */
    public static String getStoreName() {
        // Resolves the store through getStoreID, so the moreStore override also decides which name
        // is shown; "" when no row matches.
        String result = DataManager.executeQuery("SELECT StoreName FROM SysStoreInfo WHERE UID = " + getStoreID(), null);
        try {
            JSONArray array = new JSONArray(result);
            if (array.length() > 0) {
                String name = array.getJSONObject(0).getString("StoreName");
                return name;
            }
        } catch (JSONException e) {
            ErrorLog.writeLog("Common getStoreName()", e);
            Log.w("getStoreName:", e.getMessage());
        }
        return "";
    }

    /***
     * 获取菜品编码
     *
     * @param dishId
     * @return
     */
    public static String getDishCode(String dishId) {
        // Returns "" when no BaseDish row has this UID, or on any error, since every Exception is
        // caught here.
        Logger.w("getDishCode_dishID:" + dishId);
        String sql = "SELECT DishCode FROM BaseDish WHERE UID = " + sqlQuote(dishId);
        String result = DataManager.executeQuery(sql, null);
        Logger.w("getDishCode:" + result);
        try {
            JSONArray array = new JSONArray(result);
            if (array.length() > 0) {
                String name = array.getJSONObject(0).getString("DishCode");
                return name;
            }
        } catch (Exception e) {
            ErrorLog.writeLog("Common getDishCode()", e);
            Logger.w("getDishCode: " + e.getMessage());
        }
        return "";
    }

    /***
     * 获取打折限额
     *
     * @param dishId
     * @return
     */
    public static String getDishMinZheKou(String dishId) {
        // The MinZheKou column is returned as text; "" when the dish is missing or the query
        // fails.
        Logger.w("getDishMinZheKou_dishID:" + dishId);
        String sql = "SELECT MinZheKou FROM BaseDish WHERE UID = " + sqlQuote(dishId);
        String result = DataManager.executeQuery(sql, null);
        Logger.w("getDish:" + result);
        try {
            JSONArray array = new JSONArray(result);
            if (array.length() > 0) {
                String name = array.getJSONObject(0).getString("MinZheKou");
                return name;
            }
        } catch (Exception e) {
            ErrorLog.writeLog("Common getDishMinZheKou()", e);
            Logger.w("getDishMinZheKou: " + e.getMessage());
        }
        return "";
    }

    /***
     * 获取门店名称
     *
     * @return
     */
    public static String getStoreName(int storeid) {
        // Looks up by the given ID rather than getStoreID, so no override applies.
        String result = DataManager.executeQuery("SELECT StoreName FROM SysStoreInfo WHERE UID = " + storeid, null);
        try {
            JSONArray array = new JSONArray(result);
            if (array.length() > 0) {
                String name = array.getJSONObject(0).getString("StoreName");
                return name;
            }
        } catch (JSONException e) {
            ErrorLog.writeLog("Common getStoreName()", e);
        }
        return "";
    }

    /***
     * 根据config名称从BaseSystemConfig获取对应的值
     *
     * @param configName
     * @return
     */
    public static String getSystemConfigStr(String configName) {
        // Takes SystemConfigValue from the first matching row, or "" when there is none. A null
        // array from DataManager throws inside the try and is also logged as "".
        String sql = "select * from BaseSystemConfig where  SystemConfigName = " + sqlQuote(configName);
        JSONArray array = DataManager.executeQueryReturnJSONArray(sql);
        try {
            if (array.length() > 0) {
                Logger.w("getSystemConfigStr:" + array.toString());
                String result = array.getJSONObject(0).getString("SystemConfigValue");
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLog.writeLog("Common getSystemConfigStr()", e);
        }
        return "";
    }


    /***
     * 获取当前登录用户信息
     *
     * @return
     */
    public static JSONObject getLoginUser() {
        // Without an override, the user JSON saved in ConfigFile preferences under "user" is used.
        // With one, the UserInfo row for that store is serialised by Gson. If no row exists, Gson
        // writes the text null, parsing fails, and null is returned, the same as for an empty
        // preference.
        JSONObject json = null;
        try {
            String userInfo;
            if (Common.moreStore == -1) {
                userInfo = MainApplication.getPreferencesValue(Common.ConfigFile, "user", "");
            } else {
                UserInfo user = new Select().from(UserInfo.class).where(UserInfo_Table.StoreID.eq(Common.moreStore)).querySingle();
                Gson gt = new Gson();
                userInfo = gt.toJson(user);
            }

            if (!userInfo.trim().isEmpty()) {
                json = new JSONObject(userInfo);
            }
        } catch (JSONException e) {
            ErrorLog.writeLog("Common getLoginUser()", e);
        }

        return json;
    }

    /***
     * 获取当前登录用户ID
     *
     * @return
     */
    public static String getUserID() {
        // Trimmed UID of the login user, or "" when there is no user or no UID.
        String strID = "";

        JSONObject userInfo = getLoginUser();

        if (userInfo != null) {
            try {
                strID = userInfo.getString("UID").trim();
            } catch (JSONException e) {
                ErrorLog.writeLog("Common getUserID()", e);
            }
        }

        return strID;
    }

    public static GroupUser getGroupUser() {
        // Finds the SysGroupUser row whose UID equals the current user ID; "limit 0,1" takes the
        // first row. Returns null when there is none or when it cannot be converted.
        String sql = "SELECT * FROM SysGroupUser WHERE UID=" + sqlQuote(getUserID()) + " limit 0,1";
        JSONArray result = DataManager.executeQueryReturnJSONArray(sql);
        if (result.length() <= 0) {
            return null;
        }
        try {
            GroupUser group = (GroupUser) ToolUtils.toObject(result.getJSONObject(0).toString(), GroupUser.class);
            return group;
        } catch (JSONException e) {
            ErrorLog.writeLog("Common getGroupUser()", e);
        }
        return null;
    }

    /**
     * Trimmed TrueName of the login user, or "" when missing.
     */
    public static String getUserName() {
        String strName = "";

        JSONObject userInfo = getLoginUser();

        if (userInfo != null) {
            try {
                strName = userInfo.getString("TrueName").trim();
            } catch (JSONException e) {
                ErrorLog.writeLog("Common getUserName()", e);
            }
        }
        return strName;
    }

    /**
     * Blanks the TrueName value by replacing everything from after the key up to the next comma
     * with "". E.g. {"UID":"a","TrueName":"Li","StoreID":1} becomes
     * {"UID":"a","TrueName":"","StoreID":1}. When TrueName is the last member, no comma follows,
     * and substring(0, -1) throws StringIndexOutOfBoundsException.
     */
    public static String handleCookie(String str) {
        String query = str;

        String st = "\"TrueName\":";
        int n = str.indexOf(st);
        String s = str.substring(n + st.length() + 0);
        int n2 = s.indexOf(",");
        String s2 = s.substring(0, n2);

        query = query.replace(st + s2, st + "\"\"");


        return query;
    }

    /**
     * 获取登录用户的信息
     *
     * @return
     */
    public static String getCurrentUserCookie() {
        // Reads the user from the same two sources as getLoginUser. The database path drops the
        // isUp field before the text is used, and returns "" when there is no user. A JSON error
        // there keeps the unmodified Gson text.
        String user;

        if (Common.moreStore == -1) {
            user = MainApplication.getmInstance().getPreferencesValue(Common.ConfigFile, "user", "");
        } else {
            UserInfo u = new Select().from(UserInfo.class).where(UserInfo_Table.StoreID.eq(Common.moreStore)).querySingle();
            Gson gt = new Gson();
            user = gt.toJson(u);
            try {
                JSONObject json = new JSONObject(user);
                json.remove("isUp");
                user = json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        if (!user.isEmpty()) {
            return "EasyTimeStudio_CurrentUser=" + user;
        }

        return "";
    }

    public static void SetTextView(TextView tView, String text) {
        SetTextView(tView, text, false);
    }

    public static void SetTextView(TextView tView, String text, boolean isBold) {
        // Sets the text before applying the font; getMyFont ignores the context, so the order only
        // matters for the fake-bold paint flag.
        tView.setText(text);
        SetFontForTextView(tView, isBold);
    }

    public static void SetFontForTextView(TextView tView) {
        SetFontForTextView(tView, false);
    }

    /**
     * Bold also sets fake bold on the view's paint. Passing false does not clear a fake bold set
     * earlier on the same view.
     */
    public static void SetFontForTextView(TextView tView, boolean isBold) {
        tView.setTypeface(getMyFont(tView.getContext(), isBold));

        if (isBold) {
            tView.getPaint().setFakeBoldText(true);
        }
    }

    public static String getLocalSettings(String key, String defValue) {
        // The plain string reader on the ConfigFile preferences; getLocalSettingsString below
        // reads the same file in the same way.
        return MainApplication.getmInstance().getContext().getSharedPreferences(ConfigFile, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static String getLocalSettingsString(String key, String defValue) {
        return MainApplication.getmInstance().getContext().getSharedPreferences(ConfigFile, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static int getLocalSettingsInt(String key, int defValue) {
        // SharedPreferences throws ClassCastException if the key was stored as another type.
        return MainApplication.getmInstance().getContext().getSharedPreferences(ConfigFile, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static boolean getLocalSettingsBoolean(String key, boolean defValue) {
        return MainApplication.getmInstance().getContext().getSharedPreferences(ConfigFile, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    /***
     * 是否使用SqlServer
     *
     * @return
     */
    public static boolean usingSqlServer() {
        // True only when the "deviceactor" preference is exactly "1".
        if (getLocalSettings("deviceactor", "0").equals("1")) {
            return true;
        }
        return false;
    }

    /***
     * 把SQLite语法转换为SqlServer语法
     *
     * @param sql
     * @return
     */
    public static String ChangeSql(String sql) {
        // Applies only when usingSqlServer is true. E.g. "SELECT IFNULL(a,0), count() FROM t"
        // becomes "SELECT ISNULL(a,0), Count(*) FROM t". String.replace is case-sensitive, so a
        // lowercase ifnull is left as it is.
        if (usingSqlServer()) {
            if (sql.indexOf("IFNULL") > -1) {
                sql = sql.replace("IFNULL", "ISNULL");
            }
            if (sql.indexOf("Count()") > -1 || sql.indexOf("count()") > -1) {
                sql = sql.replace("Count()", "Count(*)").replace("count()", "Count(*)");
            }
        }
        return sql;
    }

    public static String getLocalParams(String name, String defValue) {
        // The reading side of setLocalParams: the Value of the LocalParams row with this name, or
        // defValue when no row exists.
        LocalParam param = DataManager.getLocalParam(name);
        if (param != null) {
            return param.value;
        }
        return defValue;
    }

    public static boolean needSendToQianTai() {
        // Only the exact config value "1" enables sending; a missing key defaults to "0".
        return QianTai.getSystemConfig("IsSendToQianTaiFromMobile", "0").equals("1");
    }

    public static String getToSharedPreferences(Context context, String key) {
        // Uses the separate "app_data" preferences file, not ConfigFile, so these keys are not
        // seen by getLocalSettings.
        return context.getSharedPreferences("app_data", Context.MODE_PRIVATE).getString(key, "");
    }

    public static void saveToSharedPreferences(Context context, String key, String value) {
        // commit writes synchronously on the calling thread before returning.
        context.getSharedPreferences("app_data", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static boolean isNull(String str) {
        // True for null or "".
        return str == null || str.equals("") || TextUtils.isEmpty(str);
    }

    /***
     * 是否称重单位
     *
     * @param unitName
     * @param isWeight
     * @return
     */
    public static boolean isWeightQ(String unitName, int isWeight) {
        // Both conditions are needed: isWeight must be 1 and the unit must be one of the listed
        // names, with KG and G matched in any case. E.g. ("kg", 1) gives true and ("千克", 0) gives
        // false.
        if (isWeight != 1) {
            return false;
        }
        return unitName.equals("千克") || unitName.equals("克") || unitName.equals("公斤") || unitName.equals("斤")
                || unitName.equalsIgnoreCase("KG") || unitName.equalsIgnoreCase("G") || unitName.equals("两") && isWeight == 1;
    }

    /***
     * 重量单位换算（先换算为克，再换算为目标单位）
     *
     * @param weight
     * @param fromUnit
     * @param toUnit
     * @return
     */
    public static double changeWeight(double weight, String fromUnit, String toUnit) {
        // Known source units are first converted to grams: 斤 counts as 500 g and 两 as 50 g, and
        // any other source unit is taken as grams already. If the target unit is not a recognised
        // weight unit, the input weight is returned unchanged. A gram target returns the gram
        // value without rounding; other targets are rounded half-up to 3 decimals. E.g. 3 斤 to 公斤:
        // 1500 g, then 1.5; 2 两 to 克 gives 100.
        double grams;
        if (fromUnit.equals("千克") || fromUnit.equals("公斤") || fromUnit.equalsIgnoreCase("KG")) {
            grams = weight * 1000.0;
        } else if (fromUnit.equals("斤")) {
            grams = weight / 2.0 * 1000.0;
        } else if (fromUnit.equals("两")) {
            grams = weight * 50.0;
        } else {
            grams = weight;
        }
        if (!toUnit.equals("千克") && !toUnit.equals("克") && !toUnit.equals("公斤") && !toUnit.equals("斤")
                && !toUnit.equalsIgnoreCase("KG") && !toUnit.equalsIgnoreCase("G") && !toUnit.equals("两")) {
            return weight;
        }
        if (toUnit.equals("千克") || toUnit.equals("公斤") || toUnit.equalsIgnoreCase("KG")) {
            grams = doubleValuefloat(grams / 1000.0, 3);
        } else if (toUnit.equals("斤")) {
            grams = doubleValuefloat(grams * 2.0 / 1000.0, 3);
        } else if (toUnit.equals("两")) {
            grams = doubleValuefloat(grams / 50.0, 3);
        }
        return grams;
    }

    public static double doubleValueTwo(double value) {
        // new BigDecimal(double) keeps the exact binary value, so 2.675, stored as 2.67499…,
        // rounds to 2.67, while 2.125 rounds to 2.13.
        double result = new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        Log.w("doubleValueTwo:", "doubleValueTwo:" + result);
        return result;
    }

    public static double doubleValuefloat(double value, int scale) {
        // Same half-up rounding as doubleValueTwo at any scale; it logs under the same tag.
        double result = new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
        Log.w("doubleValueTwo:", "doubleValueTwo:" + result);
        return result;
    }

    public static boolean isNull(List list) {
        // True for null or for a list with no elements.
        return list == null || list.isEmpty();
    }

    /***
     * 按折扣精度和折扣方式处理金额
     *
     * @param num
     * @return
     */
    public static double handleNum(double num) {
        // ZheKouPrecision gives the number of decimals and ZheKouMode the method, and both must
        // parse as integers or NumberFormatException is thrown. Mode 1 defers to
        // ToolUtils.formatMoneyString. Any other mode scales up, floors and scales back, so values
        // round toward negative infinity. E.g. precision 1: 12.37 becomes 123.7, then 123, then
        // 12.3; -12.37 becomes -12.4.
        int precision = Integer.parseInt(QianTai.getSystemConfig("ZheKouPrecision", "0"));
        int mode = Integer.parseInt(QianTai.getSystemConfig("ZheKouMode", "0"));
        Log.w("handleNum:", precision + "_____" + mode);
        if (mode == 1) {
            return Double.parseDouble(ToolUtils.formatMoneyString(num, precision));
        }
        double pow = precision;
        return ToolUtils.formatMoney(Math.floor(ToolUtils.formatMoney(num * Math.pow(10.0, pow))) / Math.pow(10.0, pow));
    }

    public static String handleNumString(double num) {
        // Same rules as handleNum but returns text. In the floor branch the double is converted by
        // string concatenation, so 12.0 is returned as "12.0".
        int precision = Integer.parseInt(QianTai.getSystemConfig("ZheKouPrecision", "0"));
        if (Integer.parseInt(QianTai.getSystemConfig("ZheKouMode", "0")) == 1) {
            return ToolUtils.formatMoneyString(num, precision);
        }
        double pow = precision;
        return "" + ToolUtils.formatMoney(Math.floor(ToolUtils.formatMoney(num * Math.pow(10.0, pow))) / Math.pow(10.0, pow));
    }

    public static <T> List<T> ConverList(String json, Class<T> cls) {
        // Each element is read with getString and mapped by Gson. A JSONException returns the
        // items converted so far, while a Gson parse error is not caught and propagates to the
        // caller.
        List<T> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                String item = array.getString(i);
                list.add(new Gson().fromJson(item, cls));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static <T> List<T> ConverList(JSONArray array, Class<T> cls) {
        // Same conversion as the String overload, for an already parsed array.
        List<T> list = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                String item = array.getString(i);
                list.add(new Gson().fromJson(item, cls));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static final int connectionTimeout = 5000;
    public static final int socketTimeout = 30000;

    /**
     * Converts every element and sorts ascending by PrintOrder. The context argument is not read.
     */
    public static List<DishType> getAllDishType(Context con, JSONArray array) {
        List<DishType> list = null;
        if (!"".equals(array)) {
            list = Common.ConverList(array, DishType.class);
            Collections.sort(list, new Comparator<DishType>() {
                @Override
                public int compare(DishType o1, DishType o2) {
                    return o1.getPrintOrder() - o2.getPrintOrder();
                }
            });
        }
        return list;
    }

    /**
     * Builds a new list that leaves out dishes with both IsTemp and IsPackage equal to 1; a dish
     * with only one of them set is kept.
     */
    public static List<Dish> getAllDish(Context con, JSONArray array) {
        Logger.w("Cmmmutils_getAllDish" + array);
        List<Dish> list = null;
        if (!"".equals(array)) {
            list = new ArrayList<>();
            List<Dish> list_ = Common.ConverList(array, Dish.class);
            for (Dish d : list_) {
                if (d.getIsTemp() == 1 && d.getIsPackage() == 1) {
                    continue;
                }
                list.add(d);
            }
            Collections.sort(list, new Comparator<Dish>() {
                @Override
                public int compare(Dish o1, Dish o2) {
                    if (o1.getTypeID().equals(o1.getTypeID())) {
                        return 0;
                    }
                    return -1;
                }
            });
        }
        return list;
    }

    /**
     * Copies the fields of one dish row into a model with DishNum 0 and DishPrice equal to
     * SalePrice. BAK2 "1" gives a PlusUnit of 0.5; any other value gives 1. TypeName and SpecsName
     * come through optString, so their absence gives "". A missing required key is logged and the
     * partly filled model is still returned.
     */
    public static GuiGeDishModel generateYiDianDish(JSONObject json) {
        Logger.w("model" + json.toString());
        GuiGeDishModel dish = new GuiGeDishModel();
        try {
            dish.DishID = json.getString("UID");
            dish.DishName = json.getString("DishName");
            dish.DishTypeID = json.getString("TypeID");
            dish.DishTypeName = json.optString("TypeName");
            dish.DishNum = 0;
            dish.UnitID = json.getString("UnitID");
            dish.UnitName = json.getString("UnitName");
            dish.SalePrice = (float) json.getDouble("SalePrice");
            dish.DishPrice = (float) json.getDouble("SalePrice");
            dish.SpecsName = json.optString("SpecsName");
            dish.AddTime = new Date();
            dish.IsPackage = Common.convertToBool(json.getString("IsPackage"));
            dish.jsonDish = json.toString();
            if (json.getString("BAK2").equals("1")) {
                dish.PlusUnit = 0.5;
            } else {
                dish.PlusUnit = 1;
            }
        } catch (JSONException e) {
            ErrorLog.writeLog("Common generateYiDianDish()", e);
            e.printStackTrace();
        }
        return dish;
    }


    public static List<ZuoFaTypeModel> getZuoFaTypeList() {
        List<ZuoFaTypeModel> typeList = new ArrayList<>();
        try {
            // The store ID is put inside quotes as an integer from getStoreID, so no quote
            // escaping is needed here.
            String sql = "select  * from BaseZuoFaType where StoreID = '" + Common.getStoreID() + "'";
            String daTa = DataManager.executeQuery(sql, null);
            // An empty result leaves the list empty; any exception is logged and also yields an
            // empty list.
            if (!Common.isNull(daTa)) {
                typeList = ToolUtils.converList(daTa, ZuoFaTypeModel.class);
            }
        } catch (Exception e) {
            ErrorLog.writeLog("SelectZuoFaDlg getZuoFaList()", e);
        }
        return typeList;
    }

    /***
     * 根据dishid获取对应的做法
     *
     * @param dishId
     */
    public static List<ZuoFa> getZuoFaList(String dishId) {
        // Only enabled entries linked to the dish through BaseDishZuoFa are returned, ordered by
        // QuickCode, each marked isRelatedDish. If parsing fails partway, the entries already
        // built are returned.
        List<ZuoFa> list = new ArrayList<>();
        try {
            String sql = "SELECT BaseZuoFa.UID,BaseZuoFa.ZuoFaName,BaseZuoFa.ZuoFaTypeID,BaseDishZuoFa.AddPriceTypeID,BaseDishZuoFa.AddMoneyPer" +
                    " FROM BaseZuoFa INNER JOIN BaseDishZuoFa ON BaseDishZuoFa.ZuoFaID = BaseZuoFa.UID " +
                    "WHERE BaseDishZuoFa.DishID = " + sqlQuote(dishId) + " AND BaseZuoFa.IsEnable = 1 ORDER BY BaseZuoFa.QuickCode";
            JSONArray array = DataManager.executeQueryReturnJSONArray(sql);
            Logger.w("getZuoFaList" + array.toString());
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                ZuoFa zf = new ZuoFa();
                zf.UID = json.getString("UID");
                zf.ZuoFaName = json.getString("ZuoFaName");
                zf.isRelatedDish = true;
                zf.AddPriceTypeID = json.getInt("AddPriceTypeID");
                zf.AddMoneyPer = json.getDouble("AddMoneyPer");
                zf.ZuoFaTypeID = json.optString("ZuoFaTypeID");
                list.add(zf);
            }
        } catch (Exception e) {
            ErrorLog.writeLog("SelectZuoFaDlg getZuoFaList()", e);
        }
        return list;
    }

    /**
     * Groups the dish's entries under the store's types by ZuoFaTypeID. A synthetic type named 做法
     * with an empty UID is appended last to collect entries whose type ID is "", which optString
     * also yields when the key is absent. Types left with no entries are dropped. E.g. entries
     * with IDs "t1" and "" give [t1, 做法]. Returns null on any exception.
     */
    public static List<ZuoFaTypeModel> getZFTypeList(String DishID) {
        try {
            List<ZuoFa> zfList = new ArrayList<>();//只展示当前菜对应的做法
            List<ZuoFaTypeModel> zftList = new ArrayList<>();
            zfList = getZuoFaList(DishID);
            zftList = getZuoFaTypeList();
            ZuoFaTypeModel zf = new ZuoFaTypeModel();
            zf.setTypeName("做法");
            zf.setUID("");
            zf.setIsEnable(1);
            zf.setList(zfList);
            zftList.add(zf);
            List<ZuoFaTypeModel> zuoFaList = new ArrayList<>();
            for (int i = 0; i < zftList.size(); i++) {
                ZuoFaTypeModel zfType = zftList.get(i);
                List<ZuoFa> list = new ArrayList<>();
                for (int j = 0; j < zfList.size(); j++) {
                    ZuoFa zuoFa = zfList.get(j);
                    if (zuoFa.ZuoFaTypeID.equals(zfType.getUID())) {
                        list.add(zuoFa);
                    }
                }
                zfType.setList(list);
                if (!isNull(zfType.getList())) {
                    zuoFaList.add(zfType);
                }
            }
            return zuoFaList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static String getNumLargeSmallLetter(int length) {
        StringBuffer sb = new StringBuffer();
        Random r = new Random();
        for (int i = 0; i < length; i++) {
            // Each position is a digit with probability 1/2, otherwise an uppercase letter (from
            // code 65, 'A') or a lowercase letter (from code 97, 'a') with equal odds. A length of
            // 0 or less gives "".
            if (r.nextInt(2) % 2 == 0) {
                //Letter
                //是否大小写
                if (r.nextInt(2) % 2 == 0) {
                    //大写
                    sb.append((char) (65 + r.nextInt(26)));
                } else {
                    //小写
                    sb.append((char) (97 + r.nextInt(26)));
                }
            } else {
                //number
                sb.append(r.nextInt(10));
            }
        }
        return sb.toString();
    }


    /**
     * The upload runs on the shared executor, so the call returns at once; exceptions inside are
     * only printed. The ID of the latest shift, or "" when there is none, is passed to UploadData.
     */
    public static void upClass(Context mContext) {
        ThreadExectorUtils.newInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    UploadClass uploadClass = new UploadClass(mContext);
                    String classID = QianTai.getLatestBanCi() == null ? "" : QianTai.getLatestBanCi().UID;
                    uploadClass.UploadData(classID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Does nothing when no IP is saved; the port defaults to 9100, and a non-numeric port throws
     * inside the try and is logged. The connection is built under ID 2, which is why the task
     * below addresses slot [2] of the manager array.
     */
    public static void initbq() {
        try {
            String portStr = Common.getLocalSettings("bianqian.port", "9100");
            String ipstr = Common.getLocalSettings("bianqian.ip", "");
            if (isNull(ipstr)) {
                return;
            }
            BIAO_QIAN_WAY = MainApplication.getPreferencesValue(Common.ConfigFile, "tg_biaoqian", false);
            new DeviceConnFactoryManager.Build()
                    .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.WIFI)
                    .setIp(ipstr)
                    .setId(2)
                    .setPort(Integer.parseInt(portStr))
                    .build();
            // Queued as a serial task, so it runs after earlier tasks in that queue and before a
            // later closebq. The mode bytes are sent first, then the port is closed and reopened,
            // so later tasks see a freshly opened connection.
            ThreadPool.getInstantiation().addSerialTask(new Runnable() {
                @Override
                public void run() {
                    byte[] bytes = FactoryCommand.changPrinterMode(FactoryCommand.printerMode.TSC);
                    DeviceConnFactoryManager.getDeviceConnFactoryManagers()[2].sendByteDataImmediately(bytes);
                    DeviceConnFactoryManager.getDeviceConnFactoryManagers()[2].closePort(2);
                    DeviceConnFactoryManager.getDeviceConnFactoryManagers()[2].openPort();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            ErrorLog.writeLog("initbq", e);
        }
    }

    public static void closebq() {
        try {
            // Uses the same serial queue as initbq, so a close requested right after initbq runs
            // after its reopen. It closes only when slot 2 exists and reports a live connection.
            ThreadPool.getInstantiation().addSerialTask(new Runnable() {
                @Override
                public void run() {
                    if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[2] != null
                            && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[2].getConnState()) {
                        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[2].closePort(2);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            ErrorLog.writeLog("initbq", e);
        }
    }

    /**
     * split treats Symbol as a regular expression, so "|" or "." must be escaped, and trailing
     * empty parts are dropped. Arrays.asList gives a fixed-size list, so add or remove on it
     * throws UnsupportedOperationException. A null str fails inside the try and gives an empty
     * ArrayList.
     */
    public static List<String> stringToList(String str, String Symbol) {
        List<String> strs = new ArrayList<>();
        try {
            strs = Arrays.asList(str.split(Symbol));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strs;
    }

    /***
     * 标签补充不足长度
     *
     * @param strTemp  原始字符串
     * @param maxlen   总长度
     * @param fontType
     * @return
     */
    public static String fixStringLength(String strTemp, int maxlen, int fontType) {
        String str = strTemp;
        int strlen = getStrLength(strTemp, fontType);
        int tmpLen = (maxlen - strlen) / getFontTimes(fontType);
        if (tmpLen > 0) {
            for (int i = 0; i < tmpLen; i++) {
                str += " ";
            }
        }
        return str;
    }

    /***
     * 获取字体长度
     *
     * @param strTemp
     * @param fontType
     * @return
     */
    public static int getStrLength(String strTemp, int fontType) {
        int strlen = 0;
        try {
            strlen = strTemp.getBytes("GBK").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        strlen *= getFontTimes(fontType);
        return strlen;
    }


    /**
     * Same width rule as fixStringLength, but the spaces go in front, which right-aligns the text.
     */
    public static String fixLeftStringLength(String strTemp, int maxlen, int fontType) {
        String str = strTemp;
        int strlen = getStrLength(strTemp, fontType);
        int tmpLen = (maxlen - strlen) / getFontTimes(fontType);
        if (tmpLen > 0) {
            for (int i = 0; i < tmpLen; i++) {
                str = " " + str;
            }
        }
        return str;
    }

    /**
     * Fonts 2 and 3 map to 2, 5 and 6 to 3, 8 and 9 to 4, 11 and 12 to 5; any other value maps to
     * 1, so the divisions above never divide by zero.
     */
    public static int getFontTimes(int fontType) {
        int times = 1;
        switch (fontType) {
            case 8:
            case 9:
                times = 4;
                break;
            case 11:
            case 12:
                times = 5;
                break;
            case 2:
            case 3:
                times = 2;
                break;
            case 5:
            case 6:
                times = 3;
                break;
        }
        return times;
    }


}
