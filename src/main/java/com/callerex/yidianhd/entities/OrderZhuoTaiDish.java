/*
 * Represents one dish line ordered at a table, as a record whose public fields mirror a table row,
 * and prices that line when it is built from a menu choice. getOrderZhuoTaiDish reads a
 * YiDianDish: its JSON data, selected cooking methods, flavours, side dishes and replacement data.
 * From these it derives DishPrice, DishZuoFaMoney, DishTotalMoney and DishPaidMoney using
 * getPeiCaiMoney, getZuoFaMoney and getSumMoney. compareTo sorts lines by status, then by add time
 * and name. clone gives a shallow copy, and toString prints every field.
 */
package com.callerex.yidianhd.entities;

import android.util.Log;

import com.orhanobut.logger.Logger;
import com.callerex.yidianhd.modelBean.Dish;
import com.callerex.yidianhd.modelBean.ReplaceModel;
import com.callerex.yidianhd.modelBean.YiDianDish;
import com.callerex.yidianhd.modelBean.ZuoFa;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.ToolUtils;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

/**
 * @program: yidianhd
 * @description:  台位下单的菜品
 **/


public class OrderZhuoTaiDish implements Comparable<OrderZhuoTaiDish>, Cloneable {
    public String UID; // UID  varchar(50) PK
    public int StoreID; // 店铺ID  int
    public String OrderID; // 订单流水  varchar(50) PK
    public String OrderZhuoTaiID; // 订单桌台表UID  varchar(50)
    public String DishID; // 菜品档案UID  varchar(50)
    public String DishName; // 菜品名称  varchar(50)
    public String DishTypeID; // 菜品类型ID  varchar(50)
    public String DishTypeName; // 菜品类型名  varchar(50)
    public String UnitID; // 单位UID  varchar(50)
    public String UnitName; // 单位名称  varchar(50)
    public double DishNum; // 数量
    public double DishTuiCaiNum; // 退菜数量  float
    public double DishZengSongNum; // 赠送数量  float
    public boolean DishNumOK; // 完整数量 bit
    public double DishTZS; // 套菜菜品显示串
    public double DishPrice; // 单价  decimal(18,2)
    public double DishVIPPrice; // VIP价格  decimal(18,2)
    public double DishWebPrice; // 网上价格  decimal(18,2)
    /**
     * Holds the cooking-method surcharge for the whole quantity, as returned by getZuoFaMoney, so
     * getSumMoney adds it without multiplying by DishNum.
     */
    public double DishZuoFaMoney; // 做法加价  decimal(18,2)

    /**
     * Built by getSumMoney from the base sale price, the quantity and the method, side-dish and
     * replacement add-ons.
     */
    public double DishTotalMoney; // 总价  decimal(18,2)
    public double DishZheKouMoney; // 折扣  decimal(18,2)
    /**
     * getOrderZhuoTaiDish copies the total here unchanged, so a newly priced line has no discount.
     */
    public double DishPaidMoney; // 应付金额  decimal(18,2)

    public double DishCostMoney; // 成本  decimal(18,2)
    public double DishTiChengMoney; // 提成  decimal(18,2)
    public double FenTanDishPrice; // 分摊菜品单价  decimal(18,2)
    public double FenTanDishPaidMoney; // 分摊菜品应付  decimal(18,2)
    public String DishStatusDesc; // 菜品状态说明  varchar(50)
    /**
     * The first sort key in compareTo; lower IDs sort first.
     */
    public int DishStatusID; // 菜品状态ID  int
    public String WaiterID; // 服务员ID  varchar(50)
    public String WaiterName; // 服务员名称  varchar(50)

    /**
     * getOrderZhuoTaiDish sets this to true only when the JSON field is exactly the string "1".
     */
    public boolean IsPackage; // 是否套菜  bit
    public int BatchID; // 加菜批次
    public int DishDisplayOrder; // 显示序号  int
    public Date ShangCaiShiJian; // 上菜时间  datetime
    public boolean IsHuaCai; // 是否划菜沽清  bit
    public String HuaCaiNum; // 划菜数量  varchar(500)
    public boolean IsTemp; // 是否临时  bit
    public boolean IsTeJia; // 是否特价  bit
    public String ZuoFaIDs; // 做法UID串
    public String ZuoFaNames; // 做法说明  varchar(500)
    /**
     * getOrderZhuoTaiDish leaves both flavour fields empty; selected flavour names go into
     * ZuoFaNames instead.
     */
    public String KouWeiIDS; // 口味ID说明  varchar(50)
    public String KouWeiNames; // 口味说明  varchar(500)

