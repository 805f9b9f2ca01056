/*
 * Binds MyActivity's profile picture and nickname views and makes twelve views of the screen click
 * sources for the activity's onViewClicked(View). Each listener is a debouncing listener that
 * passes on the tapped view. The activity's handler therefore has to switch on that view to tell
 * apart the picture, back, order, wallet, settings and the various click_ rows. Only pic and
 * nickname are written onto the activity; the other clickable views are held only in this
 * binding's fields. unbind walks those fields in construction order, removing listeners before it
 * drops the references.
 */
package com.obranix.yixing.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obranix.yixing.R;

public class MyActivity_ViewBinding implements Unbinder {
  private MyActivity target;

  /**
   * One field per clickable view. unbind relies on each being set, and construction ensures this
   * by either assigning them all or throwing.
   */
  private View view2131231039;

  private View view2131230761;

  private View view2131230843;

  private View view2131230839;

  private View view2131230818;

  private View view2131230831;

  private View view2131230832;

  private View view2131230833;

  private View view2131230835;

  private View view2131231007;

  private View view2131231008;

  private View view2131230844;

  @UiThread
  public MyActivity_ViewBinding(MyActivity target) {
    // The decor view is searched, so the activity's content must already be set when this runs, or
    // the first lookup, for R.id.pic, throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyActivity_ViewBinding(final MyActivity target, View source) {
    this.target = target;

    View view;
    // pic is both a field and a click source. The view is fetched once, cast to ImageView for the
    // field, and the same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.pic, "field 'pic' and method 'onViewClicked'");
    target.pic = Utils.castView(view, R.id.pic, "field 'pic'", ImageView.class);
    view2131231039 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Forwarding clickedView lets the one handler serve all twelve sources.
        target.onViewClicked(clickedView);
      }
    });
    // nickname gets no listener; this lookup only fills the field.
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    // From back onward every view is click-only, so the activity keeps no field for any of them.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131230761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_score_shop, "method 'onViewClicked'");
    view2131230843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_partner, "method 'onViewClicked'");
    view2131230839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_customer_center, "method 'onViewClicked'");
    view2131230818 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_more, "method 'onViewClicked'");
    view2131230831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_my_activity, "method 'onViewClicked'");
    view2131230832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_my_coupon, "method 'onViewClicked'");
    view2131230833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_my_vetion, "method 'onViewClicked'");
    view2131230835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_order, "method 'onViewClicked'");
    view2131231007 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_wallet, "method 'onViewClicked'");
    view2131231008 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_setting, "method 'onViewClicked'");
    view2131230844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest of the work makes any second call throw at the check above.
    this.target = null;

    // Only pic and nickname are cleared on the activity, because they are the only fields this
    // binding assigned there.
    target.pic = null;
    target.nickname = null;

    // Listeners come off before the references are dropped. Each listener captures the activity
    // and would otherwise keep it reachable from a view that outlives the screen.
    view2131231039.setOnClickListener(null);
    view2131231039 = null;
    view2131230761.setOnClickListener(null);
    view2131230761 = null;
    view2131230843.setOnClickListener(null);
    view2131230843 = null;
    view2131230839.setOnClickListener(null);
    view2131230839 = null;
    view2131230818.setOnClickListener(null);
    view2131230818 = null;
    view2131230831.setOnClickListener(null);
    view2131230831 = null;
    view2131230832.setOnClickListener(null);
    view2131230832 = null;
    view2131230833.setOnClickListener(null);
    view2131230833 = null;
    view2131230835.setOnClickListener(null);
    view2131230835 = null;
    view2131231007.setOnClickListener(null);
    view2131231007 = null;
    view2131231008.setOnClickListener(null);
    view2131231008 = null;
    view2131230844.setOnClickListener(null);
    view2131230844 = null;
  }
}
