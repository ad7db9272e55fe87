/*
 * Shows the current user's group ranking as a list that can grow in both directions. A first
 * request loads one page. Pulling down fetches the page before the earliest one loaded and puts it
 * at the top, and scrolling to the end fetches the page after the latest one and adds it at the
 * bottom. Every page goes into one shared list plus a set of IDs already shown, so a group
 * repeated across pages appears once. The loading flag, changed only through setRefreshing, makes
 * pull-to-refresh do nothing while it is raised. Tapping a group opens that group.
 */
package com.solvilix.biz.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.R;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.cview.EndlessScrollListener;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.biz.group.GroupNavigator;
import com.solvilix.biz.group.adapter.GroupRankAdapter;
import com.solvilix.biz.group.http.GroupApi;
import com.solvilix.biz.common.model.Group;
import com.solvilix.biz.common.model.GroupPage;
import com.trello.rxlifecycle.ActivityEvent;

import indicator.FailureListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description: 小组排名列表
 */

public class MyGroupRankActivity extends BizActivity implements GroupRankAdapter.OnGroupClickListener {

    private ListView listView;
    /**
     * The adapter gets the same groups list on each update, so the list order is the order shown.
     */
    private GroupRankAdapter adapter;
    /**
     * Its onLoadMore, onNoMoreData and onLoadCancelled callbacks add or remove the footer; each
     * request ends by calling finishLoading on it, whether it succeeds or fails.
     */
    private EndlessScrollListener scrollListener;

    private IndicatorWrapper indicator;

    private SwipeRefreshLayout swipeRefresh;

    /**
     * 用于加载更多
     */
    private View loadMoreView;

