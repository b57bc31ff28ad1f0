/*
 * Builds the text of an 80 mm checkout receipt for one historical order and returns it as a single
 * string for the printer layer, or an empty string when the order is missing or any step throws.
 * generate first reads the order, its tables, dishes, discounts, payments and the current user
 * from the local database, then loads up to three greeting lines from the welcome configuration.
 * It then appends blocks in a fixed order: greetings, title, table line, staff and time details,
 * the dish table, discounts, statistics, payments, amount received, invoice, member card and
 * closing greetings. Formatting helpers such as getPrintLine, fixStringLength and
 * printSeparatedLine come from the JieZhangDan base class, and greeting state is kept in instance
 * fields that generate writes and later reads within the same call.
 */
package com.callerex.mobile.danju;

import android.text.TextUtils;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.callerex.mobile.logic.QianTai;
import com.callerex.mobile.tool.ErrorLog;
import com.callerex.mobile.tool.Tools;
import com.callerex.yidianhd.MainApplication;
import com.callerex.yidianhd.db.DataManager;
import com.callerex.yidianhd.entities.BaseWelcomeConfig;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.Enum.E_PRINT_ALIGN;
import com.callerex.yidianhd.util.Enum.E_PRINT_FONT;
import com.callerex.yidianhd.util.Enum.E_PaperType;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 结账单80打印，结账单80mm打印实现
 *
 */
public class JieZhangDan80 extends JieZhangDan {

    /**
     * 随机欢迎语索引
     */
    int[] randindex = null;
    /**
     * 欢迎语1
     */
    String wel1;
    /**
     * 欢迎语2
     */
    String wel2;
    /**
     * 欢迎语3
     */
    String wel3;

    /**
     * 欢迎语配置信息
     */
    BaseWelcomeConfig baseWelceom = null;

    /**
     * Fixes the paper type to 80 mm, which the inherited layout helpers can use to size lines for
     * this subclass.
     */
    public JieZhangDan80() {
        paperType = E_PaperType.八十毫米;
    }

