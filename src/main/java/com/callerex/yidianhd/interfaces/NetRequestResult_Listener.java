/*
 * Receives a network response as text plus a parseTag, or the error.
 */
package com.callerex.yidianhd.interfaces;

public interface NetRequestResult_Listener {
    void result(String param, int parseTag);

    void error(Throwable e);
}
