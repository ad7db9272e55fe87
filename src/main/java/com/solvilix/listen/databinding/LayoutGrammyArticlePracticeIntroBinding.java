/*
 * Binds the layout_grammy_article_practice_intro layout, whose LinearLayout root holds three
 * required text views: content, desc and title. inflate creates the tree and passes it to bind,
 * which finds each view by id in that order and either builds the instance or throws naming the
 * first absent id.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.R;

public final class LayoutGrammyArticlePracticeIntroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, after all three lookups succeed, so no field is ever null.
   */
  private LayoutGrammyArticlePracticeIntroBinding(@NonNull LinearLayout rootView,
      @NonNull TextView content, @NonNull TextView desc, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.desc = desc;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGrammyArticlePracticeIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGrammyArticlePracticeIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than parent, which
    // is the view bind expects; attaching happens separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_grammy_article_practice_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGrammyArticlePracticeIntroBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Every field here is a looked-up descendant; the root is cast only when the instance is
      // built, so a wrong root type shows up as ClassCastException after all lookups pass.
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutGrammyArticlePracticeIntroBinding((LinearLayout) rootView, content, desc,
          title);
    }
    // If desc is absent, id still holds R.id.desc and the message ends with its package:id/desc
    // name; title is then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
