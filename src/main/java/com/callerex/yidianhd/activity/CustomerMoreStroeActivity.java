/*
 * Lists every UserInfo store saved in the local DBFlow database and lets the user switch to one.
 * Tapping a row records its store and group IDs in Common, then looks up that store's
 * QianTaiAdressModel. When found, its IP and port are written to the "caimomo" preferences,
 * MenuActivity opens and this screen closes; otherwise a toast asks the user to delete and rebind
 * the store. initData runs from onCreate only after ButterKnife.bind, because it uses the bound
 * RecyclerView.
 */
package com.callerex.yidianhd.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.callerex.mobile.tool.ToastUtil;
import com.callerex.yidianhd.MainApplication;
import com.callerex.yidianhd.R;
import com.callerex.yidianhd.adapter.MoreStoreAdapter;
import com.callerex.yidianhd.modelBean.QianTaiAdressModel;
import com.callerex.yidianhd.modelBean.QianTaiAdressModel_Table;
import com.callerex.yidianhd.modelBean.UserInfo;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.RecycleViewDivider;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.List;

public class CustomerMoreStroeActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.rv)
    RecyclerView rv;
    private MoreStoreAdapter moreStoreAdapter;
    private List<UserInfo> storeList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_more_store);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // Loads all UserInfo rows in query order; the adapter shows this same list, so a click
        // position indexes straight into it.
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
                // Common is updated before the lookup, so the tapped IDs stay in Common even when
                // no address is found.
                Common.moreStore = storeList.get(position).getStoreID();
                Common.moreGroup = storeList.get(position).getGroupID();
                // querySingle yields the first row matching the store ID, or null when the store
                // has no saved front-desk address.
                QianTaiAdressModel qianTaiAdressModel = new Select().from(QianTaiAdressModel.class)
                        .where(QianTaiAdressModel_Table.StoreID.eq(Common.moreStore))
                        .querySingle();
                if (qianTaiAdressModel != null) {
                    Logger.w("QianTaiAddress:" + qianTaiAdressModel.toString());
                    //                       先存
                    MainApplication.savePreferences("caimomo", "qiantai.address", qianTaiAdressModel.getQianTaiIp());
                    MainApplication.savePreferences("caimomo", "qiantai.port", qianTaiAdressModel.getQianTaiPort());
                    startAct(MenuActivity.class);
                    // Closing this screen keeps it out of the back stack, so leaving MenuActivity
                    // does not return to the store list.
                    finish();
                } else {
                    ToastUtil.showShort(CustomerMoreStroeActivity.this, "未找到当前门店，请删除重新绑定");
                }
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
