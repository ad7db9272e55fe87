/*
 * Wraps R.layout.item_extensive_subtitle_recommand_course, a LinearLayout with a button label, a
 * cover image and a title, exposed as final fields. inflate creates the layout, optionally adds it
 * to a parent, and passes the root to bind. bind looks up btn, cover and title in that order and
 * throws on the first that is missing, so a built binding has all three.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;
import com.solvilix.ui.cview.iv.ImageView;

/**
 * Holds the views of R.layout.item_extensive_subtitle_recommand_course; cover is the ImageView
 * from com.solvilix.ui.cview.iv.
 */
public final class ItemExtensiveSubtitleRecommandCourseBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView title;

  /**
   * Private, so only bind can build one, after its three lookups succeed.
   */
  private ItemExtensiveSubtitleRecommandCourseBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btn, @NonNull ImageView cover, @NonNull TextView title) {
    this.rootView = rootView;
    this.btn = btn;
    this.cover = cover;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExtensiveSubtitleRecommandCourseBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExtensiveSubtitleRecommandCourseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent gives only layout params, and addView needs it
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_extensive_subtitle_recommand_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExtensiveSubtitleRecommandCourseBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // If btn is found but cover is not, the block is left with id equal to R.id.cover.
    missingId: {
      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.cover;
      // The found view is assigned to the custom ImageView type, so a platform ImageView with this
      // ID throws ClassCastException.
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The LinearLayout cast runs only when all three children exist and throws
      // ClassCastException for another root type.
      return new ItemExtensiveSubtitleRecommandCourseBinding((LinearLayout) rootView, btn, cover,
          title);
    }
    // Reached only by a break. It builds a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
