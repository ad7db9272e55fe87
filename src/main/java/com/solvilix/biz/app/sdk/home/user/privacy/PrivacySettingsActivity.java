/*
 * Shows a screen of privacy and policy rows, plus an optional young-mode row, and opens the
 * matching page when a row is tapped. Callers build the launch intent with newIntent. Its young
 * flag decides in onCreate whether the young-mode row is bound or hidden, and its pending intent
 * is what that row starts. onCreate binds each row's title and icon and makes the activity the
 * click listener; onClick dispatches by view id, opens a page or the pending intent, and logs the
 * tap. When the pending intent's screen returns, the row's on/off text is reread from
 * TeenagerModeUtils.
 */
package com.solvilix.biz.app.sdk.home.user.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import app.web.AgreementUrls;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.UrlRouter;
import com.solvilix.biz.privacy.web.PrivacyWebViewListener;
import com.solvilix.biz.teenager.TeenagerModeUtils;
import com.solvilix.biz.web.WebIntentBuilder;

import com.solvilix.listen.R;
import app.track.AppSdkResourceIds;
import app.track.TabTracker;

import hf.UrlProvider;

public class PrivacySettingsActivity extends BizActivity implements View.OnClickListener {
    /**
     * Launched for a result when the young-mode row is tapped. It is null when the caller supplied
     * none, and then tapping that row opens nothing.
     */
    private Intent pendingIntent;
    /**
     * Copied from the "young" extra in onCreate. It decides whether the young-mode row, and
     * therefore youngStatusView, exists.
     */
    private boolean youngMode;
    /**
     * Set only by bindMenuItem for the young-mode row, so it stays null when youngMode is false.
     * refreshYoungModeStatus must run only after that binding.
     */
    private TextView youngStatusView;

    /**
     * The pending extra is added only when non-null, so onCreate reads null in both cases. For
     * example, newIntent(ctx, false, null) gives a screen with the young-mode row hidden.
     */
    public static Intent newIntent(Context target, boolean youngMode, Intent pendingIntent) {
        final Intent intent = new Intent(target, PrivacySettingsActivity.class);
        intent.putExtra("young", youngMode);
        if (pendingIntent != null) {
            intent.putExtra("pending", pendingIntent);
        }
        return intent;
    }

    /**
     * The child-policy, privacy-policy and third-party pages open through WebIntentBuilder with
     * PrivacyWebViewListener. The regulation, personal-info and service pages go through UrlRouter
     * instead.
     */
    private void openChildPrivacyPolicy() {
        String url = UrlProvider.getChildPrivacyPolicyUrl();
        startActivity(new WebIntentBuilder(this)
                .url(url)
                .webViewListener(PrivacyWebViewListener.class)
                .build());
    }

    private void openForumRegulation() {
        UrlRouter.openUrlFromActivity(this, "https://web.app.example/cms/regulation");
    }

    private void openPersonalInfoList() {
        UrlRouter.openUrlFromActivity(this, "https://web.app.example/web/about/personalinforequestlist");
    }

    private void openPrivacyPolicy() {
        startActivity(new WebIntentBuilder(this)
                .url(UrlProvider.getPrivacyUrl(this))
                .webViewListener(PrivacyWebViewListener.class)
                .build());
    }

    private void openServicePolicy() {
        UrlRouter.openUrlFromActivity(this, AgreementUrls.getServicesAgreementUrl());
    }

    private void openThirdPartyList() {
        startActivity(new WebIntentBuilder(this)
                .url(UrlProvider.getThirdPartyListUrl(this))
                .webViewListener(PrivacyWebViewListener.class)
                .build());
    }

    /**
     * Request code 1317 must match the check in onActivityResult, or the status text will not
     * refresh on return.
     */
    private void openYoungMode() {
        if (pendingIntent == null) {
            return;
        }
        startActivityForResult(pendingIntent, 1317);
    }

