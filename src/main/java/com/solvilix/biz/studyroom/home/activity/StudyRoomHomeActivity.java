package com.solvilix.biz.studyroom.home.activity;

import android.view.Menu;
import android.view.MenuItem;

import com.solvilix.api.studyroom.StudyRoomApi2;
import com.solvilix.bay.biz.studyroom.postwrite.activity.StudyRoomPostWriteActivity;
import com.solvilix.biz.forum.activity.ForumListActivity;
import com.solvilix.biz.studyroom.discovery.activity.StudyRoomDiscoveryActivity;
import com.solvilix.biz.studyroom.discovery.activity.StudyRoomTagDetailActivity;
import com.solvilix.biz.forum.adapter.TextRowAdapter;
import com.solvilix.biz.studyroom.R;
import com.solvilix.biz.studyroom.sdk.StudyRoomPost;

/**
 * 自习室首页: 置顶的标签 (点开标签页), 下面是首页的帖子; 工具栏上发现页与写帖子
 */
public class StudyRoomHomeActivity extends ForumListActivity {

    @Override
    protected void load() {
        setTitle(R.string.biz_studyroom_home);
        request(StudyRoomApi2.getInstance(this).fetchTopTag(), tag -> {
            adapter.add(new TextRowAdapter.Row("#" + tag.name, tag.description,
                    v -> startActivity(StudyRoomTagDetailActivity.newIntent(this, tag))));
            request(StudyRoomApi2.getInstance(this).fetchMainPost(1), page -> {
                for (StudyRoomPost post : page.objects) {
                    adapter.add(new TextRowAdapter.Row(post.title, getString(R.string.biz_studyroom_post_info,
                            post.user.nickname, post.numVote, post.numComment), null));
                }
            });
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.biz_studyroom_actionbar_studyroom_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.studyroom_discovery) {
            startActivity(StudyRoomDiscoveryActivity.newIntent(this));
            return true;
        }
        if (item.getItemId() == R.id.studyroom_write) {
            startActivity(StudyRoomPostWriteActivity.newIntent(this));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
