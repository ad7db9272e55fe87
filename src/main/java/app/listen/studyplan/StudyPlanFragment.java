/*
 * Shows the user's subscribed courses in a three-column paged grid, swapping in an empty view when
 * there are none, and reports counts, selection changes and scrolling to a host StudyPlanListener.
 * A PagedLoader fetches pages of 20 through ExtensiveService; a refresh replaces the adapter
 * items, while later pages are appended, and every page is first stripped of null or unsubscribed
 * courses. The host drives edit mode and bulk removal through StudyPlanView; removal sends the
 * selected ids in one comma-joined request and prunes matching items locally on success. Tapping
 * an item opens its course, and the start-plan action adds the album to a customized plan through
 * PlanService.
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

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.listen.R;
import com.solvilix.listen.common.BaseFragment;
import com.solvilix.listen.common.api.PlanApi;
import com.solvilix.listen.common.api.service.ExtensiveService;
import com.solvilix.listen.common.api.service.PlanService;
import com.solvilix.listen.common.model.Page;
import com.solvilix.listen.common.model.UserCourse;
import com.solvilix.listen.common.model.UserStudyPlan;
import com.solvilix.listen.home.thiz.event.NavigationSwitchEvent;
import com.solvilix.listen.home.thiz.event.SwitchPageEvent;
import com.solvilix.listen.learning.extensive.course.ExtensiveCourseActivity;
import com.solvilix.listen.misc.cview.PagedLoader;
import com.solvilix.listen.misc.listener.AppBarStateChangeListener;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;
import com.trello.rxlifecycle.FragmentEvent;

import app.studyplan.ui.AlbumPlanAdapter;
import app.studyplan.ui.AlbumPlanAdapter.AlbumPlanItem;

import app.eventbus.EventBusPoster;

import rx.android.schedulers.AndroidSchedulers;

import rx.Observable;

import rx.schedulers.Schedulers;

import com.solvilix.listen.analytics.EventTracker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 学习计划首页 -- 课程计划专辑页
 */
public class StudyPlanFragment extends BaseFragment implements View.OnClickListener, StudyPlanView {

    /**
     * Assigned in onCreateView; onResume, updateCourseList and the removal callback use it without
     * a null check, so they depend on the view already existing.
     */
    private LoadingRecyclerView recyclerView;

    /**
     * Shown in place of the list when a refresh returns no courses or a removal empties the list.
     */
    private View emptyView;

    /**
     * Host listener set through setListener; it may be null, and every use below checks for that
     * first.
     */
    private StudyPlanListener callback;

    /**
     * Created in onCreateView; it holds the displayed items and the multi-select state. Only
     * getSelectionState, setEditMode and notifyCountChanged tolerate it being null.
     */
    private AlbumPlanAdapter adapter;

    public static StudyPlanFragment newInstance() {
        return new StudyPlanFragment();
    }

    /**
     * Installed as the recycler's listener in onCreateView so the list's refresh and load-more
     * actions drive it; onDestroy cancels any pending load.
     */
    private final PagedLoader<Page<UserCourse>> pageLoader = new PagedLoader<Page<UserCourse>>() {
        @Override
        protected void onRefreshSuccess(Page<UserCourse> data) {
            // A refresh replaces the whole list and toggles the empty view, then reports the new
            // total to the host.
            updateCourseList(toCourseItems(data.objects));
            notifyCountChanged();
        }

        @Override
        protected void onLoadSuccess(Page<UserCourse> data) {
            // Later pages are added after the existing items; the empty view is left as it is.
            adapter.appendItems(toCourseItems(data.objects));
            notifyCountChanged();
        }

        @Override
        protected boolean isLastPage(Page<UserCourse> data) {
            // Only a missing page or a null or empty list ends paging, so a short page of, say, 5
            // courses still leads to one more request, which must come back empty to stop.
            return data == null
                    || data.objects == null
                    || data.objects.isEmpty();
        }

        @Override
        protected Observable<Page<UserCourse>> createRequest(int page) {
            // Requests 20 courses per page; any error is turned into an empty Page, so the loader
            // takes its success path and treats that page as the last.
            return ExtensiveService
                    .getInstance(getContext())
                    .getUserCourses(page, 20)
                    .onErrorResumeNext(e -> emptyPageOnError(e));
        }

        private Observable<Page<UserCourse>> emptyPageOnError(Throwable err) {
            return Observable.just(new Page<>());
        }
    };

