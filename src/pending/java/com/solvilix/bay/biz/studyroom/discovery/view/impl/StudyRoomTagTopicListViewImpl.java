/*
 * Shows a paged list of tags in a loading recycler view. The constructor wires a
 * StudyRoomTagListAdapter to the list. showTags replaces the adapter's data, and appendTags adds a
 * following page. Loading more relies on a listener the presenter installs through
 * setLoadMoreListener, and finishLoadMore calls finishLoading on the list. A tag tap goes to the
 * presenter's selectTag, which can answer with openTagDetail.
 */
package com.solvilix.bay.biz.studyroom.discovery.view.impl;

import android.app.Activity;

import com.solvilix.bay.biz.studyroom.R;
import com.solvilix.bay.biz.studyroom.discovery.activity.StudyRoomTagDetailActivity;
import com.solvilix.bay.biz.studyroom.discovery.presenter.contract.StudyRoomTagTopicListPresenter;
import com.solvilix.bay.biz.studyroom.discovery.view.StudyRoomTagListAdapter;
import com.solvilix.bay.biz.studyroom.discovery.view.StudyRoomTagTopicListView;
import com.solvilix.biz.common.cview.loading.LoadingListener;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.studyroom.sdk.StudyRoomTag;

import java.util.List;

public class StudyRoomTagTopicListViewImpl extends SBMvpView<StudyRoomTagTopicListPresenter> implements StudyRoomTagTopicListView {

    private LoadingRecyclerView listView;
    private StudyRoomTagListAdapter adapter;
    /**
     * Built at field initialisation, before the constructor body runs, so it is ready when the
     * adapter receives it; getPresenter is called only when a tag is tapped.
     */
    private StudyRoomTagListAdapter.OnTagClickListener itemListener = new StudyRoomTagListAdapter.OnTagClickListener() {
        @Override
        public void onTagClick(StudyRoomTag tag) {
            getPresenter().selectTag(tag);
        }

        @Override
        public void onPositionClick(int position) {

        }
    };

    public StudyRoomTagTopicListViewImpl(Activity activity) {
        super(activity);
        listView = (LoadingRecyclerView) activity.findViewById(R.id.list);

        adapter = new StudyRoomTagListAdapter(activity);
        adapter.setOnTagClickListener(itemListener);
        listView.setAdapter(adapter);
    }

    @Override
    public void showTags(List<StudyRoomTag> tags) {
        adapter.setData(tags);
    }

    @Override
    public void openTagDetail(StudyRoomTag tag) {
        getActivity().startActivity(StudyRoomTagDetailActivity.newIntent(getActivity(), tag));
    }

    @Override
    public void setLoadMoreListener(LoadingListener listener) {
        listView.setListener(listener);
    }

    @Override
    public void finishLoadMore() {
        listView.finishLoading();
    }

    @Override
    public void appendTags(List<StudyRoomTag> tags) {
        adapter.addData(tags);
    }
}
