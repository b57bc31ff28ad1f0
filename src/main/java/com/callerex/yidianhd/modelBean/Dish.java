/*
 * Holds one dish record as a flat set of private fields, each with its own getter and setter, plus
 * a toString that prints them all. No method reads one field to compute or check another, so
 * prices, flags and identifiers keep whatever was last set. A field that is never set keeps Java's
 * default of null, 0 or 0.0, which means an unset price and a price of zero look the same. The
 * class implements Serializable, and every field is a String or a primitive with none marked
 * transient, so Java serialization writes the whole record, fileUrl included.
 */
package com.callerex.yidianhd.modelBean;

import java.io.Serializable;

public class Dish implements Serializable {

    private String UID;
    private String TypeID;
    private String DishCode;
    private String DishName;
    private String DishName2;
    private String UnitID;
    private String UnitName;

    /**
     * fileUrl is declared apart from the capitalized fields, and toString prints it last, after
     * DishNumber, rather than in declaration order.
     */
    private String fileUrl;


    private String QuickCode1;
    private String QuickCode2;
    /**
     * The money fields are doubles and hold binary fractions, so 0.1 plus 0.2 evaluates to
     * 0.30000000000000004, and an equality test on a sum of prices can miss by that margin.
     */
    private double CostMoney;
    private double SalePrice;
    private double MemberPrice;
    private double WebPrice;
    /**
     * IsEnable, IsPackage and the other Is flags are ints, not booleans, and their setters accept
     * any int, so a value such as 2 or -1 is stored exactly as given.
     */
    private int IsEnable;
    private int IsPackage;
    private int DisplayOrder;
    /**
     * StoreID is an int while UID, TypeID and UnitID are Strings, so a store id compares with ==
     * while the other ids need equals.
     */
    private int StoreID;
    private String Memo;
    private double MinZheKou;
    private int IsCommodity;
    private double ChangePrice;
    private int IsPerPerson;
    private int ChangeWeight;
    private int ChangeZuofa;
    private int IsTemp;
    private String AddUser;
    private String AddTime;
    private String UpdateUser;
    private String UpdateTime;
    private String BarCode;
    private String StatisticsTypeID;
    private String BAK1;
    private String BAK2;
    private String BAK3;
    private String ZongBuUID;
    private double TiChengPrice;
    private int IsPeiCai;
    private int IsSelfHelp;
    private double SelfHelpNum;
    private String SelfHelpDishUID;
    private String SpecsDishUID;
    private String SpecsUID;
    private String SpecsName;
    private String TypeName;
    /**
     * DishNumber is text; nothing here parses it, so a caller that needs a count must parse it,
     * and Integer.parseInt throws NumberFormatException on null or non-numeric text.
     */
    private String DishNumber;

    public String getUID() {
        return UID;
    }

    /**
     * Stores the argument unchanged, null included. Nothing in this class checks that UIDs differ
     * between dishes, and equals is not overridden, so two Dish objects with the same UID are
     * still unequal.
     */
    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getTypeID() {
        return TypeID;
    }

    public void setTypeID(String TypeID) {
        this.TypeID = TypeID;
    }

    public String getDishCode() {
        return DishCode;
    }

    public void setDishCode(String DishCode) {
        this.DishCode = DishCode;
    }

    public String getDishName() {
        return DishName;
    }

    public void setDishName(String DishName) {
        this.DishName = DishName;
    }

    public String getDishName2() {
        return DishName2;
    }

    public void setDishName2(String DishName2) {
        this.DishName2 = DishName2;
    }

    public String getUnitID() {
        return UnitID;
    }

    public void setUnitID(String UnitID) {
        this.UnitID = UnitID;
    }

    public String getUnitName() {
        return UnitName;
    }

    public void setUnitName(String UnitName) {
        this.UnitName = UnitName;
    }

    public String getQuickCode1() {
        return QuickCode1;
    }

    public void setQuickCode1(String QuickCode1) {
        this.QuickCode1 = QuickCode1;
    }

    public String getQuickCode2() {
        return QuickCode2;
    }

    public void setQuickCode2(String QuickCode2) {
        this.QuickCode2 = QuickCode2;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String Memo) {
        this.Memo = Memo;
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

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String BarCode) {
        this.BarCode = BarCode;
    }

    public String getStatisticsTypeID() {
        return StatisticsTypeID;
    }

