/*
 * Turns a raw JSON string response into either listener.result, with the Data field and the
 * request flag, or listener.error, with a reason. onNext checks, in order, that the text contains
 * ResultCode, that the Gson-parsed Response is not a failure, and that Data is present and
 * non-empty. It shows and hides no loading dialog.
 */
package com.callerex.yidianhd.request;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.callerex.yidianhd.interfaces.NetRequestResult_Listener;
import com.callerex.yidianhd.modelBean.Response;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

public class MyAObserver implements Observer<String> {
    private Context context;
    /**
     * Stays -1 when the two-argument constructor is used; it is passed back unchanged with each
     * result.
     */
    private int flag = -1;
    private NetRequestResult_Listener netRequestResult_listener;
    public MyAObserver(Context context, NetRequestResult_Listener netRequestResult_listener){
        this.context = context;
        this.netRequestResult_listener = netRequestResult_listener;
    }
    public MyAObserver(Context context, NetRequestResult_Listener netRequestResult_listener, int flag){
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
            // A body without the ResultCode text, such as an HTML error page, is reported with the
            // whole body as the error message.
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
            if(result.isEmpty()){
                onError(new Throwable("获取数据为空"));
                return;
            }
            Log.d("MyObserver_data",result);
            netRequestResult_listener.result(result,flag);
        } catch (Exception e) {
            e.printStackTrace();
            onError(new Throwable("数据异常"));
        }
    }

    //onError是出错时的处理
    @Override
    public void onError(Throwable e) {
        netRequestResult_listener.error(e);
    }

    @Override
    public void onComplete() {
    }
}
