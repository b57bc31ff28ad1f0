/*
 * One Danpin entry held in public fields: the OrderDishUID and DishUID identifiers, DishName, a
 * DishNum count and OriginalMoney. Getters and setters pass values through unchanged, and unset
 * strings stay null.
 */
package com.callerex.yidianhd.modelBean;

public class Danpin {
    public String getOrderDishUID() {
        return OrderDishUID;
    }

    public void setOrderDishUID(String orderDishUID) {
        OrderDishUID = orderDishUID;
    }

    public String getDishUID() {
        return DishUID;
    }

    public void setDishUID(String dishUID) {
        DishUID = dishUID;
    }

    public String getDishName() {
        return DishName;
    }

    public void setDishName(String dishName) {
        DishName = dishName;
    }

    public double getDishNum() {
        return DishNum;
    }

    public void setDishNum(double dishNum) {
        DishNum = dishNum;
    }

    public String getOriginalMoney() {
        return OriginalMoney;
    }

    public void setOriginalMoney(String originalMoney) {
        OriginalMoney = originalMoney;
    }

    public String OrderDishUID;
    public String DishUID;
    public String DishName;
    /**
     * DishNum is a double, so it can hold fractional quantities such as 0.5.
     */
    public double DishNum;
    /**
     * OriginalMoney is a String, so callers must parse it before doing arithmetic.
     */
    public String OriginalMoney;
}
