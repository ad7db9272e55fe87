/*
 * Binds a dialog layout with a FrameLayout root to typed fields: an AppCompatImageView and two
 * TextViews, named close, exit and ignore. Either inflate overload produces the root and passes it
 * to bind. bind finds the three children in that order and constructs the binding only when all
 * are present.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class DialogSelvoDexVideoSceneExitBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as AppCompatImageView, so the layout element must be that class or a subclass, or the
   * assignment in bind throws ClassCastException at run time.
   */
  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final TextView exit;

  @NonNull
  public final TextView ignore;

  private DialogSelvoDexVideoSceneExitBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView close, @NonNull TextView exit, @NonNull TextView ignore) {
    this.rootView = rootView;
    this.close = close;
    this.exit = exit;
    this.ignore = ignore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelvoDexVideoSceneExitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelvoDexVideoSceneExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is set to false so the returned view is the layout root; addView below attaches it
    // when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_ai_speak_video_scene_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelvoDexVideoSceneExitBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id is updated before each lookup; if exit and ignore were both absent, the exception would
    // name exit.
    missingId: {
      id = ViewIds.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = ViewIds.exit;
      TextView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = ViewIds.ignore;
      TextView ignore = ViewBindings.findChildViewById(rootView, id);
      if (ignore == null) {
        break missingId;
      }

      // Reached only when all three views are found; the root must be a FrameLayout for the cast.
      return new DialogSelvoDexVideoSceneExitBinding((FrameLayout) rootView, close, exit, ignore);
    }
    // The resource name of the missing id lets the exception message identify the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
