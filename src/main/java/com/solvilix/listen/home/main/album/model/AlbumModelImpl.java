/*
 * Supplies the album screen's check-in and home data as RxJava Observables. It draws on
 * CheckinService from ServiceRegistry, ExtensiveService and ListenService2, each called with the
 * context the constructor passes to SBMvpModel. The setting, summary and carousel calls replace
 * any error with a default object, so streams zipped from them keep going. The days, status and
 * check-in post calls pass errors on to the subscriber. setCheckinId makes no request; it only
 * sends an analytics event.
 */
package com.solvilix.listen.home.main.album.model;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.biz.checkin.sdk.CheckinService;
import com.solvilix.api.checkinv3.model.CheckinDaysNum;
import com.solvilix.api.checkinv3.model.CheckinStatus;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.listen.common.api.ExtensiveApi;
import com.solvilix.listen.common.api.service.ExtensiveService;
import com.solvilix.listen.common.api.service.ListenService2;
import com.solvilix.listen.common.model.Carousel;
import com.solvilix.listen.common.model.UserDailySummary;

import rx.functions.Func1;

import rx.Observable;

import com.solvilix.listen.analytics.EventTracker;

import listen.checkin.ListenCheckinModel;

import com.solvilix.bay.lib.core.ServiceRegistry;

public class AlbumModelImpl extends SBMvpModel implements ListenCheckinModel {
    public AlbumModelImpl(Context ctx) {
        super(ctx);
    }

    @Override
    public Observable<CheckinDaysNum> fetchCheckinDaysNum() {
        return ServiceRegistry.getInstance()
                .getService(CheckinService.class)
                .getDaysNum(context);
    }

    @Override
    public Observable<ExtensiveApi.CheckInSetting> fetchCheckInSetting() {
        return ExtensiveService.getInstance(context)
                .getCheckInStatus()
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends ExtensiveApi.CheckInSetting>>() {
                    @Override
                    public Observable<? extends ExtensiveApi.CheckInSetting> call(Throwable throwable) {
                        // On error, emits a setting with auto check-in off and a check-in time of
                        // 0, so zips that include this call still complete.
                        ExtensiveApi.CheckInSetting setting = new ExtensiveApi.CheckInSetting();
                        setting.autoCheckin = false;
                        setting.checkinTime = 0;
                        return Observable.just(setting);
                    }
                });
    }

    @Override
    public Observable<CheckinStatus> fetchCheckinStatus() {
        return ServiceRegistry.getInstance()
                .getService(CheckinService.class)
                .getCheckinStatus(context);
    }

    @Override
    public void setCheckinId(long total_time) {
        // Sends the "ExtListen_CheckinFront" event with the given total as "used_time"; the name
        // suggests an id, but nothing is stored.
        EventTracker builder = EventTracker.getInstance().newEvent("ExtListen_CheckinFront");
        builder.put("used_time", total_time);
        builder.send();
    }


    @Override
    public Observable<UserDailySummary> fetchDailySummary() {
        return ExtensiveService.getInstance(context)
                .getUserDailySummary()
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends UserDailySummary>>() {
                    @Override
                    public Observable<? extends UserDailySummary> call(Throwable throwable) {
                        // A failed summary request becomes an empty UserDailySummary, so callers
                        // that read fields such as isFinished get the object's defaults instead of
                        // an error.
                        return Observable.just(new UserDailySummary());
                    }
                });
    }

    @Override
    public Observable<com.solvilix.listen.common.model.Page<Carousel>> fetchCarousel() {
        return ListenService2.getInstance(context).getCarousels()
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends com.solvilix.listen.common.model.Page<Carousel>>>() {
                    @Override
                    public Observable<? extends com.solvilix.listen.common.model.Page<Carousel>> call(Throwable throwable) {
                        // A failed carousel request becomes an empty Page; the presenter then
                        // stores whatever objects value that Page holds.
                        return Observable.just(new com.solvilix.listen.common.model.Page<>());
                    }
                });
    }

    @Override
    public Observable<JsonElement> postListenCheckIn() {
        return ExtensiveService.getInstance(context)
                .checkInListen();
    }
}
