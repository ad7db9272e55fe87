/*
 * Binds the item_paragraph_list layout: a LinearLayoutCompat root with a custom ImageView and four
 * required TextViews. The root is exposed twice, through getRoot() and through containerRoot, and
 * both point to the same view. inflate builds the tree and calls bind. bind casts the root first,
 * then looks up the five children in order, and throws on the first one that is absent.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;
import com.solvilix.ui.cview.iv.ImageView;

public final class ItemParagraphListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Not a separate child: bind assigns the root itself here, so this field and getRoot() return
   * the same object.
   */
  @NonNull
  public final LinearLayoutCompat containerRoot;

  @NonNull
  public final ImageView ivParagraphCover;

  @NonNull
  public final TextView tried;

  @NonNull
  public final TextView tvParagraphContent;

  @NonNull
  public final TextView tvParagraphDuration;

  @NonNull
  public final TextView tvParagraphTitle;

  private ItemParagraphListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat containerRoot, @NonNull ImageView ivParagraphCover,
      @NonNull TextView tried, @NonNull TextView tvParagraphContent,
      @NonNull TextView tvParagraphDuration, @NonNull TextView tvParagraphTitle) {
    this.rootView = rootView;
    this.containerRoot = containerRoot;
    this.ivParagraphCover = ivParagraphCover;
    this.tried = tried;
    this.tvParagraphContent = tvParagraphContent;
    this.tvParagraphDuration = tvParagraphDuration;
    this.tvParagraphTitle = tvParagraphTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParagraphListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParagraphListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_paragraph_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParagraphListBinding bind(@NonNull View rootView) {
    // The root view itself serves as the container root.
    LinearLayoutCompat containerRoot = (LinearLayoutCompat) rootView;

    // Each required child view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The root cast above runs before any child search. A root of the wrong type therefore throws
    // ClassCastException before any missing child could be reported.
    missingId: {
      id = R.id.iv_paragraph_cover;
      // This ImageView is the one imported from com.solvilix.ui.cview.iv, not
      // android.widget.ImageView.
      ImageView ivParagraphCover = ViewBindings.findChildViewById(rootView, id);
      if (ivParagraphCover == null) {
        break missingId;
      }

      // tried is searched only after the cover was found; for example, when both are missing, the
      // message names iv_paragraph_cover.
      id = R.id.tried;
      TextView tried = ViewBindings.findChildViewById(rootView, id);
      if (tried == null) {
        break missingId;
      }

      id = R.id.tv_paragraph_content;
      TextView tvParagraphContent = ViewBindings.findChildViewById(rootView, id);
      if (tvParagraphContent == null) {
        break missingId;
      }

      id = R.id.tv_paragraph_duration;
      TextView tvParagraphDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvParagraphDuration == null) {
        break missingId;
      }

      id = R.id.tv_paragraph_title;
      TextView tvParagraphTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvParagraphTitle == null) {
        break missingId;
      }

      // The root is passed twice, once as the root and once as containerRoot; the cast here
      // repeats the one made at the top of bind.
      return new ItemParagraphListBinding((LinearLayoutCompat) rootView, containerRoot,
          ivParagraphCover, tried, tvParagraphContent, tvParagraphDuration, tvParagraphTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
