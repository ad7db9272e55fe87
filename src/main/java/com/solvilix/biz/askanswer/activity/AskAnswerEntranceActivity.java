/*
 * Shows the first page of Q&A entries in a RecyclerView. onCreate builds an adapter over the
 * mAnswers list and starts loadAnswers, which fetches one page on an IO thread and handles the
 * result on the main thread. On success the list is replaced and the empty view is toggled. On
 * failure the same view shows a failure text and the error message is displayed. Results that
 * arrive after the activity is destroyed are dropped.
 */
package com.solvilix.biz.askanswer.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.ask.answer.sdk.AskAnswer;
import com.solvilix.biz.ask.answer.sdk.AskAnswerPage;
import com.solvilix.biz.askanswer.R;
import com.solvilix.biz.askanswer.http.AskAnswerApi;
import com.solvilix.biz.common.BizActivity;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 问答入口: 列出问答的第一页 (问题, 回答, 赞同数与评论数); 没有问答时给出空提示, 加载失败时提示服务器的话
 */
public class AskAnswerEntranceActivity extends BizActivity {

    /**
     * Page size sent as ipp together with page 1; nothing here requests later pages.
     */
    private static final int IPP = 20;

    /**
     * Backing list that the adapter reads for its count and for binding. It is changed only in
     * onNext, and notifyDataSetChanged follows each change.
     */
    private final List<AskAnswer> mAnswers = new ArrayList<>();
    private RecyclerView.Adapter<AnswerHolder> mAdapter;
    private TextView mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_ask_answer_activity_entrance);
        setTitle(R.string.biz_ask_answer_title);
        mEmptyView = findViewById(R.id.ask_answer_empty);
        RecyclerView list = findViewById(R.id.ask_answer_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RecyclerView.Adapter<AnswerHolder>() {
            @Override
            public AnswerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new AnswerHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.biz_ask_answer_item_answer, parent, false));
            }

            @Override
            public void onBindViewHolder(AnswerHolder holder, int position) {
                holder.bind(mAnswers.get(position));
            }

            @Override
            public int getItemCount() {
                return mAnswers.size();
            }
        };
        list.setAdapter(mAdapter);
        loadAnswers();
    }

    private void loadAnswers() {
        // Progress is shown before the request and hidden in both onNext and onError.
        showProgress();
        AskAnswerApi.getInstance(this).fetchAnswers(1, IPP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<AskAnswerPage>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<AskAnswerPage>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        mEmptyView.setText(R.string.biz_ask_answer_failed);
                        mEmptyView.setVisibility(View.VISIBLE);
                        showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(AskAnswerPage page) {
                        hideProgress();
                        // Clearing first makes a reload replace the list rather than append to it.
                        // A null objects list leaves the list empty, which then shows the empty
                        // text.
                        mAnswers.clear();
                        if (page.objects != null) {
                            mAnswers.addAll(page.objects);
                        }
                        mAdapter.notifyDataSetChanged();
                        // The text is set on every success because onError may have put the
                        // failure text into this same view.
                        mEmptyView.setText(R.string.biz_ask_answer_empty);
                        mEmptyView.setVisibility(mAnswers.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    private static class AnswerHolder extends RecyclerView.ViewHolder {
        private final TextView question;
        private final TextView body;
        private final TextView counts;

        AnswerHolder(View itemView) {
            super(itemView);
            question = itemView.findViewById(R.id.ask_answer_question);
            body = itemView.findViewById(R.id.ask_answer_body);
            counts = itemView.findViewById(R.id.ask_answer_counts);
        }

        void bind(AskAnswer answer) {
            question.setText(answer.question);
            body.setText(answer.body);
            // The counts string resource is formatted with the vote-up count first and the comment
            // count second, e.g. 12 and 3 as its two arguments.
            counts.setText(itemView.getContext().getString(R.string.biz_ask_answer_counts,
                    answer.numVoteUp, answer.numComment));
        }
    }
}
