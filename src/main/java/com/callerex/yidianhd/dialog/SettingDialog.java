/*
 * A settings dialog. It loads stored preferences into its bound views. Toggles and the table radio
 * group are written to storage as soon as they change. Text fields, the other radio choices and
 * the serial-port spinners are written only when save runs. The constructor inflates and binds the
 * layout and fills it, but only showDialog installs that view and sizes the window, so the dialog
 * has to be opened through showDialog. Binding a store sends the entered credentials to the
 * server, stores the returned user, then downloads base data with one of two tasks chosen by
 * whether a store ID is set; that path and the update button also request the store's pay config,
 * which comes back through result. The host must be a BaseActivity, and save calls the registered
 * OnSureListener at its end.
 */
package com.callerex.yidianhd.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.callerex.mobile.tool.ToastUtil;
import com.callerex.yidianhd.JavaScriptInterop;
import com.callerex.yidianhd.MainApplication;
import com.callerex.yidianhd.R;
import com.callerex.yidianhd.activity.BaseActivity;
import com.callerex.yidianhd.activity.MoreStroeActivity;
import com.callerex.yidianhd.interfaces.NetRequestResult_Listener;
import com.callerex.yidianhd.modelBean.CallBack;
import com.callerex.yidianhd.modelBean.WxConfigModel;
import com.callerex.yidianhd.request.HttpUtil;
import com.callerex.yidianhd.request.MyObserver;
import com.callerex.yidianhd.task.CheckUpdateBaseDataTask;
import com.callerex.yidianhd.task.UpdataBaseDataTask;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.CustomHttpRequest;
import com.callerex.yidianhd.util.LoadView;
import com.callerex.yidianhd.util.ToolUtils;
import com.callerex.yidianhd.wxpay.WxConstant;
import com.tencent.bugly.beta.Beta;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Acts as its own toggle listener and as the NetRequestResult_Listener that receives the
 * pay-config reply requested by getStorePayConfig.
 */
