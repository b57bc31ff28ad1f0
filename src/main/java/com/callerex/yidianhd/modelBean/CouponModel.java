/*
 * Coupon data held in ten public fields, each with a getter and setter that pass values through
 * unchanged. The type, value, time, minHis and canDiyongMoney fields are Strings, so any numeric
 * or date parsing falls to callers. The couponcount, canDiyongNum and zhekouType fields are ints
 * that default to 0. toString lists all ten fields for logging.
 */
package com.callerex.yidianhd.modelBean;

public class CouponModel {
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getMinHis() {
        return minHis;
    }

    public void setMinHis(String minHis) {
        this.minHis = minHis;
    }

    public int getCouponcount() {
        return couponcount;
    }

    public void setCouponcount(int couponcount) {
        this.couponcount = couponcount;
    }

    public int getCanDiyongNum() {
        return canDiyongNum;
    }

    public void setCanDiyongNum(int canDiyongNum) {
        this.canDiyongNum = canDiyongNum;
    }

    public String getCanDiyongMoney() {
        return canDiyongMoney;
    }

    public void setCanDiyongMoney(String canDiyongMoney) {
        this.canDiyongMoney = canDiyongMoney;
    }

    public int getZhekouType() {
        return zhekouType;
    }

    public void setZhekouType(int zhekouType) {
        this.zhekouType = zhekouType;
    }

    public String getTempName() {
        return TempName;
    }

    public void setTempName(String tempName) {
        TempName = tempName;
    }

    public String type;
    public  String value;
    public  String startTime;
    public  String endTime;
    public  String minHis;
    /**
     * couponcount and canDiyongNum are independent ints; nothing keeps one within the other.
     */
    public int couponcount;
    public int canDiyongNum;
    public   String canDiyongMoney;
    public int zhekouType;
    /**
     * The field is capitalized unlike its neighbours, but getTempName and setTempName still read
     * and write it directly.
     */
    public String TempName;

    @Override
    public String toString() {
        return "CouponModel{" +
                "type='" + type + '\'' +
                ", value='" + value + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", minHis='" + minHis + '\'' +
                ", couponcount=" + couponcount +
                ", canDiyongNum=" + canDiyongNum +
                ", canDiyongMoney='" + canDiyongMoney + '\'' +
                ", zhekouType=" + zhekouType +
                ", TempName='" + TempName + '\'' +
                '}';
    }
}
