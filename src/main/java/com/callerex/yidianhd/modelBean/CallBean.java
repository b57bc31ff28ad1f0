/*
 * Stores the constructor's callName in ZTName. UID and OrderID stay null until set.
 */
package com.callerex.yidianhd.modelBean;

public class CallBean {
    public CallBean(String callName) {
        this.ZTName = callName;
    }
    public String ZTName;
    public String UID;
    public String OrderID;
}
