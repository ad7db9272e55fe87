/*
 * Binds the item_home_recommend_divider layout, exposing a LinearLayout root and the study_doc
 * TextView under it. inflate creates the tree, optionally attaches it, and calls bind, which
 * requires study_doc and throws otherwise.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemHomeRecommendDividerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from id study_doc; it is the only child this holder resolves.
   */
  @NonNull
  public final TextView studyDoc;

  private ItemHomeRecommendDividerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView studyDoc) {
    this.rootView = rootView;
    this.studyDoc = studyDoc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeRecommendDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeRecommendDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off in the inflate call and done by addView below, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_recommend_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeRecommendDividerBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.study_doc;
      TextView studyDoc = ViewBindings.findChildViewById(rootView, id);
      if (studyDoc == null) {
        break missingId;
      }

      return new ItemHomeRecommendDividerBinding((LinearLayout) rootView, studyDoc);
    }
    // Reached only on a miss, so the message always names study_doc, ending in :id/study_doc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
