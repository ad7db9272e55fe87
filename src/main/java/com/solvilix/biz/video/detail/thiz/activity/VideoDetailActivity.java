/*
 * Hosts the video detail screen and relays lifecycle, menu and back events to a
 * VideoDetailPresenterImpl that it builds for the video id from its intent. The presenter owns all
 * view and playback logic; the activity only forwards calls and reports menu taps to the analytics
 * helper.
 */
package com.solvilix.biz.video.detail.thiz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.app.ActivityCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.video.R;
import com.solvilix.biz.video.detail.thiz.presenter.VideoDetailPresenterImpl;
import com.solvilix.biz.video.detail.thiz.view.impl.VideoDetailViewImpl;

/**
 * 视频详情: 一期视频节目的播放、视频档案 (简介、字幕、评论) 与推荐; 播完后的结尾页
 */
public class VideoDetailActivity extends BizActivity {

    /**
     * Intent key for the program id; createIntent writes it and onCreate reads it.
     */
    private static final String EXTRA_VIDEO_ID = "video_id";

    private VideoDetailPresenterImpl presenter;

    /**
     * The id is passed through unchanged; a null id reaches the presenter as null.
     */
    public static Intent createIntent(Context context, String videoId) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra(EXTRA_VIDEO_ID, videoId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_video_activity_video_detail);
        // 封面图画出来后才开始进入动画 (VideoDetailViewImpl.showVideoInfo)
        ActivityCompat.postponeEnterTransition(this);
        presenter = new VideoDetailPresenterImpl(getIntent().getStringExtra(EXTRA_VIDEO_ID));
        // The presenter gets its context and view before init, since its setup uses both.
        presenter.setContext(this);
        presenter.setView(new VideoDetailViewImpl(this));
        presenter.init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.biz_video_actionbar_video_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Lets the presenter tint the inflated menu icons each time the menu is prepared.
        presenter.onPrepareOptionsMenu(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Share is consumed here and reported to analytics; any other item goes to the default
        // handling and is reported with its result.
        if (item.getItemId() == R.id.share) {
            presenter.onShareClicked();
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        boolean result = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return result;
    }

    @Override
    public void onBackPressed() {
        // The view may consume back, for example to leave full screen; only otherwise does the
        // activity finish.
        if (!presenter.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback whenever the activity leaves the foreground.
        presenter.onPagePaused();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter so it can release the video and its child presenters.
        presenter.detach();
    }
}
