/*
 * Keeps one in-progress order in memory and carries it from dish entry through JieSuan to local
 * storage and the His tables. Dishes enter through flushOrder or saveOrderDishs, applyZheKou
 * spreads ZheKou amounts over them, and calOrderMoney adds the dish totals up into curOrder; the
 * addJieSuan overloads collect payment entries in orderJieSuanList. The order then either goes to
 * the remote QianTai service through songDanToQianTai, which queues failures with saveList for
 * songDanToQianTaiAgain, or completeOrder finishes it locally by writing it with addDataToTable,
 * moving it with finish and then calling begin. All of this state lives in one shared instance, so
 * begin or init must run between orders, and generate must run before any method that reads
 * curOrder or curOrderZhuoTai. savePayBefore takes a snapshot before a payment, so that
 * initAccident can restore it and buDanJieSuan can complete the payment later.
 */
package com.callerex.mobile.logic;

import android.content.Context;
import android.database.DatabaseUtils;
import android.text.TextUtils;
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
 * A single instance whose fields are the working copy of the order; other code reads and changes
 * the public lists and flags directly.
 */
public class OrderCenter {
    /**
     * Created lazily by instance() and never replaced, so every caller shares the same order
     * state.
     */
    private static OrderCenter round;
    /**
     * Order header. It is null after init() until generate() runs, and most methods here
     * dereference it without a null check.
     */
    private OrderInfo curOrder;
    /**
     * Public and assigned from outside this class. When it is non-null, flushOrder applies it
     * again, and songDanToQianTai and addDataToTable send or store it.
     */
    public OrderZheKou curOrderZheKou;
    /**
     * Recovery snapshot created by savePayBefore or loaded by initAccident. Its PayStatus is set
     * to 1 once the order is sent or stored, and addJieSuan records the outer trade number on it.
     * init() does not clear it.
     */
    private AccidentSaveModel saveModel;
    /**
     * Table record of the current order. The send and finish paths rewrite its ZhuoTaiName with
     * prefixes.
     */
    private OrderZhuoTai curOrderZhuoTai;
    /**
     * Flat dish list: each parent dish is followed by its peicai children, which have Memo6 set to
     * peicai and ParentID set. saveOrderDishs, songDanToQianTai, addDataToTable and initAccident
     * replace the list object rather than copy it.
     */
    public List<OrderZhuoTaiDish> orderDishes = new ArrayList<>();
    /**
     * Contents of package dishes, one entry per item inside a package; rebuilt from orderDishes
     * before each send or store.
     */
    public List<OrderPackageDishDetail> orderPackageDishes = new ArrayList<>();
    /**
     * Payment entries added by the addJieSuan overloads. They are sent as one JSON parameter and
     * written to OrderJieSuan by addDataToTable.
     */
    private List<OrderJieSuan> orderJieSuanList = new ArrayList<>();
    /**
     * These two flags are only reset by init, and saved and restored with the recovery snapshot.
     */
    public boolean isFanJieSuan = false;
    public boolean hasConsumeMember = false;
    //已添加过结算的订单UID，防止同一订单重复添加结算
    public String only_code = "";

    /**
     * Creates the instance on the first call and returns the same one on every later call.
     */
    public static OrderCenter instance() {

        if (round == null) {
            round = new OrderCenter();
        }
        return round;
    }

    /**
     * The order of calls matters: init clears the previous order's lists and references before
     * generate builds a fresh header and table record.
     */
    public void begin() {
        init();
        generate();
    }

    /**
     * 获取当前订单
     */
    public OrderInfo getCurrentOrder() {
        // Builds a header lazily when none exists; unlike begin, this leaves the dish and payment
        // lists untouched.
        if (curOrder==null) {
            generate();
        }
        return curOrder;
    }
    public OrderZhuoTai getCurrentOrderZhuoTai(){
        return curOrderZhuoTai;
    }
    /**
     * Builds a JSON array with code, name, price and quantity for every entry of orderDishes,
     * peicai rows included, and Base64-encodes it. With no dishes it returns the empty string
     * without encoding.
     */
    public String getCurrentOrderLtfListGson(){
        List<LtfOrderModel> ltfOrderModels=new ArrayList<>();
        for (OrderZhuoTaiDish dish : orderDishes) {
            LtfOrderModel orderModel=new LtfOrderModel();
            // The goods id comes from Common.getDishCode, not from the raw DishID.
            orderModel.setGoods_id(Common.getDishCode(dish.DishID));
            orderModel.setGoods_name(dish.DishName);
            orderModel.setPrice(dish.DishPrice);
            orderModel.setQuantity(dish.DishNum);
            ltfOrderModels.add(orderModel);
        }
        String temp="";
        if (!ltfOrderModels.isEmpty()) {
            Gson gson = new Gson();
             temp = gson.toJson(ltfOrderModels);
            Logger.w("支付菜单详情："+temp);
            temp = ToolUtils.encodeBase64(temp);

        }
        return temp;
    }


    // 送单至前台
    public ResponsedResult songDanToQianTai(Context context, String sLSH) {
        // The result starts as failure, so every exit reports failure unless the remote reply
        // explicitly says success.
        ResponsedResult rs = new ResponsedResult(E_RESPONSED_RESULT.失败, "");
        try {
            // Package details are rebuilt on every send, reusing the earlier details of a package
            // whose contents were already consumed, so calling this twice does not duplicate them.
            List<OrderPackageDishDetail> oldPackageDishes = new ArrayList<>(orderPackageDishes);
            orderPackageDishes.clear();
            List<OrderZhuoTaiDish> orderDishesNew1 = new ArrayList<>();
            // Status 1 dishes are not expanded. Memo7 and Memo8 are cleared on every dish after
            // its package details are built, so a later rebuild takes the reuse path in
            // packageDetailsFor instead of expanding again.
            for (OrderZhuoTaiDish dish : orderDishes) {
                if (dish.IsPackage && dish.DishStatusID != 1) {
                    List<OrderPackageDishDetail> packageDishes = packageDetailsFor(dish, oldPackageDishes);
                    orderPackageDishes.addAll(packageDishes);
                    dish.Memo7 = "";
                    dish.Memo8 = "";
                    orderDishesNew1.add(dish);
                } else {
                    dish.Memo7 = "";
                    dish.Memo8 = "";
                    orderDishesNew1.add(dish);
                }
            }

            orderDishes = orderDishesNew1;

            // The parameter order is fixed and shared with saveList and songDanToQianTaiAgain:
            // serial number, order UID, table UID, order JSON, table JSON, dish JSON, package
            // JSON, payment JSON, ZheKou JSON, user id, user name. Missing optional parts are sent
            // as empty strings, so the positions never shift.
            List<String> params = new ArrayList<String>();
            params.add(sLSH);
            params.add(curOrder.UID);
            params.add(curOrderZhuoTai.UID);
            params.add(ToolUtils.convertObjectToJson(curOrder).toString());
            String take_out = (MainApplication.selectBuyType == 1 ? "打包" : "");//上传桌台名字增加打包字样
            // zhuotaiset 0 (the default is 1) uses taikaNo instead of the table name. When
            // needSendToQianTai is false, zt_name already starts with the qiantai.qian prefix.
            String zt_name = Common.needSendToQianTai() ?
                    (Tools.getPreferencesValue("caimomo", "zhuotaiset", 1) == 0 ? MainApplication.taikaNo : curOrderZhuoTai.ZhuoTaiName)
                    :
                    (Tools.getPreferencesValue("caimomo", "zhuotaiset", 1) == 0 ? (Common.getLocalSettingsString("qiantai.qian", "") + MainApplication.taikaNo)
                            : Common.getLocalSettingsString("qiantai.qian", "") + curOrderZhuoTai.ZhuoTaiName);
            // The name is rewritten in place, so the prefixed form is what gets serialized below
            // and what the table record keeps afterwards. Example: take-out type 1, prefix A,
            // needSendToQianTai true, zhuotaiset 1 and table 5 give the take-out marker followed
            // by A and then A5.
            curOrderZhuoTai.ZhuoTaiName = take_out + Common.getLocalSettingsString("qiantai.qian", "") + zt_name;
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
            String[] paramsString = new String[params.size()];
            params.toArray(paramsString);
            int leng = paramsString.length;
            for (int i = 0; i < leng; i++) {
                String param = paramsString[i];
                Log.w("params", "params_qiantai" + param);
            }
            // The isPrintChuda preference only chooses which remote method is called; the
            // parameters are the same for both.
            boolean isChuDa = MainApplication.getPreferencesValue("caimomo","isPrintChuda", false);
            Log.d("isChuDa","isChuDa: "+isChuDa);
            String result = "";
            if (isChuDa == false) {
                result = RemoteTool.callRemote(context, "SongDanForMobileQianTaiNoPrint", paramsString);
            } else {
                result = RemoteTool.callRemote(context, "SongDanForMobileQianTai", paramsString);
            }
            Log.d("ordercenter", "songDanToQianTaiNp: " + result);
            try {
                // An empty reply counts as failure and queues the parameters for a resend.
                if (!TextUtils.isEmpty(result)&&result!=null) {
                    JSONObject jsonObject = new JSONObject(result);
                    rs.setResult(Common.convertToBool(jsonObject.getString("result")) ? E_RESPONSED_RESULT.成功 : E_RESPONSED_RESULT.失败);
                    rs.setDesc(jsonObject.getString("errorInfo"));
                    // On success the snapshot is marked paid, and prontDanju completes the order
                    // locally and starts a new one if that works.
                    if (rs.getResult().equals(E_RESPONSED_RESULT.成功)) {
                        if (saveModel!=null){
                            saveModel.setPayStatus(1);
                            saveModel.save();
                        }
                        prontDanju(context, true);
                    } else {
                        rs.setResult(E_RESPONSED_RESULT.失败);
                        // A failure reported by the server also queues the parameter list through
                        // saveList.
                        saveList(params, curOrder.UID, context);
                    }
                } else {
                    rs.setResult(E_RESPONSED_RESULT.失败);
                    saveList(params, curOrder.UID, context);
                }
            } catch (Exception e) {
                rs.setResult(E_RESPONSED_RESULT.失败);
                rs.setDesc(e.getMessage());
                saveList(params, curOrder.UID, context);
                ErrorLog.writeLog("OrderRound songDanToQianTai()", e);
                Log.w("lxl", "128>" + e.toString());
            }
        } catch (Exception e) {
            rs.setResult(E_RESPONSED_RESULT.失败);
            rs.setDesc(e.getMessage());
            Log.w("lxl", "132" + e.toString());
            ErrorLog.writeLog("OrderRound songDanToQianTai()", e);
        }
        return rs;
    }

