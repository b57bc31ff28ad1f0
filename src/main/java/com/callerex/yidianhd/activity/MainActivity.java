/*
 * Home screen with the banner carousel and entry points for ordering, settings, shift closing,
 * front-desk sync and re-submitting orders. The banner list comes from the mainP1 preference, or a
 * built-in image when unset, and is rebuilt after settings change or a new home image selection.
 * onResume starts BuDanService once whenever another screen has set START_BUDAN to 0. Shift
 * closing is refused while the app is connected to the front desk.
 */
package com.callerex.yidianhd.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.callerex.mobile.logic.QianTai;
import com.callerex.mobile.tool.ToastUtil;
import com.callerex.yidianhd.MainApplication;
import com.callerex.yidianhd.R;
import com.callerex.yidianhd.adapter.BannerAdapter;
import com.callerex.yidianhd.dialog.BuDanDialog;
import com.callerex.yidianhd.dialog.CommonDialog;
import com.callerex.yidianhd.dialog.SendQianTaiDialog;
import com.callerex.yidianhd.dialog.SettingDialog;
import com.callerex.yidianhd.entities.OrderBanCi;
import com.callerex.yidianhd.event.AlertCallback;
import com.callerex.yidianhd.modelBean.AccidentSaveModel;
import com.callerex.yidianhd.modelBean.AccidentSaveModel_Table;
import com.callerex.yidianhd.modelBean.BannerModel;
import com.callerex.yidianhd.service.BuDanService;
import com.callerex.yidianhd.util.Common;
import com.google.gson.Gson;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 主界面
 */
public class MainActivity extends BaseActivity {
    /**
     * 0: 已点餐，需要启动补单服务；MenuActivity 置 0
     */
    public static int START_BUDAN = 1;

