/*
 * Hosts the study room search screen with the same presenter wiring as discovery, using
 * StudyRoomSearchPresenterImpl and StudyRoomSearchViewImpl over a StudyRoomDiscoveryModelImpl. The
 * view is kept only as a local in onCreate, and onDestroy detaches the presenter.
 */
package com.solvilix.biz.studyroom.discovery.activity;

import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.studyroom.R;
import com.solvilix.biz.studyroom.discovery.presenter.StudyRoomSearchPresenter;
import com.solvilix.biz.studyroom.discovery.presenter.impl.StudyRoomSearchPresenterImpl;
import com.solvilix.biz.studyroom.discovery.model.impl.StudyRoomDiscoveryModelImpl;
import com.solvilix.biz.studyroom.discovery.view.impl.StudyRoomSearchViewImpl;

/**
 * Desc: 搜索页
 */
public class StudyRoomSearchActivity extends BizActivity {
    private StudyRoomSearchPresenter presenter;

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_studyroom_activity_studyroom_search);
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);

        this.presenter = new StudyRoomSearchPresenterImpl();
        // Held in a local rather than a field, because the activity never uses the view again
        // after onCreate.
        StudyRoomSearchViewImpl view = new StudyRoomSearchViewImpl(this);
        this.presenter.bindModel(new StudyRoomDiscoveryModelImpl());
        this.presenter.bindView(view);
        this.presenter.bindHost(this.getLifecycleProvider());
        this.presenter.attach();
        this.presenter.loadData();
        // Runs after the layout is set so getToolbar finds the toolbar, and after the presenter
        // has been attached and asked to load.
        view.setupToolbar(this.getToolbar());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.presenter.detach();
    }
}
