/*
 * Static helpers for a point-of-sale front end working against the local SQLite store through
 * DataManager and MyDb. They cover several jobs: building and saving the single current order from
 * Common.yiDianDishes, checking that an order's JieSuan and dish totals match its OrderShiJiMoney,
 * and resolving or creating the user's open BanCi. They also issue order, ZhuoTai and HuaCai
 * numbers, look up BaseCaiWuKeMu payment rows, route tickets to printers by phone model, and
 * reduce OrderGuQing stock and query BaseActivity promotions. generateOrder1 calls
 * getCurrentBanCi, checkBanCi, genOrderCode and generateZhuoTaiNum in that order before one
 * transaction writes four tables. Most methods catch their own exceptions and answer false, null,
 * "" or an empty collection instead of throwing.
 */
package com.callerex.mobile.logic;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.pribevia.demo.utils.biaoqian.BiaoQianPrint;
import com.pribevia.demo.utils.biaoqian.DeviceConnFactoryManager;
import com.pribevia.demo.utils.biaoqian.ThreadPool;
import com.orhanobut.logger.Logger;
import com.callerex.mobile.danju.DanJu;
import com.callerex.mobile.danju.JieZhangBQDan;
import com.callerex.mobile.danju.ZhiZuoDan;
import com.callerex.mobile.danju.ZhiZuoZongDan;
import com.callerex.mobile.print.PrintMethod;
import com.callerex.mobile.print.UsbPrinter;
import com.callerex.mobile.tool.ErrorLog;
import com.callerex.mobile.tool.StringUtil;
import com.callerex.mobile.tool.Tools;
import com.callerex.yidianhd.MainApplication;
import com.callerex.yidianhd.activity.BaseActivity;
import com.callerex.yidianhd.db.DataManager;
import com.callerex.yidianhd.db.MyDb;
import com.callerex.yidianhd.entities.OrderBanCi;
import com.callerex.yidianhd.entities.OrderInfo;
import com.callerex.yidianhd.entities.OrderJieSuan;
import com.callerex.yidianhd.entities.OrderZhuoTai;
import com.callerex.yidianhd.entities.OrderZhuoTaiDish;
import com.callerex.yidianhd.modelBean.CanBieModel;
import com.callerex.yidianhd.modelBean.CouponModel;
import com.callerex.yidianhd.modelBean.Dish;
import com.callerex.yidianhd.modelBean.GouPinZengModel;
import com.callerex.yidianhd.modelBean.HuoDongModel;
import com.callerex.yidianhd.modelBean.LocalParam;
import com.callerex.yidianhd.modelBean.YiDianDish;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.CustomHttpRequest;
import com.callerex.yidianhd.util.Enum.E_DANJU;
import com.callerex.yidianhd.util.Enum.E_PaperType;
import com.callerex.yidianhd.util.ToolUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Every member is static, so callers use the class directly and the only shared mutable state is
 * orderid plus whatever DataManager, Common and OrderCenter hold.
 */
public class QianTai {
    /**
     * Written by postJiFen just before it sends its request and read again inside that request's
     * success callback to choose which HisOrderInfo row receives BAK1, so it always holds the UID
     * of the most recently posted order.
     */
    public static String orderid;

    /**
     * Replaces whatever sits in the current-order tables with a new order built from
     * Common.yiDianDishes, paid in full with one payment row. mianshou is the cash handed over;
     * the method returns true only after all four inserts commit. A null or unmatched
     * orderPaymentMethod, an unparseable side-dish count or any insert failure yields false.
     */
    public static boolean generateOrder1(Context context, String orderPaymentMethod,double mianshou) {
        try {
            OrderBanCi banCi = getCurrentBanCi();
            // checkBanCi runs before anything is deleted, so a rejected BanCi leaves the existing
            // current order untouched.
            boolean canContinue = checkBanCi(context, banCi);
            if (canContinue == false) {
                return false;
            }
            // Only one order lives in these four tables at a time; getCurrentOrderID and
            // getCurrentOrderInfo1 read their first row on that basis.
            String sql1 = "DELETE FROM OrderInfo";
            String sql2 = "DELETE FROM OrderZhuoTai";
            String sql3 = "DELETE FROM OrderZhuoTaiDish";
            String sql4 = "DELETE FROM OrderJieSuan";
            // The DELETE batch commits on its own, before the payment name is matched further
            // down, so a later false return still leaves these tables empty.
            boolean executeBatchOrderTable = DataManager.executeBatch(new String[]{sql1, sql2, sql3, sql4});
            if (executeBatchOrderTable == false) {
                return false;
            }

            OrderInfo orderInfo = new OrderInfo();
            // Because OrderInfo was just emptied, the sequence part of the code comes only from
            // today's HisOrderInfo rows.
            orderInfo.OrderCode = genOrderCode();

            OrderZhuoTai orderZhuoTai = new OrderZhuoTai();
            // The OrderZhuoTai, OrderJieSuan and every OrderZhuoTaiDish row are tied back to the
            // order through orderInfo.UID.
            orderZhuoTai.OrderID = orderInfo.UID;
            // generateZhuoTaiNum only computes the next number without storing it, so repeated
            // calls before the counter is saved elsewhere give the same value.
            orderZhuoTai.ZhuoTaiName = generateZhuoTaiNum();

            OrderJieSuan jieSuan = new OrderJieSuan();
            jieSuan.OrderID = orderInfo.UID;
            jieSuan.OrderCode = orderInfo.OrderCode;

            // ShouDaoMoney holds the amount received; the change is derived from it once the dish
            // total is known.
            jieSuan.ShouDaoMoney = mianshou;
            JSONObject cwkm = null;
            // Switching on a null String throws NullPointerException, which the outer catch turns
            // into false; names other than the two cases leave cwkm null.
            switch (orderPaymentMethod) {
                case "微支付":
                    cwkm = getCaiWuKeMuBaseName("微支付", false);
                    break;
                case "支付宝":
                    cwkm = getCaiWuKeMuBaseName("支付宝", false);
                    break;
            }
            // Returning here happens after the DELETE batch has already run, so the tables stay
            // empty.
            if (cwkm == null) {
                return false;
            }
            // getString throws JSONException when the BaseCaiWuKeMu row lacks UID or CWKMName,
            // which also ends in false.
            jieSuan.CWKMID = cwkm.getString("UID");
            jieSuan.CWKMName = cwkm.getString("CWKMName");

            // A null Common.yiDianDishes makes the for-each throw, caught below as a false return;
            // an empty list gives an order whose totals are all zero.
            List<YiDianDish> list = Common.yiDianDishes;
            List<OrderZhuoTaiDish> listDishes = new ArrayList<>();
            double totaldishmoney = 0;
            for (YiDianDish dish : list) {
                OrderZhuoTaiDish toadd = OrderZhuoTaiDish.getOrderZhuoTaiDish(dish);
                toadd.OrderID = orderInfo.UID;
                toadd.OrderZhuoTaiID = orderZhuoTai.UID;
                listDishes.add(toadd);
                // Only the main dish's DishPaidMoney is summed; side dishes from peicaiList are
                // added as rows but contribute nothing to totaldishmoney.
                totaldishmoney += toadd.DishPaidMoney;
                if (!Common.isNull(dish.peicaiList)) {
                    for (int i = 0; i < dish.peicaiList.size(); i++) {
                        Dish pd = dish.peicaiList.get(i);
                        OrderZhuoTaiDish odishtoadd = new OrderZhuoTaiDish();
                        odishtoadd.DishName = pd.getDishName();
                        // Double.parseDouble throws NumberFormatException on a blank or
                        // non-numeric number, aborting the whole order with false before any
                        // insert.
                        odishtoadd.DishNum = Double.parseDouble(pd.getDishNumber());
                        odishtoadd.DishID = pd.getUID();
                        odishtoadd.OrderID = orderInfo.UID;
                        odishtoadd.OrderZhuoTaiID = orderZhuoTai.UID;
                        listDishes.add(odishtoadd);
                    }
                }

            }
            // Original and actual money are both the plain dish sum, so no discount or rounding is
            // applied on this path.
            orderInfo.OrderYuanShiMoney = totaldishmoney;
            orderInfo.OrderShiJiMoney = totaldishmoney;
            orderInfo.BanCiHaoID = banCi.UID;


            jieSuan.ShiShouMoney = totaldishmoney;
            // Example: mianshou 100 and dishes of 30.5 and 20 give ShiShouMoney 50.5 and
            // ZhaoLingMoney 49.5; a mianshou smaller than the total yields a negative change.
            jieSuan.ZhaoLingMoney = jieSuan.ShouDaoMoney - jieSuan.ShiShouMoney;

            // Dish rows are serialised once here so the transaction below only performs inserts.
            String[] orderDishList = Tools.convertListToJsonList(listDishes);


            // Holding DataManager.lockSqlite keeps other code that takes this lock from writing
            // between beginTrans and commit or rollback.
            synchronized (DataManager.lockSqlite) {
                MyDb db = MyDb.getDb();
                try {
                    db.beginTrans();
                    boolean rst = true;
                    boolean rst1 = db.insert("OrderInfo", Tools.convertObjectToJson(orderInfo).toString());
                    boolean rst2 = db.insert("OrderZhuoTai", Tools.convertObjectToJson(orderZhuoTai).toString());
                    boolean rst3 = db.insert("OrderZhuoTaiDish", orderDishList);
                    boolean rst4 = db.insert("OrderJieSuan", Tools.convertObjectToJson(jieSuan).toString());
                    // All four inserts must succeed; one false result rolls back every row written
                    // in this transaction.
                    rst = rst1 && rst2 && rst3 && rst4;
                    if (rst == true) {
                        db.commitTrans();
                    } else {
                        db.rollBackTrans();
                        // The finally block still runs on this return, so the database handle is
                        // closed on every path.
                        return false;
                    }

                } catch (Exception e) {
                    // An exception thrown mid-insert is rolled back here, so a partial order never
                    // commits.
                    db.rollBackTrans();
                    ErrorLog.writeLog("QianTai generateOrder()", e);
                    return false;
                } finally {
                    if (db != null) {
                        db.close();
                    }
                }
            }
            return true;

        } catch (Exception e) {
            // Catches failures outside the transaction, including JSON lookups, null payment names
            // and number parsing.
            ErrorLog.writeLog("QianTai generateOrder()", e);
            return false;
        }
    }

