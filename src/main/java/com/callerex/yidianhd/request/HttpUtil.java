/*
 * Builds Retrofit clients for the MyServer API and wraps its endpoints as Observable<String>,
 * which callers subscribe to with an observer from this package. Both constructors add an
 * interceptor that puts the current user's cookie on every request, and both set 10-second
 * connect, write and read timeouts. The boolean constructor can point at the pay base URL instead.
 * Each body arrives as a raw String through the scalars converter. Every Observable method
 * composes MyObservableTransformer, so the request runs on the IO scheduler and results arrive on
 * the Android main thread. The int constants are flags that callers hand to those observers to
 * tell responses apart.
 */
package com.callerex.yidianhd.request;

import android.util.Log;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.orhanobut.logger.Logger;
import com.callerex.yidianhd.interfaces.MyServer;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.RSAEncrypt;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class HttpUtil {

    /**
     * Created once per HttpUtil from its Retrofit instance, so each instance keeps the base URL
     * chosen at construction.
     */
    private final MyServer myServer;
    private final Retrofit retorfit;

    private static final int DEFAULT_TIMEOUT = 10;

    public HttpUtil() {
        //拦截器：在每个请求中添加cookie请求头
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // The cookie is read from Common on every request, not once at build time,
                        // so a change of current user applies to later requests without a new
                        // client.
                        Request request = chain.request().newBuilder()
                                .addHeader("cookie", Common.handleCookie(Common.getCurrentUserCookie()))
                                .build();
                        return chain.proceed(request);
                    }
                })
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)//设置 请求的连接超时时间
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)//设置 请求的写入超时时间
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)// 设置 请求的读取超时时间
                .build();


        // ScalarsConverterFactory is the only converter added, so responses stay raw strings and
        // JSON parsing is left to the observers.
        retorfit = new Retrofit.Builder()
                .baseUrl(Common.domain)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) //rxjava2
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(client)   //加载客户端
                        .build();


        myServer = retorfit.create(MyServer.class);
    }


    //支付方式
    public HttpUtil(boolean isPay) {
        //该类首先在每个请求中添加cookie请求头
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request().newBuilder()
                                .addHeader("cookie", Common.handleCookie(Common.getCurrentUserCookie()))
                                .build();
                        // Logs each request URL, but only on clients built with this constructor.
                        Logger.w("pay:" + request.url());
                        return chain.proceed(request);
                    }
                })
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();
        retorfit = new Retrofit.Builder()
                .baseUrl(isPay ? Common.payUrl : Common.domain)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(client)
                .build();
        myServer = retorfit.create(MyServer.class);
    }

    /**
     * MyObserver skips its loading dialog for CARD_PAY and GET_PAY_RESULT. The values are distinct
     * but not in declaration order: AD_PIC is 1011 and SERACH_ORDER_PAY_STATUS is 1010.
     */
    public static final int CARD_PAY = 1001, COUPON_NO = 1002, QIANTAI_COUPON = 1003,
            QIANTAI_RFCOUPON = 1004, GET_PAY_RESULT = 1005, SERACH_ORDER_PAY = 1006,
            SERACH_ORDER_PAY_MEMBER = 1007, GET_PAY_CONFIG = 1008, FACE_PAY_ORDER = 1009,
            AD_PIC = 1011, SERACH_ORDER_PAY_STATUS = 1010, PAY_WX_ZFB = 1012;




    /**
     * 储值卡支付
     *
     * @param cardNo        ：卡号
     * @param cardPwd     ：卡密码
     * @param totalPrice   ：总价
     * @param orderNo      ：订单号
     */
    public Observable<String> CardPay(String cardNo, String cardPwd, String totalPrice,
                               String orderNo) {
        // The UUID is generated for this log line only and is not sent with the request.
        Log.w("HttpUtil:", "UUID:"+UUID.randomUUID().toString());
        // RSAEncrypt encrypts the card number, password and total price before they are sent; the
        // order number goes in plain text. Nothing is sent until the returned Observable is
        // subscribed.
        return myServer.CardPay(RSAEncrypt.encryptString(cardNo),
                RSAEncrypt.encryptString(cardPwd),
                RSAEncrypt.encryptString(totalPrice),
                orderNo)
                .compose(new MyObservableTransformer<String>());
    }

    //使用优惠券
    public Observable<String> CouponUsedInterface(String couponNo,String keyBody) {
        Logger.w("HttpUtil:couponNo:"+couponNo + " boday:"+keyBody);
        return myServer.CouponUsedInterface(couponNo,keyBody)
                .compose(new MyObservableTransformer<String>());
    }


    //使用前台券
    public Observable<String> QiantaiCoupon(  String storeID,
                         String posNo,
                         String memberCardNo,
                         String couponNo) {

        Logger.w("HttpUtil:couponNo:"+couponNo);
       // Two fixed "1" values fill the fourth and fifth MyServer parameters, so callers cannot
       // change them.
       return myServer.QiantaiCoupon(  storeID,
               posNo,
               memberCardNo,
               "1",
               "1",
               couponNo)
                .compose(new MyObservableTransformer<String>());

    }


    //放弃使用优惠卷
    public Observable<String> RefuseCoupon(String memberCardNo) {
        Logger.w("HttpUtil:couponNo:"+memberCardNo);
            // The same fixed "1" fills the second parameter.
            return myServer.RefuseCoupon(memberCardNo,"1")
                    .compose(new MyObservableTransformer<String>());
    }


    //获取支付结果
    public Observable<String> getPayResult(String orderNo) {
        Logger.w("HttpUtil:getPayResult:"+orderNo);
            // The store ID comes from Common, not from the caller, and concatenation turns it into
            // a String.
            return myServer.getPayResult(Common.getStoreID() + "", orderNo)
                    .compose(new MyObservableTransformer<String>());
    }


    //交易单列表
    public Observable<String> TList(String storeID, String memberCardNo) {
        Logger.w("HttpUtil:TList:"+"storeID_" + storeID+",orderID_" + memberCardNo);
            return myServer.TList(storeID, memberCardNo)
                    .compose(new MyObservableTransformer<String>());
    }


    //获取交易单详情
    public Observable<String> TQuery(String orderNo) {
        Logger.w("TQuery:"+orderNo);
        return myServer.TQuery(Common.getStoreID() + "", orderNo)
                .compose(new MyObservableTransformer<String>());

    }


    public Observable<String> TPay(String posNO, String memcardNO) {
        Logger.w("TPay:"+posNO);
        return myServer.TPay(posNO, memcardNO)
                .compose(new MyObservableTransformer<String>());
    }


    //会员支付
    public Observable<String> CRMSupplyOrderForQT(String memcardNO) {
        Logger.w("HttpUtil:CRMSupplyOrderForQT:"+"orderID_" + memcardNO);

        // Only the member card number is encrypted here.
        return myServer.CRMSupplyOrderForQT(RSAEncrypt.encryptString(memcardNO))
                .compose(new MyObservableTransformer<String>());
    }

    //获取门店支付配置
    public Observable<String> GetStorePayConfigForAndroid(String os) {
        Logger.w("HttpUtil:GetStorePayConfigForAndroid" + os);
        return myServer.GetStorePayConfigForAndroid(os).compose(new MyObservableTransformer<String>());
    }


    //刷脸支付
    public Observable<String> processFacePayOrder(String faceCode,
                                                String vipCode,
                                                String posNO,
                                                String faceMoney,
                                                String realMoney) {
        Logger.w("HttpUtil:processFacePayOrder"
                 +posNO);

        return myServer.ProcessFacePayOrder(faceCode,
                vipCode,
                posNO,
                faceMoney,
                realMoney)
                .compose(new MyObservableTransformer<String>());
    }


    //获取广告
    public Observable<String> GetDaPingAdPicByStore() {

        // Both the group ID and the store ID come from Common, so this call needs no arguments.
        return myServer.GetDaPingAdPicByStore(Common.getGroupID() + "",
                Common.getStoreID() + "").compose(new MyObservableTransformer<String>());
    }



    public void downLoadPic(String imgUrl,Callback<ResponseBody> callback){

        Log.w("MH","图片信息img:"+imgUrl);

       // Uses Retrofit's Call with enqueue instead of an Observable, so no transformer applies and
       // the caller's Callback gets success or failure directly. On Android, Retrofit delivers
       // those callbacks on the main thread.
       myServer.downloadPic(imgUrl)
               .enqueue(callback);

    }

}
