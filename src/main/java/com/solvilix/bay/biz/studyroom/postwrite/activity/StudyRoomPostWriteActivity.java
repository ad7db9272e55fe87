/*
 * Screen for writing a post in one of five modes chosen by an integer edit type: 1 new, 2 edit, 3
 * repost, 4 repost by post id, 5 edit by post id. The static factories build intents that carry
 * that type plus a JSON post or tag, or plain id strings. onCreate decodes these, picks the
 * toolbar title and hands everything to the presenter before wiring model, view and lifecycle and
 * starting it. Saved state flows through the presenter. Activity results, menu creation and item
 * selection go to the view, and back presses go to the presenter, each falling back to default
 * handling when not consumed.
 */
package com.solvilix.bay.biz.studyroom.postwrite.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.Model;
import com.solvilix.bay.biz.studyroom.R;
import com.solvilix.bay.biz.studyroom.postwrite.model.impl.StudyRoomPostWriteModelImpl;
import com.solvilix.bay.biz.studyroom.postwrite.presenter.SendEnabledListener;
import com.solvilix.bay.biz.studyroom.postwrite.presenter.StudyRoomPostWritePresenter2;
import com.solvilix.bay.biz.studyroom.postwrite.presenter.impl.StudyRoomPostWritePresenterImpl;
import com.solvilix.bay.biz.studyroom.postwrite.view.StudyRoomPostWriteView;
import com.solvilix.bay.biz.studyroom.postwrite.view.impl.StudyRoomPostWriteViewImpl;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.studyroom.sdk.StudyRoomPost;
import com.solvilix.biz.studyroom.sdk.StudyRoomPostContent;
import com.solvilix.biz.studyroom.sdk.StudyRoomTag;

/**
 * 话题编辑页面
 */
