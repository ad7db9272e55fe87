/*
 * Binds item_home_extensive_recommend_for_you, a RelativeLayout root holding a header, a refresh
 * control, a title and a RecyclerView, with all six children found by id. bind checks them in the
 * order head, ll_refresh, recycler_view, refresh, refresh_title, title. It constructs the binding
 * only when every lookup is non-null; the first null ends the search and becomes the error
 * message. Here refresh is the platform android.widget.ImageView rather than the
 * com.solvilix.ui.cview.iv type used for cover fields in the other bindings.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemHomeExtensiveRecommendForYouBinding implements ViewBinding {
  @NonNull private final RelativeLayout rootView;

  @NonNull public final LinearLayout head;

  /**
   * llRefresh and refresh are separate views with their own ids: llRefresh is a LinearLayout,
   * refresh an ImageView.
   */
  @NonNull public final LinearLayout llRefresh;

  /**
   * The nested list; this binding sets neither its adapter nor its layout manager.
   */
  @NonNull public final RecyclerView recyclerView;

  @NonNull public final ImageView refresh;

  @NonNull public final TextView refreshTitle;

  @NonNull public final TextView title;

  private ItemHomeExtensiveRecommendForYouBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout head, @NonNull LinearLayout llRefresh,
      @NonNull RecyclerView recyclerView, @NonNull ImageView refresh,
      @NonNull TextView refreshTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.head = head;
    this.llRefresh = llRefresh;
    this.recyclerView = recyclerView;
    this.refresh = refresh;
    this.refreshTitle = refreshTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeExtensiveRecommendForYouBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root gets no parent layout params and the caller adds it to
    // a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeExtensiveRecommendForYouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_extensive_recommend_for_you, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeExtensiveRecommendForYouBinding bind(@NonNull View rootView) {
    // Resolve each required child; break out with the id of the first one missing.
    int id;
    // Six checks share one id variable. For example, with head and ll_refresh found but
    // recycler_view null, the block exits with id equal to R.id.recycler_view, and later children
    // are never looked up.
    missingId: {
      id = R.id.head;
      LinearLayout head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.ll_refresh;
      LinearLayout llRefresh = ViewBindings.findChildViewById(rootView, id);
      if (llRefresh == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh;
      ImageView refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.refresh_title;
      TextView refreshTitle = ViewBindings.findChildViewById(rootView, id);
      if (refreshTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemHomeExtensiveRecommendForYouBinding((RelativeLayout) rootView, head, llRefresh,
          recyclerView, refresh, refreshTitle, title);
    }
    // Resolves the integer id to its package:type/entry name; the exception is a
    // NullPointerException carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
