/*
 * Shows a centred dialog for binding a store: the user enters a store ID, a user name, a password
 * and an optional front-desk IP and port, and the code logs in to the server with them. Tapping
 * bind checks the three required fields and stops if a UserInfo row for that store ID already
 * exists locally. Otherwise it sends a GET login request. On a zero ResultCode the returned Data
 * is saved as a UserInfo, cookies are synced, and base data for the store is downloaded. When that
 * download task calls back, the listener gets the user and an address model, and the dialog
 * closes, so setOnSurelistener must be called before a bind can finish.
 */
package com.callerex.yidianhd.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.callerex.mobile.tool.ToastUtil;
import com.callerex.yidianhd.JavaScriptInterop;
import com.callerex.yidianhd.MainApplication;
import com.callerex.yidianhd.R;
import com.callerex.yidianhd.activity.BaseActivity;
import com.callerex.yidianhd.modelBean.CallBack;
import com.callerex.yidianhd.modelBean.QianTaiAdressModel;
import com.callerex.yidianhd.modelBean.UserInfo;
import com.callerex.yidianhd.modelBean.UserInfo_Table;
import com.callerex.yidianhd.task.UpdataBaseDataTask;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.CustomHttpRequest;
import com.callerex.yidianhd.util.LoadView;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class BindStoreDialog extends Dialog {
    // Bound by BindStoreDialog_ViewBinding
    EditText etStore;
    EditText etName;
    EditText etPassword;
    TextView tvCancel;
    TextView tvBind;
    EditText etQianTaiIp;
    EditText etQianTaiPort;


    /**
     * Host activity, used for inflating, toasts and sizing. The download task casts it to
     * BaseActivity.
     */
    private Activity activity;
    /**
     * Content view inflated once in the constructor and attached to the window by showDialog.
     */
    private View v;

    public BindStoreDialog(Activity activity) {
        super(activity, R.style.Dialog);
        this.activity = activity;
        // Inflating and binding here makes the view fields usable before the dialog is ever shown.
        v = LayoutInflater.from(activity).inflate(R.layout.dialog_bind_stores, null);
        ButterKnife.bind(this, v);

    }

    /**
     * The content view and attributes are applied after show(). The width is 70% of the display,
     * so a 1920 px display gives 1344 px. Returns this for chaining.
     */
    public BindStoreDialog showDialog() {
        show();
        Window window = getWindow();
        window.setContentView(v);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams ll = window.getAttributes();
        ll.dimAmount = 0.6f;
        ll.width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.7);
        window.setAttributes(ll);
        return this;
    }

    /**
     * Handles only the cancel and bind ids; any other id does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_bind:
                bindStore();
                break;
        }
    }

    private void bindStore() {
        // The activity time is recorded before validation, so even a tap that is rejected counts.
        MainApplication.lastOperationTime = System.currentTimeMillis();
        // If any required field is empty, the method returns silently with no message. IP and port
        // are not checked here.
        if (TextUtils.isEmpty(etName.getText().toString()) || TextUtils.isEmpty(etPassword.getText().toString())
                || TextUtils.isEmpty(etStore.getText().toString())) {
            return;
        }

        // The parsed ID is used only for the local duplicate check; a matching row ends the bind
        // with a toast.
        int storeID = Integer.parseInt(etStore.getText().toString());
        if (new Select().from(UserInfo.class).where(UserInfo_Table.StoreID.eq(storeID))
                .count() > 0) {
            ToastUtil.showShort(activity, "当前门店已绑定");
            return;
        }

        // User ID and password are URL-encoded; the store ID goes into the query as trimmed text.
        RequestParams params = new RequestParams(Common.serverUrl
                + "/AjaxHandler.ashx?methodName=SysGroupUserLogin"
                + "&storeID=" + etStore.getText().toString().trim()
                + "&userID=" + Uri.encode(etName.getText().toString().trim())
                + "&password=" + Uri.encode(etPassword.getText().toString().trim()));
        CustomHttpRequest.getRequest(activity, params, 0, new CustomHttpRequest.RequestCallback() {
            @Override
            public void onSuccess(String result, int requestCode) {
                JSONObject jsonObject = null;
                try {
                    JSONObject jso = new JSONObject(result);
                    int ResultCode = jso.getInt("ResultCode");
                    // A nonzero code shows the server's Message and leaves jsonObject null, so
                    // nothing is saved or downloaded.
                    if (ResultCode != 0) {
                        ToastUtil.showShort(activity, jso.getString("Message"));
                    } else {
                        jsonObject = jso.getJSONObject("Data");

                    }
                    if (jsonObject != null) {
                        Logger.w("jsonObject:" + jsonObject.toString());
                        // Gson maps the Data fields onto UserInfo. The row is saved before the
                        // cookie sync and the login notice.
                        UserInfo userInfo = new Gson().fromJson(jsonObject.toString(), UserInfo.class);
                        userInfo.save();
                        Logger.w("jsonObject:" + userInfo.toString());
                        MainApplication.getmInstance();
                        // Builds the web cookie from the current user cookie, syncs it for
                        // Common.domain, then tells the JavaScript bridge the login succeeded.
                        MainApplication.syncCookie(activity, Common.domain, MainApplication.getWebCookie(Common.getCurrentUserCookie()));
                        JavaScriptInterop.getInstance().loginSuccess(activity);
                        Common.moreStore = userInfo.getStoreID();
                        // The task downloads base data for the bound store. Its CallBack restyles
                        // the bind button, calls the listener and dismisses the dialog.
                        new UpdataBaseDataTask((BaseActivity) activity, new CallBack() {
                            @Override
                            public void invoke() {
                                Log.w("lxl", "数据下载成功");
                                ToastUtil.showShort(activity, "数据下载成功");
                                tvBind.setBackgroundResource(R.drawable.shape_button_boot_press);
                                tvBind.setTextColor(activity.getResources().getColor(R.color.white));
                                QianTaiAdressModel qianTaiAdressModel = new QianTaiAdressModel();
                                // The IP and port fields are read when the download finishes, not
                                // when bind was tapped.
                                if (saveQTip(userInfo.getStoreID()) != null) {
                                    qianTaiAdressModel = saveQTip(userInfo.getStoreID());
                                }
                                onSurelistener.onSure(userInfo, qianTaiAdressModel);
                                dismiss();
                            }
                        }, userInfo.getStoreID()).execute();
                    }

                } catch (JSONException e) {
                    // A malformed response or a missing key ends here and hides the loading view
                    // without a toast.
                    e.printStackTrace();
                    LoadView.hide();
                }
            }

            @Override
            public void onTimeOutError(Throwable ex, int requestCode) {
                // On timeout, shows a toast and hides the loading view.
                ToastUtil.showShort(activity, "网络连接超时");
                LoadView.hide();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback, int requestCode) {

            }
        });

    }

    /**
     * 设置回调
     */
    public void setOnSurelistener(OnSureListener onSurelistener) {
        this.onSurelistener = onSurelistener;
    }

    /**
     * Receives the saved user and the address model after the data download completes.
     */
    public OnSureListener onSurelistener;

    /**
     * 回调接口
     */
    public interface OnSureListener {
        void onSure(UserInfo userInfo, QianTaiAdressModel qianTaiAdressModel);
    }

    /**
     * Builds the address model from the IP and port fields. Any field that Common.isNull flags
     * stays an empty string; the values are not trimmed.
     */
    private QianTaiAdressModel saveQTip(int storeId) {
        String ip = "";
        String port = "";
        if (!Common.isNull(etQianTaiIp.getText().toString())) {
            ip = etQianTaiIp.getText().toString();
        }
        if (!Common.isNull(etQianTaiPort.getText().toString())) {
            port = etQianTaiPort.getText().toString();
        }
        QianTaiAdressModel qianTaiAdressModel = new QianTaiAdressModel();
        qianTaiAdressModel.setQianTaiIp(ip);
        qianTaiAdressModel.setQianTaiPort(port);
        qianTaiAdressModel.setStoreID(storeId);

        return qianTaiAdressModel;

    }
}
