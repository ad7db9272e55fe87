/*
 * Shows the user's planned bundles in a three-column grid and lets the user open a bundle, add it
 * to a customized plan, or delete a selection of bundles. loadData fetches the planned bundles on
 * resume, on pull-to-refresh and when a NavigationSwitchEvent names the study tab. It passes the
 * page to bindPage, which switches between the grid and the empty view, and then updatePlanCount
 * reports the item count to the StudyPlanListener. The adapter and views exist only after
 * onCreateView, so the methods that touch them rely on the view having been built, and some of
 * them check refreshLayout or adapter for null first.
 */
package app.listen.studyplan;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.listen.R;
import com.solvilix.listen.common.BaseFragment;
import com.solvilix.listen.common.api.ListenV3Api;
import com.solvilix.listen.common.api.PlanApi;
import com.solvilix.listen.common.api.service.ListenService2;
import com.solvilix.listen.common.api.service.PlanService;
import com.solvilix.listen.common.model.Page;
import com.solvilix.listen.common.model.UserBundle;
import com.solvilix.listen.common.model.UserStudyPlan;
import com.solvilix.listen.home.thiz.event.NavigationSwitchEvent;
import com.solvilix.listen.home.thiz.event.SwitchPageEvent;
import com.solvilix.listen.learning.grammy.activity.ProgressDispatchActivity;
import com.solvilix.listen.misc.listener.AppBarStateChangeListener;
import com.trello.rxlifecycle.FragmentEvent;

