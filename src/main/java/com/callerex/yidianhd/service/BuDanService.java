/*
 * Retries checkout for orders whose local pay record is still unpaid. On its first intent it reads
 * every AccidentSaveModel row with payStatus 0 and, by pay type, either asks the member-card
 * endpoint or lists the scan-pay records for that order. Member-card replies go to buMember, which
 * sets up the accident order in ServiceOrderCenter and settles the first card payment. Scan-pay
 * lists go to addPayDialog, which for each record either re-queries the trade (buPay0) or passes
 * it to ServiceOrderCenter (buPay1). It writes payStatus 3 or 2 back to the row when the server
 * reports no records or a status of 2. Replies arrive through observer callbacks, so rows finish
 * asynchronously and in no fixed order.
 */
package com.callerex.yidianhd.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.callerex.mobile.logic.ServiceOrderCenter;
import com.callerex.mobile.tool.ToastUtil;
import com.callerex.yidianhd.interfaces.NetRequestResult_Listener;
import com.callerex.yidianhd.modelBean.AccidentSaveModel;
import com.callerex.yidianhd.modelBean.AccidentSaveModel_Table;
import com.callerex.yidianhd.modelBean.GetPayModel;
import com.callerex.yidianhd.modelBean.MemberCardPayModel;
import com.callerex.yidianhd.modelBean.PhonePayModel;
import com.callerex.yidianhd.request.HttpUtil;
import com.callerex.yidianhd.request.ServiceMemberObserver;
import com.callerex.yidianhd.request.ServicePayResultObserver;
import com.callerex.yidianhd.util.Common;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

/**
 * 补单服务
 */

public class BuDanService extends IntentService {

    /**
     * 标记
     */
    public static final String TAG = "BuDanService";

    /**
     * context
     */
    private Context mContext;
    /**
     * Number of intents this instance has handled. The constructor resets it to 0, so a newly
     * created service instance runs a pass again.
     */
    private int count;

    public BuDanService() {
        super("BuDanService");
        count = 0;
    }

    /**
     * 作业在后台线程中工作
     * @param intent intent
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        Log.i(TAG, "is main thread:"+(Thread.currentThread()== Looper.getMainLooper().getThread()));
        // mContext is set on every intent before any request or observer uses it.
        mContext = getApplicationContext();
        count++;

        Log.i(TAG, "is main thread:"+count);

        // count is already incremented here, so this holds only for the first intent this instance
        // receives. Repeat intents queued on the same instance do not resend the same unpaid rows.
        if (count == 1){
            addBuDan();
        }

    }

    /**
     * 结帐
     */
    private void addBuDan() {
        /**
         * 查询结账失败单
         */
        List<AccidentSaveModel> list =
                SQLite.select().from(AccidentSaveModel.class)
                        .where(AccidentSaveModel_Table.payStatus.eq(0))
                        .queryList();

        Log.i(TAG, "is main thread:"+list.size());
        
        // Nothing to retry when the query finds no rows with payStatus 0.
        if (Common.isNull(list)){
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            AccidentSaveModel saveModel = list.get(i);
            if (saveModel != null){
                String payType = saveModel.getPayType();
                // Pay type labels are compared exactly, and no label matches both checks, so each
                // row sends at most one request. A row matching neither the two member-card labels
                // nor the two online-pay labels is left at payStatus 0.
                if ("联拓富会员卡".equals(payType) || "微信会员卡".equals(payType)){
                    /**
                     * 会员卡补支付
                     */
                    requestMember(saveModel);
                }

                if ( "支付宝".equals(payType) || "微支付".equals(payType)){
                    /**
                     * 网络支付 补支付
                     */
                    requestPay(saveModel);
                }
            }
        }
    }

    /**
     * 获取扫码支付列表
     */
    private void requestPay(final AccidentSaveModel saveModel) {
        HttpUtil util = new HttpUtil(true);
        // Looks up the pay records by store ID (sent as a string) and order guid; the result comes
        // back through the observer, not as a return value.
        util.TList(""+saveModel.getStoreID(),saveModel.getGuid())
                .subscribe(new ServicePayResultObserver(mContext, new NetRequestResult_Listener() {
                    @Override
                    public void result(String json, int interfaceID) {
                        // An empty reply leaves the row unchanged.
                        if (Common.isNull(json)){
                            return;
                        }

                        addPayDialog(json,saveModel);
                    }
                    // Request failures are dropped, so the row keeps payStatus 0.
                    @Override
                    public void error(Throwable e) {

                    }
                },HttpUtil.SERACH_ORDER_PAY));
    }