    public String Memo1; // 单菜备注，备注1
    public String Memo2; // 备注2
    public String Memo3; // 备注3
    public String Memo4; // 备注4

    public String Memo5; // 备注5
    /**
     * Each entry is a side-dish name passed to Common.fixStringLength with width 12, followed by
     * its total quantity, and ends with a comma that is not trimmed.
     */
    public String Memo6; // 配菜data

    public String Memo7;// BAK1

    /**
     * Keeps the raw BAK3 replacement JSON whose AddMoney values were added to the total.
     */
    public String Memo8;// BAK3,替换的菜品

    public String ParentID; // 父UID  varchar(50)


    public String AddUser; // 添加人  varchar(50)
    /**
     * The second sort key in compareTo, formatted to whole seconds.
     */
    public Date AddTime; // 添加时间  datetime
    public String UpdateUser; // 更新人  varchar(50)
    public Date UpdateTime; // 更新时间  datetime
    public String SongDanUserName; // 派单员姓名  varchar(50)
    public Date SongDanTime; // 派单时间  datetime






    /**
     * DishNum starts at 0 and DishNumOK at true; getOrderZhuoTaiDish overwrites DishNum from the
     * order input.
     */
    public OrderZhuoTaiDish() {
        this.UID = ToolUtils.getGuid();
        this.StoreID = Common.getStoreID();
        this.OrderID = "";
        this.OrderZhuoTaiID = "";
        this.DishID = "";
        this.DishName = "";
        this.DishTypeID = "";
        this.DishTypeName = "";
        this.UnitID = "";
        this.UnitName = "";
        this.DishNum = 0;
        this.DishTuiCaiNum = 0;
        this.DishZengSongNum = 0;
        this.DishNumOK = true;
        this.DishTZS = 0;
        this.DishPrice = 0;
        this.DishVIPPrice = 0;
        this.DishWebPrice = 0;
        this.DishZuoFaMoney = 0;
        this.DishTotalMoney = 0;
        this.DishZheKouMoney = 0;
        this.DishPaidMoney = 0;
        this.DishCostMoney = 0;
        this.DishTiChengMoney = 0;
        this.FenTanDishPrice = 0;
        this.FenTanDishPaidMoney = 0;
        this.DishStatusDesc = "";
        this.DishStatusID = 0;
        this.WaiterID = Common.getUserID();
        this.WaiterName = Common.getUserName();
        this.IsPackage = false;
        this.BatchID = 0;
        this.DishDisplayOrder = 0;
        ShangCaiShiJian = new Date();
        this.IsHuaCai = false;
        this.HuaCaiNum = "";
        this.IsTemp = false;
        this.IsTeJia = false;
        this.ZuoFaIDs = "";
        this.ZuoFaNames = "";
        this.KouWeiIDS = "";
        this.KouWeiNames = "";
        this.Memo1 = "";
        this.Memo2 = "";
        this.Memo3 = "";
        this.Memo4 = "";
        this.Memo5 = "";
        this.Memo6 = "";
        this.Memo7 = "";
        this.Memo8 = "";
        this.ParentID = "";
        this.AddUser = Common.getUserID();
        this.AddTime = new Date();
        this.UpdateUser = Common.getUserID();
        this.UpdateTime = new Date();
        this.SongDanUserName = Common.getUserName();
        SongDanTime = new Date();


    }

    @Override
    public int compareTo(OrderZhuoTaiDish other) {
        String dateSubString1 = "yyyy-MM-dd HH:mm:ss";
        // Returns the difference of the two status IDs. For example, status 1 against status 2
        // gives -1, so the first line sorts ahead.
        if (this.DishStatusID != other.DishStatusID) {
            return this.DishStatusID - other.DishStatusID;
        } else {
            // With this fixed-width pattern, string order matches time order down to the second.
            // Lines added in the same second fall back to name order: "10:00:05Beef" sorts before
            // "10:00:05Fish".
            String compareString1 = ToolUtils.dateFormat(this.AddTime, dateSubString1) + this.DishName;
            String compareString2 = ToolUtils.dateFormat(other.AddTime, dateSubString1) + other.DishName;
            return compareString1.compareTo(compareString2);
        }

    }

