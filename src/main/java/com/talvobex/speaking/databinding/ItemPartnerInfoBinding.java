/*
 * Binds item_partner_info: a LinearLayout root and six children, namely text views accent,
 * description and name, an ImageView avatar, a ConstraintLayout card and a FrameLayout
 * containerAvatar. Public final fields let a holder fill them without further lookups. Both
 * inflate overloads call bind. bind resolves the children in the order accent, avatar, card,
 * container_avatar, description, name, and builds the binding only when all six exist.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class ItemPartnerInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accent;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ConstraintLayout card;

  @NonNull
  public final FrameLayout containerAvatar;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView name;

  /**
   * Private, so every field is non-null by the time anyone sees the binding.
   */
  private ItemPartnerInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView accent,
      @NonNull ImageView avatar, @NonNull ConstraintLayout card,
      @NonNull FrameLayout containerAvatar, @NonNull TextView description, @NonNull TextView name) {
    this.rootView = rootView;
    this.accent = accent;
    this.avatar = avatar;
    this.card = card;
    this.containerAvatar = containerAvatar;
    this.description = description;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPartnerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPartnerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root the parent's layout params without attaching it.
    View root = inflater.inflate(R.layout.item_partner_info, parent, false);
    if (attachToParent) {
      // Only when attachToParent is true; a null parent then throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPartnerInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.accent;
      // ViewBindings.findChildViewById searches the views under the root, including nested ones,
      // but not the root itself.
      TextView accent = ViewBindings.findChildViewById(rootView, id);
      if (accent == null) {
        break missingId;
      }

      id = ViewIds.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds.card;
      // card is looked up as a ConstraintLayout; a view of another type under this id throws
      // ClassCastException instead of breaking out.
      ConstraintLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ViewIds.container_avatar;
      FrameLayout containerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (containerAvatar == null) {
        break missingId;
      }

      id = ViewIds.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ItemPartnerInfoBinding((LinearLayout) rootView, accent, avatar, card,
          containerAvatar, description, name);
    }
    // If accent, avatar and card are found but container_avatar is not, id is
    // ViewIds.container_avatar here and the last two lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
