/*
 * Declares the presenter steps of a face payment for a WxPayView: SDK init, raw face data, auth
 * voucher, face code, pay request and the final result report.
 */
package com.callerex.yidianhd.wxpay;

import android.content.Context;

import com.callerex.yidianhd.base.BasePresenter;

import java.util.HashMap;

public interface WxPayPresenter extends BasePresenter<WxPayView> {
    void initWxPay(Context context);
    void getWxPayFaceRawData();
    void getWxFacePayVoucher(String rawData);
    void getWxPayFaceCode(HashMap<String, String> map);
    void startWxPayFace(String xml) throws Exception;
    void updateWxpayfacePayResult(HashMap<String, String> map)throws Exception;
}
