/*
 * Keeps one shared in-memory order for the device (order header, table, dish lines, package detail
 * lines, settlements and an optional discount) and carries it from entry to checkout. Callers fill
 * it with flushOrder, which reprices it through applyZheKou and calOrderMoney. Payments are added
 * with the addJieSuan overloads, and savePayBefore snapshots the whole state to an
 * AccidentSaveModel that initAccident can restore. The order is then either sent to the front-desk
 * server by songDanToQianTai, with failed sends stored as SendQianTaiModel rows, or written to
 * local SQLite by completeOrder, which prints, moves the rows into the His tables through finish
 * and starts a fresh order with begin.
 */
package com.callerex.mobile.logic;

import android.content.Context;
import android.database.DatabaseUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.callerex.mobile.print.PrintMethod;
import com.callerex.mobile.tool.ErrorLog;
import com.callerex.mobile.tool.RemoteTool;
import com.callerex.mobile.tool.ResponsedResult;
import com.callerex.mobile.tool.ToastUtil;
import com.callerex.mobile.tool.Tools;
import com.callerex.yidianhd.MainApplication;
import com.callerex.yidianhd.activity.BaseActivity;
import com.callerex.yidianhd.activity.LtfOrderModel;
import com.callerex.yidianhd.db.DataManager;
import com.callerex.yidianhd.db.MyDb;
import com.callerex.yidianhd.entities.BaseZheKouDetail;
import com.callerex.yidianhd.entities.OrderBanCi;
import com.callerex.yidianhd.entities.OrderInfo;
import com.callerex.yidianhd.entities.OrderJieSuan;
import com.callerex.yidianhd.entities.OrderPackageDishDetail;
import com.callerex.yidianhd.entities.OrderZheKou;
import com.callerex.yidianhd.entities.OrderZhuoTai;
import com.callerex.yidianhd.entities.OrderZhuoTaiDish;
import com.callerex.yidianhd.event.CommentEvent;
import com.callerex.yidianhd.modelBean.AccidentSaveModel;
import com.callerex.yidianhd.modelBean.AccidentSaveModel_Table;
import com.callerex.yidianhd.modelBean.CallBack;
import com.callerex.yidianhd.modelBean.Dish;
import com.callerex.yidianhd.modelBean.GetPayModel;
import com.callerex.yidianhd.modelBean.PackageDish;
import com.callerex.yidianhd.modelBean.ReplaceModel;
import com.callerex.yidianhd.modelBean.SendQianTaiModel;
import com.callerex.yidianhd.modelBean.YiDianDish;
import com.callerex.yidianhd.task.CompleteOrderTask;
import com.callerex.yidianhd.task.CompleteServiceOrderTask;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.Enum.E_RESPONSED_RESULT;
import com.callerex.yidianhd.util.ToolUtils;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All order state lives in instance fields of the single object returned by instance(), so every
 * screen that calls into this class reads and changes the same order until init() clears it.
 */
public class ServiceOrderCenter {
    /**
     * Holds the main dish lines plus one extra row per side dish, marked with Memo6 "peicai" and a
     * ParentID. songDanToQianTai, addDataToTable, saveOrderDishs and initAccident assign a new
     * list here, so callers should read the field again rather than keep an old reference.
     */
    public List<OrderZhuoTaiDish> orderDishes = new ArrayList();
    /**
     * Rebuilt from the package dishes' Memo7 and Memo8 JSON each time the order is sent or saved
     * locally; it is cleared first, so it only ever reflects the latest expansion.
     */
    public List<OrderPackageDishDetail> orderPackageDishes = new ArrayList();
    /**
     * Settlement rows added by the addJieSuan overloads. It is sent as JSON to the front desk,
     * inserted into OrderJieSuan locally and checked by checkMobilePayForQuery for a repeated
     * payment code.
     */
    private List<OrderJieSuan> orderJieSuanList = new ArrayList();
    private static ServiceOrderCenter self = null;
    private OrderInfo curOrder;
    private OrderZhuoTai curOrderZhuoTai;
    /**
     * When non-null, flushOrder reapplies this discount after every rebuild, and the send and save
     * paths include it; when null, the send parameter for it is an empty string and no OrderZheKou
     * row is inserted.
     */
    public OrderZheKou curOrderZheKou;
    /**
     * Snapshot written by savePayBefore or loaded by initAccident. After a successful send or
     * local completion its PayStatus is set to 1 and saved; init() does not clear it.
     */
    private AccidentSaveModel saveModel;
    public boolean isFanJieSuan = false;
    public boolean hasConsumeMember = false;
    public String only_code="";

    public static ServiceOrderCenter instance() {
        // Created lazily on the first call; afterwards every call returns the same object and its
        // order state.
        if (self == null) {
            self = new ServiceOrderCenter();
        }
        return self;
    }

    public void begin() {
        // init() must run before generate(): generate() builds a new order and table but does not
        // empty the dish, package or settlement lists, so without init() the new order would
        // inherit the old lines.
        init();
        generate();
    }


    /**
     * 获取当前订单信息
     *
     * @return OrderInfo对象
     */
    public OrderInfo getCurrentOrder() {
        // Builds a new order and table on demand when none exists; unlike begin(), this keeps
        // whatever dish and settlement lists are already held.
        if (curOrder == null) {
            generate();
        }
        return curOrder;
    }


    public OrderZhuoTai getCurrentOrderZhuoTai() {
        return curOrderZhuoTai;
    }

    public String getCurrentOrderLtfListGson() {
        // Each dish line, side-dish rows included, becomes one LtfOrderModel with code, name,
        // price and quantity; the list is turned into JSON with Gson and then Base64-encoded.
        List<LtfOrderModel> ltfList = new ArrayList<>();
        for (OrderZhuoTaiDish dish : orderDishes) {
            LtfOrderModel model = new LtfOrderModel();
            model.setGoods_id(Common.getDishCode(dish.DishID));
            model.setGoods_name(dish.DishName);
            model.setPrice(dish.DishPrice);
            model.setQuantity(dish.DishNum);
            ltfList.add(model);
        }
        String orderDetail = "";
        // With no dish lines the result stays an empty string, so nothing is serialized or
        // encoded.
        if (!ltfList.isEmpty()) {
            Gson gson = new Gson();
            orderDetail = gson.toJson(ltfList);
            Logger.w("支付菜单详情：" + orderDetail);
            orderDetail = ToolUtils.encodeBase64(orderDetail);
        }
        return orderDetail;
    }


