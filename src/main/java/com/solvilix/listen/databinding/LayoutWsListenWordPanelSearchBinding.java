/*
 * Binds the layout_ws_listen_word_panel_search layout to a typed reference for its EditText, with
 * a LinearLayout as root. inflate builds the view tree and passes it to bind. bind looks up the
 * single required child and throws if it is absent.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutWsListenWordPanelSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etEmptyPanelSearchContent;

  /**
   * Private, so every instance has already passed bind's lookup and holds a non-null EditText.
   */
  private LayoutWsListenWordPanelSearchBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etEmptyPanelSearchContent) {
    this.rootView = rootView;
    this.etEmptyPanelSearchContent = etEmptyPanelSearchContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWsListenWordPanelSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWsListenWordPanelSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params. Attaching is done by the addView call below,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_ws_listen_word_panel_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWsListenWordPanelSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only required child ID, so it is also the only name the error can report.
      id = R.id.et_empty_panel_search_content;
      EditText etEmptyPanelSearchContent = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etEmptyPanelSearchContent == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the inflated root is not a LinearLayout.
      return new LayoutWsListenWordPanelSearchBinding((LinearLayout) rootView,
          etEmptyPanelSearchContent);
    }
    // Resolves the ID to a name such as "<package>:id/et_empty_panel_search_content" and reports
    // it as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