    RollPagerView mRollViewPager;
    ImageButton ivMiddle;
    ImageView ivSetting;
    ImageView ivJieBan;
    ImageView ivTongBu;
    ImageView ivBuDan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen mode is set before the layout is inflated.
        setFullScreen();
        setContentView(R.layout.activity_main);
        // Binding needs the content view to be set first.
        ButterKnife.bind(this);
        // Builds the carousel from the current mainP1 preference.
        initBannerImge();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset before the service starts, so each set to 0 starts BuDanService once.
        if (START_BUDAN == 0) {
            START_BUDAN = 1;
            startService(new Intent(this, BuDanService.class));
        }
    }

    private void initBannerImge() {
        // mainP1 holds a JSON list of BannerModel written by onActivityResult.
        String bannerImgStr = MainApplication.getPreferencesValue("caimomo", "mainP1", null);
        List<Object> imgList = new ArrayList<>();
        // With no saved list, the single default drawable is shown.
        if (bannerImgStr == null || "".equals(bannerImgStr)) {
            imgList.add(R.drawable.default_main);
        } else {
            // Each saved model contributes its image path or URL.
            List<BannerModel> bannerModelList = Common.ConverList(bannerImgStr, BannerModel.class);
            for (BannerModel bannerModel : bannerModelList) {
                imgList.add(bannerModel.getImgUrl());
            }
        }
        // Auto-play is used only with two or more images. For example, LunBoTime "5" gives a 5000
        // ms delay and a 2000 ms transition.
        if (imgList.size() > 1) {
            int banBoTIme = Integer.parseInt(Common.getLocalSettings("LunBoTime", "5"));
            mRollViewPager.setPlayDelay(banBoTIme * 1000);
            mRollViewPager.setAnimationDurtion(2000);
        } else {
            // A single image gets delay 0.
            mRollViewPager.setPlayDelay(0);
        }
        // The adapter is replaced on every rebuild, so new images show at once.
        mRollViewPager.setAdapter(new BannerAdapter(this, mRollViewPager, imgList));
        mRollViewPager.setHintView(new ColorPointHintView(this, Color.WHITE, Color.GRAY));
    }

    //开始点餐
    public void onViewClicked() {
        // isShowSeleActivity sends the user to SelectActivity, which skips the settings below.
        if (MainApplication.getPreferencesValue("caimomo", "isShowSeleActivity", false)) {
            startAct(SelectActivity.class);
        } else {
            // Reset to 0 before either ordering screen opens.
            MainApplication.selectBuyType = 0;
            // Multi-store mode opens the store picker instead of the menu.
            if (MainApplication.getPreferencesValue("caimomo", "toggleMoreStore", false)) {
                startAct(CustomerMoreStroeActivity.class);
            } else {
                startAct(MenuActivity.class);
            }
        }
    }

    /**
     * Dispatches the toolbar image clicks by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivSetting:
                // The settings dialog opens only after the boss login is confirmed.
                new CommonDialog.Builder(this, Gravity.CENTER).createBossLogin(new AlertCallback() {
                    @Override
                    public void doConfirm() {
                        SettingDialog settingDialog = new SettingDialog(MainActivity.this);
                        settingDialog.setOnSurelistener(new SettingDialog.OnSureListener() {
                            @Override
                            public void onSure() {
                                // Rebuilds the carousel from the current prefs once settings are
                                // confirmed.
                                initBannerImge();
                            }
                        });
                        settingDialog.showDialog();
                    }
                }).show();
                break;
            case R.id.ivJieBan:
                // In multi-store mode, shifts are handled per store on another screen instead of
                // here.
                if (MainApplication.getPreferencesValue("caimomo", "toggleMoreStore", false)) {
                    startAct(CustomersMoreStroeActivity.class);
                } else {
                    jieBan();
                }
                break;
            case R.id.ivTongBu:
                new SendQianTaiDialog(this).showDialog();
                break;
            case R.id.ivBuDan:
                // Only saved orders with payStatus 0 are offered for re-submitting.
                List<AccidentSaveModel> list = SQLite.select().from(AccidentSaveModel.class)
                        .where(AccidentSaveModel_Table.payStatus.eq(0)).queryList();
                // An empty result shows a toast instead of an empty dialog.
                if (Common.isNull(list)) {
                    ToastUtil.showShort(this, "没有需要补单的订单");
                } else {
                    new BuDanDialog(this, list).showDialog();
                }
                break;
        }
    }

    //结班，同 CustomersMoreStroeActivity
    private void jieBan() {
        // The builder is final because the login callback reuses it to show the closing dialog.
        final CommonDialog.Builder builder = new CommonDialog.Builder(this, Gravity.CENTER);
        builder.createJieBanLogin(new AlertCallback() {
            @Override
            public void doConfirm() {
                // When connected to the front desk, shifts must be closed there, so nothing
                // further happens.
                if (Common.needSendToQianTai()) {
                    ToastUtil.showShort(MainActivity.this, "您已连前台，请去前台结班");
                    return;
                }
                String curBanCi = MainApplication.getPreferencesValue("caimomo", "curBanCi", "");
                // An empty curBanCi falls back to the latest shift. Otherwise the named shift is
                // loaded.
                OrderBanCi banCi = TextUtils.isEmpty(curBanCi) ? QianTai.getLatestBanCi() : QianTai.getBanCi(curBanCi);
                // The closing dialog is offered only for a shift that exists and is not yet closed
                // (IfJieBan != 1). A null or closed shift gives the no-need toast.
                if (banCi != null && banCi.IfJieBan != 1) {
                    builder.createJieBan(new AlertCallback() {
                    }).show();
                } else {
                    ToastUtil.showShort(MainActivity.this, "无需结班");
                }
            }
        }).show();
    }

    //轮播图片选择结果：10001 首页，10002 点餐页
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (resultCode != RESULT_OK || (requestCode != 10001 && requestCode != 10002)) {
            return;
        }
        List<BannerModel> bannerModels = new ArrayList<>();
        // Each selected image path becomes one BannerModel.
        for (String path : Matisse.obtainPathResult(data)) {
            BannerModel model = new BannerModel();
            model.setImgUrl(path);
            bannerModels.add(model);
        }
        // The new selection replaces the stored list. 10001 writes mainP1 and 10002 writes menuP2.
        MainApplication.savePreferences("caimomo", requestCode == 10001 ? "mainP1" : "menuP2", new Gson().toJson(bannerModels));
        // Only mainP1 feeds this screen's carousel, so a menuP2 change needs no rebuild here.
        if (requestCode == 10001) {
            initBannerImge();
        }
    }
}
