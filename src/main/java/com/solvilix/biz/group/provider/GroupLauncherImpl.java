/*
 * Registered with ARouter under "/group/launcher", this lets callers that only know the
 * GroupLauncher interface open the forum, topic and group-creation screens. Each method builds an
 * intent and starts it on the given context, and init does nothing.
 */
package com.solvilix.biz.group.provider;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvilix.biz.forum.activity.ForumActivity;
import com.solvilix.biz.forum.activity.ForumHomeActivity;
import com.solvilix.biz.forum.activity.TopicDetailActivity;
import com.solvilix.biz.group.activity.GroupCreateActivity;
import com.solvilix.biz.group.constant.GroupCreateType;
import com.solvilix.router.group.GroupLauncher;

@Route(path = "/group/launcher")
public class GroupLauncherImpl implements GroupLauncher {

    @Override
    public void init(Context context) {

    }

    /**
     * These intents add no new-task flag, so callers pass an Activity context.
     */
    @Override
    public void startForumActivity(Context context) {
        context.startActivity(ForumActivity.createIntent(context));
    }

    @Override
    public void startForumHomeActivity(Context context) {
        context.startActivity(new Intent(context,ForumHomeActivity.class));
    }

    @Override
    public void startTopicDetailActivity(Context context, long channelId, String type) {
        context.startActivity(TopicDetailActivity.createIntent(context,channelId,type));
    }

    @Override
    public void startGroupCreateActivity(Context context,CreateType type ) {
        // Maps the router's CreateType onto the module's own GroupCreateType; a value matching
        // neither case starts nothing.
        switch (type){
            case CREATE_PRIVATE_GROUP:
                context.startActivity(GroupCreateActivity.createIntent(context, GroupCreateType.CREATE_PRIVATE_GROUP));
                break;
            case CREATE_PUBLIC_GROUP:
                context.startActivity(GroupCreateActivity.createIntent(context, GroupCreateType.CREATE_PUBLIC_GROUP));
                break;
        }
    }
}
