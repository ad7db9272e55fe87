/*
 * Shows the posts under one study room tag, opened either with a whole tag serialized to JSON or
 * with just a tag id. onCreate wires a StudyRoomTagDetailPresenterImpl to the discovery model, the
 * view and the lifecycle provider. It then either shows the passed tag at once or has the
 * presenter load it by id and set the toolbar title through a callback. Back presses, menu
 * callbacks and teardown follow the discovery screen's pattern, and a new intent rebuilds the
 * screen.
 */
package com.solvilix.biz.studyroom.discovery.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.solvilix.biz.studyroom.sdk.StudyRoomTag;
import com.solvilix.base.http.Model;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.studyroom.R;
import com.solvilix.biz.studyroom.common.mvp.post.component.BackPressHandler;
import com.solvilix.biz.studyroom.discovery.presenter.StudyRoomTagDetailPresenter;
import com.solvilix.biz.studyroom.discovery.presenter.impl.StudyRoomTagDetailPresenterImpl;
import com.solvilix.biz.studyroom.discovery.model.impl.StudyRoomDiscoveryModelImpl;
import com.solvilix.biz.studyroom.discovery.view.impl.StudyRoomTagDetailViewImpl;

import java.util.List;

import org.apache.commons.lang.StringUtils;

import rx.functions.Action1;

/**
 * Desc: 标签帖子列表
 */
public class StudyRoomTagDetailActivity extends BizActivity {
    private StudyRoomTagDetailViewImpl view;
    private StudyRoomTagDetailPresenter presenter;

    public static Intent newIntent(Context context, StudyRoomTag tag) {
        Intent i = new Intent(context, StudyRoomTagDetailActivity.class);
        // Stores the tag as JSON under tag_data; onCreate reads it back with Model.fromJson only
        // when there is no tag_id extra.
        i.putExtra("tag_data", Model.toJson(tag));
        // With SINGLE_TOP, starting this screen while it is already on top delivers the intent to
        // onNewIntent instead of stacking a new instance.
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return i;
    }

    public static Intent newIntent(Context context, String tagId) {
        Intent i = new Intent(context, StudyRoomTagDetailActivity.class);
        i.putExtra("tag_id", tagId);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return i;
    }

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.biz_studyroom_activity_studyroom_tag_detail);
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        Intent i = this.getIntent();
        if (i == null) this.finish();

        this.presenter = new StudyRoomTagDetailPresenterImpl();
        this.view = new StudyRoomTagDetailViewImpl(this);
        this.presenter.bindModel(new StudyRoomDiscoveryModelImpl());
        this.presenter.bindView(this.view);
        this.presenter.bindHost(this.getLifecycleProvider());
        this.presenter.attach();
        String tagId = getIntent().getStringExtra("tag_id");
        // An id takes priority: the JSON extra is used only when tag_id is null or empty.
        if (StringUtils.isEmpty(tagId)) {
            String data = i.getStringExtra("tag_data");
            StudyRoomTag tag = Model.fromJson(data, StudyRoomTag.class);
            this.getToolbar().setTitle(tag.name);
            this.presenter.showTag(tag);
        } else {
            // Only the id is in the intent, so the title arrives through this callback once the
            // presenter has it.
            this.presenter.loadTag(tagId, new Action1<String>() {
                @Override
                public void call(String title) {
                    StudyRoomTagDetailActivity.this.getToolbar().setTitle(title);
                }
            });
        }

    }

    /**
     * Another tag opened while this screen is on top comes here (SINGLE_TOP): the screen is built
     * again from the new intent, so it shows that tag.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent before recreate lets the rebuilt onCreate read the new
        // tag_id or tag_data extras.
        this.setIntent(intent);
        this.recreate();
    }

    @Override
    public void onBackPressed() {
        boolean isHandled = false;
        List<BackPressHandler> backHandlers = this.findComponents(BackPressHandler.class);
        for (BackPressHandler backHandler : backHandlers) {
            // Every handler is called because the call is left of ||; the default runs only if
            // none returned true.
            isHandled = backHandler.handleBackPressed(null) || isHandled;
        }
        if (!isHandled) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.view = null;
        this.presenter.detach();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return this.view.initToolbarMenu(this.getToolbar(), menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return this.view.onMenuItemSelected(item) || super.onOptionsItemSelected(item);
    }
}
