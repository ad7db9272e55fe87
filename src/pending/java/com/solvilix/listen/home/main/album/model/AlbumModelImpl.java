package com.solvilix.listen.home.main.album.model;

import android.content.Context;

import com.google.renamedgson.JsonElement;
import com.solvilix.biz.checkin.sdk.CheckinService;
import com.solvilix.biz.checkin.sdk.v3.CheckinDaysNum;
import com.solvilix.biz.checkin.sdk.v3.CheckinStatus;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.listen.common.api.ExtensiveApi;
import com.solvilix.listen.common.api.service.ExtensiveService;
import com.solvilix.listen.common.api.service.ListenService2;
import com.solvilix.listen.common.model.Carousel;
import com.solvilix.listen.common.model.UserDailySummary;

import functions.ErrorMapper;

import rx.Observable;

import tracker.EventBuilder;
import tracker.EventTracker;

import listen.checkin.ListenCheckinModel;

import router.Router;

/**
 * Model for the album home page. Checkin days and status come from the router's CheckinService.
 * Daily summary, checkin setting and carousels fall back to empty or default values on error, so a
 * combined stream built from them does not fail because of these three.
 */
public class AlbumModelImpl extends SBMvpModel implements ListenCheckinModel {
    public AlbumModelImpl(Context ctx) {
        super(ctx);
    }

    @Override
    public Observable<CheckinDaysNum> fetchCheckinDaysNum() {
        return Router.get()
                .getService(CheckinService.class)
                .getCheckinDaysNum(context);
    }

    @Override
    public Observable<ExtensiveApi.CheckInSetting> fetchCheckInSetting() {
        return ExtensiveService.getInstance(context)
                .getCheckInStatus()
                .K(new ErrorMapper<Throwable, Observable<? extends ExtensiveApi.CheckInSetting>>() {
                    @Override
                    public Observable<? extends ExtensiveApi.CheckInSetting> call(Throwable throwable) {
                        ExtensiveApi.CheckInSetting setting = new ExtensiveApi.CheckInSetting();
                        setting.autoCheckin = false;
                        setting.checkinTime = 0;
                        return Observable.z(setting);
                    }
                });
    }

    @Override
    public Observable<CheckinStatus> fetchCheckinStatus() {
        return Router.get()
                .getService(CheckinService.class)
                .getCheckinStatus(context);
    }

    @Override
    public void setCheckinId(long total_time) {
        EventBuilder builder = EventTracker.getInstance().newEvent("ExtListen_CheckinFront");
        builder.put("used_time", total_time);
        builder.send();
    }


    @Override
    public Observable<UserDailySummary> fetchDailySummary() {
        return ExtensiveService.getInstance(context)
                .getUserDailySummary()
                .K(new ErrorMapper<Throwable, Observable<? extends UserDailySummary>>() {
                    @Override
                    public Observable<? extends UserDailySummary> call(Throwable throwable) {
                        return Observable.z(new UserDailySummary());
                    }
                });
    }

    @Override
    public Observable<com.solvilix.listen.common.model.Page<Carousel>> fetchCarousel() {
        return ListenService2.getInstance(context).getCarousels()
                .K(new ErrorMapper<Throwable, Observable<? extends com.solvilix.listen.common.model.Page<Carousel>>>() {
                    @Override
                    public Observable<? extends com.solvilix.listen.common.model.Page<Carousel>> call(Throwable throwable) {
                        return Observable.z(new com.solvilix.listen.common.model.Page<>());
                    }
                });
    }

    @Override
    public Observable<JsonElement> postListenCheckIn() {
        return ExtensiveService.getInstance(context)
                .checkInListen();
    }
}
