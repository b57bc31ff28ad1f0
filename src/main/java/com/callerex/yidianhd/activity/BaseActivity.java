/*
 * Supplies a base activity that tracks user idle time, drives receipt printers and sets up shared
 * UI and HTTP helpers for the screens that extend it. Every touch, key press and onResume stamps
 * MainApplication.lastOperationTime. An optional once-a-second timer compares that stamp with a
 * configured timeout and, once it is exceeded, posts a "close" CommentEvent from the main thread.
 * Printing takes one of three routes: a SerialHelper port (ComA) fed by PrintBankQueue and
 * PrintCom, the application's SerialPort fed through a background HandlerThread queue by
 * startPrint and PrintTxt, or an external printer service bound on the K1 model. The serial routes
 * read the same line markup: tag lines feed or cut paper, and other lines are "key=value" pairs
 * joined by "&" that carry align, size and text.
 */
package com.callerex.yidianhd.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.serialport.SerialPort;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.SPCookieStore;
import com.lzy.okgo.model.HttpHeaders;
import com.printsdk.cmd.PrintCmd;
import com.callerex.mobile.tool.ErrorLog;
import com.callerex.mobile.tool.ToastUtil;
import com.callerex.mobile.tool.Tools;
import com.callerex.yidianhd.MainApplication;
import com.callerex.yidianhd.dialog.CustomProgressDialog;
import com.callerex.yidianhd.event.CommentEvent;
import com.callerex.yidianhd.serialPrint.ComBean;
import com.callerex.yidianhd.serialPrint.Constant;
import com.callerex.yidianhd.serialPrint.SerialHelper;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.KPrinterPresenter;
import com.callerex.yidianhd.util.StringUtil;
import com.sunmi.extprinterservice.ExtPrinterService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.security.InvalidParameterException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

/**
 * Also a View.OnTouchListener, so subclasses can attach it to views whose touches should count as
 * user activity.
 */
public class BaseActivity extends AppCompatActivity  implements View.OnTouchListener {
    SimpleDateFormat m_sdfDate = new SimpleDateFormat("HH:mm:ss ");
    /**
     * Static, so one counter is shared by every instance of this activity and its subclasses in
     * the process; it starts at 1000 and getStrDataByLanguage advances it by one per print job.
     */
    static   int Number =1000;
    SimpleDateFormat   sdf      = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    String title = "";
    String strData = "";
    String num = "";       // 票号
    String QrCodeStr = "";
    byte[] mBuffer;
    /**
     * Serial printer connection shared by PrintBankQueue, PrintCom, CleanPrinter and PrintQRCode;
     * it is created on demand by initComPrint or initComPrints.
     */
    SerialControl ComA;
    private Context mConetxt;