    /**
     * 获得配菜的总金额
     *
     * @param data
     * @return
     */
    public static double getPeiCaiMoney(List<Dish> data) {

        // Returns 0 for a list that Common.isNull rejects, and skips null entries and entries
        // whose number Common.isNull rejects.
        double sum = 0;

        if (!Common.isNull(data)) {
            for (int i = 0; i < data.size(); i++) {
                Dish dish = data.get(i);
                if (dish != null && !Common.isNull(dish.getDishNumber())) {
                    // Price times quantity per side dish. For example, 3.0 × "2" plus 1.5 × "1"
                    // gives 7.5. A number string that is not numeric makes parseDouble throw
                    // NumberFormatException.
                    double money = dish.getSalePrice() * Double.parseDouble(dish.getDishNumber());
                    sum += money;
                }
            }
        }

        return sum;
    }

    /**
     * 计算做法的总金额
     *
     * @param price 单价
     * @param num   数量
     * @param zfs   所选做法列表
     * @return
     */
    public static double getZuoFaMoney(double price, double num, List<ZuoFa> zfs) {
        // Only selected methods count, and methods whose type is not 1, 2 or 3 add nothing.
        if (zfs == null) return 0;

        double sum = 0;
        for (int i = 0; i < zfs.size(); i++) {
            ZuoFa zuofa = zfs.get(i);
            if (zuofa.isSelected) {
                if (zuofa.AddPriceTypeID == 1) {
                    // Type 1 is a flat add-on charged once per line, whatever the quantity, but it
                    // is skipped when the quantity is 0.
                    if (num == 0) {
                        continue;
                    } else {
                        sum += zuofa.AddMoneyPer;
                    }
                } else if (zuofa.AddPriceTypeID == 2) {
                    // Type 2 is a percentage of the line's base price. For example, price 20,
                    // quantity 2 and 10 give 4.
                    sum += price * num * zuofa.AddMoneyPer / 100;
                } else if (zuofa.AddPriceTypeID == 3) {
                    // Type 3 is charged per unit. Together with the examples above, a flat 3 plus
                    // type 3 at 1.5 for quantity 2 makes 3 + 4 + 3 = 10.
                    sum += zuofa.AddMoneyPer * num;

                }
            }

        }
        // The sum is rounded through ToolUtils.formatMoneyString and parsed back into a double.
        return Double.parseDouble(ToolUtils.formatMoneyString(sum));
    }

    /**
     * 计算菜品的总金额
     *
     * @param price 单价
     * @param num   数量
     * @return
     */
    public static double getSumMoney(double price, double num, double zuofaMoney, double peiCaiMoney, double replaceM) {
        // No rounding is done here. For example, price 20, quantity 2, method money 10, side
        // dishes 7.5 and replacement 2 give 40 + 10 + 15 + 4 = 69.
        double sum = price * num;
                /*配菜和替换菜的加价按数量计算 */
        sum = sum + zuofaMoney + peiCaiMoney * num + replaceM * num;
        return sum;
    }


