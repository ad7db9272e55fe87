/*
 * Builds the home album screen from one inflated layout: a swipe-to-refresh container around a
 * nested scroll view that holds a non-scrolling RecyclerView. Scrolls of either the outer view or
 * the list become page-change and visible-row reports to the presenter. Each report fetches the
 * presenter with getPresenter and is skipped while none is attached. setData fills the list with a
 * header row, a web row and a delayed-show row, and updateCheckin later rewrites the header in
 * place. The remaining methods start activities or web pages from the host activity on the
 * presenter's behalf.
 */
package com.solvilix.listen.home.main.album.view;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvilix.biz.checkin.sdk.CheckinService;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.listen.R;
import com.solvilix.listen.common.model.UserBundle;
import com.solvilix.listen.common.web.UrlRouter;
import com.solvilix.listen.home.main.activity.MembershipIntensiveActivity;
import com.solvilix.listen.home.main.activity.TodayHotspotActivity;
import com.solvilix.listen.home.main.album.view.adapter.DelayedShowViewHolder;
import com.solvilix.listen.home.main.album.view.adapter.ExtensiveViewHolder;
import com.solvilix.listen.home.main.album.view.adapter.HomeAlbumAdapter;
import com.solvilix.listen.home.main.album.view.adapter.WebRenderer;
import com.solvilix.listen.learning.extensive.course.ExtensiveCourseActivity;
import com.solvilix.listen.learning.extensive.model.Course;
import com.solvilix.listen.learning.extensive.model.Lesson;
import com.solvilix.listen.learning.extensive.model.ReviewOption;
import com.solvilix.listen.learning.extensive.review.activity.ExtensiveReviewActivity;
import com.solvilix.listen.learning.grammy.activity.GrammyExperienceActivity;
import com.solvilix.listen.learning.grammy.activity.ProgressDispatchActivity;

import java.util.ArrayList;
import java.util.List;

import indicator.IndicatorView;
import listen.list.TypedItem;
import app.user.callback.UserPageListener;
import com.solvilix.bay.lib.core.ServiceRegistry;

public class AlbumViewImpl extends SBMvpView<UserPageListener> implements AlbumView {

    /**
     * Supplied to the base view through findLoadingView as its loading indicator.
     */
    private final IndicatorWrapper indicatorWrapper;
    private final RecyclerView recyclerView;

    /**
     * Created once in the constructor and never replaced. Its row at position 0 is the header that
     * updateCheckin edits.
     */
    private final HomeAlbumAdapter adapter;
    private final View rootView;
    private final SwipeRefreshLayout refreshLayout;
    private final NestedScrollView scrollView;



