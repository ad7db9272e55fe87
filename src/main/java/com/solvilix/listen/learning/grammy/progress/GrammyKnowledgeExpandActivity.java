/*
 * Displays a topic's one or two background sections from a TopicInfoRes passed in the launching
 * intent, and lets the user mark the topic as finished. onCreate binds the views, configures the
 * toolbar, rejects an intent without topic info, copies the background fields and fills the views.
 * The enter button reports the used time to the server and, only on success, moves on. Back and
 * the close icon move on directly without reporting. The next screen depends on the fromDispatch
 * flag.
 */
package com.solvilix.listen.learning.grammy.progress;

import rx.android.schedulers.AndroidSchedulers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.listen.R;
import com.solvilix.listen.common.api.ListenV3Api;
import com.solvilix.listen.common.api.service.ListenService2;
import com.solvilix.listen.common.model.TopicInfoRes;
import com.solvilix.listen.learning.grammy.GrammyBaseActivity;
import com.solvilix.listen.learning.grammy.activity.GrammyTopicDetailActivity;
import com.solvilix.listen.learning.grammy.activity.ProgressDispatchActivity;
import com.trello.rxlifecycle.ActivityEvent;

import rx.schedulers.Schedulers;
import com.solvilix.listen.analytics.EventTracker;

public class GrammyKnowledgeExpandActivity extends GrammyBaseActivity implements View.OnClickListener {

    private static final String EXTRA_KEY_TOPIC_INFO = "extra_topic_info";
    private static final String EXTRA_IS_FROM_DISPATCH = "extra_is_from_dispatch";

    private TopicInfoRes topicInfo;
    private boolean fromDispatch;

    private TextView titleView;
    private TextView contentView;
    private View background2Layout;
    private TextView background2TitleView;
    private TextView background2ContentView;

    private String background1Title;
    private String background2Title;
    private String background1Content;
    private String background2Content;


    /**
     * Builds the launch intent carrying both extras that onCreate reads back.
     */
    public static Intent createIntent(Context context, TopicInfoRes topicInfo, boolean fromDispatch) {
        Intent intent = new Intent(context, GrammyKnowledgeExpandActivity.class);
        intent.putExtra(EXTRA_KEY_TOPIC_INFO, topicInfo);
        intent.putExtra(EXTRA_IS_FROM_DISPATCH, fromDispatch);
        return intent;
    }

    /**
     * The flag picks the next screen: the progress dispatch screen when true, otherwise the
     * default topic detail screen.
     */
    private void navigateToNext() {
        if (fromDispatch){
            startActivity(ProgressDispatchActivity.newIntent(this));
        } else {
            startActivity(GrammyTopicDetailActivity.createDefaultIntent(this));
        }
    }

    /**
     * Marks the expand tab as selected and reweights the spacers, middle to 4 and right to 0, so
     * the row's free space sits in the middle. The casts assume both spacers sit in a
     * LinearLayout. The close icon is routed to onClick.
     */
    private void setupFakeToolbar() {
        View fakeToolbar = findViewById(R.id.grammy_fake_toolbar);
        TextView tvTabWord = fakeToolbar.findViewById(R.id.grammy_tv_tab_expand);
        tvTabWord.setSelected(true);
        View spaceMiddle = fakeToolbar.findViewById(R.id.grammy_space_middle);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) spaceMiddle.getLayoutParams();
        layoutParams.weight = 4;
        spaceMiddle.setLayoutParams(layoutParams);
        View spaceRight = fakeToolbar.findViewById(R.id.grammy_space_right);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) spaceRight.getLayoutParams();
        layoutParams2.weight = 0;
        spaceRight.setLayoutParams(layoutParams2);
        fakeToolbar.findViewById(R.id.grammy_iv_close_page).setOnClickListener(this);
    }

    /**
     * Topic info is required, because onCreate finishes the activity on this check before any
     * topic field is read.
     */
    private boolean isInvalidIntent(Intent intent) {
        return intent == null || intent.getParcelableExtra(EXTRA_KEY_TOPIC_INFO) == null;
    }

    private void bindTopicInfo() {
        titleView.setText(background1Title);
        contentView.setText(background1Content);
        // The second section is hidden only when both its title and content are null or empty. If
        // just one is present, the section shows with the other text blank.
        if (TextUtils.isEmpty(background2Title)
                && TextUtils.isEmpty(background2Content)) {
            background2Layout.setVisibility(View.GONE);
        } else {
            background2Layout.setVisibility(View.VISIBLE);
            background2TitleView.setText(background2Title);
            background2ContentView.setText(background2Content);
        }
    }

    /**
     * The parameters map in order to the bundle_name, topic_name and used_time event properties,
     * whatever their names say.
     */
    private void trackFinishVideo(String context, String content, String isFirstLogin) {
        EventTracker builder = EventTracker.getInstance().newEvent("Grammy_FinishVideo");
        builder.put("bundle_name", context);
        builder.put("topic_name", content);
        builder.put("used_time", isFirstLogin);
        builder.send();
    }

    private void finishTopic() {
        showProgressDialog();
        ListenV3Api.GrammyFinishTopicReq request = new ListenV3Api.GrammyFinishTopicReq();
        // Elapsed time comes from the base class and is sent both to the server and to the
        // tracking event.
        request.usedTime = getDurationSeconds();
        if (topicInfo != null) {
            // With usedTime 95, String.format yields "95" for used_time.
            trackFinishVideo(ProgressDispatchActivity.bundleTitle, topicInfo.title,
                    String.format("%d", request.usedTime));
        }
        request.status = 1;
        // The call runs on the io scheduler and delivers on the main thread. It is bound until
        // DESTROY, so no callback reaches a destroyed activity.
        ListenService2.getInstance(this)
                .updateTopicLearnStatus(topicInfo.id, request)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement response) {
                        dismissProgressDialog();
                        navigateToNext();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        // The dialog is dismissed on both paths. On failure the user stays on this
                        // screen and can press enter again.
                        dismissProgressDialog();
                        showToast(R.string.grammy_check_in_error);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        navigateToNext();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Enter reports completion first and navigates only after success. Close navigates at once
        // without reporting.
        if (v.getId() == R.id.enter) {
            finishTopic();
        } else if (v.getId() == R.id.grammy_iv_close_page) {
            navigateToNext();
        }
        // Auto-tracking runs after the click is handled, for every clicked view.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grammy_knowledge_expand);
        View background1Layout = findViewById(R.id.background_1);
        background2Layout = findViewById(R.id.background_2);
        titleView = background1Layout.findViewById(R.id.title);
        contentView = background1Layout.findViewById(R.id.content);
        background2TitleView = background2Layout.findViewById(R.id.title);
        background2ContentView = background2Layout.findViewById(R.id.content);
        // INVISIBLE hides the second section's divider while keeping its space in the layout.
        background2Layout.findViewById(R.id.line).setVisibility(View.INVISIBLE);
        findViewById(R.id.enter).setOnClickListener(this);
        setupFakeToolbar();
        Intent intent = getIntent();
        if (isInvalidIntent(intent)) {
            finish();
            return;
        }

        topicInfo = intent.getParcelableExtra(EXTRA_KEY_TOPIC_INFO);
        // Defaults to true, so an intent lacking the flag leads to the dispatch screen.
        fromDispatch = intent.getBooleanExtra(EXTRA_IS_FROM_DISPATCH, true);
        background1Title = topicInfo.background1Title;
        background1Content = topicInfo.background1;
        background2Title = topicInfo.background2Title;
        background2Content = topicInfo.background2;
        bindTopicInfo();
    }
}
