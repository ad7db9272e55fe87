/*
 * Inflates or binds the layout_vocabulary_explanation resource, whose root is an
 * IndicateFrameLayout, and exposes its plain child views plus six nested bindings for included
 * sub-layouts. bind walks the ids in a fixed order. Each included container is found as a bare
 * View and handed at once to that sub-layout's own bind, which may throw for its own missing
 * children before the outer lookups go on. Only when every lookup succeeds is the private
 * constructor called, so all fields are non-null. The root is reachable both through getRoot() and
 * through indicator.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.ws.cview.IndicateFrameLayout;
import com.solvilix.listen.R;

public final class LayoutVocabularyExplanationBinding implements ViewBinding {
  @NonNull
  private final IndicateFrameLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  /**
   * Built from the container_definition view, which becomes this nested binding's getRoot(). The
   * same pattern holds for the other five container fields.
   */
  @NonNull
  public final LayoutVocabularyExplanationDefinitionBinding containerDefinition;

  @NonNull
  public final LayoutVocabularyExplanationDetailBinding containerDetail;

  @NonNull
  public final LayoutVocabularyExplanationExtExampleBinding containerExtExample;

  @NonNull
  public final LayoutVocabularyExplanationOpenMembershipBinding containerOpenMembership;

  @NonNull
  public final LayoutVocabularyExplanationVocabularyStatusBinding containerVocabularyStatus;

  @NonNull
  public final LayoutVocabularyExplanationWordPanelBinding containerWordPanel;

  /**
   * Same object as rootView, the value getRoot() returns.
   */
  @NonNull
  public final IndicateFrameLayout indicator;

  @NonNull
  public final NestedScrollView nsvContainer;

  @NonNull
  public final RecyclerView rvWordList;

  private LayoutVocabularyExplanationBinding(@NonNull IndicateFrameLayout rootView,
      @NonNull ConstraintLayout clContainer,
      @NonNull LayoutVocabularyExplanationDefinitionBinding containerDefinition,
      @NonNull LayoutVocabularyExplanationDetailBinding containerDetail,
      @NonNull LayoutVocabularyExplanationExtExampleBinding containerExtExample,
      @NonNull LayoutVocabularyExplanationOpenMembershipBinding containerOpenMembership,
      @NonNull LayoutVocabularyExplanationVocabularyStatusBinding containerVocabularyStatus,
      @NonNull LayoutVocabularyExplanationWordPanelBinding containerWordPanel,
      @NonNull IndicateFrameLayout indicator, @NonNull NestedScrollView nsvContainer,
      @NonNull RecyclerView rvWordList) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.containerDefinition = containerDefinition;
    this.containerDetail = containerDetail;
    this.containerExtExample = containerExtExample;
    this.containerOpenMembership = containerOpenMembership;
    this.containerVocabularyStatus = containerVocabularyStatus;
    this.containerWordPanel = containerWordPanel;
    this.indicator = indicator;
    this.nsvContainer = nsvContainer;
    this.rvWordList = rvWordList;
  }

  @Override
  @NonNull
  public IndicateFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVocabularyExplanationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVocabularyExplanationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never inflated straight into the parent, so bind always receives the
    // IndicateFrameLayout root rather than the parent. A non-null parent is required when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_vocabulary_explanation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVocabularyExplanationBinding bind(@NonNull View rootView) {
    // Worked case: if container_detail is absent, cl_container and container_definition have
    // already been found and container_definition has been bound. id then still equals
    // R.id.container_detail, and the exception names container_detail.
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.container_definition;
      // Fetched as a plain View because the nested binding types its own root. A wrong root type
      // there fails as a ClassCastException inside the nested bind, not here.
      View containerDefinition = ViewBindings.findChildViewById(rootView, id);
      if (containerDefinition == null) {
        break missingId;
      }
      // The nested bind runs before the next outer lookup. A missing child inside the included
      // layout therefore throws that binding's own NullPointerException naming the inner id, and
      // the later outer ids are never checked.
      LayoutVocabularyExplanationDefinitionBinding binding_containerDefinition = LayoutVocabularyExplanationDefinitionBinding.bind(containerDefinition);

      id = R.id.container_detail;
      View containerDetail = ViewBindings.findChildViewById(rootView, id);
      if (containerDetail == null) {
        break missingId;
      }
      LayoutVocabularyExplanationDetailBinding binding_containerDetail = LayoutVocabularyExplanationDetailBinding.bind(containerDetail);

      id = R.id.container_ext_example;
      View containerExtExample = ViewBindings.findChildViewById(rootView, id);
      if (containerExtExample == null) {
        break missingId;
      }
      LayoutVocabularyExplanationExtExampleBinding binding_containerExtExample = LayoutVocabularyExplanationExtExampleBinding.bind(containerExtExample);

      id = R.id.container_open_membership;
      View containerOpenMembership = ViewBindings.findChildViewById(rootView, id);
      if (containerOpenMembership == null) {
        break missingId;
      }
      LayoutVocabularyExplanationOpenMembershipBinding binding_containerOpenMembership = LayoutVocabularyExplanationOpenMembershipBinding.bind(containerOpenMembership);

      id = R.id.container_vocabulary_status;
      View containerVocabularyStatus = ViewBindings.findChildViewById(rootView, id);
      if (containerVocabularyStatus == null) {
        break missingId;
      }
      LayoutVocabularyExplanationVocabularyStatusBinding binding_containerVocabularyStatus = LayoutVocabularyExplanationVocabularyStatusBinding.bind(containerVocabularyStatus);

      id = R.id.container_word_panel;
      View containerWordPanel = ViewBindings.findChildViewById(rootView, id);
      if (containerWordPanel == null) {
        break missingId;
      }
      LayoutVocabularyExplanationWordPanelBinding binding_containerWordPanel = LayoutVocabularyExplanationWordPanelBinding.bind(containerWordPanel);

      // findChildViewById searches only descendants and skips the view passed in, so the root's
      // own id could not be found that way. The indicator is taken straight from rootView instead.
      // This cast throws ClassCastException if the root is not an IndicateFrameLayout, after all
      // six nested bindings have already run.
      IndicateFrameLayout indicator = (IndicateFrameLayout) rootView;

      id = R.id.nsv_container;
      NestedScrollView nsvContainer = ViewBindings.findChildViewById(rootView, id);
      if (nsvContainer == null) {
        break missingId;
      }

      id = R.id.rv_word_list;
      // This is the last lookup. Reaching the constructor means all nine views and nested roots
      // were found.
      RecyclerView rvWordList = ViewBindings.findChildViewById(rootView, id);
      if (rvWordList == null) {
        break missingId;
      }

      return new LayoutVocabularyExplanationBinding((IndicateFrameLayout) rootView, clContainer,
          binding_containerDefinition, binding_containerDetail, binding_containerExtExample,
          binding_containerOpenMembership, binding_containerVocabularyStatus,
          binding_containerWordPanel, indicator, nsvContainer, rvWordList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
