/*
 * Shows a list of study-room comments, using a loading list view and a StudyRoomCommentAdapter
 * created in the constructor. Taps on replies and comments reach the adapter listener, which hands
 * them to the attached StudyRoomCommentPresenter, so setEventListener or setPresenter must run
 * before such taps arrive.
 */
package com.solvilix.bay.biz.studyroom.common.mvp.comment.view.impl;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.solvilix.bay.biz.studyroom.R;
import com.solvilix.bay.biz.studyroom.common.mvp.comment.adapter.StudyRoomCommentAdapter;
import com.solvilix.bay.biz.studyroom.common.mvp.comment.presenter.StudyRoomCommentPresenter;
import com.solvilix.bay.biz.studyroom.common.mvp.comment.view.StudyRoomCommentListView;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.studyroom.sdk.StudyRoomComment;
import com.solvilix.tools.mvp.MvpPresenter;

public class StudyRoomCommentListViewImpl extends SBMvpView implements StudyRoomCommentListView {

    protected Activity activity;

    protected View rootView;

    protected LoadingRecyclerView recyclerView;

    private StudyRoomCommentAdapter adapter;

    private boolean initialized = false;

    @Override
    public void setEventListener(MvpPresenter eventListener) {
        // Casts to StudyRoomCommentPresenter, so any other presenter type throws
        // ClassCastException.
        setPresenter((StudyRoomCommentPresenter) eventListener);
    }

    public StudyRoomCommentListViewImpl(Activity activity) {
        super(activity);

        this.activity = activity;

        rootView = LayoutInflater.from(activity).inflate(R.layout.biz_studyroom_layout_studyroom_comment_list, null);
        recyclerView = (LoadingRecyclerView) rootView.findViewById(R.id.list);

        adapter = new StudyRoomCommentAdapter(activity);
        recyclerView.setAdapter(adapter);
        // adapterListener is already non-null here: field initializers run right after
        // super(activity) returns, before the rest of this body.
        adapter.setListener(adapterListener);
    }

    public void setPresenter(StudyRoomCommentPresenter eventListener) {
        // Calls the superclass version on purpose; calling the overridden setEventListener would
        // bounce back into this method without end.
        super.setEventListener(eventListener);
    }

    private StudyRoomCommentAdapter.AdapterListener adapterListener = new StudyRoomCommentAdapter.AdapterListener() {
        @Override
        public void onCommentReply(StudyRoomComment comment, int position) {
            ((StudyRoomCommentPresenter) getEventListener()).onCommentReply(comment, position);
        }

        @Override
        public void onCommentClick(StudyRoomComment comment) {
            ((StudyRoomCommentPresenter) getEventListener()).onCommentClick(comment);
        }

        @Override
        public void onItemClick(int position) {

        }
    };
}
