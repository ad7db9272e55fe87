/*
 * Binds a layout rooted at a LinearLayout and exposes one LoadingRecyclerView descendant as a
 * typed, non-null field. inflate loads the layout and forwards it to bind, which finds the list by
 * id and throws a NullPointerException naming that id if the list is absent.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.R;

public final class BizActivityVocabularyListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingRecyclerView vocabularyList;

  private BizActivityVocabularyListBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingRecyclerView vocabularyList) {
    this.rootView = rootView;
    this.vocabularyList = vocabularyList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizActivityVocabularyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizActivityVocabularyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout's own root comes back; adding it to parent is optional
    // and requires parent to be non-null.
    View root = inflater.inflate(R.layout.biz_activity_vocabulary_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizActivityVocabularyListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vocabulary_list;
      LoadingRecyclerView vocabularyList =
          (LoadingRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (vocabularyList == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new BizActivityVocabularyListBinding((LinearLayout) rootView, vocabularyList);
    }
    // With only one lookup, the error can only name vocabulary_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
