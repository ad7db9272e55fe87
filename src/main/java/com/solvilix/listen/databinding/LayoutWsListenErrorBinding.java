/*
 * Binds a FrameLayout root with one required EditText and one required TextView, exposing both
 * after bind has checked that they exist. Callers go through inflate or bind, since the
 * constructor is private.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutWsListenErrorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etEmptyPanelSearchContent;

  @NonNull
  public final TextView tvEmptyPanelTvLabel;

  private LayoutWsListenErrorBinding(@NonNull FrameLayout rootView,
      @NonNull EditText etEmptyPanelSearchContent, @NonNull TextView tvEmptyPanelTvLabel) {
    this.rootView = rootView;
    this.etEmptyPanelSearchContent = etEmptyPanelSearchContent;
    this.tvEmptyPanelTvLabel = tvEmptyPanelTvLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWsListenErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not applied, so the caller supplies params
    // when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWsListenErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind runs on the bare root. Attaching, when asked, uses
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_ws_listen_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWsListenErrorBinding bind(@NonNull View rootView) {
    int id;
    // The EditText is looked up first. If both are missing, the error names
    // et_empty_panel_search_content and tv_empty_panel_tv_label is never searched.
    missingId: {
      id = R.id.et_empty_panel_search_content;
      EditText etEmptyPanelSearchContent = ViewBindings.findChildViewById(rootView, id);
      if (etEmptyPanelSearchContent == null) {
        break missingId;
      }

      id = R.id.tv_empty_panel_tv_label;
      TextView tvEmptyPanelTvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyPanelTvLabel == null) {
        break missingId;
      }

      // The root cast happens only after both lookups succeed, so a wrong root type surfaces here
      // as ClassCastException.
      return new LayoutWsListenErrorBinding((FrameLayout) rootView, etEmptyPanelSearchContent,
          tvEmptyPanelTvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
