/*
 * Binds the web-view layout's views to typed fields: a LinearLayout root with an ImageView, an
 * appcompat Toolbar, a plain View and a ProgressBayWebView. Either inflate overload inflates the
 * layout and passes its root to bind. bind resolves the four children in order and builds the
 * binding only when all are found, so every public field is non-null.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.solvilix.lib.webview.ProgressBayWebView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class BizLayoutDefaultWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView share;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Typed as a plain View, so bind accepts any view class that carries this id.
   */
  @NonNull
  public final View toolbarShadow;

  @NonNull
  public final ProgressBayWebView webView;

  private BizLayoutDefaultWebViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView share,
      @NonNull Toolbar toolbar, @NonNull View toolbarShadow,
      @NonNull ProgressBayWebView webView) {
    this.rootView = rootView;
    this.share = share;
    this.toolbar = toolbar;
    this.toolbarShadow = toolbarShadow;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizLayoutDefaultWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizLayoutDefaultWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the root, not the parent, comes back; a parent, if given,
    // only supplies LayoutParams.
    View root = inflater.inflate(R.layout.biz_layout_default_web_view, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizLayoutDefaultWebViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id is set before each lookup, so after a break it identifies the first missing child: for
    // example toolbar, when share exists but toolbar does not.
    missingId: {
      id = ViewIds.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.toolbar_shadow;
      View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      id = ViewIds.web_view;
      ProgressBayWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all four views are found; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new BizLayoutDefaultWebViewBinding((LinearLayout) rootView, share, toolbar,
          toolbarShadow, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
