/*
 * Parses a JSON string response the way MyAObserver does, but hides the LoadView dialog as soon as
 * a response or error arrives. onNext checks for the ResultCode text and a non-failing Response,
 * then hands the Data field and the flag to the listener. Unlike MyAObserver, it does not reject
 * an empty Data string.
 */
package com.callerex.yidianhd.request;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.callerex.yidianhd.interfaces.NetRequestResult_Listener;
import com.callerex.yidianhd.modelBean.Response;
import com.callerex.yidianhd.util.LoadView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

public class MyFaceObserver implements Observer<String> {
    private Context context;
    private int flag = -1;
    private NetRequestResult_Listener netRequestResult_listener;
    public MyFaceObserver(Context context, NetRequestResult_Listener netRequestResult_listener){
        this.context = context;
        this.netRequestResult_listener = netRequestResult_listener;
    }
    public MyFaceObserver(Context context, NetRequestResult_Listener netRequestResult_listener, int flag){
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
        // Hiding before parsing means every outcome, including the early error returns below,
        // leaves the dialog closed.
        LoadView.hide();
        try {
            Log.i("MyObserver_onResponse: ",flag+"_____"+result);
            if(result.indexOf("ResultCode")==-1){
                netRequestResult_listener.error(new Throwable(result));
                return;
            }
            Response re =  new Gson().fromJson(result, Response.class);
            if(re.isFail()){
                netRequestResult_listener.error(new Throwable(re.getMessage()));
                return;
            }
            JSONObject json = new JSONObject(result);
            // A missing Data key throws and reaches the catch; an empty value goes to the listener
            // as it is.
            result = json.getString("Data");
            netRequestResult_listener.result(result,flag);
        } catch (Exception e) {
            e.printStackTrace();
            // This path goes through onError, so LoadView.hide runs a second time, and exceptions
            // from listener.result end up here too.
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
