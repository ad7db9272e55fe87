/*
 * A study room list view that fills a TextRowAdapter with one text row per post. Paging is left to
 * the recycler view's LoadingListener. loadPages wires a page-number-to-Observable function into
 * that listener. The first page clears the rows and may show the empty placeholder, and later
 * pages append. initList must run before clear, addPosts or the loader callbacks touch the
 * adapter, and startLoading begins fetching once loadPages has set the listener.
 */
package com.solvilix.biz.studyroom.common.mvp.post;

import android.app.Activity;

import com.solvilix.biz.common.cview.loading.LoadingListener;
import com.solvilix.biz.forum.adapter.TextRowAdapter;
import com.solvilix.biz.studyroom.R;
import com.solvilix.biz.studyroom.common.mvp.StudyRoomBaseListView;
import com.solvilix.biz.studyroom.common.mvp.StudyRoomEmptyState;
import com.solvilix.biz.studyroom.sdk.StudyRoomPost;
import com.solvilix.biz.studyroom.sdk.StudyRoomPostPage;
import com.solvilix.tools.mvp.MvpEventListener;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 帖子列表: 每篇一行 (标题, 作者、赞数与评论数), 与自习室首页的帖子一样; 分页加载
 */
public class StudyRoomPostRows extends StudyRoomBaseListView<MvpEventListener> {

    private TextRowAdapter adapter;

    public StudyRoomPostRows(Activity activity) {
        super(activity);
    }

    @Override
    public void initList() {
        adapter = new TextRowAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void setLoadingListener(LoadingListener listener) {
        recyclerView.setListener(listener);
    }

    /**
     * 分页加载帖子: 第一页替换列表, 之后的页接在后面; 给了 empty 时, 第一页没有帖子就显示它
     */
    public void loadPages(final Func1<Integer, Observable<StudyRoomPostPage>> pages,
                          final Action1<Subscription> subscriptions, final StudyRoomEmptyState empty) {
        setLoadingListener(new LoadingListener<StudyRoomPostPage>() {
            @Override
            public void addSubscription(Subscription subscription) {
                // Each paging subscription is handed to the caller's action.
                subscriptions.call(subscription);
            }

            @Override
            public Observable<StudyRoomPostPage> createObservable(int page) {
                return pages.call(page);
            }

            @Override
            public int getCount(StudyRoomPostPage data) {
                return data.objects.size();
            }

            @Override
            public int getTotal(StudyRoomPostPage data) {
                return data.total;
            }

            @Override
            public void onLoadMore(StudyRoomPostPage data) {
                addPosts(data.objects);
            }

            @Override
            public void onLoadFirstPage(StudyRoomPostPage data) {
                // Clearing first makes a reload replace rows instead of adding to them. With empty
                // null, the placeholder is left as it was. Otherwise it shows for an empty first
                // page and hides for a non-empty one.
                clear();
                if (empty != null) {
                    showPlaceholder(data.objects.isEmpty() ? empty : null);
                }
                addPosts(data.objects);
            }
        });
    }

    public void startLoading() {
        recyclerView.startLoading();
    }

    public void clear() {
        adapter.clear();
    }

    /**
     * A null state hides the placeholder; any other state shows it.
     */
    public void showPlaceholder(StudyRoomEmptyState state) {
        if (state == null) {
            background.hide();
        } else {
            background.show(state);
        }
    }

    /**
     * Each row is the post title plus an info line formatted from the author's nickname, vote
     * count and comment count, so post.user must not be null.
     */
    public void addPosts(List<StudyRoomPost> posts) {
        for (StudyRoomPost post : posts) {
            adapter.add(new TextRowAdapter.Row(post.title, activity.getString(R.string.biz_studyroom_post_info,
                    post.user.nickname, post.numVote, post.numComment), null));
        }
    }
}
