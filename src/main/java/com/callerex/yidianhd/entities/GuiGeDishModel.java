/*
 * Ordered-dish line with a spec name, quantity and prices, plus a list of ZuoFa extras and a JSON
 * array of KouWei options. addZuoFa creates the list lazily, and every reader treats a null list
 * or array as empty. getSumMoney adds getZuoFaMoney to price times quantity, so both depend on
 * SalePrice and DishNum at call time. equals and compareTo key on DishID and AddTime, which decide
 * list contains checks and sort order.
 */
package com.callerex.yidianhd.entities;

import com.callerex.yidianhd.util.ToolUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 规格菜品
 *
 */
public class GuiGeDishModel implements Comparable<GuiGeDishModel> {
    /**
     * GUID
     */
    public String UID = "";
    /**
     * 菜品ID
     */
    public String DishID = "";
    public String SpecsName = "";
    /**
     * 菜名
     */
    public String DishName = "";
    /**
     * 菜品所属类别ID
     */
    public String DishTypeID = "";
    /**
     * 菜品所属类别
     */
    public String DishTypeName = "";
    /**
     * 单位
     */

    public String UnitID = "";
    /**
     * 单位名称
     */
    public String UnitName = "";
    /**
     * 数量
     */
    public double DishNum = 0;
    /**
     * 销售价格
     */
    public double SalePrice = 0;
    /**
     * 成本价格
     */
    public double DishPrice = 0;
    /**
     * 计数单位
     */
    public double PlusUnit = 1;
    /**
     * 做法
     */
    public List<ZuoFa> zuoFaList;// 用于存放点菜做法
    /**
     * 口味
     */
    public JSONArray kouweiJsonArray;
    public boolean IsPackage = false;
    public String HuaCaiNum = "";
    public Date AddTime;
    public String jsonDish = "";

    @Override
    public String toString() {
        return "YiDianDish{" +
                "UID='" + UID + '\'' +
                ", DishID='" + DishID + '\'' +
                ", DishName='" + DishName + '\'' +
                ", DishTypeID='" + DishTypeID + '\'' +
                ", DishTypeName='" + DishTypeName + '\'' +
                ", UnitID='" + UnitID + '\'' +
                ", UnitName='" + UnitName + '\'' +
                ", DishNum=" + DishNum +
                ", SalePrice=" + SalePrice +
                ", DishPrice=" + DishPrice +
                ", PlusUnit=" + PlusUnit +
                ", zuoFaList=" + zuoFaList +
                ", kouweiJsonArray=" + kouweiJsonArray +
                ", IsPackage=" + IsPackage +
                ", HuaCaiNum='" + HuaCaiNum + '\'' +
                ", AddTime=" + AddTime +
                ", jsonDish='" + jsonDish + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        // Equality looks only at DishID, so two lines for the same dish with different UID, spec
        // or quantity compare equal; a null DishID on this object throws NullPointerException.
        if (!(obj instanceof GuiGeDishModel)) {
            return false;
        }
        GuiGeDishModel bookB = (GuiGeDishModel) obj;
        return this.DishID.equals(bookB.DishID);
    }

    @Override
    public int compareTo(GuiGeDishModel another) {
        // Sort key is AddTime formatted to the second followed by DishID. Because the pattern runs
        // from year down to second with fixed widths, text order matches time order. Lines added
        // in the same second fall back to DishID order.
        String thisCompare = ToolUtils.dateFormat(this.AddTime, "yyyy-MM-dd HH:mm:ss") + this.DishID;
        String otherCompare = ToolUtils.dateFormat(another.AddTime, "yyyy-MM-dd HH:mm:ss") + another.DishID;
        return thisCompare.compareTo(otherCompare);
    }

    public double getSumMoney() {
        // Example: SalePrice 20, DishNum 2 and ZuoFa extras worth 5 give 20 × 2 + 5 = 45.
        return this.SalePrice * this.DishNum + this.getZuoFaMoney();
    }

    /**
     * 添加做法
     *
     * @param zuoFa
     */
    public void addZuoFa(ZuoFa zuoFa) {
        // Creates the list on first use, so a fresh model can keep zuoFaList null.
        if (zuoFaList == null) {
            zuoFaList = new ArrayList<ZuoFa>();
        }
        // The duplicate check uses ZuoFa.equals, so adding an equal item twice keeps one entry.
        if (!zuoFaList.contains(zuoFa)) {
            zuoFaList.add(zuoFa);
        }
    }

    /**
     * 删除做法
     *
     * @param zuoFa
     */
    public void removeZuoFa(ZuoFa zuoFa) {
        if (zuoFaList == null) {
            return;
        }
        // List.remove(Object) drops only the first equal entry; an item not in the list leaves it
        // unchanged.
        if (zuoFaList.contains(zuoFa)) {
            zuoFaList.remove(zuoFa);
        }
    }

