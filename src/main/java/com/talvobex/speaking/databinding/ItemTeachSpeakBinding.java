/*
 * Binds a LinearLayout row that holds two TextViews, tvTeachSpeakCn and tvTeachSpeakEn, to typed
 * final fields. Callers can inflate R.layout.item_teach_speak through either inflate overload, or
 * pass an already inflated root to bind. Both paths end in bind, which finds each child by id and
 * builds the holder, or throws when a child is absent.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;
import app.ids.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTeachSpeakBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTeachSpeakCn;

  @NonNull
  public final TextView tvTeachSpeakEn;

  private ItemTeachSpeakBinding(
      @NonNull LinearLayout rootView,
      @NonNull TextView tvTeachSpeakCn,
      @NonNull TextView tvTeachSpeakEn) {
    this.rootView = rootView;
    this.tvTeachSpeakCn = tvTeachSpeakCn;
    this.tvTeachSpeakEn = tvTeachSpeakEn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeachSpeakBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeachSpeakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the new row rather than the
    // parent. A non-null parent still supplies layout params. Attaching is done by hand so that
    // bind always receives the row's own root.
    View root = inflater.inflate(R.layout.item_teach_speak, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeachSpeakBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the failure path can name the missing view.
    int id;
    // Any failed lookup breaks out of this block, and then id holds the first missing id. For
    // example, if tv_teach_speak_cn is found but tv_teach_speak_en is not, the error names
    // tv_teach_speak_en.
    missingId: {
      id = ViewIds.tv_teach_speak_cn;
      TextView tvTeachSpeakCn = ViewBindings.findChildViewById(rootView, id);
      if (tvTeachSpeakCn == null) {
        break missingId;
      }

      id = ViewIds.tv_teach_speak_en;
      TextView tvTeachSpeakEn = ViewBindings.findChildViewById(rootView, id);
      if (tvTeachSpeakEn == null) {
        break missingId;
      }

      return new ItemTeachSpeakBinding((LinearLayout) rootView, tvTeachSpeakCn, tvTeachSpeakEn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
