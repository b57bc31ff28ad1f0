/*
 * Connects DeleteStoreDialog to its views through ButterKnife. It looks up tvStoreName as a
 * TextView. It casts tv_cancel and tv_bind into the tvCancel and tvBind fields and gives each a
 * debounced listener forwarding to onViewClicked. The two clickable views are also held here so
 * unbind can remove their listeners. unbind nulls the three fields and fails on a second call.
 */
package com.callerex.yidianhd.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerex.yidianhd.R;

public class DeleteStoreDialog_ViewBinding implements Unbinder {
  private DeleteStoreDialog target;

  private View view2131296710;

  private View view2131296709;

  public DeleteStoreDialog_ViewBinding(DeleteStoreDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeleteStoreDialog_ViewBinding(final DeleteStoreDialog target, View source) {
    this.target = target;

    View view;
    // This must succeed because the dialog constructor sets tvStoreName's text right after
    // binding.
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field \'tvStoreName\'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field \'tvCancel\' and method \'onViewClicked\'");
    // castView throws if the found view is not a TextView, and the error message names the field.
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field \'tvCancel\'", TextView.class);
    view2131296710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind, "field \'tvBind\' and method \'onViewClicked\'");
    // The same view serves as the tvBind field and as the source of the confirm click.
    target.tvBind = Utils.castView(view, R.id.tv_bind, "field \'tvBind\'", TextView.class);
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
    DeleteStoreDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so a repeated unbind fails at the check
    // above.
    this.target = null;

    target.tvStoreName = null;
    target.tvCancel = null;
    target.tvBind = null;

    view2131296710.setOnClickListener(null);
    view2131296710 = null;
    view2131296709.setOnClickListener(null);
    view2131296709 = null;
    }
  }
