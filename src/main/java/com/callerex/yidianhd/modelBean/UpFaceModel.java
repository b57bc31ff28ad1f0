package com.callerex.yidianhd.modelBean;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.UUID;

/**
 * 刷脸支付上传状态（state "0" 开始, "1" 已支付），未通知后台前保存在本地。
 * uid is the primary key and no caller sets it, so each new model gets its own.
 */
public class UpFaceModel extends BaseModel {
    private String uid = UUID.randomUUID().toString();
    private String storeID;
    private String orderID;
    private String outTradeNo;
    private String totalMoney;
    private String state;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getStoreID() {
        return storeID;
    }

    public void setStoreID(String storeID) {
        this.storeID = storeID;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "UpFaceModel{uid='" + uid + "', storeID='" + storeID + "', orderID='" + orderID + "', outTradeNo='" + outTradeNo
                + "', totalMoney='" + totalMoney + "', state='" + state + "'}";
    }
}
