/*
 * Runs a face payment through the WxPayFace SDK and two HTTPS endpoints, reporting each outcome to
 * the attached view mView. The stages are SDK init, raw face data, a signed auth-voucher request,
 * the face code, the pay request built from it, and the result report back to the SDK. Init,
 * raw-data, voucher and pay failures go to mView.initWxPayFailed with NetStateEnum one, two, three
 * and four respectively, while face-code outcomes use their own view callbacks. The voucher reply
 * is also cached through SPUtils under pay_autoinfo and pay_expires_in.
 */
package com.callerex.yidianhd.wxpay;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.orhanobut.logger.Logger;
import com.callerex.yidianhd.R;
import com.callerex.yidianhd.base.BasePresenterImpl;
import com.callerex.yidianhd.util.NetStateEnum;
import com.callerex.yidianhd.util.SPUtils;
import com.callerex.yidianhd.util.ThreadUtils;
import com.callerex.yidianhd.util.ToolUtils;
import com.callerex.yidianhd.util.toast.ToastUtils;
import com.tencent.wxpayface.IWxPayfaceCallback;
import com.tencent.wxpayface.WxPayFace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class WxPayPresenterImpl extends BasePresenterImpl<WxPayView> implements WxPayPresenter {
    @Override
    public void initWxPay(Context context) {
        // The SDK is initialised with an empty option map.
        HashMap<String, String> hashMap = new HashMap<>();
        WxPayFace.getInstance().initWxpayface(context, hashMap, new IWxPayfaceCallback() {
            @Override
            public void response(final Map info) throws RemoteException {
                // A null reply triggers no view callback at all; a reply whose return_code is
                // missing or is not SUCCESS reports a stage-one failure.
                if (info != null) {
                    String return_code = (String) info.get("return_code");
                    String return_msg = (String) info.get("return_msg");
                    if (return_code != null && return_code.equals("SUCCESS")) {
                        {
                            mView.initWxPaySuccess();
                        }
                    } else {
                        mView.initWxPayFailed(ToolUtils.getString(R.string.wx_face_init_failed), NetStateEnum.one);
                    }
                }
            }
        });
    }
    /* 获取人脸核身信息 */
    @Override
    public void getWxPayFaceRawData() {
        WxPayFace.getInstance().getWxpayfaceRawdata(new IWxPayfaceCallback() {
            @Override
            public void response(final Map info) throws RemoteException {
                boolean successInfo = ToolUtils.isSuccessInfo(info);
                // ToolUtils.isSuccessInfo decides whether the reply is usable; a rejected reply
                // and a reply without rawdata both report the same stage-two failure.
                if (!successInfo) {
                    {
                        mView.initWxPayFailed(ToolUtils.getString(R.string.raw_data_failed), NetStateEnum.two);
                    }
                    return;
                }
                if (info.get("rawdata") != null) {
                    String rawdata = info.get("rawdata").toString();
                    {
                        mView.wxPayFaceRawDataSuccess(rawdata);
                    }
                } else {
                    mView.initWxPayFailed(ToolUtils.getString(R.string.raw_data_failed), NetStateEnum.two);
                }
            }
        });
    }
    /**获取微信人脸核身开户凭证*/
    @Override
    public void getWxFacePayVoucher(String rawData) {
        // Stores the request time in milliseconds under pay_rawdata before the voucher request is
        // built.
        SPUtils.putLong(ToolUtils.getContext(), "pay_rawdata", System.currentTimeMillis());
        Map<String, String> params = new HashMap<>();
        params.put("appid", WxConstant.APP_ID);// 公众账号ID 必填
        params.put("mch_id", WxConstant.MCH_ID);// 商户号 必填
        params.put("sub_mch_id", WxConstant.SUB_MCH_ID);// 子商户号 必填
        params.put("sub_appid", WxConstant.SUB_APP_ID);// appid     接入公众号的appid  必填
        // Seconds since the epoch as text, e.g. 1234567890123 ms becomes "1234567890".
        params.put("now", System.currentTimeMillis() / 1000 + "");// 机器当前时间     当前时间/1000  单位：秒  必填
        params.put("version", "1");// 人脸SDK 版本号码 当前填1     必填
        params.put("sign_type", "MD5");// 加密方式 当前建议填MD5     必填
        // Milliseconds divided by 100000, e.g. 1234567890123 gives "12345678"; device_id below is
        // computed the same way, so both normally carry the same value.
        params.put("nonce_str", System.currentTimeMillis() / 100000 + "");// 随机字符串 长度不要超过32个      必填
        params.put("store_id", "182802");// 门店编号 随便填      必填
        params.put("store_name", "样例门店");// 门店名称 随便填     必填
        params.put("device_id", System.currentTimeMillis() / 100000 + "");// 设备/终端号 随便填      必填
        params.put("rawdata", rawData);// 采集到的人脸核身信息
        // The entries are copied and sorted before sign is added to the map, so the signature
        // covers every other parameter but not itself; String.compareTo orders the ASCII keys by
        // character code.
        ArrayList<Map.Entry<String, String>> infoIds = new ArrayList<>(params.entrySet());
        /* 第一步：根据参数名ASCII码递增顺序排序 */
        Collections.sort(infoIds, (o1, o2) -> o1.getKey().compareTo(o2.getKey()));
        /* 第二步：拼接排序后的参数 */
        StringBuffer signBuffer = new StringBuffer(ToolUtils.getStringBuffer(infoIds));
        /* 第三步：拼接最后参数 &key=商户密钥*/
        signBuffer.append("&key=" + WxConstant.MCH_KEY_ID);
        /* 第四步：进行MD5加密并转换大写*/
        String sign = ToolUtils.encode(signBuffer.toString()).toUpperCase();
        params.put("sign", sign);// 签名 必填
        Logger.d("认证参数" + params.toString());
        try {
            String xml = ToolUtils.mapToXml(params);
            Logger.d("认证参数XMl" + xml);
            // A null media type sends the XML body with no Content-Type header.
            RequestBody upXml = RequestBody.create(null, xml);
            PostRequest<String> getAuthinfo = OkGo.post("https://payapp.weixin.qq.com/face/get_wxpayface_authinfo");
            // Tagging the request with its URL lets it be cancelled through OkGo by that tag.
            getAuthinfo.tag("https://payapp.weixin.qq.com/face/get_wxpayface_authinfo");
            getAuthinfo.upRequestBody(upXml).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    String body = response.body();
                    Logger.d("获取到的微信支付凭证" + body);
                    try {
                        String returnCode = ToolUtils.parseGetAuthInfoXML(body, "return_code");
                        // Only a return_code of exactly SUCCESS caches the voucher and reports it
                        // to the view; any other value reports return_msg as a stage-three
                        // failure.
                        if ("SUCCESS".equals(returnCode)) {
                            String authInfo = ToolUtils.parseGetAuthInfoXML(body, "authinfo");
                            String expires_in = ToolUtils.parseGetAuthInfoXML(body, "expires_in");
                            SPUtils.putString(ToolUtils.getContext(), "pay_autoinfo", authInfo);
                            // A missing expires_in is stored as 0; a non-numeric one makes
                            // Long.valueOf throw, which the catch below reports as a stage-three
                            // failure.
                            SPUtils.putLong(ToolUtils.getContext(), "pay_expires_in", expires_in == null ? 0 : Long.valueOf(expires_in));
                            Logger.d("获取到的微信支付凭证infoXML" + authInfo);
                            mView.wxFacePayVoucherSuccess(authInfo);
                        } else {
                            String msg = ToolUtils.parseGetAuthInfoXML(body, "return_msg");
                            mView.initWxPayFailed("获取微信凭证失败" + msg, NetStateEnum.three);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mView.initWxPayFailed("获取微信凭证失败" + e.getMessage(), NetStateEnum.three);
                    }
                }
                @Override
                public void onError(Response<String> response) {
                    String body = response.body();
                    mView.initWxPayFailed("获取微信凭证失败" + body, NetStateEnum.three);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /* 获取刷脸支付的 face_code */
    @Override
    public void getWxPayFaceCode(HashMap<String, String> hashMap) {
        WxPayFace.getInstance().getWxpayfaceCode(hashMap, new IWxPayfaceCallback() {
            @Override
            public void response(final Map info) {
                // When ToolUtils.isBack rejects the reply, only a toast is shown and the view gets
                // no callback.
                boolean back = ToolUtils.isBack(info);
                if (!back) {
                    ToastUtils.show("支付失败");
                    return;
                }
                // The code is read before switching to the main thread so the posted lambda works
                // with a fixed value.
                final String returncode = (String) info.get("return_code");
                // The result toasts and view callbacks for this step run through
                // ThreadUtils.runOnMainThread.
                ThreadUtils.runOnMainThread(()->{
                    if (TextUtils.equals(returncode, "SUCCESS")) {
                        String faceCode = (String) info.get("face_code");
                        String openid = (String) info.get("openid");
                        String sub_openid = (String) info.get("sub_openid");
                        mView.getWxPayFaceCodeSuccess(info.toString(), faceCode, openid, sub_openid);
                    } else if (TextUtils.equals(returncode, "USER_CANCEL")) {
                        ToastUtils.show("用户取消");
                        // userCancelFacePay receives 0 for USER_CANCEL, 1 for SCAN_PAYMENT, 2 for
                        // FACEPAY_NOT_AUTH and 3 for anything else.
                        mView.userCancelFacePay(0);
                    } else if (TextUtils.equals(returncode, "SCAN_PAYMENT")) {
                        ToastUtils.show("扫码支付");
                        mView.userCancelFacePay(1);
                    } else if (TextUtils.equals(returncode, "FACEPAY_NOT_AUTH")) {
                        ToastUtils.show("无即时支付无权限");
                        mView.userCancelFacePay(2);
                    } else {
                        ToastUtils.show("失败");
                        mView.userCancelFacePay(3);
                    }
                });
            }
        });
    }
    /**
     * 开始支付，把上面刷脸成功返回的参数（包括带face_code）,带入下面接口，发起二次确认支付
     * */
    @Override
    public void startWxPayFace(String xml) throws Exception {
        // The caller supplies the complete pay XML, including the face_code from the previous
        // step; it is posted unchanged.
        RequestBody upXml = RequestBody.create(null, xml);
        PostRequest<String> facepay = OkGo.post("https://api.mch.weixin.qq.com/pay/facepay");
        facepay.tag("https://api.mch.weixin.qq.com/pay/facepay");
        facepay.upRequestBody(upXml).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                Logger.d("微信支付流程完毕" + body);
                try {
                    String returnCode = ToolUtils.parseGetAuthInfoXML(body, "return_code");
                    // Payment counts as done only when both return_code and result_code are
                    // SUCCESS; the view then receives the returnCode string, which is "SUCCESS".
                    if ("SUCCESS".equals(returnCode)) {
                        String resultCode = ToolUtils.parseGetAuthInfoXML(body, "result_code");
                        if ("SUCCESS".equals(resultCode)) {
                            mView.startWxPayFace(returnCode);
                        } else {
                            // Prefers the detailed err_code_des and falls back to return_msg when
                            // that is empty or missing.
                            String msg = ToolUtils.parseGetAuthInfoXML(body, "err_code_des");
                            if (TextUtils.isEmpty(msg)) {
                                msg = ToolUtils.parseGetAuthInfoXML(body, "return_msg");
                            }
                            mView.initWxPayFailed(msg, NetStateEnum.four);
                        }
                    } else {
                        String msg = ToolUtils.parseGetAuthInfoXML(body, "return_msg");
                        mView.initWxPayFailed(msg, NetStateEnum.four);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.initWxPayFailed(e.getMessage(), NetStateEnum.four);
                }
            }
            @Override
            public void onError(Response<String> response) {
                // The error branch passes a fixed message and does not read the response body.
                mView.initWxPayFailed("微信支付流程完毕", NetStateEnum.four);
            }
        });
    }
    /**把支付结果通知刷脸SDK*/
    @Override
    public void updateWxpayfacePayResult(HashMap<String, String> info) throws Exception {
        // Inside the callback, info refers to the SDK's reply map, which shadows the parameter, so
        // mView receives that reply rather than the map that was sent.
        WxPayFace.getInstance().updateWxpayfacePayResult(info, new IWxPayfaceCallback() {
            @Override
            public void response(final Map info) throws RemoteException {
                Logger.i("调用刷脸方法关闭刷脸成功，刷脸APP结束");
                mView.updateWxpayfacePayResult(info);
            }
        });
    }
}
