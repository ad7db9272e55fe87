/*
 * Lists the first page of topics for the forum named in the intent, or the hot topics across
 * forums when no forum id is given.
 */
package com.solvilix.biz.forum.activity;

import android.content.Context;
import android.content.Intent;

import com.solvilix.biz.R;
import com.solvilix.biz.forum.http.ForumApi;

/**
 * 论坛: 一个论坛的话题; 不指定论坛时是各论坛的热门话题
 */
public class ForumActivity extends ForumListActivity {

    private static final String KEY_FORUM_ID = "forum_id";
    private static final String KEY_FORUM_TITLE = "forum_title";

    public static Intent createIntent(Context context) {
        return new Intent(context, ForumActivity.class);
    }

    public static Intent createIntent(Context context, long forumId, String title) {
        return createIntent(context).putExtra(KEY_FORUM_ID, forumId).putExtra(KEY_FORUM_TITLE, title);
    }

    @Override
    protected void load() {
        // -1 marks a missing forum id, as left by the one-argument createIntent; in that case the
        // title comes from a string resource instead of the intent.
        long forumId = getIntent().getLongExtra(KEY_FORUM_ID, -1L);
        if (forumId == -1L) {
            setTitle(R.string.biz_forum_hot_topics);
            request(ForumApi.getInstance(this).fetchHotTopics(1), page -> addTopics(page.threads));
        } else {
            setTitle(getIntent().getStringExtra(KEY_FORUM_TITLE));
            // Only page 1 is requested; each thread becomes a clickable row through addTopics.
            request(ForumApi.getInstance(this).fetchForumTopics(forumId, 1), page -> addTopics(page.threads));
        }
    }
}
