/*
 * Holds one user's account record as a mutable bean whose getters and setters store and return
 * values as given, plus a separate isUp flag. Extending DBFlow's BaseModel gives instances the
 * model operations that base class provides. Nothing here validates or derives a value; the only
 * logic is toString, which joins every account field into one line.
 */
package com.callerex.yidianhd.modelBean;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class UserInfo  extends BaseModel {

    /**
     * Set to false explicitly; it sits apart from the account fields and toString leaves it out.
     */
    private boolean isUp = false;

    /**
     * The isUp/setUp pair makes JavaBeans introspection see a boolean property called "up", not
     * "isUp".
     */
    public boolean isUp() {
        return isUp;
    }

    public void setUp(boolean up) {
        isUp = up;
    }

    /**
     * Identifiers mix types: UID and UserID are Strings and default to null, while GroupID and
     * StoreID are ints and default to 0.
     */
    private String Telephone;
    private String UID;
    private int GroupID;
    private int StoreID;
    private String UserID;
    private String Password;
    private String TrueName;
    /**
     * The boolean fields IsEnable, AllStore, IsGuestManager and IsManager have accessors without a
     * leading "Is" (isEnable/setEnable and so on), so introspection names them enable, allStore,
     * guestManager and manager rather than after the fields.
     */
    private boolean IsEnable;
    private String CurrentToken;
    private String MACBind;
    private boolean AllStore;
    /**
     * Kept as one String; nothing in this class splits or parses it.
     */
    private String StoreList;
    private boolean IsGuestManager;
    private String QQ;
    private String WXID;
    /**
     * YouMian, YouMianBiLi and ZheKouBiLi are doubles, so decimal values such as 0.1 are held as
     * binary approximations; no rounding is done here.
     */
    private double YouMian;
    private String ShouQuanCode;
    /**
     * Primitive int, so it reads 0 until set.
     */
    private int CheckCode;
    /**
     * Held as a raw String; no date parsing or format check is done.
     */
    private String LastCheckTime;
    private String OtherAccountType;
    private boolean IsManager;
    private String PasswordBak;
    private double YouMianBiLi;
    private String OtherPassWord;
    private String AddTime;
    private String AddUser;
    private String UpdateTime;
    private String UpdateUser;
    private String OtherUserName;
    private double ZheKouBiLi;

    /**
     * Accessor order differs from field order; each accessor still reads or writes only its own
     * field.
     */
    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String Telephone) {
        this.Telephone = Telephone;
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

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String TrueName) {
        this.TrueName = TrueName;
    }

    public boolean isEnable() {
        return IsEnable;
    }

    public void setEnable(boolean IsEnable) {
        this.IsEnable = IsEnable;
    }

    public String getCurrentToken() {
        return CurrentToken;
    }

    public void setCurrentToken(String CurrentToken) {
        this.CurrentToken = CurrentToken;
    }

    public String getMACBind() {
        return MACBind;
    }

    public void setMACBind(String MACBind) {
        this.MACBind = MACBind;
    }

    public boolean isAllStore() {
        return AllStore;
    }

    public void setAllStore(boolean AllStore) {
        this.AllStore = AllStore;
    }

    public String getStoreList() {
        return StoreList;
    }

    public void setStoreList(String StoreList) {
        this.StoreList = StoreList;
    }

    public boolean isGuestManager() {
        return IsGuestManager;
    }

    public void setGuestManager(boolean IsGuestManager) {
        this.IsGuestManager = IsGuestManager;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public String getWXID() {
        return WXID;
    }

    public void setWXID(String WXID) {
        this.WXID = WXID;
    }

    public double getYouMian() {
        return YouMian;
    }

    public void setYouMian(double YouMian) {
        this.YouMian = YouMian;
    }

    public String getShouQuanCode() {
        return ShouQuanCode;
    }

    public void setShouQuanCode(String ShouQuanCode) {
        this.ShouQuanCode = ShouQuanCode;
    }

    public int getCheckCode() {
        return CheckCode;
    }

    public void setCheckCode(int CheckCode) {
        this.CheckCode = CheckCode;
    }

    public String getLastCheckTime() {
        return LastCheckTime;
    }

    public void setLastCheckTime(String LastCheckTime) {
        this.LastCheckTime = LastCheckTime;
    }

    public String getOtherAccountType() {
        return OtherAccountType;
    }

    public void setOtherAccountType(String OtherAccountType) {
        this.OtherAccountType = OtherAccountType;
    }

    public boolean isManager() {
        return IsManager;
    }

    /**
     * The parameter isManager and the field IsManager differ only in case, which Java treats as
     * distinct names, so the bare assignment writes the field without needing this.
     */
    public void setManager(boolean isManager) {
        IsManager = isManager;
    }

    public String getPasswordBak() {
        return PasswordBak;
    }

    public void setPasswordBak(String PasswordBak) {
        this.PasswordBak = PasswordBak;
    }

    public double getYouMianBiLi() {
        return YouMianBiLi;
    }

    public void setYouMianBiLi(double YouMianBiLi) {
        this.YouMianBiLi = YouMianBiLi;
    }

    public String getOtherPassWord() {
        return OtherPassWord;
    }

    /**
     * Same case-only difference as setManager: otherPassWord is the parameter and OtherPassWord
     * the field.
     */
    public void setOtherPassWord(String otherPassWord) {
        OtherPassWord = otherPassWord;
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

    public String getOtherUserName() {
        return OtherUserName;
    }

    public void setOtherUserName(String OtherUserName) {
        this.OtherUserName = OtherUserName;
    }

    public double getZheKouBiLi() {
        return ZheKouBiLi;
    }

    public void setZheKouBiLi(double ZheKouBiLi) {
        this.ZheKouBiLi = ZheKouBiLi;
    }

    @Override
    public String toString() {
        // Builds one line listing all account fields under their field names, Strings in single
        // quotes and numbers and booleans bare; isUp is left out. A String that was never set
        // prints as the text null inside quotes, for example Telephone='null', and a 0.5
        // ZheKouBiLi appears as ZheKouBiLi=0.5.
        return "UserInfo{" +
                "Telephone='" + Telephone + '\'' +
                ", UID='" + UID + '\'' +
                ", GroupID=" + GroupID +
                ", StoreID=" + StoreID +
                ", UserID='" + UserID + '\'' +
                ", Password='" + Password + '\'' +
                ", TrueName='" + TrueName + '\'' +
                ", IsEnable=" + IsEnable +
                ", CurrentToken='" + CurrentToken + '\'' +
                ", MACBind='" + MACBind + '\'' +
                ", AllStore=" + AllStore +
                ", StoreList='" + StoreList + '\'' +
                ", IsGuestManager=" + IsGuestManager +
                ", QQ='" + QQ + '\'' +
                ", WXID='" + WXID + '\'' +
                ", YouMian=" + YouMian +
                ", ShouQuanCode='" + ShouQuanCode + '\'' +
                ", CheckCode=" + CheckCode +
                ", LastCheckTime='" + LastCheckTime + '\'' +
                ", OtherAccountType='" + OtherAccountType + '\'' +
                ", IsManager=" + IsManager +
                ", PasswordBak='" + PasswordBak + '\'' +
                ", YouMianBiLi=" + YouMianBiLi +
                ", OtherPassWord='" + OtherPassWord + '\'' +
                ", AddTime='" + AddTime + '\'' +
                ", AddUser='" + AddUser + '\'' +
                ", UpdateUser='" + UpdateUser + '\'' +
                ", UpdateTime='" + UpdateTime + '\'' +
                ", OtherUserName='" + OtherUserName + '\'' +
                ", ZheKouBiLi=" + ZheKouBiLi +
                '}';
    }
}