    /**
     * Produces the whole receipt. Only a missing HisOrderInfo row or an exception yields "".
     * sendToQianTaiSuccessful matters only when Common.needSendToQianTai() is true. isWaiMai swaps
     * the dine-in header for the delivery address block, and isBuDan marks the title.
     */
    @Override
    public String generate(String orderID, boolean sendToQianTaiSuccessful, boolean isCalledByMobileCashier,
                           boolean isWaiMai, boolean isBuDan) {
        try {
            // Every query splices orderID in after escapeSql doubles its single quotes, so an ID
            // such as a'b becomes a''b inside the literal.
            String sql = "SELECT * FROM HisOrderInfo WHERE UID='" + escapeSql(orderID) + "'";
            String sql_HisOrderZhuoTai = "SELECT * FROM HisOrderZhuoTai WHERE OrderID='" + escapeSql(orderID) + "'";
            // Non-package dishes that have no parent are merged per dish, unit, price, method,
            // flavour, type and Memo6, with amounts summed and UID set to '-1'. Package rows stay
            // separate with their real UID, because the package-detail lookup in the dish loop
            // keys on that UID. The inner joins drop any row whose dish or dish type is missing
            // from BaseDish or BaseDishType. Rows print in type PrintOrder, then dish
            // DisplayOrder.
            String sql_HisOrderZhuoTaiDish = "select t.* from" +
                    " (SELECT '-1' AS UID,DishID,DishName,ZuoFaNames,KouWeiNames,UnitName,DishPrice,DishVIPPrice,SUM(DishTotalMoney) DishTotalMoney,"
                    + " SUM(DishZuoFaMoney) DishZuoFaMoney,SUM(DishNum) DishNum,SUM(DishTuiCaiNum) DishTuiCaiNum,SUM(DishZengSongNum) DishZengSongNum,"
                    + " SUM(DishZheKouMoney) DishZheKouMoney,SUM(DishPaidMoney) DishPaidMoney,IsPackage,DishTypeID,IsTeJia,Memo6 "
                    + " FROM HisOrderZhuoTaiDish WHERE  OrderID='"
                    + escapeSql(orderID)
                    + "' AND IsPackage <> 1 AND IFNULL(ParentID,'')= ''"
                    + " GROUP BY DishID,DishName,ZuoFaNames,KouWeiNames,DishPrice,DishVIPPrice,UnitName,IsPackage,DishTypeID,IsTeJia,Memo6 "
                    + " UNION "
                    + " SELECT UID,DishID,DishName,ZuoFaNames,KouWeiNames,UnitName,DishPrice,DishVIPPrice,DishTotalMoney,DishZuoFaMoney,DishNum,DishTuiCaiNum,DishZengSongNum,DishZheKouMoney,DishPaidMoney,IsPackage,DishTypeID,IsTeJia,Memo6 "
                    + " FROM HisOrderZhuoTaiDish WHERE OrderID='" + escapeSql(orderID) + "' AND IsPackage = 1) " +
                    " as t INNER JOIN BaseDish ON BaseDish.UID = t.DishID INNER JOIN"
                    + " BaseDishType ON BaseDishType.UID = t.DishTypeID ORDER BY BaseDishType.PrintOrder,"
                    + " BaseDish.DisplayOrder ";
            String sql_HisOrderZheKou = "SELECT * FROM HisOrderZheKou WHERE OrderID='" + escapeSql(orderID) + "'";
            // Only valid settlement rows are read, in JieSuanOrder order. The join adds IfShiShou
            // from the finance subject, which later decides whether a payment counts toward the
            // amount received.
            String sql_HisOrderJieSuan = "SELECT HisOrderJieSuan.*,BaseCaiWuKeMu.IfShiShou FROM HisOrderJieSuan INNER JOIN"
                    + " BaseCaiWuKeMu ON HisOrderJieSuan.CWKMID = BaseCaiWuKeMu.UID WHERE HisOrderJieSuan.OrderID='"
                    + escapeSql(orderID) + "' AND HisOrderJieSuan.IsValid = 1 ORDER BY HisOrderJieSuan.JieSuanOrder";
            // The cashier is looked up from the logged-in user ID, not from any order field.
            String sql_SysGroupUser = "SELECT * FROM SysGroupUser WHERE UID='" + escapeSql(String.valueOf(Common.getUserID())) + "'";
            JSONArray orderArray = DataManager.executeQueryReturnJSONArray(sql);
            // No order row means nothing to print, so an empty string is returned before any other
            // query runs.
            if (orderArray.length() <= 0) {
                return "";
            }
            JSONObject order = orderArray.getJSONObject(0);
            // Stays null unless the system config flag equals "1". A null value skips the
            // statistics block further down.
            JSONArray statisticsType = null;
            if (QianTai.getSystemConfig("IsPrintStatisticsInfoForJieZhangDan", "0").equals("1")) {
                // Sums the total and paid money of all dish rows of the order, grouped by
                // statistics-type name. A dish whose StatisticsTypeID has no match is left out by
                // the inner join.
                String sql_statisticsTypeInfo = "SELECT IFNULL(sum(DishTotalMoney),0) as DishTotalMoney,IFNULL(sum(DishPaidMoney),0) as DishPaidMoney,StatisticsName"
                        + " FROM (  SELECT HisOrderZhuoTaiDish.DishTotalMoney,HisOrderZhuoTaiDish.DishPaidMoney,BaseDishStatisticsType.StatisticsName from HisOrderZhuoTaiDish " +
                        " INNER JOIN BaseDish ON BaseDish.UID = HisOrderZhuoTaiDish.DishID "
                        + " INNER JOIN BaseDishStatisticsType ON BaseDish.StatisticsTypeID = BaseDishStatisticsType.UID "
                        + " WHERE HisOrderZhuoTaiDish.OrderID = '" + escapeSql(orderID)
                        + "') as t GROUP BY StatisticsName";
                statisticsType = DataManager.executeQueryReturnJSONArray(sql_statisticsTypeInfo);
            }
            // The greeting lookup has its own try, so any failure here is only logged. The receipt
            // then prints with whatever greeting fields and config were set before the failure.
            try {
                // 获取随机欢迎语相关信息
                String sql_BaseWel = "select * from BaseSystemConfig where SystemConfigName='JieZhangDan80'";
                JSONArray array_config = DataManager.executeQueryReturnJSONArray(sql_BaseWel);
                Log.w("lxl", array_config + "");
                String sql_Welcome = "select * from SysWelcome";
                JSONArray array_Welcome = DataManager.executeQueryReturnJSONArray(sql_Welcome);
                Log.w("lxl", "随机欢迎语" + array_Welcome);
                // Picks which SysWelcome rows feed the three random greetings. Three or more rows
                // use three indices from Tools.randomArray over 0..length-1. Two rows give
                // {0,1,0}, so greetings one and three share row 0. One row gives {0,0,0}. No rows
                // gives null, which disables every random greeting below.
                if (array_Welcome != null && array_Welcome.length() >= 3) {
                    int maxindex = array_Welcome.length() - 1;
                    randindex = Tools.randomArray(0, maxindex, 3);
                } else {
                    if (array_Welcome != null && array_Welcome.length() == 2) {
                        randindex = new int[]{0, 1, 0};
                    } else if (array_Welcome != null && array_Welcome.length() == 1) {
                        randindex = new int[]{0, 0, 0};
                    } else {
                        randindex = null;
                    }
                }
                if (array_config != null && array_config.length() > 0) {
                    // The config value is read as JSON after every "^" is removed, then mapped
                    // onto BaseWelcomeConfig. An empty value leaves baseWelceom null, and the
                    // receipt then uses the default show-everything layout.
                    String configStr = array_config.getJSONObject(0).getString("SystemConfigValue");
                    if (!TextUtils.isEmpty(configStr)) {
                        configStr = configStr.replace("^", "");
                        Log.w("lxl", "welConfig >>>>" + configStr);
                        JSONObject configjson = new JSONObject(configStr);
                        baseWelceom = (BaseWelcomeConfig) Tools.toObject(configjson, BaseWelcomeConfig.class);
                        // Each of the three greetings is handled the same way. When its show flag
                        // is on, it takes either a random SysWelcome text by its randindex slot or
                        // the fixed text in BaseSystemConfig (Greeting, Greeting2, Greeting3).
                        // When the show flag is off, the field keeps whatever value it already
                        // holds.
                        if (baseWelceom != null && baseWelceom.showWelcome) {
                            if (baseWelceom != null && baseWelceom.showRandomWelcome) {
                                // Guarded because randindex is null when SysWelcome has no rows.
                                if (randindex != null)
                                    wel1 = array_Welcome.getJSONObject(randindex[0]).getString("Welcome");
                            } else {
                                String sql_Greeting = "select * from BaseSystemConfig where SystemConfigName='Greeting'";
                                JSONArray array_Greeting = DataManager.executeQueryReturnJSONArray(sql_Greeting);
                                if (array_Greeting != null && array_Greeting.length() > 0) {
                                    wel1 = array_Greeting.getJSONObject(0).getString("SystemConfigValue");
                                }
                            }
                        }
                        if (baseWelceom != null && baseWelceom.showWelcome2) {
                            if (baseWelceom != null && baseWelceom.showRandomWelcome2) {
                                if (randindex != null)
                                    wel2 = array_Welcome.getJSONObject(randindex[1]).getString("Welcome");
                            } else {
                                String sql_Greeting = "select * from BaseSystemConfig where SystemConfigName='Greeting2'";
                                JSONArray array_Greeting = DataManager.executeQueryReturnJSONArray(sql_Greeting);
                                if (array_Greeting != null && array_Greeting.length() > 0) {
                                    wel2 = array_Greeting.getJSONObject(0).getString("SystemConfigValue");
                                }
                            }
                        }
                        if (baseWelceom != null && baseWelceom.showWelcome3) {
                            if (baseWelceom != null && baseWelceom.showRandomWelcome3) {
                                if (randindex != null)
                                    wel3 = array_Welcome.getJSONObject(randindex[2]).getString("Welcome");
                            } else {
                                String sql_Greeting = "select * from BaseSystemConfig where SystemConfigName='Greeting3'";
                                JSONArray array_Greeting = DataManager.executeQueryReturnJSONArray(sql_Greeting);
                                if (array_Greeting != null && array_Greeting.length() > 0) {
                                    wel3 = array_Greeting.getJSONObject(0).getString("SystemConfigValue");
                                }
                            }
                        }
                    }
                } else {
                    Log.w("lxl", "无数据");
                }
            } catch (Exception E) {
                E.printStackTrace();
                Log.w("lxl", "欢迎语处理失败" + E.toString());
            }

            Log.w("lxl", "获取到的欢迎语1>>>" + wel1);
            Log.w("lxl", "获取到的欢迎语2>>>" + wel2);
            Log.w("lxl", "获取到的欢迎语3>>>" + wel3);
            // These queries run only after the greeting step, so a greeting failure never blocks
            // the order data.
            JSONArray zhuotaiArray = DataManager.executeQueryReturnJSONArray(sql_HisOrderZhuoTai);
            JSONArray dishArray = DataManager.executeQueryReturnJSONArray(sql_HisOrderZhuoTaiDish);
            JSONArray zheKouArray = DataManager.executeQueryReturnJSONArray(sql_HisOrderZheKou);
            JSONArray jieSuanArray = DataManager.executeQueryReturnJSONArray(sql_HisOrderJieSuan);
            JSONArray user = DataManager.executeQueryReturnJSONArray(sql_SysGroupUser);
            // The discount line label defaults to "折扣". When discount rows exist, the first row's
            // ZKName replaces it, even if the order has several discount rows.
            String zheKouTypeName = "折扣";
            if (zheKouArray.length() > 0) {
                zheKouTypeName = zheKouArray.getJSONObject(0).getString("ZKName");
            }
            // Greetings go to one of three positions by welposition: 0 before the title, 1 right
            // after it, 2 at the end before the cut. Within each position they print in order 1,
            // 2, 3, and empty greetings are skipped.
            StringBuilder printContentSb = new StringBuilder();
            // 欢迎语位置：0-标题前；1-标题后；2-页尾
            if (baseWelceom != null && baseWelceom.welposition1 == 0 && !TextUtils.isEmpty(wel1)) {
                printContentSb.append(getPrintLine(wel1, 0, 0));
            }
            if (baseWelceom != null && baseWelceom.welposition2 == 0 && !TextUtils.isEmpty(wel2)) {
                printContentSb.append(getPrintLine(wel2, 0, 0));
            }
            if (baseWelceom != null && baseWelceom.welposition3 == 0 && !TextUtils.isEmpty(wel3)) {
                printContentSb.append(getPrintLine(wel3, 0, 0));
            }

            // Title suffixes stack in a fixed order: a supplementary receipt adds "(补)", and a
            // FanJieSuanNum above zero adds "(反)". So a reissued, reversed order prints
            // "结账单(补)(反)". A non-integer FanJieSuanNum makes parseInt throw, and generate then
            // returns "".
            String danjutitle = "结账单";
            if (isBuDan) {
                danjutitle = danjutitle + "(补)";
            }
            if (Integer.parseInt(order.getString("FanJieSuanNum")) > 0) {
                danjutitle = danjutitle + "(反)";
            }
            setTitle(printContentSb, danjutitle);

            if (baseWelceom != null && baseWelceom.welposition1 == 1 && !TextUtils.isEmpty(wel1)) {
                printContentSb.append(getPrintLine(wel1, 0, 0));
            }
            if (baseWelceom != null && baseWelceom.welposition2 == 1 && !TextUtils.isEmpty(wel2)) {
                printContentSb.append(getPrintLine(wel2, 0, 0));
            }
            if (baseWelceom != null && baseWelceom.welposition3 == 1 && !TextUtils.isEmpty(wel3)) {
                printContentSb.append(getPrintLine(wel3, 0, 0));
            }

            printContentSb.append(printBlank());
            String zhuoTaiName = "";
            // Joins all table names of the order with commas, for example "A1,A2". Any exception
            // is rethrown to the outer handler, which turns it into an empty result.
            try {
                for (int i = 0; i < zhuotaiArray.length(); i++) {
                    zhuoTaiName += zhuotaiArray.getJSONObject(i).getString(
                            "ZhuoTaiName").trim();
                    if (i < zhuotaiArray.length() - 1) {
                        zhuoTaiName += ",";
                    }
                }
            } catch (Exception e) {
                throw e;
            }

            Log.d("结账单桌台号", zhuoTaiName);
            // The preference zhuotaiset, defaulting to 1, set to 0 makes MainApplication.taikaNo
            // replace the joined table names.
            if (Tools.getPreferencesValue("caimomo", "zhuotaiset", 1) == 0) {
                zhuoTaiName = MainApplication.taikaNo;
            }
            // The "打包" prefix appears only for a non-QianTai setup with selectBuyType equal to 1.
            String outputAndTakeoutFlag = (!Common.needSendToQianTai()
                    && MainApplication.selectBuyType == 1)
                    ? "打包"
                    : "";
            // In QianTai mode the "qiantai.qian" prefix is added only in the taikaNo case, and
            // otherwise the joined names print unchanged. In the other mode the prefix is always
            // placed before either taikaNo or the joined names.
            if (Common.needSendToQianTai()) {
                if (Tools.getPreferencesValue("caimomo", "zhuotaiset", 1) == 0) {
                    zhuoTaiName = Common.getLocalSettingsString("qiantai.qian", "") + MainApplication.taikaNo;
                }
            } else {
                if (Tools.getPreferencesValue("caimomo", "zhuotaiset", 1) == 0) {
                    zhuoTaiName = Common.getLocalSettingsString("qiantai.qian", "") + MainApplication.taikaNo;
                } else {
                    zhuoTaiName = Common.getLocalSettingsString("qiantai.qian", "") + zhuoTaiName;
                }
            }
            Log.w("lxl", "打印时获取:" + Common.getLocalSettingsString("qiantai.qian", ""));

            // The table line uses alignment 1 and font 3, the same pair used for the failure
            // warning below, so both stand out from the normal-size body lines.
            printContentSb.append(getPrintLine(outputAndTakeoutFlag + zhuoTaiName, 1, 3));
            printContentSb.append(printBlank());


            // The warning prints only when this setup must send to QianTai and that send failed.
            // Otherwise sendToQianTaiSuccessful has no effect.
            if (Common.needSendToQianTai() && !sendToQianTaiSuccessful) {
                printContentSb.append(getPrintLine("出单失败请联系店员", 1, 3));
                printContentSb.append(printBlank());
            }
            // Orders placed from the web show "微信" as both the ordering operator and the cashier.
            // Other orders show AddName and the current user's TrueName.
            boolean isFromWeb = Common.convertToBool(order.getString("IsFromWeb"));
            String operator;//清单操作员
            if (isFromWeb) {
                operator = "微信";
            } else {
                operator = order.getString("AddName");
            }
            // With no config loaded, every optional header line prints. With a config,
            // showCashier1 controls both the ordering-operator line and the cashier line.
            if (baseWelceom == null || baseWelceom.showCashier1) {
                printContentSb.append(getPrintLine("点菜员：" + operator, 0, 0));
            }
            // Dine-in orders print people count, cashier, order code and open time. Delivery
            // orders skip all of these except the order code, which moves into the address block.
            if (!isWaiMai) {
                if (baseWelceom == null || baseWelceom.showPeople1)
                    printContentSb.append(getPrintLine("人数：" + order.getString("TotalPeopleNum"), 0, 0));
                if (baseWelceom == null || baseWelceom.showCashier1) {
                    if (isFromWeb) {
                        printContentSb.append(getPrintLine("收银员：微信", 0, 0));
                    } else {
                        // An empty user query still prints the cashier label, with a blank name.
                        printContentSb.append(getPrintLine("收银员：" + (user.length() > 0 ? user.getJSONObject(0).getString("TrueName") : ""), 0, 0));
                    }
                }
                printContentSb.append(getPrintLine("订单号：" + order.getString("OrderCode"), 0, 0));
                if (baseWelceom == null || baseWelceom.showKaiTaiTime1) {
                    printContentSb.append(getPrintLine(
                            "开台时间："
                                    + Tools.dateFormat(Tools.stringToDate(
                                    order.getString("AddTime"),
                                    "yyyy-MM-dd HH:mm:ss"),
                                    "yyyy-MM-dd HH:mm:ss"), 0, 0));
                }
            } else {
                // The table query variable is reused for the delivery address query. Only the
                // first address row is printed, and with no row the whole delivery header is
                // skipped.
                sql_HisOrderZhuoTai = "SELECT * FROM HisOrderWaiMaiAddress WHERE OrderId = '" + escapeSql(orderID) + "'";
                JSONArray waiMaiAddressArray = DataManager
                        .executeQueryReturnJSONArray(sql_HisOrderZhuoTai);
                if (waiMaiAddressArray.length() > 0) {
                    JSONObject waiMaiAddressObject = waiMaiAddressArray.getJSONObject(0);
                    printContentSb.append(getPrintLine("送餐员："
                            + waiMaiAddressObject.getString("Bak1").trim(), 0, 0));
                    printContentSb.append(getPrintLine("订单号：" + order.getString("OrderCode"), 0, 0));
                    printContentSb.append(getPrintLine("顾客："
                            + waiMaiAddressObject.getString("LinkName").trim(), 0, 0));
                    printContentSb.append(getPrintLine("联系电话："
                            + waiMaiAddressObject.getString("LinkTel").trim(), 0, 0));
                    printContentSb.append(getPrintLine("地址："
                            + waiMaiAddressObject.getString("Address"), 0, 0));
                    // Tools.stringToDate turns a T between date and time into a space.
                    printContentSb.append(getPrintLine(
                            "预约时间："
                                    + Tools.dateFormat(Tools.stringToDate(
                                    waiMaiAddressObject.getString("ArriveTime"),
                                    "yyyy-MM-dd HH:mm:ss"),
                                    "yyyy-MM-dd HH:mm:ss"), 0, 0));
                    // The remark line appears only when Bak2 holds non-blank text.
                    if (waiMaiAddressObject.get("Bak2") != null && !waiMaiAddressObject.getString("Bak2").trim().isEmpty()) {
                        printContentSb.append(getPrintLine("备注："
                                + waiMaiAddressObject.getString("Bak2").trim(), 0, 0));
                    }
                }
            }
            // The print time is the moment of generation, not a stored order time, so reprints
            // show different times.
            if (baseWelceom == null || baseWelceom.showPrintTime1)
                printContentSb.append(getPrintLine("打印时间："
                        + Tools.dateFormat(new Date(), "yyyy-MM-dd HH:mm:ss"), 0, 0));

            // The header text is padded by hand to line up with the dish columns below, which are
            // 18, 6, 8 and 8 wide for name, quantity, price and amount.
            printContentSb.append(printSeparatedLine());
            printContentSb
                    .append(getPrintLine(
                            "品名                 数量    单价   金额",
                            0, 0));
            printContentSb.append(printSeparatedLine());
            for (int i = 0; i < dishArray.length(); i++) {
                JSONObject dish = dishArray.getJSONObject(i);
                // Rows with zero or negative quantity are skipped entirely, together with their
                // package details and Memo6 lines. This also keeps the per-unit price below from
                // dividing by zero.
                if (Float.parseFloat(dish.getString("DishNum")) <= 0)
                    continue;
                // Markers build outward in a fixed order. A discounted special package with a
                // cooking method prints as "↓(特)(套)Name,Method".
                String dishname;
                if (Common.convertToBool(dish.getString("IsPackage"))) {
                    dishname = "(套)" + dish.getString("DishName").trim();
                } else {
                    dishname = dish.getString("DishName").trim();
                }
                if (Common.convertToBool(dish.getString("IsTeJia"))) {
                    dishname = "(特)" + dishname;
                }
                if (Float.parseFloat(dish.getString("DishZheKouMoney")) > 0) {
                    dishname = "↓" + dishname;
                }
                if (dish.get("ZuoFaNames") != null
                        && !dish.getString("ZuoFaNames").trim().isEmpty()) {
                    dishname = dishname + "," + dish.getString("ZuoFaNames").trim();
                }
                // A name that fits in 18 measured units shares one line with the figures. A longer
                // name gets its own line, and the figures follow on a second line led by 18
                // columns of padding.
                if (getStrLength(dishname, 1) <= 18) {
                    // The unit price adds the per-unit share of the cooking-method charge, since
                    // division binds before addition. For example, DishPrice 12, DishZuoFaMoney 6
                    // and DishNum 2 give 12 + 6/2 = 15, while the amount column shows
                    // DishTotalMoney as stored.
                    printContentSb
                            .append(getPrintLine(
                                    fixStringLength(dishname, 18, 0)
                                            + fixLeftStringLength(
                                            Tools.formatMoneyString(
                                                    Float.parseFloat(dish
                                                            .getString("DishNum")),
                                                    3)
                                                    + dish.getString("UnitName"),
                                            6, 0)
                                            + fixLeftStringLength(
                                            Tools.formatMoneyString(
                                                    Float.parseFloat(dish
                                                            .getString("DishPrice"))
                                                            + Float.parseFloat(dish
                                                            .getString("DishZuoFaMoney"))
                                                            / Float.parseFloat(dish
                                                            .getString("DishNum")),
                                                    3), 8, 0)
                                            + fixLeftStringLength(
                                            Tools.formatMoneyString(Float
                                                    .parseFloat(dish
                                                            .getString("DishTotalMoney"))),
                                            8, 0), 0, 0));
                } else {
                    printContentSb.append(getPrintLine(dishname, 0, 0));
                    printContentSb.append(getPrintLine(fixStringLength(" ", 18, 0)
                                    + fixLeftStringLength(
                                    Tools.formatMoneyString(
                                            Float.parseFloat(dish
                                                    .getString("DishNum")), 3)
                                            + dish.getString("UnitName"), 6, 0)
                                    + fixLeftStringLength(
                                    Tools.formatMoneyString(
                                            Float.parseFloat(dish
                                                    .getString("DishPrice"))
                                                    + Float.parseFloat(dish
                                                    .getString("DishZuoFaMoney"))
                                                    / Float.parseFloat(dish
                                                    .getString("DishNum")),
                                            3), 8, 0)
                                    + fixLeftStringLength(
                                    Tools.formatMoneyString(Float
                                            .parseFloat(dish
                                                    .getString("DishTotalMoney"))),
                                    8, 0), 0, 0));
                }
                // Package contents print only for package rows, and only when no config is loaded
                // or showTaoCanDish is set. Each row keeps its real UID, which the detail query
                // uses.
                if (baseWelceom == null || baseWelceom.showTaoCanDish) {
                    if (Common.convertToBool(dish.getString("IsPackage"))) {
                        sql_HisOrderZhuoTaiDish = "SELECT * FROM HisOrderPackageDishDetail WHERE OrderZhuoTaiDishID = '"
                                + escapeSql(dish.getString("UID")) + "'";
                        JSONArray package_detailList = DataManager
                                .executeQueryReturnJSONArray(sql_HisOrderZhuoTaiDish);
                        Logger.w("打印套餐详情：" + package_detailList.toString());
                        for (int k = 0; k < package_detailList.length(); k++) {
                            JSONObject obj = package_detailList.getJSONObject(k);
                            // Each component line is "*" plus the name fixed to 20 and the
                            // quantity with unit fixed to 8, using the two-argument
                            // fixStringLength.
                            printContentSb
                                    .append(getPrintLine(
                                            "*"
                                                    + fixStringLength(
                                                    obj.getString(
                                                            "DishName")
                                                            .trim(),
                                                    20)
                                                    + fixStringLength(
                                                    Tools.formatMoneyString(
                                                            Float.parseFloat(obj
                                                                    .getString("DishNum")),
                                                            3)
                                                            + obj.getString("UnitName"),
                                                    8), 0, 0));
                        }
                    }
                }
                // Memo6 is split on commas, and each piece gets its own indented "(配)" line under
                // the dish. A Memo6 of "a,b" yields two lines.
                String memo6 = dish.optString("Memo6");
                if (!Common.isNull(memo6)) {
                    List<String> nums = Common.stringToList(memo6, ",");
                    if (!Common.isNull(nums)) {
                        for (int k = 0; k < nums.size(); k++) {
                            Logger.w("配菜___" + nums.get(k));
                            printContentSb.append(getPrintLine("  (配)" + nums.get(k), 0, 0));
                        }
                    }
                }
            }
            printContentSb.append(printSeparatedLine());
            // The consumption total is OrderYuanShiMoney printed at double height. It is taken
            // from the order row, not summed from the dish lines above.
            printContentSb
                    .append(getPrintLine(
                            "消费合计:"
                                    + fixLeftStringLength(
                                    Tools.formatMoneyString(Float
                                            .parseFloat(order
                                                    .getString("OrderYuanShiMoney"))),
                                    10, E_PRINT_FONT.正常大小.ordinal()),
                            E_PRINT_ALIGN.右对齐.ordinal(),
                            E_PRINT_FONT.两倍高.ordinal()));
            // The discount block appears only when discount, exemption and rounding sum to
            // non-zero. Each part then prints only when its own value is non-zero, shown with its
            // sign flipped.
            if (Float.parseFloat(order.getString("OrderZheKouMoney"))
                    + Float.parseFloat(order.getString("OrderYouMianMoney"))
                    + Float.parseFloat(order
                    .getString("OrderMoLingMoney")) != 0) {
                printContentSb.append(printSeparatedLine());
                printContentSb.append(getPrintLine("优惠金额:",
                        E_PRINT_ALIGN.左对齐.ordinal(),
                        E_PRINT_FONT.正常大小.ordinal()));
                if (Float.parseFloat(order.getString("OrderZheKouMoney")) != 0) {
                    printContentSb
                            .append(getPrintLine(
                                    zheKouTypeName
                                            + ":"
                                            + fixLeftStringLength(
                                            Tools.formatMoneyString(-Float
                                                    .parseFloat(order
                                                            .getString("OrderZheKouMoney"))) + "",
                                            10, E_PRINT_FONT.正常大小.ordinal()),
                                    E_PRINT_ALIGN.右对齐.ordinal(),
                                    E_PRINT_FONT.正常大小.ordinal()));
                }
                if (Float.parseFloat(order.getString("OrderYouMianMoney")) != 0) {
                    printContentSb
                            .append(getPrintLine(
                                    "优免:"
                                            + fixLeftStringLength(
                                            Tools.formatMoneyString(-Float
                                                    .parseFloat(order
                                                            .getString("OrderYouMianMoney"))),
                                            10, E_PRINT_FONT.正常大小.ordinal()),
                                    E_PRINT_ALIGN.右对齐.ordinal(),
                                    E_PRINT_FONT.正常大小.ordinal()));
                }

                // Positive rounding money prints under "抹零" and negative under "四舍五入", both
                // negated. So -0.2 prints as 0.2 and 0.3 prints as -0.3.
                if (Float.parseFloat(order.getString("OrderMoLingMoney")) > 0) {
                    printContentSb
                            .append(getPrintLine(
                                    "抹零:"
                                            + fixLeftStringLength(
                                            Tools.formatMoneyString(-Float
                                                    .parseFloat(order
                                                            .getString("OrderMoLingMoney"))),
                                            10, E_PRINT_FONT.正常大小.ordinal()),
                                    E_PRINT_ALIGN.右对齐.ordinal(),
                                    E_PRINT_FONT.正常大小.ordinal()));
                } else if (Float.parseFloat(order.getString("OrderMoLingMoney")) < 0) {
                    printContentSb
                            .append(getPrintLine(
                                    "四舍五入:"
                                            + fixLeftStringLength(
                                            Tools.formatMoneyString(-Float
                                                    .parseFloat(order
                                                            .getString("OrderMoLingMoney"))),
                                            10, E_PRINT_FONT.正常大小.ordinal()),
                                    E_PRINT_ALIGN.右对齐.ordinal(),
                                    E_PRINT_FONT.正常大小.ordinal()));
                }
                // The subtotal adds the three raw values without negation. Discount 5, exemption 0
                // and rounding 0.3 print 5.3, while the lines above show -5 and -0.3.
                printContentSb
                        .append(getPrintLine(
                                "合计:"
                                        + fixLeftStringLength(
                                        Tools.formatMoneyString(Float
                                                .parseFloat(order
                                                        .getString("OrderZheKouMoney"))
                                                + Float.parseFloat(order
                                                .getString("OrderYouMianMoney"))
                                                + Float.parseFloat(order
                                                .getString("OrderMoLingMoney"))),
                                        10, E_PRINT_FONT.正常大小.ordinal()),
                                E_PRINT_ALIGN.右对齐.ordinal(),
                                E_PRINT_FONT.两倍高.ordinal()));
            }
            // 统计类型汇总
            if (statisticsType != null && statisticsType.length() > 0) {
                // Each statistics group prints its summed DishTotalMoney, and the closing total
                // adds those values in float. Groups A 30 and B 12.5 print a total of 42.5.
                printContentSb.append(printSeparatedLine());
                printContentSb.append(getPrintLine("统计类型:", E_PRINT_ALIGN.左对齐.ordinal(), E_PRINT_FONT.正常大小.ordinal()));
                float statisticsTotal = 0;
                for (int i = 0; i < statisticsType.length(); i++) {
                    JSONObject statisticsInfo = statisticsType.getJSONObject(i);
                    statisticsTotal += Float.parseFloat(statisticsInfo.getString("DishTotalMoney"));
                    printContentSb.append(getPrintLine(statisticsInfo.getString("StatisticsName").trim() + ":" + fixLeftStringLength(Tools.formatMoneyString(Float.parseFloat(statisticsInfo.getString("DishTotalMoney"))),
                            10, E_PRINT_FONT.正常大小.ordinal()), E_PRINT_ALIGN.右对齐.ordinal(), E_PRINT_FONT.正常大小.ordinal()));
                }
                printContentSb.append(getPrintLine("合计:" + fixLeftStringLength(Tools.formatMoneyString(statisticsTotal), 10, E_PRINT_FONT.正常大小.ordinal())
                        , E_PRINT_ALIGN.右对齐.ordinal(), E_PRINT_FONT.两倍高.ordinal()));
            }

            // The amount received counts only payment rows whose finance subject has IfShiShou
            // true. It stays 0 when there are no payment rows, yet the amount-received line still
            // prints.
            float shishou = 0;
            if (jieSuanArray.length() > 0) {
                printContentSb.append(printSeparatedLine());
                printContentSb.append(getPrintLine("支付方式:",
                        E_PRINT_ALIGN.左对齐.ordinal(),
                        E_PRINT_FONT.正常大小.ordinal()));
                for (int i = 0; i < jieSuanArray.length(); i++) {
                    JSONObject jieSuan = jieSuanArray.getJSONObject(i);
                    if (Common.convertToBool(jieSuan.getString("IfShiShou"))) {
                        shishou = shishou
                                + Float.parseFloat(jieSuan
                                .getString("ShiShouMoney"));
                    }
                    // Coupon payments are labelled by QianTai.getYhqName on Memo3. Cash payments
                    // use CWKMName and add a change line when |ZhaoLingMoney| exceeds 0.01,
                    // printed negated. All other payments print CWKMName with the amount.
                    if (QianTai.isSpecialPayMannerInclude(jieSuan.getString("CWKMID").trim(), "优惠券")) {
                        printContentSb
                                .append(getPrintLine(
                                        QianTai.getYhqName(jieSuan.optString("Memo3"))
                                                + ":"
                                                + fixLeftStringLength(
                                                Tools.formatMoneyString(Float
                                                        .parseFloat(jieSuan
                                                                .getString("ShiShouMoney"))),
                                                10,
                                                E_PRINT_FONT.正常大小.ordinal()),
                                        E_PRINT_ALIGN.右对齐.ordinal(),
                                        E_PRINT_FONT.正常大小.ordinal()));
                    } else if (QianTai.isSpecialPayMannerInclude(jieSuan.getString("CWKMID").trim(), "现金")) {
                        printContentSb
                                .append(getPrintLine(
                                        jieSuan.getString("CWKMName")
                                                .trim()
                                                + ":"
                                                + fixLeftStringLength(
                                                Tools.formatMoneyString(Float
                                                        .parseFloat(jieSuan
                                                                .getString("ShiShouMoney"))),
                                                10,
                                                E_PRINT_FONT.正常大小.ordinal()),
                                        E_PRINT_ALIGN.右对齐.ordinal(),
                                        E_PRINT_FONT.正常大小.ordinal()));
                        if (Math.abs(Float.parseFloat(jieSuan
                                .getString("ZhaoLingMoney"))) > 0.01) {
                            printContentSb
                                    .append(getPrintLine(
                                            "找零:"
                                                    + fixLeftStringLength(
                                                    Tools.formatMoneyString(-Float
                                                            .parseFloat(jieSuan
                                                                    .getString("ZhaoLingMoney"))),
                                                    10,
                                                    E_PRINT_FONT.正常大小.ordinal()),
                                            E_PRINT_ALIGN.右对齐.ordinal(),
                                            E_PRINT_FONT.正常大小.ordinal()));
                        }
                    } else {
                        printContentSb
                                .append(getPrintLine(
                                        jieSuan.getString("CWKMName")
                                                .trim()
                                                + ":"
                                                + fixLeftStringLength(
                                                Tools.formatMoneyString(Float
                                                        .parseFloat(jieSuan
                                                                .getString("ShiShouMoney"))),
                                                10,
                                                E_PRINT_FONT.正常大小.ordinal()),
                                        E_PRINT_ALIGN.右对齐.ordinal(),
                                        E_PRINT_FONT.正常大小.ordinal()));
                    }
                }
                // The payment total is OrderShiJiMoney minus the summed discounts, read with
                // optString and parsed as double. OrderShiJiMoney 100 with discounts 5 + 0 + 0.3
                // prints 94.7.
                double discountTotalSum = Double.parseDouble(order.optString("OrderZheKouMoney")) +
                        Double.parseDouble(order.optString("OrderYouMianMoney")) +
                        Double.parseDouble(order.optString("OrderMoLingMoney"));
                printContentSb.append(getPrintLine("合计:" +
                                fixLeftStringLength(Tools.formatMoneyString(Double.parseDouble(order.optString("OrderShiJiMoney")) - discountTotalSum), 10, E_PRINT_FONT.正常大小.ordinal())
                        , E_PRINT_ALIGN.右对齐.ordinal(), E_PRINT_FONT.两倍高.ordinal()));
            }
            printContentSb.append(printSeparatedLine());
            printContentSb
                    .append(getPrintLine(
                            "实收金额:"
                                    + fixLeftStringLength(
                                    Tools.formatMoneyString(shishou), 10,
                                    E_PRINT_FONT.正常大小.ordinal()),
                            E_PRINT_ALIGN.右对齐.ordinal(),
                            E_PRINT_FONT.两倍高.ordinal()));

            // The invoice amount prints only when FaPiaoMoney is positive, set off by a blank
            // line.
            if (Float.parseFloat(order.getString("FaPiaoMoney")) > 0) {
                printContentSb.append(printBlank());
                printContentSb
                        .append(getPrintLine(
                                "发票金额:"
                                        + fixLeftStringLength(
                                        Tools.formatMoneyString(Float
                                                .parseFloat(order
                                                        .getString("FaPiaoMoney"))),
                                        10, E_PRINT_FONT.正常大小.ordinal()),
                                E_PRINT_ALIGN.右对齐.ordinal(),
                                E_PRINT_FONT.正常大小.ordinal()));
            }

            // For each member-card payment with a non-empty Memo3, the value is Base64-decoded and
            // parsed as JSON. Its fields give the member name, pay manner, amount, card number,
            // and balances before and after.
            for (int i = 0; i < jieSuanArray.length(); i++) {
                JSONObject jiesuanjson = jieSuanArray.getJSONObject(i);
                if (QianTai.isSpecialPayMannerInclude(jiesuanjson.getString("CWKMID"), "会员卡")) {
                    if (!jiesuanjson.getString("Memo3").trim().isEmpty()) {
                        // A bad payload or a missing key is caught here and logged, so it never
                        // fails the receipt. The blank line and any lines already appended for
                        // that payment stay in the output.
                        try {
                            String memoInfo = Tools.decodeBase64(jiesuanjson.getString("Memo3").trim());
                            if (memoInfo != null && !memoInfo.trim().isEmpty()) {
                                JSONObject memeberInfo = new JSONObject(memoInfo);
                                printContentSb.append(printBlank());
                                // The member name line is optional. The next two lines read
                                // payManner, payMoney, cardNo, beforeMoney and afterMoney
                                // directly, and a missing key throws into the catch below.
                                if (memeberInfo.has("memeberName")
                                        && !memeberInfo.getString("memeberName").trim().isEmpty()) {
                                    printContentSb
                                            .append(getPrintLine(
                                                    "会员:"
                                                            + memeberInfo.getString("memeberName")
                                                            .trim(),
                                                    E_PRINT_ALIGN.左对齐.ordinal(),
                                                    E_PRINT_FONT.正常大小.ordinal()));
                                }
                                printContentSb
                                        .append(getPrintLine(
                                                memeberInfo.getString("payManner")
                                                        .trim()
                                                        + ":"
                                                        + Tools.formatMoneyString(memeberInfo
                                                        .getDouble("payMoney"))
                                                        + "("
                                                        + memeberInfo.getString("cardNo")
                                                        .trim() + ")",
                                                E_PRINT_ALIGN.左对齐.ordinal(),
                                                E_PRINT_FONT.正常大小.ordinal()));
                                printContentSb
                                        .append(getPrintLine(
                                                "原金额:"
                                                        + Tools.formatMoneyString(memeberInfo
                                                        .getDouble("beforeMoney"))
                                                        + " 剩余金额:"
                                                        + Tools.formatMoneyString(memeberInfo
                                                        .getDouble("afterMoney")),
                                                E_PRINT_ALIGN.左对齐.ordinal(),
                                                E_PRINT_FONT.正常大小.ordinal()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.w("lxl", e.toString());
                        }
                    }
                }
            }
            // Position-2 greetings close the receipt just before the cut command, after the member
            // block.
            printContentSb.append(printBlank());
            if (baseWelceom != null && baseWelceom.welposition1 == 2 && !TextUtils.isEmpty(wel1)) {
                printContentSb.append(getPrintLine(wel1, 0, 0));
            }
            if (baseWelceom != null && baseWelceom.welposition2 == 2 && !TextUtils.isEmpty(wel2)) {
                printContentSb.append(getPrintLine(wel2, 0, 0));
            }
            if (baseWelceom != null && baseWelceom.welposition3 == 2 && !TextUtils.isEmpty(wel3)) {
                printContentSb.append(getPrintLine(wel3, 0, 0));
            }
            printContentSb.append(printCutPage());

            Log.w("lxl", "jiezhagndan80>>" + printContentSb.toString());
            // The finished text goes through printDanJuNum, inherited from the base class, before
            // it is returned to the caller.
            return printDanJuNum(printContentSb.toString());
        } catch (Exception ex) {

            // Any failure anywhere in the build is written to ErrorLog and logged, and the method
            // then falls through to return "".
            ErrorLog.writeLog("JieZhangDan80 generate()", ex);
            Log.w("lxl", "jiezhagndan80>>" + ex.toString());
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Doubles every single quote so the value stays inside a quoted SQL literal. A null input
     * returns null, which string concatenation turns into the text null inside the query.
     */
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

}
