/*
 * Builds the daily study page. loadTodayData zips seven requests: banners, two pages of user
 * plans, recommended plans, learn history, lesson review and the user profile. combineResults
 * merges them through HomeItemBuilder into a PlanResult holding a plan count and typed list items.
 * refreshData and removePlan subscribe to that combined stream, give the items to TodayPlanAdapter
 * and send the count to StudyPlanListener.onItemDeleted. Adapter actions open review, topic,
 * plan-detail and completed-plan screens. The plan screens return with request codes 256 or 257,
 * and a result whose extra_is_delete is true triggers a reload.
 */
package app.listen.studyplan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;
import com.solvilix.listen.common.BaseFragment;
import com.solvilix.listen.common.api.service.KtListenApiService;
import com.solvilix.listen.common.api.service.ListenService2;
import com.solvilix.listen.common.model.AdvBanner;
import com.solvilix.listen.common.model.LearnHistory;
import com.solvilix.listen.common.model.LessonReview;
import com.solvilix.listen.common.model.Page;
import com.solvilix.listen.common.model.StudyPlan;
import com.solvilix.listen.common.model.TodayAlbumTask;
import com.solvilix.listen.common.model.TodayIntensiveTask;
import com.solvilix.listen.common.model.UserProfile;
import com.solvilix.listen.common.model.UserStudyPlan;
import com.solvilix.listen.common.web.UrlRouter;
import com.solvilix.listen.home.plan.activity.CompletedStudyPlanActivity;
import com.solvilix.listen.home.plan.activity.StudyPlanDetailActivity;
import com.solvilix.listen.home.plan.presenter.HomeItemBuilder;
import com.solvilix.listen.home.thiz.event.NavigationSwitchEvent;
import com.solvilix.listen.learning.extensive.model.Lesson;
import com.solvilix.listen.learning.extensive.model.ReviewOption;
import com.solvilix.listen.learning.extensive.review.activity.ExtensiveReviewActivity;
import com.solvilix.listen.learning.grammy.activity.GrammyTopicDetailActivity;
import com.solvilix.listen.misc.listener.AppBarStateChangeListener;
import com.trello.rxlifecycle.FragmentEvent;

import app.analytics.ListenEventTracker;
import app.eventbus.EventBusPoster;
import app.studyplan.ui.PlanActionListener;
import app.studyplan.ui.TodayPlanAdapter;
import app.tips.StudyPlanTracker;

import rx.functions.Func1;
import rx.functions.Func2;

import java.util.ArrayList;
import java.util.List;

import indicator.FailureListener;

import kotlin.Pair;

import listen.list.TypedItem;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.solvilix.listen.analytics.EventTracker;

public class TodayStudyPlanFragment extends BaseFragment {

  private TodayPlanAdapter adapter;
  /**
   * Full-page loading, content and error states. It is used for the first load and for retries
   * after an error.
   */
  private IndicatorWrapper indicator;
  /**
   * Shows the spinner for reloads after the first one: pull, activity result and tab switch.
   */
  private SwipeRefreshLayout refreshLayout;
  /**
   * Kept so onDestroy can dismiss a delete dialog that is still showing.
   */
  private AlertDialog dialog;
  private StudyPlanListener callback;
  /**
   * Stays -1 until the first NavigationSwitchEvent. Until then onResume does not reload, and the
   * first load comes from onActivityCreated instead.
   */
  private int tabPosition = -1;

  private void removePlan(String planId, final int position) {
    // Zips the delete request with a full page reload and keeps only the reload result. Success
    // needs both requests to succeed, and an error in either one goes to onFailure.
    Observable.zip(ListenService2.getInstance(getActivity())
                            .deleteUserPlan(planId), loadTodayData(), new Func2<JsonElement, TodayStudyPlanFragment.PlanResult,
                  PlanResult>() {
      @Override
      public PlanResult call(JsonElement jsonElement, PlanResult planItemPage) {
        return planItemPage;
      }
    }).subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .compose(bindUntilEvent(FragmentEvent.DESTROY))
               .subscribe(new SBRespHandler<PlanResult>() {

                 @Override
                 public void onStart() {
                   showProgressDialog();
                 }

                 @Override
                 public void onSuccess(TodayStudyPlanFragment.PlanResult result) {
                   dismissProgressDialog();
                   if (callback != null) {
                     callback.onItemDeleted(result.planCount);
                   }
                   adapter.setItems(result.plans);
                   showToast(R.string.home_plan_remove_tip);
                 }

                 @Override
                 public void onFailure(RespException respException) {
                   dismissProgressDialog();
                   showToast(respException.getMessage());
                 }
               });
  }

