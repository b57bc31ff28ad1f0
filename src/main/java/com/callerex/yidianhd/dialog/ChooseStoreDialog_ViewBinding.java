/*
 * Connects ChooseStoreDialog to its views through ButterKnife. It looks up the rv RecyclerView
 * field by id. It gives tv_cancel and tv_bind debounced listeners that forward to onViewClicked,
 * without storing them as dialog fields. unbind clears rv and both listeners, and fails on a
 * second call.
 */
package com.callerex.yidianhd.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerex.yidianhd.R;

public class ChooseStoreDialog_ViewBinding implements Unbinder {
  private ChooseStoreDialog target;

  private View view2131296710;

  private View view2131296709;

  public ChooseStoreDialog_ViewBinding(ChooseStoreDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseStoreDialog_ViewBinding(final ChooseStoreDialog target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field \'rv\'", RecyclerView.class);
    // This view is held only in this binding so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method \'onViewClicked\'");
    view2131296710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind, "method \'onViewClicked\'");
    view2131296709 = view;
    // The debouncing listener ignores clicks that arrive before its posted re-enable runs, so a
    // rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    }

  @Override
  public void unbind() {
    ChooseStoreDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field resets, so a repeated unbind fails at the check above.
    this.target = null;

    target.rv = null;

    view2131296710.setOnClickListener(null);
    view2131296710 = null;
    view2131296709.setOnClickListener(null);
    view2131296709 = null;
    }
  }
