/*
 * Shows a paged list of hot spots under date group headers, and copies learning flags back from
 * the review screen. A PagedLoader requests pages of 10 and turns each page into rows through
 * buildListItems. buildListItems adds a header whenever the date changes and labels today's group
 * "Today". lastGroupDate carries the last header across pages and is cleared whenever page 1 is
 * requested. Tapping a hot spot opens the review screen for result, and the returned lesson's
 * flags update the matching rows.
 */
package com.solvilix.listen.home.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.api.service.ListenService2;
import com.solvilix.listen.common.model.HotSpot;
import com.solvilix.listen.common.model.Page;
import com.solvilix.listen.learning.extensive.model.Lesson;
import com.solvilix.listen.learning.extensive.review.activity.ExtensiveReviewActivity;
import com.solvilix.listen.misc.cview.PagedLoader;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.listen.adapter.HotspotAdapter;
import app.listen.adapter.HotspotDateViewHolder;
import app.listen.adapter.HotspotViewHolder;
import app.util2.DateUtils2;
import listen.list.BaseListAdapter;
import listen.list.TypedItem;
import rx.Observable;

/**
 * 今日热点
 */
public class TodayHotspotActivity extends ListenActivity {
    private HotspotAdapter adapter;
    private PagedLoader<Page<HotSpot>> pager;
    /**
     * Computed once when the activity is created. It is compared with each hot spot's
     * getFormatDate() value to find today's group.
     */
    private final String todayDate = DateUtils2.format(new Date(), DateUtils2.getMonthDayYearFormat());
    // 在组装 list 实体时, 用于判断要不要添加时间分组的 item
    private String lastGroupDate = null;

    public static Intent newIntent(Context context) {
        return new Intent(context, TodayHotspotActivity.class);
    }

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 同步数据
        if (requestCode == 256) {
            // Request 256 is the review screen started on item click. A missing result or lesson
            // leaves the rows unchanged.
            if (data == null) {
                return;
            }

            Lesson lesson = data.getParcelableExtra("extra_lesson_status");
            if (lesson == null) {
                return;
            }

            List<TypedItem> items = adapter.getItems();
            if (items == null || items.isEmpty()) {
                return;
            }

            for (TypedItem item : items) {
                if (!(item instanceof HotspotViewHolder.HotspotData)) {
                    continue;
                }
                HotSpot hotspot = ((HotspotViewHolder.HotspotData) item).getHotspot();
                // Every row with the same lesson id is updated, and the adapter refreshes once per
                // match.
                if (TextUtils.equals(hotspot.lessonId, lesson.id)) {
                    hotspot.hasLearned = lesson.ended;
                    hotspot.hasListened = lesson.hasListened;
                    hotspot.hasSpoken = lesson.hasSpoken;
                    adapter.notifyDataSetChanged();
                }

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_hotspot);

        // 创建列表分页器
        pager = new PagedLoader<Page<HotSpot>>() {
            @Override
            protected Observable<Page<HotSpot>> createRequest(int page) {
                // Page 1 means a refresh, so header tracking restarts. Without this, a refreshed
                // list whose first date equals the old last date would start with no header.
                if (page == 1) {
                    lastGroupDate = null;
                }
                return requestPage(page);
            }

            @Override
            protected void onLoadSuccess(Page<HotSpot> pageable) {
                // Later pages are appended, while a refresh replaces the list.
                adapter.appendItems(buildListItems(pageable));
            }

            @Override
            protected void onRefreshSuccess(Page<HotSpot> pageable) {
                adapter.setItems(buildListItems(pageable));
            }

            @Override
            protected boolean isLastPage(Page<HotSpot> pageable) {
                // A missing or empty page ends paging.
                return pageable == null || pageable.objects == null || pageable.objects.isEmpty();
            }
        };

        // 配置 recycler view
        LoadingRecyclerView recyclerView = (LoadingRecyclerView) findViewById(R.id.loading_recycler_view);
        adapter = new HotspotAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setListener(pager);
        // Starts the first load right after the adapter and pager are attached.
        recyclerView.refresh();

        adapter.setListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                List<TypedItem> data = adapter.getItems();
                // Guards against a stale position once the list has changed.
                if (data == null || data.isEmpty() || position >= data.size()) {
                    return;
                }

                TypedItem item = data.get(position);
                if (!(item instanceof HotspotViewHolder.HotspotData)) {
                    return;
                }
                HotSpot hotspot = ((HotspotViewHolder.HotspotData) item).getHotspot();
                // The request code matches the check in onActivityResult.
                startActivityForResult(ExtensiveReviewActivity.createIntent(TodayHotspotActivity.this, Lesson.to(hotspot)),
                        256);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels any page load still in flight before the activity goes away.
        pager.cancelLoad();
        super.onDestroy();
    }

    private Observable<Page<HotSpot>> requestPage(int page) {
        // Each page holds 10 hot spots.
        return ListenService2.getInstance(this)
                .getHotSpotList(page, 10);
    }

    /**
     * @param pageable 取到的分页数据
     * @return 在分页的基础上组装实体
     */
    private List<TypedItem> buildListItems(Page<HotSpot> pageable) {
        ArrayList<TypedItem> items = new ArrayList<>();
        // An empty page yields no rows and leaves lastGroupDate unchanged.
        if (pageable == null || pageable.objects == null || pageable.objects.isEmpty()) {
            return items;
        }

        for (HotSpot hotSpot : pageable.objects) {
            String hotspotDate = hotSpot.getFormatDate();
            // 前后两个 hotspot 的发布时间不一致时,在其插入分组条目, 如果是今天, 置为 today
            if (lastGroupDate == null) {
                String date = "";
                if (TextUtils.equals(hotspotDate, todayDate)) {
                    lastGroupDate = todayDate;
                    date = "Today";
                } else {
                    date = lastGroupDate = hotspotDate;
                }
                items.add(new HotspotDateViewHolder.HotspotDateData(date));
            } else if (!TextUtils.equals(hotspotDate, lastGroupDate)) {
                // Later headers show the formatted date itself, even when it equals todayDate.
                lastGroupDate = hotspotDate;
                items.add(new HotspotDateViewHolder.HotspotDateData(lastGroupDate));
            }

            // 添加热点条目
            items.add(new HotspotViewHolder.HotspotData(hotSpot));
        }

        return items;
    }
}