    public ResponsedResult songDanToQianTai(Context context, String tempUid) {
        ResponsedResult result = new ResponsedResult(E_RESPONSED_RESULT.失败, "");
        try {
            // Package detail rows are regenerated from scratch so a resend never doubles them.
            orderPackageDishes.clear();
            List<OrderZhuoTaiDish> newDishes = new ArrayList();
            for (OrderZhuoTaiDish zhuoTaiDish : orderDishes) {
                // A line that is not a package, or whose DishStatusID is 1, is kept as is; any
                // other package line is expanded into detail rows first. Memo7 and Memo8 are
                // cleared only after generateTaoCanDishes has read them, so swapping these steps
                // would produce no detail rows.
                if (!zhuoTaiDish.IsPackage || zhuoTaiDish.DishStatusID == 1) {
                    zhuoTaiDish.Memo7 = "";
                    zhuoTaiDish.Memo8 = "";
                    newDishes.add(zhuoTaiDish);
                } else {
                    List<OrderPackageDishDetail> listDetails = generateTaoCanDishes(zhuoTaiDish);
                    orderPackageDishes.addAll(listDetails);
                    zhuoTaiDish.Memo7 = "";
                    zhuoTaiDish.Memo8 = "";
                    newDishes.add(zhuoTaiDish);
                }
            }
            // The field now points to a new list holding the same line objects.
            orderDishes = newDishes;
            // The server reads these parameters by position: temp UID, order UID, table UID, order
            // JSON, table JSON, dish JSON, package JSON, settlement JSON, discount JSON, user ID
            // and user name, eleven in all. Absent package, settlement or discount data is sent as
            // an empty string so the positions never shift.
            List<String> params = new ArrayList<>();
            params.add(tempUid);
            params.add(curOrder.UID);
            params.add(curOrderZhuoTai.UID);
            params.add(ToolUtils.convertObjectToJson(curOrder).toString());
            String daBaoStr = "";
            // When selectBuyType is 1 the "打包" text is put in front of the table name sent to the
            // server.
            if (MainApplication.selectBuyType == 1) {
                daBaoStr = "打包";
            }
            String tableName = "";
            // The name comes from the takeaway card number when the zhuotaiset preference is 0 and
            // from the current table name otherwise; the non-send branch also puts the
            // "qiantai.qian" setting in front of it.
            if (Common.needSendToQianTai()) {
                if (Tools.getPreferencesValue("caimomo", "zhuotaiset", 1) == 0) {
                    tableName = MainApplication.taikaNo;
                } else {
                    tableName = curOrderZhuoTai.ZhuoTaiName;
                }
            } else {
                if (Tools.getPreferencesValue("caimomo", "zhuotaiset", 1) == 0) {
                    tableName = Common.getLocalSettingsString("qiantai.qian", "") + MainApplication.taikaNo;
                } else {
                    tableName = Common.getLocalSettingsString("qiantai.qian", "") + curOrderZhuoTai.ZhuoTaiName;
                }
            }
            // This changes the held table object itself, so the table JSON added next, and any
            // later save or snapshot, carries the prefixed name.
            curOrderZhuoTai.ZhuoTaiName = daBaoStr + Common.getLocalSettingsString("qiantai.qian", "") + tableName;
            params.add(ToolUtils.convertObjectToJson(curOrderZhuoTai).toString());
            params.add(ToolUtils.convertListToJson(orderDishes).toString());
            if (orderPackageDishes.size() > 0) {
                params.add(ToolUtils.convertListToJson(orderPackageDishes).toString());
            } else {
                params.add("");
            }
            if (orderJieSuanList.size() > 0) {
                params.add(ToolUtils.convertListToJson(orderJieSuanList).toString());
            } else {
                params.add("");
            }
            if (curOrderZheKou != null) {
                params.add(ToolUtils.convertObjectToJson(curOrderZheKou).toString());
            } else {
                params.add("");
            }
            params.add(Common.getUserID());
            params.add(Common.getUserName());
            // The same array is passed to the remote call, while the list form is kept for
            // saveList if the send fails.
            String[] paramsArray = new String[params.size()];
            params.toArray(paramsArray);
            for (String s : paramsArray) {
                Log.w("params", "params_qiantai" + s);
            }
            boolean isPrintChuda = MainApplication.getPreferencesValue("caimomo", "isPrintChuda", false);
            Log.d("isChuDa", "isChuDa: " + isPrintChuda);
            String strResponse = "";
            // The isPrintChuda preference picks the remote method: with it off the NoPrint variant
            // is called, with it on the printing variant.
            if (!isPrintChuda) {
                strResponse = RemoteTool.callRemote(context, "SongDanForMobileQianTaiNoPrint", paramsArray);
            } else {
                strResponse = RemoteTool.callRemote(context, "SongDanForMobileQianTai", paramsArray);
            }
            Log.d("ordercenter", "songDanToQianTaiNp: " + strResponse);
            try {
                // A non-empty reply must be a JSON object with "result" and "errorInfo"; a missing
                // key throws into the catch below, which treats the send as failed.
                if (!"".equals(strResponse) && strResponse != null) {
                    JSONObject jResponse = new JSONObject(strResponse);
                    result.setResult(Common.convertToBool(jResponse.getString("result")) ? E_RESPONSED_RESULT.成功 : E_RESPONSED_RESULT.失败);
                    result.setDesc(jResponse.getString("errorInfo"));
                    if (result.getResult().equals(E_RESPONSED_RESULT.成功)) {
                        if (saveModel != null) {
                            saveModel.setPayStatus(1);
                            saveModel.save();
                        }
                        // On success the paid snapshot is updated and the order is completed
                        // locally and printed through prontDanju, which also starts a new order.
                        prontDanju(context, true);
                    } else {
                        result.setResult(E_RESPONSED_RESULT.失败);
                        // A rejected, empty or unreadable reply stores the full parameter list for
                        // a later resend by songDanToQianTaiAgain.
                        saveList(params, curOrder.UID, context);
                    }
                } else {
                    result.setResult(E_RESPONSED_RESULT.失败);
                    saveList(params, curOrder.UID, context);
                }
            } catch (Exception e2) {
                result.setResult(E_RESPONSED_RESULT.失败);
                result.setDesc(e2.getMessage());
                saveList(params, curOrder.UID, context);
                ErrorLog.writeLog("OrderRound songDanToQianTai()", e2);
                Log.w("lxl", "128>" + e2.toString());
            }
        } catch (Exception ex) {
            result.setResult(E_RESPONSED_RESULT.失败);
            result.setDesc(ex.getMessage());
            Log.w("lxl", "132" + ex.toString());
            ErrorLog.writeLog("OrderRound songDanToQianTai()", ex);
        }
        return result;
    }

    public void saveList(List<String> params, String orderId, Context context) {
        // The parameter list is stored as a Gson JSON array, so reading it back as a list of
        // strings gives the same positional parameters for songDanToQianTaiAgain. The store ID and
        // the front-desk address and port (port default "8090") are stored with it.
        Gson gson = new Gson();
        String sendMsg = gson.toJson(params);
        int storeID = Common.getStoreID();
        String addr = Common.getLocalSettings("qiantai.address", "");
        String strPort = Common.getLocalSettings("qiantai.port", "8090");
        SendQianTaiModel sendModel = new SendQianTaiModel();
        sendModel.setOrderID(orderId);
        sendModel.setSendString(sendMsg);
        sendModel.setStoreID(storeID);
        sendModel.setQianTaiIp(addr);
        sendModel.setQianTaiPort(strPort);
        sendModel.save();
    }

    public void prontDanju(Context context, boolean printDaBiao) {
        // completeOrder handles a null order by returning true, so in that case begin() runs and a
        // fresh order is started.
        boolean success = instance().completeOrder(context, printDaBiao);
        if (success) {
            instance().begin();
        }
    }

    public void saveOrderDishs(List<OrderZhuoTaiDish> dishes) {
        Logger.w("saveOrderDishs:" + dishes.toString());
        // The list is taken by reference, not copied; later changes the caller makes to it also
        // change the held order.
        orderDishes = dishes;
        Logger.w("saveOrderDishs2:" + orderDishes.toString());
    }

    public static ResponsedResult songDanToQianTaiAgain(Context context, List<String> params) {
        // Resends a parameter list built earlier by songDanToQianTai, choosing the remote method
        // by the same isPrintChuda preference. It does not touch the held order and stores nothing
        // on failure.
        ResponsedResult result = new ResponsedResult(E_RESPONSED_RESULT.失败, "");
        String[] paramsArray = new String[params.size()];
        params.toArray(paramsArray);
        for (String s : paramsArray) {
            Log.w("params", "params_again" + s);
        }
        boolean isPrintChuda = MainApplication.getPreferencesValue("caimomo", "isPrintChuda", false);
        Log.w("isChuDa", "isChuDa" + isPrintChuda);
        String strResponse = "";
        if (!isPrintChuda) {
            strResponse = RemoteTool.callRemote(context, "SongDanForMobileQianTaiNoPrint", paramsArray);
        } else {
            strResponse = RemoteTool.callRemote(context, "SongDanForMobileQianTai", paramsArray);
        }
        Log.d("ordercenter", "songDanToQianTai2: " + strResponse);
        // An unreadable reply leaves the result as failure with an empty description; only the log
        // records the cause.
        try {
            JSONObject jResponse = new JSONObject(strResponse);
            result.setResult(Common.convertToBool(jResponse.getString("result")) ? E_RESPONSED_RESULT.成功 : E_RESPONSED_RESULT.失败);
            result.setDesc(jResponse.getString("errorInfo"));
        } catch (Exception e2) {
            ErrorLog.writeLog("OrderRound songDanToQianTai()", e2);
            Log.w("lxl", "128>" + e2.toString());
        }
        return result;
    }

    public ResponsedResult songDanToQianTaiForGuQing(Context context, String tempUid) {
        ResponsedResult result = new ResponsedResult(E_RESPONSED_RESULT.失败, "");
        try {
            // Unlike songDanToQianTai, this keeps orderDishes as it is and leaves Memo7 and Memo8
            // on the package lines, and it always calls the printing remote method.
            orderPackageDishes.clear();
            for (OrderZhuoTaiDish zhuoTaiDish : orderDishes) {
                if (zhuoTaiDish.IsPackage && zhuoTaiDish.DishStatusID != 1) {
                    List<OrderPackageDishDetail> listDetails = generateTaoCanDishes(zhuoTaiDish);
                    orderPackageDishes.addAll(listDetails);
                }
            }
            List<String> params = new ArrayList<>();
            // The first parameter is a serial number from CompleteOrderTask instead of a
            // caller-supplied temp UID.
            params.add(CompleteOrderTask.getLSH());
            params.add(curOrder.UID);
            params.add(curOrderZhuoTai.UID);
            params.add(ToolUtils.convertObjectToJson(curOrder).toString());
            String daBaoStr = "";
            if (MainApplication.selectBuyType == 1) {
                daBaoStr = "打包";
            }
            // The "打包" text and the "qiantai.qian" setting are put in front of the held table name
            // itself, so each call adds them again to the same object.
            curOrderZhuoTai.ZhuoTaiName = daBaoStr + Common.getLocalSettingsString("qiantai.qian", "") + curOrderZhuoTai.ZhuoTaiName;
            params.add(ToolUtils.convertObjectToJson(curOrderZhuoTai).toString());
            params.add(ToolUtils.convertListToJson(orderDishes).toString());
            if (orderPackageDishes.size() > 0) {
                params.add(ToolUtils.convertListToJson(orderPackageDishes).toString());
            } else {
                params.add("");
            }
            if (orderJieSuanList.size() > 0) {
                params.add(ToolUtils.convertListToJson(orderJieSuanList).toString());
            } else {
                params.add("");
            }
            if (curOrderZheKou != null) {
                params.add(ToolUtils.convertObjectToJson(curOrderZheKou).toString());
            } else {
                params.add("");
            }
            params.add(Common.getUserID());
            params.add(Common.getUserName());
            String[] paramsArray = new String[params.size()];
            params.toArray(paramsArray);
            for (String s : paramsArray) {
                Log.w("lxl", s);
            }
            // The parameter order matches songDanToQianTai, so the server reads both the same way.
            String strResponse = RemoteTool.callRemote(context, "SongDanForMobileQianTai", paramsArray);
            try {
                JSONObject jResponse = new JSONObject(strResponse);
                result.setResult(Common.convertToBool(jResponse.getString("result")) ? E_RESPONSED_RESULT.成功 : E_RESPONSED_RESULT.失败);
                result.setDesc(jResponse.getString("errorInfo"));
                if (result.getResult().equals(E_RESPONSED_RESULT.成功)) {
                    // On success the bill text is fetched for this order and printed. Every
                    // printing branch casts context to BaseActivity, so a Context of another type
                    // throws and the outer catch returns the result with the exception message.
                    String daBiaoProntString = new PrintMethod().printHdJieZhangDanFromQianTai(context, curOrder.UID);
                    int printType = Common.getLocalSettingsInt("printT", 1);
                    // Print setting 3 with a live connection prints on a K1 device through
                    // startSumiPrint; on other devices it prints only when the ck_check preference
                    // is on. Otherwise only the P17A model prints.
                    if (printType == 3 && MainApplication.getmInstance().isConnected) {
                        boolean tryAgain =
                                MainApplication.getmInstance().getPreferencesValue("caimomo", "ck_check", false);
                        if (MainApplication.getPhoneModel().equals("K1")) {
                            ((BaseActivity) context).startSumiPrint(daBiaoProntString);
                        } else {
                            if (tryAgain) {
                                ((BaseActivity) context).startPrint(daBiaoProntString);
                            }
                        }
                    } else if ("P17A".equals(MainApplication.getPhoneModel())) {
                        ((BaseActivity) context).startPrint(daBiaoProntString);
                    }
                    // A fresh order replaces the one just sent, so the held state is gone after a
                    // successful call.
                    instance().begin();
                }
            } catch (JSONException e2) {
                ErrorLog.writeLog("OrderRound songDanToQianTai()", e2);
                Log.w("lxl", "128>" + e2.toString());
            }
        } catch (Exception ex) {
            result.setDesc(ex.getMessage());
            Log.w("lxl", "132" + ex.toString());
            ErrorLog.writeLog("OrderRound songDanToQianTai()", ex);
        }
        return result;
    }


