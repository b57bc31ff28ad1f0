/*
 * Parses a JSON envelope with a ResultCode and a Data field and hands only the Data string to the
 * listener. A failure code, a missing envelope, empty data or a parse exception each reach the
 * listener's error callback instead. The loading view is shown by the flag-taking constructors and
 * hidden at the start of onNext, and onError hides it as well.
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

public class ServiceMemberObserver implements Observer<String> {

    private Context context;//构造函数传过来的上下文
    private NetRequestResult_Listener netRequestResult_listener;//构造函数传过来的回调监听接口
    private int flag = -1;
    private boolean load = true;
    public ServiceMemberObserver(Context context, NetRequestResult_Listener netRequestResult_listener){
        this.context = context;
        this.netRequestResult_listener = netRequestResult_listener;
    }

    public ServiceMemberObserver(Context context,NetRequestResult_Listener netRequestResult_listener,int flag){
        // Flags CARD_PAY and GET_PAY_RESULT run without the loading view. Every other flag shows
        // it until onNext or onError.
        if(flag!=HttpUtil.CARD_PAY&&flag!=HttpUtil.GET_PAY_RESULT){
            LoadView.show(context,"请稍等...");
        }
        this.context = context;
        this.netRequestResult_listener = netRequestResult_listener;
        this.flag = flag;
    }

    public ServiceMemberObserver(Context context,NetRequestResult_Listener netRequestResult_listener,boolean load,int flag){
        if (load) {
            LoadView.show(context,"请稍等...");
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
        if(load){
            LoadView.hide();
        }
        try {
            Log.i("MyObserver_onResponse: ",flag+"_____"+o);
            // A body without the text ResultCode is not treated as an envelope, and the whole raw
            // body becomes the error message.
            if(o.indexOf("ResultCode")!=-1) {//通信成功
                // Gson maps the body onto Response. Response.isFail decides between the error and
                // data branches.
                Response response = new Gson().fromJson(o,Response.class);
                if(response.isFail()){
                    // Calls the listener directly rather than onError, because the view was
                    // already hidden at the top of onNext.
                    netRequestResult_listener.error(new Throwable(response.getMessage()));
                }else {
                    // The body is parsed a second time with org.json to read Data as a raw string.
                    // If the key is missing, getString throws JSONException, which the catch turns
                    // into 数据异常.
                    JSONObject jObject = new JSONObject(o);
                    String data = jObject.getString("Data");
                    // "Data": "" is reported as 获取数据为空, and return skips the result callback.
                    if(data.isEmpty()){
                        onError(new Throwable("获取数据为空"));
                        return;
                    }
                    Log.d("MyObserver_data",data);
                    netRequestResult_listener.result(data,flag);//获取到数据回调出去
                }
            }else {
                netRequestResult_listener.error(new Throwable(o));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Covers malformed JSON from Gson or org.json and any exception thrown by the
            // listener's result call.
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
