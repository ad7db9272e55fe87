/*
 * A feed card that shows a title, a "more" link, a horizontal strip of goal tabs (optionally
 * headed by a fixed first tab), and a horizontal list of columns. Each column holds up to three
 * plans and is drawn by AlbumPlanAdapter. Tapping a tab calls selectTab, whose callback scrolls
 * the strip and sends the tab's id and position to the listener's onGrammyClick.
 * CoursePlanModel.updatePlans regroups the new plans, and the next bind selects the tab with
 * selectTab. selectedIndex guards against sending the same request twice.
 */
package com.solvilix.listen.home.main.membership.view.adapter;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.listen.R;
import com.solvilix.listen.common.model.HomeModelPage;
import com.solvilix.listen.common.model.MainGoal;
import com.solvilix.listen.common.model.StudyPlan;

import java.util.ArrayList;
import java.util.List;

import listen.list.BaseListAdapter;
import listen.list.TypedItem;
import listen.list.TypedViewHolder;
import app.store.StringStore;

public class CoursePlanHolder extends TypedViewHolder<CoursePlanHolder.CoursePlanModel,
        MembershipAdapter.MembershipListener> implements View.OnClickListener {

    private final TextView moreView;

    private final TextView titleView;

    private final RecyclerView recyclerView;

    private final RecyclerView tabLayout;

    private final CategoryTabAdapter tabAdapter;

    private final AlbumPlanAdapter albumAdapter;

    /**
     * -1 until the first bind. After that it is the index of the tab last requested or bound.
     */
    private int selectedIndex = -1;

    public CoursePlanHolder(View itemView) {
        super(itemView);
        // 标题
        titleView = findView(R.id.tv_title);
        // 更多
        moreView = findView(R.id.more);
        moreView.setOnClickListener(this);
        // Tab
        tabLayout = findView(R.id.tab_layout);
        tabLayout.setLayoutManager(new LinearLayoutManager(getItemContext(), RecyclerView.HORIZONTAL, false));
        tabLayout.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

                outRect.right = (int) (getItemContext().getResources().getDimension(R.dimen.margin5));
            }
        });
        tabAdapter = new CategoryTabAdapter(getItemContext());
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
                // Updated before the tab lookup, so even a position with no tab is recorded as
                // shown. In that case nothing is scrolled or requested.
                selectedIndex = position;
                CategoryTabData tab = tabAdapter.getTab(position);
                if (tab == null) {
                    return;
                }
                // 先滚动，再请求
                if (backward) {
                    scrollTabTo(position - 1);
                } else {
                    scrollTabTo(position + 1);
                }
                getListener().onGrammyClick(tab.id, position);
            }
        });
        tabLayout.setAdapter(tabAdapter);
        // Plan
        recyclerView = findView(R.id.recycler_view);
        // Each child of this list is one column of up to three plans, built by AlbumPlanAdapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(getItemContext(), RecyclerView.HORIZONTAL, false));
        albumAdapter = new AlbumPlanAdapter(getItemContext());
        recyclerView.setAdapter(albumAdapter);
    }

    @Override
    public void bind(final CoursePlanModel model) {
        itemView.setVisibility(View.VISIBLE);
        titleView.setText(model.pageModel.title);
        tabAdapter.setItems(model.tabs);
        albumAdapter.setListener(getListener()); // 对于数据集合套数据集合，adapter 使用时注意内部 adapter 的 listener 传递
        // planGroups is never null, because groupPlans always returns a new list.
        albumAdapter.setItems(model.planGroups);
        // 第一次绑定
        if (model.isInitial) {
            // A silent selection, so the first bind does not send onGrammyClick for plans that are
            // already displayed.
            tabAdapter.selectTabSilently(model.selectedPosition);
            selectedIndex = model.selectedPosition;
            scrollTabTo(selectedIndex);
        } else {
            // Tab 点击回调后调用此方法更新计划
            tabAdapter.selectTab(model.selectedPosition);
        }
        // Posted so that the list returns to its first column after the new groups are laid out.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // 滚到初始位置
                recyclerView.scrollToPosition(0);
            }
        });
    }

    /**
     * Limits a position to 0..size-1. With size 4, position 4 gives 3 and position -1 gives 0.
     */
    private int clampPosition(int size, int position) {
        int maxIndex = size - 1;
        return position > maxIndex ? maxIndex : Math.max(position, 0);
    }

    private void scrollTabTo(int position) {
        final int tab = clampPosition(tabAdapter.getItemCount(), position);
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.scrollToPosition(tab);
            }
        });
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == moreView) {
            if (getListener() != null) {
                String url = StringStore.getValue("url_all_plan_in_course");
                getListener().onTitleClick(url);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Feed item of type 2 for this card, changed in place by updatePlans between binds.
     */
    public static class CoursePlanModel extends TypedItem {

        public List<CategoryTabData> tabs;

        public List<List<StudyPlan>> planGroups;

        public HomeModelPage pageModel;

        public int selectedPosition;

        // 是否是首次初始化，截止至此次绑定返回 ture
        public boolean isInitial;

        /**
         * When hasFirst is true, a fixed tab comes before the goal tabs and shifts them by one.
         * selectedPosition counts positions in this combined list.
         */
        public CoursePlanModel(boolean hasFirst,
                               HomeModelPage<JsonElement> pageModel,
                               List<MainGoal> goals,
                               List<StudyPlan> studyPlans,
                               int selectedPosition) {
            super(2);
            this.tabs = buildTabs(hasFirst, goals);
            this.planGroups = groupPlans(studyPlans);
            this.selectedPosition = selectedPosition;
            this.pageModel = pageModel;
            this.isInitial = true;
        }

        /**
         * Splits the plans into groups of three, skipping nulls. A group is closed only when a
         * fourth plan arrives, so only the last group can be shorter. Seven plans give groups of
         * 3, 3 and 1; [a, null, b, c, d] gives [a, b, c] and [d].
         */
        private List<List<StudyPlan>> groupPlans(List<StudyPlan> studyPlans) {
            List<List<StudyPlan>> list = new ArrayList<>();
            if (studyPlans == null || studyPlans.isEmpty()) {
                return list;
            }
            // 每三个计划一组
            List<StudyPlan> sublist = new ArrayList<>();
            for (StudyPlan plan : studyPlans) {
                if (plan == null) {
                    continue;
                }
                int size = sublist.size();
                switch (size) {
                    case 3: {
                        list.add(sublist);
                        sublist = new ArrayList<>();
                        break;
                    }
                }
                sublist.add(plan);
            }
            // Adds the final group, which has one to three plans.
            if (!sublist.isEmpty()) {
                list.add(sublist);
            }
            return list;
        }

        /**
         * The fixed first tab has an empty id, so selecting it sends "" to onGrammyClick. Each
         * goal tab takes the goal's abbr as its title, and null goals are skipped.
         */
        private List<CategoryTabData> buildTabs(boolean hasFirst, List<MainGoal> goals) {
            List<CategoryTabData> tabs = new ArrayList<>();
            if (hasFirst) {
                tabs.add(new CategoryTabData("猜你喜欢", ""));
            }
            if (goals == null || goals.isEmpty()) {
                return tabs;
            }
            for (MainGoal goal : goals) {
                if (goal == null) {
                    continue;
                }
                tabs.add(new CategoryTabData(goal.abbr, goal.id));
            }
            return tabs;
        }

        /**
         * Tabs and pageModel stay the same; only the plan groups, the selection and the first-bind
         * flag change.
         */
        public void updatePlans(List<StudyPlan> studyPlans, int selectedPosition) {
            this.planGroups = groupPlans(studyPlans);
            this.selectedPosition = selectedPosition;
            this.isInitial = false;
        }
    }
}
