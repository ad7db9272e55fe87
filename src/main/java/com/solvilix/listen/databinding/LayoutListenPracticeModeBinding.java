/*
 * Binds the layout_listen_practice_mode layout, whose FrameLayout root holds three TextViews:
 * modeChoice, modeScratch and modeSpell. Callers get an instance only through inflate or bind, and
 * bind resolves the three views in one pass, so every field is set once and is non-null
 * afterwards.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutListenPracticeModeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView modeChoice;

  @NonNull
  public final TextView modeScratch;

  @NonNull
  public final TextView modeSpell;

  private LayoutListenPracticeModeBinding(@NonNull FrameLayout rootView,
      @NonNull TextView modeChoice, @NonNull TextView modeScratch, @NonNull TextView modeSpell) {
    this.rootView = rootView;
    this.modeChoice = modeChoice;
    this.modeScratch = modeScratch;
    this.modeSpell = modeSpell;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListenPracticeModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view is left unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListenPracticeModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root rather than the
    // parent, which is the view bind must receive. Adding it to the parent is done by hand below.
    View root = inflater.inflate(R.layout.layout_listen_practice_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListenPracticeModeBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    // A null from any lookup jumps past the return to the throw. The three IDs are checked in the
    // order mode_choice, mode_scratch, mode_spell.
    missingId: {
      id = R.id.mode_choice;
      TextView modeChoice = ViewBindings.findChildViewById(rootView, id);
      if (modeChoice == null) {
        break missingId;
      }

      id = R.id.mode_scratch;
      TextView modeScratch = ViewBindings.findChildViewById(rootView, id);
      if (modeScratch == null) {
        break missingId;
      }

      id = R.id.mode_spell;
      TextView modeSpell = ViewBindings.findChildViewById(rootView, id);
      if (modeSpell == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast; another root type fails with
      // ClassCastException.
      return new LayoutListenPracticeModeBinding((FrameLayout) rootView, modeChoice, modeScratch,
          modeSpell);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
