/*
 * Runnable given to the connection's closed and connected callbacks; run does nothing.
 */
package com.callerex.yidianhd.signalr;

/**
 *
 * 连接状态回调 (空实现)
 *
 */
public class ConnectThead implements Runnable {

    private static final String TAG = "ConnectThead";

    @Override
    public void run() {
    }
}