    /**
     * Each row view must contain title and icon children. The young-mode row must also contain the
     * amount view, which becomes youngStatusView and gets its text colour here. Registering this
     * activity as click listener sends every bound row to onClick.
     */
    private void bindMenuItem(@IdRes int id, String title, @DrawableRes int icon) {
        final View view = findViewById(id);
        view.setOnClickListener(this);
        final TextView titleView = view.findViewById(R.id.title);
        titleView.setText(title);
        final ImageView iconView = view.findViewById(R.id.icon);
        iconView.setImageResource(icon);

        if (id == R.id.menu_young) {
            youngStatusView = view.findViewById(R.id.amount);
            youngStatusView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_base_text5, null));
        }
    }

    /**
     * Reads the current setting rather than any returned result, so the text is right whatever the
     * launched screen reports.
     */
    private void refreshYoungModeStatus() {
        final boolean enabled = TeenagerModeUtils.isTeenagerModeEnabled(this);

        youngStatusView.setText(enabled ? "已开启" : "未开启");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Result code and data are ignored for the young-mode request. The status is reread only
        // if the row was bound, which keeps youngStatusView non-null. Any other request code goes
        // to the superclass.
        if (requestCode == 1317) {
            if (youngMode) {
                refreshYoungModeStatus();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Each branch opens its page and then logs a label equal to the row's title. The
        // young-mode branch logs the tap even when there is no pending intent.
        if (view.getId() == R.id.menu_child_privacy_policy) {
            openChildPrivacyPolicy();
            TabTracker.trackMineTabItemClick("儿童隐私政策", SolvilixUserAgent.get());
        } else if (view.getId() == R.id.menu_privacy_policy) {
            openPrivacyPolicy();
            TabTracker.trackMineTabItemClick("隐私政策", SolvilixUserAgent.get());
        } else if (view.getId() == R.id.menu_service_policy) {
            openServicePolicy();
            TabTracker.trackMineTabItemClick("用户使用协议", SolvilixUserAgent.get());
        } else if (view.getId() == R.id.menu_young) {
            openYoungMode();
            TabTracker.trackMineTabItemClick("青少年模式", SolvilixUserAgent.get());
        } else if (view.getId() == R.id.menu_personal_info) {
            openPersonalInfoList();
            TabTracker.trackMineTabItemClick("个人信息收集清单", SolvilixUserAgent.get());
        } else if (view.getId() == R.id.menu_third_party) {
            openThirdPartyList();
            TabTracker.trackMineTabItemClick("第三方信息共享清单", SolvilixUserAgent.get());
        } else if (view.getId() == R.id.menu_forum_regulation) {
            openForumRegulation();
            TabTracker.trackMineTabItemClick("论坛社区跟帖评论服务管理规定", SolvilixUserAgent.get());
        }
        // Runs for every click, matched or not, so the analytics helper sees each tap.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before bindMenuItem looks up rows by id.
        setContentView(AppSdkResourceIds.biz_app_sdk_activity_privacy_settings);

        final Intent intent = getIntent();

        // Without a launch intent there are no extras to read, so the screen closes at once.
        if (intent == null) {
            finish();
            return;
        }

        // A missing young extra defaults to false, which hides the young-mode row.
        youngMode = intent.getBooleanExtra("young", false);
        pendingIntent = intent.getParcelableExtra("pending");

        bindMenuItem(R.id.menu_privacy_policy, "隐私政策", R.drawable.biz_app_sdk_icon_privacy_policy);
        bindMenuItem(R.id.menu_child_privacy_policy, "儿童隐私政策", R.drawable.biz_app_sdk_icon_child_privacy_policy);
        bindMenuItem(R.id.menu_service_policy, "用户使用协议", R.drawable.biz_app_sdk_icon_service_policy);
        // The personal-info, regulation and third-party rows reuse the service-policy icon.
        bindMenuItem(R.id.menu_personal_info, "个人信息收集清单", R.drawable.biz_app_sdk_icon_service_policy);
        bindMenuItem(R.id.menu_forum_regulation, "论坛社区跟帖评论服务管理规定", R.drawable.biz_app_sdk_icon_service_policy);
        bindMenuItem(R.id.menu_third_party, "第三方信息共享清单", R.drawable.biz_app_sdk_icon_service_policy);


        // Binding must come before refreshYoungModeStatus, because the refresh writes to the view
        // that binding assigns.
        if (youngMode) {
            bindMenuItem(R.id.menu_young, "青少年模式", R.drawable.biz_app_sdk_icon_young);
            refreshYoungModeStatus();
        } else {
            findViewById(R.id.menu_young).setVisibility(View.GONE);
        }
    }

    public Activity getActivity() {
        return this;
    }
}