    /**
     * Stores the parameter list as a JSON string array, together with the order id, the store id
     * and the qiantai.address and qiantai.port settings. The port defaults to 8090. This record
     * holds everything a later resend needs.
     */
    public void saveList(List<String> params, String orderId, Context context) {
        Gson gson = new Gson();
        String sendString = gson.toJson(params);//前台上传错误储存起来
        int storeID = Common.getStoreID();
        String ip = Common.getLocalSettings("qiantai.address", "");
        String port = Common.getLocalSettings("qiantai.port", "8090");
        SendQianTaiModel qianTaiModel = new SendQianTaiModel();
        qianTaiModel.setOrderID(orderId);
        qianTaiModel.setSendString(sendString);
        qianTaiModel.setStoreID(storeID);
        qianTaiModel.setQianTaiIp(ip);
        qianTaiModel.setQianTaiPort(port);
        qianTaiModel.save();
    }

    /**
     * instance() is this same object; a new order is started only when completeOrder returns true.
     */
    public void prontDanju(Context context, boolean isJieSuan) {
        if (instance().completeOrder(context, isJieSuan)) {
            begin();
        }

    }

    /**
     * Keeps the caller's list object itself, so later edits by either side are shared.
     */
    public void saveOrderDishs(List<OrderZhuoTaiDish> mOrderDishes) {
        Logger.w("saveOrderDishs:" + mOrderDishes.toString());
        orderDishes = mOrderDishes;
        Logger.w("saveOrderDishs2:" + orderDishes.toString());
    }

    /**
     * Static resend of a list stored by saveList, choosing the remote method the same way as
     * songDanToQianTai. Nothing is queued on failure, and a reply that does not parse leaves the
     * default failure with an empty description.
     */
    public static ResponsedResult songDanToQianTaiAgain(Context context, List<String> params) {
        ResponsedResult rs = new ResponsedResult(E_RESPONSED_RESULT.失败, "");
        String[] paramsString = new String[params.size()];
        params.toArray(paramsString);
        int leng = paramsString.length;
        for (int i = 0; i < leng; i++) {
            String param = paramsString[i];
            Log.w("params", "params_again" + param);
        }
        boolean isChuDa = MainApplication.getPreferencesValue("caimomo","isPrintChuda", false);
        Log.w("isChuDa", "isChuDa" + isChuDa);
        String result = "";
        if (isChuDa == false) {
            result = RemoteTool.callRemote(context, "SongDanForMobileQianTaiNoPrint", paramsString);
        } else {
            result = RemoteTool.callRemote(context, "SongDanForMobileQianTai", paramsString);
        }
        Log.d("ordercenter", "songDanToQianTai2: " + result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            rs.setResult(Common.convertToBool(jsonObject.getString("result")) ? E_RESPONSED_RESULT.成功 : E_RESPONSED_RESULT.失败);
            rs.setDesc(jsonObject.getString("errorInfo"));
        } catch (Exception e) {
            ErrorLog.writeLog("OrderRound songDanToQianTai()", e);
            Log.w("lxl", "128>" + e.toString());
        }
        return rs;
    }

    /**
     * Sends with a serial number from CompleteOrderTask.getLSH, always calls
     * SongDanForMobileQianTai, and prints the JieZhangDan itself on success. Failures are never
     * queued.
     */
    public ResponsedResult songDanToQianTaiForGuQing(Context context, String lsh) {
        ResponsedResult rs = new ResponsedResult(E_RESPONSED_RESULT.失败, "");
        try {
            // Package details are rebuilt the same way as in songDanToQianTai, but Memo7 and Memo8
            // stay on the dishes and the list object is kept.
            List<OrderPackageDishDetail> oldPackageDishes = new ArrayList<>(orderPackageDishes);
            orderPackageDishes.clear();
            for (OrderZhuoTaiDish dish : orderDishes) {
                if (dish.IsPackage && dish.DishStatusID != 1) {
                    List<OrderPackageDishDetail> packageDishes = packageDetailsFor(dish, oldPackageDishes);
                    orderPackageDishes.addAll(packageDishes);
                }
            }

            List<String> params = new ArrayList<String>();

            String clsNum = CompleteOrderTask.getLSH();

            params.add(clsNum);//流水号
            params.add(curOrder.UID);
            params.add(curOrderZhuoTai.UID);
            params.add(ToolUtils.convertObjectToJson(curOrder).toString());

            //打包
            String take_out = (MainApplication.selectBuyType == 1 ? "打包" : "");
            // Only the take-out marker and the qiantai.qian prefix are added here; the zhuotaiset
            // choice is not applied.
            curOrderZhuoTai.ZhuoTaiName = take_out + Common.getLocalSettingsString("qiantai.qian", "") + curOrderZhuoTai.ZhuoTaiName;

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
            String[] paramsString = new String[params.size()];
            params.toArray(paramsString);
            for (String param : paramsString) {
                Log.w("lxl", param);
            }

            String result = RemoteTool.callRemote(context, "SongDanForMobileQianTai", paramsString);

            try {
                JSONObject jsonObject = new JSONObject(result);
                rs.setResult(Common.convertToBool(jsonObject.getString("result")) ? E_RESPONSED_RESULT.成功 : E_RESPONSED_RESULT.失败);
                rs.setDesc(jsonObject.getString("errorInfo"));
                if (rs.getResult().equals(E_RESPONSED_RESULT.成功)) {
                    // PrintMethod produces the bill text from the order UID. Where the text goes
                    // depends on printT, the connection flag and the phone model.
                    String printJieZhangDan = new PrintMethod().printHdJieZhangDanFromQianTai(context, curOrder.UID);

                    // With printT 3 and a live connection, one phone model prints through
                    // startSumiPrint and the others print only when ck_check is on. Otherwise only
                    // one other model prints. Every branch casts context, so callers that reach
                    // these branches must pass a BaseActivity.
                    if (Common.getLocalSettingsInt("printT", 1) == 3 && MainApplication.getmInstance().isConnected == true) {

                        boolean isCheckPrint = MainApplication.getmInstance().getPreferencesValue("caimomo", "ck_check", false);
                        if (MainApplication.getPhoneModel().equals("K1")) {
                            BaseActivity a = (BaseActivity) context;
                            a.startSumiPrint(printJieZhangDan);
                        } else {
                            if (isCheckPrint == true) {
                                BaseActivity a = (BaseActivity) context;
                                a.startPrint(printJieZhangDan);
                            }
                        }

                    } else {
                        if ("P17A".equals(MainApplication.getPhoneModel())) {
                            BaseActivity a = (BaseActivity) context;
                            a.startPrint(printJieZhangDan);
                        }
                    }
                    // A successful send ends the order here; this path runs neither completeOrder
                    // nor finish locally.
                    begin();
                }
            } catch (JSONException e) {
                ErrorLog.writeLog("OrderRound songDanToQianTai()", e);
                Log.w("lxl", "128>" + e.toString());
            }
        } catch (Exception e) {
            rs.setDesc(e.getMessage());
            Log.w("lxl", "132" + e.toString());
            ErrorLog.writeLog("OrderRound songDanToQianTai()", e);
        }


        return rs;
    }

