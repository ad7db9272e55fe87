/*
 * Turns the renew-reminder layout into an object with one typed field per view. Both inflate
 * overloads end in bind, which looks up each required child by id and only then builds an
 * instance. The root LinearLayout is stored twice, as rootView and as vipReminder, so the two
 * fields always refer to the same view. If any child is absent, bind throws a NullPointerException
 * naming that id, so a caller never holds an instance with a missing view.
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

public final class LayoutHomeVipRenewRemindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView remindBtn;

  @NonNull
  public final ImageView remindClose;

  @NonNull
  public final TextView remindTitle;

  @NonNull
  public final LinearLayout vipReminder;

  private LayoutHomeVipRenewRemindBinding(@NonNull LinearLayout rootView,
      @NonNull TextView remindBtn, @NonNull ImageView remindClose,
      @NonNull TextView remindTitle, @NonNull LinearLayout vipReminder) {
    this.rootView = rootView;
    this.remindBtn = remindBtn;
    this.remindClose = remindClose;
    this.remindTitle = remindTitle;
    this.vipReminder = vipReminder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeVipRenewRemindBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent means the root gets no layout params from a container; the
    // caller adds it wherever it needs to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeVipRenewRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params; attaching is left
    // to the step below.
    View root = inflater.inflate(R.layout.layout_home_vip_renew_remind, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeVipRenewRemindBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id first, so after a break id still holds the first child not found,
    // checked in the order button, close, title.
    missingId: {
      id = R.id.remind_btn;
      TextView remindBtn = ViewBindings.findChildViewById(rootView, id);
      if (remindBtn == null) {
        break missingId;
      }

      id = R.id.remind_close;
      ImageView remindClose = ViewBindings.findChildViewById(rootView, id);
      if (remindClose == null) {
        break missingId;
      }

      id = R.id.remind_title;
      TextView remindTitle = ViewBindings.findChildViewById(rootView, id);
      if (remindTitle == null) {
        break missingId;
      }

      // vipReminder is the root itself rather than a child, so it needs no lookup; the cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout vipReminder = (LinearLayout) rootView;

      return new LayoutHomeVipRenewRemindBinding((LinearLayout) rootView, remindBtn, remindClose,
          remindTitle, vipReminder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
