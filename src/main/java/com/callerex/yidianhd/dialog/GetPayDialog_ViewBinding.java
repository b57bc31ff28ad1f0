/*
 * Finds the required RecyclerView with id rv in the source view and assigns it to the dialog's rv
 * field. The one-argument constructor uses the dialog window's decor view as the source.
 */
package com.callerex.yidianhd.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callerex.yidianhd.R;

public class GetPayDialog_ViewBinding implements Unbinder {
  private GetPayDialog target;

  @UiThread
  public GetPayDialog_ViewBinding(GetPayDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetPayDialog_ViewBinding(GetPayDialog target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetPayDialog target = this.target;
    // A second unbind() throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
