/*
 * Gives typed access to layout_listen_practice_challenge: a ConstraintLayout root with four avatar
 * views, a TextView and an icon, all found by id. The root itself fills containerChallenge, so
 * that field and getRoot() are the same view. inflate reads the layout and passes its root to
 * bind, which checks the children in declaration order and throws NullPointerException naming the
 * first one missing. The private constructor is called only after every check passes.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.listen.R;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutListenPracticeChallengeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four avatar fields use the imported com.solvilix.ui.cview.iv.ImageView, not the platform
   * widget.
   */
  @NonNull
  public final ImageView avatar1;

  @NonNull
  public final ImageView avatar2;

  @NonNull
  public final ImageView avatar3;

  @NonNull
  public final ImageView avatar4;

  @NonNull
  public final ConstraintLayout containerChallenge;

  @NonNull
  public final TextView desc;

  /**
   * Written fully qualified because the simple name ImageView already refers to the imported
   * com.solvilix.ui.cview.iv.ImageView.
   */
  @NonNull
  public final android.widget.ImageView iconEvent;

  private LayoutListenPracticeChallengeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatar1, @NonNull ImageView avatar2, @NonNull ImageView avatar3,
      @NonNull ImageView avatar4, @NonNull ConstraintLayout containerChallenge,
      @NonNull TextView desc, @NonNull android.widget.ImageView iconEvent) {
    this.rootView = rootView;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.avatar4 = avatar4;
    this.containerChallenge = containerChallenge;
    this.desc = desc;
    this.iconEvent = iconEvent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListenPracticeChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListenPracticeChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_listen_practice_challenge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListenPracticeChallengeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.avatar_1;
      ImageView avatar1 = ViewBindings.findChildViewById(rootView, id);
      if (avatar1 == null) {
        break missingId;
      }

      id = R.id.avatar_2;
      ImageView avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.avatar_3;
      ImageView avatar3 = ViewBindings.findChildViewById(rootView, id);
      if (avatar3 == null) {
        break missingId;
      }

      id = R.id.avatar_4;
      ImageView avatar4 = ViewBindings.findChildViewById(rootView, id);
      if (avatar4 == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than a lookup, so it cannot cause a break, and id
      // keeps R.id.avatar_4 until the next step.
      ConstraintLayout containerChallenge = (ConstraintLayout) rootView;

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.icon_event;
      // findChildViewById is generic, so the declared type decides the cast; a view with this id
      // but of another class throws ClassCastException rather than breaking.
      android.widget.ImageView iconEvent = ViewBindings.findChildViewById(rootView, id);
      if (iconEvent == null) {
        break missingId;
      }

      return new LayoutListenPracticeChallengeBinding((ConstraintLayout) rootView, avatar1, avatar2,
          avatar3, avatar4, containerChallenge, desc, iconEvent);
    }
    // For example, with only avatar_3 missing, avatar_1 and avatar_2 are found and the break
    // leaves id = R.id.avatar_3, so the message ends with id/avatar_3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
