/*
 * Connects MainActivity's view fields and click handling to its layout, and later disconnects
 * them. Construction looks up each required view under a root view and stores it on the activity.
 * Each clickable view gets a debouncing listener that forwards to the activity's single
 * onViewClicked(View) method, so that method has to tell the views apart by the argument it
 * receives. The clickable views are also kept in this object's own fields, so unbind can detach
 * their listeners after it clears the activity's fields. unbind may run only once per binding; a
 * second call throws.
 */
package com.obranix.yixing.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.obranix.yixing.R;
import com.obranix.yixing.baidumap.BaiduCenterPoint;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled at the start of unbind; a null value is the only state
   * unbind checks.
   */
  private MainActivity target;

  /**
   * Each view field below keeps one clickable view after construction, only so unbind can remove
   * its listener later. The activity may have no field for that view at all, as with the menu and
   * message views.
   */
  private View view2131231124;

  private View view2131231020;

  private View view2131230893;

  private View view2131231019;

  private View view2131230797;

  private View view2131231031;

  private View view2131230996;

  private View view2131230997;

  private View view2131231011;

  private View view2131231015;

  private View view2131230985;

  private View view2131230762;

  private View view2131231013;

  private View view2131230763;

  private View view2131230978;

  private View view2131230768;

  private View view2131231014;

  private View view2131231140;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The window's decor view is the search root, so every id must be reachable in the activity's
    // current content. The content view has to be set before this runs, or the first lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    // The target is stored before any lookup. If a later lookup throws, fields already assigned
    // stay set on the activity, because construction does not roll them back.
    this.target = target;

    // Reused for each view that needs both a field and a listener, so that one instance is cast,
    // remembered and wired.
    View view;
    // Each required lookup throws instead of returning null when the id is absent or the view has
    // another type. The quoted text names the field in that error.
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    target.scan = Utils.findRequiredViewAsType(source, R.id.scan, "field 'scan'", ImageView.class);
    target.walkDistance = Utils.findRequiredViewAsType(source, R.id.walk_distance, "field 'walkDistance'", TextView.class);
    target.walkMin = Utils.findRequiredViewAsType(source, R.id.walk_min, "field 'walkMin'", TextView.class);
    target.parentBike = Utils.findRequiredViewAsType(source, R.id.parent_bike, "field 'parentBike'", LinearLayout.class);
    target.parentBikePoint = Utils.findRequiredViewAsType(source, R.id.parent_bike_point, "field 'parentBikePoint'", LinearLayout.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.show_name_address = Utils.findRequiredViewAsType(source, R.id.show_name_address, "field 'show_name_address'", TextView.class);
    target.bikeNumber = Utils.findRequiredViewAsType(source, R.id.bike_number, "field 'bikeNumber'", TextView.class);
    target.bikePower = Utils.findRequiredViewAsType(source, R.id.bike_power, "field 'bikePower'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.min = Utils.findRequiredViewAsType(source, R.id.min, "field 'min'", TextView.class);
    // baiduCenterPoint is looked up under the id bcp, so the field name and the id differ. A
    // layout without that id stops construction here, before any click listener is attached.
    target.baiduCenterPoint = Utils.findRequiredViewAsType(source, R.id.bcp, "field 'baiduCenterPoint'", BaiduCenterPoint.class);
    // The lookup and the cast are split so the untyped view can be stored as a Button and also
    // given a listener. The description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.see_bike_point, "field 'seeBikePoint' and method 'onViewClicked'");
    target.seeBikePoint = Utils.castView(view, R.id.see_bike_point, "field 'seeBikePoint'", Button.class);
    // Kept here because unbind nulls the activity field before it removes listeners, so this copy
    // is the one it detaches from.
    view2131231124 = view;
    // The anonymous listener captures the final target parameter, not this.target. It would keep
    // calling into the activity after unbind nulls the field, and removing the listener in unbind
    // is what breaks that link.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passes the clicked view through so the shared handler can branch on it; every listener
        // in this constructor calls the same method.
        target.onViewClicked(clickedView);
      }
    });
    // navMainLayout, navModeLayout and navCarModeLayout are field-only. The nav_ ids bound further
    // down are click-only and never reach the activity as fields.
    target.navMainLayout = Utils.findRequiredViewAsType(source, R.id.nav_main_layout, "field 'navMainLayout'", LinearLayout.class);
    target.navModeLayout = Utils.findRequiredViewAsType(source, R.id.nav_mode_layout, "field 'navModeLayout'", LinearLayout.class);
    target.navCarModeLayout = Utils.findRequiredViewAsType(source, R.id.nav_car_mode_layout, "field 'navCarModeLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.network_ele_mode, "field 'networkEleMode' and method 'onViewClicked'");
    target.networkEleMode = Utils.castView(view, R.id.network_ele_mode, "field 'networkEleMode'", TextView.class);
    view2131231020 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ele_car_mode, "field 'eleCarMode' and method 'onViewClicked'");
    target.eleCarMode = Utils.castView(view, R.id.ele_car_mode, "field 'eleCarMode'", TextView.class);
    view2131230893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.network_car_mode, "field 'networkCarMode' and method 'onViewClicked'");
    target.networkCarMode = Utils.castView(view, R.id.network_car_mode, "field 'networkCarMode'", TextView.class);
    view2131231019 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_car_mode, "field 'carCarMode' and method 'onViewClicked'");
    target.carCarMode = Utils.castView(view, R.id.car_car_mode, "field 'carCarMode'", TextView.class);
    view2131230797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.bikeImg = Utils.findRequiredViewAsType(source, R.id.bike_img, "field 'bikeImg'", ImageView.class);
    target.elecImg = Utils.findRequiredViewAsType(source, R.id.elec_img, "field 'elecImg'", ImageView.class);
    target.carImg = Utils.findRequiredViewAsType(source, R.id.car_img, "field 'carImg'", ImageView.class);
    target.chargeImg = Utils.findRequiredViewAsType(source, R.id.charge_img, "field 'chargeImg'", ImageView.class);
    // openLock is bound the same way as seeBikePoint: stored as a Button on the activity and
    // routed through onViewClicked.
    view = Utils.findRequiredView(source, R.id.open_lock, "field 'openLock' and method 'onViewClicked'");
    target.openLock = Utils.castView(view, R.id.open_lock, "field 'openLock'", Button.class);
    view2131231031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // unreadMsg is a Button with no listener set here, so this binding forwards no clicks from it.
    target.unreadMsg = Utils.findRequiredViewAsType(source, R.id.unread_msg, "field 'unreadMsg'", Button.class);
    // From here on the views are click-only. The activity receives no field for them, and the
    // binding's view fields are the only references this class keeps, which unbind needs in order
    // to detach them.
    view = Utils.findRequiredView(source, R.id.menu, "method 'onViewClicked'");
    view2131230996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.message, "method 'onViewClicked'");
    view2131230997 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_bike_layout, "method 'onViewClicked'");
    view2131231011 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_elec_bike, "method 'onViewClicked'");
    view2131231015 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_refresh, "method 'onViewClicked'");
    view2131230985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_car_mode, "method 'onViewClicked'");
    view2131230762 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_cars, "method 'onViewClicked'");
    view2131231013 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_mode, "method 'onViewClicked'");
    view2131230763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.location, "method 'onViewClicked'");
    view2131230978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bigger, "method 'onViewClicked'");
    view2131230768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_charge_layout, "method 'onViewClicked'");
    view2131231014 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Last listener wired; unbind detaches the listeners in the same order they are attached in
    // this constructor.
    view = Utils.findRequiredView(source, R.id.smaller, "method 'onViewClicked'");
    view2131231140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this implementation, since only it clears these
   * fields and listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local so the field can be cleared at once while the activity's
    // fields stay reachable through the copy.
    MainActivity target = this.target;
    // A null target means unbind already ran, so a second call throws IllegalStateException
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields drops its references into the layout. Activity code that
    // reads these fields after unbind gets null.
    target.map = null;
    target.scan = null;
    target.walkDistance = null;
    target.walkMin = null;
    target.parentBike = null;
    target.parentBikePoint = null;
    target.address = null;
    target.show_name_address = null;
    target.bikeNumber = null;
    target.bikePower = null;
    target.number = null;
    target.distance = null;
    target.min = null;
    target.baiduCenterPoint = null;
    target.seeBikePoint = null;
    target.navMainLayout = null;
    target.navModeLayout = null;
    target.navCarModeLayout = null;
    target.networkEleMode = null;
    target.title = null;
    target.eleCarMode = null;
    target.networkCarMode = null;
    target.carCarMode = null;
    target.bikeImg = null;
    target.elecImg = null;
    target.carImg = null;
    target.chargeImg = null;
    target.openLock = null;
    target.unreadMsg = null;

    // Listeners are removed before the view references are dropped, because each listener holds
    // the activity; a view that outlived the activity would otherwise still reach it. Every
    // click-bound field is non-null here, because construction either assigned all of them or
    // threw.
    view2131231124.setOnClickListener(null);
    view2131231124 = null;
    view2131231020.setOnClickListener(null);
    view2131231020 = null;
    view2131230893.setOnClickListener(null);
    view2131230893 = null;
    view2131231019.setOnClickListener(null);
    view2131231019 = null;
    view2131230797.setOnClickListener(null);
    view2131230797 = null;
    view2131231031.setOnClickListener(null);
    view2131231031 = null;
    view2131230996.setOnClickListener(null);
    view2131230996 = null;
    view2131230997.setOnClickListener(null);
    view2131230997 = null;
    view2131231011.setOnClickListener(null);
    view2131231011 = null;
    view2131231015.setOnClickListener(null);
    view2131231015 = null;
    view2131230985.setOnClickListener(null);
    view2131230985 = null;
    view2131230762.setOnClickListener(null);
    view2131230762 = null;
    view2131231013.setOnClickListener(null);
    view2131231013 = null;
    view2131230763.setOnClickListener(null);
    view2131230763 = null;
    view2131230978.setOnClickListener(null);
    view2131230978 = null;
    view2131230768.setOnClickListener(null);
    view2131230768 = null;
    view2131231014.setOnClickListener(null);
    view2131231014 = null;
    view2131231140.setOnClickListener(null);
    view2131231140 = null;
  }
}