    /**
     * Rebuilds orderDishes from the cart. A null cart leaves the list empty and skips the money
     * recalculation, so the curOrder totals keep their old values. Needs curOrder and
     * curOrderZhuoTai to be set.
     */
    public void flushOrder(List<YiDianDish> yiDianDishes) {
        orderDishes.clear();
        if (yiDianDishes == null) {
            return;
        }
        for (YiDianDish dish : yiDianDishes) {
            OrderZhuoTaiDish zhuoTaiDish = OrderZhuoTaiDish.getOrderZhuoTaiDish(dish);
            zhuoTaiDish.OrderID = curOrder.UID;
            zhuoTaiDish.OrderZhuoTaiID = curOrderZhuoTai.UID;
            Logger.w("菜品数据进缓存——" + zhuoTaiDish.toString());
            orderDishes.add(zhuoTaiDish);
            //配菜作为子菜品加入
            if (Common.isNull(dish.peicaiList)) {
                continue;
            }
            for (int j = 0; j < dish.peicaiList.size(); j++) {
                Dish dish1 = dish.peicaiList.get(j);
                OrderZhuoTaiDish pcDish = new OrderZhuoTaiDish();
                pcDish.DishName = dish1.getDishName();
                // getDishNumber returns a string; a non-numeric value throws out of this method
                // uncaught.
                pcDish.DishNum = Double.parseDouble(dish1.getDishNumber());
                pcDish.DishID = dish1.getUID();
                pcDish.OrderID = curOrder.UID;
                pcDish.OrderZhuoTaiID = curOrderZhuoTai.UID;
                pcDish.Memo6 = "peicai";
                pcDish.DishTypeID = dish1.getTypeID();
                pcDish.DishTypeName = dish1.getTypeName();
                pcDish.UnitName = dish1.getUnitName();
                pcDish.UnitID = dish1.getUnitID();
                pcDish.ParentID = zhuoTaiDish.UID;
                orderDishes.add(pcDish);
            }

        }
        // ZheKou is applied again before the totals are computed, so each dish's DishZheKouMoney
        // follows the new quantities.
        if (curOrderZheKou != null) {
            applyZheKou();
        }
        calOrderMoney();
    }

    /**
     * Payable amount minus YouMian: an OrderShiJiMoney of 120 and an OrderYouMianMoney of 20 give
     * 100. Returns 0 when there is no order.
     */
    public double getOrderShiJiMoney() {
        if (curOrder == null) {
            return 0;
        }
        Log.w("lxl", "原始总价" + curOrder.OrderShiJiMoney + "  " + curOrder.OrderYouMianMoney);
        return ToolUtils.formatMoney(curOrder.OrderShiJiMoney - curOrder.OrderYouMianMoney);
    }

    /**
     * Counts peicai rows as well as parent dishes, because both live in orderDishes.
     */
    public double getTotalDishNum() {
        if (orderDishes == null) return 0;
        double result = 0;
        for (OrderZhuoTaiDish dish : orderDishes) {
            result += dish.DishNum;
        }
        return result;
    }

    public double getTotalDishAddPrice() {
        if (orderDishes == null) return 0;
        double result = 0;
        for (OrderZhuoTaiDish dish : orderDishes) {
            result += dish.DishZuoFaMoney;
        }
        return result;
    }


    /**
     * Applies curOrderZheKou: finds the template by ZKID, loads the detail rows that name any dish
     * id or type id in the order, and sets DishZheKouMoney and DishPaidMoney on each affected
     * dish. Any failure is logged and the method returns quietly.
     */
    public void applyZheKou() {
        try {
            if (curOrder == null || curOrderZheKou == null) {
                return;
            }
            String sql = "SELECT * FROM BaseZheKouTemplate WHERE UID=" + sqlLiteral(curOrderZheKou.ZKID);
            JSONArray jsonArray = DataManager.executeQueryReturnJSONArray(sql);
            if (jsonArray.length() <= 0) {
                return;
            }
            JSONObject object = jsonArray.getJSONObject(0);
            //折扣数据
            String dishIDs = "";
            // Builds a comma-separated list of quoted ids for the IN clause, mixing dish ids and
            // type ids. An id already found as text in the list is not added again.
            for (OrderZhuoTaiDish dish : orderDishes) {
                if (!dishIDs.contains(dish.DishID)) {
                    if (!dishIDs.isEmpty()) {
                        dishIDs += ",";
                    }
                    dishIDs += sqlLiteral(dish.DishID);
                }
                if (!dishIDs.contains(dish.DishTypeID)) {
                    if (!dishIDs.isEmpty()) {
                        dishIDs += ",";
                    }
                    dishIDs += sqlLiteral(dish.DishTypeID);
                }
            }
            sql = "SELECT * FROM BaseZheKouDetail WHERE TemplateID=" + sqlLiteral(object.getString("UID")) + " AND XXID IN (" + dishIDs + ")";
            String recordset = DataManager.executeQuery(sql, null);
            List<BaseZheKouDetail> zheKouDetails = ToolUtils.toObjectList(recordset, BaseZheKouDetail.class);


            double totalZheKou = 0;

            double num = 0, orderZheKou = 0;
            List<OrderZhuoTaiDish> zheKouDishes = new ArrayList<>();
            // Rule order for each dish: a detail for the dish id with XXType 0 wins; otherwise a
            // detail for the dish type with XXType 3; otherwise the template's own Parameters.
            for (OrderZhuoTaiDish dish : orderDishes) {
                BaseZheKouDetail zheKouDetail = getZheKouDetail(dish.DishID, zheKouDetails);
                if (zheKouDetail != null && zheKouDetail.XXType == 0) {
                    if (!zheKouDetail.IsRefParameters) {
                        // Fixed-price rule: the amount is the price difference times the quantity.
                        // Price 20, DiscountPrice 15 and quantity 2 give 10.
                        num = dish.DishPrice - zheKouDetail.DiscountPrice;
                        orderZheKou = num * dish.DishNum;
                        orderZheKou = ToolUtils.formatMoney(orderZheKou);
                    } else {
                        // Percentage rule: Parameters is the percent kept. Price 20, Parameters 80
                        // and quantity 2 give 20*(100-80)*2/100 = 8.
                        num = dish.DishPrice * (100 - zheKouDetail.Parameters);
                        orderZheKou = num * dish.DishNum / 100;
                        orderZheKou = ToolUtils.formatMoney(orderZheKou);
                    }
                } else {
                    zheKouDetail = getZheKouDetail(dish.DishTypeID, zheKouDetails);
                    if (zheKouDetail != null && zheKouDetail.XXType == 3) {
                        num = dish.DishPrice * (100 - zheKouDetail.Parameters);
                        orderZheKou = num * dish.DishNum / 100;
                        orderZheKou = ToolUtils.formatMoney(orderZheKou);
                    } else {
                        // The template-wide fallback uses the template row's Parameters, parsed
                        // from its JSON string.
                        num = dish.DishPrice * (100 - Double.parseDouble(object.getString("Parameters")));
                        orderZheKou = num * dish.DishNum / 100;
                        orderZheKou = ToolUtils.formatMoney(orderZheKou);
                    }
                }
                // Dishes with a zero amount are left alone, so any DishZheKouMoney from an earlier
                // run stays on them.
                if (orderZheKou != 0) {
                    totalZheKou += orderZheKou;
                    dish.DishZheKouMoney = orderZheKou;
                    zheKouDishes.add(dish);
                }
            }
            Integer.parseInt(QianTai.getSystemConfig("ZheKouPrecision", "0"));
            Integer.parseInt(QianTai.getSystemConfig("ZheKouMode", "0"));
            double xu = 0;
            xu = totalZheKou;
            if (xu != totalZheKou) {
                xu = xu - totalZheKou;
            } else {
                xu = 0;
            }
            //折扣金额均摊，最后一道菜取剩余差额
            double Xusfe = 0;
            int Xus = 0;
            for (OrderZhuoTaiDish dish : zheKouDishes) {
                double zhekou = dish.DishZheKouMoney;
                if (Xus < zheKouDishes.size() - 1) {
                    double fenTan = ToolUtils.formatMoney(zhekou / totalZheKou * xu);
                    if (fenTan != 0) {
                        zhekou = zhekou - fenTan;
                    }
                    Xusfe += zhekou;
                } else {
                    zhekou = totalZheKou - Xusfe;
                }
                dish.DishZheKouMoney = zhekou;
                // DishPaidMoney is computed from the stored DishTotalMoney, which this method does
                // not recompute.
                dish.DishPaidMoney = dish.DishTotalMoney - dish.DishZheKouMoney;
                Xus++;
            }

        } catch (Exception e) {
            ErrorLog.writeLog("OrderRound applyZheKou()", e);
            Log.w("lxl", e.toString());
        }
    }

