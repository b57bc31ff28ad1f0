/*
 * Describes a group of cooking methods, matching the sample JSON above. The type carries its own
 * metadata and, in list, the ZuoFa entries that belong to it. In the sample, each entry's
 * ZuoFaTypeID equals the type's UID. The class is only a holder, with no checks or conversion.
 */
package com.callerex.yidianhd.modelBean;

import java.util.List;

public class ZuoFaTypeModel {


    /**
     * UID : 42b8392e-1313-4559-9414-3a0d179bacf1
     * TypeName : 头炮
     * QuickCode : tp
     * IsEnable : 0
     * GroupID : 1
     * StoreID : 1
     * AddUser :
     * AddTime : /Date(1487556467000)/
     * UpdateUser :
     * UpdateTime : /Date(1487556467000)/
     * Memo :
     * list : [{"UID":"412c6194-c03f-40f5-90a6-b1aeef998d96","ZuoFaName":"加州","ZuoFaTypeID":"42b8392e-1313-4559-9414-3a0d179bacf1","isRelatedDish":false,"AddPriceTypeID":1,"AddMoneyPer":0},{"UID":"ca103f33-2e7b-4e46-8e44-b93ae3488eb9","ZuoFaName":"甜","ZuoFaTypeID":"42b8392e-1313-4559-9414-3a0d179bacf1","isRelatedDish":true,"AddPriceTypeID":2,"AddMoneyPer":0}]
     */
    private String UID;
    private String TypeName;
    private String QuickCode;
    /**
     * An int flag, as in the sample value 0. What each value means is left to the caller.
     */
    private int IsEnable;
    private int GroupID;
    /**
     * An int here, while WxConfigModel keys on a String StoreID, so comparisons between them need
     * a conversion.
     */
    private int StoreID;
    private String AddUser;
    /**
     * Kept as the raw string from the data, such as the /Date(...)/ form in the sample, and not
     * parsed into a date.
     */
    private String AddTime;
    private String UpdateUser;
    private String UpdateTime;
    private String Memo;
    /**
     * Stays null until setList is called, so callers must check before iterating.
     */
    private List<ZuoFa> list;

    /**
     * Returns the stored list itself, so changes made through it also change this model.
     */
    public List<ZuoFa> getList() {
        return list;
    }

    public void setList(List<ZuoFa> list) {
        this.list = list;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String TypeName) {
        this.TypeName = TypeName;
    }

    public String getQuickCode() {
        return QuickCode;
    }

    public void setQuickCode(String QuickCode) {
        this.QuickCode = QuickCode;
    }

    public int getIsEnable() {
        return IsEnable;
    }

    public void setIsEnable(int IsEnable) {
        this.IsEnable = IsEnable;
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
}
