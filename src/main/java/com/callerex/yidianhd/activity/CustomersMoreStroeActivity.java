/*
 * Shows the stored store list as a branch-switch screen, but a tap only records the store and
 * group IDs in Common and opens a confirmation dialog. On confirm, when Common.needSendToQianTai
 * reports a front-desk link the user is told to close the shift there. Otherwise the current shift
 * is read through QianTai, from the "curBanCi" preference or else the latest shift, and a
 * close-shift dialog appears only when that shift exists and its IfJieBan is not 1. Cancel only
 * logs.
 */
package com.callerex.yidianhd.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callerex.mobile.logic.QianTai;
import com.callerex.yidianhd.MainApplication;
import com.callerex.yidianhd.R;
import com.callerex.yidianhd.adapter.MoreStoreAdapter;
import com.callerex.yidianhd.dialog.CommonDialog;
import com.callerex.yidianhd.entities.OrderBanCi;
import com.callerex.yidianhd.event.AlertCallback;
import com.callerex.yidianhd.modelBean.UserInfo;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.RecycleViewDivider;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换分店activity
 */

public class CustomersMoreStroeActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.rv)
    RecyclerView rv;
    private MoreStoreAdapter moreStoreAdapter;
    private List<UserInfo> storeList = new ArrayList<>();
    /**
     * Held as a field so the confirm callback can build the second, close-shift dialog from the
     * same builder.
     */
    private CommonDialog.Builder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_more_store);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        storeList = new Select().from(UserInfo.class).queryList();
        moreStoreAdapter = new MoreStoreAdapter(storeList, 1);
        rv.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL));
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(moreStoreAdapter);
        rvOnclick();
    }

    private void rvOnclick() {
        moreStoreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The IDs are stored on tap, before confirmation, and cancelling the dialog does
                // not restore the previous values.
                Common.moreStore = storeList.get(position).getStoreID();
                Common.moreGroup = storeList.get(position).getGroupID();
                addDilaog();
            }
        });
    }

    private void addDilaog() {
        // A new builder is made on each tap, replacing the one from any earlier tap.
        builder = new CommonDialog.Builder(this, Gravity.CENTER);
        builder.createJieBanLogin(new AlertCallback() {
            @Override
            public void doConfirm() {
                super.doConfirm();
                // A front-desk link takes precedence; in that case no local shift is read at all.
                if (Common.needSendToQianTai()) {
                    Toast.makeText(context, "您已连前台，请去前台结班", Toast.LENGTH_SHORT).show();
                } else {
                    Log.w("lxl", "跳转结班页面");
                    // Defaults to an empty string when no current shift was ever saved, which
                    // selects the latest-shift branch below.
                    String curBanCi = MainApplication.getPreferencesValue("caimomo",
                            "curBanCi", "");
                    OrderBanCi banCi;
                    if (TextUtils.isEmpty(curBanCi)) {
                        //            没有当前班次，读取最新班次
                        banCi = QianTai.getLatestBanCi();

                    } else {
                        banCi = QianTai.getBanCi(curBanCi);
                    }
                    if (banCi != null) {
                        Log.w("lxl", "结班班次" + banCi.UID + "..............." + banCi.IfJieBan);
                    }
                    // Example: a shift with IfJieBan 0 opens the close-shift dialog; IfJieBan 1,
                    // or no shift found, shows the no-close-needed toast instead.
                    if (banCi != null && banCi.IfJieBan != 1) {
//                       需要结班
                        builder.createJieBan(new AlertCallback() {
                        }).show();
                    } else {
                        Toast.makeText(CustomersMoreStroeActivity.this, "无需结班", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void doCancel() {
                super.doCancel();
                Log.w("lxl", "取消");
            }
        }).show();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        finish();
    }
}
