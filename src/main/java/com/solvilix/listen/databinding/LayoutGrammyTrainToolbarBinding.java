/*
 * Gives typed access to the views of a LinearLayout-rooted training toolbar: a close icon, three
 * spacers and four tab labels, one of them a result tab where the progress toolbar binding has an
 * expand tab. inflate creates the layout and passes its root to bind; bind finds the eight
 * children in a fixed order and stops at the first absent one. An instance is built only when all
 * eight are found, so its public fields are never null.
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

public final class LayoutGrammyTrainToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView grammyIvClosePage;

  @NonNull
  public final Space grammySpaceLeft;

  /**
   * Typed as a plain View, so this id may sit on any view class without a cast failure.
   */
  @NonNull
  public final View grammySpaceMiddle;

  @NonNull
  public final Space grammySpaceRight;

  @NonNull
  public final TextView grammyTvTabResult;

  @NonNull
  public final TextView grammyTvTabSentence;

  @NonNull
  public final TextView grammyTvTabTrain;

  @NonNull
  public final TextView grammyTvTabVideo;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private LayoutGrammyTrainToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView grammyIvClosePage, @NonNull Space grammySpaceLeft,
      @NonNull View grammySpaceMiddle, @NonNull Space grammySpaceRight,
      @NonNull TextView grammyTvTabResult, @NonNull TextView grammyTvTabSentence,
      @NonNull TextView grammyTvTabTrain, @NonNull TextView grammyTvTabVideo) {
    this.rootView = rootView;
    this.grammyIvClosePage = grammyIvClosePage;
    this.grammySpaceLeft = grammySpaceLeft;
    this.grammySpaceMiddle = grammySpaceMiddle;
    this.grammySpaceRight = grammySpaceRight;
    this.grammyTvTabResult = grammyTvTabResult;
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
  public static LayoutGrammyTrainToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller adds the root to a container later
    // if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGrammyTrainToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root while attaching stays
    // under addView's control; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.layout_grammy_train_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGrammyTrainToolbarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Each lookup casts to the field's declared type, so a view with the right id but the wrong
      // class throws ClassCastException rather than reporting a missing id.
      id = R.id.grammy_iv_close_page;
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

      // This lookup is where the training toolbar differs from the progress toolbar, so a layout
      // carrying an expand tab instead fails here with grammy_tv_tab_result in the message.
      id = R.id.grammy_tv_tab_result;
      TextView grammyTvTabResult = ViewBindings.findChildViewById(rootView, id);
      if (grammyTvTabResult == null) {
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

      // The cast requires a LinearLayout root; any other root class fails here with a
      // ClassCastException.
      return new LayoutGrammyTrainToolbarBinding((LinearLayout) rootView, grammyIvClosePage,
          grammySpaceLeft, grammySpaceMiddle, grammySpaceRight, grammyTvTabResult,
          grammyTvTabSentence, grammyTvTabTrain, grammyTvTabVideo);
    }
    // Only reached through a break; id still holds the view that was absent, and getResourceName
    // turns it into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
