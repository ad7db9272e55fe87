/*
 * Hosts the study-room guide: the layout is set first, then a presenter gets its model, a view
 * built on this activity and the MVP host, and is created and started in that order. Destroying
 * the activity destroys the presenter, and back presses reach the presenter before the default
 * handling.
 */
package com.solvilix.bay.biz.studyroom.guide.activity;

import android.os.Bundle;

import com.solvilix.bay.biz.studyroom.R;
import com.solvilix.bay.biz.studyroom.guide.presenter.StudyRoomGuidePresenter;
import com.solvilix.bay.biz.studyroom.guide.presenter.impl.StudyRoomGuidePresenterImpl;
import com.solvilix.bay.biz.studyroom.guide.model.impl.StudyRoomGuideModelImpl;
import com.solvilix.bay.biz.studyroom.guide.view.impl.StudyRoomGuideViewImpl;
import com.solvilix.biz.common.BizActivity;

public class StudyRoomGuideActivity extends BizActivity {

    private StudyRoomGuidePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_studyroom_activity_studyroom_guide);
        presenter = new StudyRoomGuidePresenterImpl();
        presenter.attachModel(new StudyRoomGuideModelImpl());
        presenter.attachView(new StudyRoomGuideViewImpl(this));
        presenter.attachHost(getMvpHost());
        presenter.create();
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void onBackPressed() {
        // the presenter consumes the back press while the guide needs it
        if (!presenter.handleBackPressed()) {
            // The default back behaviour runs only when the presenter returns false.
            super.onBackPressed();
        }
    }
}
