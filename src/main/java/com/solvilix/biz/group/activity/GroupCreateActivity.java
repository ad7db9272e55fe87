/*
 * Creates a group from a name, a description and, for private groups only, a join code, then opens
 * the new group and closes this page. The create type arrives as an enum name in the intent, and
 * its ordinal is what goes to the server. The only local check is for a non-empty name; the
 * server's answer decides the rest, and its errors are shown as toasts unless the shared handler
 * takes them.
 */
package com.solvilix.biz.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.R;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.model.Group;
import com.solvilix.biz.group.GroupNavigator;
import com.solvilix.biz.group.constant.GroupCreateType;
import com.solvilix.biz.group.http.GroupApi;
import com.trello.rxlifecycle.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 创建小组: 名称与简介, 私密小组另需加入码; 建好后打开这个小组
 */
public class GroupCreateActivity extends BizActivity {

    private static final String KEY_TYPE = "create_type";

    private GroupCreateType type;

    public static Intent createIntent(Context context, GroupCreateType type) {
        // Stores the enum by name so onCreate can restore it with valueOf.
        return new Intent(context, GroupCreateActivity.class).putExtra(KEY_TYPE, type.name());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_group_activity_group_create);
        // valueOf throws if the extra is missing or names no constant, so this page needs an
        // intent built by createIntent.
        type = GroupCreateType.valueOf(getIntent().getStringExtra(KEY_TYPE));
        setTitle(R.string.biz_group_create);
        // The join code field is shown only for private groups; for other types it stays hidden,
        // and its text is still read at submit.
        findViewById(R.id.group_create_privy_code).setVisibility(
                type == GroupCreateType.CREATE_PRIVATE_GROUP ? View.VISIBLE : View.GONE);
        findViewById(R.id.group_create_submit).setOnClickListener(v -> submit());
    }

    private String text(int id) {
        // Returns the field's text trimmed, so a name made only of spaces counts as empty.
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    private void submit() {
        String name = text(R.id.group_create_name);
        if (TextUtils.isEmpty(name)) {
            showToast(getString(R.string.biz_group_create_name_empty));
            return;
        }
        showProgressDialog();
        // The type is sent as its ordinal, so reordering the GroupCreateType constants changes the
        // value the server receives.
        GroupApi.getInstance(this)
                .createGroup(type.ordinal(), text(R.id.group_create_privy_code), name, text(R.id.group_create_description))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Group>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<Group>() {
                    @Override
                    public void onSuccess(Group group) {
                        dismissProgressDialog();
                        showToast(getString(R.string.biz_group_create_success));
                        // The new group is opened before finish, so the user lands on it instead
                        // of returning to the previous page.
                        GroupNavigator.openGroup(GroupCreateActivity.this, group.id);
                        finish();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        dismissProgressDialog();
                        if (!handleCommonException(error)) {
                            showToast(error.getMessage());
                        }
                    }
                });
    }
}
