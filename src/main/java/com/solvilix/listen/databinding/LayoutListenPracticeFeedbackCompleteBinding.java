/*
 * Gives callers typed access to the views of the layout_listen_practice_feedback_complete layout,
 * here a LinearLayout root holding one TextView, tvSuccessTip. Both inflate overloads funnel into
 * bind, which resolves the tip view once. The constructor is private and bind throws instead of
 * returning a partial object, so every instance holds a non-null root and tip.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutListenPracticeFeedbackCompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSuccessTip;

  private LayoutListenPracticeFeedbackCompleteBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSuccessTip) {
    this.rootView = rootView;
    this.tvSuccessTip = tvSuccessTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListenPracticeFeedbackCompleteBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListenPracticeFeedbackCompleteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only lets the inflater give the root matching layout params. Attaching
    // happens in the next step, and attachToParent set to true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.layout_listen_practice_feedback_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListenPracticeFeedbackCompleteBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_success_tip;
      TextView tvSuccessTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessTip == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new LayoutListenPracticeFeedbackCompleteBinding((LinearLayout) rootView, tvSuccessTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
