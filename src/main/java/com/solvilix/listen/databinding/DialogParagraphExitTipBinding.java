/*
 * Wraps the dialog_paragraph_exit_tip layout: a LinearLayout root holding a BorderLayout, an
 * ImageView and a TextView, exposed as public fields. inflate creates the view tree and forwards
 * its root to bind. bind finds the three children by id in the order bl_hold, iv_close, tv_leave
 * and only then builds the binding; the first one absent aborts with a NullPointerException
 * carrying its resource name.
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

import com.solvilix.biz.wg.base.uicomponents.border.BorderLayout;
import com.solvilix.listen.R;

public final class DialogParagraphExitTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BorderLayout blHold;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvLeave;

  private DialogParagraphExitTipBinding(@NonNull LinearLayout rootView,
      @NonNull BorderLayout blHold, @NonNull ImageView ivClose, @NonNull TextView tvLeave) {
    this.rootView = rootView;
    this.blHold = blHold;
    this.ivClose = ivClose;
    this.tvLeave = tvLeave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogParagraphExitTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null or addView fails; the inflater receives
   * parent only to build the root's layout params.
   */
  @NonNull
  public static DialogParagraphExitTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_paragraph_exit_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogParagraphExitTipBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error below.
    int id;
    missingId: {
      id = R.id.bl_hold;
      // The generic lookup's result is cast to BorderLayout on assignment, so a view of another
      // class under bl_hold throws ClassCastException instead of breaking out.
      BorderLayout blHold = ViewBindings.findChildViewById(rootView, id);
      if (blHold == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_leave;
      TextView tvLeave = ViewBindings.findChildViewById(rootView, id);
      if (tvLeave == null) {
        break missingId;
      }

      // The root is cast to LinearLayout to match getRoot's return type; a root of another class
      // throws ClassCastException.
      return new DialogParagraphExitTipBinding((LinearLayout) rootView, blHold, ivClose, tvLeave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
