/*
 * Binds nine view fields of a ListenNewsSummaryActivity and two click handlers from a source view,
 * and unbind undoes it. Each lookup goes through a Utils.findRequired method, which throws with
 * the quoted field or method name when the id is missing or, in the typed form, when the view has
 * another class. The two button views are kept in fields so that unbind can remove their
 * listeners.
 */
package com.solvilix.listen.learning.intensive.news.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;
import com.solvilix.listen.learning.intensive.news.cview.CircleProgressView;

/**
 * Binds the score views of ListenNewsSummaryActivity and its check-in and overview taps to the
 * activity's layout.
 */
public class ListenNewsSummaryActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees null and throws.
   */
  private ListenNewsSummaryActivity target;

  private View checkinView;
  private View overviewView;

  @UiThread
  public ListenNewsSummaryActivity_ViewBinding(ListenNewsSummaryActivity target) {
    // With no source given, views are looked up in the activity's window decor view, so the
    // activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListenNewsSummaryActivity_ViewBinding(final ListenNewsSummaryActivity target, View source) {
    this.target = target;

    View view;
    target.mIndicatorWrapper = Utils.findRequiredViewAsType(source, R.id.indicator_wrapper, "field 'mIndicatorWrapper'", IndicatorWrapper.class);
    target.mCircleProgressView = Utils.findRequiredViewAsType(source, R.id.listen_news_circle_view, "field 'mCircleProgressView'", CircleProgressView.class);
    target.mRockContainer = Utils.findRequiredView(source, R.id.listen_news_rock_container, "field 'mRockContainer'");
    target.mScoreMain = Utils.findRequiredView(source, R.id.listen_news_score_main, "field 'mScoreMain'");
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.listen_news_score, "field 'mTvScore'", TextView.class);
    target.mTvNote = Utils.findRequiredViewAsType(source, R.id.listen_news_note, "field 'mTvNote'", ImageView.class);
    target.mScoreContainer = Utils.findRequiredView(source, R.id.listen_news_score_panel, "field 'mScoreContainer'");
    target.mLabel = Utils.findRequiredView(source, R.id.listen_news_label, "field 'mLabel'");
    target.mBar = Utils.findRequiredView(source, R.id.listen_news_bar, "field 'mBar'");
    view = Utils.findRequiredView(source, R.id.listen_news_checkin_button, "method 'onCheckinClicked'");
    checkinView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckinClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.listen_news_overview_button, "method 'onOverviewClicked'");
    overviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOverviewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ListenNewsSummaryActivity target = this.target;
    // The target is read into a local before the field is cleared, so the nulling below still
    // reaches the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicatorWrapper = null;
    target.mCircleProgressView = null;
    target.mRockContainer = null;
    target.mScoreMain = null;
    target.mTvScore = null;
    target.mTvNote = null;
    target.mScoreContainer = null;
    target.mLabel = null;
    target.mBar = null;

    // Listeners are removed before the view references are dropped, so the buttons no longer call
    // into the activity.
    checkinView.setOnClickListener(null);
    checkinView = null;
    overviewView.setOnClickListener(null);
    overviewView = null;
  }
}
