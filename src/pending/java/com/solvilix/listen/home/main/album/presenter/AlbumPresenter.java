package com.solvilix.listen.home.main.album.presenter;

import androidx.core.widget.NestedScrollView;

import com.solvilix.biz.checkin.sdk.v3.CheckinStatus;

import mvp.Presenter;

public interface AlbumPresenter extends Presenter {

    void refresh(final boolean update);

    void setCallback(Callback2 callback);

    /**
     * Time values are stored into the current daily summary and shown immediately. No refetch
     * happens.
     */
    void updateUsedTime(long totalUsedTime, long requireTime);


    /**
     * Host callbacks for page selection, checkin status changes after sync, and scroll direction.
     */
    interface Callback2 {
        void onItemSelected(int position);

        void onCheckinStatusChanged(CheckinStatus status);

        void onScrollChanged(boolean down, NestedScrollView v);
    }
}
