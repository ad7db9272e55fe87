/*
 * Builds and drives the home screen's album list: a swipe-to-refresh RecyclerView whose rows are
 * view models in a fixed order of header, stats, progress and check-in, followed by one row per
 * recommended album. showAlbumContent replaces the whole list and then tells the presenter the
 * content is shown. The update methods later patch the first three rows in place by position, and
 * appendRecommendAlbums adds one page of albums ending in a load-more footer. Scroll and refresh
 * gestures go to the presenter, which may not be attached yet, so each forward checks for null.
 * The other methods open screens from the hosting activity or show toasts and refresh-button
 * animations.
 */
package com.solvilix.listen.home.main.extensive.album.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvilix.bay.lib.service.ServiceManager;
import com.solvilix.biz.checkin.sdk.CheckinService;
import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.web.WebViewIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.listen.R;
import com.solvilix.listen.common.model.ExtensiveRecommendAlbum;
import com.solvilix.listen.home.main.extensive.album.presenter.AlbumEventListener;
import com.solvilix.listen.home.main.extensive.album.view.adapter.AlbumAdapter;
import com.solvilix.listen.home.main.extensive.album.view.adapter.AlbumItem;
import com.solvilix.listen.home.main.extensive.album.view.adapter.CheckinItem;
import com.solvilix.listen.home.main.extensive.album.view.adapter.HeaderItem;
import com.solvilix.listen.home.main.extensive.album.view.adapter.LoadMoreItem;
import com.solvilix.listen.home.main.extensive.album.view.adapter.PrivateAlbumItem;
import com.solvilix.listen.home.main.extensive.album.view.adapter.ProgressItem;
import com.solvilix.listen.home.main.extensive.album.view.adapter.StatsItem;
import com.solvilix.listen.learning.extensive.course.ExtensiveCourseActivity;
import com.solvilix.listen.learning.extensive.mine.ExtensiveMineActivity;
import com.solvilix.listen.learning.extensive.model.Course;
import com.solvilix.listen.plan.PlanActivity;
import com.solvilix.ui.cview.indicator.Indicator;
import com.solvilix.ui.cview.rv.ViewObject;

import java.util.ArrayList;
import java.util.List;

public class AlbumViewImpl extends SBMvpView<AlbumEventListener> implements AlbumView {

    private View rootView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private AlbumAdapter adapter;
    private IndicatorWrapper indicatorWrapper;

