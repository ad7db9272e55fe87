/*
 * ARouter provider contract for routing from a BaseActivity to a group by id, or to the my-group
 * destination with or without a GroupNotify.
 */
package com.solvilix.router.group;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.solvilix.base.android.BaseActivity;
import com.solvilix.community.model.GroupNotify;

public interface GroupService extends IProvider {

    String GROUP_SERVICE = "/group/service";

    void route(BaseActivity activity, long groupId);

    void routeMyGroup(BaseActivity activity);

    void routeMyGroup(BaseActivity activity, GroupNotify groupNotify);
}