    public void flushOrder(List<YiDianDish> dishes) {
        // Rebuilds every dish line from the given dishes; curOrder and curOrderZhuoTai must be
        // set, because each line is tied to their UIDs.
        this.orderDishes.clear();
        // A null list leaves the order with no dish lines and returns before any discount or total
        // is recalculated, so the order totals keep their old values.
        if (dishes == null) return;
        for (YiDianDish yiDianDish : dishes) {
            OrderZhuoTaiDish dish = OrderZhuoTaiDish.getOrderZhuoTaiDish(yiDianDish);
            dish.OrderID = this.curOrder.UID;
            dish.OrderZhuoTaiID = this.curOrderZhuoTai.UID;
            Logger.w("菜品数据进缓存——" + dish.toString());
            this.orderDishes.add(dish);
            // Each side dish becomes its own line with the parent line's UID in ParentID and
            // "peicai" in Memo6. Only name, number and ID are set, so its price and money fields
            // keep the OrderZhuoTaiDish defaults.
            if (!Common.isNull(yiDianDish.peicaiList)) {
                for (int j = 0; j < yiDianDish.peicaiList.size(); j++) {
                    Dish pcDish = yiDianDish.peicaiList.get(j);
                    OrderZhuoTaiDish taiDish = new OrderZhuoTaiDish();
                    taiDish.DishName = pcDish.getDishName();
                    // The side-dish number is parsed from text; a non-numeric value throws
                    // NumberFormatException out of this method.
                    taiDish.DishNum = Double.parseDouble(pcDish.getDishNumber());
                    taiDish.DishID = pcDish.getUID();
                    taiDish.OrderID = curOrder.UID;
                    taiDish.OrderZhuoTaiID = curOrderZhuoTai.UID;
                    taiDish.Memo6 = "peicai";
                    taiDish.ParentID = dish.UID;
                    orderDishes.add(taiDish);
                }
            }
        }
        // The discount must be applied before calOrderMoney, because calOrderMoney sums the
        // DishZheKouMoney that applyZheKou writes.
        if (this.curOrderZheKou != null) {
            applyZheKou();
        }
        calOrderMoney();
    }

    public double getOrderShiJiMoney() {
        // Returns 0 when no order exists. Otherwise it is the actual amount less the exemption
        // amount, e.g. 100.00 − 5.00 = 95.00, after ToolUtils.formatMoney.
        if (this.curOrder == null) {
            return 0.0D;
        }
        Log.w("lxl", "原始总价" + this.curOrder.OrderShiJiMoney + "  " + this.curOrder.OrderYouMianMoney);
        return ToolUtils.formatMoney(this.curOrder.OrderShiJiMoney - this.curOrder.OrderYouMianMoney);
    }

    public double getTotalDishNum() {
        if (this.orderDishes == null) return 0.0D;
        double totalDishNum = 0.0D;
        // Side-dish rows are counted too, so a main dish of 2 with a side dish of 1 gives 3.
        for (OrderZhuoTaiDish orderDish : this.orderDishes) {
            totalDishNum += orderDish.DishNum;
        }
        return totalDishNum;
    }

    public double getTotalDishAddPrice() {
        if (this.orderDishes == null) return 0.0D;
        double result = 0.0D;
        // Adds up the cooking-method surcharges of all lines; 0 when the list is null or empty.
        for (OrderZhuoTaiDish orderDish : this.orderDishes) {
            result += orderDish.DishZuoFaMoney;
        }
        return result;
    }


    public void applyZheKou() {
        try {
            // Needs both an order and a discount; without either it returns at once and no line
            // changes.
            if (this.curOrder == null)
                return;
            if (this.curOrderZheKou == null) {
                return;
            }
            // Loads the discount template by the discount's ZKID; with no match nothing is
            // changed, and if several rows match only the first is used.
            JSONArray jsonZheKouList = DataManager.executeQueryReturnJSONArray("SELECT * FROM BaseZheKouTemplate WHERE UID=" +
                    sqlText(this.curOrderZheKou.ZKID));
            if (jsonZheKouList.length() <= 0) {
                return;
            }
            JSONObject jZheKou = jsonZheKouList.getJSONObject(0);

            String dishIDs = "";
            // The IN list holds each dish ID and each dish type ID once, quoted by sqlText, so a
            // single query fetches both dish-level and type-level rules. Repeats are skipped by a
            // substring check on the text built so far.
            for (OrderZhuoTaiDish orderDish : this.orderDishes) {
                if (!dishIDs.contains(orderDish.DishID)) {
                    if (!dishIDs.isEmpty()) dishIDs = dishIDs + ",";
                    dishIDs = dishIDs + sqlText(orderDish.DishID);
                }
                if (!dishIDs.contains(orderDish.DishTypeID)) {
                    if (!dishIDs.isEmpty()) dishIDs = dishIDs + ",";
                    dishIDs = dishIDs + sqlText(orderDish.DishTypeID);
                }
            }
            // Only rule rows for this template whose XXID is one of the collected dish or type IDs
            // are loaded.
            List<BaseZheKouDetail> dishList = ToolUtils.toObjectList(DataManager.executeQuery("SELECT * FROM BaseZheKouDetail WHERE TemplateID=" +
                    sqlText(jZheKou.getString("UID")) + " AND XXID IN (" + dishIDs + ")", null), BaseZheKouDetail.class);

            double totalDishZheKou = 0.0D;
            List<OrderZhuoTaiDish> zkDishList = new ArrayList<>();
            for (OrderZhuoTaiDish zhuoTaiDish : this.orderDishes) {
                double zheKouDishMoney = 0.0D;
                // A dish-level rule with XXType 0 wins: either a fixed price, e.g. price 20,
                // DiscountPrice 15, number 2 gives (20 − 15) × 2 = 10, or a percentage when
                // IsRefParameters is set. Without one, a type-level rule with XXType 3 gives a
                // percentage; otherwise the template's own Parameters applies.
                BaseZheKouDetail zkdDish = getZheKouDetail(zhuoTaiDish.DishID, dishList);

                if (zkdDish != null && zkdDish.XXType == 0) {
                    if (!zkdDish.IsRefParameters) {
                        zheKouDishMoney = (zhuoTaiDish.DishPrice - zkdDish.DiscountPrice) * zhuoTaiDish.DishNum;
                    } else {
                        zheKouDishMoney = (100.0D - zkdDish.Parameters) * zhuoTaiDish.DishPrice * zhuoTaiDish.DishNum / 100.0D;
                    }
                } else {
                    zkdDish = getZheKouDetail(zhuoTaiDish.DishTypeID, dishList);
                    if ((zkdDish != null) && (zkdDish.XXType == 3)) {
                        zheKouDishMoney = (100.0D - zkdDish.Parameters) * zhuoTaiDish.DishPrice * zhuoTaiDish.DishNum / 100.0D;
                    } else {
                        // Percentage case, e.g. Parameters 80, price 20, number 2: (100 − 80) × 20
                        // × 2 / 100 = 8 off.
                        zheKouDishMoney = (100.0D - Double.parseDouble(jZheKou.getString("Parameters"))) * zhuoTaiDish.DishPrice * zhuoTaiDish.DishNum / 100.0D;
                    }
                }
                zheKouDishMoney = ToolUtils.formatMoney(zheKouDishMoney);
                // Lines whose rounded discount is 0 are left out of the spread below and keep
                // whatever DishZheKouMoney they already had.
                if (zheKouDishMoney != 0.0D) {
                    totalDishZheKou += zheKouDishMoney;
                    zhuoTaiDish.DishZheKouMoney = zheKouDishMoney;
                    zkDishList.add(zhuoTaiDish);
                }
            }
            int precision = Integer.parseInt(QianTai.getSystemConfig("ZheKouPrecision", "0"));
            int mode = Integer.parseInt(QianTai.getSystemConfig("ZheKouMode", "0"));

            double yongyuNum = 0.0D;

            double allDishZheKou = 0.0D;
            int disCount = 0;
            // Spreads the total over the discounted lines. yongyuNum starts at 0, so for every
            // line but the last the scaled amount is 0 and the line keeps its rounded share; the
            // running sum of those shares is kept in allDishZheKou.
            for (OrderZhuoTaiDish zhuoTaiDish : zkDishList) {
                double zhuotainDishZheKou = zhuoTaiDish.DishZheKouMoney;

                if (disCount < zkDishList.size() - 1) {
                    yongyuNum = zhuotainDishZheKou / totalDishZheKou * yongyuNum;
                    yongyuNum = ToolUtils.formatMoney(yongyuNum);
                    if (yongyuNum != 0.0D) {
                        zhuotainDishZheKou -= yongyuNum;
                    }
                    allDishZheKou += zhuotainDishZheKou;
                } else {
                    yongyuNum = totalDishZheKou - allDishZheKou;
                    zhuotainDishZheKou = yongyuNum;
                }
                zhuoTaiDish.DishZheKouMoney = zhuotainDishZheKou;
                // The paid amount is the line total less its discount, e.g. 40 − 8 = 32.
                zhuoTaiDish.DishPaidMoney = (zhuoTaiDish.DishTotalMoney - zhuoTaiDish.DishZheKouMoney);

                disCount++;
            }
        } catch (Exception ex) {
            ErrorLog.writeLog("OrderRound applyZheKou()", ex);
            Log.w("lxl", ex.toString());
        }
    }

