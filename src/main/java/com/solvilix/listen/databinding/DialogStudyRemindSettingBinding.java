/*
 * Binds the study reminder setting dialog layout to typed fields: a close ImageView, a
 * NumberPickerView and a TextView under a LinearLayout root. inflate creates the layout and always
 * passes the root through bind. bind resolves the three children by id, in that order, and throws
 * a NullPointerException naming the first one it cannot find.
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
import com.solvilix.listen.misc.cview.NumberPickerView;

public final class DialogStudyRemindSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final NumberPickerView picker;

  @NonNull
  public final TextView tvSet;

  /**
   * Only bind calls this, after all three lookups succeeded, so none of the fields is null.
   */
  private DialogStudyRemindSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClose, @NonNull NumberPickerView picker, @NonNull TextView tvSet) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.picker = picker;
    this.tvSet = tvSet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStudyRemindSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStudyRemindSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that parent only supplies layout params. The explicit addView below
    // does the attaching when asked.
    View root = inflater.inflate(R.layout.dialog_study_remind_setting, parent, false);
    // A true flag needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStudyRemindSettingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    // Setting id before each lookup means a break leaves id naming the view that was not found.
    // Only descendants of the root are searched.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.picker;
      NumberPickerView picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      id = R.id.tv_set;
      TextView tvSet = ViewBindings.findChildViewById(rootView, id);
      if (tvSet == null) {
        break missingId;
      }

      return new DialogStudyRemindSettingBinding((LinearLayout) rootView, ivClose, picker, tvSet);
    }
    // Reports the failing id by resource name, e.g. package:id/picker, rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
