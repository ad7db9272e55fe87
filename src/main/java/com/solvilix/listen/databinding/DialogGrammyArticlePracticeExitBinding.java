/*
 * Binds R.layout.dialog_grammy_article_practice_exit, rooted in a LinearLayout, to four required
 * TextViews. Both inflate overloads end in bind, which finds each TextView by id and throws,
 * naming the first one absent, if any lookup returns null.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogGrammyArticlePracticeExitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView negative;

  @NonNull
  public final TextView positive;

  @NonNull
  public final TextView title;

  /**
   * Private, and all four parameters are TextView. A reordered call from bind would compile and
   * wire desc, negative, positive and title to the wrong views.
   */
  private DialogGrammyArticlePracticeExitBinding(@NonNull LinearLayout rootView,
      @NonNull TextView desc, @NonNull TextView negative, @NonNull TextView positive,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.desc = desc;
    this.negative = negative;
    this.positive = positive;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGrammyArticlePracticeExitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation, and attaching is done separately with
   * addView. A null parent is allowed only when attachToParent is false.
   */
  @NonNull
  public static DialogGrammyArticlePracticeExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_grammy_article_practice_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order desc, negative, positive, title. If negative and title are both
   * absent, the exception names negative, the first failure. The root must be a LinearLayout.
   */
  @NonNull
  public static DialogGrammyArticlePracticeExitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.negative;
      TextView negative = ViewBindings.findChildViewById(rootView, id);
      if (negative == null) {
        break missingId;
      }

      id = R.id.positive;
      TextView positive = ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogGrammyArticlePracticeExitBinding((LinearLayout) rootView, desc, negative,
          positive, title);
    }
    // getResourceName gives a package:type/entry string, for example one ending in :id/title when
    // only the title view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
