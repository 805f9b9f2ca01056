/*
 * Binds MoreActivity's title text and three clickable views: back, help and feedback. Each gets a
 * debouncing listener that forwards the clicked view to onViewClicked(View), so the activity must
 * branch on the view it receives. None of the clickable views is stored on the activity. This
 * binding's view fields are the only place they are held, and unbind uses them to remove each
 * listener after nulling title.
 */
package com.obranix.yixing.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obranix.yixing.R;

public class MoreActivity_ViewBinding implements Unbinder {
  private MoreActivity target;

  /**
   * Held only so unbind can detach the listener; the activity never receives this reference.
   */
  private View view2131230761;

  private View view2131230834;

  private View view2131230819;

  @UiThread
  public MoreActivity_ViewBinding(MoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreActivity_ViewBinding(final MoreActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131230761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Back, help and feedback clicks reach the same handler, and the passed view is what tells
        // them apart.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_my_help, "method 'onViewClicked'");
    view2131230834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_feedback, "method 'onViewClicked'");
    view2131230819 = view;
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
    MoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else marks the binding as used, so a later call fails at the
    // null check above.
    this.target = null;

    target.title = null;

    view2131230761.setOnClickListener(null);
    view2131230761 = null;
    view2131230834.setOnClickListener(null);
    view2131230834 = null;
    view2131230819.setOnClickListener(null);
    view2131230819 = null;
  }
}
