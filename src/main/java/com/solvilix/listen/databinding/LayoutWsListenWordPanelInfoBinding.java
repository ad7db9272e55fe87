/*
 * Gives typed access to the views of the layout_ws_listen_word_panel_info layout, whose root is a
 * ConstraintLayout. inflate creates the tree and passes its root to bind. bind finds the audio
 * icon, content text, pronunciation text and the two LinearLayout containers by ID, and fails on
 * the first one that is absent. The root view is handed out both through getRoot and as
 * containerWordInfo.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutWsListenWordPanelInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView audio;

  /**
   * Refers to the same view as rootView, not to a separate child.
   */
  @NonNull
  public final ConstraintLayout containerWordInfo;

  @NonNull
  public final TextView content;

  @NonNull
  public final LinearLayout llPronContainer;

  @NonNull
  public final LinearLayout llRecordContainer;

  @NonNull
  public final TextView pron;

  /**
   * Private, so instances exist only after bind has checked every required view.
   */
  private LayoutWsListenWordPanelInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView audio, @NonNull ConstraintLayout containerWordInfo,
      @NonNull TextView content, @NonNull LinearLayout llPronContainer,
      @NonNull LinearLayout llRecordContainer, @NonNull TextView pron) {
    this.rootView = rootView;
    this.audio = audio;
    this.containerWordInfo = containerWordInfo;
    this.content = content;
    this.llPronContainer = llPronContainer;
    this.llRecordContainer = llRecordContainer;
    this.pron = pron;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWsListenWordPanelInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWsListenWordPanelInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params and never attaches the view itself.
    // Attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.layout_ws_listen_word_panel_info, parent, false);
    // If this is true, parent must be non-null; otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWsListenWordPanelInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order audio, content, ll_pron_container, ll_record_container, pron. id is
    // overwritten before each one, so the error names the earliest absent view.
    missingId: {
      id = R.id.audio;
      AppCompatImageView audio = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (audio == null) {
        break missingId;
      }

      // Reuses the root instead of a lookup, which is why no ID is set here. A root that is not a
      // ConstraintLayout fails with ClassCastException.
      ConstraintLayout containerWordInfo = (ConstraintLayout) rootView;

      id = R.id.content;
      TextView content = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ll_pron_container;
      LinearLayout llPronContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPronContainer == null) {
        break missingId;
      }

      id = R.id.ll_record_container;
      LinearLayout llRecordContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llRecordContainer == null) {
        break missingId;
      }

      id = R.id.pron;
      TextView pron = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pron == null) {
        break missingId;
      }

      return new LayoutWsListenWordPanelInfoBinding((ConstraintLayout) rootView, audio,
          containerWordInfo, content, llPronContainer, llRecordContainer, pron);
    }
    // Resolves the stored ID to its full resource name, for example "<package>:id/pron", and
    // throws with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
