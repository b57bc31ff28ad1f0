/*
 * Holds a store ID, an IP string, a port string and a send string, with accessors and a toString;
 * because it extends DBFlow's BaseModel, instances also inherit that library's model methods.
 */
package com.callerex.yidianhd.modelBean;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class QianTaiAdressModel extends BaseModel {

        private int StoreID;
        private String QianTaiIp;
        /**
         * The port is kept as text, so any numeric range check or conversion is left to the code
         * that uses it.
         */
        private String QianTaiPort;
        private String sendString;

    public int getStoreID() {
        return StoreID;
    }

    public void setStoreID(int storeID) {
        StoreID = storeID;
    }

    public String getQianTaiIp() {
        return QianTaiIp;
    }

    public void setQianTaiIp(String qianTaiIp) {
        QianTaiIp = qianTaiIp;
    }

    public String getQianTaiPort() {
        return QianTaiPort;
    }

    public void setQianTaiPort(String qianTaiPort) {
        QianTaiPort = qianTaiPort;
    }

    public String getSendString() {
        return sendString;
    }

    public void setSendString(String sendString) {
        this.sendString = sendString;
    }

    /**
     * Prints all four fields, with the three strings in single quotes and StoreID bare, so an
     * unset instance shows StoreID=0 and QianTaiIp='null'.
     */
    @Override
    public String toString() {
        return "QianTaiAdressModel{" +
                "StoreID=" + StoreID +
                ", QianTaiIp='" + QianTaiIp + '\'' +
                ", QianTaiPort='" + QianTaiPort + '\'' +
                ", sendString='" + sendString + '\'' +
                '}';
    }
}
