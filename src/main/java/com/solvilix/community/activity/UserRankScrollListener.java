/*
 * Scroll listener whose load-more hook asks the rank page for its next page. The base
 * LoadMoreScrollListener decides when the hook fires, and UserRankHandler reports back through
 * onLoaded.
 */
package com.solvilix.community.activity;

import com.solvilix.listener.LoadMoreScrollListener;

/**
 * 小组成员排名滚到底时要下一页
 */
class UserRankScrollListener extends LoadMoreScrollListener {

    private final GroupUserRankActivity activity;

    UserRankScrollListener(GroupUserRankActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onLoadMore() {
        activity.loadUsers();
    }
}
