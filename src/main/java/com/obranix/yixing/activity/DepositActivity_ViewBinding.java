/*
 * Butter Knife binding for DepositActivity. It stores the amount label, both payment checkboxes
 * and their row layouts, the title, the coupon caption and the horizontal coupon list into the
 * activity. Clicks on six views all go to the single onViewClicked(View), which tells them apart
 * by id. Each clicked view is also kept in a field here, so unbind can detach its listener after
 * nulling the activity's fields.
 */
package com.obranix.yixing.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obranix.yixing.R;
import com.obranix.yixing.view.HorizontalListViewNew;

public class DepositActivity_ViewBinding implements Unbinder {
  private DepositActivity target;

  /**
   * One field per clicked view, because unbind needs each one to detach its listener.
   */
  private View view2131230803;

  private View view2131230852;

  private View view2131230802;

  private View view2131230850;

  private View view2131230761;

  private View view2131230851;

  @UiThread
  public DepositActivity_ViewBinding(DepositActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepositActivity_ViewBinding(final DepositActivity target, View source) {
    this.target = target;

    View view;
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    // The checkbox is both a field and a click target, so it is found once and then cast, keeping
    // one reference for both uses.
    view = Utils.findRequiredView(source, R.id.cb_zfb, "field 'cbZfb' and method 'onViewClicked'");
    target.cbZfb = Utils.castView(view, R.id.cb_zfb, "field 'cbZfb'", CheckBox.class);
    view2131230803 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled.
    // This sits on top of the activity's own double-click check for the pay button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_zfb, "field 'clickZfb' and method 'onViewClicked'");
    target.clickZfb = Utils.castView(view, R.id.click_zfb, "field 'clickZfb'", LinearLayout.class);
    view2131230852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_wx, "field 'cbWx' and method 'onViewClicked'");
    target.cbWx = Utils.castView(view, R.id.cb_wx, "field 'cbWx'", CheckBox.class);
    view2131230802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_wx, "field 'clickWx' and method 'onViewClicked'");
    target.clickWx = Utils.castView(view, R.id.click_wx, "field 'clickWx'", LinearLayout.class);
    view2131230850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.despointLayout = Utils.findRequiredViewAsType(source, R.id.despoint_layout, "field 'despointLayout'", TextView.class);
    target.horizontalListViewNew = Utils.findRequiredViewAsType(source, R.id.lv_despoit_coupon, "field 'horizontalListViewNew'", HorizontalListViewNew.class);
    // back and click_yes have no field in the activity; they are bound for their clicks only.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131230761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_yes, "method 'onViewClicked'");
    view2131230851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DepositActivity target = this.target;
    // Throws if unbind has already run, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.money = null;
    target.cbZfb = null;
    target.clickZfb = null;
    target.cbWx = null;
    target.clickWx = null;
    target.title = null;
    target.despointLayout = null;
    target.horizontalListViewNew = null;

    // Listeners are removed after the activity's fields are cleared, using the view references
    // kept in this class.
    view2131230803.setOnClickListener(null);
    view2131230803 = null;
    view2131230852.setOnClickListener(null);
    view2131230852 = null;
    view2131230802.setOnClickListener(null);
    view2131230802 = null;
    view2131230850.setOnClickListener(null);
    view2131230850 = null;
    view2131230761.setOnClickListener(null);
    view2131230761 = null;
    view2131230851.setOnClickListener(null);
    view2131230851 = null;
  }
}
