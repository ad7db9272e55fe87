/*
 * Merges one page of group search results into the activity, whether the search was by tag or by
 * keyword. It tells the scroll listener whether to keep paging, shows or hides the footer and
 * shows the empty notice when nothing was found. fail ends the paging, hides the footer and shows
 * the error.
 */
package com.solvilix.community.activity;

import android.view.View;

import com.solvilix.community.model.Group;

import java.util.List;

/**
 * 小组搜索结果的一页到了 (按标签或按关键字): 接在列表后面, 还有下一页时留着"加载更多", 一个小组都没有时给出空提示
 */
final class GroupSearchPages {

    private GroupSearchPages() {
    }

    static void add(GroupSearchResultActivity activity, List<Group> groups, long total) {
        if (groups != null) {
            // A null page adds nothing but still refreshes the views below.
            activity.groups.addAll(groups);
        }
        activity.adapter.setGroups(activity.groups);
        // More pages only if this page had groups and the running count is below total: with total
        // 45 and 20 per page, 40 after two pages means more, and an empty page stops paging.
        boolean more = groups != null && !groups.isEmpty() && activity.groups.size() < total;
        activity.scrollListener.onLoaded(more);
        if (more) {
            activity.showFooter();
        } else {
            activity.hideFooter();
        }
        // The empty notice depends on the whole list, not just this page.
        activity.emptyContainer.setVisibility(activity.groups.isEmpty() ? View.VISIBLE : View.GONE);
    }

    static void fail(GroupSearchResultActivity activity, Throwable error) {
        activity.scrollListener.onLoaded(false);
        activity.hideFooter();
        activity.showToast(error.getMessage());
    }
}
