/*
 * Binds the layout_listen_practice_mode_setting layout: a LinearLayout root containing the
 * RadioGroup radioGroupMode and three RadioButtons, modeChoice, modeScratch and modeSpell. Both
 * inflate overloads hand their root to bind, which looks up the four views and constructs the
 * binding only when all are found. Every public field is therefore non-null for the binding's
 * lifetime.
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

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutListenPracticeModeSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton modeChoice;

  @NonNull
  public final RadioButton modeScratch;

  @NonNull
  public final RadioButton modeSpell;

  @NonNull
  public final RadioGroup radioGroupMode;

  private LayoutListenPracticeModeSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton modeChoice, @NonNull RadioButton modeScratch,
      @NonNull RadioButton modeSpell, @NonNull RadioGroup radioGroupMode) {
    this.rootView = rootView;
    this.modeChoice = modeChoice;
    this.modeScratch = modeScratch;
    this.modeSpell = modeSpell;
    this.radioGroupMode = radioGroupMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListenPracticeModeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent; the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListenPracticeModeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_listen_practice_mode_setting, parent, false);
    // Attachment is done with addView after inflation rather than by the inflater. A null parent
    // with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListenPracticeModeSettingBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // mode_choice, mode_scratch and mode_spell are the same ID names the mode layout uses for
      // TextViews. Here the lookup's generic result is assigned to RadioButton, so a view of
      // another type under these IDs fails with ClassCastException rather than at a null check.
      id = R.id.mode_choice;
      RadioButton modeChoice = ViewBindings.findChildViewById(rootView, id);
      if (modeChoice == null) {
        break missingId;
      }

      id = R.id.mode_scratch;
      RadioButton modeScratch = ViewBindings.findChildViewById(rootView, id);
      if (modeScratch == null) {
        break missingId;
      }

      id = R.id.mode_spell;
      RadioButton modeSpell = ViewBindings.findChildViewById(rootView, id);
      if (modeSpell == null) {
        break missingId;
      }

      // The group is looked up after its buttons, so if both a button and the group are absent the
      // error names the button.
      id = R.id.radio_group_mode;
      RadioGroup radioGroupMode = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupMode == null) {
        break missingId;
      }

      return new LayoutListenPracticeModeSettingBinding((LinearLayout) rootView, modeChoice,
          modeScratch, modeSpell, radioGroupMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
