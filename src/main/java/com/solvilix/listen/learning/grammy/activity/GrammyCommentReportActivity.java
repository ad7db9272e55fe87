/*
 * Lets the user pick a reason and report another user's comment. onCreate closes when the Intent
 * has no comment id. Otherwise it loads the reasons into a ReportReasonAdapter while an
 * IndicatorWrapper shows loading, content or failure, and retry reloads the list. Tapping an item
 * marks it selected in the adapter, and the report button sends the selected reason id with the
 * comment id. A successful report shows a confirmation toast and closes the screen; a failure
 * leaves it open with the error message.
 */
package com.solvilix.listen.learning.grammy.activity;

import rx.android.schedulers.AndroidSchedulers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.SBResponse;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.api.service.ListenService;
import com.solvilix.listen.common.api.service.ListenService2;
import com.solvilix.listen.common.model.Page;
import com.solvilix.listen.common.model.ReportReason;
import com.trello.rxlifecycle.ActivityEvent;

import comment.ReportReasonAdapter;
import listen.list.BaseListAdapter;
import indicator.FailureListener;
import rx.schedulers.Schedulers;

public class GrammyCommentReportActivity extends ListenActivity implements View.OnClickListener {
    private ReportReasonAdapter reasonAdapter;
    private IndicatorWrapper indicator;
    private String commentId;

    /**
     * The comment id is stored under EXTRA_COMMENT_ID and must be non-empty, or onCreate finishes
     * at once.
     */
    public static Intent createIntent(Context context, String commentId) {
        Intent intent = new Intent(context, GrammyCommentReportActivity.class);
        intent.putExtra(EXTRA_COMMENT_ID, commentId);
        return intent;
    }

    /**
     * onStart switches the indicator to loading before the request. Success shows the content, but
     * fills the adapter only when the response and its data are non-null, so an empty response
     * leaves the list as it was. Subscriptions end when the activity is destroyed.
     */
    private void loadReasons() {
        ListenService.getInstance(this).getReportReasons()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<SBResponse<Page<ReportReason>>>() {

                    @Override
                    public void onSuccess(SBResponse<Page<ReportReason>> resp) {
                        indicator.showContent();
                        if (resp != null && resp.getData() != null) {
                            reasonAdapter.setItems(resp.getData().objects);
                        }
                    }

                    @Override
                    public void onFailure(RespException error) {
                        indicator.showFailure();
                        if (error != null) {
                            GrammyCommentReportActivity.this.showToast(error.getMessage());
                        }
                    }

                    @Override
                    public void onStart() {
                        indicator.showLoading();
                    }
                });
    }

    /**
     * The progress dialog opened in onStart is dismissed in both callbacks; on failure the screen
     * stays open so the user can send again with the same or another reason.
     */
    private void reportComment(String noteId, String reason) {
        ListenService2.getInstance(this)
                .reportUserNote(noteId, reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        dismissProgressDialog();
                        showToastRes(R.string.learing_lesson_report_success_tip);
                        finish();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        dismissProgressDialog();
                        if (error != null) {
                            GrammyCommentReportActivity.this.showToast(error.getMessage());
                        }
                    }

                    @Override
                    public void onStart() {
                        showProgressDialog();
                    }
                });
    }

    @Override
    protected Toolbar getToolbar() {
        // Supplies this layout's toolbar to the base activity in place of its default.
        return findViewById(R.id.toolbar);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.report) {
            // The adapter returns the id of the selected reason; an empty value shows a hint
            // instead of sending a request.
            String reason = reasonAdapter.getSelectedReasonId();
            if (TextUtils.isEmpty(reason)) {
                showToastRes(R.string.learing_lesson_report_no_reason_tip);
            } else {
                reportComment(commentId, reason);
            }
        }
        // Tracked for analytics on every click, whether or not a report was sent.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_comment);
        // Both checks finish before any view is wired, so the other methods can assume commentId
        // is set.
        if (getIntent() == null) {
            finish();
            return;
        }
        commentId = getIntent().getStringExtra(EXTRA_COMMENT_ID);
        if (TextUtils.isEmpty(commentId)) {
            finish();
            return;
        }
        indicator = (IndicatorWrapper) this.findViewById(R.id.indicator_wrapper);
        View reportButton = this.findViewById(R.id.report);
        reportButton.setOnClickListener(this);
        RecyclerView recyclerView = this.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        reasonAdapter = new ReportReasonAdapter(this);
        reasonAdapter.setListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The selection is stored in the adapter; onClick reads it back through
                // getSelectedReasonId.
                reasonAdapter.setSelectedPosition(position);
            }
        });
        recyclerView.setAdapter(reasonAdapter);
        // Retry from the failure state reloads the reasons by calling loadReasons again.
        indicator.setOnHandleFailureListener(new FailureListener() {
            @Override
            public void onHandleFailure() {
                loadReasons();
            }
        });
        loadReasons();
    }

    private static final String EXTRA_COMMENT_ID = "extra_comment_id";
}
