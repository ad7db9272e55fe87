/*
 * Shows the first page of a topic's posts as plain rows of body and time, with no click action.
 */
package com.solvilix.biz.forum.activity;

import android.content.Context;
import android.content.Intent;

import com.solvilix.biz.common.model.TopicDetail;
import com.solvilix.biz.forum.adapter.TextRowAdapter;
import com.solvilix.biz.forum.http.ForumApi;

/**
 * 话题: 标题与各楼的内容
 */
public class TopicDetailActivity extends ForumListActivity {

    private static final String KEY_TOPIC_ID = "topic_id";
    private static final String KEY_TOPIC_TYPE = "topic_type";

    /**
     * Stores the thread id and a type label; callers in these files pass "forum" or "team".
     */
    public static Intent createIntent(Context context, long topicId, String type) {
        return new Intent(context, TopicDetailActivity.class).putExtra(KEY_TOPIC_ID, topicId).putExtra(KEY_TOPIC_TYPE, type);
    }

    @Override
    protected void load() {
        // A missing id defaults to 0; only page 1 is loaded.
        request(ForumApi.getInstance(this).fetchTopicDetail(getIntent().getLongExtra(KEY_TOPIC_ID, 0L), 1), page -> {
            for (int i = 0; i < page.posts.size(); i++) {
                TopicDetail post = page.posts.get(i);
                // Only the first post's thread supplies the page title, and only when that thread
                // is present.
                if (i == 0 && post.thread != null) {
                    setTitle(post.thread.title);
                }
                adapter.add(new TextRowAdapter.Row(post.body, post.time, null));
            }
        });
    }
}
