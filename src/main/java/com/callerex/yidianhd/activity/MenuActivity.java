/*
 * Runs a self-service ordering screen. Categories and dishes are read from local SQLite tables,
 * and dishes that are tapped or scanned pass through option dialogs into a cart whose total, less
 * an activity discount, decides what is charged. Payment starts in pay() and continues either in
 * the scan-code dialog or in the WeChat face-pay callbacks. Settlement goes through OrderCenter,
 * with HTTP replies arriving in result() and settlement events arriving in onEventMainThread. The
 * cart is shared with Common.yiDianDishes, and SignalRPayService.status gates the polling and
 * result handlers. Two daemon timers refresh per-dish stock numbers every 10 seconds and repoint
 * the payment service context every 60 seconds.
 */
package com.callerex.yidianhd.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.gson.Gson;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.orhanobut.logger.Logger;
import com.callerex.mobile.logic.OrderCenter;
import com.callerex.mobile.logic.QianTai;
import com.callerex.mobile.tool.ErrorLog;
import com.callerex.mobile.tool.RemoteTool;
import com.callerex.mobile.tool.ToastUtil;
import com.callerex.mobile.tool.Tools;
import com.callerex.yidianhd.MainApplication;
import com.callerex.yidianhd.R;
import com.callerex.yidianhd.SignalRPayService;
import com.callerex.yidianhd.adapter.BannerAdapter;
import com.callerex.yidianhd.adapter.RecyclerViewDownAdapter;
import com.callerex.yidianhd.adapter.RecyclerViewLeftsAdapter;
import com.callerex.yidianhd.adapter.RecyclerViewRightAdapter;
import com.callerex.yidianhd.base.MVPBaseActivity;
import com.callerex.yidianhd.db.DataManager;
import com.callerex.yidianhd.dialog.ChooseSpescDialog;
import com.callerex.yidianhd.dialog.CommonDialog;
import com.callerex.yidianhd.dialog.DishDetailDialog;
import com.callerex.yidianhd.dialog.DishPackageDetailDailog;
import com.callerex.yidianhd.dialog.PayWaitDialog;
import com.callerex.yidianhd.dialog.RestartDialog;
import com.callerex.yidianhd.dialog.TipsDialog;
import com.callerex.yidianhd.entities.OrderInfo;
import com.callerex.yidianhd.entities.OrderZhuoTai;
import com.callerex.yidianhd.entities.OrderZhuoTaiDish;
import com.callerex.yidianhd.event.AlertCallback;
import com.callerex.yidianhd.event.CommentEvent;
import com.callerex.yidianhd.interfaces.NetRequestResult_Listener;
import com.callerex.yidianhd.modelBean.BannerModel;
import com.callerex.yidianhd.modelBean.CallBack;
import com.callerex.yidianhd.modelBean.Dish;
import com.callerex.yidianhd.modelBean.DishKuCun;
import com.callerex.yidianhd.modelBean.DishType;
import com.callerex.yidianhd.modelBean.GetPayModel;
import com.callerex.yidianhd.modelBean.GouPinZengModel;
import com.callerex.yidianhd.modelBean.GuQingDishModel;
import com.callerex.yidianhd.modelBean.HuoDongModel;
import com.callerex.yidianhd.modelBean.MemberCardPayModel;
import com.callerex.yidianhd.modelBean.PackageDish;
import com.callerex.yidianhd.modelBean.PhonePayModel;
import com.callerex.yidianhd.modelBean.ReplaceModel;
import com.callerex.yidianhd.modelBean.UpFaceModel;
import com.callerex.yidianhd.modelBean.YiDianDish;
import com.callerex.yidianhd.modelBean.ZuoFa;
import com.callerex.yidianhd.recyclerview.GridSpacingItemDecoration;
import com.callerex.yidianhd.recyclerview.MyGridLayoutManager;
import com.callerex.yidianhd.recyclerview.MyLinearLayoutManager;
import com.callerex.yidianhd.request.HttpUtil;
import com.callerex.yidianhd.request.MyFaceObserver;
import com.callerex.yidianhd.request.MyHttpPayObserver;
import com.callerex.yidianhd.request.MyObserver;
import com.callerex.yidianhd.request.MyPayObserver;
import com.callerex.yidianhd.request.MyPayResultObserver;
import com.callerex.yidianhd.task.CompleteOrderTask;
import com.callerex.yidianhd.task.TRefundTask;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.CustomHttpRequest;
import com.callerex.yidianhd.util.LoadPayView;
import com.callerex.yidianhd.util.LoadView;
import com.callerex.yidianhd.util.NetStateEnum;
import com.callerex.yidianhd.util.NetWorkUtils;
import com.callerex.yidianhd.util.RecyclerViewItemClick;
import com.callerex.yidianhd.util.SPUtils;
import com.callerex.yidianhd.util.SharedPreferencesHelper;
import com.callerex.yidianhd.util.ToolUtils;
import com.callerex.yidianhd.util.toast.ToastUtils;
import com.callerex.yidianhd.wxpay.WxConstant;
import com.callerex.yidianhd.wxpay.WxPayPresenterImpl;
import com.callerex.yidianhd.wxpay.WxPayView;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.wxpayface.WxPayFace;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Acts as the view for the face-pay presenter (mPresenter, supplied by MVPBaseActivity) and
 * receives HTTP replies through result() and error(), keyed by HttpUtil request codes. The slider
 * and page-change callbacks it implements are all empty.
 */
public class MenuActivity extends MVPBaseActivity<WxPayView, WxPayPresenterImpl> implements WxPayView, BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener, NetRequestResult_Listener {
    /**
     * Message code for the second handler at the bottom of the class, whose only case runs one
     * budan() query.
     */
    private static final int UPDATE_ADAPTER_TIME = 201;
    RollPagerView mRollViewPager;
    RecyclerView rvCategory;
    RecyclerView rvSubmenu;
    RecyclerView rvHasmenu;
    EditText etSn;
    LinearLayout llAllKouWei;
    TextView tvTotalPrice;
    ImageView ivTotalKouwei;
    LinearLayout llCartTitle;
    LinearLayout llHome;
    LinearLayout llClean;
    TextView tvPay;
    /**
     * The left list is built on dishTypeList, the right three-column grid shows jsonDishes for the
     * selected category, and the bottom strip shows the cart lines.
     */
    private RecyclerViewLeftsAdapter ladapter;
    private RecyclerViewRightAdapter radapter;
    private RecyclerViewDownAdapter dadapter;
    private List<Dish> dishList;
    /**
     * The cart. Each entry is one line holding the dish JSON, quantity, cooking options, tastes
     * and side dishes. notifyBottomDataSetChanged publishes the adapter's list to
     * Common.yiDianDishes, which jiesuan reads, so every place that empties the cart clears both
     * lists.
     */
    List<YiDianDish> yiDianDishes = new ArrayList<>();
    /**
     * jsonDishes holds the rows of the selected category and is indexed by the tapped grid
     * position. jsonDishTypes holds the enabled categories read in onCreate, and each of its
     * entries receives a per-type item count.
     */
    private JSONArray jsonDishes, jsonDishTypes;
    private JSONObject dishItem;
    /**
     * Index into dishTypeList. Index 0 is the 全部 entry unless it is hidden; otherwise index 0 is
     * the first category that has dishes.
     */
    public int typeSelect = 0;
    public int dishSelect = -1;
    public int orderSelect = -1;
    /**
     * True while one taste array chosen in the whole-order dialog is applied to every cart line.
     * The kouwei button toggles it, and llClean resets it.
     */
    public boolean totalKouWei = false;
    TextView tvTotalPrice2;
    TextView tvTotalPrice3;
    TextView tvTotalNum;
    ImageView ivSetting;
    /**
     * A new builder is made on each item click, each scan, event status 1 and each settings tap.
     * jiesuan and the kouwei toggle use whichever instance is current.
     */
    CommonDialog.Builder builder;
    private ChooseSpescDialog chooseSpescDialog;
    /**
     * Read from preference tg_dish_code in onCreate. While it is true, dish taps in the grid are
     * ignored, so dishes can only be added by scanning into etSn.
     */
    private boolean isScan = false;
    private List<DishType> dishTypeList = new ArrayList<>();
    /**
     * Set by the scan-code branch of payWaitDialog. requestTlist chooses which payment-record
     * query to run by comparing this label.
     */
    private String payName = "未知付款方式";
    private Timer timer;
    private TipsDialog tipsDialog;
    private PayWaitDialog payWaitDialog;
    private TimerTask timerTask;
    /**
     * Both timers are created as daemons in onCreate and cancelled in onDestroy.
     */
    private Timer guqingTimer, heartTimer;
    //付款提交后成功后的提示信息
    CommonDialog commonDialog;
    /**
     * Created once by showLoading and then reused. sendAgain calls showLoading before it sets the
     * listeners, so the dialog exists by then.
     */
    public RestartDialog dialog = null;
    /**
     * Holds the face-pay upload state for the current trade. It is filled when state 0 is reported
     * and deleted once state 1 is acknowledged.
     */
    private UpFaceModel upFaceModel;

    private HuoDongModel huoDongModel;
    /**
     * disposable is the result-polling loop from startTask. disposablePay is the payment reply
     * timeout from startDisposablePay.
     */
    private Disposable disposable, disposablePay;
    private int payTypes;
    /**
     * Static because the static mConnection assigns them. The binding uses the application
     * context, so it does not belong to one activity instance.
     */
    private static SignalRPayService mService;
    private static boolean mBound;
    /**
     * Makes the first successful stock refresh redraw the dish grid exactly once.
     */
    private boolean first = true;
    /**
     * Incremented on each budan() call, and reset by stopTime and by event 103.
     */
    private int up_time = 0;//补单请求次数
    /**
     * Set from the current order when the pay dialog confirms. It is used by every polling query
     * and by the face-pay state reports.
     */
    private String orderId = "";//订单ID
    private Object lockTimer = new Object();
    private boolean isInTimer = false;//是否进入轮询状态
    /**
     * Only the face-pay branch of payWaitDialog sets this field; the scan branch uses a local
     * variable of the same name. Both face callbacks stop with "无需支付" when it is 0 or less.
     */
    private double payMoney = 0.00;//刷脸支付金额
    /**
     * A fresh GUID is made for each startFacePay. It serves as both out_trade_no and nonce_str,
     * and it is stored with the settlement.
     */
    private String tradeNo = "";//刷脸交易单号（本地生成）
    private double shishouMoney = 0.0;//实收金额
    /**
     * Sum of the dialog's activity discount and the order's own OrderYouMianMoney. It is
     * subtracted from OrderShiJiMoney to get the amount charged.
     */
    private double youmian = 0;//优免金额
    private boolean isFacePay = false;//是否可以进行刷脸支付
    /**
     * Preference togglefp, default true. When it is false, onCreate initialises the face SDK; when
     * it is true, onResume calls setTimeMonitor instead.
     */
    private boolean ishidefp = false;//是否隐藏刷脸支付
    /**
     * Preference toggleqb, default false. When it is false, init() puts the 全部 entry with UID "0"
     * at index 0.
     */
    private boolean ishideqb = false;//是否隐藏全部
    //购拼赠商品
    private List<GouPinZengModel> gouPinZengModelList = new ArrayList<>();

    private int index = 1;
    /**
     * Moves timer work onto the main thread. Message 1 refreshes stock numbers, and message 2
     * points SignalRPayService.mContext at this activity. Message 3 ends the asynchronous category
     * load by redrawing the categories, reloading the dish grid and hiding both loaders.
     */
    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    getGuQing();
                    break;
                case 2:
                    SignalRPayService.mContext = MenuActivity.this;
                    break;
                case 3:
                    ladapter.notifyDataSetChanged();
                    updateDish();
                    LoadView.hide();
                    LoadPayView.hide();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Runs on the Timer's own thread, so it only posts message 1 and leaves the network request to
     * the main-thread handler.
     */
    private TimerTask task = new TimerTask() {
        public void run() {
            Message message = new Message();
            message.what = 1;
            myHandler.sendMessage(message);
        }
    };
    /**
     * Posts message 2 from the heart timer's thread, so the service context is reassigned on the
     * main thread once a minute.
     */
    private TimerTask heartTask = new TimerTask() {
        public void run() {
            Message messageHeart = new Message();
            messageHeart.what = 2;
            myHandler.sendMessage(messageHeart);
        }
    };

