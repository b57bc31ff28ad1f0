/*
 * Lists locally saved failed order records, and lets the user delete one from the database or look
 * up its payment on the server. A click on a row button stores that row in failModel. Delete then
 * asks for confirmation, while requestTlist chooses a request by the record's pay type. The server
 * answer comes back through result(), keyed by the request code given to the observer. A
 * third-party answer opens a GetPayDialog, and a member-card answer goes straight to OrderCenter.
 * showDialog must be called to install the inflated view as the window content.
 */
package com.callerex.yidianhd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.callerex.mobile.logic.OrderCenter;
import com.callerex.mobile.tool.ToastUtil;
import com.callerex.yidianhd.R;
import com.callerex.yidianhd.adapter.BuDanAdapter;
import com.callerex.yidianhd.interfaces.NetRequestResult_Listener;
import com.callerex.yidianhd.modelBean.AccidentSaveModel;
import com.callerex.yidianhd.modelBean.AccidentSaveModel_Table;
import com.callerex.yidianhd.modelBean.GetPayModel;
import com.callerex.yidianhd.modelBean.MemberCardPayModel;
import com.callerex.yidianhd.request.HttpUtil;
import com.callerex.yidianhd.request.MyObserver;
import com.callerex.yidianhd.request.MyPayResultObserver;
import com.callerex.yidianhd.util.ClickProxy;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.RecycleViewDivider;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

public class BuDanDialog extends Dialog implements NetRequestResult_Listener {


    RecyclerView rv;
    private Context mContext;
    private View v;

    private List<AccidentSaveModel> modelList = new ArrayList<>();
    private BuDanAdapter adapter;
    /**
     * Set on every row button click and read later in result(), so it always refers to the most
     * recently clicked row.
     */
    private AccidentSaveModel failModel;//失败记录对象
    private TipsDialog tipsDialog;
    private GetPayDialog payDialog;
    private String only_code = "";

    public BuDanDialog(Context context, List<AccidentSaveModel> dataList) {
        super(context, R.style.Dialog);
        mContext = context;
        modelList = dataList;
        v = LayoutInflater.from(context).inflate(R.layout.dialog_budan, null);
        // Binds rv from the inflated view, which must happen before initAdapter uses rv.
        ButterKnife.bind(this, v);
        initAdapter();
    }

