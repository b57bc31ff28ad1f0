/*
 * Keeps a SignalR push connection for the app, opened when a client binds and dropped when the
 * service is destroyed. onBind calls startSignalR, which builds a Connection to serverUrl with a
 * store-ID query string and registers handlers for messages, state changes, errors, close and
 * connect before starting it. Those handlers write the link status into the static
 * MainApplication.SIGNALRSTATS (1 on connect or success message, 0 on close or block, 3 on error),
 * and startSignalR reads it to decide whether to rebuild. Pushed messages other than the two
 * control words trigger an order pull through JavaScriptInterop, and bound activities reach
 * sendData through LocalBinder.
 */
package com.callerex.yidianhd;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonElement;
import com.callerex.yidianhd.util.Common;

import java.util.Timer;

import microsoft.aspnet.signalr.client.Connection;
import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.ErrorCallback;
import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.MessageReceivedHandler;
import microsoft.aspnet.signalr.client.StateChangedCallback;

public class SignalRService extends Service {
    private Timer Meitimer;
    private int time;
    /**
     * Handed to every binding client; its getService returns this same instance, so callers invoke
     * sendData directly on the service.
     */
    private final IBinder mBinder = new LocalBinder();
    private static final String TAG = "lxl";
    private Handler mHandler;
    private SharedPreferences sp;
    private static final String SHARED_PREFS = "shared_pref";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "Service Created");
        sp = getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        mHandler = new Handler(Looper.myLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // No connection work happens here, so starting the service without binding it opens no
        // SignalR link.
        return super.onStartCommand(intent, flags, startId);

    }

    @Override
    public IBinder onBind(Intent intent) {
        // The connection is opened on bind, so con stays null until some client has bound.
        startSignalR();
        return mBinder;
    }


    /****** 以下service中定义的方法供activity调用 ********/

    /**
     * 向服务器发数据
     *
     * @param str 数据
     */
    public void sendData(String str) {
        Log.w(TAG, "发了");
        // Needs a prior bind: con is null before startSignalR has run and again after onDestroy.
        con.send(str);
    }

    /**
     * 内部类, 返回当前service
     */
    public class LocalBinder extends Binder {
        public SignalRService getService() {
            return SignalRService.this;
        }
    }

    /********************
     * SR连接代码
     ****************************/
    // serverUrl,连接url
    public static final String serverUrl = "http://message-service.example/PushConnection";

    // SR连接组件
    public Connection con = null;

    /**
     * 启动SR连接
     */
    private void startSignalR() {
        Log.w("lxl", "创建连接>>" + serverUrl + "StoreID=" + Common.getStoreID() + "&Type=wx&IsForce=0");
        // An existing connection is reused only while the shared status reads 1; after a close (0)
        // or error (3) a fresh Connection replaces con.
        if (con != null && MainApplication.SIGNALRSTATS == 1) {
            return;
        }
        // The query string becomes StoreID=<current store ID>&Type=wx&IsForce=0; the empty Logger
        // discards the library's own log output.
        con = new Connection(serverUrl, "StoreID=" + Common.getStoreID() + "&Type=wx&IsForce=0", new Logger() {
            @Override
            public void log(String message, LogLevel level) {
            }
        });
        // All callbacks are registered before con.start() so that events raised during start-up
        // already reach them.
        con.received(new MyMessageReceivedHandler());

        con.stateChanged(new MyStateChanged());

        // 做一些错误处理
        con.error(new ErrorCallback() {
            @Override
            public void onError(Throwable error) {
                Log.w("lxl", "wx状态变化错误");
                // Error uses 3 rather than 0, but either value makes the next startSignalR build a
                // new connection.
                MainApplication.SIGNALRSTATS = 3;
            }
        });
        con.closed(new Runnable() {
            @Override
            public void run() {
                Log.w("lxl", "wx状态变化关闭");
                MainApplication.SIGNALRSTATS = 0;
            }
        });

        con.connected(new Runnable() {

            @Override
            public void run() {
                Log.w("lxl", "wx状态变化连接");
                MainApplication.SIGNALRSTATS = 1;
            }

        });


        // start is asynchronous in this client, so the state logged on the next line may still be
        // a connecting state.
        con.start();
        Log.w("lxl", "con.getState()>>" + con.getState());

    }

    public class MyStateChanged implements StateChangedCallback {
        @Override
        public void stateChanged(ConnectionState oldState, ConnectionState newState) {
            // Logs the enum ordinal, not the name, of the new state.
            Log.w("lxl", "wx状态变化" + newState.ordinal());
            Log.w("lxl", "con.getConnectionId()>>" + con.getConnectionId());
        }
    }

    public class MyMessageReceivedHandler implements MessageReceivedHandler {
        @Override
        public void onMessageReceived(JsonElement json) {
            Log.w("lxl", "接收的>>>>>>>" + json.toString());
            // A JSON string value is compared by its content, without quotes, against the bare
            // control words.
            String msg = json.isJsonPrimitive() ? json.getAsString() : json.toString();
            // Empty messages are ignored; a string value like "STATUS_CONN_SUCC" arrives as
            // STATUS_CONN_SUCC, while an object such as {"a":1} stays as its JSON text and goes to
            // the pull branch.
            if (!TextUtils.isEmpty(msg)) {
                if ("STATUS_CONN_SUCC".equals(msg)) {
                    MainApplication.SIGNALRSTATS = 1;
                } else if ("STATUS_CONN_BLOCK".equals(msg)) {
                    MainApplication.SIGNALRSTATS = 0;
                    // Status is set to 0 before disconnecting, and the closed callback later sets
                    // the same value.
                    con.disconnect();
                } else {
                    Log.w("lxl", "收到推送去服务器拉取数据");
                    // The message content itself is not used; any other push only signals that
                    // orders should be fetched from the server.
                    JavaScriptInterop.getInstance().getWeiXinOrderManual();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.w("lxl", "wx销毁连接");
        // Guards a service that was never bound; resetting the static status to 0 lets a later
        // service instance build a new connection, since the status outlives this object.
        if (con != null) {
            con.disconnect();
            con = null;
            MainApplication.SIGNALRSTATS = 0;
        }
    }

}
