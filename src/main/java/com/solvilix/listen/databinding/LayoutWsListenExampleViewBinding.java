/*
 * Binds a RelativeLayout root with a plain View and two TextViews, all required, as final fields.
 * The inflate overloads produce the view tree and pass its root to bind. bind is the only caller
 * of the private constructor and refuses a tree missing any of the three ids.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutWsListenExampleViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as View, so any view class under this id satisfies the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView tvExampleCn;

  @NonNull
  public final TextView tvExampleEn;

  private LayoutWsListenExampleViewBinding(@NonNull RelativeLayout rootView, @NonNull View line,
      @NonNull TextView tvExampleCn, @NonNull TextView tvExampleEn) {
    this.rootView = rootView;
    this.line = line;
    this.tvExampleCn = tvExampleCn;
    this.tvExampleEn = tvExampleEn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWsListenExampleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWsListenExampleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below, not by the inflater. Passing true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_ws_listen_example_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWsListenExampleViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run line, tv_example_cn, tv_example_en. For example, with line present and
    // tv_example_cn absent, id holds tv_example_cn at the break and tv_example_en is not searched.
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_example_cn;
      TextView tvExampleCn = ViewBindings.findChildViewById(rootView, id);
      if (tvExampleCn == null) {
        break missingId;
      }

      id = R.id.tv_example_en;
      TextView tvExampleEn = ViewBindings.findChildViewById(rootView, id);
      if (tvExampleEn == null) {
        break missingId;
      }

      // The cast comes after all lookups succeed, and a root that is not a RelativeLayout throws
      // ClassCastException.
      return new LayoutWsListenExampleViewBinding((RelativeLayout) rootView, line, tvExampleCn,
          tvExampleEn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