    private void initAdapter() {
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BuDanAdapter(modelList);
        rv.setAdapter(adapter);
        rv.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.HORIZONTAL));
        // The position indexes modelList directly to find the clicked record.
        adapter.setOnItemChildClickListener(new ClickProxy(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                failModel = modelList.get(position);
                // A click on any other child view of a row only updates failModel.
                switch (view.getId()) {
                    case R.id.btn_delete:
                        delete(failModel);
                        break;
                    case R.id.btn_search:
                        requestTlist(failModel);
                        break;
                }
            }
        }));

    }

    private void delete(AccidentSaveModel model) {
        tipsDialog = new TipsDialog(mContext);
        tipsDialog.setTvTips("是否删除" + model.getZtName() + "号桌台订单记录");
        tipsDialog.showDialog();
        tipsDialog.setSureListener(new TipsDialog.SureListener() {
            @Override
            public void onsure() {
                // Deletes by guid, so every stored row with that guid is removed.
                SQLite.delete().from(AccidentSaveModel.class)
                        .where(AccidentSaveModel_Table.guid.eq(model.getGuid())).execute();
                // With one record left, the dialog closes instead of shrinking the list. For
                // example, deleting the only row dismisses the dialog, while deleting one of three
                // removes it and redraws the other two.
                if (modelList.size() > 1) {
                    modelList.remove(model);
                    adapter.notifyDataSetChanged();
                } else {
                    dismiss();
                }
            }
        });
    }

    private void hyDialog() {
        tipsDialog = new TipsDialog(mContext);
        tipsDialog.setTvTips("未找到该订单支付信息");
        tipsDialog.showDialog();
    }

    private void requestTlist(AccidentSaveModel model) {
        String needPayType = model.getPayType();

        // The pay type string decides which lookup runs; a type outside both pairs sends no
        // request and gives no feedback.
        if ("联拓富会员卡".equals(needPayType) || "微信会员卡".equals(needPayType)) {
            HttpUtil httpUtil = new HttpUtil();
            // Member-card lookup by guid; its answer arrives in result() with
            // SERACH_ORDER_PAY_MEMBER.
            httpUtil.CRMSupplyOrderForQT(model.getGuid())
                    .subscribe(new MyObserver(mContext, this, HttpUtil.SERACH_ORDER_PAY_MEMBER));
        }
        //第三方支付记录请求
        if ("支付宝".equals(needPayType) || "微支付".equals(needPayType)) {
            // Third-party lookup uses the HttpUtil(true) variant and passes the store id as text;
            // its answer arrives with SERACH_ORDER_PAY.
            HttpUtil httpUtil = new HttpUtil(true);
            httpUtil.TList(model.getStoreID() + "", model.getGuid())
                    .subscribe(new MyPayResultObserver(mContext, this, HttpUtil.SERACH_ORDER_PAY));
        }
    }


    /**
     * Shows the dialog first, then replaces the window content, dims the background to 0.6 and
     * sets the width to 80% of the screen width. For example, a 1920 px wide screen gives 1536 px.
     */
    public BuDanDialog showDialog() {
        show();
        Window window = getWindow();
        window.setContentView(v);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams ll = window.getAttributes();
        ll.dimAmount = 0.6f;
        ll.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8);
        window.setAttributes(ll);
        return this;
    }

    /**
     * 设置回调
     */
    public void setOnSurelistener(OnSureListener onSurelistener) {
        this.onSurelistener = onSurelistener;
    }

    public OnSureListener onSurelistener;

    /**
     * 回调接口
     */
    public interface OnSureListener {
        void onSure();
    }

    @Override
    public void result(String data, int rNum) {
        // An empty third-party answer keeps this dialog open and shows a toast; otherwise the
        // payment list dialog opens and this one closes.
        if (rNum == HttpUtil.SERACH_ORDER_PAY) {
            Logger.w("支付记录" + data);
            if (Common.isNull(data)) {
                ToastUtil.showShort(mContext, "未找到订单支付记录");
                return;
            }
            addPayDialog(data);
            dismiss();
        } else if (rNum == HttpUtil.SERACH_ORDER_PAY_MEMBER) {
            Logger.w("支付记录" + data);
            // An empty member answer keeps this dialog open and shows a tips dialog instead.
            if (Common.isNull(data)) {
                hyDialog();
                return;
            }
            List<MemberCardPayModel> model = new ArrayList<MemberCardPayModel>();
            MemberCardPayModel modell;
            model = Common.ConverList(data, MemberCardPayModel.class);
            // initAccident runs for the clicked record before the list is checked, so it happens
            // even when parsing yields no entries.
            OrderCenter.instance().initAccident(mContext, failModel.getGuid(), null);
            // Only the first member-card payment is used; its amount and its JSON go to
            // finishJieSuan with type code "2".
            if (model != null && !model.isEmpty()) {
                modell = new MemberCardPayModel();
                modell = model.get(0);
                double amount = modell.getPayMoney();
                OrderCenter.instance().finishJieSuan(mContext, "2", amount,
                        new Gson().toJson(modell));
            }
            dismiss();
        }


    }

    private void addPayDialog(String payJson) {
        // Parses the JSON into the list shown by GetPayDialog; the chosen entry's order id and the
        // entry itself are then passed to initAccident.
        List<GetPayModel> payModels = Common.ConverList(payJson, GetPayModel.class);
        Logger.w("支付记录" + payModels.toString());
        payDialog = new GetPayDialog(mContext, payModels);
        payDialog.showDialog();
        payDialog.setOnSurelistener(new GetPayDialog.OnSureListener() {
            @Override
            public void onSure(GetPayModel model) {
                OrderCenter.instance().initAccident(mContext, model.getOrderID(), model);
            }
        });
    }

    @Override
    public void error(Throwable e) {

    }
}