    public void setStatisticsTypeID(String StatisticsTypeID) {
        this.StatisticsTypeID = StatisticsTypeID;
    }

    public String getBAK1() {
        return BAK1;
    }

    public void setBAK1(String BAK1) {
        this.BAK1 = BAK1;
    }

    public String getBAK2() {
        return BAK2;
    }

    public void setBAK2(String BAK2) {
        this.BAK2 = BAK2;
    }

    public String getBAK3() {
        return BAK3;
    }

    public void setBAK3(String BAK3) {
        this.BAK3 = BAK3;
    }

    public String getZongBuUID() {
        return ZongBuUID;
    }

    public void setZongBuUID(String ZongBuUID) {
        this.ZongBuUID = ZongBuUID;
    }

    public int getIsPeiCai() {
        return IsPeiCai;
    }

    public void setIsPeiCai(int IsPeiCai) {
        this.IsPeiCai = IsPeiCai;
    }

    public int getIsSelfHelp() {
        return IsSelfHelp;
    }

    /**
     * IsSelfHelp is not tied to SelfHelpNum or SelfHelpDishUID: setting it to 0 leaves those two
     * fields holding whatever they held before.
     */
    public void setIsSelfHelp(int IsSelfHelp) {
        this.IsSelfHelp = IsSelfHelp;
    }

    public String getSelfHelpDishUID() {
        return SelfHelpDishUID;
    }

    public void setSelfHelpDishUID(String SelfHelpDishUID) {
        this.SelfHelpDishUID = SelfHelpDishUID;
    }

    public String getSpecsDishUID() {
        return SpecsDishUID;
    }

    public void setSpecsDishUID(String SpecsDishUID) {
        this.SpecsDishUID = SpecsDishUID;
    }

    public String getSpecsUID() {
        return SpecsUID;
    }

    public void setSpecsUID(String SpecsUID) {
        this.SpecsUID = SpecsUID;
    }

    public String getSpecsName() {
        return SpecsName;
    }

    public void setSpecsName(String SpecsName) {
        this.SpecsName = SpecsName;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String TypeName) {
        this.TypeName = TypeName;
    }

    public String getDishNumber() {
        return DishNumber;
    }

