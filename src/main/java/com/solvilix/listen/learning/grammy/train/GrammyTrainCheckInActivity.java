/*
 * Shows the check-in page that follows a topic's training. It loads the user's progress on the
 * topic and on its bundle, fills four result tiles and animates a progress bar. loadData zips the
 * two service calls, so the page renders only after both results arrive, and the failure view
 * retries by calling loadData again. The bundle's availability sets the page mode: when the bundle
 * is available the main button checks in through a web page, and otherwise it opens a sale landing
 * page built from encoded query values. Either tap sets checkInClicked, which makes onRestart
 * leave the page.
 */
package com.solvilix.listen.learning.grammy.train;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.listen.common.api.service.ListenService2;
import com.solvilix.listen.common.model.TopicInfoRes;
import com.solvilix.listen.common.model.UserBundle;
import com.solvilix.listen.common.model.UserTopic;
import com.solvilix.listen.common.web.UrlRouter;
import com.solvilix.listen.learning.grammy.GrammyBaseActivity;
import com.solvilix.listen.learning.grammy.activity.GrammyTopicDetailActivity;
import com.solvilix.listen.learning.grammy.activity.ProgressDispatchActivity;
import com.solvilix.listen.learning.grammy.model.ExtIntensiveInfo;
import com.solvilix.listen.learning.grammy.view.GrammyCheckInProcessBar;
import com.solvilix.listen.learning.grammy.view.UpMarqueeTextView;
import com.solvilix.listen.R;
import com.trello.rxlifecycle.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import indicator.FailureListener;
import rx.Observable;
import rx.schedulers.Schedulers;
import com.solvilix.listen.analytics.EventTracker;

import java.util.Locale;

/**
 * 打卡页
 */

public class GrammyTrainCheckInActivity extends GrammyBaseActivity implements View.OnClickListener  {

    /**
     * Keys written by newIntent and read in onCreate.
     */
    private static final String EXTRA_TOPIC_INFO = "extra_topic_info";
    private static final String EXTRA_EXT_INFO = "extra_ext_info";

    private IndicatorWrapper indicatorWrapper;
    private GrammyCheckInProcessBar processBar;
    private UpMarqueeTextView processCurrent;
    private TextView processTotal,nextStepText,checkInTip;
    private View timeView, scoreView, averageScoreView, percentView;
    private TextView tipView,backgroundText;
    /**
     * Both come from the intent and can be null when the extras are absent; loadData checks
     * topicInfo and navigateBack checks extInfo.
     */
    private ExtIntensiveInfo extInfo;
    private TopicInfoRes topicInfo;

    /**
     * Set on any tap of the check-in button, before either branch runs, and read in onRestart.
     */
    private boolean checkInClicked = false;

    public static Intent newIntent(Context context, TopicInfoRes topicInfo, ExtIntensiveInfo extInfo) {
        Intent i = new Intent(context, GrammyTrainCheckInActivity.class);
        i.putExtra(EXTRA_TOPIC_INFO, topicInfo);
        i.putExtra(EXTRA_EXT_INFO, extInfo);
        return i;
    }

