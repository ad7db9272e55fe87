/*
 * Binds a row layout with a LinearLayout root containing two spacing views and three text views:
 * tvCheck, tvFirstListen and tvSentenceListen. The inflate overloads inflate
 * R.layout.layout_paragrah_fake_progress and pass the result to bind. bind resolves all five
 * children in a fixed order, stops at the first missing id and reports it by throwing. The root is
 * reachable only through getRoot.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutParagrahFakeProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a plain View while spaceRight is a Space, so space_left may be any view class but
   * space_right must be a Space.
   */
  @NonNull
  public final View spaceLeft;

  @NonNull
  public final Space spaceRight;

  @NonNull
  public final TextView tvCheck;

  @NonNull
  public final TextView tvFirstListen;

  @NonNull
  public final TextView tvSentenceListen;

  private LayoutParagrahFakeProgressBinding(@NonNull LinearLayout rootView,
      @NonNull View spaceLeft, @NonNull Space spaceRight, @NonNull TextView tvCheck,
      @NonNull TextView tvFirstListen, @NonNull TextView tvSentenceListen) {
    this.rootView = rootView;
    this.spaceLeft = spaceLeft;
    this.spaceRight = spaceRight;
    this.tvCheck = tvCheck;
    this.tvFirstListen = tvFirstListen;
    this.tvSentenceListen = tvSentenceListen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutParagrahFakeProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutParagrahFakeProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is set to false here so that attaching follows attachToParent alone; parent must be
    // non-null when that flag is true.
    View root = inflater.inflate(R.layout.layout_paragrah_fake_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutParagrahFakeProgressBinding bind(@NonNull View rootView) {
    // Records each id before it is looked up, so the error path reports the failing one.
    int id;
    missingId: {
      id = R.id.space_left;
      // No cast is needed, since findChildViewById already returns a View.
      View spaceLeft = ViewBindings.findChildViewById(rootView, id);
      if (spaceLeft == null) {
        break missingId;
      }

      id = R.id.space_right;
      // If space_right exists but is not a Space, this throws ClassCastException rather than the
      // missing-view exception.
      Space spaceRight = (Space) ViewBindings.findChildViewById(rootView, id);
      if (spaceRight == null) {
        break missingId;
      }

      id = R.id.tv_check;
      TextView tvCheck = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCheck == null) {
        break missingId;
      }

      id = R.id.tv_first_listen;
      TextView tvFirstListen = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFirstListen == null) {
        break missingId;
      }

      id = R.id.tv_sentence_listen;
      TextView tvSentenceListen = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSentenceListen == null) {
        break missingId;
      }

      // The root cast happens only after all five children are found; a root that is not a
      // LinearLayout fails here.
      return new LayoutParagrahFakeProgressBinding((LinearLayout) rootView, spaceLeft, spaceRight,
          tvCheck, tvFirstListen, tvSentenceListen);
    }
    // For example, with tv_first_listen absent, the first three lookups succeed, id holds
    // R.id.tv_first_listen, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
