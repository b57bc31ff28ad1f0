/*
 * Callback contract taking a message string and an integer type.
 */
package com.callerex.yidianhd.signalr;

/**
 * 收取SignalR回调方法
 */

public interface SignalResultBack {

    void resultBack(String msg ,int type);
}
