/*
 * Shows one dish in a dialog where the user picks a quantity, either by count or by a weight read
 * from a serial scale, along with cooking-method choices, flavour tags and side dishes, then hands
 * them all to an OnSureListener. The constructor inflates and binds the layout. It then runs init,
 * which fills in name, price and picture, builds the three lists and checks stock in the DishKuCun
 * table; that check can switch the dialog into a sold-out state. Scale frames arrive in
 * onDataReceived and reach the weight label through mHandler. When btnNegative is pressed,
 * onViewClicked works out the quantity, and for dishes with ChangeZuofa set to 1, distinct checks
 * that every method category has a selection before sending. Callers set the listener with
 * setOnSureListener before the user can press btnNegative, then call showDialog to attach the view
 * and size the window.
 */
package com.callerex.yidianhd.dialog;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;
import com.callerex.mobile.tool.ErrorLog;
import com.callerex.mobile.tool.ToastUtil;
import com.callerex.yidianhd.MainApplication;
import com.callerex.yidianhd.R;
import com.callerex.yidianhd.adapter.DialogKouWeiAdapter;
import com.callerex.yidianhd.adapter.PeiCaiAdapter;
import com.callerex.yidianhd.adapter.ZuoFaTypeAdapter;
import com.callerex.yidianhd.db.DataManager;
import com.callerex.yidianhd.modelBean.Dish;
import com.callerex.yidianhd.modelBean.ZuoFa;
import com.callerex.yidianhd.modelBean.ZuoFaTypeModel;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.DividerItemDecoration;
import com.callerex.yidianhd.util.RecyclerViewItemClick;
import com.callerex.yidianhd.util.StringUtil;
import com.callerex.yidianhd.util.ToolUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serial data reaches this dialog through the onDataReceived override, and the parsed weight is
 * used only when isWeight is true.
 */
public class DishDetailDialog extends SerialPortDialog {


