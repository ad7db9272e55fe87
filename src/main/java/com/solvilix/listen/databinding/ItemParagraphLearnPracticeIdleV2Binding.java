/*
 * Binds the item_paragraph_learn_practice_idle_v2 layout: a LinearLayout root holding three
 * required TextViews, title, titleCn and tvParagraphDuration. inflate produces the view tree and
 * passes its root to bind. bind looks up the three children in that order and returns a binding
 * only when each is present.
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

public final class ItemParagraphLearnPracticeIdleV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  /**
   * Its id is titleCn exactly as written in the layout, unlike the underscore ids of the others,
   * so the field name matches the id unchanged.
   */
  @NonNull
  public final TextView titleCn;

  @NonNull
  public final TextView tvParagraphDuration;

  private ItemParagraphLearnPracticeIdleV2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView title, @NonNull TextView titleCn,
      @NonNull TextView tvParagraphDuration) {
    this.rootView = rootView;
    this.title = title;
    this.titleCn = titleCn;
    this.tvParagraphDuration = tvParagraphDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParagraphLearnPracticeIdleV2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParagraphLearnPracticeIdleV2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes the root's layout params here. The root is attached
    // in the next step if attachToParent is true.
    View root = inflater.inflate(R.layout.item_paragraph_learn_practice_idle_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParagraphLearnPracticeIdleV2Binding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleCn;
      TextView titleCn = ViewBindings.findChildViewById(rootView, id);
      if (titleCn == null) {
        break missingId;
      }

      // Checked last, so a layout missing both this view and title reports title.
      id = R.id.tv_paragraph_duration;
      TextView tvParagraphDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvParagraphDuration == null) {
        break missingId;
      }

      return new ItemParagraphLearnPracticeIdleV2Binding((LinearLayout) rootView, title, titleCn,
          tvParagraphDuration);
    }
    // Turns the numeric id into its readable resource name before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
