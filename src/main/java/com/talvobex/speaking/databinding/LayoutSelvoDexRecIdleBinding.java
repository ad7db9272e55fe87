/*
 * Wraps the layout_ai_speak_rec_idle layout, whose root LinearLayout is itself the startRec view,
 * so bind needs no child lookups. LayoutSelvoDexSimulationReviewIdleBinding reuses this bind on
 * the view it finds under container_rec.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;

public final class LayoutSelvoDexRecIdleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Always the same object as rootView.
   */
  @NonNull
  public final LinearLayout startRec;

  private LayoutSelvoDexRecIdleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout startRec) {
    this.rootView = rootView;
    this.startRec = startRec;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelvoDexRecIdleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelvoDexRecIdleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_ai_speak_rec_idle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelvoDexRecIdleBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException naming rootView. The non-null annotation
    // alone does not stop a null at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root layout itself is the start-recording view.
    LinearLayout startRec = (LinearLayout) rootView;
    // Passing startRec twice makes getRoot and startRec return the same view. A root that is not a
    // LinearLayout fails at the cast above with ClassCastException.
    return new LayoutSelvoDexRecIdleBinding(startRec, startRec);
  }
}
