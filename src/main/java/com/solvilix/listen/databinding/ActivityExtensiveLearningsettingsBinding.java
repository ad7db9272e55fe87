/*
 * Exposes the learning settings layout as typed fields under a LinearLayout root: radio groups and
 * buttons, switches, text views, a ConstraintLayout container with an ImageView, and a Toolbar.
 * inflate builds the view tree from the layout resource and passes it to bind. bind looks up all
 * twenty-one required ids in a fixed order and throws as soon as one is absent, so a constructed
 * binding never holds a null view. The constructor is private and every field is final, so
 * instances come only from bind and keep pointing at the same views for their whole life.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class ActivityExtensiveLearningsettingsBinding implements ViewBinding {
  /**
   * Root of the inflated layout; private, so callers reach it through getRoot, which narrows the
   * ViewBinding return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The radio buttons all, en, uk and us are each found by their own id; the binding keeps no link
   * between them and the two RadioGroup fields, so any grouping comes from the layout alone.
   */
  @NonNull
  public final RadioButton all;

  @NonNull
  public final RadioGroup audioTypes;

  @NonNull
  public final Switch collinsSwitch;

  @NonNull
  public final TextView collinsTitle;

  @NonNull
  public final Switch courseOrderPlaySwitch;

  @NonNull
  public final TextView definitionLabel;

  @NonNull
  public final RadioGroup definitionTypes;

  @NonNull
  public final RadioButton en;

  @NonNull
  public final TextView label;

  @NonNull
  public final Switch lessonAutoPlaySwitch;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView timeingCloseTextView;

  /**
   * bind assigns the looked-up view straight to this ConstraintLayout type, so if the layout
   * element changes type this field must change too, or bind fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout timingCloseContainerView;

  @NonNull
  public final ImageView timingCloseImageView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCourseOrderPlayer;

  @NonNull
  public final TextView tvCourseOrderPlayerHint;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RadioButton uk;

  @NonNull
  public final RadioButton us;

  /**
   * Parameter order must match the argument order in bind's return statement; many parameters
   * share a type, so a swap there still compiles but binds views to the wrong fields.
   */
  private ActivityExtensiveLearningsettingsBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton all, @NonNull RadioGroup audioTypes, @NonNull Switch collinsSwitch,
      @NonNull TextView collinsTitle, @NonNull Switch courseOrderPlaySwitch,
      @NonNull TextView definitionLabel, @NonNull RadioGroup definitionTypes,
      @NonNull RadioButton en, @NonNull TextView label, @NonNull Switch lessonAutoPlaySwitch,
      @NonNull TextView textView7, @NonNull TextView textView8,
      @NonNull TextView timeingCloseTextView,
      @NonNull ConstraintLayout timingCloseContainerView,
      @NonNull ImageView timingCloseImageView, @NonNull Toolbar toolbar,
      @NonNull TextView tvCourseOrderPlayer, @NonNull TextView tvCourseOrderPlayerHint,
      @NonNull TextView tvTitle, @NonNull RadioButton uk, @NonNull RadioButton us) {
    this.rootView = rootView;
    this.all = all;
    this.audioTypes = audioTypes;
    this.collinsSwitch = collinsSwitch;
    this.collinsTitle = collinsTitle;
    this.courseOrderPlaySwitch = courseOrderPlaySwitch;
    this.definitionLabel = definitionLabel;
    this.definitionTypes = definitionTypes;
    this.en = en;
    this.label = label;
    this.lessonAutoPlaySwitch = lessonAutoPlaySwitch;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.timeingCloseTextView = timeingCloseTextView;
    this.timingCloseContainerView = timingCloseContainerView;
    this.timingCloseImageView = timingCloseImageView;
    this.toolbar = toolbar;
    this.tvCourseOrderPlayer = tvCourseOrderPlayer;
    this.tvCourseOrderPlayerHint = tvCourseOrderPlayerHint;
    this.tvTitle = tvTitle;
    this.uk = uk;
    this.us = us;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the same LinearLayout that bind cast; for the inflate paths it is the view created
    // from the layout resource, not the parent.
    return rootView;
  }

  @NonNull
  public static ActivityExtensiveLearningsettingsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the layout's root element are not turned into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExtensiveLearningsettingsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that the inflater returns the layout's root; had it been true,
    // the inflater would return the parent and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.activity_extensive_learningsettings, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExtensiveLearningsettingsBinding bind(@NonNull View rootView) {
    // id is read only after a break out of missingId, and at that point it names the first view
    // that was not found.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing only the earliest in this
      // sequence is reported, and views after it are never checked.
      id = R.id.all;
      RadioButton all = ViewBindings.findChildViewById(rootView, id);
      if (all == null) {
        break missingId;
      }

      id = R.id.audio_types;
      RadioGroup audioTypes = ViewBindings.findChildViewById(rootView, id);
      if (audioTypes == null) {
        break missingId;
      }

      id = R.id.collins_switch;
      Switch collinsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (collinsSwitch == null) {
        break missingId;
      }

      id = R.id.collins_title;
      TextView collinsTitle = ViewBindings.findChildViewById(rootView, id);
      if (collinsTitle == null) {
        break missingId;
      }

      id = R.id.courseOrderPlaySwitch;
      Switch courseOrderPlaySwitch = ViewBindings.findChildViewById(rootView, id);
      if (courseOrderPlaySwitch == null) {
        break missingId;
      }

      id = R.id.definition_label;
      TextView definitionLabel = ViewBindings.findChildViewById(rootView, id);
      if (definitionLabel == null) {
        break missingId;
      }

      id = R.id.definition_types;
      RadioGroup definitionTypes = ViewBindings.findChildViewById(rootView, id);
      if (definitionTypes == null) {
        break missingId;
      }

      id = R.id.en;
      RadioButton en = ViewBindings.findChildViewById(rootView, id);
      if (en == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.lessonAutoPlaySwitch;
      Switch lessonAutoPlaySwitch = ViewBindings.findChildViewById(rootView, id);
      if (lessonAutoPlaySwitch == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.timeingCloseTextView;
      TextView timeingCloseTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeingCloseTextView == null) {
        break missingId;
      }

      id = R.id.timingCloseContainerView;
      ConstraintLayout timingCloseContainerView = ViewBindings.findChildViewById(rootView, id);
      if (timingCloseContainerView == null) {
        break missingId;
      }

      id = R.id.timingCloseImageView;
      ImageView timingCloseImageView = ViewBindings.findChildViewById(rootView, id);
      if (timingCloseImageView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_course_order_player;
      TextView tvCourseOrderPlayer = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseOrderPlayer == null) {
        break missingId;
      }

      id = R.id.tv_course_order_player_hint;
      TextView tvCourseOrderPlayerHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseOrderPlayerHint == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.uk;
      RadioButton uk = ViewBindings.findChildViewById(rootView, id);
      if (uk == null) {
        break missingId;
      }

      id = R.id.us;
      RadioButton us = ViewBindings.findChildViewById(rootView, id);
      if (us == null) {
        break missingId;
      }

      // rootView is cast only after all twenty-one lookups succeed, so a root that is not a
      // LinearLayout fails here with ClassCastException instead of the missing-view message.
      return new ActivityExtensiveLearningsettingsBinding((LinearLayout) rootView, all, audioTypes,
          collinsSwitch, collinsTitle, courseOrderPlaySwitch, definitionLabel, definitionTypes, en,
          label, lessonAutoPlaySwitch, textView7, textView8, timeingCloseTextView,
          timingCloseContainerView, timingCloseImageView, toolbar, tvCourseOrderPlayer,
          tvCourseOrderPlayerHint, tvTitle, uk, us);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // names the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
