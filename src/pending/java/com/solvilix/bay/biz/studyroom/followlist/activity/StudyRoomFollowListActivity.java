/*
 * Builds the follow-list screen: sets the layout, wires a presenter to a new model, a view on this
 * activity and the MVP host, then asks it to load the list for the id and type from the launching
 * intent; the presenter is destroyed with the activity.
 */
package com.solvilix.bay.biz.studyroom.followlist.activity;

import android.os.Bundle;

import com.solvilix.bay.biz.studyroom.R;
import com.solvilix.bay.biz.studyroom.followlist.presenter.StudyRoomFollowListPresenter;
import com.solvilix.bay.biz.studyroom.followlist.presenter.impl.StudyRoomFollowListPresenterImpl;
import com.solvilix.bay.biz.studyroom.followlist.model.impl.StudyRoomFollowListModelImpl;
import com.solvilix.bay.biz.studyroom.followlist.view.impl.StudyRoomFollowListViewImpl;
import com.solvilix.biz.common.BizActivity;

public class StudyRoomFollowListActivity extends BizActivity {
    public static String EXTRA_TYPE = "TYPE";
    public static String EXTRA_ID = "ID";

    private StudyRoomFollowListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_studyroom_activity_studyroom_profile_userlist);
        presenter = new StudyRoomFollowListPresenterImpl();
        // Type falls back to 1 when the intent lacks the extra; a missing id arrives as null and
        // is passed on as is.
        int type = getIntent().getIntExtra(EXTRA_TYPE, 1);
        String id = getIntent().getStringExtra(EXTRA_ID);
        // Must come after setContentView, because the view looks up its container in this
        // activity's content.
        StudyRoomFollowListViewImpl view = new StudyRoomFollowListViewImpl(this);
        presenter.attachModel(new StudyRoomFollowListModelImpl());
        presenter.attachView(view);
        presenter.attachHost(getMvpHost());
        presenter.create();
        presenter.loadFollowList(id, type);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }
}
