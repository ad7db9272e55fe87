/*
 * Builds the intensive-learning home screen for a presenter: one inflated layout holding a banner,
 * a tab section, a my-course section and a two-column grid of items, all behind a loading
 * indicator. The presenter pushes content through the show methods, which bind each section or
 * replace the grid data. Clicks from the sections become screen launches: links go to an in-app
 * web page, while sentence, course and progress clicks start their own activities. Retry from the
 * indicator is forwarded to the presenter when one is attached.
 */
package com.solvilix.listen.home.main.intensive.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.web.WebViewIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.listen.R;
import com.solvilix.listen.home.main.intensive.adapter.section.BannerSectionItem;
import com.solvilix.listen.home.main.intensive.adapter.section.BundleSectionItem;
import com.solvilix.listen.home.main.intensive.adapter.section.EchoSectionItem;
import com.solvilix.listen.home.main.intensive.adapter.IntensiveAdapter;
import com.solvilix.listen.home.main.intensive.presenter.IntensiveHomePresenter2;
import com.solvilix.listen.learning.grammy.ProgressDispatchActivity;
import com.solvilix.listen.learning.intensive.course.CourseViewActivity;
import com.solvilix.listen.learning.intensive.sentence.SentenceViewActivity;
import com.solvilix.ui.cview.indicator.IndicatorHelper;
import com.solvilix.ui.cview.indicator.IndicatorListener;
import com.solvilix.ui.cview.rv.RecyclerItem;

import java.util.List;

public class IntensiveHomeViewImpl extends SBMvpView<IntensiveHomePresenter2> implements IntensiveHomeView {

    private View rootView;

    private final BannerSectionItem bannerView; // Banner
    private final EchoSectionItem tabView; // Tab
    private final BundleSectionItem myCourseView; // My Course
    private final IntensiveAdapter recyclerAdapter; // Recycler
    private final IndicatorHelper indicator;

    public IntensiveHomeViewImpl(Activity context) {
        super(context);

        // Inflated without a parent; the host obtains this root through getView and attaches it
        // itself.
        this.rootView = LayoutInflater.from(context).inflate(R.layout.layout_home_intensive_learning, null);

        // The indicator wraps the root so loading and error states can be shown over the content,
        // toggled by showIndicator and hideIndicator.
        indicator = IndicatorHelper.wrap(rootView);
        indicator.setListener(new IndicatorListener() {
            @Override
            public void onRetry() {
                // The presenter may not be attached yet, in which case a retry tap does nothing.
                if (getPresenter() != null) getPresenter().retry();
            }
        });

        bannerView = new BannerSectionItem(rootView.findViewById(R.id.intensive_banner));
        bannerView.setListener(new BannerSectionItem.BannerListener() {
            @Override
            public void onLinkClicked(String link) {
                openWebPage(link);
            }
        });

        tabView = new EchoSectionItem(rootView.findViewById(R.id.intensive_tab));
        tabView.setListener(new EchoSectionItem.TabListener() {
            @Override
            public void onLinkClicked(String link) {
                openWebPage(link);
            }

            @Override
            public void onSentenceClicked() {
                openSentenceView();
            }

            @Override
            public void onCourseClicked() {
                openCourseView();
            }
        });

        myCourseView = new BundleSectionItem(rootView.findViewById(R.id.intensive_my_course));
        myCourseView.setListener(new BundleSectionItem.MyCourseListener() {
            @Override
            public void onProgressClicked(String color, String cid, int finishDay, String link) {
                openProgress(color, cid, finishDay, link);
            }
        });

        RecyclerView recyclerView = this.rootView.findViewById(R.id.intensive_recycler_view);
        // Grid items are laid out two per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerAdapter = new IntensiveAdapter(context);
        // Stable ids must be set before the adapter is attached, because RecyclerView rejects this
        // change once the adapter has observers.
        recyclerAdapter.setHasStableIds(true);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerAdapter.setListener(new IntensiveAdapter.IntensiveAdapterListener() {
            @Override
            public void onLinkClicked(String link) {
                openWebPage(link);
            }

            @Override
            public void onBundleClicked(String id) {
                // Bundle clicks carry no link of their own, so a web address is built by appending
                // the bundle id to a fixed base address as a query parameter.
                openWebPage("https://web.app.example/grammy/landing/bundle?id=" + id);
            }

            @Override
            public void onItemClicked(int index) {
            }
        });
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void showItems(List<RecyclerItem> items) {
        // Replaces the grid contents with the presenter's item list.
        recyclerAdapter.setData(items);
    }

    @Override
    public void hideIndicator() {
        indicator.hideIndicator();
    }

    @Override
    public void showIndicator() {
        indicator.showIndicator();
    }

    @Override
    public void showBanner(BannerSectionItem.BannerData data) {
        // Each show method hands presenter data straight to its section's bind, with no null check
        // at this level.
        bannerView.bind(data);
    }

    @Override
    public void showTab(EchoSectionItem.TabData data) {
        tabView.bind(data);
    }

    @Override
    public void showMyCourse(BundleSectionItem.MyCourseData data) {
       myCourseView.bind(data);
    }

    // actions

    private void openSentenceView() {
        Intent intent = new Intent(getActivity(), SentenceViewActivity.class);
        getActivity().startActivity(intent);
    }

    private void openCourseView() {
        Intent intent = new Intent(getActivity(), CourseViewActivity.class);
        getActivity().startActivity(intent);
    }

    private void openProgress(String color, String cid, int finishDay, String link) {
        // Launches the progress screen with the course's color, id, finished day count and link.
        getActivity().startActivity(ProgressDispatchActivity.createIntent(getActivity(), color, cid, finishDay, link));
        // Must follow startActivity directly so the new screen slides in from the bottom while the
        // current one stays still.
        getActivity().overridePendingTransition(R.anim.activity_bottom_to_top_enter, R.anim.activity_no_anim);
    }

    private void openWebPage(String link) {
        // Null or empty links are dropped silently, so any section can pass a missing link without
        // opening a blank web page.
        if (TextUtils.isEmpty(link)) return;
        // Pages opened this way use DefaultWebViewListener for their web-view callbacks.
        Intent intent = new WebViewIntentBuilder(getActivity()).withListener(DefaultWebViewListener.class).withUrl(link).build();
        getActivity().startActivity(intent);
    }

}
