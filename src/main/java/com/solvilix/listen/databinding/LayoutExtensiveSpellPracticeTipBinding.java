/*
 * Binds the layout_extensive_spell_practice_tip layout to typed fields. inflate creates the view
 * tree and passes it to bind, which finds down_arrow, tv_tip and up_arrow by id and builds the
 * instance, or throws naming the first absent id. The root LinearLayout serves both as rootView
 * and as containerTip, and all fields are set once and never null.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class LayoutExtensiveSpellPracticeTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerTip;

  /**
   * Typed as plain View, so any view class placed under down_arrow binds without a narrower type.
   */
  @NonNull
  public final View downArrow;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final View upArrow;

  private LayoutExtensiveSpellPracticeTipBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerTip, @NonNull View downArrow, @NonNull TextView tvTip,
      @NonNull View upArrow) {
    this.rootView = rootView;
    this.containerTip = containerTip;
    this.downArrow = downArrow;
    this.tvTip = tvTip;
    this.upArrow = upArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExtensiveSpellPracticeTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExtensiveSpellPracticeTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root to parent only when asked; parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.layout_extensive_spell_practice_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExtensiveSpellPracticeTipBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The root doubles as containerTip; the cast fails with ClassCastException if the layout's
      // root is not a LinearLayout.
      LinearLayout containerTip = (LinearLayout) rootView;

      id = R.id.down_arrow;
      View downArrow = ViewBindings.findChildViewById(rootView, id);
      if (downArrow == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.up_arrow;
      View upArrow = ViewBindings.findChildViewById(rootView, id);
      if (upArrow == null) {
        break missingId;
      }

      return new LayoutExtensiveSpellPracticeTipBinding((LinearLayout) rootView, containerTip,
          downArrow, tvTip, upArrow);
    }
    // Reached only by a break, with id left at the failed lookup; for a missing tv_tip the message
    // ends with its package:id/tv_tip resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
