/*
 * Gives typed access to three text views, num, title and unit, inside a RelativeLayout-rooted
 * check-in layout. inflate builds the layout and hands the root to bind, which finds the three
 * children by id and throws if any is absent. A successful bind yields an instance whose fields
 * are all non-null.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class LayoutGrammyTrainCheckInBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView num;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView unit;

  /**
   * Only bind calls this, after all three lookups have succeeded, so no field can be null.
   */
  private LayoutGrammyTrainCheckInBinding(@NonNull RelativeLayout rootView, @NonNull TextView num,
      @NonNull TextView title, @NonNull TextView unit) {
    this.rootView = rootView;
    this.num = num;
    this.title = title;
    this.unit = unit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGrammyTrainCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGrammyTrainCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the root is added by addView after inflation, so parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.layout_grammy_train_check_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGrammyTrainCheckInBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookups run num, then title, then unit; the first one absent decides which id the
      // exception names, for example a layout lacking both title and unit reports title.
      id = R.id.num;
      TextView num = ViewBindings.findChildViewById(rootView, id);
      if (num == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root; any other root class fails here with a
      // ClassCastException.
      return new LayoutGrammyTrainCheckInBinding((RelativeLayout) rootView, num, title, unit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
