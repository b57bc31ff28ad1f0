package com.callerex.yidianhd;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.callerex.mobile.logic.OrderCenter;
import com.callerex.mobile.tool.ErrorLog;
import com.callerex.yidianhd.signalr.SignalRPay_Service;

import org.json.JSONObject;

/**
 * 支付结果服务: holds the pay centre's SignalR connection (Common.payUrl + "PayCenter"); the
 * connection and the settlement of a pay result are signalr.SignalRPay_Service's.
 */
public class SignalRPayService extends Service {
    /**
     * The activity taking the payment; the settlement prints through it.
     */
    public static Context mContext;
    /**
     * 0 = payment unresolved, 1 = settled.
     */
    public static int status = 0;
    /**
     * Static, so every bind of this service shares one hub connection. It outlives onDestroy and
     * reconnects on the next bind.
     */
    private static SignalRPay_Service payService;
    private final IBinder mBinder = new LocalBinder();

    private static synchronized SignalRPay_Service getPayService() {
        if (payService == null) {
            payService = new SignalRPay_Service() {
                /** Pushed by the hub or answered to TPay/PayQuery, a result settles through the activity taking the payment. */
                @Override
                public void finishJieSuan(JSONObject msg) {
                    // mContext must hold an Activity when a result arrives, or this cast throws.
                    context = (Activity) mContext;
                    super.finishJieSuan(msg);
                }
            };
        }
        return payService;
    }

    @Override
    public IBinder onBind(Intent intent) {
        getPayService().reconnect();
        return mBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getPayService().stop();
    }

    public void sendData(String msg, String isNeed) {
        getPayService().initParam(msg, isNeed);
    }

    /**
     * A TPay reply (the result JSON in a JSON string) or a PayQuery reply (the same without its
     * outer quotes), its escapes dropped as SignalRPay_Service.finishJieSuan drops them: a pending
     * payment (Status 0) leaves status 0 so polling goes on; anything else goes to
     * SignalRPay_Service.finishJieSuan, which settles a paid one.
     */
    public static void finishResult(String result) {
        try {
            // For example, "{\"Result\":true,\"Status\":1}" with its outer quotes becomes
            // {"Result":true,"Status":1}.
            JSONObject json = new JSONObject(result.replace("\\", "").replace("\"{", "{").replace("}\"", "}"));
            // A pending result returns before settlement so polling continues.
            if (json.optBoolean("Result") && json.optInt("Status") == 0) {
                return;
            }
            // A paid result settles the order being paid; one for an earlier order changes nothing.
            if (json.optBoolean("Result") && json.optInt("Status") == 1
                    && json.optString("OrderID").equals(OrderCenter.instance().getCurrentOrder().UID)) {
                // Only a successful, paid result for the current order's UID marks the payment
                // settled.
                status = 1;
            }
            // Failed results and results for other orders still reach finishJieSuan.
            getPayService().finishJieSuan(json);
        } catch (Exception e) {
            ErrorLog.writeLog("SignalRPayService finishResult", e);
        }
    }

    public class LocalBinder extends Binder {
        public SignalRPayService getService() {
            return SignalRPayService.this;
        }
    }
}
