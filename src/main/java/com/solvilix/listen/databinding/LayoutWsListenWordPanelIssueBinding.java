/*
 * Binds the layout_ws_listen_word_panel_issue layout, whose root is a FrameLayout, to typed fields
 * for its issue icon and setting text. inflate creates the view tree and bind locates both
 * children by ID, throwing if either is absent. Instances come only from these static factories.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutWsListenWordPanelIssueBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivWordIssue;

  @NonNull
  public final TextView tvWsSetting;

  private LayoutWsListenWordPanelIssueBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivWordIssue, @NonNull TextView tvWsSetting) {
    this.rootView = rootView;
    this.ivWordIssue = ivWordIssue;
    this.tvWsSetting = tvWsSetting;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWsListenWordPanelIssueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWsListenWordPanelIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced to false so that parent only supplies layout params. The optional addView
    // below does the actual attaching.
    View root = inflater.inflate(R.layout.layout_ws_listen_word_panel_issue, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWsListenWordPanelIssueBinding bind(@NonNull View rootView) {
    int id;
    // Looks up iv_word_issue first, then tv_ws_setting. The first one that returns null leaves its
    // ID in id and leaves the block.
    missingId: {
      id = R.id.iv_word_issue;
      ImageView ivWordIssue = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivWordIssue == null) {
        break missingId;
      }

      id = R.id.tv_ws_setting;
      TextView tvWsSetting = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWsSetting == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new LayoutWsListenWordPanelIssueBinding((FrameLayout) rootView, ivWordIssue,
          tvWsSetting);
    }
    // For example, if only tv_ws_setting is absent, the message ends in
    // "<package>:id/tv_ws_setting".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
