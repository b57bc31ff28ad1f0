/*
 * Lets the user view and save the QianTai IP address and port for one store, stored as a
 * QianTaiAdressModel row that is looked up by store id. The constructor binds the two inputs and
 * fills them from any saved row. The bind button saves the current input and then closes the
 * dialog, while cancel only closes it. showDialog must be called to install the inflated view as
 * the window content and size it.
 */
package com.callerex.yidianhd.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.callerex.yidianhd.MainApplication;
import com.callerex.yidianhd.R;
import com.callerex.yidianhd.modelBean.QianTaiAdressModel;
import com.callerex.yidianhd.modelBean.QianTaiAdressModel_Table;
import com.callerex.yidianhd.modelBean.UserInfo;
import com.callerex.yidianhd.util.Common;
import com.raizlabs.android.dbflow.sql.language.Select;

public class ChangIpDialog extends Dialog {
    // Bound by ChangIpDialog_ViewBinding
    EditText etQianTaiIp;
    EditText etQianTaiPort;


    private Activity activity;
    private View v;
    private int storeId;

    public ChangIpDialog(Activity activity, int storeId) {
        super(activity, R.style.Dialog);
        this.activity = activity;
        v = LayoutInflater.from(activity).inflate(R.layout.dialog_change_ip, null);
        // Binding must come before initData, which writes into etQianTaiIp and etQianTaiPort.
        ButterKnife.bind(this, v);
        this.storeId = storeId;
        initData();

    }

    public ChangIpDialog showDialog() {
        show();
        Window window = getWindow();
        window.setContentView(v);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams ll = window.getAttributes();
        ll.dimAmount = 0.6f;
        // The width is 70% of the display width; for example, 1280 px gives 896 px.
        ll.width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.7);
        window.setAttributes(ll);
        return this;
    }

    /**
     * Both text buttons route here; bind saves before dismissing, so the inputs are read while the
     * dialog is still showing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_bind:
                bindStore();
                dismiss();
                break;
        }
    }

    private void initData() {
        // Opening the dialog refreshes the application's last-operation timestamp.
        MainApplication.lastOperationTime = System.currentTimeMillis();
        // Loads the single saved row for storeId; if there is none, the inputs keep their layout
        // defaults.
        qianTaiAdressModel = new Select().from(QianTaiAdressModel.class).where(QianTaiAdressModel_Table.StoreID.eq(storeId)).querySingle();
        if (qianTaiAdressModel != null) {
            etQianTaiIp.setText(qianTaiAdressModel.getQianTaiIp());
            etQianTaiPort.setText(qianTaiAdressModel.getQianTaiPort());
        }
    }

    private QianTaiAdressModel qianTaiAdressModel;

    /**
     * Reads both inputs, storing any text that Common.isNull flags as an empty string, and saves a
     * new model holding them and storeId.
     */
    private void bindStore() {
        if (qianTaiAdressModel == null) {
            qianTaiAdressModel = new QianTaiAdressModel();
        }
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
        qianTaiAdressModel.save();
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
        void onSure(UserInfo userInfo, QianTaiAdressModel qianTaiAdressModel);
    }

    /**
     * Builds the same model as bindStore from the current inputs, for the given storeId, but
     * returns it without saving.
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
