/*
 * Binds a FrameLayout-rooted layout that holds one ProgressBayWebView. inflate builds the tree and
 * bind looks up the web view by id, throwing with its resource name if it is absent.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.lib.webview.ProgressBayWebView;
import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutHomeExtensiveMembershipForWebBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBayWebView webView;

  private LayoutHomeExtensiveMembershipForWebBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBayWebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeExtensiveMembershipForWebBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeExtensiveMembershipForWebBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, so bind gets the layout root; parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.layout_home_extensive_membership_for_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeExtensiveMembershipForWebBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // There is a single lookup, so the only id the error path can report is web_view.
    missingId: {
      id = R.id.web_view;
      ProgressBayWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast only after the web view is found; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new LayoutHomeExtensiveMembershipForWebBinding((FrameLayout) rootView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
