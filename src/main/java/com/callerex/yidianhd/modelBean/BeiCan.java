/*
 * Holds the ZhuoTaiName given to the constructor. UID and OrderID stay null until assigned.
 */
package com.callerex.yidianhd.modelBean;

public class BeiCan {
    public BeiCan(String ztn) {
        ZhuoTaiName = ztn;
    }
    public String ZhuoTaiName;
    public String UID;
    public String OrderID;

}
