/*
 * Binds item_home_album_horizon, a ConstraintLayout root holding six required children: an
 * AutoScrollViewPager banner, a MagicIndicator, a ConstraintLayout Group, a RecyclerView, a title
 * TextView and a plain view_rvbg view. inflate builds the tree and passes it to bind, which
 * resolves all six children before constructing the binding. As a result, no field is ever null on
 * a returned instance.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.listen.R;
import com.solvilix.listen.misc.cview.AutoScrollViewPager;
import com.solvilix.ui.cview.tab.MagicIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemHomeAlbumHorizonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoScrollViewPager banner;

  @NonNull
  public final MagicIndicator bannerIndicator;

  /**
   * Visibility set on this ConstraintLayout Group is applied to each view it references.
   */
  @NonNull
  public final Group groupBanner;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final View viewRvbg;

  /**
   * Private; bind only calls it after every lookup has returned a view.
   */
  private ItemHomeAlbumHorizonBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoScrollViewPager banner, @NonNull MagicIndicator bannerIndicator,
      @NonNull Group groupBanner, @NonNull RecyclerView recyclerView, @NonNull TextView title,
      @NonNull View viewRvbg) {
    this.rootView = rootView;
    this.banner = banner;
    this.bannerIndicator = bannerIndicator;
    this.groupBanner = groupBanner;
    this.recyclerView = recyclerView;
    this.title = title;
    this.viewRvbg = viewRvbg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeAlbumHorizonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must add the returned root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeAlbumHorizonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even with a parent, so the parent only supplies layout parameters.
    // addView below needs the parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_album_horizon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeAlbumHorizonBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, in the order banner, banner_indicator, group_banner,
    // recycler_view, title, view_rvbg, so a break reports the first missing view. A layout lacking
    // both banner and title reports banner.
    missingId: {
      id = R.id.banner;
      AutoScrollViewPager banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.banner_indicator;
      MagicIndicator bannerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bannerIndicator == null) {
        break missingId;
      }

      id = R.id.group_banner;
      Group groupBanner = ViewBindings.findChildViewById(rootView, id);
      if (groupBanner == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_rvbg;
      View viewRvbg = ViewBindings.findChildViewById(rootView, id);
      if (viewRvbg == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root type throws ClassCastException.
      return new ItemHomeAlbumHorizonBinding((ConstraintLayout) rootView, banner, bannerIndicator,
          groupBanner, recyclerView, title, viewRvbg);
    }
    // The id's resource name, in package:type/entry form, is appended to the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
