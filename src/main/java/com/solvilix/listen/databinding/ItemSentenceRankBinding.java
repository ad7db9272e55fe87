/*
 * Binds the views of the item_sentence_rank layout, whose root is a RelativeLayout, into one
 * object with a final field for each of eleven child views. Callers either inflate the layout
 * through one of the two inflate methods, which both end in bind, or pass an already inflated root
 * straight to bind. bind looks up each child by id in a fixed order and builds the object only
 * when all of them are found. Otherwise it throws, naming the first id it could not find. The
 * fields are set once in the private constructor and are never reassigned.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSentenceRankBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView buyVip;

  @NonNull
  public final FrameLayout containerBtn;

  @NonNull
  public final FrameLayout containerRank;

  @NonNull
  public final LinearLayout containerTotal;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView data;

  @NonNull
  public final View line;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView position;

  @NonNull
  public final TextView specialPos;

  private ItemSentenceRankBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatar,
      @NonNull TextView buyVip, @NonNull FrameLayout containerBtn,
      @NonNull FrameLayout containerRank, @NonNull LinearLayout containerTotal,
      @NonNull TextView count, @NonNull TextView data, @NonNull View line,
      @NonNull TextView nickname, @NonNull TextView position, @NonNull TextView specialPos) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.buyVip = buyVip;
    this.containerBtn = containerBtn;
    this.containerRank = containerRank;
    this.containerTotal = containerTotal;
    this.count = count;
    this.data = data;
    this.line = line;
    this.nickname = nickname;
    this.position = position;
    this.specialPos = specialPos;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSentenceRankBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSentenceRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that its layout params apply to the root, but attachment is always
    // false here and is done by hand below. This means bind receives the inflated root itself and
    // not the parent. Passing true for attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_sentence_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSentenceRankBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id holding the first missing
    // view. For example, if avatar is found but buy_vip is not, the block exits with id equal to
    // R.id.buy_vip, and the nine later lookups never run.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.buy_vip;
      TextView buyVip = ViewBindings.findChildViewById(rootView, id);
      if (buyVip == null) {
        break missingId;
      }

      id = R.id.container_btn;
      FrameLayout containerBtn = ViewBindings.findChildViewById(rootView, id);
      if (containerBtn == null) {
        break missingId;
      }

      id = R.id.container_rank;
      FrameLayout containerRank = ViewBindings.findChildViewById(rootView, id);
      if (containerRank == null) {
        break missingId;
      }

      id = R.id.container_total;
      LinearLayout containerTotal = ViewBindings.findChildViewById(rootView, id);
      if (containerTotal == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.data;
      TextView data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.special_pos;
      TextView specialPos = ViewBindings.findChildViewById(rootView, id);
      if (specialPos == null) {
        break missingId;
      }

      // The cast expects the layout root to be a RelativeLayout; a root of any other type throws
      // ClassCastException here.
      return new ItemSentenceRankBinding((RelativeLayout) rootView, avatar, buyVip, containerBtn,
          containerRank, containerTotal, count, data, line, nickname, position, specialPos);
    }
    // getResourceName turns the numeric id into a full name of the form package:id/entry, so the
    // message names the missing view instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
