/*
 * Looks up MenuActivity's views under a root view, assigns sixteen fields on the activity, and
 * routes six of them to its onViewClicked(View) handler; unbind clears all of it. Views that the
 * activity only reads or updates get no listener and need no private reference here. These include
 * the three RecyclerViews, the price and count labels, and the etSn text field. Every clickable
 * view ends in the same handler, so that handler must branch on the view id. Call unbind at most
 * once.
 */
package com.callerex.yidianhd.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.rollviewpager.RollPagerView;
import com.callerex.yidianhd.R;

public class MenuActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; a null here marks the bindings as already released.
   */
  private MenuActivity target;

  /**
   * The six fields below hold only the clickable views, matching the six listeners that unbind has
   * to remove.
   */
  private View ivTotalKouweiView;
  private View tvPayView;
  private View llCleanView;
  private View llHomeView;
  private View llAllKouWeiView;
  private View ivSettingView;

  public MenuActivity_ViewBinding(MenuActivity target) {
    // Searches the whole window decor view, so the layout holding all these ids must already be
    // set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public MenuActivity_ViewBinding(final MenuActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType combines lookup and cast, and it fails naming the quoted field when
    // the id is absent or the view's class does not match.
    target.mRollViewPager = Utils.findRequiredViewAsType(source, R.id.roll_view_pager, "field 'mRollViewPager'", RollPagerView.class);
    target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rvCategory, "field 'rvCategory'", RecyclerView.class);
    target.rvSubmenu = Utils.findRequiredViewAsType(source, R.id.rvSubmenu, "field 'rvSubmenu'", RecyclerView.class);
    target.rvHasmenu = Utils.findRequiredViewAsType(source, R.id.rvHasmenu, "field 'rvHasmenu'", RecyclerView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.tvTotalNum, "field 'tvTotalNum'", TextView.class);
    // Clickable views take two steps, lookup then castView, so the untyped view can both be stored
    // in a private field and be given a listener.
    view = Utils.findRequiredView(source, R.id.ivTotalKouwei, "field 'ivTotalKouwei' and method 'onViewClicked'");
    target.ivTotalKouwei = Utils.castView(view, R.id.ivTotalKouwei, "field 'ivTotalKouwei'", ImageView.class);
    ivTotalKouweiView = view;
    // The debouncing listener ignores clicks that follow one another too closely, so a quick
    // double tap on pay or clean reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tvPay, "field 'tvPay'", TextView.class);
    tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llClean, "field 'llClean' and method 'onViewClicked'");
    target.llClean = Utils.castView(view, R.id.llClean, "field 'llClean'", LinearLayout.class);
    llCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llHome, "field 'llHome' and method 'onViewClicked'");
    target.llHome = Utils.castView(view, R.id.llHome, "field 'llHome'", LinearLayout.class);
    llHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llCartTitle sits between clickable views but only gets a field, so unbind clears it without
    // touching any listener.
    target.llCartTitle = Utils.findRequiredViewAsType(source, R.id.llCartTitle, "field 'llCartTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llAllKouWei, "field 'llAllKouWei' and method 'onViewClicked'");
    target.llAllKouWei = Utils.castView(view, R.id.llAllKouWei, "field 'llAllKouWei'", LinearLayout.class);
    llAllKouWeiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTotalPrice2 = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice2, "field 'tvTotalPrice2'", TextView.class);
    target.tvTotalPrice3 = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice3, "field 'tvTotalPrice3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivSetting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = Utils.castView(view, R.id.ivSetting, "field 'ivSetting'", ImageView.class);
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // etSn is the last required lookup; if any earlier id is missing, the constructor throws
    // before this point and leaves the activity partly bound.
    target.etSn = Utils.findRequiredViewAsType(source, R.id.etSn, "field 'etSn'", EditText.class);
  }

  @Override
  public void unbind() {
    // Held in a local because this.target is nulled next, which makes any later unbind throw
    // instead of clearing a second time.
    MenuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All sixteen activity fields are nulled, so activity code that runs after unbind must not
    // touch them.
    target.mRollViewPager = null;
    target.rvCategory = null;
    target.rvSubmenu = null;
    target.rvHasmenu = null;
    target.tvTotalPrice = null;
    target.tvTotalNum = null;
    target.ivTotalKouwei = null;
    target.tvPay = null;
    target.llClean = null;
    target.llHome = null;
    target.llCartTitle = null;
    target.llAllKouWei = null;
    target.tvTotalPrice2 = null;
    target.tvTotalPrice3 = null;
    target.ivSetting = null;
    target.etSn = null;

    // Each stored view has its listener removed before its reference is dropped, since the
    // listeners capture the activity.
    ivTotalKouweiView.setOnClickListener(null);
    ivTotalKouweiView = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;
    llCleanView.setOnClickListener(null);
    llCleanView = null;
    llHomeView.setOnClickListener(null);
    llHomeView = null;
    llAllKouWeiView.setOnClickListener(null);
    llAllKouWeiView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
  }
}
