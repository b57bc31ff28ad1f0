/*
 * Wires DishPackageDetailDailog to its layout. Each required view is looked up in a source view by
 * id and cast into the dialog's matching package-private field. Seven of those views also get a
 * click listener that forwards to the dialog's onClick. unbind() reverses all of this, clearing
 * the fields and detaching the listeners. ButterKnife.bind(this, v) in the dialog's constructor
 * reaches the two-argument constructor, with the inflated layout as the source.
 */
package com.callerex.yidianhd.dialog;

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

public class DishPackageDetailDailog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), so that a second unbind() can be detected.
   */
  private DishPackageDetailDailog target;

  /**
   * The clickable views are kept here only so unbind() can detach their listeners after the
   * dialog's fields are cleared.
   */
  private View view2131296446;

  private View view2131296444;

  private View view2131296447;

  private View view2131296443;

  private View view2131296328;

  private View view2131296327;

  private View view2131296482;

  /**
   * Searches the dialog window's decor view, so it finds the views only once they are attached to
   * that window.
   */
  public DishPackageDetailDailog_ViewBinding(DishPackageDetailDailog target) {
    this(target, target.getWindow().getDecorView());
  }

  public DishPackageDetailDailog_ViewBinding(final DishPackageDetailDailog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the source. The description string names
    // the field and method in that error, and castView reports a type mismatch the same way.
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    view2131296446 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before calling doClick, so a
    // quick double tap does not confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one step.
    target.sdv = Utils.findRequiredViewAsType(source, R.id.sdv, "field 'sdv'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.ivAddCar, "field 'ivAddCar' and method 'onClick'");
    target.ivAddCar = Utils.castView(view, R.id.ivAddCar, "field 'ivAddCar'", ImageView.class);
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivJian, "field 'ivJian' and method 'onClick'");
    target.ivJian = Utils.castView(view, R.id.ivJian, "field 'ivJian'", ImageView.class);
    view2131296447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivAdd, "field 'ivAdd' and method 'onClick'");
    target.ivAdd = Utils.castView(view, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
    view2131296443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llNum = Utils.findRequiredViewAsType(source, R.id.llNum, "field 'llNum'", LinearLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.llPackage = Utils.findRequiredViewAsType(source, R.id.llPackage, "field 'llPackage'", LinearLayout.class);
    target.rvBeiZhu = Utils.findRequiredViewAsType(source, R.id.rvBeiZhu, "field 'rvBeiZhu'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnPositive, "field 'btnPositive' and method 'onClick'");
    target.btnPositive = Utils.castView(view, R.id.btnPositive, "field 'btnPositive'", Button.class);
    view2131296328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNegative, "field 'btnNegative' and method 'onClick'");
    target.btnNegative = Utils.castView(view, R.id.btnNegative, "field 'btnNegative'", Button.class);
    view2131296327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll is wired to onClick like the buttons, although onClick has no case for its id.
    view = Utils.findRequiredView(source, R.id.ll, "field 'll' and method 'onClick'");
    target.ll = Utils.castView(view, R.id.ll, "field 'll'", LinearLayout.class);
    view2131296482 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call, because target is cleared on the first call.
   */
  @Override
  public void unbind() {
    DishPackageDetailDailog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.sdv = null;
    target.ivAddCar = null;
    target.textName = null;
    target.ivJian = null;
    target.tvNum = null;
    target.ivAdd = null;
    target.llNum = null;
    target.tvPrice = null;
    target.llPackage = null;
    target.rvBeiZhu = null;
    target.btnPositive = null;
    target.btnNegative = null;
    target.ll = null;

    // Detaching each listener drops the anonymous classes that reference the dialog, so the views
    // no longer hold it.
    view2131296446.setOnClickListener(null);
    view2131296446 = null;
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
    view2131296447.setOnClickListener(null);
    view2131296447 = null;
    view2131296443.setOnClickListener(null);
    view2131296443 = null;
    view2131296328.setOnClickListener(null);
    view2131296328 = null;
    view2131296327.setOnClickListener(null);
    view2131296327 = null;
    view2131296482.setOnClickListener(null);
    view2131296482 = null;
  }
}