    boolean isOpenTimer = false;
    private String txt = "";
    CustomProgressDialog customProgressDialog;
    Timer timer;
    TimerTask timerTask;
    /**
     * Created without an explicit Looper, so it binds to the thread that constructs the activity,
     * the main thread; this is how the timer thread's timeout check reaches the UI thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Resetting the stamp means a later setTimeMonitor call counts a fresh full timeout
            // instead of firing again at once.
            MainApplication.lastOperationTime = System.currentTimeMillis();
            // Cancelling here makes the timeout fire once per setTimeMonitor call; what happens
            // next is left to EventBus subscribers of CommentEvent.
            stopTimer();
            Log.w("lxl", "超时未操作");
            //主线程回调到首页
            // 以下为发送事件：
            EventBus.getDefault().post(new CommentEvent("close",1));
        }
    };


    //开始定时器
    public void setTimeMonitor(){
        // Each call builds a new Timer with its own background thread; stopTimer cancels only the
        // one currently held in the field.
        timer = new Timer();
        /**
         * 实例化对象
         */
        timerTask = new TimerTask(){
            /**
             * 定义所要装载的定时器内的任务
             */
            public void run(){
                // The timeout is read from the "caimomo" preferences on every tick, so a changed
                // value applies within a second without restarting the timer; the default "30"
                // means 30 seconds.
                String second = Tools.getPreferencesValue("caimomo", "qiantai.time", "30");
                long uid;
                uid = System.currentTimeMillis();
                // Example: with the default of 30 and a last interaction at time T, the check
                // first becomes true on the first tick after T+30000 ms, so the timeout fires
                // roughly 30 to 31 seconds after the last touch.
                if(uid - MainApplication.lastOperationTime > Integer.valueOf(second)*1000){
                    // TimerTask runs on the Timer's own thread, so the UI-side work is handed to
                    // the main-thread handler rather than done here.
                    handler.sendEmptyMessage(0);
                }
            }
        };
        // First check after one second, then one check every second.
        timer.schedule(timerTask,1000,1000);
    }

    /**
     * Can be called when no timer is running: the null check skips cancelling and the field is set
     * to null again; cancel stops future runs and purge drops the cancelled task from the queue.
     */
    public void stopTimer(){
        if(timer != null){
            Log.w("lxl2", "取消定时器");
            timer.cancel();
            timer.purge();
        }
        timer = null;
    }
    /**
     * Set by startPrint from MainApplication; send requires this port, the output stream and the
     * sending handler all to be non-null.
     */
    protected SerialPort mSerialPort;
    private Handler mSendingHandler;
    private HandlerThread mSendingHandlerThread;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    protected MainApplication  mApplication;
    /**
     * Because this configures the OkGo singleton, the settings apply to all later OkGo requests in
     * the process: 10 s connect and read timeouts, a 16 s write timeout, cookies persisted by
     * SPCookieStore, no response caching, up to three retries and a JSON content-type header.
     */
    public void initOkGo() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(16000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(10000L, TimeUnit.MILLISECONDS);
        CookieJarImpl cookieJar = new CookieJarImpl(new SPCookieStore(this));
        builder.cookieJar(cookieJar);
        com.lzy.okgo.model.HttpHeaders  headers = new HttpHeaders();
        headers.put("content-type", "application/json");
        headers.toJSONString();
        OkGo.getInstance().init(this.getApplication())
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)  // 全局统一缓存模式
                .setCacheTime(-1)
                .setRetryCount(3)
                .addCommonHeaders(headers);
    }
    /**
     * requestWindowFeature must run before setContentView, so subclasses need to call this early
     * in onCreate; the flag hides the status bar.
     */
    public void setFullScreen() {
        final Window window = getWindow();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    @Override
    protected void onResume() {
        super.onResume();

        // Refreshing the stamp keeps an activity that returns to the foreground from timing out
        // immediately because of time spent in the background.
        MainApplication.lastOperationTime = System.currentTimeMillis();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Stopping in onStop keeps a hidden activity from posting the close event; a subclass must
        // call setTimeMonitor again when it wants the timeout back.
        stopTimer();
    }

    /**
     * 加载进度显示框
     * @param msg
     */
    public void showLoading(String msg){
        try{
            // The dialog is created once with the first message, or "请稍后..." when it is empty, and
            // then reused, so a different msg on a later call is not shown; a dialog already on
            // screen is left alone and any exception is swallowed.
            if(customProgressDialog == null ){

                customProgressDialog = CustomProgressDialog.createLoadingDialog(this,
                        StringUtil.isEmpty(msg)?"请稍后...":msg);
            }

            if (customProgressDialog.isShowing()){
                return;
            }
            customProgressDialog.show();
        }catch (Exception e){}
    }

    /**
     * 关闭加载进度
     */
    public void dismissLoading(){
        try{
            // Only dismisses; the dialog object is kept for the next showLoading call.
            if (customProgressDialog != null){
                customProgressDialog.dismiss();
            }
        }catch (Exception e){}
    }

    /**
     * Serial wrapper used for ComA; incoming data is ignored because onDataReceived has an empty
     * body.
     */
    private class SerialControl extends SerialHelper {

        public SerialControl() {

        }


        @Override
        protected void onDataReceived(final ComBean ComRecData) {
        }
    }

    public void initComPrint() {

        try {
            ComA = new SerialControl();
            // Hands the helper the printer's status-query command as its loop data before the port
            // is opened.
            ComA.setbLoopData(PrintCmd.GetStatus4());
            // The device path is built from Common.ComPort; for example a value of 0 gives
            // "/dev/ttyUSB0", opened at 38400 baud.
            ComA.setPort("/dev/ttyUSB" + Common.ComPort);
            ComA.setBaudRate("38400");
            OpenComPort(ComA);
        } catch (Exception e) {
            // Exceptions not handled inside OpenComPort, such as runtime errors from the setters,
            // end up here and are shown as a toast.
            Log.d("MainActivity", "setControls:" + e.getMessage());
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 初始化 /dev/ttyS1 串口打印机
     */
    public void initComPrints() {

        try {
            ComA = new SerialControl();
            ComA.setbLoopData(PrintCmd.GetStatus4());
            // Unlike initComPrint, both the device path and the 19200 baud rate are fixed.
            ComA.setPort("/dev/ttyS1");
            ComA.setBaudRate("19200");
            OpenComPort(ComA);
        } catch (Exception e) {
            Log.d("MainActivity", "setControls:" + e.getMessage());
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * 打开串口
     */
    private void OpenComPort(SerialHelper ComPort) {
        try {
            // The three caught cases (missing permission, I/O failure, bad port parameters) are
            // reported as a toast and swallowed; the method returns nothing, so callers cannot
            // tell whether opening succeeded.
            ComPort.open();
        } catch (SecurityException e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        } catch (InvalidParameterException e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * 打开串口
     */
    private void OpenComPort() {
        try {
            // Same handling as the overload above, but it always opens the ComA field.
            ComA.open();
        } catch (SecurityException e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        } catch (InvalidParameterException e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 关闭串口
     */
    public void CloseComPort(SerialHelper ComPort) {
        // Does nothing for null; sending is stopped before the port is closed.
        if (ComPort != null) {
            ComPort.stopSend();
            ComPort.close();
        }
    }
    /**
     * 关闭串口
     */
    public void CloseComPort() {
        if (ComA != null) {
            ComA.stopSend();
            ComA.close();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key event reaching this activity counts as user activity for the idle timeout,
        // before normal dispatch continues.
        MainApplication.lastOperationTime = System.currentTimeMillis();
        Log.w("lxl2", "键盘输入");
        return super.dispatchKeyEvent(event);
    }

    /**
     * 判断当前语言区域
     *
     * @return true为中文 ，false为英文
     */
    private boolean isZh() {
        Locale locale = getResources().getConfiguration().locale;
        // getLanguage returns the bare language code, so any Chinese locale, whatever its region,
        // selects the Chinese texts and every other language gets the English ones.
        String language = locale.getLanguage();
        if (language.endsWith("zh"))
            return true;
        else
            return false;
    }

    private void getStrDataByLanguage() {
        if (isZh()) {
            title = Constant.TITLE_CN;
            strData = Constant.STRDATA_CN;
        } else {
            title = Constant.TITLE_US;
            strData = Constant.STRDATA_US;
        }
        // Example: on the first call in the process num becomes "1000\n\n" and Number moves to
        // 1001; the next call, from any instance, gives "1001\n\n".
        num = String.valueOf(Number) + "\n\n";
        Number ++;

    }

    private void CleanPrinter(){
        // Sends the printer reset command through ComA, so ComA must already exist.
        ComA.send(PrintCmd.SetClean());
    }


    /**
     * Prints markup text through ComA, creating it on /dev/ttyUSB<ComPort> when missing or
     * reopening it when closed, then passes each line's commands straight to ComA.send.
     */
    public void PrintBankQueue(String txt) {

        // A new port is built only when ComA is missing; an existing ComA keeps the port it was
        // opened on, so once PrintCom has created it, this method prints to /dev/ttyS1 too.
        if(ComA==null){
            ErrorLog.writeLog("------------Print start COMA NULL---------------");
            initComPrint() ;
        }else
        if(!ComA.isOpen()){
            ErrorLog.writeLog("------------Print start COMA NO OPEN---------------");
            OpenComPort(ComA) ;
        }

        ErrorLog.writeLog("------------Print start---------------");
        getStrDataByLanguage();
        CleanPrinter();
        // BufferedReader splits the text on "\n", "\r" or "\r\n" and returns each line without its
        // terminator.
        BufferedReader bufReader = new BufferedReader(new StringReader(txt));
        String line = null;
        try {
            line = bufReader.readLine();
            while (line != null) {

                System.out.println(line);

                // Tag comparisons are exact and case-sensitive except for "[openqianxiang]"; a tag
                // with extra spaces falls through to the key=value parser.
                if ("[cutpage]".equals(line)) {    // 切纸指令

                    ComA.send(PrintCmd.PrintFeedline(3));
                    // Together with the feed above, this advances 3 + 4 lines before the cut, then
                    // resets the printer.
                    PrintFeedCutpaper(4);

                } else if ("[openqianxiang]".equalsIgnoreCase(line)) {
                    ComA.send(PrintCmd.PrintFeedline(1));
                } else if ("".equals(line.trim()) || "[blank]".equals(line))    // 空行
                {
                    // Because of trim(), a line holding only spaces or tabs also counts as blank
                    // and feeds one line.
                    ComA.send(PrintCmd.PrintFeedline(1));
                } else if ("[label]".equals(line)) {
                    ComA.send(PrintCmd.PrintFeedline(1));
                } else if(line.startsWith("[tiaoma]")){    //  拼装条码
                    line.replace("[tiaoma]", "");

                }else {
                    // Example: "align=1&size=2&text=Total" gives {align=1, size=2, text=Total},
                    // which sends SetAlignment(1), SetSizetext(1,1) and PrintString("Total",0).
                    String[] textParts = line.split("&");

                    Map<String,String> paramMap = new HashMap<String, String>(textParts.length);
                    for(String part: textParts){
                        // A part with no "=" or with several is stored with an empty value:
                        // "text=a=b" splits into three pieces and yields text "", so nothing
                        // prints; "text=" splits into just "text" because trailing empty strings
                        // are dropped. A repeated key keeps its last value.
                        String[] kv = part.split("=");
                        if(kv.length==2){
                            paramMap.put(kv[0],kv[1]);
                        }else {
                            paramMap.put(kv[0],"");
                        }
                    }

                    String aligns = paramMap.get("align");
                    String size = paramMap.get("size");
                    String text = paramMap.get("text");

                    // A missing or non-numeric align leaves alignment 0.
                    int nAlign =0;
                    if(aligns != null){
                        try {
                            nAlign = Integer.parseInt(aligns);
                        }catch (NumberFormatException e){}

                    }


                    // Sizes 0 to 4 map to rising width and height multipliers, for example size 3
                    // gives width 2 and height 1; any other number, or a non-numeric size, keeps 0
                    // and 0.
                    int widthTimes =0;
                    int heightTimes=0;
                    if(size != null){
                        try {
                            int sizeNum = Integer.parseInt(size);
                            switch (sizeNum){
                                case 0://一倍
                                    widthTimes=0;
                                    heightTimes=0;
                                    break;
                                case 1:
                                    widthTimes=1;
                                    heightTimes=0;
                                    break;
                                case 2:
                                    widthTimes=1;
                                    heightTimes=1;
                                    break;
                                case 3:
                                    widthTimes=2;
                                    heightTimes=1;
                                    break;
                                case 4:
                                    widthTimes=2;
                                    heightTimes=2;
                                    break;
                            }
                        }catch (NumberFormatException e){}

                    }

                    // A line without a non-empty text value sends nothing, so align and size are
                    // applied only together with text and are sent again for each printed line.
                    if(!TextUtils.isEmpty(text)) {
                        ComA.send(PrintCmd.SetAlignment(nAlign));
                        ComA.send(PrintCmd.SetSizetext(widthTimes, heightTimes));//设置字体大小
                        ComA.send(PrintCmd.PrintString(text, 0));
                    }

                }
                line = bufReader.readLine();
            }

            ErrorLog.writeLog("------------Print End---------------");
        } catch (IOException e) {
            // The catch sits outside the loop, so an I/O error ends the job and the remaining
            // lines are not printed.
            e.printStackTrace();
            ErrorLog.writeLog("打印账单出错",e);
        }
    }


    /**
     * Same markup handling as PrintBankQueue; only the port created when ComA is missing differs:
     * /dev/ttyS1 at 19200 baud through initComPrints.
     */
    public void PrintCom(String txt) {

        if(ComA==null){
            ErrorLog.writeLog("------------Print start COMA NULL---------------");
            initComPrints() ;
        }else
        if(!ComA.isOpen()){
            ErrorLog.writeLog("------------Print start COMA NO OPEN---------------");
            OpenComPort(ComA) ;
        }

        ErrorLog.writeLog("------------Print start---------------");
        getStrDataByLanguage();

        CleanPrinter();
        BufferedReader bufReader = new BufferedReader(new StringReader(txt));
        String line = null;
        try {
            line = bufReader.readLine();
            while (line != null) {

                System.out.println(line);

                if ("[cutpage]".equals(line)) {    // 切纸指令

                    ComA.send(PrintCmd.PrintFeedline(3));
                    PrintFeedCutpaper(4);

                } else if ("[openqianxiang]".equalsIgnoreCase(line)) {
                    ComA.send(PrintCmd.PrintFeedline(1));
                } else if ("".equals(line.trim()) || "[blank]".equals(line))    // 空行
                {
                    ComA.send(PrintCmd.PrintFeedline(1));
                } else if ("[label]".equals(line)) {
                    ComA.send(PrintCmd.PrintFeedline(1));
                } else if(line.startsWith("[tiaoma]")){    //  拼装条码
                    line.replace("[tiaoma]", "");

                }else {
                    // Parsing, defaults and the size table below are the same as in
                    // PrintBankQueue.
                    String[] textParts = line.split("&");

                    Map<String,String> paramMap = new HashMap<String, String>(textParts.length);
                    for(String part: textParts){
                        String[] kv = part.split("=");
                        if(kv.length==2){
                            paramMap.put(kv[0],kv[1]);
                        }else {
                            paramMap.put(kv[0],"");
                        }
                    }

                    String aligns = paramMap.get("align");
                    String size = paramMap.get("size");
                    String text = paramMap.get("text");

                    int nAlign =0;
                    if(aligns != null){
                        try {
                            nAlign = Integer.parseInt(aligns);
                        }catch (NumberFormatException e){}

                    }


                    int widthTimes =0;
                    int heightTimes=0;
                    if(size != null){
                        try {
                            int sizeNum = Integer.parseInt(size);
                            switch (sizeNum){
                                case 0://一倍
                                    widthTimes=0;
                                    heightTimes=0;
                                    break;
                                case 1:
                                    widthTimes=1;
                                    heightTimes=0;
                                    break;
                                case 2:
                                    widthTimes=1;
                                    heightTimes=1;
                                    break;
                                case 3:
                                    widthTimes=2;
                                    heightTimes=1;
                                    break;
                                case 4:
                                    widthTimes=2;
                                    heightTimes=2;
                                    break;
                            }
                        }catch (NumberFormatException e){}

                    }

                    if(!TextUtils.isEmpty(text)) {
                        ComA.send(PrintCmd.SetAlignment(nAlign));
                        ComA.send(PrintCmd.SetSizetext(widthTimes, heightTimes));//设置字体大小
                        ComA.send(PrintCmd.PrintString(text, 0));
                    }

                }
                line = bufReader.readLine();
            }

            ErrorLog.writeLog("------------Print End---------------");
        } catch (IOException e) {
            e.printStackTrace();
            ErrorLog.writeLog("打印账单出错",e);
        }
    }

    /**
     * Feeds nLine lines, cuts with mode 1 and resets the printer through ComA; used after each
     * [cutpage] tag on the ComA route.
     */
    private void PrintFeedCutpaper(int nLine)throws IOException {

        ComA.send(PrintCmd.PrintFeedline(nLine));
        ComA.send(PrintCmd.PrintCutpaper(1));
        ComA.send(PrintCmd.SetClean());
    }

    private void PrintQRCode() throws IOException {

        // Prints a QR code of Constant.WebAddress through ComA, which must already exist.
        ComA.send(PrintCmd.PrintQrcode(Constant.WebAddress, 25, 7, 1));

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.w("lxl2"," onTouch点击了");
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs.
        MainApplication.lastOperationTime = System.currentTimeMillis();
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Log.w("lxl2","dispatchTouchEvent点击了");
        // Dispatch sees every touch before any child view does, so the idle stamp updates even
        // where no listener is attached.
        MainApplication.lastOperationTime = System.currentTimeMillis();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * One HandlerThread serialises all writes: send posts byte arrays to its looper, which writes
     * them to mOutputStream off the UI thread in the order they were queued.
     */
    private void startSendThread() {
        mSendingHandlerThread = new HandlerThread("mSendingHandlerThread");
        mSendingHandlerThread.start();
        mSendingHandler = new Handler(mSendingHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                byte[] buffer = (byte[]) msg.obj;
                // A null or empty buffer or a missing stream is skipped without notice; a write
                // failure is only printed, and later messages are still processed.
                if (mOutputStream != null && buffer != null && buffer.length > 0) {
                    try {
                        mOutputStream.write(buffer);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    private void stopSendThread() {
        // Clearing the handler first makes send return false at once; quit() then stops the
        // looper, and messages still queued are dropped without being written.
        if (mSendingHandler != null) {
            mSendingHandler = null;
        }
        if (mSendingHandlerThread != null) {
            mSendingHandlerThread.interrupt();
            mSendingHandlerThread.quit();
            mSendingHandlerThread = null;
        }
    }

    //-----------------------------------------------------
    protected OutputStream mOutputStream;
    public boolean send(byte[] sOut) {
        // Returns true only when the message was queued; the write happens later on the sending
        // thread, and the array is queued by reference, not copied. Until startPrint has set up
        // the port, stream and thread, it returns false and the bytes are dropped.
        if (mOutputStream != null && mSerialPort != null && mSendingHandler != null) {
            Message msg = Message.obtain();
            msg.obj = sOut;
            return mSendingHandler.sendMessage(msg);
        }
        return false;
    }

    /**
     * * 开启打印机
     */
    public void startPrint(String str) {
        Log.w("SerialPortUtils", "开始打印" + str);

        // The serial port and its stream come from MainApplication, not from this activity;
        // onDestroy asks the application to close the port.
        mApplication = MainApplication.getmInstance();
        try {
            mSerialPort = mApplication.getSerialPort();
            mOutputStream = mSerialPort.getOutputStream();
            if (mSerialPort != null) {
                // The sending thread is started on the first print and reused by later ones.
                if (mSendingHandlerThread == null) {
                    // Because the thread is reused, repeated prints share one queue and keep their
                    // order.
                    startSendThread();
                }
                // PrintTxt only queues commands, so this returns before the printer has finished.
                PrintTxt(str);
            }
        } catch (SecurityException e) {

            // The failures below are only logged, so callers get no signal that nothing was
            // printed.
            Log.w("SerialPortUtils", "您需要读写权限");
        } catch (IOException e) {

            Log.w("SerialPortUtils", "串口未打开");
        } catch (InvalidParameterException e) {
            Log.w("SerialPortUtils", "请先配置串行端口");

        }

    }

    /**
     * Set only when the K1 printer service connects; until then startSumiPrint logs and prints
     * nothing.
     */
    private KPrinterPresenter kPrinterPresenter;
    /**
     * K1打印机
     * @param str
     */
    public void startSumiPrint(String str){
        // Any exception from the presenter is caught and shown as a short toast instead of
        // reaching the caller.
        try {
            Log.w("kPrinterPresenter", "开始打印");
            if(kPrinterPresenter != null) {
                kPrinterPresenter.PrintSunmiTxt(str);
            }else {
                Log.w("kPrinterPresenter", "打印机初始化失败");
            }
        }catch (Exception e){
            e.printStackTrace();
            ToastUtil.showShort(this,"打印机初始未知");
        }
    }

    /**
     * K1打印机初始化方法
     */
    public void openSunmiPrint(){

        // Runs only on the K1 model. Binding is asynchronous: the presenter exists only after
        // onServiceConnected runs, so printing right after this call can still find it null.
        if (!"K1".equals(MainApplication.getPhoneModel())) return;
        Intent intent = new Intent();
        // Setting the package makes the intent explicit, which bindService needs on recent Android
        // releases.
        intent.setPackage("com.sunmi.extprinterservice");
        intent.setAction("com.sunmi.extprinterservice.PrinterService");
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private ExtPrinterService extPrinterService;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            extPrinterService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface turns the raw binder into the service's AIDL interface; the presenter
            // wraps it and is what startSumiPrint uses.
            extPrinterService = ExtPrinterService.Stub.asInterface(service);
            kPrinterPresenter =  new KPrinterPresenter(BaseActivity.this,extPrinterService);
            ToastUtil.showShort(BaseActivity.this,"打印机初始化成功");
        }
    };



    /**
     * Reads the same markup as PrintBankQueue, but every command goes through send to the
     * background write queue, so a command is dropped without notice whenever send returns false.
     */
    public void PrintTxt(String txt) {
        Log.w("PrintTxt:","______"+txt);
        ErrorLog.writeLog("------------Print start---------------");
        send(PrintCmd.SetClean());
        BufferedReader bufReader = new BufferedReader(new StringReader(
                txt));
        String line = null;
        try {
            line = bufReader.readLine();
            while (line != null) {

                System.out.println(line);
                Log.w("PrintTxt:","______"+line);
                if ("[cutpage]".equals(line)) {    // 切纸指令

                    send(PrintCmd.PrintFeedline(3));

                    PrintFeedCutpapers(4);

                } else if ("[openqianxiang]".equalsIgnoreCase(line)) {
                    send(PrintCmd.PrintFeedline(1));
                } else if ("".equals(line.trim()) || "[blank]".equals(line))    // 空行
                {
                    send(PrintCmd.PrintFeedline(1));
                } else if ("[label]".equals(line)) {
                    send(PrintCmd.PrintFeedline(1));
                } else if(line.startsWith("[tiaoma]")){    //  拼装条码
                    line.replace("[tiaoma]", "");

                }else {
                    String[] textParts = line.split("&");

                    Map<String,String> paramMap = new HashMap<String, String>(textParts.length);
                    for(String part: textParts){
                        String[] kv = part.split("=");
                        if(kv.length==2){
                            paramMap.put(kv[0],kv[1]);
                        }else {
                            paramMap.put(kv[0],"");
                        }
                    }

                    String aligns = paramMap.get("align");
                    String size = paramMap.get("size");
                    String text = paramMap.get("text");

                    int nAlign =0;
                    if(aligns != null){
                        try {
                            nAlign = Integer.parseInt(aligns);
                        }catch (NumberFormatException e){}

                    }


                    // Width and height are stored the other way round from PrintBankQueue, and the
                    // call below passes them swapped, so each size sends the same SetSizetext
                    // arguments; for example size 3 gives widthTimes 1 and heightTimes 2, sent as
                    // SetSizetext(2, 1).
                    int widthTimes =0;
                    int heightTimes=0;
                    if(size != null){
                        try {
                            int sizeNum = Integer.parseInt(size);
                            switch (sizeNum){
                                case 0://一倍
                                    widthTimes=0;
                                    heightTimes=0;
                                    break;
                                case 1:
                                    widthTimes=0;
                                    heightTimes=1;
                                    break;
                                case 2:
                                    widthTimes=1;
                                    heightTimes=1;
                                    break;
                                case 3:
                                    widthTimes=1;
                                    heightTimes=2;
                                    break;
                                case 4:
                                    widthTimes=2;
                                    heightTimes=2;
                                    break;
                            }
                        }catch (NumberFormatException e){}

                    }

                    if(!TextUtils.isEmpty(text)) {
                        send(PrintCmd.SetAlignment(nAlign));
                        send(PrintCmd.SetSizetext(heightTimes,widthTimes));//设置字体大小
                        send(PrintCmd.PrintString(text, 0));
                    }

                }
                line = bufReader.readLine();
            }
            ErrorLog.writeLog("------------Print End---------------");
        } catch (IOException e) {
            e.printStackTrace();
            ErrorLog.writeLog("打印账单出错",e);
        }
    }

    /**
     * K1打印机 解除绑定
     */
    public void unbindSunmiPrint(){
        try {
            // Skips devices other than K1; unbindService throws when the connection is not bound,
            // and the catch absorbs that.
            if (!"K1".equals(MainApplication.getPhoneModel())) return;
            if (serviceConnection != null) {
                unbindService(serviceConnection);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void PrintFeedCutpapers(int nLine) throws IOException {
        // Queued version of PrintFeedCutpaper for the send route: feed nLine lines, cut, reset.
        send(PrintCmd.PrintFeedline(nLine));
        send(PrintCmd.PrintCutpaper(1));
        send(PrintCmd.SetClean());
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The application-wide serial port is closed whenever any activity extending this class is
        // destroyed, not only the one that printed.
        MainApplication.getmInstance().closeSerialPort();
        stopSendThread();
        if (mOutputStream != null) {
            try {
                mOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Nulling the field makes any handler message that still runs skip the write instead
            // of using the closed stream.
            mOutputStream = null;
        }
    }

    /**
     * 跳转页面
     *
     * @param cls
     */
    public void startAct(Class<?> cls) {
        // Starts cls with an explicit intent and no extras or flags; this activity stays on the
        // back stack.
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    // 将虚拟按键隐藏
    protected void hideBottomUIMenu() {
        // API levels 12 to 18 get the older single call; level 11 and below are left unchanged.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19 ) { // for new api versions.
            // Plain IMMERSIVE, not sticky: a swipe from the edge brings the navigation bar back,
            // and it stays until these flags are set again.
            final int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;

            getWindow().getDecorView().setSystemUiVisibility(flags);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    public static boolean hasNavBar(Context context) {
        Resources res = context.getResources();
        // Reads the framework's own config_showNavigationBar boolean by name; getIdentifier
        // returns 0 when it does not exist, which selects the fallback below.
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            // check override flag
            String sNavBarOverride = getNavBarOverride();
            // The system property read by getNavBarOverride overrides the resource: "1" means no
            // navigation bar and "0" forces one; any other value, including null, keeps the
            // resource value.
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else { // fallback
            // Without the resource, a device lacking a permanent menu key is taken to show a
            // navigation bar.
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    private static String getNavBarOverride() {
        String sNavBarOverride = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // SystemProperties is a hidden platform class, so it is reached by reflection; any
                // failure, such as a missing class or method, yields null. Below KitKat no lookup
                // is made.
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
                sNavBarOverride = null;
            }
        }
        return sNavBarOverride;
    }

}
