/*
 * Binds the item_speak_card layout, whose root is a FrameLayout, into an object that holds
 * eighteen child views as final fields. These include the project's WordSelectionView for content
 * and an AppCompatImageView for ivRecognizing. Both inflate overloads create the view tree and
 * pass its root to bind. bind looks up every child id in declaration order and either returns the
 * filled object or throws, naming the first id it did not find. The object keeps no state beyond
 * these view references.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.solvilix.listen.R;
import com.solvilix.listen.misc.cview.WordSelectionView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSpeakCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout actionContainer;

  /**
   * cbHideContent, cbLike, cbTranslation and tagExp are android.widget.ImageView. Only
   * ivRecognizing uses AppCompatImageView, so code that treats the icons alike must allow for both
   * types.
   */
  @NonNull
  public final ImageView cbHideContent;

  @NonNull
  public final ImageView cbLike;

  @NonNull
  public final ImageView cbTranslation;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout containerRecognizing;

  @NonNull
  public final FrameLayout containerScore;

  @NonNull
  public final LinearLayout containerScoreNow;

  /**
   * The only field of a project class, WordSelectionView, so its own methods can be called on
   * content directly.
   */
  @NonNull
  public final WordSelectionView content;

  @NonNull
  public final AppCompatImageView ivRecognizing;

  @NonNull
  public final TextView myRecord;

  @NonNull
  public final TextView play;

  @NonNull
  public final TextView record;

  @NonNull
  public final TextView score;

  @NonNull
  public final TextView scoreNow;

  @NonNull
  public final TextView scoreNowUnit;

  @NonNull
  public final ImageView tagExp;

  @NonNull
  public final TextView translationContent;

  private ItemSpeakCardBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout actionContainer, @NonNull ImageView cbHideContent,
      @NonNull ImageView cbLike, @NonNull ImageView cbTranslation, @NonNull LinearLayout container,
      @NonNull LinearLayout containerRecognizing, @NonNull FrameLayout containerScore,
      @NonNull LinearLayout containerScoreNow, @NonNull WordSelectionView content,
      @NonNull AppCompatImageView ivRecognizing, @NonNull TextView myRecord, @NonNull TextView play,
      @NonNull TextView record, @NonNull TextView score, @NonNull TextView scoreNow,
      @NonNull TextView scoreNowUnit, @NonNull ImageView tagExp,
      @NonNull TextView translationContent) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.cbHideContent = cbHideContent;
    this.cbLike = cbLike;
    this.cbTranslation = cbTranslation;
    this.container = container;
    this.containerRecognizing = containerRecognizing;
    this.containerScore = containerScore;
    this.containerScoreNow = containerScoreNow;
    this.content = content;
    this.ivRecognizing = ivRecognizing;
    this.myRecord = myRecord;
    this.play = play;
    this.record = record;
    this.score = score;
    this.scoreNow = scoreNow;
    this.scoreNowUnit = scoreNowUnit;
    this.tagExp = tagExp;
    this.translationContent = translationContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpeakCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root takes no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpeakCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attachToRoot is always false. When
    // attachToParent is true, the root is added by hand, so bind still receives the card's own
    // root. That path needs a non-null parent.
    View root = inflater.inflate(R.layout.item_speak_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpeakCardBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it at the first view that is absent.
    // For example, if every view up to container_score exists but container_score_now does not, id
    // stays R.id.container_score_now and the remaining ten lookups are skipped.
    missingId: {
      id = R.id.action_container;
      LinearLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.cb_hide_content;
      ImageView cbHideContent = ViewBindings.findChildViewById(rootView, id);
      if (cbHideContent == null) {
        break missingId;
      }

      id = R.id.cb_like;
      ImageView cbLike = ViewBindings.findChildViewById(rootView, id);
      if (cbLike == null) {
        break missingId;
      }

      id = R.id.cb_translation;
      ImageView cbTranslation = ViewBindings.findChildViewById(rootView, id);
      if (cbTranslation == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.container_recognizing;
      LinearLayout containerRecognizing = ViewBindings.findChildViewById(rootView, id);
      if (containerRecognizing == null) {
        break missingId;
      }

      id = R.id.container_score;
      FrameLayout containerScore = ViewBindings.findChildViewById(rootView, id);
      if (containerScore == null) {
        break missingId;
      }

      id = R.id.container_score_now;
      LinearLayout containerScoreNow = ViewBindings.findChildViewById(rootView, id);
      if (containerScoreNow == null) {
        break missingId;
      }

      id = R.id.content;
      WordSelectionView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.iv_recognizing;
      AppCompatImageView ivRecognizing = ViewBindings.findChildViewById(rootView, id);
      if (ivRecognizing == null) {
        break missingId;
      }

      id = R.id.my_record;
      TextView myRecord = ViewBindings.findChildViewById(rootView, id);
      if (myRecord == null) {
        break missingId;
      }

      id = R.id.play;
      TextView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.record;
      TextView record = ViewBindings.findChildViewById(rootView, id);
      if (record == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.score_now;
      TextView scoreNow = ViewBindings.findChildViewById(rootView, id);
      if (scoreNow == null) {
        break missingId;
      }

      id = R.id.score_now_unit;
      TextView scoreNowUnit = ViewBindings.findChildViewById(rootView, id);
      if (scoreNowUnit == null) {
        break missingId;
      }

      id = R.id.tag_exp;
      ImageView tagExp = ViewBindings.findChildViewById(rootView, id);
      if (tagExp == null) {
        break missingId;
      }

      id = R.id.translation_content;
      TextView translationContent = ViewBindings.findChildViewById(rootView, id);
      if (translationContent == null) {
        break missingId;
      }

      // The cast expects a FrameLayout root. Seven arguments are TextViews and four are
      // ImageViews, so the compiler would not catch two of them swapped; the order must match the
      // constructor's parameters.
      return new ItemSpeakCardBinding((FrameLayout) rootView, actionContainer, cbHideContent, cbLike, cbTranslation, container, containerRecognizing, containerScore, containerScoreNow, content, ivRecognizing, myRecord, play, record, score, scoreNow, scoreNowUnit, tagExp, translationContent);
    }
    // Converts the recorded id to its resource name, such as package:id/score, so the exception
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
