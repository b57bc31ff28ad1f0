/*
 * Holds one dish line of a table's bill, with names, prices, quantities and money amounts set and
 * read through plain getters and setters. Nothing here computes or checks a value. The numbered
 * field comments show how each amount is meant to be used, but totals must be worked out by the
 * caller. Unset strings are null, and unset numbers and flags are 0.
 */
package com.callerex.yidianhd.modelBean;

public class ZhuoTaiDish {
    private String UID;		/*账单ID*/
    private String DishID;		/*菜品ID*/
    private String DishName;		/*菜品名称*/
    private String ZuoFaNames;		/*做法*/
    private String KouWeiNames;		/*口味*/
    private String UnitName;		/*单位名称*/
    /**
     * Prices, money and quantities are double, so sums built from them can carry binary rounding.
     * For example, 0.1 + 0.2 gives 0.30000000000000004, so round before showing or comparing them.
     */
    private double DishPrice;		/*菜品正常价格*/
    private double DishVIPPrice;		/*点菜时VIP价*/

    private double DishTotalMoney;		/*1*/
    private double DishZuoFaMoney;		/*2:称重:做法费,该费归己,不参与分成*/
    /**
     * A double, so fractional weights such as 1.5 can be held for weighed dishes.
     */
    private double DishNum;		/*3:称重:菜品重量,不归己,退菜像正常菜样扣菜品数量(DishNum)*/
    private double DishTuiCaiNum;		/*4:退菜数量，为负数，如果已点两份*/
    private double DishZengSongNum;		/*5:赠送数量，为负数；*/

    private double DishZheKouMoney;		/*6:折扣税费,(已知菜品抽成比率>0,依比例,否则依金额)*/
    private double DishPaidMoney;		/*7:实收(除抹零折扣)*/
    /**
     * Held as an int flag rather than boolean. An unset line reads 0.
     */
    private int IsPackage;		/*是否为打包菜品*/
    private String DishTypeID;		/*菜品类别ID*/
    private int IsTeJia;		/*是否为特价菜*/
    private String Memo6;		/*预留字段*/


    public String getUID() {
        return UID;
    }

    /**
     * The parameter has the same name as the field, so this. is needed; the other setters use
     * lower-case parameters and assign the field directly.
     */
    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getDishID() {
        return DishID;
    }

    public void setDishID(String dishID) {
        DishID = dishID;
    }

    public String getDishName() {
        return DishName;
    }

    public void setDishName(String dishName) {
        DishName = dishName;
    }

    public String getZuoFaNames() {
        return ZuoFaNames;
    }

    public void setZuoFaNames(String zuoFaNames) {
        ZuoFaNames = zuoFaNames;
    }

    public String getKouWeiNames() {
        return KouWeiNames;
    }

    public void setKouWeiNames(String kouWeiNames) {
        KouWeiNames = kouWeiNames;
    }

    public String getUnitName() {
        return UnitName;
    }

    public void setUnitName(String unitName) {
        UnitName = unitName;
    }

    public double getDishPrice() {
        return DishPrice;
    }

    public void setDishPrice(double dishPrice) {
        DishPrice = dishPrice;
    }

    public double getDishVIPPrice() {
        return DishVIPPrice;
    }

    public void setDishVIPPrice(double dishVIPPrice) {
        DishVIPPrice = dishVIPPrice;
    }

    public double getDishTotalMoney() {
        return DishTotalMoney;
    }

    public void setDishTotalMoney(double dishTotalMoney) {
        DishTotalMoney = dishTotalMoney;
    }

    public double getDishZuoFaMoney() {
        return DishZuoFaMoney;
    }

    public void setDishZuoFaMoney(double dishZuoFaMoney) {
        DishZuoFaMoney = dishZuoFaMoney;
    }

    public double getDishNum() {
        return DishNum;
    }

    public void setDishNum(double dishNum) {
        DishNum = dishNum;
    }

    public double getDishTuiCaiNum() {
        return DishTuiCaiNum;
    }

    public void setDishTuiCaiNum(double dishTuiCaiNum) {
        DishTuiCaiNum = dishTuiCaiNum;
    }

    public double getDishZengSongNum() {
        return DishZengSongNum;
    }

    public void setDishZengSongNum(double dishZengSongNum) {
        DishZengSongNum = dishZengSongNum;
    }

    public double getDishZheKouMoney() {
        return DishZheKouMoney;
    }

    public void setDishZheKouMoney(double dishZheKouMoney) {
        DishZheKouMoney = dishZheKouMoney;
    }

    public double getDishPaidMoney() {
        return DishPaidMoney;
    }

    public void setDishPaidMoney(double dishPaidMoney) {
        DishPaidMoney = dishPaidMoney;
    }

    public int getIsPackage() {
        return IsPackage;
    }

    public void setIsPackage(int isPackage) {
        IsPackage = isPackage;
    }

    public String getDishTypeID() {
        return DishTypeID;
    }

    public void setDishTypeID(String dishTypeID) {
        DishTypeID = dishTypeID;
    }

    public int getIsTeJia() {
        return IsTeJia;
    }

    public void setIsTeJia(int isTeJia) {
        IsTeJia = isTeJia;
    }

    public String getMemo6() {
        return Memo6;
    }

    public void setMemo6(String memo6) {
        Memo6 = memo6;
    }
}
