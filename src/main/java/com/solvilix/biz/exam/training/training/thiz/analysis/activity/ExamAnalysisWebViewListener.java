/*
 * Handles the redo button and two app-scheme links for a web-based analysis screen. The
 * constructor decodes part metadata from the host intent and attaches a confirm dialog to the
 * host's redo view. Confirming calls syncRedoExamStatus, which sends the redo request for the
 * first section brief's exam part; on success handleRedoStatus resets the part state, or simply
 * closes. onUrlLoading intercepts "continue" and "home" links, and lets every other URL fall
 * through to the default listener. Requests are kept in a subscription list and cancelled in
 * onDestroy.
 */
package com.solvilix.biz.exam.training.training.thiz.analysis.activity;

import rx.android.schedulers.AndroidSchedulers;
import com.solvilix.biz.exam.training.R;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.exam.training.common.data.PartMetaData;
import com.solvilix.biz.exam.training.sdk.SectionBrief;
import com.solvilix.biz.exam.training.training.thiz.activity.ExamEntranceActivity;
import com.solvilix.biz.exam.training.training.thiz.activity.ExamIntroActivity;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

import app.eventbus.EventBusPoster;
import app.model.EmptyStringList;
import app.player.ConfirmDialog;

import com.solvilix.biz.common.error.ErrorHandler;

import api.SectionApi;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.solvilix.biz.web.host.WebViewHost;

import cache.CacheHelper;

import rx.internal.util.SubscriptionList;

import rx.schedulers.Schedulers;

public class ExamAnalysisWebViewListener extends DefaultWebViewListener {

    /**
     * Same key ExamAnalysisActivity.createIntent uses for the part metadata extra.
     */
    public static final String KEY_PART_METADATA = "key_part_metadata";
    private BizActivity mActivity;
    private PartMetaData mPartMetaData;
    /**
     * Group 1 captures everything after "remain_num=", for example "2", and is shown in the
     * continue dialog.
     */
    private Pattern URL_QUESTION_CONTINUE_PATTERN = Pattern
            .compile("solvilix.native.app://question/continue/\\?remain_num=(.+)");
    private Pattern URL_QUESTION_HOME_PATTERN = Pattern
            .compile("solvilix.native.app://question/home");

    /**
     * Collects redo requests so onDestroy can cancel them, since they are not bound to the
     * activity lifecycle.
     */
    private SubscriptionList mSubscriptionList = new SubscriptionList();

    protected ExamAnalysisWebViewListener(WebViewHost host) {
        super(host);
        // Cast to BizActivity to reach its progress dialog helpers.
        mActivity = (BizActivity) host.getActivity();
        final Intent intent = host.getIntent();
        // With no intent mPartMetaData stays null, and the redo and home paths read it.
        if (intent != null) {
            mPartMetaData = Model.fromJson(intent.getStringExtra(KEY_PART_METADATA), PartMetaData
                    .class);
        }

        // The host layout must contain a view with the redo id, or this lookup yields null.
        host.getActivity().findViewById(R.id.redo).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                new ConfirmDialog(mActivity, "重做会清空本张卷子所有阅读部分记录并重新计时，确定重做吗？", "重做",
                        "取消", new ConfirmDialog.Callback2() {
                    @Override
                    public void onPositiveClicked(DialogInterface dialog, int which) {
                        syncRedoExamStatus();
                    }

                    @Override
                    public void onNegativeClicked(DialogInterface dialog, int which) {

                    }
                }).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * If every section was done, clears all done flags and isDone, removes the cached part state
     * and opens the intro screen. In all cases it posts an empty StringList and closes the host.
     */
    private void handleRedoStatus() {
        if (mPartMetaData.checkAllSectionDone()) {
            for (SectionBrief sectionBrief : mPartMetaData.sectionBriefs) {
                sectionBrief.done = false;
            }
            mPartMetaData.isDone = false;
            CacheHelper.remove(mActivity, mPartMetaData.examId + mPartMetaData.partId);
            mActivity.startActivity(ExamIntroActivity.createIntent(mActivity, mPartMetaData));
        }

        EventBusPoster.postEvent(new EmptyStringList());
        mActivity.finish();
    }

    /**
     * Without section briefs there is no exam part id to send, so nothing is requested.
     */
    private void syncRedoExamStatus() {
        if (mPartMetaData.sectionBriefs == null || mPartMetaData.sectionBriefs.isEmpty())
            return;

        mActivity.showProgressDialog();
        mSubscriptionList.add(SectionApi.getInstance(mActivity)
                .redoExamPart(mPartMetaData.sectionBriefs.get(0).exampartId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        mActivity.dismissProgressDialog();
                        handleRedoStatus();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        mActivity.dismissProgressDialog();
                        ErrorHandler.handle(e);
                    }
                }));
    }

    @Override
    public void onDestroy() {
        // Cancels any pending redo so its callbacks do not touch a destroyed activity.
        mSubscriptionList.unsubscribe();
        super.onDestroy();
    }

    @Override
    public boolean onUrlLoading(String url) {
        Matcher matcher = URL_QUESTION_CONTINUE_PATTERN.matcher(url);
        // find() matches anywhere in the URL; returning true stops the web view loading it, and
        // confirming the dialog closes the host activity.
        if (matcher.find()) {
            new ConfirmDialog(mActivity,
                    String.format("你还剩%s个Section准备好了吗？加油!", matcher.group(1)), "继续", "取消",
                    new ConfirmDialog.Callback2() {
                        @Override
                        public void onPositiveClicked(DialogInterface dialog, int which) {
                            mActivity.finish();
                        }

                        @Override
                        public void onNegativeClicked(DialogInterface dialog, int which) {

                        }
                    }).show();
            return true;
        }

        matcher = URL_QUESTION_HOME_PATTERN.matcher(url);
        // The home link opens the exam entrance for this part's exam and closes the host.
        if (matcher.find()) {
            mActivity.startActivity(
                    ExamEntranceActivity.createIntent(mActivity, mPartMetaData.examId));
            mActivity.finish();
            return true;
        }
        // Any other URL gets the default handling.
        return super.onUrlLoading(url);
    }
}