    /**
     * The parameter is the lowercase dishNumber, so the bare DishNumber on the left can only mean
     * the field, because Java names are case-sensitive; that is why no this. is needed here.
     */
    public void setDishNumber(String dishNumber) {
        DishNumber = dishNumber;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    /**
     * The string is stored as given; nothing here checks its form or whether it points anywhere.
     */
    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    @Override
    public String toString() {
        // Builds one line from all fields, with Strings in single quotes and numbers bare. With
        // DishName "Rice" and SalePrice 12 the text holds DishName='Rice' and SalePrice=12.0,
        // because a double prints with its decimal part. A null string prints as 'null' in quotes,
        // which looks the same as the four-letter text null.
        return "Dish{" +
                "UID='" + UID + '\'' +
                ", TypeID='" + TypeID + '\'' +
                ", DishCode='" + DishCode + '\'' +
                ", DishName='" + DishName + '\'' +
                ", DishName2='" + DishName2 + '\'' +
                ", UnitID='" + UnitID + '\'' +
                ", UnitName='" + UnitName + '\'' +
                ", QuickCode1='" + QuickCode1 + '\'' +
                ", QuickCode2='" + QuickCode2 + '\'' +
                ", CostMoney=" + CostMoney +
                ", SalePrice=" + SalePrice +
                ", MemberPrice=" + MemberPrice +
                ", WebPrice=" + WebPrice +
                ", IsEnable=" + IsEnable +
                ", IsPackage=" + IsPackage +
                ", DisplayOrder=" + DisplayOrder +
                ", StoreID=" + StoreID +
                ", Memo='" + Memo + '\'' +
                ", MinZheKou=" + MinZheKou +
                ", IsCommodity=" + IsCommodity +
                ", ChangePrice=" + ChangePrice +
                ", IsPerPerson=" + IsPerPerson +
                ", ChangeWeight=" + ChangeWeight +
                ", ChangeZuofa=" + ChangeZuofa +
                ", IsTemp=" + IsTemp +
                ", AddUser='" + AddUser + '\'' +
                ", AddTime='" + AddTime + '\'' +
                ", UpdateUser='" + UpdateUser + '\'' +
                ", UpdateTime='" + UpdateTime + '\'' +
                ", BarCode='" + BarCode + '\'' +
                ", StatisticsTypeID='" + StatisticsTypeID + '\'' +
                ", BAK1='" + BAK1 + '\'' +
                ", BAK2='" + BAK2 + '\'' +
                ", BAK3='" + BAK3 + '\'' +
                ", ZongBuUID='" + ZongBuUID + '\'' +
                ", TiChengPrice=" + TiChengPrice +
                ", IsPeiCai=" + IsPeiCai +
                ", IsSelfHelp=" + IsSelfHelp +
                ", SelfHelpNum=" + SelfHelpNum +
                ", SelfHelpDishUID='" + SelfHelpDishUID + '\'' +
                ", SpecsDishUID='" + SpecsDishUID + '\'' +
                ", SpecsUID='" + SpecsUID + '\'' +
                ", SpecsName='" + SpecsName + '\'' +
                ", TypeName='" + TypeName + '\'' +
                ", DishNumber='" + DishNumber + '\'' +
                ", fileUrl='" + fileUrl + '\'' +
                '}';
    }

    public double getCostMoney() {
        return CostMoney;
    }

    public void setCostMoney(double CostMoney) {
        this.CostMoney = CostMoney;
    }

    public double getSalePrice() {
        return SalePrice;
    }

    /**
     * Any double is stored, including negatives and NaN, and nothing here compares SalePrice with
     * MemberPrice, WebPrice or CostMoney.
     */
    public void setSalePrice(double SalePrice) {
        this.SalePrice = SalePrice;
    }

    public double getMemberPrice() {
        return MemberPrice;
    }

    public void setMemberPrice(double MemberPrice) {
        this.MemberPrice = MemberPrice;
    }

    public double getWebPrice() {
        return WebPrice;
    }

    public void setWebPrice(double WebPrice) {
        this.WebPrice = WebPrice;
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

    public int getDisplayOrder() {
        return DisplayOrder;
    }

    /**
     * The value is only stored: this class sorts nothing, and several dishes may hold the same
     * DisplayOrder.
     */
    public void setDisplayOrder(int DisplayOrder) {
        this.DisplayOrder = DisplayOrder;
    }

    public int getStoreID() {
        return StoreID;
    }

    public void setStoreID(int StoreID) {
        this.StoreID = StoreID;
    }

    public double getMinZheKou() {
        return MinZheKou;
    }

    public void setMinZheKou(double MinZheKou) {
        this.MinZheKou = MinZheKou;
    }

    public int getIsCommodity() {
        return IsCommodity;
    }

    public void setIsCommodity(int IsCommodity) {
        this.IsCommodity = IsCommodity;
    }

    public double getChangePrice() {
        return ChangePrice;
    }

    public void setChangePrice(double ChangePrice) {
        this.ChangePrice = ChangePrice;
    }

    public int getIsPerPerson() {
        return IsPerPerson;
    }

    public void setIsPerPerson(int IsPerPerson) {
        this.IsPerPerson = IsPerPerson;
    }

    public int getChangeWeight() {
        return ChangeWeight;
    }

    public void setChangeWeight(int ChangeWeight) {
        this.ChangeWeight = ChangeWeight;
    }

    public int getChangeZuofa() {
        return ChangeZuofa;
    }

    public void setChangeZuofa(int ChangeZuofa) {
        this.ChangeZuofa = ChangeZuofa;
    }

    public int getIsTemp() {
        return IsTemp;
    }

    public void setIsTemp(int IsTemp) {
        this.IsTemp = IsTemp;
    }

    public double getTiChengPrice() {
        return TiChengPrice;
    }

    /**
     * Stored on its own; nothing here derives it from SalePrice or CostMoney or updates it when
     * they change.
     */
    public void setTiChengPrice(double TiChengPrice) {
        this.TiChengPrice = TiChengPrice;
    }

    public double getSelfHelpNum() {
        return SelfHelpNum;
    }

    /**
     * SelfHelpNum is a double while counters such as DisplayOrder are ints, so a fractional value
     * such as 1.5 is kept as is.
     */
    public void setSelfHelpNum(double SelfHelpNum) {
        this.SelfHelpNum = SelfHelpNum;
    }
}
