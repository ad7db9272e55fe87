/*
 * Binds the activity_listen_news_quiz layout, whose IndicatorWrapper root contains three included
 * sub-layouts. For each include, bind finds the container view by id and passes it straight to the
 * matching nested binding's bind, so the whole tree is checked in one call. The public fields for
 * those includes are nested binding objects, reached through their own fields, while a missing
 * container throws a NullPointerException naming its id.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;

public final class ActivityListenNewsQuizBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  /**
   * A binding, not a view; its views are reached through its own fields and getRoot.
   */
  @NonNull
  public final LayoutListenNewsQuizMainBinding idListenNewsMain;

  @NonNull
  public final LayoutListenNewsStopBinding idListenNewsStop;

  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final LayoutListenNewsQuizQuestionBinding layoutQuestion;

  private ActivityListenNewsQuizBinding(@NonNull IndicatorWrapper rootView,
      @NonNull LayoutListenNewsQuizMainBinding idListenNewsMain,
      @NonNull LayoutListenNewsStopBinding idListenNewsStop,
      @NonNull IndicatorWrapper indicatorWrapper,
      @NonNull LayoutListenNewsQuizQuestionBinding layoutQuestion) {
    this.rootView = rootView;
    this.idListenNewsMain = idListenNewsMain;
    this.idListenNewsStop = idListenNewsStop;
    this.indicatorWrapper = indicatorWrapper;
    this.layoutQuestion = layoutQuestion;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListenNewsQuizBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListenNewsQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens below only on request, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_listen_news_quiz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListenNewsQuizBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.id_listen_news_main;
      // Typed as plain View because it only serves as the root handed to the nested bind.
      View idListenNewsMain = ViewBindings.findChildViewById(rootView, id);
      if (idListenNewsMain == null) {
        break missingId;
      }
      // The nested bind runs at once, so any failure inside the main include propagates from there
      // before id_listen_news_stop or layout_question is checked.
      LayoutListenNewsQuizMainBinding viewBinding = LayoutListenNewsQuizMainBinding.bind(idListenNewsMain);

      id = R.id.id_listen_news_stop;
      View idListenNewsStop = ViewBindings.findChildViewById(rootView, id);
      if (idListenNewsStop == null) {
        break missingId;
      }
      LayoutListenNewsStopBinding viewBinding1 = LayoutListenNewsStopBinding.bind(idListenNewsStop);

      // The root is cast rather than searched for, as lookups cover only descendants; a
      // non-IndicatorWrapper root throws ClassCastException here, after two includes were already
      // bound.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      id = R.id.layout_question;
      View layoutQuestion = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuestion == null) {
        break missingId;
      }
      LayoutListenNewsQuizQuestionBinding viewBinding2 = LayoutListenNewsQuizQuestionBinding.bind(layoutQuestion);

      // Reached only when all three containers were found and all three nested binds returned.
      return new ActivityListenNewsQuizBinding((IndicatorWrapper) rootView, viewBinding,
          viewBinding1, indicatorWrapper, viewBinding2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
