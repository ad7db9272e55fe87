/*
 * Declares the calls a home-screen view implements, extending PrivacyView with
 * HomePresenterListener as its type argument. It covers adding and clearing content, toggling
 * scrolling, the title, the footer and check-in, and switching between loading, empty and error
 * states. It also shows counters, timers, banners, share cards, check-in status and lessons. The
 * two nested classes each supply a section id.
 */
package com.solvilix.listen.home.main.thiz.view;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.api.checkinv3.model.CheckinStatus;
import com.solvilix.listen.common.model.SectionIdProvider;
import com.solvilix.listen.common.model.SectionIdUtils;
import com.solvilix.listen.home.main.thiz.presenter.HomePresenterListener;
import com.solvilix.listen.learning.extensive.model.Lesson;

import listen.home.ListenHomeModel;

import privacy.mvp.PrivacyView;

public interface HomeMainView extends PrivacyView<HomePresenterListener> {
    /**
     * Holds no state: getSectionId returns whatever SectionIdUtils.sectionIdOf derives from this
     * instance.
     */
    public static class HomeSectionOne implements SectionIdProvider {
        @Override
        public String getSectionId() {
            return SectionIdUtils.sectionIdOf(this);
        }
    }

    /**
     * Same body as HomeSectionOne, but a separate class, so a distinct type is what reaches
     * sectionIdOf.
     */
    public static class HomeSectionTwo implements SectionIdProvider {
        @Override
        public String getSectionId() {
            return SectionIdUtils.sectionIdOf(this);
        }
    }


    void addView(View view);
    View getView();

    /**
     * The scroll view to act on is passed in as an argument next to the flag.
     */
    void enableScroll(boolean enable, NestedScrollView scrollView);


    void clearContent();
    void setTitleVisible(boolean visible);
    void setCheckinEnabled(boolean enabled);

    void refreshPage();


    void showEmptyState();
    void hideErrorView();
    void showEmptyView(boolean isEmpty);
    void showLoading();
    void setCurrentTab(int currentTab);

    void showTopicCard(ListenHomeModel.ShareCard card);
    void dismissDialog();
    void bindRecyclerView(RecyclerView recyclerView);
    void showCountdown(long wordCount, long timeCount);
    void showPlanCount(int planCount);
    void updateCheckinStatus(CheckinStatus info);
    void showCheckinStatus(CheckinStatus checkinStatus);
    void showTimer(long wordCount, long timeCount);
    void showBanner(ListenHomeModel.HomeData data);

    void showRecentLesson(Lesson lesson);
    void showNextLesson(Lesson lesson);

    void setFooterVisible(boolean visible);
    void resetState();
    void setRefreshing(boolean refreshing);
}
