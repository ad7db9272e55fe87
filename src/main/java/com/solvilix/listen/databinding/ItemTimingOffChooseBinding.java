/*
 * Connects the item_timing_off_choose layout to a holder for its RelativeLayout root, a TextView
 * content and an ImageView mark. The inflate overloads inflate the layout, add it to the parent
 * only when asked, and hand the root to bind. bind resolves both children in turn, and on the
 * first miss it throws an exception that carries that child's resource name.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTimingOffChooseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView mark;

  private ItemTimingOffChooseBinding(@NonNull RelativeLayout rootView, @NonNull TextView content,
      @NonNull ImageView mark) {
    this.rootView = rootView;
    this.content = content;
    this.mark = mark;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimingOffChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimingOffChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params, so the inflated root comes back. addView then
    // attaches it on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_timing_off_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimingOffChooseBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is content, then mark. The first null sets id and breaks to the throw
    // below, so when both are absent the message names content.
    missingId: {
      TextView content = ViewBindings.findChildViewById(rootView, R.id.content);
      if (content == null) {
        id = R.id.content;
        break missingId;
      }
      ImageView mark = ViewBindings.findChildViewById(rootView, R.id.mark);
      if (mark == null) {
        id = R.id.mark;
        break missingId;
      }
      // The root must be a RelativeLayout for this cast to succeed.
      return new ItemTimingOffChooseBinding((RelativeLayout) rootView, content, mark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
