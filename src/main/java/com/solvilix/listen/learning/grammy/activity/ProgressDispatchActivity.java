/*
 * Shows one grammar bundle as two tabs: a single topic picked as "today" and a list of all topics,
 * with a join button to add the bundle to the user's plan. onCreate reads the bundle id, start tab
 * and all-index from the intent, then loadData fetches the bundle and its topics in parallel and
 * hands the combined result to applyData. applyData chooses the topic to open, stores the bundle
 * title in a static field, builds the pager adapter and only then calls setupNavigator, whose tab
 * titles and count come from that adapter. The join button is visible only while the second tab is
 * selected, and its selected state records whether the bundle is already in the plan.
 */
package com.solvilix.listen.learning.grammy.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.listen.R;
import com.solvilix.listen.common.BaseFragment;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.api.ListenV3Api;
import com.solvilix.listen.common.api.service.ListenService2;
import com.solvilix.listen.common.model.Page;
import com.solvilix.listen.common.model.UserBundle;
import com.solvilix.listen.common.model.UserSlimTopic;
import com.solvilix.ui.cview.tab.MagicIndicator;
import com.solvilix.ui.cview.tab.navigator.CommonNavigator;
import com.solvilix.ui.cview.tab.navigator.indicators.ScaleTransitionPagerTitleView;
import com.trello.rxlifecycle.ActivityEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import app.analytics.ListenEventTracker;
import app.grammy.topic.GrammyTopicListFragment2;
import app.grammy.topic.GrammyTopicDetailFragment;
import rx.functions.Func2;
import com.solvilix.ui.cview.tab.base.PagerIndicator;
import indicator.FailureListener;
import com.solvilix.ui.cview.tab.navigator.base.NavigatorAdapter;
import com.solvilix.ui.cview.tab.navigator.base.PagerTitleView;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import app.ui.indicator.MagicIndicatorBinder;
import util.DensityUtils;

public class ProgressDispatchActivity extends ListenActivity implements View.OnClickListener {

  /**
   * Its selected state is the joined flag: updateJoinState and a successful subscribe set it, and
   * onClick only subscribes while it is not selected.
   */
  TextView joinButton;
  ViewPager viewPager;

  private MagicIndicator tabIndicator;
  private IndicatorWrapper indicatorWrapper;
  TabPagerAdapter pagerAdapter;
  /**
   * Taken from "extra_all_index" and handed unchanged to the list fragment; newIntentWithTab
   * supplies "-1" and newIntent supplies nothing, leaving it null.
   */
  private String allIndex;

  private String bundleId;

  /**
   * Static, so every instance of this activity shares it; applyData sets it before creating the
   * adapter, so getItem can pass it to the detail fragment.
   */
  public static String bundleTitle;
  /**
   * 0 opens the first tab; any other value opens the second.
   */
  private int tabPos;