    public List<OrderZhuoTaiDish> fentanMoney(List<OrderZhuoTaiDish> zkDishList, double totalDishZheKou) {
        // Runs the same spread as applyZheKou on a given list and total; the line objects are
        // changed in place and the returned list holds those same objects in the same order.
        List<OrderZhuoTaiDish> zhuoTaiDishList = new ArrayList<>();
        int precision = Integer.parseInt(QianTai.getSystemConfig("ZheKouPrecision", "0"));
        int mode = Integer.parseInt(QianTai.getSystemConfig("ZheKouMode", "0"));

        double yongyuNum = 0.0D;
        double allDishZheKou = 0.0D;
        int disCount = 0;
        for (OrderZhuoTaiDish zhuoTaiDish : zkDishList) {
            double zhuotainDishZheKou = zhuoTaiDish.DishZheKouMoney;

            if (disCount < zkDishList.size() - 1) {
                yongyuNum = zhuotainDishZheKou / totalDishZheKou * yongyuNum;
                yongyuNum = ToolUtils.formatMoney(yongyuNum);
                if (yongyuNum != 0.0D) {
                    zhuotainDishZheKou -= yongyuNum;
                }
                allDishZheKou += zhuotainDishZheKou;
            } else {
                yongyuNum = totalDishZheKou - allDishZheKou;
                zhuotainDishZheKou = yongyuNum;
            }
            zhuoTaiDish.DishZheKouMoney = zhuotainDishZheKou;
            zhuoTaiDish.DishPaidMoney = (zhuoTaiDish.DishTotalMoney - zhuoTaiDish.DishZheKouMoney);
            // Each line is added after its discount and paid money are set, so the result matches
            // the input order.
            zhuoTaiDishList.add(zhuoTaiDish);
            disCount++;
        }
        return zhuoTaiDishList;


    }

    public double applyZheKou(String zkId) {
        try {
            // Works without curOrderZheKou and does not set it; the template is found by its UID
            // or its ZongBuUID. It returns 0 when there is no order, no template or an error.
            if (this.curOrder == null)
                return 0.0;
            JSONArray jsonZheKouList = DataManager.executeQueryReturnJSONArray("SELECT * FROM BaseZheKouTemplate WHERE UID=" +
                    sqlText(zkId) + " OR ZongBuUID=" + sqlText(zkId));
            if (jsonZheKouList.length() <= 0) {
                return 0.0;
            }
            Logger.w("applyZheKou:" + jsonZheKouList.toString());
            JSONObject jZheKou = jsonZheKouList.getJSONObject(0);

            String dishIDs = "";
            for (OrderZhuoTaiDish orderDish : this.orderDishes) {
                if (!dishIDs.contains(orderDish.DishID)) {
                    if (!dishIDs.isEmpty()) dishIDs = dishIDs + ",";
                    dishIDs = dishIDs + sqlText(orderDish.DishID);
                }
                if (!dishIDs.contains(orderDish.DishTypeID)) {
                    if (!dishIDs.isEmpty()) dishIDs = dishIDs + ",";
                    dishIDs = dishIDs + sqlText(orderDish.DishTypeID);
                }
            }
            List<BaseZheKouDetail> dishList = ToolUtils.toObjectList(DataManager.executeQuery("SELECT * FROM BaseZheKouDetail WHERE TemplateID=" +
                    sqlText(jZheKou.getString("UID")) + " AND XXID IN (" + dishIDs + ")", null), BaseZheKouDetail.class);

            double totalDishZheKou = 0.0;
            List<OrderZhuoTaiDish> zkDishList = new ArrayList<>();
            for (OrderZhuoTaiDish zhuoTaiDish : this.orderDishes) {
                double zheKouDishMoney = 0.0D;
                BaseZheKouDetail zkdDish = getZheKouDetail(zhuoTaiDish.DishID, dishList);

                if (zkdDish != null && zkdDish.XXType == 0) {
                    if (!zkdDish.IsRefParameters) {
                        zheKouDishMoney = (zhuoTaiDish.DishPrice - zkdDish.DiscountPrice) * zhuoTaiDish.DishNum;
                    } else {
                        zheKouDishMoney = (100.0D - zkdDish.Parameters) * zhuoTaiDish.DishPrice * zhuoTaiDish.DishNum / 100.0D;
                    }
                } else {
                    zkdDish = getZheKouDetail(zhuoTaiDish.DishTypeID, dishList);
                    if ((zkdDish != null) && (zkdDish.XXType == 3)) {
                        zheKouDishMoney = (100.0D - zkdDish.Parameters) * zhuoTaiDish.DishPrice * zhuoTaiDish.DishNum / 100.0D;
                    } else {
                        zheKouDishMoney = (100.0D - Double.parseDouble(jZheKou.getString("Parameters"))) * zhuoTaiDish.DishPrice * zhuoTaiDish.DishNum / 100.0D;
                    }
                }
                zheKouDishMoney = ToolUtils.formatMoney(zheKouDishMoney);
                // Only lines with a non-zero rounded discount take part in the spread; the rest
                // keep their previous values.
                if (zheKouDishMoney != 0.0D) {
                    totalDishZheKou += zheKouDishMoney;
                    zhuoTaiDish.DishZheKouMoney = zheKouDishMoney;
                    zkDishList.add(zhuoTaiDish);
                }
            }
            int precision = Integer.parseInt(QianTai.getSystemConfig("ZheKouPrecision", "0"));
            int mode = Integer.parseInt(QianTai.getSystemConfig("ZheKouMode", "0"));
            double yongyuNum = 0.0D;

            double allDishZheKou = 0.0D;
            int disCount = 0;
            for (OrderZhuoTaiDish zhuoTaiDish : zkDishList) {
                double zhuotainDishZheKou = zhuoTaiDish.DishZheKouMoney;

                if (disCount < zkDishList.size() - 1) {
                    yongyuNum = zhuotainDishZheKou / totalDishZheKou * yongyuNum;
                    yongyuNum = ToolUtils.formatMoney(yongyuNum);
                    if (yongyuNum != 0.0D) {
                        zhuotainDishZheKou -= yongyuNum;
                    }
                    allDishZheKou += zhuotainDishZheKou;
                } else {
                    yongyuNum = totalDishZheKou - allDishZheKou;
                    zhuotainDishZheKou = yongyuNum;
                }
                zhuoTaiDish.DishZheKouMoney = zhuotainDishZheKou;
                zhuoTaiDish.DishPaidMoney = (zhuoTaiDish.DishTotalMoney - zhuoTaiDish.DishZheKouMoney);

                disCount++;
            }

            // Returns the sum of the rounded line discounts before the spread; the spread only
            // moves money between lines and keeps that sum.
            return totalDishZheKou;
        } catch (Exception ex) {
            ErrorLog.writeLog("OrderRound applyZheKou()", ex);
            Log.w("lxl", ex.toString());
            return 0.0;
        }
    }

    public boolean checkMobilePayForQuery(String payCode) {
        // Returns false when any settlement already holds this payment code in Memo3, true when
        // none does. An exception, such as a settlement with a null Memo3, also gives false.
        try {
            for (OrderJieSuan orderJieSuan : this.orderJieSuanList) {
                if (orderJieSuan.Memo3.equals(payCode)) {
                    return false;
                }
            }
            return true;
        } catch (Exception ex) {
            ErrorLog.writeLog("QianTai checkMobilePayForQuery()", ex);
        }
        return false;
    }


