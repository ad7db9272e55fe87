/*
 * Registered with ARouter under "/group/service", this forwards each call unchanged to the static
 * GroupNavigator methods, so other modules reach group navigation through GroupService alone; init
 * does nothing.
 */
package com.solvilix.biz.group.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvilix.base.android.BaseActivity;
import com.solvilix.community.model.GroupNotify;
import com.solvilix.biz.group.GroupNavigator;
import com.solvilix.router.group.GroupService;

@Route(path = "/group/service")
public class GroupServiceImpl implements GroupService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void routeMyGroup(BaseActivity activity) {
        GroupNavigator.routeMyGroup(activity);
    }

    /**
     * Same as the overload above, but passes the GroupNotify on to GroupNavigator as well.
     */
    @Override
    public void routeMyGroup(BaseActivity activity, GroupNotify groupNotify) {
        GroupNavigator.routeMyGroup(activity, groupNotify);
    }

    @Override
    public void route(BaseActivity activity, long groupID) {
        GroupNavigator.route(activity, groupID);
    }
}
