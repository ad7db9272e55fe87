/*
 * Drives the album screen: it wires the view's retry, click and refresh listeners, loads the
 * screen's data through the model, renders it, and reacts to course and sync events from the event
 * bus. All results collect in one shared AlbumData, which doubles as a cache. The fetch helpers
 * copy each response into it, several of them return its field instead of requesting again, and
 * most render calls receive that same instance. Nothing reaches the view until onBind has set it
 * and registered for events. onUnbind clears the view and listener, so each asynchronous callback
 * checks them for null before touching the UI.
 */
package com.solvilix.listen.home.main.extensive.album.presenter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.checkin.sdk.v3.CheckinDaysNum;
import com.solvilix.biz.checkin.sdk.v3.CheckinStatus;
import com.solvilix.biz.common.error.ErrorUtils;
import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.biz.common.mvp3.SBMvpPresenter;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.lib.log.AppLogger;
import com.solvilix.listen.common.api.ExtensiveApi;
import com.solvilix.listen.common.model.BannerInfo;
import com.solvilix.listen.common.model.ExtensiveCampaign;
import com.solvilix.listen.common.model.ExtensiveCourse;
import com.solvilix.listen.common.model.ExtensiveRecommendAlbum;
import com.solvilix.listen.common.model.ExtensiveUsedTime;
import com.solvilix.listen.common.model.Page;
import com.solvilix.listen.common.model.RecommendAlbum;
import com.solvilix.listen.home.main.extensive.album.model.AlbumModel;
import com.solvilix.listen.home.main.extensive.album.view.AlbumView;
import com.solvilix.listen.home.main.extensive.album.view.adapter.AlbumAdapter;
import com.solvilix.listen.home.thiz.event.SyncEvent;
import com.solvilix.listen.learning.extensive.event.ExtensiveCourseEvent;
import com.solvilix.listen.learning.extensive.model.Course;

