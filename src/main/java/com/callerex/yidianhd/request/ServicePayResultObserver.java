/*
 * Trims the first and last characters of each string response and gives the rest to the listener
 * with the caller's flag. The loading view is shown only by the four-argument constructor when
 * load is true, and it is hidden in onNext and in onError. Handling exceptions are reported as
 * 数据异常 through onError.
 */
package com.callerex.yidianhd.request;

import android.content.Context;
import android.util.Log;

import com.callerex.yidianhd.interfaces.NetRequestResult_Listener;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.LoadView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ServicePayResultObserver implements Observer<String> {

    private Context context;//构造函数传过来的上下文
    private NetRequestResult_Listener netRequestResult_listener;//构造函数传过来的回调监听接口
    private int flag = -1;
    private boolean load = true;
    public ServicePayResultObserver(Context context, NetRequestResult_Listener netRequestResult_listener){
        this.context = context;
        this.netRequestResult_listener = netRequestResult_listener;
    }

    /**
     * Unlike the four-argument form, this one shows no loading view. The request runs without it,
     * though onNext and onError still call hide.
     */
    public ServicePayResultObserver(Context context, NetRequestResult_Listener netRequestResult_listener, int flag){
        this.context = context;
        this.netRequestResult_listener = netRequestResult_listener;
        this.flag = flag;
    }
    /**
     * Pass load false to run the request without a visible loading view.
     */
    public ServicePayResultObserver(Context context, NetRequestResult_Listener netRequestResult_listener, boolean load, int flag){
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
            // Hiding comes first so that a throw further down still leaves the view hidden.
            if(load){
                LoadView.hide();
            }
            Log.i("MyObserver_onResponse: ",flag+"_____"+o);

            // For example, "\"1\"" becomes "1". Bodies under two characters throw
            // StringIndexOutOfBoundsException, which is caught below.
            String str = o.substring(1, o.length()-1);

            Log.i("MyObserver_onResponse: ",flag+"replace_____"+str);

            // When Common.isNull rejects the trimmed value, no callback of any kind is made.
            if (!Common.isNull(str)) {
                netRequestResult_listener.result(str,flag);//获取到数据回调出去
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reports the failure through onError, which hides the view again before calling
            // listener.error.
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