    // type：1分类，2菜品，3已点
    RecyclerViewItemClick recyclerViewItemClick = new RecyclerViewItemClick() {
        // Dispatch for all three adapters. type 1 is a category index, type 2 is a dish index into
        // jsonDishes, and type 3 (cart line) is only logged.
        @Override
        public void onItemClick(int type, int position) {
            // Every click stamps the last-operation time and replaces builder before dispatching,
            // so later dialogs use a builder bound to this activity.
            MainApplication.lastOperationTime = System.currentTimeMillis();
            Log.w("zw2", "点击了");
            builder = new CommonDialog.Builder(MenuActivity.this, Gravity.CENTER);
            switch (type) {
                case 1:
                    Log.w("zw", "分类" + position);
                    // ladapter is built on dishTypeList, so the clicked position maps straight to
                    // typeSelect, 全部 included.
                    typeSelect = position;
                    updateDish();
                    break;
                case 2:
                    Log.w("zw", "菜品" + position);
                    // In scan-only mode a tap on a dish does nothing.
                    if (isScan) {
                        return;
                    }
                    try {
                        // IsPackage 1 opens the package dialog. A dish with neither SpecsDishUID
                        // nor SpecsUID goes straight to setDish. A dish with either one goes
                        // through the spec chooser, which later calls setDish with the chosen
                        // variant but the same grid position.
                        if (jsonDishes.getJSONObject(position).getInt("IsPackage") == 1) {
                            packageDialog(jsonDishes.getJSONObject(position));
                        } else {
                            JSONObject jsonObject = jsonDishes.getJSONObject(position);
                            if (jsonObject == null) {
                                return;
                            }
                            if (Common.isNull(jsonObject.optString("SpecsDishUID")) && Common.isNull(jsonObject.optString("SpecsUID"))) {
                                setDish(jsonObject, position);
                            } else {
                                addChooseSpesc(jsonObject, position);
                            }
                        }
                    } catch (Exception e) {
                        // A missing key such as IsPackage throws a JSONException, and the tap is
                        // only logged.
                        e.printStackTrace();
                        Log.w("zw", e.toString());
                    }
                    break;
                case 3:
                    Log.w("zw", "已点" + position);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onItemClick(int position) {
        }
    };

    /**
     * Returns the width in pixels of the area reported by Display.getSize. onCreate passes it to
     * the cart adapter.
     */
    public int getScreenWidth() {
        Point CurScreenWH = new Point();
        getWindowManager().getDefaultDisplay().getSize(CurScreenWH);
        return CurScreenWH.x;//显示区宽度
    }

    public int getScreenHeight() {
        Point CurScreenWH = new Point();
        getWindowManager().getDefaultDisplay().getSize(CurScreenWH);
        return CurScreenWH.y;//显示区高度
    }

    /**
     * Setup order matters: the views and adapters are prepared, the category load is started off
     * the main thread, the scanner field is wired, and then the stock and heartbeat timers start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        setContentView(R.layout.activity_menu);
        ButterKnife.bind(this);
        // Registers for CommentEvent so that settlement outcomes reach onEventMainThread.
        // onDestroy unregisters first.
        EventBus.getDefault().register(this);
        initOkGo();
        Common.initbq();
        upFaceModel = new UpFaceModel();
        MainActivity.START_BUDAN = 0;
        ishidefp = MainApplication.getPreferencesValue("caimomo", "togglefp", true);
        ishideqb = MainApplication.getPreferencesValue("caimomo", "toggleqb", false);
        // Face pay is initialised only when it is not hidden. Exceptions are printed so that the
        // screen still opens without face pay.
        if (!ishidefp) {
            try {
                mPresenter.initWxPay(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.w("zw", "oncreate");
        rvCategory.setLayoutManager(new MyLinearLayoutManager(this));
        // Reads this store's enabled categories, minus the UIDs listed by
        // Common.getLocalDishTypeIDs, ordered by PrintOrder. These rows feed both getData and the
        // per-type counts.
        jsonDishTypes = DataManager.executeQueryReturnJSONArray("SELECT * FROM BaseDishType WHERE IsEnable = 1 AND StoreID =" + Common.getStoreID() + " AND UID NOT IN (" + Common.getLocalDishTypeIDs() + ") Order By PrintOrder");
        Log.w("zw", "分类" + jsonDishTypes.toString());
        // init() must run before getData, so that 全部 is at index 0 ahead of the categories
        // appended asynchronously.
        init();
        getData(jsonDishTypes);
        // Sets the global single-choice flag for cooking options only when the config value is
        // exactly "1".
        Common.isSingleSelectForZuoFa = Common.getSystemConfigStr("IsSingleSelectForZuoFa").equals("1");
        ladapter = new RecyclerViewLeftsAdapter(dishTypeList);
        rvCategory.setAdapter(ladapter);

        // Three columns with 20 px spacing, edges included. The view pool keeps up to 40 holders
        // of view type 0, so scrolling the grid reuses views.
        rvSubmenu.setLayoutManager(new MyGridLayoutManager(this, 3));
        rvSubmenu.addItemDecoration(new GridSpacingItemDecoration(3, 20, true));
        //设置重用缓存池中最多可以存放多少个ViewHolder对象
        rvSubmenu.getRecycledViewPool().setMaxRecycledViews(0, 40);
        radapter = new RecyclerViewRightAdapter(this, jsonDishes);
        rvSubmenu.setAdapter(radapter);

        // With HORIZONTAL orientation, the span of 3 means three rows, and the cart scrolls
        // sideways.
        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        rvHasmenu.setLayoutManager(gridLayoutManager);
        // The adapter receives the screen width, and all three adapters share one click listener.
        dadapter = new RecyclerViewDownAdapter(this, yiDianDishes, getScreenWidth());
        rvHasmenu.setAdapter(dadapter);
        dadapter.setDatas(yiDianDishes);
        openSunmiPrint();
        radapter.setRecyclerViewItemClick(recyclerViewItemClick);
        ladapter.setRecyclerViewItemClick(recyclerViewItemClick);
        dadapter.setRecyclerViewItemClick(recyclerViewItemClick);
        // These input settings are later replaced by addEditMsg, which sets TYPE_NULL so that no
        // soft keyboard opens for the scanner field.
        etSn.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        etSn.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // Read before addEditMsg wires the scanner field. The item-click listener checks the value
        // on each tap.
        isScan = MainApplication.getPreferencesValue("caimomo", "tg_dish_code", false);
        addEditMsg();
        guqingTimer = new Timer(true);
        heartTimer = new Timer(true);
        // A direct fetch plus the timer's first run at delay 0 means two requests go out at start.
        // After that the timer repeats every 10,000 ms.
        getGuQing();
        guqingTimer.schedule(task, 0, 1000 * 10);  //立即执行,每10秒执行一次
        // The heartbeat also fires at once and then every 60,000 ms.
        heartTimer.schedule(heartTask, 0, 1000 * 60);
        initBannerImge();
        // isCloseKouWei hides the whole-order taste control completely.
        boolean isCloseKouWei = MainApplication.getPreferencesValue("caimomo", "isCloseKouWei", false);
        llAllKouWei.setVisibility(isCloseKouWei ? View.GONE : View.VISIBLE);
    }

    /**
     * Adds the synthetic 全部 category with UID "0", which getDishData treats as "all dishes".
     */
    private void init() {
        if (!ishideqb) {
            DishType dishType = new DishType();
            dishType.setTypeName("全部");
            dishType.setUID("0");
            dishTypeList.add(0, dishType);
        }
    }

    /**
     * Filters categories off the main thread. Each candidate from Common.getAllDishType is kept
     * only if getDishData returns at least one dish for it, so empty categories never appear.
     */
    private void getData(JSONArray jsonDishTypes) {
        LoadView.show(this, "正在加载");
        // A new pool is made on each call. shutdown() right after execute lets the queued task
        // finish and then ends the threads.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(3, 5, 1, TimeUnit.SECONDS, new LinkedBlockingDeque<>(128));
        pool.execute(new Runnable() {
            @Override
            public void run() {
                List<DishType> listDishTypeFinal = Common.getAllDishType(MenuActivity.this, jsonDishTypes);
                Log.w("getData:", "分类_" + listDishTypeFinal.size());
                final List<DishType> found = new ArrayList<>();
                for (DishType dishType : listDishTypeFinal) {
                    try {
                        JSONArray dishes = getDishData(dishType);
                        if (dishes != null) {
                            if (dishes.length() > 0) {
                                found.add(dishType);
                                Log.w("getData:", "分类添加_" + dishType.toString());
                            }
                        }
                    } catch (Exception e) {
                        // A category whose query throws is skipped, and the rest are still
                        // checked.
                        e.printStackTrace();
                    }
                }
                // Both calls enter myHandler's queue in order. The found categories are therefore
                // added on the main thread before message 3 notifies ladapter and calls
                // updateDish.
                myHandler.post(() -> dishTypeList.addAll(found));
                myHandler.sendEmptyMessage(3);
            }
        });
        pool.shutdown();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // setTimeMonitor is called only when face pay is hidden.
        if (ishidefp) {
            setTimeMonitor();
        }
    }

    /**
     * Banner sources come from preference menuP2 as a JSON list of BannerModel. With no value, a
     * single bundled drawable is shown.
     */
    private void initBannerImge() {
        String bannerImgStr = MainApplication.getPreferencesValue("caimomo", "menuP2", null);
        List<Object> imgList = new ArrayList<>();
        if (bannerImgStr == null || "".equals(bannerImgStr)) {
            imgList = new ArrayList<>();
            imgList.add(R.drawable.default_banner1);
        } else {
            List<BannerModel> bannerModelList = Common.ConverList(bannerImgStr, BannerModel.class);
            for (BannerModel bannerModel : bannerModelList) {
                imgList.add(bannerModel.getImgUrl());
            }

        }
        // Autoplay needs two or more images. The gap is LunBoTime seconds (default "5", so 5,000
        // ms), with a 2,000 ms transition. A LunBoTime that is not a number makes parseInt throw
        // here.
        if (imgList.size() > 1) {
            Log.w("initBannerDishImges:", "imgSize__" + imgList.size());
            int banBoTIme = Integer.parseInt(Common.getLocalSettings("LunBoTime", "5"));
            mRollViewPager.setPlayDelay(banBoTIme * 1000);
            mRollViewPager.setAnimationDurtion(2000);
        } else {
            mRollViewPager.setPlayDelay(0);
        }
        // The hint dots are white, and the colour of the current page comes from
        // R.color.colorHitView.
        mRollViewPager.setAdapter(new BannerAdapter(this, mRollViewPager, imgList));
        //设置圆点指示器颜色
        mRollViewPager.setHintView(new ColorPointHintView(this, Color.WHITE, getResources().getColor(R.color.colorHitView)));
    }

    /**
     * Uses EventBus's default posting thread, so cases 100 and 104 switch to the UI thread
     * explicitly, while the others run on whatever thread posted the event.
     */
    @Subscribe
    public void onEventMainThread(final CommentEvent event) {
        final String msg = event.getMsg();
        Log.d("zw", "eventbus收到了消息:" + event.getMsg());
        switch (event.getStatus()) {
            // 0: the payment settled; jiesuan closes the dialogs, lowers stock and empties the
            // cart.
            case 0:
                jiesuan();
                LoadView.hide();
                LoadPayView.hide();
                dismissLoading();
                break;
            // 1: hides every loader and shows the return-to-main dialog.
            case 1:
                dismissLoading();
                LoadView.hide();
                LoadPayView.hide();
                builder = new CommonDialog.Builder(this, Gravity.CENTER);
                commonDialog = builder.createReturnMain(new AlertCallback() {
                });
                commonDialog.show();
                break;
            // 100: restarts the wait dialog's timer, ends result polling and shows the message.
            case 100:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadView.hide();
                        LoadPayView.hide();
                        if (payWaitDialog != null) {
                            payWaitDialog.restartTimer();
                        }
                        stopTime();
                        ToastUtil.showShort(MenuActivity.this, msg);
                    }
                });
                break;
            // 101: calls OrderCenter.prontDanju(this, false) and still runs jiesuan, so the cart
            // is emptied.
            case 101:
                dismissLoading();
                LoadView.hide();
                LoadPayView.hide();
                OrderCenter.instance().prontDanju(this, false);
                Log.w("prontDanju", "onEventMainThread: " + msg);
                jiesuan();
                break;
            // 102: closes every payment-related dialog and shows the message.
            case 102:
                //隐藏加载框
                dismissLoading();
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                if (commonDialog != null) {
                    commonDialog.dismiss();
                }
                if (payWaitDialog != null) {
                    payWaitDialog.dismiss();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            // 103: resets the query count and starts polling for the result every 10 s.
            case 103:
                //补单
                Log.w("MenuActivity", "开始轮询获取支付结果");
                up_time = 0;
                startTask();
                break;
            // 104: restarts the wait dialog's timer and shows the message without stopping the
            // polling.
            case 104:
                dismissLoading();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (payWaitDialog != null) {
                            payWaitDialog.restartTimer();
                        }
                        ToastUtil.showShort(MenuActivity.this, msg);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Finishes a paid order. It closes the payment dialogs, lowers local stock for each cart line,
     * pushes the sold quantities when orders are not routed to the front desk, shows the success
     * dialog, and empties the cart.
     */
    private void jiesuan() {
        if (commonDialog != null) {
            commonDialog.dismiss();
        }
        if (payWaitDialog != null) {
            payWaitDialog.dismiss();
        }
        //减库存
        if (Common.yiDianDishes != null && Common.yiDianDishes.size() > 0) {
            // One {DishID, DishNumber} entry is added per cart line, placed at the line's own
            // index.
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < Common.yiDianDishes.size(); i++) {
                YiDianDish yiDianDish = Common.yiDianDishes.get(i);
                String dishNum = yiDianDish.dishNum;
                try {
                    JSONObject jsonObject = new JSONObject();
                    String uid = yiDianDish.dishObject.getString("UID");
                    jsonObject.put("DishID", uid);
                    jsonObject.put("DishNumber", dishNum);
                    jsonArray.put(i, jsonObject);
                    String sql = "select DishNumber from DishKuCun where DishID='" + uid + "'";
                    JSONArray dkcArray = DataManager.executeQueryReturnJSONArray(sql);
                    // True only when a stock row exists and its DishNumber is non-empty. A blank
                    // number means the dish has no limit, so no update is made.
                    boolean isDkcNumberNull = (dkcArray != null && dkcArray.length() > 0) && !TextUtils.isEmpty(dkcArray.getJSONObject(0).getString("DishNumber"));
                    if (isDkcNumberNull) {
                        // Example: stock 5 with a line of "2" becomes 3. The DishNumber>0 guard
                        // skips rows already at 0 or below, but stock 1 with a line of "2" becomes
                        // -1.
                        sql = "update DishKuCun set DishNumber=DishNumber-" + dishNum + " where DishID='" + uid + "' and DishNumber>0";
                        DataManager.execute(sql);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.w("xxx", e.toString());
                }
            }
            // setGuQing runs on its own thread and only logs the reply, so the success dialog does
            // not wait for it.
            if (!Common.needSendToQianTai()) {
                Log.w("xxx", "估清请求" + jsonArray.toString());
                setGuQing(jsonArray.toString());
            }
        }
        // builder is reassigned on every item click and event. The success dialog uses whichever
        // builder was created last; it sends the sale to the other kiosks before the cart is
        // cleared.
        builder.createPaySuccess(new AlertCallback() {
            @Override
            public void doConfirm() {
                super.doConfirm();
                finish();
            }
        }).show();
        // Both lists are cleared after the dialog is shown. The counts and totals are then
        // recomputed from the empty adapter data, which hides the cart title.
        yiDianDishes.clear();
        Common.yiDianDishes.clear();
        notifyDataSetChanged();
        dadapter.setDatas(yiDianDishes);
        notifyDataSetChanged();
        notifyBottomDataSetChanged();
        // Writes the table name generated in pay() into the ZhuoTaiNum local setting.
        Common.setLocalParams("ZhuoTaiNum", tempZhuoTaiName, "桌台号");
    }

    private String tempZhuoTaiName;

    /**
     * 补单
     */
    public void sendAgain(final Context context, String msg) {
        // Shows the restart dialog and wires its two buttons. Resend runs CompleteOrderTask and
        // turns its outcome into CommentEvent 0 or 101. Refund runs TRefundTask with payTypes and
        // the OutTradeNo stored in preferences.
        showLoading(context, msg);
        // dialog exists at this point because showLoading just created it or reused it.
        dialog.setRsListener(new RestartDialog.RsListener() {
            @Override
            public void send() {
                showLoading("请稍等...");
                new CompleteOrderTask(context, new CallBack() {
                    @Override
                    public void invoke() {
                        EventBus.getDefault().post(new CommentEvent("pay success", 0));
                    }

                    @Override
                    public void cancel() {
                        EventBus.getDefault().post(new CommentEvent("抱歉，您的订单发送不成功", 101));
                    }
                }).execute();
            }
        });
        dialog.setRfListener(new RestartDialog.RfListener() {
            @Override
            public void refund() {
                showLoading("退款中,请稍等...");
                // An empty string is passed when no trade number was stored.
                String outTradeNo = Tools.getPreferencesValue("caimomo", "OutTradeNo", "");
                new TRefundTask(MenuActivity.this, String.valueOf(payTypes), outTradeNo).execute();
            }
        });
    }

    // 显示Loading Dialog
    public void showLoading(Context context, String message) {
        // The message is used only when the dialog is first created; later calls show the same
        // dialog with its first text. Exceptions from creating or showing it are swallowed.
        try {
            if (dialog == null) {
                dialog = RestartDialog.createLoadingDialog(context, message);
            }
            dialog.show();
        } catch (Exception ignored) {
        }
    }


    /**
     * Reloads jsonDishes for dishTypeList[typeSelect] and hands it to the grid. An out-of-range
     * typeSelect throws and is caught, which leaves the grid unchanged.
     */
    public void updateDish() {
        try {
            DishType td = dishTypeList.get(typeSelect);
            setDishDataSource(td);
            if (jsonDishes != null)
                radapter.setDatas(jsonDishes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On a failed query the error is logged, and jsonDishes keeps its previous rows.
     */
    protected void setDishDataSource(DishType selectDishType) {
        try {
            Log.w("zw", "jo:" + selectDishType.toString());
            jsonDishes = getDishData(selectDishType);
            Log.w("zw", "菜品" + jsonDishes.toString());
        } catch (Exception e) {
            ErrorLog.writeLog("DianCaiFragment setDishDataSource()", e);
        }
    }

    /**
     * Returns the dishes of one category. Both queries keep only enabled dishes of enabled
     * categories in this store with BAK1 '1' and no SpecsDishUID, so spec variants stay out of the
     * grid. DishNumber comes from DishKuCun and is null when a dish has no stock row. A null type
     * gives an empty array.
     */
    protected JSONArray getDishData(DishType selectDishType) throws JSONException {
        if (selectDishType == null) {
            return new JSONArray("[]");
        }
        // UID "0" is the 全部 entry added by init(), so the query drops the TypeID filter.
        if (selectDishType.getUID().equals("0")) {
            String strSQL = "SELECT BaseDish.*,BaseDishType.TypeName,DishKuCun.DishNumber,SysMedias.FilePath as fileUrl FROM BaseDish INNER JOIN BaseDishType ON BaseDish.TypeID = BaseDishType.UID " +
                    "left JOIN SysMedias ON BaseDish.UID=SysMedias.ParentID left join DishKuCun on BaseDish.UID=DishKuCun.DishID " +
                    "WHERE BaseDish.BAK1='1'  and   BaseDish.IsEnable = 1 AND BaseDishType.IsEnable = 1 AND IFNULL(BaseDish.SpecsDishUID,'') = '' AND BaseDish.StoreID =" + Common.getStoreID() + " Order By BaseDish.DisplayOrder";
            return DataManager.executeQueryReturnJSONArray(strSQL);
        }
        // The selected category's UID is placed between quotes as the TypeID filter. DisplayOrder
        // decides the grid order.
        String strSQL = "SELECT BaseDish.*,BaseDishType.TypeName,DishKuCun.DishNumber,SysMedias.FilePath as fileUrl FROM BaseDish INNER JOIN BaseDishType ON BaseDish.TypeID = BaseDishType.UID " +
                "left JOIN SysMedias ON BaseDish.UID=SysMedias.ParentID left join DishKuCun on BaseDish.UID=DishKuCun.DishID " +
                "WHERE BaseDish.BAK1='1'  and   BaseDish.IsEnable = 1 AND BaseDishType.IsEnable = 1 AND IFNULL(BaseDish.SpecsDishUID,'') = '' AND BaseDish.StoreID =" + Common.getStoreID() + " AND TypeID = '" + selectDishType.getUID() + "' Order By BaseDish.DisplayOrder";
        return DataManager.executeQueryReturnJSONArray(strSQL);
    }


    /**
     * Barcode lookup with the code escaped by sqlText. Unlike getDishData, it inner-joins
     * DishKuCun, so only dishes with a stock row are found, and it returns no fileUrl.
     */
    protected JSONArray getDishs(String code) throws JSONException {
        String strSQL = "SELECT BaseDish.*,BaseDishType.TypeName ,DishKuCun.DishNumber FROM BaseDish INNER JOIN BaseDishType ON BaseDish.TypeID = BaseDishType.UID " +
                "INNER JOIN  DishKuCun ON DishKuCun.DishID= BaseDish.UID " +
                "WHERE BaseDish.BAK1='1'  AND   BaseDish.IsEnable = 1 AND IFNULL(BaseDish.SpecsDishUID,'') = '' AND BaseDish.StoreID =" + Common.getStoreID() + " AND BaseDish.BarCode = '" + sqlText(code) + "' Order By BaseDish.DisplayOrder";
        return DataManager.executeQueryReturnJSONArray(strSQL);
    }

    /**
     * Doubles single quotes for SQL string literals, so a'b becomes a''b. A null value becomes the
     * text "null" through String.valueOf.
     */
    private static String sqlText(String value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * A null value gives SQL NULL. Otherwise the trimmed text is parsed as a BigDecimal and
     * written without an exponent: " 1.50 " gives 1.50 and "1E+2" gives 100. Empty or non-numeric
     * text throws NumberFormatException.
     */
    private static String sqlNumber(String value) {
        if (value == null) {
            return "null";
        }
        return new BigDecimal(value.trim()).toPlainString();
    }


    /**
     * Teardown order: event delivery stops first, then polling, loaders, timers and the port, then
     * every dialog, and the print service is unbound last.
     */
    @Override
    protected void onDestroy() {
        // Unregistered first so that no CommentEvent reaches the activity while it is being torn
        // down.
        EventBus.getDefault().unregister(this);
        Common.closebq();
        stopTime();
        stopDisposablePay();
        //关闭加载框
        LoadView.hide();
        LoadPayView.hide();
        // Both timers are cancelled here; otherwise they would keep posting to myHandler.
        guqingTimer.cancel();
        heartTimer.cancel();
        CloseComPort();
        // Any dialog still showing is dismissed, so no window outlives the activity.
        if (dialog != null)
            dialog.dismiss();
        if (commonDialog != null)
            commonDialog.dismiss();
        if (payWaitDialog != null)
            payWaitDialog.dismiss();
        if (detailDialog != null)
            detailDialog.dismiss();
        if (tipsDialog != null)
            tipsDialog.dismiss();
        unbindSunmiPrint();
        super.onDestroy();
    }

    private DishDetailDialog detailDialog;

    /**
     * The chooser returns the chosen spec as JSON text. It is parsed and passed to setDish
     * together with the original grid position. Text that does not parse is printed, and nothing
     * is added.
     */
    private void addChooseSpesc(JSONObject jsonDC, final int pos) {
        chooseSpescDialog = new ChooseSpescDialog(this, jsonDC);
        chooseSpescDialog.showDialog();
        chooseSpescDialog.setSureListener(new ChooseSpescDialog.SureListener() {
            @Override
            public void onsure(String jsonDish) {
                try {
                    JSONObject jsonDish1 = new JSONObject(jsonDish);
                    setDish(jsonDish1, pos);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens the package dialog unless the package is sold out. On confirm, its choices are stored
     * on the dish JSON and the line is appended or replaces the last line.
     */
    private void packageDialog(JSONObject dishObject) {
        String dishNumber1 = dishObject.optString("DishNumber");
        // A dish counts as sold out only when DishNumber is exactly "0". An empty value (no stock
        // row) means no limit.
        boolean isKC = !Common.isNull(dishNumber1) && dishNumber1.equals("0");
        if (isKC) {
            ToolUtils.ShowToast(MenuActivity.this, "当前菜品已售罄", false, Gravity.CENTER);
        } else {
            Logger.w("套餐：" + dishObject.toString());
            // The dialog is kept in a field so that its listener stays tied to the dish object
            // shown.
            packageDetailDailog = new DishPackageDetailDailog(MenuActivity.this, dishObject);
            packageDetailDailog.showDialog();
            packageDetailDailog.setOnSureListener(new DishPackageDetailDailog.OnSureListener() {

                @Override
                public void send(List<PackageDish> dishItems, List<ReplaceModel> replaceModelList, JSONArray jo, String num, boolean isNew, String allNum) {
                    // Package lines carry no cooking options.
                    YiDianDish ydd2 = new YiDianDish();
                    ydd2.zfList = null;
                    try {
                        // The chosen contents go into BAK1 and the replacements into BAK3 on the
                        // grid row itself. The row is then copied through toString, so the cart
                        // line is independent of later edits. notifyBottomDataSetChanged reads
                        // BAK3 for surcharges.
                        dishObject.put("BAK1", new Gson().toJson(dishItems));
                        dishObject.put("BAK3", new Gson().toJson(replaceModelList));
                        ydd2.dishObject = new JSONObject(dishObject.toString());
                        ydd2.allNum = allNum;
                        Logger.w("套餐——" + ydd2.dishObject.optString("BAK1"));
                        Logger.w("套餐——" + ydd2.dishObject.optString("BAK3"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ydd2.kouweiJsonArray = jo;
                    ydd2.dishNum = num;
                    // isNew false replaces the last line, which this dialog added; this needs a
                    // non-empty cart.
                    if (isNew) {
                        yiDianDishes.add(ydd2);
                    } else {
                        yiDianDishes.set(yiDianDishes.size() - 1, ydd2);
                    }
                    dadapter.setDatas(yiDianDishes);
                    notifyDataSetChanged();
                    notifyBottomDataSetChanged();
                }
            });
        }
    }

    private DishPackageDetailDailog packageDetailDailog;
    /**
     * jsonDish is what goes into the cart: either the grid row or a chosen spec variant. The
     * ChangeWeight, UnitName, UID and ChangeZuofa settings come from the grid row at pos.
     */
    private void setDish(final JSONObject jsonDish, final int pos) {
        try {
            // pos must still index jsonDishes. A category change between the tap and a spec choice
            // would point it at a different row.
            final JSONObject jsonObject = jsonDishes.getJSONObject(pos);
            Log.w("setDish", jsonObject.toString());
            int isChangeWeight = jsonObject.optInt("ChangeWeight");
            String unitName = jsonObject.optString("UnitName");
            String dishId = jsonObject.optString("UID");
            boolean showWeight = Common.isWeightQ(unitName, isChangeWeight);
            // Finds side dishes linked through BaseDishPeiCai. A non-empty result is passed as
            // JSON text to the detail dialog, and it forces the dialog even when ChangeZuofa is 0.
            String peicaiSql = "select bd.* from BaseDish bd LEFT JOIN BaseDishPeiCai bdpc ON bd.UID = bdpc.PeiCaiUID  where bdpc.DishUID = '" + dishId + "' and IsEnable = 1 and IsPeiCai = 1";
            JSONArray jsonArray = DataManager.executeQueryReturnJSONArray(peicaiSql);
            String peicai = "";
            if (jsonArray != null && jsonArray.length() > 0) {
                peicai = jsonArray.toString();
            }
            // A direct add happens only when ChangeZuofa is 0 and there are no side dishes.
            if ((jsonObject.getInt("ChangeZuofa") == 0) && Common.isNull(peicai)) {
                String dishNumber = jsonDish.optString("DishNumber");
                String dishName = jsonDish.optString("DishName");
                if (dishNumber.equals("0")) {
                    ToastUtil.showShort(this, dishName + "库存不足");
                } else {
                    // One unit is added with the dish's default cooking options and the default
                    // tastes. The stock number goes in as allNum.
                    doAdd(jsonDish, Common.getZuoFaList(jsonObject.getString("UID")), null, CommonDialog.getKouWeiJsonArray(), "1", dishNumber, true);
                }
                Log.w("allNum", "doConfirm: " + jsonDish.optString("DishNumber"));
            } else {
                try {
                    Log.w("detailDialog", "ChangeZuofa: " + jsonObject.getInt("ChangeZuofa"));
                    // ChangeZuofa 1 shows the cooking-option section. showWeight comes from
                    // Common.isWeightQ using the unit name and the ChangeWeight flag.
                    detailDialog = new DishDetailDialog(this, peicai, jsonDish, jsonObject, jsonObject.getInt("ChangeZuofa") == 1 ? View.VISIBLE : View.GONE, showWeight);
                    detailDialog.setOnSureListener(new DishDetailDialog.OnSureListener() {
                        @Override
                        public void send(List<ZuoFa> zuoFaList, List<Dish> dishList, JSONArray jo, String num, boolean isNew, String allNum) {
                            Log.w("zw", "处理回调");
                            // The side-dish list is copied into a new ArrayList, so the cart line
                            // holds its own list instance rather than the dialog's.
                            List<Dish> dishCopy = new ArrayList<>(dishList);
                            Log.w("allNum", "doConfirm: " + allNum);
                            doAdd(jsonDish, zuoFaList, dishCopy, jo, num, allNum, isNew);
                            Logger.w("做法：" + zuoFaList.toString());
                        }
                    });
                    detailDialog.showDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorLog.writeLog("称重：", e);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one cart line from the dialog's choices, then redraws the cart and refreshes the
     * per-type counts and totals.
     */
    private void doAdd(JSONObject jsonDish, List<ZuoFa> zuoFaList, List<Dish> dishList, JSONArray jo, String num, String allNum, boolean isNew) {

        YiDianDish ydd2 = new YiDianDish();
        ydd2.zfList = zuoFaList;
        try {
            ydd2.dishObject = jsonDish;
        } catch (Exception e) {
            e.printStackTrace();
        }
        ydd2.kouweiJsonArray = jo;
        ydd2.dishNum = num;
        ydd2.allNum = allNum;
        // isNew false replaces the last line, which assumes the cart already holds at least one
        // line.
        if (isNew) {
            yiDianDishes.add(ydd2);
        } else {
            yiDianDishes.set(yiDianDishes.size() - 1, ydd2);
        }
        // Assigning peicaiList after insertion still takes effect, because the list holds this
        // same object.
        ydd2.peicaiList = dishList;
        Log.w("doAdds", "yiDianDish:" + ydd2.dishObject.toString());
        dadapter.setDatas(yiDianDishes);
        notifyDataSetChanged();
        notifyBottomDataSetChanged();
    }

    /**
     * Scan-path version of doAdd. It takes the first row of the barcode result as the dish and
     * sets no side dishes.
     */
    private void doAdds(List<ZuoFa> zuoFaList, JSONArray jo, String num, String allNum, boolean isNew, JSONArray jsonDish) {
        YiDianDish ydd1 = new YiDianDish();
        ydd1.zfList = zuoFaList;
        try {
            ydd1.dishObject = jsonDish.getJSONObject(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ydd1.kouweiJsonArray = jo;
        ydd1.dishNum = num;
        ydd1.allNum = allNum;
        if (isNew) {
            yiDianDishes.add(ydd1);
        } else {
            yiDianDishes.set(yiDianDishes.size() - 1, ydd1);
        }
        dadapter.setDatas(yiDianDishes);
        notifyDataSetChanged();
        notifyBottomDataSetChanged();
    }

    /**
     * Stores a "num" field on each jsonDishTypes entry: the sum of dishNum over cart lines whose
     * TypeID matches the type UID. Example: lines of "1" and "0.5" in type A give num 1.5 for A.
     * It only edits the JSON; nothing here redraws a view.
     */
    public void notifyDataSetChanged() {
        List<YiDianDish> yiDianDishes = dadapter.getDatas();
        // Each type is checked against every cart line, so the work is categories × lines.
        for (int i = 0; i < jsonDishTypes.length(); i++) {
            try {
                JSONObject type = jsonDishTypes.getJSONObject(i);
                double num = 0;
                for (int j = 0; j < yiDianDishes.size(); j++) {
                    if (type.getString("UID").equals(yiDianDishes.get(j).dishObject.getString("TypeID"))) {
                        num = num + Double.valueOf(yiDianDishes.get(j).dishNum);
                    }
                }
                type.put("num", num);
                jsonDishTypes.put(i, type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Recomputes the totals and publishes the cart to Common.yiDianDishes. The sums do not depend
     * on the outer loop's type, so each pass writes the same labels. With no entries in
     * jsonDishTypes, the price labels keep their old text.
     */
    public void notifyBottomDataSetChanged() {
        List<YiDianDish> yiDianDishes = dadapter.getDatas();
        //保存已点的状态
        Common.yiDianDishes = yiDianDishes;
        for (int i = 0; i < jsonDishTypes.length(); i++) {
            try {
                jsonDishTypes.getJSONObject(i);
                double price = 0;
                double numTotal = 0;
                double zuoFaMoney = 0;
                double peiCaiPrice = 0;//单个菜品的配菜加价
                // Example: a line of "2" at SalePrice 10 with one side dish of DishNumber "1" at 3
                // adds 20 to price and 2 × 3 = 6 to zuoFaMoney, plus whatever getZuoFaMoney
                // returns for its cooking options.
                for (int j = 0; j < yiDianDishes.size(); j++) {
                    YiDianDish yiDianDish = yiDianDishes.get(j);
                    // The side-dish and replacement surcharge is per unit of the line, so it
                    // restarts at zero for each line.
                    peiCaiPrice = 0;
                    numTotal = numTotal + Double.parseDouble(yiDianDishes.get(j).dishNum);
                    price = price + Double.parseDouble(yiDianDishes.get(j).dishNum) * ToolUtils.formatMoneyDouble(yiDianDish.dishObject.getString("SalePrice"));
                    zuoFaMoney += OrderZhuoTaiDish.getZuoFaMoney(ToolUtils.formatMoneyDouble(yiDianDish.dishObject.getString("SalePrice")), Double.parseDouble(yiDianDishes.get(j).dishNum), yiDianDish.zfList);
                    if (!Common.isNull(yiDianDish.peicaiList)) {
                        for (int k = 0; k < yiDianDish.peicaiList.size(); k++) {
                            Dish dish = yiDianDish.peicaiList.get(k);
                            if (dish != null && !Common.isNull(dish.getDishNumber())) {
                                peiCaiPrice += Double.parseDouble(dish.getDishNumber()) * dish.getSalePrice();
                            }

                        }
                    }
                    //套餐替换菜加价，同 OrderZhuoTaiDish
                    if (!Common.isNull(yiDianDish.dishObject.optString("BAK3")) && !yiDianDish.dishObject.optString("BAK3").equals("0")) {
                        // Each replacement's AddMoney joins the per-unit surcharge, so it is
                        // multiplied by the line quantity below.
                        for (ReplaceModel replaceModel : Common.ConverList(yiDianDish.dishObject.optString("BAK3"), ReplaceModel.class)) {
                            if (!Common.isNull(replaceModel.getAddMoney())) peiCaiPrice += Double.parseDouble(replaceModel.getAddMoney());
                        }
                    }
                    // Example: per-unit extras of 3 on a line of "2" add 6.
                    zuoFaMoney += Double.parseDouble(yiDianDishes.get(j).dishNum) * peiCaiPrice;

                }
                // The shown total subtracts the activity discount returned by
                // QianTai.getHuoDongYm(totalPrice). Example: 26 with a discount of 3 shows 23.
                // pay() later parses this label as a number.
                double totalPrice = price + zuoFaMoney;
                double yingmian = QianTai.getHuoDongYm(totalPrice);
                // When zuoFaMoney is 0, totalPrice equals price, so the two branches differ only
                // in the surcharge label.
                if (zuoFaMoney > 0) {
                    tvTotalPrice.setText("" + ToolUtils.formatMoneyDouble(totalPrice - yingmian));
                    tvTotalPrice2.setText(" 含做法配料加价( " + "¥" + ToolUtils.formatMoneyString(zuoFaMoney) + ")");
                    tvTotalNum.setText(String.format("共%s件商品", "" + ToolUtils.formatMoneyString(numTotal, 3)));
                } else {
                    tvTotalPrice.setText("" + ToolUtils.formatMoneyDouble(price - yingmian));
                    tvTotalNum.setText(String.format("共%s件商品", "" + ToolUtils.formatMoneyString(numTotal, 3)));
                    tvTotalPrice2.setText("");
                }
                // The 已优惠 label appears only for a positive discount.
                if (yingmian > 0) {
                    tvTotalPrice3.setText("已优惠" + yingmian);
                } else {
                    tvTotalPrice3.setText("");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The cart title is visible only while the cart has lines.
        if (yiDianDishes.size() > 0) {
            llCartTitle.setVisibility(View.VISIBLE);
        } else {
            llCartTitle.setVisibility(View.GONE);
        }
    }


    /**
     * onServiceConnected takes the service from the binder's LocalBinder. onServiceDisconnected
     * only clears mBound and leaves mService as it was.
     */
    private static final ServiceConnection mConnection = new ServiceConnection() {

        // 在绑定服务时被调用
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            mService = ((SignalRPayService.LocalBinder) service)
                    .getService();
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            Log.w("zw", "退出关闭连接");
            mBound = false;
        }
    };

    /**
     * BIND_AUTO_CREATE creates the service if it is not running. The application context keeps the
     * binding independent of any activity.
     */
    public static void initSignalrService() {
        Intent intent = new Intent();
        intent.setClass(MainApplication.applicationContext, SignalRPayService.class);
        MainApplication.applicationContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * unbindService throws IllegalArgumentException when the connection is not bound, so this
     * should follow initSignalrService.
     */
    public static void colseSignalrService() {
        Intent intent = new Intent();
        intent.setClass(MainApplication.applicationContext, SignalRPayService.class);
        MainApplication.applicationContext.unbindService(mConnection);
    }


    /**
     * ButterKnife routes these six views here. Home and Clean both empty the local cart and
     * Common.yiDianDishes.
     */
    @OnClick({R.id.ivTotalKouwei, R.id.llAllKouWei, R.id.llHome, R.id.llClean,
            R.id.tvPay, R.id.ivSetting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both cart lists are emptied before leaving, so the next visit starts with an empty
            // cart.
            case R.id.llHome:
                yiDianDishes.clear();
                Common.yiDianDishes.clear();
                finish();
                break;
            case R.id.ivTotalKouwei:
            case R.id.llAllKouWei:
                // Works only with a non-empty cart, which also means builder was set by a tap or a
                // scan. The first press applies one taste array to every line, and all lines share
                // that array instance.
                if (yiDianDishes.size() > 0) {
                    if (!totalKouWei) {
                        try {
                            builder.createTotalKouWei(new AlertCallback() {
                                @Override
                                public void doConfirm(Object... params) {
                                    Log.w("zw", "处理回调");
                                    JSONArray jo = (JSONArray) params[0];
                                    if (yiDianDishes != null) {
                                        for (int i = 0; i < yiDianDishes.size(); i++) {
                                            YiDianDish ydd = yiDianDishes.get(i);
                                            ydd.kouweiJsonArray = jo;
                                            yiDianDishes.set(i, ydd);
                                        }
                                    }
                                    dadapter.setDatas(yiDianDishes);
                                    totalKouWei = true;
                                    ivTotalKouwei.setImageDrawable(getResources().getDrawable(R.drawable.yes_select));
                                }

                                @Override
                                public void doCancel() {
                                    Log.w("zw", "取消");
                                }
                            }).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The second press gives each line a fresh empty taste array and turns the
                        // toggle off.
                        if (yiDianDishes != null) {
                            for (int i = 0; i < yiDianDishes.size(); i++) {
                                YiDianDish ydd = yiDianDishes.get(i);
                                ydd.kouweiJsonArray = new JSONArray();
                                yiDianDishes.set(i, ydd);
                            }
                        }
                        dadapter.setDatas(yiDianDishes);
                        totalKouWei = false;
                        ivTotalKouwei.setImageDrawable(getResources().getDrawable(R.drawable.no_select));
                    }
                } else {
                    Toast.makeText(this, "还未选择商品", Toast.LENGTH_SHORT).show();
                }
                break;
            // Clears the cart and the whole-order taste toggle, then recomputes the counts and
            // totals from the empty adapter data.
            case R.id.llClean:
                yiDianDishes.clear();
                Common.yiDianDishes.clear();
                totalKouWei = false;
                ivTotalKouwei.setImageDrawable(getResources().getDrawable(R.drawable.no_select));
                notifyDataSetChanged();
                dadapter.setDatas(yiDianDishes);
                notifyDataSetChanged();
                notifyBottomDataSetChanged();
                break;
            case R.id.tvPay:
                pay();
                break;
            // stopTimer comes from the base class and runs before the stock settings dialog opens.
            case R.id.ivSetting:
                stopTimer();
                builder = new CommonDialog.Builder(this, Gravity.CENTER);
                builder.createKuCunSetting(new AlertCallback() {

                }).show();
                break;
            default:
                break;
        }
    }

    /**
     * Starts an order from the cart and opens the payment dialog once the routing settings allow
     * it.
     */
    private void pay() {
        // Needs lines in the cart and a displayed total above 0. The check parses tvTotalPrice, so
        // the label must hold a plain number.
        if (yiDianDishes.size() > 0 && !(Double.valueOf(tvTotalPrice.getText().toString()) <= 0)) {
            Log.w("MenuActivity", "tvPay：" + yiDianDishes.toString());
            // Stock numbers are refreshed again before the order is built.
            getGuQing();
            // begin() followed by flushOrder() builds the current order from the cart lines.
            OrderCenter.instance().begin();
            OrderCenter.instance().flushOrder(yiDianDishes);
            OrderZhuoTai orderZhuoTai = OrderCenter.instance().getCurrentOrderZhuoTai();
            // The order has no table ID. It gets a generated table name, which is kept in
            // tempZhuoTaiName for jiesuan.
            orderZhuoTai.ZhuoTaiID = "";
            orderZhuoTai.ZhuoTaiName = QianTai.generateZhuoTaiNum2();
            tempZhuoTaiName = orderZhuoTai.ZhuoTaiName;
            Log.w("zw", "总金额：" + ToolUtils.formatMoneyDouble(OrderCenter.instance().getOrderShiJiMoney()));
            // Routing to the front desk needs a non-blank qiantai.address; without one no dialog
            // opens.
            if (Common.needSendToQianTai()) {
                String qianTaiIP = Common.getLocalSettings("qiantai.address", "");
                Log.w("zw", "前台地址：" + qianTaiIP);
                if (!qianTaiIP.trim().isEmpty()) {
                    payWaitDialog();
                } else {
                    Toast.makeText(this, "请先设置前台客户端所在机器IP地址", Toast.LENGTH_SHORT).show();
                }
            } else {
                payWaitDialog();
            }
        } else {
            Toast.makeText(this, "无需支付", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the buy-and-get activity list from QianTai into gouPinZengModelList.
     */
    private void getActivityList() {
        gouPinZengModelList = QianTai.getGouPinQuanList();
        Logger.w("getActivityList" + gouPinZengModelList.toString());
    }

    /**
     * Dialogs are closed when the activity leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (commonDialog != null) {
            commonDialog.dismiss();
        }
        if (payWaitDialog != null) {
            payWaitDialog.dismiss();
        }
    }

    /**
     * Shows the waiting dialog. onSure receives the scanned code, the activity discount and
     * whether face pay was chosen.
     */
    void payWaitDialog() {
        payWaitDialog = new PayWaitDialog(this);
        payWaitDialog.showDialog();
        payWaitDialog.setOnSurelistener(new PayWaitDialog.OnSureListener() {
            @Override
            public void onSure(String code, double hdym, boolean isFacePay) {
                Log.w("zw", code);
                OrderInfo orderInfo = OrderCenter.instance().getCurrentOrder();
                Logger.w("payWaitDialog_" + orderInfo.toString());
                // orderId must be set before any polling or face-pay report, because they all
                // query by it.
                orderId = orderInfo.UID;
                // Example: OrderShiJiMoney 50, hdym 5 and OrderYouMianMoney 2 give youmian 7 and a
                // charge of 43.
                youmian = hdym + orderInfo.OrderYouMianMoney;
                SignalRPayService.mContext = MenuActivity.this;
                // Status 0 marks the payment as still unresolved. The polling loop, the
                // GET_PAY_RESULT/PAY_WX_ZFB handlers and the SERACH_ORDER_PAY/SERACH_ORDER_PAY_MEMBER
                // handlers all act only while it is 0, and they set it to 1 to stop any further
                // settlement.
                SignalRPayService.status = 0;
                payName = "未知付款方式";
                JSONObject jsonObject;
                if (!isFacePay) {//刷卡付款
                    int paytype;//0支付宝,1微支付,2微信会员卡,3联拓富会员卡
                    // Checked in this order: 32 or more characters is 微信会员卡 (paytype 2); exactly
                    // 18 characters starting with 81 is paytype 3; then a leading 25–30 is 支付宝 (0)
                    // and 10–15 is 微支付 (1). An 18-character code starting with 81 never reaches
                    // the prefix checks.
                    if (code.length() >= 32) {
                        Log.i("handleDecode: ", "微信会员卡");
                        payName = "微信会员卡";
                        jsonObject = QianTai.getCaiWuKeMuBaseName("1009", false);
                        paytype = 2;
                        // Member-card payment needs its payment account configured. Without it the
                        // dialog shows a hint and stops before any request.
                        if (jsonObject == null) {
                            ToastUtil.showShort(MenuActivity.this, "请先在付款方式中配置会员支付");
                            dismissLoading();
                            return;
                        }
                    } else if (code.length() == 18 && code.startsWith("81")) {
                        Log.i("handleDecode: ", "联拓富会员卡");
                        payName = "联拓富会员卡";
                        jsonObject = QianTai.getCaiWuKeMuBaseName("1021", false);
                        paytype = 3;
                        if (jsonObject == null) {
                            ToastUtil.showShort(MenuActivity.this, "请先在付款方式中配置联拓富会员支付");
                            dismissLoading();
                            return;
                        }
                    } else if (code.startsWith("25") || code.startsWith("26") || code.startsWith("27") || code.startsWith("28") || code.startsWith("29") || code.startsWith("30")) {
                        Log.i("handleDecode: ", "支付宝");
                        jsonObject = QianTai.getCaiWuKeMuBaseName("支付宝", false);
                        payName = "支付宝";
                        paytype = 0;
                    } else if (code.startsWith("15") || code.startsWith("14") || code.startsWith("13") || code.startsWith("12") || code.startsWith("11") || code.startsWith("10")) {
                        Log.i("handleDecode: ", "微支付");
                        jsonObject = QianTai.getCaiWuKeMuBaseName("微支付", false);
                        payName = "微支付";
                        paytype = 1;
                    } else {
                        ToastUtil.showShort(MenuActivity.this, "支付二维码不正确");
                        dismissLoading();
                        return;
                    }
                    // This local variable shadows the payMoney field, which keeps its previous
                    // value on this path.
                    double payMoney = ToolUtils.formatMoneyDouble(orderInfo.OrderShiJiMoney - youmian);
                    // The method name and amount are recorded on the order before the request is
                    // sent.
                    OrderCenter.instance().savePayBefore(payName, payMoney);
                    String cwkmId = jsonObject.optString("UID");
                    // Paytype 0 under Common.isUseKouBeiPay, or any paytype accepted by
                    // Common.isUseLianTuoFu, is sent with the order's extra list from
                    // getCurrentOrderLtfListGson. Paytype 3 reaches a request only through this
                    // branch.
                    if (((paytype == 0) && Common.isUseKouBeiPay()) || Common.isUseLianTuoFu(paytype)) {//使用口碑或联拓富
                        String body = initRequestParams(paytype, orderInfo.UID, orderInfo.OrderCode, payMoney, orderInfo.OrderCode, code, cwkmId);
                        String ltfListGson = OrderCenter.instance().getCurrentOrderLtfListGson();
                        requestPay(body, ltfListGson);
                    } else {
                        // Plain 支付宝 and 微支付 use the same request with an empty extra list.
                        if (paytype == 0 || paytype == 1) {
                            String body = initRequestParams(paytype, orderInfo.UID, orderInfo.OrderCode, payMoney, orderInfo.OrderCode, code, cwkmId);
                            requestPay(body, "");
                        } else if (paytype == 2) {
                            Log.w("curoder_uid:", orderInfo.UID);
                            // Card pay sends a fresh random UUID with each attempt, and the reply
                            // arrives in result() as CARD_PAY.
                            Observable<String> resultObservable = new HttpUtil().CardPay(code, payMoney + "", orderInfo.UID, UUID.randomUUID().toString());
                            resultObservable.subscribe(new MyObserver(MenuActivity.this, MenuActivity.this, true, HttpUtil.CARD_PAY, "正在支付请稍后"));
                        }
                    }
                } else {//刷脸支付
                    // The face branch sets the charge fields, stops the base timer, hides the
                    // loaders and starts the face flow.
                    shishouMoney = orderInfo.OrderShiJiMoney;
                    payMoney = ToolUtils.formatMoneyDouble(orderInfo.OrderShiJiMoney - youmian);
                    stopTimer();
                    LoadView.hide();
                    LoadPayView.hide();
                    startFacePay();
                }
            }
        });
        // Cancelling immediately builds and shows a fresh dialog with the same listeners.
        payWaitDialog.setOnCancelListener(new PayWaitDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                payWaitDialog();
            }
        });
    }

    /**
     * Builds the pay query text with the values concatenated unescaped; a double such as 43.0
     * prints as "43.0". The text is logged, written to ErrorLog and reported through CrashReport
     * as a caught exception.
     */
    public String initRequestParam(int paytype, String orderid, String OrderCode, double orderprice, String melo, String bar) {
        String params = "action=pay&storeid=" + Common.getStoreID() + "&paytype=" + paytype + "&paymethod=0&totalmoney="
                + orderprice + "&undiscountmoney=0&orderid=" + orderid + "&ordercode=" + OrderCode + "&ordermemo=" + melo
                + "&bar=" + bar;
        Log.w("zhangwei", "支付信息" + params);
        CrashReport.postCatchedException(new Throwable("payInfo___" + params));
        ErrorLog.writeLog("payInfo___" + params);
        return params;
    }

    /**
     * Same query as the overload above with an extra data parameter appended at the end.
     */
    public String initRequestParam(int paytype, String orderid, String OrderCode, double orderprice, String melo, String bar, String jsondata) {
        String params = "action=pay&storeid=" + Common.getStoreID() + "&paytype=" + paytype + "&paymethod=0&totalmoney="
                + orderprice + "&undiscountmoney=0&orderid=" + orderid + "&ordercode=" + OrderCode + "&ordermemo=" + melo
                + "&bar=" + bar + "&data=" + jsondata;
        Log.w("zhangwei", "支付信息" + params);
        CrashReport.postCatchedException(new Throwable("payInfo___" + params));
        ErrorLog.writeLog("payInfo___" + params);
        return params;
    }

    /**
     * Relative AjaxHandler.ashx path for methodName TPay. cwkmid carries the payment account UID.
     * The caller passes OrderCode as both ordercode and ordermemo.
     */
    public String initRequestParams(int paytype, String orderid,
                                    String OrderCode, double orderprice,
                                    String melo, String bar, String cwkmId) {
        String params = "AjaxHandler.ashx?methodName=TPay&action=pay&storeid=" + Common.getStoreID() + "&paytype=" + paytype + "&paymethod=0&totalmoney="
                + orderprice + "&undiscountmoney=0&orderid=" + orderid + "&ordercode=" + OrderCode + "&ordermemo=" + melo
                + "&bar=" + bar + "&cwkmid=" + cwkmId;
        Log.w("zhangwei", "支付信息" + params);
        ErrorLog.writeLog("payInfo___" + params);
        return params;
    }


    /**
     * Asks the front-desk service at qiantai.address and qiantai.port for the current per-dish
     * numbers with method GetNowGuQingCaiPin. guQingCallback writes them into DishKuCun.
     */
    void getGuQing() {
        RequestParams rp = new RequestParams("http://" + Common.getLocalSettings("qiantai.address", "") + ":" + Common.getLocalSettings("qiantai.port", "") + "/javasqlliteremote");
        rp.addBodyParameter("Method", "GetNowGuQingCaiPin");
        rp.setBodyContent("<root><param></param></root>");
        CustomHttpRequest.postRequest(this, rp, 0, guQingCallback);
    }

    /**
     * Sends the sold quantities from jiesuan to SetNowGuQingCaiPin on a new thread. The reply is
     * only logged.
     */
    public void setGuQing(final String jsonObject) {
        new Thread() {
            public void run() {
                super.run();
                String result = RemoteTool.callRemoteForGuQing(MenuActivity.this, "SetNowGuQingCaiPin", jsonObject);
                Log.w("xxx", "更新估清返回>>>>" + result);
            }
        }.start();
    }

    /**
     * Turns etSn into an input sink for a barcode scanner. The scanner's text followed by Enter,
     * or the send action, is looked up with addDish, and the field is then cleared.
     */
    private void addEditMsg() {
        etSn.setVisibility(View.VISIBLE);
        etSn.setFocusableInTouchMode(true);
        etSn.setFocusable(true);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSn.getWindowToken(), 0);//隐藏软键盘
        if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // TYPE_NULL keeps the soft keyboard from opening while the field still receives key
        // events.
        etSn.setInputType(InputType.TYPE_NULL);
        etSn.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the send action or a physical Enter key triggers the lookup. A null event
                // comes from IME actions.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (!Common.isNull(etSn.getText().toString())) {
                        Log.w("MenuActivity", "addEditMsg:" + etSn.getText().toString());
                        addDish(etSn.getText().toString());
                        etSn.setText("");
                    }
                    // Returning true consumes Enter, so it is not handled further.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Adds a scanned dish. Packages open the package dialog. Otherwise ChangeZuofa 0 adds one unit
     * directly unless DishNumber is "0", and any other value opens the cooking-option dialog.
     */
    private void addDish(String code) {
        builder = new CommonDialog.Builder(this, Gravity.CENTER);
        try {
            final JSONArray dishes = getDishs(code);
            // An unknown barcode gives an empty array, so getJSONObject(0) throws, and the scan is
            // only logged.
            if (dishes == null) return;
            Log.w("MenuActivity", ":" + dishes.toString());
            if (dishes.getJSONObject(0).getInt("IsPackage") == 1) {
                packageDialog(dishes.getJSONObject(0));
            } else {
                if (dishes.getJSONObject(0).getInt("ChangeZuofa") == 0) {
                    String dishNumber = dishes.getJSONObject(0).optString("DishNumber");
                    String dishName = dishes.getJSONObject(0).optString("DishName");
                    if (dishNumber.equals("0")) {
                        ToastUtil.showShort(this, dishName + "库存不足");
                    } else {
                        doAdds(Common.getZuoFaList(dishes.getJSONObject(0).getString("UID")), CommonDialog.getKouWeiJsonArray(), "1", dishNumber, true, dishes);
                    }
                    Log.w("allNum", "doConfirm: " + dishes.getJSONObject(0).optString("DishNumber"));
                } else {
                    // The dialog returns its params in this order: options, tastes, quantity,
                    // isNew, allNum.
                    builder.createZuoFa(null, dishes.getJSONObject(0), dishes.getJSONObject(0).getInt("ChangeZuofa") == 1 ? View.VISIBLE : View.GONE, new AlertCallback() {
                        @Override
                        public void doConfirm(Object... params) {
                            Log.w("zw", "处理回调");
                            List<ZuoFa> zuoFaList = (List<ZuoFa>) params[0];
                            JSONArray jo = (JSONArray) params[1];
                            String num = (String) params[2];
                            boolean isNew = (boolean) params[3];
                            String allNum = (String) params[4];
                            Log.w("allNum", "doConfirm: " + allNum);
                            doAdds(zuoFaList, jo, num, allNum, isNew, dishes);
                        }

                        @Override
                        public void doCancel() {
                            super.doCancel();
                            Log.w("zw", "取消");
                        }
                    }).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("zw", e.toString());
        }
    }

    /**
     * Dispatches HTTP replies by request code. The payment cases check SignalRPayService.status so
     * that one order is settled once.
     */
    @Override
    public void result(String result, int code) {
        switch (code) {
            // The first record's PayMoney is settled through finishJieSuan with method "2". An
            // empty list does nothing.
            case HttpUtil.CARD_PAY: {
                dismissLoading();
                List<MemberCardPayModel> listSvcList = new ArrayList<>();
                listSvcList = Common.ConverList(result, MemberCardPayModel.class);
                if (listSvcList != null && !listSvcList.isEmpty()) {
                    MemberCardPayModel memberCardPayModel = new MemberCardPayModel();
                    memberCardPayModel = listSvcList.get(0);
                    double payMoney = memberCardPayModel.getPayMoney();
                    OrderCenter.instance().finishJieSuan(MenuActivity.this, "2", payMoney, new Gson().toJson(memberCardPayModel));
                }
                break;
            }
            // The polled result is handed to the service only while the payment is unresolved.
            case HttpUtil.GET_PAY_RESULT:
                if (SignalRPayService.status == 0) {
                    SignalRPayService.finishResult(result);
                }
                break;
            // Ignored once status is 1. Only the first record of the list is examined; status 1
            // there settles through buDanJieSuan, sets status 1 and stops polling. An empty reply
            // shows a toast.
            case HttpUtil.SERACH_ORDER_PAY:
                Logger.w("支付记录" + result);
                if (SignalRPayService.status == 1) {
                    return;
                }
                if (!Common.isNull(result)) {
                    List<GetPayModel> listSvcList = Common.ConverList(result, GetPayModel.class);
                    for (int i = 0; i < listSvcList.size(); i++) {
                        GetPayModel getPayModel = (GetPayModel) listSvcList.get(0);
                        if (getPayModel.getStatus() == 1) {
                            OrderCenter.instance().buDanJieSuan(this, getPayModel);
                            SignalRPayService.status = 1;
                            stopTime();
                            LoadView.hide();
                            LoadPayView.hide();
                            break;
                        }
                    }
                } else {
                    ToastUtil.showShort(this, "未找到订单支付记录");
                }
                break;
            // Ignored once status is 1. A non-empty reply first calls initAccident for orderId,
            // then settles the first member-card record and stops polling.
            case HttpUtil.SERACH_ORDER_PAY_MEMBER:
                Logger.w("支付记录" + result);
                if (SignalRPayService.status == 1) {
                    return;
                }
                if (!Common.isNull(result)) {
                    List<MemberCardPayModel> listSvcList = new ArrayList<>();
                    listSvcList = Common.ConverList(result, MemberCardPayModel.class);
                    // initAccident runs for any non-empty reply, even when the list converts to
                    // nothing.
                    OrderCenter.instance().initAccident(MenuActivity.this, orderId, null);
                    if (listSvcList != null && !listSvcList.isEmpty()) {
                        MemberCardPayModel memberCardPayModel = new MemberCardPayModel();
                        memberCardPayModel = listSvcList.get(0);
                        double payMoney = memberCardPayModel.getPayMoney();
                        SignalRPayService.status = 1;
                        stopTime();
                        OrderCenter.instance().finishJieSuan(MenuActivity.this, "2", payMoney, new Gson().toJson(memberCardPayModel));
                        LoadView.hide();
                        LoadPayView.hide();
                    }
                }
                break;
            // Only reports problems. A successful status 1 shows nothing, and a reply that does
            // not parse shows the failure toast.
            case HttpUtil.SERACH_ORDER_PAY_STATUS:
                try {
                    if (Common.isNull(result)) {
                        ToastUtil.showShort(this, "查询订单失败");
                        return;
                    }
                    PhonePayModel phonePayModel = new Gson().fromJson(result, PhonePayModel.class);
                    if (phonePayModel.isResult()) {
                        if (phonePayModel.getStatus() != 1) {
                            ToastUtil.showShort(this, "订单支付失败");
                        }
                    } else {
                        ToastUtil.showShort(this, "查询订单失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showShort(this, "查询订单失败");
                }
                break;
            // The pay request has been answered. The timeout from startDisposablePay is cancelled,
            // the reply goes to finishResult, and polling starts, which keeps asking getPayResult
            // while status stays 0.
            case HttpUtil.PAY_WX_ZFB:
                if (SignalRPayService.status == 0) {
                    stopDisposablePay();
                    SignalRPayService.finishResult(result);
                    startTask();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Also hides the payment overlay, so a failed request does not leave the screen covered.
     */
    @Override
    public void error(Throwable errorMsg) {
        dismissLoading();
        LoadPayView.hide();//付款中遮罩（MyObserver/MyHttpPayObserver 显示）出错时一并关闭
        ToastUtil.showShort(this, errorMsg.getMessage());
        Log.w("MyObserver_err: ", errorMsg.getMessage());
    }

    /**
     * interval(5, 10) first ticks 5 s after start and then every 10 s (at 5, 15, 25 s and so on).
     * Each tick runs budan only while status is 0, and the subscription lives until stopTime
     * disposes it.
     */
    public void startTask() {
        Log.w("zw2", "开启定时器");
        stopTime();
        // stopTime runs just before this line, so only one polling loop exists at a time.
        disposable = io.reactivex.Observable.interval(5, 10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())               //在IO线程进行轮询
                .observeOn(AndroidSchedulers.mainThread())  //在主线程处理结果
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        //一次补单成功之后就停止补单
                        if (SignalRPayService.status == 0) {
                            Log.w("zw2", "补单");
                            budan();
                        }
                    }
                });
    }

    /**
     * intervalRange(0, 10, 3, 1) emits ten values, from 3 s to 12 s, and then completes.
     * Completion shows the network tip and stops polling. A pay reply in result() disposes it
     * before that.
     */
    public void startDisposablePay() {
        Log.w("zw2", "开启支付回调定时器");
        stopDisposablePay();
        disposablePay = io.reactivex.Observable.intervalRange(0, 10, 3, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                addTips("网络开小差中，支付好像失败了，请尝试重新支付");
                                stopTime();
                            }
                        });
                        // Disposing again from inside the completion action is harmless, because
                        // the sequence has already ended.
                        disposablePay.dispose();
                    }
                })
                .subscribe();
    }

    /**
     * Cancels the payment reply timeout. Any exception while disposing is printed and ignored.
     */
    private void stopDisposablePay() {
        try {
            if (disposablePay != null) {
                Log.w("zw2", "取消支付回调定时器");
                disposablePay.dispose();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 功能描述：取消定时器轮询操作
     */
    public void stopTime() {
        // Disposes the polling loop if one exists. The query counter is reset even when there is
        // none.
        try {
            if (disposable != null) {
                Log.w("zw2", "取消定时器");
                disposable.dispose();
            }
            // The counter is zeroed together with the loop so that a new loop starts counting from
            // 1.
            up_time = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One polling step: it counts the attempt and asks for the payment result.
     */
    private void budan() {
        up_time++;
        Log.w("MenuActivity", "查询中" + up_time);
        getResult();
    }

    /**
     * Looks up the order's payment records by payName. The two member-card labels query
     * CRMSupplyOrderForQT, answered in SERACH_ORDER_PAY_MEMBER; 支付宝 and 微支付 query TList, answered
     * in SERACH_ORDER_PAY.
     */
    private void requestTlist() {
        String typeStr = payName;
        if ("联拓富会员卡".equals(typeStr) || "微信会员卡".equals(typeStr)) {
            new HttpUtil().CRMSupplyOrderForQT(orderId)
                    .subscribe(new MyObserver(MenuActivity.this, MenuActivity.this, false, HttpUtil.SERACH_ORDER_PAY_MEMBER));
        }
        if ("支付宝".equals(typeStr) || "微支付".equals(typeStr)) {
            new HttpUtil(true).TList("" + Common.getStoreID(), orderId).subscribe(new MyPayResultObserver(MenuActivity.this, MenuActivity.this, false, HttpUtil.SERACH_ORDER_PAY));
        }
    }

    //获取SignalRPayService支付结果
    private void getResult() {
        // Asks for the result of orderId; the answer arrives in result() as GET_PAY_RESULT.
        new HttpUtil(true).getPayResult(orderId).subscribe(new MyPayObserver(MenuActivity.this, MenuActivity.this, HttpUtil.GET_PAY_RESULT));
    }

    /**
     * 功能描述：保存刷脸支付上传状态，并通知后台该订单的刷脸支付状态
     */
    private void processFacePayState(String outTradeNo, String totalMoney, String state) {
        // State "0", sent before the face payment, fills the model with order, trade number,
        // amount and store. State "1", sent after the SDK reports SUCCESS, only updates the state.
        if ("0".equals(state)) {
            upFaceModel.setOrderID(orderId);
            upFaceModel.setOutTradeNo(outTradeNo);
            upFaceModel.setTotalMoney(totalMoney);
            upFaceModel.setStoreID(Common.getStoreID() + "");
        }
        upFaceModel.setState(state);
        upFaceModel.save();//保存或修改刷脸上传状态
        // The state is saved locally and then reported to the server. Report errors are ignored,
        // which leaves the saved record in place.
        new HttpUtil(true).processFacePayOrder("" + Common.getStoreID(), orderId, outTradeNo, totalMoney, state).subscribe(new MyFaceObserver(MenuActivity.this, new NetRequestResult_Listener() {
            @Override
            public void result(String result, int code) {
                // The local record is removed only after state "1" is acknowledged.
                if (upFaceModel != null && "1".equals(state)) {
                    upFaceModel.delete();//支付成功后清空刷脸上传成功状态
                }
            }

            @Override
            public void error(Throwable errorMsg) {
            }
        }, HttpUtil.FACE_PAY_ORDER));
    }

    //刷脸支付SDK初始化成功
    @Override
    public void initWxPaySuccess() {
        Logger.d("微信刷脸支付初始化成功");
    }

    /**
     * 功能描述：开始刷脸支付
     */
    private void startFacePay() {
        //将微信刷脸支付交易单号随机生成为交易唯一ID。
        tradeNo = Tools.getGuid();
        //获取缓存的刷脸支付凭证
        String authinfo = SPUtils.getString(ToolUtils.getContext(), "pay_autoinfo", "");
        // Uses the cached authinfo while it is still valid; otherwise it fetches raw data and then
        // a voucher. Either way, the flow continues in wxFacePayVoucherSuccess.
        if ("".equals(authinfo)) {
            getFaceRawData();
        } else {
            // Example: a voucher obtained at 1,000,000 ms with expires_in 7200 is reused until
            // 8,200,000 ms.
            long log_time = SPUtils.getLong(ToolUtils.getContext(), "pay_rawdata", 0L);
            long expires_in = SPUtils.getLong(ToolUtils.getContext(), "pay_expires_in", 0L);
            //凭证获取后经过的毫秒数大于有效期（秒乘以1000）则视为过期
            if ((System.currentTimeMillis() - log_time) > expires_in * 1000) {
                //token 失效
                getFaceRawData();
            } else {
                //token 有效
                wxFacePayVoucherSuccess(authinfo);
            }
        }
    }

    /**
     * The presenter reports back through wxPayFaceRawDataSuccess or, on failure, through
     * initWxPayFailed.
     */
    private void getFaceRawData() {
        mPresenter.getWxPayFaceRawData();
    }

    /**
     * The raw data is exchanged for a voucher, which arrives in wxFacePayVoucherSuccess.
     */
    @Override
    public void wxPayFaceRawDataSuccess(String rawData) {
        mPresenter.getWxFacePayVoucher(rawData);
    }

    /**
     * Asks the SDK for a face code with the cached voucher, this store and tradeNo. The reply
     * arrives in getWxPayFaceCodeSuccess.
     */
    @Override
    public void wxFacePayVoucherSuccess(String authinfo) {
        if (payMoney <= 0) {
            ToastUtils.show("无需支付");
            return;
        }
        // Merchant and app IDs come from WxConstant.
        HashMap<String, String> map = new HashMap<>();
        map.put("appid", WxConstant.APP_ID);
        map.put("mch_id", WxConstant.MCH_ID);
        map.put("sub_appid", WxConstant.SUB_APP_ID);
        map.put("sub_mch_id", WxConstant.SUB_MCH_ID);
        map.put("store_id", Common.getStoreID() + "");
        map.put("out_trade_no", tradeNo);

        // The amount is sent in fen (hundredths of the currency unit) by rounding the double.
        // For example, 12.34 × 100 gives 1234, and a value stored as 12.339999 also gives 1234.
        map.put("total_fee", String.valueOf(Math.round(payMoney * 100)));
        map.put("face_code_type", "0");
        map.put("ignore_update_pay_result", "0");
        map.put("face_authtype", "FACEPAY");
        map.put("authinfo", authinfo);
        map.put("ask_face_permit", "0");
        map.put("ask_ret_page", "1");
        mPresenter.getWxPayFaceCode(map);
    }

    /**
     * Builds the payment request from the face code. A local IP is required. The map becomes XML,
     * state "0" is recorded, and then the SDK payment starts.
     */
    @Override
    public void getWxPayFaceCodeSuccess(String authinfo, String face_code, String openId, String isRefresh) {
        if (payMoney <= 0) {
            ToastUtils.show("无需支付");
            return;
        }
        // The device IP fills spbill_create_ip. Without it the payment does not start.
        String localIp = NetWorkUtils.getLocalIpAddress(this);
        if (Common.isNull(localIp)) {
            ToastUtils.show("获取本地ip地址出错，无法进行刷脸支付");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("appid", WxConstant.APP_ID);
        map.put("sub_appid", WxConstant.SUB_APP_ID);
        map.put("mch_id", WxConstant.MCH_ID);
        map.put("sub_mch_id", WxConstant.SUB_MCH_ID);
        map.put("device_info", Common.getStoreID() + "");
        // tradeNo doubles as the nonce, so each attempt's nonce is a fresh GUID.
        map.put("nonce_str", tradeNo);
        String body = Common.getStoreName();
        map.put("body", body);
        map.put("out_trade_no", tradeNo);

        // Same fen conversion as in the voucher step.
        map.put("total_fee", String.valueOf(Math.round(Double.valueOf(payMoney) * 100)));
        map.put("spbill_create_ip", localIp);
        map.put("openid", openId);
        map.put("face_code", face_code);
        // Entries are sorted by key, joined by ToolUtils.getStringBuffer, suffixed with &key=...,
        // encoded and upper-cased.
        List<Map.Entry<String, String>> infoIds = new ArrayList<Map.Entry<String, String>>(map.entrySet());
        Collections.sort(infoIds, (o1, o2) -> (o1.getKey()).toString().compareTo(o2.getKey()));
        //拼装微信所需的参数签名信息
        String sign = ToolUtils.getStringBuffer(infoIds) + "&key=" + WxConstant.MCH_KEY_ID;
        sign = ToolUtils.encode(sign).toUpperCase();
        // sign is added after it is computed, so it is not part of its own input.
        map.put("sign", sign);
        try {
            //将Map形式的参数转换成Xml形式
            String xml = ToolUtils.mapToXml(map);
            // State "0" is recorded before the SDK call, so a record exists even if the app stops
            // mid-payment.
            processFacePayState(tradeNo, Tools.formatMoneyString(payMoney), "0");
            mPresenter.startWxPayFace(xml);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Code 0 is a user cancel, 2 a permission problem and 3 a failure, and these only show a
     * toast. Code 1 reopens the scan dialog.
     */
    @Override
    public void userCancelFacePay(int code) {
        String msg = "";
        if (code == 0) {
            msg = "用户取消了支付";
            Logger.d(msg);
            ToastUtils.show(msg);
        } else if (code == 1) {
            // The shopper switched to scanning, so a fresh scan dialog opens.
            msg = "用户点击了扫码支付";
            Logger.d(msg);
            ToastUtils.show(msg);
            payWaitDialog();//打开Dialog
        } else if (code == 2) {
            msg = "没有权限";
            Logger.d(msg);
            ToastUtils.show(msg);
        } else if (code == 3) {
            msg = "支付失败";
            Logger.d(msg);
            ToastUtils.show(msg);
        }
    }

    /**
     * The enum shows which stage failed: SDK init, raw data, voucher or payment.
     */
    @Override
    public void initWxPayFailed(String msg, NetStateEnum type) {
        if (type == NetStateEnum.one) {//初始化失败
            Logger.d("初始化微信人脸支付失败" + msg);
            ToastUtils.show("初始化微信人脸支付失败" + msg);
        } else if (type == NetStateEnum.two) {
            ToastUtils.show("获取RawData失败" + msg);
            Logger.d("获取RawData失败" + msg);
        } else if (type == NetStateEnum.three) {
            ToastUtils.show("获取支付凭证失败" + msg);
            Logger.d("获取支付凭证失败" + msg);
        } else if (type == NetStateEnum.four) {
            ToastUtils.show("获取微信支付失败" + msg);
        }
    }

    /**
     * On the SDK's "SUCCESS", the result is reported with the cached authinfo and state "1" is
     * recorded. Any other text is shown as a toast.
     */
    @Override
    public void startWxPayFace(String xml) {
        // The comparison is exact; any other reply text is treated as a message to show.
        if ("SUCCESS".equals(xml)) {
            String authinfo = SPUtils.getString(ToolUtils.getContext(), "pay_autoinfo", "");
            HashMap<String, String> map = new HashMap<>();
            map.put("appid", WxConstant.APP_ID);
            map.put("mch_id", WxConstant.MCH_ID);
            map.put("store_id", Common.getStoreID() + "");
            map.put("authinfo", authinfo);
            map.put("payresult", xml);
            try {
                mPresenter.updateWxpayfacePayResult(map);
                processFacePayState(tradeNo, Tools.formatMoneyString(payMoney), "1");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.showShort(this, xml);
        }
    }

    /**
     * Stores the face payment and completes the order after the reported result is acknowledged.
     */
    @Override
    public void updateWxpayfacePayResult(Map message) {
        // A null reply is printed and ignored, and the SDK is not released.
        if (message == null) {
            new RuntimeException("调用返回为空").printStackTrace();
            return;
        }
        String return_code = (String) message.get("return_code");
        Integer err_code = (Integer) message.get("err_code");
        String return_msg = (String) message.get("return_msg");
        // A missing or non-SUCCESS return_code shows return_msg and stops.
        if (return_code == null || !return_code.equals("SUCCESS")) {
            ToastUtils.show("调用返回非成功信息" + return_msg);
        } else {
            // payMoney is passed as both amounts, together with tradeNo and youmian. Only a stored
            // record starts CompleteOrderTask, and both of its outcomes end in jiesuan.
            boolean f = OrderCenter.instance().addJieSuan("1", payMoney, payMoney, tradeNo + "", youmian);
            Logger.w("微信人脸支付存储表:" + f);
            if (f) {
                new CompleteOrderTask(MenuActivity.this, new CallBack() {
                    @Override
                    public void invoke() {
                        jiesuan();
                        dismissLoading();
                        Logger.w("微信人脸支付存储表:" + "pay success");
                    }

                    @Override
                    public void cancel() {
                        dismissLoading();
                        OrderCenter.instance().prontDanju(MenuActivity.this, false);
                        Log.w("prontDanju", "onEventMainThread:" + "pay failed ");
                        ToastUtils.show("支付成功，本地数据存储失败");
                        jiesuan();
                        Logger.w("微信人脸支付存储表:" + "pay failed");
                    }
                }).execute();
            }
            // Released after any SUCCESS reply, whether or not storing worked.
            WxPayFace.getInstance().releaseWxpayface(MenuActivity.this);
        }
    }

    /**
     * Starts the reply timeout before the request, so a reply that never comes still ends in the
     * tip after about 12 s.
     */
    private void requestPay(String loadPayParams, String ltfListGson) {
        // startDisposablePay first disposes any earlier timeout, so repeated attempts do not
        // stack.
        startDisposablePay();
        new HttpUtil(true).TPay(loadPayParams, ltfListGson).subscribe(new MyHttpPayObserver(MenuActivity.this, MenuActivity.this, HttpUtil.PAY_WX_ZFB));
    }

    /**
     * Hides both loaders and shows a tip. Confirming it restarts the wait dialog's timer.
     */
    private void addTips(String content) {
        LoadView.hide();
        LoadPayView.hide();
        tipsDialog = new TipsDialog(this);
        tipsDialog.setTvTips(content);
        tipsDialog.setBottomVisiable(false);
        tipsDialog.setDialogNoCancel(false);
        tipsDialog.showDialog();
        // The tip itself does not stop the waiting dialog; it only restarts its timer.
        tipsDialog.setSureListener(new TipsDialog.SureListener() {
            @Override
            public void onsure() {
                if (payWaitDialog != null) {
                    payWaitDialog.restartTimer();
                }
            }
        });
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Applies the front desk's per-dish numbers to DishKuCun, lowers package limits to match, and
     * saves the applied list for the next reply.
     */
    CustomHttpRequest.RequestCallback guQingCallback = new CustomHttpRequest.RequestCallback() {
        @Override
        public void onSuccess(String result, int requestCode) {
            try {
                // An empty reply changes nothing, not even the reset below.
                if (!TextUtils.isEmpty(result)) {
                    List<GuQingDishModel> guQingDishModels = (List<GuQingDishModel>) Common.ConverList(result, GuQingDishModel.class);
                    List<GuQingDishModel> newGuQingDishModels = new ArrayList<>();
                    Logger.w("沽清返回——" + result);
                    // Dishes saved last time under preference guqing are reset to an empty
                    // DishNumber first, so dishes dropped from the new list become unlimited
                    // again.
                    String old_gq = SharedPreferencesHelper.getInstance(MenuActivity.this).getSharedPreference("guqing", "").toString().trim();
                    if (!TextUtils.isEmpty(old_gq)) {
                        JSONArray oldJsonArray = new JSONArray(old_gq);
                        if (oldJsonArray.length() > 0) {
                            Log.w("guqing", "get_data: " + old_gq);
                            String[] sql = new String[oldJsonArray.length()];
                            for (int i = 0; i < oldJsonArray.length(); i++) {
                                // Each saved dish ID is escaped with sqlText, and the whole reset
                                // runs as one batch.
                                sql[i] = "update DishKuCun set DishNumber= '' where DishID='" + sqlText(oldJsonArray.getJSONObject(i).optString("DishGQ_Dish_ID")) + "'";
                            }
                            DataManager.executeBatch(sql);
                        }
                    }
                    // Common.isNull covers both a null list and an empty one.
                    if (!Common.isNull(guQingDishModels)) {
                        Log.w("guqing", "put_data: " + result);
                        String[] sql = new String[guQingDishModels.size()];
                        for (int i = 0; i < guQingDishModels.size(); i++) {
                            GuQingDishModel gd = guQingDishModels.get(i);
                            String dishGQ_Dish_ID = gd.getDishGQ_Dish_ID();
                            // A null number becomes SQL NULL. Text that is not a number throws,
                            // and the outer catch then skips the rest of this reply, which leaves
                            // the reset applied and the preference unchanged.
                            sql[i] = "update DishKuCun set DishNumber=" + sqlNumber(gd.getDishGQ_DishNum()) + " where DishID='" + sqlText(dishGQ_Dish_ID) + "'";
                        }
                        DataManager.executeBatch(sql);
                        newGuQingDishModels.addAll(guQingDishModels);
                        //菜品沽清信息不会对套餐进行沽清处理，所以这里需要同步更新包含该菜品的套餐库存。
                        for (int i = 0; i < guQingDishModels.size(); i++) {
                            GuQingDishModel gd = guQingDishModels.get(i);
                            String dishGQ_Dish_ID = gd.getDishGQ_Dish_ID();
                            String dishGQ_DishNum = gd.getDishGQ_DishNum();
                            // A dish with no number counts as 0 when comparing package limits.
                            double guQingNum = Common.isNull(dishGQ_DishNum) ? 0 : Double.parseDouble(dishGQ_DishNum);
                            String dkcSql = "select dkc.* from DishKuCun dkc left join BasePackageDish bpd on bpd.PackageID=dkc.DishID where bpd.DishID = '" + sqlText(dishGQ_Dish_ID) + "'";
                            JSONArray dkcArray = DataManager.executeQueryReturnJSONArray(dkcSql);
                            Logger.w("查看套餐沽清：dkcArray" + dkcArray);
                            // Finds the stock rows of every package that contains this dish.
                            if (!(dkcArray == null || dkcArray.length() <= 0)) {
                                List<DishKuCun> dishKuCuns = Common.ConverList(dkcArray.toString(), DishKuCun.class);
                                for (int j = 0; j < dishKuCuns.size(); j++) {
                                    DishKuCun dkc = dishKuCuns.get(j);
                                    String dishNumber = dkc.getDishNumber();
                                    // A package with an empty DishNumber counts as 99999, so it is
                                    // always lowered. Example: a dish limit of 3 with a package at
                                    // 5, or empty, sets the package to 3; a package at 2 stays.
                                    double packageNum = Common.isNull(dishNumber) ? 99999 : Double.parseDouble(dishNumber);
                                    Logger.w("查看套餐沽清：dkcArray" + packageNum);
                                    // Only raising is skipped; equal values are left as they are.
                                    if (packageNum > guQingNum) {
                                        //更新套餐的库存
                                        String upSQL = "update DishKuCun set DishNumber = " + sqlNumber(dishGQ_DishNum) + " where DishID = '" + sqlText(dkc.getDishID()) + "' ";
                                        boolean execute = DataManager.execute(upSQL);
                                        Logger.w("查看套餐沽清：" + execute + "__" + upSQL);
                                        //更新新的沽清数据
                                        if (execute) {
                                            // Lowered packages are added to the saved list, so the
                                            // next reply resets them too.
                                            GuQingDishModel gd1 = new GuQingDishModel();
                                            gd1.setDishGQ_Dish_ID(dkc.getDishID());
                                            gd1.setDishGQ_DishLimitDesc("");
                                            gd1.setDishGQ_DishNum(dishGQ_DishNum);
                                            gd1.setModOperator_ID(Common.getUserID());
                                            gd1.setDishGQ_ID(dkc.getDishID());
                                            newGuQingDishModels.add(gd1);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Saves what was applied, dishes plus lowered packages, as JSON under guqing
                    // for the reset at the start of the next reply.
                    SharedPreferencesHelper.getInstance(MenuActivity.this).put("guqing", new Gson().toJson(newGuQingDishModels));
                    // The first successful reply redraws the grid so that the new numbers show
                    // without a tap.
                    if (first) {
                        updateDish();
                        first = false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Failures are only logged; the 10 s timer retries.
        @Override
        public void onError(Throwable ex, boolean isOnCallback, int requestCode) {
            Log.w("zw", ">>" + ex);
        }

        @Override
        public void onTimeOutError(Throwable throwable, int requestCode) {

        }
    };

    /**
     * Callback for a remote stock update; it only logs the reply or the error.
     */
    CustomHttpRequest.RequestCallback setGuQingCallback = new CustomHttpRequest.RequestCallback() {
        @Override
        public void onSuccess(String result, int requestCode) {
            try {
                Log.w("xxx", "减库存返回>>" + result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback, int requestCode) {
            Log.w("zw", "oncallback>>" + ex);
        }

        @Override
        public void onTimeOutError(Throwable throwable, int requestCode) {

        }
    };

    /**
     * Handles UPDATE_ADAPTER_TIME by running one budan query on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_ADAPTER_TIME:
                    budan();
                    break;
                default:
                    break;
            }
        }
    };

}
