/*
 * Wires the dialog's @BindView fields and click handlers to views in a given layout, and undoes
 * this in unbind. ButterKnife.bind(this, v) in the dialog reaches the two-argument constructor
 * with the inflated layout as source. Each required lookup fails with the quoted description when
 * the id is missing or the view has a different type. The four clickable views get debounced
 * listeners that all forward to onViewClicked, which tells them apart by id.
 */
package com.callerex.yidianhd.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.callerex.yidianhd.R;

public class DishDetailDialog_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which then marks the bindings as released.
   */
  private DishDetailDialog target;

  /**
   * Kept so unbind can detach the click listeners from these four views.
   */
  private View ivJianView;
  private View ivAddView;
  private View btnPositiveView;
  private View btnNegativeView;

  @UiThread
  public DishDetailDialog_ViewBinding(DishDetailDialog target) {
    // This form looks views up in the dialog window's decor view, so it only finds them after
    // content has been set on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DishDetailDialog_ViewBinding(final DishDetailDialog target, View source) {
    this.target = target;

    View view;
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.sdv = Utils.findRequiredViewAsType(source, R.id.sdv, "field 'sdv'", SimpleDraweeView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
    target.ivAddCar = Utils.findRequiredViewAsType(source, R.id.ivAddCar, "field 'ivAddCar'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivJian, "field 'ivJian' and method 'onViewClicked'");
    target.ivJian = Utils.castView(view, R.id.ivJian, "field 'ivJian'", ImageView.class);
    ivJianView = view;
    // DebouncingOnClickListener ignores further clicks until the main looper runs again, so a
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivAdd, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llNum = Utils.findRequiredViewAsType(source, R.id.llNum, "field 'llNum'", LinearLayout.class);
    target.llNoNum = Utils.findRequiredViewAsType(source, R.id.llNoNum, "field 'llNoNum'", LinearLayout.class);
    target.rvZuoFa = Utils.findRequiredViewAsType(source, R.id.rvZuoFa, "field 'rvZuoFa'", RecyclerView.class);
    target.rvKouWei = Utils.findRequiredViewAsType(source, R.id.rvKouWei, "field 'rvKouWei'", RecyclerView.class);
    target.llFather = Utils.findRequiredViewAsType(source, R.id.llFather, "field 'llFather'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnPositive, "field 'btnPositive' and method 'onViewClicked'");
    target.btnPositive = Utils.castView(view, R.id.btnPositive, "field 'btnPositive'", Button.class);
    btnPositiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNegative, "field 'btnNegative' and method 'onViewClicked'");
    target.btnNegative = Utils.castView(view, R.id.btnNegative, "field 'btnNegative'", Button.class);
    btnNegativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCz = Utils.findRequiredViewAsType(source, R.id.tv_cz, "field 'tvCz'", TextView.class);
    target.tvKouwei = Utils.findRequiredViewAsType(source, R.id.tv_kouwei, "field 'tvKouwei'", TextView.class);
    target.tvPeicai = Utils.findRequiredViewAsType(source, R.id.tv_peicai, "field 'tvPeicai'", TextView.class);
    target.rvPeicai = Utils.findRequiredViewAsType(source, R.id.rv_peicai, "field 'rvPeicai'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DishDetailDialog target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.sdv = null;
    target.textName = null;
    target.ivAddCar = null;
    target.tvPrice = null;
    target.ivJian = null;
    target.tvNum = null;
    target.ivAdd = null;
    target.llNum = null;
    target.llNoNum = null;
    target.rvZuoFa = null;
    target.rvKouWei = null;
    target.llFather = null;
    target.btnPositive = null;
    target.btnNegative = null;
    target.tvCz = null;
    target.tvKouwei = null;
    target.tvPeicai = null;
    target.rvPeicai = null;

    // Removing the listeners drops the references they hold to the dialog.
    ivJianView.setOnClickListener(null);
    ivJianView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    btnPositiveView.setOnClickListener(null);
    btnPositiveView = null;
    btnNegativeView.setOnClickListener(null);
    btnNegativeView = null;
  }
}
