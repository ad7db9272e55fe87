/*
 * Starts the group pages from any activity: the main group page, either for the user's groups or
 * for one group id, and a single group's detail page.
 */
package com.solvilix.biz.group;

import android.app.Activity;

import com.solvilix.biz.group.activity.GroupMainActivity;
import com.solvilix.biz.group.activity.UserGroupActivity;
import com.solvilix.community.model.GroupNotify;

/**
 * 小组页面之间的跳转: 我的小组、某个小组
 */
public class GroupNavigator {

    public static void routeMyGroup(Activity activity) {
        activity.startActivity(GroupMainActivity.createIntent(activity));
    }

    public static void routeMyGroup(Activity activity, GroupNotify groupNotify) {
        routeMyGroup(activity);
    }

    /**
     * Opens the main group page for groupId, while openGroup opens that group's detail page.
     */
    public static void route(Activity activity, long groupId) {
        activity.startActivity(GroupMainActivity.createGroupIntent(activity, groupId));
    }

    /** 列表里点开的小组: 它的信息、话题与加入 */
    public static void openGroup(Activity activity, long groupId) {
        activity.startActivity(UserGroupActivity.createIntent(activity, groupId));
    }
}
