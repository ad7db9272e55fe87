/*
 * Shows follow-list content inside a RelativeLayout looked up once, at construction, from the
 * activity's current content view, so the activity must have set its layout before creating this
 * view.
 */
package com.solvilix.bay.biz.studyroom.followlist.view.impl;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solvilix.bay.biz.studyroom.R;
import com.solvilix.bay.biz.studyroom.followlist.view.StudyRoomFollowListView;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.tools.mvp.MvpViewListener;

public class StudyRoomFollowListViewImpl extends SBMvpView<MvpViewListener> implements StudyRoomFollowListView {

    private RelativeLayout container;

    public StudyRoomFollowListViewImpl(Activity activity) {
        super(activity);
        container = (RelativeLayout) activity.findViewById(R.id.container);
    }

    @Override
    public void addView(View view) {
        // Every added view fills the whole container, so later additions are laid over earlier
        // ones.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(view, layoutParams);
    }
}
