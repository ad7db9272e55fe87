/*
 * Builds the extensive-listening home screen from one layout and forwards user actions to the
 * presenter, which drives the screen back through the ExtensiveHomeView methods. Tab selections,
 * the failure indicator's retry action and the review service callbacks reach the presenter only
 * when one is attached. The presenter fills the tabs with showSections, adds page content through
 * addContent, and runs the bottom playback bar through showLesson, startPlayback, pausePlayback,
 * updateProgress and setPlaybackVisible. animateRemind slides a reminder panel by the bar's
 * height. bindReviewService and unbindReviewService share the single serviceConnection and so must
 * be paired.
 */
package com.solvilix.listen.home.main.extensive.thiz.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.checkin.sdk.v3.CheckinStatus;
import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.listen.R;
import com.solvilix.listen.home.main.extensive.thiz.cview.ExtensiveCheckinView;
import com.solvilix.listen.home.main.extensive.thiz.cview.PlaybackView;
import com.solvilix.listen.home.main.extensive.thiz.presenter.ExtensiveHomePresenter;
import com.solvilix.listen.learning.extensive.core.ExtensiveReviewBinder;
import com.solvilix.listen.learning.extensive.core.ExtensiveReviewService;
import com.solvilix.listen.learning.extensive.model.Lesson;
import com.solvilix.listen.learning.extensive.model.Section;
import com.solvilix.listen.learning.extensive.review.ExtensiveReviewActivity;
import com.solvilix.listen.learning.extensive.section.ExtensiveCategoryActivity;
import com.solvilix.listen.misc.image.ImageLoader;
import com.solvilix.ui.cview.indicator.Indicator;
import com.solvilix.ui.cview.tl.TabAdapter;
import com.solvilix.ui.cview.tl.TabLayout;
import com.solvilix.ui.cview.tl.TabSpacing;

import java.util.ArrayList;
import java.util.List;

/**
 * desc 泛听首页view
 *
 */

