/*
 * Connects SelectActivity to its layout. The constructors look up the two panels and the two
 * images by id, store them in the activity's fields, and route panel clicks to onViewClicked;
 * unbind reverses all of it. The one-argument constructor searches from the window's decor view,
 * so setContentView must already have run.
 */
package com.callerex.yidianhd.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerex.yidianhd.R;

public class SelectActivity_ViewBinding implements Unbinder {
  private SelectActivity target;

  private View llleftView;
  private View llrightView;

  @UiThread
  public SelectActivity_ViewBinding(SelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectActivity_ViewBinding(final SelectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout; the description string names
    // the field and the method in that failure message.
    view = Utils.findRequiredView(source, R.id.llleft, "field 'llleft' and method 'onViewClicked'");
    target.llleft = Utils.castView(view, R.id.llleft, "field 'llleft'", PercentRelativeLayout.class);
    llleftView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap on a panel reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llright, "field 'llright' and method 'onViewClicked'");
    target.llright = Utils.castView(view, R.id.llright, "field 'llright'", PercentRelativeLayout.class);
    llrightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectActivity target = this.target;
    // A second unbind throws instead of passing silently, because target is nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llleft = null;
    target.llright = null;
    target.ivLeft = null;
    target.ivRight = null;

    // Listeners are cleared along with the fields so the views no longer hold the activity through
    // the click callbacks.
    llleftView.setOnClickListener(null);
    llleftView = null;
    llrightView.setOnClickListener(null);
    llrightView = null;
  }
}
