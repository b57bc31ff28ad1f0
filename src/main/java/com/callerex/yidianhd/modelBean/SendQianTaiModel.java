/*
 * Holds one record keyed by OrderID, carrying a StoreID and the QianTaiIp, QianTaiPort and
 * sendString values. Extending DBFlow's BaseModel gives it instance save, update, delete and
 * exists calls, which DBFlow carries out through the SendQianTaiModel_Table adapter.
 */
package com.callerex.yidianhd.modelBean;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class SendQianTaiModel extends BaseModel {
    /**
     * The primary key of the SendQianTaiModel table; rows are found, rewritten and deleted by this
     * value only.
     */
    private String OrderID;
    private int StoreID;
    private String QianTaiIp;
    private String QianTaiPort;
    private String sendString;

    public String getOrderID() {
        return OrderID;
    }

    public void setOrderID(String value) {
        this.OrderID = value;
    }

    public int getStoreID() {
        return StoreID;
    }

    public void setStoreID(int value) {
        this.StoreID = value;
    }

    public String getQianTaiIp() {
        return QianTaiIp;
    }

    public void setQianTaiIp(String value) {
        this.QianTaiIp = value;
    }

    public String getQianTaiPort() {
        return QianTaiPort;
    }

    public void setQianTaiPort(String value) {
        this.QianTaiPort = value;
    }

    public String getSendString() {
        return sendString;
    }

    public void setSendString(String sendString) {
        this.sendString = sendString;
    }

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
