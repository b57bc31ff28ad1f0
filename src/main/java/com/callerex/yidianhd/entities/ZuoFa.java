/*
 * Describes one special preparation and how its surcharge is priced; two instances are equal when
 * their UIDs match after trimming, e.g. " x " equals "x".
 */
package com.callerex.yidianhd.entities;

public class ZuoFa {
    public String UID;//做法的id
    public String ZuoFaName;//做法的名称
    public int AddPriceTypeID;//1为按份，2为按比例%，3为按每份菜多少钱
    public double AddMoneyPer;//根据不同做法类型在这里存储不同的数值
    public boolean isRelatedDish;//是否是点单情况下的特殊做法
    public boolean isSelected;//是否是选择好的的特殊做法

    public ZuoFa() {
        this.UID = "";
        this.ZuoFaName = "";
        isRelatedDish = false;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ZuoFa)) {
            return false;
        }

        // Throws if either UID is null.
        return this.UID.trim().equals(((ZuoFa) obj).UID.trim());
    }
}