    /**
     * Shared by the first load and every page load; earlier pages are inserted at index 0 and
     * later pages are appended.
     */
    private List<Group> groups = new ArrayList<>();
    /**
     * 已经加载过的组ID，用于数据去重
     */
    private Set<Long> groupIds = new HashSet<>();
    /**
     * Page numbers for the next pull-down and the next scroll load, set around the first page's
     * number by loadData. Only a successful page load moves them one step further out.
     */
    private int previousPage;
    private int nextPage;
    /**
     * Starts true, so a pull-down before any request has finished is ignored. Only setRefreshing
     * changes it.
     */
    private boolean loading = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_group_activity_group_rank);

        indicator = (IndicatorWrapper) findViewById(R.id.indicator_wrapper);
        // Tapping the failure view retries the first load. It is the only retry path, because a
        // failed first load shows only the failure view.
        indicator.setOnHandleFailureListener(new FailureListener() {
            @Override
            public void onHandleFailure() {
                loadData();
            }
        });

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.color_298_green_186_green));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull that arrives while the flag is raised is dropped, with no second request.
                if (!isLoading()) {
                    setRefreshing(true);
                    loadPage(true);
                }
            }
        });

        // Inflated without a parent because it is only ever attached through addFooterView and
        // removed through removeFooterView.
        loadMoreView = getLayoutInflater().inflate(R.layout.biz_group_item_load_more, null);
        listView = (ListView) findViewById(R.id.list);

        scrollListener = new EndlessScrollListener() {
            @Override
            protected void onLoadMore() {
                addLoadMoreFooter();
                loadPage(false);
            }

            @Override
            protected void onNoMoreData() {
                removeLoadMoreFooter();
            }

            @Override
            protected void onLoadCancelled() {
                removeLoadMoreFooter();
            }
        };

        adapter = new GroupRankAdapter(this, this, GroupRankAdapter.TYPE_RANK);

        // The footer is added before setAdapter, so the ListView wraps the adapter in a
        // HeaderViewListAdapter, which removeLoadMoreFooter checks for.
        listView.addFooterView(loadMoreView);
        listView.setOnScrollListener(scrollListener);
        listView.setAdapter(adapter);

        // Runs the first load; pull and scroll paging build on the page numbers it sets.
        loadData();
    }

    private void loadData() {
        showLoading();
        GroupApi.getInstance(this)
                .fetchMyGroupRank()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<GroupPage>() {

                    @Override
                    public void onSuccess(GroupPage data) {
                        // Centers the paging window on the returned page. For example, page 3
                        // gives previousPage 2 and nextPage 4.
                        MyGroupRankActivity.this.previousPage = data.page - 1;
                        MyGroupRankActivity.this.nextPage = data.page + 1;
                        // These groups are added to groupIds, so a later page that repeats one
                        // of them will not show it twice.
                        for (Group group : data.teams) {
                            groupIds.add(group.id);
                        }
                        // Adds the page without any dedup check because the ID set is still empty
                        // at this point. The same IDs are recorded just above so later pages can
                        // be filtered.
                        MyGroupRankActivity.this.groups.addAll(data.teams);
                        adapter.setGroups(groups);
                        // Lowers the loading flag, which turns pull-to-refresh on.
                        setRefreshing(false);
                        scrollListener.finishLoading();
                        showContent();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        showError();
                    }
                });
    }

    /**
     * 分页加载
     *
     * @param refresh 如果为true，加载前一页；如果为false，加载下一页
     */
    private void loadPage(final boolean refresh) {
        // true selects the page before the earliest loaded one, false the page after the latest.
        int page = refresh ? previousPage : nextPage;
        GroupApi.getInstance(this).fetchGroups("rank", page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<GroupPage>() {

                    @Override
                    public void onSuccess(GroupPage data) {
                        // Keeps only groups whose IDs have not been seen and records them right
                        // away. For example, if page 4 returns IDs 7 and 8 and 7 is already shown,
                        // only 8 is added.
                        List<Group> loaded = new ArrayList<>();
                        for (Group group : data.teams) {
                            if (!groupIds.contains(group.id)) {
                                loaded.add(group);
                                groupIds.add(group.id);
                            }
                        }
                        // The page counter moves even when every returned group was a duplicate,
                        // so the same page is not requested again. For example, refreshing from
                        // previousPage 2 loads page 2 and leaves previousPage at 1.
                        if (refresh) {
                            previousPage--;
                            groups.addAll(0, loaded);
                        } else {
                            nextPage++;
                            groups.addAll(loaded);
                        }
                        // Both outcomes lower the loading flag and notify the scroll listener, so
                        // paging can continue after an error as well.
                        setRefreshing(false);
                        scrollListener.finishLoading();
                        adapter.setGroups(groups);
                    }

                    @Override
                    public void onFailure(RespException error) {
                        setRefreshing(false);
                        scrollListener.finishLoading();
                        // Errors that handleError does not handle are shown as a plain message;
                        // the list keeps its current contents.
                        if (!MyGroupRankActivity.this.handleError(error)) {
                            MyGroupRankActivity.this.showMessage(error.getMessage());
                        }
                    }
                });
    }


    @Override
    public void onGroupClick(long groupId) {
        GroupNavigator.openGroup(this, groupId);
    }



    public static Intent createIntent(Context context) {
        return new Intent(context, MyGroupRankActivity.class);
    }

    private boolean isLoading() {
        return loading;
    }

    /**
     * The flag changes at once, but the spinner change is posted to the view's message queue, so
     * the spinner can briefly lag the flag.
     */
    private void setRefreshing(final boolean refreshing) {
        loading = refreshing;
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(refreshing);
            }
        });
    }

    private void showLoading() {
        if (indicator != null) {
            indicator.showLoading();
        }
    }

    private void showContent() {
        if (indicator != null) {
            indicator.showContent();
        }
    }

    private void showError() {
        if (indicator != null) {
            indicator.showFailure();
        }
    }

    private void addLoadMoreFooter() {
        // Adds the footer only when none is attached, so repeated load-more callbacks never stack
        // footers.
        if (listView != null && loadMoreView != null && listView.getFooterViewsCount() <= 0) {
            listView.addFooterView(loadMoreView);
        }
    }

    private void removeLoadMoreFooter() {
        // Removes the footer only while the list holds the HeaderViewListAdapter wrapper that
        // addFooterView created and a footer is attached.
        if (listView != null && loadMoreView != null && listView.getFooterViewsCount() > 0
                && listView.getAdapter() instanceof HeaderViewListAdapter) {
            listView.removeFooterView(loadMoreView);
        }
    }



}
