/*
 * Offers two choices, one on each side of the screen. The left panel sets
 * MainApplication.selectBuyType to 0 and the right panel sets it to 1, then either opens
 * CustomerMoreStroeActivity or MenuActivity, chosen by the toggleMoreStore preference. Both
 * preference flags are read once in onCreate and then steer every click, so a change to them takes
 * effect only when the activity is recreated. When tg_dish_code is off and zhuotaiset is stored as
 * 0, a dialog first collects a taikaNo value, and the next screen opens only when the user
 * confirms it. The activity also listens on EventBus from onCreate until onDestroy.
 */
package com.callerex.yidianhd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.callerex.mobile.tool.Tools;
import com.callerex.yidianhd.MainApplication;
import com.callerex.yidianhd.R;
import com.callerex.yidianhd.dialog.CommonDialog;
import com.callerex.yidianhd.event.AlertCallback;
import com.callerex.yidianhd.event.CommentEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectActivity extends BaseActivity {
    PercentRelativeLayout llleft;
    PercentRelativeLayout llright;
    ImageView ivLeft;
    ImageView ivRight;
    /**
     * Read from the tg_dish_code preference in onCreate; when true, clicks skip the taikaNo dialog
     * and reset taikaNo to empty.
     */
    private boolean isScan = false;
    private boolean isMoreStroe = false;
    /**
     * Holds the builder for the dialog shown on the latest status-1 EventBus message; each such
     * message replaces it.
     */
    CommonDialog.Builder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        setContentView(R.layout.activity_select);
        // Binding must follow setContentView so the layout views exist; it fills llleft, llright,
        // ivLeft and ivRight and routes panel clicks to onViewClicked.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy, so the bus holds no reference to the activity
        // once it is destroyed.
        EventBus.getDefault().register(this);
        MainApplication.getmInstance();
        isScan = MainApplication.getPreferencesValue("caimomo", "tg_dish_code", false);
        isMoreStroe = MainApplication.getPreferencesValue("caimomo", "toggleMoreStore", false);
    }

    /**
     * Only status 1 has an action: it shows the createReturnMain dialog with a callback that
     * overrides nothing. Every other status is only logged.
     */
    @Subscribe
    public void onEventMainThread(CommentEvent event) {
        Log.d("lxl","eventbus收到了消息："+event.getMsg());
        switch (event.getStatus()) {
            case 1:
                builder = new CommonDialog.Builder(this, Gravity.CENTER);
                builder.createReturnMain(new AlertCallback() {

                }).show();
                break;

            default:
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        setTimeMonitor();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llleft:
                // In this branch the activity is not finished, unlike the dialog and direct paths
                // below, so it stays beneath the next screen.
                if (isScan) {
                    MainApplication.taikaNo = "";
                    MainApplication.selectBuyType = 0;
                    if (isMoreStroe) {
                        startAct(CustomerMoreStroeActivity.class);
                    } else {
                        startAct(MenuActivity.class);
                    }
                } else {
                    // The default of 1 means the dialog appears only when zhuotaiset was
                    // explicitly stored as 0; a missing key goes straight to the next screen and
                    // leaves taikaNo unchanged.
                    int num = Tools.getPreferencesValue("caimomo", "zhuotaiset", 1);
                    if (num == 0) {
                        new CommonDialog.Builder(this, Gravity.CENTER)
                                .createTaiKaHao(new AlertCallback() {
                                    @Override
                                    public void doConfirm(Object... args) {
                                        super.doConfirm(args);
                                        // The dialog's first argument is taken as the entered
                                        // taikaNo; the next screen opens and this activity
                                        // finishes only on confirm, so dismissing the dialog keeps
                                        // the user here.
                                        MainApplication.taikaNo = (String) args[0];
                                        MainApplication.selectBuyType = 0;
                                        if (isMoreStroe) {
                                            startAct(CustomerMoreStroeActivity.class);
                                        } else {
                                            startAct(MenuActivity.class);
                                        }
                                        finish();
                                    }
                                }, this).show();
                    } else {
                        MainApplication.selectBuyType = 0;
                        if (isMoreStroe) {
                            startAct(CustomerMoreStroeActivity.class);
                        } else {
                            startAct(MenuActivity.class);
                        }
                        finish();
                    }
                }
                break;
            // Mirrors the left branch step for step, with selectBuyType set to 1 instead of 0.
            case R.id.llright:
                if (isScan) {
                    MainApplication.taikaNo = "";
                    MainApplication.selectBuyType = 1;
                    if (isMoreStroe) {
                        startAct(CustomerMoreStroeActivity.class);
                    } else {
                        startAct(MenuActivity.class);
                    }
                } else {
                    int num1 = Tools.getPreferencesValue("caimomo", "zhuotaiset", 1);
                    if (num1 == 0) {
                        new CommonDialog.Builder(this, Gravity.CENTER)
                                .createTaiKaHao(new AlertCallback() {
                                    @Override
                                    public void doConfirm(Object... args) {
                                        super.doConfirm(args);
                                        MainApplication.taikaNo = (String) args[0];
                                        MainApplication.selectBuyType = 1;
                                        startAct(isMoreStroe ? CustomerMoreStroeActivity.class : MenuActivity.class);
                                        finish();
                                    }
                                }, this).show();
                    } else {
                        MainApplication.selectBuyType = 1;
                        startAct(isMoreStroe ? CustomerMoreStroeActivity.class : MenuActivity.class);
                        finish();
                    }
                }
                break;
        }
    }
}