    /**
     * Runs the same spreading pass as applyZheKou over a list the caller supplies. It changes the
     * given dishes and returns them in a new list in the same order. The last dish receives
     * totalZheKou minus the amounts the others kept, so that argument decides the last dish's
     * value.
     */
    public List<OrderZhuoTaiDish> fentanMoney(List<OrderZhuoTaiDish> zheKouDishes, double totalZheKou) {
        List<OrderZhuoTaiDish> result = new ArrayList<>();
        Integer.parseInt(QianTai.getSystemConfig("ZheKouPrecision", "0"));
        Integer.parseInt(QianTai.getSystemConfig("ZheKouMode", "0"));
        double xu = 0;
        xu = totalZheKou;
        if (xu != totalZheKou) {
            xu = xu - totalZheKou;
        } else {
            xu = 0;
        }
        //折扣金额均摊，最后一道菜取剩余差额
        double Xusfe = 0;
        int Xus = 0;
        for (OrderZhuoTaiDish dish : zheKouDishes) {
            double zhekou = dish.DishZheKouMoney;
            if (Xus < zheKouDishes.size() - 1) {
                double fenTan = ToolUtils.formatMoney(zhekou / totalZheKou * xu);
                if (fenTan != 0) {
                    zhekou = zhekou - fenTan;
                }
                Xusfe += zhekou;
            } else {
                zhekou = totalZheKou - Xusfe;
            }
            dish.DishZheKouMoney = zhekou;
            dish.DishPaidMoney = dish.DishTotalMoney - dish.DishZheKouMoney;
            Xus++;
            result.add(dish);
        }
        return result;
    }


    /**
     * Variant for a chosen template. It matches zkid against UID or ZongBuUID, needs no
     * curOrderZheKou, rounds each amount once after picking the rule, and returns the total
     * applied. It returns 0 when there is no order, no template or an error. Dishes handled before
     * an error keep their new amounts.
     */
    public double applyZheKou(String zkid) {
        double totalZheKou = 0;
        try {
            if (curOrder == null) {
                return totalZheKou;
            }

            String sql = "SELECT * FROM BaseZheKouTemplate WHERE UID=" + sqlLiteral(zkid) + " OR ZongBuUID=" + sqlLiteral(zkid);
            JSONArray jsonArray = DataManager.executeQueryReturnJSONArray(sql);
            if (jsonArray.length() <= 0) {
                return totalZheKou;
            }
            Logger.w("applyZheKou:" + jsonArray.toString());
            // Only the first matching template row is used.
            JSONObject object = jsonArray.getJSONObject(0);
            //折扣数据
            String dishIDs = "";
            for (OrderZhuoTaiDish dish : orderDishes) {
                if (!dishIDs.contains(dish.DishID)) {
                    if (!dishIDs.isEmpty()) {
                        dishIDs += ",";
                    }
                    dishIDs += sqlLiteral(dish.DishID);
                }
                if (!dishIDs.contains(dish.DishTypeID)) {
                    if (!dishIDs.isEmpty()) {
                        dishIDs += ",";
                    }
                    dishIDs += sqlLiteral(dish.DishTypeID);
                }
            }
            sql = "SELECT * FROM BaseZheKouDetail WHERE TemplateID=" + sqlLiteral(object.getString("UID")) + " AND XXID IN (" + dishIDs + ")";
            String recordset = DataManager.executeQuery(sql, null);
            List<BaseZheKouDetail> zheKouDetails = ToolUtils.toObjectList(recordset, BaseZheKouDetail.class);

            double num = 0, orderZheKou = 0;

            List<OrderZhuoTaiDish> zheKouDishes = new ArrayList<>();
            for (OrderZhuoTaiDish dish : orderDishes) {
                BaseZheKouDetail zheKouDetail = getZheKouDetail(dish.DishID, zheKouDetails);
                if (zheKouDetail != null && zheKouDetail.XXType == 0) {
                    if (!zheKouDetail.IsRefParameters) {
                        num = dish.DishPrice - zheKouDetail.DiscountPrice;
                        orderZheKou = num * dish.DishNum;
                    } else {
                        num = dish.DishPrice * (100 - zheKouDetail.Parameters);
                        orderZheKou = num * dish.DishNum / 100;
                    }
                } else {
                    zheKouDetail = getZheKouDetail(dish.DishTypeID, zheKouDetails);
                    if (zheKouDetail != null && zheKouDetail.XXType == 3) {
                        num = dish.DishPrice * (100 - zheKouDetail.Parameters);
                        orderZheKou = num * dish.DishNum / 100;
                    } else {
                        num = dish.DishPrice * (100 - Double.parseDouble(object.getString("Parameters")));
                        orderZheKou = num * dish.DishNum / 100;
                    }
                }
                orderZheKou = ToolUtils.formatMoney(orderZheKou);
                if (orderZheKou != 0) {
                    totalZheKou += orderZheKou;
                    dish.DishZheKouMoney = orderZheKou;
                    zheKouDishes.add(dish);
                }
            }
            Integer.parseInt(QianTai.getSystemConfig("ZheKouPrecision", "0"));
            Integer.parseInt(QianTai.getSystemConfig("ZheKouMode", "0"));
            double xu = 0;
            xu = totalZheKou;
            if (xu != totalZheKou) {
                xu = xu - totalZheKou;
            } else {
                xu = 0;
            }
            //折扣金额均摊，最后一道菜取剩余差额
            double Xusfe = 0;
            int Xus = 0;
            // Same spread as the field-based overload: the last dish in zheKouDishes absorbs the
            // difference between totalZheKou and the running sum.
            for (OrderZhuoTaiDish dish : zheKouDishes) {
                double zhekou = dish.DishZheKouMoney;
                if (Xus < zheKouDishes.size() - 1) {
                    double fenTan = ToolUtils.formatMoney(zhekou / totalZheKou * xu);
                    if (fenTan != 0) {
                        zhekou = zhekou - fenTan;
                    }
                    Xusfe += zhekou;
                } else {
                    zhekou = totalZheKou - Xusfe;
                }
                dish.DishZheKouMoney = zhekou;
                dish.DishPaidMoney = dish.DishTotalMoney - dish.DishZheKouMoney;
                Xus++;
            }

        } catch (Exception e) {
            ErrorLog.writeLog("OrderRound applyZheKou()", e);
            Log.w("lxl", e.toString());
            return 0;
        }
        return totalZheKou;
    }


