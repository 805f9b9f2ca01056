/*
 * Looks up MessageDeatilsActivity's page title and the article title, time and content text views
 * in the window's decor view. It makes the back view call the activity's no-argument
 * onViewClicked() through a debouncing listener. Each lookup throws if its id is missing or the
 * view is not a TextView. unbind detaches the listener, nulls the four fields and rejects a
 * repeated call.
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

public class MessageDeatilsActivity_ViewBinding implements Unbinder {
  private MessageDeatilsActivity target;

  private View view2131230761;

  @UiThread
  public MessageDeatilsActivity_ViewBinding(MessageDeatilsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageDeatilsActivity_ViewBinding(final MessageDeatilsActivity target, View source) {
    // Set first here and cleared first in unbind; that null check is what makes a second unbind
    // throw.
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.artTitle = Utils.findRequiredViewAsType(source, R.id.art_title, "field 'artTitle'", TextView.class);
    target.artTime = Utils.findRequiredViewAsType(source, R.id.art_time, "field 'artTime'", TextView.class);
    target.artContent = Utils.findRequiredViewAsType(source, R.id.art_content, "field 'artContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131230761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDeatilsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.artTitle = null;
    target.artTime = null;
    target.artContent = null;

    // The listener closes over the activity, so removing it stops the back view from referring to
    // an unbound screen.
    view2131230761.setOnClickListener(null);
    view2131230761 = null;
  }
}
