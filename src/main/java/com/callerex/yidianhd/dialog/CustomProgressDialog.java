/*
 * Manages one loading dialog held in a static field. createLoadingDialog builds a dialog with a
 * message and stores it in that field. showLoading rebuilds it only when it is missing or was made
 * for another Context, and shows it unless it is already visible. dismissLoading hides whatever
 * dialog is stored. Because both methods act on the shared static dialog, any instance can hide a
 * dialog another instance showed. Both methods swallow all exceptions.
 */
package com.callerex.yidianhd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.callerex.yidianhd.R;
import com.callerex.yidianhd.util.StringUtil;

public class CustomProgressDialog extends Dialog {
    private Context context = null;
    /**
     * This field is shared by every instance and overwritten by each createLoadingDialog call.
     */
    private static CustomProgressDialog customCustomProgressDialog = null;

    public CustomProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public static CustomProgressDialog createLoadingDialog(Context context, String msg) {
        customCustomProgressDialog = new CustomProgressDialog(context, R.style.loading_dialog);// 创建自定义样式dialog
        customCustomProgressDialog.setContentView(R.layout.dialog_progress_layout);  //dialog_progress_layout
        customCustomProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        // Touches outside the dialog do not close it; back-press cancel is left at the Dialog
        // default.
        customCustomProgressDialog.setCanceledOnTouchOutside(false);

        // The layout must contain id_tv_loadingmsg, otherwise setText throws a
        // NullPointerException.
        TextView tvMsg = (TextView) customCustomProgressDialog.findViewById(R.id.id_tv_loadingmsg);
        tvMsg.setText( msg);

        return customCustomProgressDialog;
    }

    public  void showLoading(String msg) {
        try {
            // Built once per Context; later messages on the same Context are ignored because the
            // text is set only at creation, and an empty message becomes the default wait text.
            if (customCustomProgressDialog == null || customCustomProgressDialog.context != context) {
                customCustomProgressDialog = createLoadingDialog(context, StringUtil.isEmpty(msg)? "请稍后..." : msg);
            }

            // Returning early avoids calling show() again on an already visible dialog.
            if (customCustomProgressDialog.isShowing() == true) {
                return;
            }

            customCustomProgressDialog.show();
        } catch (Exception ex) {
        }
    }

    public  void dismissLoading() {
        try {
            // The stored dialog is kept after dismiss, so a later showLoading on the same Context
            // reuses it, along with its original message.
            if (customCustomProgressDialog != null) {
                customCustomProgressDialog.dismiss();
            }
        } catch (Exception ex) {

        }
    }
}
