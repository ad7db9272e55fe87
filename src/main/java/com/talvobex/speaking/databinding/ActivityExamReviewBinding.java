/*
 * Binds the activity_exam_review layout to typed view references so callers can reach its views
 * without repeated lookups. inflate builds the view tree and passes its root to bind. bind looks
 * up each required ID in a fixed order, stops at the first one it cannot find, and otherwise hands
 * every result to the private constructor, which only stores them. The area under container_speak
 * is kept as its own LayoutExamReviewSpeakBinding rather than a bare view. A binding is built only
 * after every required lookup has returned a view.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

/**
 * Holds nothing but the references captured when bind ran. The fields are final, so each newly
 * inflated tree needs a new binding.
 */
public final class ActivityExamReviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText answerContent;

  @NonNull
  public final TextView autoRenderFirstEnMsgLabel;

  @NonNull
  public final ImageView autoRenderFirstEnMsgSwitch;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final LinearLayout checkContainer;

  /**
   * Not looked up by ID: bind casts the root view itself, so this field and getRoot() refer to the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout containerRoot;

  @NonNull
  public final ConstraintLayout containerSettings;

  /**
   * Nested binding built by LayoutExamReviewSpeakBinding.bind from the view with ID
   * container_speak. The views inside that area are reached through this field, not through fields
   * of this class.
   */
  @NonNull
  public final LayoutExamReviewSpeakBinding containerSpeak;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ImageView controlBtn;

  @NonNull
  public final TextView csaIndicator;

  @NonNull
  public final TextView drop;

  @NonNull
  public final LinearLayout endContainer;

  @NonNull
  public final TextView exit;

  @NonNull
  public final TextView lhsBtn;

  @NonNull
  public final View lock;

  @NonNull
  public final RecyclerView msgContainer;

  @NonNull
  public final TextView next;

  @NonNull
  public final TextView progress;

  @NonNull
  public final LinearLayout reborn;

  @NonNull
  public final LinearLayout recContainer;

  @NonNull
  public final TextView recCountdownIndicator;

  @NonNull
  public final LinearLayout recordingContainer;

  @NonNull
  public final LottieAnimationView recordingIndicator;

  @NonNull
  public final TextView rhsBtn;

  @NonNull
  public final TextView save;

  @NonNull
  public final ImageView send;

  @NonNull
  public final ImageView settings;

  @NonNull
  public final ImageView stop;

  @NonNull
  public final TextView switchPartnerLabel;

  @NonNull
  public final ImageView switchPartnerLabelBtn;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this constructor. It performs no checks and trusts that every argument was
   * already found, so the argument order must match bind's call exactly or views land in the wrong
   * fields.
   */
  private ActivityExamReviewBinding(@NonNull ConstraintLayout rootView, @NonNull EditText answerContent,
      @NonNull TextView autoRenderFirstEnMsgLabel, @NonNull ImageView autoRenderFirstEnMsgSwitch,
      @NonNull ImageView cancel, @NonNull LinearLayout checkContainer,
      @NonNull ConstraintLayout containerRoot, @NonNull ConstraintLayout containerSettings,
      @NonNull LayoutExamReviewSpeakBinding containerSpeak, @NonNull FrameLayout contentContainer,
      @NonNull ImageView controlBtn, @NonNull TextView csaIndicator, @NonNull TextView drop,
      @NonNull LinearLayout endContainer, @NonNull TextView exit, @NonNull TextView lhsBtn,
      @NonNull View lock, @NonNull RecyclerView msgContainer, @NonNull TextView next,
      @NonNull TextView progress, @NonNull LinearLayout reborn, @NonNull LinearLayout recContainer,
      @NonNull TextView recCountdownIndicator, @NonNull LinearLayout recordingContainer,
      @NonNull LottieAnimationView recordingIndicator, @NonNull TextView rhsBtn,
      @NonNull TextView save, @NonNull ImageView send, @NonNull ImageView settings,
      @NonNull ImageView stop, @NonNull TextView switchPartnerLabel,
      @NonNull ImageView switchPartnerLabelBtn, @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.answerContent = answerContent;
    this.autoRenderFirstEnMsgLabel = autoRenderFirstEnMsgLabel;
    this.autoRenderFirstEnMsgSwitch = autoRenderFirstEnMsgSwitch;
    this.cancel = cancel;
    this.checkContainer = checkContainer;
    this.containerRoot = containerRoot;
    this.containerSettings = containerSettings;
    this.containerSpeak = containerSpeak;
    this.contentContainer = contentContainer;
    this.controlBtn = controlBtn;
    this.csaIndicator = csaIndicator;
    this.drop = drop;
    this.endContainer = endContainer;
    this.exit = exit;
    this.lhsBtn = lhsBtn;
    this.lock = lock;
    this.msgContainer = msgContainer;
    this.next = next;
    this.progress = progress;
    this.reborn = reborn;
    this.recContainer = recContainer;
    this.recCountdownIndicator = recCountdownIndicator;
    this.recordingContainer = recordingContainer;
    this.recordingIndicator = recordingIndicator;
    this.rhsBtn = rhsBtn;
    this.save = save;
    this.send = send;
    this.settings = settings;
    this.stop = stop;
    this.switchPartnerLabel = switchPartnerLabel;
    this.switchPartnerLabelBtn = switchPartnerLabelBtn;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExamReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the returned tree is detached and has no parent to
    // derive layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExamReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching is requested, so the parent only supplies
    // layout parameters. The addView below does the attaching, which keeps the root from being
    // added twice.
    View root = inflater.inflate(R.layout.activity_exam_review, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is attached, so a missing view throws only after the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityExamReviewBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its ID still in "id".
    int id;
    missingId: {
      id = ViewIds.answer_content;
      // findChildViewById searches the descendants of rootView, and its result type comes from the
      // local variable. A view of another type under this ID therefore fails here with a
      // ClassCastException rather than being reported as missing.
      EditText answerContent = ViewBindings.findChildViewById(rootView, id);
      if (answerContent == null) {
        break missingId;
      }

      id = ViewIds.auto_render_first_en_msg_label;
      TextView autoRenderFirstEnMsgLabel = ViewBindings.findChildViewById(rootView, id);
      if (autoRenderFirstEnMsgLabel == null) {
        break missingId;
      }

      id = ViewIds.auto_render_first_en_msg_switch;
      ImageView autoRenderFirstEnMsgSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoRenderFirstEnMsgSwitch == null) {
        break missingId;
      }

      id = ViewIds.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = ViewIds.check_container;
      LinearLayout checkContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkContainer == null) {
        break missingId;
      }

      // This cast runs before the later lookups, so a root of the wrong type fails here even if
      // later views are also absent. id is left unchanged by this step.
      ConstraintLayout containerRoot = (ConstraintLayout) rootView;

      id = ViewIds.container_settings;
      ConstraintLayout containerSettings = ViewBindings.findChildViewById(rootView, id);
      if (containerSettings == null) {
        break missingId;
      }

      id = ViewIds.container_speak;
      View containerSpeak = ViewBindings.findChildViewById(rootView, id);
      if (containerSpeak == null) {
        break missingId;
      }
      // The nested layout is bound as soon as its root is found, before the remaining IDs are
      // checked.
      LayoutExamReviewSpeakBinding binding_containerSpeak = LayoutExamReviewSpeakBinding.bind(containerSpeak);

      id = ViewIds.content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = ViewIds.control_btn;
      ImageView controlBtn = ViewBindings.findChildViewById(rootView, id);
      if (controlBtn == null) {
        break missingId;
      }

      id = ViewIds.csa_indicator;
      TextView csaIndicator = ViewBindings.findChildViewById(rootView, id);
      if (csaIndicator == null) {
        break missingId;
      }

      id = ViewIds.drop;
      TextView drop = ViewBindings.findChildViewById(rootView, id);
      if (drop == null) {
        break missingId;
      }

      id = ViewIds.end_container;
      LinearLayout endContainer = ViewBindings.findChildViewById(rootView, id);
      if (endContainer == null) {
        break missingId;
      }

      id = ViewIds.exit;
      TextView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = ViewIds.lhs_btn;
      TextView lhsBtn = ViewBindings.findChildViewById(rootView, id);
      if (lhsBtn == null) {
        break missingId;
      }

      id = ViewIds.lock;
      View lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = ViewIds.msg_container;
      RecyclerView msgContainer = ViewBindings.findChildViewById(rootView, id);
      if (msgContainer == null) {
        break missingId;
      }

      id = ViewIds.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = ViewIds.progress;
      TextView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.reborn;
      LinearLayout reborn = ViewBindings.findChildViewById(rootView, id);
      if (reborn == null) {
        break missingId;
      }

      id = ViewIds.rec_container;
      LinearLayout recContainer = ViewBindings.findChildViewById(rootView, id);
      if (recContainer == null) {
        break missingId;
      }

      id = ViewIds.rec_countdown_indicator;
      TextView recCountdownIndicator = ViewBindings.findChildViewById(rootView, id);
      if (recCountdownIndicator == null) {
        break missingId;
      }

      id = ViewIds.recording_container;
      LinearLayout recordingContainer = ViewBindings.findChildViewById(rootView, id);
      if (recordingContainer == null) {
        break missingId;
      }

      id = ViewIds.recording_indicator;
      LottieAnimationView recordingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (recordingIndicator == null) {
        break missingId;
      }

      id = ViewIds.rhs_btn;
      TextView rhsBtn = ViewBindings.findChildViewById(rootView, id);
      if (rhsBtn == null) {
        break missingId;
      }

      id = ViewIds.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = ViewIds.send;
      ImageView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = ViewIds.settings;
      ImageView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = ViewIds.stop;
      ImageView stop = ViewBindings.findChildViewById(rootView, id);
      if (stop == null) {
        break missingId;
      }

      id = ViewIds.switch_partner_label;
      TextView switchPartnerLabel = ViewBindings.findChildViewById(rootView, id);
      if (switchPartnerLabel == null) {
        break missingId;
      }

      id = ViewIds.switch_partner_label_btn;
      ImageView switchPartnerLabelBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchPartnerLabelBtn == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast a second time here; it is the same object already held as containerRoot.
      return new ActivityExamReviewBinding((ConstraintLayout) rootView, answerContent,
          autoRenderFirstEnMsgLabel, autoRenderFirstEnMsgSwitch, cancel, checkContainer,
          containerRoot, containerSettings, binding_containerSpeak, contentContainer, controlBtn,
          csaIndicator, drop, endContainer, exit, lhsBtn, lock, msgContainer, next, progress,
          reborn, recContainer, recCountdownIndicator, recordingContainer, recordingIndicator,
          rhsBtn, save, send, settings, stop, switchPartnerLabel, switchPartnerLabelBtn, title,
          toolbar);
    }
    // Reached only through a break, so id holds the first ID whose lookup returned null. For
    // example, if answer_content and cancel are both absent, the block leaves at the first check
    // and the message names answer_content. getResourceName turns the numeric ID into its
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
