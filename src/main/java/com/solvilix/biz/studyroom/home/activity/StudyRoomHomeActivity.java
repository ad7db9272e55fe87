/*
 * Fills the inherited list with two chained requests. The first adds the top tag as a row that
 * opens its detail page. The second adds the first page of main posts as plain rows.
 */
package com.solvilix.biz.studyroom.home.activity;

import com.solvilix.api.studyroom.StudyRoomApi2;
import com.solvilix.biz.forum.activity.ForumListActivity;
import com.solvilix.biz.studyroom.discovery.activity.StudyRoomTagDetailActivity;
import com.solvilix.biz.forum.adapter.TextRowAdapter;
import com.solvilix.biz.studyroom.R;
import com.solvilix.biz.studyroom.sdk.StudyRoomPost;

/**
 * 自习室首页: 置顶的标签 (点开标签页), 下面是首页的帖子
 */
public class StudyRoomHomeActivity extends ForumListActivity {

    @Override
    protected void load() {
        setTitle(R.string.biz_studyroom_home);
        request(StudyRoomApi2.getInstance(this).fetchTopTag(), tag -> {
            adapter.add(new TextRowAdapter.Row("#" + tag.name, tag.description,
                    v -> startActivity(StudyRoomTagDetailActivity.newIntent(this, tag))));
            // This request is nested in the tag callback, so posts are requested only after the
            // tag arrives and their rows always come after the tag row.
            request(StudyRoomApi2.getInstance(this).fetchMainPost(1), page -> {
                for (StudyRoomPost post : page.objects) {
                    // Post rows get a null click action, unlike the tag row above.
                    adapter.add(new TextRowAdapter.Row(post.title, getString(R.string.biz_studyroom_post_info,
                            post.user.nickname, post.numVote, post.numComment), null));
                }
            });
        });
    }
}
