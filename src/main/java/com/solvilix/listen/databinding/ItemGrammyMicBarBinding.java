/*
 * Wraps an inflated item_grammy_mic_bar view tree, keeping typed references to its RelativeLayout
 * root and fourteen named views. Both inflate overloads build the tree and delegate to bind. bind
 * looks up thirteen children by ID in declaration order and throws a NullPointerException naming
 * the first one that is missing. rlRoot is not looked up but taken from the root itself, so rlRoot
 * and getRoot return the same object.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for item_grammy_mic_bar; like and play are platform ImageViews while photo uses the
 * com.solvilix.ui.cview.iv type, so the two are not interchangeable.
 */
public final class ItemGrammyMicBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView checkinDay;

  @NonNull
  public final TextView delete;

  @NonNull
  public final LinearLayout info;

  @NonNull
  public final TextView length;

  @NonNull
  public final ImageView like;

  @NonNull
  public final LinearLayout llAudio;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView num;

  @NonNull
  public final com.solvilix.ui.cview.iv.ImageView photo;

  @NonNull
  public final ImageView play;

  @NonNull
  public final RelativeLayout rlAudio;

  /**
   * Same object as rootView; bind sets it by casting the root, not through an ID lookup.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * Private; only bind calls it, after every lookup has succeeded, so all fourteen public fields
   * are non-null.
   */
  private ItemGrammyMicBarBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView checkinDay, @NonNull TextView delete, @NonNull LinearLayout info,
      @NonNull TextView length, @NonNull ImageView like, @NonNull LinearLayout llAudio,
      @NonNull TextView name, @NonNull TextView num,
      @NonNull com.solvilix.ui.cview.iv.ImageView photo, @NonNull ImageView play,
      @NonNull RelativeLayout rlAudio, @NonNull RelativeLayout rlRoot, @NonNull TextView time,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.checkinDay = checkinDay;
    this.delete = delete;
    this.info = info;
    this.length = length;
    this.like = like;
    this.llAudio = llAudio;
    this.name = name;
    this.num = num;
    this.photo = photo;
    this.play = play;
    this.rlAudio = rlAudio;
    this.rlRoot = rlRoot;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGrammyMicBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGrammyMicBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root; parent is still used to build LayoutParams
    // for it, and addView below requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_grammy_mic_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGrammyMicBarBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out leaves id at the first ID that returned
    // null; for example, if like and play are both absent, the block stops at R.id.like and play
    // is never searched.
    missingId: {
      id = R.id.checkin_day;
      TextView checkinDay = ViewBindings.findChildViewById(rootView, R.id.checkin_day);
      if (checkinDay == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, R.id.delete);
      if (delete == null) {
        break missingId;
      }

      id = R.id.info;
      LinearLayout info = ViewBindings.findChildViewById(rootView, R.id.info);
      if (info == null) {
        break missingId;
      }

      id = R.id.length;
      TextView length = ViewBindings.findChildViewById(rootView, R.id.length);
      if (length == null) {
        break missingId;
      }

      id = R.id.like;
      ImageView like = ViewBindings.findChildViewById(rootView, R.id.like);
      if (like == null) {
        break missingId;
      }

      id = R.id.ll_audio;
      LinearLayout llAudio = ViewBindings.findChildViewById(rootView, R.id.ll_audio);
      if (llAudio == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, R.id.name);
      if (name == null) {
        break missingId;
      }

      id = R.id.num;
      TextView num = ViewBindings.findChildViewById(rootView, R.id.num);
      if (num == null) {
        break missingId;
      }

      id = R.id.photo;
      // Declared with the com.solvilix.ui.cview.iv type, so the view under this ID must be of that
      // type or the assignment throws ClassCastException.
      com.solvilix.ui.cview.iv.ImageView photo = ViewBindings.findChildViewById(rootView, R.id.photo);
      if (photo == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, R.id.play);
      if (play == null) {
        break missingId;
      }

      id = R.id.rl_audio;
      RelativeLayout rlAudio = ViewBindings.findChildViewById(rootView, R.id.rl_audio);
      if (rlAudio == null) {
        break missingId;
      }

      // No null check or id update is needed because the root is always present; a root that is
      // not a RelativeLayout throws ClassCastException here, before time and title are looked up.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, R.id.time);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      return new ItemGrammyMicBarBinding((RelativeLayout) rootView, checkinDay, delete, info,
          length, like, llAudio, name, num, photo, play, rlAudio, rlRoot, time, title);
    }
    // getResourceName gives the package-qualified name for id, so the message identifies the
    // missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
