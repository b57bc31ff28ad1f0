/*
 * A plain data holder whose accessor pairs each read or write one field, with no validation or
 * other logic. IDs, codes, names, memos and the AddTime and UpdateTime values are kept as strings
 * and never parsed here. ShiShouMoney and ShouDaoMoney are double, but ZhaoLingMoney is int.
 * Unlike SendQianTaiModel it does not extend BaseModel.
 */
package com.callerex.yidianhd.modelBean;

public class SendQTModel {
    /**
     * Times are kept as text, so any format the caller writes is stored unchanged, and no order
     * between AddTime and UpdateTime is enforced.
     */
    private String AddTime;
    private String AddUser;
    private String CWKMID;
    private String CWKMName;
    /**
     * Defaults to false; the getter is named isIsValid, so bean-style tools see a boolean property
     * called isValid.
     */
    private boolean IsValid;
    private String JieSuanDesc;
    /**
     * JieSuanOrder and JieSuanType are plain ints that start at 0, and no range of allowed values
     * is checked.
     */
    private int JieSuanOrder;
    private int JieSuanType;
    private String Memo1;
    private String Memo2;
    private String Memo3;
    private String OrderCode;
    private String OrderID;
    /**
     * Both are double, so sums of them can carry binary rounding error, for example 0.1 + 0.2
     * giving 0.30000000000000004.
     */
    private double ShiShouMoney;
    private double ShouDaoMoney;
    private int StoreID;
    private String UID;
    private String UpdateTime;
    private String UpdateUser;
    /**
     * An int, unlike the two double amounts above, so a value with a fractional part must be
     * converted before it can be stored here.
     */
    private int ZhaoLingMoney;

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String value) {
        this.AddTime = value;
    }

    public String getAddUser() {
        return AddUser;
    }

    public void setAddUser(String value) {
        this.AddUser = value;
    }

    public String getCWKMID() {
        return CWKMID;
    }

    public void setCWKMID(String value) {
        this.CWKMID = value;
    }

    public String getCWKMName() {
        return CWKMName;
    }

    public void setCWKMName(String value) {
        this.CWKMName = value;
    }

    public boolean isIsValid() {
        return IsValid;
    }

    public void setIsValid(boolean value) {
        this.IsValid = value;
    }

    public String getJieSuanDesc() {
        return JieSuanDesc;
    }

    public void setJieSuanDesc(String value) {
        this.JieSuanDesc = value;
    }

    public int getJieSuanOrder() {
        return JieSuanOrder;
    }

    public void setJieSuanOrder(int value) {
        this.JieSuanOrder = value;
    }

    public int getJieSuanType() {
        return JieSuanType;
    }

    public void setJieSuanType(int value) {
        this.JieSuanType = value;
    }

    public String getMemo1() {
        return Memo1;
    }

    public void setMemo1(String value) {
        this.Memo1 = value;
    }

    public String getMemo2() {
        return Memo2;
    }

    public void setMemo2(String value) {
        this.Memo2 = value;
    }

    public String getMemo3() {
        return Memo3;
    }

    public void setMemo3(String value) {
        this.Memo3 = value;
    }

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String value) {
        this.OrderCode = value;
    }

    public String getOrderID() {
        return OrderID;
    }

    public void setOrderID(String value) {
        this.OrderID = value;
    }

    public double getShiShouMoney() {
        return ShiShouMoney;
    }

    public void setShiShouMoney(double value) {
        this.ShiShouMoney = value;
    }

    public double getShouDaoMoney() {
        return ShouDaoMoney;
    }

    public void setShouDaoMoney(double value) {
        this.ShouDaoMoney = value;
    }

    public int getStoreID() {
        return StoreID;
    }

    public void setStoreID(int value) {
        this.StoreID = value;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String value) {
        this.UID = value;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String value) {
        this.UpdateTime = value;
    }

    public String getUpdateUser() {
        return UpdateUser;
    }

    public void setUpdateUser(String value) {
        this.UpdateUser = value;
    }

    public int getZhaoLingMoney() {
        return ZhaoLingMoney;
    }

    public void setZhaoLingMoney(int value) {
        this.ZhaoLingMoney = value;
    }
}
