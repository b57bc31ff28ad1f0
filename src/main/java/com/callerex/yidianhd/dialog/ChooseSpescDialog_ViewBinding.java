/*
 * Connects ChooseSpescDialog to its views through ButterKnife. It looks up rvCsd, title, tvPrice
 * and sdv by id and assigns them to the dialog's fields. It stores cancel_btn and sure_btn as
 * Button fields and gives each a debounced listener that forwards clicks to onViewClicked. Both
 * clickable views are also kept here so unbind can remove their listeners. unbind nulls every
 * field it set and fails if called twice.
 */
package com.callerex.yidianhd.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.callerex.yidianhd.R;

public class ChooseSpescDialog_ViewBinding implements Unbinder {
  private ChooseSpescDialog target;

  private View view2131296347;

  private View view2131296637;

  public ChooseSpescDialog_ViewBinding(ChooseSpescDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseSpescDialog_ViewBinding(final ChooseSpescDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is absent from the layout, so dialog_guige must
    // contain all six ids.
    target.rvCsd = Utils.findRequiredViewAsType(source, R.id.rv_csd, "field \'rvCsd\'", RecyclerView.class);
    // The view is fetched once. It serves both as the cancelBtn field, after a type-checked cast,
    // and as the click source.
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field \'cancelBtn\' and method \'onViewClicked\'");
    target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field \'cancelBtn\'", Button.class);
    view2131296347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_btn, "field \'sureBtn\' and method \'onViewClicked\'");
    target.sureBtn = Utils.castView(view, R.id.sure_btn, "field \'sureBtn\'", Button.class);
    view2131296637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field \'title\'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field \'tvPrice\'", TextView.class);
    // sdv must be bound by the time the binding returns, because the dialog's initData sets its
    // image right after binding.
    target.sdv = Utils.findRequiredViewAsType(source, R.id.sdv, "field \'sdv\'", SimpleDraweeView.class);
    }

  @Override
  public void unbind() {
    ChooseSpescDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.rvCsd = null;
    target.cancelBtn = null;
    target.sureBtn = null;
    target.title = null;
    target.tvPrice = null;
    target.sdv = null;

    view2131296347.setOnClickListener(null);
    view2131296347 = null;
    view2131296637.setOnClickListener(null);
    view2131296637 = null;
    }
  }