    /**
     * 验证当前alipay交易号是否在该订单的缓存结算数据中，如果有，则返回false
     * 说明线上交易记录中的支付宝交易号已经使用过，不能再使用。
     */
    public boolean checkMobilePayForQuery(String jioAlipayNo) {
        // Compares against Memo3 of every cached entry. An entry with a null Memo3 throws inside
        // the loop, and the catch then returns false.
        try {
            for (OrderJieSuan s : orderJieSuanList) {
                if (s.Memo3.equals(jioAlipayNo)) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            ErrorLog.writeLog("QianTai checkMobilePayForQuery()", e);
            return false;
        }
    }

    //按支付方式添加一条结算记录到缓存结算列表
    public boolean addJieSuan(String jieSuanType, double shouDaoMoney, double shiShouMoney, String memo3, double newRenZhengMoney) {
        try {
            // The 4- and 5-argument overloads neither check nor set only_code, so only this form
            // is limited to one call per order.
            if (only_code.equals(curOrder.UID)){
                return false;
            }
            // Totals are recalculated first. curOrder must be non-null, or the catch below returns
            // false.
            calOrderMoney();

            OrderJieSuan jieSuan = new OrderJieSuan();
            jieSuan.OrderID = curOrder.UID;
            jieSuan.OrderCode = curOrder.OrderCode;
            jieSuan.ShouDaoMoney = shouDaoMoney;
            jieSuan.ShiShouMoney = shiShouMoney;

            jieSuan.JieSuanOrder = 1;
            JSONObject curCWKM = null;
            // Codes 0 to 4 each look up a named CWKM, and code 4 tries a second name when the
            // first is missing. Any other code leaves curCWKM null, and the method returns false
            // without adding anything.
            switch (jieSuanType) {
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
                default:
                    break;
            }

            if (curCWKM == null) {
                return false;
            }
            jieSuan.CWKMID = curCWKM.getString("UID");
            jieSuan.CWKMName = curCWKM.getString("CWKMName");

            jieSuan.Memo3 = memo3;
            if (saveModel != null) saveModel.setOutTradeNo(memo3);//外部交易号，补单据此查重
            // A positive newRenZhengMoney is taken out of the change and gets its own UID in
            // Memo1, with Memo2 set to 0.
            if (newRenZhengMoney > 0) {
                jieSuan.Memo2 = "0";
                jieSuan.Memo1 = ToolUtils.getGuid();//第二笔结算使用的UID
                jieSuan.ZhaoLingMoney = jieSuan.ShouDaoMoney - jieSuan.ShiShouMoney - newRenZhengMoney;
            } else {
                jieSuan.ZhaoLingMoney = jieSuan.ShouDaoMoney - jieSuan.ShiShouMoney;
            }

            // only_code is set only after all lookups succeed, so a failed attempt can be retried
            // for the same order.
            only_code=curOrder.UID;
            orderJieSuanList.add(jieSuan);

            ErrorLog.writeLog("addJieSuan___"+jieSuan.toString());

            // The second entry is added only for code 3; for other codes the amount shows up only
            // as a reduction of ZhaoLingMoney.
            if (newRenZhengMoney > 0 && jieSuanType.equals("3")) {
                addJieSuan(jieSuan.Memo1, newRenZhengMoney, jieSuan.CWKMID, jieSuan.CWKMName);//添加合单付款的第二笔金额
            }

            return true;
        } catch (Exception e) {
            ErrorLog.writeLog("QianTai addJieSuan()", e);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Appends an entry with a UID chosen by the caller, where received and actual are both
     * shouDaoMoney and the change is 0. The CWKM fields stay unset when curCWKM is null. The Memo3
     * argument becomes JieSuanDesc, and the Memo3 field holds FLServiceName_ in Base64.
     */
    public boolean addJieSuan(String uid, double shouDaoMoney, JSONObject curCWKM, String Memo3, String FLServiceName_) {
        try {
            OrderJieSuan jieSuan = new OrderJieSuan();
            jieSuan.UID = uid;
            jieSuan.OrderID = curOrder.UID;
            jieSuan.JieSuanOrder = 1;
            jieSuan.ShiShouMoney = shouDaoMoney;
            jieSuan.ZhaoLingMoney = 0;
            jieSuan.ShouDaoMoney = shouDaoMoney;
            if (curCWKM != null) {
                jieSuan.CWKMID = curCWKM.getString("UID");
                jieSuan.CWKMName = curCWKM.getString("CWKMName");
            }
            jieSuan.JieSuanType = 0;
            jieSuan.JieSuanDesc = Memo3;
            jieSuan.Memo3 = ToolUtils.encodeBase64(FLServiceName_);
            Log.w("addJieSuan2:", jieSuan.toString());
            orderJieSuanList.add(jieSuan);
            return true;
        } catch (Exception e) {
            ErrorLog.writeLog("QianTai addJieSuan()", e);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Used for the second part of a split payment. It prefers the CWKM linked to CWKMID through
     * QianTai.getGuanLianCWKM and falls back to the given id and name when none is linked. The
     * change is always 0.
     */
    public boolean addJieSuan(String uid, double shouDaoMoney, String CWKMID, String CWKMName_) {
        try {
            OrderJieSuan jieSuan = new OrderJieSuan();
            jieSuan.UID = uid;
            jieSuan.OrderID = curOrder.UID;
            jieSuan.JieSuanOrder = 1;
            jieSuan.ShiShouMoney = shouDaoMoney;
            jieSuan.ZhaoLingMoney = 0;
            jieSuan.ShouDaoMoney = shouDaoMoney;
            JSONObject curCWKM = QianTai.getGuanLianCWKM(CWKMID);
            if (curCWKM != null) {
                Log.w("addJieSuan_GL:", curCWKM.toString());
                jieSuan.CWKMID = curCWKM.optString("UID");
                jieSuan.CWKMName = curCWKM.optString("CWKMName");
            } else {
                jieSuan.CWKMID = CWKMID;
                jieSuan.CWKMName = CWKMName_;
            }
            jieSuan.JieSuanType = 0;
            Log.w("addJieSuan2:", jieSuan.toString());
            orderJieSuanList.add(jieSuan);
            return true;
        } catch (Exception e) {
            ErrorLog.writeLog("QianTai addJieSuan()", e);
            e.printStackTrace();
            return false;
        }
    }

    //生成套餐详情
    protected List<OrderPackageDishDetail> generateTaoCanDishes(OrderZhuoTaiDish dish) {
        List<OrderPackageDishDetail> result = new ArrayList<>();

        try {
            if (!dish.IsPackage) {
                return result;
            }
            Logger.w("套餐————1");
            final String orderID = dish.OrderID;
            final String orderZhuoTaiDishID = dish.UID;
            final String dishID = dish.DishID;
            final String orderZhuoTaiID = dish.OrderZhuoTaiID;

            OrderPackageDishDetail tmpPdd;
            double allShiShouMoney = 0;
            if (!Common.isNull(dish.Memo7)) {
                Logger.w("套餐————2");
                List<PackageDish> packageDishes = Common.ConverList(dish.Memo7, PackageDish.class);
                for (int i = 0; i < packageDishes.size(); i++) {
                    PackageDish ds = packageDishes.get(i);
                    tmpPdd = new OrderPackageDishDetail();
                    tmpPdd.OrderID = orderID;
                    tmpPdd.OrderZhuoTaiDishID = orderZhuoTaiDishID;
                    tmpPdd.PackageID = dishID;
                    tmpPdd.OrderZhuoTaiID = orderZhuoTaiID;
                    tmpPdd.DishID = ds.getDishID();
                    tmpPdd.DishName = ds.getDishName();
                    tmpPdd.DishTypeID = ds.getTypeID();
                    tmpPdd.DishTypeName = ds.getTypeName();
                    tmpPdd.UnitID = ds.getUnitID();
                    tmpPdd.UnitName = ds.getUnitName();
                    tmpPdd.DishNum = ds.getDishNumber();
                    tmpPdd.DishPrice = ds.getSalePrice();
                    tmpPdd.DishVIPPrice = ds.getSalePrice();
                    tmpPdd.DishWebPrice = ds.getSalePrice();
                    // The provisional money is sale price times quantity, for example 12.5 × 2 =
                    // 25. fenTanPackageDishes replaces it with a share of the package when the
                    // package's paid amount is positive.
                    tmpPdd.DishTotalMoney = tmpPdd.DishPrice * tmpPdd.DishNum;
                    tmpPdd.DishTotalMoney = ToolUtils.formatMoney(tmpPdd.DishTotalMoney);
                    tmpPdd.DishPaidMoney = tmpPdd.DishTotalMoney;
                    tmpPdd.DishCostMoney = ds.getSalePrice();
                    // The display order counts from 1 within each source list, so Memo8 items
                    // start again at 1.
                    tmpPdd.DishDisplayOrder = i + 1;
                    tmpPdd.HuaCaiNum = QianTai.generateHuaCaiNum();
                    tmpPdd.ZuoFaIDs = ds.getZuoFaID();
                    tmpPdd.ZuoFaNames = ds.getZuoFaName();
                    result.add(tmpPdd);
                    // allShiShouMoney is the items' own total, and it becomes the denominator for
                    // each item's share.
                    allShiShouMoney += tmpPdd.DishPaidMoney;
                }
            }

            if (!Common.isNull(dish.Memo8)) {
                Logger.w("套餐————3");
                List<ReplaceModel> replaceModels = Common.ConverList(dish.Memo8, ReplaceModel.class);
                for (int i = 0; i < replaceModels.size(); i++) {
                    ReplaceModel add = replaceModels.get(i);
                    tmpPdd = new OrderPackageDishDetail();
                    tmpPdd.OrderID = orderID;
                    tmpPdd.OrderZhuoTaiDishID = orderZhuoTaiDishID;
                    tmpPdd.PackageID = dishID;
                    tmpPdd.OrderZhuoTaiID = orderZhuoTaiID;
                    tmpPdd.DishID = add.getPackageDishID();
                    tmpPdd.DishName = add.getDishName();
                    tmpPdd.DishTypeID = add.getTypeID();
                    tmpPdd.DishTypeName = add.getTypeName();
                    tmpPdd.UnitID = add.getUnitID();
                    tmpPdd.UnitName = add.getUnitName();
                    tmpPdd.DishNum = add.getDishNumber();
                    tmpPdd.DishPrice = add.getSalePrice();
                    tmpPdd.DishVIPPrice = add.getSalePrice();
                    tmpPdd.DishWebPrice = add.getSalePrice();
                    tmpPdd.DishTotalMoney = tmpPdd.DishPrice * tmpPdd.DishNum;
                    tmpPdd.DishTotalMoney = ToolUtils.formatMoney(tmpPdd.DishTotalMoney);
                    tmpPdd.DishPaidMoney = tmpPdd.DishTotalMoney;
                    tmpPdd.DishCostMoney = add.getSalePrice();
                    tmpPdd.DishDisplayOrder = i + 1;
                    tmpPdd.HuaCaiNum = QianTai.generateHuaCaiNum();
                    tmpPdd.ZuoFaIDs = add.getZuoFaID();
                    tmpPdd.ZuoFaNames = add.getZuoFaName();

                    result.add(tmpPdd);
                    allShiShouMoney += tmpPdd.DishPaidMoney;
                }
            }
            fenTanPackageDishes(dish, result, allShiShouMoney);
        } catch (Exception e) {
            ErrorLog.writeLog("OrderRound generateTaoCanDishes", e);
            e.printStackTrace();
        }
        Logger.w("数据库当前套餐详情" + result.toString());
        return result;
    }

    // Expands the package, or reuses its earlier details when its contents were already consumed.
    private List<OrderPackageDishDetail> packageDetailsFor(OrderZhuoTaiDish dish, List<OrderPackageDishDetail> oldDetails) {
        // Any Memo7 or Memo8 text left on the dish means the package is expanded fresh. Otherwise
        // earlier details with the same OrderZhuoTaiDishID are reused, and a dish with a null UID
        // gets none.
        if (!Common.isNull(dish.Memo7) || !Common.isNull(dish.Memo8)) {
            return generateTaoCanDishes(dish);
        }
        List<OrderPackageDishDetail> kept = new ArrayList<>();
        for (OrderPackageDishDetail detail : oldDetails) {
            if (dish.UID != null && dish.UID.equals(detail.OrderZhuoTaiDishID)) {
                kept.add(detail);
            }
        }
        return kept;
    }

    // 按套餐的实收和原价分摊到套餐中每道菜，最后一道菜取剩余差额
    private void fenTanPackageDishes(OrderZhuoTaiDish dish, List<OrderPackageDishDetail> result, double allShiShouMoney) {
        double taocanDishesRealPrice=dish.DishPaidMoney;
        double taocanDishesTotalPrice=dish.DishTotalMoney;
        Logger.w("套餐————3");
        if (result.size() <= 0) {
            return;
        }
        Logger.w("套餐————4");
        Logger.w("套餐————4");
        if (taocanDishesRealPrice>0) {
            Logger.w("套餐————5");
            double realPriceFinish=0;
            double totalPriceFinish=0;
        for (int i = 0; i < result.size(); i++) {
            Logger.w("套餐————6");
            OrderPackageDishDetail pkDetail = result.get(i);

            // The last item takes the unrounded remainder, so the item amounts add up to the
            // package amounts.
            if (i == result.size() - 1) {
                pkDetail.DishPaidMoney = (taocanDishesRealPrice-realPriceFinish);
                pkDetail.DishTotalMoney=(taocanDishesTotalPrice-totalPriceFinish);
            } else {
                if (allShiShouMoney == 0) {
                    pkDetail.DishPaidMoney = ToolUtils.formatMoney(taocanDishesRealPrice / result.size());
                    pkDetail.DishTotalMoney=ToolUtils.formatMoney(taocanDishesTotalPrice / result.size());
                } else {
                    double ratio = pkDetail.DishPaidMoney/allShiShouMoney;
                    pkDetail.DishPaidMoney =ToolUtils.formatMoney(ratio*taocanDishesRealPrice);
                    pkDetail.DishTotalMoney=ToolUtils.formatMoney(ratio*taocanDishesTotalPrice);

                }
                realPriceFinish+=pkDetail.DishPaidMoney;
                totalPriceFinish+=pkDetail.DishTotalMoney;
            }
            // DishZheKouMoney is set to the same figure as DishPaidMoney for every item.
            pkDetail.DishZheKouMoney = pkDetail.DishPaidMoney;
            Logger.w("数据库当前套餐详情" + pkDetail.DishName+","+pkDetail.DishTotalMoney);
        }
        }
    }

    /**
     * 将当前订单数据写入本地数据库
     */
    public boolean addDataToTable() {
        if (!Common.needSendToQianTai()) {
            List<OrderPackageDishDetail> oldPackageDishes = new ArrayList<>(orderPackageDishes);
            orderPackageDishes.clear();
            List<OrderZhuoTaiDish> orderDishesNew1 = new ArrayList<>();
            for (OrderZhuoTaiDish dish : orderDishes) {
                if (dish.IsPackage && dish.DishStatusID != 1) {
                    List<OrderPackageDishDetail> packageDishes = packageDetailsFor(dish, oldPackageDishes);
                    orderPackageDishes.addAll(packageDishes);
                    dish.Memo7 = "";
                    dish.Memo8 = "";
                    orderDishesNew1.add(dish);
                } else {
                    dish.Memo7 = "";
                    dish.Memo8 = "";
                    orderDishesNew1.add(dish);
                }
            }
            orderDishes = orderDishesNew1;
        }
        MyDb db;
        // All writes hold DataManager.lockSqlite, so they do not interleave with other database
        // work that takes the same lock.
        synchronized (DataManager.lockSqlite) {
            boolean result = true;
            db = MyDb.getDb();
            try {
                db.beginTrans();
                String[] sql1;

                // Deleting and then inserting makes the write repeatable for the same order. Only
                // JieSuan rows with IsValid 1 and ZheKou rows whose BAK2 is not '0' are removed,
                // so rows outside those conditions stay next to the new inserts.
                sql1 = new String[]{"DELETE FROM OrderInfo WHERE UID = '" + curOrder.UID + "'",
                        "DELETE FROM OrderZhuoTai WHERE OrderID = '" + curOrder.UID + "'",
                        "DELETE FROM OrderZhuoTaiDish WHERE OrderID = '" + curOrder.UID + "'",
                        "DELETE FROM OrderPackageDishDetail WHERE OrderID = '" + curOrder.UID + "'",
                        "DELETE FROM OrderJieSuan WHERE OrderID = '" + curOrder.UID + "' AND IsValid = 1",
                        "DELETE FROM OrderZheKou WHERE OrderID = '" + curOrder.UID + "' AND BAK2 <> '0'",};
                if (!db.executeBatch(sql1)) {
                    db.rollBackTrans();

                }
                // Each insert result is ANDed in, so a single failed insert rolls back the whole
                // rewrite.
                result &= db.insert("OrderInfo", ToolUtils.convertObjectToJson(curOrder).toString());
                result &= db.insert("OrderZhuoTai", ToolUtils.convertObjectToJson(curOrderZhuoTai).toString());
                result &= db.insert("OrderZhuoTaiDish", ToolUtils.convertListToJsonList(orderDishes));
                result &= db.insert("OrderJieSuan", ToolUtils.convertListToJsonList(orderJieSuanList));
                if (curOrderZheKou != null) {
                    result &= db.insert("OrderZheKou", ToolUtils.convertObjectToJson(curOrderZheKou).toString());
                }
                if (orderPackageDishes.size() > 0) {
                    result &= db.insert("OrderPackageDishDetail", ToolUtils.convertListToJsonList(orderPackageDishes));
                }

                if (!result) {
                    db.rollBackTrans();
                } else {
                    db.commitTrans();
                }
                Log.w("lxl", "addDataToTable 执行了一遍");
            } catch (Exception e) {
                db.rollBackTrans();
                ErrorLog.writeLog("QianTai generateOrder()", e);
                Log.w("lxl", e);
                return false;
            } finally {
                // The connection from MyDb.getDb is closed on every exit, including the early
                // return of false from the catch.
                if (db != null) {
                    db.close();
                }
            }
            return result;
        }

    }

    /**
     * 完成结算账单
     */
    private boolean finish() {
        try {
            String currentUserID = Common.getUserID();
            ErrorLog.writeLog("finish时的currentUserID " + currentUserID);
            String userName = Common.getUserName();
            String currentDate = ToolUtils.dateFormat(new Date(), "yyyy-MM-dd HH:mm:ss");

            OrderBanCi banci = QianTai.getCurrentBanCi();
            if (banci == null) {
                ErrorLog.writeLog("OrderRound finish():未找到当前班次");
                Log.w("lxl", "OrderRound finish():未找到当前班次");
                return false;
            }
            // The BanCi id is also kept in preferences under banciID.
            MainApplication.savePreferences("caimomo", "banciID", banci.UID);
            String banciId = banci.UID;
            String sql = "";
            List<String> sqllist = new ArrayList();
            String orderId = curOrder.UID;
            String zhuoTaiName = "";

            //这里将订单结算，订单，桌台，所有表全部移至历史表中。
            if (Tools.getPreferencesValue("caimomo", "zhuotaiset", 1) == 0) {
                zhuoTaiName = Common.getLocalSettingsString("qiantai.qian", "") + MainApplication.taikaNo;
                curOrderZhuoTai.ZhuoTaiName = zhuoTaiName;
            }
            // The status updates come before the copies, so the His tables receive status 1 and
            // the settlement user and time. Only dishes still at status 0 get stamped.
            sql = "UPDATE OrderInfo SET OrderStatus=1,UpdateUser=" + sqlLiteral(currentUserID) + ",UpdateTime='" + currentDate + "', BanCiHaoID=" + sqlLiteral(banciId) + ", JieSuanUserID=" + sqlLiteral(currentUserID) + ", JieSuanUserName=" + sqlLiteral(userName) + ", JieSuanTime='" + currentDate + "' WHERE UID=" + sqlLiteral(orderId);
            sqllist.add(sql);
            sql = "UPDATE OrderZhuoTaiDish SET DishStatusID=1,UpdateTime='" + currentDate + "',SongDanTime='" + currentDate + "'  WHERE OrderID='" + orderId + "' AND DishStatusID = 0";
            sqllist.add(sql);
            sql = "UPDATE OrderPackageDishDetail SET DishStatusID=1,UpdateTime='" + currentDate + "',SongDanTime='" + currentDate + "'  WHERE OrderID='" + orderId + "' AND DishStatusID = 0";
            sqllist.add(sql);
            if (!Common.needSendToQianTai()) {
                sql = "UPDATE OrderZhuoTai SET ZhuoTaiName =" + sqlLiteral(curOrderZhuoTai.ZhuoTaiName) + " WHERE OrderID=" + sqlLiteral(orderId);
                sqllist.add(sql);
            }
            sql = "INSERT INTO HisOrderInfo SELECT * FROM OrderInfo WHERE UID='" + orderId + "'";
            sqllist.add(sql);
            sql = "INSERT INTO HisOrderJieSuan SELECT * FROM OrderJieSuan WHERE OrderID='" + orderId + "'";
            sqllist.add(sql);
            sql = "INSERT INTO HisOrderPackageDishDetail SELECT * FROM OrderPackageDishDetail WHERE OrderID='" + orderId + "'";
            sqllist.add(sql);
            sql = "INSERT INTO HisOrderTuiCaiDish SELECT * FROM OrderTuiCaiDish WHERE OrderID='" + orderId + "'";
            sqllist.add(sql);
            sql = "INSERT INTO HisOrderZengSongDish SELECT * FROM OrderZengSongDish WHERE OrderID='" + orderId + "'";
            sqllist.add(sql);
            sql = "INSERT INTO HisOrderZheKou SELECT * FROM OrderZheKou WHERE OrderID='" + orderId + "'";
            sqllist.add(sql);
            // Existing HisOrderZhuoTai rows with the same UIDs are removed first, so the copy does
            // not add a second row for a table record that is already there.
            sql = "delete from HisOrderZhuoTai  where UID in (select b.UID from OrderZhuoTai b where b.OrderID='" + orderId + "')";
            sqllist.add(sql);
            sql = "INSERT INTO HisOrderZhuoTai SELECT * FROM OrderZhuoTai WHERE OrderID='" + orderId + "'";
            sqllist.add(sql);
            sql = "INSERT INTO HisOrderZhuoTaiDish SELECT * FROM OrderZhuoTaiDish WHERE OrderID='" + orderId + "'";
            sqllist.add(sql);
            sql = "INSERT INTO HisOrderWaiMaiAddress SELECT * FROM OrderWaiMaiAddress WHERE OrderId='" + orderId + "'";
            sqllist.add(sql);
            // The deletes follow all the copies, so each row is in a His table before its live row
            // is removed.
            sql = "DELETE FROM OrderInfo WHERE UID='" + orderId + "'";
            sqllist.add(sql);
            sql = "DELETE FROM OrderJieSuan WHERE OrderID='" + orderId + "'";
            sqllist.add(sql);
            sql = "DELETE FROM OrderPackageDishDetail WHERE OrderID='" + orderId + "'";
            sqllist.add(sql);
            sql = "DELETE FROM OrderTuiCaiDish WHERE OrderID='" + orderId + "'";
            sqllist.add(sql);
            sql = "DELETE FROM OrderZengSongDish WHERE OrderID='" + orderId + "'";
            sqllist.add(sql);
            sql = "DELETE FROM OrderZheKou WHERE OrderID='" + orderId + "'";
            sqllist.add(sql);
            sql = "DELETE FROM OrderZhuoTai WHERE OrderID='" + orderId + "'";
            sqllist.add(sql);
            sql = "DELETE FROM OrderZhuoTaiDish WHERE OrderID='" + orderId + "'";
            sqllist.add(sql);
            sql = "DELETE FROM OrderWaiMaiAddress WHERE OrderId='" + orderId + "'";
            sqllist.add(sql);

            // OrderFanJieSuan is moved last, with the same copy-then-delete pair.
            sql = "INSERT INTO HisOrderFanJieSuan SELECT * FROM OrderFanJieSuan WHERE OrderID='" + orderId + "'";
            sqllist.add(sql);
            sql = "DELETE FROM OrderFanJieSuan WHERE OrderID='" + orderId + "'";
            sqllist.add(sql);

            String[] sqlstrings = new String[sqllist.size()];
            for (int i = 0; i < sqllist.size(); i++) {
                sqlstrings[i] = sqllist.get(i);
            }

            boolean res = DataManager.executeBatch(sqlstrings);
            return res;
        } catch (Exception e) {
            ErrorLog.writeLog("OrderRound finish()", e);
            Log.w("lxl", "结束了，去历史表吧" + e);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns Memo1 of the first JieSuan row stored for the order. Returns the empty string when
     * there is no row or the reply does not parse.
     */
    public static String getOrderJieSuanMemo(String orderId) {
        String sql = "SELECT Memo1 FROM OrderJieSuan WHERE OrderID =" + sqlLiteral(orderId);
        String res = DataManager.executeQuery(sql, null);
        JSONArray jsonArray = null;
        String memo = "";
        try {
            jsonArray = new JSONArray(res);
            if (jsonArray != null && jsonArray.length() > 0) {
                JSONObject o = jsonArray.getJSONObject(0);
                memo = o.getString("Memo1");
            } else {
                Log.w("getOrderJieSuanMemo", "未查到数据信息");
            }
        } catch (JSONException e) {
            ErrorLog.writeLog("getOrderJieSuanMemo", e);
            e.printStackTrace();
        }
        return memo;
    }

    /**
     * 完成订单主方法
     */
    public boolean completeOrder(Context context, boolean isPrint) {
        if (curOrder == null) {
            return true;
        }
        try {
            // A missing BanCi throws here, and the outer catch returns false before anything is
            // written.
            curOrder.BanCiHaoID = QianTai.getCurrentBanCi().UID;
            MainApplication.savePreferences("caimomo", "banciID", curOrder.BanCiHaoID);

            if (!addDataToTable()) {//先将订单数据写入数据库，此时菜品表中还没有“已下单”状态。
                Log.w("lxl", "数据库操作失败");
                return false;
            } else {
                Log.w("lxl", "数据库操作成功");
                if (saveModel != null) {
                    saveModel.setPayStatus(1);
                    saveModel.save();
                }
            }
            // The print result is only logged; it does not stop finish from running.
            boolean printResult = QianTai.printZhiZuoDishes(context);
            boolean result = finish();//到这里，才将“已下单”状态填充至数据库中。将订单移至历史表中。

            if (result) {
                try {
                    QianTai.printHdJieZhangDan(context, curOrder.UID, isPrint, false);
                    QianTai.printBQ(curOrder.UID);//标签打印。
                    // begin runs after both print calls, which still receive curOrder.UID.
                    begin();
                    return true;
                } catch (Exception e) {
                    ErrorLog.writeLog("OrderRound completeOrder()", e);
                    Log.w("lxl", e);
                    return true;
                }
            } else {
                Log.w("lxl", "HD打印" + printResult + "最后完结" + result);
                return false;
            }
        } catch (Exception e) {
            ErrorLog.writeLog("OrderRound completeOrder()", e);
            Log.w("lxl", e);
            return false;
        }
    }

    /**
     * Adds each dish's rounded DishTotalMoney into OrderYuanShiMoney and its DishZheKouMoney into
     * OrderZheKouMoney, sets OrderMoLingMoney to 0, and copies OrderYuanShiMoney into
     * OrderShiJiMoney. Example: dishes of 30 and 20, with a ZheKou of 5 on one of them, give
     * YuanShi 50, ZheKou 5 and ShiJi 50. Needs curOrder.
     */
    public void calOrderMoney() {
        double yuanShiMoney1 = 0;
        double zheKouMoney1 = 0;
        for (OrderZhuoTaiDish dish : orderDishes) {
            yuanShiMoney1 += ToolUtils.formatMoney(dish.DishTotalMoney);
            zheKouMoney1 += ToolUtils.formatMoney(dish.DishZheKouMoney);
        }
        curOrder.OrderYuanShiMoney = ToolUtils.formatMoney(yuanShiMoney1);
        curOrder.OrderZheKouMoney = ToolUtils.formatMoney(zheKouMoney1);

        QianTai.getSystemConfig("JieSuanMoneyMode", "1");
        QianTai.getSystemConfig("JieSuanMoneyPrecision", "2");
        curOrder.OrderMoLingMoney = 0;//不抹零

        Log.w("lxl", "原价" + curOrder.OrderYuanShiMoney + "折扣" + curOrder.OrderZheKouMoney + "优免" + curOrder.OrderYouMianMoney + "抹零" + curOrder.OrderMoLingMoney);
        curOrder.OrderShiJiMoney = ToolUtils.formatMoney(curOrder.OrderYuanShiMoney);
    }

    /**
     * Returns the first detail whose XXID equals the id after both are trimmed. A null id or XXID
     * throws, and the calling methods catch that.
     */
    private BaseZheKouDetail getZheKouDetail(String dishID, List<BaseZheKouDetail> zheKouDetails) {

        for (BaseZheKouDetail detail : zheKouDetails) {
            if (detail.XXID.trim().equals(dishID.trim())) {
                return detail;
            }
        }
        return null;
    }

    /**
     * DatabaseUtils.sqlEscapeString wraps the text in single quotes and doubles any quote inside
     * it. A null value becomes the quoted text null.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * With b equal to 1, value is rounded to a decimals through formatMoneyString. Any other b
     * cuts off the extra digits: 12.37 with a of 1 scales to about 123.7, floors to 123 and
     * returns 12.3.
     */
    public static double handleNum(double value, int a, int b) {
        double result;
        if (b == 1) {
            //普通四舍五入
            result = Double.parseDouble(ToolUtils.formatMoneyString(value, a));
        } else {//抹零
            result = Math.pow(10, a);
            result = Math.floor(ToolUtils.formatMoney(value * result)) / result;
            result = ToolUtils.formatMoney(result);
        }
        return result;
    }


    /**
     * Builds a new header with an order code from QianTai, and a table record that points at the
     * header's UID. The table name is taikaNo when zhuotaiset is 0, otherwise a number from
     * QianTai.generateZhuoTaiNum. The lists are left alone, which is why begin calls init first.
     */
    public void generate() {
        curOrder = new OrderInfo();
        curOrder.OrderCode = QianTai.genOrderCode();
        curOrderZhuoTai = new OrderZhuoTai();
        curOrderZhuoTai.OrderID = curOrder.UID;
        curOrderZhuoTai.ZhuoTaiName = Tools.getPreferencesValue("caimomo", "zhuotaiset", 1) == 0 ? MainApplication.taikaNo : QianTai.generateZhuoTaiNum();
    }

    /**
     * Drops the references and empties the shared lists in place, so any outside reference to
     * these list objects sees them empty. only_code and saveModel are not touched.
     */
    public void init() {
        curOrder = null;
        curOrderZhuoTai = null;
        curOrderZheKou = null;
        orderDishes.clear();
        orderPackageDishes.clear();
        orderJieSuanList.clear();
        hasConsumeMember = false;
        isFanJieSuan = false;
    }

    /**
     * 完成结算
     *
     * @param payType      结算方式
     * @param shiShouMoney 实收款
     */
    public void finishJieSuan(Context context, String payType, double shiShouMoney, String FLServiceName_) {

        //保存结算
        double shijia = ToolUtils.formatMoneyDouble(curOrder.OrderShiJiMoney);
        double zhaoLingMoney = ToolUtils.formatMoneyDouble(shijia - shiShouMoney);
        boolean isOK = instance().addJieSuan(payType, shijia, shiShouMoney, ToolUtils.encodeBase64(FLServiceName_), zhaoLingMoney);
        Log.w("finishJieSuan:", "finishJieSuan_" + isOK);
        if (isOK) {
            new CompleteOrderTask(context, new CallBack() {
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

    }

    /**
     * Before a payment starts, saves the whole order state as JSON into an AccidentSaveModel keyed
     * by the order UID, along with the pay type, amount, time, table label and store id. The model
     * also stays in saveModel, so later steps can mark it paid. Does nothing when there is no
     * order.
     */
    public void savePayBefore(String payType, double money) {
        if (curOrder==null) {
            return;
        }
        String zhuoTaiName="";
        // The table label follows the same zhuotaiset rule as generate.
        if (Tools.getPreferencesValue("caimomo", "zhuotaiset", 1) == 0) {
            zhuoTaiName = MainApplication.taikaNo;
        }else {
            zhuoTaiName = curOrderZhuoTai.ZhuoTaiName;
        }
        saveModel=new AccidentSaveModel();
        saveModel.setCurOrderStr(new Gson().toJson(curOrder));
        saveModel.setCurOrderZTStr(new Gson().toJson(curOrderZhuoTai));
        saveModel.setCurOrderZKStr(new Gson().toJson(curOrderZheKou));
        saveModel.setOrderDishesStr(new Gson().toJson(orderDishes));
        saveModel.setOrderPDStr(new Gson().toJson(orderPackageDishes));
        saveModel.setOrderJSListStr(new Gson().toJson(orderJieSuanList));
        saveModel.setHasConsumeMember(hasConsumeMember);
        saveModel.setFanJieSuan(isFanJieSuan);
        saveModel.setGuid(curOrder.UID);
        saveModel.setOrderCode(curOrder.OrderCode);
        saveModel.setOrderTime(Tools.dateFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
        saveModel.setPayType(payType);
        saveModel.setMoney(money);
        saveModel.setZtName(zhuoTaiName);
        saveModel.setStoreID(Common.getStoreID());
        saveModel.save();
    }

    /**
     * Restores the state that savePayBefore saved for guid. When a payment record is given, it
     * then finishes the payment with buDanJieSuan. With no saved row it shows a toast and returns
     * without paying; with a null guid it pays against whatever order is in memory.
     */
    public void initAccident(Context context, String guid,GetPayModel getPayModel) {
        if (guid!=null) {
            saveModel= SQLite.select().from(AccidentSaveModel.class).where(AccidentSaveModel_Table.guid.eq(guid)).querySingle();
            if (saveModel == null) {
                ToastUtil.showShort(context,"当前订单可能已上传前台，请核实");
                return;
            }
            curOrder=new Gson().fromJson(saveModel.getCurOrderStr(), OrderInfo.class);
            curOrderZhuoTai=new Gson().fromJson(saveModel.getCurOrderZTStr(), OrderZhuoTai.class);
            curOrderZheKou=new Gson().fromJson(saveModel.getCurOrderZKStr(), OrderZheKou.class);
            // The lists are replaced by the converted ones, so earlier references to the old lists
            // no longer follow this state.
            orderDishes= Common.ConverList(saveModel.getOrderDishesStr(),OrderZhuoTaiDish.class);
            orderPackageDishes= Common.ConverList(saveModel.getOrderPDStr(),OrderPackageDishDetail.class);
            orderJieSuanList= Common.ConverList(saveModel.getOrderJSListStr(),OrderJieSuan.class);
            hasConsumeMember= saveModel.isHasConsumeMember();
            // only_code is not restored. If addJieSuan already ran for this order UID in the same
            // process, buDanJieSuan's call is refused.
            isFanJieSuan= saveModel.isFanJieSuan();
        }
        if (getPayModel!=null) {
            buDanJieSuan(context,getPayModel);
        }

    }

    /**
     * Records a payment reported later. The actual amount serves as both received and actual, the
     * outer trade number goes into Memo3 without encoding, and YouHuiMoney is passed as
     * newRenZhengMoney. Example: 50 paid with 5 YouHui gives a ZhaoLingMoney of 50−50−5 = −5, plus
     * a second entry of 5 for code 3. It then runs CompleteOrderTask with callbacks that also show
     * a toast.
     */
    public void buDanJieSuan(Context context, GetPayModel getPayModel) {
        boolean isOK = instance().addJieSuan(""+getPayModel.getPayType(),  getPayModel.getShiShouMoney(),
                getPayModel.getShiShouMoney(), getPayModel.getOutTradeNo(), getPayModel.getYouHuiMoney());
        Log.w("lxl", "finishJieSuan:" + isOK);
        if (isOK) {
            new CompleteOrderTask(context, new CallBack() {
                @Override
                public void invoke() {
                    EventBus.getDefault().post(new CommentEvent("pay success", 0));
                    ToastUtil.showShort(context,"订单成功");
                    Log.w("lxl", "finishJieSuan: pay success");
                }

                @Override
                public void cancel() {
                    EventBus.getDefault().post(new CommentEvent("pay failed", 101));
                    ToastUtil.showShort(context,"订单失败，请补单");
                    Log.w("lxl", "finishJieSuan: pay failed");
                }
            }).execute();

        }
        // getPayModel must be non-null here; initAccident calls this method only with a non-null
        // record.
        Logger.w("initAccident_g:" + getPayModel.toString());
    }


}
