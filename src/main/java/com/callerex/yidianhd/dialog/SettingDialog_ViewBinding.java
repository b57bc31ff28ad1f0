/*
 * Connects a SettingDialog to the views of its layout. The constructor looks up each required view
 * by resource id, casts it to the widget type of the matching field and stores it on the dialog.
 * Nine of those views also get a click listener that forwards to the dialog's single
 * onViewClicked(View) method. The views that carry listeners are kept in this object's own fields
 * so unbind can later detach exactly those listeners. unbind may run only once; after it the
 * dialog's view fields are null and clicks no longer reach it.
 */
package com.callerex.yidianhd.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerex.yidianhd.R;

public class SettingDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound. The constructor sets it and unbind clears it, so null here means
   * unbinding has already happened.
   */
  private SettingDialog target;

  /**
   * Views that got a click listener in the constructor, kept so unbind can remove each listener.
   * The plain lookups need no such field because nothing is attached to them.
   */
  private View ivCloseListenedView;
  private View btnBindMoreListenedView;
  private View tvBundListenedView;
  private View tvUpdateListenedView;
  private View btnMainListenedView;
  private View btnMenuListenedView;
  private View btnNegativeListenedView;
  private View btnPositiveListenedView;
  private View llUpdateListenedView;

  /**
   * Binds against the dialog window's decor view, so the dialog's content must already be in that
   * window when this runs; otherwise the first required lookup throws.
   */
  public SettingDialog_ViewBinding(SettingDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in a fixed order and stop at the first failure. ButterKnife's required-view
   * helpers throw IllegalStateException, naming the field from the description string, when an id
   * is missing from source or the view has the wrong class. Fields after that point stay unset.
   */
  public SettingDialog_ViewBinding(final SettingDialog target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener. findRequiredView fetches the
    // view untyped, castView narrows it for the field, and the same reference is stored and given
    // the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    ivCloseListenedView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still being handled in the same main-thread pass, so a fast double tap reaches onViewClicked
    // once. Every listener here calls the same method, and the dialog tells the source apart by
    // the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are fetched and cast in one step with findRequiredViewAsType.
    target.toggleStoreMore = Utils.findRequiredViewAsType(source, R.id.toggle_store_more, "field 'toggleStoreMore'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.btn_bind_more, "field 'btnBindMore' and method 'onViewClicked'");
    target.btnBindMore = Utils.castView(view, R.id.btn_bind_more, "field 'btnBindMore'", Button.class);
    btnBindMoreListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields are assigned directly on the dialog, so the Java rules require these fields in
    // SettingDialog to be non-private.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.etStore = Utils.findRequiredViewAsType(source, R.id.etStore, "field 'etStore'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvBund, "field 'tvBund' and method 'onViewClicked'");
    target.tvBund = Utils.castView(view, R.id.tvBund, "field 'tvBund'", TextView.class);
    tvBundListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUpdate, "field 'tvUpdate' and method 'onViewClicked'");
    target.tvUpdate = Utils.castView(view, R.id.tvUpdate, "field 'tvUpdate'", TextView.class);
    tvUpdateListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBindStore = Utils.findRequiredViewAsType(source, R.id.ll_bind_store, "field 'llBindStore'", LinearLayout.class);
    target.rb11 = Utils.findRequiredViewAsType(source, R.id.rb11, "field 'rb11'", RadioButton.class);
    target.rb12 = Utils.findRequiredViewAsType(source, R.id.rb12, "field 'rb12'", RadioButton.class);
    target.rb13 = Utils.findRequiredViewAsType(source, R.id.rb13, "field 'rb13'", RadioButton.class);
    target.radiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radiogroup'", RadioGroup.class);
    target.rb21 = Utils.findRequiredViewAsType(source, R.id.rb21, "field 'rb21'", RadioButton.class);
    target.rb22 = Utils.findRequiredViewAsType(source, R.id.rb22, "field 'rb22'", RadioButton.class);
    target.radiogroup2 = Utils.findRequiredViewAsType(source, R.id.radiogroup2, "field 'radiogroup2'", RadioGroup.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    target.etQian = Utils.findRequiredViewAsType(source, R.id.etQian, "field 'etQian'", EditText.class);
    target.etTime = Utils.findRequiredViewAsType(source, R.id.etTime, "field 'etTime'", EditText.class);
    target.etLunBoTime = Utils.findRequiredViewAsType(source, R.id.etLunBoTime, "field 'etLunBoTime'", EditText.class);
    target.rb31 = Utils.findRequiredViewAsType(source, R.id.rb31, "field 'rb31'", RadioButton.class);
    target.rb32 = Utils.findRequiredViewAsType(source, R.id.rb32, "field 'rb32'", RadioButton.class);
    target.radiogroup3 = Utils.findRequiredViewAsType(source, R.id.radiogroup3, "field 'radiogroup3'", RadioGroup.class);
    target.toggleRetailButton = Utils.findRequiredViewAsType(source, R.id.toggleRetailButton, "field 'toggleRetailButton'", ToggleButton.class);
    target.linRetailDianCai = Utils.findRequiredViewAsType(source, R.id.linRetailDianCai, "field 'linRetailDianCai'", LinearLayout.class);
    target.showSeleActivity = Utils.findRequiredViewAsType(source, R.id.showSeleActivity, "field 'showSeleActivity'", ToggleButton.class);
    target.etQianTaiIp = Utils.findRequiredViewAsType(source, R.id.etQianTaiIp, "field 'etQianTaiIp'", EditText.class);
    target.etQianTaiPort = Utils.findRequiredViewAsType(source, R.id.etQianTaiPort, "field 'etQianTaiPort'", EditText.class);
    target.llQianTai = Utils.findRequiredViewAsType(source, R.id.llQianTai, "field 'llQianTai'", LinearLayout.class);
    target.toggleDishCode = Utils.findRequiredViewAsType(source, R.id.toggle_dish_code, "field 'toggleDishCode'", ToggleButton.class);
    target.toggleCk = Utils.findRequiredViewAsType(source, R.id.toggle_ck, "field 'toggleCk'", ToggleButton.class);
    target.spinnerDev = Utils.findRequiredViewAsType(source, R.id.spinner_dev, "field 'spinnerDev'", Spinner.class);
    target.spinnerSp = Utils.findRequiredViewAsType(source, R.id.spinner_sp, "field 'spinnerSp'", Spinner.class);
    target.spinnerCzDev = Utils.findRequiredViewAsType(source, R.id.spinner_czdev, "field 'spinnerCzDev'", Spinner.class);
    target.spinnerCzSp = Utils.findRequiredViewAsType(source, R.id.spinner_czsp, "field 'spinnerCzSp'", Spinner.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnMain, "field 'btnMain' and method 'onViewClicked'");
    target.btnMain = Utils.castView(view, R.id.btnMain, "field 'btnMain'", Button.class);
    btnMainListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMenu, "field 'btnMenu' and method 'onViewClicked'");
    target.btnMenu = Utils.castView(view, R.id.btnMenu, "field 'btnMenu'", Button.class);
    btnMenuListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNegative, "field 'btnNegative' and method 'onViewClicked'");
    target.btnNegative = Utils.castView(view, R.id.btnNegative, "field 'btnNegative'", Button.class);
    btnNegativeListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPositive, "field 'btnPositive' and method 'onViewClicked'");
    target.btnPositive = Utils.castView(view, R.id.btnPositive, "field 'btnPositive'", Button.class);
    btnPositiveListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.togglehy = Utils.findRequiredViewAsType(source, R.id.togglehy, "field 'togglehy'", ToggleButton.class);
    target.togglefp = Utils.findRequiredViewAsType(source, R.id.togglefp, "field 'togglefp'", ToggleButton.class);
    target.toggleqb = Utils.findRequiredViewAsType(source, R.id.toggleqb, "field 'toggleqb'", ToggleButton.class);
    // A LinearLayout is wired like the buttons, so a tap anywhere in llUpdate that no clickable
    // child consumes reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_update, "field 'llUpdate' and method 'onViewClicked'");
    target.llUpdate = Utils.castView(view, R.id.ll_update, "field 'llUpdate'", LinearLayout.class);
    llUpdateListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etBianQianIP = Utils.findRequiredViewAsType(source, R.id.etBianQianIP, "field 'etBianQianIP'", EditText.class);
    target.etBiaoQianPort = Utils.findRequiredViewAsType(source, R.id.etBiaoQianPort, "field 'etBiaoQianPort'", EditText.class);
    target.llBiaoQian = Utils.findRequiredViewAsType(source, R.id.llBiaoQian, "field 'llBiaoQian'", LinearLayout.class);
    target.toggleBiaoqian = Utils.findRequiredViewAsType(source, R.id.toggle_biaoqian, "field 'toggleBiaoqian'", ToggleButton.class);
    target.toggleChuDa = Utils.findRequiredViewAsType(source, R.id.toggleChuDa, "field 'toggleChuDa'", ToggleButton.class);
    target.linChuDa = Utils.findRequiredViewAsType(source, R.id.linChuDa, "field 'linChuDa'", LinearLayout.class);
    target.lla = Utils.findRequiredViewAsType(source, R.id.lla, "field 'lla'", LinearLayout.class);
    target.toggleCloseKouWei = Utils.findRequiredViewAsType(source, R.id.toggleCloseKouWei, "field 'toggleCloseKouWei'", ToggleButton.class);
    // These two lookups run after every listener has been attached. If either id is missing, the
    // constructor throws with the listeners above already set on their views.
    target.etNumStart = Utils.findRequiredViewAsType(source,R.id.etNumStart,"field 'etNumStart'",EditText.class);
    target.etNumEnd = Utils.findRequiredViewAsType(source,R.id.etNumEnd,"field 'etNumEnd'",EditText.class);
  }



  /**
   * Reverses the constructor. It reads the target into a local, clears this.target first, then
   * nulls every view field on the dialog and finally removes each stored listener.
   */
  @Override
  public void unbind() {
    SettingDialog target = this.target;
    // Guards against a second call. Without it, the listener removals below would dereference view
    // fields that the first call already set to null and would fail with NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any code in the dialog that reads these fields gets null.
    target.ivClose = null;
    target.toggleStoreMore = null;
    target.btnBindMore = null;
    target.etName = null;
    target.etPassword = null;
    target.etStore = null;
    target.tvBund = null;
    target.tvUpdate = null;
    target.llBindStore = null;
    target.rb11 = null;
    target.rb12 = null;
    target.rb13 = null;
    target.radiogroup = null;
    target.rb21 = null;
    target.rb22 = null;
    target.radiogroup2 = null;
    target.spinner = null;
    target.tvVersion = null;
    target.etQian = null;
    target.etTime = null;
    target.etLunBoTime = null;
    target.rb31 = null;
    target.rb32 = null;
    target.radiogroup3 = null;
    target.toggleRetailButton = null;
    target.linRetailDianCai = null;
    target.showSeleActivity = null;
    target.etQianTaiIp = null;
    target.etQianTaiPort = null;
    target.llQianTai = null;
    target.toggleDishCode = null;
    target.toggleCk = null;
    target.spinnerDev = null;
    target.spinnerSp = null;
    target.spinnerCzDev = null;
    target.spinnerCzSp = null;
    target.ll = null;
    target.btnMain = null;
    target.btnMenu = null;
    target.btnNegative = null;
    target.btnPositive = null;
    target.togglehy = null;
    target.togglefp = null;
    target.toggleqb = null;
    target.llUpdate = null;
    target.etBianQianIP = null;
    target.etBiaoQianPort = null;
    target.llBiaoQian = null;
    target.toggleBiaoqian = null;
    target.toggleChuDa = null;
    target.linChuDa = null;
    target.lla = null;
    target.toggleCloseKouWei = null;
    target.etNumStart = null;
    target.etNumEnd = null;

    // Each anonymous listener captures the dialog and this binding. Clearing the listener stops
    // further clicks from reaching onViewClicked and drops the view's reference to both objects.
    ivCloseListenedView.setOnClickListener(null);
    ivCloseListenedView = null;
    btnBindMoreListenedView.setOnClickListener(null);
    btnBindMoreListenedView = null;
    tvBundListenedView.setOnClickListener(null);
    tvBundListenedView = null;
    tvUpdateListenedView.setOnClickListener(null);
    tvUpdateListenedView = null;
    btnMainListenedView.setOnClickListener(null);
    btnMainListenedView = null;
    btnMenuListenedView.setOnClickListener(null);
    btnMenuListenedView = null;
    btnNegativeListenedView.setOnClickListener(null);
    btnNegativeListenedView = null;
    btnPositiveListenedView.setOnClickListener(null);
    btnPositiveListenedView = null;
    llUpdateListenedView.setOnClickListener(null);
    llUpdateListenedView = null;
  }
}
