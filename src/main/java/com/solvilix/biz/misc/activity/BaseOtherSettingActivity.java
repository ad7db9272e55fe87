/*
 * Builds the other-settings screen from its view binding and wires each row. The clean-cache row
 * calls the subclass's startSync and then runs a CacheCleanTask. The cellular-assist switch
 * mirrors OptSwitch and writes changes back to it. The time-zone row opens TimeZoneSettingActivity
 * with the zone last received. That zone comes from TimeZoneApi when the screen is created, and
 * later from StringResult events on the bus. Both paths go through showTimeZone, which keeps the
 * raw value and shows a normalized one.
 */
package com.solvilix.biz.misc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.app.sdk.common.debug.DebugActivity;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.model.TimeZone;
import com.solvilix.biz.common.utils.DebugUtils;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.core.databinding.BizActivityOtherSettingBinding;
import com.trello.rxlifecycle.ActivityEvent;

import app.media3.OptSwitch;
import app.result2.StringResult;
import app.storage.CacheCleanTask;
import app.ui.widget.TimeZoneNormalizer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timezoneapi.TimeZoneApi;

/**
 * 其他设置: 清除缓存 (先同步再清), 时区, 移动网络辅助播放; 调试入口只在可调试的安装包里出现.
 * 子类决定同步什么.
 */
public abstract class BaseOtherSettingActivity extends BizActivity {

    /**
     * Assigned in onCreate before any listener, event or fetch can run, so the callbacks below use
     * it without a null check.
     */
    private BizActivityOtherSettingBinding binding;

    /**
     * Raw zone string, passed as is to the settings screen. It is null until the server answers or
     * a StringResult arrives.
     */
    private String timeZone;

    /**
     * Runs on the main thread on each tap of the clean-cache row, just before the CacheCleanTask
     * is started.
     */
    protected abstract void startSync();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BizActivityOtherSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.cleanCacheContainer.setOnClickListener(v -> {
            // AsyncTask.execute runs tasks one after another, so the sync finishes before the
            // cache is cleared.
            startSync();
            new CacheCleanTask(this).execute();
        });

        // The saved state is loaded before the switch reads it. The listener is attached only
        // after setChecked, so showing the initial value does not write it back through
        // setCellularAssistEnabled.
        OptSwitch.loadState(this);
        binding.cellularAssistSwitch.setChecked(OptSwitch.isCellularAssistEnabled());
        binding.cellularAssistSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                OptSwitch.setCellularAssistEnabled(this, isChecked));

        binding.timeZoneContainer.setOnClickListener(v -> {
            // The zone is known once the server has answered.
            if (timeZone != null) {
                startActivity(TimeZoneSettingActivity.createIntent(this, timeZone));
            }
        });

        // These four rows are hidden for every subclass; only the debug row depends on the build.
        binding.playerCompatSettingContainer.setVisibility(View.GONE);
        binding.itemScreenshotSetting.setVisibility(View.GONE);
        binding.itemUserActionSetting.setVisibility(View.GONE);
        binding.customMenuContainer.setVisibility(View.GONE);
        if (DebugUtils.isDebug(this)) {
            binding.debugContainer.setOnClickListener(v -> startActivity(new Intent(this, DebugActivity.class)));
        } else {
            binding.debugContainer.setVisibility(View.GONE);
        }

        // Registration comes before the fetch. A StringResult delivered first and the later server
        // answer both go through showTimeZone, so whichever arrives last is shown.
        EventBusUtils.register(this);
        fetchTimeZone();
    }

    private void fetchTimeZone() {
        binding.indicatorWrapper.showIndicator();
        // The request runs on the io scheduler and its answer is handled on the main thread, where
        // the views may be touched. bindUntilEvent drops an answer that comes after the activity
        // is destroyed.
        TimeZoneApi.getInstance(this)
                .fetchTimeZone()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<TimeZone>() {
                    @Override
                    public void onSuccess(TimeZone data) {
                        binding.indicatorWrapper.hideIndicator();
                        // The indicator is hidden first, so it also disappears if showing the zone
                        // fails.
                        showTimeZone(data.timezone);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // The other rows work without the zone.
                        binding.indicatorWrapper.hideIndicator();
                        showToast(e.getMessage());
                    }
                });
    }

    private void showTimeZone(String zone) {
        // The raw value is kept and only the displayed text is normalized, so the settings screen
        // receives the zone in the same form the server gave.
        timeZone = zone;
        binding.curTimeZone.setText(TimeZoneNormalizer.normalize(zone));
    }

    /**
     * 时区设置页改了时区后发出
     */
    public void onEventMainThread(StringResult result) {
        // Every StringResult delivered while the activity is registered is read as a zone string,
        // as if it were a server answer.
        showTimeZone(result.getMessage());
    }

    @Override
    protected void onDestroy() {
        // The activity is unregistered before super.onDestroy, so no event reaches the binding
        // during teardown.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }
}
