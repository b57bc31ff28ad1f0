// Stand-in for com.tencent.wxpayface.WxPayFace (WeChat face-pay SDK, billing): face pay is not available and nothing is paid.
package com.tencent.wxpayface;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Every call answers at once, on the caller's thread, with return_code "ERROR", err_code -1 and
 * return_msg "face pay not available". Only a test may make it answer otherwise: answerNext(map)
 * queues one answer for the next call. The maps the app sent are kept (getRequests()).
 */
public class WxPayFace {

    private static final WxPayFace instance = new WxPayFace();
    private static final LinkedList<Map> answers = new LinkedList<>();
    private static final List<Map> requests = new ArrayList<>();

    public static WxPayFace getInstance() {
        return instance;
    }

    /** Test hook: the next SDK call answers with info instead of the refusal. */
    public static synchronized void answerNext(Map info) {
        answers.add(info);
    }

    public static synchronized List<Map> getRequests() {
        return new ArrayList<>(requests);
    }

    private static void answer(Map request, IWxPayfaceCallback callback) {
        Map info;
        synchronized (WxPayFace.class) {
            requests.add(request);
            info = answers.poll();
        }
        if (info == null) {
            info = new HashMap();
            info.put("return_code", "ERROR");
            info.put("return_msg", "face pay not available");
            info.put("err_code", -1);
        }
        try {
            callback.response(info);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void initWxpayface(Context context, Map info, IWxPayfaceCallback callback) {
        answer(info, callback);
    }

    public void getWxpayfaceRawdata(IWxPayfaceCallback callback) {
        answer(new HashMap(), callback);
    }

    public void getWxpayfaceCode(Map info, IWxPayfaceCallback callback) {
        answer(info, callback);
    }

    public void updateWxpayfacePayResult(Map info, IWxPayfaceCallback callback) {
        answer(info, callback);
    }

    /**
     * Empty here, unlike the SDK, which releases its face-pay service.
     */
    public void releaseWxpayface(Context context) {
    }
}
