/*
 * Shows a fading welcome screen, then brings local base data up to date for one or more stores,
 * fetches the home-page pictures and moves to MainActivity. The steps form a chain of callbacks.
 * The end of the animation starts upData, whose task calls notifys. notifys may fetch the store
 * pay config and then calls listUpData, which either updates the next store in upList or calls
 * getImageUrls, which ends in goMain. upList, storeID and isMoreStroe are shared along the chain
 * and carry it from one store to the next. Tapping the text jumps straight to goMain, and isGoMain
 * ensures MainActivity is started at most once.
 */
package com.callerex.yidianhd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import butterknife.ButterKnife;

import com.example.zhangyipeng.gradually_show_text.view.XTextView;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.callerex.mobile.tool.ToastUtil;
import com.callerex.yidianhd.MainApplication;
import com.callerex.yidianhd.R;
import com.callerex.yidianhd.interfaces.NetRequestResult_Listener;
import com.callerex.yidianhd.modelBean.BannerModel;
import com.callerex.yidianhd.modelBean.CallBack;
import com.callerex.yidianhd.modelBean.PicModel;
import com.callerex.yidianhd.modelBean.UserInfo;
import com.callerex.yidianhd.modelBean.WxConfigModel;
import com.callerex.yidianhd.request.HttpUtil;
import com.callerex.yidianhd.request.MyObserver;
import com.callerex.yidianhd.task.CheckUpdateBaseDataTask;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.wxpay.WxConstant;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends BaseActivity implements NetRequestResult_Listener, Callback<ResponseBody> {
    /**
     * Stores still waiting for an update in multi-store mode; the head is the store in progress,
     * and notifys removes it once its update finishes. In single-store mode it stays empty.
     */
    private List<UserInfo> upList = new ArrayList<>();
    private int upNum = 0;
    private UserInfo userInfo = new UserInfo();
    /**
     * Id of the store last passed to upData, kept as text for the pay-config request and for the
     * saved WxConfigModel.
     */
    private String storeID = "";
    private View view;// 用来播放动画的view控件
    private AlphaAnimation alphaAnimation;// 渐变展示启动屏
    XTextView xtv;
    private boolean isMoreStroe;
    /**
     * Set by the first goMain call, so a tap on the text and the end of the chain cannot both open
     * MainActivity.
     */
    private boolean isGoMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        view = View.inflate(this, R.layout.splash_layout, null);
        setContentView(view);
        ButterKnife.bind(this);
        xtv.setTextContent("欢迎使用自助点餐系统");
        xtv.setDelayPlayTime(200);
        xtv.setTextAlignment("center");
        xtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goMain();
            }
        });
        initView(view);
    }

    private void initView(View view) {
        // 渐变展示启动屏
        alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
        // The chain starts only when this 3000 ms fade ends, unless the text is tapped first.
        alphaAnimation.setDuration(3000);
        view.setAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isMoreStroe = MainApplication.getPreferencesValue("caimomo", "toggleMoreStore", false);
                if (isMoreStroe) {
                    // Every saved UserInfo row becomes a pending store. With three rows,
                    // listUpData updates the first, and each notifys drops one until the list is
                    // empty and the pictures are fetched.
                    upList = new Select().from(UserInfo.class).queryList();
                    listUpData();
                } else {
                    final int storeID = Common.getStoreID();
                    int groupID = Common.getGroupID();
                    String storeName = Common.getStoreName();
                    // A store id of 0 skips the data update entirely and goes on to the pictures.
                    if (storeID != 0) {
                        upData(storeID, groupID, storeName);
                    } else {
                        getImageUrls();//进入Main
                    }
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void upData(int storeId, int groupId, final String storeName) {
        Log.w("lxl", "storeId:" + storeId + " , group:" + groupId);
        // The field is set here because the pay-config step in notifys reads it after the
        // asynchronous task returns.
        storeID = storeId + "";
        // Both completion callbacks, whether data was updated or no update was needed, lead to
        // notifys. The variadic invoke does nothing, so a task that reports through it does not
        // continue the chain.
        new CheckUpdateBaseDataTask(this, storeId, groupId, Common.getLocalSettings("qiantai.address", ""), Common.getLocalSettings("qiantai.port", ""), new CallBack() {
            @Override
            public void invoke(Object... args) {
            }

            @Override
            public void invoke() {
                Log.w("lxl", "数据更新成功");
                notifys();
                ToastUtil.showShort(SplashActivity.this, storeName + "数据更新成功");
            }

            @Override
            public void invoke(Object arg) {
                Log.w("lxl", "无需更新");
                notifys();
                ToastUtil.showShort(SplashActivity.this, storeName + "无需更新");
            }
        }).execute();
    }

    private void notifys() {
        // The finished store is at the head of upList because listUpData always takes element 0,
        // so removing it moves on to the next store.
        if (isMoreStroe) {
            upList.remove(0);
            upNum = 1;
        }
        // With togglefp off, the pay config for the store just updated is fetched first, and
        // listUpData runs afterwards from result or error.
        boolean togglefp = MainApplication.getPreferencesValue("caimomo", "togglefp", true);
        if (!togglefp) {
            getStorePayConfig(storeID + "");
        } else {
            listUpData();
        }
    }

    private void listUpData() {
        // In single-store mode upList is empty here, so after the one update this always falls
        // through to getImageUrls.
        if (upList != null && !upList.isEmpty()) {
            userInfo = upList.get(0);
            int sId = userInfo.getStoreID();
            String storeName = Common.getStoreName(sId);
            upData(sId, userInfo.getGroupID(), storeName);
        } else {
            getImageUrls();//进入Main
        }
    }

    /**
     * 获取APP首页的图片信息
     */
    private void getImageUrls() {
        new HttpUtil(false).GetDaPingAdPicByStore()
                .subscribe(new MyObserver(this, new NetRequestResult_Listener() {
                    @Override
                    public void result(String result, int requestCode) {
                        // The raw JSON is kept under pic. Home-page and dish image URLs are each
                        // wrapped in BannerModel lists and saved as JSON under mainP1 and menuP2,
                        // and only the home-page images are also downloaded.
                        PicModel picModel = new Gson().fromJson(result, PicModel.class);
                        Logger.w("picModel" + picModel.toString());
                        MainApplication.savePreferences("caimomo", "pic", result);
                        if (!Common.isNull(picModel.getHomePageImages())) {
                            List<BannerModel> bannerModels = new ArrayList<>();
                            for (int i = 0; i < picModel.getHomePageImages().size(); i++) {
                                String url = picModel.getHomePageImages().get(i);
                                BannerModel model = new BannerModel();
                                model.setImgUrl(url);
                                bannerModels.add(model);
                                new HttpUtil().downLoadPic(url, SplashActivity.this);
                            }
                            MainApplication.savePreferences("caimomo", "mainP1", new Gson().toJson(bannerModels));
                        }
                        if (!Common.isNull(picModel.getDishImages())) {
                            List<BannerModel> bannerModels = new ArrayList<>();
                            for (int i = 0; i < picModel.getDishImages().size(); i++) {
                                String url = picModel.getDishImages().get(i);
                                BannerModel model = new BannerModel();
                                model.setImgUrl(url);
                                bannerModels.add(model);
                            }
                            MainApplication.savePreferences("caimomo", "menuP2", new Gson().toJson(bannerModels));
                        }
                        // goMain is reached on both success and error, so a failed picture request
                        // does not stop MainActivity from starting.
                        goMain();
                    }

                    @Override
                    public void error(Throwable e) {
                        goMain();
                    }
                }, HttpUtil.AD_PIC));
    }

    public void goMain() {
        // Guards against a second call, such as a tap on the text arriving after the chain has
        // already finished.
        if (isGoMain) {
            return;
        }
        isGoMain = true;
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {

    }

    private void getStorePayConfig(String sId) {
        storeID = sId;
        HttpUtil httpUtil = new HttpUtil(true);
        httpUtil.GetStorePayConfigForAndroid(sId).subscribe(new MyObserver(this, this, HttpUtil.GET_PAY_CONFIG));
    }

    @Override
    public void result(String result, int requestCode) {
        // GET_PAY_CONFIG is the request code passed to MyObserver in getStorePayConfig. If the result is
        // empty, this skips the pay config and continues with listUpData.
        if (requestCode == HttpUtil.GET_PAY_CONFIG) {
            if (Common.isNull(result)) {
                listUpData();
                return;
            }
            // The response fills the static WxConstant values, and MCH_KEY_ID keeps its previous
            // value when the response has none. The model is then saved with the current storeID
            // before the chain moves on.
            WxConfigModel wxConfigModel = new Gson().fromJson(result, WxConfigModel.class);
            wxConfigModel.setStoreID(storeID);
            WxConstant.APP_ID = wxConfigModel.getAppID();
            WxConstant.MCH_ID = wxConfigModel.getMchID();
            WxConstant.SUB_MCH_ID = wxConfigModel.getSubMchID();
            if (!Common.isNull(wxConfigModel.getMchKeyID()))
                WxConstant.MCH_KEY_ID = wxConfigModel.getMchKeyID();
            wxConfigModel.save();
            listUpData();
        }
    }

    @Override
    public void error(Throwable e) {
        // This error handler shows the error and continues the chain with listUpData.
        ToastUtil.showShort(this, e.getMessage() + "");
        listUpData();
    }
}