    /**
     * Adds the main settlement for a payment. only_code permits one call per order UID; a second
     * call for the same order returns false. only_code is set once the settlement is built, so
     * an unknown qrCode does not use up that one call. init() does not reset only_code.
     */
    public boolean addJieSuan(String qrCode, double yingShou, double shiShou, String payCode, double zhaoling) {
        try {
            // The check runs before anything changes, so a rejected call leaves the settlement
            // list and the order totals as they were.
            if(only_code.equals(curOrder.UID)){
                return false;
            }
            // Totals are recalculated first so the order amounts match the current lines when the
            // settlement is taken.
            calOrderMoney();
            OrderJieSuan orderJieSuan = new OrderJieSuan();
            orderJieSuan.OrderID = this.curOrder.UID;
            orderJieSuan.OrderCode = this.curOrder.OrderCode;
            orderJieSuan.ShouDaoMoney = yingShou;
            orderJieSuan.ShiShouMoney = shiShou;
            orderJieSuan.JieSuanOrder = 1;
            JSONObject curCWKM = null;
            // qrCode "0" to "4" each pick a finance subject by name or code, and "4" falls back to
            // code "1003". Any other value leaves curCWKM null and the call returns false.
            switch (qrCode) {
                case "0":
                    curCWKM = QianTai.getCaiWuKeMuBaseName("支付宝", false);
                    break;
                case "1":
                    curCWKM = QianTai.getCaiWuKeMuBaseName("微支付", false);
                    break;
                case "2":
                    curCWKM = QianTai.getCaiWuKeMuBaseName("会员卡", false);
                    break;
                case "3":
                    curCWKM = QianTai.getCaiWuKeMuBaseName("1021", false);
                    Logger.w("curCWKM:1021  " + curCWKM);
                    break;
                case "4":
                    curCWKM = QianTai.getCaiWuKeMuBaseName("优惠券", false);
                    if (curCWKM == null) {
                        curCWKM = QianTai.getCaiWuKeMuBaseName("1003", false);
                    }
                    Logger.w("curCWKM:优惠券  " + curCWKM);
                    break;
            }
            if (curCWKM == null) {
                return false;
            }
            orderJieSuan.CWKMID = curCWKM.getString("UID");
            orderJieSuan.CWKMName = curCWKM.getString("CWKMName");
            orderJieSuan.Memo3 = payCode;
            // With a positive zhaoling the change is reduced by it and the row gets Memo2 "0" and
            // a new GUID in Memo1, e.g. received 100, paid 90, zhaoling 10 gives 100 − 90 − 10 =
            // 0. Otherwise the change is simply received minus paid.
            if (zhaoling > 0.0) {
                orderJieSuan.Memo2 = "0";
                orderJieSuan.Memo1 = ToolUtils.getGuid();
                orderJieSuan.ZhaoLingMoney = orderJieSuan.ShouDaoMoney - orderJieSuan.ShiShouMoney - zhaoling;
            } else {
                orderJieSuan.ZhaoLingMoney = orderJieSuan.ShouDaoMoney - orderJieSuan.ShiShouMoney;
            }
            only_code = curOrder.UID;
            this.orderJieSuanList.add(orderJieSuan);
            ErrorLog.writeLog("addJieSuan___" + orderJieSuan.toString());
            // For qrCode "3" with a positive zhaoling, a second row for that amount is added by
            // the four-argument overload, using Memo1 as its UID and the main row's subject as the
            // base for the linked-subject lookup.
            if ((zhaoling > 0.0) && (qrCode.equals("3"))) {
                addJieSuan(orderJieSuan.Memo1, zhaoling, orderJieSuan.CWKMID,
                        orderJieSuan.CWKMName);
            }
            return true;
        } catch (Exception ex) {
            ErrorLog.writeLog("QianTai addJieSuan()", ex);
            ex.printStackTrace();
        }
        return false;
    }

    public boolean addJieSuan(String payCode, double zhaoling, JSONObject cwkm, String name, String memo) {
        try {
            // Adds an extra settlement outside the only_code guard: payCode becomes the row UID
            // and the amount fills received and paid with no change. The subject is set only when
            // cwkm is given, and the memo is stored Base64-encoded in Memo3.
            OrderJieSuan orderJieSuan = new OrderJieSuan();
            orderJieSuan.UID = payCode;
            orderJieSuan.OrderID = this.curOrder.UID;
            orderJieSuan.JieSuanOrder = 1;
            orderJieSuan.ShiShouMoney = zhaoling;
            orderJieSuan.ZhaoLingMoney = 0.0D;
            orderJieSuan.ShouDaoMoney = zhaoling;

            if (cwkm != null) {
                orderJieSuan.CWKMID = cwkm.getString("UID");
                orderJieSuan.CWKMName = cwkm.getString("CWKMName");
            }
            orderJieSuan.JieSuanType = 0;
            orderJieSuan.JieSuanDesc = name;
            orderJieSuan.Memo3 = ToolUtils.encodeBase64(memo);
            Log.w("addJieSuan2:", orderJieSuan.toString());
            this.orderJieSuanList.add(orderJieSuan);
            return true;
        } catch (Exception ex) {
            ErrorLog.writeLog("QianTai addJieSuan()", ex);
            ex.printStackTrace();
        }
        return false;
    }

    public boolean addJieSuan(String memo, double zhaoling, String cwkmbaseID, String cwkmName) {
        try {
            // Adds a settlement of the given amount with memo as its UID, not guarded by
            // only_code, so repeated calls add more rows.
            OrderJieSuan orderJieSuan = new OrderJieSuan();
            orderJieSuan.UID = memo;
            orderJieSuan.OrderID = this.curOrder.UID;
            orderJieSuan.JieSuanOrder = 1;
            orderJieSuan.ShiShouMoney = zhaoling;
            orderJieSuan.ZhaoLingMoney = 0.0D;
            orderJieSuan.ShouDaoMoney = zhaoling;

            // The subject linked to the given base subject is used when one is found; otherwise
            // the base ID and name passed in are stored as they are.
            JSONObject cwkm = QianTai.getGuanLianCWKM(cwkmbaseID);
            if (cwkm != null) {
                Log.w("addJieSuan_GL:", cwkm.toString());
                orderJieSuan.CWKMID = cwkm.optString("UID");
                orderJieSuan.CWKMName = cwkm.optString("CWKMName");
            } else {
                orderJieSuan.CWKMID = cwkmbaseID;
                orderJieSuan.CWKMName = cwkmName;
            }
            orderJieSuan.JieSuanType = 0;
            Log.w("addJieSuan2:", orderJieSuan.toString());
            this.orderJieSuanList.add(orderJieSuan);
            return true;
        } catch (Exception ex) {
            ErrorLog.writeLog("QianTai addJieSuan()", ex);
            ex.printStackTrace();
        }
        return false;
    }


    protected List<OrderPackageDishDetail> generateTaoCanDishes(OrderZhuoTaiDish orderDish) {
        // Non-package lines give an empty list. For a package, each entry in Memo7 (PackageDish)
        // and then Memo8 (ReplaceModel) becomes a detail row priced at its sale price, and the
        // amounts are then spread by fenTanPackageDishes.
        List<OrderPackageDishDetail> orderDishList = new ArrayList<>();
        try {
            if (!orderDish.IsPackage) {
                return orderDishList;
            }
            Logger.w("套餐——————" + 1);
            double totalDishPaidMoney = 0.0D;

            String orderID = orderDish.OrderID;
            String orderDishId = orderDish.UID;
            String dishID = orderDish.DishID;
            String orderZhuoTaiID = orderDish.OrderZhuoTaiID;

            // Memo7 is read only when it is not blank by Common.isNull, so a cleared package gives
            // no detail rows.
            if (!Common.isNull(orderDish.Memo7)) {
                Logger.w("套餐——————" + 2);
                List<PackageDish> packageDishes = Common.ConverList(orderDish.Memo7, PackageDish.class);

                for (int i = 0; i < packageDishes.size(); i++) {
                    PackageDish packageDish = packageDishes.get(i);
                    OrderPackageDishDetail orderPackageDishDetail = new OrderPackageDishDetail();
                    orderPackageDishDetail.OrderID = orderID;
                    orderPackageDishDetail.OrderZhuoTaiDishID = orderDishId;
                    orderPackageDishDetail.PackageID = dishID;
                    orderPackageDishDetail.OrderZhuoTaiID = orderZhuoTaiID;
                    orderPackageDishDetail.DishID = packageDish.getDishID();
                    orderPackageDishDetail.DishName = packageDish.getDishName();
                    orderPackageDishDetail.DishTypeID = packageDish.getTypeID();
                    orderPackageDishDetail.DishTypeName = packageDish.getTypeName();
                    orderPackageDishDetail.UnitID = packageDish.getUnitID();
                    orderPackageDishDetail.UnitName = packageDish.getUnitName();
                    orderPackageDishDetail.DishNum = packageDish.getDishNumber();
                    orderPackageDishDetail.DishPrice = packageDish.getSalePrice();
                    orderPackageDishDetail.DishVIPPrice = packageDish.getSalePrice();
                    orderPackageDishDetail.DishWebPrice = packageDish.getSalePrice();
                    orderPackageDishDetail.DishTotalMoney = ToolUtils.formatMoney(
                            orderPackageDishDetail.DishPrice * orderPackageDishDetail.DishNum);
                    orderPackageDishDetail.DishPaidMoney = orderPackageDishDetail.DishTotalMoney;
                    orderPackageDishDetail.DishCostMoney = packageDish.getSalePrice();
                    orderPackageDishDetail.DishDisplayOrder = (i + 1);
                    // A new HuaCaiNum is generated for every detail row, not shared with the
                    // package line.
                    orderPackageDishDetail.HuaCaiNum = QianTai.generateHuaCaiNum();

                    orderPackageDishDetail.ZuoFaIDs = packageDish.getZuoFaID();
                    orderPackageDishDetail.ZuoFaNames = packageDish.getZuoFaName();

                    orderDishList.add(orderPackageDishDetail);
                    totalDishPaidMoney += orderPackageDishDetail.DishPaidMoney;
                }
            }

            // Display order restarts at 1 for the Memo8 rows, so rows from the two lists can share
            // the same DishDisplayOrder.
            if (!Common.isNull(orderDish.Memo8)) {
                Logger.w("套餐——————" + 3);
                List<ReplaceModel> packageDishes = Common.ConverList(orderDish.Memo8, ReplaceModel.class);

                for (int i = 0; i < packageDishes.size(); i++) {
                    ReplaceModel packageetail = packageDishes.get(i);
                    OrderPackageDishDetail orderPackageDishDetail = new OrderPackageDishDetail();
                    orderPackageDishDetail.OrderID = orderID;
                    orderPackageDishDetail.OrderZhuoTaiDishID = orderDishId;
                    orderPackageDishDetail.PackageID = dishID;
                    orderPackageDishDetail.OrderZhuoTaiID = orderZhuoTaiID;
                    orderPackageDishDetail.DishID = packageetail.getPackageDishID();
                    orderPackageDishDetail.DishName = packageetail.getDishName();
                    orderPackageDishDetail.DishTypeID = packageetail.getTypeID();
                    orderPackageDishDetail.DishTypeName = packageetail.getTypeName();
                    orderPackageDishDetail.UnitID = packageetail.getUnitID();
                    orderPackageDishDetail.UnitName = packageetail.getUnitName();
                    orderPackageDishDetail.DishNum = packageetail.getDishNumber();
                    orderPackageDishDetail.DishPrice = packageetail.getSalePrice();
                    orderPackageDishDetail.DishVIPPrice = packageetail.getSalePrice();
                    orderPackageDishDetail.DishWebPrice = packageetail.getSalePrice();
                    orderPackageDishDetail.DishTotalMoney = ToolUtils.formatMoney(
                            orderPackageDishDetail.DishPrice * orderPackageDishDetail.DishNum);
                    orderPackageDishDetail.DishPaidMoney = orderPackageDishDetail.DishTotalMoney;
                    orderPackageDishDetail.DishCostMoney = packageetail.getSalePrice();
                    orderPackageDishDetail.DishDisplayOrder = (i + 1);
                    orderPackageDishDetail.HuaCaiNum = QianTai.generateHuaCaiNum();

                    orderPackageDishDetail.ZuoFaIDs = packageetail.getZuoFaID();
                    orderPackageDishDetail.ZuoFaNames = packageetail.getZuoFaName();

                    orderDishList.add(orderPackageDishDetail);
                    totalDishPaidMoney += orderPackageDishDetail.DishPaidMoney;
                }
            }


            // totalDishPaidMoney is the sum of the detail rows' own sale totals; it sets the
            // weights for spreading the package's paid money.
            fenTanPackageDishes(orderDish, orderDishList, totalDishPaidMoney);
        } catch (Exception ex) {
            ErrorLog.writeLog("OrderRound generateTaoCanDishes", ex);
            ex.printStackTrace();
        }
        Logger.w("数据库当前套餐详情" + orderDishList.toString());
        return orderDishList;
    }

