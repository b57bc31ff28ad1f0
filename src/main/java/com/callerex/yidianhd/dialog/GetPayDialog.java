/*
 * Lists GetPayModel payment records in a dialog and lets the user either check a record's payment
 * state or hand it straight to an OnSureListener. Checking a status-0 record first counts
 * AccidentSaveModel rows with the same outTradeNo. Only when there are none is a TQuery request
 * sent, and its reply comes back through result(). A successful reply with status 1 opens a
 * TipsDialog whose confirm hands the record over and closes this dialog. The getPayModel field
 * carries the clicked record to that later confirm.
 */
package com.callerex.yidianhd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.callerex.mobile.tool.ToastUtil;
import com.callerex.yidianhd.R;
import com.callerex.yidianhd.adapter.GetPayAdapter;
import com.callerex.yidianhd.interfaces.NetRequestResult_Listener;
import com.callerex.yidianhd.modelBean.AccidentSaveModel;
import com.callerex.yidianhd.modelBean.AccidentSaveModel_Table;
import com.callerex.yidianhd.modelBean.GetPayModel;
import com.callerex.yidianhd.modelBean.PhonePayModel;
import com.callerex.yidianhd.request.HttpUtil;
import com.callerex.yidianhd.request.MyPayResultObserver;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.RecycleViewDivider;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

public class GetPayDialog extends Dialog implements NetRequestResult_Listener{


    @BindView(R.id.rv)
    RecyclerView rv;

    private GetPayAdapter adapter;
    private Context mContext;
    /**
     * Reached from three paths: btn_bu, a non-zero status, and the tips confirm. It is only set
     * through setOnSurelistener, which must be called before any of them runs.
     */
    public OnSureListener onSurelistener;
    /**
     * The constructor replaces this with its own list, and the adapter is built on that same list,
     * so click positions index it directly.
     */
    private List<GetPayModel> modelList = new ArrayList<>();
    private View v;
    /**
     * Holds the most recently clicked row. addTipsDialog's confirm reads it, so it passes
     * whichever row was clicked last.
     */
    private GetPayModel getPayModel;
    private TipsDialog tipsDialog;
    private String only_code = "";


    public GetPayDialog(@NonNull Context context,List<GetPayModel> list) {
        super(context, R.style.Dialog);
        this.mContext = context;
        this.modelList = list;
        // The view is inflated without a parent and bound here, but it only becomes the window
        // content in showDialog(), after show().
        v = LayoutInflater.from(context).inflate(R.layout.dialog_get_pay_status, null);
        ButterKnife.bind(this, v);
        initAdapter();
        Logger.w("GetPayDialog初始化");
    }

    private void initAdapter() {
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new GetPayAdapter(modelList);
        rv.setAdapter(adapter);
        rv.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                getPayModel = modelList.get(position);
                switch (view.getId()) {
                    case R.id.btn_select:
                           requestTQuery(getPayModel);
                        break;
                    case R.id.btn_bu: {
                        //补单
                        onSurelistener.onSure(getPayModel);
                        dismiss();
                    }
                    break;
                }
            }
        });

    }

    private void requestTQuery(GetPayModel getPayModel) {
        // Only status 0 is checked against the database and the server. Any other status is
        // handled like btn_bu.
        if(getPayModel.getStatus()==0) {
            long count = SQLite.select().from(AccidentSaveModel.class).where(AccidentSaveModel_Table.outTradeNo.eq(getPayModel.getOutTradeNo()))
                    .query().getCount();
            // A count above zero means a saved row already carries this outTradeNo, so no server
            // query is made and a toast is shown instead.
            if(count<=0) {
                // SERACH_ORDER_PAY_STATUS is the tag that result() checks to recognise this query's reply.
                new HttpUtil(true).TQuery(getPayModel.getOutTradeNo()).subscribe(new MyPayResultObserver(mContext, this, HttpUtil.SERACH_ORDER_PAY_STATUS));
            }else{
                ToastUtil.showShort(mContext,"当前支付订单已在账单详情中");
            }
        }else{
            //补单
            onSurelistener.onSure(getPayModel);
            dismiss();
        }
    }

    //dialog显示
    public GetPayDialog showDialog() {
        // show() runs first so the window exists before its content and layout parameters are set.
        show();
        Window dialogWindow = this.getWindow();
        dialogWindow.setContentView(v);
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.dimAmount = 0.6f;
        DisplayMetrics d = mContext.getResources().getDisplayMetrics(); // 获取屏幕宽、高用
        // For example, a display 1080 pixels wide gives (int)(1080 * 0.8) = 864 pixels.
        lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕的0.8
        dialogWindow.setAttributes(lp);
        Logger.w("GetPayDialog显示");
        return this;
    }


    //点击事件 回调
    public interface OnSureListener {
        void onSure(GetPayModel payModel);
    }

    public void setOnSurelistener(OnSureListener onSurelistener) {
        this.onSurelistener = onSurelistener;
    }

    @Override
    public void result(String result, int taskId) {
        // Only the TQuery reply tagged SERACH_ORDER_PAY_STATUS is handled; other task ids are ignored.
        if(taskId==HttpUtil.SERACH_ORDER_PAY_STATUS){
            try {
                // A reply that Common.isNull flags ends here with a query-failed toast.
                if(Common.isNull(result)){
                    ToastUtil.showShort(mContext,"查询订单失败");
                    return;
                }

                PhonePayModel payModel = new Gson().fromJson(result, PhonePayModel.class);
                // A true result with status 1 opens the tips dialog. A true result with any other
                // status, or a false result with status 2, shows pay-failed. Every other reply
                // shows query-failed.
                if (payModel.isResult()) {
                    if (payModel.getStatus() == 1) {
                        addTipsDialog();
                    } else {
                        ToastUtil.showShort(mContext, "订单支付失败");
                    }
                } else if (payModel.getStatus() == 2) {
                    ToastUtil.showShort(mContext, "订单支付失败");
                } else {
                    ToastUtil.showShort(mContext, "查询订单失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showShort(mContext, "查询订单失败");
            }
        }
    }

    @Override
    public void error(Throwable e) {

    }

    private void addTipsDialog() {
        // A new TipsDialog is created on each successful check, and it is shown before its text
        // and listener are set.
        tipsDialog = new TipsDialog(mContext);
        tipsDialog.showDialog();
        tipsDialog.setTvTips("当前订单支付成功，是否补单");
        tipsDialog.setSureListener(new TipsDialog.SureListener() {
            @Override
            public void onsure() {
                //补单
                onSurelistener.onSure(getPayModel);
                dismiss();
            }
        });
    }
}
