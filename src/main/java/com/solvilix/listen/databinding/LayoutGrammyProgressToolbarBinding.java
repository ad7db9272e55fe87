/*
 * Gives typed access to the views of a toolbar layout whose root is a LinearLayout: a close icon,
 * three spacer views and four tab labels. A caller either inflates the layout with inflate, which
 * hands the new root straight to bind, or passes an already inflated root to bind. bind finds each
 * child by id in a fixed order and builds an instance only when all eight are present, so every
 * public field is non-null once an instance exists. An instance only holds these references and
 * has no other state.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class LayoutGrammyProgressToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView grammyIvClosePage;

  @NonNull
  public final Space grammySpaceLeft;

  /**
   * Declared as a plain View rather than a Space, so any view class with this id is accepted.
   */
  @NonNull
  public final View grammySpaceMiddle;

  @NonNull
  public final Space grammySpaceRight;

  @NonNull
  public final TextView grammyTvTabExpand;

  @NonNull
  public final TextView grammyTvTabSentence;

  @NonNull
  public final TextView grammyTvTabTrain;

  @NonNull
  public final TextView grammyTvTabVideo;

  /**
   * Private, so bind is the only way to get an instance, and each argument has already passed its
   * null check there.
   */
  private LayoutGrammyProgressToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView grammyIvClosePage, @NonNull Space grammySpaceLeft,
      @NonNull View grammySpaceMiddle, @NonNull Space grammySpaceRight,
      @NonNull TextView grammyTvTabExpand, @NonNull TextView grammyTvTabSentence,
      @NonNull TextView grammyTvTabTrain, @NonNull TextView grammyTvTabVideo) {
    this.rootView = rootView;
    this.grammyIvClosePage = grammyIvClosePage;
    this.grammySpaceLeft = grammySpaceLeft;
    this.grammySpaceMiddle = grammySpaceMiddle;
    this.grammySpaceRight = grammySpaceRight;
    this.grammyTvTabExpand = grammyTvTabExpand;
    this.grammyTvTabSentence = grammyTvTabSentence;
    this.grammyTvTabTrain = grammyTvTabTrain;
    this.grammyTvTabVideo = grammyTvTabVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGrammyProgressToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching, so the root gets no layout params from a container
    // until someone adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGrammyProgressToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so the inflater can build layout params for the
    // root; attaching is done separately by addView, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_grammy_progress_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGrammyProgressToolbarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.grammy_iv_close_page;
      // findChildViewById result is cast to the declared type, so a view with this id but another
      // class throws ClassCastException here instead of reaching the missing-id path.
      ImageView grammyIvClosePage = ViewBindings.findChildViewById(rootView, id);
      if (grammyIvClosePage == null) {
        break missingId;
      }

      id = R.id.grammy_space_left;
      Space grammySpaceLeft = ViewBindings.findChildViewById(rootView, id);
      if (grammySpaceLeft == null) {
        break missingId;
      }

      id = R.id.grammy_space_middle;
      View grammySpaceMiddle = ViewBindings.findChildViewById(rootView, id);
      if (grammySpaceMiddle == null) {
        break missingId;
      }

      id = R.id.grammy_space_right;
      Space grammySpaceRight = ViewBindings.findChildViewById(rootView, id);
      if (grammySpaceRight == null) {
        break missingId;
      }

      id = R.id.grammy_tv_tab_expand;
      TextView grammyTvTabExpand = ViewBindings.findChildViewById(rootView, id);
      if (grammyTvTabExpand == null) {
        break missingId;
      }

      id = R.id.grammy_tv_tab_sentence;
      TextView grammyTvTabSentence = ViewBindings.findChildViewById(rootView, id);
      if (grammyTvTabSentence == null) {
        break missingId;
      }

      id = R.id.grammy_tv_tab_train;
      TextView grammyTvTabTrain = ViewBindings.findChildViewById(rootView, id);
      if (grammyTvTabTrain == null) {
        break missingId;
      }

      id = R.id.grammy_tv_tab_video;
      TextView grammyTvTabVideo = ViewBindings.findChildViewById(rootView, id);
      if (grammyTvTabVideo == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root class fails here with
      // a ClassCastException.
      return new LayoutGrammyProgressToolbarBinding((LinearLayout) rootView, grammyIvClosePage,
          grammySpaceLeft, grammySpaceMiddle, grammySpaceRight, grammyTvTabExpand,
          grammyTvTabSentence, grammyTvTabTrain, grammyTvTabVideo);
    }
    // Reached only through a break, with id holding the first absent view; for example, if
    // grammy_space_right is missing, the three earlier lookups succeed, id is left at
    // R.id.grammy_space_right, and the message ends with its full resource name, such as
    // com.solvilix.listen:id/grammy_space_right.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
