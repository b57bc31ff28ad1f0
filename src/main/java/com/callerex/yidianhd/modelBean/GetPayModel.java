/*
 * Holds one record as 29 private fields, each behind a getter and setter, plus a toString that
 * prints all of them in declaration order. Amounts and rates are doubles, ids and codes are a mix
 * of ints and Strings, and IsPayToStore and IfPayStore are booleans. No method computes one field
 * from another: TotalMoney, UndiscountMoney, ShiShouMoney, YouHuiMoney, Fee and ReturnFee are each
 * stored exactly as set. Any consistency between these values therefore has to come from whoever
 * fills the object.
 */
package com.callerex.yidianhd.modelBean;

public class GetPayModel {

    private String UID;
    private int GroupID;
    private int StoreID;
    private int ChannelID;
    /**
     * PayType, PayMethod, Status, ChannelID and PaySource are plain ints with no constants or
     * range checks here, so any int is accepted, and an unset one reads 0.
     */
    private int PayType;
    private int PayMethod;
    /**
     * The amounts are binary doubles: 0.1 plus 0.2 evaluates to 0.30000000000000004, so an
     * equality test on a sum of amounts can miss by that margin.
     */
    private double TotalMoney;
    private double UndiscountMoney;
    private double ShiShouMoney;
    private double YouHuiMoney;
    private int Status;
    /**
     * OrderID, OrderSN, OutTradeNo and OrderCode are separate Strings; nothing here links them or
     * checks one against another.
     */
    private String OrderID;
    private String OrderSN;
    private String OutTradeNo;
    /**
     * FeeRate does not drive Fee: with FeeRate 0.006 and TotalMoney 100, Fee still reads 0.0 until
     * setFee is called, and ReturnFeeRate and ReturnFee behave the same way.
     */
    private double FeeRate;
    private double Fee;
    private double ReturnFeeRate;
    private double ReturnFee;
    /**
     * The two booleans are independent and both start false; nothing here keeps them in agreement.
     */
    private boolean IsPayToStore;
    private boolean IfPayStore;
    private String PayToStoreTime;
    private String CheckCode;
    private String AddTime;
    private String AddUser;
    private String UpdateTime;
    private String UpdateUser;
    private String OrderCode;
    private String OrderMemo;
    private int PaySource;

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public int getGroupID() {
        return GroupID;
    }

    public void setGroupID(int GroupID) {
        this.GroupID = GroupID;
    }

    public int getStoreID() {
        return StoreID;
    }

    public void setStoreID(int StoreID) {
        this.StoreID = StoreID;
    }

    public int getChannelID() {
        return ChannelID;
    }

    public void setChannelID(int ChannelID) {
        this.ChannelID = ChannelID;
    }

    public int getPayType() {
        return PayType;
    }

    public void setPayType(int PayType) {
        this.PayType = PayType;
    }

    public int getPayMethod() {
        return PayMethod;
    }

    public void setPayMethod(int PayMethod) {
        this.PayMethod = PayMethod;
    }

    public double getTotalMoney() {
        return TotalMoney;
    }

    public void setTotalMoney(double TotalMoney) {
        this.TotalMoney = TotalMoney;
    }

    public double getUndiscountMoney() {
        return UndiscountMoney;
    }

    public void setUndiscountMoney(double UndiscountMoney) {
        this.UndiscountMoney = UndiscountMoney;
    }

    public double getShiShouMoney() {
        return ShiShouMoney;
    }

    public void setShiShouMoney(double ShiShouMoney) {
        this.ShiShouMoney = ShiShouMoney;
    }

    public double getYouHuiMoney() {
        return YouHuiMoney;
    }

