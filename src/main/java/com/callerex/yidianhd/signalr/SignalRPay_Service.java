/*
 * Keeps a SignalR connection to the pay center and turns the payment results it pushes into
 * completed orders. The connection callbacks onMessageReceived and onError only post codes to
 * handler. Fixed status strings map to connected, failed or already-connected; failures restart
 * the connection through reconnect; any other text goes as DATA to finishJieSuan(JSONObject). That
 * method rewrites the JSON keys, parses a PayResult and, for a true result with status 1, calls
 * finishJieSuan(PayResult). It records the settlement with OrderCenter and completes the order,
 * reporting through EventBus CommentEvent codes 0, 101 or 100. createConnection or reconnect must
 * run before initParam, because sendData uses connection directly.
 */
package com.callerex.yidianhd.signalr;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.callerex.mobile.logic.OrderCenter;
import com.callerex.mobile.tool.ErrorLog;
import com.callerex.mobile.tool.ToastUtil;
import com.callerex.mobile.tool.Tools;
import com.callerex.yidianhd.MainApplication;
import com.callerex.yidianhd.entities.PayResult;
import com.callerex.yidianhd.event.CommentEvent;
import com.callerex.yidianhd.modelBean.CallBack;
import com.callerex.yidianhd.task.CompleteOrderTask;
import com.callerex.yidianhd.util.Common;

import java.util.Timer;
import java.util.TimerTask;

import microsoft.aspnet.signalr.client.Connection;
import microsoft.aspnet.signalr.client.ErrorCallback;
import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.MessageReceivedHandler;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 支付信息服务
 *
 */
public class SignalRPay_Service implements ErrorCallback, MessageReceivedHandler {
    /**
     * Whole-message strings the server sends to report connection state. onMessageReceived
     * compares each message against them, and text matching none of them is treated as payment
     * data.
     */
    private final String STATSU_CONN_FAIL = "STATSU_CONN_FAIL";
    private final String STATUS_CONN_BLOCK = "STATUS_CONN_BLOCK";
    private final String STATUS_CONN_SUCC = "STATUS_CONN_SUCC";
    private final String STATUS_CONN_ALERT_BLOCK = "STATUS_CONN_ALERT_BLOCK";
    private final String STATUS_CONN_ERROR = "STATUS_CONN_ERROR";
    private static final String TAG = "SignalR_Service";

    /**
     * 服务器链接地址
     */
    private String url = Common.payUrl+"PayCenter";

    /**
     * 未连接
     */
    public static final int UNCONNECTED = 0x00;
    /**
     * 已连接
     */
    public static final int CONNECTED = 0x01;
    /**
     * 正在连接
     */
    public static final int CONNECTING = 0x02;
    /**
     * 连接错误
     */
    public static final int CONNECT_ERROR = 0x03;
    /**
     * 连接失败
     */
    public static final int CONNECT_FAIL = 0x04;
    /**
     * 连接 接受消息
     */
    public static final int DATA = 0x05;
    /**
     * 已有连接
     */
    public static final int NOTCONNECTED = 0x06;


    /**
     * 定时器
     */
    private Timer timer;
    private TimerTask timerTask;

    /**
     * 指标
     */
    private int index = 0;
    /**
     * 标志
     */
    private String UID;

    /**
     *
     * 付款信息
     */
    private String payInfo = "";



    /**
     * connection 连接服务器
     */
    private Connection connection;
    /**
     * Set true only when the server sends STATUS_CONN_SUCC, and cleared on error, failure or stop;
     * while it is true, reconnect returns at once.
     */
    public boolean isConnected = false;
    /**
     * Used for toasts and for CompleteOrderTask; stays null when the no-argument constructor is
     * used.
     */
    protected Activity context;
    private boolean hasReceivePay = false;
    private Object lockPay = new Object();
    /**
     * 支付结果
     */
    private PayResult payResult;

    public SignalRPay_Service(){
    }

    /**
     *
     * 连接管理
     */
    public SignalRPay_Service(Activity context) {
        this.context = context;
    }

    /**
     * 连接管理
     * @param fragment Fragment
     */
    public SignalRPay_Service(Fragment fragment) {
        // Takes the fragment's activity once, at construction, so a fragment not yet attached
        // gives a null context.
        this.context = fragment.getActivity();
    }

    /**
     * 连接
     * 监听服务器连接
     */
    public void createConnection(){
        Log.w(TAG, "连接中");
        // The empty second argument is the connection's query string, and every library log line
        // is echoed to logcat.
        connection = new Connection(url,"",new Logger() {
            @Override
            public void log(String message, LogLevel level) {
                Log.i(TAG, "log: "+message);
            }
        });
        // Callbacks are registered here but the connection is not started; reconnect starts it.
        connection.closed(new ConnectThead());
        connection.connected(new ConnectThead());
        // received routes to onMessageReceived and error routes to onError, and both only post to
        // handler.
        connection.received(this);
        connection.error(this);

    }

