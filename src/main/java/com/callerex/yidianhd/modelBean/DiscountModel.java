/*
 * Holds five public fields, each with a getter and setter that pass values through unchanged. Num
 * and DiscountNum are ints that default to 0. DiyongMoney, DiscountDishUID and
 * DiscountOrderDishUID are Strings that stay null until set. toString reports all five for
 * logging.
 */
package com.callerex.yidianhd.modelBean;

/**
 * Description: 抵用券
 */
public class DiscountModel {
    public int getNum() {
        return Num;
    }

    public void setNum(int num) {
        Num = num;
    }

    public String getDiyongMoney() {
        return DiyongMoney;
    }

    public void setDiyongMoney(String diyongMoney) {
        DiyongMoney = diyongMoney;
    }

    public String getDiscountDishUID() {
        return DiscountDishUID;
    }

    public void setDiscountDishUID(String discountDishUID) {
        DiscountDishUID = discountDishUID;
    }

    public int getDiscountNum() {
        return DiscountNum;
    }

    public void setDiscountNum(int discountNum) {
        DiscountNum = discountNum;
    }

    public String getDiscountOrderDishUID() {
        return DiscountOrderDishUID;
    }

    public void setDiscountOrderDishUID(String discountOrderDishUID) {
        DiscountOrderDishUID = discountOrderDishUID;
    }

    public int Num;
    public String DiyongMoney;
    public String DiscountDishUID;
    public int DiscountNum;

    @Override
    public String toString() {
        // Num and DiscountNum print bare and the Strings print in single quotes. For example, Num
        // 1 and DiyongMoney "5" give "DiscountModel{Num=1, DiyongMoney='5', ...}".
        return "DiscountModel{" +
                "Num=" + Num +
                ", DiyongMoney='" + DiyongMoney + '\'' +
                ", DiscountDishUID='" + DiscountDishUID + '\'' +
                ", DiscountNum=" + DiscountNum +
                ", DiscountOrderDishUID='" + DiscountOrderDishUID + '\'' +
                '}';
    }

    /**
     * The field is declared after toString, but field order has no effect on instance access, so
     * toString still reads its current value.
     */
    public String DiscountOrderDishUID;
}