    /**
     * Removes null entries and courses with hasSubscribed false from the given list itself, so the
     * response's objects list shrinks, then wraps each remaining course in order. For example [A
     * subscribed, null, B unsubscribed] yields [item(A)]. Null or empty input gives a new empty
     * list.
     */
    private List<AlbumPlanItem> toCourseItems(List<UserCourse> userCourses) {
        if (userCourses == null || userCourses.isEmpty()) {
            return new ArrayList<>();
        }
        // Iterator.remove lets entries be deleted while walking the list without a
        // ConcurrentModificationException.
        Iterator<UserCourse> iterator = userCourses.iterator();
        while (iterator.hasNext()) {
            UserCourse course = iterator.next();
            if (course == null || !course.hasSubscribed) {
                iterator.remove();
            }
        }
        List<AlbumPlanItem> items = new ArrayList<>();
        for (UserCourse c : userCourses) {
            items.add(new AlbumPlanItem(c));
        }
        return items;
    }

    @Override
    public boolean isRefreshable() {
        return true;
    }

    public void onAppBarStateChanged(AppBarStateChangeListener.State state) {
    }

    /**
     * Reports the adapter's item count, or 0 when there is no adapter or no items; without a
     * listener it does nothing. It runs after each page load and after a removal.
     */
    private void notifyCountChanged() {
        if (callback == null) return;
        if (adapter == null || adapter.getItems() == null || adapter.getItems().isEmpty()) {
            callback.setCourseCount(0);
        } else {
            callback.setCourseCount(adapter.getItems().size());
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the pick button posts SwitchPageEvent, but the analytics call below runs for every
        // click.
        if (v.getId() == R.id.pick) {
            EventBusPoster.postEvent(new SwitchPageEvent());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Setting the listener does not report anything by itself; the host first hears counts on the
     * next load or removal.
     */
    public void setListener(StudyPlanListener listener) {
        this.callback = listener;
    }

    @Override
    public Pair<Boolean, Integer> getSelectionState() {
        // Before onCreateView there is no adapter, so the state reads as not selecting with zero
        // selected.
        if (adapter == null) {
            return new Pair<>(false, 0);
        }
        // First value is whether multi-select is on, second is how many items are selected.
        return new Pair<>(adapter.isMultiSelect(), adapter.getSelectedCount());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the postEventAsync(this) call in onDestroy.
        EventBusPoster.postDelayedEvent(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_album_plan, container, false);
        recyclerView = view.findViewById(com.arialyy.aria.R.id.recycler_view);
        // Three course cards per row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(manager);
        adapter = new AlbumPlanAdapter(getContext());
        // The listener reads adapter.getItems() when called, so it always sees the current list,
        // including items appended or removed after this point.
        adapter.setListener(new AlbumPlanAdapter.AlbumPlanListener() {
            @Override
            public void onItemClick(int position) {
                List<AlbumPlanItem> items = adapter.getItems();
                // Ignores stale positions: with three items, position 3 or -1 returns without
                // doing anything.
                if (items == null || (position < 0 || position >= items.size())) return;

                AlbumPlanItem item = items.get(position);
                UserCourse course = item.getUserCourse();
                if (course == null) {
                    return;
                }
                // Opens the course screen for the tapped course's id.
                startActivity(ExtensiveCourseActivity.createIntent(getActivity(), course.id));
            }

            @Override
            public void onSelectedCountChanged(int count) {
                if (callback != null) {
                    callback.onItemSelected(count);
                }
            }

            @Override
            public void onStartPlan(int position) {
                startCustomizedPlan(position);
            }
        });
        recyclerView.setAdapter(adapter);
        emptyView = view.findViewById(R.id.empty_view);
        TextView mPick = view.findViewById(R.id.pick);
        // The pick button is forced visible; its click goes through onClick and posts
        // SwitchPageEvent.
        mPick.setVisibility(View.VISIBLE);
        mPick.setOnClickListener(this);

        //设置回调
        recyclerView.setListener(pageLoader);
        // Forwards each vertical scroll delta to the host; dy is negative when the content scrolls
        // back up.
        recyclerView.getView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (callback != null) {
                    callback.onScrolled(dy);
                }
            }
        });
        return view;
    }

