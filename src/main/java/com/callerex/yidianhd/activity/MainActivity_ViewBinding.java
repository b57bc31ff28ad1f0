/*
 * Binds MainActivity's views from a root view into the activity's fields, wires five clicks to its
 * handlers, and unbind reverses both. The constructor runs once. It looks up each required id,
 * stores the cast view on the target, and keeps each clicked view in a private field so unbind can
 * detach its listener later. Call unbind at most once, because the second call finds target null
 * and throws.
 */
package com.callerex.yidianhd.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.rollviewpager.RollPagerView;
import com.callerex.yidianhd.R;

/**
 * @Description 主界面
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here is how a repeated unbind is detected.
   */
  private MainActivity target;

  /**
   * Kept only so unbind can clear the click listener; the typed reference lives on the target.
   */
  private View ivMiddleView;
  private View ivSettingView;
  private View ivJieBanView;
  private View ivTongBuView;
  private View ivBuDanView;

  /**
   * Uses the window's decor view as the root, so every id must be somewhere in the activity's
   * content, and the activity's layout must be set before this runs.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mRollViewPager = Utils.findRequiredViewAsType(source, R.id.roll_view_pager, "field 'mRollViewPager'", RollPagerView.class);
    // The quoted description is what the error message carries if the id is missing from the
    // layout or, in castView, if the view has a different type.
    view = Utils.findRequiredView(source, R.id.ivMiddle, "field 'ivMiddle' and method 'onViewClicked'");
    target.ivMiddle = Utils.castView(view, R.id.ivMiddle, "field 'ivMiddle'", ImageButton.class);
    ivMiddleView = view;
    // Unlike the four icons below, the middle button calls the no-argument onViewClicked overload,
    // so that handler never learns which view was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSetting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = Utils.castView(view, R.id.ivSetting, "field 'ivSetting'", ImageView.class);
    ivSettingView = view;
    // The other four clicks share one onViewClicked(View), which has to tell them apart by the
    // passed view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivJieBan, "field 'ivJieBan' and method 'onViewClicked'");
    target.ivJieBan = Utils.castView(view, R.id.ivJieBan, "field 'ivJieBan'", ImageView.class);
    ivJieBanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTongBu, "field 'ivTongBu' and method 'onViewClicked'");
    target.ivTongBu = Utils.castView(view, R.id.ivTongBu, "field 'ivTongBu'", ImageView.class);
    ivTongBuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBuDan, "field 'ivBuDan' and method 'onViewClicked'");
    target.ivBuDan = Utils.castView(view, R.id.ivBuDan, "field 'ivBuDan'", ImageView.class);
    ivBuDanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before clearing, so the lines below still reach the activity after
    // this.target is null.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRollViewPager = null;
    target.ivMiddle = null;
    target.ivSetting = null;
    target.ivJieBan = null;
    target.ivTongBu = null;
    target.ivBuDan = null;

    // Each listener is removed before its view reference is dropped; the anonymous listeners
    // capture target, so leaving them attached would keep the activity reachable from its views.
    ivMiddleView.setOnClickListener(null);
    ivMiddleView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    ivJieBanView.setOnClickListener(null);
    ivJieBanView = null;
    ivTongBuView.setOnClickListener(null);
    ivTongBuView = null;
    ivBuDanView.setOnClickListener(null);
    ivBuDanView = null;
  }
}