    /**
     * 单菜点菜
     *
     * @param item
     * @return
     */
    public static OrderZhuoTaiDish getOrderZhuoTaiDish(YiDianDish item) {
        // The dish is created first so that a JSONException part way through still returns a line:
        // fields set before the failure keep their values, and the rest keep the constructor
        // defaults.
        OrderZhuoTaiDish tempdish = new OrderZhuoTaiDish();
        try {

            // getString throws JSONException when a key is missing, which ends the build.
            // optString returns an empty string instead.
            tempdish.DishID = item.dishObject.getString("UID"); // 菜品档案UID  varchar(50)
            tempdish.DishName = item.dishObject.getString("DishName"); // 菜品名称  varchar(50)
            tempdish.DishTypeID = item.dishObject.getString("TypeID"); // 菜品类型ID  varchar(50)
            tempdish.DishTypeName = item.dishObject.optString("TypeName"); // 菜品类型名  varchar(50)
            tempdish.UnitID = item.dishObject.optString("UnitID"); // 单位UID  varchar(50)
            tempdish.UnitName = item.dishObject.optString("UnitName"); // 单位名称  varchar(50)
            tempdish.IsPackage = "1".equals(item.dishObject.getString("IsPackage"));
            tempdish.DishNum = Double.parseDouble(item.dishNum);
            // DishPrice is still its constructor value of 0 here, because it is set further down.
            Log.w("lxl", "单个数量" + tempdish.DishNum + ",单价：" + tempdish.DishPrice);


            /*1.添加做法*/
            StringBuilder zuofaSelectedStr = new StringBuilder();
            StringBuilder zuofaIDSelectedStr = new StringBuilder();
            if (item.zfList != null) {
                Iterator<ZuoFa> gz = item.zfList.iterator();
                while (gz.hasNext()) {
                    ZuoFa zuofa = gz.next();
                    if (zuofa.isSelected) {
                        // Every ID and name gets a trailing comma, which is removed when ZuoFaIDs
                        // and ZuoFaNames are assigned.
                        zuofaIDSelectedStr.append(zuofa.UID).append(",");
                        zuofaSelectedStr.append(zuofa.ZuoFaName).append(",");
                    }
                }
            }

            if (item.kouweiJsonArray != null) {
                for (int j = 0; j < item.kouweiJsonArray.length(); j++) {
                    // A flavour counts as selected only when its "selected" value is the string
                    // "true". Its name joins the method names, so a method "Spicy" and a flavour
                    // "Mild" give "Spicy,Mild".
                    if ("true".equals(item.kouweiJsonArray.getJSONObject(j).getString("selected"))) {
                        zuofaSelectedStr.append(item.kouweiJsonArray.getJSONObject(j).getString("KWName")).append(",");
                    }
                }
            }


            // 配菜信息
            if (!Common.isNull(item.peicaiList)) {
                StringBuilder peicaiSelectedStr = new StringBuilder();
                for (int i = 0; i < item.peicaiList.size(); i++) {
                    Dish peiCaiDish = item.peicaiList.get(i);
                    // The quantity shown is the side dish's own number multiplied by the line's
                    // DishNum, so 2 per portion with DishNum 3 shows 6.
                    peicaiSelectedStr.append(Common.fixStringLength(peiCaiDish.getDishName(), 12, 0) + Common.fixLeftStringLength("共" + ToolUtils.formatMoneyString(Double.parseDouble(peiCaiDish.getDishNumber()) * tempdish.DishNum), 6, 0) + ",");
                }
                tempdish.Memo6 = peicaiSelectedStr.toString();
            }


            String bak1Str = item.dishObject.optString("BAK1");
            // Memo7 stays empty unless the JSON carries a BAK1 value that Common.isNull accepts.
            if (!Common.isNull(bak1Str)) {
                tempdish.Memo7 = bak1Str;
            }

            String bak3Str = item.dishObject.optString("BAK3");
            double replaceM = 0;
            // A value of "0" is treated as no replacement.
            if (!Common.isNull(bak3Str) && !bak3Str.equals("0")) {//塞入替换的菜品
                Logger.w("桌台替换菜品" + bak3Str);
                List<ReplaceModel> lis = Common.ConverList(bak3Str, ReplaceModel.class);

                for (int i = 0; i < lis.size(); i++) {
                    ReplaceModel mm = lis.get(i);
                    String addM = mm.getAddMoney();
                    // Each replacement's AddMoney is added once here, then multiplied by the
                    // quantity in getSumMoney.
                    if (!Common.isNull(addM)) {
                        replaceM += Double.parseDouble(addM);
                    }

                }
                tempdish.Memo8 = bak3Str;
            }

            double peiCaiMoney = OrderZhuoTaiDish.getPeiCaiMoney(item.peicaiList);
            // The unit price includes the side-dish money. A missing SalePrice gives optString's
            // empty string, and parseDouble then throws NumberFormatException, which the
            // JSONException handler does not catch.
            tempdish.DishPrice = ToolUtils.formatMoneyDouble(Double.parseDouble(item.dishObject.optString("SalePrice")) + peiCaiMoney);
            tempdish.ZuoFaIDs = zuofaIDSelectedStr.length() > 0 ? zuofaIDSelectedStr.substring(0, zuofaIDSelectedStr.length() - 1) : ""; // 做法UID串
            tempdish.ZuoFaNames = zuofaSelectedStr.length() > 0 ? zuofaSelectedStr.substring(0, zuofaSelectedStr.length() - 1) : ""; // 做法说明  varchar(500)
            // The method surcharge is based on the plain sale price, without the side-dish money.
            tempdish.DishZuoFaMoney = getZuoFaMoney(ToolUtils.formatMoneyDouble(item.dishObject.getString("SalePrice")), Double.parseDouble(item.dishNum), item.zfList);
            // Passes the plain sale price; side-dish and replacement money are added per unit
            // inside getSumMoney.
            tempdish.DishTotalMoney = getSumMoney(ToolUtils.formatMoneyDouble(item.dishObject.getString("SalePrice")), Double.parseDouble(item.dishNum), tempdish.DishZuoFaMoney, peiCaiMoney, replaceM); // 总价  decimal(18,2)
            Log.w("lxl", "配菜加价" + peiCaiMoney + ",做法加价" + tempdish.DishZuoFaMoney + ",单个菜品总价：" + tempdish.DishTotalMoney);

            tempdish.DishPaidMoney = tempdish.DishTotalMoney; // 应付金额  decimal(18,2)
            tempdish.HuaCaiNum = ""; // 划菜数量  varchar(500)
            // Resets the add time to the moment of pricing, which feeds the sort order in
            // compareTo.
            tempdish.AddTime = new Date(); // 添加时间  datetime
        } catch (JSONException e) {
            e.printStackTrace();
            Log.w("lxl", e.toString());
        }
        return tempdish;
    }

