/*
 * Carries one store's record as a plain mutable bean: every field is private and is read or
 * replaced only through its own getter and setter, which do no checking, conversion or copying
 * beyond assigning the reference or value given. Nothing is computed or validated here, so any
 * rule about the values belongs to the code that fills or reads the object. Fields never set keep
 * Java defaults: null for String and Object fields, 0 for ints, false for booleans.
 */
package com.callerex.yidianhd.modelBean;

public class SysStoreModel {
    /**
     * Primitive int, so it reads 0 until setUID is called; this class alone cannot tell a real 0
     * from an unset value.
     */
    private int UID;
    private int GroupID;
    private String StoreName;
    private String Province;
    private String City;
    /**
     * RegionID is a String while UID and GroupID are ints, so its value passes through as text and
     * is never parsed here.
     */
    private String RegionID;
    private String Address;
    private String PostCode;
    private String ContactName;
    private String Telephone;
    /**
     * This class attaches no meaning to BankType values and accepts any int, including zero and
     * negatives.
     */
    private int BankType;
    private String BankAccountName;
    private String BankAccount;
    /**
     * Primitive boolean, false both when set false and when never set.
     */
    private boolean IsSingleStore;
    private String WeiXinID;
    /**
     * These four fields hold times and users as raw Strings; no date parsing or format check
     * happens anywhere in this class.
     */
    private String AddTime;
    private String AddUser;
    private String UpdateTime;
    private String UpdateUser;
    private String CaiPuUID;
    private String CaiPuName;
    private String BrandUID;
    private String BrandName;
    /**
     * Like the other int fields, StoreType and DistributionCenterID default to 0 and accept any
     * value.
     */
    private int StoreType;
    private int DistributionCenterID;
    /**
     * Typed as Object, so any value may be stored here and in WeiDu and ImgUrl; readers must check
     * the runtime type and cast what they get back.
     */
    private Object JingDu;
    private Object WeiDu;
    private Object ImgUrl;
    private boolean IfShowInWeixin;

    public int getUID() {
        return UID;
    }

    public void setUID(int UID) {
        this.UID = UID;
    }

    public int getGroupID() {
        return GroupID;
    }

    public void setGroupID(int GroupID) {
        this.GroupID = GroupID;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String StoreName) {
        this.StoreName = StoreName;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String Province) {
        this.Province = Province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public String getRegionID() {
        return RegionID;
    }

    public void setRegionID(String RegionID) {
        this.RegionID = RegionID;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getPostCode() {
        return PostCode;
    }

    public void setPostCode(String PostCode) {
        this.PostCode = PostCode;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String ContactName) {
        this.ContactName = ContactName;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String Telephone) {
        this.Telephone = Telephone;
    }

    public int getBankType() {
        return BankType;
    }

    public void setBankType(int BankType) {
        this.BankType = BankType;
    }

    public String getBankAccountName() {
        return BankAccountName;
    }

    public void setBankAccountName(String BankAccountName) {
        this.BankAccountName = BankAccountName;
    }

    public String getBankAccount() {
        return BankAccount;
    }

    public void setBankAccount(String BankAccount) {
        this.BankAccount = BankAccount;
    }

    /**
     * The getter name is the field name with "is" in front, giving isIsSingleStore; JavaBeans
     * introspection derives the property name from this getter, so renaming it changes that
     * property name.
     */
    public boolean isIsSingleStore() {
        return IsSingleStore;
    }

    public void setIsSingleStore(boolean IsSingleStore) {
        this.IsSingleStore = IsSingleStore;
    }

    public String getWeiXinID() {
        return WeiXinID;
    }

    public void setWeiXinID(String WeiXinID) {
        this.WeiXinID = WeiXinID;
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

    public String getCaiPuUID() {
        return CaiPuUID;
    }

    public void setCaiPuUID(String CaiPuUID) {
        this.CaiPuUID = CaiPuUID;
    }

    public String getCaiPuName() {
        return CaiPuName;
    }

    public void setCaiPuName(String CaiPuName) {
        this.CaiPuName = CaiPuName;
    }

    public String getBrandUID() {
        return BrandUID;
    }

    public void setBrandUID(String BrandUID) {
        this.BrandUID = BrandUID;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String BrandName) {
        this.BrandName = BrandName;
    }

    public int getStoreType() {
        return StoreType;
    }

    public void setStoreType(int StoreType) {
        this.StoreType = StoreType;
    }

    public int getDistributionCenterID() {
        return DistributionCenterID;
    }

    public void setDistributionCenterID(int DistributionCenterID) {
        this.DistributionCenterID = DistributionCenterID;
    }

    /**
     * Returns the stored reference as a plain Object with no cast or conversion, or null if never
     * set.
     */
    public Object getJingDu() {
        return JingDu;
    }

    public void setJingDu(Object JingDu) {
        this.JingDu = JingDu;
    }

    public Object getWeiDu() {
        return WeiDu;
    }

    public void setWeiDu(Object WeiDu) {
        this.WeiDu = WeiDu;
    }

    public Object getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(Object ImgUrl) {
        this.ImgUrl = ImgUrl;
    }

    /**
     * Same is-prefixed naming as isIsSingleStore; returns false until setIfShowInWeixin(true) is
     * called.
     */
    public boolean isIfShowInWeixin() {
        return IfShowInWeixin;
    }

    public void setIfShowInWeixin(boolean IfShowInWeixin) {
        this.IfShowInWeixin = IfShowInWeixin;
    }
}
