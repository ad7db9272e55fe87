/*
 * Inflates or wraps the item_album_favorite_sentence layout and keeps its ConstraintLayout root
 * with five children: a baseline view, an expand image and three TextViews. inflate passes the
 * root to bind, which resolves each child in order. Before any binding is built, bind throws and
 * names the first missing id.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class ItemAlbumFavoriteSentenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View baseLine;

  @NonNull
  public final ImageView btnExpand;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvTranslation;

  private ItemAlbumFavoriteSentenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull View baseLine, @NonNull ImageView btnExpand, @NonNull TextView tvContent,
      @NonNull TextView tvInfo, @NonNull TextView tvTranslation) {
    this.rootView = rootView;
    this.baseLine = baseLine;
    this.btnExpand = btnExpand;
    this.tvContent = tvContent;
    this.tvInfo = tvInfo;
    this.tvTranslation = tvTranslation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumFavoriteSentenceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller places the detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumFavoriteSentenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed so layout params come from it. Attaching is done by addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_album_favorite_sentence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumFavoriteSentenceBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error can name the missing view.
    int id;
    missingId: {
      // Five lookups run in this order. If tv_info is absent, the first three succeed and id ends
      // as R.id.tv_info.
      id = R.id.base_line;
      View baseLine = ViewBindings.findChildViewById(rootView, id);
      if (baseLine == null) {
        break missingId;
      }

      id = R.id.btn_expand;
      ImageView btnExpand = ViewBindings.findChildViewById(rootView, id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_translation;
      TextView tvTranslation = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslation == null) {
        break missingId;
      }

      // Reached only when all five children were found; the root must be a ConstraintLayout.
      return new ItemAlbumFavoriteSentenceBinding((ConstraintLayout) rootView, baseLine, btnExpand,
          tvContent, tvInfo, tvTranslation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
