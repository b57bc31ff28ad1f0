/*
 * Formats production tickets for 58 mm paper, one whole ticket per call, each ending with blank
 * space and a page cut. A ticket holds a title with the printer name, a separator, the print time
 * and waiter, the table label with people count, the dish line, its methods and tastes, and the
 * quantity. With UseHuaCaiNum on, it also adds a [tiaoma] line. Parts guarded by
 * ZhiZuoDan.baseConfig show when the config is null or its flag is set; the package version also
 * marks the item with (套), multiplies counts and names the package.
 */
package com.callerex.mobile.danju;

import com.callerex.mobile.logic.QianTai;
import com.callerex.mobile.tool.Tools;
import com.callerex.yidianhd.MainApplication;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.Enum.E_PaperType;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhiZuoDan58 extends ZhiZuoDan {

    public ZhiZuoDan58() {
        paperType = E_PaperType.五十八毫米;
    }

    @Override
    protected void addZhiZuoDanText(StringBuilder stringBuilder, JSONObject drDish, String zhuoTaiName, String peopleNum) throws NumberFormatException, JSONException {
        // With the 'zhuotaiset' preference at 0, the label is the prefix plus
        // MainApplication.taikaNo in both branches. Otherwise it is the bare table name when
        // needSendToQianTai is true, and the prefix plus the name when it is false, e.g. prefix
        // "A" and name "5" give "A5".
        String zhuoTaiName2 = zhuoTaiName;
        if (Common.needSendToQianTai()) {
            if (Tools.getPreferencesValue("caimomo", "zhuotaiset", 1) == 0) {
                zhuoTaiName2 = Common.getLocalSettingsString("qiantai.qian", "") + MainApplication.taikaNo;
            }
        } else {
            if (Tools.getPreferencesValue("caimomo", "zhuotaiset", 1) == 0) {
                zhuoTaiName2 = Common.getLocalSettingsString("qiantai.qian", "") + MainApplication.taikaNo;
            } else {
                zhuoTaiName2 = Common.getLocalSettingsString("qiantai.qian", "") + zhuoTaiName;
            }
        }
        stringBuilder.append(getPrintLine("制作单" + generatePrinterName(), 1, 2));
        stringBuilder.append(printSeparatedLine());

        if (ZhiZuoDan.baseConfig == null || ZhiZuoDan.baseConfig.showPrintTime1) {
            stringBuilder.append(getPrintLine(Tools.dateFormat(new Date(), "yyyy-MM-dd HH:mm:ss"), 0, 0));
        }

        if (ZhiZuoDan.baseConfig == null || ZhiZuoDan.baseConfig.showCashier1) {
            stringBuilder.append(getPrintLine("点菜员：" + drDish.getString("WaiterName").trim(), 0, 0));
        }

        // The "打包" prefix is added only when orders are not sent to QianTai and selectBuyType is
        // 1.
        if (!Common.needSendToQianTai() && MainApplication.selectBuyType == 1) {
            zhuoTaiName2 = "打包" + zhuoTaiName2;
        }


        // For example, label "A5" with 4 people prints "A5(4人)".
        stringBuilder.append(getPrintLine(zhuoTaiName2 + "(" + peopleNum + "人)", 1, 3));
        stringBuilder.append(getPrintLine(" ", 1, 1));
        stringBuilder.append(getPrintLine(drDish.getString("DishStatusDesc").trim() + " " + drDish.getString("DishName").trim(), 0, 3));
        String strName_CaiFa_KouWei = "";
        // Methods and tastes each count only when they are neither blank nor "无". When both are
        // present they are joined by a space, and the line is left out when neither is.
        if (!drDish.getString("ZuoFaNames").trim().equals("") && !drDish.getString("ZuoFaNames").trim().equals("无")) {
            strName_CaiFa_KouWei += drDish.getString("ZuoFaNames").trim();
        }
        if (!drDish.getString("KouWeiNames").trim().equals("") && !drDish.getString("KouWeiNames").trim().equals("无")) {
            if (!strName_CaiFa_KouWei.isEmpty()) {
                strName_CaiFa_KouWei += " " + drDish.getString("KouWeiNames").trim();
            } else {
                strName_CaiFa_KouWei += drDish.getString("KouWeiNames").trim();
            }
        }
        if (!strName_CaiFa_KouWei.isEmpty()) {
            stringBuilder.append(getPrintLine(strName_CaiFa_KouWei, 1, 2));
        }

        stringBuilder.append(getPrintLine(" ", 1, 1));
        // A non-numeric DishNum throws NumberFormatException, which both generate methods catch,
        // returning an empty string for the whole batch.
        stringBuilder.append(getPrintLine("数量:" + Tools.formatMoneyString(Float.parseFloat(drDish.getString("DishNum")), 3) + drDish.getString("UnitName").trim(), 1, 3));

        // org.json get throws when the key is absent, so with UseHuaCaiNum at "1" each row must
        // carry HuaCaiNum. The blank line is added even when showQrcode hides the code.
        if (QianTai.getSystemConfig("UseHuaCaiNum", "0").equals("1") && drDish.get("HuaCaiNum") != null && !drDish.getString("HuaCaiNum").isEmpty()) {
            stringBuilder.append(printBlank());
            if (ZhiZuoDan.baseConfig == null || ZhiZuoDan.baseConfig.showQrcode)
                stringBuilder.append("[tiaoma]" + drDish.getString("HuaCaiNum").trim() + "\r\n");
        }
        stringBuilder.append(printBlank());
        stringBuilder.append(printCutPage());
    }

    @Override
    protected void addZhiZuoDanTaoCanText(StringBuilder stringBuilder, JSONObject boZuoFaList, String zhuoTaiName, String peopleNum, JSONObject selectDrDish) throws JSONException {
        stringBuilder.append(getPrintLine("制作单" + generatePrinterName(), 1, 2));

        // Same table-label rules as addZhiZuoDanText.
        String zhuoTaiName2 = zhuoTaiName;

        if (Common.needSendToQianTai()) {
            if (Tools.getPreferencesValue("caimomo", "zhuotaiset", 1) == 0) {
                zhuoTaiName2 = Common.getLocalSettingsString("qiantai.qian", "") + MainApplication.taikaNo;
            }
        } else {
            if (Tools.getPreferencesValue("caimomo", "zhuotaiset", 1) == 0) {
                zhuoTaiName2 = Common.getLocalSettingsString("qiantai.qian", "") + MainApplication.taikaNo;
            } else {
                zhuoTaiName2 = Common.getLocalSettingsString("qiantai.qian", "") + zhuoTaiName;
            }
        }

        stringBuilder.append(printSeparatedLine());

        if (ZhiZuoDan.baseConfig == null || ZhiZuoDan.baseConfig.showPrintTime1) {
            stringBuilder.append(getPrintLine(Tools.dateFormat(new Date(), "yyyy-MM-dd HH:mm:ss"), 0, 0));
        }

        if (ZhiZuoDan.baseConfig == null || ZhiZuoDan.baseConfig.showCashier1) {
            stringBuilder.append(getPrintLine("点菜员：" + boZuoFaList.getString("WaiterName").trim(), 0, 0));
        }

        if (!Common.needSendToQianTai() && MainApplication.selectBuyType == 1) {
            zhuoTaiName2 = "打包" + zhuoTaiName2;
        }

        stringBuilder.append(getPrintLine(zhuoTaiName2 + "(" + peopleNum + "人)", 1, 3));

        stringBuilder.append(getPrintLine(" ", 1, 1));
        stringBuilder.append(getPrintLine(boZuoFaList.getString("DishStatusDesc").trim() + " (套)" + boZuoFaList.getString("DishName").trim(), 0, 3));


        String strName_CaiFa_KouWei = "";
        if (!boZuoFaList.getString("ZuoFaNames").trim().equals("") && !boZuoFaList.getString("ZuoFaNames").trim().equals("无")) {
            strName_CaiFa_KouWei += boZuoFaList.getString("ZuoFaNames").trim();
        }
        if (!boZuoFaList.getString("KouWeiNames").trim().equals("") && !boZuoFaList.getString("KouWeiNames").trim().equals("无")) {
            if (!strName_CaiFa_KouWei.isEmpty()) {
                strName_CaiFa_KouWei += " " + boZuoFaList.getString("KouWeiNames").trim();
            } else {
                strName_CaiFa_KouWei += boZuoFaList.getString("KouWeiNames").trim();
            }
        }
        if (!strName_CaiFa_KouWei.isEmpty()) {
            stringBuilder.append(getPrintLine(strName_CaiFa_KouWei, 1, 2));
        }

        // 套餐内菜品数量乘以套餐数量
        float dishCount = Float.parseFloat(boZuoFaList.getString("DishNum")) * Float.parseFloat(selectDrDish.getString("DishNum"));

        stringBuilder.append(getPrintLine(" ", 0, 0));
        // For example, an item counted 2 in a package ordered 3 times prints a quantity of 6.
        stringBuilder.append(getPrintLine("数量:" + Tools.formatMoneyString(dishCount, 3) + boZuoFaList.getString("UnitName").trim(), 1, 3));

        stringBuilder.append(printBlank());
        // The footer names the parent package with its own count and unit.
        if (ZhiZuoDan.baseConfig == null || ZhiZuoDan.baseConfig.showTaoCanDish)
            stringBuilder.append(getPrintLine("套餐【" + selectDrDish.getString("DishName") + "】" + Tools.formatMoneyString(Float.parseFloat(selectDrDish.getString("DishNum")), 3) + selectDrDish.getString("UnitName").trim(), 0, 1));

        // Unlike the single-dish ticket, this trims HuaCaiNum before the empty check, so an
        // all-space value prints no code.
        if (QianTai.getSystemConfig("UseHuaCaiNum", "0").equals("1") && boZuoFaList.get("HuaCaiNum") != null && !boZuoFaList.getString("HuaCaiNum").trim().isEmpty()) {
            stringBuilder.append(printBlank());
            if (ZhiZuoDan.baseConfig == null || ZhiZuoDan.baseConfig.showQrcode)
                stringBuilder.append("[tiaoma]" + boZuoFaList.getString("HuaCaiNum").trim() + "\r\n");
        }

        // Each package item ends with its own cut, so items print as separate tickets.
        stringBuilder.append(printBlank());
        stringBuilder.append(printCutPage());
    }
}