import app.eventbus.EventBusPoster;
import app.studyplan.ui.IntensivePlanAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IntensivePlanFragment extends BaseFragment implements View.OnClickListener, StudyPlanView {

  /**
   * Created in onCreateView. Its item list is the one that updatePlanCount counts, customizePlan
   * flags and removeSelectedCourses shrinks in place.
   */
  private IntensivePlanAdapter adapter;
  private View emptyView;
  private SwipeRefreshLayout refreshLayout;
  /**
   * Set by setCallback and possibly null. Every use in this class checks it first.
   */
  private StudyPlanListener callback;

  /**
   * A null page, null objects or an empty list all show the empty view. On that path the adapter
   * is given an empty list, so the reported count matches the empty view.
   */
  private void bindPage(Page<UserBundle> itemPage) {
    if (itemPage != null &&
        itemPage.objects != null && !itemPage.objects.isEmpty()) {
      refreshLayout.setVisibility(View.VISIBLE);
      emptyView.setVisibility(View.GONE);
      List<UserBundle> userBundles = itemPage.objects;
      this.adapter.setItems(userBundles);
    } else {
      refreshLayout.setVisibility(View.GONE);
      emptyView.setVisibility(View.VISIBLE);
      this.adapter.setItems(new ArrayList<UserBundle>());
    }
  }

  /**
   * Adds the bundle at the given grid position to the user's customized plan. A stale or
   * out-of-range position, or a null bundle, returns without sending a request.
   */
  private void customizePlan(int position) {
    List<UserBundle> plans = adapter.getItems();
    if (plans == null || plans.isEmpty() || position < 0 || position >= plans.size())
      return;
    final UserBundle bundle = plans.get(position);
    if (bundle == null)
      return;

    final PlanApi.CustomizePlanReq req = new PlanApi.CustomizePlanReq();
    req.resourceId = bundle.id;
    req.resourceType = 2;
    // bindUntilEvent(DESTROY) stops delivery once the fragment is destroyed, so the handlers below
    // never run against a destroyed fragment.
    PlanService.getInstance(getActivity()).customizeUserPlan(req)
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .compose(bindUntilEvent(FragmentEvent.DESTROY))
               .subscribe(new SBRespHandler<UserStudyPlan>() {
                 @Override
                 public void onSuccess(UserStudyPlan plan) {
                   dismissProgressDialog();
                   // Sets the flag on the bundle object already held by the adapter and redraws,
                   // so the grid shows the new state without reloading from the server.
                   bundle.inCustomizedPlan = true;
                   adapter.notifyDataSetChanged();
                   showToast(R.string.home_plan_setting_single_plan_success);
                 }

                 @Override
                 public void onFailure(RespException respException) {
                   dismissProgressDialog();
                   if (respException != null) {
                     showToast(respException.getMessage());
                   }
                 }

                 @Override
                 public void onStart() {
                   showProgressDialog();
                 }
               });
  }

  /**
   * Loads the planned bundles. On failure only the spinner stops, and the current grid or empty
   * view stays as it was. The plan count is updated only on success.
   */
  private void loadData() {
    ListenService2.getInstance(getContext()).getUserBundlePlanned()
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .compose(bindUntilEvent(FragmentEvent.DESTROY))
                  .subscribe(new SBRespHandler<Page<UserBundle>>() {

                    @Override
                    public void onStart() {
                      refreshLayout.setRefreshing(true);
                    }

                    @Override
                    public void onSuccess(Page<UserBundle> userBundlePage) {
                      refreshLayout.setRefreshing(false);
                      bindPage(userBundlePage);
                      updatePlanCount();
                    }

                    @Override
                    public void onFailure(RespException respException) {
                      refreshLayout.setRefreshing(false);
                    }
                  });
  }

  public static IntensivePlanFragment newInstance() {
    return new IntensivePlanFragment();
  }

  @Override
  public boolean isRefreshable() {
    return false;
  }

  /**
   * Reports 0 when the adapter or its list is missing or empty, otherwise the list size. For
   * example, 5 bundles report 5.
   */
  private void updatePlanCount() {
    if (callback == null)
      return;
    if (adapter == null || adapter.getItems() == null || adapter.getItems().size() == 0) {
      callback.setSelectedCount(0);
    } else {
      callback.setSelectedCount(adapter.getItems().size());
    }
  }

  /**
   * Pull-to-refresh is enabled when the app bar is fully expanded. In any other state it is
   * disabled, unless a refresh is running, in which case it is left as it is until that refresh
   * ends.
   */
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
  public Pair<Boolean, Integer> getSelectionState() {
    // Reads adapter without a null check, so this requires onCreateView to have run.
    return new Pair<>(adapter.isSelectionMode(), adapter.getSelectedCount());
  }

  @Override
  public void removeSelectedCourses() {
    // The map's values are the bundle ids to delete, and only those are sent. The same map is
    // captured so the success handler removes exactly the bundles that were requested.
    final Map<Integer, String> selectedPositions = adapter.getSelectedPositions();
    ListenV3Api.UserBundlesReq req = new ListenV3Api.UserBundlesReq();
    req.bundleIds = new ArrayList<>(selectedPositions.values());

    ListenService2.getInstance(getActivity()).deleteUserBundles(req)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .compose(bindUntilEvent(FragmentEvent.DESTROY))
                  .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement jsonElement) {
                      dismissProgressDialog();
                      List<UserBundle> bundles = adapter.getItems();
                      if (bundles == null || bundles.isEmpty())
                        return;
                      // Removes through the iterator because the loop edits the adapter's own list
                      // while walking it. Calling remove on the list directly here would throw
                      // ConcurrentModificationException.
                      Iterator<UserBundle> iter = bundles.iterator();
                      while (iter.hasNext()) {
                        UserBundle bundle = iter.next();
                        if (bundle == null)
                          continue;
                        if (selectedPositions.containsValue(bundle.id))
                          iter.remove();
                      }

                      adapter.notifyDataSetChanged();
                      // When the last bundle is removed, the view switches to the empty view here
                      // rather than through bindPage, because the list has already been edited in
                      // place.
                      if (bundles.isEmpty()) {
                        refreshLayout.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                      }

                      if (callback != null)
                        callback.onCoursesRemoved();

                      // Runs after onCoursesRemoved, so the listener gets the new count last. For
                      // example, 4 bundles with 3 deleted report 1.
                      updatePlanCount();
                    }

                    @Override
                    public void onFailure(RespException respException) {
                      dismissProgressDialog();
                      if (respException != null) {
                        showToast(respException.getMessage());
                      }
                    }

                    @Override
                    public void onStart() {
                      showProgressDialog();
                    }
                  });
  }

  @Override
  public void setEditMode(boolean editMode) {
    // The null check lets the host toggle edit mode before the view and adapter exist.
    if (adapter != null)
      adapter.setSelectionMode(editMode);
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    // Only the pick button posts SwitchPageEvent. The click tracking call runs for every click.
    if (v.getId() == R.id.pick)
      EventBusPoster.postEvent(new SwitchPageEvent());
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBusPoster.postDelayedEvent(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_intensive_plan, container, false);
    refreshLayout = view.findViewById(R.id.swipe_refresh);
    refreshLayout.setColorSchemeResources(com.arialyy.aria.R.color.color_2ba_green_186_green);
    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        loadData();
      }
    });
    RecyclerView recyclerView = view.findViewById(com.arialyy.aria.R.id.recycler_view);
    // Three columns per row.
    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
    // A new adapter is made each time the view is created, so a recreated view stays empty until
    // loadData returns.
    recyclerView.setAdapter(adapter = new IntensivePlanAdapter(getContext()));
    adapter.setListener(new IntensivePlanAdapter.IntensiveListener() {
      @Override
      public void onItemClick(int position) {
        List<UserBundle> bundles = adapter.getItems();
        if (bundles == null || position < 0 || position >= bundles.size())
          return;
        UserBundle bundle = bundles.get(position);
        // A null or unavailable bundle shows a toast instead of opening.
        if (bundle == null || !bundle.available) {
          showToast(R.string.home_plan_intensive_not_available);
          return;
        }
        // Opens the progress screen for the bundle's id on the "study" tab.
        startActivity(ProgressDispatchActivity.newIntentWithTab(getActivity(),
                                                                bundle.id,
                                                                0,
                                                                "study"));
      }

      @Override
      public void onSelectionCountChanged(int count) {
        if (callback != null)
          callback.onItemSelected(count);
      }

      @Override
      public void onSetPlanClick(int position) {
        customizePlan(position);
      }
    });
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (callback != null) {
          callback.onScrolled(dy);
        }
      }
    });
    emptyView = view.findViewById(R.id.empty_view);
    // pick sits with the empty view and is made visible here, so the empty state offers a way to
    // switch pages.
    TextView pick = view.findViewById(R.id.pick);
    pick.setVisibility(View.VISIBLE);
    pick.setOnClickListener(this);
    return view;
  }

  @Override
  public void onDestroy() {
    EventBusPoster.postEventAsync(this);
    super.onDestroy();
  }

  public void onEventMainThread(NavigationSwitchEvent event) {
    // The refreshLayout check ignores events that arrive before onCreateView has built the views
    // that loadData uses.
    if (event.position == NavigationSwitchEvent.TAB_STUDY) {
      if (refreshLayout != null) {
        loadData();
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloads on every resume, so returning from the progress screen shows fresh plan state.
    loadData();
  }
}
