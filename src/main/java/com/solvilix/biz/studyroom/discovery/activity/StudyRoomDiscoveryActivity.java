/*
 * Hosts the study room discovery screen. onCreate sets the layout and toolbar title, then builds a
 * StudyRoomDiscoveryPresenterImpl, binds it to a StudyRoomDiscoveryModelImpl, a
 * StudyRoomDiscoveryViewImpl and the lifecycle provider, attaches it and starts loading. The view
 * field serves the toolbar menu callbacks, and back presses go first to BackPressHandler
 * components. onDestroy drops the view and detaches the presenter.
 */
package com.solvilix.biz.studyroom.discovery.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.studyroom.R;
import com.solvilix.biz.studyroom.common.mvp.post.component.BackPressHandler;
import com.solvilix.biz.studyroom.discovery.presenter.StudyRoomDiscoveryPresenter;
import com.solvilix.biz.studyroom.discovery.presenter.impl.StudyRoomDiscoveryPresenterImpl;
import com.solvilix.biz.studyroom.discovery.model.impl.StudyRoomDiscoveryModelImpl;
import com.solvilix.biz.studyroom.discovery.view.impl.StudyRoomDiscoveryViewImpl;

import java.util.List;

/**
 * Desc: 发现页
 */
public class StudyRoomDiscoveryActivity extends BizActivity {
    private StudyRoomDiscoveryPresenter presenter;
    private StudyRoomDiscoveryViewImpl view;

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before getToolbar, since findViewById only finds the toolbar once
        // the content view exists.
        setContentView(R.layout.biz_studyroom_activity_studyroom_discovery);
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.getToolbar().setTitle(R.string.biz_studyroom_text_studyroom_discovery_title);

        this.presenter = new StudyRoomDiscoveryPresenterImpl();
        this.view = new StudyRoomDiscoveryViewImpl(this);
        this.presenter.bindModel(new StudyRoomDiscoveryModelImpl());
        this.presenter.bindView(this.view);
        this.presenter.bindHost(this.getLifecycleProvider());
        // All three bindings come before attach, and loading starts only once the presenter is
        // attached.
        this.presenter.attach();
        this.presenter.loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.view = null;
        this.presenter.detach();
    }

    @Override
    public void onBackPressed() {
        boolean isHandled = false;
        List<BackPressHandler> backHandlers = this.findComponents(BackPressHandler.class);
        for (BackPressHandler backHandler : backHandlers) {
            // The handler call sits left of ||, so every handler runs even after an earlier one
            // returned true.
            isHandled = backHandler.handleBackPressed(null) || isHandled;
        }
        if (!isHandled) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return this.view.initToolbarMenu(this.getToolbar(), menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The default handling runs only when the view did not consume the item.
        return this.view.onMenuItemSelected(item) || super.onOptionsItemSelected(item);
    }

    public static Intent newIntent(Context context) {
        Intent i = new Intent(context, StudyRoomDiscoveryActivity.class);
        // With CLEAR_TOP, an instance already in the task is brought forward and the activities
        // above it are closed.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return i;
    }
}