  /**
   * A failed banner request becomes an empty Page, so banners alone never fail the whole zip.
   * combineResults then sees null objects and skips the banner logging.
   */
  private Observable<Page<AdvBanner>> loadAdvBanners() {
    return KtListenApiService.getInstance().fetchAdBanners(3).subscribeOn(Schedulers.io())
                                  .onErrorReturn(new Func1<Throwable, Page<AdvBanner>>() {
                                    @Override
                                    public Page<AdvBanner> call(Throwable throwable) {
                                      return new Page<>();
                                    }
                                  });
  }

  /**
   * A failed history request becomes an empty list, so the page still builds without history.
   */
  private Observable<List<LearnHistory>> loadLearnHistory() {
    return ListenService2.getInstance(getActivity()).getLearnHistory()
                                  .onErrorReturn(new Func1<Throwable, List<LearnHistory>>() {
                                    @Override
                                    public List<LearnHistory> call(Throwable throwable) {
                                      return new ArrayList<>();
                                    }
                                  });
  }

  /**
   * A failed review request becomes null, so combineResults and HomeItemBuilder must accept a null
   * review.
   */
  private Observable<LessonReview> loadLessonReview() {
    return ListenService2.getInstance(getActivity()).getLessonReview()
                                  .onErrorReturn(new Func1<Throwable, LessonReview>() {
                                    @Override
                                    public LessonReview call(Throwable throwable) {
                                      return null;
                                    }
                                  });
  }

  /**
   * useIndicator picks the full-page indicator (first load and retry) or the swipe spinner (every
   * other reload), and the same choice is used for start, success and failure.
   */
  private void refreshData(final boolean useIndicator) {
    loadTodayData().subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .compose(bindUntilEvent(FragmentEvent.DESTROY))
               .subscribe(new SBRespHandler<PlanResult>() {
                 @Override
                 public void onStart() {
                   if (useIndicator) {
                     indicator.showLoading();
                   } else {
                     refreshLayout.setRefreshing(true);
                   }
                 }

                 @Override
                 public void onSuccess(TodayStudyPlanFragment.PlanResult result) {
                   if (useIndicator) {
                     indicator.showContent();
                   } else {
                     refreshLayout.setRefreshing(false);
                   }
                   if (callback != null) {
                     // The plan count is reported through onItemDeleted on every refresh, not only
                     // after a deletion.
                     callback.onItemDeleted(result.planCount);
                   }
                   adapter.setItems(result.plans);
                 }

                 @Override
                 public void onFailure(RespException respException) {
                   if (useIndicator) {
                     indicator.showError();
                   } else {
                     refreshLayout.setRefreshing(false);
                   }
                 }
               });
  }

  /**
   * Unlike banners, history and review, this request and the user-plan and profile requests have
   * no fallback, so any one of them failing fails the whole page load.
   */
  private Observable<Page<StudyPlan>> loadStudyPlans() {
    return ListenService2.getInstance(getActivity())
                                  .getListenPlanRecommend(3)
                                  .subscribeOn(Schedulers.io());
  }

  private Observable<Page<UserStudyPlan>> loadUserStudyPlans(int planType,
                                                         int planStatus,
                                                         int page) {
    return ListenService2.getInstance(getActivity())
                                  .getUserStudyPlan(planType, planStatus, page)
                                  .subscribeOn(Schedulers.io());
  }

  private Observable<TodayStudyPlanFragment.PlanResult> loadTodayData() {
    // The loaders without their own subscribeOn still run on the io scheduler, because refreshData
    // and removePlan add subscribeOn(io) to the zipped stream.
    return Observable.zip(loadAdvBanners(),
                     loadUserStudyPlans(1, 10, 1),
                     loadUserStudyPlans(2, 10, 1),
                     loadStudyPlans(),
                     loadLearnHistory(),
                     loadLessonReview(),
                     loadUserProfile(),
                     TodayStudyPlanFragment::combineResults);
  }

  private Observable<UserProfile> loadUserProfile() {
    return ListenService2.getInstance(getActivity()).getUserProfile();
  }

