/*
 * Wires BindStoreDialog's five input fields and two text buttons to views found under a source
 * view, and sends clicks on both buttons to the dialog's one onViewClicked handler. The views must
 * already exist when the constructor runs, because each required lookup fails on a missing id.
 * unbind clears the fields and listeners, and a second call is rejected.
 */
package com.callerex.yidianhd.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerex.yidianhd.R;

public class BindStoreDialog_ViewBinding implements Unbinder {
    private BindStoreDialog target;

    /**
     * Kept only so that unbind can detach the click listener from the same view that received it.
     */
    private View tvCancelView;
    private View tvBindView;

    @UiThread
    public BindStoreDialog_ViewBinding(BindStoreDialog target) {
        // Uses the window's decor view as the lookup root, so the dialog's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindStoreDialog_ViewBinding(final BindStoreDialog target, View source) {
        this.target = target;

        target.etStore = Utils.findRequiredViewAsType(source, R.id.etStore, "field 'etStore'", EditText.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
        View view;
        // One lookup serves both the field and the listener; the description string is what the
        // error names if the id is absent.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        tvCancelView = view;
        // The debouncing base class filters rapid repeat taps, so a burst of taps on cancel
        // reaches the dialog once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_bind, "field 'tvBind' and method 'onViewClicked'");
        target.tvBind = Utils.castView(view, R.id.tv_bind, "field 'tvBind'", TextView.class);
        tvBindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.etQianTaiIp = Utils.findRequiredViewAsType(source, R.id.etQianTaiIp, "field 'etQianTaiIp'", EditText.class);
        target.etQianTaiPort = Utils.findRequiredViewAsType(source, R.id.etQianTaiPort, "field 'etQianTaiPort'", EditText.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        BindStoreDialog target = this.target;
        // A second unbind is an error rather than a no-op, because target is nulled just below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etStore = null;
        target.etName = null;
        target.etPassword = null;
        target.tvCancel = null;
        target.tvBind = null;
        target.etQianTaiIp = null;
        target.etQianTaiPort = null;

        // Detaching the listeners stops the views from holding the anonymous classes, which
        // reference the dialog.
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvBindView.setOnClickListener(null);
        tvBindView = null;


    }
}