    /**
     * Sends loyalty-point data for a finished member order to the server's CardPayJiFen handler
     * and, on a success reply, stores the before, current and after point values in
     * HisOrderInfo.BAK1. It returns immediately and never reports an outcome; every error is
     * swallowed.
     */
    public static void postJiFen(Context context, String orderUID) {
        try {
            // getHisOrderInfo returns null when no HisOrderInfo row has this UID, so unknown
            // orders end here silently.
            JSONObject orderInfo = getHisOrderInfo(orderUID);
            // getBoolean throws if IsMember is missing, which the outer catch absorbs without
            // sending anything.
            if (orderInfo == null || (!orderInfo.getBoolean("IsMember"))) {
                return;
            }

            // Only valid payment rows are reported, one element per row with its CWKM id, name and
            // amount.
            String sql = "SELECT CWKMID,CWKMName,ShiShouMoney FROM HisOrderJieSuan WHERE OrderID = ? AND IsValid = 1";
            JSONArray contentDishes = queryJSONArray(sql, new String[]{orderUID});

            // Grouping by DishID sums the paid money of repeated dishes, so each dish appears once
            // in contentdish.
            String sql_dishes = "SELECT sum(DishPaidMoney) as Money,DishID FROM HisOrderZhuoTaiDish  WHERE OrderID=?" +
                    " GROUP BY DishID";
            JSONArray array = queryJSONArray(sql_dishes, new String[]{orderUID});

            String url = Common.serverUrl + "/AjaxHandler.ashx?methodName=CardPayJiFen";
            RequestParams params = new RequestParams(url);

            // An empty MemberID or BAK2 is sent as an empty string; a missing key throws and
            // aborts the post.
            params.addBodyParameter("cardNo", TextUtils.isEmpty(orderInfo.getString("MemberID")) ? "" : orderInfo.getString("MemberID"));
            params.addBodyParameter("memberid", TextUtils.isEmpty(orderInfo.getString("BAK2")) ? "" : orderInfo.getString("BAK2"));
            // If either money field is absent or not numeric, only these two parameters are
            // skipped and the request still goes out.
            try {
                params.addBodyParameter("payMoney", orderInfo.getDouble("OrderShiJiMoney") + "");
                params.addBodyParameter("fpMoney", orderInfo.getDouble("FaPiaoMoney") + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.addBodyParameter("orderId", orderInfo.getString("UID"));
            // Stored in the static field because the anonymous callback below reads it after the
            // request returns.
            orderid = orderInfo.getString("UID");
            // jfcon is brace-wrapped text of the form {contentcwkm=[...],contentdish=[...]}; its
            // keys are unquoted, so the whole value is not itself a JSON object.
            params.addBodyParameter("jfcon", "{" + "contentcwkm=" + contentDishes.toString() + ",contentdish=" + array + "}");
            // The same cookie value is sent both as the userId body parameter and as the cookie
            // header.
            params.addBodyParameter("userId", Common.getCurrentUserCookie());
            params.addHeader("cookie", Common.getCurrentUserCookie());
            CustomHttpRequest.postRequest(context, params, 0, new CustomHttpRequest.RequestCallback() {
                // Only a reply whose result field equals "success" is acted on; a missing data
                // object or point field throws JSONException, which is printed and ignored.
                @Override
                public void onSuccess(String result, int type) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if ("success".equals(jsonObject.getString("result"))) {
                            jsonObject = jsonObject.getJSONObject("data");
                            if (jsonObject != null) {
                                // Example: points 120, 30 and 150 are stored as "120.0,30.0,150.0"
                                // because double concatenation keeps one decimal place.
                                String s = jsonObject.getDouble("beforeJiFen") +
                                        "," + jsonObject.getDouble("curJiFen") +
                                        "," + jsonObject.getDouble("afterJiFen");
                                // Times are written as yyyy-MM-ddTHH:mm:ss by replacing the space,
                                // and sqlText doubles single quotes in the user cookie and order
                                // id.
                                String sql = "UPDATE HisOrderInfo SET BAK1 = '" + s +
                                        "',UpdateTime = '" + getNow("yyyy-MM-dd HH:mm:ss").replace(" ", "T") +
                                        "',UpdateUser = '" + sqlText(Common.getCurrentUserCookie()) + "' WHERE UID = '" + sqlText(orderid) + "'";
                                DataManager.execute(sql);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Network errors leave BAK1 unchanged and are not reported to the caller.
                @Override
                public void onError(Throwable throwable, boolean is, int type) {
                }

                // Timeouts are ignored in the same way as other errors.
                @Override
                public void onTimeOutError(Throwable throwable, int type) {
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Returns false when the order is not in OrderInfo; otherwise defers to the JSONObject
     * overload.
     */
    public static boolean checkJieSuan(String orderUID) {
        JSONObject orderInfo = getOrderInfo(orderUID);
        if (orderInfo != null) {
            return checkJieSuan(orderInfo);
        }

        return false;
    }

    /**
     * Returns true only when both checks hold: valid JieSuan amounts sum to OrderShiJiMoney, and
     * status-1 dish money minus OrderYouMianMoney and OrderMoLingMoney equals it too. Example:
     * ShiJi 88 with payments 50 and 38 passes the first check; dishes 100, YouMian 10 and MoLing 2
     * give 88 and pass the second.
     */
    public static boolean checkJieSuan(JSONObject orderInfo) {
        try {
            String sql1 = "select IFNULL(SUM(OrderJieSuan.ShiShouMoney),0) d1,OrderInfo.OrderShiJiMoney d2 " +
                    "from OrderJieSuan " +
                    " inner join OrderInfo on OrderInfo.UID = OrderJieSuan.OrderID " +
                    " where OrderInfo.UID = ? " +
                    " AND OrderJieSuan.IsValid = 1 " +
                    " group by OrderInfo.UID,OrderInfo.OrderShiJiMoney,OrderInfo.OrderYouMianMoney,OrderInfo.OrderMoLingMoney";
            // The inner join drops the order when it has no valid JieSuan rows, so an empty result
            // means nothing has been paid.
            JSONArray array = queryJSONArray(sql1, new String[]{orderInfo.getString("UID")});
            // With no payment rows the order can only pass when its actual money is within 0.0001
            // of zero.
            if (array.length() <= 0) {
                if (Math.abs(orderInfo.getDouble("OrderShiJiMoney")) > 0.0001) {
                    return false;
                }
            } else {
                // The two sums are compared with exact double equality, with no tolerance.
                if (array.getJSONObject(0).getDouble("d1") != array.getJSONObject(0).getDouble("d2")) {
                    return false;
                }
            }

            // Only dishes with DishStatusID 1 count towards the dish total here.
            String sql_dishes = "SELECT (IFNULL(sum(OrderZhuoTaiDish.DishPaidMoney),0) - OrderInfo.OrderYouMianMoney - OrderInfo.OrderMoLingMoney) d1,OrderInfo.OrderShiJiMoney d2 " +
                    "FROM OrderZhuoTaiDish " +
                    " inner join OrderInfo on OrderInfo.UID = OrderZhuoTaiDish.OrderID " +
                    " where OrderInfo.UID = ?" +
                    " AND OrderZhuoTaiDish.DishStatusID = 1 " +
                    " group by OrderInfo.UID,OrderInfo.OrderShiJiMoney,OrderInfo.OrderYouMianMoney,OrderInfo.OrderMoLingMoney";
            JSONArray array_dishes = queryJSONArray(sql_dishes, new String[]{orderInfo.getString("UID")});
            // An order with no status-1 dishes passes only when its actual money is within 0.0001
            // of zero.
            if (array_dishes.length() <= 0) {
                if (Math.abs(orderInfo.getDouble("OrderShiJiMoney")) > 0.0001) {
                    return false;
                }
            } else {
                if (array_dishes.getJSONObject(0).getDouble("d1") != array_dishes.getJSONObject(0).getDouble("d2")) {
                    return false;
                }
            }


        } catch (JSONException e) {
            // A JSONException is printed and then falls through to return true.
            e.printStackTrace();
        }


        return true;
    }

    /**
     * Returns the UID of the first OrderInfo row, or "" when the table is empty or the row cannot
     * be read.
     */
    public static String getCurrentOrderID() {
        JSONArray array = DataManager.executeQueryReturnJSONArray("SELECT UID FROM OrderInfo");
        if (array.length() > 0) {
            try {
                return array.getJSONObject(0).getString("UID");
            } catch (JSONException e) {
                ErrorLog.writeLog("QianTai getCurrentOrderID()", e);
                return "";
            }
        }
        return "";
    }

    /**
     * Returns the whole first OrderInfo row as JSON, or null when the table is empty or
     * unreadable.
     */
    public static JSONObject getCurrentOrderInfo1() {
        JSONArray array = DataManager.executeQueryReturnJSONArray("SELECT * FROM OrderInfo");
        if (array.length() > 0) {
            try {
                return array.getJSONObject(0);
            } catch (JSONException e) {
                ErrorLog.writeLog("QianTai getCurrentOrderInfo()", e);
                return null;
            }
        }
        return null;
    }

    /**
     * Decides whether a BanCi may still take orders. null is rejected. A current order in this
     * BanCi with FanJieSuanNum above zero is always allowed. Otherwise the BanCi's start and the
     * present moment are mapped to business dates with getCanBieDate, and the BanCi is accepted
     * only if the present business date is not later than the start's.
     */
    public static boolean checkBanCi(Context context, OrderBanCi banci) throws JSONException {
        if (banci == null) {
            return false;
        }
        // OrderCenter supplies the order currently open in memory, which is separate from the
        // OrderInfo table this class writes.
        OrderInfo currentorder = OrderCenter.instance().getCurrentOrder();
        if (currentorder != null) {
            if (currentorder.BanCiHaoID.equals(banci.UID)) {
                if (currentorder.FanJieSuanNum > 0) {
                    return true;
                }
            }
        }
        Date dtBef = getCanBieDate(banci.StartTime);// 后台开始时间日期
        Date dtNow = getCanBieDate(new Date());// 当前时间日期
        int rst = dtNow.compareTo(dtBef);
        // Example with the first BaseCanBie starting 05:00: a BanCi started at 02:00 counts for
        // the previous day; at 04:00 both dates match and true is returned, at 06:00 the present
        // date is later and false is returned.
        if (rst > 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Maps a moment to its business day at midnight. The day starts at the StartTime of the first
     * enabled BaseCanBie by SeqID. Moments before that time belong to the previous calendar day.
     * With no enabled rows, the plain calendar date is used.
     */
    public static Date getCanBieDate(Date now) throws JSONException {
        // 取开始时间
        String sql = "SELECT * FROM BaseCanBie WHERE IsEnable = 1 ORDER BY SeqID";
        JSONArray array = DataManager.executeQueryReturnJSONArray(sql);
        Date beginTime = null;
        if (array.length() <= 0) {
            // 没有找到配置的餐别，则 取日期参数
            String date = Tools.dateFormat(now, "yyyy-MM-dd");
            return Tools.stringToDate(date, "yyyy-MM-dd");
        } else {
            // StartTime is read as HH:mm:ss text and appended to now's date to get today's
            // boundary.
            String datetimestr = array.getJSONObject(0).getString("StartTime");
            String dt = Tools.dateFormat(now, "yyyy-MM-dd");
            beginTime = Tools.stringToDate(dt + " " + datetimestr, "yyyy-MM-dd HH:mm:ss");
            String date = null;
            // Example: with StartTime 05:00:00, a moment at 03:10 lies before the boundary and is
            // assigned the previous day, while 05:00 exactly counts as today.
            if (now.compareTo(beginTime) < 0) {
                // 小于就是前一天
                Calendar c = Calendar.getInstance();
                c.setTime(now);
                c.add(Calendar.DAY_OF_YEAR, -1);
                date = Tools.dateFormat(c.getTime(), "yyyy-MM-dd");
            } else {
                // 大于等于就是当天
                date = Tools.dateFormat(beginTime, "yyyy-MM-dd");
            }
            // Re-parsing the formatted date drops the time, so callers compare only midnight
            // values.
            return Tools.stringToDate(date, "yyyy-MM-dd");
        }

    }

    /**
     * Builds the ZhiZuoDan for the given dishes through PrintMethod and prints it; any exception
     * is logged, shown as a toast and answered with false.
     */
    public static boolean printZhiZuoDishes(String zhuotaiUID, List<JSONObject> listDish,
                                            List<JSONObject> listPackageDish, String memo) {
        try {
            PrintMethod pm = new PrintMethod();
            pm.generateZhiZuoDan(zhuotaiUID, listDish, listPackageDish, Common.getUserName());
            pm.printIt();
        } catch (Exception e) {
            ErrorLog.writeLog("QianTai printZhiZuoDishes()", e);
            Tools.ShowToast(MainApplication.getContext(), "打印制作单据出错", false);
            return false;
        }
        return true;
    }

    /**
     * Prints kitchen tickets for the order held in OrderCenter, controlled by two preferences.
     * isPrintzhizuodan true builds a ZhiZuoZongDan text and sends it to a printer chosen by phone
     * model. isPrintChuda false additionally prints through PrintMethod, so both tickets can come
     * out for the same order. context must be a BaseActivity whenever a startPrint or
     * startSumiPrint branch is taken; otherwise the cast fails and false is returned.
     */
    public static boolean printZhiZuoDishes(Context context) {


        Boolean isPrintzhizuodan = MainApplication.getPreferencesValue("caimomo", "isPrintzhizuodan", false);

        try {
            if (isPrintzhizuodan) {
                // The summary ticket (制作总单) is built for 80 mm paper.
                ZhiZuoZongDan zzzd = (ZhiZuoZongDan) DanJu.getDanJu(E_DANJU.制作总单, E_PaperType.八十毫米);
                zzzd.songDanUser = Common.getUserName();
                ZhiZuoDan danJu = (ZhiZuoDan) DanJu.getDanJu(E_DANJU.制作单, E_PaperType.八十毫米);
                zzzd.songDanUser = Common.getUserName();
                // generate receives the current ZhiZuoTai UID together with JSON versions of
                // OrderCenter's regular and package dish lists.
                String result = zzzd.generate(OrderCenter.instance().getCurrentOrderZhuoTai().UID,
                        Tools.convertListToJson(OrderCenter.instance().orderDishes),
                        Tools.convertListToJson(OrderCenter.instance().orderPackageDishes));
                // Routing: model P17A goes to startPrint; model K1 goes to startSumiPrint; any
                // other model uses startPrint when ck_check is set and UsbPrinter otherwise.
                if ("P17A".equals(MainApplication.getPhoneModel())) {
                    ((BaseActivity) context).startPrint(result);
                } else {
                    MainApplication.getmInstance();
                    Boolean isCheckPrint = MainApplication.getPreferencesValue("caimomo", "ck_check", false);
                    if (MainApplication.getPhoneModel().equals("K1")) {
                        ((BaseActivity) context).startSumiPrint(result);
                    } else {
                        if (isCheckPrint) {
                            ((BaseActivity) context).startPrint(result);
                        } else {
                            UsbPrinter.getInstance().printMsg(result);
                        }
                    }
                }
            }
            // This flag is read whether or not the summary ticket was printed.
            Boolean isChuDa = MainApplication.getPreferencesValue("caimomo", "isPrintChuda", false);
            Log.w("isChuDa", "isChuDa" + isChuDa);
            if (!isChuDa) {
                PrintMethod pm;
                pm = new PrintMethod();
                pm.generateZhiZuoDan(OrderCenter.instance().getCurrentOrderZhuoTai().UID,
                        Tools.convertListToJson(OrderCenter.instance().orderDishes),
                        Tools.convertListToJson(OrderCenter.instance().orderPackageDishes), Common.getUserName());
                pm.printIt();
            }
        } catch (Exception e) {
            ErrorLog.writeLog("QianTai printZhiZuoDishes()", e);
            Tools.ShowToast(MainApplication.getContext(), "打印制作单据出错", false);
            return false;
        }
        return true;
    }

    /**
     * Generates the JieZhangDan for the order with fixed flags true, false, false plus isYuanJie
     * and prints it through PrintMethod; exceptions are logged and answered with false.
     */
    public static boolean printJieZhangDan(String orderUID, boolean isYuanJie) {
        try {
            PrintMethod pm = new PrintMethod();
            Log.w("lxl", "new PrintMethod()");
            pm.generateJieZhangDan(orderUID, true, false, false, isYuanJie);
            Log.w("lxl", "generateJieZhangDan");
            pm.printIt();
            Log.w("lxl", "printIt()");
        } catch (Exception e) {
            ErrorLog.writeLog("QianTai printJieZhangDan()", e);
            Log.w("lxl", "打印结账单出错" + e);
            return false;
        }
        return true;
    }

    /**
     * Builds the JieZhangDan text with generateHdJieZhangDan and sends it through the same
     * phone-model routing as printZhiZuoDishes(Context); isReprint is passed straight to the
     * generator.
     */
    public static boolean printHdJieZhangDan(Context context, String orderUID, boolean isYuanJie, boolean isReprint) {
        try {
            PrintMethod pm = new PrintMethod();
            Log.w("lxl", "new PribeViaMethod()" + orderUID);
            String result = pm.generateHdJieZhangDan(orderUID, isYuanJie, true, false, false, isReprint);
            Log.w("lxl", "generateHDJieZhangDan>>>" + result);

            Boolean isPrintzhizuodan = MainApplication.getPreferencesValue("caimomo", "isPrintzhizuodan", false);
            Log.w("printHdJieZhangDan", "开始打印:");
            // The routing here matches the other HD print methods: P17A and ck_check use
            // startPrint, K1 uses startSumiPrint, everything else uses UsbPrinter.
            if ("P17A".equals(MainApplication.getPhoneModel())) {
                ((BaseActivity) context).startPrint(result);
            } else {

                Boolean isCheckPrint = MainApplication.getPreferencesValue("caimomo", "ck_check", false);
                if (MainApplication.getPhoneModel().equals("K1")) {
                    ((BaseActivity) context).startSumiPrint(result);
                } else {
                    if (isCheckPrint) {
                        ((BaseActivity) context).startPrint(result);
                    } else {

                        UsbPrinter.getInstance().printMsg(result);
                    }
                }
            }
        } catch (Exception e) {
            ErrorLog.writeLog("QianTai printHDJieZhangDan()", e);
            Log.w("lxl", "打印HD结账单出错" + e);
            return false;

        }
        return true;
    }

    /**
     * Queues label printing on device slot 2 of DeviceConnFactoryManager. It does nothing when the
     * bianqian.ip setting is empty or the slot is absent or disconnected. The connection is
     * checked only when the task is queued, not when it runs.
     */
    public static void printBQ(final String orderID) {
        String bq_ip = Common.getLocalSettings("bianqian.ip", "");
        if (Common.isNull(bq_ip)) return;
        Log.w("printJieZhangDan", "打印标签");
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[2] == null) return;
        if (!DeviceConnFactoryManager.getDeviceConnFactoryManagers()[2].getConnState())
            return;
        // addSerialTask runs the work later off the caller's thread, so orderID is captured as a
        // final parameter.
        ThreadPool.getInstantiation().addSerialTask(new Runnable() {
            @Override
            public void run() {
                Log.w("printJieZhangDan", "打印标签");
                JieZhangBQDan bqDan = new JieZhangBQDan();
                // A null or empty label list ends the task before any data is sent, leaving port 2
                // open.
                List<String> data = bqDan.generate(orderID);
                if (Common.isNull(data)) return;
                for (String target : data) {
                    Logger.w("打印测试：" + target);
                    // Each generated string is converted by BiaoQianPrint.getLabel and sent
                    // immediately, in list order.
                    DeviceConnFactoryManager.getDeviceConnFactoryManagers()[2].sendDataImmediately(BiaoQianPrint.getLabel(target));
                }
                // The port is closed after the last label, so the next printBQ call again depends
                // on the slot being connected.
                DeviceConnFactoryManager.getDeviceConnFactoryManagers()[2].closePort(2);
            }
        });
    }

    /**
     * Differs from the two-argument overload only by forwarding issumijiezhang as the fourth
     * generator argument.
     */
    public static boolean printJieZhangDan(String orderUID, boolean ifjiezhang_beforeMianShou, boolean isspecialjiezhang, boolean issumijiezhang, boolean isYuanJie) {
        try {
            PrintMethod pm = new PrintMethod();
            Log.w("lxl", "new PrintMethod()");
            pm.generateJieZhangDan(orderUID, true, false, issumijiezhang, isYuanJie);
            Log.w("lxl", "generateJieZhangDan");
            pm.printIt();
            Log.w("lxl", "printIt()");
        } catch (Exception e) {
            ErrorLog.writeLog("QianTai printJieZhangDan()", e);
            Log.w("lxl", "打印结账单出错" + e);
            return false;
        }
        return true;
    }

    /**
     * Builds the JieBanDan text for the BanCi and routes it by phone model exactly like
     * printHdJieZhangDan; exceptions are logged and answered with false.
     */
    public static boolean printHdJieBanDan(Context context, OrderBanCi banci) {
        try {
            PrintMethod pm = new PrintMethod();
            String result = pm.generateHDJieBanDan(banci);
            Logger.w("printHdJieBanDan:"+result);
            Log.w("printHdJieZhangDan", "开始打印:");
            if ("P17A".equals(MainApplication.getPhoneModel())) {
                ((BaseActivity) context).startPrint(result);
            } else {
                Boolean isCheckPrint = MainApplication.getPreferencesValue("caimomo", "ck_check", false);
                if (MainApplication.getPhoneModel().equals("K1")) {
                    ((BaseActivity) context).startSumiPrint(result);
                } else {
                    if (isCheckPrint) {
                        ((BaseActivity) context).startPrint(result);
                    } else {
                        UsbPrinter.getInstance().printMsg(result);
                    }
                }
            }
        } catch (Exception e) {
            ErrorLog.writeLog("QianTai printHDJieBanDan()", e);
            Log.w("lxl", "打印HD结班单出错" + e);
            return false;
        }
        return true;
    }

    /**
     * Generates and prints the JieBanDan through PrintMethod, returning false on any exception.
     */
    public static boolean printJieBanDan(OrderBanCi banci) {
        try {
            PrintMethod pm = new PrintMethod();
            pm.generateJieBanDan(banci);
            pm.printIt();
        } catch (Exception e) {
            ErrorLog.writeLog("QianTai printJieBanDan()", e);
            return false;
        }
        return true;
    }

    /**
     * Builds an order code from a yyyyMMddHHmmss timestamp followed by a daily sequence of at
     * least four digits. The sequence continues from the highest code of the day in either
     * OrderInfo or HisOrderInfo. On any error the code is the bare 14-character timestamp.
     */
    public static String genOrderCode() {
        String prefix = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String d1 = simpleDateFormat.format(new Date());
            // AddTime is compared as text with today's yyyy-MM-dd, so any timestamp of today sorts
            // after it, and web orders are excluded.
            String s1 = "SELECT IFNULL(MAX(OrderCode),'0') C FROM OrderInfo WHERE AddTime>'" + d1 + "' AND IsFromWeb = 0";
            JSONArray array = DataManager.executeQueryReturnJSONArray(s1);
            int num1 = 0;
            if (array.length() > 0) {
                String pre = array.getJSONObject(0).getString("C");
                if (pre.equals("0")) {
                    num1 = 0;
                } else {
                    String orderno = array.getJSONObject(0).getString("C");
                    if (orderno != null) {
                        // The last four characters of the greatest code are parsed as the previous
                        // sequence number; a code shorter than four characters throws and ends in
                        // the bare prefix.
                        num1 = Integer.parseInt(orderno.trim().substring(orderno.trim().length() - 4, orderno.trim().length()));
                    }
                }
            }
            String s2 = "SELECT IFNULL(MAX(OrderCode),'0') C FROM HisOrderInfo WHERE AddTime>'" + d1 + "' AND IsFromWeb = 0";
            JSONArray array2 = DataManager.executeQueryReturnJSONArray(s2);
            int num2 = 0;
            if (array2.length() > 0) {
                String pre = array2.getJSONObject(0).getString("C");
                if (pre.equals("0")) {
                    num2 = 0;
                } else {
                    String orderno = array2.getJSONObject(0).getString("C");
                    if (orderno != null) {
                        num2 = Integer.parseInt(orderno.trim().substring(orderno.trim().length() - 4, orderno.trim().length()));
                    }
                }
            }
            // Taking the larger of both tables keeps numbering continuous after current orders
            // move into history.
            int num = 0;
            if (num2 > num1) {
                num = num2;
            } else {
                num = num1;
            }
            // Example: the greatest code ending in 0042 gives num 43 and the suffix 0043; a value
            // of 10000 or more is appended unpadded.
            if (num > 0) {
                num++;
                if (num < 10) {
                    return prefix + "000" + num;
                } else if (num < 100) {
                    return prefix + "00" + num;
                } else if (num < 1000) {
                    return prefix + "0" + num;
                } else {
                    return prefix + num;
                }
            } else {
                // No code yet today starts the sequence at 0001.
                return prefix + "0001";
            }
        } catch (Exception e) {
            ErrorLog.writeLog("QianTai genOrderCode()", e);
            return prefix;
        }
    }

    /**
     * Returns the most recently added HisOrderBanCi row of the current user that has IfJieBan 0,
     * or null when none exists or the row cannot be mapped.
     */
    public static OrderBanCi getLatestBanCi() {
        String currentUserID = Common.getUserID();
        String sql = "SELECT * FROM HisOrderBanCi WHERE UserID=? and IfJieBan=0 ORDER BY AddTime desc limit 0,1";
        JSONArray array = queryJSONArray(sql, new String[]{currentUserID});
        if (array.length() <= 0) {
            ErrorLog.writeLog("您还没有创建班次");
            return null;
        } else {
            OrderBanCi banCi = null;
            try {
                banCi = (OrderBanCi) Tools.toObject(array.getJSONObject(0).toString(), OrderBanCi.class);
            } catch (JSONException e) {
                ErrorLog.writeLog("QianTai getLatestBanCi()", e);
                return null;
            }
            return banCi;
        }
    }

    /**
     * Looks up an open HisOrderBanCi by UID; a closed or unknown BanCi gives null.
     */
    public static OrderBanCi getBanCi(String banci) {
        String sql = "SELECT * FROM HisOrderBanCi WHERE UID=? and IfJieBan = 0";
        JSONArray array = queryJSONArray(sql, new String[]{banci});
        if (array.length() <= 0) {
            ErrorLog.writeLog("历史未交班表中未找到该班次");
            return null;
        } else {
            OrderBanCi banCi = null;
            try {
                banCi = (OrderBanCi) Tools.toObject(array.getJSONObject(0).toString(), OrderBanCi.class);
            } catch (JSONException e) {
                ErrorLog.writeLog("QianTai getBanCi(String)", e);
                return null;
            }
            return banCi;
        }
    }

    /**
     * Returns the user's open BanCi from OrderBanCi. When none exists a new one is created, which
     * can itself be null. When several rows match, the first returned by the query is used.
     */
    public static OrderBanCi getCurrentBanCi() {
        String currentUserID = Common.getUserID();
        String sql = "SELECT * FROM OrderBanCi WHERE UserID=? AND IfJieBan=0";

        JSONArray array = queryJSONArray(sql, new String[]{currentUserID});
        OrderBanCi banCi = null;
        if (array.length() <= 0) {
            ErrorLog.writeLog("找不到用户id对应的班次创建新班次");
            // Creation is implicit, so every caller of getCurrentBanCi may add rows to OrderBanCi
            // and HisOrderBanCi.
            return createNewBanCi();
        } else {
            try {
                banCi = (OrderBanCi) Tools.toObject(array.getJSONObject(0).toString(), OrderBanCi.class);
            } catch (JSONException e) {
                ErrorLog.writeLog("QianTai getCurrentBanCi()>currentUserID.." + currentUserID, e);
                return null;
            }
        }
        return banCi;
    }

    /**
     * Creates a BanCi for the logged-in user only when the user id is non-empty and present in
     * SysGroupUser. The same object is written to both OrderBanCi and HisOrderBanCi in one
     * transaction. Any failure gives null with nothing committed.
     */
    public static OrderBanCi createNewBanCi() {
        String currentUserID = Common.getUserID();
        if (TextUtils.isEmpty(currentUserID)) {
            ErrorLog.writeLog("放弃创建新班次.");
            return null;
        } else {
            String sql = "Select * From SysGroupUser Where UID = ?";
            JSONArray array2 = queryJSONArray(sql, new String[]{currentUserID});
            if (array2.length() <= 0) {
                return null;
            }
        }

        OrderBanCi banCi = new OrderBanCi();
        banCi.UserID = currentUserID;
        banCi.UserName = Common.getUserName();
        // BanCiHao is the creation timestamp in yyyyMMddHHmmss form, so two BanCi created in the
        // same second share it.
        banCi.BanCiHao = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        synchronized (DataManager.lockSqlite) {
            MyDb db = MyDb.getDb();
            try {
                db.beginTrans();
                boolean rst1 = db.insert("OrderBanCi", Tools.convertObjectToJson(banCi).toString());
                boolean rst2 = db.insert("HisOrderBanCi", Tools.convertObjectToJson(banCi).toString());
                // Both copies must insert, otherwise neither is kept, which keeps the two tables
                // in step.
                if (rst1 && rst2) {
                    db.commitTrans();
                } else {
                    db.rollBackTrans();
                    return null;
                }

            } catch (Exception e) {
                db.rollBackTrans();
                ErrorLog.writeLog("QianTai createNewBanCi()", e);
                return null;
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }
        return banCi;
    }

    /**
     * Returns the next ZhuoTai number without storing it. The range comes from the numStart and
     * numEnd settings, which default to 1 and 9999. The tg_dish_code preference makes the result
     * an empty string.
     */
    public static String generateZhuoTaiNum() {
        String startNumStr = "1";
        String startNum = Common.getLocalSettings("numStart", "1");
        String endNumStr = "9999";
        String endNum = Common.getLocalSettings("numEnd", "9999");
        if (!(Common.isNull(startNum))) {
            startNumStr = startNum;
        }

        if (!(Common.isNull(endNum))) {
            endNumStr = endNum;
        }
        Logger.w("startNum_" + startNumStr + "   endNum_" + endNumStr);

        boolean tgDishcode = MainApplication.getPreferencesValue("caimomo", "tg_dish_code", false);
        if (tgDishcode) {
            return "";
        }
        try {
            LocalParam num = DataManager.getLocalParam("ZhuoTaiNum");
            if (num != null) {
                // A non-numeric stored value or setting throws NumberFormatException and the catch
                // returns the start number.
                int n = Integer.parseInt(num.value.trim());
                // Only reaching the end value exactly wraps the count; a stored value above the
                // end keeps counting upward.
                if (n == Integer.parseInt(endNumStr)) {
                    n = Integer.parseInt(startNumStr) - 1;
                }
                if (n < Integer.parseInt(startNumStr)) {
                    n = Integer.parseInt(startNumStr) - 1;
                }

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String todaystr = Tools.dateFormat(new Date(), "yyyy-MM-dd");
                String dbDateStr = Tools.dateFormat(Tools.stringToDate(num.UpdateTime, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd");
                // A counter last updated on another day restarts, so numbering begins at the start
                // value each day.
                if (!(dbDateStr.equals(todaystr))) {
                    n = Integer.parseInt(startNumStr) - 1;
                }
                // Example with range 1 to 50: stored 12 today gives 13, stored 50 today gives 1,
                // stored 12 yesterday gives 1.
                n++;
                return "" + n;
            } else {
                return startNumStr;
            }
        } catch (Exception e) {
            ErrorLog.writeLog("QianTai generateZhuoTaiNum()", e);
            return startNumStr;
        }
    }

    /**
     * Same calculation as generateZhuoTaiNum but also stores the result as LocalParam ZhuoTaiNum,
     * so consecutive calls advance the counter. With no stored value the start number is returned
     * and saved.
     */
    public static String generateZhuoTaiNum2() {
        String startNumStr = "1";
        String startNum = Common.getLocalSettings("numStart", "1");
        String endNumStr = "9999";
        String endNum = Common.getLocalSettings("numEnd", "9999");
        if (!(Common.isNull(startNum))) {
            startNumStr = startNum;
        }

        if (!(Common.isNull(endNum))) {
            endNumStr = endNum;
        }
        Logger.w("startNum_" + startNumStr + "   endNum_" + endNumStr);

        boolean tgDishcode = MainApplication.getPreferencesValue("caimomo", "tg_dish_code", false);
        if (tgDishcode) {
            return "";
        }
        try {
            LocalParam num = DataManager.getLocalParam("ZhuoTaiNum");
            if (num != null) {
                int n = Integer.parseInt(num.value.trim());
                if (n == Integer.parseInt(endNumStr)) {
                    n = Integer.parseInt(startNumStr) - 1;
                }
                if (n < Integer.parseInt(startNumStr)) {
                    n = Integer.parseInt(startNumStr) - 1;
                }

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String todaystr = Tools.dateFormat(new Date(), "yyyy-MM-dd");
                String dbDateStr = Tools.dateFormat(Tools.stringToDate(num.UpdateTime, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd");
                if (!(dbDateStr.equals(todaystr))) {
                    n = Integer.parseInt(startNumStr) - 1;
                }
                n++;
                startNumStr = "" + n;
            }
            // Saving happens even when no counter existed, creating it with the start number.
            Common.setLocalParams("ZhuoTaiNum", startNumStr, "桌台号");
        } catch (Exception e) {
            // On an exception the value computed so far is returned and may not have been saved.
            ErrorLog.writeLog("QianTai generateZhuoTaiNum()", e);
        }
        return startNumStr;
    }

    /**
     * Issues the daily HuaCai number as four zero-padded digits, but only when system config
     * UseHuaCaiNum is "1"; otherwise it returns "" and touches nothing.
     */
    public static String generateHuaCaiNum() {
        if (getSystemConfig("UseHuaCaiNum", "0").equals("1") == false) {
            return "";
        }
        String ret = "0001";
        try {
            LocalParam num = DataManager.getLocalParam("HuaCaiNum");
            int n = 0;
            if (num != null) {
                n = Integer.parseInt(num.value.trim());
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                String todaystr = df.format(new java.util.Date());
                SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The count restarts after 9999 or when the stored value was last updated on an
                // earlier day.
                if (n == 9999 || !(df.format(df2.parse(num.UpdateTime)).equals(todaystr))) {
                    n = 0;
                }
                n++;
                // Example: a stored 0007 from today gives 0008, and a stored 9999 gives 0001.
                ret = String.format("%04d", n);
            }
            // With no stored counter, 0001 is returned and saved as the first value.
            Common.setLocalParams("HuaCaiNum", ret, "划菜单号");
            return ret;
        } catch (Exception e) {
            // A parse failure returns the preset 0001 without saving it.
            ErrorLog.writeLog("QianTai generateHuaCaiNum()", e);
            return ret;
        }

    }

    /**
     * Resolves a setting from BaseSystemConfig, then BaseSystemConfigDefault, and finally
     * defaultValue; a query or parse error also yields defaultValue.
     */
    public static String getSystemConfig(String key, String defaultValue) {
        try {
            String s1 = "SELECT * FROM BaseSystemConfig WHERE SystemConfigName = ?";
            String s = DataManager.executeQuery(s1, new String[]{key});
            JSONArray array = new JSONArray(s);
            if (array.length() > 0) {
                return array.getJSONObject(0).get("SystemConfigValue").toString();
            } else {
                String s2 = "SELECT * FROM BaseSystemConfigDefault WHERE SystemConfigName = ?";
                String s3 = DataManager.executeQuery(s2, new String[]{key});
                JSONArray defaultArray = new JSONArray(s3);
                if (defaultArray.length() > 0) {
                    return defaultArray.getJSONObject(0).get("SystemConfigValue").toString();
                } else {
                    return defaultValue;
                }
            }
        } catch (Exception e) {
            ErrorLog.writeLog("QianTai getSystemConfig()", e);
            return defaultValue;
        }
    }

    /**
     * Returns now's date combined with the StartTime of the first enabled BaseCanBie by SeqID.
     * With no enabled rows it returns now unchanged.
     */
    public static Date getCBBeginTime(Date now) {
        // 取开始时间
        Date beginTime = null;
        String s = "SELECT * FROM BaseCanBie WHERE IsEnable = 1 ORDER BY SeqID";
        String stringCanbie = DataManager.executeQuery(s, null);
        try {
            JSONArray array = new JSONArray(stringCanbie);
            if (array.length() <= 0) {
                // 没有找到配置的餐别，则 取日期参数
                return now;
            } else {
                // StartTime may already be a Date object or text in HH:mm:ss form, and each case
                // is read accordingly.
                Object tstr = array.getJSONObject(0).get("StartTime");
                if (tstr instanceof Date) {
                    beginTime = (Date) array.getJSONObject(0).get("StartTime");
                } else {
                    beginTime = Tools.stringToDate(array.getJSONObject(0).get("StartTime").toString(), "HH:mm:ss");
                }
            }
        } catch (JSONException e) {
            ErrorLog.writeLog("QianTai getCBBeginTime()", e);
        }
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");
        String s1 = null, s2 = null;
        // beginTime stays null here only when a JSONException interrupted the lookup above.
        if (beginTime == null) {
            s2 = sdf1.format(now);
            return Tools.stringToDate(s2, "yyyy-MM-dd'T'HH:mm:ss");
        } else {
            s1 = sdf2.format(beginTime);
            s2 = sdf1.format(now);
            // Example: StartTime 10:30:00 gives today's date at 10:30:00, whatever the time of
            // now.
            return Tools.stringToDate(s2 + " " + s1, "yyyy-MM-dd HH:mm:ss");
        }

    }

    /**
     * Returns the BaseCaiWuKeMuType row with this UID, or null when it is absent or unreadable.
     */
    public static JSONObject getCaiWuKeMuType(String uid) {
        String sql = "SELECT * FROM BaseCaiWuKeMuType WHERE UID = ?";
        JSONArray array = queryJSONArray(sql, new String[]{uid});
        JSONObject ret;
        try {
            if (array.length() > 0) {
                ret = array.getJSONObject(0);
            } else {
                return null;
            }
        } catch (JSONException e) {
            ErrorLog.writeLog("QianTai getCaiWuKeMuType()", e);
            return null;
        }
        return ret;
    }

    /**
     * Returns the BaseCaiWuKeMu row with this UID, or null when it is absent or unreadable.
     */
    public static JSONObject getCaiWuKeMu(String cwkm) {
        String sql = "SELECT * FROM BaseCaiWuKeMu WHERE UID = ?";
        JSONArray array = queryJSONArray(sql, new String[]{cwkm});
        JSONObject ret;
        try {
            if (array.length() > 0) {
                ret = array.getJSONObject(0);
            } else {
                return null;
            }

        } catch (JSONException e) {
            ErrorLog.writeLog("QianTai getCaiWuKeMu()", e);
            return null;
        }
        return ret;
    }

    /**
     * 取抵用券财务科目所关联的财务科目
     *
     * @param cwkm 财务科目ID
     * @return jsonobject 关联的财务科目
     */
    public static JSONObject getGuanLianCWKM(String cwkm) {
        // Only the first matching BaseCaiWuKeMuDiYongQuan row is used.
        String s1 = "SELECT GuanLianCWKM FROM BaseCaiWuKeMuDiYongQuan WHERE CWKMID = ?";
        String s = DataManager.executeQuery(s1, new String[]{cwkm});
        try {
            JSONArray array = new JSONArray(s);
            if (array.length() > 0) {
                String guanlian = array.getJSONObject(0).getString("GuanLianCWKM");
                Log.w("getGuanLianCWKM:", guanlian.toString());
                // The linked UID is resolved through getCaiWuKeMu, so a link to a missing row also
                // returns null.
                return QianTai.getCaiWuKeMu(guanlian);
            }
        } catch (JSONException e) {
            ErrorLog.writeLog("Common getGuanLianCWKM()", e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Finds the first BaseCaiWuKeMu row for a name, with no ORDER BY deciding which row comes
     * first. Without ifFindType, SQL gives AND priority over OR, so the filter reads (IsEnable = 1
     * AND CWKMName = name) OR CWKMTypeID = name. With ifFindType, rows are inner-joined to their
     * type, so only rows with an existing type row can match.
     */
    public static JSONObject getCaiWuKeMuBaseName(String name, boolean ifFindType) {
        String sql = "SELECT * FROM BaseCaiWuKeMu  WHERE IsEnable = 1 AND CWKMName = ? OR CWKMTypeID = ?";
        if (ifFindType) {
            sql = "SELECT BaseCaiWuKeMu.* FROM BaseCaiWuKeMu " +
                    "INNER JOIN BaseCaiWuKeMuType ON BaseCaiWuKeMu.CWKMTypeID = BaseCaiWuKeMuType.UID " +
                    " WHERE BaseCaiWuKeMu.IsEnable = 1 AND " +
                    "(((BaseCaiWuKeMu.CWKMName = ?) AND (BaseCaiWuKeMu.CWKMTypeID IS NULL OR " +
                    "  BaseCaiWuKeMu.CWKMTypeID = ''))  " +
                    "OR (BaseCaiWuKeMuType.Name = ?))";
        }
        // name is bound twice, once for each placeholder in either query.
        JSONArray array = queryJSONArray(sql, new String[]{name, name});
        JSONObject ret = null;
        try {
            if (array.length() > 0) {
                ret = array.getJSONObject(0);
            } else {
                return null;
            }
        } catch (JSONException e) {
            ErrorLog.writeLog("QianTai getCaiWuKeMuBaseName()", e);
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Reports whether a payment row counts as the given special kind. A row without CWKMTypeID is
     * judged by its own trimmed name. A row whose type exists is judged only by the type's Name. A
     * row whose type is missing falls back to its own name. All comparisons are exact; an unknown
     * UID gives false.
     */
    public static boolean isSpecialPayManner(String manner, String specialName) {

        JSONObject jsonRet = getCaiWuKeMu(manner);
        if (jsonRet == null) {
            return false;
        }
        try {
            // 先判断自己的类型
            if (jsonRet.get("CWKMTypeID") == null ||
                    jsonRet.getString("CWKMTypeID").trim().isEmpty()) {
                // 没有类型，则判断自己的名字
                if (jsonRet.getString("CWKMName").trim().equals(specialName)) {
                    return true;
                } else {
                    return false;
                }
            }
            // 再判断父类的名字
            JSONObject jsonType = getCaiWuKeMuType(jsonRet.getString("CWKMTypeID").trim());
            if (jsonType != null) {
                if (jsonType.getString("Name").trim().equals(specialName)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                // 没有找到类型表，则判断自己的名字
                if (jsonRet.getString("CWKMName").trim().equals(specialName)) {
                    return true;
                } else {
                    return false;
                }
            }

        } catch (JSONException e) {
            ErrorLog.writeLog("QianTai isSpecialPayManner()", e);
            return false;
        }

    }

    /**
     * Same decision as isSpecialPayManner, except that the row's own name only needs to contain
     * specialName. Example: CWKMName "Card A" matches specialName "Card", while a type Name still
     * needs an exact match.
     */
    public static boolean isSpecialPayMannerInclude(String manner, String specialName) {

        JSONObject jsonRet = getCaiWuKeMu(manner);
        if (jsonRet == null) {
            return false;
        }

        try {
            // 先判断自己的类型
            if (jsonRet.get("CWKMTypeID") == null ||
                    jsonRet.getString("CWKMTypeID").trim().isEmpty()) {
                // 没有类型，则判断自己的名字
                if (jsonRet.getString("CWKMName").trim().contains(specialName)) {
                    return true;
                } else {
                    return false;
                }
            }
            // 再判断父类的名字
            JSONObject jsonType = getCaiWuKeMuType(jsonRet.getString("CWKMTypeID").trim());
            if (jsonType != null) {
                if (jsonType.getString("Name").trim().equals(specialName)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                // 没有找到类型表，则判断自己的名字
                if (jsonRet.getString("CWKMName").trim().contains(specialName)) {
                    return true;
                } else {
                    return false;
                }
            }

        } catch (JSONException e) {
            ErrorLog.writeLog("QianTai isSpecialPayMannerInclude()", e);
            return false;
        }

    }

    /**
     * Decodes a Base64 JSON payload into CouponModel and maps its type code to a display label;
     * codes 1, 2, 3, 4 and 6 have their own labels and any other code gets the generic label.
     */
    public static String getYhqName(String encode) {
        String decode = Tools.decodeBase64(encode);
        Gson gson = new Gson();
        CouponModel couponModel = gson.fromJson(decode, CouponModel.class);
        String yhqname = "";
        // There is no try block, so a payload that does not parse, or a null type, throws to the
        // caller.
        switch (couponModel.getType()) {
            case "1":
                yhqname = "现金券";
                break;
            case "2":
                yhqname = "菜品券";
                break;
            case "3":
                yhqname = "打折券";
                break;
            case "4":
                yhqname = "商场券";
                break;
            case "6":
                yhqname = "单品折扣券";
                break;
            default:
                yhqname = "优惠券";
                break;
        }
        return yhqname;
    }

    /**
     * 获取基础数据的最后更新时间
     */
    public static String getFormatedLastUpdateTime() {
        // The store id string is spliced directly into each filter, so the SQL depends on it being
        // a plain number.
        String s = "" + Common.getStoreID();
        if (s.isEmpty()) return "";
        // Takes the newest UpdateTime across the base tables. Most tables are filtered to this
        // store, while BaseCaiWuKeMuType, SysUnit and BaseSystemConfigDefault are read in full.
        String sql = "select MAX(time) time from   " +
                " (  " +
                " select max(UpdateTime) time from BaseCaiWuKeMu WHERE StoreID = " + s + " " +
                " union  " +
                " select max(UpdateTime) time from BaseCaiWuKeMuType   " +
                " union  " +
                " select max(UpdateTime) time from BaseCaiWuKeMuDiYongQuan WHERE StoreID = " + s + " " +
                " union  " +
                " select max(UpdateTime) time from BaseDictionary WHERE StoreID = " + s + " " +
                " union  " +
                " select max(UpdateTime) time from BaseTingMianLouCeng WHERE StoreID = " + s + " " +
                " union  " +
                " select max(UpdateTime) time from BaseZhuoTai WHERE StoreID = " + s + " " +
                " union   " +
                " select max(UpdateTime) time from BaseXiaoFeiLeiXing WHERE StoreID = " + s + " " +
                " union   " +
                " select max(UpdateTime) time from BaseXiaoFeiLeiXingDetail WHERE StoreID = " + s + " " +
                " union   " +
                " select max(UpdateTime) time from SysUnit   " +
                " union   " +
                " select max(UpdateTime) time from SysGroupUser WHERE StoreID = " + s + " " +
                " union   " +
                " select max(UpdateTime) time from BaseDishType WHERE StoreID = " + s + " " +
                " union   " +
                " select max(UpdateTime) time from BaseDish WHERE StoreID = " + s + " " +
                " union   " +
                " select max(UpdateTime) time from BaseZuoFa WHERE StoreID = " + s + " " +
                " union   " +
                " select max(UpdateTime) time from BaseKouWei WHERE StoreID = " + s + " " +
                " union   " +
                " select max(UpdateTime) time from BasePackageDish WHERE StoreID = " + s + " " +
                " union   " +
                " select max(UpdateTime) time from BasePackageReplaceDish WHERE StoreID = " + s + " " +
                " union   " +
                " select max(UpdateTime) time from BaseDishZuoFa WHERE StoreID = " + s + " " +
                " union   " +
                " select max(UpdateTime) time from BaseCanBie WHERE StoreID = " + s + " " +
                " union   " +
                " select max(UpdateTime) time from BaseZheKouTemplate WHERE StoreID = " + s + " " +
                " union   " +
                " select max(UpdateTime) time from BaseDishCuXiao WHERE StoreID = " + s + " " +
                " union   " +
                " select max(UpdateTime) time from BaseDishCuXiaoDetail WHERE StoreID = " + s + " " +
                " union   " +
                " select max(UpdateTime) time from BaseDishStatisticsType WHERE StoreID = " + s + " " +
                " union   " +
                " select max(UpdateTime) time from BasePrinter WHERE StoreID = " + s + " " +
                " union   " +
                " select max(UpdateTime) time from BaseSystemConfig WHERE StoreID = " + s + " " +
                " union   " +
                " select max(UpdateTime) time from BaseSystemConfigDefault   " +
                " union   " +
                " select max(UpdateTime) time from BaseTMLCDish WHERE StoreID = " + s + " " +
                " union   " +
                " select max(UpdateTime) time from BaseUserRight WHERE StoreID = " + s + " " +
                " union   " +
                " select max(UpdateTime) time from BaseZheKouDetail WHERE StoreID = " + s + " " +
                " union   " +
                " select max(UpdateTime) time from BaseZheKouRight WHERE StoreID = " + s + " " +
                " union   " +
                " select max(UpdateTime) time from BaseZheKouCWKM WHERE StoreID = " + s + " " +
                " union   " +
                " select max(UpdateTime) time from BaseJueSe WHERE StoreID = " + s + " " +
                " union   " +
                " select max(UpdateTime) time from BaseUserJueSe WHERE StoreID = " + s + " " +
                " union   " +
                " select max(UpdateTime) time from BaseWeiXinDish WHERE StoreID = " + s + " " +
                " union   " +
                " select max(UpdateTime) time from BaseWeiXinDishType WHERE StoreID = " + s + " " +
                " union   " +
                " select max(UpdateTime) time from SysStoreInfo WHERE UID = " + s + " " +
                " union   " +
                " select max(UpdateTime) time from SysGroupInfo WHERE UID = " + s.substring(0, s.length() - 2) + " " +
                " ) AS t";
        JSONArray array = DataManager.executeQueryReturnJSONArray(sql);
        if (array.length() > 0) {
            try {
                String time = array.getJSONObject(0).getString("time");
                String finaltime = "";
                // The newest time is reformatted as yyyy-MM-ddTHH:mm:ss; the @ placeholder avoids
                // quoting T in the pattern.
                finaltime = Tools.dateFormat(Tools.stringToDate(time, "yyyy-MM-dd HH:mm:ss"),
                        "yyyy-MM-dd@HH:mm:ss").replace("@", "T");
                return finaltime;
            } catch (JSONException e) {
                ErrorLog.writeLog("QianTai getFormatedLastUpdateTime()", e);
            }
        }

        return "";
    }

    /**
     * Returns the trimmed StoreName of the first SysStoreInfo row, or "" when there is none.
     */
    public static String getStoreName() {
        JSONArray jsonArray = DataManager.executeQueryReturnJSONArray("SELECT * from SysStoreInfo");
        if (jsonArray.length() > 0) {
            try {
                return jsonArray.getJSONObject(0).getString("StoreName").trim();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * True only when the type row referenced by cwkm's CWKMTypeID exists and its trimmed Name
     * equals type; a missing key or lookup failure gives false.
     */
    public static boolean checkMobilePayType(JSONObject cwkm, String type) {
        try {
            String cwkmtypeid = cwkm.getString("CWKMTypeID");
            JSONObject jsonRet = getCaiWuKeMuType(cwkmtypeid);
            if (jsonRet == null) return false;
            String name = jsonRet.getString("Name");
            if (name.trim().equals(type)) return true;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Finds the payment row for a kind, preferring one marked IfQianTai. A row matches by its own
     * name only when it has no type row, because of the LEFT JOIN, or by its type's Name. With no
     * IfQianTai row, the first match is returned. No match gives null, and so does a row missing
     * IfQianTai, since getBoolean throws and the catch returns null.
     */
    public static JSONObject getSpecialQianTaiPayManner(String type) {
        try {
            String sql = "SELECT BaseCaiWuKeMu.* FROM BaseCaiWuKeMu " +
                    "LEFT JOIN BaseCaiWuKeMuType ON BaseCaiWuKeMu.CWKMTypeID = BaseCaiWuKeMuType.UID " +
                    "WHERE BaseCaiWuKeMu.IsEnable = 1 AND ((BaseCaiWuKeMu.CWKMName = ? " +
                    "AND BaseCaiWuKeMuType.UID IS NULL) OR BaseCaiWuKeMuType.Name = ?) ";
            JSONArray array = queryJSONArray(sql, new String[]{type, type});
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                if (object.getBoolean("IfQianTai")) {
                    return object;
                }
            }
            if (array.length() > 0) {
                return array.getJSONObject(0); // 如果没有找到设置为前台的，还是返回过滤后的第一个
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Marks the given dishes as sent with no waiter, which selects the waiter-free UPDATE form.
     * Stock is reduced only after that batch succeeds.
     */
    public static boolean songDanForWeiXin(List<JSONObject> listDish, List<JSONObject> listPackageDish) {
        String waiterID = "", waiterName = "";
        try {
            boolean success = updateOrderDishSongDanState(listDish, listPackageDish, waiterID, waiterName);
            if (success) {
                updateGuQingDish(listDish, listPackageDish);
            }
            return success;
        } catch (Exception e) {
            Log.w("lxl", "QianTai songDanForWeiXin():" + e.toString());
            return false;
        }

    }

    /**
     * Collects OrderGuQing rows whose window contains the present moment. Times compare as
     * yyyy-MM-ddTHH:mm:ss text, so stored values must use the same form. When one DishID has
     * several active rows, the last one read is kept.
     */
    public static Hashtable<String, JSONObject> getGuQingList() {
        Hashtable<String, JSONObject> hashtable = new Hashtable<>();
        try {

            String now = getNow("yyyy-MM-dd HH:mm:ss").replace(" ","T");
            String sql = "SELECT * FROM OrderGuQing WHERE GQStartTime <= '" + now + "' AND GQEndTime >= '" + now + "'";

            JSONArray array = DataManager.executeQueryReturnJSONArray(sql);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                hashtable.put(object.getString("DishID"), object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hashtable;
    }

    /**
     * 更新沽清菜品
     */
    public static void updateGuQingDish(List<JSONObject> listDish, List<JSONObject> packageDish) {
        // When nothing is active the method returns before building any SQL.
        Hashtable<String, JSONObject> table = getGuQingList();
        if (table.isEmpty()) return;
        String updateTime = getNow("yyyy-MM-dd HH:mm:ss").replace(" ","T");
        // listDish must not be null; each dish is handled in its own batch, so a failing dish is
        // logged and the rest still run.
        for (JSONObject object : listDish) {
            try {
                if (!table.containsKey(object.getString("DishID"))) {
                    continue;
                }
                double DishNum = object.getDouble("DishNum");
                // Stock is lowered only when it covers the full quantity. Example: stock 5 and
                // quantity 3 leave 2, while stock 2 and quantity 3 leave 2 unchanged.
                String sql1 = "Update OrderGuQing SET DishNumber = DishNumber - " + DishNum +
                        " WHERE DishID = '" + sqlText(object.getString("DishID")) +
                        "' AND GQStartTime <= '" + updateTime + "' AND GQEndTime >= '" + updateTime +
                        "' AND DishNumber >= " + DishNum;
                // The second statement resets any negative stock to zero after the subtraction.
                String sql3 = "Update OrderGuQing SET DishNumber = 0 WHERE DishID = '" + sqlText(object.getString("DishID")) +
                        "' AND GQStartTime <= '" + updateTime + "' AND GQEndTime >= '" + updateTime +
                        "' AND DishNumber < 0";
                DataManager.executeBatch(new String[]{sql1, sql3});
            } catch (Exception e) {
                Log.w("lxl", "QianTai.updateGuQingDish" + e.toString());
            }
        }
        if (packageDish != null) {
            for (JSONObject object : packageDish) {
                try {
                    if (!table.containsKey(object.getString("DishID"))) {
                        continue;
                    }
                    // Package items are reduced by their own count times the count of the parent
                    // dish.
                    double PackageNum = getPackageNum(object, listDish);

                    String sql2 = "Update OrderGuQing SET DishNumber = DishNumber - " + PackageNum +
                            " WHERE DishID = '" + sqlText(object.getString("DishID")) +
                            "' AND GQStartTime <= '" + updateTime + "' AND GQEndTime >= '" + updateTime +
                            "' AND DishNumber >= " + PackageNum;
                    String sql3 = "Update OrderGuQing SET DishNumber = 0 WHERE DishID = '" + sqlText(object.getString("DishID")) +
                            "' AND GQStartTime <= '" + updateTime + "' AND GQEndTime >= '" + updateTime +
                            "' AND DishNumber < 0";
                    DataManager.executeBatch(new String[]{sql2, sql3});
                } catch (Exception e) {
                    Log.w("lxl", e.toString());
                }
            }
        }
    }

    /**
     * Multiplies a package item's DishNum by the DishNum of the parent dish whose UID equals its
     * OrderZhuoTaiDishID. Example: 2 per package with 3 packages ordered gives 6. Without a
     * matching parent the item's own count is returned, and on a JSON error the value read so far
     * is returned.
     */
    private static double getPackageNum(JSONObject object, List<JSONObject> listDish) {
        double PackageNum = 0;
        try {
            String orderzhuotaiid = object.getString("OrderZhuoTaiDishID");
            PackageNum = object.getDouble("DishNum");
            for (JSONObject dish : listDish) {
                if (dish.getString("UID").equals(orderzhuotaiid)) {
                    double orderDishNum = dish.getDouble("DishNum");
                    PackageNum = PackageNum * orderDishNum;
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return PackageNum;
        }
        return PackageNum;
    }

    /**
     * Formats the present time with the given SimpleDateFormat pattern in the device's default
     * time zone.
     */
    public static String getNow(String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        // 获取当前时间
        Date date = new Date();
        return sdf.format(date);
    }

    /**
     * Runs a parameterised query and always returns an array: a null result or unparseable text
     * becomes an empty JSONArray, so callers only need length checks.
     */
    private static JSONArray queryJSONArray(String sql, String[] args) {
        try {
            String s = DataManager.executeQuery(sql, args);
            if (s == null) {
                return new JSONArray();
            }
            return new JSONArray(s);
        } catch (JSONException e) {
            ErrorLog.writeLog("QianTai queryJSONArray()", e);
            return new JSONArray();
        }
    }

    /**
     * Doubles single quotes for use inside SQL string literals, for example a'b becomes a''b; a
     * null value becomes the text null.
     */
    private static String sqlText(String value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * 更新单据中菜品的厨打状态
     */
    private static boolean updateOrderDishSongDanState(List<JSONObject> listDish, List<JSONObject> listPackageDish, String waiterID, String waiterName) {
        // Collects one UPDATE per dish or package item still not at DishStatusID 1 and runs them
        // as a single batch.
        List<String> sqls = new ArrayList<String>();
        try {
            for (JSONObject jo : listDish) {
                // Items already at status 1 are skipped, so calling again for the same dishes
                // sends no new updates.
                if (jo.getInt("DishStatusID") == 1) {
                    continue;
                }
                String sql = "";

                // An empty waiter id or name selects the form that leaves the waiter columns
                // unchanged.
                if (TextUtils.isEmpty(waiterName) || TextUtils.isEmpty(waiterID)) {
                    sql = "UPDATE OrderZhuoTaiDish SET DishStatusID=1,Memo2='print',SongDanTime='" + getNow("yyyy-MM-dd HH:mm:ss").replace(" ", "T") + "',UpdateTime='" + getNow("yyyy-MM-dd HH:mm:ss").replace(" ", "T") + "' WHERE UID='" + sqlText(jo.getString("UID")) + "'";
                } else {
                    sql = "UPDATE OrderZhuoTaiDish SET DishStatusID=1,Memo2='print',WaiterID = '" + sqlText(waiterID) + "',WaiterName = '" + sqlText(waiterName) + "',SongDanUserName='" + sqlText(waiterName) + "',SongDanTime='" + getNow("yyyy-MM-dd HH:mm:ss").replace(" ", "T") + "',UpdateTime='" + getNow("yyyy-MM-dd HH:mm:ss").replace(" ", "T") + "' WHERE UID='" + sqlText(jo.getString("UID")) + "'";
                }
                sqls.add(sql);
            }
            // listPackageDish must not be null, since the loop iterates it directly.
            for (JSONObject jo : listPackageDish) {
                if (jo.getInt("DishStatusID") == 1) {
                    continue;
                }
                String sql = "";


                if (TextUtils.isEmpty(waiterName) || TextUtils.isEmpty(waiterID)) {
                    sql = "UPDATE OrderPackageDishDetail SET DishStatusID = 1,Memo2='print',SongDanTime='" + getNow("yyyy-MM-dd HH:mm:ss").replace(" ", "T") + "',UpdateTime='" + getNow("yyyy-MM-dd HH:mm:ss").replace(" ", "T") + "' WHERE UID = '" + sqlText(jo.getString("UID")) + "'";
                } else {
                    sql = "UPDATE OrderPackageDishDetail SET DishStatusID = 1,Memo2='print',WaiterID = '" + sqlText(waiterID) + "',WaiterName = '" + sqlText(waiterName) + "',SongDanUserName='" + sqlText(waiterName) + "',SongDanTime='" + getNow("yyyy-MM-dd HH:mm:ss").replace(" ", "T") + "',UpdateTime='" + getNow("yyyy-MM-dd HH:mm:ss").replace(" ", "T") + "' WHERE UID = '" + sqlText(jo.getString("UID")) + "'";
                }
                sqls.add(sql);
            }
        } catch (JSONException e) {
            // A JSONException stops collection, but the statements gathered so far are still
            // executed below.
            e.printStackTrace();
        }

        if (sqls.size() > 0) {
            String s[] = new String[sqls.size()];
            s = sqls.toArray(s);
            return DataManager.executeBatch(s);
        }
        // With nothing to update the method reports success.
        return true;
    }


    /**
     * 获取历史订单信息
     */
    public static JSONObject getHisOrderInfo(String orderUID) {
        // Returns the HisOrderInfo row with this UID, or null when none exists, because
        // getJSONObject(0) on an empty array throws.
        JSONObject jsonObject = null;
        try {
            String sql = "SELECT * FROM HisOrderInfo WHERE UID =?";
            jsonObject = queryJSONArray(sql, new String[]{orderUID}).getJSONObject(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Returns the OrderInfo row with this UID, or null when none exists.
     */
    public static JSONObject getOrderInfo(String orderUID) {
        JSONObject jsonObject = null;
        try {
            String sql = "SELECT * FROM OrderInfo WHERE UID =?";
            jsonObject = queryJSONArray(sql, new String[]{orderUID}).getJSONObject(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Looks up Memo1 by the OrderJieSuan row's own UID, not by its OrderID; no match gives "".
     */
    public static String getOrderJieSuanMemo(String orderUID) {
        String sql1 = "SELECT Memo1 FROM OrderJieSuan WHERE UID =?";
        String s1 = DataManager.executeQuery(sql1, new String[]{orderUID});
        try {
            JSONArray array = new JSONArray(s1);
            if (array.length() > 0) {
                String memo1 = array.getJSONObject(0).getString("Memo1");
                return memo1;
            }
        } catch (JSONException e) {
            ErrorLog.writeLog("getOrderJieSuanMemo", e);
        }
        return "";
    }

    /**
     * Writes every HisOrderJieSuan row to the log and returns nothing.
     */
    public static void getHisOrderJieSuan() {
        try {
            String sql = "SELECT * FROM HisOrderJieSuan ";
            JSONArray array = DataManager.executeQueryReturnJSONArray(sql);

            Log.w("getHisOrderJieSuan:", array.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 将要点的菜品是否为沽清菜
     */
    public static boolean checkUploadGuQing(List<JSONObject> listDish, List<JSONObject> listPackageDish) {
        // True when any regular or package dish has an active OrderGuQing row; null lists are
        // skipped and a JSON error gives false.
        Hashtable<String, JSONObject> table = getGuQingList();
        if(table.isEmpty()) return false;
        try{
            if(listDish != null) {
                for(JSONObject object : listDish) {
                    if (table.containsKey(object.getString("DishID"))) {
                        return true;
                    }
                }
            }

            if(listPackageDish != null){
                for(JSONObject object : listPackageDish) {
                    if (table.containsKey(object.getString("DishID"))) {
                        return true;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Returns the UID of the first enabled BaseCanBie, by SeqID, whose window covers the present
     * moment, or "" when none does. Both ends are placed on today's date and are inclusive.
     */
    public static String getCurrentCanBieUidByTime() {
        String sql = "SELECT * FROM BaseCanBie WHERE IsEnable = 1 ORDER BY SeqID";
        JSONArray jsonArray = DataManager.executeQueryReturnJSONArray(sql);
        String canbieUid = "";
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                Log.w("CanBie:", object.toString());
                Gson gson = new Gson();
                CanBieModel canBieModel = gson.fromJson(object.toString(), CanBieModel.class);

                String startText = StringUtil.getNowyyyyMMdd() + " "
                        + canBieModel.getStartTime();
                String endText = StringUtil.getNowyyyyMMdd() + " "
                        + canBieModel.getEndTime();
                long time1 = Tools.stringToDate(startText, "yyyy-MM-dd HH:mm:ss")
                        .getTime();
                long time2 = Tools.stringToDate(endText, "yyyy-MM-dd HH:mm:ss").getTime();
                long nowTime = System.currentTimeMillis();
                Log.w("CanBie:", "nowTime:" + nowTime);
                Log.w("CanBie:", time1 + " , " + time2 + " , " + nowTime);
                // A start later than the end marks a window across midnight. Example: 22:00 to
                // 02:00 matches at 23:30 and at 01:00, but not at 12:00.
                if (time1 > time2) {
                    // 跨过零点的餐别
                    if (nowTime >= time1 || nowTime <= time2) {
                        canbieUid = canBieModel.getUID();
                        break;
                    }
                } else {
                    if (nowTime >= time1 && nowTime <= time2) {
                        canbieUid = canBieModel.getUID();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.w("CanBie:", "canbie_uid___" + canbieUid);
        return canbieUid;
    }

    /**
     * 获取当前是星期几
     */
    public static String getWeekOfDate() {
        // Returns a weekday number as text, with Monday 1 through Saturday 6 and Sunday 7.
        String[] weekOfDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // Calendar numbers Sunday 1, so subtracting 1 gives Sunday 0, which is then mapped to 7.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w <= 0) {
            w = 7;
        }
        return w + "";
    }

    //获取活动优惠
    public static double getHuoDongYm(double ddje) {
        // Returns the reduction of the best BaseActivity of type 4 available for an amount. The
        // activity must be enabled for this store, weekday and current CanBie, and in effect
        // today. The chosen one has the highest ActivityPrice not above ddje. Any error or absence
        // gives 0.
        double jjym = 0;
        HuoDongModel huoDongModel = new HuoDongModel();
        try {
            String week = getWeekOfDate();
            String czrq1 = getCurrentCanBieUidByTime();
            String currentTime = StringUtil.getNowyyyyMMdd() + "T00:00:00";
            // A long-term activity needs only to have started by today's midnight; any other
            // activity must also end no earlier than that.
            String sql = "select * from BaseActivity where StoreID=? and IsEnable = 1 and ActivityType = 4" + " and Weeks like ?" + " and CanBieIDs like ?"
                    + " and (case when IsLongTerm=1 then StartTime<='" + currentTime + "'  else (EndTime>= '" + currentTime + "' and StartTime<= '" + currentTime + "') end)"
                    + " and ActivityPrice <= '" + ddje + "'order by ActivityPrice desc";
            Logger.w("getHuoDong_" + sql);
            // When no CanBie covers the present time the pattern becomes %%, which matches every
            // CanBieIDs value.
            JSONArray array = queryJSONArray(sql, new String[]{String.valueOf(Common.getStoreID()), "%" + week + "%", "%" + czrq1 + "%"});
            if (array != null && array.length() > 0) {
                String hdStr = array.opt(0).toString();
                Gson gson = new Gson();
                huoDongModel = gson.fromJson(hdStr, HuoDongModel.class);
                // Example: thresholds 50 with reduction 5 and 100 with reduction 12; an amount of
                // 120 gives 12 and 80 gives 5.
                jjym = ToolUtils.formatMoneyDouble(huoDongModel.getActivitySubtractPrice());
            }
            Logger.w("getHuoDong:" + huoDongModel.toString());
        } catch (Exception e) {
            e.printStackTrace();
            jjym = 0;
        }
        return jjym;
    }

    //获取购品赠优惠券列表,type=0or1,current canbie,isEnable and isstarted(activity),
    public static List<GouPinZengModel> getGouPinQuanList() {
        // Lists the detail rows of activities of type 0 or 1 that pass the same store, weekday,
        // CanBie and date filters as getHuoDongYm, each with its activity's IsOverLay and
        // ActivityName; no match gives an empty list.
        List<GouPinZengModel> pinZengModels = new ArrayList<>();
        String week = getWeekOfDate();
        String czrq1 = getCurrentCanBieUidByTime();
        String currentTime = StringUtil.getNowyyyyMMdd() + "T00:00:00";
        String sql = "select BaseActivityDetail.*, d.IsOverLay,d.ActivityName from  BaseActivityDetail inner join BaseActivity d on BaseActivityDetail.ActivityID = d.UID" +
                " where d.StoreID=? and d.IsEnable = 1 and (d.ActivityType = 0 or d.ActivityType = 1)" +
                " and d.Weeks like ?" + " and d.CanBieIDs like ?" +
                " and (case when d.IsLongTerm=1 then d.StartTime<='" + currentTime + "'" +
                "  else (d.EndTime>= '" + currentTime + "' and d.StartTime<= '" + currentTime + "') end) ";
        Logger.w("gpzq_hd" + sql);
        JSONArray jsonArray = queryJSONArray(sql, new String[]{String.valueOf(Common.getStoreID()), "%" + week + "%", "%" + czrq1 + "%"});
        if (jsonArray != null) {
            Logger.w("gpzq_hd" + jsonArray.toString());
            // queryJSONArray never returns null, so this branch always runs and an empty array
            // converts to an empty list.
            pinZengModels = Common.ConverList(jsonArray, GouPinZengModel.class);
        }
        return pinZengModels;
    }


}
