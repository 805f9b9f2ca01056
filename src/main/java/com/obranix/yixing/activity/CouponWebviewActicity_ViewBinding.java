/*
 * Binds a CouponWebviewActicity's views with Butter Knife. The constructor looks up the back
 * button, title, web view and progress bar under a root view, stores them in the activity's fields
 * and puts a click listener on the back button; unbind undoes all of that. Each lookup is
 * required, so an id missing from the layout fails when the binding is built rather than leaving a
 * null field.
 */
package com.obranix.yixing.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obranix.yixing.R;

public class CouponWebviewActicity_ViewBinding implements Unbinder {
  private CouponWebviewActicity target;

  private View view2131230761;

  @UiThread
  public CouponWebviewActicity_ViewBinding(CouponWebviewActicity target) {
    // The window's decor view is the search root, so every id must be in the activity's own
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponWebviewActicity_ViewBinding(final CouponWebviewActicity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back', method 'onViewClicked', and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131230761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each debounced back click runs both onViewClicked overloads, the no-argument one first.
        target.onViewClicked();
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.couponWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'couponWebview'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.act_progressbar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponWebviewActicity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.couponWebview = null;
    target.mProgressBar = null;

    // Clearing the listener drops the anonymous listener's hold on the activity.
    view2131230761.setOnClickListener(null);
    view2131230761 = null;
  }
}
