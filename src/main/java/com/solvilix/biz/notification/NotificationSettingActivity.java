/*
 * Fetches the user's notification block settings on an IO thread and adds one row per setting, in
 * the order received, each with a name and a switch. A switch shows on when its type is not
 * blocked. When the user toggles a switch, a request removes or adds that block; success updates
 * the setting in memory, while failure shows a toast and sets the switch back from that setting.
 * The listener is detached whenever code sets a switch, so only the user's changes reach the
 * server.
 */
package com.solvilix.biz.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.gson.JsonElement;
import com.solvilix.api.notification.NotificationApiV3;
import com.solvilix.api.notification.NotificationRepository;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.trello.rxlifecycle.ActivityEvent;

import app.checkin.ids.LayoutIds;
import app.checkin.ids.ViewIds;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 通知设置: one switch per message type; turning one off blocks that type, turning it on again
 * lifts the block. A switch the server refused goes back to where it was.
 */
public class NotificationSettingActivity extends BizActivity {

    private LinearLayout container;

    public static Intent createIntent(Context context) {
        return new Intent(context, NotificationSettingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.biz_activity_notification_setting);
        container = findViewById(ViewIds.notification_setting_container);
        NotificationRepository.getInstance(this).fetchBlockSettings()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<NotificationApiV3.BlockSettingsResponse>() {
                    @Override
                    public void onSuccess(NotificationApiV3.BlockSettingsResponse data) {
                        // Rows are added only on success, so a failed fetch leaves the container
                        // empty.
                        for (NotificationApiV3.BlockSetting setting : data.objects) {
                            addRow(setting);
                        }
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // Errors the activity handles as common exceptions produce no extra toast.
                        if (!handleCommonException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    private void addRow(final NotificationApiV3.BlockSetting setting) {
        // The row is inflated unattached and added below, so it takes the container's layout
        // params.
        View row = getLayoutInflater().inflate(LayoutIds.biz_item_notification_setting, container, false);
        ((TextView) row.findViewById(ViewIds.notification_name)).setText(setting.name);
        SwitchCompat toggle = row.findViewById(ViewIds.notification_disable);
        showSetting(toggle, setting);
        container.addView(row);
    }

    private void showSetting(CompoundButton toggle, final NotificationApiV3.BlockSetting setting) {
        // The failure path needs this too, because without it, setting a switch back would send
        // the change that just failed once more.
        toggle.setOnCheckedChangeListener(null);
        // Checked means not blocked, so a setting with blocked true shows its switch off.
        toggle.setChecked(!setting.blocked);
        // Set after the state is shown, so only the user's changes are saved.
        toggle.setOnCheckedChangeListener((button, on) -> save(setting, button, on));
    }

    private void save(final NotificationApiV3.BlockSetting setting, final CompoundButton button, final boolean on) {
        NotificationRepository repository = NotificationRepository.getInstance(this);
        // Switching on deletes the block for that type; switching off posts a new block.
        Observable<JsonElement> request = on
                ? repository.deleteBlockSettings(setting.type)
                : repository.postBlockSettings(setting.type);
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        // The stored state follows the server only after success, and the failure
                        // path sets the switch back from this stored state.
                        setting.blocked = !on;
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // Unlike the first fetch, this path has no common exception handling, so
                        // every failure shows its message.
                        showToast(e.getMessage());
                        // Back to the saved state, without saving it again.
                        showSetting(button, setting);
                    }
                });
    }
}
