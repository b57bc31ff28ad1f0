/*
 * Keeps a snapshot of the order in progress so it can be restored after the app exits
 * unexpectedly: the order and its related parts as strings, plus payment details and flags. It
 * extends DBFlow's BaseModel, which supplies the save, update and delete calls used to persist it.
 * Every field has a plain getter and setter, and nothing here checks or links the values, so
 * callers must keep them consistent with one another.
 */
package com.callerex.yidianhd.modelBean;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 如果当前订单意外退出后的持久化存储类
 */
public class AccidentSaveModel extends BaseModel {
    /**
     * String fields start as "", so a freshly built snapshot returns empty text rather than null
     * until a setter stores null.
     */
    private String guid = "";
    private String curOrderStr = "";
    private String curOrderZTStr = "";
    private String curOrderZKStr = "";
    private String orderDishesStr = "";
    private String orderPDStr = "";
    private String orderJSListStr = "";//结算列表

    private String yidianDish = "";//易点点单

    /**
     * Both flags default to false; the field isFanJieSuan keeps its is-prefix, so its setter is
     * setFanJieSuan and its getter isFanJieSuan.
     */
    private boolean hasConsumeMember = false;//是否使用会员
    private boolean isFanJieSuan = false;//是否是反结算

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    private String ztName = "";//主题名称
    private String payType = "";//支付类型
    private String orderCode = "";//结算单号
    private String orderTime = "";//（订单）时间
    private String outTradeNo = "";//外部交易号
    /**
     * payStatus is public as well as having accessors, so it can be changed directly; it starts at
     * 0, and any other value is set by callers.
     */
    public int payStatus =0;//当前支付状况（是否已支付）
    /**
     * storeID and money have no initializer, so they start at 0 and 0.0.
     */
    private int storeID;//当前门店ID
    private double money;//当前金额

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getZtName() {
        return ztName;
    }

    public int getStoreID() {
        return storeID;
    }

    public void setStoreID(int storeID) {
        this.storeID = storeID;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setZtName(String ztName) {
        this.ztName = ztName;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getCurOrderStr() {
        return curOrderStr;
    }

    public void setCurOrderStr(String curOrderStr) {
        this.curOrderStr = curOrderStr;
    }

    public String getCurOrderZTStr() {
        return curOrderZTStr;
    }

    public void setCurOrderZTStr(String curOrderZTStr) {
        this.curOrderZTStr = curOrderZTStr;
    }

    public String getCurOrderZKStr() {
        return curOrderZKStr;
    }

    public void setCurOrderZKStr(String curOrderZKStr) {
        this.curOrderZKStr = curOrderZKStr;
    }

    public String getOrderDishesStr() {
        return orderDishesStr;
    }

    public void setOrderDishesStr(String orderDishesStr) {
        this.orderDishesStr = orderDishesStr;
    }

    public String getOrderPDStr() {
        return orderPDStr;
    }

    public void setOrderPDStr(String orderPDStr) {
        this.orderPDStr = orderPDStr;
    }

    public String getOrderJSListStr() {
        return orderJSListStr;
    }

    public void setOrderJSListStr(String orderJSListStr) {
        this.orderJSListStr = orderJSListStr;
    }

    public boolean isHasConsumeMember() {
        return hasConsumeMember;
    }

    public void setHasConsumeMember(boolean hasConsumeMember) {
        this.hasConsumeMember = hasConsumeMember;
    }

    public boolean isFanJieSuan() {
        return isFanJieSuan;
    }

    public void setFanJieSuan(boolean fanJieSuan) {
        isFanJieSuan = fanJieSuan;
    }

    public String getYidianDish() {
        return yidianDish;
    }

    public void setYidianDish(String yidianDish) {
        this.yidianDish = yidianDish;
    }

    @Override
    public String toString() {
        // Lists every stored field except outTradeNo and payStatus, with strings in single quotes;
        // the stored strings are printed in full, so long order texts give long output.
        return "AccidentSaveModel{" +
                "guid='" + guid + '\'' +
                ", curOrderStr='" + curOrderStr + '\'' +
                ", curOrderZTStr='" + curOrderZTStr + '\'' +
                ", curOrderZKStr='" + curOrderZKStr + '\'' +
                ", orderDishesStr='" + orderDishesStr + '\'' +
                ", orderPDStr='" + orderPDStr + '\'' +
                ", orderJSListStr='" + orderJSListStr + '\'' +
                ", yidianDish='" + yidianDish + '\'' +
                ", hasConsumeMember=" + hasConsumeMember +
                ", isFanJieSuan=" + isFanJieSuan +
                ", ztName='" + ztName + '\'' +
                ", payType='" + payType + '\'' +
                ", orderCode='" + orderCode + '\'' +
                ", orderTime='" + orderTime + '\'' +
                ", storeID=" + storeID +
                ", money=" + money +
                '}';
    }
}
