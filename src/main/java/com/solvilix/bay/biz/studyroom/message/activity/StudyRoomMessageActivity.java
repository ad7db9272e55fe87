/*
 * Hosts the message screen: it builds a presenter, a model and a view bound to this activity,
 * gives the presenter its model, view and lifecycle, then starts it and triggers the first load.
 * Back presses go to the presenter first and then to the view, and fall through to normal activity
 * handling only when the view does not consume them. Destruction is forwarded to the presenter
 * after the superclass has run.
 */
package com.solvilix.bay.biz.studyroom.message.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.solvilix.bay.biz.studyroom.R;
import com.solvilix.bay.biz.studyroom.message.model.impl.StudyRoomMessageModelImpl;
import com.solvilix.bay.biz.studyroom.message.presenter.StudyRoomMessagePresenter;
import com.solvilix.bay.biz.studyroom.message.presenter.impl.StudyRoomMessagePresenterImpl;
import com.solvilix.bay.biz.studyroom.message.view.StudyRoomMessageView;
import com.solvilix.bay.biz.studyroom.message.view.impl.StudyRoomMessageViewImpl;
import com.solvilix.biz.common.BizActivity;

/**
 * 消息页面
 */
public class StudyRoomMessageActivity extends BizActivity {
    private StudyRoomMessagePresenter presenter;
    private StudyRoomMessageView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_studyroom_activity_studyroom_message);
        // The view is created after the content layout is set, because its constructor looks up
        // views from this activity.
        this.presenter = new StudyRoomMessagePresenterImpl();
        this.view = new StudyRoomMessageViewImpl(this);
        this.presenter.setModel(new StudyRoomMessageModelImpl());
        this.presenter.setView(this.view);
        this.presenter.setLifecycleProvider(getLifecycleProvider());
        this.presenter.start();
        this.presenter.load();
    }

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_white);
    }

    @Override
    public void onBackPressed() {
        this.presenter.onBackPressed();
        // handleBackPress returns true when it has just hidden an open reply editor, so the first
        // back press closes the editor and a second one leaves the screen.
        if (!this.view.handleBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.presenter.destroy();
    }
}
