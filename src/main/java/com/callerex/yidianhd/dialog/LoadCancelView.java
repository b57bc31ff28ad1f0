/*
 * Keeps one shared loading dialog in two static fields; it shows an animated gif, a message and an
 * optional close icon. show() builds the view and the dialog only when either field is null;
 * otherwise it just reshows the existing dialog. As a result, showStr and bDonCanelVisible take
 * effect only when a build happens.
 */
package com.callerex.yidianhd.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callerex.yidianhd.R;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class LoadCancelView {
    static View v;
    static AlertDialog alertDialog;

    public static void show(Context context, String showStr, boolean bDonCanelVisible) {
        if (v == null || alertDialog == null) {
            v = LayoutInflater.from(context).inflate(R.layout.load_cancel_view, null);
            try {
                ImageView imgClose = v.findViewById(R.id.iv_close);
                TextView ptitle = v.findViewById(R.id.tv_msg);

                // Passing true hides the close icon, which leaves hide() as the only way to close
                // this non-cancelable dialog.
                imgClose.setVisibility(bDonCanelVisible ? View.GONE : View.VISIBLE);

                GifImageView gifImageView = v.findViewById(R.id.iv_img);
                GifDrawable gifDrawable = new GifDrawable(context.getResources(), R.mipmap.load_img);

                gifImageView.setImageDrawable(gifDrawable);

                alertDialog = new AlertDialog.Builder(context, R.style.loading_dialog)
                        .setCancelable(false)
                        .setView(v)
                        .create();

                ptitle.setText(showStr);

                imgClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoadCancelView.hide();
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (alertDialog != null) {
            if (!alertDialog.isShowing()) {
                alertDialog.show();
            }
        }
    }

    public static void hide() {
        if (v != null) {
            // Clearing v makes the next show() rebuild even when the dialog was not showing and so
            // was not nulled below.
            v = null;
        }

        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
                alertDialog = null;
            }
        }
    }
}
