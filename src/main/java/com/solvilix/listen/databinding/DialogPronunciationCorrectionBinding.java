/*
 * Wraps the dialog_pronunciation_correction layout and composes three nested bindings for its top,
 * middle and bottom containers, alongside its own scroll view, text view and two plain views.
 * inflate builds the tree and forwards its root to bind. bind finds each child by id in a fixed
 * order. For each of the three containers, it passes the found view straight to that section's own
 * bind, so those fields hold bindings rather than raw views. The first absent id stops the lookups
 * with a NullPointerException naming it.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class DialogPronunciationCorrectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a binding over the view with id container_bottom, so callers reach that section's
   * children through it.
   */
  @NonNull
  public final LayoutPronunciationCorrectionDialogBottomBinding containerBottom;

  @NonNull
  public final LayoutPronunciationCorrectionDialogMiddleBinding containerMiddle;

  @NonNull
  public final LayoutPronunciationCorrectionDialogTopBinding containerTop;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvJoin;

  @NonNull
  public final View viewBackgroundTop;

  @NonNull
  public final View viewMask;

  private DialogPronunciationCorrectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutPronunciationCorrectionDialogBottomBinding containerBottom,
      @NonNull LayoutPronunciationCorrectionDialogMiddleBinding containerMiddle,
      @NonNull LayoutPronunciationCorrectionDialogTopBinding containerTop,
      @NonNull NestedScrollView scrollView, @NonNull TextView tvJoin,
      @NonNull View viewBackgroundTop, @NonNull View viewMask) {
    this.rootView = rootView;
    this.containerBottom = containerBottom;
    this.containerMiddle = containerMiddle;
    this.containerTop = containerTop;
    this.scrollView = scrollView;
    this.tvJoin = tvJoin;
    this.viewBackgroundTop = viewBackgroundTop;
    this.viewMask = viewMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPronunciationCorrectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null; the inflater gets parent only to build
   * the root's layout params.
   */
  @NonNull
  public static DialogPronunciationCorrectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_pronunciation_correction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPronunciationCorrectionBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error below.
    int id;
    // Lookups run bottom, middle, top, then the remaining four views; id is set before each
    // lookup, so a break reports the right one.
    missingId: {
      id = R.id.container_bottom;
      View containerBottom = ViewBindings.findChildViewById(rootView, id);
      if (containerBottom == null) {
        break missingId;
      }
      // The nested bind runs as soon as its container is found, before any later lookup; if a
      // later id such as view_mask turns out to be missing, this nested binding is simply
      // discarded.
      LayoutPronunciationCorrectionDialogBottomBinding binding_containerBottom = LayoutPronunciationCorrectionDialogBottomBinding.bind(containerBottom);

      id = R.id.container_middle;
      View containerMiddle = ViewBindings.findChildViewById(rootView, id);
      if (containerMiddle == null) {
        break missingId;
      }
      LayoutPronunciationCorrectionDialogMiddleBinding binding_containerMiddle = LayoutPronunciationCorrectionDialogMiddleBinding.bind(containerMiddle);

      id = R.id.container_top;
      View containerTop = ViewBindings.findChildViewById(rootView, id);
      if (containerTop == null) {
        break missingId;
      }
      LayoutPronunciationCorrectionDialogTopBinding binding_containerTop = LayoutPronunciationCorrectionDialogTopBinding.bind(containerTop);

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_join;
      TextView tvJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvJoin == null) {
        break missingId;
      }

      id = R.id.view_background_top;
      View viewBackgroundTop = ViewBindings.findChildViewById(rootView, id);
      if (viewBackgroundTop == null) {
        break missingId;
      }

      id = R.id.view_mask;
      View viewMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMask == null) {
        break missingId;
      }

      // Only the three nested bindings, not the raw container views, are stored. The root cast
      // throws ClassCastException if the root is not a ConstraintLayout.
      return new DialogPronunciationCorrectionBinding((ConstraintLayout) rootView,
          binding_containerBottom, binding_containerMiddle, binding_containerTop, scrollView,
          tvJoin, viewBackgroundTop, viewMask);
    }
    // id still holds the value set just before the failed lookup, for example R.id.scroll_view
    // when all three containers were found but no view with that id was.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
