/*
 * Requests the next page of group results when the list is scrolled to the bottom. If the activity
 * was opened with a "tag" extra, the next page comes by tag; otherwise it comes by keyword, both
 * using the activity's query.
 */
package com.solvilix.community.activity;

import com.solvilix.community.model.GroupList;
import com.solvilix.community.model.GroupSearchResult;
import com.solvilix.listener.LoadMoreScrollListener;

import org.apache.commons.lang.StringUtils;

/**
 * 小组搜索结果滚到底时要下一页: 按标签打开的页面按标签要, 否则按关键字要
 */
class GroupSearchScrollListener extends LoadMoreScrollListener {

    private final GroupSearchResultActivity activity;

    GroupSearchScrollListener(GroupSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onLoadMore() {
        // Requests nothing while the query is blank.
        if (StringUtils.isBlank(activity.query)) {
            return;
        }
        // The intent's tag extra chooses the endpoint, but the query is sent as the value either
        // way.
        if (StringUtils.isNotBlank(activity.getIntent().getStringExtra("tag"))) {
            // The pre-increment advances page before the request: after page 1 the call asks for
            // page 2.
            activity.client.searchGroupsByTag(activity, activity.query, ++activity.page,
                    new TagSearchHandler(activity, GroupList.class));
        } else {
            activity.client.searchGroupsByKeyword(activity, activity.query, ++activity.page,
                    new KeywordSearchHandler(activity, GroupSearchResult.class));
        }
    }
}
