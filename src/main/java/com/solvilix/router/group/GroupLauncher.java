/*
 * ARouter provider contract for group and forum screens: group creation in the public or private
 * mode chosen by CreateType, the forum, the forum home, and a topic detail identified by both a
 * numeric id and a code.
 */
package com.solvilix.router.group;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface GroupLauncher extends IProvider {

    enum CreateType {
        CREATE_PUBLIC_GROUP,
        CREATE_PRIVATE_GROUP
    }

    String GROUP_LAUNCHER = "/group/launcher";

    void startGroupCreateActivity(Context context, CreateType type);

    void startForumActivity(Context context);

    void startTopicDetailActivity(Context context, long topicId, String topicCode);

    void startForumHomeActivity(Context context);
}
