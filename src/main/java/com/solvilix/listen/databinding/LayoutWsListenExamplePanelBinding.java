/*
 * Binds a LinearLayout root with a TextView and a nested LinearLayout, both required, and hands
 * out the root through getRoot(). inflate builds the tree and calls bind, which fails with the
 * missing child's resource name.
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

public final class LayoutWsListenExamplePanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final LinearLayout layoutExamplePanel;

  private LayoutWsListenExamplePanelBinding(@NonNull LinearLayout rootView,
      @NonNull TextView label, @NonNull LinearLayout layoutExamplePanel) {
    this.rootView = rootView;
    this.label = label;
    this.layoutExamplePanel = layoutExamplePanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWsListenExamplePanelBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout params from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWsListenExamplePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept apart from inflation: the inflater uses the parent only for layout
    // params, then addView attaches when requested. A true flag with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_ws_listen_example_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWsListenExamplePanelBinding bind(@NonNull View rootView) {
    int id;
    // label is checked before layout_example_panel, so when both are missing the message names
    // label. The LinearLayout cast of the root runs only after both are found.
    missingId: {
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.layout_example_panel;
      LinearLayout layoutExamplePanel = ViewBindings.findChildViewById(rootView, id);
      if (layoutExamplePanel == null) {
        break missingId;
      }

      return new LayoutWsListenExamplePanelBinding((LinearLayout) rootView, label,
          layoutExamplePanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