    private void fenTanPackageDishes(OrderZhuoTaiDish orderDish, List<OrderPackageDishDetail> orderDetails, double totalDishPaidMoney) {
        // The package line's paid and total money are what get spread over the detail rows.
        double dishPaidMoney = orderDish.DishPaidMoney;


        double dishTotalMoney = orderDish.DishTotalMoney;
        double allDishPaidMoney = 0.0D;
        double allDishTotalMoney = 0.0D;

        Logger.w("套餐——————" + 3);
        // With no detail rows there is nothing to spread.
        if (orderDetails.size() <= 0)
            return;
        Logger.w("套餐——————" + 4);
        Logger.w("套餐——————" + 4);

        // When the package's paid money is 0 or less, the detail rows keep their own sale-price
        // totals.
        if (dishPaidMoney > 0.0D) {
            Logger.w("套餐——————" + 5);
            int count = 0;
            for (OrderPackageDishDetail packageDishDetail : orderDetails) {
                Logger.w("套餐——————" + 6);
                double paidMoney;
                double totalMoney;
                // 最后一项取剩余金额，避免分摊误差
                if (count == orderDetails.size() - 1) {
                    paidMoney = dishPaidMoney - allDishPaidMoney;
                    totalMoney = dishTotalMoney - allDishTotalMoney;
                } else {
                    // When the detail rows' own sum is 0 they share equally, e.g. paid 30 over 3
                    // rows gives 10 each. Otherwise each share is proportional, e.g. package paid
                    // 50 and total 60 over rows worth 30 and 20: the first gets 0.6 × 50 = 30 paid
                    // and 36 total, and the last takes the remainder, 20 and 24.
                    if (totalDishPaidMoney == 0.0D) {
                        paidMoney = ToolUtils.formatMoney(
                                dishPaidMoney / orderDetails.size());
                        totalMoney = ToolUtils.formatMoney(
                                dishTotalMoney / orderDetails.size());
                    } else {
                        double bili = packageDishDetail.DishPaidMoney / totalDishPaidMoney;
                        paidMoney = ToolUtils.formatMoney(bili * dishPaidMoney);
                        totalMoney = ToolUtils.formatMoney(bili * dishTotalMoney);
                    }

                    allDishPaidMoney += paidMoney;
                    allDishTotalMoney += totalMoney;
                }
                packageDishDetail.DishTotalMoney = totalMoney;
                packageDishDetail.DishPaidMoney = paidMoney;
                // The detail row's discount field is given the same value as its paid share.
                packageDishDetail.DishZheKouMoney = paidMoney;
                Logger.w("数据库当前套餐详情" + packageDishDetail.DishName + "," + packageDishDetail.DishTotalMoney);
                count++;
            }
        }
    }


    /**
     * 添加数据到数据库表
     */
    public boolean addDataToTable() {
        // When the order is not meant to go to the front desk, package lines are expanded and
        // their Memo7 and Memo8 cleared here, in the same way as songDanToQianTai.
        if (!Common.needSendToQianTai()) {
            orderPackageDishes.clear();
            List<OrderZhuoTaiDish> newDishes = new ArrayList<>();
            for (OrderZhuoTaiDish zhuoTaiDish : orderDishes) {
                if (!zhuoTaiDish.IsPackage || zhuoTaiDish.DishStatusID == 1) {
                    zhuoTaiDish.Memo7 = "";
                    zhuoTaiDish.Memo8 = "";
                    newDishes.add(zhuoTaiDish);
                } else {
                    List<OrderPackageDishDetail> listDetails = generateTaoCanDishes(zhuoTaiDish);
                    orderPackageDishes.addAll(listDetails);
                    zhuoTaiDish.Memo7 = "";
                    zhuoTaiDish.Memo8 = "";
                    newDishes.add(zhuoTaiDish);
                }
            }
            orderDishes = newDishes;
        }

        // All writes run under DataManager.lockSqlite so other code taking that lock cannot
        // interleave with this transaction.
        synchronized (DataManager.lockSqlite) {
            MyDb db = MyDb.getDb();
            try {
                db.beginTrans();

                // Existing rows for the order are deleted first so repeated saves replace rather
                // than duplicate. Settlements are deleted only where IsValid = 1, and discount
                // rows only where BAK2 <> '0', so other rows survive a save.
                if (!db.executeBatch(new String[]{
                        "DELETE FROM OrderInfo WHERE UID = " + sqlText(this.curOrder.UID),
                        "DELETE FROM OrderZhuoTai WHERE OrderID = " + sqlText(this.curOrder.UID),
                        "DELETE FROM OrderZhuoTaiDish WHERE OrderID = " + sqlText(this.curOrder.UID),
                        "DELETE FROM OrderPackageDishDetail WHERE OrderID = " + sqlText(this.curOrder.UID),
                        "DELETE FROM OrderJieSuan WHERE OrderID = " + sqlText(this.curOrder.UID) + " AND IsValid = 1",
                        "DELETE FROM OrderZheKou WHERE OrderID = " + sqlText(this.curOrder.UID) + " AND BAK2 <> '0'"

                })) {
                    db.rollBackTrans();
                }

                // Every insert result is kept, so the whole set can be checked before committing.
                boolean insertOrder = db.insert("OrderInfo", ToolUtils.convertObjectToJson(this.curOrder).toString());
                boolean insertZT = db.insert("OrderZhuoTai", ToolUtils.convertObjectToJson(this.curOrderZhuoTai).toString());
                boolean insertDishes = db.insert("OrderZhuoTaiDish", ToolUtils.convertListToJsonList(this.orderDishes));
                boolean insertJieSuan = db.insert("OrderJieSuan", ToolUtils.convertListToJsonList(this.orderJieSuanList));
                boolean insertZK = true;
                if (this.curOrderZheKou != null) {
                    insertZK = db.insert("OrderZheKou", ToolUtils.convertObjectToJson(this.curOrderZheKou).toString());
                }
                boolean insertTaoCan = true;
                if (orderPackageDishes.size() > 0) {
                    insertTaoCan = db.insert("OrderPackageDishDetail", ToolUtils.convertListToJsonList(this.orderPackageDishes));
                }
                // If any insert fails, the transaction is rolled back and the method returns false.
                if ((!insertOrder) || (!insertZT) || (!insertDishes) || (!insertJieSuan) ||
                        (!insertZK) || (!insertTaoCan)) {
                    db.rollBackTrans();
                    return false;
                } else {
                    db.commitTrans();
                }
                Log.w("lxl", "addDataToTable 执行了一遍");
            } catch (Exception e) {
                // Any exception rolls back the transaction and returns false; the finally block
                // still closes the database.
                db.rollBackTrans();
                ErrorLog.writeLog("QianTai generateOrder()", e);
                Log.w("lxl", e);
                return false;
            } finally {
                if (db != null)
                    db.close();

            }
            return true;
        }
    }


