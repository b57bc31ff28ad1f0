/*
 * Builds the printable text of one order's summary slip for 80 mm paper. generate loads the
 * OrderZhuoTai row for orderUID and its linked OrderInfo row, then appends a header, table label,
 * order details, a timestamp and one block per dish, using the two add*PrintText methods for dish
 * rows. Package dishes are followed by their child rows taken from orderDishZuoFaKouWeiList. A
 * total row is added when showPrice() is true, and the whole slip is repeated getZongDanNum()
 * times. A missing row or any exception makes generate return an empty string.
 */
package com.callerex.mobile.danju;

import android.util.Log;

import com.callerex.mobile.logic.QianTai;
import com.callerex.mobile.tool.Tools;
import com.callerex.yidianhd.MainApplication;
import com.callerex.yidianhd.db.DataManager;
import com.callerex.yidianhd.entities.BaseWelcomeConfig;
import com.callerex.yidianhd.util.Common;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhiZuoZongDan80 extends ZhiZuoZongDan {
	BaseWelcomeConfig baseWelceom;
	public ZhiZuoZongDan80(){
          this.paperType = com.callerex.yidianhd.util.Enum.E_PaperType.八十毫米;
    }

    // 转义SQL字符串中的单引号
    private static String sqlQuote(String value) {
        // Doubles each single quote so the value stays inside the quoted SQL literal, e.g. O'Brien
        // becomes O''Brien. Null is passed through, and string concatenation then writes it into
        // the query as the text null.
        return value == null ? null : value.replace("'", "''");
    }

    public String generate(String orderUID,JSONArray orderDishList,JSONArray orderDishZuoFaKouWeiList) {
        try {
            JSONArray handledOrderDishList = null;
            // With config ZongDanBaseType equal to "1", the list first goes through the inherited
            // handleOrderDishListBaseType. Otherwise, including the default "0", the caller's list
            // is used unchanged.
            if (QianTai.getSystemConfig("ZongDanBaseType", "0").equals("1"))
                handledOrderDishList = this.handleOrderDishListBaseType(orderDishList);
            else
                handledOrderDishList = orderDishList;

            // Only the first matching row is used. No row ends generation with an empty string, so
            // nothing is printed.
            JSONArray dt = DataManager.executeQueryReturnJSONArray("SELECT * FROM OrderZhuoTai WHERE UID='" + sqlQuote(orderUID) + "'");
            if (dt.length() <= 0)
                return "";
            JSONObject orderZhuoTai = dt.getJSONObject(0);

            // The table row's OrderID links to the UID of the OrderInfo row, which supplies
            // OrderCode.
            JSONArray jsonOrder = DataManager.executeQueryReturnJSONArray("SELECT * FROM OrderInfo WHERE UID='" + sqlQuote(orderZhuoTai.getString("OrderID")) + "'");
            if (jsonOrder.length() <= 0)
                return "";

            JSONObject orderJObj = jsonOrder.getJSONObject(0);
            StringBuilder printContent = new StringBuilder();

            printContent.append(this.getPrintLine("制作总单" + this.generatePrinterName(), 1, 2));

            String takeOutDesc = "";
            if (!Common.needSendToQianTai()) {
                takeOutDesc = MainApplication.selectBuyType == 1 ? "打包" : "";
            }
            // When the zhuotaiset preference (default 1) is 0, both branches print the
            // qiantai.qian setting plus MainApplication.taikaNo. Otherwise ZhuoTaiName is printed,
            // prefixed with qiantai.qian only when needSendToQianTai() is false. takeOutDesc can
            // be non-empty only in that same false case, when selectBuyType is 1.
            printContent.append(this.getPrintLine(takeOutDesc + (Common.needSendToQianTai() ?
                    Tools.getPreferencesValue("caimomo", "zhuotaiset", 1) == 0 ? Common.getLocalSettingsString("qiantai.qian", "") + MainApplication.taikaNo : orderZhuoTai.getString("ZhuoTaiName") :
                    Tools.getPreferencesValue("caimomo", "zhuotaiset", 1) == 0 ? Common.getLocalSettingsString("qiantai.qian", "") + MainApplication.taikaNo : Common.getLocalSettingsString("qiantai.qian", "") + orderZhuoTai.getString("ZhuoTaiName")),
                    1, 2));
            Log.w("lxl","打印时获取:"+takeOutDesc+" "+Common.getLocalSettingsString("qiantai.qian", "")+"   "+orderZhuoTai.getString("ZhuoTaiName"));

            String ztPeopleNum = orderZhuoTai.getString("ZTPeopleNum");
            printContent.append(this.printSeparatedLine());
            printContent.append(this.getPrintLine("开单号：" + orderJObj.getString("OrderCode") + " 人数：" + ztPeopleNum, 0, 0));

            // songDanUser is an inherited field; null prints as an empty value after the label.
            printContent.append(this.getPrintLine("送单人：" + (songDanUser == null ? "" : songDanUser), 0, 0));

            // The time printed is the moment of generation, not a time read from the order rows.
            printContent.append(this.getPrintLine(Tools.dateFormat(new Date(), "yyyy-MM-dd HH:mm:ss"), 0, 0));
            printContent.append(this.printSeparatedLine());

            if (this.showPrice()) {
                // Column widths 20, 8 and 8 match the priced dish rows built in
                // addZongDanDishPrintText.
                printContent.append(this.getPrintLine(this.fixStringLength("菜品", 20 , 1) + "  " + this.fixLeftStringLength("数量", 8, 1) + "  " + this.fixLeftStringLength("价格", 8, 1), 0, 1));
                printContent.append(this.printSeparatedLine());
            }

            // Sums DishPaidMoney of each top-level row, package parents included; child rows are
            // never added. A value that does not parse throws, and the whole slip becomes an empty
            // string.
            float totalMoney = 0;

            for (int i = 0; i < handledOrderDishList.length(); i++) {
                JSONObject orderDish = handledOrderDishList.getJSONObject(i);
                totalMoney += Float.parseFloat(orderDish.getString("DishPaidMoney"));
                // A package prints its own row, then every row of orderDishZuoFaKouWeiList whose
                // OrderZhuoTaiDishID equals the parent's UID, in list order. Each row is followed
                // by a dish blank.
                if (Common.convertToBool(orderDish.getString("IsPackage"))) {
                    this.addZongDanDishPrintText(printContent, orderDish);
                    this.addDishBlank(printContent);
                    JSONArray packageChildList = new JSONArray();

                    for (int childIndex = 0; childIndex < orderDishZuoFaKouWeiList.length(); childIndex++) {
                        JSONObject orderDishChild = orderDishZuoFaKouWeiList.getJSONObject(childIndex);
                        if (orderDishChild.getString("OrderZhuoTaiDishID").equals(orderDish.getString("UID")))
                            packageChildList.put(orderDishChild);
                    }

                    for (int childIndex = 0; childIndex < packageChildList.length(); childIndex++) {
                        this.addZongDanPackageDishPrintText(printContent, packageChildList.getJSONObject(childIndex));
                        this.addDishBlank(printContent);
                    }
                } else {
                    this.addZongDanDishPrintText(printContent, orderDish);
                    this.addDishBlank(printContent);
                }
            }

            printContent.append(this.printSeparatedLine());
            if (this.showPrice())
                printContent.append(this.getPrintLine(this.fixStringLength("合计", 30 , 1) + "  " + this.fixLeftStringLength(Tools.formatMoneyString(totalMoney), 8, 1), 0, 1));

            printContent.append(this.printBlank());
            printContent.append(this.printCutPage());

            StringBuilder curPrintContent = new StringBuilder();
            // The finished slip is repeated getZongDanNum() times. A count of zero or less yields
            // an empty string.
            for (int i = 0; i < this.getZongDanNum(); i++)
                curPrintContent.append(printContent.toString());

            return curPrintContent.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * Builds the name as DishStatusDesc, a space, "(套)" for packages, then DishName and any
     * non-blank ZuoFaNames and KouWeiNames joined by commas. For example status "New", name
     * "Fish", KouWeiNames "Hot" and blank ZuoFaNames give "New Fish,Hot".
     */
    protected void addZongDanDishPrintText(StringBuilder printContent, JSONObject orderDish) throws NumberFormatException, JSONException {
        String dishName = orderDish.getString("DishName").trim();
        if (!orderDish.getString("ZuoFaNames").trim().isEmpty())
            dishName = dishName + "," + orderDish.getString("ZuoFaNames").trim();
        if (!orderDish.getString("KouWeiNames").trim().isEmpty())
            dishName = dishName + "," + orderDish.getString("KouWeiNames").trim();
        if ((Common.convertToBool(orderDish.getString("IsPackage"))))
            dishName = "(套)" + dishName;

        dishName = orderDish.getString("DishStatusDesc") + " " + dishName;


        if (!showPrice()) {
            int fontSize = 1;
            if (this.useBigFont())
            {
                fontSize = 3;
            }
            // Without prices, the font is 3 when useBigFont() is true and 1 otherwise. A name
            // measuring 30 or less shares a row with the quantity and unit, right-aligned in 8. A
            // longer name gets its own row, and the quantity follows on a padded row. Quantities
            // use the three-argument formatMoneyString.
            if(getStrLength(dishName,fontSize) <= 30) {
                printContent.append(this.getPrintLine(this.fixStringLength(dishName, 30, fontSize) + "  " + this.fixLeftStringLength(Tools.formatMoneyString(Float.parseFloat(orderDish.getString("DishNum")), 3) + orderDish.getString("UnitName"), 8, fontSize), 0, fontSize));
            }
            else
            {
                printContent.append(this.getPrintLine(dishName, 0, fontSize));
                printContent.append(this.getPrintLine(this.fixStringLength(" ", 30, fontSize) + "  " + this.fixLeftStringLength(Tools.formatMoneyString(Float.parseFloat(orderDish.getString("DishNum")), 3) + orderDish.getString("UnitName"), 8, fontSize), 0, fontSize));
            }
        } else {
            // With prices, font 1 is always used, with a 20-wide name column, then quantity and
            // DishPaidMoney in 8-wide columns each.
            if(getStrLength(dishName,1) <= 20) {
                printContent.append(this.getPrintLine(this.fixStringLength(dishName, 20, 1) + "  " + this.fixLeftStringLength(Tools.formatMoneyString(Float.parseFloat(orderDish.getString("DishNum")), 3) + orderDish.getString("UnitName"), 8, 1) + "  " + this.fixLeftStringLength(Tools.formatMoneyString(Float.parseFloat(orderDish.getString("DishPaidMoney"))), 8, 1), 0, 1));
            }
            else
            {
                printContent.append(this.getPrintLine(dishName, 0, 1));
                printContent.append(this.getPrintLine(this.fixStringLength(" ", 20, 1) + "  " + this.fixLeftStringLength(Tools.formatMoneyString(Float.parseFloat(orderDish.getString("DishNum")), 3) + orderDish.getString("UnitName"), 8, 1) + "  " + this.fixLeftStringLength(Tools.formatMoneyString(Float.parseFloat(orderDish.getString("DishPaidMoney"))), 8, 1), 0, 1));
            }
        }
    }

    /**
     * Child rows get a "*" prefix and no status text. ZuoFaNames and KouWeiNames are skipped when
     * blank or equal to "无". Quantities use the one-argument formatMoneyString.
     */
    protected void addZongDanPackageDishPrintText(StringBuilder printContent, JSONObject orderDishChild) throws NumberFormatException, JSONException {
        String dishName = orderDishChild.getString("DishName").trim();
        if (!orderDishChild.getString("ZuoFaNames").trim().isEmpty() && !orderDishChild.getString("ZuoFaNames").trim().equals("无"))
            dishName = dishName + "," + orderDishChild.getString("ZuoFaNames").trim();
        if (!orderDishChild.getString("KouWeiNames").trim().isEmpty() && !orderDishChild.getString("KouWeiNames").trim().equals("无"))
            dishName = dishName + "," + orderDishChild.getString("KouWeiNames").trim();
        dishName = "*" + dishName;
        if (!this.showPrice()) {
            int fontSize = 1;
            if (this.useBigFont())
            {
                fontSize = 3;
            }
            if (getStrLength(dishName, fontSize) <= 30) {
                printContent.append(this.getPrintLine(this.fixStringLength(dishName, 30, fontSize) + "  " + this.fixLeftStringLength(Tools.formatMoneyString(Float.parseFloat(orderDishChild.getString("DishNum"))) + orderDishChild.getString("UnitName"), 8, fontSize), 0, fontSize));
            } else {
                printContent.append(this.getPrintLine(dishName, 0, fontSize));
                printContent.append(this.getPrintLine(this.fixStringLength(" ", 30, fontSize) + "  " + this.fixLeftStringLength(Tools.formatMoneyString(Float.parseFloat(orderDishChild.getString("DishNum"))) + orderDishChild.getString("UnitName"), 8, fontSize), 0, fontSize));
            }
        } else {
            if (getStrLength(dishName, 1) <= 20) {
                // In priced mode the price column is filled with an empty 8-wide field, so
                // quantities stay aligned with parent rows while the child shows no money.
                printContent.append(this.getPrintLine(this.fixStringLength(dishName, 20, 1) + "  " + this.fixLeftStringLength(Tools.formatMoneyString(Float.parseFloat(orderDishChild.getString("DishNum"))) + orderDishChild.getString("UnitName"), 8, 1) + "  " + this.fixLeftStringLength("", 8, 1), 0, 1));
            } else {
                printContent.append(this.getPrintLine(dishName, 0, 1));
                printContent.append(this.getPrintLine(this.fixStringLength(" ", 20, 1) + "  " + this.fixLeftStringLength(Tools.formatMoneyString(Float.parseFloat(orderDishChild.getString("DishNum"))) + orderDishChild.getString("UnitName"), 8, 1) + "  " + this.fixLeftStringLength("", 8, 1), 0, 1));
            }
        }

    }
}
