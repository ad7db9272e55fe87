/*
 * Joins the group carried in the intent as soon as the page opens. onCreate shows a progress
 * dialog and sends the join with the group's id and privyCode. The request runs on the io
 * scheduler, answers on the main thread and is dropped once the activity is destroyed. Both
 * outcomes dismiss the dialog and finish the page.
 */
package com.solvilix.biz.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonElement;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.R;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.model.Group;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.group.GroupNavigator;
import com.solvilix.biz.group.http.GroupApi;
import com.solvilix.biz.misc.event.GroupJoinedEvent;
import com.trello.rxlifecycle.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 加入小组: 用小组的加入码 (公开小组为空) 加入, 成功后告知其他页面并打开小组
 */
public class GroupJoinActivity extends BizActivity {

    /**
     * newIntent writes the group under this key as JSON and onCreate reads it back, so both must
     * use the same key.
     */
    private static final String KEY_GROUP = "group";

    public static Intent newIntent(Context context, Group group) {
        return new Intent(context, GroupJoinActivity.class).putExtra(KEY_GROUP, Model.toJson(group));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Group group = Model.fromJson(getIntent().getStringExtra(KEY_GROUP), Group.class);
        setTitle(group.name);
        showProgressDialog();
        GroupApi.getInstance(this).joinGroup(group.id, group.privyCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<JsonElement>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        dismissProgressDialog();
                        showToast(getString(R.string.biz_group_join_success));
                        // Other pages learn of the join through the event bus, keyed by the group
                        // id, before the group is opened.
                        EventBusUtils.post(new GroupJoinedEvent(group.id));
                        GroupNavigator.openGroup(GroupJoinActivity.this, group.id);
                        // Finishing after opening the group means Back from the group page does
                        // not come back here.
                        finish();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        dismissProgressDialog();
                        // The server's message is shown as a toast only when handleCommonException
                        // returns false.
                        if (!handleCommonException(error)) {
                            showToast(error.getMessage());
                        }
                        // The page also finishes on failure, so a failed join leaves nothing open.
                        finish();
                    }
                });
    }
}
