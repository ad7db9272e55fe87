/*
 * Gathers the remote fetches and tracking events that the album presenter reaches through its
 * model. Check-in day counts and status come from the CheckinService found through ServiceManager.
 * Courses, recommended albums, used time, the check-in request and the single recommended album
 * come from ExtensiveApi2, and banners come from ApiClient. Every fetch returns its Observable
 * without subscribing to it, which leaves subscription and scheduling to the presenter. Each log
 * method builds one EventTracker event, adds at most one property and sends it at once.
 */
package com.solvilix.listen.home.main.extensive.album.model;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.bay.lib.service.ServiceManager;
import com.solvilix.biz.checkin.sdk.CheckinService;
import com.solvilix.biz.checkin.sdk.v3.CheckinDaysNum;
import com.solvilix.biz.checkin.sdk.v3.CheckinStatus;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.listen.common.api.client.ApiClient;
import com.solvilix.listen.common.api.client.ExtensiveApi2;
import com.solvilix.listen.common.model.BannerInfo;
import com.solvilix.listen.common.model.ExtensiveCourse;
import com.solvilix.listen.common.model.ExtensiveRecommendAlbum;
import com.solvilix.listen.common.model.ExtensiveUsedTime;
import com.solvilix.listen.common.model.ExtensiveUserCourse;
import com.solvilix.listen.common.model.Page;
import com.solvilix.listen.common.model.RecommendAlbum;
import com.solvilix.listen.analytics.EventTracker;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class AlbumModelImpl extends SBMvpModel implements AlbumModel {

  /**
   * Fixed once in the constructor from the account that the context resolves to: 0 when that
   * user's isStaff flag is set, 20 otherwise. Because it is final, it does not follow a later
   * change of account.
   */
  private final int pageSize;

  public AlbumModelImpl(Context context) {
    super(context);
    pageSize = AccountHelper.getUser(context).isStaff ? 0 : 20;
  }

  @Override
  public Observable<CheckinDaysNum> fetchCheckinDays() {
    // The service is looked up on every call rather than held in a field, and both check-in
    // fetches pass the model's context to it.
    return ServiceManager.getInstance()
        .getService(CheckinService.class)
        .fetchCheckinDaysNum(context);
  }

  @Override
  public Observable<CheckinStatus> fetchCheckinStatus() {
    return ServiceManager.getInstance()
        .getService(CheckinService.class)
        .fetchCheckinStatus(context);
  }

  @Override
  public Observable<List<ExtensiveCourse>> fetchExtensiveCourses() {
    // Each page's objects are emitted one by one, entries without a course are dropped, and the
    // rest are replaced by their course, ending in the List this method declares.
    return ExtensiveApi2.getInstance(context)
        .fetchUserCourses(1, 12)
        .e(new Func1<Page<ExtensiveUserCourse>, Observable<ExtensiveUserCourse>>() {
          @Override
          public Observable<ExtensiveUserCourse> call(Page<ExtensiveUserCourse> page) {
            return Observable.from(page.objects);
          }
        })
        .c(new Func1<ExtensiveUserCourse, Boolean>() {
          @Override
          public Boolean call(ExtensiveUserCourse course) {
            // Filtering here guarantees that the mapping step below never puts a null into the
            // resulting course list.
            return course.course != null;
          }
        })
        .f(new Func1<ExtensiveUserCourse, ExtensiveCourse>() {
          @Override
          public ExtensiveCourse call(ExtensiveUserCourse course) {
            return course.course;
          }
        })
        .b(10)
        .j();
  }

  @Override
  public Observable<List<ExtensiveRecommendAlbum>> fetchRecommendAlbums(int recommendType) {
    return ExtensiveApi2.getInstance(context).fetchRecommendAlbums(recommendType);
  }

  @Override
  public Observable<ExtensiveUsedTime> fetchUsedTime() {
    return ExtensiveApi2.getInstance(context).fetchUsedTime();
  }

  @Override
  public Observable<JsonElement> fetchCheckinResult() {
    return ExtensiveApi2.getInstance(context).checkin();
  }

  @Override
  public Observable<RecommendAlbum> fetchRecommendAlbum() {
    return ExtensiveApi2.getInstance(context).fetchRecommendAlbum()
        .c(Observable.just(new RecommendAlbum()));
  }

  @Override
  public Observable<Page<BannerInfo>> fetchBanners(int bannerType) {
    return ApiClient.getInstance(context).fetchBanners(bannerType);
  }

  @Override
  public void logChangeCourse() {
    new EventTracker("ExtListen_ChangeCourse").track();
  }

  @Override
  public void logCourseClick(String id) {
    EventTracker tracker = new EventTracker("ExtListen_MCourseBtnClick");
    tracker.put("course_id", id);
    tracker.track();
  }

  @Override
  public void logCheckinFront(long usedTimeSec) {
    EventTracker tracker = new EventTracker("ExtListen_CheckinFront");
    // The value is in seconds and matches the usedTimeSec field that the presenter passes in after
    // a check-in.
    tracker.put("used_time", usedTimeSec);
    tracker.track();
  }
}
