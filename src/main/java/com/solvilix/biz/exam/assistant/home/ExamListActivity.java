/*
 * Fetches all of the user's exams and shows only those whose bookId matches the "book_id" extra. A
 * loading indicator wraps the list, and its retry runs the same fetch again. Tapping a row opens
 * that exam's detail and finishes this screen. The request is bound to the activity's destroy
 * event and delivers its result on the main thread.
 */
package com.solvilix.biz.exam.assistant.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.android.BaseRecyclerAdapter;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.exam.assistant.R;
import com.solvilix.biz.exam.training.sdk.Exam;
import com.solvilix.community.view.IndicatorWrapper;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import api.SectionApi;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The user's exams of one exam book; a tapped exam opens its detail (the detail's back comes
 * here).
 */
public class ExamListActivity extends BizActivity {

    private String bookId;
    private IndicatorWrapper indicator;
    private ExamAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_exam_activity_exam_list);
        setTitle(R.string.biz_exam_training_label_exam_assistant);
        // May be null when the extra is missing; TextUtils.equals then keeps only exams whose
        // bookId is also null.
        bookId = getIntent().getStringExtra("book_id");
        indicator = findViewById(R.id.indicator_wrapper);
        // A tap on the failure view reloads with the same bookId.
        indicator.setOnHandleFailureListener(new IndicatorWrapper.OnHandleFailureListener() {
            @Override
            public void onHandleFailure() {
                loadExams();
            }
        });
        RecyclerView list = findViewById(R.id.exam_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ExamAdapter(this);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Finishing here removes this list from the back stack; the detail screen's back
                // does not land on it.
                startActivity(ExamDetailActivity.createIntent(ExamListActivity.this, adapter.getItem(position).id));
                finish();
            }
        });
        list.setAdapter(adapter);
        loadExams();
    }

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_white);
    }

    /**
     * Each call shows loading and fetches the whole exam list again; filtering happens on the
     * client.
     */
    private void loadExams() {
        indicator.showLoading();
        SectionApi.getInstance(this)
                .fetchExams()
                .compose(this.<List<Exam>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<List<Exam>>() {
                    @Override
                    public void onSuccess(List<Exam> exams) {
                        // Keeps the server's order; an exam list with no match leaves the list
                        // empty yet shows content, not failure.
                        List<Exam> ofBook = new ArrayList<>();
                        for (Exam exam : exams) {
                            if (TextUtils.equals(exam.bookId, bookId)) {
                                ofBook.add(exam);
                            }
                        }
                        adapter.setData(ofBook);
                        indicator.showContent();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // Failure view first, then either the shared handling of common errors or
                        // a toast with the error's message.
                        indicator.showFailure();
                        if (!handleCommonException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Pairs with onCreate: the book id goes under the same "book_id" key it reads.
     */
    public static Intent newIntent(Context context, String bookId) {
        Intent intent = new Intent(context, ExamListActivity.class);
        intent.putExtra("book_id", bookId);
        return intent;
    }

    /**
     * Rows show only the exam name; clicks are wired once per holder, when it is created.
     */
    static class ExamAdapter extends BaseRecyclerAdapter<ExamAdapter.ViewHolder, Exam> {

        ExamAdapter(Context context) {
            super(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder holder = new ViewHolder(inflater.inflate(R.layout.biz_exam_item_exam, parent, false));
            bindClick(holder);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.name.setText(getItem(position).name);
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            final TextView name;

            ViewHolder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.exam_item_name);
            }
        }
    }
}
