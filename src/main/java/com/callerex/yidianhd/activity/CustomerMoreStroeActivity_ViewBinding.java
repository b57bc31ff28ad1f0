/*
 * Binds CustomerMoreStroeActivity's views and back-button click for ButterKnife.bind. The
 * one-argument constructor uses the window's decor view as the search root; the other finds
 * iv_back, rl and rv, throws if any is missing or of the wrong type, and routes iv_back clicks to
 * onViewClicked. unbind clears those fields and the listener and may run only once.
 */
package com.callerex.yidianhd.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerex.yidianhd.R;

public class CustomerMoreStroeActivity_ViewBinding implements Unbinder {
  private CustomerMoreStroeActivity target;

  private View ivBackView;

  @UiThread
  public CustomerMoreStroeActivity_ViewBinding(CustomerMoreStroeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerMoreStroeActivity_ViewBinding(final CustomerMoreStroeActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout has no iv_back; the text names the field and method in that error
    // message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Kept so unbind can later detach the click listener from this exact view.
    ivBackView = view;
    // The debouncing listener drops rapid repeat clicks, so one quick double tap calls finish only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CustomerMoreStroeActivity target = this.target;
    // A second unbind fails here, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.rl = null;
    target.rv = null;

    // Removing the listener stops the view from keeping the activity reachable after unbinding.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
