/*
 * Screen that lists make-up check-in entries. onCreate sets up the indicator failure listener and
 * a CheckinMakeUpListAdapter, and each onStart clears checkinLists and requests the list again
 * through the CommunityApi. The load callback, failure listener and adapter listener all receive
 * this activity, whose package-visible adapter, checkinLists, checkinMap, hideLoading and
 * showRetry they can reach. buildSummary turns a task list into a one-line study summary.
 */
package com.solvilix.community.checkin;

import android.os.Bundle;
import android.widget.ListView;

import com.solvilix.community.CommunityApi;
import com.solvilix.community.R;
import com.solvilix.community.activity.BaseActivity;
import com.solvilix.community.model.Checkin;
import com.solvilix.community.model.CheckinList;
import com.solvilix.widget.IndicatorWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CheckinMakeUpListActivity extends BaseActivity {

    CheckinMakeUpListAdapter adapter;
    List<CheckinList> checkinLists = new ArrayList<CheckinList>();
    HashMap<String, Checkin> checkinMap = new HashMap<String, Checkin>();
    private IndicatorWrapper indicatorWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.biz_activity_checkin_makeup_list);

        indicatorWrapper = (IndicatorWrapper) findViewById(R.id.checkin_makeup_indicator_wrapper);
        indicatorWrapper.setOnHandleFailureListener(new CheckinMakeUpListFailureListener(this));

        // 初始化 listView
        adapter = new CheckinMakeUpListAdapter(this, new CheckinMakeUpListAdapterListener(this));
        ListView listView = (ListView) findViewById(R.id.checkin_makeup_list);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clearing here means each return to the screen reloads from scratch instead of appending
        // to stale rows.
        checkinLists.clear();
        loadMakeUpList();
    }

    /**
     * 加载补卡列表
     */
    final void loadMakeUpList() {
        showLoading();
        ((CommunityApi) api).getMakeUpList(this, new CheckinMakeUpListLoadCallback(this));
    }

    /**
     * Returns an empty string for null or empty input. Each task contributes numToday minus
     * numLeft, and a task with a zero difference or a name outside the four known ones adds
     * nothing. Example: bdc with numToday 20 and numLeft 5, plus read with 3 and 1, gives the
     * prefix followed by "15 个单词，2 篇阅读". If every task contributes zero, only the prefix "学习了 " is
     * returned.
     */
    private String buildSummary(List<Checkin.Task> tasks) {
        String task = "";
        if (tasks != null && tasks.size() > 0) {
            StringBuilder builder = new StringBuilder();
            builder.append("学习了 ");
            for (int i = 0; i < tasks.size(); i++) {
                Checkin.Task taskMeta = tasks.get(i);
                int num = taskMeta.meta.numToday - taskMeta.meta.numLeft;
                if (num != 0) {
                    if ("bdc".equals(taskMeta.name)) {
                        builder.append(String.format("%s 个单词，", num));
                    } else if ("listen".equals(taskMeta.name)) {
                        builder.append(String.format("%s 篇听力，", num));
                    } else if ("read".equals(taskMeta.name)) {
                        builder.append(String.format("%s 篇阅读，", num));
                    } else if ("sentence".equals(taskMeta.name)) {
                        builder.append(String.format("%s 个句子，", num));
                    }
                }
            }
            task = builder.toString();
            // Only the final full-width comma is removed, so entries stay separated while the
            // summary does not end with one.
            if (task.endsWith("，")) {
                task = task.substring(0, task.length() - 1);
            }
        }
        return task;
    }

    // 显示loading
    private void showLoading() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showLoading();
        }
    }

    // 隐藏loading
    final void hideLoading() {
        if (indicatorWrapper != null) {
            indicatorWrapper.hideLoading();
        }
    }

    // 重试
    final void showRetry() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showFailure();
        }
    }
}
