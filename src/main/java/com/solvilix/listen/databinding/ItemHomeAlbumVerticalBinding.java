/*
 * Binds item_home_album_vertical, a ConstraintLayout with the same six required children and types
 * as ItemHomeAlbumHorizonBinding: the banner pager, its MagicIndicator, a Group, a RecyclerView, a
 * title and a view_rvbg view. The only difference in behaviour is the layout resource that inflate
 * reads. The bind path, lookup order and failure message are the same.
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

public final class ItemHomeAlbumVerticalBinding implements ViewBinding {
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
   * Private constructor; all six views arrive already checked as non-null by bind.
   */
  private ItemHomeAlbumVerticalBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemHomeAlbumVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any parent; callers attach the root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeAlbumVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent when one is given, but inflate itself never attaches the
    // view. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_home_album_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeAlbumVerticalBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out with id still set to that lookup's id, so the six checks stop
    // at the first gap. For example, with recycler_view missing, title and view_rvbg are not
    // searched and the message names recycler_view.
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

      // The cast assumes the layout root is a ConstraintLayout; another root type throws
      // ClassCastException here.
      return new ItemHomeAlbumVerticalBinding((ConstraintLayout) rootView, banner, bannerIndicator,
          groupBanner, recyclerView, title, viewRvbg);
    }
    // getResourceName maps the int id back to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