  private static TodayStudyPlanFragment.PlanResult combineResults(Page<AdvBanner> banner,
                                                                   Page<UserStudyPlan> plans,
                                                                   Page<UserStudyPlan> finishedPlans,
                                                                   Page<StudyPlan> recommendPlans,
                                                                   List<LearnHistory> learnHistories,
                                                                   LessonReview lessonReview,
                                                                   UserProfile userProfile) {
    // Each banner is logged every time results are combined, that is, on every refresh or removal.
    if (banner.objects != null && banner.objects.size() > 0) {
      for (AdvBanner advBanner: banner.objects) {
        //上报展示广告
        ListenEventTracker.getInstance().logStudyAd(advBanner.getTitle());
      }
    }
    // The first-type plans come first, then the second-type plans, in server order. For example, 2
    // and 1 plans give a list of 3 in that order.
    List<UserStudyPlan> arrangedPlans = new ArrayList<>();
    arrangedPlans.addAll(plans.objects);
    arrangedPlans.addAll(finishedPlans.objects);
    Pair<Integer, List<TypedItem>> items = HomeItemBuilder.buildHomeItems(banner.objects,
                                                                          arrangedPlans,
                                                                          recommendPlans.objects,
                                                                          learnHistories,
                                                                          lessonReview,
                                                                          userProfile);
    TodayStudyPlanFragment.PlanResult planResult = new TodayStudyPlanFragment.PlanResult();
    // planCount is the first value returned by HomeItemBuilder, not the size of the item list.
    planResult.planCount = items.getFirst();
    planResult.plans = items.getSecond();
    return planResult;
  }

  @SensorsDataInstrumented
  private void onDeleteConfirmed(String planId, int position, DialogInterface dialog, int which) {
    // Dismisses the dialog before starting the removal, so the progress dialog is not shown under
    // it.
    dialog.dismiss();
    removePlan(planId, position);
    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
  }

  @SensorsDataInstrumented
  private static void onDeleteCancelled(DialogInterface dialog, int which) {
    dialog.dismiss();
    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
  }

  public static TodayStudyPlanFragment newInstance() {
    return new TodayStudyPlanFragment();
  }

  private void openWebUrl(String webUrl) {
    UrlRouter.openUrl(getActivity(), webUrl);
  }

  /**
   * A positive scheduleTimeLeft, for example 3, formats it into the delete tip. Zero or a negative
   * value uses the tip for a finished plan.
   */
  private void showDeleteDialog(final String id, int scheduleTimeLeft, final int position) {
    dialog = new AlertDialog.Builder(getActivity())
        .setMessage(scheduleTimeLeft > 0
            ? getString(R.string.home_plan_delete_tip, scheduleTimeLeft)
            : getString(R.string.home_plan_finished_delete_tip))
        .setPositiveButton(R.string.confirm_positive, (dialog, which) -> onDeleteConfirmed(id, position, dialog, which))
        .setNegativeButton(R.string.confirm_negative, (dialog, which) -> onDeleteCancelled(dialog, which))
        .create();
    dialog.show();
  }

  private void trackGoStudyClick() {
    EventTracker.getInstance().event("Listen_StudyPlan_ClickGoStudy").send();
  }

  public void onAppBarStateChanged(AppBarStateChangeListener.State state) {
    if (refreshLayout == null) {
      return;
    }
    if (state == AppBarStateChangeListener.State.EXPANDED) {
      refreshLayout.setEnabled(true);
    } else if (!refreshLayout.isRefreshing()) {
      refreshLayout.setEnabled(false);
    }
  }