    /**
     * 做法列表是否存在
     *
     * @param zuoFa
     * @return
     */
    public boolean containsZuoFa(ZuoFa zuoFa) {
        if (zuoFaList == null) {
            return false;
        }
        return zuoFaList.contains(zuoFa);
    }

    /**
     * 获取做法IDS
     *
     * @return
     */
    public String getZuoFaIDs() {
        if (zuoFaList == null) {
            return "";
        }
        String zuoFaIDs = "";
        for (ZuoFa zuoFa : zuoFaList) {
            // A comma goes before each item after the first, giving "a,b" with no trailing comma.
            // An empty first UID leaves the string empty, so the next UID gets no leading comma.
            if (!zuoFaIDs.isEmpty()) {
                zuoFaIDs += ",";
            }
            zuoFaIDs += zuoFa.UID.trim();
        }
        return zuoFaIDs;
    }

    /**
     * 获取口味IDs
     *
     * @return
     */
    public String getKouWeiIDs() {
        if (kouweiJsonArray == null) {
            return "";
        }
        String kouweiIds = "";
        for (int i = 0; i < kouweiJsonArray.length(); i++) {
            try {
                JSONObject js = kouweiJsonArray.getJSONObject(i);
                // Only entries whose "selected" value reads as the string "true" count, and each
                // UID is followed by a comma. Two selected entries a and b give "a,b," with a
                // trailing comma, unlike getZuoFaIDs.
                if ("true".equals(js.getString("selected"))) {
                    kouweiIds += js.getString("UID") + ",";
                }
            } catch (JSONException e) {
                // An entry that cannot be read is printed and skipped, and the loop goes on with
                // the next index, so the result silently leaves it out.
                e.printStackTrace();
            }
        }
        return kouweiIds;
    }

    /**
     * 获取口味名称串
     *
     * @return
     */
    public String getKouWeiNames() {
        if (kouweiJsonArray == null) {
            return "";
        }
        String kouweiNames = "";
        for (int i = 0; i < kouweiJsonArray.length(); i++) {
            try {
                JSONObject js = kouweiJsonArray.getJSONObject(i);
                // Same selection test and trailing comma as getKouWeiIDs, but this collects KWName
                // values.
                if ("true".equals(js.getString("selected"))) {
                    kouweiNames += js.getString("KWName") + ",";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return kouweiNames;
    }

    /**
     * 获取做法名称串
     *
     * @return
     */
    public String getZuoFaNames() {
        if (zuoFaList == null) {
            return "";
        }
        String zuoFaNames = "";
        for (ZuoFa zuoFa : zuoFaList) {
            if (!zuoFaNames.isEmpty()) {
                zuoFaNames += ",";
            }
            // Names are trimmed and joined with commas between them, as in getZuoFaIDs.
            zuoFaNames += zuoFa.ZuoFaName.trim();
        }
        return zuoFaNames;
    }

    /**
     * 获取做法总加金额
     *
     * @return
     */
    public double getZuoFaMoney() {
        if (zuoFaList == null) {
            return 0;
        }

        double zuofamoney = 0;
        for (int i = 0; i < zuoFaList.size(); i++) {
            ZuoFa zuoFa = zuoFaList.get(i);
            // Type 1 adds AddMoneyPer once per line whenever DishNum is non-zero, whatever the
            // quantity. Type 2 adds AddMoneyPer percent of SalePrice × DishNum, and type 3 adds
            // AddMoneyPer per unit. Any other type adds nothing.
            if (zuoFa.AddPriceTypeID == 1) {
                if (this.DishNum != 0) {
                    zuofamoney += zuoFa.AddMoneyPer;
                }
            } else if (zuoFa.AddPriceTypeID == 2) {
                // Example: SalePrice 30, DishNum 2 and AddMoneyPer 10 add 30 × 2 × 10 / 100 = 6.
                // With a type 1 extra of 3 and a type 3 extra of 1.5, the total is 3 + 6 + 3 = 12.
                zuofamoney += SalePrice * DishNum * zuoFa.AddMoneyPer / 100;
            } else if (zuoFa.AddPriceTypeID == 3) {
                zuofamoney += DishNum * zuoFa.AddMoneyPer;
            }
        }
        // The sum is passed through ToolUtils.formatMoneyString and parsed back, so the returned
        // value follows that formatter's rounding; a non-numeric string from it makes parseDouble
        // throw NumberFormatException.
        double zf = Double.parseDouble(ToolUtils.formatMoneyString(zuofamoney));
        return zf;
    }
}