public class SettingDialog extends Dialog implements CompoundButton.OnCheckedChangeListener, NetRequestResult_Listener {
    String bName = "";
    String eValues = "";
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.btnPositive)
    Button btnPositive;
    @BindView(R.id.et_qian)
    EditText etQian;
    @BindView(R.id.et_time)
    EditText etTime;
    @BindView(R.id.et_lun_time)
    EditText etLunBoTime;
    @BindView(R.id.et_qian_tai_ip)
    EditText etQianTaiIp;
    @BindView(R.id.et_qian_tai_port)
    EditText etQianTaiPort;
    @BindView(R.id.et_bianqian_ip)
    EditText etBianQianIP;
    @BindView(R.id.et_biaoqian_port)
    EditText etBiaoQianPort;
    @BindView(R.id.tvUpdate)
    TextView tvUpdate;

    @BindView(R.id.ll_update)
    LinearLayout llUpdate;
    @BindView(R.id.toggle_ck)
    ToggleButton toggleCk;
    @BindView(R.id.et_store)
    EditText etStore;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.tvBund)
    TextView tvBund;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_bind_more)
    Button btnBindMore;
    @BindView(R.id.toggle_biaoqian)
    ToggleButton toggleBiaoqian;
    @BindView(R.id.toggle_dish_code)
    ToggleButton toggleDishCode;
    @BindView(R.id.toggle_store_more)
    ToggleButton toggleStoreMore;
    @BindView(R.id.btnNegative)
    Button btnNegative;
    @BindView(R.id.toggleRetailButton)
    ToggleButton toggleRetailButton;
    @BindView(R.id.toggleChuDa)
    ToggleButton toggleChuDa;
    @BindView(R.id.toggleCloseKouWei)
    ToggleButton toggleCloseKouWei;
    @BindView(R.id.showSeleActivity)
    ToggleButton showSeleActivity;
    @BindView(R.id.togglehy)
    ToggleButton togglehy;
    @BindView(R.id.togglefp)
    ToggleButton togglefp;
    @BindView(R.id.toggleqb)
    ToggleButton toggleqb;
    @BindView(R.id.ll_bind_store)
    LinearLayout llBindStore;
    @BindView(R.id.ll_qian_tai)
    LinearLayout llQianTai;
    @BindView(R.id.btnMain)
    Button btnMain;
    @BindView(R.id.btnMenu)
    Button btnMenu;
    @BindView(R.id.lla)
    LinearLayout lla;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.lin_retail_diancai)
    LinearLayout linRetailDianCai;
    @BindView(R.id.lin_chu_da)
    LinearLayout linChuDa;
    @BindView(R.id.llBiaoQian)
    LinearLayout llBiaoQian;
    /**
     * Host activity: the context for views, toasts and requests, the Matisse origin that receives
     * picked images, and the BaseActivity cast for the data tasks.
     */
    private Activity context;
    private View v;
    int ck_postion = 0;
    @BindView(R.id.et_num_start)
    EditText etNumStart;
    @BindView(R.id.et_num_end)
    EditText etNumEnd;

    @BindView(R.id.spinner)
    Spinner spinner;
    String[] entries;
    /**
     * Device paths from the serial port finder, shared by both device spinners; the stored dev_pos
     * and czdev_pos index into this array.
     */
    String[] entryValues;
    String[] baudrates_name;
    int btl_postion = 0;
    // 串口一
    @BindView(R.id.spinner_dev)
    Spinner spinnerDev;
    @BindView(R.id.spinner_sp)
    Spinner spinnerSp;
    ArrayAdapter<String> devAdapter;
    ArrayAdapter<String> spAdapter;
    // 串口二
    @BindView(R.id.spinner_czdev)
    Spinner spinnerCzDev;
    @BindView(R.id.spinner_czsp)
    Spinner spinnerCzSp;
    ArrayAdapter<String> czdevAdapter;
    ArrayAdapter<String> czspAdapter;
    /**
     * save calls this at its end without a null check, so it has to be registered through
     * setOnSurelistener before the positive button can be pressed.
     */
    public OnSureListener onSurelistener;
    @BindView(R.id.rb_1)
    RadioButton rb11;
    @BindView(R.id.rb_2)
    RadioButton rb12;
    @BindView(R.id.rb_3)
    RadioButton rb13;
    @BindView(R.id.radiogroup)
    RadioGroup radiogroup;
    @BindView(R.id.rb_5)
    RadioButton rb21;
    @BindView(R.id.rb_6)
    RadioButton rb22;
    @BindView(R.id.radiogroup2)
    RadioGroup radiogroup2;
    @BindView(R.id.rb_7)
    RadioButton rb31;
    @BindView(R.id.rb_8)
    RadioButton rb32;
    @BindView(R.id.radiogroup3)
    RadioGroup radiogroup3;
    /**
     * Holds the toggleMoreStore preference as read at load time; booleanMore switches the visible
     * sections on it.
     */
    private boolean isMoreStore = false;
    /**
     * Store ID most recently passed to getStorePayConfig, kept so result can stamp it onto the
     * returned model; a second overlapping request replaces it before the first reply arrives.
     */
    private String storeID = "";

    /**
     * The layout is inflated and bound before init reads preferences into it, because init writes
     * straight into the bound views; the window content itself is attached later in showDialog.
     */
    public SettingDialog(Activity activity) {
        super(activity, R.style.Dialog);
        this.context = activity;
        v = LayoutInflater.from(context).inflate(R.layout.dialog_setting2, null);
        ButterKnife.bind(this, v);
        getWindow().setWindowAnimations(R.style.DialogAnimationX);
        // Opening the dialog counts as user activity, as do most handlers below that refresh this
        // timestamp.
        MainApplication.lastOperationTime = System.currentTimeMillis();
        init();
    }

    /**
     * initData attaches the toggle listeners before setting the toggles, so restored values pass
     * through onCheckedChanged. kaitai installs the table radio listener before its first check.
     * initLocalMsg selects the print and page radio buttons, and setSort fills the serial spinners
     * last.
     */
    private void init() {
        initData();
        kaitai();
        initLocalMsg();
        setSort();
    }

    public SettingDialog showDialog() {
        SettingDialog.this.show();
        Window dialogWindow = getWindow();
        // The content is set here and not in the constructor, so a plain show call would open the
        // dialog without this view.
        dialogWindow.setContentView(v);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Parses to 60 and divides by 100.0, giving a dim amount of 0.6 behind the dialog.
        double dimAmount = Integer.parseInt("60") / 100.0;
        lp.dimAmount = (float) dimAmount;
        // Width is 80 percent of the default display width, truncated, so a 1280 px display yields
        // 1024 px; the height keeps the window default.
        lp.width = (int) (context.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        dialogWindow.setAttributes(lp);
        return this;
    }

    /**
     * Single handler for every bound click. save validates and stores the form, tvUpdate refreshes
     * base data for the stored store, tvBund binds a store with the entered credentials, and
     * btnMain and btnMenu open the image picker with different request codes.
     */
    @OnClick({R.id.btnPositive, R.id.ivClose, R.id.btnNegative, R.id.tvUpdate, R.id.tvBund, R.id.ll_update, R.id.btn_bind_more, R.id.btnMain, R.id.btnMenu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnPositive:
                save();
                break;
            case R.id.btnNegative:
                // Only the negative button refreshes the activity timestamp; ivClose dismisses
                // without touching it.
                MainApplication.lastOperationTime = System.currentTimeMillis();
                dismiss();
                break;
            case R.id.tvUpdate:
                upDate();
                break;
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.tvBund:
                downData();
                break;
            case R.id.ll_update:
                // Asks Bugly's Beta module to check for an app upgrade.
                Beta.checkUpgrade();
                break;
            case R.id.btnMain:
                // The distinct request codes 10001 and 10002 let the host activity tell the two
                // image selections apart when the picker returns.
                RotarySow(10001);
                break;
            case R.id.btnMenu:
                RotarySow(10002);
                break;
            case R.id.btn_bind_more:
                // Starts MoreStroeActivity on top of the host; this dialog is not dismissed.
                Intent intent = new Intent();
                intent.setClass(context, MoreStroeActivity.class);
                context.startActivity(intent);
                break;
        }
    }

    //选择轮播图片
    private void RotarySow(int cid) {
        // Launches the picker from the host activity for up to nine JPEG or PNG images. forResult
        // delivers the selection to that activity with cid as the request code, not to this
        // dialog.
        Matisse.from(context)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG)) //mimeTypes 图片的显示格式
                .countable(true)//true:显示选中的数字false:显示对号
                .maxSelectable(9)//配置最多选择数
                .restrictOrientation(-1)
                .thumbnailScale(0.85f)// 缩略图的比率
                .imageEngine(new PicassoEngine())// 使用的图片加载引擎
                .forResult(cid);
    }


    /**
     * Fills both serial-port pairs from the same two lists: device paths from the serial port
     * finder and the baudrates_name resource, each spinner with its own adapter. Saved positions
     * are restored by index, so if the device list changes between runs the same position can name
     * a different path; save stores the path text separately from the position.
     */
    private void setSort() {
        entryValues = MainApplication.getmInstance().mSerialPortFinder.getAllDevicesPath();//从底层获取的可用串口

        baudrates_name = context.getResources().getStringArray(R.array.baudrates_name);

        // 串口1 设备 波特率
        devAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, Arrays.asList(entryValues));
        devAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDev.setAdapter(devAdapter);
        spAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, Arrays.asList(baudrates_name));
        spAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSp.setAdapter(spAdapter);

        // Positions default to 0, the first entry, when nothing was saved.
        int dev_pos = MainApplication.getPreferencesValue("caimomo", "dev_pos", 0);
        int sp_pos = MainApplication.getPreferencesValue("caimomo", "sp_pos", 0);

        spinnerDev.setSelection(dev_pos);
        spinnerSp.setSelection(sp_pos);

        // 串口二 设备 波特率
        czdevAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, Arrays.asList(entryValues));
        czdevAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCzDev.setAdapter(czdevAdapter);
        czspAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, Arrays.asList(baudrates_name));
        czspAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCzSp.setAdapter(czspAdapter);


        int czdev_pos = MainApplication.getPreferencesValue("caimomo", "czdev_pos", 0);
        int czsp_pos = MainApplication.getPreferencesValue("caimomo", "czsp_pos", 0);

        spinnerCzDev.setSelection(czdev_pos);
        spinnerCzSp.setSelection(czsp_pos);
    }

    /**
     * Loads every toggle and text field from storage. Because the listeners are attached first, a
     * setChecked that flips a toggle from unchecked re-enters onCheckedChanged and writes the same
     * value back. For toggle_ck this is also what makes ll visible; a stored false leaves ll as
     * the layout declared it.
     */
    private void initData() {
        tvVersion.setText(ToolUtils.getCurrentVersion());
        toggleCk.setOnCheckedChangeListener(this);
        toggleDishCode.setOnCheckedChangeListener(this);
        toggleBiaoqian.setOnCheckedChangeListener(this);
        toggleStoreMore.setOnCheckedChangeListener(this);
        toggleRetailButton.setOnCheckedChangeListener(this);
        toggleChuDa.setOnCheckedChangeListener(this);
        toggleCloseKouWei.setOnCheckedChangeListener(this);
        showSeleActivity.setOnCheckedChangeListener(this);
        togglehy.setOnCheckedChangeListener(this);
        togglefp.setOnCheckedChangeListener(this);
        toggleqb.setOnCheckedChangeListener(this);
        etQian.setText(Common.getLocalSettings("qiantai.qian", ""));
        etNumStart.setText(Common.getLocalSettings("numStart", ""));
        etNumEnd.setText(Common.getLocalSettings("numEnd", ""));
        etQian.setText(Common.getLocalSettings("qiantai.qian", ""));
        // Defaults shown when nothing is stored are 30 for qiantai.time, 5 for LunBoTime and 9100
        // for bianqian.port; save writes them back if left unchanged.
        etTime.setText(Common.getLocalSettings("qiantai.time", "30"));
        etLunBoTime.setText(Common.getLocalSettings("LunBoTime", "5"));
        etQianTaiIp.setText(Common.getLocalSettings("qiantai.address", ""));
        etQianTaiPort.setText(Common.getLocalSettings("qiantai.port", ""));
        etBianQianIP.setText(Common.getLocalSettings("bianqian.ip", ""));
        etBiaoQianPort.setText(Common.getLocalSettings("bianqian.port", "9100"));
        toggleCk.setChecked(MainApplication.getPreferencesValue("caimomo", "ck_check", false));
        toggleDishCode.setChecked(MainApplication.getPreferencesValue("caimomo", "tg_dish_code", false));
        toggleBiaoqian.setChecked(MainApplication.getPreferencesValue("caimomo", "tg_biaoqian", false));
        // Once bound, the store field and tvBund are hidden, so this dialog offers no way to
        // rebind.
        if (MainApplication.getPreferencesValue("caimomo", "bound", false)) {
            etStore.setVisibility(View.GONE);
            tvBund.setVisibility(View.GONE);
        }
        etName.setText(MainApplication.getPreferencesValue("caimomo", "loginuser", ""));
        etPassword.setText(MainApplication.getPreferencesValue("caimomo", "pwd", ""));
        // A store ID of 0 means none is set and shows as an empty field.
        etStore.setText(Common.getStoreID() == 0 ? "" : Common.getStoreID() + "");
        // In test mode the stored login and store are replaced on screen by fixed entries.
        if (Common.isTest) {
            etName.setText("cssy");
            etPassword.setText("1");
            etStore.setText("182809");
        }
        toggleRetailButton.setChecked(MainApplication.getPreferencesValue("caimomo", "isPrintzhizuodan", false));
        toggleChuDa.setChecked(MainApplication.getPreferencesValue("caimomo", "isPrintChuda", false));
        toggleCloseKouWei.setChecked(MainApplication.getPreferencesValue("caimomo", "isCloseKouWei", false));
        showSeleActivity.setChecked(MainApplication.getPreferencesValue("caimomo", "isShowSeleActivity", false));
        toggleqb.setChecked(MainApplication.getPreferencesValue("caimomo", "toggleqb", false));
        togglehy.setChecked(MainApplication.getPreferencesValue("caimomo", "togglehy", false));
        // togglefp is the only toggle here that defaults to checked.
        togglefp.setChecked(MainApplication.getPreferencesValue("caimomo", "togglefp", true));

        isMoreStore = MainApplication.getPreferencesValue("caimomo", "toggleMoreStore", false);
        toggleStoreMore.setChecked(isMoreStore);

        // Called directly because setChecked(false) on a toggle that is already unchecked does not
        // call the listener, so the false case would otherwise never reach booleanMore.
        booleanMore(isMoreStore);
    }

    /**
     * Wires the table-setting radio group. Each change stores zhuotaiset at once, 0 for rb31 and 1
     * for rb32, without waiting for save. The listener is installed before the initial check, so
     * restoring the stored value also writes it back.
     */
    private void kaitai() {

        radiogroup3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radio, int radioButtonId) {
                MainApplication.lastOperationTime = System.currentTimeMillis();
                if (rb31.getId() == radioButtonId) {
                    MainApplication.savePreferences("caimomo", "zhuotaiset", 0);
                }
                if (rb32.getId() == radioButtonId) {
                    MainApplication.savePreferences("caimomo", "zhuotaiset", 1);
                }
            }
        });


        // Defaults to 1, which selects rb32; a stored value other than 0 or 1 leaves the group as
        // the layout set it.
        int status = Common.getLocalSettingsInt("zhuotaiset", 1);
        switch (status) {
            case 0:
                radiogroup3.check(rb31.getId());
                break;
            case 1:
                radiogroup3.check(rb32.getId());
                break;
        }

    }

    /**
     * Turning more-store mode on hides llBindStore and llQianTai, shows btnBindMore, and resets
     * qiantai.qian to empty and qiantai.time to 30 in storage. The text fields keep their
     * contents, so a later save writes them back over the reset. Turning it off only changes
     * visibility.
     */
    private void booleanMore(boolean more) {
        if (more) {
            llBindStore.setVisibility(View.GONE);
            llQianTai.setVisibility(View.GONE);
            btnBindMore.setVisibility(View.VISIBLE);
            MainApplication.savePreferences("caimomo", "qiantai.qian", "");
            MainApplication.savePreferences("caimomo", "qiantai.time", "30");
        } else {
            llBindStore.setVisibility(View.VISIBLE);
            llQianTai.setVisibility(View.VISIBLE);
            btnBindMore.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the text fields, the radio choices and both serial-port selections, then checks the
     * number range. A rejected range returns with the dialog still open but everything before it
     * already saved. Otherwise the range is stored, onSurelistener is called and the dialog
     * closes.
     */
    private void save() {
        MainApplication.savePreferences("caimomo", "qiantai.qian", etQian.getText().toString().trim());
        MainApplication.savePreferences("caimomo", "qiantai.time", etTime.getText().toString().trim());
        MainApplication.savePreferences("caimomo", "LunBoTime", etLunBoTime.getText().toString().trim());
        MainApplication.savePreferences("caimomo", "qiantai.address", etQianTaiIp.getText().toString().trim());
        MainApplication.savePreferences("caimomo", "qiantai.port", etQianTaiPort.getText().toString().trim());
        MainApplication.savePreferences("caimomo", "bianqian.ip", etBianQianIP.getText().toString().trim());
        MainApplication.savePreferences("caimomo", "bianqian.port", etBiaoQianPort.getText().toString().trim());
        // printT maps rb13 to 3, rb12 to 2 and anything else to 1, the same codes initLocalMsg
        // reads back; pagew is 1 for rb21, otherwise 0.
        MainApplication.savePreferences("caimomo", "printT", rb13.isChecked() ? 3 : rb12.isChecked() ? 2 : 1);
        MainApplication.savePreferences("caimomo", "pagew", rb21.isChecked() ? 1 : 0);

        String dev = "";
        String sp = "";
        String czdev = "";
        String czsp = "";

        // getSelectedItem is null when a spinner's list is empty, for example when no serial
        // device is found. In that case the path or rate is stored as an empty string, and the
        // stored position is -1.
        if (spinnerDev.getSelectedItem() != null) {
            dev = spinnerDev.getSelectedItem().toString();
        }
        if (spinnerSp.getSelectedItem() != null) {
            sp = spinnerSp.getSelectedItem().toString();
        }
        if (spinnerCzDev.getSelectedItem() != null) {
            czdev = spinnerCzDev.getSelectedItem().toString();
        }
        if (spinnerCzSp.getSelectedItem() != null) {
            czsp = spinnerCzSp.getSelectedItem().toString();
        }
        MainApplication.savePreferences("caimomo", "dev", dev);
        MainApplication.savePreferences("caimomo", "sp", sp);

        MainApplication.savePreferences("caimomo", "dev_pos", spinnerDev.getSelectedItemPosition());
        MainApplication.savePreferences("caimomo", "sp_pos", spinnerSp.getSelectedItemPosition());


        MainApplication.savePreferences("caimomo", "czdev", czdev);
        MainApplication.savePreferences("caimomo", "czsp", czsp);
        MainApplication.savePreferences("caimomo", "czdev_pos", spinnerCzDev.getSelectedItemPosition());
        MainApplication.savePreferences("caimomo", "czsp_pos", spinnerCzSp.getSelectedItemPosition());

        try {
            String numstart = etNumStart.getText().toString().trim();
            String numend = etNumEnd.getText().toString().trim();

            // Empty inputs are checked as 1 and 9999, but the raw trimmed text, possibly empty, is
            // what gets stored.
            if (Common.isNull(numstart)) {
                numstart = "1";
            }
            if (Common.isNull(numend)) {
                numend = "9999";
            }
            int num_s = Integer.parseInt(numstart);
            int num_e = Integer.parseInt(numend);

            // Equal values fail too: start 50 with end 50 shows the toast and returns. Start 20
            // with an empty end compares 20 against 9999 and passes.
            if (num_s >= num_e) {
                ToastUtil.showShort(context, "结束编号不可小于起始编号");
                return;
            }

            MainApplication.savePreferences("caimomo", "numStart", etNumStart.getText().toString().trim());
            MainApplication.savePreferences("caimomo", "numEnd", etNumEnd.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        onSurelistener.onSure();
        dismiss();
    }

    /**
     * Writes each toggle to storage as soon as it flips, independent of save. toggle_ck also shows
     * or hides ll, and toggle_store_more re-runs booleanMore before storing its own state.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.toggle_ck:
                if (isChecked) {
                    ll.setVisibility(View.VISIBLE);
                } else {
                    ll.setVisibility(View.GONE);
                }
                MainApplication.savePreferences("caimomo", "ck_check", isChecked);
                break;
            case R.id.toggle_dish_code:
                MainApplication.savePreferences("caimomo", "tg_dish_code", isChecked);
                break;
            case R.id.toggle_biaoqian:
                MainApplication.savePreferences("caimomo", "tg_biaoqian", isChecked);
                break;
            case R.id.toggle_store_more:
                booleanMore(isChecked);
                MainApplication.savePreferences("caimomo", "toggleMoreStore", isChecked);
                break;
            case R.id.toggleRetailButton:
                // Reading the button's own state gives the same value as isChecked in this
                // callback.
                MainApplication.savePreferences("caimomo", "isPrintzhizuodan", toggleRetailButton.isChecked());
                Log.d("是否选中", "" + toggleRetailButton.isChecked());
                break;
            case R.id.toggleChuDa:
                MainApplication.savePreferences("caimomo", "isPrintChuda", isChecked);
                Log.d("是否选中", "" + isChecked);
                break;
            case R.id.toggleCloseKouWei:
                MainApplication.savePreferences("caimomo", "isCloseKouWei", isChecked);
                break;
            case R.id.showSeleActivity:
                MainApplication.savePreferences("caimomo", "isShowSeleActivity", showSeleActivity.isChecked());
                break;
            case R.id.toggleqb:
                MainApplication.savePreferences("caimomo", "toggleqb", toggleqb.isChecked());
                break;
            case R.id.togglehy:
                MainApplication.savePreferences("caimomo", "togglehy", togglehy.isChecked());
                break;
            case R.id.togglefp:
                MainApplication.savePreferences("caimomo", "togglefp", togglefp.isChecked());
                break;
            default:
                break;
        }
    }

    /**
     * Refreshes base data for the current store. With a store ID it also requests the pay config
     * and runs CheckUpdateBaseDataTask with an empty address and port; with ID 0 it falls back to
     * UpdataBaseDataTask. A completed download restyles tvUpdate and shows llQianTai when
     * Common.needSendToQianTai is true; nothing here hides it.
     */
    private void upDate() {
        MainApplication.lastOperationTime = System.currentTimeMillis();
        // This local shadows the storeID field; getStorePayConfig sets the field itself.
        int storeID = Common.getStoreID();
        if (storeID != 0) {
            getStorePayConfig(storeID + "");
            // The cast requires the host activity to be a BaseActivity, otherwise it throws
            // ClassCastException.
            new CheckUpdateBaseDataTask((BaseActivity) context, storeID, Common.getGroupID(), "", "", new CallBack() {

                @Override
                public void invoke() {
                    Toast.makeText(context, "数据下载成功", Toast.LENGTH_SHORT).show();
                    Log.w("lxl", "数据下载成功");
                    tvUpdate.setBackgroundResource(R.drawable.shape_button_boot_press);
                    tvUpdate.setTextColor(context.getResources().getColor(R.color.white));
                    if (Common.needSendToQianTai()) {
                        llQianTai.setVisibility(View.VISIBLE);
                    }
                }

                // For this task the single-argument callback is treated as no update needed, and
                // it still restyles the button like a success.
                @Override
                public void invoke(Object message) {
                    Log.w("lxl", "无需更新");
                    tvUpdate.setBackgroundResource(R.drawable.shape_button_boot_press);
                    tvUpdate.setTextColor(context.getResources().getColor(R.color.white));
                    if (Common.needSendToQianTai()) {
                        llQianTai.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void invoke(Object... args) {

                }
            }).execute();
        } else {
            new UpdataBaseDataTask((BaseActivity) context, new CallBack() {
                @Override
                public void invoke() {
                    Log.w("lxl", "数据下载成功");
                    Toast.makeText(context, "数据下载成功", Toast.LENGTH_SHORT).show();
                    tvUpdate.setBackgroundResource(R.drawable.shape_button_boot_press);
                    tvUpdate.setTextColor(context.getResources().getColor(R.color.white));
                    if (Common.needSendToQianTai()) {
                        llQianTai.setVisibility(View.VISIBLE);
                    }
                }

                // Here the single-argument callback only logs its message; tvUpdate keeps its old
                // style and llQianTai is not touched.
                @Override
                public void invoke(Object message) {
                    Log.w("lxl", message.toString());
                }

                @Override
                public void invoke(Object... args) {

                }
            }).execute();
        }
    }

    /**
     * Binds the dialog to a store. It shows a loader and sends the store ID, user and password to
     * SysGroupUserLogin. On a zero ResultCode it stores the returned user and the credentials,
     * syncs the web cookie, notifies the JavaScript bridge and mListener, then downloads base
     * data. If any of the three fields is empty, it hides the loader and returns without a
     * message.
     */
    private void downData() {
        LoadView.show(context, "加载中");
        MainApplication.lastOperationTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(etName.getText().toString()) || TextUtils.isEmpty(etPassword.getText().toString()) || TextUtils.isEmpty(etStore.getText().toString())) {
            LoadView.hide();
            return;
        }
        // boundT is set to 1 before the request goes out, so it is stored even if the login is
        // then rejected.
        MainApplication.savePreferences("caimomo", "boundT", 1);

        // Each value is URL-encoded so characters such as & or spaces cannot break the query
        // string; Method travels as a separate body parameter.
        RequestParams params = new RequestParams(Common.serverUrl + "/AjaxHandler.ashx?" +
                "methodName=SysGroupUserLogin&storeID=" + encodeParam(etStore.getText().toString().trim()) +
                "&userID=" + encodeParam(etName.getText().toString().trim()) +
                "&password=" + encodeParam(etPassword.getText().toString().trim()));
        params.addBodyParameter("Method", "getCallNumBeiCan");

        CustomHttpRequest.getRequest(context, params, 0, new CustomHttpRequest.RequestCallback() {

            @Override
            public void onSuccess(String result, int method) {
                try {
                    Logger.w("绑定数据1");
                    JSONObject jsonObject = new JSONObject(result);
                    // A nonzero code shows the server's Message and leaves jsonData null, which
                    // skips everything below; a missing key throws JSONException, which is caught
                    // at the end.
                    int resultCode = jsonObject.getInt("ResultCode");
                    JSONObject jsonData = null;
                    if (resultCode != 0) {
                        String message = jsonObject.getString("Message");
                        LoadView.hide();
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    } else {
                        jsonData = jsonObject.getJSONObject("Data");
                    }
                    if (jsonData != null) {
                        // The raw Data object is stored as user, and the name and password are
                        // stored as typed, untrimmed, while the request used trimmed values.
                        MainApplication.savePreferences("caimomo", "user", jsonData.toString());
                        MainApplication.savePreferences("caimomo", "loginuser", etName.getText().toString());
                        MainApplication.savePreferences("caimomo", "pwd", etPassword.getText().toString());
                        MainApplication.syncCookie(context, Common.domain, MainApplication.getWebCookie(Common.getCurrentUserCookie()));
                        JavaScriptInterop.getInstance().loginSuccess(context);

                        // The store ID is read after the login data is saved, and the same zero or
                        // nonzero split as in upDate picks the task. Here CheckUpdateBaseDataTask
                        // gets the stored qiantai address and port.
                        int id = Common.getStoreID();
                        // mListener is optional and is notified only after the login is accepted.
                        if (mListener != null) {
                            mListener.onGroudId();
                        }

                        if (id != 0) {
                            Logger.w("绑定数据5");
                            getStorePayConfig(id + "");
                            new CheckUpdateBaseDataTask((BaseActivity) context, id, Common.getGroupID(), Common.getLocalSettings("qiantai.address", ""), Common.getLocalSettings("qiantai.port", ""), new CallBack() {

                                @Override
                                public void invoke() {
                                    Logger.w("绑定数据6");
                                    Log.w("lxl", "数据下载成功");
                                    Toast.makeText(context, "数据下载成功", Toast.LENGTH_SHORT).show();
                                    tvBund.setBackgroundResource(R.drawable.shape_button_boot_press);
                                    tvBund.setTextColor(context.getResources().getColor(R.color.white));
                                    // Both the download callback and the no-update callback mark
                                    // the dialog bound and hide etStore and tvBund, matching what
                                    // initData does for a bound store on the next open.
                                    MainApplication.savePreferences("caimomo", "bound", true);
                                    etStore.setVisibility(View.GONE);
                                    tvBund.setVisibility(View.GONE);

                                    MainApplication.savePreferences("caimomo", "boundT", 1);
                                    if (Common.needSendToQianTai()) {
                                        llQianTai.setVisibility(View.VISIBLE);
                                    }
                                    Log.d("iddd4", Common.getGroupID() + "");
                                }

                                @Override
                                public void invoke(Object message) {
                                    Log.w("lxl", "无需更新");
                                    if (Common.needSendToQianTai()) {
                                        llQianTai.setVisibility(View.VISIBLE);
                                    }
                                    MainApplication.savePreferences("caimomo", "bound", true);
                                    etStore.setVisibility(View.GONE);
                                    tvBund.setVisibility(View.GONE);
                                }

                                @Override
                                public void invoke(Object... args) {

                                }
                            }).execute();
                        } else {
                            Logger.w("绑定数据2");
                            new UpdataBaseDataTask((BaseActivity) context, new CallBack() {
                                @Override
                                public void invoke() {
                                    Logger.w("绑定数据3");
                                    Log.w("lxl", "数据下载成功");
                                    Toast.makeText(context, "数据下载成功", Toast.LENGTH_SHORT).show();
                                    tvBund.setBackgroundResource(R.drawable.shape_button_boot_press);
                                    tvBund.setTextColor(context.getResources().getColor(R.color.white));
                                    MainApplication.savePreferences("caimomo", "bound", true);
                                    etStore.setVisibility(View.GONE);
                                    tvBund.setVisibility(View.GONE);
                                    MainApplication.savePreferences("caimomo", "boundT", 1);
                                    if (Common.needSendToQianTai()) {
                                        llQianTai.setVisibility(View.VISIBLE);
                                    }
                                }

                                @Override
                                public void invoke(Object message) {
                                    Log.w("lxl", message.toString());
                                    MainApplication.savePreferences("caimomo", "bound", true);
                                    etStore.setVisibility(View.GONE);
                                    tvBund.setVisibility(View.GONE);
                                }

                                @Override
                                public void invoke(Object... args) {

                                }
                            }).execute();
                        }
                    }

                } catch (JSONException e) {
                    // A malformed reply only hides the loader; no message is shown.
                    e.printStackTrace();
                    LoadView.hide();
                }
            }

            // Timeouts and other request errors also only hide the loader.
            @Override
            public void onTimeOutError(Throwable arg0, int arg1) {
                LoadView.hide();
            }

            @Override
            public void onError(Throwable arg0, boolean arg1, int arg2) {
                LoadView.hide();
            }

        });
    }

    /**
     * Form-style UTF-8 encoding, so "a b&c" becomes "a+b%26c". UTF-8 is always available in Java,
     * so the fallback that returns the raw value is not expected to run.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Restores the print-type radio group from printT (1 to 3, default 1) and the page radio group
     * from pagew (0 or 1, default 0); other values leave a group untouched. The zhuotaiset block
     * repeats the selection kaitai already made.
     */
    private void initLocalMsg() {
        int pt = Common.getLocalSettingsInt("printT", 1);
        switch (pt) {
            case 1:
                radiogroup.check(rb11.getId());
                break;
            case 2:
                radiogroup.check(rb12.getId());
                break;
            case 3:
                radiogroup.check(rb13.getId());
                break;
        }

        int pw = Common.getLocalSettingsInt("pagew", 0);
        switch (pw) {
            case 0:
                radiogroup2.check(rb22.getId());
                break;
            case 1:
                radiogroup2.check(rb21.getId());
                break;
        }

        int tableset = Common.getLocalSettingsInt("zhuotaiset", 1);
        switch (tableset) {
            case 0:
                radiogroup3.check(rb31.getId());
                break;
            case 1:
                radiogroup3.check(rb32.getId());
                break;
        }
    }

    /**
     * Lets the host react after save has stored the form, just before the dialog dismisses.
     */
    public interface OnSureListener {
        void onSure();
    }

    public void setOnSurelistener(OnSureListener onSurelistener) {
        this.onSurelistener = onSurelistener;
    }

    /**
     * Receives replies tagged with a request id. For GET_PAY_CONFIG, a body that Common.isNull
     * does not reject is parsed with Gson into WxConfigModel, stamped with the storeID field,
     * copied into the WxConstant static fields and saved. MCH_KEY_ID keeps its previous value when
     * the reply has none, and other ids are ignored.
     */
    @Override
    public void result(String paramsMsg, int cid) {
        switch (cid) {
            case HttpUtil.GET_PAY_CONFIG://获取支付信息
                if (!Common.isNull(paramsMsg)) {
                    WxConfigModel wxConfigModel = (WxConfigModel) new Gson().fromJson(paramsMsg, WxConfigModel.class);
                    wxConfigModel.setStoreID(storeID);
                    WxConstant.APP_ID = wxConfigModel.getAppID();
                    WxConstant.MCH_ID = wxConfigModel.getMchID();
                    WxConstant.SUB_MCH_ID = wxConfigModel.getSubMchID();
                    if (!Common.isNull(wxConfigModel.getMchKeyID())) {
                        WxConstant.MCH_KEY_ID = wxConfigModel.getMchKeyID();
                    }
                    wxConfigModel.save();
                }
                break;
        }
    }

    /**
     * Pay-config failures are dropped, so WxConstant keeps whatever values it held before.
     */
    @Override
    public void error(Throwable e) {

    }

    /**
     * Optional listener for a successful login; downData checks it for null before calling it.
     */
    public OnGroudIdListener mListener;

    public void setmListener(OnGroudIdListener mListener) {
        this.mListener = mListener;
    }

    public interface OnGroudIdListener {
        void onGroudId();
    }

    //查询支付信息
    private void getStorePayConfig(String paramsMsg) {
        // The ID is stored in the field before subscribing so that result can attach it to the
        // model. MyObserver is given this dialog and GET_PAY_CONFIG, the id that result switches
        // on.
        Logger.w("getStorePayConfig:" + paramsMsg);
        storeID = paramsMsg;
        HttpUtil httpUtil = new HttpUtil(true);
        httpUtil.GetStorePayConfigForAndroid(paramsMsg).subscribe(new MyObserver(context, this, HttpUtil.GET_PAY_CONFIG));
    }

}
