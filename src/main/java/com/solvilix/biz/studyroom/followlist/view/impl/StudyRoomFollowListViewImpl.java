/*
 * Places whatever content view the presenter hands it into a container taken from the hosting
 * activity's layout.
 */
package com.solvilix.biz.studyroom.followlist.view.impl;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.studyroom.R;
import com.solvilix.biz.studyroom.followlist.view.StudyRoomFollowListView;
import com.solvilix.tools.mvp.MvpEventListener;

public class StudyRoomFollowListViewImpl extends SBMvpView<MvpEventListener> implements StudyRoomFollowListView {

    private RelativeLayout container;

    public StudyRoomFollowListViewImpl(Activity activity) {
        super(activity);
        // Looks the container up in the activity's current layout, so setContentView must already
        // have run or the field is null.
        container = (RelativeLayout) activity.findViewById(R.id.container);
    }

    @Override
    public void addContentView(View view) {
        // Each added view fills the container; repeated calls stack views rather than replacing
        // earlier ones.
        container.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
