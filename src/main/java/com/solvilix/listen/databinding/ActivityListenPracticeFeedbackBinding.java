/*
 * Binds the activity_listen_practice_feedback layout: an EditText, an ImageView ivClose and a
 * TextView tvCommit inside a LinearLayout root. The inflate overloads build the tree and call
 * bind. bind looks up the three children in that order and either returns a populated instance or
 * throws naming the first missing id.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityListenPracticeFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvCommit;

  private ActivityListenPracticeFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editText, @NonNull ImageView ivClose, @NonNull TextView tvCommit) {
    this.rootView = rootView;
    this.editText = editText;
    this.ivClose = ivClose;
    this.tvCommit = tvCommit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListenPracticeFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListenPracticeFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent provides layout parameters only. Attachment is done by hand, so bind receives the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_listen_practice_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListenPracticeFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Leaving the labeled block by break skips the constructor call and falls through to the
    // throw; the only normal way out is the return.
    missingId: {
      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_commit;
      TextView tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new ActivityListenPracticeFeedbackBinding((LinearLayout) rootView, editText, ivClose,
          tvCommit);
    }
    // Example: with edit_text and iv_close present but tv_commit absent, id is R.id.tv_commit, and
    // its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