    public AlbumViewImpl(Activity activity) {
        super(activity);
        // Inflated with no parent, so the root's layout attributes are not applied here; the
        // caller attaches getRootView() to its own container.
        rootView = LayoutInflater.from(activity).inflate(R.layout.layout_home_extensive_learning_album, null);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        refreshLayout = rootView.findViewById(R.id.swipe_refresh);
        refreshLayout.setColorSchemeResources(R.color.color_2ba_green_186_green);

        adapter = new AlbumAdapter(activity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        // Prefetches five rows ahead and keeps five off-screen rows bound, which suits the short
        // fixed block of rows at the top.
        layoutManager.setInitialPrefetchItemCount(5);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemViewCacheSize(5);
        // With nested scrolling off, scrolls in this list are not dispatched to a nested-scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        indicatorWrapper = rootView.findViewById(R.id.indicator_wrapper);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // setContentVisible hides the root with GONE, and while it is hidden scroll deltas
                // are not reported to the presenter.
                if (rootView.getVisibility() != View.VISIBLE) {
                    return;
                }
                // The presenter can be absent while the view exists, so events that arrive then
                // are dropped.
                AlbumEventListener listener = getPresenter();
                if (listener == null) return;
                listener.onScroll(dy);
            }
        });

        // The spinner keeps showing until the presenter calls setRefreshing(false).
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                AlbumEventListener listener = getPresenter();
                if (listener == null) return;
                listener.onRefresh();
            }
        });
    }

    @Override
    protected Indicator getIndicatorWrapper() {
        return indicatorWrapper;
    }

    @Override
    public void setContentVisible(boolean visible) {
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public void showAlbumContent(AlbumData data) {
        // Row order is a contract: header at 0, stats at 1, progress at 2, check-in at 3, albums
        // from 4. updateAlbumHeader, updateStatsItem and updateProgressItem read those fixed
        // positions.
        List<ViewObject> adapterItems = new ArrayList<>();
        HeaderItem.HeaderItemModel headerItem = new HeaderItem.HeaderItemModel();
        headerItem.subInfo = data.headerSubInfo;
        headerItem.mainInfo = data.headerMainInfo;
        headerItem.extraInfo = data.headerExtraInfo;
        adapterItems.add(headerItem);

        StatsItem.StatsItemModel statsItem = new StatsItem.StatsItemModel();
        statsItem.info = data.statsInfo;
        adapterItems.add(statsItem);

        ProgressItem.ProgressItemModel progressItem = new ProgressItem.ProgressItemModel();
        progressItem.info = data.progressInfo;
        adapterItems.add(progressItem);

        CheckinItem.CheckinItemModel checkinItem = new CheckinItem.CheckinItemModel();
        checkinItem.setInfo(data.checkinInfo);
        adapterItems.add(checkinItem);

        // With three albums the list holds seven rows, at positions 0 to 6; a null or empty album
        // list leaves just the four fixed rows.
        List<ViewObject> albumItems = toAlbumItems(data.recommendAlbums);
        adapterItems.addAll(albumItems);

        adapter.setItems(adapterItems);

        // Runs after setItems, so the presenter is told only once the adapter holds the new rows.
        notifyPresenterReady();
    }

    @Override
    public void appendRecommendAlbums(List<ExtensiveRecommendAlbum> recommendAlbumList) {
        // Before showAlbumContent has filled the list there is nothing to append to, so the page
        // is dropped.
        if (adapter == null || adapter.getItems() == null || adapter.getItems().isEmpty()) {
            return;
        }

        // The list already ends with the footer item, so nothing more is appended.
        List<ViewObject> viewObjects = adapter.getItems();
        int listSize = viewObjects.size();
        // The footer is only ever added here, so each showAlbumContent allows a single append. For
        // example, seven rows plus two albums and a footer give ten rows with the footer at 9, and
        // the next call returns at this check.
        ViewObject viewObject = viewObjects.get(listSize - 1);
        if (viewObject instanceof LoadMoreItem.LoadMoreItemModel) {
            return;
        }

        // toAlbumItems returns a new mutable list even for null input, so a null page still
        // appends the footer alone.
        List<ViewObject> items = toAlbumItems(recommendAlbumList);
        LoadMoreItem.LoadMoreItemModel loadMore = new LoadMoreItem.LoadMoreItemModel();
        items.add(loadMore);
        adapter.addItems(items);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void setListener(AlbumAdapter.Listener listener) {
        adapter.setListener(listener);
    }

    @Override
    public void openMineActivity() {
        Activity context = getActivity();
        context.startActivity(ExtensiveMineActivity.createIntent(context));
    }

    @Override
    public void openCourse(Course course) {
        Activity context = getActivity();
        context.startActivity(ExtensiveCourseActivity.createIntent(context, course));
    }

    @Override
    public void openWebPage(String url) {
        Activity context = getActivity();
        context.startActivity(new WebViewIntentBuilder(context).url(url).listener(DefaultWebViewListener.class).build());
    }

    @Override
    public void updateAlbumHeader(AlbumData data) {
        // The instanceof check below keeps a list that doesn't start with the header from being
        // changed.
        if (adapter == null || adapter.getItems().isEmpty()) {
            return;
        }

        ViewObject item = adapter.getItems().get(0);
        if (!(item instanceof HeaderItem.HeaderItemModel)) {
            return;
        }

        HeaderItem.HeaderItemModel headerItem = (HeaderItem.HeaderItemModel) item;
        headerItem.extraInfo = data.headerExtraInfo;
        headerItem.mainInfo = data.headerMainInfo;
        headerItem.subInfo = data.headerSubInfo;
        // Only position 0 is rebound, because the header model was changed in place rather than
        // replaced.
        adapter.notifyItemChanged(0);

    }

    @Override
    public void openCheckin() {
        Activity context = getActivity();
        context.startActivity(
                ServiceManager.getInstance()
                        .getService(CheckinService.class).getCheckinIntent(context)
        );
    }

    @Override
    public void updateStatsItem(AlbumData data) {
        if (adapter == null || adapter.getItems().isEmpty()) {
            return;
        }
        // Relies on the stats row sitting at position 1, as laid out by showAlbumContent.
        ViewObject item = adapter.getItems().get(1);
        if (!(item instanceof StatsItem.StatsItemModel)) {
            return;
        }
        StatsItem.StatsItemModel statsItem = (StatsItem.StatsItemModel) item;
        statsItem.info = data.statsInfo;
        adapter.notifyItemChanged(1);
    }

    @Override
    public void startRefreshAnimation(LinearLayout refreshButton, ImageView viewToRotate) {
        // The button stays unclickable until stopRefreshAnimation, so a tap can't restart the
        // rotation mid-spin.
        refreshButton.setClickable(false);
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_home_refresh_rotate_btn);
        viewToRotate.startAnimation(anim);
    }

    @Override
    public void stopRefreshAnimation(LinearLayout refreshButton, ImageView viewToRotate) {
        refreshButton.setClickable(true);
        // The button is re-enabled at once, but the rotation is cancelled 800 ms later, so a fast
        // refresh still shows a visible spin.
        viewToRotate.postDelayed(new Runnable() {
            @Override
            public void run() {
                // getAnimation is null if no animation was started on the view, so there is
                // nothing to cancel.
                Animation anim = viewToRotate.getAnimation();
                if (anim != null) {
                    anim.cancel();
                }
            }
        }, 800);
    }

    @Override
    public void updateProgressItem(AlbumData data) {
        if (adapter == null || adapter.getItems().isEmpty()) {
            return;
        }
        // Relies on the progress row sitting at position 2, as laid out by showAlbumContent.
        ViewObject item = adapter.getItems().get(2);
        if (!(item instanceof ProgressItem.ProgressItemModel)) {
            return;
        }
        ProgressItem.ProgressItemModel progressItem = (ProgressItem.ProgressItemModel) item;
        progressItem.info = data.progressInfo;
        adapter.notifyItemChanged(2);
    }

    @Override
    public void openPlan() {
        Activity context = getActivity();
        context.startActivity(
                PlanActivity.createIntent(context, "Homepage")
        );
    }

    @Override
    public void openUrl(String url) {
        // A null or empty address opens nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent webIntent = new WebViewIntentBuilder(getActivity()).listener(DefaultWebViewListener.class).url(url).build();
        getActivity().startActivity(webIntent);
    }

    @Override
    public void openCheckinHistory() {
        Activity context = getActivity();
        context.startActivity(
                ServiceManager.getInstance()
                        .getService(CheckinService.class).getCheckinHistoryIntent(context)
        );
    }

    @Override
    public void showToast(String message) {
        Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
        // Centres the short toast on the screen instead of leaving it at the default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void openStudyDoc() {
        // Opens a fixed page in the in-app web view with the default listener.
        Intent webIntent = new WebViewIntentBuilder(getActivity()).listener(DefaultWebViewListener.class).url("https://web.studyapp.example/grammy/study-doc/mine").build();
        getActivity().startActivity(webIntent);
    }

    /**
     * Maps each album to a public or private row model while keeping the input order. The result
     * is always a new mutable list, so callers may add to it.
     */
    private List<ViewObject> toAlbumItems(List<ExtensiveRecommendAlbum> list) {
        List<ViewObject> items = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            return items;
        }
        for (ExtensiveRecommendAlbum item : list) {
            // isPublic picks the row type: public albums use AlbumItemModel and all others use
            // PrivateAlbumItemModel, both wrapping the same album object.
            if (item.isPublic) {
                AlbumItem.AlbumItemModel model = new AlbumItem.AlbumItemModel();
                model.setAlbum(item);
                items.add(model);
            } else {
                PrivateAlbumItem.PrivateAlbumItemModel model = new PrivateAlbumItem.PrivateAlbumItemModel();
                model.setAlbum(item);
                items.add(model);
            }
        }
        return items;
    }

    /**
     * Does nothing while no presenter is attached, so that showing content does not crash.
     */
    private void notifyPresenterReady() {
        AlbumEventListener listener = getPresenter();
        if (listener == null) return;
        listener.onContentShown();
    }
}
