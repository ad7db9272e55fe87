/*
 * Renders the exam analysis screen for its presenter: a header with score, totals and rank sits
 * above a list of items, and taps on items or on the show-all link are forwarded to the presenter.
 * The presenter calls back into showData to fill the header and list, or into one of the open
 * methods to launch the detail, list, listening or reading screens with the exam metadata. The
 * header is inflated on its own and added as the list header, so it scrolls with the list. While
 * no presenter is set, taps are not forwarded.
 */
package com.solvilix.biz.exam.assistant.main.common.analysis.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.android.BaseListAdapter;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.biz.common.decoration.ListDividerDecoration;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.exam.assistant.R;
import com.solvilix.biz.exam.assistant.main.common.analysis.adapter.ExamAnalysisAdapter;
import com.solvilix.biz.exam.assistant.main.common.analysis.activity.ExamAnalysisDetailActivity;
import com.solvilix.biz.exam.assistant.main.common.analysis.activity.ExamAnalysisListActivity;
import com.solvilix.biz.exam.assistant.main.common.analysis.presenter.ExamAnalysisPresenter;
import com.solvilix.biz.exam.assistant.main.common.analysis.cview.ArcProgressView;
import com.solvilix.biz.exam.assistant.main.common.selection.ExamMetadata;
import com.solvilix.biz.exam.assistant.main.listening.ExamListeningExerciseActivity;
import com.solvilix.biz.exam.assistant.main.reading.ExamReadingExerciseTimingActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ExamAnalysisViewImpl extends SBMvpView<ExamAnalysisPresenter> implements ExamAnalysisView {

    private ArcProgressView progressView;
    private TextView scoreView;
    private TextView allQuestionCountView;
    private TextView answerCountView;
    private TextView rightAnswerCountView;
    private TextView rankView;
    private TextView showAllView;
    /**
     * Host list found in the activity's layout; the constructor attaches both the inflated header
     * and the adapter to it.
     */
    private LoadingRecyclerView wrongAnswerListView;
    private ExamAnalysisAdapter adapter;

    public ExamAnalysisViewImpl(Activity activity) {
        super(activity);

        // Inflated without a parent, because the list takes it later through addHeaderView rather
        // than through the activity layout.
        View headerView = LayoutInflater.from(activity).inflate(R.layout.biz_exam_layout_analysis_header, null);
        progressView = (ArcProgressView) headerView.findViewById(R.id.exam_analysis_right_answer_progress);
        scoreView = (TextView) headerView.findViewById(R.id.exam_analysis_score);
        allQuestionCountView = (TextView) headerView.findViewById(R.id.exam_analysis_all_question_count);
        answerCountView = (TextView) headerView.findViewById(R.id.exam_analysis_answer_count);
        rightAnswerCountView = (TextView) headerView.findViewById(R.id.exam_analysis_right_answer_count);
        rankView = (TextView) headerView.findViewById(R.id.exam_analysis_rank);
        showAllView = (TextView) headerView.findViewById(R.id.exam_analysis_show_all_item);
        showAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // When no presenter is set, the click is only tracked.
                if (getPresenter() != null) {
                    getPresenter().showAllItems();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        wrongAnswerListView = (LoadingRecyclerView) activity.findViewById(R.id.exam_analysis_wrong_answer_list);
        wrongAnswerListView.getView().addItemDecoration(new ListDividerDecoration(activity));
        adapter = new ExamAnalysisAdapter(activity);
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                if (getPresenter() != null) {
                    // The same position is used to pick the adapter item and is also passed on as
                    // the item's index.
                    ExamAnalysisAdapter.ExamAnalysisAdapterItem item = adapter.getItem(position);
                    getPresenter().showItemDetail(item.partInfoId, item.questionInfoId, item.questionId, item.title, position);
                }
            }
        });

        wrongAnswerListView.addHeaderView(headerView);
        wrongAnswerListView.setAdapter(adapter);
        // Pull-to-refresh is turned off, so content changes only through showData.
        wrongAnswerListView.setRefreshEnabled(false);
    }

    @Override
    protected int getIndicatorWrapperId() {
        return R.id.exam_analysis_indicator_wrapper;
    }

    @Override
    public void showData(ExamAnalysisData data) {
        // Both values are truncated to int for the arc, so a score of 7.5 out of 10 draws as 7 out
        // of 10.
        progressView.setProgress((int) data.score, (int) data.totalScore);
        // Whole scores print without decimals and other scores with one: 85.0 shows as 85, 85.5 as
        // 85.5, and 85.25 rounds to 85.3. Locale.US keeps the dot as the decimal separator.
        String format = data.score == (int) data.score ? "%.0f" : "%.1f";
        scoreView.setText(String.format(Locale.US, format, data.score));

        // The total follows the same rule inside its label, so 100.0 becomes 共100分.
        format = data.totalScore == (int) data.totalScore ? "共%.0f分" : "共%.1f分";
        allQuestionCountView.setText(String.format(Locale.US, format, data.totalScore));
        answerCountView.setText(String.format(Locale.US, "共 %d 题", data.questionCount));
        rightAnswerCountView.setText(String.format(Locale.US, "答对 %d 题", data.rightCount));
        // %% emits a literal percent sign, so a rankPercent of 15 reads 排名 前15%.
        rankView.setText(String.format(Locale.US, "排名 前%d%%", data.rankPercent));

        // Only the three ids and the title are copied into adapter items; questionIndex is used by
        // openList instead.
        List<ExamAnalysisAdapter.ExamAnalysisAdapterItem> items = new ArrayList<>();
        for (ExamAnalysisItem rawItem : data.items) {
            ExamAnalysisAdapter.ExamAnalysisAdapterItem item = new ExamAnalysisAdapter.ExamAnalysisAdapterItem();
            item.partInfoId = rawItem.partInfoId;
            item.questionId = rawItem.questionId;
            item.questionInfoId = rawItem.questionInfoId;
            item.title = rawItem.title;
            items.add(item);
        }
        // notifyDataSetChanged redraws every row rather than computing which items changed.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();

        // A null or empty title keeps the current action bar title.
        if (!TextUtils.isEmpty(data.title)) {
            // The cast requires the host activity to be a BizActivity and throws
            // ClassCastException otherwise.
            ActionBar actionBar = ((BizActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(data.title);
            }
        }
    }

    @Override
    public void openDetail(String partInfoId, String questionInfoId, String questionId,
                           String title, int index, ExamMetadata metadata) {
        // The detail screen receives only the tapped item's ids, title and position, together with
        // the metadata.
        ExamAnalysisDetailActivity.Data data = new ExamAnalysisDetailActivity.Data(partInfoId,
                questionInfoId, questionId, title, index);
        Intent intent = ExamAnalysisDetailActivity.createIntent(getActivity(), data, metadata);
        getActivity().startActivity(intent);
    }

    @Override
    public void openList(ExamAnalysisData listData, ExamMetadata metadata) {
        // Unlike showData, each entry here carries questionIndex, and the list is built from the
        // data passed in rather than from the adapter.
        List<ExamAnalysisListActivity.Data> dataList = new ArrayList<>();
        for (ExamAnalysisItem item : listData.items) {
            dataList.add(new ExamAnalysisListActivity.Data(item.partInfoId, item.questionInfoId,
                    item.questionId, item.title, item.questionIndex));
        }

        Intent intent = ExamAnalysisListActivity.createIntent(getActivity(), dataList, metadata);
        getActivity().startActivity(intent);
    }

    @Override
    public void openListeningExercise(String sectionId, ExamMetadata metadata) {
        Activity activity = getActivity();
        // The analysis screen finishes after launching, so pressing back in the exercise skips
        // over it.
        activity.startActivity(ExamListeningExerciseActivity.createIntent(activity, sectionId, metadata));
        activity.finish();
    }

    @Override
    public void openReadingExercise(ExamMetadata metadata, int partType, String partId) {
        Activity activity = getActivity();
        // This follows the same launch-then-finish order for the timed reading exercise.
        activity.startActivity(ExamReadingExerciseTimingActivity.createIntent(activity, metadata, partType, partId));
        activity.finish();
    }
}
