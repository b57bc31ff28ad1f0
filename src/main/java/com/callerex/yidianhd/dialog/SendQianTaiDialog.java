/*
 * Lists the order rows stored locally as SendQianTaiModel, lets the user delete one after a
 * confirmation, and on a button press sends pending orders until none are left. The constructor
 * loads the rows into mList, which the adapter shows, and refreshAdapter reloads them after a
 * deletion. The button starts a Timer that calls backMsg, which runs at most one SendQianTaiTask
 * at a time. When the list runs out, it stops the timer, closes the loading dialog and dismisses.
 * dismiss always stops the timer as well.
 */
package com.callerex.yidianhd.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.callerex.yidianhd.R;
import com.callerex.yidianhd.adapter.SendQTDialogAdapter;
import com.callerex.yidianhd.modelBean.CallBack;
import com.callerex.yidianhd.modelBean.SendQianTaiModel;
import com.callerex.yidianhd.task.SendQianTaiTask;
import com.callerex.yidianhd.util.StringUtil;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SendQianTaiDialog extends Dialog {
    private Context context = null;
    private static SendQianTaiDialog sendQianTaiDialog;
    private View v;
    private RecyclerView rv;
    private List<SendQianTaiModel> mList = new ArrayList<>();
    private SendQTDialogAdapter adapter;
    private Button btn;
    private CustomProgressDialog customProgressDialog;
    private Timer timer;
    private TimerTask task;

    /**
     * The content view is inflated here but becomes the window's content only in showDialog.
     */
    public SendQianTaiDialog(Activity context) {
        super(context, R.style.loading_dialog);
        this.context = context;
        v = LayoutInflater.from(context).inflate(R.layout.dialog_post_sendqiantai, null);
        rv = (RecyclerView) v.findViewById(R.id.rv);
        // Reads every stored row on the calling thread.
        mList = new Select().from(SendQianTaiModel.class).queryList();
        Logger.w("SendQianTaiDialog:" + mList.size());
        adapter = new SendQTDialogAdapter(mList);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                addTips(position);
            }
        });
        btn = (Button) v.findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timer is started on every tap. A second tap cancels the running timer
                // before the timer and task fields are replaced.
                showLoading("\u540c\u6b65\u4e2d\uff0c\u8bf7\u7a0d\u7b49...");
                startTask();
            }
        });
    }

    /**
     * show() comes first so the window exists. The inflated view is then set as its content and
     * the window is centred with a height of 900 pixels and a 0.6 dim.
     */
    public SendQianTaiDialog showDialog() {
        show();
        Window dialogWindow = this.getWindow();
        dialogWindow.setContentView(v);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // getAttributes returns the same object held in lp, so this gravity is applied by the
        // setAttributes call below.
        getWindow().getAttributes().gravity = Gravity.CENTER;
        lp.height = 900;
        lp.dimAmount = 0.6f;
        dialogWindow.setAttributes(lp);
        return this;

    }

    /**
     * Refills the same list object the adapter was given, rather than assigning a new one, and
     * then notifies the adapter.
     */
    private void refreshAdapter() {
        List<SendQianTaiModel> modelList = new Select().from(SendQianTaiModel.class).queryList();
        mList.clear();
        mList.addAll(modelList);
        adapter.notifyDataSetChanged();
    }


    private void addTips(final int position) {
        // Ignores a position beyond the current list, for example after rows were removed.
        if(position>=mList.size()){
            return;
        }
        // A new confirmation dialog is made on each tap, and the field keeps only the latest one.
        tipsDialog = new TipsDialog(context);
        tipsDialog.setTvTips("\u662f\u5426\u5220\u9664\u5f53\u524d\u8ba2\u5355\u8bb0\u5f55");
        tipsDialog.showDialog();
        tipsDialog.setSureListener(new TipsDialog.SureListener() {
            @Override
            public void onsure() {
                // Deletes the stored row at the tapped position and reloads from the database. For
                // example, confirming on row 2 of 5 leaves 4 rows.
                mList.get(position).delete();
                refreshAdapter();
            }
        });
    }


    /**
     * Static, so the last listener set through any instance is the one held.
     */
    static SqtdListener listener;

    public void setRsListener(SqtdListener listener) {
        SendQianTaiDialog.listener = listener;
    }

    public interface SqtdListener {
        public void send();
    }

    private TipsDialog tipsDialog;

    private volatile boolean sending;// true while a task is sending: the timer starts no other, so each order goes once

    /**
     * Sends once. When the result is "1", it drops the row the task sent (the newest, the last
     * in the list) from the adapter and closes everything once the list is empty.
     */
    private void backMsg() {
        if (sending) {
            return;
        }
        sending = true;
        SendQianTaiTask task = new SendQianTaiTask(context, new CallBack() {
            @Override
            public void invoke(Object data) {
                // Clearing the flag first lets the next timer tick start another send, whatever
                // the result.
                sending = false;
                if (data.toString().equals("1")) {
                    // With 3 rows, the first "1" removes index 2 and the second removes index 1.
                    // The third empties the list and closes the dialog.
                    adapter.remove(mList.size() - 1);
                    if (mList == null || mList.size() == 0) {
                        // The timer is stopped before dismiss, so no further tick starts a send.
                        stopTimer();
                        dismissLoading();
                        dismiss();
                    }
                }
            }

            @Override
            public void cancel() {
                // The timer is not stopped here, so the next tick starts another attempt while the
                // loading dialog is closed.
                sending = false;
                dismissLoading();
                Toast.makeText(context, "\u8ba2\u5355\u540c\u6b65\u5931\u8d25", Toast.LENGTH_SHORT).show();
            }
        });
        task.execute();
    }

    /**
     * The progress dialog is created once and then reused, so msg takes effect only on the first
     * call. An empty msg falls back to a default text, and any exception is swallowed.
     */
    public void showLoading(String msg) {
        try {
            if (customProgressDialog == null)
                customProgressDialog = CustomProgressDialog.createLoadingDialog(context, StringUtil.isEmpty(msg) ? "\u8bf7\u7a0d\u540e..." : msg);
            // Prevents showing the same progress dialog twice.
            if (customProgressDialog.isShowing())
                return;
            customProgressDialog.show();
        } catch (Exception e) {
        }
    }

    public void dismissLoading() {
        try {
            if (customProgressDialog != null)
                customProgressDialog.dismiss();
        } catch (Exception e) {
        }
    }

    public void startTask() {
        // Cancels any previous timer, so only one timer thread drives backMsg at a time.
        stopTimer();
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                backMsg();
            }
        };
        // Runs immediately and then every 2000 ms. A run starts a new task on the timer thread
        // only when the previous one has finished (backMsg).
        timer.schedule(task, 0, 2000);
    }

    /**
     * Both fields are nulled because a cancelled Timer cannot be scheduled again, so startTask
     * must make a new one.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }

    }

    @Override
    public void dismiss() {
        // The timer is stopped after the window closes, whichever path called dismiss.
        super.dismiss();
        Log.w("dialog", "dismiss: ");
        stopTimer();
    }

    @Override
    public void cancel() {
        // super.cancel also dismisses the dialog, which reaches the override above and stops the
        // timer.
        Log.w("dialog", "cancel: ");
        super.cancel();

    }
}
