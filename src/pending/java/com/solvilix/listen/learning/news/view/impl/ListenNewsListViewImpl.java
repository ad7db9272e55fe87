/*
 * Presents the news list screen. It binds a loading recycler view inside the activity's container,
 * gives it an adapter and spacing between items, and starts loading as soon as it is built. Item
 * taps go to the presenter, which supplies data through showNewsList, controls reload through
 * refresh, and attaches its loading callbacks through setLoadingListener. The presenter then asks
 * the view to open one of three detail screens for the chosen item, each started for a result with
 * the same request code.
 */
package com.solvilix.listen.learning.news.view.impl;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvilix.bay.biz.studyroom.guide.view.impl.ItemClickHelper;
import com.solvilix.biz.common.cview.loading.LoadingListener;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.biz.common.mvp.BaseView;
import com.solvilix.listen.R;
import com.solvilix.listen.common.model.ListenNews;
import com.solvilix.listen.learning.news.activity.ListenNewsOverviewActivity;
import com.solvilix.listen.learning.news.activity.ListenNewsSentenceActivity;
import com.solvilix.listen.learning.news.activity.ListenNewsStartActivity;
import com.solvilix.listen.learning.news.adapter.ListenNewsListAdapter;
import com.solvilix.listen.learning.news.presenter.contract.ListenNewsListPresenter;
import com.solvilix.listen.learning.news.view.ListenNewsListView;

import java.util.List;

public class ListenNewsListViewImpl extends BaseView<ListenNewsListPresenter> implements ListenNewsListView {
    @BindView(R.id.listen_news_list)
    LoadingRecyclerView mLoadingRecyclerView;
    private ListenNewsListAdapter adapter;

    public ListenNewsListViewImpl(Activity activity) {
        super(activity);
        // Binding must happen before any use of mLoadingRecyclerView. The root view is looked up
        // by the same id that getContainerId returns.
        ButterKnife.bind(this, activity.findViewById(getContainerId()));
        adapter = new ListenNewsListAdapter(getActivity());
        adapter.setOnItemClickListener(new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Without a presenter the tap is dropped.
                if (getPresenter() != null) {
                    getPresenter().onItemClick(position);
                }
            }
        });
        mLoadingRecyclerView.getView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item except the first gets a top gap, so the list itself starts flush with
                // no gap above.
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.top = (int) getActivity().getResources().getDimension(R.dimen.margin3);
                }
            }
        });
        mLoadingRecyclerView.setAdapter(adapter);
        // Loading starts immediately at construction.
        mLoadingRecyclerView.load();
    }

    @Override
    protected int getContainerId() {
        return R.id.indicator_wrapper;
    }

    @Override
    public void showNewsList(List<ListenNews> list) {
        adapter.setData(list);
    }

    @Override
    public void refresh() {
        mLoadingRecyclerView.refresh();
    }

    @Override
    public void setLoadingListener(LoadingListener listener) {
        mLoadingRecyclerView.setListener(listener);
    }

    @Override
    public void openStart(long id) {
        // All three screens are started with request code 1313, so the activity's result handling
        // sees one code whichever screen was opened.
        getActivity().startActivityForResult(ListenNewsStartActivity.createIntent(getActivity(), id), 1313);
    }

    @Override
    public void openSentence(long id, long urlId) {
        // Unlike the other two screens, the sentence screen also needs the urlId.
        getActivity().startActivityForResult(ListenNewsSentenceActivity.createIntent(getActivity(), id, urlId), 1313);
    }

    @Override
    public void openOverview(long id) {
        getActivity().startActivityForResult(ListenNewsOverviewActivity.createIntent(getActivity(), id), 1313);
    }
}
