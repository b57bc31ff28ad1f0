/*
 * Declares the Retrofit HTTP calls the app makes to its back-end handlers: each method becomes a
 * request whose @Query arguments are appended to the URL, with @Body or multipart parts as
 * payload. The Observable methods need an RxJava 2 call adapter and a converter for String
 * registered on the Retrofit instance, and no request is sent until the Observable is subscribed.
 * downloadPic instead returns a Retrofit Call that must be executed or enqueued.
 */
package com.callerex.yidianhd.interfaces;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface MyServer {


    @POST("/BaseDataWeb/AjaxHandler.ashx?methodName=GetDaPingAdPicByStore")
    Observable<String> GetDaPingAdPicByStore(@Query("groupid") String comID, @Query("storeid") String strID);

    @POST
    Observable<String> TPay(@Url String url, @Body String body);

    @POST("AjaxHandler.ashx?methodName=TList")
    Observable<String> TList(@Query("StoreID") String strID, @Query("OrderID") String orderID);

    @POST("AjaxHandler.ashx?methodName=PayQuery")
    Observable<String> getPayResult(@Query("storeid") String strID, @Query("orderid") String orderID);

    @POST("AjaxHandler.ashx?methodName=TQuery")
    Observable<String> TQuery(@Query("StoreID") String strID, @Query("OutTradeNo") String outTradeNo);

    @POST("/manager/AjaxHandler.ashx?methodName=GetStorePayConfigForAndroid")
    Observable<String> GetStorePayConfigForAndroid(@Query("StoreID") String strID);

    @POST("/AjaxHandler.ashx?methodName=ProcessFacePayOrder")
    Observable<String> ProcessFacePayOrder(@Query("StoreID") String strID, @Query("OrderID") String orderID, @Query("OutTradeNo") String outTradeNo, @Query("TotalMoney") String TotalMoney, @Query("State") String State);

    @POST("/memberweb/AjaxHandler.ashx?methodName=CRMSupplyOrderForQT")
    Observable<String> CRMSupplyOrderForQT(@Query("OrderID") String orderID);

    @POST("/memberweb/AjaxHandler.ashx?methodName=CardPay")
    Observable<String> CardPay(@Query("cardNo") String cardNo, @Query("payMoney") String payMoney, @Query("orderId") String orderId,@Query("avoideRepeatNum") String avoideRepeatNum);

    @POST("/memberweb/AjaxHandler.ashx?methodName=qiantaiRefuseCoupon")
    Observable<String> RefuseCoupon(@Query("couponNo") String couponNo, @Query("valNum") String valNum);

    @POST("/memberweb/AjaxHandler.ashx?methodName=qiantaiCoupon")
    Observable<String> QiantaiCoupon(@Query("memberUID") String memberUID, @Query("orderUID") String orderUID, @Query("couponNo") String couponNo, @Query("newversion") String newversion, @Query("valNum") String valNum, @Body String ZKStr);

    @Multipart
    @POST("/QiantaiWeb/LogUploadHandler.ashx")
    Observable<String> LogUploadHandler(@Part MultipartBody.Part ZKStr);

    @POST("/memberweb/AjaxHandler.ashx?methodName=couponUsedInterface")
    Observable<String> CouponUsedInterface(@Query("couponNo") String couponNo, @Body String ZKStr);

    @GET
    Call<ResponseBody> downloadPic(@Url String fileUrl);
}
