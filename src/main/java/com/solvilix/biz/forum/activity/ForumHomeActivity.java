/*
 * Builds the forum home list: a heading row, one row per forum that opens ForumActivity, then a
 * second heading and the first page of hot topics.
 */
package com.solvilix.biz.forum.activity;

import com.solvilix.biz.R;
import com.solvilix.biz.common.model.Forum;
import com.solvilix.biz.forum.adapter.TextRowAdapter;
import com.solvilix.biz.forum.http.ForumApi;

/**
 * 论坛首页: 各个论坛, 下面是热门话题
 */
public class ForumHomeActivity extends ForumListActivity {

    @Override
    protected void load() {
        setTitle(R.string.biz_forum_home);
        request(ForumApi.getInstance(this).fetchForums(), forums -> {
            adapter.add(new TextRowAdapter.Row(getString(R.string.biz_forum_forums), null, null));
            for (final Forum forum : forums) {
                adapter.add(new TextRowAdapter.Row(forum.title, forum.description,
                        v -> startActivity(ForumActivity.createIntent(this, forum.id, forum.title))));
            }
            // Hot topics are requested only after the forum list succeeds, which keeps the forums
            // above them; a failure here shows the retry view, and reload clears the list before
            // starting over.
            request(ForumApi.getInstance(this).fetchHotTopics(1), page -> {
                adapter.add(new TextRowAdapter.Row(getString(R.string.biz_forum_hot_topics), null, null));
                addTopics(page.threads);
            });
        });
    }
}
