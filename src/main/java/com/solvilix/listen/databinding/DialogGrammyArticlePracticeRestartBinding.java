/*
 * Binds R.layout.dialog_grammy_article_practice_restart, rooted in a RelativeLayout, to four
 * required TextViews. Inflation delegates to bind, which resolves each by id and throws, naming
 * the first missing id, or returns the finished binding.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogGrammyArticlePracticeRestartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Every parameter after the root is a TextView. The call in bind must pass cancel, confirm,
   * subtitle and title in this order, or fields silently point at the wrong views.
   */
  private DialogGrammyArticlePracticeRestartBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cancel, @NonNull TextView confirm, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGrammyArticlePracticeRestartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Never lets the inflater attach. The root is added afterwards only when attachToParent is true,
   * which then needs a non-null parent.
   */
  @NonNull
  public static DialogGrammyArticlePracticeRestartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_grammy_article_practice_restart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks cancel, confirm, subtitle and title in turn and stops at the first null. A root of any
   * class other than RelativeLayout fails at the cast in the return.
   */
  @NonNull
  public static DialogGrammyArticlePracticeRestartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogGrammyArticlePracticeRestartBinding((RelativeLayout) rootView, cancel,
          confirm, subtitle, title);
    }
    // Converts the id held at the break into its package:type/entry name, so a missing subtitle
    // gives a message ending in :id/subtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
