/*
 * Binds a phoneme layout with a ConstraintLayout root to a logo image, two text views and a
 * background view. Inflation passes the root to bind, which looks up the four children in order.
 * It stops at the first absent one and reports that view's resource name in a
 * NullPointerException.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class LayoutExtensiveSpeakPhonemeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final TextView tvGoToSee;

  @NonNull
  public final TextView tvPhoneme;

  /**
   * Typed as plain View, so a view of any class with id view_background satisfies bind; only its
   * absence fails.
   */
  @NonNull
  public final View viewBackground;

  private LayoutExtensiveSpeakPhonemeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivLogo, @NonNull TextView tvGoToSee,
      @NonNull TextView tvPhoneme, @NonNull View viewBackground) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.tvGoToSee = tvGoToSee;
    this.tvPhoneme = tvPhoneme;
    this.viewBackground = viewBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExtensiveSpeakPhonemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExtensiveSpeakPhonemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root itself; the following branch does it, so bind always sees
    // the same root whether or not it was attached.
    View root = inflater.inflate(R.layout.layout_extensive_speak_phoneme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExtensiveSpeakPhonemeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_logo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tv_go_to_see;
      TextView tvGoToSee = ViewBindings.findChildViewById(rootView, id);
      if (tvGoToSee == null) {
        break missingId;
      }

      id = R.id.tv_phoneme;
      // A tv_phoneme view that exists but is not a TextView throws ClassCastException on this
      // assignment instead of breaking out.
      TextView tvPhoneme = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneme == null) {
        break missingId;
      }

      id = R.id.view_background;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      // Every child was found before this point; only a root that is not a ConstraintLayout can
      // still fail, by ClassCastException.
      return new LayoutExtensiveSpeakPhonemeBinding((ConstraintLayout) rootView, ivLogo,
          tvGoToSee, tvPhoneme, viewBackground);
    }
    // For example, if tv_go_to_see is missing, id was last set to R.id.tv_go_to_see, and that name
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
