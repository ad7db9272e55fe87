/*
 * Wraps the training detail screen's views: a loading and failure indicator, the book header and a
 * list of exercises. The presenter drives it by setting a retry action, switching between loading
 * and failure states, and finally pushing the book text and the exercise list, which also shows
 * the content.
 */
package com.solvilix.biz.exam.assistant.training.view.impl;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.android.BaseRecyclerAdapter;
import com.solvilix.biz.exam.assistant.R;
import com.solvilix.biz.exam.assistant.common.api.exam.model.TrainingExam;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.misc.image.ImageLoader;

import java.util.List;

/**
 * The exercise book's cover, title and description over its exercises, each with its state.
 */
public class TrainingDetailViewImpl {

    private final Activity activity;
    private final IndicatorWrapper indicator;
    private final ExamAdapter adapter;
    /**
     * Set by the presenter before each load and run when the failure view's retry is tapped.
     */
    private Runnable retryAction;

    public TrainingDetailViewImpl(Activity activity) {
        this.activity = activity;
        indicator = activity.findViewById(R.id.indicator);
        // The listener reads retryAction when tapped, so it always runs the most recently set
        // action.
        indicator.setOnHandleFailureListener(new IndicatorWrapper.OnHandleFailureListener() {
            @Override
            public void onHandleFailure() {
                // Null until the first load, so a retry tap before then does nothing.
                if (retryAction != null) {
                    retryAction.run();
                }
            }
        });
        RecyclerView list = activity.findViewById(R.id.training_exam_list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The list starts empty until showExams supplies data.
        adapter = new ExamAdapter(activity);
        list.setAdapter(adapter);
    }

    public void setRetryAction(Runnable retryAction) {
        this.retryAction = retryAction;
    }

    public void showLoading() {
        indicator.showLoading();
    }

    public void showFailure() {
        indicator.showFailure();
    }

    /**
     * The header views are looked up on each call, and a new ImageLoader is made each time.
     */
    public void showBook(String title, String description, String coverUrl) {
        ((TextView) activity.findViewById(R.id.training_book_title)).setText(title);
        ((TextView) activity.findViewById(R.id.training_book_description)).setText(description);
        new ImageLoader(activity).loadUrl(coverUrl).intoView((ImageView) activity.findViewById(R.id.training_book_cover));
    }

    /**
     * Content is shown only after the list data is set, replacing the loading or failure state.
     */
    public void showExams(List<TrainingExam> exams) {
        adapter.setData(exams);
        indicator.showContent();
    }

    /**
     * Rows hold an exercise title and a finished or unfinished label.
     */
    static class ExamAdapter extends BaseRecyclerAdapter<ExamAdapter.ViewHolder, TrainingExam> {

        ExamAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(inflater.inflate(R.layout.biz_exam_item_training_exam, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            TrainingExam exam = getItem(position);
            holder.title.setText(exam.title);
            // A missing userSectionArticle counts as unfinished.
            boolean finished = exam.userSectionArticle != null && exam.userSectionArticle.finished;
            holder.status.setText(finished ? "已完成" : "未完成");
        }

        /**
         * Caches the title and status views once per inflated row.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            final TextView title;
            final TextView status;

            ViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.training_exam_title);
                status = itemView.findViewById(R.id.training_exam_status);
            }
        }
    }
}