public class StudyRoomPostWriteActivity extends BizActivity {
    private StudyRoomPostWritePresenter2 presenter;
    private StudyRoomPostWriteView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_studyroom_activity_studyroom_post_write);

        // The title is set on the Toolbar directly below, so the action bar's own title is hidden.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Without an edit type extra the screen defaults to 1, a new post.
        Intent intent = getIntent();
        // 编辑类型
        int editType = intent.getIntExtra("key_edit_type", 1);
        String post = intent.getStringExtra("key_post");
        StudyRoomPost p = null;
        // Each JSON extra is parsed only when present, so p, c and t stay null for intents that do
        // not carry them.
        if (post != null) {
            p = Model.fromJson(post, StudyRoomPost.class);
        }
        String postContent = intent.getStringExtra("key_post_content");
        StudyRoomPostContent c = null;
        if (postContent != null) {
            c = Model.fromJson(postContent, StudyRoomPostContent.class);
        }
        String tag = intent.getStringExtra("key_tag");
        StudyRoomTag t = null;
        if (tag != null) {
            t = Model.fromJson(tag, StudyRoomTag.class);
        }
        // 上级圈子
        String classroomId = intent.getStringExtra("key_classroom_id");

        String postId = intent.getStringExtra("key_post_id");

        getToolbar().setTitleTextColor(getResources().getColor(R.color.biz_studyroom_color_666_gray));
        // 设置标题
        switch (editType) {
            // Types 2 and 5 share the edit title, and 3 and 4 share the repost title; any other
            // value leaves the title unset.
            case 1:
                getToolbar().setTitle(R.string.biz_studyroom_text_studyroom_post_write_title_new);
                break;
            case 2:
                getToolbar().setTitle(R.string.biz_studyroom_text_studyroom_post_write_title_edit);
                break;
            case 3:
                getToolbar().setTitle(R.string.biz_studyroom_text_studyroom_post_write_title_repost);
                break;
            case 5:
                getToolbar().setTitle(R.string.biz_studyroom_text_studyroom_post_write_title_edit);
                break;
            case 4:
                getToolbar().setTitle(R.string.biz_studyroom_text_studyroom_post_write_title_repost);
                break;
        }

        // For example, newIntentForRepostById gives editType 4, with p, c and t null and only
        // postId set.
        this.presenter = new StudyRoomPostWritePresenterImpl(editType, p,  c, t, postId, classroomId);
        this.view = new StudyRoomPostWriteViewImpl(this);
        this.presenter.setModel(new StudyRoomPostWriteModelImpl());
        this.presenter.setView(this.view);
        this.presenter.setLifecycleProvider(getLifecycleProvider());
        this.presenter.start();
        // Restore runs after start; savedInstanceState is null on a fresh launch.
        this.presenter.restoreInstanceState(savedInstanceState);

        // The send item's enabled state follows the presenter; R.id.send is looked up in the
        // toolbar on every change, so the menu must already be inflated when the presenter first
        // reports.
        this.presenter.setSendEnabledListener(new SendEnabledListener() {
            @Override
            public Void onSendEnabledChanged(Boolean isEnabled) {
                getToolbar().findViewById(R.id.send).setEnabled(isEnabled);
                return null;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The view gets the first chance at each result; results it does not handle reach the
        // superclass.
        if (!this.view.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.presenter.destroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The null check skips saving when onCreate has not yet assigned the presenter.
        if (this.presenter != null) {
            this.presenter.saveInstanceState(outState);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return this.view.inflateMenu(menu);
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Short-circuit: the superclass handles the item only if the view did not; tracking runs
        // either way and the combined flag is returned.
        boolean handled = this.view.onMenuItemSelected(item) || super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return handled;
    }

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_white);
    }

    @Override
    public void onBackPressed() {
        // The presenter decides whether back leaves the screen; only an unconsumed press finishes
        // the activity.
        if (!this.presenter.handleBackPress()) {
            super.onBackPressed();
        }
    }

    /**
     * 编辑文章入口
     * 新建文章，带标签
     * @param tag 标签
     */
    public static Intent newIntentWithTag(Context context, StudyRoomTag tag) {
        Intent intent = new Intent(context, StudyRoomPostWriteActivity.class);
        intent.putExtra("key_edit_type", 1);
        // The tag is stored as JSON and decoded in onCreate with Model.fromJson.
        intent.putExtra("key_tag", Model.toJson(tag));
        return intent;
    }

    /**
     * 编辑文章入口
     * 新建文章，不带标签
     */
    public static Intent newIntent(Context context) {
        // Delegates with a null tag, giving edit type 1.
        return newIntentWithTag(context, null);
    }

    /**
     * 编辑文章入口
     * 根据文章对象编辑
     * @param post 文章对象
     */
    public static Intent newIntentForEdit(Context context, StudyRoomPost post) {
        Intent intent = new Intent(context, StudyRoomPostWriteActivity.class);
        intent.putExtra("key_edit_type", 2);
        intent.putExtra("key_post", Model.toJson(post));
        return intent;
    }

    /**
     * 编辑文章入口
     * 根据文章对象和标签转发
     * @param post 文章对象
     * @param tag 标签
     */
    public static Intent newIntentForRepost(Context context, StudyRoomPost post, StudyRoomTag tag) {
        Intent intent = new Intent(context, StudyRoomPostWriteActivity.class);
        intent.putExtra("key_edit_type", 3);
        intent.putExtra("key_post", Model.toJson(post));
        // A repost carries both the post and the tag as JSON, unlike an edit, which carries only
        // the post.
        intent.putExtra("key_tag", Model.toJson(tag));
        return intent;
    }

    /**
     * 编辑文章入口
     * 进入新建页面，带上圈子信息
     */
    public static Intent newIntentForClassroom(Context context, String classroomId) {
        Intent intent = new Intent(context, StudyRoomPostWriteActivity.class);
        intent.putExtra("key_edit_type", 1);
        // The classroom id travels as a plain string, not JSON.
        intent.putExtra("key_classroom_id", classroomId);
        return intent;
    }

    /**
     * 编辑文章入口
     * 通过postId转发
     * @param postId 文章id
     */
    public static Intent newIntentForRepostById(Context context, String postId) {
        Intent intent = new Intent(context, StudyRoomPostWriteActivity.class);
        intent.putExtra("key_edit_type", 4);
        // Only the id is sent; onCreate then passes a null post and this id to the presenter.
        intent.putExtra("key_post_id", postId);
        return intent;
    }

    /**
     * 编辑文章入口
     * 通过postId编辑
     * @param postId 文章id
     */
    public static Intent newIntentForEditById(Context context, String postId) {
        Intent intent = new Intent(context, StudyRoomPostWriteActivity.class);
        intent.putExtra("key_edit_type", 5);
        // Same as the repost-by-id entry but with type 5, so the toolbar shows the edit title.
        intent.putExtra("key_post_id", postId);
        return intent;
    }
}
