/*
 * Wraps the fragment_create_profile layout: a RelativeLayout root holding four background images,
 * two text views and a RecyclerView. bind fetches the seven children one by one in a fixed order
 * and stops at the first one that is absent. It calls the private constructor only after all seven
 * are found, so callers get either a binding with every child present or an exception. inflate is
 * a thin front end that builds the tree and delegates to bind.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentCreateProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView background1;

  @NonNull
  public final ImageView background2;

  @NonNull
  public final ImageView background3;

  @NonNull
  public final ImageView background4;

  @NonNull
  public final TextView limit;

  @NonNull
  public final TextView question;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private so that instances come only from bind, which has already null-checked each child
   * argument.
   */
  private FragmentCreateProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView background1, @NonNull ImageView background2,
      @NonNull ImageView background3, @NonNull ImageView background4, @NonNull TextView limit,
      @NonNull TextView question, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.background1 = background1;
    this.background2 = background2;
    this.background3 = background3;
    this.background4 = background4;
    this.limit = limit;
    this.question = question;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params are taken from parent here; attaching is left to the addView call below,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_create_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateProfileBinding bind(@NonNull View rootView) {
    // A missing required child ends the block and is reported by its resource name.
    int id;
    missingId: {
      // Each step writes id before the lookup, so at any break id names exactly the view that was
      // missing. Example: if background_3 is absent, the block exits with id equal to
      // R.id.background_3, and limit, question and recycler_view are never looked up.
      id = R.id.background_1;
      ImageView background1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (background1 == null) {
        break missingId;
      }

      id = R.id.background_2;
      ImageView background2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (background2 == null) {
        break missingId;
      }

      id = R.id.background_3;
      ImageView background3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (background3 == null) {
        break missingId;
      }

      id = R.id.background_4;
      ImageView background4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (background4 == null) {
        break missingId;
      }

      id = R.id.limit;
      TextView limit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (limit == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a RelativeLayout; any other class throws
      // ClassCastException.
      return new FragmentCreateProfileBinding((RelativeLayout) rootView, background1, background2,
          background3, background4, limit, question, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
