/*
 * Shows the details of a package dish in a dialog and collects the customer's choices. The
 * constructor inflates the layout, binds its views, fills in the name and price from the base-dish
 * JSON, and queries the local database for the package's members. Members are split into fixed
 * dishes and selectable groups, and each group is given its replacement dishes. Taps on a group
 * toggle selection inside the shared replaceBeans, and the quantity buttons edit the text of
 * tvNum. On confirm, sure() checks stock limits and the number of choices in each group before
 * handing everything to OnSureListener. showDialog() must be called to display the dialog, because
 * that is where the content view is set.
 */
package com.callerex.yidianhd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.callerex.mobile.tool.ErrorLog;
import com.callerex.mobile.tool.ToastUtil;
import com.callerex.yidianhd.MainApplication;
import com.callerex.yidianhd.R;
import com.callerex.yidianhd.adapter.DialogKouWeiAdapter;
import com.callerex.yidianhd.adapter.DialogPackageCAdapter;
import com.callerex.yidianhd.adapter.DialogPackageNCAdapter;
import com.callerex.yidianhd.db.DataManager;
import com.callerex.yidianhd.modelBean.Dish;
import com.callerex.yidianhd.modelBean.PackageDish;
import com.callerex.yidianhd.modelBean.ReplaceListBean;
import com.callerex.yidianhd.modelBean.ReplaceModel;
import com.callerex.yidianhd.recyclerview.MyLinearLayoutManager;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.DividerItemDecoration;
import com.callerex.yidianhd.util.RecyclerViewItemClick;
import com.callerex.yidianhd.util.StringUtil;
import com.callerex.yidianhd.util.ToolUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DishPackageDetailDailog extends Dialog {


    /**
     * These view fields are assigned by DishPackageDetailDailog_ViewBinding during
     * ButterKnife.bind in the constructor. They are left package-private so that class can write
     * them, and they stay null until binding runs.
     */
    ImageView ivClose;
    SimpleDraweeView sdv;
    ImageView ivAddCar;
    TextView textName;
    ImageView ivJian;
    TextView tvNum;
    ImageView ivAdd;
    LinearLayout llNum;
    TextView tvPrice;
    LinearLayout llPackage;
    RecyclerView rvBeiZhu;
    Button btnPositive;
    Button btnNegative;
    LinearLayout ll;
    private Context mContext;
    private OnSureListener onSureListener;

    private DialogPackageNCAdapter dialogPackageNCAdapter;
    private DialogPackageCAdapter dialogPackageCAdapter;
    private DialogKouWeiAdapter dialogKouWeiAdapter;
    /**
     * Holds the package's own row. Its UID filters the member rows, its DishNumber caps the
     * quantity in sure(), and its name and price fill the header.
     */
    private JSONObject baseDish;
    private View v;
    /**
     * Holds the members whose IfSelect is 1; each one that has replacement rows becomes one
     * selectable group in replaceBeans.
     */
    private List<PackageDish> canJson = new ArrayList<>();
    /**
     * Holds the other members of this package, which are shown read-only and passed to send
     * unchanged.
     */
    private List<PackageDish> noCanJson = new ArrayList<>();
    private CancelListener cancelListener;
    private Dish dish;

    /**
     * Rebuilt from scratch on every sure() call, from the models that are selected across all
     * groups.
     */
    private List<ReplaceModel> replaceList = new ArrayList<>();
    /**
     * Holds one entry per selectable member that has at least one replacement row. Element 0 of
     * each list is the original dish and the replacements follow it. Item clicks mutate these
     * entries and sure() reads them.
     */
    private List<ReplaceListBean> replaceBeans = new ArrayList<>();

    public interface OnSureListener {
        /**
         * Parameters: noChangeList is the fixed members, replaceModels the chosen options, json
         * the flavour rows from the adapter, and quantity the raw tvNum text. canTakeOut is true
         * on every call made here, and maxNum is the smallest stock cap found, as from
         * String.valueOf(double), for example "3.0".
         */
        void send(List<PackageDish> noChangeList, List<ReplaceModel> replaceModels,
                  JSONArray json, String quantity, boolean canTakeOut, String maxNum);
    }

    public interface CancelListener {
        void cancel();
    }

    /**
     * Inflates the layout without a parent and binds the fields to it before init() reads them.
     * The window only receives this view later, in showDialog().
     */
    public DishPackageDetailDailog(Context context, JSONObject json) {
        super(context, R.style.Dialog);
        mContext = context;
        baseDish = json;
        MainApplication.lastOperationTime = System.currentTimeMillis();
        v = LayoutInflater.from(mContext).inflate(R.layout.dialog_package_detail, null);
        ButterKnife.bind(this, v);
        init();
    }

    /**
     * initData and initPackage both read baseDish. If it is null, initPackage throws on getString
     * and its catch swallows the error, so the dialog opens with no groups.
     */
    private void init() {
        initData();
        initPackage();
        initKouWei();
    }

    private void initData() {
        if (baseDish != null) {
            // Gson maps the JSON row onto Dish, and the sale price is formatted with
            // ToolUtils.formatMoneyString behind a yuan sign.
            dish = new Gson().fromJson(baseDish.toString(), Dish.class);
            Logger.w("基础菜:"+ dish.toString());
            textName.setText(dish.getDishName());
            tvPrice.setText("¥ " + ToolUtils.formatMoneyString(dish.getSalePrice()));
        }
    }

    private void initPackage() {
        try {
            // Reads every BasePackageDish row joined with its dish, type and media path. The
            // filter down to this package happens in Java, in the loop below.
            JSONArray ja = DataManager.executeQueryReturnJSONArray("select PackageID,DishID,bpd.UnitID,bpd.UnitName,DishNumber,IfSelect,bpd.ZuoFaID," +
                    "bpd.ZuoFaName,bpd.Memo,bd.DishName,bd.SalePrice,bd.TypeID,bdt.TypeName ,SysMedias.FilePath as fileUrl " +
                    "from BasePackageDish bpd left join BaseDish bd on bpd.DishID=bd.UID left join BaseDishType bdt on bd.TypeID=bdt.UID  " +
                    "left join SysMedias ON bd.UID=SysMedias.ParentID ");
            ToolUtils.showLongLog(ja.toString(),2000);

            String sql = "select bpd.*,dkc.* from BasePackageDish bpd left join BaseDish bd on bpd.DishID=bd.UID left join DishKuCun dkc " +
                    "on dkc.DishID=bpd.DishID where bpd.PackageID = " + DatabaseUtils.sqlEscapeString(baseDish.getString("UID")) + " and IFNULL(dkc.DishNumber,'')!=''";
            Logger.w("查看套餐：" + sql);
            JSONArray jsonArray = DataManager.executeQueryReturnJSONArray(sql);

            List<PackageDish> packageDishList = new ArrayList<>();
            // Each JSON row is mapped to a PackageDish in the same order, so index i also
            // addresses row i of ja, which is what the log calls rely on.
            List<PackageDish> list = Common.ConverList(ja.toString(),PackageDish.class);
            for (int i = 0; i < list.size(); i++) {
                PackageDish pd = list.get(i);
                // Compares the package UID as a string with each row's PackageID. Rows of other
                // packages are dropped.
                if (baseDish.getString("UID").equals(pd.getPackageID())) {
                    if (1 == pd.getIfSelect()) {
                        canJson.add(pd);
                        Logger.w("可选套餐：" + ja.getJSONObject(i).toString());
                    } else {
                        noCanJson.add(pd);
                        Logger.w("不可选套餐：" + ja.getJSONObject(i).toString());
                    }
                }
            }

            for (int i = 0; i < canJson.size(); i++) {
                PackageDish dishModel = canJson.get(i);
                //查找出跟可选套餐相关的，替换的菜品(各种数量)
                JSONArray json = DataManager.executeQueryReturnJSONArray("select pdish.PackageID,pdish.PackageDishID,pdish.ReplaceDishID,pdish.DishNumber," +
                        "dkc.DishNumber as dkcNumber,pdish.ZuoFaID,pdish.ZuoFaName,pdish.UnitID,pdish.UnitName,bd.DishName,bd.SalePrice," +
                        "bd.TypeID,bdt.TypeName,pdish.Memo as AddMoney ,SysMedias.FilePath as fileUrl  from BasePackageReplaceDish pdish " +
                        "left join DishKuCun dkc on dkc.DishID = pdish.ReplaceDishID left join BaseDish bd on pdish.ReplaceDishID=bd.UID " +
                        "left join BaseDishType bdt on bd.TypeID=bdt.UID  left join SysMedias ON bd.UID=SysMedias.ParentID " +
                        "where PackageID=" + DatabaseUtils.sqlEscapeString(String.valueOf(dishModel.getPackageID())) +
                        " and PackageDishID=" + DatabaseUtils.sqlEscapeString(String.valueOf(dishModel.getDishID())));
                // A selectable member with no replacement rows gets no group and is not in
                // noCanJson either, so it is neither shown nor sent.
                if (json != null && json.length() > 0) {
                    Log.w("lxl", "可替换" + json.toString());
                    ReplaceListBean rb = new ReplaceListBean();
                    List<ReplaceModel> replaces = new ArrayList<>();
                    List<ReplaceModel> list_1 = Common.ConverList(json.toString() , ReplaceModel.class);
                    // The member's Memo is parsed as the number of options to pick. A non-numeric
                    // Memo throws, and the outer catch then stops all later groups and the UI
                    // building. TotalNum counts the replacements plus the original: with 3
                    // replacement rows and Memo "2", the title reads "4选2".
                    rb.setSelectNum(Integer.parseInt(dishModel.getMemo()));
                    rb.setTotalNum(json.length() + 1);
                    // The original dish is copied into a ReplaceModel with AddMoney "0" and no
                    // selection. It is put first so that it is offered as one option alongside its
                    // replacements.
                    ReplaceModel replaceModel = new ReplaceModel();
                    replaceModel.setSelectNum(Integer.parseInt(dishModel.getMemo()));
                    replaceModel.setTotalNum(json.length() + 1);
                    replaceModel.setPackageID(dishModel.getPackageID());
                    replaceModel.setPackageDishID(dishModel.getDishID());
                    replaceModel.setSalePrice(dishModel.getSalePrice());
                    replaceModel.setDishName(dishModel.getDishName());
                    replaceModel.setFileUrl(dishModel.getFileUrl());
                    replaceModel.setTypeID(dishModel.getTypeID());
                    replaceModel.setTypeName(dishModel.getTypeName());
                    replaceModel.setDishNumber(dishModel.getDishNumber());
                    replaceModel.setUnitID(dishModel.getUnitID());
                    replaceModel.setUnitName(dishModel.getUnitName());
                    replaceModel.setZuoFaID(dishModel.getZuoFaID());
                    replaceModel.setZuoFaName(dishModel.getZuoFaName());
                    replaceModel.setAddMoney("0");
                    replaceModel.setSelect(false);
                    replaces.add(replaceModel);
                    replaces.addAll(list_1);
                    rb.setList(replaces);
                    replaceBeans.add(rb);

                }

            }

            // Fixed members share a single horizontal row titled "其他菜品".
            if (!Common.isNull(noCanJson)) {
                //“其他菜品”横向recyclerview
                MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(mContext);
                myLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                View dialog_package_replace_item_layout_noc = View.inflate(mContext, R.layout.dialog_package_replace_item_layout, null);
                RecyclerView rvRouNoC = (RecyclerView) dialog_package_replace_item_layout_noc.findViewById(R.id.rvRou);
                TextView tvTitle = (TextView) dialog_package_replace_item_layout_noc.findViewById(R.id.tvTitle);
                tvTitle.setText("其他菜品");
                rvRouNoC.setLayoutManager(myLinearLayoutManager);
                rvRouNoC.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.HORIZONTAL, R.color.white, 5));
                dialogPackageNCAdapter = new DialogPackageNCAdapter(noCanJson);
                rvRouNoC.setAdapter(dialogPackageNCAdapter);
                llPackage.addView(dialog_package_replace_item_layout_noc);
                try {
                    // The header picture comes from the first fixed member. Its path has blanks
                    // removed, is URL-encoded and is appended to Common.serverUrl. Without a path,
                    // the bundled no_pic_1 resource is used. Failures here are only printed, so
                    // the groups below still get built.
                    if (!Common.isNull(noCanJson.get(0).getFileUrl())) {
                        sdv.setImageURI(Uri.parse(Common.serverUrl + URLEncoder.encode(StringUtil.replaceBlank(noCanJson.get(0).getFileUrl()))));
                    } else {
                        Uri uri = Uri.parse("res:///" + R.mipmap.no_pic_1);
                        sdv.setImageURI(uri);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // 可替换菜品
            for (int i=0;i<replaceBeans.size();i++){
                MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(mContext);
                myLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                View dialog_package_replace_item_layout = View.inflate(mContext, R.layout.dialog_package_replace_item_layout, null);
                RecyclerView rvRou = (RecyclerView) dialog_package_replace_item_layout.findViewById(R.id.rvRou);
                TextView tvTitle = (TextView) dialog_package_replace_item_layout.findViewById(R.id.tvTitle);
                tvTitle.setText(String.format("%s选%s", replaceBeans.get(i).getTotalNum(), replaceBeans.get(i).getSelectNum()));
                rvRou.setLayoutManager(myLinearLayoutManager);
                rvRou.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.HORIZONTAL, R.color.white, 5));

                // These finals are captured by the click listener. replaceModelList is the same
                // list object that replaceBean holds, so the in-place toggle already updates
                // replaceBeans, and the set calls store the same references again.
                final ReplaceListBean replaceBean = replaceBeans.get(i);
                final List<ReplaceModel> replaceModelList = replaceBean.getList();
                final DialogPackageCAdapter dialogPackageCAdapter = new DialogPackageCAdapter(replaceModelList);
                rvRou.setAdapter(dialogPackageCAdapter);
                final int finalI = i;
                dialogPackageCAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        MainApplication.lastOperationTime = System.currentTimeMillis();
                        // The position guard skips positions past the end of the model list.
                        if (position<replaceModelList.size()){
                            ReplaceModel replaceModel = replaceModelList.get(position);
                            replaceModel.setSelect(!replaceModel.isSelect());
                            replaceModelList.set(position, replaceModel);
                            replaceBean.setList(replaceModelList);
                            replaceBeans.set(finalI, replaceBean);
                            dialogPackageCAdapter.notifyItemChanged(position);
                        }
                    }
                });
                llPackage.addView(dialog_package_replace_item_layout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns every enabled flavour row with a constant column selected set to the string 'false'.
     * On any exception the error is logged and null is returned, and that null is passed straight
     * to DialogKouWeiAdapter.
     */
    public JSONArray getKouWeiJsonArray() {
        JSONArray json = null;
        try {
            String sql = "SELECT *,'false' as selected from BaseKouWei where  IsEnable = 1";
            json = DataManager.executeQueryReturnJSONArray(sql);
            Log.w("lxl", "口味>>" + json.toString());
        } catch (Exception e) {
            ErrorLog.writeLog("SelectZuoFaDlg getZuoFaList()", e);
        }
        return json;
    }

    private void initKouWei() {
        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(mContext);
        myLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvBeiZhu.setLayoutManager(myLinearLayoutManager);
        dialogKouWeiAdapter = new DialogKouWeiAdapter(mContext, getKouWeiJsonArray());
        rvBeiZhu.setAdapter(dialogKouWeiAdapter);
        // Flavour clicks only refresh the shared timestamp. The chosen state is read back later
        // through dialogKouWeiAdapter.getDatas() in sure().
        dialogKouWeiAdapter.setRecyclerViewItemClick(new RecyclerViewItemClick() {
            @Override
            public void onItemClick(int position, int position_2) {
                MainApplication.lastOperationTime = System.currentTimeMillis();
            }

            @Override
            public void onItemClick(int position) {
                MainApplication.lastOperationTime = System.currentTimeMillis();
            }
        });
    }


    /**
     * Receives clicks from every view wired by the binding class. A click on ll matches no case,
     * so it only refreshes the timestamp. Any exception, such as tvNum text that is not numeric or
     * a missing OnSureListener inside sure(), is caught and printed, and the dialog stays open.
     */
    public void onClick(View v) {
        MainApplication.lastOperationTime = System.currentTimeMillis();
        try {
            switch (v.getId()) {
                case R.id.btnNegative:  //确定
                    sure();
                    break;
                case R.id.btnPositive:  //取消
                    closeDialog();
                    break;
                case R.id.ivClose:
                    closeDialog();
                    break;
                case R.id.ivAddCar:
                    // The quantity controls stay hidden until the cart icon is tapped, and the
                    // icon is hidden in its place.
                    llNum.setVisibility(View.VISIBLE);
                    ivAddCar.setVisibility(View.GONE);
                    break;
                case R.id.ivJian:
                    // Stops the quantity from going below 1: "1" stays "1", while "3" becomes 2
                    // formatted by formatMoneyString.
                    if (Double.parseDouble(tvNum.getText().toString())<=1){
                        return;
                    }
                    tvNum.setText(ToolUtils.formatMoneyString((Double.parseDouble(tvNum.getText().toString())-1)));
                    break;
                case R.id.ivAdd:
                    tvNum.setText(ToolUtils.formatMoneyString((Double.parseDouble(tvNum.getText().toString())+1)));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeDialog() {
        MainApplication.lastOperationTime = System.currentTimeMillis();
        dismiss();
    }

    /**
     * Without a DishNumber, the package cap defaults to 99999. takeFlag turns false when the
     * quantity exceeds that cap, but every group is still checked before the toast appears.
     * Example: quantity 2, package DishNumber "5", and a group needing 2 where the user picked
     * dishes with dkcNumber "3" and no dkcNumber. maxDish becomes min(5, 3, 99999) = 3, both
     * counts match, and send receives maxNum "3.0".
     */
    private void sure() {
        boolean canRunJudge = true;  //默认满足选几即可
        String DishNumber = baseDish.optString("DishNumber");
        double maxDish = 99999d;
        if (!Common.isNull(DishNumber)) {
            maxDish = Double.parseDouble(DishNumber);
        }
        double num = Double.parseDouble(tvNum.getText().toString()); //主菜选中数量
        boolean takeFlag = true;
        if (num > maxDish) {
            takeFlag = false;
        }
        replaceList.clear();
        for (int i = 0; i < replaceBeans.size(); i++) {
            int replaceTotal = replaceBeans.get(i).getSelectNum();
            int replaceCount = 0;
            List<ReplaceModel> list = replaceBeans.get(i).getList();
            for (int j = 0; j < list.size(); j++) {
                ReplaceModel bean = list.get(j);
                try {
                    if (bean.isSelect()) {
                        Logger.w("可替换套餐" + bean.getDishName());  //dishName===查看替换菜
                        // A selected option's own stock, from dkcNumber, caps the quantity.
                        // Without it the cap is 99999.
                        String replaceDishNumber = bean.getDkcNumber();
                        // 菜品库存处理
                        double  maxub = 99999d;
                        if (!Common.isNull(replaceDishNumber)) {
                            maxub = Double.parseDouble(replaceDishNumber);
                        }

                        // Exceeding one option's stock aborts the whole confirm at once, with no
                        // send and no close. The toast is shown only when the dish has a name.
                        if (num>maxub) {
                            if (!Common.isNull(bean.getDishName())){
                                ToastUtil.showShort(mContext, bean.getDishName()+"最多可点"+ ToolUtils.formatMoneyString(maxub)+"份");
                            }

                            return;
                        }

                        // Only a selection that passes its own stock check is counted. If an
                        // exception is thrown on an entry before this point, the entry is not
                        // counted, which later makes that group's count fall short.
                        if (takeFlag) maxDish=Math.min(maxDish,maxub);
                        replaceList.add(bean);
                        replaceCount = replaceCount + 1;

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // Each group needs exactly selectNum picks; too few or too many blocks the confirm.
            if (replaceTotal != replaceCount) {
                canRunJudge = false;
            }
        }

        if (!takeFlag) {
            ToastUtil.showShort(mContext, "当前可选菜品数量超过最大数量");
        }else  {
            if (canRunJudge) {
                Logger.w("可替换套餐___" + replaceList.toString());
                Logger.w("不可替换套餐___" + noCanJson.toString());
                // onSureListener must have been set beforehand; otherwise the NullPointerException
                // is caught in onClick and the dialog does not close.
                onSureListener.send(noCanJson, replaceList, dialogKouWeiAdapter.getDatas(), tvNum.getText().toString(),takeFlag,String.valueOf(maxDish));
                closeDialog();
            } else {
                ToastUtil.showShort(mContext, "可选项数量不对");
            }
        }
    }



    public void setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * show() runs before setContentView, and the content view is attached only here, so callers
     * must open the dialog through this method. The window is dimmed to 0.4 and made 80% of the
     * screen width, for example 1536 px on a screen 1920 px wide.
     */
    public DishPackageDetailDailog showDialog() {
        show();
        MainApplication.lastOperationTime = System.currentTimeMillis();
        Window window = getWindow();
        window.setContentView(v);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0.4f;
        //宽度为屏幕宽度的80%
        params.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels*0.8);
        window.setAttributes(params);
        return this;
    }


}
