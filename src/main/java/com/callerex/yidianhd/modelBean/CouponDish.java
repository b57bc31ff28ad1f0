/*
 * Pairs a DishInfoAndMoney in XianjinDish with a DanpinDishInfo in DanpinDish. Both fields are
 * public, so the getters and setters are just one way to reach them.
 */
package com.callerex.yidianhd.modelBean;

public class CouponDish {
    public DishInfoAndMoney getXianjinDish() {
        return XianjinDish;
    }

    public void setXianjinDish(DishInfoAndMoney xianjinDish) {
        XianjinDish = xianjinDish;
    }

    public DishInfoAndMoney XianjinDish;


    public DanpinDishInfo getDanpinDish() {
        return DanpinDish;
    }

    public void setDanpinDish(DanpinDishInfo danpinDish) {
        DanpinDish = danpinDish;
    }

    public DanpinDishInfo DanpinDish;

}