    @Override
    public void onBackPressed() {
        navigateBack();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.grammy_iv_close_page) {
            navigateBack();
        } else if (id == R.id.check_in) {
            checkInClicked = true;
            // showCheckInResult makes the tip visible only when the bundle is available, so a
            // visible tip selects the check-in path and a hidden one selects the unlock path.
            if (checkInTip.getVisibility() == View.VISIBLE){
                // The bundle name is the static title held by ProgressDispatchActivity, not a
                // field of topicInfo.
                trackCheckIn(ProgressDispatchActivity.bundleTitle,topicInfo.title);
                openCheckInWeb();
            }else {
                String finishedUrl = "https://web.app-host.example/grammy/landing/union-sale" +
                        "?id=%s&utm_campaign=%s&utm_source=%s&utm_medium=%s&utm_term=%s&utm_content=%s";
                String bundleId = topicInfo.bundleId;
                String campaign = "听力口语会员";
                String source = "示例应用";
                String medium = "App";
                String term = "精品课试用结束";
                String content = topicInfo.title;
                // Each value goes through Uri.encode before formatting, so the literals and the
                // topic title stay single query values; the six values fill the six %s slots in
                // order.
                String url = String.format(finishedUrl,Uri.encode(bundleId),Uri.encode(campaign),Uri.encode(source),
                        Uri.encode(medium),Uri.encode(term),Uri.encode(content));
                openWebUrl(url);
            }
        }
    }


    private void loadData() {
        // Loading is shown first, so a missing topic still moves the wrapper to its failure view,
        // whose retry runs this method again.
        indicatorWrapper.showLoading();
        if (topicInfo == null){
                indicatorWrapper.showFailure();
                return;
            }
        tipView.setText(topicInfo.checkinText);
        backgroundText.setText(topicInfo.checkinText);
        // zip emits once, after both the topic call and the bundle call have emitted, and pairs
        // their results into one CheckInData; an error from either call goes to onFailure.
        Observable.zip(getTopicObservable(), getBundleObservable(), new Func2<UserTopic, UserBundle, CheckInData>() {
            @Override
            public CheckInData call(UserTopic topicData, UserBundle bundleData) {
                CheckInData data = new CheckInData();
                data.userBundle = bundleData;
                data.userTopic = topicData;
                return data;
            }
        })
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<CheckInData>() {
                    // Runs on the main thread because of observeOn, and only while the DESTROY
                    // binding has not cut the stream.
                    @Override
                    public void onSuccess(CheckInData data) {
                        indicatorWrapper.showContent();
                        showCheckInResult(data);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        indicatorWrapper.showFailure();
                            // The shared exception handling gets the first chance, and only an
                            // error it does not take is shown as a toast.
                            if (!handleCommonException(e)) {
                                showToast(e.getMessage());
                            }
                    }
                });
    }

    private void openCheckInWeb() {
        String checkInUrl = "https://web.app-host.example/grammy/checkin?bundle_id=%s&topic_id=%s";
        // The bundle and topic ids go into the template as they are; the two display flags are
        // added through Uri.Builder, which encodes them.
        Uri.Builder UrlBuilder = Uri.parse(String.format(checkInUrl,topicInfo.bundleId,topicInfo.id)).buildUpon()
                .appendQueryParameter("solvilix_immersive_mode", "true")
                .appendQueryParameter("solvilix_statusbar_style", "1");
        String url = UrlBuilder.build().toString();

        // GrammyWebViewListener is named as the page handler, so the opened page gets its resume
        // hook.
        startActivity(new WebIntentBuilder(this)
                .handler(GrammyWebViewListener.class)
                .url(url)
                .build());
    }

    private void showCheckInResult(CheckInData data) {

        UserTopic userTopic = data.userTopic;
        UserBundle userBundle = data.userBundle;
        // Without a topic result nothing is filled, and the progress bar and button text keep
        // their layout state.
        if (userTopic == null) {
            return;
        }
        // Divides by 60 and rounds up: 61 gives 2, 120 gives 2 and 0 gives 0.
        int totalUseTime = (int) Math.ceil(userTopic.usedTime / 60.0f);
        fillResultItem(
                timeView,
                R.string.grammy_train_finish_learn_time,
                String.valueOf(totalUseTime),
                R.string.grammy_train_finish_learn_time_unit);

        fillResultItem(
                scoreView,
                R.string.grammy_train_finish_learn_score,
                String.valueOf(userTopic.trainedScore),
                R.string.grammy_train_finish_learn_score_unit);

        // Locale.CHINA fixes a dot as the decimal separator, and the score is rounded to two
        // places, so 87.456 shows as 87.46.
        fillResultItem(
                averageScoreView,
                R.string.grammy_train_finish_learn_average_score,
                String.format(Locale.CHINA, "%.2f", Double.valueOf(userTopic.avgTrainedScore)),
                R.string.grammy_train_finish_learn_score_unit);

        // scoreRank is scaled by 100 and truncated, so 0.875 shows 87 and 0.999 shows 99.
        fillResultItem(
                percentView,
                R.string.grammy_train_finish_learn_percent,
                String.valueOf((int) (userTopic.scoreRank * 100.0)),
                R.string.grammy_train_finish_learn_percent_unit);


        // Not available: progress comes from extInfo. With index 2 and topicCount 5, the number
        // rolls from 2 to 3 and the bar fills to 3 of 5.
        if (!userBundle.available){
            nextStepText.setText(R.string.grammy_train_unlock);
            checkInTip.setVisibility(View.GONE);
            processCurrent.startMarquee(String.valueOf(extInfo.index),String.valueOf(extInfo.index + 1));
            processTotal.setText(String.valueOf(extInfo.topicCount));
            processBar.setTotalProcess(extInfo.topicCount);
            processBar.animateProgress(extInfo.index + 1);
        }else {
            // Available: progress comes from the bundle. With 4 of 10 finished, the number rolls
            // from 3 to 4 and the bar fills to 4.
            nextStepText.setText(R.string.grammy_train_check_in);
            checkInTip.setVisibility(View.VISIBLE);
            processCurrent.startMarquee(String.valueOf(userBundle.finishedCount - 1),String.valueOf(userBundle.finishedCount));
            processTotal.setText(String.valueOf(userBundle.topicCount));
            processBar.setTotalProcess(userBundle.topicCount);
            processBar.animateProgress(userBundle.finishedCount);
        }
    }


    private void openWebUrl(String url) {
        UrlRouter.openUrl(this, url);
    }

    /**
     * Both observables are built from topicInfo when loadData runs, so topicInfo has to be set
     * first, which loadData checks.
     */
    public Observable<UserTopic> getTopicObservable(){
        return ListenService2.getInstance(this).getUserTopic(topicInfo.id);
    }

    public Observable<UserBundle> getBundleObservable(){
        return ListenService2.getInstance(this).getUserBundle(topicInfo.bundleId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grammy_train_check_in);

        indicatorWrapper = (IndicatorWrapper) findViewById(R.id.indicator_wrapper);
        processBar = (GrammyCheckInProcessBar) findViewById(R.id.process);
        processCurrent = (UpMarqueeTextView) findViewById(R.id.process_current);
        processTotal = (TextView) findViewById(R.id.process_total);
        nextStepText = (TextView) findViewById(R.id.tv_next_step);
        checkInTip = (TextView) findViewById(R.id.checkin_tip);
        timeView = findViewById(R.id.time);
        scoreView = findViewById(R.id.score);
        averageScoreView = findViewById(R.id.average_score);
        percentView = findViewById(R.id.percent);
        tipView = (TextView) findViewById(R.id.tip);
        backgroundText = (TextView) findViewById(R.id.tv_background);


        TextView title = (TextView) findViewById(R.id.finish_title);
        // The title uses a bundled font that FontUtils loads by file name.
        Typeface typeface = FontUtils.getTypeface(this,"NotoSans-Medium.otf");
        title.setTypeface(typeface);

        findViewById(R.id.grammy_iv_close_page).setOnClickListener(this);
        findViewById(R.id.check_in).setOnClickListener(this);

        // Retry on the failure view reloads both results from the start.
        indicatorWrapper.setOnHandleFailureListener(new FailureListener() {
            @Override
            public void onHandleFailure() {
                loadData();
            }
        });

        Intent intent = getIntent();
        // With a null intent both fields stay null, and loadData ends in the failure view.
        if (intent != null){
            topicInfo = intent.getParcelableExtra(EXTRA_TOPIC_INFO);
            extInfo = intent.getParcelableExtra(EXTRA_EXT_INFO);
        }

        loadData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back after the check-in button was used leaves this page
        if (checkInClicked){
            navigateBack();
        }
    }

    private void navigateBack() {
        // With no ext extra, the page goes to the topic detail page.
        if (extInfo != null && extInfo.isFromDispatch) {
            Intent intent = ProgressDispatchActivity.newIntent(this);
            startActivity(intent);
        } else {
            startActivity(GrammyTopicDetailActivity.createDefaultIntent(this));
        }
    }

    /**
     * Each result tile has title, num and unit children, and the ids are looked up inside the
     * given root, so the four tiles do not clash.
     */
    private void fillResultItem(View root, int titleRes, String num, @SuppressWarnings("SameParameterValue") int unitRes) {
        TextView titleTv = (TextView) root.findViewById(R.id.title);
        TextView numTv = (TextView) root.findViewById(R.id.num);
        TextView unitTv = (TextView) root.findViewById(R.id.unit);

        titleTv.setText(titleRes);
        numTv.setText(num);
        unitTv.setText(unitRes);
    }

    /**
     * Pairs the two responses so zip can emit one value; the zip function sets both fields.
     */
    static class CheckInData {
        UserTopic userTopic;
        UserBundle userBundle;
    }

    private void trackCheckIn(String bundleName,String topicName) {
        // Sends one Grammy_Checkin event with the bundle and topic names as its two properties.
        EventTracker builder = EventTracker.getInstance().newEvent("Grammy_Checkin");
        builder.put("bundle_name",bundleName);
        builder.put("topic_name",topicName);
        builder.send();
    }
}