    /**
     *
     * 重连方法
     */
    public void reconnect(){
        Log.w(TAG, "正在连接");
        try {

            // An established connection is left alone. A missing one is created and started, and
            // an existing one is stopped before start so it connects again from scratch.
            if (isConnected){
                return;
            }

            if (connection == null) {
                Log.w(TAG, "连接为空");
                createConnection();
                connection.start();
            } else {
                Log.w(TAG, "连接重启");
                connection.stop();
                connection.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A start failure posts CONNECT_ERROR, whose handler calls reconnect again, so start
            // failures keep retrying through the handler.
            handler.obtainMessage(CONNECT_ERROR).sendToTarget();
        }
    }

    /**
     * 发送消息
     * 异步发送 不等待返回结果
     */
    public void sendData() {
        Log.i(TAG, "isConnected: "+isConnected);
            // Sends payInfo as last set by initParam, whether or not isConnected is true;
            // connection must already exist.
            connection.send(payInfo);

    }

    /**
     * Handler接收服务器端发回的
     */
    private Handler handler = new Handler() {
        // Built with the no-argument Handler constructor, so messages run on the looper of the
        // thread that constructs this service. isConnected and reconnect are reached from that
        // thread.
        @SuppressWarnings("deprecation")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case CONNECTED://已连接
                    // Also publishes the state in MainApplication.PAYSIGNALRSTATS.
                    MainApplication.PAYSIGNALRSTATS = 1;
                    Log.w(TAG, "已连接 ");
                    isConnected = true;
                    break;

                case CONNECT_ERROR: // 连接错误 重新连接
                    // Error and failure both clear isConnected first, otherwise reconnect would
                    // return without restarting anything.
                    isConnected = false;
                    reconnect();
                    Log.w(TAG, "连接错误_重新连接 ");
                    break;

                case NOTCONNECTED://已有连接
                    Log.w(TAG, "已有连接 ");
                    break;

                case CONNECT_FAIL:// 连接失败
                    ToastUtil.showShort(context, "连接失败");
                    Log.w(TAG, "连接失败 ");
                    isConnected = false;
                    reconnect();
                    break;

                case DATA:
                    Log.w(TAG, "连接获取参数");
                    if (msg.obj.toString()!=null){
                        Log.w(TAG, "handleMessage: "+msg.obj.toString());
                        try {
                            // Text that is not a JSON object throws JSONException here; it is
                            // logged through ErrorLog and the message is dropped.
                            finishJieSuan(new JSONObject(msg.obj.toString()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ErrorLog.writeLog("Pay handleMessage",e);
                        }
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     *
     * 服务器 回传消息
     *
     * @param message 回传消息
     */
    private void onReceived(String message){
        Log.i(TAG, "onReceived1: "+message);
        // Empty messages are dropped before reaching the handler.
        if (message == null || TextUtils.isEmpty(message)){
            return;
        }

        handler.obtainMessage(DATA,message).sendToTarget();

    }

    /**
     * 停止服务器链接
     */
    public void stop(){
        // Clears isConnected only when a connection exists; a later reconnect restarts the same
        // connection object.
        if (connection != null){
            connection.stop();
            isConnected = false;
        }
    }


    @Override
    public void onError(Throwable error) {
        // Any library error is treated as a connection error, which restarts the connection on the
        // handler's thread.
        handler.obtainMessage(CONNECT_ERROR,"error").sendToTarget();

    }

    /**
     * 消息回执
     *
     * 根据消息体 判断状况
     *
     * @param message 服务器回传
     */
    @Override
    public void onMessageReceived(JsonElement message) {
        // The payload must be a JSON primitive, since the state comparisons use getAsString.
        Log.i(TAG, "onMessageReceived: "+message.getAsString());
        String mess = message.getAsString();
        if (STATSU_CONN_FAIL.equals(mess)){
            handler.obtainMessage(CONNECT_FAIL).sendToTarget();
            return;
        }

        // A blocked connection is handled the same way as a failure: toast, then reconnect.
        if (STATUS_CONN_BLOCK.equals(mess)){
            handler.obtainMessage(CONNECT_FAIL).sendToTarget();
            return;
        }

        if (STATUS_CONN_SUCC.equals(mess)){
            handler.obtainMessage(CONNECTED).sendToTarget();
            return;
        }

        // Already-connected is only logged, and isConnected is left unchanged.
        if (STATUS_CONN_ALERT_BLOCK.equals(mess)){
            handler.obtainMessage(NOTCONNECTED).sendToTarget();
            return;
        }

        onReceived(mess);
    }

    /**
     * 完结
     * @param msg
     */
    public void finishJieSuan(JSONObject msg){


        Log.w(TAG, "finishJieSuan" );
        try {

            // Renames the server's capitalized keys to the lower camel case names PayResult is
            // read with, then drops backslashes. It unquotes embedded objects, so
            // "Message":"{\"a\":1}" becomes "message":{"a":1}, and turns null into an empty
            // string. For example, {"Status":1,"OrderID":null} becomes {"status":1,"orderID":""}.
            // Each replacement matches anywhere in the text, values included.
            String json = msg.toString()
                    .replace("Result","result")
                    .replace("Status","status")
                    .replace("OutTradeNo","outTradeNo")
                    .replace("ShiShouMoney","shiShouMoney")
                    .replace("YouMianMoney","youMianMoney")
                    .replace("RequestMoney","requestMoney")
                    .replace("Message","message")
                    .replace("OrderID","orderID")
                    .replace("CwkmID","cwkmID")
                    .replace("BackPayType","backPayType")
                    .replace("OrderSN","orderSN")
                    .replace("\\","")
                    .replace("\"{","{")
                    .replace("}\"","}")
                    .replace("null","\"\"");
            payResult = new Gson().fromJson(json,PayResult.class);

        }catch (Exception e){
            // A parse failure shows the exception text as a toast and stops before payResult is
            // read.
            ToastUtil.showShort(context, e.toString());
            return;
        }

        Log.w("lxl",""+payResult.result);
        Log.w("lxl",""+payResult.message);
        Log.w("lxl",""+payResult.status);
        Log.w("lxl",""+payResult.toString());

        // Only a true result with status 1 goes on to settlement; any other combination posts an
        // error CommentEvent with code 100.
        if(payResult.result) {
            if(payResult.getStatus()==1) {
                // The trade number is saved to preferences before settlement is attempted,
                // whatever the settlement's outcome.
                Tools.savePreferences("caimomo","OutTradeNo", payResult.getOutTradeNo());
                this.finishJieSuan(payResult);
            }else{
                EventBus.getDefault().post(new CommentEvent("支付参数安全校验失败，请联系示例 餐饮实施人员", 100));
            }
        }else{
            EventBus.getDefault().post(new CommentEvent("支付参数安全校验失败，请联系示例餐饮实施人员", 100));
        }
    }

    /**
     * 初始化pay参数
     * @param msg
     * @param isNeed
     */
    public void initParam(String msg,String isNeed) {

        // Any isNeed other than "1" sends an empty payInfo; either way the send happens at once.
        if (isNeed.equals("1")) {
            payInfo = msg;
        }else {
            payInfo = "";
        }
        Log.w(TAG, "支付信息__" + payInfo);

        this.sendData();//付款信息发送服务器
    }

    /**
    * 完结支付结果
    * @param result
    */
    public void finishJieSuan(PayResult result){
        // Settlement goes ahead only if OrderCenter accepts the trimmed trade number. A result
        // naming an order other than the current one is ignored, while a null orderID is accepted.
        if (OrderCenter.instance().checkMobilePayForQuery(result.getOutTradeNo().trim())){
            if (result.getOrderID()!=null&&!result.getOrderID().equals(OrderCenter.instance().getCurrentOrder().UID)){
                return;
            }
            // If addJieSuan returns false, processing stops here and no event is posted.
            boolean tag= OrderCenter.instance().addJieSuan(
                    result.getBackPayType(), result.getRequestMoney(), result.getShiShouMoney(),
                    result.getOutTradeNo().trim(),result.getYouMianMoney());
            Log.w("lxl","finishJieSuan:"+tag);
            if(tag){
                // Completion is reported only through EventBus: code 0 on success and 101 on
                // failure.
                CompleteOrderTask conparetask = new CompleteOrderTask(context, new CallBack() {
                    @Override
                    public void invoke() {//完结成功

                        EventBus.getDefault().post(new CommentEvent("pay success", 0));
                        Log.w("lxl", "finishJieSuan: pay success");
                    }

                    @Override
                    public void cancel() {//完结失败

                        EventBus.getDefault().post(new CommentEvent("pay failed", 101));
                        Log.w("lxl", "finishJieSuan: pay failed");
                    }
                });
                conparetask.execute();
            }
        }
    }

    public SignalRPay_Service setListener(SignalResultBack signalResultBack) {
        return this;
    }
}
