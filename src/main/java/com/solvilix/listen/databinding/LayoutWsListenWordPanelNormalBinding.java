/*
 * Binds the layout_ws_listen_word_panel_normal layout, whose LinearLayout root doubles as
 * containerCnDef, to a typed reference for its cn_def text view. inflate creates the tree and
 * calls bind. bind needs only the one child lookup and throws if it fails.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutWsListenWordPanelNormalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cnDef;

  /**
   * The same object as rootView; bind takes it from the root, not from a child lookup.
   */
  @NonNull
  public final LinearLayout containerCnDef;

  private LayoutWsListenWordPanelNormalBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cnDef, @NonNull LinearLayout containerCnDef) {
    this.rootView = rootView;
    this.cnDef = cnDef;
    this.containerCnDef = containerCnDef;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWsListenWordPanelNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWsListenWordPanelNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here, and attaching is done by addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_ws_listen_word_panel_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWsListenWordPanelNormalBinding bind(@NonNull View rootView) {
    int id;
    // cn_def is the only ID searched for. If it is absent, id still holds it when the block
    // breaks.
    missingId: {
      id = R.id.cn_def;
      TextView cnDef = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cnDef == null) {
        break missingId;
      }

      // No lookup is done here. The cast fails with ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout containerCnDef = (LinearLayout) rootView;

      return new LayoutWsListenWordPanelNormalBinding((LinearLayout) rootView, cnDef,
          containerCnDef);
    }
    // Builds the message from the resource name of the ID that failed, for example
    // "<package>:id/cn_def".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
