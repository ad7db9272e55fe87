/*
 * Gives typed access to the single web view in the fragment_extensive_web_do_exercise layout,
 * whose root is a FrameLayout. Either inflate overload leads into bind, which finds the web view
 * below the root and throws if it is absent.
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

public final class FragmentExtensiveWebDoExerciseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BayWebView webView;

  private FragmentExtensiveWebDoExerciseBinding(@NonNull FrameLayout rootView,
      @NonNull BayWebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExtensiveWebDoExerciseBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExtensiveWebDoExerciseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attaching happens next, so the result stays the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_extensive_web_do_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExtensiveWebDoExerciseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.web_view;
      BayWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException.
      return new FragmentExtensiveWebDoExerciseBinding((FrameLayout) rootView, webView);
    }
    // Reached only through break, when web_view is not found; id then holds R.id.web_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
