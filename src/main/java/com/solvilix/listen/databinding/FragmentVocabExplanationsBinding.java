/*
 * Binds fragment_vocab_explanations, rooted at a ConstraintLayout that is also exposed as the
 * public root field. inflate creates the view tree and delegates to bind. bind looks up six
 * children in order, starting with cube, and either builds the binding or throws with the name of
 * the first ID not found.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.listen.R;
import com.solvilix.ui.cview.tablayout.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentVocabExplanationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Kept as a plain View, so any view type under the cube ID satisfies the binding.
   */
  @NonNull
  public final View cube;

  /**
   * The same object that getRoot returns; bind assigns it from the root view rather than by ID
   * lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ImageView tips;

  @NonNull
  public final ImageView tipsDialog;

  @NonNull
  public final TextView title;

  /**
   * Private; only bind constructs instances, after confirming that each view exists.
   */
  private FragmentVocabExplanationsBinding(@NonNull ConstraintLayout rootView, @NonNull View cube,
      @NonNull ConstraintLayout root, @NonNull RecyclerView rv, @NonNull TabLayout tabs,
      @NonNull ImageView tips, @NonNull ImageView tipsDialog, @NonNull TextView title) {
    this.rootView = rootView;
    this.cube = cube;
    this.root = root;
    this.rv = rv;
    this.tabs = tabs;
    this.tips = tips;
    this.tipsDialog = tipsDialog;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVocabExplanationsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container-specific layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVocabExplanationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, not the parent; attaching
    // is done below only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_vocab_explanations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVocabExplanationsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cube;
      // No cast, so only the absence of the ID, not the type of the view, can make this lookup
      // fail.
      View cube = ViewBindings.findChildViewById(rootView, id);
      if (cube == null) {
        break missingId;
      }

      // Runs only after cube is found. A root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-view error.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.rv;
      RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tabs;
      // TabLayout is the class imported from com.solvilix.ui.cview.tablayout; a tabs view of any
      // other class fails at this cast.
      TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tips;
      ImageView tips = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.tips_dialog;
      ImageView tipsDialog = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tipsDialog == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentVocabExplanationsBinding((ConstraintLayout) rootView, cube, root, rv, tabs,
          tips, tipsDialog, title);
    }
    // Example: with tips_dialog absent, id remains R.id.tips_dialog, so the message names that
    // entry and title is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
