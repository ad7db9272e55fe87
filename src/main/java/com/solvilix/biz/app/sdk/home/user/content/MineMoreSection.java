/*
 * Builds the mine-tab grid section that the constructor titles "更多", with one cell per add method.
 * Each add method creates a GridMineCell with a title, a drawable and an anonymous
 * MineActionListener, appends it, and returns the builder so calls can be chained. The real work
 * happens in a cell's onSettingsClicked, which opens an in-app web page, the caller's listener or
 * the app market, and then records a tab click through TabTracker with the current user agent.
 * onCellClicked hands the tapped cell and that same wrapper listener to MineListenerUtils.
 */
package com.solvilix.biz.app.sdk.home.user.content;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.biz.app.sdk.home.user.content.GridMineContent.GridMineBuilder;
import com.solvilix.biz.app.sdk.home.user.content.GridMineContent.GridMineCell;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

import com.solvilix.listen.R;
import app.track.TabTracker;

import app.mine.ui.MineActionListener;
import app.mine.ui.MineListenerUtils;

import market.MarketLauncher;

/**
 * The "more" section of the mine tab grid.
 */
public class MineMoreSection extends GridMineBuilder {
    /**
     * Every cell listener below reads the inherited activity field at click time to build and
     * start intents.
     */
    public MineMoreSection(Activity activity) {
        super(activity, "更多");
    }

    /**
     * Narrows the return type so chained add calls keep this class's methods. The cast only holds
     * while the base append returns this same builder.
     */
    @Override
    public MineMoreSection append(GridMineCell item) {
        return (MineMoreSection) super.append(item);
    }

    /**
     * Adds the campaign cell, whose click opens a web page with DefaultWebViewListener attached.
     * The tracked label differs from the cell title, so the analytics name and the visible text
     * must be changed separately.
     */
    public MineMoreSection addCampaignItem() {
        GridMineCell cell = new GridMineCell(
                "活动广场",
                R.drawable.biz_app_sdk_cell_campaign,
                new MineActionListener() {
                    // Builds the web intent from the activity and starts it, then logs the click.
                    // Tracking happens only after startActivity returns without throwing.
                    @Override
                    public void onSettingsClicked() {
                        Intent intent = new WebIntentBuilder(activity)
                                .url("https://web.app.example/campaign/list")
                                .webViewListener(DefaultWebViewListener.class)
                                .build();
                        activity.startActivity(intent);
                        TabTracker.trackMineTabItemClick("我的活动", SolvilixUserAgent.get());
                    }

                    // Passes this wrapper listener with the tapped cell to MineListenerUtils.
                    // Every other cell in the section does the same.
                    @Override
                    public void onCellClicked(GridMineCell item) {
                        MineListenerUtils.notifyListener(this, item);
                    }
                }
        );
        // Only this cell sets a visibility mode here, and the other cells keep GridMineCell's
        // default. It is set before append, so the cell is fully configured once the builder holds
        // it.
        cell.setVisibilityMode(2);
        append(cell);
        return this;
    }

    /**
     * Adds the share cell. As with the campaign cell, the tracked label is not the cell title.
     */
    public MineMoreSection addLearningExperienceItem() {
        append(new GridMineCell(
                "分享得会员",
                R.drawable.biz_app_sdk_cell_learning_experience,
                new MineActionListener() {
                    @Override
                    public void onSettingsClicked() {
                        Intent intent = new WebIntentBuilder(activity)
                                .url("https://web.app.example/words/op/story-with-app3")
                                .webViewListener(DefaultWebViewListener.class)
                                .build();
                        activity.startActivity(intent);
                        TabTracker.trackMineTabItemClick("分享学习心得", SolvilixUserAgent.get());
                    }

                    @Override
                    public void onCellClicked(GridMineCell item) {
                        MineListenerUtils.notifyListener(this, item);
                    }
                }
        ));
        return this;
    }

