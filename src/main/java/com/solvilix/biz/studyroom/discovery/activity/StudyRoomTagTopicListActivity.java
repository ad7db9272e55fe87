/*
 * Hosts a topic list screen. onCreate sets the layout, then binds a
 * StudyRoomTagTopicListPresenterImpl to the discovery model, a new StudyRoomTagTopicListViewImpl
 * and the lifecycle provider, attaches it and loads data. onDestroy detaches the presenter.
 */
package com.solvilix.biz.studyroom.discovery.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.studyroom.R;
import com.solvilix.biz.studyroom.discovery.presenter.StudyRoomTagTopicListPresenter;
import com.solvilix.biz.studyroom.discovery.presenter.impl.StudyRoomTagTopicListPresenterImpl;
import com.solvilix.biz.studyroom.discovery.model.impl.StudyRoomDiscoveryModelImpl;
import com.solvilix.biz.studyroom.discovery.view.impl.StudyRoomTagTopicListViewImpl;

/**
 * Desc: 标签下小组话题列表
 */
public class StudyRoomTagTopicListActivity extends BizActivity {
    private StudyRoomTagTopicListPresenter presenter;

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.biz_studyroom_activity_tag_topic_list);

        this.presenter = new StudyRoomTagTopicListPresenterImpl();
        this.presenter.bindModel(new StudyRoomDiscoveryModelImpl());
        // The view is created inline and not kept, because this activity has no toolbar menu or
        // back handling that needs it.
        this.presenter.bindView(new StudyRoomTagTopicListViewImpl(this));
        this.presenter.bindHost(this.getLifecycleProvider());
        this.presenter.attach();
        this.presenter.loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.presenter.detach();
    }

    public static Intent newIntent(Context context) {
        Intent i = new Intent(context, StudyRoomTagTopicListActivity.class);
        // CLEAR_TOP reuses an instance already in the task and closes whatever sits above it.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return i;
    }
}
