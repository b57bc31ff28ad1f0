/*
 * Passes a pay response string to the listener unparsed, with only a null check, and turns
 * failures into listener.error. Which loading dialog appears depends on the constructor. The
 * two-argument one shows none, the flag-only one shows LoadPayView, and the showLoading one shows
 * LoadView when the flag is true.
 */
package com.callerex.yidianhd.request;

import android.content.Context;
import android.util.Log;

import com.callerex.yidianhd.interfaces.NetRequestResult_Listener;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.LoadPayView;
import com.callerex.yidianhd.util.LoadView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class MyHttpPayObserver implements Observer<String> {
    private Context context;
    private int flag = -1;
    private boolean load = false;
    private NetRequestResult_Listener netRequestResult_listener;
    public MyHttpPayObserver(Context context, NetRequestResult_Listener netRequestResult_listener){
        this.context = context;
        this.netRequestResult_listener = netRequestResult_listener;
    }
    public MyHttpPayObserver(Context context, NetRequestResult_Listener netRequestResult_listener, int flag){
        LoadPayView.show(context,  "正在付款，请稍后...");
        this.context = context;
        this.netRequestResult_listener = netRequestResult_listener;
        this.flag = flag;
    }
    public MyHttpPayObserver(Context context, NetRequestResult_Listener netRequestResult_listener, boolean showLoading, int flag){
        if(showLoading)LoadView.show(context, "请稍等...");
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
        try {
            Log.i("MyObserver_onResponse: ",flag+"_____"+result);
            // No ResultCode or Data parsing happens here. Whatever passes Common.isNull goes to
            // the listener as the raw body, together with the flag.
            if (Common.isNull(result)){
                onError(new Throwable("未获取到支付信息"));
                return;
            }
            netRequestResult_listener.result(result,flag);
        } catch (Exception e) {
            e.printStackTrace();
            onError(new Throwable("支付异常"));
        }
    }

    //onError是出错时的处理
    @Override
    public void onError(Throwable e) {
        // Only LoadView is hidden, and onNext closes no dialog at all.
        LoadView.hide();
        netRequestResult_listener.error(e);
    }

    @Override
    public void onComplete() {
    }
}
