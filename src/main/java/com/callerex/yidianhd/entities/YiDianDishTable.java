/*
 * Represents one dish line on an order, with quantity, unit price and an optional list of special
 * preparations, and works out what the line costs. getSumMoney multiplies SalePrice by DishNum
 * and, when zuoFaList exists, adds getZuoFaMoney, which sums each preparation's surcharge
 * according to its AddPriceTypeID. The add, remove and contains methods share zuoFaList, which
 * stays null until the first addZuoFa, and every reader treats null as having no preparations.
 * Equality looks only at DishID while ordering uses AddTime then DishID, so two lines with the
 * same DishID but different times are equal yet sort apart.
 */
package com.callerex.yidianhd.entities;

import com.callerex.yidianhd.modelBean.ZuoFa;
import com.callerex.yidianhd.util.ToolUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Ordered by AddTime formatted to seconds, then DishID, compared as text; the "HH" pattern is a
 * 24-hour clock, so 13:00 and 01:00 give different keys.
 */
public class YiDianDishTable implements Comparable<YiDianDishTable>
{

    public String DishID;//菜品ID
    public String DishName;//菜品名称
    public String DishTypeID;//菜品分类ID
    public String DishTypeName;//菜品分类名称
    public String UnitID;//单位ID
    public String UnitName;//单位名称
    public double DishNum;//菜品数量
    public double SalePrice;//菜品单价
    public double DishPrice;//菜品打包总价
    public double PlusUnit;//菜品数量增量
    public boolean IsPackage;//是否已经打包（已经处理完毕的菜品），false为实时菜品
    public String HuaCaiNum;//是否已经打印过。空表示未打印过，否则为打印过的消费单号
    public Date AddTime;//添加时间
    public List<ZuoFa> zuoFaList;//特殊做法集合

    /**
     * Strings start empty, amounts zero, PlusUnit 1 and IsPackage false; AddTime and zuoFaList are
     * left null.
     */
    public YiDianDishTable() {
        DishID = "";
        DishName = "";
        DishTypeID = "";
        DishTypeName = "";
        UnitID = "";
        UnitName = "";
        DishNum = 0d;
        SalePrice = 0d;
        DishPrice = 0d;
        PlusUnit = 1d;
        IsPackage = false;
        HuaCaiNum = "";
    }

    @Override
    public String toString() {
        return DishName + "   " + DishNum + "   " + DishPrice + "/r/n";
    }

    @Override
    public int compareTo(YiDianDishTable another) {
        // The pattern is fixed-width with the largest unit first, so comparing the text orders by
        // time to the second, dropping milliseconds; within the same second DishID decides, e.g. a
        // key ending "A1" sorts before one ending "B2".
        return (ToolUtils.dateFormat(this.AddTime, "yyyy-MM-dd HH:mm:ss") + this.DishID).compareTo(ToolUtils.dateFormat(another.AddTime, "yyyy-MM-dd HH:mm:ss") + another.DishID);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof YiDianDishTable)) {
            return false;
        }
        // Throws NullPointerException if this DishID has been set to null; a null DishID on the
        // other object just gives false.
        return this.DishID.equals(((YiDianDishTable) obj).DishID);

    }

    /**
     * 获取菜品的总金额
     */
    public double getSumMoney() {
        // For example, SalePrice 12 and DishNum 2 give 24 before any preparation surcharge is
        // added.
        if (zuoFaList == null) {
            return SalePrice * DishNum;
        } else {
            //特殊做法
            return SalePrice * DishNum + getZuoFaMoney();
        }
    }

    //region 新增，删除，是否包含该做法

    /**
     * 添加特殊做法
     */
    public void addZuoFa(ZuoFa zuoFa) {
        if (zuoFaList == null) {
            zuoFaList = new ArrayList<>();
        }
        // Duplicates, as judged by ZuoFa.equals, are ignored rather than added twice.
        if (!zuoFaList.contains(zuoFa)) {
            zuoFaList.add(zuoFa);
        }
    }

    /**
     * 删除特殊做法
     */
    public void removeZuoFa(ZuoFa zuoFa) {
        if (zuoFaList == null) {
            return;
        }
        if (zuoFaList.contains(zuoFa)) {
            zuoFaList.remove(zuoFa);
        }
    }

    /**
     * 是否包含特殊做法
     */
    public boolean containsZuoFa(ZuoFa zuoFa) {
        if (zuoFaList == null) {
            return false;
        }
        return zuoFaList.contains(zuoFa);
    }
    //end region

    /**
     * 获取已选择的若干做法的做法id的逗号分隔字符串，如a6d05b48-6ba9-4dfc-b29b-8de36543be7c,fed05b48-db1b-4103-baf9-93f36542bf34
     */
    public String getZuoFaIDs() {
        if (zuoFaList == null) {
            return "";
        }
        String result = "";
        // A comma goes in only once result is non-empty, so trimmed UIDs " a " and "b" give "a,b".
        for (ZuoFa zuoFa : zuoFaList) {
            if (!result.isEmpty()) {
                result += ",";
            }
            result += zuoFa.UID.trim();
        }
        return result;
    }

    /**
     * 获取已选择的若干做法的做法名称的逗号分隔字符串，如不辣,加肉
     */
    public String getZuoFaNames() {
        if (zuoFaList == null) {
            return "";
        }
        String result = "";
        for (ZuoFa zuoFa : zuoFaList) {
            if (!result.isEmpty()) {
                result += ",";
            }
            result += zuoFa.ZuoFaName.trim();
        }
        return result;
    }

    /**
     * 获取特殊做法的金额
     */
    public double getZuoFaMoney() {
        if (this.zuoFaList == null) {
            return 0.0;
        } else {
            double result = 0.0;
            for (int i = 0; i < this.zuoFaList.size(); i++) {
                ZuoFa zuoFa = this.zuoFaList.get(i);
                // With SalePrice 10 and DishNum 3: type 1 at 2 adds 2 once per line, type 2 at 10
                // adds 3, and type 3 at 1.5 adds 4.5; any other type ID adds nothing.
                if (zuoFa.AddPriceTypeID == 1) {
                    //按份
                    if (DishNum != 0) {
                        result += zuoFa.AddMoneyPer;
                    }
                } else if (zuoFa.AddPriceTypeID == 2) {
                    //按比例%
                    result += (SalePrice * DishNum) * zuoFa.AddMoneyPer / 100;
                } else if (zuoFa.AddPriceTypeID == 3) {
                    //按每份菜多少钱
                    result += DishNum * zuoFa.AddMoneyPer;
                }
            }
            // The sum is rounded through the money text format and parsed back; Double.parseDouble
            // throws if that text is not a plain number.
            String string = ToolUtils.formatMoneyString(result);
            return Double.parseDouble(string);
        }
    }
}
