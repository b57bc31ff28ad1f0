/*
 * Builds kitchen production tickets for the dishes of one table order. getZhiZuoDan loads the
 * 'ZhiZuoDan' system setting into the static baseConfig, which the paper-size subclasses read to
 * show or hide ticket parts, and then returns the 80 mm or 58 mm variant. generate and
 * generateZhongCan walk the dish rows they are given. Each plain dish, or each item inside a
 * package dish, goes to the abstract add methods, which append whole tickets to one shared
 * StringBuilder.
 */
package com.callerex.mobile.danju;

import android.text.TextUtils;
import android.util.Log;

import com.callerex.mobile.logic.QianTai;
import com.callerex.mobile.tool.ErrorLog;
import com.callerex.mobile.tool.Tools;
import com.callerex.yidianhd.db.DataManager;
import com.callerex.yidianhd.entities.BaseWelcomeConfig;
import com.callerex.yidianhd.entities.BaseZhuoTai;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.Enum.E_PaperType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ZhiZuoDan extends DanJu {

    /**
     * Only getZhiZuoDan sets this, and only when it finds a non-empty setting; otherwise it keeps
     * its earlier value. Subclasses treat null as showing every part.
     */
    public static BaseWelcomeConfig baseConfig;

    protected String generatePrinterName() {

        // A printer name "Hot" becomes "(Hot)", and an empty name adds nothing.
        if (!getPrinterName().isEmpty()) {
            return "(" + getPrinterName() + ")";
        }
        return "";
    }

    public static ZhiZuoDan getZhiZuoDan(E_PaperType paperType) {
        try {
            String sql = "select * from BaseSystemConfig where SystemConfigName='ZhiZuoDan'";
            JSONArray dtWelConfig = DataManager.executeQueryReturnJSONArray(sql);
            Log.w("lxl", dtWelConfig + "");
            if (dtWelConfig != null && dtWelConfig.length() > 0) {
                JSONObject jsonObject = dtWelConfig.getJSONObject(0);
                String welConfig = jsonObject.getString("SystemConfigValue");
                if (!TextUtils.isEmpty(welConfig)) {
                    // Every '^' is removed before the value is parsed as JSON. A failed query or
                    // parse is only printed, and a ticket object is still returned.
                    welConfig = welConfig.replace("^", "");
                    Log.w("lxl", "welConfig >>>>" + welConfig);
                    baseConfig = (BaseWelcomeConfig) Tools.toObject(new JSONObject(welConfig), BaseWelcomeConfig.class);
                }
            } else Log.w("lxl", "无数据");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any paper type other than 八十毫米 gets the 58 mm ticket.
        if (paperType == E_PaperType.八十毫米) {
            return new ZhiZuoDan80();
        }
        return new ZhiZuoDan58();
    }

    protected abstract void addZhiZuoDanText(StringBuilder stringBuilder, JSONObject drDish, String zhuotaiName, String peopleNum) throws JSONException;

    protected abstract void addZhiZuoDanTaoCanText(StringBuilder stringBuilder, JSONObject drDish, String zhuotaiName, String peopleNum, JSONObject drParentDish) throws JSONException;

    public String generate(String uid, JSONArray dtOrderZhuoTaiDish, JSONArray dtOrderZhuoTaiTaoCanDish){
        try {
            // The uid names an OrderZhuoTai row. If that row is missing, or the OrderInfo row it
            // points to is missing, the result is an empty string.
            JSONArray ordersZhuoTaiList = DataManager.executeQueryReturnJSONArray("SELECT * FROM OrderZhuoTai WHERE UID='" + uid + "'");
            if (ordersZhuoTaiList.length() <= 0)
                return "";
            JSONObject orderZhuoTai = ordersZhuoTaiList.getJSONObject(0);
            JSONArray orderInfoList = DataManager.executeQueryReturnJSONArray("SELECT * FROM OrderInfo WHERE UID='" + orderZhuoTai.getString("OrderID") + "'");
            if (orderInfoList.length() <= 0)
                return "";
            JSONObject orderInfo = orderInfoList.getJSONObject(0);
            String zhuoTaiName = "";
            zhuoTaiName = orderZhuoTai.getString("ZhuoTaiName").trim();
            // The table name is trimmed, but the people count is printed as stored.
            String peopleNum = orderZhuoTai.getString("ZTPeopleNum");
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < dtOrderZhuoTaiDish.length(); i++) {
                JSONObject drDish = dtOrderZhuoTaiDish.getJSONObject(i);

                Common.getLocalSettingsInt("runmode", 0);
                boolean openCanting = Tools.getPreferencesValue("caimomo", "opencanting", false);
                String ifPrintTCDishForFastFood = QianTai.getSystemConfig("IfPrintTCDishForFastFood", "0");

                boolean bPrintTao = false;

                // 未开通餐厅模式，或设置了快餐打印套餐明细时，按套餐内菜品逐个打印
                if (!openCanting || !ifPrintTCDishForFastFood.equals("0")) {
                    bPrintTao = true;
                }

                // A package dish is expanded into one ticket per item row whose OrderZhuoTaiDishID
                // equals its UID, in input order, so a package with no such rows prints nothing.
                // Plain dishes, and packages when bPrintTao is false, get one ticket each.
                if (bPrintTao && Common.convertToBool(drDish.getString("IsPackage"))) {
                    JSONArray taoCanDishLb = new JSONArray();
                    for (int j = 0; j < dtOrderZhuoTaiTaoCanDish.length(); j++) {
                        JSONObject taoCanDish = dtOrderZhuoTaiTaoCanDish.getJSONObject(j);
                        if (taoCanDish.getString("OrderZhuoTaiDishID").equals(drDish.getString("UID"))) {
                            taoCanDishLb.put(taoCanDish);
                        }
                    }
                    for (int j = 0; j < taoCanDishLb.length(); j++) {
                        JSONObject taoCanDish = taoCanDishLb.getJSONObject(j);
                        addZhiZuoDanTaoCanText(stringBuilder, taoCanDish, zhuoTaiName, peopleNum, drDish);
                    }
                } else {
                    addZhiZuoDanText(stringBuilder, drDish, zhuoTaiName, peopleNum);
                }
            }
            return stringBuilder.toString();
        } catch (Exception ex) {
            // Any failure logs the exception and returns an empty string, dropping the tickets
            // already built.
            ErrorLog.writeLog("ZhiZuoDan generate()", ex);
        }

        return "";
    }

    /**
     * Unlike generate, this always expands packages, takes the table name from qtzt and needs no
     * OrderInfo row.
     */
    public String generateZhongCan(String uid, JSONArray dtOrderZhuoTaiDish, JSONArray dtOrderZhuoTaiTaoCanDish, BaseZhuoTai qtzt) {
        try {
            Log.w("lxl", "ZhiZuoDan generate" + dtOrderZhuoTaiDish.length());
            // The people count is read from the table's order row, as generate() does.
            JSONArray ordersZhuoTaiList = new JSONArray(DataManager.executeQuery("SELECT ZTPeopleNum FROM OrderZhuoTai WHERE UID=?", new String[]{uid}));
            // A missing table row leaves the people count empty instead of stopping the batch.
            String peopleNum = ordersZhuoTaiList.length() > 0 ? ordersZhuoTaiList.getJSONObject(0).getString("ZTPeopleNum") : "";
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < dtOrderZhuoTaiDish.length(); i++) {
                JSONObject drDish = dtOrderZhuoTaiDish.getJSONObject(i);

                Common.getLocalSettingsInt("runmode", 0);

                if (Common.convertToBool(drDish.getString("IsPackage"))) {
                    JSONArray taoCanDishLb = new JSONArray();
                    for (int j = 0; j < dtOrderZhuoTaiTaoCanDish.length(); j++) {
                        JSONObject taoCanDish = dtOrderZhuoTaiTaoCanDish.getJSONObject(j);
                        if (taoCanDish.getString("OrderZhuoTaiDishID").equals(drDish.getString("UID"))) {
                            taoCanDishLb.put(taoCanDish);
                        }
                    }
                    for (int j = 0; j < taoCanDishLb.length(); j++) {
                        JSONObject taoCanDish = taoCanDishLb.getJSONObject(j);
                        addZhiZuoDanTaoCanText(stringBuilder, taoCanDish, qtzt.ZTName, peopleNum, drDish);
                    }
                } else {
                    addZhiZuoDanText(stringBuilder, drDish, qtzt.ZTName, peopleNum);
                }
            }
            Log.w("lxl", "送单数据处理完" + stringBuilder.toString());
            return stringBuilder.toString();
        } catch (Exception ex) {
            ErrorLog.writeLog("ZhiZuoDan generate()", ex);
            Log.w("lxl", ex);
        }

        return "";
    }
}
