/*
 * Shows the analysis web page for one exam part, built from PartMetaData passed as JSON in the
 * intent. The metadata drives the page URL, the visibility of the redo menu and the handling of
 * intercepted app links: a continue link asks for confirmation before closing, and a home link
 * opens the exam entrance. Redo asks for confirmation, then asks the server to redo the part. On
 * success it resets the cached progress if every section was done, posts ExamRedoEvent and closes.
 * The activity stays registered on the event bus from onCreate to onDestroy.
 */
package com.solvilix.biz.exam.training.training.thiz.analysis.activity;

import rx.android.schedulers.AndroidSchedulers;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.google.gson.JsonElement;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.error.ErrorHandler;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.exam.training.R;
import com.solvilix.biz.exam.training.common.event.ExamRedoEvent;
import com.solvilix.biz.exam.training.common.data.PartMetaData;
import com.solvilix.biz.exam.training.sdk.SectionBrief;
import com.solvilix.biz.exam.training.training.thiz.activity.ExamEntranceActivity;
import com.solvilix.biz.exam.training.training.thiz.activity.ExamIntroActivity;
import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import api.SectionApi;
import app.player.ConfirmDialog;
import cache.CacheHelper;
import rx.schedulers.Schedulers;

/**
 * 阅读解析页
 */
public class ExamAnalysisWebActivity extends SolvilixWebPageActivity {

    private static final String KEY_PART_METADATA = "key_part_metadata";

    private PartMetaData partMetaData;
    private MenuItem redoMenuItem;

    /**
     * The metadata travels as a JSON string and is parsed back with Model.fromJson in onCreate.
     */
    public static Intent createIntent(Context context, PartMetaData metaData) {
        Intent i = new Intent(context, ExamAnalysisWebActivity.class);
        i.putExtra(KEY_PART_METADATA, Model.toJson(metaData));
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Parsed before super.onCreate so the field is already set if the base setup calls
        // getDefaultUrl or getUrlInterceptors, which read it.
        partMetaData = Model.fromJson(getIntent().getStringExtra(KEY_PART_METADATA), PartMetaData.class);
        super.onCreate(savedInstanceState);
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Override
    protected String getDefaultUrl() {
        // Locale.US keeps %d in ASCII digits. For example, examId e1, partId p2 and partType 3
        // give .../exams/e1/examParts/p2/part-page?part_type=3.
        return String.format(Locale.US, "https://www.learning.example/web/assistant/exams/%s/examParts/%s/part-page?part_type=%d",
                partMetaData.examId, partMetaData.partId, partMetaData.partType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.biz_exam_training_activity_reading_analysis;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.biz_exam_training_actionbar_analysis_redo, menu);
        redoMenuItem = menu.findItem(R.id.redo);
        // Redo is offered only for a part already marked done.
        redoMenuItem.setVisible(partMetaData.isDone);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected List<UrlInterceptor> getUrlInterceptors() {
        List<UrlInterceptor> interceptors = new ArrayList<>();
        interceptors.add(new UrlInterceptor() {

            // find() matches anywhere in the URL, and group 1 takes everything after remain_num=,
            // so ...?remain_num=2 yields 2 and the dialog shows that count.
            private Pattern remainPattern = Pattern.compile("solvilix.native.app://question/continue/\\?remain_num=(.+)");
            private Pattern homePattern = Pattern.compile("solvilix.native.app://question/home");

            @Override
            public boolean shouldInterceptUrl(String url) {
                Matcher remainMatcher = remainPattern.matcher(url);
                // The continue pattern is tried first; a URL matching neither pattern returns
                // false.
                if (remainMatcher.find()) {
                    new ConfirmDialog(ExamAnalysisWebActivity.this,
                            String.format("你还剩%s个Section准备好了吗？加油!", remainMatcher.group(1)), "继续", "取消",
                            new ConfirmDialog.Callback2() {
                                @Override
                                public void onNegativeClicked(DialogInterface dialog, int which) {
                                }

                                @Override
                                public void onPositiveClicked(DialogInterface dialog, int which) {
                                    // Confirming leaves this page; the negative button does
                                    // nothing here.
                                    finish();
                                }
                            }).show();
                    return true;
                }

                Matcher linkMatcher = homePattern.matcher(url);
                if (linkMatcher.find()) {
                    // The home link opens the entrance screen for the same exam and closes this
                    // page.
                    startActivity(ExamEntranceActivity.createIntent(ExamAnalysisWebActivity.this, partMetaData.examId));
                    finish();
                    return true;
                }
                return false;
            }
        });

        return interceptors;
    }

    @Override
    public void openInNewPage(String url) {
        startActivity(createWebPageIntent(this, url));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.redo) {
            new ConfirmDialog(this, "重做会清空本张卷子所有阅读部分记录并重新计时，确定重做吗？", "重做", "取消", new ConfirmDialog.Callback2() {
                @Override
                public void onNegativeClicked(DialogInterface dialog, int which) {
                }

                @Override
                public void onPositiveClicked(DialogInterface dialog, int which) {
                    // A confirmed redo calls logout, which sends the server request.
                    logout();
                }
            }).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void logout() {
        // Without section briefs there is no part id to send, so redo silently does nothing.
        if (partMetaData.sectionBriefs == null || partMetaData.sectionBriefs.isEmpty()) {
            return;
        }
        showProgressDialog();
        // Only the first brief's exampartId is sent. The request runs on the io scheduler, results
        // arrive on the main thread, and the subscription is dropped at DESTROY so no callback
        // runs on a destroyed activity.
        SectionApi.getInstance(this).redoExamPart(partMetaData.sectionBriefs.get(0).exampartId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<JsonElement>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement result) {
                        dismissProgressDialog();
                        startWeiboLogin();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        dismissProgressDialog();
                        // On failure the progress dialog is closed and the error is handed to
                        // ErrorHandler; the page stays open.
                        ErrorHandler.handle(error);
                    }
                });
    }

    private void startWeiboLogin() {
        // Local progress is reset only when every section was done. All brief flags and isDone
        // become false, the cache entry under examId + partId is removed, and the intro screen
        // opens with the reset metadata.
        if (partMetaData.checkAllSectionDone()) {
            for (SectionBrief brief : partMetaData.sectionBriefs) {
                brief.done = false;
            }
            partMetaData.isDone = false;
            CacheHelper.remove(this, partMetaData.examId + partMetaData.partId);
            startActivity(ExamIntroActivity.createIntent(this, partMetaData));
        }
        // After any successful redo the event is posted and the page closed, whether or not the
        // reset ran.
        EventBusUtils.post(new ExamRedoEvent());
        finish();
    }
}
