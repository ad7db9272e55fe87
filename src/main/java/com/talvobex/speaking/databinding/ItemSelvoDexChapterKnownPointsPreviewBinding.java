/*
 * Binds the item_ai_speak_chapter_known_points_preview layout, giving typed access to one
 * AppCompatImageView and two TextViews under a LinearLayout root. inflate creates the tree
 * detached, optionally adds it to the parent, and hands the root to bind. bind looks up audio, cn
 * and en in that order. It builds the binding only if all three exist; otherwise it throws with
 * the name of the first absent id.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class ItemSelvoDexChapterKnownPointsPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView audio;

  @NonNull
  public final TextView cn;

  @NonNull
  public final TextView en;

  private ItemSelvoDexChapterKnownPointsPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView audio, @NonNull TextView cn, @NonNull TextView en) {
    this.rootView = rootView;
    this.audio = audio;
    this.cn = cn;
    this.en = en;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelvoDexChapterKnownPointsPreviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML are not applied through a parent and
    // the view is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelvoDexChapterKnownPointsPreviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ai_speak_chapter_known_points_preview, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelvoDexChapterKnownPointsPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.audio;
      AppCompatImageView audio = ViewBindings.findChildViewById(rootView, id);
      if (audio == null) {
        break missingId;
      }

      id = ViewIds.cn;
      TextView cn = ViewBindings.findChildViewById(rootView, id);
      if (cn == null) {
        break missingId;
      }

      id = ViewIds.en;
      TextView en = ViewBindings.findChildViewById(rootView, id);
      if (en == null) {
        break missingId;
      }

      return new ItemSelvoDexChapterKnownPointsPreviewBinding((LinearLayout) rootView, audio, cn,
          en);
    }
    // Example: if audio is found but cn is not, id equals ViewIds.cn here and en is never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