    public AlbumViewImpl(Activity activity) {
        super(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        rootView = inflater.inflate(R.layout.layout_home_web_album, null);
        scrollView = rootView.findViewById(R.id.scroll_view);
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The presenter may not be attached yet, so every callback here fetches it each
                // time and returns early on null.
                UserPageListener listener = getPresenter();
                if (listener == null) return;
                // The flag is true once the outer view is scrolled past 3000 pixels. For example,
                // scrollY 3200 gives true and 2999 gives false.
                listener.onScrollChanged(scrollY > 3000, scrollView);
                // The list itself does not scroll, so page and item reports follow the outer scroll.
                if (rootView.getVisibility() != View.VISIBLE) return;
                // Passes the signed change since the previous scroll event. For example, going
                // from 480 to 400 reports -80.
                listener.onPageChanged(scrollY - oldScrollY);
                reportVisibleItems(listener);
            }
        });
        recyclerView = rootView.findViewById(R.id.album_recycler_view);
        refreshLayout = rootView.findViewById(R.id.swipe_refresh);
        refreshLayout.setColorSchemeResources(R.color.color_2ba_green_186_green);
        adapter = new HomeAlbumAdapter(activity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        // Prefetch count and view cache are both five rows.
        layoutManager.setInitialPrefetchItemCount(5);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemViewCacheSize(5);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        indicatorWrapper = rootView.findViewById(R.id.indicator_wrapper);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // A view hidden by setVisible(false) is GONE, so neither scroll listener reports
                // anything while it is hidden.
                if (rootView.getVisibility() != View.VISIBLE) return;
                UserPageListener listener = getPresenter();
                if (listener == null) return;
                listener.onPageChanged(dy);
                reportVisibleItems(listener);
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                UserPageListener listener = getPresenter();
                if (listener == null) return;
                listener.onRefresh();
            }
        });
        // Change animations are switched off so that notifyItemChanged in updateCheckin rebinds
        // the header without a crossfade. The cast relies on the default animator being a
        // SimpleItemAnimator.
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }

    /**
     * Lets updateCheckin skip its work before setData has put any rows in.
     */
    private boolean isListEmpty() {
        if (adapter == null) return true;
        if (adapter.getItems() == null || adapter.getItems().isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Reports the first row visible inside the outer scroll view and, at the end of the list,
     * every other fully visible row.
     */
    private void reportVisibleItems(UserPageListener listener) {
        // The full-height list lays out every row, so visibility is taken from each row's visible
        // area inside the outer scroll view.
        int firstVisibleItemPosition = RecyclerView.NO_POSITION;
        int lastVisibleItemPosition = RecyclerView.NO_POSITION;
        Rect rect = new Rect();
        // Only rows currently attached as children are checked. getLocalVisibleRect is false for a
        // row wholly outside the visible area, and otherwise fills rect with the row's visible
        // part.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !child.getLocalVisibleRect(rect)) continue;
            // The first visible row is the lowest adapter position with any visible area, whatever
            // the child order.
            if (firstVisibleItemPosition == RecyclerView.NO_POSITION || position < firstVisibleItemPosition) {
                firstVisibleItemPosition = position;
            }
            // A row counts as fully visible only when its visible height equals its full height.
            if (rect.height() == child.getHeight() && position > lastVisibleItemPosition) {
                lastVisibleItemPosition = position;
            }
        }
        // Nothing is reported while no row is visible.
        if (firstVisibleItemPosition == RecyclerView.NO_POSITION) return;
        adapter.getItem(firstVisibleItemPosition);
        int itemViewType = adapter.getItemViewType(firstVisibleItemPosition);
        listener.onItemRangeUpdated((TypedItem) adapter.getItem(firstVisibleItemPosition), firstVisibleItemPosition, itemViewType);
        // At the end of the list, also report every other fully visible item
        if (lastVisibleItemPosition == adapter.getItemCount() - 1) {
            // Example: row 0 is partly visible and rows 1 and 2 are fully visible. The last
            // position is then 2, which equals getItemCount() - 1, so rows 0, 1 and 2 are all
            // reported. If only row 1 were fully visible, only row 0 would be reported.
            for (int i = firstVisibleItemPosition + 1; i <= lastVisibleItemPosition; i++) {
                listener.onItemRangeUpdated((TypedItem) adapter.getItem(i), i, adapter.getItemViewType(i));
            }
        }
    }

    @Override
    public void setVisible(boolean b) {
        // GONE also removes the view from layout, unlike INVISIBLE.
        rootView.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }




    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void setData(AlbumData data, boolean isBanner) {
        List<TypedItem> items = new ArrayList<>();
        ExtensiveViewHolder.ExtensiveData extensiveData = new ExtensiveViewHolder.ExtensiveData();
        extensiveData.setCarousels(data.carousels);
        extensiveData.setCheckinStatus(data.checkinStatus);
        extensiveData.setCheckinDaysNum(data.checkinDaysNum);
        extensiveData.setDailySummary(data.dailySummary);
        // A banner update builds only the header data, hands it to refreshBanner and leaves the
        // current rows untouched.
        if (isBanner) {
            adapter.refreshBanner(extensiveData);
            return;
        }
        // Rows go in as header, web, then delayed-show. updateCheckin depends on the header
        // staying at position 0.
        items.add(extensiveData);
        items.add(new WebRenderer.WebData(""));
        items.add(new DelayedShowViewHolder.DelayedShowData());
        adapter.setItems(items);
    }

    @Override
    public void updateCheckin(AlbumData data) {
        if (isListEmpty()) {
            return;
        }
        // Edits the existing header object in place and leaves its carousels as they were. Only
        // position 0 is then refreshed, and nothing happens if that row is not the header.
        TypedItem typedItem = adapter.getItems().get(0);
        if (!(typedItem instanceof ExtensiveViewHolder.ExtensiveData)) return;
        ExtensiveViewHolder.ExtensiveData extensiveData = (ExtensiveViewHolder.ExtensiveData) typedItem;
        extensiveData.setDailySummary(data.dailySummary);
        extensiveData.setCheckinDaysNum(data.checkinDaysNum);
        extensiveData.setCheckinStatus(data.checkinStatus);
        adapter.notifyItemChanged(0);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void updateAlbumItem(HomeAlbumAdapter.HomeAlbumCallback callback) {
        // Hands the row click callback to the adapter.
        adapter.setListener(callback);
    }

    @Override
    protected IndicatorView findLoadingView() {
        return indicatorWrapper;
    }

    @Override
    public void openCourse(Course course) {
        // A null course is ignored. Only the course id is passed to the course screen.
        if (course == null) {
            return;
        }
        Activity activity = getActivity();
        activity.startActivity(ExtensiveCourseActivity.createIntent(activity, course.id));
    }

    @Override
    public void openLessonReview(Lesson lesson) {
        Activity activity = getActivity();
        activity.startActivity(ExtensiveReviewActivity.createIntent(activity, lesson));
    }

    @Override
    public void openExtensiveReview(Lesson lesson) {
        // Wraps the lesson in a review option first, unlike openLessonReview, which passes the
        // lesson itself.
        ReviewOption option = ExtensiveReviewActivity.createAdviseOption(lesson);
        getActivity().startActivity(ExtensiveReviewActivity.createIntentWithOption(getActivity(),option));
    }

    @Override
    public void openTodayHotspot() {
        getActivity().startActivity(TodayHotspotActivity.newIntent(getActivity()));
    }

    @Override
    public void showToast(String text) {
        Toast toast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
        // Centred on the screen instead of the toast's default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void openMembershipIntensive(String intensiveId) {
        Activity activity = getActivity();
        activity.startActivity(MembershipIntensiveActivity.newIntent(getActivity(), intensiveId));
    }

    @Override
    public void openGrammyExperience(UserBundle bundle) {
        Activity activity = getActivity();
        activity.startActivity(GrammyExperienceActivity.createIntent(activity, bundle));
    }

    @Override
    public void openWebUrl(String url) {
        // TextUtils.isEmpty is true for both null and "", so neither opens anything. Every other
        // URL goes to UrlRouter.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        UrlRouter.openUrl(getActivity(), url);
    }

    @Override
    public void openCheckinWeb() {
        // Opens a fixed check-in page in the in-app web screen, with DefaultWebViewListener
        // attached.
        Activity activity = getActivity();
        activity.startActivity(new WebIntentBuilder(activity)
                .url("https://web.checkin.example/grammy/checkin/listen-checkin?common_share=true")
                .webViewListener(DefaultWebViewListener.class)
                .build());
    }

    @Override
    public void onLessonClick(Lesson lesson) {

    }

    @Override
    public void openCheckin() {
        Activity activity = getActivity();
        // The intent comes from the CheckinService registered in ServiceRegistry, called with null
        // as its second argument.
        activity.startActivity(ServiceRegistry.getInstance().getService(CheckinService.class).newCheckinIntent(activity, null));
    }

    @Override
    public void openProgressDispatch(UserBundle bundle) {
        // bundle must not be null, because its id is read directly.
        getActivity().startActivity(ProgressDispatchActivity.newIntentWithTab(getActivity(), bundle.id, 1, "intensive"));
    }
}
