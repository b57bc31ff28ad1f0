/*
 * Application singleton that, on start, initializes Fresco, xUtils, Bugly, Logger, toasts and
 * DBFlow, binds the pay notification service, and logs in again with stored credentials. It also
 * sets up a LAN link for dish stock: when Common.DEVICE_TYPE is 0 the device runs a TCP server on
 * port 9999 and broadcasts its IP over UDP from port 20003 to port 20002 every 10 seconds, while
 * any other type listens on 20002, saves the sender address under qiantai.guqing.ip and opens a
 * client to it. Both ends frame each message as text followed by "eof" and a newline. A
 * "[%%some%%]," prefix carries a JSON array of DishID/DishNumber entries: the server subtracts
 * these from DishKuCun and sends the whole table back to every client, and clients write the
 * values as absolute numbers. Static preference, cookie and logging helpers reach the context
 * through mInstance, so onCreate must have run before they are called.
 */
package com.callerex.yidianhd;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.preference.PreferenceManager;
import android.serialport.SerialPort;
import android.serialport.SerialPortFinder;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import com.android.print.sdk.PrinterInstance;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.pribevia.demo.IPrinterOpertion;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.callerex.mobile.print.UsbPrinter;
import com.callerex.mobile.tool.Tools;
import com.callerex.yidianhd.db.DataManager;
import com.callerex.yidianhd.modelBean.CallBack;
import com.callerex.yidianhd.task.LoginTask;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.NetUtils;
import com.callerex.yidianhd.util.ToolUtils;
import com.callerex.yidianhd.util.toast.ToastUtils;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.sunmi.extprinterservice.ExtPrinterService;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

/**
 * Held as a process-wide singleton in mInstance; the serial port and external printer accessors
 * are instance members, the rest are static.
 */
public class MainApplication extends MultiDexApplication {
	public final static int CONNECT_DEVICE = 1;
	private SharedPreferences mPrefs;
	private static MainApplication mInstance;
	public static final String TAG = "lxl";
	public static int SIGNALRSTATS = 0;
	public static int PAYSIGNALRSTATS = 0;
	/**
	 * Set in onCreate and read by the broadcast thread to look up the local IP.
	 */
	public static Context applicationContext = null;
	public static String taikaNo = "";
	public static String deviceId = "";
	private static SignalRService mWxService;
	private static SignalRPayService mService;
	private static SignalRPayService mpService;
	private static boolean mBound;
	private static boolean mPayBound;
	/**
	 * Set and cleared only by mpConnection; sendMessage and colseSignalrPayService check it before
	 * touching mpService.
	 */
	public static boolean mpBound;
	public static int selectBuyType = 0 ;//会员卡支付方式默认为 0
	public static long lastOperationTime = System.currentTimeMillis();
	SharedPreferences sp;
	/**
	 * Listener on UDP port 20002, used by devices that are not type 0 to learn the front device's
	 * address.
	 */
	DatagramSocket responseSocket = null;
	/**
	 * Bound to UDP port 20003 on a type 0 device and shared by both the broadcast thread and the
	 * receive thread.
	 */
	DatagramSocket detectSocket = null;

