/*
 * Asks for a private group's code and checks it with the server. Only after that check does it
 * hand the group to GroupJoinActivity, which performs the join. start() shows the input dialog,
 * and its join button passes the trimmed text to check(). check() rejects an empty code locally;
 * otherwise it sends the code with the group id.
 */
package com.solvilix.biz.group.helper;

import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.R;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.model.Group;
import com.solvilix.biz.common.model.GroupValidate;
import com.solvilix.biz.group.activity.GroupJoinActivity;
import com.solvilix.biz.group.http.GroupApi;
import com.trello.rxlifecycle.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 加入私密小组: 先问加入码, 服务器确认后去加入
 */
public class PrivateGroupJoinHelper {

    private final BizActivity activity;
    private final Group group;

    public PrivateGroupJoinHelper(BizActivity activity, Group group) {
        this.activity = activity;
        this.group = group;
    }

    public void start() {
        final EditText input = new EditText(activity);
        input.setId(R.id.group_create_privy_code);
        input.setHint(R.string.biz_group_create_privy_code_hint);
        // Both buttons close the dialog, so a rejected code needs another start(). The join button
        // trims the text, so surrounding spaces never reach the server.
        new AlertDialog.Builder(activity)
                .setTitle(group.name)
                .setView(input)
                .setPositiveButton(R.string.biz_group_join, (dialog, which) -> check(input.getText().toString().trim()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void check(final String privyCode) {
        // Input of only spaces trims to an empty string and stops here with a toast, without any
        // request.
        if (TextUtils.isEmpty(privyCode)) {
            activity.showToast(activity.getString(R.string.biz_group_privy_code_empty));
            return;
        }
        // The check runs on the io scheduler, answers on the main thread and is dropped once the
        // activity is destroyed.
        GroupApi.getInstance(activity).checkPrivyCode(group.id, privyCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<GroupValidate>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<GroupValidate>() {
                    @Override
                    public void onSuccess(GroupValidate data) {
                        // A successful request can still reject the code. When validate is false,
                        // a toast is shown and the group is left unchanged.
                        if (!data.validate) {
                            activity.showToast(activity.getString(R.string.biz_group_privy_code_wrong));
                            return;
                        }
                        // The code must be stored before newIntent runs, because the intent
                        // carries the group as JSON and GroupJoinActivity joins with whatever
                        // privyCode it holds.
                        group.privyCode = privyCode;
                        activity.startActivity(GroupJoinActivity.newIntent(activity, group));
                    }

                    @Override
                    public void onFailure(RespException error) {
                        // The toast is shown only when handleCommonException returns false.
                        if (!activity.handleCommonException(error)) {
                            activity.showToast(error.getMessage());
                        }
                    }
                });
    }
}
