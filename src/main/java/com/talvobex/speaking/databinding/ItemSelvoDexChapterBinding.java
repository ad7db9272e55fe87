/*
 * Binds the item_ai_speak_chapter layout: inflate builds the tree and hands its root to bind. bind
 * resolves seven required children by id in order and constructs the binding only when all of them
 * exist. The first missing child ends the lookup, and its resource name goes into a
 * NullPointerException. The emoji field uses the ImageView from com.solvilix.ui.cview.iv, not
 * android.widget.ImageView, so the view with that id must be of that class.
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

import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class ItemSelvoDexChapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final AppCompatImageView disable;

  @NonNull
  public final ImageView emoji;

  /**
   * Typed as plain View, so any view class under this id satisfies the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView point;

  @NonNull
  public final AppCompatImageView state;

  @NonNull
  public final TextView title;

  private ItemSelvoDexChapterBinding(@NonNull LinearLayout rootView, @NonNull TextView desc,
      @NonNull AppCompatImageView disable, @NonNull ImageView emoji, @NonNull View line,
      @NonNull TextView point, @NonNull AppCompatImageView state, @NonNull TextView title) {
    this.rootView = rootView;
    this.desc = desc;
    this.disable = disable;
    this.emoji = emoji;
    this.line = line;
    this.point = point;
    this.state = state;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelvoDexChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelvoDexChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches manually afterwards, so bind always receives the item root
    // itself; passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_ai_speak_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelvoDexChapterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.disable;
      AppCompatImageView disable = ViewBindings.findChildViewById(rootView, id);
      if (disable == null) {
        break missingId;
      }

      id = ViewIds.emoji;
      // The lookup result is cast to the custom ImageView type at this assignment. A different
      // view class under this id throws ClassCastException rather than taking the missing-view
      // path.
      ImageView emoji = ViewBindings.findChildViewById(rootView, id);
      if (emoji == null) {
        break missingId;
      }

      id = ViewIds.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = ViewIds.point;
      TextView point = ViewBindings.findChildViewById(rootView, id);
      if (point == null) {
        break missingId;
      }

      id = ViewIds.state;
      AppCompatImageView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Every local here is non-null, since each failed lookup broke out of the block earlier; the
      // cast requires the bound root to be a LinearLayout.
      return new ItemSelvoDexChapterBinding((LinearLayout) rootView, desc, disable, emoji, line,
          point, state, title);
    }
    // id still holds the lookup that failed; for example, it holds ViewIds.point when desc through
    // line were all found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
