/*
 * Binds the layout_grammy_article_practice_toolbar layout: a LinearLayout root with a close image,
 * process and title texts and two spacers. inflate builds the tree and hands it to bind. bind
 * finds the five children by id in order, then takes the root as toolbar, and either builds the
 * instance or throws naming the first absent id. Every field is final and non-null.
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

public final class LayoutGrammyArticlePracticeToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView process;

  /**
   * Typed as plain View, unlike spaceRight, so any view class at space_left can be bound.
   */
  @NonNull
  public final View spaceLeft;

  @NonNull
  public final Space spaceRight;

  @NonNull
  public final TextView title;

  /**
   * Same object as rootView; bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final LinearLayout toolbar;

  private LayoutGrammyArticlePracticeToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView close, @NonNull TextView process, @NonNull View spaceLeft,
      @NonNull Space spaceRight, @NonNull TextView title, @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.close = close;
    this.process = process;
    this.spaceLeft = spaceLeft;
    this.spaceRight = spaceRight;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGrammyArticlePracticeToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGrammyArticlePracticeToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is always inflated unattached and added to parent only when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_grammy_article_practice_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGrammyArticlePracticeToolbarBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.process;
      TextView process = ViewBindings.findChildViewById(rootView, id);
      if (process == null) {
        break missingId;
      }

      id = R.id.space_left;
      View spaceLeft = ViewBindings.findChildViewById(rootView, id);
      if (spaceLeft == null) {
        break missingId;
      }

      id = R.id.space_right;
      Space spaceRight = ViewBindings.findChildViewById(rootView, id);
      if (spaceRight == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Cast only after all lookups pass, so a missing child is reported even when the root is not
      // a LinearLayout.
      LinearLayout toolbar = (LinearLayout) rootView;

      return new LayoutGrammyArticlePracticeToolbarBinding((LinearLayout) rootView, close, process,
          spaceLeft, spaceRight, title, toolbar);
    }
    // For a missing process view, id stays R.id.process and the message ends with its
    // package:id/process name; later ids are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
