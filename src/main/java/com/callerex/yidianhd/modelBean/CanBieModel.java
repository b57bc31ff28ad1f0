/*
 * Plain bean for one CanBie record with thirteen private fields. Each getter and setter reads or
 * writes its field unchanged, with no validation or conversion. The int fields default to 0 and
 * the String fields to null until set. StartTime, EndTime, AddTime and UpdateTime are kept as
 * Strings, so callers must parse and compare them themselves.
 */
package com.callerex.yidianhd.modelBean;

/**
 * Description:餐别
 */
public class CanBieModel {

    private String UID;
    /**
     * SeqID and StoreID are plain ints, so an unset value reads as 0 and cannot be told apart from
     * a real 0.
     */
    private int SeqID;
    private int StoreID;
    private String CBName;
    /**
     * Start and end are raw Strings, and nothing checks that StartTime comes before EndTime.
     */
    private String StartTime;
    private String EndTime;
    private String AddUser;
    private String AddTime;
    private String UpdateUser;
    private String UpdateTime;
    private String Memo;
    /**
     * IsEnable is an int rather than a boolean, so any value beyond 0 and 1 passes through
     * getIsEnable unchanged.
     */
    private int IsEnable;
    /**
     * CanPreordain is likewise an int flag with no range check.
     */
    private int CanPreordain;

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public int getSeqID() {
        return SeqID;
    }

    public void setSeqID(int SeqID) {
        this.SeqID = SeqID;
    }

    public int getStoreID() {
        return StoreID;
    }

    public void setStoreID(int StoreID) {
        this.StoreID = StoreID;
    }

    public String getCBName() {
        return CBName;
    }

    public void setCBName(String CBName) {
        this.CBName = CBName;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public String getAddUser() {
        return AddUser;
    }

    public void setAddUser(String AddUser) {
        this.AddUser = AddUser;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public String getUpdateUser() {
        return UpdateUser;
    }

    public void setUpdateUser(String UpdateUser) {
        this.UpdateUser = UpdateUser;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String UpdateTime) {
        this.UpdateTime = UpdateTime;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String Memo) {
        this.Memo = Memo;
    }

    public int getIsEnable() {
        return IsEnable;
    }

    public void setIsEnable(int IsEnable) {
        this.IsEnable = IsEnable;
    }

    public int getCanPreordain() {
        return CanPreordain;
    }

    public void setCanPreordain(int CanPreordain) {
        this.CanPreordain = CanPreordain;
    }
}
