/*
 * A plain data holder with no logic beyond getters, setters and toString; each field is read and
 * written directly by its own accessor pair. Most values are strings, DishNumber and SalePrice are
 * double, and totalNum and selectNum are int. Nothing here checks ranges or relations between
 * fields, so callers keep any limits themselves.
 */
package com.callerex.yidianhd.modelBean;

public class ReplaceModel {
    private String PackageID;
    private String PackageDishID;
    private String ReplaceDishID;
    /**
     * Kept as a double, so it can hold a fractional amount, unlike the int counts totalNum and
     * selectNum.
     */
    private double DishNumber;
    private String ZuoFaID;
    private String ZuoFaName;
    private String UnitID;
    private String UnitName;
    private String DishName;
    /**
     * SalePrice is a double while AddMoney is a String, so the two must be converted to one type
     * before they can be added or compared.
     */
    private double SalePrice;
    private String TypeID;
    private String TypeName;
    /**
     * Stored as text and never parsed or checked here, so an empty or non-numeric value passes
     * through unchanged.
     */
    private String AddMoney;
    /**
     * totalNum and selectNum both start at 0 and are set independently; each setter accepts any
     * int, negative included.
     */
    private int totalNum;
    private int selectNum;
    /**
     * fileUrl and dkcNumber start as empty strings, so their getters return "" rather than null
     * until set, while the other String fields return null.
     */
    private String fileUrl = "";
    /**
     * Starts false; because the accessors are named isSelect and setSelect, bean-style tools see a
     * boolean property called select.
     */
    private boolean isSelect = false;
    private String dkcNumber = "";

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Changes only this flag and has no effect on selectNum or totalNum.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        // Accepts null, which replaces the empty-string default.
        this.fileUrl = fileUrl;
    }

    public int getTotalNum() {
        return totalNum;
    }

    /**
     * Accepts any int, negative values included, with no bound checked.
     */
    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    /**
     * @return the PackageID
     */
    public String getPackageID() {
        return PackageID;
    }

    /**
     * @param value PackageID
     */
    public void setPackageID(String value) {
        this.PackageID = value;
    }

    /**
     * @return the PackageDishID
     */
    public String getPackageDishID() {
        return PackageDishID;
    }

    /**
     * @param value PackageDishID
     */
    public void setPackageDishID(String value) {
        this.PackageDishID = value;
    }

    /**
     * @return the ReplaceDishID
     */
    public String getReplaceDishID() {
        return ReplaceDishID;
    }

    /**
     * @param value ReplaceDishID
     */
    public void setReplaceDishID(String value) {
        this.ReplaceDishID = value;
    }

    /**
     * @param value DishNumber
     */
    public void setDishNumber(double value) {
        this.DishNumber = value;
    }

    /**
     * @return the DishNumber
     */
    public double getDishNumber() {
        return DishNumber;
    }

    public String getDkcNumber() {
        return dkcNumber;
    }

    /**
     * Accepts null, which replaces the empty-string default.
     */
    public void setDkcNumber(String dkcNumber) {
        this.dkcNumber = dkcNumber;
    }

    /**
     * @return the ZuoFaID
     */
    public String getZuoFaID() {
        return ZuoFaID;
    }

    /**
     * @param value ZuoFaID
     */
    public void setZuoFaID(String value) {
        this.ZuoFaID = value;
    }

    /**
     * @return the ZuoFaName
     */
    public String getZuoFaName() {
        return ZuoFaName;
    }

    /**
     * @param value ZuoFaName
     */
    public void setZuoFaName(String value) {
        this.ZuoFaName = value;
    }

    /**
     * @return the UnitID
     */
    public String getUnitID() {
        return UnitID;
    }

    /**
     * @param value UnitID
     */
    public void setUnitID(String value) {
        this.UnitID = value;
    }

    /**
     * @return the UnitName
     */
    public String getUnitName() {
        return UnitName;
    }

    /**
     * @param value UnitName
     */
    public void setUnitName(String value) {
        this.UnitName = value;
    }

    /**
     * @return the DishName
     */
    public String getDishName() {
        return DishName;
    }

    /**
     * @param value DishName
     */
    public void setDishName(String value) {
        this.DishName = value;
    }


    /**
     * @return the SalePrice
     */
    public double getSalePrice() {
        return SalePrice;
    }

    /**
     * @param value SalePrice
     */
    public void setSalePrice(double value) {
        this.SalePrice = value;
    }

    /**
     * @return the TypeID
     */
    public String getTypeID() {
        return TypeID;
    }

    /**
     * @param value TypeID
     */
    public void setTypeID(String value) {
        this.TypeID = value;
    }

    /**
     * @return the TypeName
     */
    public String getTypeName() {
        return TypeName;
    }

    /**
     * @param value TypeName
     */
    public void setTypeName(String value) {
        this.TypeName = value;
    }

    /**
     * @return the AddMoney
     */
    public String getAddMoney() {
        return AddMoney;
    }

    /**
     * @param value AddMoney
     */
    public void setAddMoney(String value) {
        this.AddMoney = value;
    }

    @Override
    public String toString() {
        // Joins the fields into a single line for logging; unset String fields appear as the text
        // null.
        return "ReplaceModel{" +
                "PackageID='" + PackageID + '\'' +
                ", PackageDishID='" + PackageDishID + '\'' +
                ", ReplaceDishID='" + ReplaceDishID + '\'' +
                ", DishNumber='" + DishNumber + '\'' +
                ", ZuoFaID='" + ZuoFaID + '\'' +
                ", ZuoFaName='" + ZuoFaName + '\'' +
                ", UnitID='" + UnitID + '\'' +
                ", UnitName='" + UnitName + '\'' +
                ", DishName='" + DishName + '\'' +
                ", SalePrice=" + SalePrice +
                ", TypeID='" + TypeID + '\'' +
                ", TypeName='" + TypeName + '\'' +
                ", AddMoney='" + AddMoney + '\'' +
                ", totalNum=" + totalNum +
                ", selectNum=" + selectNum +
                ", fileUrl='" + fileUrl + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
