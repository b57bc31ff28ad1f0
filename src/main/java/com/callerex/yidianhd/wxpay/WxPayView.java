package com.callerex.yidianhd.wxpay;

import com.callerex.yidianhd.base.BaseView;
import com.callerex.yidianhd.util.NetStateEnum;

import java.util.Map;

/**
 * 微信刷脸支付的View回调
 */
public interface WxPayView extends BaseView {
    /** 刷脸SDK初始化成功 */
    void initWxPaySuccess();

    /** 刷脸流程某一步失败 */
    void initWxPayFailed(String msg, NetStateEnum type);

    /** 获取到人脸核身信息 */
    void wxPayFaceRawDataSuccess(String rawData);

    /** 获取到刷脸凭证 */
    void wxFacePayVoucherSuccess(String authinfo);

    /** 获取到 face_code */
    void getWxPayFaceCodeSuccess(String authinfo, String faceCode, String openId, String subOpenId);

    /** 用户未完成刷脸：0 取消, 1 改用扫码, 2 无权限, 3 失败 */
    void userCancelFacePay(int code);

    /** 支付请求已返回 */
    void startWxPayFace(String result);

    /** 支付结果已通知刷脸SDK */
    void updateWxpayfacePayResult(Map info);
}
