/*
 * Exposes two children of the layout_ai_speak_explain_end layout under a LinearLayout root: a
 * TextView named next and a LinearLayout named restart. The constructor is private, so instances
 * come only from inflate or bind. Every route checks that both children exist before any field is
 * set.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;
import app.ids.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutSelvoDexExplainEndBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView next;

  /**
   * restart is matched as a LinearLayout. A view of a different class under this id fails in bind
   * with ClassCastException.
   */
  @NonNull
  public final LinearLayout restart;

  private LayoutSelvoDexExplainEndBinding(
      @NonNull LinearLayout rootView,
      @NonNull TextView next,
      @NonNull LinearLayout restart) {
    this.rootView = rootView;
    this.next = next;
    this.restart = restart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelvoDexExplainEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelvoDexExplainEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's own root, so bind gets the right
    // view. Adding to parent is a separate, optional step.
    View root = inflater.inflate(R.layout.layout_ai_speak_explain_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelvoDexExplainEndBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the failure path can name the missing view.
    int id;
    // next is checked before restart. If both are absent, the error names next, and restart is
    // never searched.
    missingId: {
      id = ViewIds.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = ViewIds.restart;
      LinearLayout restart = ViewBindings.findChildViewById(rootView, id);
      if (restart == null) {
        break missingId;
      }

      return new LayoutSelvoDexExplainEndBinding((LinearLayout) rootView, next, restart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
