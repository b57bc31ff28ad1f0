/*
 * Groups a list of DishInfo entries with one DaishouMoney String; nothing is totalled between
 * them.
 */
package com.callerex.yidianhd.modelBean;

import java.util.List;

public class DishInfoAndMoney {

    public List<DishInfo> DishInfoList;
    public String DaishouMoney;

    public List<DishInfo> getDishInfoList() {
        return DishInfoList;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show through getDishInfoList.
     */
    public void setDishInfoList(List<DishInfo> dishInfoList) {
        DishInfoList = dishInfoList;
    }

    public String getDaishouMoney() {
        return DaishouMoney;
    }

    public void setDaishouMoney(String daishouMoney) {
        DaishouMoney = daishouMoney;
    }
}
