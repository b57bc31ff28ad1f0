/*
 * Connects a TipsDialog to its layout by storing six views on the dialog. Clicks on the three
 * buttons are forwarded to onViewClicked through debounced listeners. unbind later clears those
 * fields and listeners and may run only once.
 */
package com.callerex.yidianhd.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerex.yidianhd.R;

public class TipsDialog_ViewBinding implements Unbinder {
  private TipsDialog target;

  /**
   * Views holding a listener, kept so unbind can detach each one.
   */
  private View btnCancelListenedView;
  private View btnSureListenedView;
  private View btnSureBListenedView;

  public TipsDialog_ViewBinding(TipsDialog target) {
    // Uses the window's decor view, which needs the dialog's content already in the window.
    // TipsDialog sets that content only inside showDialog.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The first missing id or wrong widget class makes ButterKnife throw IllegalStateException, and
   * the fields after it stay unset.
   */
  public TipsDialog_ViewBinding(final TipsDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    btnCancelListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    btnSureListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_sure_b, "field 'btnSureB' and method 'onViewClicked'");
    target.btnSureB = Utils.castView(view, R.id.btn_sure_b, "field 'btnSureB'", Button.class);
    btnSureBListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TipsDialog target = this.target;
    // Second call is rejected; otherwise the listener fields below, already null, would be
    // dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTips = null;
    target.btnCancel = null;
    target.btnSure = null;
    target.ll = null;
    target.btnSureB = null;

    // Removing the listeners means clicks no longer reach the dialog, and the views stop
    // referencing this binding and its target.
    btnCancelListenedView.setOnClickListener(null);
    btnCancelListenedView = null;
    btnSureListenedView.setOnClickListener(null);
    btnSureListenedView = null;
    btnSureBListenedView.setOnClickListener(null);
    btnSureBListenedView = null;
  }
}
