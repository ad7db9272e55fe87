/*
 * Binds the spell-rate layout, a LinearLayout root holding a radio group and three radio buttons.
 * inflate builds the tree and hands the root to bind. bind checks the four children in order and
 * builds the binding only when all are found.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class LayoutListenPracticeSpellRateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root returned by getRoot(), not a separate child.
   */
  @NonNull
  public final LinearLayout containerSpellRate;

  @NonNull
  public final RadioGroup radioGroupRate;

  @NonNull
  public final RadioButton radioRate30;

  @NonNull
  public final RadioButton radioRate60;

  @NonNull
  public final RadioButton radioRate90;

  private LayoutListenPracticeSpellRateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerSpellRate, @NonNull RadioGroup radioGroupRate,
      @NonNull RadioButton radioRate30, @NonNull RadioButton radioRate60,
      @NonNull RadioButton radioRate90) {
    this.rootView = rootView;
    this.containerSpellRate = containerSpellRate;
    this.radioGroupRate = radioGroupRate;
    this.radioRate30 = radioRate30;
    this.radioRate60 = radioRate60;
    this.radioRate90 = radioRate90;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListenPracticeSpellRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListenPracticeSpellRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent, if any, only provides layout
    // parameters, and the addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_listen_practice_spell_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListenPracticeSpellRateBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Taken from the root itself rather than looked up, since findChildViewById only searches
      // the root's descendants; an unexpected root type fails here with ClassCastException.
      LinearLayout containerSpellRate = (LinearLayout) rootView;

      id = R.id.radio_group_rate;
      RadioGroup radioGroupRate = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupRate == null) {
        break missingId;
      }

      // Buttons are looked up from the root, not from the group, so they are found wherever they
      // sit beneath it.
      id = R.id.radio_rate_30;
      RadioButton radioRate30 = ViewBindings.findChildViewById(rootView, id);
      if (radioRate30 == null) {
        break missingId;
      }

      id = R.id.radio_rate_60;
      RadioButton radioRate60 = ViewBindings.findChildViewById(rootView, id);
      if (radioRate60 == null) {
        break missingId;
      }

      id = R.id.radio_rate_90;
      RadioButton radioRate90 = ViewBindings.findChildViewById(rootView, id);
      if (radioRate90 == null) {
        break missingId;
      }

      return new LayoutListenPracticeSpellRateBinding((LinearLayout) rootView, containerSpellRate,
          radioGroupRate, radioRate30, radioRate60, radioRate90);
    }
    // id holds the id that failed; getResourceName turns it into package:id/entry, for example
    // package:id/radio_rate_60 when only that button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
