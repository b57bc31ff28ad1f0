/*
 * Lists the locally saved stores and lets the user bind a new store, delete one together with its
 * rows, change a store's address, or sync every store's base data in turn. storeList is loaded
 * from the UserInfo table, backs the adapter, and is kept in step with the database on add and
 * delete. A sync pass copies storeList into upList and works through it one store at a time.
 * listUpData starts a task for the head of the queue, and each completion callback calls notifys,
 * which marks that store done and starts the next. upNum and the userInfo field carry the current
 * position and store between those calls.
 */
package com.callerex.yidianhd.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callerex.mobile.tool.ToastUtil;
import com.callerex.yidianhd.MainApplication;
import com.callerex.yidianhd.R;
import com.callerex.yidianhd.adapter.MoreStoreAdapter;
import com.callerex.yidianhd.db.MyDb;
import com.callerex.yidianhd.dialog.BindStoreDialog;
import com.callerex.yidianhd.dialog.ChangIpDialog;
import com.callerex.yidianhd.dialog.DeleteStoreDialog;
import com.callerex.yidianhd.modelBean.CallBack;
import com.callerex.yidianhd.modelBean.QianTaiAdressModel;
import com.callerex.yidianhd.modelBean.TableNameModel;
import com.callerex.yidianhd.modelBean.UserInfo;
import com.callerex.yidianhd.task.CheckUpdateBaseDataTask;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.RecycleViewDivider;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * @description 更多门店
 */
public class MoreStroeActivity extends BaseActivity {