    /**
     * Message codes for mHandler: WIEGHT_STABLE carries a new parsed weight to the label, and
     * CHANGE_WIEGHT_STABLE reports a scale frame that was not used as a reading.
     */
    private static final int CHANGE_WIEGHT_STABLE = 1002;
    private static final int WIEGHT_STABLE = 1001;
    private static final String TAG = DishDetailDialog.class.getSimpleName();
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.sdv)
    SimpleDraweeView sdv;
    @BindView(R.id.textName)
    TextView textName;
    @BindView(R.id.ivAddCar)
    ImageView ivAddCar;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.ivJian)
    ImageView ivJian;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;
    @BindView(R.id.llNum)
    LinearLayout llNum;
    @BindView(R.id.llNoNum)
    LinearLayout llNoNum;
    @BindView(R.id.rvZuoFa)
    RecyclerView rvZuoFa;
    @BindView(R.id.rvKouWei)
    RecyclerView rvKouWei;
    @BindView(R.id.llFather)
    LinearLayout llFather;
    @BindView(R.id.btnPositive)
    Button btnPositive;
    @BindView(R.id.btnNegative)
    Button btnNegative;
    @BindView(R.id.tv_cz)
    TextView tvCz;
    @BindView(R.id.tv_kouwei)
    TextView tvKouwei;
    @BindView(R.id.tv_peicai)
    TextView tvPeicai;
    @BindView(R.id.rv_peicai)
    RecyclerView rvPeicai;
    /**
     * True when a jsonDish was passed; name, price and UnitName are then read from jsonDish
     * instead of baseDish.
     */
    boolean isGuiGe = false;
    /**
     * Stock rows from DishKuCun, read by judgeDish and reused by addDish as the upper bound for
     * the count.
     */
    private JSONArray jsonArray;
    /**
     * The first row's DishNumber as text, left empty when the dish has no stock row; it is
     * forwarded as the last argument of OnSureListener.send.
     */
    private String kcs = "";
    private boolean isSoldOut = false;
    private String dishId = "";
    private Context mContext;
    private DialogKouWeiAdapter kouWeiAdapter;
    private OnSureListener onSureListener;
    /**
     * Passed straight to rvZuoFa.setVisibility, so it must be one of the View visibility
     * constants.
     */
    private int isZuoFaVisibility = 0;
    private boolean isWeight = false;
    private ZuoFaTypeAdapter zuoFaTypeAdapter;
    /**
     * Inflated and bound in the constructor, but attached to the window only by showDialog.
     */
    private View v;
    private JSONObject baseDish;
    private JSONObject jsonDish;
    /**
     * Latest scale reading in kilograms; onDataReceived writes it, and the handler and btnNegative
     * read it.
     */
    private double weight = 0;
    /**
     * Limits the unstable-scale error to one display per dialog.
     */
    private boolean isErrorShow = false;
    /**
     * Created without an explicit Looper, so messages run on the thread that built the dialog;
     * onDataReceived posts here rather than touching views itself.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

                case WIEGHT_STABLE:
                    // Once the dish is sold out, weight updates are ignored so the sold-out text
                    // in tvCz stays.
                    if (isSoldOut) {
                        break;
                    }
                    // With no positive weight, the send button is hidden and btnPositive takes the
                    // full-width bottom shape; a positive weight shows both buttons side by side.
                    if (weight <= 0) {
                        tvCz.setText("称重中...");
                        btnNegative.setVisibility(View.GONE);
                        btnPositive.setBackgroundResource(R.drawable.shape_button_bottom);
                    } else {
                        tvCz.setText(weight + "千克");
                        btnNegative.setVisibility(View.VISIBLE);
                        btnPositive.setBackgroundResource(R.drawable.shape_button_left);
                    }
                    break;
                case CHANGE_WIEGHT_STABLE:
                    if (!isErrorShow) {
                        DisplayError(R.string.error_stable);
                        isErrorShow = true;
                    }
                    break;
            }
            return false;
        }
    });
    /**
     * Method categories for this dish; distinct requires its selected-type count to equal this
     * list's size.
     */
    private List<ZuoFaTypeModel> typeModelList = new ArrayList<>();
    private List<Dish> peicaiList = new ArrayList<>();
    private PeiCaiAdapter peiCaiAdapter;
    /**
     * Number of distinct selected method categories, counted by the observer in distinct.
     */
    private int i = 0;
    /**
     * Subscription from distinct, disposed in dismiss.
     */
    private Disposable disposable;

    /**
     * @param isZuoFaVisibility 是否显示 做法
     */
    public DishDetailDialog(Context mContext, String peicai, JSONObject jsonDish, JSONObject baseDish, int isZuoFaVisibility, boolean isWeight) {
        super(mContext, R.style.Dialog);
        this.mContext = mContext;
        this.baseDish = baseDish;
        this.jsonDish = jsonDish;
        this.isWeight = isWeight;
        this.isZuoFaVisibility = isZuoFaVisibility;
        if (jsonDish != null) {
            isGuiGe = true;
        }
        // The layout is inflated and bound before init because init writes to the bound views.
        v = LayoutInflater.from(mContext).inflate(R.layout.dialog_dish_detail, null);
        ButterKnife.bind(this, v);
        // peicai is a serialized list that Common.ConverList turns into Dish items; when it is
        // null or empty, the side-dish header is hidden and peicaiList stays empty.
        if (!Common.isNull(peicai)) {
            List<Dish> peicaiList = Common.ConverList(peicai, Dish.class);
            this.peicaiList.clear();
            this.peicaiList.addAll(peicaiList);
            tvPeicai.setVisibility(View.VISIBLE);
            Logger.w("配菜————" + peicai);
        } else {
            tvPeicai.setVisibility(View.GONE);
        }
        init();
    }

    /**
     * judgeDish runs last so its sold-out state overrides the visibility that initData set on
     * llNum and the buttons.
     */
    private void init() {
        initData();
        initAdapter();
        judgeDish();
    }

    private void initData() {
        MainApplication.lastOperationTime = System.currentTimeMillis();
        if (baseDish.has("fileUrl")) {
            Logger.w("url_" + baseDish.optString("fileUrl"));
            // The file path has blanks removed by StringUtil.replaceBlank, is URL-encoded and is
            // appended to Common.serverUrl.
            sdv.setImageURI(Uri.parse(Common.serverUrl + URLEncoder.encode(StringUtil.replaceBlank(baseDish.optString("fileUrl")))));
        } else {
            Uri uri = Uri.parse("res:///2131230847");
            sdv.setImageURI(uri);
        }
        textName.setText(isGuiGe ? jsonDish.optString("DishName") : baseDish.optString("DishName"));
        // SalePrice must hold a number: optString yields an empty string when the key is absent,
        // and parseDouble does not accept that.
        tvPrice.setText("¥ " + ToolUtils.formatMoneyString(Double.parseDouble(isGuiGe ? jsonDish.optString("SalePrice") : baseDish.optString("SalePrice")), 2));

        dishId = baseDish.optString("UID");

        tvCz.setVisibility(isWeight ? View.VISIBLE : View.GONE);
        llNum.setVisibility(isWeight ? View.GONE : View.VISIBLE);
        // In count mode both buttons show from the start; in weight mode the send button waits for
        // a positive reading delivered by the handler.
        if (!isWeight) {
            btnNegative.setVisibility(View.VISIBLE);
            btnPositive.setBackgroundResource(R.drawable.shape_button_left);
        }
    }

    private void initAdapter() {

        if (!Common.isNull(Common.getZFTypeList(baseDish.optString("UID")))) {
            typeModelList.addAll(Common.getZFTypeList(baseDish.optString("UID")));
        }
        zuoFaTypeAdapter = new ZuoFaTypeAdapter(typeModelList);
        // Flavour tags come from the shared array held by CommonDialog, and their header and list
        // are hidden when it is null or empty.
        if (CommonDialog.getKouWeiJsonArray() != null && CommonDialog.getKouWeiJsonArray().length() > 0) {
            tvKouwei.setVisibility(View.VISIBLE);
            rvKouWei.setVisibility(View.VISIBLE);
        } else {
            tvKouwei.setVisibility(View.GONE);
            rvKouWei.setVisibility(View.GONE);
        }

        kouWeiAdapter = new DialogKouWeiAdapter(mContext, CommonDialog.getKouWeiJsonArray());

        rvZuoFa.setLayoutManager(new LinearLayoutManager(mContext));
        rvKouWei.setLayoutManager(new GridLayoutManager(mContext, 4));

        rvZuoFa.setVisibility(isZuoFaVisibility);
        rvZuoFa.setAdapter(zuoFaTypeAdapter);

        rvKouWei.setAdapter(kouWeiAdapter);
        rvKouWei.setNestedScrollingEnabled(false);
        rvZuoFa.setNestedScrollingEnabled(false);
        rvKouWei.addItemDecoration(new DividerItemDecoration(mContext, 1, R.color.white, 8));

        // Flavour taps only refresh MainApplication.lastOperationTime; the selection itself is
        // read later through kouWeiAdapter.getDatas().
        kouWeiAdapter.setRecyclerViewItemClick(new RecyclerViewItemClick() {
            @Override
            public void onItemClick(int position, int endPos) {
                MainApplication.lastOperationTime = System.currentTimeMillis();
            }

            @Override
            public void onItemClick(int position) {
                MainApplication.lastOperationTime = System.currentTimeMillis();
            }
        });

        peiCaiAdapter = new PeiCaiAdapter(peicaiList);
        rvPeicai.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvPeicai.setAdapter(peiCaiAdapter);
        Logger.w("配菜数据：——" + peicaiList.toString());
        // The plus and minus controls inside each side-dish cell change that Dish's DishNumber in
        // place and redraw only that row.
        peiCaiAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Dish mDish = peicaiList.get(position);
                Logger.w("配菜适配器点击——");
                switch (view.getId()) {
                    case R.id.iv_add:
                        addNum(mDish, position);
                        break;
                    case R.id.iv_reduce:
                        reduceNum(mDish, position);
                        break;
                }
            }
        });

    }

    private void addNum(Dish mDish, int position) {
        // A blank DishNumber counts as 0, so the first tap stores "1.0", because the double
        // becomes text through string concatenation.
        double mDishNumber = Common.isNull(mDish.getDishNumber()) ? 0 : Double.parseDouble(mDish.getDishNumber());
        mDishNumber = mDishNumber + 1;
        mDish.setDishNumber(mDishNumber + "");
        peicaiList.set(position, mDish);
        peiCaiAdapter.notifyItemChanged(position);
    }

    private void reduceNum(Dish mDish, int position) {
        double mDishNumber = Common.isNull(mDish.getDishNumber()) ? 0 : Double.parseDouble(mDish.getDishNumber());
        mDishNumber = mDishNumber - 1;
        // Stops at zero: from 0 the result would be -1, so nothing changes.
        if (mDishNumber < 0)
            return;
        mDish.setDishNumber(mDishNumber + "");
        peicaiList.set(position, mDish);
        peiCaiAdapter.notifyItemChanged(position);
    }

    /**
     * 菜品售罄
     */
    private void judgeDish() {
        Log.w("createZuoFa: ", "createZuoFa" + dishId);
        // Single quotes in dishId are doubled so the id stays inside the quoted SQL literal.
        jsonArray = DataManager.executeQueryReturnJSONArray("select DishNumber from DishKuCun where DishID='" + dishId.replace("'", "''") + "'");
        Log.w("createZuoFa: ", "createZuoFa" + jsonArray.toString());
        try {
            if (jsonArray != null && jsonArray.length() > 0) {
                kcs = jsonArray.getJSONObject(0).getString("DishNumber");
                if (!TextUtils.isEmpty(kcs)) {
                    // Stock of 0 or less marks the dish sold out: the count controls are swapped
                    // for llNoNum, tvCz shows the sold-out text and the send button is hidden.
                    if (Double.valueOf(kcs) <= 0) {
                        isSoldOut = true;
                        llNoNum.setVisibility(View.VISIBLE);
                        llNum.setVisibility(View.GONE);
                        tvCz.setText("该商品已售罄");
                        btnNegative.setVisibility(View.GONE);
                        btnPositive.setBackgroundResource(R.drawable.shape_button_bottom);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.ivJian, R.id.ivAdd, R.id.btnPositive, R.id.btnNegative})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivJian:
                reduceDish();
                break;
            case R.id.ivAdd:
                addDish();
                break;

            // btnPositive closes the dialog without calling the listener.
            case R.id.btnPositive:
                MainApplication.lastOperationTime = System.currentTimeMillis();
                dismiss();
                break;
            case R.id.btnNegative:
                MainApplication.lastOperationTime = System.currentTimeMillis();
                double valueTemp;
                // Weight mode converts the kilogram reading to the dish's UnitName through
                // Common.changeWeight; count mode parses the text in tvNum.
                if (isWeight) {
                    valueTemp = Common.changeWeight(weight, "千克", (isGuiGe ? jsonDish : baseDish).optString("UnitName"));
                } else {
                    valueTemp = Double.parseDouble(tvNum.getText().toString());
                }
                // With ChangeZuofa equal to 1, sending waits for distinct to confirm that every
                // method category is chosen; otherwise it sends at once with isReduce true.
                if (baseDish.optInt("ChangeZuofa") == 1) {
                    distinct(zuoFaTypeAdapter.getDatas(), valueTemp);
                } else {
                    onSureListener.send(zuoFaTypeAdapter.getDatas(), peiCaiAdapter.getDatas(), kouWeiAdapter.getDatas(), valueTemp + "", true, kcs);
                    dismiss();
                }
                break;
        }
    }

    /**
     * Counts the selected items with unique ZuoFaTypeID off the main thread, then compares that
     * count to the size of typeModelList. For example, with three categories and selections in
     * types A, A and B, i ends at 2, so a toast asks for the missing choice and the dialog stays
     * open. The full mList, not only the selected items, goes to the listener.
     */
    private void distinct(List<ZuoFa> mList, double valueTemp) {
        // Reset on each press so counts from an earlier attempt do not carry over.
        i = 0;
        Observable.fromIterable(mList)
                .subscribeOn(Schedulers.io())
                .filter(new Predicate<ZuoFa>() {
                    @Override
                    public boolean test(@NonNull ZuoFa zuoFa) throws Exception {
                        Logger.w("zuoFa: " + zuoFa.toString());
                        return zuoFa.isSelected;
                    }
                })
                .distinct(new Function<ZuoFa, String>() {
                    @Override
                    public String apply(@NonNull ZuoFa zuoFa) throws Exception {
                        return zuoFa.ZuoFaTypeID;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZuoFa>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Logger.w("onSubscribe");
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull ZuoFa zuoFa) {
                        Logger.w("onNext");
                        i++;
                    }


                    @Override
                    public void onError(@NonNull Throwable e) {
                        Logger.w("onError");
                    }

                    @Override
                    public void onComplete() {
                        Logger.w("onComplete");
                        //已被选择的去重后的个数与本地做法分类的数量相同则退出dialog
                        if (i == typeModelList.size()) {
                            onSureListener.send(mList, peiCaiAdapter.getDatas(), kouWeiAdapter.getDatas(), valueTemp + "", true, kcs);
                            dismiss();
                        } else {
                            ToastUtil.showCenterShort(mContext, "您还有做法未选择");
                        }
                    }
                });
    }


    /**
     * 添加菜品
     */
    private void addDish() {
        MainApplication.lastOperationTime = System.currentTimeMillis();
        try {
            // With no stock row for this dish the count has no upper limit.
            {
                String dishNumber = jsonArray != null && jsonArray.length() > 0 ? jsonArray.getJSONObject(0).getString("DishNumber") : "";
                String num = tvNum.getText().toString();
                if (!TextUtils.isEmpty(dishNumber)) {
                    // Stock caps the count: with stock 3 and tvNum showing 3, the tap does
                    // nothing; at 2.5 with BAK2 "1", it becomes 3.
                    if (Double.parseDouble(num) >= Double.parseDouble(dishNumber)) {
                        return;
                    }
                    //BAK2 为 1 时按 0.5 份增减
                    if ("1".equals(baseDish.getString("BAK2"))) {
                        tvNum.setText(ToolUtils.formatMoneyString(Double.parseDouble(num) + 0.5));
                    } else {
                        tvNum.setText(ToolUtils.formatMoneyString(Double.parseDouble(num) + 1));
                    }
                } else {
                    if ("1".equals(baseDish.getString("BAK2"))) {
                        tvNum.setText(ToolUtils.formatMoneyString(Double.parseDouble(num) + 0.5));
                    } else {
                        tvNum.setText(ToolUtils.formatMoneyString(Double.parseDouble(num) + 1));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 减去菜品
     */
    private void reduceDish() {
        MainApplication.lastOperationTime = System.currentTimeMillis();
        String num = tvNum.getText().toString();
        try {
            // Floors: 0.5 when BAK2 is "1", and 1 when BAK2 is "0" or empty; for example, at 1
            // with BAK2 "0", minus does nothing.
            if (Double.parseDouble(num) <= 0.5 && "1".equals(baseDish.getString("BAK2"))) {
                return;
            } else if (Double.parseDouble(num) <= 1 && ("0".equals(baseDish.getString("BAK2")) || "".equals(baseDish.getString("BAK2")))) {
                return;
            }
            //BAK2 为 1 时按 0.5 份增减
            if ("1".equals(baseDish.getString("BAK2"))) {
                tvNum.setText(ToolUtils.formatMoneyString(Double.parseDouble(num) - 0.5));
            } else {
                tvNum.setText(ToolUtils.formatMoneyString(Double.parseDouble(num) - 1));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public DishDetailDialog showDialog() {
        // The window is configured after show(), and setContentView puts the inflated layout v
        // into it.
        show();
        MainApplication.lastOperationTime = System.currentTimeMillis();
        Window win = this.getWindow();
        win.setContentView(v);
        win.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = win.getAttributes();
        // 设置背景变暗程度
        lp.dimAmount = 0.4f;
        // On a 1920 by 1080 screen this gives a window of 1536 by 756 pixels.
        lp.width = (int) ((mContext.getResources().getDisplayMetrics().widthPixels) * 0.8); // 设置宽度
        lp.height = (int) ((mContext.getResources().getDisplayMetrics().heightPixels) * 0.70); // 设置高度
        win.setAttributes(lp);
        return this;
    }

    public void setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }

    @Override
    protected void onDataReceived(final byte[] buffer, final int size) {
        try {
            // The bytes are decoded with the platform default charset.
            String s = new String(buffer, 0, size);
            if (!Common.isNull(s) && isWeight) {
                // Frames of 15 or more characters are not parsed; they trigger the one-time error
                // instead.
                if (s.length() >= 15) {
                    mHandler.obtainMessage(CHANGE_WIEGHT_STABLE).sendToTarget();
                    return;
                }
                Logger.w("onDataReceived:" + s.length());
                // The reading is divided by 1000 for the kilogram label; for example, "1250"
                // becomes 1.25. A frame that fails to parse lands in the catch and is written to
                // ErrorLog.
                weight = Double.parseDouble(s) / 1000;
                Logger.w("onDataReceived:" + weight);
                mHandler.obtainMessage(WIEGHT_STABLE).sendToTarget();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            ErrorLog.writeLog("称重数据异常", ex);
        }
    }


    /**
     * Receives the method items, side dishes, flavour selections, the quantity as text, a flag
     * that both calls here set to true, and the stock text kcs.
     */
    public interface OnSureListener {
        void send(List<ZuoFa> mList, List<Dish> peicais, JSONArray jsonArray, String num, boolean isReduce, String kucun);
    }

    @Override
    public void dismiss() {
        // Disposing here stops a distinct run that is still in progress from sending after the
        // dialog has closed.
        super.dismiss();
        if (disposable != null)
            disposable.dispose();
    }
}