    /**
     * Adds the credentials cell, whose tracked label matches its title.
     */
    public MineMoreSection addCredentialsItem() {
        append(new GridMineCell(
                "我的准考证",
                R.drawable.biz_app_sdk_cell_credentials,
                new MineActionListener() {
                    @Override
                    public void onSettingsClicked() {
                        Intent intent = new WebIntentBuilder(activity)
                                .url("https://web.app.example/cet/activity/ticket-hub/entry")
                                .webViewListener(DefaultWebViewListener.class)
                                .build();
                        activity.startActivity(intent);
                        TabTracker.trackMineTabItemClick("我的准考证", SolvilixUserAgent.get());
                    }

                    @Override
                    public void onCellClicked(GridMineCell item) {
                        MineListenerUtils.notifyListener(this, item);
                    }
                }
        ));
        return this;
    }

    public MineMoreSection addCopyrightItem() {
        append(new GridMineCell(
                "版权申诉",
                R.drawable.biz_app_sdk_cell_copyright_complaints,
                new MineActionListener() {
                    @Override
                    public void onSettingsClicked() {
                        Intent intent = new WebIntentBuilder(activity)
                                .url("https://web.app.example/grammy/disclaimer")
                                .webViewListener(DefaultWebViewListener.class)
                                .build();
                        activity.startActivity(intent);
                        TabTracker.trackMineTabItemClick("内容版权合作与申诉", SolvilixUserAgent.get());
                    }

                    @Override
                    public void onCellClicked(GridMineCell item) {
                        MineListenerUtils.notifyListener(this, item);
                    }
                }
        ));
        return this;
    }

    /**
     * Unlike the web cells, the caller supplies the action. The wrapper forwards only
     * onSettingsClicked to listener and then logs the click, so this cell never invokes the
     * caller's onCellClicked. A null listener fails only when the cell is clicked.
     */
    public MineMoreSection addPrivacyItem(@NonNull final MineActionListener listener) {
        append(new GridMineCell(
                "安全和隐私",
                R.drawable.biz_app_sdk_cell_privacy,
                new MineActionListener() {
                    @Override
                    public void onSettingsClicked() {
                        // The caller's action runs first, so if it throws, the click is not
                        // tracked.
                        listener.onSettingsClicked();
                        TabTracker.trackMineTabItemClick("安全和隐私", SolvilixUserAgent.get());
                    }

                    @Override
                    public void onCellClicked(GridMineCell item) {
                        MineListenerUtils.notifyListener(this, item);
                    }
                }
        ));
        return this;
    }

    /**
     * Wraps the caller's listener the same way as the privacy cell: the caller supplies only the
     * settings action, and tracking and cell-click handling stay here.
     */
    public MineMoreSection addFeedbackItem(@NonNull final MineActionListener listener) {
        append(new GridMineCell(
                "帮助与客服",
                R.drawable.biz_app_sdk_cell_feedback,
                new MineActionListener() {
                    @Override
                    public void onSettingsClicked() {
                        listener.onSettingsClicked();
                        TabTracker.trackMineTabItemClick("帮助与客服", SolvilixUserAgent.get());
                    }

                    @Override
                    public void onCellClicked(GridMineCell item) {
                        MineListenerUtils.notifyListener(this, item);
                    }
                }
        ));
        return this;
    }

    /**
     * Opens the market page for this app's own package name, which is read from the activity at
     * click time.
     */
    @Deprecated
    public MineMoreSection addMarketCommentItem() {
        append(new GridMineCell(
                "给个好评",
                R.drawable.biz_app_sdk_cell_market_comment,
                new MineActionListener() {
                    @Override
                    public void onSettingsClicked() {
                        MarketLauncher.openMarket(MineMoreSection.this.activity, MineMoreSection.this.activity.getPackageName());
                        TabTracker.trackMineTabItemClick("给个好评", SolvilixUserAgent.get());
                    }

                    @Override
                    public void onCellClicked(GridMineCell item) {
                        MineListenerUtils.notifyListener(this, item);
                    }
                }
        ));
        return this;
    }
}
