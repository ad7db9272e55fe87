/*
 * Hosts the study room guide: onCreate sets the guide layout, gives the presenter a new model, a
 * view built on this activity and the event listener, then calls init and start in that order.
 * onDestroy passes teardown to the presenter, and back presses are offered to the presenter first.
 */
package com.solvilix.biz.studyroom.guide.activity;

import android.os.Bundle;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.studyroom.R;
import com.solvilix.biz.studyroom.guide.model.impl.StudyRoomGuideModelImpl;
import com.solvilix.biz.studyroom.guide.presenter.StudyRoomGuidePresenter;
import com.solvilix.biz.studyroom.guide.presenter.impl.StudyRoomGuidePresenterImpl;
import com.solvilix.biz.studyroom.guide.view.impl.StudyRoomGuideViewImpl;

public class StudyRoomGuideActivity extends BizActivity {

    private StudyRoomGuidePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.biz_studyroom_activity_studyroom_guide);

        presenter = new StudyRoomGuidePresenterImpl();
        presenter.setModel(new StudyRoomGuideModelImpl());
        presenter.setView(new StudyRoomGuideViewImpl(this));
        presenter.setEventListener(getEventListener());
        presenter.init();
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void onBackPressed() {
        // The default back handling, which finishes the activity, runs only when the presenter
        // reports it did not consume the press.
        if (!presenter.handleBackPressed()) {
            super.onBackPressed();
        }
    }

}
