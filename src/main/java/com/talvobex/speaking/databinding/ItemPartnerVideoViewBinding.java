/*
 * Lets callers inflate item_partner_video_view and get its VideoView root back already typed,
 * through the same inflate-then-bind path used for the other item bindings.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.tools.media.widget.video.VideoView;

import androidx.viewbinding.ViewBinding;

import com.solvilix.listen.R;

/**
 * item_partner_video_view is a single VideoView root from the solvilix media library, with no child
 * views to bind.
 */
public final class ItemPartnerVideoViewBinding implements ViewBinding {
  @NonNull
  private final VideoView rootView;

  private ItemPartnerVideoViewBinding(@NonNull VideoView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public VideoView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPartnerVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPartnerVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false keeps the parent's layout params but leaves attachment
    // to the next check.
    View root = inflater.inflate(R.layout.item_partner_video_view, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPartnerVideoViewBinding bind(@NonNull View rootView) {
    // A null argument fails here with the message rootView; the cast alone would let null through
    // into the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not that VideoView type.
    return new ItemPartnerVideoViewBinding((VideoView) rootView);
  }
}
