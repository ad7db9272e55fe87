/*
 * Base activity that gives BizActivity screens a loading indicator and status bar colours.
 * onCreate makes the LoadingUtils helper and sets bar colours from the night-mode check, the show
 * and dismiss methods forward to that helper, and onDestroy dismisses it before dropping it.
 */
package com.talvobex.speaking.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowInsetsCompat;

import com.solvilix.listen.R;

import com.talvobex.speaking.utils.LoadingUtils;
import com.talvobex.speaking.utils.StatusBarKt;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.DayNightModeUtils;

public class SpeakingActivity extends BizActivity {
    private LoadingUtils loadingUtils;

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar);
    }

    public void showLoading() {
        showLoadingMessage("加载中...");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created only after super.onCreate; the loading methods use this field without a null
        // check, so they must run between onCreate and onDestroy.
        loadingUtils = new LoadingUtils(this);
        boolean isDarkTheme = DayNightModeUtils.shouldUseNightMode();
        StatusBarKt.applyBarColors(this, WindowInsetsCompat.Type.statusBars(), isDarkTheme, isDarkTheme, 0);
    }

    @Override
    protected void onDestroy() {
        // Dismisses while the helper still exists, since the next line nulls it.
        dismissLoading();
        loadingUtils = null;
        super.onDestroy();
    }

    public void dismissLoading() {
        loadingUtils.dismissLoading();
    }

    @Override
    public void setContentView(View view) {
        // BizActivity.setContentView runs the post-layout hook (toolbar setup) for every View-based
        // content set.
        super.setContentView(view);
    }

    public void showLoadingMessage(String message) {
        loadingUtils.showLoading(message);
    }
}
