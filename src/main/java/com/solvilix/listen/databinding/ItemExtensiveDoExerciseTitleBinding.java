/*
 * Wraps the item_extensive_do_exercise_title layout: a ConstraintLayout root with a title TextView
 * and an AppCompatTextView, tvOpenMember. The inflate overloads build the tree and call bind,
 * which requires both children, checking title first, and then constructs the holder. On a miss it
 * throws NullPointerException naming the missing resource.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemExtensiveDoExerciseTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  /**
   * Declared as AppCompatTextView, so the layout's tv_open_member must be that type or a subclass.
   * A view of another type fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final AppCompatTextView tvOpenMember;

  private ItemExtensiveDoExerciseTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView title, @NonNull AppCompatTextView tvOpenMember) {
    this.rootView = rootView;
    this.title = title;
    this.tvOpenMember = tvOpenMember;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExtensiveDoExerciseTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExtensiveDoExerciseTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_extensive_do_exercise_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExtensiveDoExerciseTitleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id names the missing view.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Checked only after title is found, so if both children are missing the message names
      // title.
      id = R.id.tv_open_member;
      AppCompatTextView tvOpenMember = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenMember == null) {
        break missingId;
      }

      return new ItemExtensiveDoExerciseTitleBinding((ConstraintLayout) rootView, title,
          tvOpenMember);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
