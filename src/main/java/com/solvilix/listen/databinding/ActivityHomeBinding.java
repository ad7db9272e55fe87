/*
 * Binds the activity_home layout, whose root is a FrameLayout, to typed fields for the page
 * container, the bottom navigation, the header, the notification bell, the post icon and the
 * search bar. inflate builds the tree and passes its root to bind. bind looks up each child in
 * field-name order, stops at the first one that is absent and throws with that view's resource
 * name. The root view is exposed twice, through getRoot and through the public root field, and
 * both refer to the same object.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.common.cview.SBBottomNavigationView;
import com.solvilix.biz.common.cview.SolvilixViewPager;
import com.solvilix.biz.common.cview.notification.NotificationIconView;
import com.solvilix.listen.R;
import com.solvilix.listen.misc.cview.UpMarqueeTextView;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SolvilixViewPager containerRoute;

  @NonNull
  public final LinearLayout function;

  @NonNull
  public final SBBottomNavigationView homeNavigationBar;

  @NonNull
  public final FrameLayout layoutHeader;

  @NonNull
  public final NotificationIconView notificationBell;

  @NonNull
  public final ImageView postIcon;

  /**
   * Same object that getRoot returns. It comes from casting the root, not from a lookup, so it can
   * never be reported absent.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final UpMarqueeTextView searchBar;

  private ActivityHomeBinding(@NonNull FrameLayout rootView,
      @NonNull SolvilixViewPager containerRoute, @NonNull LinearLayout function,
      @NonNull SBBottomNavigationView homeNavigationBar, @NonNull FrameLayout layoutHeader,
      @NonNull NotificationIconView notificationBell, @NonNull ImageView postIcon,
      @NonNull FrameLayout root, @NonNull UpMarqueeTextView searchBar) {
    this.rootView = rootView;
    this.containerRoute = containerRoute;
    this.function = function;
    this.homeNavigationBar = homeNavigationBar;
    this.layoutHeader = layoutHeader;
    this.notificationBell = notificationBell;
    this.postIcon = postIcon;
    this.root = root;
    this.searchBar = searchBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still uses parent to build the root's layout parameters,
    // and the manual addView then attaches the root. Passing true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The checks run in a fixed order, container_route first, then function, and so on. When
    // several views are absent, only the first one in this sequence is named in the exception.
    missingId: {
      id = R.id.container_route;
      SolvilixViewPager containerRoute = ViewBindings.findChildViewById(rootView, R.id.container_route);
      if (containerRoute == null) {
        break missingId;
      }

      id = R.id.function;
      LinearLayout function = ViewBindings.findChildViewById(rootView, R.id.function);
      if (function == null) {
        break missingId;
      }

      id = R.id.home_navigation_bar;
      SBBottomNavigationView homeNavigationBar = ViewBindings.findChildViewById(rootView, R.id.home_navigation_bar);
      if (homeNavigationBar == null) {
        break missingId;
      }

      id = R.id.layout_header;
      FrameLayout layoutHeader = ViewBindings.findChildViewById(rootView, R.id.layout_header);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.notification_bell;
      NotificationIconView notificationBell = ViewBindings.findChildViewById(rootView, R.id.notification_bell);
      if (notificationBell == null) {
        break missingId;
      }

      id = R.id.post_icon;
      ImageView postIcon = ViewBindings.findChildViewById(rootView, R.id.post_icon);
      if (postIcon == null) {
        break missingId;
      }

      // This field refers to the root itself and is obtained by a cast. No id is recorded because
      // this step cannot yield null, although a root of any other type throws ClassCastException
      // here.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.search_bar;
      UpMarqueeTextView searchBar = ViewBindings.findChildViewById(rootView, R.id.search_bar);
      if (searchBar == null) {
        break missingId;
      }

      return new ActivityHomeBinding((FrameLayout) rootView, containerRoute, function,
          homeNavigationBar, layoutHeader, notificationBell, postIcon, root, searchBar);
    }
    // Throwing NullPointerException rather than returning null keeps the @NonNull contract of bind
    // for every caller.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
