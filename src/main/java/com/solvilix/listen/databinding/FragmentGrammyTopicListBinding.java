/*
 * Binds the views of the fragment_grammy_topic_list layout to typed fields on an IndicatorWrapper
 * root. inflate builds the tree and passes it to bind. bind looks up four children by ID and
 * throws, naming the first one that is absent, so a returned binding never holds a null field.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;
import com.solvilix.ui.cview.iv.ImageView;

public final class FragmentGrammyTopicListBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final LinearLayout grammyLayoutSecurity;

  @NonNull
  public final TextView grammyTvSecurity;

  /**
   * Typed as com.solvilix.ui.cview.iv.ImageView, not as android.widget.ImageView.
   */
  @NonNull
  public final ImageView head;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentGrammyTopicListBinding(@NonNull IndicatorWrapper rootView,
      @NonNull LinearLayout grammyLayoutSecurity, @NonNull TextView grammyTvSecurity,
      @NonNull ImageView head, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.grammyLayoutSecurity = grammyLayoutSecurity;
    this.grammyTvSecurity = grammyTvSecurity;
    this.head = head;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGrammyTopicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGrammyTopicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind gets this layout's root even when a parent is given;
    // addView below does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_grammy_topic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGrammyTopicListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // id is set before each lookup, so after a break it names the view that was not found, for
    // example grammy_tv_security if that is the first absent child.
    missingId: {
      id = R.id.grammy_layout_security;
      LinearLayout grammyLayoutSecurity =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (grammyLayoutSecurity == null) {
        break missingId;
      }

      id = R.id.grammy_tv_security;
      TextView grammyTvSecurity = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (grammyTvSecurity == null) {
        break missingId;
      }

      id = R.id.head;
      ImageView head = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Unlike the detail binding, this class does not expose the root as a public field; it is
      // reachable only through getRoot.
      return new FragmentGrammyTopicListBinding((IndicatorWrapper) rootView, grammyLayoutSecurity,
          grammyTvSecurity, head, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