    @Override
    public Object clone() {
        OrderZhuoTaiDish tempDish = null;

        try {
            // The class implements Cloneable, so super.clone does not throw here. The copy is
            // shallow, so the original and the copy share the same Date objects.
            tempDish = (OrderZhuoTaiDish) super.clone();

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return tempDish;
    }

    @Override
    public String toString() {
        return "OrderZhuoTaiDish{" +
                "UID='" + UID + '\'' +
                ", StoreID=" + StoreID +
                ", OrderID='" + OrderID + '\'' +
                ", OrderZhuoTaiID='" + OrderZhuoTaiID + '\'' +
                ", DishID='" + DishID + '\'' +
                ", DishName='" + DishName + '\'' +
                ", DishTypeID='" + DishTypeID + '\'' +
                ", DishTypeName='" + DishTypeName + '\'' +

                ", UnitID='" + UnitID + '\'' +
                ", UnitName='" + UnitName + '\'' +
                ", DishNum=" + DishNum +
                ", DishTuiCaiNum=" + DishTuiCaiNum +
                ", DishZengSongNum=" + DishZengSongNum +
                ", DishNumOK=" + DishNumOK +
                ", DishTZS=" + DishTZS +
                ", DishPrice=" + DishPrice +
                ", DishVIPPrice=" + DishVIPPrice +
                ", DishWebPrice=" + DishWebPrice +
                ", DishZuoFaMoney=" + DishZuoFaMoney +
                ", DishTotalMoney=" + DishTotalMoney +
                ", DishZheKouMoney=" + DishZheKouMoney +
                ", DishPaidMoney=" + DishPaidMoney +
                ", DishCostMoney=" + DishCostMoney +
                ", DishTiChengMoney=" + DishTiChengMoney +
                ", FenTanDishPrice=" + FenTanDishPrice +
                ", FenTanDishPaidMoney=" + FenTanDishPaidMoney +
                ", DishStatusDesc='" + DishStatusDesc + '\'' +
                ", DishStatusID=" + DishStatusID +
                ", WaiterID='" + WaiterID + '\'' +
                ", WaiterName='" + WaiterName + '\'' +
                ", IsPackage=" + IsPackage +
                ", BatchID=" + BatchID +
                ", DishDisplayOrder=" + DishDisplayOrder +
                ", ShangCaiShiJian=" + ShangCaiShiJian +
                ", IsHuaCai=" + IsHuaCai +
                ", HuaCaiNum='" + HuaCaiNum + '\'' +
                ", IsTemp=" + IsTemp +
                ", IsTeJia=" + IsTeJia +
                ", ZuoFaIDs='" + ZuoFaIDs + '\'' +
                ", ZuoFaNames='" + ZuoFaNames + '\'' +
                ", KouWeiIDS='" + KouWeiIDS + '\'' +
                ", KouWeiNames='" + KouWeiNames + '\'' +
                ", Memo1='" + Memo1 + '\'' +
                ", Memo2='" + Memo2 + '\'' +
                ", Memo3='" + Memo3 + '\'' +
                ", Memo4='" + Memo4 + '\'' +
                ", Memo5='" + Memo5 + '\'' +
                ", Memo6='" + Memo6 + '\'' +
                ", Memo7='" + Memo7 + '\'' +
                ", Memo8='" + Memo8 + '\'' +
                ", AddUser='" + AddUser + '\'' +
                ", AddTime=" + AddTime +
                ", UpdateUser='" + UpdateUser + '\'' +
                ", UpdateTime=" + UpdateTime +
                ", SongDanUserName='" + SongDanUserName + '\'' +
                ", SongDanTime=" + SongDanTime +
                '}';
    }
}
