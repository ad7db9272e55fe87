/*
 * Binds the extensive-data statistics row layout item_study_statistic_extensive_data to an avatar
 * image and five text views under a LinearLayout root. Inflation and binding are split so that an
 * already inflated tree can also be passed straight to bind. bind resolves the six ids in order,
 * article_count first and total_unit last, and builds the binding only after every one is found.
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
import com.solvilix.ui.cview.iv.ImageView;

public final class ItemStudyStatisticExtensiveDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView articleCount;

  /**
   * The project ImageView from the ui.cview.iv package, matching the import rather than
   * android.widget.ImageView.
   */
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView days;

  @NonNull
  public final TextView todayLearn;

  @NonNull
  public final TextView totalLearn;

  @NonNull
  public final TextView totalUnit;

  /**
   * Private, so the non-null annotations on these fields hold for every instance: bind reaches
   * this call only after all six lookups succeed.
   */
  private ItemStudyStatisticExtensiveDataBinding(@NonNull LinearLayout rootView,
      @NonNull TextView articleCount, @NonNull ImageView avatar, @NonNull TextView days,
      @NonNull TextView todayLearn, @NonNull TextView totalLearn, @NonNull TextView totalUnit) {
    this.rootView = rootView;
    this.articleCount = articleCount;
    this.avatar = avatar;
    this.days = days;
    this.todayLearn = todayLearn;
    this.totalLearn = totalLearn;
    this.totalUnit = totalUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudyStatisticExtensiveDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudyStatisticExtensiveDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null here; it is dereferenced only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_study_statistic_extensive_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStudyStatisticExtensiveDataBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.article_count;
      TextView articleCount = ViewBindings.findChildViewById(rootView, id);
      if (articleCount == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.days;
      TextView days = ViewBindings.findChildViewById(rootView, id);
      if (days == null) {
        break missingId;
      }

      id = R.id.today_learn;
      TextView todayLearn = ViewBindings.findChildViewById(rootView, id);
      if (todayLearn == null) {
        break missingId;
      }

      id = R.id.total_learn;
      TextView totalLearn = ViewBindings.findChildViewById(rootView, id);
      if (totalLearn == null) {
        break missingId;
      }

      id = R.id.total_unit;
      TextView totalUnit = ViewBindings.findChildViewById(rootView, id);
      if (totalUnit == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a LinearLayout; another type fails
      // with ClassCastException.
      return new ItemStudyStatisticExtensiveDataBinding((LinearLayout) rootView, articleCount,
          avatar, days, todayLearn, totalLearn, totalUnit);
    }
    // id still holds the failed lookup; with article_count, avatar and days found but today_learn
    // absent, the message names today_learn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
