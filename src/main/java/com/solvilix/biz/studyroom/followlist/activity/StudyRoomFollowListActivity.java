/*
 * Opens the follower or following list: onCreate reads a type and an id from the launching intent,
 * gives the presenter its model, view and event listener, then calls init before loadData with
 * that id and type. newIntent writes the same two extras that onCreate reads, and onDestroy hands
 * teardown to the presenter.
 */
package com.solvilix.biz.studyroom.followlist.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.studyroom.R;
import com.solvilix.biz.studyroom.followlist.model.impl.StudyRoomFollowListModelImpl;
import com.solvilix.biz.studyroom.followlist.presenter.StudyRoomFollowListPresenter;
import com.solvilix.biz.studyroom.followlist.presenter.impl.StudyRoomFollowListPresenterImpl;
import com.solvilix.biz.studyroom.followlist.view.impl.StudyRoomFollowListViewImpl;

public class StudyRoomFollowListActivity extends BizActivity {

    private StudyRoomFollowListPresenter presenter;

    /**
     * Extra keys shared by newIntent and onCreate, so a caller using newIntent always supplies
     * what onCreate looks for.
     */
    public static String EXTRA_TYPE = "TYPE";

    public static String EXTRA_ID = "ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the view is built, because the view's constructor looks up its container
        // inside this layout.
        setContentView(R.layout.biz_studyroom_activity_studyroom_profile_userlist);

        presenter = new StudyRoomFollowListPresenterImpl();
        // A launch without the type extra falls back to 1; a missing id extra yields null, which
        // goes to loadData as is.
        int type = getIntent().getIntExtra(EXTRA_TYPE, 1);
        String id = getIntent().getStringExtra(EXTRA_ID);
        StudyRoomFollowListViewImpl view = new StudyRoomFollowListViewImpl(this);
        presenter.setModel(new StudyRoomFollowListModelImpl());
        presenter.setView(view);
        presenter.setEventListener(getEventListener());
        presenter.init();
        presenter.loadData(id, type);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    public static Intent newIntent(Context context, int type, String id){
        Intent intent = new Intent(context, StudyRoomFollowListActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_ID, id);
        return intent;
    }
}
