/*
 * Lists a user's study plans in a paged LoadingRecyclerView. A PagedLoader requests pages from
 * ListenService2 and turns each page's plans into typed list items. It replaces the adapter's
 * items on refresh, appends them on later loads, and stops once a page comes back null or empty.
 * Tapping a plan opens StudyPlanDetailActivity for a result. When that screen reports a deletion,
 * the matching rows are removed and the deletion is passed on to this activity's own caller.
 */
package com.solvilix.listen.home.plan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.studyplan.ui.CompletedPlanAdapter;
import app.studyplan.ui.PlanActionListener;
import app.studyplan.ui.PlanBackgroundViewHolder;
import app.studyplan.ui.PlanCardViewHolder;

import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.api.service.ListenService2;
import com.solvilix.listen.common.model.Page;
import com.solvilix.listen.common.model.TodayAlbumTask;
import com.solvilix.listen.common.model.TodayIntensiveTask;
import com.solvilix.listen.common.model.UserStudyPlan;
import com.solvilix.listen.misc.cview.PagedLoader;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import listen.list.TypedItem;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.schedulers.Schedulers;

public class CompletedStudyPlanActivity extends ListenActivity {

    /**
     * Created in onCreate, registered as the recycler view's load listener and cancelled in
     * onDestroy.
     */
    private PagedLoader<Page<UserStudyPlan>> pageHelper;
    private CompletedPlanAdapter planAdapter;

    /**
     * Packs the given plans as a parcelable array list under "extra_complete_plan_list".
     */
    public static Intent newIntent(Context context, ArrayList<UserStudyPlan> arr) {
        Intent intent = new Intent(context, CompletedStudyPlanActivity.class);
        intent.putParcelableArrayListExtra("extra_complete_plan_list", arr);
        return intent;
    }

    /**
     * Builds the request for one page: the page number is forwarded as the third argument to
     * getUserStudyPlan, after the fixed arguments 2 and 10, and the call is subscribed on the io
     * scheduler.
     */
    private Observable<Page<UserStudyPlan>> requestPlans(int page) {
        ListenService2 service = ListenService2.getInstance(getContext());
        return service.getUserStudyPlan(2, 10, page)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Never returns null: a null or empty list yields an empty one. Entries that are null or have
     * no plan are skipped. Customized plans become background items and the rest card items, so
     * [customized A, null, B without plan, C] gives [background A, card C].
     */
    private List<TypedItem> buildPlanItems(List<UserStudyPlan> planList) {
        List<TypedItem> items = new ArrayList<>();
        if (planList == null || planList.isEmpty()) {
            return items;
        }
        for (UserStudyPlan plan : planList) {
            if (plan == null || plan.plan == null) {
                continue;
            }
            if (plan.isCustomized) {
                items.add(new PlanBackgroundViewHolder.PlanBackgroundItem(plan));
            } else {
                items.add(new PlanCardViewHolder.PlanCardItem(plan));
            }
        }
        return items;
    }

    @Override
    protected Toolbar getToolbar() {
        return findViewById(R.id.toolbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completed_study_plan);

        LoadingRecyclerView recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);

        // These callbacks read planAdapter, which is only assigned further down; this works
        // because no load starts before refresh() at the end of onCreate.
        pageHelper = new PagedLoader<Page<UserStudyPlan>>() {
            @Override
            protected Observable<Page<UserStudyPlan>> createRequest(int page) {
                return requestPlans(page);
            }

            @Override
            protected void onLoadSuccess(Page<UserStudyPlan> plans) {
                planAdapter.appendItems(buildPlanItems(plans.objects));
            }

            @Override
            protected void onRefreshSuccess(Page<UserStudyPlan> plans) {
                planAdapter.setItems(buildPlanItems(plans.objects));
            }

            @Override
            protected boolean isLastPage(Page<UserStudyPlan> plans) {
                // A page with zero objects counts as the end, so the first empty response stops
                // further loading.
                return plans == null || plans.objects.isEmpty();
            }
        };

        planAdapter = new CompletedPlanAdapter(this);
        planAdapter.setListener(new PlanActionListener() {
            @Override
            public void onPlanClick(@NotNull UserStudyPlan plan, int position) {
                // Both a tap and the plan action open the detail screen under REQ_CODE, so either
                // path can report a deletion back here.
                startActivityForResult(StudyPlanDetailActivity.newIntent(CompletedStudyPlanActivity.this, plan), REQ_CODE);
            }

            @Override
            public void onPlanAction(@NotNull UserStudyPlan plan, int position) {
                startActivityForResult(StudyPlanDetailActivity.newIntent(CompletedStudyPlanActivity.this, plan), REQ_CODE);
            }

            // The remaining listener callbacks are empty; this screen reacts only to plan taps and
            // plan actions.
            @Override
            public void showAlbumTask(@NotNull TodayAlbumTask albumTask, int position) {}

            @Override
            public void showIntensiveTask(@NotNull TodayIntensiveTask intensiveTask) {}

            @Override
            public void onItemClick(int id) {}

            @Override
            public void onPlanEdit(@NotNull UserStudyPlan plan, int position) {}

            @Override
            public void showPlans(@NotNull ArrayList<UserStudyPlan> plan) {}

            @Override
            public void openRedirect(@NotNull String url) {}
            
            @Override
            public void openUrl(@org.jetbrains.annotations.Nullable String tag) {}

            @Override
            public void onMoreClick() {}
        });
        // The loader and adapter are attached before refresh() starts the first page, by which
        // point both fields are set.
        recyclerView.setListener(pageHelper);
        recyclerView.setAdapter(planAdapter);

        recyclerView.refresh();
    }

    /**
     * Request code for detail launches; the result handling matches on it and does not look at
     * resultCode.
     */
    private static final int REQ_CODE = 0x100;

    @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE: {
                // A result without an Intent, as when the detail screen is left without setting
                // one, is ignored.
                if (data == null) {
                    return;
                }
                boolean isDelete = data.getBooleanExtra("extra_is_delete", false);
                if (isDelete) {
                    String userPlanId = data.getStringExtra("extra_user_plan_id");
                    List<TypedItem> items = planAdapter.getItems();
                    if (items == null || items.isEmpty()) {
                        return;
                    }
                    // Removal goes through the iterator to avoid ConcurrentModificationException.
                    // Every item of either kind whose plan id equals the returned id is removed,
                    // not only the first.
                    Iterator<TypedItem> it = items.iterator();
                    while (it.hasNext()) {
                        TypedItem item = it.next();
                        if (item instanceof PlanBackgroundViewHolder.PlanBackgroundItem) {
                            PlanBackgroundViewHolder.PlanBackgroundItem planItem = (PlanBackgroundViewHolder.PlanBackgroundItem) item;
                            if (TextUtils.equals(userPlanId, planItem.getUserStudyPlan().id)) {
                                it.remove();
                            }
                        } else if (item instanceof PlanCardViewHolder.PlanCardItem) {
                            PlanCardViewHolder.PlanCardItem cardItem = (PlanCardViewHolder.PlanCardItem) item;
                            if (TextUtils.equals(userPlanId, cardItem.getUserStudyPlan().id)) {
                                it.remove();
                            }
                        }
                    }
                    // Runs once after the loop, whether it removed several items, one or none.
                    planAdapter.notifyDataSetChanged();

                    Intent intent = new Intent();
                    intent.putExtra("extra_is_delete", true);
                    // Passes the deletion up with result code 512 and the same extra_is_delete
                    // flag; a non-delete result leaves this screen's result unset.
                    setResult(512, intent);
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any page load still running when the screen is destroyed.
        pageHelper.cancelLoad();
    }
}
