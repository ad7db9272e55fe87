/*
 * List view of tag topics shown in a LoadingRecyclerView. When a tag in an adapter row is clicked,
 * the view hands it to the presenter, which calls back openTagDetail. The presenter drives loading
 * through setLoadingListener, startLoading and stopLoading, then fills the list with showTags,
 * which replaces the data, or appendTags, which adds a further page.
 */
package com.solvilix.biz.studyroom.discovery.view.impl;

import android.app.Activity;

import com.solvilix.biz.studyroom.sdk.StudyRoomTag;
import com.solvilix.biz.common.cview.loading.LoadingListener;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.studyroom.R;
import com.solvilix.biz.studyroom.discovery.presenter.StudyRoomTagTopicListPresenter;
import com.solvilix.biz.studyroom.discovery.activity.StudyRoomTagDetailActivity;
import com.solvilix.biz.studyroom.discovery.view.StudyRoomTagTopicListView;
import com.solvilix.biz.studyroom.discovery.view.TagTopicListAdapter;

import java.util.List;

public class StudyRoomTagTopicListViewImpl extends SBMvpView<StudyRoomTagTopicListPresenter> implements StudyRoomTagTopicListView {

    private LoadingRecyclerView recyclerView;
    private TagTopicListAdapter adapter;
    private TagTopicListAdapter.OnTagClickListener itemClickListener = new TagTopicListAdapter.OnTagClickListener() {
        @Override
        public void onTagClick(StudyRoomTag tag) {
            getPresenter().onTagClicked(tag);
        }

        @Override
        public void onItemClick(int code) {

        }
    };

    /**
     * The click listener is registered on the adapter before the adapter is attached, so every row
     * it binds reports tag clicks.
     */
    public StudyRoomTagTopicListViewImpl(Activity activity) {
        super(activity);
        recyclerView = (LoadingRecyclerView) activity.findViewById(R.id.list);
        adapter = new TagTopicListAdapter(activity);
        adapter.setOnTagClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showTags(List<StudyRoomTag> tags) {
        // This replaces the adapter's data and is used for the first page.
        adapter.setData(tags);
    }

    @Override
    public void openTagDetail(StudyRoomTag tag) {
        getActivity().startActivity(StudyRoomTagDetailActivity.newIntent(getActivity(), tag));
    }

    @Override
    public void setLoadingListener(LoadingListener listener) {
        recyclerView.setListener(listener);
    }

    @Override
    public void startLoading() {
        recyclerView.startLoading();
    }

    @Override
    public void stopLoading() {
        recyclerView.stopLoading();
    }

    @Override
    public void appendTags(List<StudyRoomTag> tags) {
        // This adds to the rows already shown and is used for pages after the first.
        adapter.appendData(tags);
    }
}
