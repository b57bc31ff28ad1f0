/*
 * Takes each string emitted by an RxJava stream, strips its first and last characters and passes
 * the rest to the listener together with the flag given at construction. Any exception while
 * handling the string, and any stream error, reaches the listener's error callback through
 * onError, which hides the loading view first.
 */
package com.callerex.yidianhd.request;

import android.content.Context;
import android.util.Log;

import com.callerex.yidianhd.interfaces.NetRequestResult_Listener;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.LoadView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class MyPayObserver implements Observer<String> {

    private Context context;//构造函数传过来的上下文
    private NetRequestResult_Listener netRequestResult_listener;//构造函数传过来的回调监听接口
    /**
     * Stays -1 unless the three-argument constructor sets it, and is passed back unchanged with
     * every result.
     */
    private int flag = -1;
    public MyPayObserver(Context context,NetRequestResult_Listener netRequestResult_listener){
        this.context = context;
        this.netRequestResult_listener = netRequestResult_listener;
    }

    public MyPayObserver(Context context,NetRequestResult_Listener netRequestResult_listener,int flag){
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
            Log.i("MyObserver_onResponse: ",flag+"_____"+o);

            // Drops the first and last character, so "\"OK\"" becomes "OK". A body shorter than
            // two characters makes substring throw, and the catch turns that into a 数据异常 error.
            String str = o.substring(1, o.length()-1);

            Log.i("MyObserver_onResponse: ",flag+"replace_____"+str);

            // When Common.isNull rejects the trimmed text, neither result nor error is called.
            if (!Common.isNull(str)) {
                netRequestResult_listener.result(str,flag);//获取到数据回调出去
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Goes through onError so the loading view is hidden before the listener hears of the
            // failure.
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
