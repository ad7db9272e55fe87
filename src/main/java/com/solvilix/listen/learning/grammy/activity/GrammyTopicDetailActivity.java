/*
 * Hosts the topic detail page: it reads the topic and bundle extras, logs a topic-enter event,
 * then adds GrammyTopicDetailFragment into its container. A missing topic id closes the screen
 * before the fragment is created. createIntentWithBundle sets no topic count or landing URL, so
 * those come through as 0 and null. The default intent carries no topic id at all. Closing by
 * button or by finish plays a top-to-bottom exit animation.
 */
package com.solvilix.listen.learning.grammy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.analytics.ListenEventTracker;
import app.grammy.topic.GrammyTopicDetailFragment;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;

/**
 * 话题详情
 */
public class GrammyTopicDetailActivity extends ListenActivity implements View.OnClickListener {

    private String topicId;
    private String bundleId;
    private String bundleTitle;
    private int topicIndex;
    private int topicCount;

    private String landingUrl;

    public static Intent createDefaultIntent(Context context) {
        return new Intent(context, GrammyTopicDetailActivity.class);
    }

    public static Intent createIntentWithBundle(Context context, String topicId, String bundleTitle,
                                                String bundleId, int topicIndex) {
        Intent intent = new Intent(context, GrammyTopicDetailActivity.class);
        intent.putExtra("extra_topic_id", topicId);
        intent.putExtra("extra_bundle_title", bundleTitle);
        intent.putExtra("extra_topic_index", topicIndex);
        intent.putExtra("extra_bundle_id", bundleId);
        return intent;
    }

    /**
     * Argument order differs from createIntentWithBundle: bundleId comes before bundleTitle here.
     */
    public static Intent createIntentWithLanding(Context context, String topicId, String bundleId,
                                                 String bundleTitle, String landingUrl,
                                                 int topicIndex, int topicCount) {
        Intent intent = new Intent(context, GrammyTopicDetailActivity.class);
        intent.putExtra("extra_topic_id", topicId);
        intent.putExtra("extra_bundle_id", bundleId);
        intent.putExtra("extra_bundle_title", bundleTitle);
        intent.putExtra("extra_topic_index", topicIndex);
        intent.putExtra("extra_topic_count", topicCount);
        intent.putExtra("extra_landing_url", landingUrl);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grammy_topic_detail);
        findViewById(R.id.grammy_iv_close_page).setOnClickListener(this);

        // With no intent all fields stay null or 0, and showTopicFragment then finishes the
        // activity.
        Intent bundle = getIntent();
        if (bundle != null) {
            topicId = bundle.getStringExtra("extra_topic_id");
            bundleId = bundle.getStringExtra("extra_bundle_id");
            bundleTitle = bundle.getStringExtra("extra_bundle_title");
            topicIndex = bundle.getIntExtra("extra_topic_index", 0);
            // A topic count of 0 is passed to the fragment when the bundle intent was used.
            topicCount = bundle.getIntExtra("extra_topic_count", 0);
            landingUrl = bundle.getStringExtra("extra_landing_url");
        }
        logTopicEnter();
        showTopicFragment();
    }

    private void logTopicEnter() {
        // The previous page is always reported as an empty string.
        String prevPage = "";
        ListenEventTracker.getInstance().logTopicEnter(bundleId, bundleTitle, prevPage);
    }

    private void showTopicFragment() {

        // Without a topic id there is nothing to show, so the screen closes before any fragment is
        // added.
        if (topicId == null) {
            finish();
            return;
        }

        // After a recreation the fragment manager has already restored the topic page.
        if (getSupportFragmentManager().findFragmentById(R.id.indicator_container) != null) {
            return;
        }

        GrammyTopicDetailFragment fragment = GrammyTopicDetailFragment.newInstance(topicId,
                bundleTitle, landingUrl, topicIndex, topicCount, false);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.indicator_container, fragment)
                .commit();
    }

    @Override
    public void finish() {
        super.finish();
        // No enter animation is used for the next screen; only this screen's exit slides down.
        overridePendingTransition(0, R.anim.activity_top_to_bottom_exit);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.grammy_iv_close_page) {
            finish();
        }
        // Each click is reported to the analytics tracker after the close check.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
