/*
 * Wraps a request in a loading view and delivers its string response to the listener with the
 * caller's flag. Constructors that take a flag show the view before the request is subscribed. On
 * a response, onNext hides it, trims the first and last characters and passes the rest on. onError
 * hides the view and forwards the throwable, and exceptions raised inside onNext are also routed
 * there as 数据异常.
 */
package com.callerex.yidianhd.request;

import android.content.Context;
import android.util.Log;

import com.callerex.yidianhd.interfaces.NetRequestResult_Listener;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.LoadView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class MyPayResultObserver implements Observer<String> {

    private Context context;//构造函数传过来的上下文
    private NetRequestResult_Listener netRequestResult_listener;//构造函数传过来的回调监听接口
    private int flag = -1;
    private boolean load = true;
    public MyPayResultObserver(Context context,NetRequestResult_Listener netRequestResult_listener){
        this.context = context;
        this.netRequestResult_listener = netRequestResult_listener;
    }

    /**
     * Shows the loading view with empty text as soon as the observer is built, so it covers the
     * whole round trip.
     */
    public MyPayResultObserver(Context context,NetRequestResult_Listener netRequestResult_listener,int flag){
        LoadView.show(context,"");
        this.context = context;
        this.netRequestResult_listener = netRequestResult_listener;
        this.flag = flag;
    }
    /**
     * The view is shown only when load is true.
     */
    public MyPayResultObserver(Context context,NetRequestResult_Listener netRequestResult_listener,boolean load,int flag){
        if (load) {
            LoadView.show(context,"");
        }
        this.context = context;
        this.netRequestResult_listener = netRequestResult_listener;
        this.flag = flag;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(String o) {
        try {
            // Hides the view before any parsing, so it is already hidden if substring or the
            // listener throws. onError then hides it once more before reporting.
            if(load){
                LoadView.hide();
            }
            Log.i("MyObserver_onResponse: ",flag+"_____"+o);

            // Same trimming as the other pay observers: "\"SUCCESS\"" becomes "SUCCESS". Fewer
            // than two characters throws and ends in a 数据异常 error.
            String str = o.substring(1, o.length()-1);

            Log.i("MyObserver_onResponse: ",flag+"replace_____"+str);

            // An empty result after trimming is dropped silently. The view is still hidden, but no
            // callback runs.
            if (!Common.isNull(str)) {
                netRequestResult_listener.result(str,flag);//获取到数据回调出去
            }
        } catch (Exception e) {
            e.printStackTrace();
            onError(new Throwable("数据异常"));
        }
    }

    @Override
    public void onError(Throwable e) {
        LoadView.hide();
        netRequestResult_listener.error(e);//接口错误回调出去
    }

    @Override
    public void onComplete() {
    }
}
