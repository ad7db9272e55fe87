/*
 * Binds a settings dialog layout whose LinearLayout root holds a RecyclerView and a text view,
 * both exposed as final fields. Either inflate overload inflates the layout and then calls bind,
 * which finds each child by id and throws if one is absent, so a returned instance always holds
 * both views.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class DialogLessonTimeCloseSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvTimeClose;

  private DialogLessonTimeCloseSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rv, @NonNull TextView tvTimeClose) {
    this.rootView = rootView;
    this.rv = rv;
    this.tvTimeClose = tvTimeClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLessonTimeCloseSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLessonTimeCloseSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself, which bind expects;
    // attaching to parent happens separately below.
    View root = inflater.inflate(R.layout.dialog_lesson_time_close_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLessonTimeCloseSettingBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run rv first, then tv_time_close, and id is set before each one; a layout that
    // lacks only tv_time_close yields a message naming tv_time_close.
    missingId: {
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_time_close;
      TextView tvTimeClose = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeClose == null) {
        break missingId;
      }

      return new DialogLessonTimeCloseSettingBinding((LinearLayout) rootView, rv, tvTimeClose);
    }
    // Reached only by a break, so id still holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
