/*
 * Connects a ChangIpDialog to its views through ButterKnife. The constructor finds the etQianTaiIp
 * and etQianTaiPort EditText fields by id. It gives tv_cancel and tv_bind debounced click
 * listeners that both forward to the dialog's onViewClicked. unbind clears those fields and
 * listeners, and it can succeed only once.
 */
package com.callerex.yidianhd.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerex.yidianhd.R;

public class ChangIpDialog_ViewBinding implements Unbinder {
  private ChangIpDialog target;

  private View view2131296710;

  private View view2131296709;

  /**
   * Uses the dialog window's decor view as the root for every id lookup below.
   */
  public ChangIpDialog_ViewBinding(ChangIpDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangIpDialog_ViewBinding(final ChangIpDialog target, View source) {
    this.target = target;

    View view;
    target.etQianTaiIp = Utils.findRequiredViewAsType(source, R.id.etQianTaiIp, "field \'etQianTaiIp\'", EditText.class);
    target.etQianTaiPort = Utils.findRequiredViewAsType(source, R.id.etQianTaiPort, "field \'etQianTaiPort\'", EditText.class);
    // tv_cancel is bound only as a click source and gets no dialog field. The view is held here
    // only so unbind can remove its listener.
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
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    }

  @Override
  public void unbind() {
    ChangIpDialog target = this.target;
    // The target is cleared just below, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etQianTaiIp = null;
    target.etQianTaiPort = null;

    view2131296710.setOnClickListener(null);
    view2131296710 = null;
    view2131296709.setOnClickListener(null);
    view2131296709 = null;
    }
  }