public class ExtensiveHomeViewImpl extends SBMvpView<ExtensiveHomePresenter>
    implements View.OnClickListener, ExtensiveHomeView {
  private View rootView;
  private IndicatorWrapper indicatorWrapper;
  private TabLayout tabLayout;
  private FrameLayout containerLayout;
  private ExtensiveCheckinView checkinView;
  private View remindContainer;
  private View playbackContainer;
  private PlaybackView playbackView;
  private TextView titleView;
  private View closeView;
  private TextView timeView;
  private final View sectionsView;

  private final TabAdapter tabAdapter;
  private ImageLoader imageLoader;
  private ObjectAnimator progressAnimator;

  /**
   * Direction of the last started reminder animation, used to ignore repeated requests while that
   * animation runs.
   */
  private boolean remindShown;
  public ExtensiveHomeViewImpl(Activity activity) {
    super(activity);
    // Inflated without a parent; the host obtains it through getView.
    rootView = LayoutInflater.from(activity)
        .inflate(R.layout.layout_home_extensive_learning, null);
    indicatorWrapper = (IndicatorWrapper) rootView.findViewById(R.id.indicator_wrapper);
    // The indicator's retry action asks the presenter to reload the screen's data.
    indicatorWrapper.setOnHandleFailureListener(new IndicatorWrapper.FailureListener() {
      @Override public void onHandleFailure() {
        if (getPresenter() != null) {
          getPresenter().reload();
        }
      }
    });
    tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
    
    tabAdapter = new TabAdapter(activity);
    Resources res = activity.getResources();
    tabLayout.addDecoration(new TabSpacing((int) res.getDimension(R.dimen.margin14)));
    tabLayout.setAdapter(tabAdapter);
    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      // The position counts the fixed first tab added in showSections, so section tabs start at
      // position 1.
      @Override public void onTabSelected(TabLayout view, int position) {
        if (getPresenter() != null) {
          getPresenter().onTabSelected(position);
          TabAdapter.Tab tabItem = (TabAdapter.Tab) tabAdapter.getItem(position);
          getPresenter().onTabTitleSelected(tabItem.getTitle());
        }
      }
    });
    
    tabLayout.setItemViewCacheSize(6);
    tabLayout.setNestedScrollingEnabled(false);
    tabLayout.setHasFixedSize(true);
    
    containerLayout = (FrameLayout) rootView.findViewById(R.id.container_layout);
    checkinView = (ExtensiveCheckinView) rootView.findViewById(R.id.checkin_view);
    remindContainer = rootView.findViewById(R.id.container_remind);
    playbackContainer = rootView.findViewById(R.id.container_playback);
    playbackView = (PlaybackView) rootView.findViewById(R.id.playback);
    titleView = (TextView) rootView.findViewById(R.id.title);
    closeView = rootView.findViewById(R.id.close);
    timeView = (TextView) rootView.findViewById(R.id.time_indicator);
    sectionsView = rootView.findViewById(R.id.iv_sections);

    // All four views share this listener, and onClick tells them apart by identity.
    playbackContainer.setOnClickListener(this);
    playbackView.setOnClickListener(this);
    closeView.setOnClickListener(this);
    sectionsView.setOnClickListener(this);

    imageLoader = new ImageLoader(activity);
    // Created with placeholder values 0 to 0; animateRemind sets the real start and end values
    // before each run.
    progressAnimator = ObjectAnimator.ofFloat(remindContainer, View.TRANSLATION_Y, 0, 0);
    progressAnimator.setDuration(400);
  }

  @Override public View getView() {
    return rootView;
  }

  @Override public void addContent(View view) {
    containerLayout.addView(view);
  }

  @Override public void bindReviewService() {
    Activity activity = getActivity();
    // BIND_AUTO_CREATE starts the service if needed, and connection results arrive through
    // serviceConnection.
    activity.bindService(ExtensiveReviewService.createIntent(activity), serviceConnection, Context.BIND_AUTO_CREATE);
  }

  @Override public void unbindReviewService() {
    // Android throws IllegalArgumentException when unbinding a connection that is not bound, so
    // this must follow bindReviewService.
    getActivity().unbindService(serviceConnection);
  }

  @Override
  @SuppressLint("DefaultLocale")
  public void showLesson(Lesson lesson) {
    // The cover goes into the PlaybackView's image, which its onDraw then overlays with the disc,
    // ring, icon and arc.
    imageLoader.load(lesson.courseCover).into(playbackView);
    titleView.setText(lesson.title);
    titleView.requestFocus();
    // Formats seconds as mm:ss: a lengthSec of 125 gives 2 and 5, shown as "02:05". Minutes above
    // 99 print more than two digits.
    timeView.setText(String.format("%02d:%02d", lesson.lengthSec/60, lesson.lengthSec%60));
  }

  @Override public void openReview(Lesson lesson) {
    Activity activity = getActivity();
    activity.startActivity(ExtensiveReviewActivity.createIntent(activity, lesson));
  }

  @Override public void setPlaybackVisible(boolean visible) {
    playbackContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  @Override public void pausePlayback() {
    playbackView.pause();
  }

  @Override public void updateProgress(long progress, long total) {
    // The values are narrowed to int. PlaybackView redraws only if either value changed.
    playbackView.setProgress((int) progress, (int) total);
  }

  @Override public void startPlayback() {
    playbackView.play();
  }

  @Override public void animateRemind(boolean show) {
    // The reminder only moves while the playback bar is visible.
    if (playbackContainer.getVisibility() != View.VISIBLE) {
      return;
    }
    int from = (int) remindContainer.getTranslationY();
    int to = 0;
    if (show) {
      // The reminder is shown by shifting it down by the bar's height plus a margin: a height of
      // 120 px and a 10-px margin give a target of 130.
      to = (int) (playbackContainer.getHeight() + getActivity().getResources()
          .getDimension(R.dimen.margin5));
    }
    // Skips the animation when the panel already sits at the target.
    if (to == from) {
      return;
    }
    // A repeat request for the direction already animating is ignored. A reversal restarts from
    // the current mid-position, for example 65 back to 0.
    if (remindShown == show && progressAnimator.isRunning()) {
      return;
    }
    remindShown = show;
    progressAnimator.setFloatValues(from, to);
    progressAnimator.start();
  }

  @Override public void showSections(List<Section> sections) {
    List<TabAdapter.Tab> tabItems = new ArrayList<>();
    // The fixed first tab, meaning "recommended", always precedes one tab per section. With an
    // empty list, it is the only tab.
    TabAdapter.Tab tabItem = new TabAdapter.Tab("推荐");
    tabItem.setTextColors(R.color.color_base_text2, R.color.color_28bea0);
    tabItem.setTextSize(15.0f);
    tabItems.add(tabItem);
    for (Section section : sections) {
      tabItem = new TabAdapter.Tab(section.title);
      tabItem.setTextColors(R.color.color_base_text2, R.color.color_28bea0);
      tabItem.setTextSize(15.0f);
      tabItems.add(tabItem);
    }
    tabAdapter.setTabs(tabItems);
    // Each rebuild of the tabs reselects the first tab.
    tabLayout.setCurrentItem(0);
  }

  @Override public void updateCheckinProgress(long progress, long total) {
    checkinView.showIfNeeded(progress, total);
  }

  @Override public void updateCheckin(CheckinStatus status) {
    // A null status is ignored, leaving the check-in view as it was.
    if (status == null) {
      return;
    }
    checkinView.applyStatus(status);
  }

  @Override protected Indicator getIndicator() {
    return indicatorWrapper;
  }

  @Override
  @SensorsDataInstrumented()
  public void onClick(View v) {
    ExtensiveHomePresenter presenter = getPresenter();
    // The tracking call still runs when no presenter is attached.
    if (presenter == null) {
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
      return;
    }
    if (playbackContainer == v) {
      presenter.onPlaybackClick();
    } else if (closeView == v) {
      presenter.onCloseClick();
    } else if (playbackView == v) {
      presenter.onPlayPauseClick();
    } else if (sectionsView == v) {
      // The sections view opens the category screen directly, without the presenter.
      getActivity().startActivity(ExtensiveCategoryActivity.createIntent(getActivity()));
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  private ServiceConnection serviceConnection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
      if (getPresenter() != null) {
        // Converts the raw binder into the ExtensiveReviewBinder interface before handing it to
        // the presenter.
        getPresenter().onReviewServiceConnected(ExtensiveReviewBinder.Stub.asInterface(service));
      }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
      if (getPresenter() != null) {
        getPresenter().onReviewServiceDisconnected();
      }
    }
  };
}
