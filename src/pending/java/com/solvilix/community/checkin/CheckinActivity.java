/*
 * Runs the check-in screen. onCreate sets up the loading indicator and captcha dialog, then
 * loadCheckin shows the indicator and asks CommunityApi for the check-in state through
 * CheckinRequestCallback. showCheckin turns that state into the captcha dialog or one of three
 * fragments for the panel. Closing a detail or finished panel calls loadCheckin again. Other
 * helpers start the home screen or another app and switch the indicator between loading, empty and
 * error.
 */
package com.solvilix.community.checkin;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.solvilix.community.CommunityApi;
import com.solvilix.community.R;
import com.solvilix.community.activity.BaseActivity;
import com.solvilix.community.checkin.pending.CheckinPendingFragment;
import com.solvilix.community.model.Checkin;
import com.solvilix.community.view.IndicatorWrapper;

public class CheckinActivity extends BaseActivity implements CheckinDetailFragment.OnPanelCloseListener,
        CheckinFinishedFragment.OnPanelCloseListener {

    private IndicatorWrapper indicatorWrapper;
    /**
     * Built once in onCreate; showCheckin shows it when the check-in is not done but is marked
     * finished and needs a captcha.
     */
    private CaptchaDialog captchaDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_checkin);
        indicatorWrapper = (IndicatorWrapper) findViewById(R.id.indicator_wrapper);
        indicatorWrapper.setOnHandleFailureListener(new HandleFailureListener(this));
        captchaDialog = new CaptchaDialog(this, this);
        captchaDialog.setCaptchaListener(new CaptchaListener(this));
        loadCheckin();
    }

    /**
     * Shows the loading state before each request; showCheckin hides it in every branch except the
     * checked one.
     */
    final void loadCheckin() {
        showLoading();
        ((CommunityApi) communityApi).fetchCheckin(this, new CheckinRequestCallback(this, Checkin.class));
    }

    private void showCheckin(Checkin checkin) {
        if (!isFinishing()) {
            com.solvilix.base.BaseFragment fragment = null;
            // The captcha case builds no fragment, so the panel keeps whatever it showed before.
            if (!checkin.checked && checkin.finished && checkin.needCaptcha) {
                hideLoading();
                captchaDialog.show();
            } else {
                if (checkin.checked) {
                    // 已打卡，ActionBar 背景设为透明
                    android.support.v7.app.ActionBar actionBar = l();
                    if (actionBar != null) {
                        actionBar.d(false);
                        actionBar.c(new ColorDrawable(Color.parseColor("#00000000")));
                        actionBar.e(new ColorDrawable(Color.parseColor("#00000000")));
                    }
                    // Unlike the other two branches, this one leaves the loading indicator as it
                    // is.
                    fragment = CheckinDetailFragment.newInstance(checkin);
                } else if (checkin.finished) {
                    // 已结束
                    fragment = CheckinFinishedFragment.newInstance();
                    hideLoading();
                } else {
                    // 未打卡
                    fragment = CheckinPendingFragment.newInstance(checkin);
                    hideLoading();
                }

                FragmentManager fragmentManager = j();
                // The fragment is handed over only when fragmentManager.h() is false; otherwise
                // nothing is added.
                if (fragment != null && !fragmentManager.h()) {
                    FragmentTransaction ft = fragmentManager.a();
                    ft.a(FragmentTransaction.TRANSIT_NONE);
                    ft.b(R.id.panel, fragment);
                    ft.i();
                }
            }
        }
    }

    @Override
    public void onPanelClose() {
        loadCheckin();
    }

    public void goHome() {
        try {
            Intent intent = new Intent();
            // Any failure to start the home intent, such as no activity handling it, is swallowed.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction("com.solvilix.backhome");
            intent.setData(Uri.parse("solvilix://" + getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Starts the app when the package manager has a launch intent for it; otherwise it opens the
     * app's store page through a market URI and ignores any failure.
     */
    public void openOrInstallApp(String packageName) {
        Intent startActivity = getPackageManager().getLaunchIntentForPackage(packageName);
        if (startActivity == null) {
            try {
                Uri uri = Uri.parse("market://details?id=" + packageName);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception e) {
                //ignore
            }
        } else {
            startActivity(startActivity);
        }
    }

    public void showLoading() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showLoading();
        }
    }

    /**
     * Hiding the loader means switching the wrapper to its empty state.
     */
    public void hideLoading() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showEmpty();
        }
    }

    public void showError() {
        if (indicatorWrapper != null) {
            indicatorWrapper.setErrorIfLoading();
        }
    }

    @Override
    public void onHandleFailure() {
        hideLoading();
    }

}
