package com.callerex.yidianhd.util;

import android.content.Context;

import com.callerex.yidianhd.dialog.LoadCancelView;

/**
 * 加载中遮罩，即不带关闭按钮的 LoadCancelView
 */
public class LoadView {

    public static void show(Context context, String msg) {
        LoadCancelView.show(context, msg, true);
    }

    public static void hide() {
        LoadCancelView.hide();
    }
}
