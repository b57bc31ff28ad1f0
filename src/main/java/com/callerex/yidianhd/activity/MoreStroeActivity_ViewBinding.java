/*
 * Binds MoreStroeActivity's back, add and sync-all views plus its list from a root view, sends the
 * three clicks to onViewClicked(View), and undoes all of it in unbind. The activity relies on this
 * having run before initData, which uses rv.
 */
package com.callerex.yidianhd.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerex.yidianhd.R;

public class MoreStroeActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind call sees that and throws.
   */
  private MoreStroeActivity target;

  private View ivBackView;
  private View ivAddView;
  private View llView;

  public MoreStroeActivity_ViewBinding(MoreStroeActivity target) {
    // The root is the window's decor view, so setContentView must already have been called, as
    // onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  public MoreStroeActivity_ViewBinding(final MoreStroeActivity target, View source) {
    this.target = target;

    View view;
    // The ids iv_back and iv_add differ from the field names ivBack and ivAdd, and the quoted
    // description names both for error messages.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rv only receives a field here; its adapter and layout manager are set later by the activity.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll, "field 'll' and method 'onViewClicked'");
    target.ll = Utils.castView(view, R.id.ll, "field 'll'", LinearLayout.class);
    llView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MoreStroeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivAdd = null;
    target.rv = null;
    target.ll = null;

    // Listeners are detached before each view is dropped, so the views no longer reach the
    // activity through them.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    llView.setOnClickListener(null);
    llView = null;
  }
}
