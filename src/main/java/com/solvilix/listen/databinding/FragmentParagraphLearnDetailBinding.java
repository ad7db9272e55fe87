/*
 * Gives typed access to the views of the paragraph learn detail layout, so callers need no id
 * lookups of their own. The two inflate methods build the view tree and pass it to bind. bind
 * checks 13 ids under the root in a fixed order and builds the holder only when every one is
 * found. Otherwise it throws and names the first id that is absent. The root is also exposed as
 * indicatorContainer, so both refer to one IndicatorWrapper. All fields are final, so a holder
 * stays tied to the single tree it was bound to.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;

import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;
import com.solvilix.listen.learning.paragraph.renderer.ParagraphFakeProgressBar;
import com.solvilix.listen.learning.paragraph.video.ParagraphTimelineIndicator;
import com.solvilix.tools.media.widget.curtain.CurtainView;
import com.solvilix.tools.media.widget.video.VideoView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentParagraphLearnDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same object as indicatorContainer.
   */
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final FragmentContainerView containerContent;

  @NonNull
  public final LinearLayoutCompat containerRoot;

  @NonNull
  public final FrameLayout controllerRoot;

  @NonNull
  public final CurtainView curtainView;

  @NonNull
  public final ParagraphFakeProgressBar fakeProgressBar;

  /**
   * Not found by id: bind casts the root itself into this field, so it cannot be missing, but a
   * root of another class fails the cast.
   */
  @NonNull
  public final IndicatorWrapper indicatorContainer;

  @NonNull
  public final CheckBox play;

  @NonNull
  public final ImageView playAgain;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView speed;

  @NonNull
  public final ParagraphTimelineIndicator toolsMediaExoTimeline;

  @NonNull
  public final ImageView videoBg;

  @NonNull
  public final TextView videoTitle;

  @NonNull
  public final VideoView videoView;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after every lookup
   * has returned a view.
   */
  private FragmentParagraphLearnDetailBinding(@NonNull IndicatorWrapper rootView,
      @NonNull FragmentContainerView containerContent,
      @NonNull LinearLayoutCompat containerRoot, @NonNull FrameLayout controllerRoot,
      @NonNull CurtainView curtainView, @NonNull ParagraphFakeProgressBar fakeProgressBar,
      @NonNull IndicatorWrapper indicatorContainer, @NonNull CheckBox play,
      @NonNull ImageView playAgain, @NonNull NestedScrollView scrollView, @NonNull TextView speed,
      @NonNull ParagraphTimelineIndicator toolsMediaExoTimeline, @NonNull ImageView videoBg,
      @NonNull TextView videoTitle, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.containerContent = containerContent;
    this.containerRoot = containerRoot;
    this.controllerRoot = controllerRoot;
    this.curtainView = curtainView;
    this.fakeProgressBar = fakeProgressBar;
    this.indicatorContainer = indicatorContainer;
    this.play = play;
    this.playAgain = playAgain;
    this.scrollView = scrollView;
    this.speed = speed;
    this.toolsMediaExoTimeline = toolsMediaExoTimeline;
    this.videoBg = videoBg;
    this.videoTitle = videoTitle;
    this.videoView = videoView;
  }

  /**
   * The top of the bound tree: the view made by inflate or the one handed to bind.
   */
  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached anywhere.
   */
  @NonNull
  public static FragmentParagraphLearnDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParagraphLearnDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutInflater can build the root's layout params from it, but false
    // keeps the root detached. Attaching is then left to the explicit addView below, so only
    // attachToParent decides it.
    View root = inflater.inflate(R.layout.fragment_paragraph_learn_detail, parent, false);
    // attachToParent true needs a non-null parent; with a null one, the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree that has these ids under the root, not only on one from inflate. It throws
   * instead of returning a partly filled holder.
   */
  @NonNull
  public static FragmentParagraphLearnDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, reported below.
    int id;
    missingId: {
      id = R.id.container_content;
      // Each cast expects the exact class shown. A view found under the id but of an unrelated
      // class throws ClassCastException, not the missing-view error.
      FragmentContainerView containerContent = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (containerContent == null) {
        break missingId;
      }

      id = R.id.container_root;
      LinearLayoutCompat containerRoot = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (containerRoot == null) {
        break missingId;
      }

      id = R.id.controller_root;
      FrameLayout controllerRoot = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (controllerRoot == null) {
        break missingId;
      }

      id = R.id.curtain_view;
      CurtainView curtainView = (CurtainView) ViewBindings.findChildViewById(rootView, id);
      if (curtainView == null) {
        break missingId;
      }

      id = R.id.fake_progress_bar;
      ParagraphFakeProgressBar fakeProgressBar = (ParagraphFakeProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (fakeProgressBar == null) {
        break missingId;
      }

      // The root is cast, not looked up, so this step never breaks out of the block.
      IndicatorWrapper indicatorContainer = (IndicatorWrapper) rootView;

      id = R.id.play;
      CheckBox play = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.play_again;
      ImageView playAgain = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (playAgain == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.speed;
      TextView speed = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      id = R.id.tools_media_exo_timeline;
      ParagraphTimelineIndicator toolsMediaExoTimeline =
          (ParagraphTimelineIndicator) ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoTimeline == null) {
        break missingId;
      }

      id = R.id.video_bg;
      ImageView videoBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (videoBg == null) {
        break missingId;
      }

      id = R.id.video_title;
      TextView videoTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoView videoView = (VideoView) ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field, so it is the same object as
      // indicatorContainer.
      return new FragmentParagraphLearnDetailBinding((IndicatorWrapper) rootView,
          containerContent, containerRoot, controllerRoot, curtainView, fakeProgressBar,
          indicatorContainer, play, playAgain, scrollView, speed, toolsMediaExoTimeline, videoBg,
          videoTitle, videoView);
    }
    // Reached only through a break, so id still holds the id that failed. For example, if
    // curtain_view and play are both absent, the lookups stop at curtain_view and play is never
    // checked. The message then gives the full resource name, in the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
