/*
 * Gives typed access to the views of the fragment_paragraph_learn_choose_definition layout, whose
 * root is a NestedScrollView. Both inflate overloads create the tree and pass it to bind. bind
 * looks up six children in a fixed order: two LinearLayoutCompat containers, two TextView buttons,
 * a RecyclerView and an AppCompatTextView. It throws at the first one that is absent, so every
 * field of a returned instance refers to a view that was found.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentParagraphLearnChooseDefinitionBinding implements ViewBinding {
  /**
   * The scroll view at the top of the layout; it is private and returned by getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayoutCompat bottomBtns;

  @NonNull
  public final LinearLayoutCompat containerRoot;

  @NonNull
  public final TextView leftBtn;

  @NonNull
  public final TextView rightBtn;

  @NonNull
  public final RecyclerView rvChoose;

  @NonNull
  public final AppCompatTextView tvStartListen;

  /**
   * Private so that objects exist only after bind has found all six children; it just stores the
   * references.
   */
  private FragmentParagraphLearnChooseDefinitionBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayoutCompat bottomBtns, @NonNull LinearLayoutCompat containerRoot,
      @NonNull TextView leftBtn, @NonNull TextView rightBtn, @NonNull RecyclerView rvChoose,
      @NonNull AppCompatTextView tvStartListen) {
    this.rootView = rootView;
    this.bottomBtns = bottomBtns;
    this.containerRoot = containerRoot;
    this.leftBtn = leftBtn;
    this.rightBtn = rightBtn;
    this.rvChoose = rvChoose;
    this.tvStartListen = tvStartListen;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root has no container layout params and is not attached.
   */
  @NonNull
  public static FragmentParagraphLearnChooseDefinitionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParagraphLearnChooseDefinitionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means parent serves only for layout params; the addView below does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_paragraph_learn_choose_definition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding follows the attach, so a missing child throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentParagraphLearnChooseDefinitionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The order of lookups decides which id is reported: if bottom_btns, container_root and
    // left_btn are found but right_btn is not, id is R.id.right_btn and the message names it.
    missingId: {
      id = R.id.bottom_btns;
      // findChildViewById returns null when no view under rootView has this id, which the null
      // check tests.
      LinearLayoutCompat bottomBtns = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtns == null) {
        break missingId;
      }

      id = R.id.container_root;
      LinearLayoutCompat containerRoot = ViewBindings.findChildViewById(rootView, id);
      if (containerRoot == null) {
        break missingId;
      }

      id = R.id.left_btn;
      TextView leftBtn = ViewBindings.findChildViewById(rootView, id);
      if (leftBtn == null) {
        break missingId;
      }

      id = R.id.right_btn;
      TextView rightBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightBtn == null) {
        break missingId;
      }

      id = R.id.rv_choose;
      RecyclerView rvChoose = ViewBindings.findChildViewById(rootView, id);
      if (rvChoose == null) {
        break missingId;
      }

      id = R.id.tv_start_listen;
      AppCompatTextView tvStartListen = ViewBindings.findChildViewById(rootView, id);
      if (tvStartListen == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast to NestedScrollView throws
      // ClassCastException for a root of another type.
      return new FragmentParagraphLearnChooseDefinitionBinding((NestedScrollView) rootView,
          bottomBtns, containerRoot, leftBtn, rightBtn, rvChoose, tvStartListen);
    }
    // Turns the id of the failed lookup into its package:type/entry name for the message; only a
    // break reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