    public void setYouHuiMoney(double YouHuiMoney) {
        this.YouHuiMoney = YouHuiMoney;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getOrderID() {
        return OrderID;
    }

    public void setOrderID(String OrderID) {
        this.OrderID = OrderID;
    }

    public String getOrderSN() {
        return OrderSN;
    }

    public void setOrderSN(String OrderSN) {
        this.OrderSN = OrderSN;
    }

    public String getOutTradeNo() {
        return OutTradeNo;
    }

    public void setOutTradeNo(String OutTradeNo) {
        this.OutTradeNo = OutTradeNo;
    }

    public double getFeeRate() {
        return FeeRate;
    }

    public void setFeeRate(double FeeRate) {
        this.FeeRate = FeeRate;
    }

    public double getFee() {
        return Fee;
    }

    public void setFee(double Fee) {
        this.Fee = Fee;
    }

    public double getReturnFeeRate() {
        return ReturnFeeRate;
    }

    public void setReturnFeeRate(double ReturnFeeRate) {
        this.ReturnFeeRate = ReturnFeeRate;
    }

    public double getReturnFee() {
        return ReturnFee;
    }

    public void setReturnFee(double ReturnFee) {
        this.ReturnFee = ReturnFee;
    }

    /**
     * The getter is named isIsPayToStore because the field already begins with Is; under JavaBeans
     * naming, this getter and setIsPayToStore form a property called isPayToStore.
     */
    public boolean isIsPayToStore() {
        return IsPayToStore;
    }

    public void setIsPayToStore(boolean IsPayToStore) {
        this.IsPayToStore = IsPayToStore;
    }

    /**
     * In the same way, isIfPayStore and setIfPayStore form a JavaBeans property called ifPayStore.
     */
    public boolean isIfPayStore() {
        return IfPayStore;
    }

    public void setIfPayStore(boolean IfPayStore) {
        this.IfPayStore = IfPayStore;
    }

    public String getPayToStoreTime() {
        return PayToStoreTime;
    }

    public void setPayToStoreTime(String PayToStoreTime) {
        this.PayToStoreTime = PayToStoreTime;
    }

    public String getCheckCode() {
        return CheckCode;
    }

    public void setCheckCode(String CheckCode) {
        this.CheckCode = CheckCode;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public String getAddUser() {
        return AddUser;
    }

    public void setAddUser(String AddUser) {
        this.AddUser = AddUser;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String UpdateTime) {
        this.UpdateTime = UpdateTime;
    }

    public String getUpdateUser() {
        return UpdateUser;
    }

    public void setUpdateUser(String UpdateUser) {
        this.UpdateUser = UpdateUser;
    }

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String OrderCode) {
        this.OrderCode = OrderCode;
    }

    public String getOrderMemo() {
        return OrderMemo;
    }

    public void setOrderMemo(String OrderMemo) {
        this.OrderMemo = OrderMemo;
    }

    public int getPaySource() {
        return PaySource;
    }

    /**
     * The value is stored as given; nothing here limits PaySource to particular values.
     */
    public void setPaySource(int PaySource) {
        this.PaySource = PaySource;
    }

    /**
     * Strings print in single quotes while numbers and booleans print bare, so Status 1,
     * TotalMoney 20 and IsPayToStore false appear as Status=1, TotalMoney=20.0,
     * IsPayToStore=false, and a null OrderID shows as OrderID='null'.
     */
    @Override
    public String toString() {
        return "GetPayModel{" +
                "UID='" + UID + '\'' +
                ", GroupID=" + GroupID +
                ", StoreID=" + StoreID +
                ", ChannelID=" + ChannelID +
                ", PayType=" + PayType +
                ", PayMethod=" + PayMethod +
                ", TotalMoney=" + TotalMoney +
                ", UndiscountMoney=" + UndiscountMoney +
                ", ShiShouMoney=" + ShiShouMoney +
                ", YouHuiMoney=" + YouHuiMoney +
                ", Status=" + Status +
                ", OrderID='" + OrderID + '\'' +
                ", OrderSN='" + OrderSN + '\'' +
                ", OutTradeNo='" + OutTradeNo + '\'' +
                ", FeeRate=" + FeeRate +
                ", Fee=" + Fee +
                ", ReturnFeeRate=" + ReturnFeeRate +
                ", ReturnFee=" + ReturnFee +
                ", IsPayToStore=" + IsPayToStore +
                ", IfPayStore=" + IfPayStore +
                ", PayToStoreTime='" + PayToStoreTime + '\'' +
                ", CheckCode='" + CheckCode + '\'' +
                ", AddTime='" + AddTime + '\'' +
                ", AddUser='" + AddUser + '\'' +
                ", UpdateTime='" + UpdateTime + '\'' +
                ", UpdateUser='" + UpdateUser + '\'' +
                ", OrderCode='" + OrderCode + '\'' +
                ", OrderMemo='" + OrderMemo + '\'' +
                ", PaySource=" + PaySource +
                '}';
    }
}
