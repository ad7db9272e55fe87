/*
 * Binds the study-plan album list layout: a FrameLayout root, a RecyclerView and a plan-type
 * TextView. inflate creates the tree from R.layout.layout_study_plan_album_list and delegates to
 * bind, which requires both children and otherwise throws naming the first one missing.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutStudyPlanAlbumListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The root FrameLayout again, assigned in bind by cast, so it equals getRoot().
   */
  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvUserPlanType;

  private LayoutStudyPlanAlbumListBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentContainer, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvUserPlanType) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.recyclerView = recyclerView;
    this.tvUserPlanType = tvUserPlanType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStudyPlanAlbumListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's XML layout_ attributes are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStudyPlanAlbumListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false keeps the inflater from adding the view, so addView below does it once;
    // with the flag true the parent must not be null.
    View root = inflater.inflate(R.layout.layout_study_plan_album_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStudyPlanAlbumListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // A root that is not a FrameLayout fails here with ClassCastException before either lookup
      // runs.
      FrameLayout contentContainer = (FrameLayout) rootView;

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_user_plan_type;
      TextView tvUserPlanType = ViewBindings.findChildViewById(rootView, id);
      if (tvUserPlanType == null) {
        break missingId;
      }

      return new LayoutStudyPlanAlbumListBinding((FrameLayout) rootView, contentContainer,
          recyclerView, tvUserPlanType);
    }
    // If recycler_view is found but tv_user_plan_type is not, id was last set to the latter and
    // the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
