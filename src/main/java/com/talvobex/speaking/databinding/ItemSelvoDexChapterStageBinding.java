/*
 * Binds the item_ai_speak_chapter_stage layout to four typed views under a LinearLayout root.
 * inflate creates the tree without attaching it, adds the root to the parent only when asked, then
 * defers to bind. bind checks learn, logo, state and title in that order. A binding exists only
 * when all four are found; otherwise bind throws a NullPointerException that names the first
 * missing id.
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

public final class ItemSelvoDexChapterStageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView learn;

  @NonNull
  public final AppCompatImageView logo;

  /**
   * state and title use the same ViewIds entries as the chapter item binding, so the ids alone do
   * not tell the layouts apart; only the root passed to bind does.
   */
  @NonNull
  public final AppCompatImageView state;

  @NonNull
  public final TextView title;

  private ItemSelvoDexChapterStageBinding(@NonNull LinearLayout rootView, @NonNull TextView learn,
      @NonNull AppCompatImageView logo, @NonNull AppCompatImageView state,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.learn = learn;
    this.logo = logo;
    this.state = state;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelvoDexChapterStageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelvoDexChapterStageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the new root itself, which is what bind needs;
    // attaching then happens through addView.
    View root = inflater.inflate(R.layout.item_ai_speak_chapter_stage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelvoDexChapterStageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.learn;
      TextView learn = ViewBindings.findChildViewById(rootView, id);
      if (learn == null) {
        break missingId;
      }

      id = ViewIds.logo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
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

      // The cast fails with ClassCastException when bind is given a root that is not a
      // LinearLayout, even if all four children were found.
      return new ItemSelvoDexChapterStageBinding((LinearLayout) rootView, learn, logo, state, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
