/*
 * Carries the data of one card payment as private fields with a getter and setter each, plus a
 * toString that lists all of them in declaration order. Setters store values unchanged, so
 * beforeMoney, payMoney and afterMoney are not kept consistent with each other, and whoever fills
 * the object must set each one. Unset strings print as 'null', unset doubles as 0.0, and cardLevel
 * as 0.
 */
package com.callerex.yidianhd.modelBean;

public class MemberCardPayModel{
   private String cardNo;
   private String memeberName;
   /**
    * Money amounts are doubles, so values such as 9.9 are inexact; 10.0 - 9.9 yields
    * 0.09999999999999964, and results should be rounded to cents before display or comparison.
    */
   private double payMoney;
   private double beforeMoney;
   private double afterMoney;
   private double cardprice;
   private String payManner;
   private String addUser;
   /**
    * The zs and cz amounts are four independent doubles; none of them is computed from another
    * here.
    */
   private double zsHisMoney;
   private double czHisMoney;
   private double zsMoney;
   private double czMoney;
   private String cardLevelName;
   /**
    * avoideRepeatNum is stored as given; the class neither generates it nor checks it for
    * uniqueness.
    */
   private String avoideRepeatNum;
   private String memberUid;
   /**
    * cardLevel and cardLevelName are set separately, so nothing keeps the int level and its name
    * in agreement.
    */
   private int cardLevel;
   /**
    * hisUid and memberUid are independent strings; neither is derived from cardNo.
    */
   private String hisUid;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getMemeberName() {
        return memeberName;
    }

    public void setMemeberName(String memeberName) {
        this.memeberName = memeberName;
    }

    public double getPayMoney() {
        return payMoney;
    }

    /**
     * There is no sign check, so a negative payMoney is stored like any other value.
     */
    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public double getBeforeMoney() {
        return beforeMoney;
    }

    public void setBeforeMoney(double beforeMoney) {
        this.beforeMoney = beforeMoney;
    }

    public double getAfterMoney() {
        return afterMoney;
    }

    public void setAfterMoney(double afterMoney) {
        this.afterMoney = afterMoney;
    }

    public double getCardprice() {
        return cardprice;
    }

    public void setCardprice(double cardprice) {
        this.cardprice = cardprice;
    }

    public String getPayManner() {
        return payManner;
    }

    public void setPayManner(String payManner) {
        this.payManner = payManner;
    }

    public String getAddUser() {
        return addUser;
    }

    public void setAddUser(String addUser) {
        this.addUser = addUser;
    }

    public double getZsHisMoney() {
        return zsHisMoney;
    }

    public void setZsHisMoney(double zsHisMoney) {
        this.zsHisMoney = zsHisMoney;
    }

    public double getCzHisMoney() {
        return czHisMoney;
    }

    public void setCzHisMoney(double czHisMoney) {
        this.czHisMoney = czHisMoney;
    }

    public double getZsMoney() {
        return zsMoney;
    }

    public void setZsMoney(double zsMoney) {
        this.zsMoney = zsMoney;
    }

    public double getCzMoney() {
        return czMoney;
    }

    public void setCzMoney(double czMoney) {
        this.czMoney = czMoney;
    }

    public String getCardLevelName() {
        return cardLevelName;
    }

    public void setCardLevelName(String cardLevelName) {
        this.cardLevelName = cardLevelName;
    }

    public String getAvoideRepeatNum() {
        return avoideRepeatNum;
    }

    public void setAvoideRepeatNum(String avoideRepeatNum) {
        this.avoideRepeatNum = avoideRepeatNum;
    }

    public String getMemberUid() {
        return memberUid;
    }

    public void setMemberUid(String memberUid) {
        this.memberUid = memberUid;
    }

    public int getCardLevel() {
        return cardLevel;
    }

    public void setCardLevel(int cardLevel) {
        this.cardLevel = cardLevel;
    }

    public String getHisUid() {
        return hisUid;
    }

    public void setHisUid(String hisUid) {
        this.hisUid = hisUid;
    }

    /**
     * Doubles print through Double.toString, so a payMoney of 12.5 appears as payMoney=12.5, while
     * an amount of 10000000 switches to exponent form as 1.0E7.
     */
    @Override
    public String toString() {
        return "MemberCardPayModel{" +
                "cardNo='" + cardNo + '\'' +
                ", memeberName='" + memeberName + '\'' +
                ", payMoney=" + payMoney +
                ", beforeMoney=" + beforeMoney +
                ", afterMoney=" + afterMoney +
                ", cardprice=" + cardprice +
                ", payManner='" + payManner + '\'' +
                ", addUser='" + addUser + '\'' +
                ", zsHisMoney=" + zsHisMoney +
                ", czHisMoney=" + czHisMoney +
                ", zsMoney=" + zsMoney +
                ", czMoney=" + czMoney +
                ", cardLevelName='" + cardLevelName + '\'' +
                ", avoideRepeatNum='" + avoideRepeatNum + '\'' +
                ", memberUid='" + memberUid + '\'' +
                ", cardLevel=" + cardLevel +
                ", hisUid='" + hisUid + '\'' +
                '}';
    }
}
