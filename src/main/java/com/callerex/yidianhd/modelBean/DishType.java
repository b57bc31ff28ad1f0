/*
 * Holds one record as fourteen private fields, each with a getter and setter, plus a toString that
 * lists them all. Nothing is derived or validated: PrintOrder, IsEnable, IsPackage and StoreID
 * read 0 until set, and the String fields read null until set. Neither equals nor hashCode is
 * overridden, so two instances with the same UID are distinct keys in a HashMap or HashSet.
 */
package com.callerex.yidianhd.modelBean;

public class DishType {

    private String UID;
    private String TypeName;
    private String TypeCode;
    /**
     * PrintOrder is only stored; this class sorts nothing, and several instances may hold the same
     * value.
     */
    private int PrintOrder;
    private String Description;
    private int IsEnable;
    private int IsPackage;
    private int StoreID;
    private String AddUser;
    /**
     * AddTime and UpdateTime are plain Strings, so no date format is enforced, and comparing them
     * as text orders them correctly only if every writer uses the same sortable format.
     */
    private String AddTime;
    private String UpdateUser;
    private String UpdateTime;
    private String Memo;
    private String ZongBuUID;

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

    public String getTypeCode() {
        return TypeCode;
    }

    public void setTypeCode(String TypeCode) {
        this.TypeCode = TypeCode;
    }

    public int getPrintOrder() {
        return PrintOrder;
    }

    public void setPrintOrder(int PrintOrder) {
        this.PrintOrder = PrintOrder;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public int getIsEnable() {
        return IsEnable;
    }

    public void setIsEnable(int IsEnable) {
        this.IsEnable = IsEnable;
    }

    public int getIsPackage() {
        return IsPackage;
    }

    public void setIsPackage(int IsPackage) {
        this.IsPackage = IsPackage;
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

    public String getZongBuUID() {
        return ZongBuUID;
    }

    public void setZongBuUID(String ZongBuUID) {
        this.ZongBuUID = ZongBuUID;
    }

    /**
     * Strings print inside single quotes and ints print bare, so TypeName "Soup" with PrintOrder 3
     * appears as TypeName='Soup', PrintOrder=3, and a null Memo shows as Memo='null'.
     */
    @Override
    public String toString() {
        return "DishType{" +
                "UID='" + UID + '\'' +
                ", TypeName='" + TypeName + '\'' +
                ", TypeCode='" + TypeCode + '\'' +
                ", PrintOrder=" + PrintOrder +
                ", Description='" + Description + '\'' +
                ", IsEnable=" + IsEnable +
                ", IsPackage=" + IsPackage +
                ", StoreID=" + StoreID +
                ", AddUser='" + AddUser + '\'' +
                ", AddTime='" + AddTime + '\'' +
                ", UpdateUser='" + UpdateUser + '\'' +
                ", UpdateTime='" + UpdateTime + '\'' +
                ", Memo='" + Memo + '\'' +
                ", ZongBuUID='" + ZongBuUID + '\'' +
                '}';
    }
}
