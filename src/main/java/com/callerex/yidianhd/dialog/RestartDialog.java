/*
 * Builds a centred dialog that the user cannot cancel, showing a message and two buttons. The send
 * button forwards taps to the static RsListener and the refund button to the static RfListener.
 * createLoadingDialog makes a new instance on each call and stores it in a static field. Because
 * the listeners are static, a setter called on any instance changes them for every dialog.
 */
package com.callerex.yidianhd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.callerex.yidianhd.R;

public class RestartDialog extends Dialog {
    private Context context = null;
    private static RestartDialog restartDialog;

    public RestartDialog(Context context) {
        super(context);
        this.context = context;
    }

    public RestartDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public static RestartDialog createLoadingDialog(Context context, String msg) {
        // Each call replaces the static reference with the new dialog.
        restartDialog = new RestartDialog(context, R.style.loading_dialog);
        restartDialog.setContentView(R.layout.dialog_restart_layout);
        restartDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        // Neither the back key nor an outside tap closes this dialog, so only code run from the
        // listeners can end it.
        restartDialog.setCanceledOnTouchOutside(false);
        restartDialog.setCancelable(false);
        TextView btn = (TextView)restartDialog.findViewById(R.id.btn_send);
        TextView tv = (TextView)restartDialog.findViewById(R.id.tv_msg);
        tv.setText(msg);

        TextView btn_refund = (TextView)restartDialog.findViewById(R.id.btn_refund);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at tap time, so it may be set after creation but must be
                // set before the first tap.
                listener.send();
            }
        });
        btn_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rflistener.refund();
            }
        });

        return restartDialog;
    }

    /**
     * Static, so the last listener set through any instance is used by every dialog.
     */
    static RsListener listener;

    public void setRsListener(RsListener listener) {
        RestartDialog.listener = listener;
    }

    public interface RsListener {
        public void send();
    }

    static RfListener rflistener;

    public void setRfListener(RfListener rflistener) {
        RestartDialog.rflistener = rflistener;
    }

    public interface RfListener {
        public void refund();
    }


}
