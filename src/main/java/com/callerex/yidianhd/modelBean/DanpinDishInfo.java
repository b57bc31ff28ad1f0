/*
 * Groups a list of Danpin entries with a YingshouMoney String.
 */
package com.callerex.yidianhd.modelBean;

import java.util.List;

public class DanpinDishInfo {
    public List<Danpin> getDanpinDishList() {
        return DanpinDishList;
    }

    public void setDanpinDishList(List<Danpin> danpinDishList) {
        DanpinDishList = danpinDishList;
    }

    /**
     * The setter stores the given list object itself, so later changes to that list show up here.
     * The field is null until set.
     */
    public List<Danpin> DanpinDishList;

    public String getYingshouMoney() {
        return YingshouMoney;
    }

    public void setYingshouMoney(String yingshouMoney) {
        YingshouMoney = yingshouMoney;
    }

    public String YingshouMoney;
}
