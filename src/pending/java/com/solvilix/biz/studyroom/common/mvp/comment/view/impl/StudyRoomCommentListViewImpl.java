/*
 * Comment-list view that inflates its own layout, puts a StudyRoomCommentAdapter on the
 * LoadingRecyclerView and routes the adapter's comment clicks to a StudyRoomCommentPresenter. The
 * presenter comes in through setEventListener, which casts it and stores it with the superclass;
 * each callback later casts getPresenter() back to that type. Clicks that carry only a position
 * are ignored.
 */
package com.solvilix.biz.studyroom.common.mvp.comment.view.impl;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.solvilix.api.studyroom.model.StudyRoomComment;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.studyroom.R;
import com.solvilix.biz.studyroom.common.mvp.comment.adapter.StudyRoomCommentAdapter;
import com.solvilix.biz.studyroom.common.mvp.comment.presenter.StudyRoomCommentPresenter;
import com.solvilix.biz.studyroom.common.mvp.comment.view.StudyRoomCommentListView;
import com.solvilix.tools.mvp.MvpEventListener;

public class StudyRoomCommentListViewImpl extends SBMvpView implements
        StudyRoomCommentListView {

    protected Activity activity;
    protected View rootView;
    protected LoadingRecyclerView recyclerView;
    private StudyRoomCommentAdapter adapter;
    private boolean hasLoaded = false;
    /**
     * Field initializers run after super(context) returns and before the rest of the constructor
     * body, so this listener already exists when the constructor hands it to the adapter.
     */
    private StudyRoomCommentAdapter.Listener listener = new StudyRoomCommentAdapter.Listener() {

        @Override
        public void onItemClick(int position) {}

        @Override
        public void onCommentClick(StudyRoomComment comment) {
            ((StudyRoomCommentPresenter) getPresenter()).onCommentClick(comment);
        }

        @Override
        public void onCommentItemClick(StudyRoomComment comment, int position) {
            ((StudyRoomCommentPresenter) getPresenter()).onCommentItemClick(comment, position);
        }
    };

    @Override
    public void setEventListener(MvpEventListener listener) {
        // Throws ClassCastException if the listener passed in is not a StudyRoomCommentPresenter.
        StudyRoomCommentPresenter presenter = (StudyRoomCommentPresenter) listener;
        setPresenter(presenter);
    }

    public StudyRoomCommentListViewImpl(Activity context) {
        super(context);
        activity = context;
        rootView = LayoutInflater.from(activity).inflate(R.layout.biz_studyroom_layout_studyroom_comment_list, null);
        recyclerView = (LoadingRecyclerView) rootView.findViewById(R.id.list);

        // The adapter is set on the list before the listener is attached; clicks only reach the
        // presenter once adapter.setListener has run.
        adapter = new StudyRoomCommentAdapter(activity);
        recyclerView.setAdapter(adapter);
        adapter.setListener(listener);
    }

    /**
     * Goes straight to the superclass setter; calling the overridden setEventListener here would
     * call back into setPresenter and recurse without end.
     */
    public void setPresenter(StudyRoomCommentPresenter presenter) {
        super.setEventListener(presenter);
    }
}
