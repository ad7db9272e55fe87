/*
 * View binding for the home web row. inflate builds item_home_web and bind finds its single web
 * view by ID, throwing with that ID's resource name when the view is absent. The root is cast to
 * FrameLayout, so bind only accepts a root of that type.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.lib.webview.BayWebView;
import com.solvilix.listen.R;

/**
 * Binding for item_home_web: the home page's web row.
 */
public final class ItemHomeWebBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BayWebView webView;

  private ItemHomeWebBinding(@NonNull FrameLayout rootView, @NonNull BayWebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false and added by hand only when asked; passing attachToParent
    // as true with a null parent throws.
    View root = inflater.inflate(R.layout.item_home_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeWebBinding bind(@NonNull View rootView) {
    int id = R.id.web_view;
    BayWebView webView = ViewBindings.findChildViewById(rootView, id);
    if (webView == null) {
      // getResourceName turns the numeric ID into its readable package:type/name form for the
      // message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ItemHomeWebBinding((FrameLayout) rootView, webView);
  }
}
