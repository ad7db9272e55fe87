/*
 * Screen view for the news list. It binds a loading-aware recycler view, fills it with news items
 * and turns item taps into position events for the presenter. The other methods implement the view
 * contract: showNews hands over the items, the loading calls switch the loading state, and
 * setNewsId, setRange and setCount each open a different news activity for result, all with the
 * same request code.
 */
package com.solvilix.listen.learning.intensive.news.view.impl;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvilix.biz.common.cview.loading.LoadingListener;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.listen.R;
import com.solvilix.listen.common.model.ListenNews;
import com.solvilix.listen.learning.intensive.news.activity.ListenNewsOverviewActivity;
import com.solvilix.listen.learning.intensive.news.activity.ListenNewsSentenceActivity;
import com.solvilix.listen.learning.intensive.news.activity.ListenNewsStartActivity;
import com.solvilix.listen.learning.intensive.news.adapter.ListenNewsListAdapter;

import app.listen.callback.PositionListener;
import app.ui2.ClickableRecyclerAdapter;
import base.BasePresenter2;
import listen.news.ListenNewsView;

import java.util.List;

public class ListenNewsListViewImpl extends BasePresenter2<PositionListener>
        implements ListenNewsView {

    @BindView(R.id.listen_news_list)
    LoadingRecyclerView mLoadingRecyclerView;

    private ListenNewsListAdapter adapter;

    public ListenNewsListViewImpl(Activity activity) {

        super(activity);

        // ButterKnife fills the bound field from views under the indicator wrapper. The list must
        // sit inside that layout, and binding must come before the adapter setup below uses the
        // field.
        ButterKnife.bind(this, activity.findViewById(R.id.indicator_wrapper));

        adapter = new ListenNewsListAdapter(getActivity());
        adapter.setListener(new ClickableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Taps are dropped while no presenter is attached.
                if (getPresenter() != null) {
                    getPresenter().onPosition(position);
                }
            }
        });
        mLoadingRecyclerView.getView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item except the first gets margin3 of top spacing, which puts gaps between
                // items without one above the list.
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.top = (int) getActivity().getResources().getDimension(R.dimen.margin3);
                }
            }
        });
        mLoadingRecyclerView.setAdapter(adapter);
        // Starts in the loading state; showNews later fills the adapter and switches to the
        // content.
        mLoadingRecyclerView.startLoading();
    }

    @Override
    protected int getIndicatorWrapperId() {
        return R.id.indicator_wrapper;
    }

    @Override
    public void setNewsId(long item) {
        getActivity().startActivityForResult(ListenNewsOverviewActivity.newIntent(getActivity(), item),
                1313);
    }

    @Override
    public void showNews(List<ListenNews> news) {
        // Replaces the adapter's items, then calls showContent to swap the loading view for the
        // list.
        adapter.setItems(news);
        showContent();
    }

    @Override
    public void startLoading() {
        mLoadingRecyclerView.startLoading();
    }

    @Override
    public void hideLoading() {
        mLoadingRecyclerView.finishLoading();
    }

    @Override
    public void setLoadingView(LoadingListener loadingView) {
        mLoadingRecyclerView.setListener(loadingView);
    }

    @Override
    public void setRange(long source, long duration) {
        getActivity().startActivityForResult(ListenNewsSentenceActivity.newIntent(getActivity(), source, duration),
                1313);
    }

    @Override
    public void setCount(long count) {
        getActivity().startActivityForResult(ListenNewsStartActivity.newIntent(getActivity(), count),
                1313);
    }
}
