/*
 * Builds the settings screen by creating each row object and adding its view to the container, top
 * to bottom in list order. It keeps the logout row so that its pending logout request can be
 * cancelled when the screen is destroyed.
 */
package com.solvilix.listen.setting.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;

import java.util.ArrayList;
import java.util.List;

import com.solvilix.biz.recommend.RecommendSettingItem;

import app.listen.settings.AccountSettingItem;
import app.listen.settings.AutoCheckInItem;
import app.listen.settings.CheckInSettingItem;
import app.listen.settings.CheckUpdateItem;
import app.listen.settings.LogoutItem;
import app.listen.settings.NetworkDetectItem;
import app.listen.settings.OtherSettingsItem;
import app.settings.AboutUsItem;
import app.settings.CertificateCenterItem;
import app.settings.EyesAndNightModeItem;
import app.settings.RateAppItem;
import rx.Subscription;
import settingview.SettingView;

/**
 * 设置: the settings rows in display order, opened by the gear on the "me" tab.
 */
public class SettingActivity extends ListenActivity {

    /**
     * Kept as a field, not only in the list, because onDestroy reads its logout subscription.
     */
    private LogoutItem logoutItem;

    @Override
    protected Toolbar findToolbar() {
        return findViewById(R.id.toolbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_setting);
        setTitle(R.string.mine_setting_title);

        // Created before the list so that this same instance goes last in the list and stays
        // reachable from onDestroy.
        logoutItem = new LogoutItem(this);
        List<SettingView> items = new ArrayList<>();
        items.add(new AccountSettingItem(this));
        items.add(new EyesAndNightModeItem(this, true));
        items.add(new RecommendSettingItem(this));
        items.add(new AutoCheckInItem(this));
        items.add(new CheckInSettingItem(this));
        items.add(new OtherSettingsItem(this));
        items.add(new NetworkDetectItem(this));
        items.add(new CertificateCenterItem(this));
        items.add(new RateAppItem(this));
        items.add(new CheckUpdateItem(this));
        items.add(new AboutUsItem(this));
        items.add(logoutItem);

        // Rows appear in the order they were added to items, so reordering the add calls reorders
        // the screen.
        ViewGroup container = findViewById(R.id.container);
        for (SettingView item : items) {
            container.addView(item.getView());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The subscription is checked for null and for being already unsubscribed; a live one is
        // cancelled so it does not outlive the screen.
        Subscription subscription = logoutItem.getLogoutSubscription();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
