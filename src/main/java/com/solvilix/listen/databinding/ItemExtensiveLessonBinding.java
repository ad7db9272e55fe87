/*
 * Wraps R.layout.item_extensive_lesson so callers get its eight child views as typed final fields
 * instead of looking them up again and again. Both inflate overloads create the layout and pass
 * its root to bind. bind finds each child by ID in a fixed order and builds the object only when
 * every one exists. If a view is absent, bind throws instead, so a built instance never holds a
 * null view.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class ItemExtensiveLessonBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout. getRoot returns it, so a caller must add this
   * view to a parent, not one of the children.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView indicator;

  @NonNull
  public final ImageView ivTrial;

  @NonNull
  public final ImageView listenLearned;

  @NonNull
  public final ImageView speakLearned;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvTagCn;

  @NonNull
  public final TextView tvTagEn;

  /**
   * Private, so every instance comes from bind, which calls it only after all eight lookups have
   * succeeded.
   */
  private ItemExtensiveLessonBinding(@NonNull LinearLayout rootView, @NonNull TextView duration,
      @NonNull ImageView indicator, @NonNull ImageView ivTrial, @NonNull ImageView listenLearned,
      @NonNull ImageView speakLearned, @NonNull TextView title, @NonNull TextView tvTagCn,
      @NonNull TextView tvTagEn) {
    this.rootView = rootView;
    this.duration = duration;
    this.indicator = indicator;
    this.ivTrial = ivTrial;
    this.listenLearned = listenLearned;
    this.speakLearned = speakLearned;
    this.title = title;
    this.tvTagCn = tvTagCn;
    this.tvTagEn = tvTagEn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExtensiveLessonBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root is inflated detached and gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExtensiveLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. It uses parent only to make layout params, and
    // the addView below does the attaching. So attachToParent true with a null parent fails at
    // parent.addView.
    View root = inflater.inflate(R.layout.item_extensive_lesson, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExtensiveLessonBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // id is set before each lookup, so on a break it still names the view that could not be found.
    // For example, if duration is found but indicator is not, id ends as R.id.indicator.
    missingId: {
      id = R.id.duration;
      // findChildViewById searches only the root's descendants and returns null when rootView is
      // not a ViewGroup. A found view of another type throws ClassCastException when it is
      // assigned.
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.indicator;
      ImageView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.iv_trial;
      ImageView ivTrial = ViewBindings.findChildViewById(rootView, id);
      if (ivTrial == null) {
        break missingId;
      }

      id = R.id.listen_learned;
      ImageView listenLearned = ViewBindings.findChildViewById(rootView, id);
      if (listenLearned == null) {
        break missingId;
      }

      id = R.id.speak_learned;
      ImageView speakLearned = ViewBindings.findChildViewById(rootView, id);
      if (speakLearned == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_tag_cn;
      TextView tvTagCn = ViewBindings.findChildViewById(rootView, id);
      if (tvTagCn == null) {
        break missingId;
      }

      id = R.id.tv_tag_en;
      TextView tvTagEn = ViewBindings.findChildViewById(rootView, id);
      if (tvTagEn == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all lookups pass and throws ClassCastException if
      // the root is another kind of view.
      return new ItemExtensiveLessonBinding((LinearLayout) rootView, duration, indicator, ivTrial,
          listenLearned, speakLearned, title, tvTagCn, tvTagEn);
    }
    // Reached only by a break. getResourceName turns the numeric id into a name of the form
    // package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
