/*
 * Holds typed references to the views of the fragment_extensive_review layout. inflate() inflates
 * that layout, attaches it to a parent if asked, and passes the root to bind(). bind() looks up
 * every required child by id, in a fixed order. Included layouts are wrapped in their own binding
 * objects. The results go to the private constructor, and getRoot() returns the ConstraintLayout
 * root. If any id is absent, bind() stops and throws a NullPointerException naming the first
 * missing resource, so no half-filled binding is ever returned.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solvilix.listen.R;
import com.solvilix.listen.learning.extensive.cview.ExtensiveSeekBar;

/**
 * Every field is final and set once in the private constructor, so instances come only from bind
 * or inflate and carry no state beyond these references.
 */
public final class FragmentExtensiveReviewBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView bottomVipBanner;

  /**
   * This is a nested binding for an included layout rather than a raw view; the views inside that
   * include are reached through its own fields.
   */
  @NonNull
  public final LayoutExtensiveReviewControlMoreBinding containerMoreControl;

  @NonNull
  public final LayoutExtensiveReviewVideoBinding containerVideo;

  @NonNull
  public final FrameLayout containerVideoSmall;

  @NonNull
  public final LayoutExtensiveReviewControlViewBinding controlView;

  @NonNull
  public final FrameLayout flControlMore;

  @NonNull
  public final View guideLine;

  @NonNull
  public final LayoutExtensiveReviewNativeSubtitleBinding indicatorWrapper;

  @NonNull
  public final FloatingActionButton modeSwitch;

  @NonNull
  public final ExtensiveSeekBar seekBar;

  /**
   * ViewStub fields keep pointing at the stub itself; once a stub is inflated it is replaced in
   * the hierarchy, so the inflated view has to be taken from the stub's inflate() result, not from
   * this field.
   */
  @NonNull
  public final ViewStub stubFontSizeControl;

  @NonNull
  public final ViewStub stubIntervalControl;

  @NonNull
  public final ViewStub stubSpeedControl;

  @NonNull
  public final LinearLayout time;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvStart;

  private FragmentExtensiveReviewBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull AppCompatImageView bottomVipBanner,
      @NonNull LayoutExtensiveReviewControlMoreBinding containerMoreControl,
      @NonNull LayoutExtensiveReviewVideoBinding containerVideo,
      @NonNull FrameLayout containerVideoSmall,
      @NonNull LayoutExtensiveReviewControlViewBinding controlView,
      @NonNull FrameLayout flControlMore, @NonNull View guideLine,
      @NonNull LayoutExtensiveReviewNativeSubtitleBinding indicatorWrapper,
      @NonNull FloatingActionButton modeSwitch, @NonNull ExtensiveSeekBar seekBar,
      @NonNull ViewStub stubFontSizeControl, @NonNull ViewStub stubIntervalControl,
      @NonNull ViewStub stubSpeedControl, @NonNull LinearLayout time, @NonNull TextView tvEnd,
      @NonNull TextView tvStart) {
    this.rootView = rootView;
    this.bottomVipBanner = bottomVipBanner;
    this.containerMoreControl = containerMoreControl;
    this.containerVideo = containerVideo;
    this.containerVideoSmall = containerVideoSmall;
    this.controlView = controlView;
    this.flControlMore = flControlMore;
    this.guideLine = guideLine;
    this.indicatorWrapper = indicatorWrapper;
    this.modeSwitch = modeSwitch;
    this.seekBar = seekBar;
    this.stubFontSizeControl = stubFontSizeControl;
    this.stubIntervalControl = stubIntervalControl;
    this.stubSpeedControl = stubSpeedControl;
    this.time = time;
    this.tvEnd = tvEnd;
    this.tvStart = tvStart;
  }

  /**
   * Returns the exact view that was handed to bind, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExtensiveReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes get no container to produce layout params,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExtensiveReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attachToRoot stays false, so the inflater builds layout params
    // suited to parent without adding the view; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_extensive_review, parent, false);
    // Passing attachToParent as true needs a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExtensiveReviewBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the exception.
    int id;
    // Every failed lookup breaks out of this block and skips the return, leaving id set to the
    // lookup that failed. The lookup order therefore decides which id is reported when several are
    // absent: bottom_vip_banner is checked first and tv_start last.
    missingId: {
      id = R.id.bottom_vip_banner;
      AppCompatImageView bottomVipBanner = ViewBindings.findChildViewById(rootView, id);
      if (bottomVipBanner == null) {
        break missingId;
      }

      id = R.id.container_more_control;
      View containerMoreControl = ViewBindings.findChildViewById(rootView, id);
      if (containerMoreControl == null) {
        break missingId;
      }
      // Only the presence of the include's root is checked here; binding its inner views is left
      // to the nested bind call.
      LayoutExtensiveReviewControlMoreBinding binding_containerMoreControl = LayoutExtensiveReviewControlMoreBinding.bind(containerMoreControl);

      id = R.id.container_video;
      View containerVideo = ViewBindings.findChildViewById(rootView, id);
      if (containerVideo == null) {
        break missingId;
      }
      LayoutExtensiveReviewVideoBinding binding_containerVideo = LayoutExtensiveReviewVideoBinding.bind(containerVideo);

      id = R.id.container_video_small;
      FrameLayout containerVideoSmall = ViewBindings.findChildViewById(rootView, id);
      if (containerVideoSmall == null) {
        break missingId;
      }

      id = R.id.control_view;
      View controlView = ViewBindings.findChildViewById(rootView, id);
      if (controlView == null) {
        break missingId;
      }
      LayoutExtensiveReviewControlViewBinding binding_controlView = LayoutExtensiveReviewControlViewBinding.bind(controlView);

      id = R.id.fl_control_more;
      FrameLayout flControlMore = ViewBindings.findChildViewById(rootView, id);
      if (flControlMore == null) {
        break missingId;
      }

      // guide_line is only required to be a View, so any view type with that id passes this
      // lookup.
      id = R.id.guide_line;
      View guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.indicator_wrapper;
      View indicatorWrapper = ViewBindings.findChildViewById(rootView, id);
      if (indicatorWrapper == null) {
        break missingId;
      }
      LayoutExtensiveReviewNativeSubtitleBinding binding_indicatorWrapper = LayoutExtensiveReviewNativeSubtitleBinding.bind(indicatorWrapper);

      id = R.id.mode_switch;
      FloatingActionButton modeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (modeSwitch == null) {
        break missingId;
      }

      // The assignment casts the result to ExtensiveSeekBar, so a view with this id but another
      // type fails with ClassCastException rather than the missing-id exception.
      id = R.id.seek_bar;
      ExtensiveSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.stub_font_size_control;
      ViewStub stubFontSizeControl = ViewBindings.findChildViewById(rootView, id);
      if (stubFontSizeControl == null) {
        break missingId;
      }

      id = R.id.stub_interval_control;
      ViewStub stubIntervalControl = ViewBindings.findChildViewById(rootView, id);
      if (stubIntervalControl == null) {
        break missingId;
      }

      id = R.id.stub_speed_control;
      ViewStub stubSpeedControl = ViewBindings.findChildViewById(rootView, id);
      if (stubSpeedControl == null) {
        break missingId;
      }

      id = R.id.time;
      LinearLayout time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tv_end;
      TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Changing the root element type
      // without regenerating this class throws ClassCastException here, not the missing-id
      // exception.
      return new FragmentExtensiveReviewBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, bottomVipBanner,
          binding_containerMoreControl, binding_containerVideo, containerVideoSmall,
          binding_controlView, flControlMore, guideLine, binding_indicatorWrapper, modeSwitch,
          seekBar, stubFontSizeControl, stubIntervalControl, stubSpeedControl, time, tvEnd,
          tvStart);
    }
    // This is reached only after a break. getResourceName turns the numeric id into its
    // package:type/entry form, so a missing tv_end is reported with a name ending in id/tv_end.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
