/*
 * Shows the user's exams as a list grouped by level, with a header above each group. onCreate
 * wires the adapter, then loadExams fetches exams off the main thread. On success, sortExams
 * orders them and showExams rebuilds the shared items list and refreshes the adapter. On failure,
 * the failure view appears and its retry calls loadExams again. Two event-bus handlers also
 * reload. Tapping an exam row opens that exam's entrance page.
 */
package com.solvilix.biz.exam.training.home;

import com.solvilix.biz.exam.training.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.SectionApi;
import binders.ExamItemViewBinder;
import binders.HeaderViewBinder;
import app.eventbus.EventBusPoster;
import app.model.EmptyStringList;
import app.model.StringList;
import examlist.ExamItem;
import examlist.HeaderItem;
import examlist.ListItem;
import indicator.FailureListener;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.biz.exam.training.sdk.Exam;
import com.solvilix.biz.exam.training.training.thiz.activity.ExamEntranceActivity;
import com.trello.rxlifecycle.ActivityEvent;

import me.drakeet.multitype.MultiTypeAdapter;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.solvilix.listen.analytics.PageTracker;

import java.util.ArrayList;
import java.util.List;

public class ExamHomeActivity extends BizActivity {

    private MultiTypeAdapter adapter;

    private IndicatorWrapper indicatorWrapper;

    /**
     * Backs the adapter, and the click listener also indexes it by position. Headers and exam rows
     * share this one list, so a position counts header rows too.
     */
    private List<ListItem> items = new ArrayList<>();

    private RecyclerView examListView;

    /**
     * Reset at the start of each showExams pass, so each group gets exactly one header every time
     * the list is rebuilt.
     */
    private boolean hasLevel1Header = false;
    private boolean hasLevel2Header = false;

    private void showLoading() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showLoading();
        }
    }

    private void hideLoading() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showContent();
        }
    }

    private void showFailure() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showFailure();
        }
    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings an existing instance forward. Activities stacked above it
     * are finished instead of creating a second copy.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, ExamHomeActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        return intent;
    }

    /**
     * Each call starts a new request. bindUntilEvent(DESTROY) drops the subscription when the
     * activity is destroyed, so callbacks never touch a dead activity.
     */
    private void loadExams() {
        showLoading();

        SectionApi.getInstance(this).fetchExams().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new SBRespHandler<List<Exam>>() {

            @Override
            public void onSuccess(List<Exam> results) {
                // The loading view is replaced with content before sorting, so even an empty
                // result ends with the content view showing the previous items.
                hideLoading();

                sortExams(results);
            }

            @Override
            public void onFailure(RespException e) {
                showFailure();
            }
        });
    }

    /**
     * Puts every level-2 exam before every level-1 exam and keeps the server order within each
     * group. Exams with any other level are dropped. For example, [L1a, L2a, L1b] becomes [L2a,
     * L1a, L1b].
     */
    private void sortExams(List<Exam> exams) {
        List<Exam> results = new ArrayList<>();
        List<Exam> lv1 = new ArrayList<>();
        List<Exam> lv2 = new ArrayList<>();
        for (Exam exam : exams) {
            if (exam.level == 1) {
                lv1.add(exam);
            } else if (exam.level == 2) {
                lv2.add(exam);
            }
        }

        results.addAll(lv2);
        results.addAll(lv1);

        showExams(results);
    }

    private void showExams(List<Exam> exams) {
        // For a null or empty list, the old items and the adapter stay untouched.
        if (exams == null || exams.isEmpty()) {
            return;
        } else {
            List<ListItem> results = new ArrayList<>();
            // headers are rebuilt together with the list
            hasLevel1Header = false;
            hasLevel2Header = false;
            for (int i = 0; i < exams.size(); i++ ) {
                Exam exam = exams.get(i);
                if (exam.level == 1) {
                    if (!hasLevel1Header) {
                        HeaderItem headerItem = new HeaderItem("四级试卷集");
                        // The first header gets no divider. A later group's header gets one. For
                        // [L2, L2, L1], the rows become level-2 header (no divider), L2, L2,
                        // level-1 header (divider, since i is 2), L1.
                        headerItem.showDivider = i != 0;
                        results.add(headerItem);
                        hasLevel1Header = true;
                    }
                } else if (exam.level == 2) {
                    if (!hasLevel2Header) {
                        HeaderItem headerItem = new HeaderItem("六级试卷集");
                        headerItem.showDivider = i != 0;
                        results.add(headerItem);
                        hasLevel2Header = true;
                    }
                }

                ExamItem item = ExamItem.from(exam);

                results.add(item);
            }

            // The same list instance is refilled instead of replaced, so the click listener's
            // items.get(position) stays in step with the adapter.
            items.clear();
            items.addAll(results);

            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected Toolbar getToolbar() {
        return findViewById(R.id.toolbar_white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.biz_exam_training_activity_exam_list);

        setTitle(getString(R.string.biz_exam_training_label_exam_assistant));

        indicatorWrapper = findViewById(R.id.indicator_wrapper); 
        // The failure view's retry reruns the full load, including the loading indicator.
        indicatorWrapper.setOnHandleFailureListener(new FailureListener() {
            @Override
            public void onHandleFailure() {
                loadExams();
            }
        });

        adapter = new MultiTypeAdapter();
        adapter.register(HeaderItem.class, new HeaderViewBinder());
        adapter.register(ExamItem.class, new ExamItemViewBinder(new ExamItemViewBinder.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Rows come from the shared items list. The type check skips header rows, which
                // start nothing.
                ListItem item = items.get(position);
                if (item != null && item instanceof ExamItem) { 
                    startActivity(ExamEntranceActivity.createIntent(ExamHomeActivity.this, ((ExamItem) item).exam));
                }
            }
        }));

        examListView = findViewById(R.id.exam_assistant_exam_list_rv); 
        examListView.setNestedScrollingEnabled(false);
        examListView.setLayoutManager(new LinearLayoutManager(this));
        examListView.setAdapter(adapter);

        loadExams();

        EventBusPoster.postDelayedEvent(this);
        new PageTracker().trackPage(getClass().getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusPoster.postEventAsync(this);
    }

    /**
     * Either event type triggers a full reload of the exam list.
     */
    public void onEventMainThread(StringList event) {
        loadExams();
    }

    public void onEventMainThread(EmptyStringList event) {
        loadExams();
    }

}
