/*
 * Pairs a dish UID with a PaidMoney amount, both kept as Strings.
 */
package com.callerex.yidianhd.modelBean;

public class DishInfo {
    /**
     * The fields are public, so code can read and write them without the setters.
     */
    public String DishUID;
    public String PaidMoney;

    public String getDishUID() {
        return DishUID;
    }

    public void setDishUID(String dishUID) {
        DishUID = dishUID;
    }

    public String getPaidMoney() {
        return PaidMoney;
    }

    public void setPaidMoney(String paidMoney) {
        PaidMoney = paidMoney;
    }
}
