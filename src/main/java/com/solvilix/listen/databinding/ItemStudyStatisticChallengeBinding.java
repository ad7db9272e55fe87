/*
 * Binds the challenge statistics row layout item_study_statistic_challenge, rooted in a
 * LinearLayout, to nine children of mixed types: a FrameLayout, two containers, a text view, four
 * header images and a plain View named line. inflate passes the new tree to bind, which resolves
 * each id once, in declaration order, and only then calls the private constructor. Any absent id
 * aborts binding with a NullPointerException naming that id, so no partially filled binding is
 * returned.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;
import com.solvilix.ui.cview.iv.ImageView;

public final class ItemStudyStatisticChallengeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout buy;

  @NonNull
  public final LinearLayout containerEarn;

  @NonNull
  public final RelativeLayout containerRank;

  @NonNull
  public final TextView currentEarn;

  @NonNull
  public final ImageView header1;

  @NonNull
  public final ImageView header2;

  @NonNull
  public final ImageView header3;

  @NonNull
  public final ImageView header4;

  /**
   * Typed as plain View, so any widget with this id satisfies the lookup without a cast failure.
   */
  @NonNull
  public final View line;

  /**
   * Private; its caller is bind, which passes arguments in the same order as these parameters.
   */
  private ItemStudyStatisticChallengeBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout buy, @NonNull LinearLayout containerEarn,
      @NonNull RelativeLayout containerRank, @NonNull TextView currentEarn,
      @NonNull ImageView header1, @NonNull ImageView header2, @NonNull ImageView header3,
      @NonNull ImageView header4, @NonNull View line) {
    this.rootView = rootView;
    this.buy = buy;
    this.containerEarn = containerEarn;
    this.containerRank = containerRank;
    this.currentEarn = currentEarn;
    this.header1 = header1;
    this.header2 = header2;
    this.header3 = header3;
    this.header4 = header4;
    this.line = line;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudyStatisticChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is created without layout params from a container and
    // is not added to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudyStatisticChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater derive layout params from it while the
    // add happens on the next line; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_study_statistic_challenge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStudyStatisticChallengeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.buy;
      // A view with this id that is not a FrameLayout fails with ClassCastException at this
      // assignment rather than reaching the null check.
      FrameLayout buy = ViewBindings.findChildViewById(rootView, id);
      if (buy == null) {
        break missingId;
      }

      id = R.id.container_earn;
      LinearLayout containerEarn = ViewBindings.findChildViewById(rootView, id);
      if (containerEarn == null) {
        break missingId;
      }

      id = R.id.container_rank;
      RelativeLayout containerRank = ViewBindings.findChildViewById(rootView, id);
      if (containerRank == null) {
        break missingId;
      }

      id = R.id.current_earn;
      TextView currentEarn = ViewBindings.findChildViewById(rootView, id);
      if (currentEarn == null) {
        break missingId;
      }

      id = R.id.header_1;
      ImageView header1 = ViewBindings.findChildViewById(rootView, id);
      if (header1 == null) {
        break missingId;
      }

      id = R.id.header_2;
      ImageView header2 = ViewBindings.findChildViewById(rootView, id);
      if (header2 == null) {
        break missingId;
      }

      id = R.id.header_3;
      ImageView header3 = ViewBindings.findChildViewById(rootView, id);
      if (header3 == null) {
        break missingId;
      }

      id = R.id.header_4;
      ImageView header4 = ViewBindings.findChildViewById(rootView, id);
      if (header4 == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      return new ItemStudyStatisticChallengeBinding((LinearLayout) rootView, buy, containerEarn,
          containerRank, currentEarn, header1, header2, header3, header4, line);
    }
    // Reached only through a break, so id names the failed lookup; for instance, with header_1 and
    // header_2 found and header_3 absent, the message reports header_3's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