import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.b.g;
import rx.b.j;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AlbumPresenterImpl extends SBMvpPresenter<AlbumModel, AlbumView> implements AlbumPresenter {

  /**
   * Set in onBind and nulled in onUnbind. Responses can arrive after unbinding, which is why each
   * callback checks it again.
   */
  private AlbumView view;
  /**
   * Created in the constructor. Every reassignment below stores the object that fetchCheckinData
   * returned, which is this same instance, so it is never replaced or set to null.
   */
  private AlbumView.AlbumData data;
  /**
   * Supplied through setListener and cleared in onUnbind. It receives tab switches, and check-in
   * status changes after a sync.
   */
  private Listener listener;

  public AlbumPresenterImpl() {
    data = new AlbumView.AlbumData();
  }

  @Override
  protected void onBind() {
    // setup views
    view = getView(AlbumView.class);

    // A retry after a failed load reruns the full refresh, which still reuses any check-in and
    // course data already cached.
    view.setIndicatorListener(new IndicatorWrapper.FailureListener() {
      @Override
      public void onTryAgain() {
        refreshAll();
      }
    });

    view.setAlbumViewListener(new AlbumAdapter.AlbumViewListener() {
      @Override
      public void onCheckinClick() {
        if (view == null) {
          return;
        }
        // The order of the checks matters: an existing check-in only reopens the result, even when
        // used time is short. Otherwise, with 300 of 600 required seconds listened the toast is
        // shown, and at 600 or more the check-in request is sent.
        if (TextUtils.equals(AlbumPresenterImpl.this.data.checkinStatus.status, "HAVE_CHECKIN")) {
          view.showCheckinResult();
        } else if (data.usedTime.usedTimeSec < data.usedTime.requiredUsedTimeSec) {
          view.showToast("你还没完成泛听任务哦 ( °ー°〃)");
        } else {
          view.showProgressDialog();

          Observable<JsonElement> res = data.usedTime.usedTimeSec < data.usedTime.requiredUsedTimeSec ? Observable.just((JsonElement) null) :
            getModel().fetchCheckinResult();
          // The check-in response body is ignored. Check-in days, status and used time are
          // reloaded through fetchCheckinData, so the rendered state comes from the server after
          // the request.
          addSubscription(res.e(new Func1<JsonElement, Observable<AlbumView.AlbumData>>() {
            @Override
            public Observable<AlbumView.AlbumData> call(JsonElement jsonElement) {
              return fetchCheckinData();
            }
          })
              .b(Schedulers.d())
              .a(AndroidSchedulers.a())
              .b(new SBRespHandler<AlbumView.AlbumData>() {
                @Override
                public void onSuccess(AlbumView.AlbumData albumData) {
                  // This is the same instance already held, now updated by fetchCheckinData's
                  // combining callback.
                  data = albumData;
                  if (view != null) {
                    view.dismissProgressDialog();
                    view.showCheckinResult();
                    view.renderCheckin(data);
                  }
                  // The tracking event is sent even when the view has gone, using the reloaded
                  // used time, and the model is null-checked first.
                  AlbumModel model = getModel();
                  if (model != null) {
                    model.logCheckinFront(albumData.usedTime.usedTimeSec);
                  }
                }

                @Override
                public void onFailure(RespException error) {
                  if (view == null) {
                    return;
                  }
                  view.dismissProgressDialog();
                  ErrorUtils.handle(error);
                }
              }));
        }
      }

      @Override
      public void onCheckinCalendarClick() {
        if (view != null) {
          view.showCheckinCalendar();
        }
      }

      @Override
      public void onCourseClick(Course course) {
        if (view == null) {
          return;
        }
        AlbumModel model = getModel();
        if (model != null) {
          model.logCourseClick(course.id);
        }
        view.showCourse(course);
      }

      @Override
      public void onCampaignClick(ExtensiveCampaign campaign) {
        if (view != null) {
          view.showCampaign(campaign.url);
        }
      }

      @Override
      public void onCourseLibraryClick() {
        if (view != null) {
          view.showCourseLibrary();
        }
      }

      @Override
      public void onBannerClick(String url) {
        if (view != null) {
          view.showBanner(url);
        }
      }

      @Override
      public void onAlbumLibraryClick() {
        if (view != null) {
          view.showAlbumLibrary();
        }
      }

      @Override
      public void onBannerSelected(int position) {

      }

      @Override
      public void onChangeCourseClick(final LinearLayout llCourseContainer, final ImageView ivChangeCourse) {
        if (view == null) {
          return;
        }
        AlbumModel model = getModel();
        model.logChangeCourse();
        // onStart begins the change animation when the subscription starts, and both success and
        // failure stop it. On success the new album is stored in data before renderRecommendAlbum
        // reads it.
        addSubscription(model.fetchRecommendAlbum().b(Schedulers.d())
            .a(AndroidSchedulers.a())
            .b(new SBRespHandler<RecommendAlbum>() {
              @Override
              public void onStart() {
                if (view == null) {
                  return;
                }
                view.startChangeAnimation(llCourseContainer, ivChangeCourse);
              }

              @Override
              public void onSuccess(RecommendAlbum recommendAlbum) {
                if (view == null) {
                  return;
                }
                view.stopChangeAnimation(llCourseContainer, ivChangeCourse);
                data.recommendAlbum = recommendAlbum;
                view.renderRecommendAlbum(data);
              }

              @Override
              public void onFailure(RespException error) {
                if (view == null) {
                  return;
                }
                view.stopChangeAnimation(llCourseContainer, ivChangeCourse);
                ErrorUtils.handle(error);
              }
            }));
      }

      @Override
      public void onListenHistoryClick() {
        if (view != null) {
          view.showListenHistory();
        }
      }
    });

    view.setEventListener(new AlbumEventListener() {
      @Override
      public void onSwitchTab(int departureTab) {
        // Tab switches are only forwarded, and nothing happens when no listener is set.
        if (listener != null) {
          listener.onSwitchTab(departureTab);
        }
      }

      @Override
      public void onRefresh() {
        refreshAll();
      }

      @Override
      public void onRefreshRecommendAlbums() {
        refreshRecommendAlbums();
      }
    });

    // Lets the event bus deliver ExtensiveCourseEvent and SyncEvent to the onEventMainThread
    // methods below; onUnbind undoes this.
    EventBusUtils.register(this);
  }

  @Override
  protected void onUnbind() {
    // Once this runs, pending callbacks find the view and listener null and skip their UI work and
    // notifications.
    listener = null;
    EventBusUtils.unregister(this);
    this.view = null;
  }

  private Observable<AlbumView.AlbumData> fetchCheckinData() {
    // The callback receives one value from each of the three fetches, writes all three into data
    // and returns data itself, so every emitted AlbumData is the presenter's own instance. These
    // requests always go to the model and bypass the cached-value helpers below.
    return Observable.a(
        getModel().fetchCheckinDays(),
        getModel().fetchCheckinStatus(),
        getModel().fetchUsedTime(),
        new g<CheckinDaysNum, CheckinStatus, ExtensiveUsedTime, AlbumView.AlbumData>() {
          @Override
          public AlbumView.AlbumData a(CheckinDaysNum checkinDays, CheckinStatus checkinStatus, ExtensiveUsedTime usedTime) {
            data.checkinDaysNum = checkinDays;
            data.checkinStatus = checkinStatus;
            data.usedTime = usedTime;
            return data;
          }
        }
    );
  }

  private static void logError(String message, Throwable error) {
    AppLogger.error("AlbumPresenter", message, error);
  }

  private static void logInfo(String message) {
    AppLogger.debug("AlbumPresenter", message);
  }

  @Keep
  public void onEventMainThread(final ExtensiveCourseEvent event) {
    if (view == null) {
      return;
    }
    // overwrite is true, so the course list is always requested again instead of being served from
    // data.
    addSubscription(fetchCourses(true).b(Schedulers.d())
        .a(AndroidSchedulers.a())
        .b(new SBRespHandler<List<Course>>() {
          @Override
          public void onSuccess(List<Course> courses) {
            if (view != null) {
              view.dismissProgressDialog();
              data.courses = courses;
              view.renderCourses(data);
            }
          }

          @Override
          public void onFailure(RespException error) {
            logError("update my course failed", error);
            // fall back to updating the cached course list locally
            if (data != null && data.courses != null && view != null) {
              // For a cached list [A, B], action 2 with B removes the first matching id and leaves
              // [A]. Action 1 with C prepends it, giving [C, A, B], while action 1 with A changes
              // nothing because that id is already present. Other action values leave the list
              // untouched.
              if (event.action == 2) {
                Iterator<Course> iter = data.courses.iterator();
                while (iter.hasNext()) {
                  Course cache = iter.next();
                  if (TextUtils.equals(cache.id, event.course.id)) {
                    // Removing through the iterator avoids a ConcurrentModificationException, and
                    // the break stops after the first match.
                    iter.remove();
                    view.renderCourses(data);
                    break;
                  }
                }
              } else if (event.action == 1) {
                for (Course cache : data.courses) {
                  if (TextUtils.equals(cache.id, event.course.id)) {
                    return;
                  }
                }
                data.courses.add(0, event.course);
                view.renderCourses(data);
              }
            }
          }
        }));
  }

  @Keep
  public void onEventMainThread(final SyncEvent event) {
    logInfo("album sync");
    // Both fields are set only after refreshAll or a check-in has loaded them, so a sync that
    // arrives before the first load is dropped rather than starting a partial fetch.
    if (data.checkinStatus == null || data.checkinDaysNum == null) {
      logInfo("presenter has not init, ignore");
      return;
    }
    logInfo("start to update checkin");
    addSubscription(fetchCheckinData()
        .b(Schedulers.d())
        .a(AndroidSchedulers.a())
        .b(new SBRespHandler<AlbumView.AlbumData>() {
          @Override
          public void onSuccess(AlbumView.AlbumData albumData) {
            data = albumData;
            if (view != null) {
              view.renderCheckin(data);
            }
            if (listener != null && data != null) {
              listener.onCheckinStatusChanged(data.checkinStatus);
            }
          }

          @Override
          public void onFailure(RespException error) {
            logError("update checkin failed", error);
          }
        }));
  }

  @Override
  public void refreshAll() {
    if (view == null) {
      // view has been detached
      return;
    }

    // All seven fetches are combined, and the callback ignores its arguments and returns data,
    // because each helper has already copied its result into data. Once loaded, check-in status,
    // days, used time and courses come from the cache, so only the two recommendation fetches and
    // the banners are requested on every refresh.
    addSubscription(Observable.a(
        fetchRecommendAlbums(),
        fetchCheckinStatus(),
        fetchCheckinDays(),
        fetchUsedTime(),
        fetchMyCourses(),
        fetchBanners(),
        fetchRecommendAlbum(),
        new j<List<ExtensiveRecommendAlbum>, CheckinStatus, CheckinDaysNum, ExtensiveUsedTime, List<Course>, Page<BannerInfo>, RecommendAlbum, AlbumView.AlbumData>() {
          @Override
          public AlbumView.AlbumData a(List<ExtensiveRecommendAlbum> recommendAlbum, CheckinStatus checkinStatus, CheckinDaysNum checkinDays, ExtensiveUsedTime usedTime, List<Course> courses, Page<BannerInfo> banners, RecommendAlbum recomAl) {
            return data;
          }
        })
        .b(Schedulers.d())
        .a(AndroidSchedulers.a())
        .b(new SBRespHandler<AlbumView.AlbumData>() {
          @Override
          public void onStart() {
            super.onStart();
            if (view != null) {
              view.setRefreshing(true);
            }
          }

          @Override
          public void onSuccess(AlbumView.AlbumData albumData) {
            if (view != null) {
              view.setRefreshing(false);
              view.render(albumData);

              // The SECONDARY recommendation list is requested only after the main render
              // succeeds, and it is rendered on its own without being stored in data.
              refreshRecommendAlbums();
            }
          }

          @Override
          public void onFailure(RespException error) {
            if (view != null) {
              view.setRefreshing(false);
              ErrorUtils.handle(error);
            }
          }
        }));
  }

  @Override
  public void updateUsedTime(long usedTimeSec, long requiredUsedTimeSec) {
    // Applies used time reported from outside without a request. It is dropped until used time has
    // first been loaded, since before that there is no object to update.
    if (data == null || view == null || data.usedTime == null) {
      return;
    }
    data.usedTime.usedTimeSec = usedTimeSec;
    data.usedTime.requiredUsedTimeSec = requiredUsedTimeSec;
    view.renderCheckin(data);
  }

  @Override
  public void setListener(Listener listener) {
    this.listener = listener;
  }

  private Observable<List<ExtensiveRecommendAlbum>> fetchRecommendAlbums() {
    // The PRIMARY list is stored in data and reaches the view through render in refreshAll, unlike
    // the SECONDARY list.
    return getModel().fetchRecommendAlbums(ExtensiveApi.RecommendType.PRIMARY).b(new Action1<List<ExtensiveRecommendAlbum>>() {
      @Override
      public void call(List<ExtensiveRecommendAlbum> recommendAlbumList) {
        data.recommendAlbums = recommendAlbumList;
      }
    });
  }

  private void refreshRecommendAlbums() {
    addSubscription(
        getModel().fetchRecommendAlbums(ExtensiveApi.RecommendType.SECONDARY)
            .b(Schedulers.d())
            .a(AndroidSchedulers.a())
            .b(new SBRespHandler<List<ExtensiveRecommendAlbum>>() {
              @Override
              public void onSuccess(List<ExtensiveRecommendAlbum> recommendAlbumList) {
                if (view != null) {
                  view.renderRecommendAlbums(recommendAlbumList);
                }
              }

              @Override
              public void onFailure(RespException error) {

              }
            })
    );
  }

  // reuse the cached status if it is already loaded
  private Observable<CheckinStatus> fetchCheckinStatus() {
    // Once loaded, the cached status always wins here, so afterwards only fetchCheckinData
    // replaces it.
    if (data.checkinStatus != null) {
      return Observable.just(data.checkinStatus);
    }
    return getModel().fetchCheckinStatus()
        .b(new Action1<CheckinStatus>() {
          @Override
          public void call(CheckinStatus checkinStatus) {
            data.checkinStatus = checkinStatus;
          }
        });
  }

  private Observable<CheckinDaysNum> fetchCheckinDays() {
    // Same caching rule as the check-in status: after the first load, only fetchCheckinData
    // refreshes the day count.
    if (data.checkinDaysNum != null) {
      return Observable.just(data.checkinDaysNum);
    }
    return getModel().fetchCheckinDays()
        .b(new Action1<CheckinDaysNum>() {
          @Override
          public void call(CheckinDaysNum checkinDaysNum) {
            data.checkinDaysNum = checkinDaysNum;
          }
        });
  }

  private Observable<ExtensiveUsedTime> fetchUsedTime() {
    // The cached object is also the one that updateUsedTime edits in place, so those local updates
    // survive a refresh.
    if (data.usedTime != null) {
      return Observable.just(data.usedTime);
    }
    return getModel().fetchUsedTime().b(new Action1<ExtensiveUsedTime>() {
      @Override
      public void call(ExtensiveUsedTime usedTime) {
        data.usedTime = usedTime;
      }
    });
  }

  private Observable<Page<BannerInfo>> fetchBanners() {
    // Banners are requested on every refresh and are never served from data.
    return getModel().fetchBanners(3)
        .b(new Action1<Page<BannerInfo>>() {
          @Override
          public void call(Page<BannerInfo> banner) {
            saveBanners(banner);
          }
        });
  }

  private void saveBanners(Page<BannerInfo> banners) {
    // A null page keeps the previous banners instead of clearing them.
    if (banners != null) {
      data.banners = banners.objects;
    }
  }

  private Observable<List<Course>> fetchMyCourses() {
    return fetchCourses(false);
  }

  // uses the cached courses unless a reload is forced
  private Observable<List<Course>> fetchCourses(boolean overwrite) {
    // refreshAll passes false, so cached courses are reused; the course event passes true to force
    // a reload.
    if (data.courses != null && !overwrite) {
      return Observable.just(data.courses);
    } else {
      return getModel().fetchExtensiveCourses()
          .e(new Func1<List<ExtensiveCourse>, Observable<ExtensiveCourse>>() {
            @Override
            public Observable<ExtensiveCourse> call(List<ExtensiveCourse> extensiveCourses) {
              return Observable.from(extensiveCourses);
            }
          })
          .f(new Func1<ExtensiveCourse, Course>() {
            @Override
            public Course call(ExtensiveCourse extensiveCourse) {
              // Each ExtensiveCourse is converted with Course.to, and the converted list replaces
              // data.courses as a whole, discarding any local edits made after a failed course
              // event.
              return Course.to(extensiveCourse);
            }
          })
          .j()
          .b(new Action1<List<Course>>() {
            @Override
            public void call(List<Course> courses) {
              data.courses = courses;
            }
          });
    }
  }

  private Observable<RecommendAlbum> fetchRecommendAlbum() {
    // Never cached: each refresh requests it again, and onChangeCourseClick also overwrites
    // data.recommendAlbum with its own fetch.
    return getModel().fetchRecommendAlbum()
        .b(new Action1<RecommendAlbum>() {
          @Override
          public void call(RecommendAlbum recommendAlbum) {
            data.recommendAlbum = recommendAlbum;
          }
        });
  }

}
