/*
 * Binds the view_speak_speed_mode layout to a ConstraintLayout root and three required children:
 * the ImageViews ivSelected and ivSpeakGif and the TextView tvSpeakMode. Both inflate overloads
 * inflate the resource and pass the root to bind. bind looks up each child by id in order and
 * either returns a binding holding all three or throws an exception that names the first missing
 * id.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class ViewSpeakSpeedModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final ImageView ivSpeakGif;

  @NonNull
  public final TextView tvSpeakMode;

  private ViewSpeakSpeedModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSelected, @NonNull ImageView ivSpeakGif, @NonNull TextView tvSpeakMode) {
    this.rootView = rootView;
    this.ivSelected = ivSelected;
    this.ivSpeakGif = ivSpeakGif;
    this.tvSpeakMode = tvSpeakMode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSpeakSpeedModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSpeakSpeedModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only sets layout params; with attachToParent true the parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.view_speak_speed_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSpeakSpeedModeBinding bind(@NonNull View rootView) {
    int id;
    // A break from any failed lookup skips the constructor and falls through to the throw, so a
    // partially filled binding is never created.
    missingId: {
      id = ViewIds.iv_selected;
      // The declared ImageView type is the cast target, so a view of an unrelated type under this
      // id throws ClassCastException instead of taking the missing-id path.
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = ViewIds.iv_speak_gif;
      ImageView ivSpeakGif = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeakGif == null) {
        break missingId;
      }

      id = ViewIds.tv_speak_mode;
      TextView tvSpeakMode = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeakMode == null) {
        break missingId;
      }

      // The root cast requires the layout's top-level view to be a ConstraintLayout.
      return new ViewSpeakSpeedModeBinding((ConstraintLayout) rootView, ivSelected, ivSpeakGif,
          tvSpeakMode);
    }
    // Example: if tv_speak_mode is absent, id still holds ViewIds.tv_speak_mode, and its full
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