    /**
     * Package-visible so the view binding class can assign them; all four stay null until
     * ButterKnife.bind runs.
     */
    ImageView                  ivBack;
    ImageView                  ivAdd;
    LinearLayout               ll;
    RecyclerView               rv;
    private MoreStoreAdapter   moreStoreAdapter;
    private DeleteStoreDialog  deleteStoreDialog;
    private BindStoreDialog    bindStoreDialog;
    private ChangIpDialog      changIpDialog;
    private boolean            isUpaData = false;
    private List<UserInfo>     storeList = new ArrayList<>();
    /**
     * Stores still waiting to sync; its head is the store whose task is running.
     */
    private List<UserInfo>     upList    = new ArrayList<>();
    /**
     * Index in storeList of the store being synced. For a three-store pass it goes 0, 1, 2 while
     * upList shrinks from 3 to 0.
     */
    private int                upNum     = 0;
    private UserInfo           userInfo  = new UserInfo();//用于更新本地数据
    private MyDb               manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_store);
        // Must come before initData, which uses rv; without it rv would still be null there.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        //获取本地所有数据
        storeList = new Select().from(UserInfo.class).queryList();
        moreStoreAdapter = new MoreStoreAdapter(storeList, 0);
        rv.addItemDecoration(new RecycleViewDivider(this,LinearLayoutManager.HORIZONTAL));
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(moreStoreAdapter);
        // Listeners are attached only after the adapter exists, and both resolve the tapped
        // position against storeList, the list the adapter was built from.
        rvOnclick();
    }

    private void rvOnclick() {
        //单个点击
        moreStoreAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // This local userInfo shadows the field, so a tap here never disturbs the store
                // that a running sync is tracking.
                final UserInfo userInfo = storeList.get(position);
                if (view.getId() == R.id.change_ip) {
                    //添加更换IP的Dialog
                    addChangeIp(userInfo.getStoreID());
                }
            }
        });
        moreStoreAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                final UserInfo userInfo = storeList.get(position);
                // A long press on any row opens the delete confirmation for that store.
                deleteStore(userInfo);
                return false;
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add:
                addBindStoreDialog();
                break;
            case R.id.ll://同步所有
                // Clearing every up flag first makes all rows show as pending before the queue
                // starts.
                for (UserInfo user : storeList) {
                    user.setUp(false);
                }
                moreStoreAdapter.notifyDataSetChanged();
                // upList is replaced, so tapping again restarts the queue from the first store.
                upList.clear();
                upList.addAll(storeList);
                upNum = 0;
                // Starts only the first store; the rest follow from the completion callback
                // through notifys.
                listUpData();
                break;
        }
    }

    /**
     * 删除该门店
     *
     * @param userInfo
     */
    private void deleteStore(final UserInfo userInfo) {
        deleteStoreDialog = new DeleteStoreDialog(this, userInfo.getTrueName());
        deleteStoreDialog.setOnSurelistener(new DeleteStoreDialog.OnSureListener() {
            @Override
            public void onSure() {
                try {
                    // Opens the raw database and wraps every per-table delete in one transaction,
                    // committed only after all tables are handled.
                    manager = MyDb.getDb(MoreStroeActivity.this);
                    manager.beginTrans();
                    // Lists every table by name, so deletion reaches any table that holds
                    // per-store rows rather than a fixed set.
                    JSONArray jsonArray = manager.executeQueryReturnJSONArray("select name from sqlite_master where type='table' order by name");
                    Log.w("jsonArray","jsonArray:"+jsonArray.toString());
                    List<TableNameModel> list = Common.ConverList(jsonArray.toString(), TableNameModel.class);
                    Log.w("jsonArray","list:"+list.toString());
                    for (TableNameModel model : list) {
                        String name = model.getName();
                        // SysStoreInfo is matched on UID when selectIn returns true for that
                        // column. Every other table is deleted from only when selectIn returns
                        // true for StoreID. A SysStoreInfo that fails the UID check falls through
                        // to the StoreID test.
                        if ("SysStoreInfo".equals(name) && manager.selectIn(name,"UID")){
                            manager.delete(name, "UID = ?", new String[] { userInfo.getStoreID()+"" });
                        }else if(manager.selectIn(name,"StoreID")){
                            int delete = manager.delete(name, "StoreID = ?", new String[] { userInfo.getStoreID()+"" });
                            Log.w("jsonArray","result:"+delete);
                        }
                    }
                    manager.commitTrans();
                    manager.close();

                    // Reached only after the commit; an exception above jumps to the catch,
                    // leaving both the list and the UserInfo row as they were.
                    userInfo.delete();
                    storeList.remove(userInfo);
                    moreStoreAdapter.notifyDataSetChanged();
                    // When the last store goes, the bound flag is reset to false; binding a store
                    // sets it back to true.
                    if (storeList == null || storeList.isEmpty()) {
                        MainApplication.savePreferences("caimomo", "bound", false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        deleteStoreDialog.showDialog();
    }

    /**
     * 添加绑定门店对话框
     */
    private void addBindStoreDialog() {
        bindStoreDialog = new BindStoreDialog(this);
        bindStoreDialog.showDialog();
        bindStoreDialog.setOnSurelistener(new BindStoreDialog.OnSureListener() {
            @Override
            public void onSure(final UserInfo appUser, QianTaiAdressModel infoModel) {
                // The new store is appended to the list and both models are saved before the
                // adapter refresh, so the row appears at the end.
                storeList.add(appUser);//会员信息
                appUser.save();
                infoModel.save();
                moreStoreAdapter.notifyDataSetChanged();
                MainApplication.getmInstance();
                MainApplication.savePreferences("caimomo", "bound", true);//缓存
            }
        });
    }

    /**
     * Takes the head of upList without removing it; notifys removes it once that store's task
     * reports back. An empty queue means the pass is over, and nothing starts.
     */
    private void listUpData() {
        if (upList != null && !upList.isEmpty()) {
            userInfo = upList.get(0);
            upData(userInfo.getStoreID(), userInfo.getGroupID());
        }
    }

    private void upData(int storeId, int groupId) {
        Log.w("lxl", "storeId:" + storeId + " , group:" + groupId);
        // Address and port come from local settings, with empty strings when unset; the task is
        // given the store and group to update.
        new CheckUpdateBaseDataTask(
            this,
            storeId,
            groupId,
            Common.getLocalSettings("qiantai.address", ""),
            Common.getLocalSettings("qiantai.port", ""),
            new CallBack() {
                // This overload does nothing, so only the no-argument and single-argument
                // callbacks move the queue forward.
                @Override
                public void invoke(Object... response) {
                }

                @Override
                public void invoke() {
                    Log.w("lxl", "数据更新成功");
                    // Success and no-update both advance the queue, so a store that needs nothing
                    // still counts as done.
                    notifys();
                    ToastUtil.showShort(MoreStroeActivity.this, "数据更新成功");
                }

                @Override
                public void invoke(Object msg) {
                    Log.w("lxl", "无需更新");
                    notifys();
                    ToastUtil.showShort(MoreStroeActivity.this, "无需更新");
                }
            }).execute();
    }

    private void addChangeIp(final int mUserID) {
        changIpDialog = new ChangIpDialog(this, mUserID);
        changIpDialog.showDialog();
    }

    private void notifys() {
        // A callback from a sync started before a restart may arrive after the queue is done.
        if (upList.isEmpty()) {
            return;
        }
        // Writes the finished store back at position upNum, then drops it from the queue and moves
        // on. For three stores this runs three times, and the fourth listUpData finds upList
        // empty.
        userInfo.setUp(true);
        Log.w("notifys:", storeList.toString());
        storeList.set(upNum, userInfo);
        moreStoreAdapter.notifyDataSetChanged();
        upList.remove(0);
        upNum++;
        listUpData();
    }

    /**
     * Each dialog created during this activity's life is dismissed, so none outlives the
     * activity's window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (deleteStoreDialog != null) {
            deleteStoreDialog.dismiss();
        }
        if (bindStoreDialog != null) {
            bindStoreDialog.dismiss();
        }
        if (changIpDialog != null) {
            changIpDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
