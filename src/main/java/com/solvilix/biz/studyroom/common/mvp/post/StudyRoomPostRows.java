package com.solvilix.biz.studyroom.common.mvp.post;

import android.app.Activity;

import com.solvilix.biz.common.cview.loading.LoadingListener;
import com.solvilix.biz.forum.adapter.TextRowAdapter;
import com.solvilix.biz.studyroom.R;
import com.solvilix.biz.studyroom.common.mvp.StudyRoomBaseListView;
import com.solvilix.biz.studyroom.common.mvp.StudyRoomEmptyState;
import com.solvilix.biz.studyroom.sdk.StudyRoomPost;
import com.solvilix.tools.mvp.MvpEventListener;

import java.util.List;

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

    public void startLoading() {
        recyclerView.startLoading();
    }

    public void clear() {
        adapter.clear();
    }

    public void showPlaceholder(StudyRoomEmptyState state) {
        if (state == null) {
            background.hide();
        } else {
            background.show(state);
        }
    }

    public void addPosts(List<StudyRoomPost> posts) {
        for (StudyRoomPost post : posts) {
            adapter.add(new TextRowAdapter.Row(post.title, activity.getString(R.string.biz_studyroom_post_info,
                    post.user.nickname, post.numVote, post.numComment), null));
        }
    }
}
