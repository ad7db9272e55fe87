/*
 * Holds typed references to the item_grammy_comment layout: a ConstraintLayout root with an avatar
 * image, an ExpandableTextView, three TextViews, a platform ImageView and an included sub-layout.
 * bind looks up each child in order. The included view is passed to ItemUgcInAuditTipBinding.bind,
 * so this binding owns a nested binding object instead of a plain view. Both inflate overloads end
 * in bind.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.listen.R;
import com.solvilix.ui.cview.ExpandableTextView;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemGrammyCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This ImageView is the com.solvilix.ui.cview.iv type, unlike more, which is the platform
   * ImageView.
   */
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ExpandableTextView content;

  /**
   * A nested binding, not a View: its views are reached through this object, and its root is the
   * view found under R.id.layout_ugc_in_audit_tip.
   */
  @NonNull
  public final ItemUgcInAuditTipBinding layoutUgcInAuditTip;

  @NonNull
  public final TextView like;

  @NonNull
  public final android.widget.ImageView more;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView time;

  private ItemGrammyCommentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull ExpandableTextView content, @NonNull ItemUgcInAuditTipBinding layoutUgcInAuditTip,
      @NonNull TextView like, @NonNull android.widget.ImageView more, @NonNull TextView name,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.layoutUgcInAuditTip = layoutUgcInAuditTip;
    this.like = like;
    this.more = more;
    this.name = name;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGrammyCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGrammyCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done below so bind receives the
    // inflated root.
    View root = inflater.inflate(R.layout.item_grammy_comment, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGrammyCommentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Order: avatar, content, layout_ugc_in_audit_tip, like, more, name, time. The first null
    // lookup decides which name the error reports.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content;
      ExpandableTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.layout_ugc_in_audit_tip;
      // Looked up as a plain View; here only its presence is checked before it is handed to the
      // nested binding.
      View layoutUgcInAuditTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutUgcInAuditTip == null) {
        break missingId;
      }
      // Runs before like, more, name and time are checked, so anything thrown by the nested bind
      // comes before a missing-view error for those later ids.
      ItemUgcInAuditTipBinding binding_layoutUgcInAuditTip = ItemUgcInAuditTipBinding.bind(layoutUgcInAuditTip);

      id = R.id.like;
      TextView like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.more;
      android.widget.ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The field receives the nested binding, not the raw included view. The cast requires a
      // ConstraintLayout root.
      return new ItemGrammyCommentBinding((ConstraintLayout) rootView, avatar, content,
          binding_layoutUgcInAuditTip, like, more, name, time);
    }
    // Reached only by a break, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