	@Override
	public void onCreate() {
		super.onCreate();
		Log.e(TAG, "MainApplication onCreate");
		// Assigned before anything else because initSignalrPayService and the login callback reach
		// the app through mInstance.
		mInstance = this;
		mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		android.os.Process.myPid();
		applicationContext = this;
		//初始化fresco图片框架
		Fresco.initialize(this);
		//初始化xUtils组件
		x.Ext.init(this);
		//启动设置开台时间
		JavaScriptInterop.getInstance().startPayTime(mInstance);
		Beta.upgradeDialogLayoutId = R.layout.upgrade_dialog;
		Beta.autoCheckUpgrade = false;
		Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
		//初始化微信支付通知服务
		initSignalrPayService();
		//初始化Logger
		Logger.addLogAdapter(new AndroidLogAdapter());
		//使用toast,请在app初始化调用init方法
		ToastUtils.init(this);
		ToolUtils.init(getApplicationContext());
		UsbPrinter.getInstance().init(this,"");
		String user = Tools.getPreferencesValue("caimomo", "loginuser", "");
		String pwd = Tools.getPreferencesValue("caimomo", "pwd", "");
		// Auto-login runs only when a store ID is set (non-zero) and both the saved user and
		// password are non-empty.
		if (Common.getStoreID()!=0 && !TextUtils.isEmpty(user) && !TextUtils.isEmpty(pwd))
			new LoginTask(user, pwd, mInstance, new CallBack() {
				@Override
				public void invoke() {
					super.invoke();
					// Clears the stored current shift by writing an empty string, not by removing
					// the key.
					savePreferences("caimomo", "curBanCi", "");
					Log.w("lxl", "启动微信监听");
					JavaScriptInterop.getInstance().loginSuccess(mInstance);
				}
			}).execute();

		// 启动socket通讯
		if(Common.DEVICE_TYPE == 0){
			//前台   服务器
			SocketServer.startService();
		} else if (Common.DEVICE_TYPE ==1 ){
			//后台  客服端
			if(!TextUtils.isEmpty(Tools.getPreferencesValue("caimomo", "qiantai.guqing.ip", ""))) {
				// Connecting runs on its own thread because Socket's constructor blocks, and
				// Android forbids network calls on the main thread.
				new Thread(){
					@Override
					public void run() {
						super.run();
						SocketClient.startClient(Tools.getPreferencesValue("caimomo", "qiantai.guqing.ip", ""));
						SocketClient.send("i am client");
					}
				}.start();
			}
		}
		// This second branch splits differently: type 0 broadcasts, and every other type, not only
		// 1, listens for the broadcast.
		if (Common.DEVICE_TYPE ==0){
			//开启不停广播
			try {
				// If binding fails, detectSocket stays null; the sender's NullPointerException is
				// caught by the generic catch, and the receiver skips receive.
				detectSocket = new DatagramSocket(20003);
			} catch (SocketException e){
				e.printStackTrace();
			}

			new Thread(){
				@Override
				public void run() {
					super.run();
					while (true){
						try {
							String ip = NetUtils.getIPAddress(applicationContext);
							if(!TextUtils.isEmpty(ip)) {
								byte[] data = ip.getBytes();
								Log.w("lxl", "ip:" + ip);
								InetAddress address = InetAddress.getByName("255.255.255.255");
								DatagramPacket dp = new DatagramPacket(data, data.length, address, 20002);
								detectSocket.send(dp);
							}
						} catch (UnknownHostException e) {
							e.printStackTrace();
						} catch (Exception e){
							e.printStackTrace();
						}
						try {
							Thread.sleep(10 * 1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}.start();

			// Incoming packets on port 20003 are only printed; nothing else is done with them.
			new Thread(){
				@Override
				public void run() {
					super.run();
					System.out.println("Receive thread started.");
					while (true){
						byte buf[] = new byte[1024];
						DatagramPacket dp = new DatagramPacket(buf, buf.length);
						try {
							if(detectSocket!=null) {
								detectSocket.receive(dp);
							}
						} catch (IOException e) {
							e.printStackTrace();
						}

						String address = "Received from " + dp.getSocketAddress() +", Data=" +new String(dp.getData(),0, dp.getLength());
						System.out.println(address);

						try {
							Thread.sleep(10 * 1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}.start();

		} else {
			//后台 监听前台的广播，获取前台ip
			final byte buf[] = new byte[1024];
			// One buffer and packet are created up front and reused for every receive in the
			// listener thread.
			final DatagramPacket dp = new DatagramPacket(buf, buf.length);
			try {
				responseSocket = new DatagramSocket(20002);
			} catch (SocketException e) {
				e.printStackTrace();
				Log.w("lxl",e.toString());
			}
			new Thread(){

				@Override
				public void run() {
					super.run();
					while (true){
						try {
							responseSocket.receive(dp);
						} catch (IOException e) {
							e.printStackTrace();
							Log.w("lxl",e.toString());
						}
						Log.w("lxl","Received " + new String(dp.getData(),0, dp.getLength())+" from address: " + dp.getSocketAddress());
						String serverip = dp.getSocketAddress()+"";
						Log.w("lxl","serverip:"+serverip.replace("/","").replace(":20003",""));
						Tools.savePreferences("caimomo", "qiantai.guqing.ip", serverip.replace("/","").replace(":20003",""));
						// A new client is opened only while no keep-alive loop runs, so broadcasts
						// arriving every 10 seconds do not open extra connections while the link
						// is up.
						if(!SocketClient.getKeepClient()) {
							SocketClient.startClient(Tools.getPreferencesValue("caimomo", "qiantai.guqing.ip", ""));
							SocketClient.send("i am client");
						}
					}
				}
			}.start();
		}

		// 开启数据库服务
		FlowManager.init(this);
	}

	public static String getPhoneBrand() {
		String brand = Build.BRAND;
		Log.w(MainApplication.TAG, "手机品牌>>" + brand);
		return brand;
	}

	public static String getPhoneModel() {
		String model = Build.MODEL;
		Log.w(MainApplication.TAG, "手机型号>>" + model);
		return model;
	}

	/**
	 * Binding is asynchronous; mWxService and mBound are set later in
	 * mWxConnection.onServiceConnected.
	 */
	public static void initSignalrService(){
		Intent newIntent = new Intent();
		newIntent.setClass(mInstance,SignalRService.class);
		mInstance.bindService(newIntent, mWxConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Called from onCreate; mpService and mpBound become usable only after
	 * mpConnection.onServiceConnected fires.
	 */
	public static void initSignalrPayService(){
		Intent newIntent = new Intent();
		newIntent.setClass(mInstance,SignalRPayService.class);
		mInstance.bindService(newIntent, mpConnection, Context.BIND_AUTO_CREATE);
	}

	public static void colseSignalrService(){
		Intent newIntent = new Intent();
		newIntent.setClass(mInstance,SignalRService.class);
		mInstance.unbindService(mWxConnection);
	}
	/**
	 * Unbinds only while mpBound is true.
	 */
	public static void colseSignalrPayService(){
		Intent newIntent = new Intent();
		newIntent.setClass(mInstance, SignalRPayService.class);
		if(mpBound){
			mInstance.unbindService(mpConnection);
		}
	}

	/**
	 * Android calls onTerminate only in emulated process environments, so this teardown does not
	 * run when a device kills the process.
	 */
	@Override
	public void onTerminate() {
		Log.d(TAG, "onTerminate");
		super.onTerminate();
		if (mBound) {
			unbindService(mWxConnection);
			mBound = false;
		}
		colseSignalrService();
		JavaScriptInterop.getInstance().stopPayTime();
	}

	/**
	 * Messages are dropped silently while the pay service is not bound; the second argument is
	 * always "0".
	 */
	public static void sendMessage(String message) {
		if (mpBound) {
			mpService.sendData(message, "0");
		}
	}

	public static MainApplication getmInstance() {
		return mInstance;
	}
	public SharedPreferences getPref() {
		return mPrefs;
	}

	/**
	 * A null or empty value removes the key rather than storing "", and commit writes
	 * synchronously.
	 */
	public void setPreference(String key, String value) {
		if (TextUtils.isEmpty(value))
			mPrefs.edit().remove(key).commit();
		else
			mPrefs.edit().putString(key, value).commit();
	}

	/**
	 * false removes the key, so a stored false cannot be told apart from a missing key; getBoolean
	 * with a default of true would read true.
	 */
	public void setPreference(String key, boolean value) {
		if (!value)
			mPrefs.edit().remove(key).commit();
		else
			mPrefs.edit().putBoolean(key, value).commit();
	}

	/**
	 * Returns null for both a missing key and an empty stored string.
	 */
	public String getPreference(String key) {
		String value = mPrefs.getString(key, null);
		if (TextUtils.isEmpty(value))
			return null;
		else
			return value;
	}

	public static Context getContext() {
		return getmInstance().getApplicationContext();
	}

	/**
	 * 从sharepreferences中获取值
	 * @param prefFileName vs prefValName
	 * @return
	 */
	public static String getPreferencesValue(String prefFileName, String prefValName,String defaultVal) {
		// Mode 0 is Context.MODE_PRIVATE.
		SharedPreferences sp = getContext().getSharedPreferences(prefFileName,
				0);
		return sp.getString(prefValName, defaultVal);
	}

	public static int getPreferencesValue(String prefFileName, String prefValName,int defaultVal) {
		SharedPreferences sp = getContext().getSharedPreferences(prefFileName,
				0);
		return sp.getInt(prefValName, defaultVal);
	}

	/**
	 * 从sharepreferences中获取值
	 * @param prefFileName vs prefValName
	 * @return
	 */
	public static boolean getPreferencesValue(String prefFileName, String prefValName,boolean defaultVal) {
		SharedPreferences sp = getContext().getSharedPreferences(prefFileName,
				0);
		return sp.getBoolean(prefValName, defaultVal);
	}

	/**
	 * 向sharepreferences存值
	 * @param prefFileName
	 * @param prefValName
	 * @param value
	 */
	public static void savePreferences(String prefFileName, String prefValName,String value) {

		Editor sp = getContext().getSharedPreferences(prefFileName,
				0).edit();

		sp.putString(prefValName, value);
		// tryResavePrefernces either returns true or throws, so this loop ends after its first
		// call: at most four commits happen (one here and three inside), and a final failure is
		// swallowed by the empty catch.
		if (!sp.commit()) {
			int i = 1;
			try {
				for (i = 1; i <= 3; i++) {
					if (tryResavePrefernces(prefFileName, prefValName, value)) {
						break;
					}
				}
			} catch (Exception e) {
			}
		}


	}

	/**
	 * 向sharepreferences存值
	 * @param prefFileName
	 * @param prefValName
	 * @param value
	 */
	public static void savePreferences(String prefFileName, String prefValName,int value) {

		Editor sp = getContext().getSharedPreferences(prefFileName,
				0).edit();

		sp.putInt(prefValName, value);
		// Same retry scheme as the String overload, at most four commits, with failure swallowed.
		if (!sp.commit()) {
			int i = 1;
			try {
				for (i = 1; i <= 3; i++) {
					if (tryResavePrefernces(prefFileName, prefValName, value)) {
						break;
					}
				}
			} catch (Exception e) {
			}
		}


	}

	/**
	 * 向sharepreferences存值
	 * @param prefFileName
	 * @param prefValName
	 * @param value
	 */
	public static void savePreferences(String prefFileName, String prefValName,boolean value) {

		Editor sp = getContext().getSharedPreferences(prefFileName,
				0).edit();

		sp.putBoolean(prefValName, value);
		// Same retry scheme as the String overload, at most four commits, with failure swallowed.
		if (!sp.commit()) {
			int i = 1;
			try {
				for (i = 1; i <= 3; i++) {
					if (tryResavePrefernces(prefFileName, prefValName, value)) {
						break;
					}
				}
			} catch (Exception e) {
			}
		}


	}

	/**
	 * 删除sp中的数据
	 * @param prefFileName
	 * @param prefValName
	 */

	public static void deletePreferences(String prefFileName,
								   String prefValName) {

		Editor sp = getContext().getSharedPreferences(prefFileName,
				0).edit();

		sp.remove(prefValName);

		// Same scheme as the save methods, using tryDeletePrefernces.
		if (!sp.commit()) {
			int i = 1;
			try {
				for (i = 1; i <= 3; i++) {
					if (tryDeletePrefernces(prefFileName, prefValName)) {
						break;
					}
				}
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Each attempt opens a fresh editor; returns true on the first successful commit and throws
	 * after the third failure, so it never returns false.
	 */
	private static boolean tryResavePrefernces(String prefFileName,
										String prefValName, String value) throws Exception {
		int i = 1;
		for (i = 1; i <= 3; i++) {

			Editor sp = getContext().getSharedPreferences(prefFileName,
					0).edit();
			sp.putString(prefValName, value);
			if (sp.commit()) {
				return true;
			}

		}
		throw new Exception("保存prefernce值失败");
	}

	/**
	 * int variant of the retry above; returns true or throws.
	 */
	private static boolean tryResavePrefernces(String prefFileName,
										String prefValName, int value) throws Exception {
		int i = 1;
		for (i = 1; i <= 3; i++) {

			Editor sp = getContext().getSharedPreferences(prefFileName,
					0).edit();
			sp.putInt(prefValName, value);
			if (sp.commit()) {
				return true;
			}

		}
		throw new Exception("保存prefernce值失败");
	}

	/**
	 * boolean variant of the retry above; returns true or throws.
	 */
	private static boolean tryResavePrefernces(String prefFileName,
											   String prefValName, boolean value) throws Exception {
		int i = 1;
		for (i = 1; i <= 3; i++) {

			Editor sp = getContext().getSharedPreferences(prefFileName,
					0).edit();
			sp.putBoolean(prefValName, value);
			if (sp.commit()) {
				return true;
			}

		}
		throw new Exception("保存prefernce值失败");
	}

	/**
	 * Removal variant of the retry above; returns true or throws.
	 */
	private static boolean tryDeletePrefernces(String prefFileName,
										String prefValName) throws Exception {
		int i = 1;
		for (i = 1; i <= 3; i++) {

			Editor sp = getContext().getSharedPreferences(prefFileName,
					0).edit();
			sp.remove(prefValName);
			if (sp.commit()) {
				return true;
			}

		}
		throw new Exception("删除prefernce值失败");
	}
	/**
	 * 获取手机唯一标识
	 * @return
	 */
	public static String getPhoneSign() {
		// Brand, model and serial are joined with no separator.
		String sign = "" + Build.BRAND + Build.MODEL + Build.SERIAL;
		return sign;
	}


	/**
	 * Splits long text into chunks of length characters. For example, a 2500-character msg with
	 * length 1000 logs 0–999, then recurses on the remaining 1500, which logs 1000 and then the
	 * final 500. length must be positive.
	 */
	public static void showLogCompletion (String msg,int length ){
		if(msg.length()>length){
			Log.i("lxl",""+msg.substring(0,length));
			if(msg.length() - length > length){
				showLogCompletion(msg.substring(length,msg.length()),length);
			} else{
				Log.i("lxl",""+msg.substring(length,msg.length()));
			}
		} else {
			Log.i("lxl",""+msg.substring(0,msg.length()));
		}
	}

	private static String uuid ;
	public static String getUUID(){
		// The id is kept in a preference file named "uuid", so once generated it survives
		// restarts; the static field is refreshed from the file on every call.
		SharedPreferences mShare = mInstance.getSharedPreferences("uuid", 0);
		if (mShare != null)
			uuid = mShare.getString("uuid", "");

		// The first call, or any call after the file is cleared, generates a random UUID and
		// commits it.
		if (TextUtils.isEmpty(uuid)) {
			uuid = UUID.randomUUID().toString();
			mShare.edit().putString("uuid", uuid).commit();
		}
		return uuid;
	}

	/**
	 * 清空cookie中的TrueName值
	 * @param webCookie
	 * @return
	 */
	public static String handleCookie( String webCookie) {
		String cookies = webCookie;
		try {
			// The offset 11 is the length of "TrueName": with its quotes and colon, so temp starts
			// at the value.
			String temp = webCookie.substring(webCookie.indexOf("\"TrueName\":") + 11);
			// If no comma follows the name, substring throws and the catch returns the cookie
			// unchanged. For {"Id":5,"TrueName":"Li","Role":1}, temp is "Li" with its quotes, and
			// the result is {"Id":5,"TrueName":"","Role":1}.
			temp = temp.substring(0, temp.indexOf(","));
			cookies = webCookie.replace("\"TrueName\":" + temp, "\"TrueName\":\"\"");

		} catch (Exception e) {
			Log.w("lxl", "WebManager handleCookie():" + e);
		}

		return cookies;
	}

	public static void syncCookie(Context ctx,String url,String cookieString) {
		// createInstance must run before CookieSyncManager.getInstance(), which throws otherwise.
		CookieSyncManager.createInstance(ctx);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// Session cookies are cleared before the new cookie is set, so earlier session cookies do
		// not remain alongside it.
		cookieManager.removeSessionCookie();
		cookieManager.setCookie(url, cookieString);
		CookieSyncManager.getInstance().sync();
	}

	/**
	 * Applies the same TrueName blanking as handleCookie, then drops the first 27 characters and
	 * URL-encodes the rest under the EasyTimeStudio_CurrentUser name.
	 */
	public static String getWebCookie(String webCookie ) {
		String cookies = webCookie;
		try {
			String temp = webCookie.substring(webCookie.indexOf("\"TrueName\":") + 11);
			temp = temp.substring(0, temp.indexOf(","));
			cookies = webCookie.replace("\"TrueName\":" + temp, "\"TrueName\":\"\"");
			// If this line throws, for example on text shorter than 27 characters, the blanked
			// string from the previous line is returned; a failure before that returns the input
			// unchanged.
			cookies = "EasyTimeStudio_CurrentUser="+ toURLEncoded(cookies.substring(27));
		} catch (Exception e) {

		}
		return cookies;
	}

	/**
	 * Returns "" for null, empty or failed input. URLEncoder turns a space into "+" and a quote
	 * into %22.
	 */
	private static String toURLEncoded(String paramString) {
		if (paramString == null || paramString.equals(""))
		{
			return "";
		}

		try
		{

			// Android's default charset is UTF-8, so this round trip leaves the text unchanged.
			String str = new String(paramString.getBytes(), "UTF-8");
			str = URLEncoder.encode(str, "UTF-8");

			return str;
		}
		catch (Exception localException)
		{
		}

		return "";
	}

	private static String getProcessName(int pid) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
			// cmdline holds NUL-separated arguments; trim() strips the trailing NUL characters,
			// which are <= ' '.
			String processName = reader.readLine();
			if (!TextUtils.isEmpty(processName)) {
				processName = processName.trim();
			}
			return processName;
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException exception) {
				exception.printStackTrace();
			}
		}
		return null;
	}

	public static PrinterInstance mPrinter;
	public static IPrinterOpertion myOpertion;
	public static  boolean isConnected =false;
	/**
	 * 101 marks the printer connected and fetches it from myOpertion, which must already be set;
	 * 102 to 104 clear isConnected and show a toast.
	 */
	public static Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

				case 101:

					isConnected = true;
					mPrinter = myOpertion.getPrinter();
					break;

				case 102:
					isConnected = false;
					Toast.makeText(MainApplication.mInstance,"usb打印机连接失败",Toast.LENGTH_SHORT).show();
					break;

				case 103:

					isConnected = false;
					Toast.makeText(MainApplication.mInstance,"连接关闭",Toast.LENGTH_SHORT).show();
					break;
				case 104:

					isConnected = false;
					Toast.makeText(MainApplication.mInstance,"没有设备",Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * 获取系统信号服务
	 */
	private static final ServiceConnection mWxConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			// The cast to LocalBinder only works because the service runs in this process.
			SignalRService.LocalBinder binder = (SignalRService.LocalBinder) service;
			mWxService = (SignalRService) binder.getService();
			mBound = true;
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			Log.w("lxl", "退出关闭连接");
			mBound = false;
		}
	};

	/**
	 * 获取系统信号服务
	 */
	private static final ServiceConnection mpConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			SignalRPayService.LocalBinder binder = (SignalRPayService.LocalBinder) service;
			Log.w("lxl", "建立连接成功");
			mpService = (SignalRPayService) binder.getService();
			mpBound = true;
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			mpBound = false;
			Log.w("lxl", "连接断了");
		}
	};

	/**
	 * 服务器端代码
	 */
	public static class SocketServer {

		static Socket socket ;
		static ServerSocket serverSocket;

		public static ArrayList<Socket> socketList = new ArrayList<>();

		/**
		 * Counts distinct host addresses, so two connections from the same device count as one.
		 */
		public static int getTotalClient(){
			Set dif = new LinkedHashSet();
			for (Socket socket:socketList)
			{
				dif.add(socket.getInetAddress().getHostAddress());
			}
			return dif.size();
		}

		/**开启服务器，监听 9999 端口*/
		public static void startService(){
			new Thread(){
				@Override
				public void run() {
					super.run();
					try {
						// If port 9999 cannot be bound, or accept fails, the loop ends and the
						// thread exits after logging; until then, each accepted client gets its
						// own reader thread.
						serverSocket = new ServerSocket(9999);
						Log.w("lxl", "--开启服务器，监听端口 9999--");
						while(true){
							Log.w("lxl", "--等待客户端连接--");
							socket = serverSocket.accept();
							Log.w("lxl", "得到客户端连接：" + socket);
							socketList.add(socket);
							startReader(socket);
						}
					} catch (IOException e) {
						e.printStackTrace();
						Log.w("lxl",e.toString());
					}
				}
			}.start();
		}


		/**开启读取线程*/
		public static void startReader(final Socket socket){
			new Thread(){
				public void run() {
					// The greeting goes through send(), which writes to the latest accepted
					// socket, not necessarily this reader's.
					send("i am server");
					BufferedReader br = null;
					while(true){
						try {
							// The reader is created once per connection and reused, so bytes it
							// has already buffered are not lost between messages.
							if (br == null) br = new BufferedReader(new InputStreamReader(socket.getInputStream(),"UTF-8"));
							StringBuffer stringBuffer = new StringBuffer();
							String temp = null;
							// Lines are joined until one contains "eof"; text before eof is kept
							// and the rest of that line is dropped. Because send writes the
							// payload and then "eof\n", a message normally arrives as a single
							// line.
							while((temp = br.readLine()) != null){
								int eof = temp.indexOf("eof");
								if(eof != -1){ //读到了 eof 时，不再继续阻塞式读取数据
									stringBuffer.append(temp.substring(0, eof));
									Log.w("lxl", "server reading : ");
									break;
								}
								stringBuffer.append(temp);
							}
							// readLine returning null means the client closed its end.
							if (temp == null) break;//客户端已断开
							String read = stringBuffer.toString();
							// Only "[%%some%%]," messages are acted on; greetings and other text
							// are ignored. BigDecimal turns the number text into plain form, so
							// "1E+1" becomes "10". With stock 10 and an incoming DishNumber of 2,
							// the row becomes 8 and every client is sent the full table showing 8.
							// An empty array triggers neither updates nor a broadcast.
							if(read.startsWith("[%%some%%],")) {
								Log.w("lxl", "server 接到从的数据下发请求");
								read = read.replace("[%%some%%],","");
								JSONArray jsarray = new JSONArray(read);
								if(jsarray.length()>0){
									for(int j=0;j<jsarray.length();j++){
										JSONObject js = jsarray.getJSONObject(j);
										DataManager.execute("update DishKuCun set DishNumber=DishNumber-"+new BigDecimal(js.getString("DishNumber")).toPlainString()+" where DishID='"+js.getString("DishID").replace("'", "''")+"'");
									}
									Log.w("lxl", "server 数据处理完下发");
									JSONArray allJA = DataManager.executeQueryReturnJSONArray("select * from DishKuCun");
									SocketServer.sendMut("[%%some%%]"+"," + allJA.toString());
								}
							}
						} catch (Exception e) {
							// Any failure, whether JSON, number format, IO or database, ends this
							// reader, and the socket is then closed and removed from socketList.
							e.printStackTrace();
							break;
						}
					}
					try {
						if(socket != null){
							socket.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					socketList.remove(socket);
				}
			}.start();
		}


		/**
		 * Each call spawns a thread and wraps the socket's stream in a new writer; the payload is
		 * always followed by "eof\n".
		 */
		public static void send(final String sendString){
			new Thread(){
				public void run() {
					try {
						OutputStreamWriter outSW = new OutputStreamWriter(socket.getOutputStream(),"UTF-8");
						BufferedWriter bw = new BufferedWriter(outSW);
						bw.write(sendString);
						bw.write("eof"+"\n");
						bw.flush();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}.start();
		}

		public static void sendMut(final String sendString){
			new Thread(){
				public void run() {
					try {
						// Writes go to sockets in list order, and an IOException from one ends the
						// loop, so sockets after it miss this message.
						for(int i= 0;i<socketList.size();i++){
							OutputStreamWriter outSW = new OutputStreamWriter(socketList.get(i).getOutputStream(),"UTF-8");
							BufferedWriter bw = new BufferedWriter(outSW);
							bw.write(sendString);
							bw.write("eof"+"\n");
							bw.flush();
						}

					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}.start();
		}



		/**
		 * 断开连接
		 * */
		public static void disconnect(){
			// Closing a socket makes its reader's readLine throw, so that reader closes the socket
			// and removes it from the list. An IOException from one close stops the loop.
			if(socketList!=null && socketList.size()>0){
				try {
					for(Socket socket:socketList) {
						socket.close();
					}
					} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * 客户端代码
	 */
	public static class SocketClient {
		public static Socket socketC ;
		static OutputStreamWriter outSW ;
		static boolean keepClient ;

		//建立socket
		public static void startClient(final String hostip){
			try {
				// Blocks until connected. On failure, keepClient stays false, so the broadcast
				// listener tries again on the next broadcast, about 10 seconds later.
				socketC = new Socket(hostip, 9999);
				Log.w("lxl", "建立连接：" + socketC);
				outSW = new OutputStreamWriter(socketC.getOutputStream(),"UTF-8");
				bw = new BufferedWriter(outSW);
				startReader();
				startKeep();
				send("i am client");
			} catch (IOException e) {
				e.printStackTrace();
				Log.w("lxl",e.toString());
			}
		}

		public static boolean getKeepClient(){
			return keepClient;
		}

		//每隔5秒给服务器发送一个信号
		public static void startKeep(){
			new Thread(){
				@Override
				public void run() {
					super.run();
					keepClient = true;
					while (keepClient){
						try {
							// One byte of TCP urgent data is sent as a probe; a broken connection
							// makes it throw an IOException.
							socketC.sendUrgentData(0xFF);
							try {
								sleep(5*1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						} catch (IOException e){
							e.printStackTrace();
							// 断线重连
							Log.w("lxl","断线重连");
							// Clears the flag and makes one immediate reconnect attempt from this
							// thread, using the saved front IP.
							keepClient = false;
							startClient(Tools.getPreferencesValue("caimomo", "qiantai.guqing.ip", ""));
						}
					}
				}
			}.start();

		}

		/**开启读取线程*/
		public static void startReader(){
			// Uses the same eof framing as the server reader. "[%%one%%]," carries one JSON object
			// and "[%%some%%]," an array; both set DishNumber to the received value instead of
			// subtracting it.
			new Thread(){
				public void run() {
					BufferedReader br = null;
					while(true){
						try {
							if (br == null) br = new BufferedReader(new InputStreamReader(socketC.getInputStream(),"UTF-8"));
							StringBuffer stringBuffer = new StringBuffer();
							String temp = null;
							while((temp = br.readLine()) != null){
								int eof = temp.indexOf("eof");
								if(eof != -1){ //读到了 eof 时，不再继续阻塞式读取数据
									stringBuffer.append(temp.substring(0, eof));
									Log.w("lxl", "client read :  "+stringBuffer.toString());
									break;
								}
								stringBuffer.append(temp);
							}
							// readLine returning null means the server closed the connection; this
							// thread exits without closing socketC.
							if (temp == null) break;//服务端已断开
							String read =  stringBuffer.toString();

							try {
								// 单个对象
								if(read.startsWith("[%%one%%],")) {
									Log.w("lxl", "从端单个更新数据库");
									read = read.replace("[%%one%%],", "");
									JSONObject js = new JSONObject(read);
									boolean updated = DataManager.execute("update DishKuCun set DishNumber=" + new BigDecimal(js.getString("DishNumber")).toPlainString() + " where DishID='" + js.getString("DishID").replace("'", "''") + "'");
									Log.w("lxl", "更新" + updated);
								}
								// 批量对象
								if(read.startsWith("[%%some%%],")) {
									Log.w("lxl", "从端批量更新数据库");
									read = read.replace("[%%some%%],","");
									JSONArray jsarray = new JSONArray(read);
									if(jsarray.length()>0){
										for(int j=0;j<jsarray.length();j++){
											JSONObject js = jsarray.getJSONObject(j);
											boolean updated = DataManager.execute("update DishKuCun set DishNumber="+new BigDecimal(js.getString("DishNumber")).toPlainString()+" where DishID='"+js.getString("DishID").replace("'", "''")+"'");
											Log.w("lxl", "更新" + updated);
										}
									}
								}
							} catch (JSONException e){
								e.printStackTrace();
								Log.w("lxl",e.toString());
							}
						} catch (Exception e) {
							e.printStackTrace();
							Log.w("lxl",e.toString());
							break;
						}
					}
				}
			}.start();
		}

		/**
		 * Set by startClient; until then send() does nothing.
		 */
		static BufferedWriter bw;
		public static void send(final String sendString){
			// Each send runs on its own thread, so two quick calls are not guaranteed to reach the
			// server in call order.
			new Thread(){
				public void run() {
					try {
						if(bw!=null) {
							bw.write(sendString);
							bw.write("eof"+"\n");
							bw.flush();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}

				}
			}.start();
		}
		/**
		 * 断开连接
		 * */
		public static void disconnect(){
			// Closing the socket makes the reader's readLine throw, which ends that thread;
			// keepClient is not changed here.
			if(socketC!=null){
				try {
					socketC.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				socketC = null;
			}
		}
	}

	public SerialPortFinder mSerialPortFinder = new SerialPortFinder();

	private SerialPort mSerialPort = null;

	public SerialPort getSerialPort() throws SecurityException, IOException, InvalidParameterException {
		// Opened once and cached. dev gives the device file, and sp is parsed as the SerialPort
		// baud rate, so non-numeric text throws NumberFormatException. Missing values throw
		// InvalidParameterException.
		if (mSerialPort == null) {
			/* Read serial port parameters */
			String dev = getPreferencesValue("caimomo", "dev", "");
			String sp = getPreferencesValue("caimomo", "sp", "");
			if (Common.isNull(dev) || Common.isNull(sp)) {
				throw new InvalidParameterException();
			}
			Log.w("lxl", "dev:" + dev + " , sp:" + sp);
			mSerialPort = new SerialPort(new File(dev), Integer.parseInt(sp), 0);
		}
		return mSerialPort;
	}

	public void closeSerialPort() {
		// Clearing the cache makes the next getSerialPort reopen the port with the current
		// preferences.
		if (mSerialPort != null) {
			mSerialPort.close();
			mSerialPort = null;
		}
	}

	public ExtPrinterService printerService;

	private void setServiceConnection(){
		serviceConnection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				// Stub.asInterface turns the binder into the printer AIDL interface;
				// onServiceDisconnected leaves printerService as it is.
				printerService = ExtPrinterService.Stub.asInterface(service);
			}
			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		};
	}


	/**
	 * 启动商米接口服务
	 */
	public void openSunmiPrint() {
		// Binding happens only when the brand check passes. Each call makes a new
		// ServiceConnection, so unbindSunmiPrint always uses the latest one.
		if (!isSunMi()){
			return;
		}
		setServiceConnection();
		Intent intent = new Intent();
		// Setting the package makes the intent explicit, as Android 5.0 and later require for
		// bindService.
		intent.setPackage("com.sunmi.extprinterservice");
		intent.setAction("com.sunmi.extprinterservice.PrinterService");
		bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	public static boolean isSunMi(){
		return "SUNMI".equalsIgnoreCase(getPhoneBrand());
	}

	/**
	 * 解除商米接口服务绑定
	 */
	public void unbindSunmiPrint() {
		// Errors such as unbinding a connection that is not bound are caught and printed.
		try {
			if (serviceConnection!=null) {
				unbindService(serviceConnection);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private ServiceConnection serviceConnection;
}
