/*
 * Holds typed references to the views of the congratulation screen layout, whose root is a
 * NestedScrollView. inflate builds R.layout.activity_ai_speak_congratulate and passes the root to
 * bind. bind finds eight children by id, turns the two container views into their own nested
 * bindings, and throws a NullPointerException naming the first missing id. The nested bindings
 * give access to the views inside the card and topic containers through containerCard and
 * containerTopic.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import com.solvilix.listen.R;

public final class ActivitySelvoDexCongratulateBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LottieAnimationView anim;

  @NonNull
  public final TextView back;

  /**
   * Binding for the views inside container_card, built from that view by
   * LayoutSelvoDexCongratulateCardBinding.bind.
   */
  @NonNull
  public final LayoutSelvoDexCongratulateCardBinding containerCard;

  /**
   * Binding for the views inside container_topic, built the same way.
   */
  @NonNull
  public final LayoutSelvoDexCongratulateTopicBinding containerTopic;

  @NonNull
  public final AppCompatImageView emoji;

  @NonNull
  public final AppCompatImageView header;

  @NonNull
  public final TextView next;

  @NonNull
  public final TextView nextTopicTips;

  private ActivitySelvoDexCongratulateBinding(@NonNull NestedScrollView rootView,
      @NonNull LottieAnimationView anim, @NonNull TextView back,
      @NonNull LayoutSelvoDexCongratulateCardBinding containerCard,
      @NonNull LayoutSelvoDexCongratulateTopicBinding containerTopic,
      @NonNull AppCompatImageView emoji, @NonNull AppCompatImageView header, @NonNull TextView next,
      @NonNull TextView nextTopicTips) {
    this.rootView = rootView;
    this.anim = anim;
    this.back = back;
    this.containerCard = containerCard;
    this.containerTopic = containerTopic;
    this.emoji = emoji;
    this.header = header;
    this.next = next;
    this.nextTopicTips = nextTopicTips;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelvoDexCongratulateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelvoDexCongratulateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left off here and done by hand below, so bind gets the inflated root and not the
    // parent that inflate would return when attaching.
    View root = inflater.inflate(R.layout.activity_ai_speak_congratulate, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelvoDexCongratulateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.anim;
      LottieAnimationView anim = ViewBindings.findChildViewById(rootView, id);
      if (anim == null) {
        break missingId;
      }

      id = ViewIds.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = ViewIds.container_card;
      // Looked up as a plain View because only its nested binding is kept.
      View containerCard = ViewBindings.findChildViewById(rootView, id);
      if (containerCard == null) {
        break missingId;
      }
      // The nested bind runs right away, before emoji, header, next and next_topic_tips are looked
      // up.
      LayoutSelvoDexCongratulateCardBinding binding_containerCard = LayoutSelvoDexCongratulateCardBinding.bind(containerCard);

      id = ViewIds.container_topic;
      View containerTopic = ViewBindings.findChildViewById(rootView, id);
      if (containerTopic == null) {
        break missingId;
      }
      LayoutSelvoDexCongratulateTopicBinding binding_containerTopic = LayoutSelvoDexCongratulateTopicBinding.bind(containerTopic);

      id = ViewIds.emoji;
      AppCompatImageView emoji = ViewBindings.findChildViewById(rootView, id);
      if (emoji == null) {
        break missingId;
      }

      id = ViewIds.header;
      AppCompatImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = ViewIds.next_topic_tips;
      TextView nextTopicTips = ViewBindings.findChildViewById(rootView, id);
      if (nextTopicTips == null) {
        break missingId;
      }

      // Cast to NestedScrollView; a root of another type fails with ClassCastException.
      return new ActivitySelvoDexCongratulateBinding((NestedScrollView) rootView, anim, back,
          binding_containerCard, binding_containerTopic, emoji, header, next, nextTopicTips);
    }
    // id is the one whose lookup just failed, for example ViewIds.header when anim through emoji
    // were all found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
