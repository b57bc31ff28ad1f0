package com.callerex.yidianhd.util;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.callerex.yidianhd.R;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 付款中遮罩，与 LoadView 分开：LoadView.hide() 不关闭它。样式同 LoadCancelView，无关闭按钮。
 */
public class LoadPayView {
    static AlertDialog alertDialog;

    public static void show(Context context, String showStr) {
        if (alertDialog == null) {
            try {
                View v = LayoutInflater.from(context).inflate(R.layout.load_cancel_view, null);
                v.findViewById(R.id.iv_close).setVisibility(View.GONE);
                TextView ptitle = v.findViewById(R.id.tv_msg);
                ptitle.setText(showStr);
                GifImageView gifImageView = v.findViewById(R.id.iv_img);
                gifImageView.setImageDrawable(new GifDrawable(context.getResources(), R.mipmap.load_img));

                alertDialog = new AlertDialog.Builder(context, R.style.loading_dialog)
                        .setCancelable(false)
                        .setView(v)
                        .create();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (alertDialog != null && !alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    public static void hide() {
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            alertDialog = null;
        }
    }
}