    /**
     * 完成结账，将订单数据转入历史表
     */
    private boolean finish() {
        // Completes checkout inside SQLite: the order is marked settled, waiting dishes are marked
        // sent, every order table is copied into its His table and the live rows are deleted, all
        // as one batch in this order.
        try {
            String currentUserID = Common.getUserID();
            ErrorLog.writeLog("finish时的currentUserID " + currentUserID);
            String currentUserName = Common.getUserName();
            String updateTime = ToolUtils.dateFormat(new Date(), "yyyy-MM-dd HH:mm:ss");
            OrderBanCi orderBanCi = QianTai.getCurrentBanCi();

            // Without a current shift nothing is written and false is returned.
            if (orderBanCi == null) {
                ErrorLog.writeLog("OrderRound finish():未找到当前班次");
                Log.w("lxl", "OrderRound finish():未找到当前班次");
                return false;
            }
            // The shift ID is also saved to preferences before the batch runs.
            MainApplication.savePreferences("caimomo", "banciID", orderBanCi.UID);
            String curBanCiId = orderBanCi.UID;
            List<String> sqlList = new ArrayList();

            String orderID = this.curOrder.UID;
            // With zhuotaiset 0 the table name becomes the "qiantai.qian" setting followed by the
            // takeaway card number; it is written to OrderZhuoTai only when the order is not meant
            // for the front desk.
            if (Tools.getPreferencesValue("caimomo", "zhuotaiset", 1) == 0) {
                this.curOrderZhuoTai.ZhuoTaiName = (Common.getLocalSettingsString("qiantai.qian", "") + MainApplication.taikaNo);
            }


            // The updates must come before the copies, so the history rows carry status 1, the
            // shift and the settling user and time.
            sqlList.add("UPDATE OrderInfo SET OrderStatus=1,UpdateUser=" + sqlText(currentUserID) + ",UpdateTime=" + sqlText(updateTime) + ", BanCiHaoID=" + sqlText(curBanCiId) + ", JieSuanUserID=" + sqlText(currentUserID) + ", JieSuanUserName=" + sqlText(currentUserName) + ", JieSuanTime=" + sqlText(updateTime) + " WHERE UID=" + sqlText(orderID));


            // Only lines still at DishStatusID 0 are switched to 1 with the send time; lines
            // already at 1 keep their old times.
            sqlList.add("UPDATE OrderZhuoTaiDish SET DishStatusID=1,UpdateTime=" + sqlText(updateTime) + ",SongDanTime=" + sqlText(updateTime) + "  WHERE OrderID=" + sqlText(orderID) + " AND DishStatusID = 0");


            sqlList.add("UPDATE OrderPackageDishDetail SET DishStatusID=1,UpdateTime=" + sqlText(updateTime) + ",SongDanTime=" + sqlText(updateTime) + "  WHERE OrderID=" + sqlText(orderID) + " AND DishStatusID = 0");

            if (!Common.needSendToQianTai()) {
                sqlList.add("UPDATE OrderZhuoTai SET ZhuoTaiName =" + sqlText(this.curOrderZhuoTai.ZhuoTaiName) + " WHERE OrderID=" + sqlText(orderID));
            }


            // Copies use SELECT *, so each His table must have the same columns in the same order
            // as its live table.
            sqlList.add("INSERT INTO HisOrderInfo SELECT * FROM OrderInfo WHERE UID=" + sqlText(orderID));


            sqlList.add("INSERT INTO HisOrderJieSuan SELECT * FROM OrderJieSuan WHERE OrderID=" + sqlText(orderID));


            sqlList.add("INSERT INTO HisOrderPackageDishDetail SELECT * FROM OrderPackageDishDetail WHERE OrderID=" + sqlText(orderID));


            sqlList.add("INSERT INTO HisOrderTuiCaiDish SELECT * FROM OrderTuiCaiDish WHERE OrderID=" + sqlText(orderID));


            sqlList.add("INSERT INTO HisOrderZengSongDish SELECT * FROM OrderZengSongDish WHERE OrderID=" + sqlText(orderID));


            sqlList.add("INSERT INTO HisOrderZheKou SELECT * FROM OrderZheKou WHERE OrderID=" + sqlText(orderID));


            // Old history rows for these table UIDs are removed first, so re-finishing an order
            // that reuses a table UID does not leave two history rows.
            sqlList.add("delete from HisOrderZhuoTai  where UID in (select b.UID from OrderZhuoTai b where b.OrderID=" + sqlText(orderID) + ")");
            sqlList.add("INSERT INTO HisOrderZhuoTai SELECT * FROM OrderZhuoTai WHERE OrderID=" + sqlText(orderID));


            sqlList.add("INSERT INTO HisOrderZhuoTaiDish SELECT * FROM OrderZhuoTaiDish WHERE OrderID=" + sqlText(orderID));

            sqlList.add("INSERT INTO HisOrderWaiMaiAddress SELECT * FROM OrderWaiMaiAddress WHERE OrderId=" + sqlText(orderID));

            // Deletes follow all the copies; running them earlier would leave nothing to copy.
            sqlList.add("DELETE FROM OrderInfo WHERE UID=" + sqlText(orderID));

            sqlList.add("DELETE FROM OrderJieSuan WHERE OrderID=" + sqlText(orderID));

            sqlList.add("DELETE FROM OrderPackageDishDetail WHERE OrderID=" + sqlText(orderID));

            sqlList.add("DELETE FROM OrderTuiCaiDish WHERE OrderID=" + sqlText(orderID));

            sqlList.add("DELETE FROM OrderZengSongDish WHERE OrderID=" + sqlText(orderID));

            sqlList.add("DELETE FROM OrderZheKou WHERE OrderID=" + sqlText(orderID));

            sqlList.add("DELETE FROM OrderZhuoTai WHERE OrderID=" + sqlText(orderID));

            sqlList.add("DELETE FROM OrderZhuoTaiDish WHERE OrderID=" + sqlText(orderID));

            sqlList.add("DELETE FROM OrderWaiMaiAddress WHERE OrderId=" + sqlText(orderID));

            // The reverse-settlement rows are moved last, copied before they are deleted.
            sqlList.add("INSERT INTO HisOrderFanJieSuan SELECT * FROM OrderFanJieSuan WHERE OrderID=" + sqlText(orderID));

            sqlList.add("DELETE FROM OrderFanJieSuan WHERE OrderID=" + sqlText(orderID));

            // The result is whatever DataManager.executeBatch reports for the whole list; an
            // exception while building it gives false.
            return DataManager.executeBatch((String[]) sqlList.toArray(new String[sqlList.size()]));
        } catch (Exception e) {
            ErrorLog.writeLog("OrderRound finish()", e);
            Log.w("lxl", "结束了，去历史表吧" + e);
            e.printStackTrace();
        }
        return false;
    }


    public static String getOrderJieSuanMemo(String order_id) {
        // Returns Memo1 of the first settlement row for the order, or an empty string when there
        // are none or the query text is not a JSON array.
        String str = "";
        String s_lsh = DataManager.executeQuery("SELECT Memo1 FROM OrderJieSuan WHERE OrderID =" + sqlText(order_id), null);
        try {
            JSONArray jsonArray = new JSONArray(s_lsh);
            if (jsonArray.length() > 0) {
                str = jsonArray.getJSONObject(0).getString("Memo1");
            } else {
                Log.w("getOrderJieSuanMemo", "未查到数据信息");
            }
        } catch (JSONException e) {
            ErrorLog.writeLog("getOrderJieSuanMemo", e);
            e.printStackTrace();
        }
        return str;
    }


    public boolean completeOrder(Context context, boolean prontAgain) {
        // A missing order counts as already completed and returns true.
        if (this.curOrder == null)
            return true;
        try {
            // getCurrentBanCi must return a shift; a null throws here and the catch returns false
            // before anything is saved.
            this.curOrder.BanCiHaoID = QianTai.getCurrentBanCi().UID;
            MainApplication.savePreferences("caimomo", "banciID", this.curOrder.BanCiHaoID);
            // The order is saved to the live tables first, because finish() copies from those
            // tables into history.
            boolean daOrderTable = addDataToTable();
            if (!daOrderTable) {
                Log.w("lxl", "数据库操作失败");
                return false;
            }
            Log.w("lxl", "数据库操作成功");
            if (saveModel != null) {
                saveModel.setPayStatus(1);
                saveModel.save();
            }
            boolean printSuccess = true;//制作单：打本单（QianTai.printZhiZuoDishes(context) 打的是 OrderCenter 的当前单）
            // The production slip is printed locally only when isPrintChuda is off; with it on,
            // nothing is printed here.
            if (!MainApplication.getPreferencesValue("caimomo", "isPrintChuda", false)) {
                PrintMethod pm = new PrintMethod();
                pm.generateZhiZuoDan(this.curOrderZhuoTai.UID, Tools.convertListToJson(this.orderDishes), Tools.convertListToJson(this.orderPackageDishes), Common.getUserName());
                pm.printIt();
            }
            // finish() runs after printing, since the slip is built from the held lists rather
            // than from the tables it empties.
            boolean allSuccess = finish();
            if ((!printSuccess) || (!allSuccess)) {
                Log.w("lxl", "HD打印" + printSuccess + "最后完结" + allSuccess);
                return false;
            }
        } catch (Exception e2) {
            ErrorLog.writeLog("OrderRound completeOrder()", e2);
            Log.w("lxl", e2);
            return false;
        }
        try {
            // Label printing and starting a new order happen after the order is already in
            // history, so a failure here is only logged and the method still returns true.
            QianTai.printBQ(this.curOrder.UID);//标签单
            instance().begin();
        } catch (Exception e2) {
            ErrorLog.writeLog("OrderRound completeOrder()", e2);
            Log.w("lxl", e2);
        }
        return true;
    }

