/*
 * The constructor may open a loading dialog, and onNext closes it. onNext then checks for the
 * ResultCode text, rejects a failed Response, extracts a non-empty Data string and passes it with
 * the flag to the listener. Every failure, including parse errors, reaches listener.error, and
 * onError also hides LoadView.
 */
package com.callerex.yidianhd.request;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.callerex.yidianhd.interfaces.NetRequestResult_Listener;
import com.callerex.yidianhd.modelBean.Response;
import com.callerex.yidianhd.util.LoadPayView;
import com.callerex.yidianhd.util.LoadView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

public class MyObserver implements Observer<String> {
    private Context context;
    private int flag = -1;
    /**
     * Never changed in the shown code, so onNext always hides LoadView.
     */
    private boolean load = true;
    private NetRequestResult_Listener netRequestResult_listener;
    public MyObserver(Context context, NetRequestResult_Listener netRequestResult_listener){
        this.context = context;
        this.netRequestResult_listener = netRequestResult_listener;
    }
    public MyObserver(Context context, NetRequestResult_Listener netRequestResult_listener, int flag){
        //储值卡支付和获取支付结果时不显示加载框
        if (flag == HttpUtil.CARD_PAY || flag == HttpUtil.GET_PAY_RESULT) {

        } else LoadView.show(context, "请稍等...");
        this.context = context;
        this.netRequestResult_listener = netRequestResult_listener;
        this.flag = flag;

    }



    public MyObserver(Context context, NetRequestResult_Listener netRequestResult_listener,
                      boolean showLoading, int flag){
        if(showLoading)LoadView.show(context, "请稍等...");
        this.context = context;
        this.netRequestResult_listener = netRequestResult_listener;
        this.flag = flag;
    }
    public MyObserver(Context context, NetRequestResult_Listener netRequestResult_listener,
                      boolean showLoading, int flag, String message){
        // This overload shows LoadPayView with the caller's message, but onNext and onError hide
        // only LoadView.
        if(showLoading)LoadPayView.show(context, message);
        this.context = context;
        this.netRequestResult_listener = netRequestResult_listener;
        this.flag = flag;
    }
    @Override
    public void onSubscribe(Disposable d) {
    }
    //onNext里面写正常收到数据时的处理
    @Override
    public void onNext(String result) {
        // Runs before parsing, so the dialog still closes on the early error returns below, which
        // call the listener directly instead of onError.
        if(load) LoadView.hide();
        try {
            Log.i("MyObserver_onResponse: ",flag+"_____"+result);
            if(result.indexOf("ResultCode")==-1){
                netRequestResult_listener.error(new Throwable(result));
                return;
            }
            Response re = new Gson().fromJson(result, Response.class);
            if(re.isFail()){
                netRequestResult_listener.error(new Throwable(re.getMessage()));
                return;
            }

            JSONObject json = new JSONObject(result);
            result = json.getString("Data");
            // For example, a non-failing body whose Data is "" passes the earlier checks and ends
            // here with "获取数据为空". A body with no Data key throws instead and ends in the catch.
            if(result.isEmpty()){
                onError(new Throwable("获取数据为空"));
                return;
            }
            Log.d("MyObserver_data",result);
            netRequestResult_listener.result(result,flag);
        } catch (Exception e) {
            // Exceptions thrown by listener.result are caught here as well and reported as "数据异常".
            e.printStackTrace();
            onError(new Throwable("数据异常"));
        }
    }

    //onError是出错时的处理
    @Override
    public void onError(Throwable e) {
        LoadView.hide();
        netRequestResult_listener.error(e);
    }

    @Override
    public void onComplete() {
    }
}