    /**
     * Uses the same bounds and null checks as an item tap, logs an analytics event, then asks
     * PlanService to add the course to the user's customized plan. The request runs on an IO
     * thread, its result is delivered on the main thread, and it is dropped once the fragment is
     * destroyed.
     */
    private void startCustomizedPlan(int position) {
        List<AlbumPlanItem> items = adapter.getItems();
        if (items == null || (position < 0 || position >= items.size())) return;

        AlbumPlanItem item = items.get(position);
        UserCourse course = item.getUserCourse();
        if (course == null) {
            return;
        }
        // The event is logged before the request, so it is recorded even if the request later
        // fails.
        trackPlanClick(course.title, course.isOral);
        PlanApi.CustomizePlanReq req = new PlanApi.CustomizePlanReq();
        req.resourceId = course.id;
        req.resourceType = 1; //专辑
        PlanService.getInstance(getActivity()).customizeUserPlan(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new SBRespHandler<UserStudyPlan>() {
                    @Override
                    public void onSuccess(UserStudyPlan plan) {
                        // onStart shows the progress dialog, and both outcomes dismiss it.
                        dismissProgressDialog();
                        // Marks the in-memory course and redraws the list instead of reloading it
                        // from the server.
                        course.inCustomizedPlan = true;
                        adapter.notifyDataSetChanged();
                        showToast(R.string.home_plan_setting_single_plan_success);
                    }

                    @Override
                    public void onFailure(RespException err) {
                        dismissProgressDialog();
                        // A toast appears only for a non-null error; the dialog is dismissed in
                        // either case.
                        if (err != null) showToast(err.getMessage());
                    }

                    @Override
                    public void onStart() {
                        showProgressDialog();
                    }
                });

    }

    /**
     * For null or empty items it hides the list, shows the empty view and hands the adapter a
     * fresh empty list; otherwise it does the reverse, so a list that was empty becomes visible
     * again.
     */
    private void updateCourseList(List<AlbumPlanItem> items) {
        if (items == null || items.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            adapter.setItems(new ArrayList<>());
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.setItems(items);
        }
    }

    @Override
    public void removeSelectedCourses() {
        // The values of this map are the selected course ids; the same map is used after the
        // response to decide which items to drop.
        final Map<Integer, String> selectedCourses = adapter.getSelectedIds();
        StringBuilder builder = new StringBuilder();
        Iterator<Map.Entry<Integer, String>> iterator = selectedCourses.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, String> entry = iterator.next();
            // A comma is added only when another entry follows, so ids "12" and "34" become
            // "12,34" and a single id gets no comma.
            if (iterator.hasNext()) {
                builder.append(entry.getValue())
                        .append(',');
            } else {
                builder.append(entry.getValue());
            }
        }
        // All selected courses are deleted in one request, and the local list is pruned only when
        // it succeeds; nothing is fetched again.
        ExtensiveService.getInstance(getActivity())
                .deleteUserCourses(builder.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(StudyPlanFragment.this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new SBRespHandler<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        dismissProgressDialog();
                        List<AlbumPlanItem> items = adapter.getItems();
                        // Returning here also skips onCoursesRemoved and the count update.
                        if (items == null || items.isEmpty()) {
                            return;
                        }
                        Iterator<AlbumPlanItem> iterator = items.iterator();
                        while (iterator.hasNext()) {
                            AlbumPlanItem planItem = iterator.next();
                            UserCourse course = planItem.getUserCourse();
                            if (course == null)
                                continue;
                            // Items whose course id is among the selected values are removed from
                            // the adapter's own list in place before it is redrawn.
                            if (selectedCourses.containsValue(course.id)) {
                                iterator.remove();
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // Removing every item switches to the empty view, just as an empty refresh
                        // does in updateCourseList.
                        if (items.isEmpty()) {
                            recyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        // The host hears about the removal first and then gets the new course
                        // count.
                        if (callback != null) callback.onCoursesRemoved();
                        notifyCountChanged();
                    }

                    @Override
                    public void onFailure(RespException err) {
                        dismissProgressDialog();
                        if (err != null) showToast(err.getMessage());
                    }

                    @Override
                    public void onStart() {
                        showProgressDialog();
                    }
                });
    }

    @Override
    public void setEditMode(boolean editMode) {
        if (adapter != null) {
            adapter.setMultiSelect(editMode);
        }
    }

    @Override
    public void onDestroy() {
        // Stops any pending page load before the base class tears the fragment down.
        pageLoader.cancelLoad();
        EventBusPoster.postEventAsync(this);
        super.onDestroy();
    }

    public void onEventMainThread(NavigationSwitchEvent event) {
        // The null check covers events that arrive before onCreateView has run.
        if (event.position == NavigationSwitchEvent.TAB_STUDY && recyclerView != null) {
            recyclerView.refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list on every resume, for example after returning from a course opened by
        // tapping an item.
        recyclerView.refresh();
    }

    /**
     * Sends the plan-click analytics event with the course title and its oral flag.
     */
    private void trackPlanClick(String title, boolean isOral) {
        EventTracker event = EventTracker.getInstance()
                .newEvent("Listen_Study_CoursePlanClick");
        event.put("course_title", title)
                .put("is_OralCourse", isOral);
        event.track();
    }
}
