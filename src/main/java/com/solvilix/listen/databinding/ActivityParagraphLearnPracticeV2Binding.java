/*
 * Wraps the views of the activity_paragraph_learn_practice_v2 layout in one object whose fields
 * point at each required view, so callers reach them without repeated id lookups. Both inflate
 * overloads lead into bind. bind walks the ids in a fixed order, stops at the first one it cannot
 * find and throws with that id's resource name. The private constructor is called only when every
 * lookup succeeds. The container_idle view is kept as its own nested binding rather than as a
 * plain view. Every field is final and set once, so the object reflects the hierarchy as it was at
 * bind time.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;
import com.solvilix.listen.learning.paragraph.renderer.ParagraphFakeProgressBar;
import com.solvilix.listen.learning.paragraph.v2.ChooseView;
import com.solvilix.listen.learning.paragraph.v2.ExamineView;
import com.solvilix.listen.learning.paragraph.v2.PracticeView;
import com.solvilix.listen.learning.paragraph.video.ParagraphTimelineIndicator;
import com.solvilix.tools.media.widget.curtain.CurtainView;
import com.solvilix.tools.media.widget.video.VideoView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityParagraphLearnPracticeV2Binding implements ViewBinding {
  /**
   * Private and typed as FrameLayout because bind casts the given root to that type; callers reach
   * it only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView animationCelebrate;

  @NonNull
  public final FrameLayout containerBottom;

  @NonNull
  public final ChooseView containerChoose;

  @NonNull
  public final ExamineView containerExamine;

  /**
   * Holds a nested binding, not a View: bind wraps the view found at container_idle with
   * ItemParagraphLearnPracticeIdleV2Binding.bind, so the idle layout is resolved in the same call
   * as this one.
   */
  @NonNull
  public final ItemParagraphLearnPracticeIdleV2Binding containerIdle;

  @NonNull
  public final PracticeView containerPractice;

  @NonNull
  public final LinearLayout containerRoot;

  @NonNull
  public final FrameLayout controllerRoot;

  @NonNull
  public final CurtainView curtainView;

  @NonNull
  public final ParagraphFakeProgressBar fakeProgressBar;

  @NonNull
  public final IndicatorWrapper indicatorContainer;

  @NonNull
  public final CheckBox play;

  @NonNull
  public final ImageView playAgain;

  @NonNull
  public final TextView speed;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ParagraphTimelineIndicator toolsMediaExoTimeline;

  @NonNull
  public final TextView tvGreat;

  @NonNull
  public final ImageView videoBg;

  @NonNull
  public final CardView videoCard;

  @NonNull
  public final TextView videoTitle;

  @NonNull
  public final VideoView videoView;

  /**
   * Takes views that bind has already resolved, and only bind calls it. Arguments are positional,
   * so swapping two of the same type, such as speed and tvGreat or playAgain and videoBg, would
   * still compile but would wire views to the wrong fields.
   */
  private ActivityParagraphLearnPracticeV2Binding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView animationCelebrate, @NonNull FrameLayout containerBottom,
      @NonNull ChooseView containerChoose, @NonNull ExamineView containerExamine,
      @NonNull ItemParagraphLearnPracticeIdleV2Binding containerIdle,
      @NonNull PracticeView containerPractice, @NonNull LinearLayout containerRoot,
      @NonNull FrameLayout controllerRoot, @NonNull CurtainView curtainView,
      @NonNull ParagraphFakeProgressBar fakeProgressBar,
      @NonNull IndicatorWrapper indicatorContainer, @NonNull CheckBox play,
      @NonNull ImageView playAgain, @NonNull TextView speed, @NonNull Toolbar toolbar,
      @NonNull ParagraphTimelineIndicator toolsMediaExoTimeline, @NonNull TextView tvGreat,
      @NonNull ImageView videoBg, @NonNull CardView videoCard, @NonNull TextView videoTitle,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.animationCelebrate = animationCelebrate;
    this.containerBottom = containerBottom;
    this.containerChoose = containerChoose;
    this.containerExamine = containerExamine;
    this.containerIdle = containerIdle;
    this.containerPractice = containerPractice;
    this.containerRoot = containerRoot;
    this.controllerRoot = controllerRoot;
    this.curtainView = curtainView;
    this.fakeProgressBar = fakeProgressBar;
    this.indicatorContainer = indicatorContainer;
    this.play = play;
    this.playAgain = playAgain;
    this.speed = speed;
    this.toolbar = toolbar;
    this.toolsMediaExoTimeline = toolsMediaExoTimeline;
    this.tvGreat = tvGreat;
    this.videoBg = videoBg;
    this.videoCard = videoCard;
    this.videoTitle = videoTitle;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Same FrameLayout object that was passed to bind; it is the top of the bound hierarchy.
    return rootView;
  }

  @NonNull
  public static ActivityParagraphLearnPracticeV2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from any
    // parent view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParagraphLearnPracticeV2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent with attachToRoot false so the root's layout params come from parent, while
    // inflate still returns the inflated root for bind; with true it would return parent instead.
    // When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_paragraph_learn_practice_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be the FrameLayout root of this layout; any other type fails the cast at
   * the end with a ClassCastException, after all lookups succeed.
   */
  @NonNull
  public static ActivityParagraphLearnPracticeV2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A lookup that returns null breaks out of this labeled block with id still holding the id
    // that failed. The return inside the block is reached only when all twenty-one lookups
    // succeed.
    missingId: {
      id = R.id.animation_celebrate;
      // findChildViewById is generic, so its result is cast to the declared type; a view that has
      // this id but a different class causes a ClassCastException rather than a null.
      LottieAnimationView animationCelebrate = ViewBindings.findChildViewById(rootView, id);
      if (animationCelebrate == null) {
        break missingId;
      }

      id = R.id.container_bottom;
      FrameLayout containerBottom = ViewBindings.findChildViewById(rootView, id);
      if (containerBottom == null) {
        break missingId;
      }

      id = R.id.container_choose;
      ChooseView containerChoose = ViewBindings.findChildViewById(rootView, id);
      if (containerChoose == null) {
        break missingId;
      }

      id = R.id.container_examine;
      ExamineView containerExamine = ViewBindings.findChildViewById(rootView, id);
      if (containerExamine == null) {
        break missingId;
      }

      id = R.id.container_idle;
      // Looked up as a plain View because only its nested binding is kept.
      View containerIdle = ViewBindings.findChildViewById(rootView, id);
      if (containerIdle == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates out of this method unchanged, before
      // container_practice is looked up.
      ItemParagraphLearnPracticeIdleV2Binding binding__containerIdle = ItemParagraphLearnPracticeIdleV2Binding.bind(containerIdle);

      id = R.id.container_practice;
      PracticeView containerPractice = ViewBindings.findChildViewById(rootView, id);
      if (containerPractice == null) {
        break missingId;
      }

      id = R.id.container_root;
      LinearLayout containerRoot = ViewBindings.findChildViewById(rootView, id);
      if (containerRoot == null) {
        break missingId;
      }

      id = R.id.controller_root;
      FrameLayout controllerRoot = ViewBindings.findChildViewById(rootView, id);
      if (controllerRoot == null) {
        break missingId;
      }

      id = R.id.curtain_view;
      CurtainView curtainView = ViewBindings.findChildViewById(rootView, id);
      if (curtainView == null) {
        break missingId;
      }

      id = R.id.fake_progress_bar;
      ParagraphFakeProgressBar fakeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeProgressBar == null) {
        break missingId;
      }

      id = R.id.indicator_container;
      IndicatorWrapper indicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (indicatorContainer == null) {
        break missingId;
      }

      // Lookup order decides which id is reported: if both play and video_view are absent, the
      // exception names play because the block exits here first.
      id = R.id.play;
      CheckBox play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.play_again;
      ImageView playAgain = ViewBindings.findChildViewById(rootView, id);
      if (playAgain == null) {
        break missingId;
      }

      id = R.id.speed;
      TextView speed = ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tools_media_exo_timeline;
      ParagraphTimelineIndicator toolsMediaExoTimeline = ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoTimeline == null) {
        break missingId;
      }

      id = R.id.tv_great;
      TextView tvGreat = ViewBindings.findChildViewById(rootView, id);
      if (tvGreat == null) {
        break missingId;
      }

      id = R.id.video_bg;
      ImageView videoBg = ViewBindings.findChildViewById(rootView, id);
      if (videoBg == null) {
        break missingId;
      }

      id = R.id.video_card;
      CardView videoCard = ViewBindings.findChildViewById(rootView, id);
      if (videoCard == null) {
        break missingId;
      }

      id = R.id.video_title;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // This cast is the only check on the root's type, and it runs last, after every child view
      // has been found.
      return new ActivityParagraphLearnPracticeV2Binding((FrameLayout) rootView,
          animationCelebrate, containerBottom, containerChoose, containerExamine,
          binding__containerIdle, containerPractice, containerRoot, controllerRoot, curtainView,
          fakeProgressBar, indicatorContainer, play, playAgain, speed, toolbar,
          toolsMediaExoTimeline, tvGreat, videoBg, videoCard, videoTitle, videoView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form, so the message shows a readable name, for example one ending in
    // id/play.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
