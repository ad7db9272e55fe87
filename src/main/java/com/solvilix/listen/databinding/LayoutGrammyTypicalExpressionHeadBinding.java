/*
 * Gives typed access to a FrameLayout-rooted head layout holding a background image, a speaker
 * image and two sentence text views. inflate creates the layout and passes its root to bind, which
 * finds the four children by id in a fixed order and takes the root itself as flHead. bind throws
 * on the first absent child, so every field of an instance is non-null.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class LayoutGrammyTypicalExpressionHeadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView background;

  /**
   * Same object as the root, so this field and getRoot return one FrameLayout.
   */
  @NonNull
  public final FrameLayout flHead;

  @NonNull
  public final TextView keyCnSentence;

  @NonNull
  public final TextView keyEnSentence;

  @NonNull
  public final ImageView speaker;

  /**
   * Private, so only bind creates instances, after every lookup has succeeded.
   */
  private LayoutGrammyTypicalExpressionHeadBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView background, @NonNull FrameLayout flHead, @NonNull TextView keyCnSentence,
      @NonNull TextView keyEnSentence, @NonNull ImageView speaker) {
    this.rootView = rootView;
    this.background = background;
    this.flHead = flHead;
    this.keyCnSentence = keyCnSentence;
    this.keyEnSentence = keyEnSentence;
    this.speaker = speaker;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGrammyTypicalExpressionHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGrammyTypicalExpressionHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; with attachToParent true the root is added afterwards, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_grammy_typical_expression_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGrammyTypicalExpressionHeadBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // background is the first lookup, so if it is absent the exception names it even when the
      // other children are missing too.
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // flHead is the root itself, so it is taken by cast rather than looked up and has no
      // missing-id check; a root of another class throws ClassCastException here.
      FrameLayout flHead = (FrameLayout) rootView;

      // id is set again here before the next lookup, so a later failure reports key_cn_sentence or
      // a view after it, never the root.
      id = R.id.key_cn_sentence;
      TextView keyCnSentence = ViewBindings.findChildViewById(rootView, id);
      if (keyCnSentence == null) {
        break missingId;
      }

      id = R.id.key_en_sentence;
      TextView keyEnSentence = ViewBindings.findChildViewById(rootView, id);
      if (keyEnSentence == null) {
        break missingId;
      }

      id = R.id.speaker;
      ImageView speaker = ViewBindings.findChildViewById(rootView, id);
      if (speaker == null) {
        break missingId;
      }

      // The second cast of the same root also yields flHead, so these two arguments are one
      // object.
      return new LayoutGrammyTypicalExpressionHeadBinding((FrameLayout) rootView, background,
          flHead, keyCnSentence, keyEnSentence, speaker);
    }
    // getResourceName gives the package:type/name form of the id left over from the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
