/*
 * Wraps the sentence level reset screen: a ScrollView root from
 * R.layout.activity_sentence_level_reset and the two views bind finds inside it, the
 * container_reset_terms LinearLayout and the level_reset_confirm Button. Instances come only from
 * inflate or bind, as the constructor is private.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySentenceLevelResetBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout containerResetTerms;

  @NonNull
  public final Button levelResetConfirm;

  private ActivitySentenceLevelResetBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout containerResetTerms, @NonNull Button levelResetConfirm) {
    this.rootView = rootView;
    this.containerResetTerms = containerResetTerms;
    this.levelResetConfirm = levelResetConfirm;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySentenceLevelResetBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a binding with no parent: the root is neither sized for nor added to any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySentenceLevelResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sentence_level_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySentenceLevelResetBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.container_reset_terms;
      LinearLayout containerResetTerms = ViewBindings.findChildViewById(rootView, id);
      if (containerResetTerms == null) {
        break missingId;
      }

      id = R.id.level_reset_confirm;
      Button levelResetConfirm = ViewBindings.findChildViewById(rootView, id);
      if (levelResetConfirm == null) {
        break missingId;
      }

      // The ScrollView cast comes after both lookups, so a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new ActivitySentenceLevelResetBinding((ScrollView) rootView, containerResetTerms,
          levelResetConfirm);
    }
    // id is the id of whichever lookup returned null, resolved to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