  public void setCallback(StudyPlanListener listener) {
    callback = listener;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The first load uses the full-page indicator.
    refreshData(true);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Both request codes are handled the same way. Missing data, or extra_is_delete absent or
    // false, leaves the list as it is.
    if (requestCode == 256) {
      if (data == null)
        return;
      boolean delete = data.getBooleanExtra("extra_is_delete", false);
      if (delete)
        refreshData(false);
    } else if (requestCode == 257) {
      if (data == null)
        return;
      boolean delete = data.getBooleanExtra("extra_is_delete",
                                            false);
      if (delete)
        refreshData(false);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBusPoster.postDelayedEvent(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_today_study_plan, container, false);
    indicator = view.findViewById(com.arialyy.aria.R.id.indicator);
    indicator.setOnHandleFailureListener(new FailureListener() {
      @Override
      public void onHandleFailure() {
        refreshData(true);
      }
    });
    refreshLayout = view.findViewById(R.id.swipe_refresh);
    refreshLayout.setColorSchemeResources(com.arialyy.aria.R.color.color_2ba_green_186_green);
    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        refreshData(false);
      }
    });
    RecyclerView recyclerView = view.findViewById(com.arialyy.aria.R.id.recycler_view);
    adapter = new TodayPlanAdapter(getActivity());
    // With stable ids, RecyclerView matches rows by the adapter's item ids when setItems replaces
    // the list.
    adapter.setHasStableIds(true);
    adapter.setListener(new PlanActionListener() {
      @Override
      public void showAlbumTask(@NotNull TodayAlbumTask albumTask, int position) {
        ReviewOption option = ExtensiveReviewActivity.createReviewOption(Lesson.to(albumTask));
        // When both flags are set, the oral check comes first, so the oral mode wins.
        if (albumTask.isOral) {
          option.setAdviseMode(3);
        } else if (albumTask.isListen) {
          option.setAdviseMode(1);
        }
        startActivity(ExtensiveReviewActivity.createIntentWithOption(getActivity(), option));
        // The go-study click is tracked only for tasks that are not yet finished.
        if (!albumTask.getIsTaskFinish()) {
          trackGoStudyClick();
        }
      }

      @Override
      public void showIntensiveTask(@NotNull TodayIntensiveTask task) {
        startActivity(GrammyTopicDetailActivity.createIntentWithBundle(getActivity(),
                                                                       task.id,
                                                                       task.bundleTitle,
                                                                       task.bundleId,
                                                                       -1));
      }

      @Override
      public void onItemClick(int position) {

      }

      @Override
      public void openUrl(@Nullable String webUrl) {
        openWebUrl(webUrl);
      }

      @Override
      public void onPlanClick(@NotNull UserStudyPlan plan, int position) {
        // Uses request code 256, so a deletion made on the detail screen reloads this page.
        startActivityForResult(StudyPlanDetailActivity.newIntent(getActivity(), plan), 256);
      }

      @Override
      public void onMoreClick() {
        StudyPlanTracker.trackClickAllPlans(false);
        // Tracks the click before opening the fixed web page.
        openWebUrl("https://links.example/t/N6");
      }

      @Override
      public void onPlanEdit(@NotNull UserStudyPlan plan, int position) {
        showDeleteDialog(plan.id, plan.getScheduleTimeLeft(), position);
      }

      @Override
      public void onPlanAction(@NotNull UserStudyPlan plan, int position) {
        // Opens the same detail screen with the same request code as onPlanClick.
        startActivityForResult(StudyPlanDetailActivity.newIntent(getActivity(), plan), 256);
      }

      @Override
      public void showPlans(@NotNull ArrayList<UserStudyPlan> completedPlans) {
        startActivityForResult(CompletedStudyPlanActivity.newIntent(getActivity(), completedPlans), 257);
      }

      @Override
      public void openRedirect(@NotNull String advertisementClick) {
        // Only logs the ad click. No navigation happens here.
        ListenEventTracker.getInstance().logStudyAdClick(advertisementClick);
      }
    });
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.setAdapter(adapter);
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (callback != null) {
          callback.onScrolled(dy);
        }
      }
    });
    return view;
  }

  @Override
  public void onDestroy() {
    // A dialog still showing when the fragment is destroyed is dismissed so its window does not
    // outlive the host.
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
    EventBusPoster.postEventAsync(this);
    super.onDestroy();
  }

  public void onEventMainThread(NavigationSwitchEvent event) {
    // The last tab is recorded even when it is not the study tab, so onResume knows whether study
    // is the current tab.
    tabPosition = event.position;
    if (tabPosition == NavigationSwitchEvent.TAB_STUDY) {
      if (refreshLayout != null) {
        refreshData(false);
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloads on resume only when the last event named the study tab, so resuming under another
    // tab makes no requests.
    if (tabPosition == NavigationSwitchEvent.TAB_STUDY)
      refreshData(false);
  }

  /**
   * Result of one combined load. planCount comes from HomeItemBuilder and goes to the listener,
   * and plans is the typed item list given to the adapter.
   */
  static class PlanResult {
    public int planCount;
    public List<TypedItem> plans;
  }
}