  /**
   * Runs the request on the io scheduler and its callbacks on the main thread, unsubscribing at
   * DESTROY so no callback touches a destroyed activity. On failure the button stays unselected,
   * so the user can tap it again to retry.
   */
  private void subscribe(String bundleId) {
    ListenV3Api.AddPlanBundleReq addPlanBundleReq = new ListenV3Api.AddPlanBundleReq();
    addPlanBundleReq.bundleId = bundleId;

    ListenService2.getInstance(this)
        .addUserPlanBundle(addPlanBundleReq)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new SBRespHandler<JsonElement>() {
          @Override
          public void onStart() {
            showProgressDialog();
          }

          @Override
          public void onSuccess(JsonElement jsonElement) {
            dismissProgressDialog();
            joinButton.setText(R.string.learning_extensive_course_subscribe_status);
            joinButton.setSelected(true);
          }

          @Override
          public void onFailure(RespException e) {
            dismissProgressDialog();
            if (e != null) {
              showToast(e.getMessage());
            }
          }
        });
  }

  @Retention(RetentionPolicy.SOURCE)
  @interface SOURCE {
  }

  /**
   * Carries no extras, so onCreate reads a null bundle id, tab 0 and a null all-index.
   */
  public static Intent newIntent(Context context) {
    return new Intent(context, ProgressDispatchActivity.class);
  }

  public static Intent newIntentWithTab(Context context, String bundleId, int tabPos, String fromPage) {
    return newIntentWithSource(context, bundleId, tabPos, fromPage, "-1");
  }

  /**
   * The all_index argument is put into the intent as "extra_all_index", which onCreate reads.
   */
  public static Intent newIntentWithSource(Context context, String bundleId, int tabPos, String fromPage, String all_index) {
    // These keys must match the ones read in onCreate.
    Intent i = new Intent(context, ProgressDispatchActivity.class);
    i.putExtra("extra_bundle_id", bundleId);
    i.putExtra("extra_tab_pos", tabPos);
    i.putExtra("extra_from_page", fromPage);
    i.putExtra("extra_all_index", all_index);
    return i;
  }

  /**
   * zip emits only after both requests succeed; if either fails, onFailure shows the failure
   * indicator, whose listener calls loadData again. A null page becomes null topics, which
   * applyData treats as a failure.
   */
  private void loadData() {
    Observable
        .zip(fetchBundle(bundleId), fetchTopics(bundleId), new Func2<UserBundle, Page<UserSlimTopic>, BundleTopics>() {
          @Override
          public BundleTopics call(UserBundle bundle, Page<UserSlimTopic> userSlimTopicPage) {
            BundleTopics data = new BundleTopics();
            data.bundle = bundle;
            data.topics = userSlimTopicPage == null ? null : userSlimTopicPage.objects;
            return data;
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new SBRespHandler<BundleTopics>() {

          @Override
          public void onStart() {
            indicatorWrapper.showIndicator();
          }

          @Override
          public void onSuccess(BundleTopics d) {
            indicatorWrapper.hideIndicator();
            applyData(d);
          }

          @Override
          public void onFailure(RespException e) {
            indicatorWrapper.showFailureIndicator();
            if (e != null) {
              showToast(e.getMessage());
            }
          }

        });
  }

  /**
   * Each fetch subscribes on io itself, so inside the zip both requests run at the same time
   * instead of one after the other.
   */
  private Observable<Page<UserSlimTopic>> fetchTopics(String bundleId) {
    return ListenService2.getInstance(this).getBundleTopics(bundleId).subscribeOn(Schedulers.io());
  }

  private Observable<UserBundle> fetchBundle(String bundleId) {
    return ListenService2.getInstance(this).getUserBundle(bundleId).subscribeOn(Schedulers.io());
  }

  private void updateJoinState(boolean isJoined) {
    if (isJoined) {
      joinButton.setText(R.string.learning_extensive_course_subscribe_status);
      joinButton.setSelected(true);
    } else {
      joinButton.setText(R.string.learning_extensive_course_unsubscribe_status);
      joinButton.setSelected(false);
    }
  }

  /**
   * The content-view event is logged whenever the bundle exists, even if the topic list turns out
   * to be missing or empty and the failure indicator is shown.
   */
  private void applyData(BundleTopics data) {
    List<UserSlimTopic> userSlimTopicList = data.topics;
    UserBundle topicBundle = data.bundle;

    if (topicBundle != null) {
      ListenEventTracker.getInstance().logGrammyContentView(bundleId, topicBundle.title, topicBundle.getStatusBySource());
    }

    if (topicBundle == null || userSlimTopicList == null || userSlimTopicList.isEmpty()) {
      indicatorWrapper.showFailureIndicator();
      return;
    }

    bundleTitle = topicBundle.title;

    updateJoinState(topicBundle.inPlan);

    // topicPos 基本类似于 用户学了多少
    int topicPos = Math.max(0, Math.min(topicBundle.unlockedCount - 1, userSlimTopicList.size() - 1));
    UserSlimTopic task = userSlimTopicList.get(topicPos);

    // pick the first unlocked topic that isn't finished yet, skipping null entries
    for (int i = 0; i < topicBundle.unlockedCount && i < userSlimTopicList.size(); i++) {
      UserSlimTopic tempTopic = userSlimTopicList.get(i);
      if (tempTopic == null) {
        continue;
      }
      if (!tempTopic.isTopicFinish()) {
        topicPos = i;
        task = tempTopic;
        break;
      }
    }

    // The adapter receives its own copy of the list, together with the chosen topic and its index
    // as the starting point for both tabs.
    pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), topicBundle, task, topicPos, new ArrayList<>(userSlimTopicList) ,allIndex);
    viewPager.setAdapter(pagerAdapter);

    setupNavigator();

    if (tabPos == 0) {
      viewPager.setCurrentItem(0);
    } else {
      viewPager.setCurrentItem(1);
    }
  }

  /**
   * Must run after pagerAdapter is assigned: getTitleView reads titles from it, and getCount falls
   * back to 0 while it is null. Each successful load builds a new navigator and replaces the old
   * one.
   */
  private void setupNavigator() {
    // get the typeface
    final Typeface typeface = FontUtils.getTypeface(this, "NotoSans-Medium.otf");

    CommonNavigator commonNavigator = new CommonNavigator(this);
    final NavigatorAdapter navigatorAdapter = new NavigatorAdapter() {
      @Override
      public PagerTitleView getTitleView(Context context, final int index) {
        // Subclassed so that selection also switches the font style and the join button's
        // visibility.
        ScaleTransitionPagerTitleView pagerTitleView = new ScaleTransitionPagerTitleView(context) {
          @Override
          public void onSelected(int index, int totalCount) {
            super.onSelected(index, totalCount);
            // The style argument 1 is used while selected and 0 while deselected.
            setTypeface(typeface, 1);
            // Fires for the tab being entered: entering index 1 shows the join button and entering
            // index 0 hides it.
            if (index == 1) { //"全部" 就是需要显示 开通按钮
              joinButton.setVisibility(View.VISIBLE);
            } else {
              joinButton.setVisibility(View.GONE);
            }
          }

          @Override
          public void onDeselected(int index, int totalCount) {
            super.onDeselected(index, totalCount);
            setTypeface(typeface, 0);
          }
        };

        pagerTitleView.setText(pagerAdapter.getPageTitle(index));

        // 5 dp on the left and right, with no vertical padding.
        final int padding = DensityUtils.dpToPx(context, 5.0f);
        pagerTitleView.setPadding(padding, 0, padding, 0);
        pagerTitleView.setTextSize(24);
        pagerTitleView.setNormalColor(ContextCompat.getColor(ProgressDispatchActivity.this, R.color.color_cccccc));
        pagerTitleView.setSelectedColor(ContextCompat.getColor(ProgressDispatchActivity.this, R.color.color_222222));
        // Deselected titles shrink toward 0.67 of their full size.
        pagerTitleView.setMinScale(0.67f);
        pagerTitleView.setOnClickListener(new View.OnClickListener() {
          @Override
          @SensorsDataInstrumented
          public void onClick(View v) {
            // Moving the pager also selects this title through the binder, which triggers
            // onSelected.
            viewPager.setCurrentItem(index);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
          }
        });

        return pagerTitleView;
      }

      @Override
      public int getCount() {
        return pagerAdapter == null ? 0 : pagerAdapter.getCount();
      }

      @Override
      public PagerIndicator getIndicator(Context context) {
        // Supplies no indicator view for the tabs.
        return null;
      }

    };
    commonNavigator.setAdapter(navigatorAdapter);

    tabIndicator.setNavigator(commonNavigator);
    // Links the pager's scroll and page events to the title strip, so swiping the pager also
    // updates the selected title.
    MagicIndicatorBinder.bind(tabIndicator, viewPager);
  }

  @Override
  public void finish() {
    super.finish();
    // No enter animation; the closing screen leaves with the top-to-bottom exit animation.
    overridePendingTransition(0, R.anim.activity_top_to_bottom_exit);
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    final int id = v.getId();
    if (id == R.id.grammy_iv_close_page) {
      finish();
    } else if (id == R.id.join) {
      // Taps after joining do nothing; the tracking call below still runs for every click.
      if (!joinButton.isSelected()) {
        subscribe(bundleId);
      }
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Views are looked up before the intent check, so the listeners are attached even when the
    // activity finishes at once.
    setContentView(R.layout.activity_progress_dispatch);
    // header layout
    findViewById(R.id.grammy_iv_close_page).setOnClickListener(this);
    // tabs
    tabIndicator = (MagicIndicator) findViewById(R.id.tabs_container);
    viewPager = (ViewPager) findViewById(R.id.view_pager);
    indicatorWrapper = (IndicatorWrapper) findViewById(R.id.indicator_container);


    joinButton = (TextView) findViewById(R.id.join);
    joinButton.setOnClickListener(this);

    final Intent i = getIntent();
    // Finishing here returns before loadData, so no request is made.
    if (i == null) {
      finish();
      return;
    }

    bundleId = i.getStringExtra("extra_bundle_id");
    tabPos = i.getIntExtra("extra_tab_pos", 0);
    allIndex = i.getStringExtra("extra_all_index");

    String fromPage = i.getStringExtra("extra_from_page");
    // indicator_container
    indicatorWrapper.setOnHandleFailureListener(new FailureListener() {
      @Override
      public void onHandleFailure() {
        loadData();
      }
    });

    loadData();
  }

 /**
  * Holds the zipped pair of results; topics is null when the topics page came back null.
  */
 public static class BundleTopics {
    public UserBundle bundle;
    public List<UserSlimTopic> topics;
  }

  /**
   * Always has exactly two pages: position 0 shows the chosen topic's detail and position 1 shows
   * the full topic list.
   */
  class TabPagerAdapter extends FragmentPagerAdapter {

    private String titles[] = new String[] { "今日", "全部" };
    private UserBundle bundle;
    private UserSlimTopic topic;
    private int startIndex;
    private ArrayList<UserSlimTopic> topicList;
    private String allIndex;

    TabPagerAdapter(FragmentManager fm, UserBundle bundle, UserSlimTopic task, int startIndex, ArrayList<UserSlimTopic> topicList,String allIndex) {
      super(fm);
      this.bundle = bundle;
      this.topic = task;
      this.startIndex = startIndex;
      this.topicList = topicList;
      this.allIndex = allIndex;
    }

    @Override
    public int getCount() {
      return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      // Only positions 0 and 1 exist; any other position would fall outside titles.
      return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
      // Position 0 passes a null topic id when no topic was chosen; every other position gets the
      // list fragment with the same start index.
      BaseFragment fragment = null;
      switch (position) {
        case 0:
          String topicId = topic == null ? null : topic.id;
          fragment = GrammyTopicDetailFragment.newInstance(topicId, bundleTitle, startIndex, true);
          break;
        default:
          fragment = GrammyTopicListFragment2.newInstance(bundle, startIndex, topicList,allIndex);
          break;
      }
      return fragment;
    }
  }
}
