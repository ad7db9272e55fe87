/*
 * Gives the user-post presenter a container for its content and the empty state to show when there
 * are no posts. Each view passed to addView fills the RelativeLayout container in both directions,
 * so later views stack on top of earlier ones.
 */
package com.solvilix.bay.biz.studyroom.userpost.view.impl;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.solvilix.bay.biz.studyroom.R;
import com.solvilix.biz.studyroom.common.mvp.StudyRoomEmptyState;
import com.solvilix.bay.biz.studyroom.userpost.view.UserPostView;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.tools.mvp.MvpEventListener;

/**
 *  自习室个人文章
 *
 */

public class StudyRoomUserPostViewImpl extends SBMvpView<MvpEventListener> implements UserPostView {

    private RelativeLayout container;

    public StudyRoomUserPostViewImpl(Activity activity) {
        super(activity);
        container = (RelativeLayout) activity.findViewById(R.id.container);
    }

    @Override
    public void addView(View view) {
        container.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public StudyRoomEmptyState getEmptyView() {
        // A new empty state is built on every call from the no-post icon and the no-content
        // string, with an empty third argument.
        return new StudyRoomEmptyState(R.drawable.biz_studyroom_icon_studyroom_no_post,
                getActivity().getString(R.string.biz_studyroom_text_profile_user_post_no_content),
                "");
    }
}
