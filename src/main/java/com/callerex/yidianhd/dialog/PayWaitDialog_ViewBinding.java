/*
 * Binds the views of a PayWaitDialog layout into the dialog's fields and sends clicks on six of
 * them to its onViewClicked, then undoes both in unbind. The one-argument constructor searches
 * under the dialog window's decor view, and the two-argument one searches under any given root.
 * Each clickable view is also kept in a field of this binding, so unbind can remove its listener
 * after the dialog's own fields have been cleared. A binding can be unbound only once.
 */
package com.callerex.yidianhd.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerex.yidianhd.R;

public class PayWaitDialog_ViewBinding implements Unbinder {
    /**
     * Holds the dialog until unbind; null here means the bindings were already cleared.
     */
    private PayWaitDialog target;

    /**
     * Each of these views is kept so that unbind can detach its listener without reading the
     * dialog's fields, which unbind has already set to null by then.
     */
    private View ivCloseClickView;
    private View rlCouponsClickView;
    private View rcvOrderClickView;
    private View btnPositiveClickView;
    private View btnNegativeClickView;
    private View rlFacePayClickView;

    public PayWaitDialog_ViewBinding(PayWaitDialog target) {
        // The decor view is the search root, so every id in the dialog's content can be found. The
        // dialog's window must already exist when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public PayWaitDialog_ViewBinding(final PayWaitDialog target, View source) {
        this.target = target;

        View view;
        // The description string goes into the exception message if the id is absent. castView on
        // the next line fails the same way when the view has another type.
        view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
        ivCloseClickView = view;
        // The debouncing listener keeps rapid repeated taps from all being delivered.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All six listeners call the same onViewClicked with the tapped view, so the
                // dialog must tell them apart by the view's id.
                target.onViewClicked(v);
            }
        });
        // Views that are only looked up and type-checked get no listener.
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.llup = Utils.findRequiredViewAsType(source, R.id.llup, "field 'llup'", RelativeLayout.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
        target.etSn = Utils.findRequiredViewAsType(source, R.id.etSn, "field 'etSn'", EditText.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_coupons, "field 'rlCoupons' and method 'onViewClicked'");
        target.rlCoupons = Utils.castView(view, R.id.rl_coupons, "field 'rlCoupons'", RelativeLayout.class);
        rlCouponsClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTotalInfo = Utils.findRequiredViewAsType(source, R.id.tvTotalInfo, "field 'tvTotalInfo'", TextView.class);
        // The click listener goes on the RecyclerView as a whole, not on its rows.
        view = Utils.findRequiredView(source, R.id.rcvOrder, "field 'rcvOrder' and method 'onViewClicked'");
        target.rcvOrder = Utils.castView(view, R.id.rcvOrder, "field 'rcvOrder'", RecyclerView.class);
        rcvOrderClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnPositive, "field 'btnPositive' and method 'onViewClicked'");
        target.btnPositive = Utils.castView(view, R.id.btnPositive, "field 'btnPositive'", Button.class);
        btnPositiveClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnNegative, "field 'btnNegative' and method 'onViewClicked'");
        target.btnNegative = Utils.castView(view, R.id.btnNegative, "field 'btnNegative'", Button.class);
        btnNegativeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvUseCoupon = Utils.findRequiredViewAsType(source, R.id.tv_use_coupon, "field 'tvUseCoupon'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_face_pay, "field 'rlFacePay' and method 'onViewClicked'");
        target.rlFacePay = Utils.castView(view, R.id.rl_face_pay, "field 'rlFacePay'", RelativeLayout.class);
        rlFacePayClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llCoupons = Utils.findRequiredViewAsType(source, R.id.ll_coupons, "field 'llCoupons'", LinearLayout.class);
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
        target.ivFace = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'ivFace'", ImageView.class);
        target.tvFace = Utils.findRequiredViewAsType(source, R.id.tv_face, "field 'tvFace'", TextView.class);
        target.ivRightC = Utils.findRequiredViewAsType(source, R.id.iv_right_c, "field 'ivRightC'", ImageView.class);
    }

    @Override
    public void unbind() {
        // A local copy keeps the dialog reachable for clearing after the shared field is nulled.
        PayWaitDialog target = this.target;
        // A second call to unbind lands here and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling each field lets the dialog drop its references to these views.
        target.ivClose = null;
        target.tvTime = null;
        target.llup = null;
        target.tvTotalPrice = null;
        target.etSn = null;
        target.ivRight = null;
        target.rlCoupons = null;
        target.tvTotalInfo = null;
        target.rcvOrder = null;
        target.btnPositive = null;
        target.btnNegative = null;
        target.tvUseCoupon = null;
        target.rlFacePay = null;
        target.llCoupons = null;
        target.ivLeft = null;
        target.ivFace = null;
        target.tvFace = null;
        target.ivRightC = null;

        // Listeners are removed through the saved views because the dialog's fields are already
        // null.
        ivCloseClickView.setOnClickListener(null);
        ivCloseClickView = null;
        rlCouponsClickView.setOnClickListener(null);
        rlCouponsClickView = null;
        rcvOrderClickView.setOnClickListener(null);
        rcvOrderClickView = null;
        btnPositiveClickView.setOnClickListener(null);
        btnPositiveClickView = null;
        btnNegativeClickView.setOnClickListener(null);
        btnNegativeClickView = null;
        rlFacePayClickView.setOnClickListener(null);
        rlFacePayClickView = null;
    }
}
