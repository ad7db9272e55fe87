/*
 * A feed card that shows a title, a "more" link, a horizontal strip of plan-level tabs, a two-row
 * horizontal grid of plans, and a custom scroll bar. Tapping a tab calls
 * CategoryTabAdapter.selectTab. Its callback scrolls the strip and reports the tab's id and
 * position to the listener's onPlanClick. When new plans are stored with
 * BundlePlanModel.updatePlans, the next bind selects the tab with selectTab instead of silently.
 * selectedIndex mirrors the tab that is shown, so a repeat selection of the same tab returns
 * before making a second onPlanClick call. The scroll bar receives the grid's visible extent and
 * offset as fractions of the total scroll range, both during scrolling and after each bind.
 */
package com.solvilix.listen.home.main.membership.view.adapter;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.listen.R;
import com.solvilix.listen.common.model.HomeModelPage;
import com.solvilix.listen.common.model.PlanLevel;
import com.solvilix.listen.common.model.StudyPlan;
import com.solvilix.listen.home.main.membership.view.RecyclerViewScrollBar;

import java.util.ArrayList;
import java.util.List;

import listen.list.BaseListAdapter;
import listen.list.TypedItem;
import listen.list.TypedViewHolder;
import app.store.StringStore;

public class BundlePlanHolder
        extends TypedViewHolder<BundlePlanHolder.BundlePlanModel, MembershipAdapter.MembershipListener>
        implements View.OnClickListener {

    private final TextView moreView;

    private final TextView titleView;

    private final RecyclerView recyclerView;

    private final RecyclerView tabLayout;

    private final RecyclerViewScrollBar scrollBar;

    private final CategoryTabAdapter tabAdapter;

    private final GrammyPlanAdapter planAdapter;

    /**
     * -1 means no tab has been shown yet. Otherwise this is the index of the tab last requested or
     * bound, and the selection callback compares against it to drop duplicate requests.
     */
    private int selectedIndex = -1;

    public BundlePlanHolder(View itemView) {
        super(itemView);
        // 标题
        titleView = findView(R.id.tv_title);
        // 更多
        moreView = findView(R.id.more);
        moreView.setOnClickListener(this);
        // bar
        scrollBar = findView(R.id.bar);
        // Tab
        tabLayout = findView(R.id.tab_layout);
        tabLayout.setLayoutManager(new LinearLayoutManager(getItemContext(), LinearLayoutManager.HORIZONTAL, false));
        tabLayout.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

                // Every tab, including the last, gets a margin5 gap on its right side.
                outRect.right = (int) (getItemContext().getResources().getDimension(R.dimen.margin5));
            }
        });
        tabAdapter = new CategoryTabAdapter(getItemContext());
        // A tap only changes the selection; the request is made in the selection callback below.
        tabAdapter.setListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                tabAdapter.selectTab(position);
            }
        });
        tabAdapter.setOnTabSelectedListener(new CategoryTabAdapter.TabSelectionListener() {
            @Override
            public void onTabSelected(boolean backward, int position) {
                // 当前无监听，不触发请求
                if (getListener() == null) {
                    return;
                }
                // 正在显示
                if (selectedIndex == position) {
                    return;
                }
                // Recorded before the request, so a second callback for the same position, such as
                // the one from a later bind, returns early.
                selectedIndex = position;
                // Scrolls one tab past the new one in the direction of travel, so the next tab is
                // visible. Moving from tab 2 to tab 4 scrolls to 5; with only five tabs (max index
                // 4) the clamp gives 4. Coming from -1, any selection counts as forward.
                if (backward) {
                    scrollTabTo(position - 1);
                } else {
                    scrollTabTo(position + 1);
                }
                // getTab returns null for an out-of-range position, and then no request is sent.
                CategoryTabData tab = tabAdapter.getTab(position);
                if (tab != null) {
                    getListener().onPlanClick(tab.id, position);
                }
            }
        });
        tabLayout.setAdapter(tabAdapter);
        // Plan
        recyclerView = findView(R.id.recycler_view);
        // With HORIZONTAL orientation, the span count of 2 means two rows. Items fill each column
        // top to bottom, and the grid scrolls sideways.
        recyclerView.setLayoutManager(new GridLayoutManager(getItemContext(), 2, RecyclerView.HORIZONTAL, false));
        planAdapter = new GrammyPlanAdapter(getItemContext());
        planAdapter.setListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (getListener() == null) {
                    return;
                }
                List<StudyPlan> data = planAdapter.getItems();
                // The bounds check guards against a position that no longer matches the current
                // items after they were replaced.
                if (position >= 0 && position < data.size()) {
                    StudyPlan plan = data.get(position);
                    if (plan != null) {
                        getListener().onTitleClick(plan.redirectUrl);
                    }
                }
            }
        });
        recyclerView.setAdapter(planAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int extent = recyclerView.computeHorizontalScrollExtent();
                int range = recyclerView.computeHorizontalScrollRange();
                int offset = recyclerView.computeHorizontalScrollOffset();
                // The thumb size is extent / range and its start is offset / range. For example,
                // extent 1080, range 2160 and offset 540 give 0.5 and 0.25.
                scrollBar.setScroll(extent / (float) range, offset / (float) range);
            }
        });
    }

    /**
     * Limits a position to the range 0..size-1. With size 5, position 7 gives 4 and position -1
     * gives 0.
     */
    private int clampPosition(int size, int position) {
        int maxIndex = size - 1;
        return position > maxIndex ? maxIndex : Math.max(position, 0);
    }

    private void scrollTabTo(int position) {
        final int tab = clampPosition(tabAdapter.getItemCount(), position);
        // The scroll is posted so that it runs after the strip has laid out any tabs just passed
        // to the adapter.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.scrollToPosition(tab);
            }
        });
    }

    @Override
    public void bind(final BundlePlanModel data) {
        // Forced visible on every bind, whatever state the recycled view was left in.
        itemView.setVisibility(View.VISIBLE);
        // pageModel must be non-null here.
        titleView.setText(data.pageModel.title);
        planAdapter.setItems(data.plans);
        tabAdapter.setItems(data.tabs);
        // On the first bind the tab is selected silently, so no onPlanClick is sent for data that
        // is already shown. selectedIndex is set to match, so a later tap on that same tab is
        // ignored. On later binds, selectTab fires the callback only if the adapter's selection
        // changes, and the callback then returns early when selectedIndex already equals the
        // position.
        if (data.isInitial) {
            tabAdapter.selectTabSilently(data.selectedPosition);
            selectedIndex = data.selectedPosition;
            scrollTabTo(selectedIndex);
        } else {
            tabAdapter.selectTab(data.selectedPosition);
        }
        // Posted so that the reset to the first column and the scroll-bar values are computed
        // after the new plans are laid out. This moves the bar back to the start on every bind.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // 滚到初始位置
                recyclerView.scrollToPosition(0);
                // 刷新 scroll-bar
                int extent = recyclerView.computeHorizontalScrollExtent();
                int range = recyclerView.computeHorizontalScrollRange();
                int offset = recyclerView.computeHorizontalScrollOffset();
                scrollBar.setScroll(extent / (float) range, offset / (float) range);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == moreView) {
            if (getListener() != null) {
                // The destination is read from StringStore under a fixed key rather than taken
                // from the page model.
                String url = StringStore.getValue("url_all_plan_in_bundle");
                getListener().onTitleClick(url);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Feed item of type 3 for this card. It is built once, then changed in place by updatePlans,
     * so the same instance is bound again with new plans.
     */
    public static class BundlePlanModel extends TypedItem {

        public List<CategoryTabData> tabs;

        public List<StudyPlan> plans;

        public HomeModelPage pageModel;

        public int selectedPosition;

        // 是否是首次初始化，截止至此次绑定返回 ture
        public boolean isInitial;

        /**
         * Tabs are derived once from the levels. The plans list and page model are stored as
         * given, and isInitial starts true so the first bind selects silently.
         */
        public BundlePlanModel(HomeModelPage<JsonElement> pageModel, List<PlanLevel> planLevels,
                               List<StudyPlan> bundles, int selectedPosition) {
            super(3);
            this.tabs = buildTabs(planLevels);
            this.plans = bundles;
            this.pageModel = pageModel;
            this.selectedPosition = selectedPosition;
            this.isInitial = true;
        }

        /**
         * Skips null levels. Each tab takes the level's name as its title and the level's id as
         * its id; a null or empty list gives no tabs.
         */
        private List<CategoryTabData> buildTabs(List<PlanLevel> levels) {
            List<CategoryTabData> tabs = new ArrayList<>();
            if (levels == null || levels.isEmpty()) {
                return tabs;
            }
            for (PlanLevel level : levels) {
                if (level == null) {
                    continue;
                }
                tabs.add(new CategoryTabData(level.name, level.id));
            }
            return tabs;
        }

        /**
         * Tabs and pageModel are left unchanged. Clearing isInitial makes the next bind select the
         * tab through the callback path.
         */
        public void updatePlans(List<StudyPlan> bundles, int position) {
            this.plans = bundles;
            this.selectedPosition = position;
            this.isInitial = false;
        }
    }
}
