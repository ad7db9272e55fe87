/*
 * Appends each page of group member ranking to the rank page's shared user list. It then pushes
 * the whole list to the adapter and tells the scroll listener whether another page may be asked
 * for. The footer is shown only while more pages remain.
 */
package com.solvilix.community.activity;

import com.solvilix.community.ModelResponseHandler;
import com.solvilix.community.model.GroupUserPage;

/**
 * 小组成员排名的一页: 接在列表后面; 最后一页时收起"加载更多"; 失败时提示原因
 */
class UserRankHandler extends ModelResponseHandler<GroupUserPage> {

    private final GroupUserRankActivity activity;

    UserRankHandler(GroupUserRankActivity activity, Class<GroupUserPage> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(GroupUserPage page) {
        if (page.members != null) {
            activity.users.addAll(page.members);
        }
        // setUsers copies the list it is given, so the whole accumulated list is handed over after
        // every page.
        activity.adapter.setUsers(activity.users);
        // More pages exist only if this page was non-empty and fewer users are held than the
        // total. With a total of 45, holding 40 gives true and holding 45 gives false. An empty
        // page stops paging even when the total is higher.
        boolean more = page.members != null && !page.members.isEmpty() && activity.users.size() < page.total;
        activity.scrollListener.onLoaded(more);
        if (more) {
            activity.showFooter();
        } else {
            activity.hideFooter();
        }
    }

    @Override
    public void onFailure(Throwable error) {
        // A failed page is reported as loaded with nothing more, so the scroll listener asks for
        // no further pages.
        activity.scrollListener.onLoaded(false);
        activity.hideFooter();
        activity.showToast(error.getMessage());
    }
}
