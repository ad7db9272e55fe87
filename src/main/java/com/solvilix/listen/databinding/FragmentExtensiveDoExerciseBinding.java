/*
 * Wraps the fragment_extensive_do_exercise layout: eight children under a ConstraintLayout root,
 * among them a custom ExtensiveSeekBar, a RecyclerView, and two LinearLayout rows with their text
 * views. inflate builds the tree from the layout resource and passes the root to bind. bind looks
 * up each child in a fixed order and constructs the binding only when all eight are found. getRoot
 * returns the same ConstraintLayout that bind received.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.listen.R;
import com.solvilix.listen.learning.extensive.cview.ExtensiveSeekBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentExtensiveDoExerciseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as TextView, so the btn_submit element may be a TextView or any subclass for the cast
   * in bind to succeed.
   */
  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final RecyclerView doExerciseRecyclerView;

  @NonNull
  public final ImageView ivMediaSwitch;

  @NonNull
  public final LinearLayout llNextPlayTip;

  @NonNull
  public final LinearLayout llPlaySeekBar;

  /**
   * Typed as the app's ExtensiveSeekBar; bind casts to it, so the layout element must be that
   * class or a subclass.
   */
  @NonNull
  public final ExtensiveSeekBar seekBar;

  @NonNull
  public final TextView tvNextPlayCancel;

  @NonNull
  public final TextView tvNextPlayTip;

  private FragmentExtensiveDoExerciseBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnSubmit, @NonNull RecyclerView doExerciseRecyclerView,
      @NonNull ImageView ivMediaSwitch, @NonNull LinearLayout llNextPlayTip,
      @NonNull LinearLayout llPlaySeekBar, @NonNull ExtensiveSeekBar seekBar,
      @NonNull TextView tvNextPlayCancel, @NonNull TextView tvNextPlayTip) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.doExerciseRecyclerView = doExerciseRecyclerView;
    this.ivMediaSwitch = ivMediaSwitch;
    this.llNextPlayTip = llNextPlayTip;
    this.llPlaySeekBar = llPlaySeekBar;
    this.seekBar = seekBar;
    this.tvNextPlayCancel = tvNextPlayCancel;
    this.tvNextPlayTip = tvNextPlayTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExtensiveDoExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExtensiveDoExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root get parent-specific layout params without being
    // attached; attachToParent true then requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_extensive_do_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExtensiveDoExerciseBinding bind(@NonNull View rootView) {
    // A missing required child ends the block and is reported by its resource name.
    int id;
    missingId: {
      // The labeled block gives every failed check one shared exit; id is overwritten before each
      // lookup, so the exit reports the id of the most recent lookup.
      id = R.id.btn_submit;
      TextView btnSubmit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.do_exercise_recycler_view;
      RecyclerView doExerciseRecyclerView =
          (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (doExerciseRecyclerView == null) {
        break missingId;
      }

      id = R.id.iv_media_switch;
      ImageView ivMediaSwitch = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMediaSwitch == null) {
        break missingId;
      }

      id = R.id.ll_next_play_tip;
      LinearLayout llNextPlayTip = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llNextPlayTip == null) {
        break missingId;
      }

      id = R.id.ll_play_seek_bar;
      LinearLayout llPlaySeekBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPlaySeekBar == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      // If the seek_bar element is any class other than ExtensiveSeekBar or a subclass, this cast
      // throws ClassCastException instead of reaching the null check.
      ExtensiveSeekBar seekBar = (ExtensiveSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_next_play_cancel;
      TextView tvNextPlayCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNextPlayCancel == null) {
        break missingId;
      }

      id = R.id.tv_next_play_tip;
      TextView tvNextPlayTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNextPlayTip == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; the root is cast rather than looked
      // up, so it must be a ConstraintLayout.
      return new FragmentExtensiveDoExerciseBinding((ConstraintLayout) rootView, btnSubmit,
          doExerciseRecyclerView, ivMediaSwitch, llNextPlayTip, llPlaySeekBar, seekBar,
          tvNextPlayCancel, tvNextPlayTip);
    }
    // Example: with tv_next_play_tip missing, every earlier lookup succeeds, id ends as
    // R.id.tv_next_play_tip, and the message is Missing required view with ID: followed by that
    // id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