    public void calOrderMoney() {
        // curOrder must be set, as the totals are written onto it. The original and discount
        // totals are sums of each line's rounded amount, e.g. lines of 10.005 and 20 are added
        // after rounding.
        double yuanshiTotal = 0.0D;
        double zhekouTotal = 0.0D;

        for (OrderZhuoTaiDish orderDish : this.orderDishes) {
            yuanshiTotal += ToolUtils.formatMoney(orderDish.DishTotalMoney);
            zhekouTotal += ToolUtils.formatMoney(orderDish.DishZheKouMoney);
        }

        this.curOrder.OrderYuanShiMoney = ToolUtils.formatMoney(yuanshiTotal);
        this.curOrder.OrderZheKouMoney = ToolUtils.formatMoney(zhekouTotal);

        QianTai.getSystemConfig("JieSuanMoneyMode", "1");
        QianTai.getSystemConfig("JieSuanMoneyPrecision", "2");
        // The rounding-off amount is reset to 0 on every recalculation.
        this.curOrder.OrderMoLingMoney = 0.0D;

        Log.w("lxl", "原价" + this.curOrder.OrderYuanShiMoney + "折扣" + this.curOrder.OrderZheKouMoney + "优免" + this.curOrder.OrderYouMianMoney + "抹零" + this.curOrder.OrderMoLingMoney);
        // The actual amount is set to the original total; the discount is stored separately in
        // OrderZheKouMoney.
        this.curOrder.OrderShiJiMoney = ToolUtils.formatMoney(this.curOrder.OrderYuanShiMoney);
    }


    private BaseZheKouDetail getZheKouDetail(String dishId, List<BaseZheKouDetail> zkDetailList) {
        // Returns the first rule whose XXID equals the given ID after trimming both sides, or null
        // when none matches.
        BaseZheKouDetail zkdDish = null;
        for (BaseZheKouDetail zkdDetail : zkDetailList) {
            if (zkdDetail.XXID.trim().equals(dishId.trim())) {
                zkdDish = zkdDetail;
                break;
            }
        }
        return zkdDish;
    }

    private static String sqlText(String value) {
        // Android's sqlEscapeString wraps the text in single quotes and doubles any inner quote,
        // so a value like O'Neil becomes 'O''Neil'. A null value is first turned into the text
        // "null".
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    public static double handleNum(double num, int precision, int mode) {
        // With mode 1 the number goes through ToolUtils.formatMoneyString at the given precision.
        // Otherwise it is rounded down at that precision, e.g. precision 1 and 12.37: 12.37 × 10 =
        // 123.7, formatMoney, floor to 123, then ÷ 10 = 12.3.
        if (mode == 1) {
            return Double.parseDouble
                    (ToolUtils.formatMoneyString(num, precision));
        }
        num = Math.floor(ToolUtils.formatMoney(num * Math.pow(10, precision))) / Math.pow(10, precision);
        return ToolUtils.formatMoney(num);
    }

    public void generate() {
        // Creates a new order header with a new order code and links a new table to it through
        // OrderID; the dish and settlement lists are left as they are.
        curOrder = new OrderInfo();
        this.curOrder.OrderCode = QianTai.genOrderCode();
        curOrderZhuoTai = new OrderZhuoTai();
        this.curOrderZhuoTai.OrderID = this.curOrder.UID;
        // With zhuotaiset 0 the table takes the takeaway card number; otherwise a new table number
        // is generated.
        if (Tools.getPreferencesValue("caimomo", "zhuotaiset", 1) == 0) {
            curOrderZhuoTai.ZhuoTaiName = MainApplication.taikaNo;
        } else {
            curOrderZhuoTai.ZhuoTaiName = QianTai.generateZhuoTaiNum();
        }
    }

    public void init() {
        // Clears the order, table, discount, all three lists and both flags; only_code and
        // saveModel are not reset here.
        curOrder = null;
        curOrderZhuoTai = null;
        curOrderZheKou = null;
        orderDishes.clear();
        orderPackageDishes.clear();
        orderJieSuanList.clear();
        hasConsumeMember = false;
        isFanJieSuan = false;
    }

    public void finishJieSuan(Context context, String payType, double zhaoling, String code) {
        // e.g. actual 100 and a zhaoling argument of 90 send received 100, paid 90 and an inner
        // zhaoling of 10, so the settlement change is 100 − 90 − 10 = 0. For qrCode "3" a second
        // settlement of 10 is added. The code is Base64-encoded and becomes the row's Memo3.
        double shijiA = ToolUtils.formatMoneyDouble(curOrder.OrderShiJiMoney);
        double a = ToolUtils.formatMoneyDouble(shijiA - zhaoling);
        boolean flag = instance().addJieSuan(payType, shijiA, zhaoling, ToolUtils.encodeBase64(code), a);
        Log.w("finishJieSuan:", "finishJieSuan_" + flag);
        if (!flag) {
            return;
        }
        // Completion runs only when the settlement was accepted; the task reports back by posting
        // a CommentEvent, code 0 on success and 101 on failure.
        new CompleteServiceOrderTask(context, new CallBack() {
            @Override
            public void invoke() {
                EventBus.getDefault().post(new CommentEvent("pay success", 0));
            }

            @Override
            public void cancel() {
                EventBus.getDefault().post(new CommentEvent("pay failed", 101));
            }
        }).execute();

    }

    public void savePayBefore(String payType, double money) {
        // Without an order nothing is saved.
        if (curOrder == null) {
            return;
        }
        // The stored table name follows the same zhuotaiset rule as generate().
        String ztName = "";
        if (Tools.getPreferencesValue("caimomo", "zhuotaiset", 1) == 0) {
            ztName = MainApplication.taikaNo;
        } else {
            ztName = curOrderZhuoTai.ZhuoTaiName;
        }
        // A new snapshot replaces any earlier one, holding every list and flag as JSON plus the
        // order UID, code, time, pay type and amount, so initAccident can rebuild the order from
        // it.
        saveModel = new AccidentSaveModel();
        Gson gson = new Gson();
        saveModel.setCurOrderStr(gson.toJson(curOrder));
        saveModel.setCurOrderZTStr(gson.toJson(curOrderZhuoTai));
        saveModel.setCurOrderZKStr(gson.toJson(curOrderZheKou));
        saveModel.setOrderDishesStr(gson.toJson(orderDishes));
        saveModel.setOrderPDStr(gson.toJson(orderPackageDishes));
        saveModel.setOrderJSListStr(gson.toJson(orderJieSuanList));
        saveModel.setHasConsumeMember(hasConsumeMember);
        saveModel.setFanJieSuan(isFanJieSuan);


        saveModel.setGuid(curOrder.UID);
        saveModel.setOrderCode(curOrder.OrderCode);
        saveModel.setOrderTime(Tools.dateFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
        saveModel.setPayType(payType);
        saveModel.setMoney(money);
        saveModel.setZtName(ztName);
        saveModel.setStoreID(Common.getStoreID());
        saveModel.save();
    }

    public void initAccident(Context context, String guid, GetPayModel getPayModel) {
        // With a guid, the snapshot with that guid is loaded and replaces all held order state.
        // When none is found a message is shown and the method returns without replaying the
        // payment.
        if (guid != null) {
            saveModel = SQLite.select()
                    .from(AccidentSaveModel.class)
                    .where(AccidentSaveModel_Table.guid.eq(guid))
                    .querySingle();
            if (saveModel == null) {
                ToastUtil.showShort(context, "当前订单可能已上传前台，请核实");
                return;
            }
            Gson gson = new Gson();
            curOrder = gson.fromJson(saveModel.getCurOrderStr(), OrderInfo.class);
            curOrderZhuoTai = gson.fromJson(saveModel.getCurOrderZTStr(), OrderZhuoTai.class);
            curOrderZheKou = gson.fromJson(saveModel.getCurOrderZKStr(), OrderZheKou.class);
            // The lists are replaced by new ones built from the stored JSON.
            orderDishes = Common.ConverList(saveModel.getOrderDishesStr(), OrderZhuoTaiDish.class);
            orderPackageDishes = Common.ConverList(saveModel.getOrderPDStr(), OrderPackageDishDetail.class);
            orderJieSuanList = Common.ConverList(saveModel.getOrderJSListStr(), OrderJieSuan.class);
            hasConsumeMember = saveModel.isHasConsumeMember();
            isFanJieSuan = saveModel.isFanJieSuan();
        }
        // A given payment record is replayed onto the restored order, or onto the current one when
        // guid is null.
        if (getPayModel != null) {
            buDanJieSuan(context, getPayModel);
        }

    }

    public void buDanJieSuan(Context context, GetPayModel getPayModel) {
        // The paid amount is used as both received and paid, and the discount amount becomes
        // zhaoling, e.g. paid 50 with a discount of 5 gives a change of 50 − 50 − 5 = −5. For pay
        // type 3 a second settlement of 5 is also added.
        boolean flag = instance().addJieSuan(getPayModel.getPayType() + "", getPayModel.getShiShouMoney(),
                getPayModel.getShiShouMoney(), getPayModel.getOutTradeNo(), getPayModel.getYouHuiMoney());
        Log.w("lxl", "finishJieSuan:" + flag);
        if (flag) {
            new CompleteServiceOrderTask(context, new CallBack() {
                @Override
                public void invoke() {
                    Log.w("lxl", "finishJieSuan: pay success");
                    ErrorLog.writeLog("订单补单成功：" + getPayModel.getOrderID());
                }

                @Override
                public void cancel() {
                    Log.w("lxl", "finishJieSuan: pay failed");
                    ErrorLog.writeLog("订单补单失败：" + getPayModel.getOrderID());
                }
            }).execute();
        }
        Logger.w("initAccident_g:" + getPayModel.toString());
    }
}
