package com.talvobex.speaking.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowInsetsCompat;

import app.ids.ViewIds;

import com.talvobex.speaking.utils.LoadingUtils;
import com.talvobex.speaking.utils.SystemBarUtils;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.DayNightModeUtils;

/**
 * Base activity that owns a loading indicator and applies day/night system bar colors.
 */
public class SpeakingActivity extends BizActivity {
    private LoadingUtils loadingUtils;

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(ViewIds.toolbar);
    }

    public void showLoading() {
        showLoadingMessage("加载中...");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be created before any showLoading or dismissLoading call, since those dereference
        // it without a null check.
        loadingUtils = new LoadingUtils(this);
        boolean isDarkTheme = DayNightModeUtils.shouldUseNightMode();
        SystemBarUtils.applyBarColors(this, WindowInsetsCompat.Type.h(), isDarkTheme, isDarkTheme, 0);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the reference is cleared; calling dismissLoading after onDestroy would
        // throw.
        dismissLoading();
        loadingUtils = null;
        super.onDestroy();
    }

    public void dismissLoading() {
        loadingUtils.dismiss();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Runs the post-layout hook for every View-based content set.
        afterSetContentView();
    }

    public void showLoadingMessage(String str) {
        loadingUtils.show(str);
    }
}
