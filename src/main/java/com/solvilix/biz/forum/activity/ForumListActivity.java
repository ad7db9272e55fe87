/*
 * Base for the forum and topic list pages: onCreate sets up a RecyclerView with a TextRowAdapter
 * and calls reload, which clears the rows, shows the loading state and lets the subclass's load
 * start its requests. Subclasses issue those requests through request, which switches the
 * indicator to content or to the retry view. They add rows through the shared adapter or
 * addTopics. The retry view calls reload again, so every attempt starts from an empty list.
 */
package com.solvilix.biz.forum.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.R;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.model.TopicThread;
import com.solvilix.biz.forum.adapter.TextRowAdapter;
import com.solvilix.community.view.IndicatorWrapper;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 论坛与小组的列表页: 加载中与失败重试, 一列可点的行
 */
public abstract class ForumListActivity extends BizActivity {

    protected TextRowAdapter adapter;
    private IndicatorWrapper indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_forum_activity_list);
        indicator = findViewById(R.id.indicator_wrapper);
        indicator.setOnHandleFailureListener(this::reload);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TextRowAdapter();
        list.setAdapter(adapter);
        reload();
    }

    private void reload() {
        // Clearing first keeps a retry from appending rows to those an earlier partial load added.
        adapter.clear();
        indicator.showLoading();
        load();
    }

    protected abstract void load();

    /** 在 io 线程请求, 主线程交给 onLoaded; 失败时显示重试 */
    protected <T> void request(Observable<T> observable, final Loaded<T> onLoaded) {
        // Each success shows content before the callback runs, so every nested request in a
        // subclass switches the indicator again; results stop arriving after the activity is
        // destroyed.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<T>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<T>() {
                    @Override
                    public void onSuccess(T data) {
                        indicator.showContent();
                        onLoaded.call(data);
                    }

                    @Override
                    public void onFailure(RespException error) {
                        // The error itself is not reported; the retry view is the only feedback.
                        indicator.showFailure();
                    }
                });
    }

    /** 每个话题一行, 点开话题 */
    protected void addTopics(List<TopicThread> threads) {
        for (final TopicThread thread : threads) {
            // The subtitle is the post count formatted through a string resource; each row opens
            // its topic with type "forum".
            adapter.add(new TextRowAdapter.Row(thread.title, getString(R.string.biz_forum_topic_posts, thread.posts),
                    v -> startActivity(TopicDetailActivity.createIntent(this, thread.id, "forum"))));
        }
    }

    /**
     * Callback for a successful result, run on the main thread.
     */
    public interface Loaded<T> {
        void call(T data);
    }
}
