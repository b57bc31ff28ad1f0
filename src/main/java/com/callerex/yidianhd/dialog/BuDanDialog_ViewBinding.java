/*
 * Binds BuDanDialog's RecyclerView field from a source view and clears it on unbind, which may be
 * called only once.
 */
package com.callerex.yidianhd.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callerex.yidianhd.R;

public class BuDanDialog_ViewBinding implements Unbinder {
    private BuDanDialog target;

    @UiThread
    public BuDanDialog_ViewBinding(BuDanDialog target) {
        // Uses the window's decor view as the root, so the content view must already be set before
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BuDanDialog_ViewBinding(BuDanDialog target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);


    }

    @Override
    @CallSuper
    public void unbind() {
        BuDanDialog target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rv = null;

    }
}
