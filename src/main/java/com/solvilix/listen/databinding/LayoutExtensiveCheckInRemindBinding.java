/*
 * Binds the check-in reminder layout: a linear root holding a tip text view and a close image
 * view. Both inflate overloads pass through bind, which looks each child up by id in order and
 * throws, naming the first missing one. A returned binding therefore always has both fields set.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class LayoutExtensiveCheckInRemindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView checkInTip;

  @NonNull
  public final ImageView closeRemind;

  private LayoutExtensiveCheckInRemindBinding(@NonNull LinearLayout rootView,
      @NonNull TextView checkInTip, @NonNull ImageView closeRemind) {
    this.rootView = rootView;
    this.checkInTip = checkInTip;
    this.closeRemind = closeRemind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExtensiveCheckInRemindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExtensiveCheckInRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps the returned view equal to the
    // layout root, whether or not it is attached.
    View root = inflater.inflate(R.layout.layout_extensive_check_in_remind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExtensiveCheckInRemindBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.check_in_tip;
      TextView checkInTip = ViewBindings.findChildViewById(rootView, id);
      if (checkInTip == null) {
        break missingId;
      }

      // Checked second, so if both views are missing the error reports check_in_tip.
      id = R.id.close_remind;
      ImageView closeRemind = ViewBindings.findChildViewById(rootView, id);
      if (closeRemind == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails this cast with
      // ClassCastException.
      return new LayoutExtensiveCheckInRemindBinding((LinearLayout) rootView, checkInTip,
          closeRemind);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
