/*
 * Wraps the activity_grammy_listen_test layout in typed fields: the inflate methods build the view
 * tree and bind resolves each child once by ID before calling the private constructor. The video
 * container and the toolbar are included layouts, so bind stores their bindings; the large and
 * small video containers, the rating bar, the reminder text and the next-step views stay plain
 * views. Any missing ID makes bind throw, so no binding exists with an unset field.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class ActivityGrammyListenTestBinding implements ViewBinding {
  /**
   * Top-level view, cast to ConstraintLayout in bind and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding for the included video layout; it is separate from the large and small FrameLayout
   * containers, which are plain views found under their own IDs.
   */
  @NonNull
  public final LayoutGrammyVideoBinding containerVideo;

  @NonNull
  public final FrameLayout containerVideoLarge;

  @NonNull
  public final FrameLayout containerVideoSmall;

  /**
   * Same toolbar binding type as in ActivityGrammyIntensiveSentenceBinding, holding the included
   * toolbar's children.
   */
  @NonNull
  public final LayoutGrammyTrainToolbarBinding grammyFakeToolbar;

  @NonNull
  public final FrameLayout nextStep;

  @NonNull
  public final RatingBar rating;

  @NonNull
  public final TextView remind;

  @NonNull
  public final TextView tvNextStep;

  /**
   * Private, so instances come only from bind, which has already ensured no argument is null.
   */
  private ActivityGrammyListenTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutGrammyVideoBinding containerVideo,
      @NonNull FrameLayout containerVideoLarge, @NonNull FrameLayout containerVideoSmall,
      @NonNull LayoutGrammyTrainToolbarBinding grammyFakeToolbar, @NonNull FrameLayout nextStep,
      @NonNull RatingBar rating, @NonNull TextView remind, @NonNull TextView tvNextStep) {
    this.rootView = rootView;
    this.containerVideo = containerVideo;
    this.containerVideoLarge = containerVideoLarge;
    this.containerVideoSmall = containerVideoSmall;
    this.grammyFakeToolbar = grammyFakeToolbar;
    this.nextStep = nextStep;
    this.rating = rating;
    this.remind = remind;
    this.tvNextStep = tvNextStep;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGrammyListenTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, returning a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGrammyListenTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that attaching happens only below; a non-null parent still
    // supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_grammy_listen_test, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGrammyListenTestBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of this block to report its ID.
    int id;
    // Lookups run in a fixed order and the first missing ID stops them; with both
    // container_video_small and rating absent, container_video_small is reported.
    missingId: {
      id = R.id.container_video;
      View containerVideo = ViewBindings.findChildViewById(rootView, id);
      if (containerVideo == null) {
        break missingId;
      }
      // The included view is bound immediately after its lookup, so if that nested bind throws, it
      // does so before later IDs are checked.
      LayoutGrammyVideoBinding binding_containerVideo = LayoutGrammyVideoBinding.bind(containerVideo);

      id = R.id.container_video_large;
      FrameLayout containerVideoLarge = ViewBindings.findChildViewById(rootView, id);
      if (containerVideoLarge == null) {
        break missingId;
      }

      id = R.id.container_video_small;
      FrameLayout containerVideoSmall = ViewBindings.findChildViewById(rootView, id);
      if (containerVideoSmall == null) {
        break missingId;
      }

      id = R.id.grammy_fake_toolbar;
      View grammyFakeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (grammyFakeToolbar == null) {
        break missingId;
      }
      LayoutGrammyTrainToolbarBinding binding_grammyFakeToolbar = LayoutGrammyTrainToolbarBinding.bind(grammyFakeToolbar);

      id = R.id.next_step;
      FrameLayout nextStep = ViewBindings.findChildViewById(rootView, id);
      if (nextStep == null) {
        break missingId;
      }

      id = R.id.rating;
      RatingBar rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.remind;
      TextView remind = ViewBindings.findChildViewById(rootView, id);
      if (remind == null) {
        break missingId;
      }

      id = R.id.tv_next_step;
      TextView tvNextStep = ViewBindings.findChildViewById(rootView, id);
      if (tvNextStep == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a ConstraintLayout.
      return new ActivityGrammyListenTestBinding((ConstraintLayout) rootView,
          binding_containerVideo, containerVideoLarge, containerVideoSmall,
          binding_grammyFakeToolbar, nextStep, rating, remind, tvNextStep);
    }
    // id still holds the ID whose lookup failed; getResourceName turns it into the full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
