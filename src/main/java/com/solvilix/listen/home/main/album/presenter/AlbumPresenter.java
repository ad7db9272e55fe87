/*
 * Contract between the album home screen and its presenter: the screen asks for reloads and passes
 * the user and used-time updates, and gets item selection, check-in status and scroll changes back
 * through Callback2.
 */
package com.solvilix.listen.home.main.album.presenter;

import androidx.core.widget.NestedScrollView;

import com.solvilix.api.checkinv3.model.CheckinStatus;

import com.solvilix.biz.model.User;
import com.solvilix.tools.mvp.MvpPresenter;

public interface AlbumPresenter extends MvpPresenter {

    void refresh(final boolean update);

    void setCallback(Callback2 callback);

    void setUser(User user);

    void updateUsedTime(long totalUsedTime, long requireTime);


    interface Callback2 {
        void onItemSelected(int position);

        void onCheckinStatusChanged(CheckinStatus status);

        void onScrollChanged(boolean down, NestedScrollView v);
    }
}
