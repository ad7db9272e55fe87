/*
 * Declares what a presenter, typed as UserPageListener, may call on the home album screen. It can
 * reach the list and root view, toggle visibility and the refresh spinner, bind album and check-in
 * data, and start the screens that a row can lead to. AlbumData carries the values from one load.
 * setData builds the list from it, and updateCheckin later patches only the check-in part.
 */
package com.solvilix.listen.home.main.album.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.api.checkinv3.model.CheckinDaysNum;
import com.solvilix.api.checkinv3.model.CheckinStatus;
import com.solvilix.listen.common.model.Carousel;
import com.solvilix.listen.common.model.UserBundle;
import com.solvilix.listen.common.model.UserDailySummary;
import com.solvilix.listen.home.main.album.view.adapter.HomeAlbumAdapter;
import com.solvilix.listen.learning.extensive.model.Course;
import com.solvilix.listen.learning.extensive.model.Lesson;

import java.util.List;

import privacy.mvp.PrivacyView;
import app.user.callback.UserPageListener;

public interface AlbumView extends PrivacyView<UserPageListener> {

    /**
     * Mutable holder filled by the caller. The implementation copies its fields into the header
     * row's data through setters and does not keep this object.
     */
    class AlbumData {
        public List<Carousel> carousels;
        public CheckinStatus checkinStatus;
        public CheckinDaysNum checkinDaysNum;
        public UserDailySummary dailySummary;
    }

    RecyclerView getRecyclerView();

    void setVisible(boolean visible);

    void setRefreshing(boolean refreshing);

    View getView();

    void updateAlbumItem(HomeAlbumAdapter.HomeAlbumCallback callback);

    /**
     * When isBanner is true, the implementation refreshes only the banner and the current rows
     * stay. Otherwise it rebuilds the whole list.
     */
    void setData(AlbumData data, boolean isBanner);

    /**
     * Meant to follow setData. If the list has no rows yet, the implementation does nothing.
     */
    void updateCheckin(AlbumData data);

    void openCourse(Course course);

    void openLessonReview(Lesson lesson);

    void onLessonClick(Lesson item);

    void openTodayHotspot();

    void showToast(String text);

    void openMembershipIntensive(String intensiveId);

    void openWebUrl(String url);

    void openCheckinWeb();

    void openCheckin();

    void openExtensiveReview(Lesson lesson);

    void openProgressDispatch(UserBundle bundle);

    void openGrammyExperience(UserBundle bundle);
}