    /**
     *
     * @param json GetPayModel
     * @param saveModel AccidentSaveModel
     */
    private void addPayDialog(String json, final AccidentSaveModel saveModel) {
        List<GetPayModel> listPay = Common.ConverList(json, GetPayModel.class);
        Logger.w("支付记录" + listPay.toString());
        // With no pay records at all, the row is saved as payStatus 3, so the payStatus 0 query no
        // longer picks it up.
        if (Common.isNull(listPay)){
            saveModel.setPayStatus(3);
            saveModel.save();
            return;
        }
        for (int i = 0; i < listPay.size(); i++) {
            final GetPayModel getPayModel = listPay.get(i);
            // Each record is handled by its own status: 0 re-queries the trade, 1 goes to
            // ServiceOrderCenter, and 2 or any other value is skipped.
            switch (getPayModel.getStatus()){
                case 0:
                    /**
                     * 需要支付
                     */
                    buPay0(getPayModel,saveModel);
                    break;
                case 1:
                    /**
                     * 有效支付
                     */
                    buPay1(getPayModel);
                    break;
                case 2:
                    break;
            }
        }
    }

    /**
     * 有效补单
     * @param getPayModel GetPayModel
     */
    private void buPay1(GetPayModel getPayModel){
        ServiceOrderCenter.instance().initAccident(mContext, getPayModel.getOrderID(), getPayModel);
    }

    /**
     * 重新支付查询
     */
    private void buPay0(final GetPayModel getPayModel, final AccidentSaveModel saveModel) {
        // Avoids settling one trade twice. If any local row already carries this outTradeNo, a
        // toast is shown and no query is sent.
        int i = SQLite.select().from(AccidentSaveModel.class).where(AccidentSaveModel_Table.outTradeNo.eq(getPayModel.getOutTradeNo())).query().getCount();
        if (i > 0){
            ToastUtil.showShort(mContext, "当前支付订单已在账单详情中");
            return;
        }
        HttpUtil util = new HttpUtil(true);
        util.TQuery(getPayModel.getOutTradeNo())
                .subscribe(new ServicePayResultObserver(mContext, new NetRequestResult_Listener() {
                    @Override
                    public void result(String json, int id) {
                        // Parse errors, including a reply that does not map to PhonePayModel, are
                        // caught and only printed, and the row stays unchanged.
                        try{
                            if (Common.isNull(json)){
                                return;
                            }
                            Gson gson = new Gson();
                            PhonePayModel result = gson.fromJson(json, PhonePayModel.class);
                            // A true result with status 1 settles through buPay1, and status 0
                            // does nothing. A false result with status 2 saves the row as
                            // payStatus 2, taking it out of later retries.
                            if (result.isResult()){
                                switch (result.getStatus()){
                                    case 0:
                                        break;
                                    case 1:
                                        /**
                                         * 有效支付
                                         */
                                        buPay1(getPayModel);
                                        break;
                                }
                            }else {
                                if (result.getStatus() == 2){
                                    saveModel.setPayStatus(2);
                                    saveModel.save();
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }, HttpUtil.SERACH_ORDER_PAY_STATUS));
    }

    /**
     * 会员卡补单
     */
    private void requestMember(final AccidentSaveModel saveModel) {
        HttpUtil util = new HttpUtil();
        // Member-card orders are looked up by the row's guid alone, and the reply goes straight to
        // buMember.
        util.CRMSupplyOrderForQT(saveModel.getGuid())
                .subscribe(new ServiceMemberObserver(mContext, new NetRequestResult_Listener() {
                    @Override
                    public void result(String json, int interfaceID) {
                        buMember(json,saveModel);
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                },HttpUtil.SERACH_ORDER_PAY_MEMBER));
    }

    /**
     * 获取到会员卡支付结果
     * @param json 支付结果
     */
    private void buMember(final String json, AccidentSaveModel saveModel) {
        // An empty reply returns before initAccident, so the order is not set up.
        if (Common.isNull(json)){
            return;
        }

        List<MemberCardPayModel> list = new ArrayList<>();

        list = Common.ConverList(json, MemberCardPayModel.class);

        // Runs before settlement and even when the parsed list is empty, so the order is set up
        // whether or not a card payment came back.
        ServiceOrderCenter.instance().initAccident(getApplicationContext(),saveModel.getGuid(),null);

        /**
         * 处理会员卡支付成功后结算
         *
         * 付款消息实体
         */
        if(list != null && !list.isEmpty()){
            // Only the first card payment is settled: its payMoney and its JSON form go to
            // finishJieSuan with the fixed first argument "2". Further list entries are ignored.
            MemberCardPayModel cardPayModel = new MemberCardPayModel();
            cardPayModel = list.get(0);
            double Money = cardPayModel.getPayMoney();
            ServiceOrderCenter.instance().finishJieSuan(mContext, "2", Money, new Gson().toJson(cardPayModel));
        }
    }

}
