/*
 * Connects SplashActivity's xtv field to its layout view by id and clears it again in unbind; a
 * second unbind throws because the target is nulled on the first.
 */
package com.callerex.yidianhd.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhangyipeng.gradually_show_text.view.XTextView;
import com.callerex.yidianhd.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Searches from the window's decor view, so setContentView must already have been called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.xtv = Utils.findRequiredViewAsType(source, R.id.xtv, "field 'xtv'", XTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xtv = null;
  }
}
