/*
 * Binds the item_extensive_vocab_explanation layout, a FrameLayout holding five container views,
 * each wrapped in the binding for its own sub-layout. bind finds a container by id and passes it
 * straight to that sub-binding's bind, so one call builds the whole tree of typed references. A
 * failure at any level aborts the call. Callers reach inner views through the nested fields, for
 * example containerDetail.detail or containerCover.goToPurchase.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class ItemExtensiveVocabExplanationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * These fields hold nested bindings rather than views. Each container view itself is reached
   * through that binding's getRoot.
   */
  @NonNull
  public final ItemExtensiveVocabExplanationCoverBinding containerCover;

  @NonNull
  public final ItemExtensiveVocabExplanationDetailBinding containerDetail;

  @NonNull
  public final ItemExtensiveVocabExplanationExtExampleBinding containerExtExample;

  @NonNull
  public final ItemExtensiveVocabExplanationOriginalTextBinding containerOriginalText;

  @NonNull
  public final ItemExtensiveVocabExplanationVocabBinding containerVocab;

  /**
   * Takes the root plus five nested bindings, each already fully bound by its own bind before this
   * runs.
   */
  private ItemExtensiveVocabExplanationBinding(@NonNull FrameLayout rootView,
      @NonNull ItemExtensiveVocabExplanationCoverBinding containerCover,
      @NonNull ItemExtensiveVocabExplanationDetailBinding containerDetail,
      @NonNull ItemExtensiveVocabExplanationExtExampleBinding containerExtExample,
      @NonNull ItemExtensiveVocabExplanationOriginalTextBinding containerOriginalText,
      @NonNull ItemExtensiveVocabExplanationVocabBinding containerVocab) {
    this.rootView = rootView;
    this.containerCover = containerCover;
    this.containerDetail = containerDetail;
    this.containerExtExample = containerExtExample;
    this.containerOriginalText = containerOriginalText;
    this.containerVocab = containerVocab;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExtensiveVocabExplanationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExtensiveVocabExplanationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_extensive_vocab_explanation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExtensiveVocabExplanationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.container_cover;
      // Looked up as a plain View because only the sub-binding needs the concrete type, and its
      // bind does the cast. For example, the cover binding casts to ConstraintLayout and the
      // detail binding casts to LinearLayout.
      View containerCover = ViewBindings.findChildViewById(rootView, id);
      if (containerCover == null) {
        break missingId;
      }
      // The sub-bind runs before the next lookup, so a missing view inside the cover is reported
      // before a missing container_detail. That exception comes from the cover binding and names
      // the inner id, such as go_to_purchase, not container_cover.
      ItemExtensiveVocabExplanationCoverBinding binding_containerCover = ItemExtensiveVocabExplanationCoverBinding.bind(containerCover);

      id = R.id.container_detail;
      View containerDetail = ViewBindings.findChildViewById(rootView, id);
      if (containerDetail == null) {
        break missingId;
      }
      // The detail binding needs this container to be a LinearLayout with a detail child, or it
      // throws.
      ItemExtensiveVocabExplanationDetailBinding binding_containerDetail = ItemExtensiveVocabExplanationDetailBinding.bind(containerDetail);

      id = R.id.container_ext_example;
      View containerExtExample = ViewBindings.findChildViewById(rootView, id);
      if (containerExtExample == null) {
        break missingId;
      }
      // The extended example binding needs this container to be a LinearLayout with container and
      // expand_switch children.
      ItemExtensiveVocabExplanationExtExampleBinding binding_containerExtExample = ItemExtensiveVocabExplanationExtExampleBinding.bind(containerExtExample);

      id = R.id.container_original_text;
      View containerOriginalText = ViewBindings.findChildViewById(rootView, id);
      if (containerOriginalText == null) {
        break missingId;
      }
      ItemExtensiveVocabExplanationOriginalTextBinding binding_containerOriginalText = ItemExtensiveVocabExplanationOriginalTextBinding.bind(containerOriginalText);

      id = R.id.container_vocab;
      View containerVocab = ViewBindings.findChildViewById(rootView, id);
      if (containerVocab == null) {
        break missingId;
      }
      ItemExtensiveVocabExplanationVocabBinding binding_containerVocab = ItemExtensiveVocabExplanationVocabBinding.bind(containerVocab);

      // The cast requires the layout root to be a FrameLayout.
      return new ItemExtensiveVocabExplanationBinding((FrameLayout) rootView,
          binding_containerCover, binding_containerDetail, binding_containerExtExample,
          binding_containerOriginalText, binding_containerVocab);
    }
    // Only the five container ids can reach this point. Failures inside a sub-binding throw from
    // that binding's own bind and skip this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
