/*
 * Drives the album home screen. It loads check-in status, check-in days, the daily summary with
 * its check-in setting, and the carousels in parallel on the io scheduler, then hands the result
 * to AlbumView on the main thread. Adapter and page callbacks become navigation and exposure
 * tracking. Every load writes into one shared albumState object, which later check-in posts,
 * used-time updates and SyncEvent handling patch and push back through updateCheckin. onAttached
 * only wires listeners, and data arrives through refresh, which does nothing while no view is
 * attached. Async results check view for null because they can arrive after onDetached has cleared
 * it.
 */
package com.solvilix.listen.home.main.album.presenter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Keep;
import androidx.core.widget.NestedScrollView;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.api.checkinv3.model.CheckinDaysNum;
import com.solvilix.api.checkinv3.model.CheckinStatus;
import com.solvilix.listen.R;
import com.solvilix.listen.common.api.ExtensiveApi;
import com.solvilix.listen.common.model.BannerItemBean;
import com.solvilix.listen.common.model.Carousel;
import com.solvilix.listen.common.model.ExtensiveCampaign;
import com.solvilix.listen.common.model.StudyPlan;
import com.solvilix.listen.common.model.UserBundle;
import com.solvilix.listen.common.model.UserDailySummary;
import com.solvilix.listen.home.main.album.view.AlbumView;
import com.solvilix.listen.home.main.album.view.adapter.AlbumHorizonViewHolder;
import com.solvilix.listen.home.main.album.view.adapter.AlbumVerticalViewHolder;
import com.solvilix.listen.home.main.album.view.adapter.ExtensiveAlbumInfo;
import com.solvilix.listen.home.main.album.view.adapter.GridSectionViewHolder;
import com.solvilix.listen.home.main.album.view.adapter.HomeAlbumAdapter;
import com.solvilix.listen.home.main.album.view.adapter.LinearSectionViewHolder;
import com.solvilix.listen.home.main.album.view.adapter.RecommendPlanHolder;
import com.solvilix.listen.home.thiz.event.SyncEvent;
import com.solvilix.listen.learning.extensive.model.Course;
import com.solvilix.listen.learning.extensive.model.Lesson;

import abtest.ContextFlagChecker;

import app.analytics.ListenEventTracker;
import app.eventbus.EventBusPoster;
import com.solvilix.base.android.AppContextHolder;
import app.user.callback.UserPageListener;

import logging.Logger;

import rx.functions.Func1;
import rx.functions.Action1;
import rx.functions.Func4;
import rx.functions.Func2;

import com.solvilix.biz.common.error.ErrorHandler;

import indicator.FailureListener;

import listen.checkin.ListenCheckinModel;
import listen.list.TypedItem;

import privacy.mvp.PrivacyPresenter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

public class AlbumPresenterImpl extends PrivacyPresenter<ListenCheckinModel, AlbumView> implements AlbumPresenter {

    private static void logDebug(String message) {
        Logger.debug("AlbumPresenter", message);
    }

    private static void logError(String message, Throwable throwable) {
        Logger.error("AlbumPresenter", message, throwable);
    }

    /**
     * Loads the check-in day count into albumState. doOnNext sits before onErrorResumeNext, so on
     * a failed call the zero-total fallback reaches the zip but albumState.checkinDaysNum is left
     * unchanged. If the first load fails, that field stays null and onEventMainThread keeps
     * ignoring syncs.
     */
    private Observable<CheckinDaysNum> fetchCheckinDays() {
        return ((ListenCheckinModel) getModel())
                .fetchCheckinDaysNum()
                .doOnNext(new Action1<CheckinDaysNum>() {
                    @Override
                    public void call(CheckinDaysNum checkinDaysNum) {
                        albumState.checkinDaysNum = checkinDaysNum;
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends CheckinDaysNum>>() {
                    @Override
                    public Observable<? extends CheckinDaysNum> call(Throwable throwable) {
                        CheckinDaysNum days = new CheckinDaysNum();
                        days.checkinDaysTotal = 0;
                        return Observable.just(days);
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Reloads all four check-in parts after a post or a sync and writes them into albumState in
     * place, returning that same object. Days and status get no fallback here, so an error from
     * either reaches the subscriber's onFailure. The summary and setting already fall back in the
     * model. Each source subscribes on io, so the four requests run in parallel.
     */
    private Observable<AlbumView.AlbumData> fetchCheckinData() {
        return Observable.zip(
                ((ListenCheckinModel) getModel())
                        .fetchCheckinDaysNum()
                        .subscribeOn(Schedulers.io()),
                ((ListenCheckinModel) getModel())
                        .fetchCheckinStatus()
                        .subscribeOn(Schedulers.io()),
                ((ListenCheckinModel) getModel())
                        .fetchDailySummary()
                        .subscribeOn(Schedulers.io()),
                ((ListenCheckinModel) getModel())
                        .fetchCheckInSetting()
                        .subscribeOn(Schedulers.io()),
                new Func4<CheckinDaysNum, CheckinStatus, UserDailySummary, ExtensiveApi.CheckInSetting, AlbumView.AlbumData>() {
                    @Override
                    public AlbumView.AlbumData call(CheckinDaysNum checkinDaysNum, CheckinStatus checkinStatus,
                                                       UserDailySummary userDailySummary, ExtensiveApi.CheckInSetting checkInSetting) {
                        albumState.checkinDaysNum = checkinDaysNum;
                        albumState.checkinStatus = checkinStatus;
                        albumState.dailySummary = userDailySummary;
                        // Keeps the setting on dailySummary, the same place fetchUserSummary puts
                        // it, so both load paths leave albumState shaped alike.
                        albumState.dailySummary.checkInSetting = checkInSetting;
                        return albumState;
                    }
                });
    }

    /**
     * On error, emits a status of "FORBIDDEN_CHECKIN_REQUIRED" and also stores it, so refresh's
     * zip still completes and onRetry finds a non-null status. With that value, onRetry skips the
     * already-checked-in branch and goes on to the isFinished check.
     */
    private Observable<CheckinStatus> fetchCheckinStatus2() {
        return ((ListenCheckinModel) getModel())
                .fetchCheckinStatus()
                .doOnNext(new Action1<CheckinStatus>() {
                    @Override
                    public void call(CheckinStatus checkinStatus) {
                        albumState.checkinStatus = checkinStatus;
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<CheckinStatus>>() {
                    @Override
                    public Observable<CheckinStatus> call(Throwable throwable) {
                        CheckinStatus status = new CheckinStatus();
                        status.status = "FORBIDDEN_CHECKIN_REQUIRED";
                        albumState.checkinStatus = status;
                        return Observable.just(status);
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Pairs the daily summary with the check-in setting by storing the setting on the summary
     * object, then saves the result in albumState. No fallback is added here because the model
     * already turns errors in both calls into defaults. subscribeOn applies to the combined
     * stream, so both inner calls are started from an io thread.
     */
    private Observable<UserDailySummary> fetchUserSummary() {
        return Observable.zip(
                ((ListenCheckinModel) getModel())
                        .fetchDailySummary(),
                ((ListenCheckinModel) getModel())
                        .fetchCheckInSetting(),
                new Func2<UserDailySummary, ExtensiveApi.CheckInSetting, UserDailySummary>() {
                    @Override
                    public UserDailySummary call(UserDailySummary userDailySummary, ExtensiveApi.CheckInSetting checkInSetting) {
                        userDailySummary.checkInSetting = checkInSetting;
                        return userDailySummary;
                    }
                })
                .doOnNext(new Action1<UserDailySummary>() {
                    @Override
                    public void call(UserDailySummary userDailySummary) {
                        albumState.dailySummary = userDailySummary;
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Loads the carousels and keeps their list in albumState; a network error reaches this point
     * as the model's empty Page rather than as an error.
     */
    private Observable<com.solvilix.listen.common.model.Page<Carousel>> fetchCarousels() {
        return ((ListenCheckinModel) getModel())
                .fetchCarousel()
                .doOnNext(page -> AlbumPresenterImpl.this.storeCarousels(page))
                .subscribeOn(Schedulers.io());
    }

    /**
     * A null page leaves the earlier carousels in place; any other page replaces them with its
     * objects list, unchecked.
     */
    private void storeCarousels(com.solvilix.listen.common.model.Page page) {
        if (page != null) {
            albumState.carousels = (List<Carousel>) page.objects;
        }
    }

    /**
     * Zip combiner for refresh. By the time zip calls this, each source's doOnNext (and the status
     * fallback) has already written its value into albumState, so returning albumState yields the
     * combined data.
     */
    private AlbumView.AlbumData combineState(CheckinStatus status,
                                             CheckinDaysNum daysNum,
                                             UserDailySummary summary,
                                             com.solvilix.listen.common.model.Page<Carousel> carousels) {
        return albumState;
    }

    /**
     * Set in onAttached and cleared in onDetached; callbacks check it before use.
     */
    private AlbumView view;
    private Callback2 callback;
    /**
     * Shared, mutable screen state that loads fill field by field and that setData and
     * updateCheckin receive. onRetry and sync successes assign the object fetchCheckinData
     * returned, which is normally this same instance.
     */
    private AlbumView.AlbumData albumState = new AlbumView.AlbumData();
    /**
     * Adapter positions already sent as exposure events. Nothing here clears the set, so each
     * position is reported at most once per presenter, even across pull-to-refresh.
     */
    private final HashSet<Integer> reportedIds = new HashSet<>();

    @Override
    protected void onAttached() {
        view = getView(AlbumView.class);
        // A failure shown with the user info retries the load with update set to false.
        view.showUserInfo(new FailureListener() {
            @Override
            public void onHandleFailure() {
                refresh(false);
            }
        });
        view.updateAlbumItem(new HomeAlbumAdapter.HomeAlbumCallback() {
            // Groups whose banner has already been reported as shown
            private Set<Integer> reportedPositions = new HashSet<>();

            @Override
            public void onAlbumClick(String pkg) {
                if (view != null) {
                    view.openMembershipIntensive(pkg);
                }
            }

            @Override
            public void onUserClick(UserBundle bundle) {
                if (view != null) {
                    view.openGrammyExperience(bundle);
                }
            }

            @Override
            public void onMoreClick() {
                if (view != null) {
                    view.openTodayHotspot();
                }
            }

            @Override
            public void onSeeAllClick() {
                if (view != null) {
                    view.openCheckin();
                }
                // Logged even when no view is attached, unlike the navigation just above.
                ListenEventTracker.getInstance().logCheckinModuleClick("checkindays");
            }

            @Override
            public void onStudyClick() {
            }

            @Override
            public void onCourseClick(String groupName, Course data) {
                if (view == null) {
                    return;
                }
                // Logs the course click with the recommend tab's title as the page name before
                // opening the course.
                ListenEventTracker.getInstance().logHomePageClickCourse(
                        data.id,
                        data.title,
                        data.memberOnly,
                        groupName,
                        AppContextHolder.get().getString(R.string.home_tab_recommend),
                        data.isOral
                );
                view.openCourse(data);
            }

            @Override
            public void onVerticalAlbumClick(int groupPosition, int itemPosition, String url, String title, String bannerId, String userType) {
                // Vertical album clicks only record a banner view, once per group position and
                // only when a banner id is present; they open nothing.
                if (!TextUtils.isEmpty(bannerId) && !reportedPositions.contains(groupPosition)) {
                    reportedPositions.add(groupPosition);
                    ListenEventTracker.getInstance().logBannerPv(bannerId, userType);
                }
            }

            @Override
            public void onWebUrlClick(String url) {
                if (view != null) {
                    view.openWebUrl(url);
                }
            }

            @Override
            public void onHorizonAlbumClick(int groupPosition, int itemPosition, String pkg, String url, String bannerId, String userType) {
                // Logs an ad click, with the group position turned into a title by BannerItemBean,
                // and then opens the url even without a banner id.
                if (!TextUtils.isEmpty(bannerId)) {
                    ListenEventTracker.getInstance().logAlbumAdClick(BannerItemBean.Companion.getPositionTitle(groupPosition), bannerId, userType);
                }
                if (view != null) {
                    view.openWebUrl(url);
                }
            }

            @Override
            public void onGrammyClick(LinearLayout container, ImageView avatar) {
            }

            @Override
            public void onItemClick(int checkinDays) {
            }

            @Override
            public void onCampaignClick(String groupName, ExtensiveCampaign data) {
                if (view != null) {
                    view.openWebUrl(data.url);
                }
            }

            @Override
            public void onRecommendClick(int groupPosition, int itemPosition, String pkg, String url, String bannerId, String userType) {
                if (!TextUtils.isEmpty(bannerId)) {
                    ListenEventTracker.getInstance().logBannerClick(bannerId, userType);
                }
                if (view != null) {
                    view.openWebUrl(url);
                }
            }

            @Override
            public void onRetry() {
                if (view == null) {
                    return;
                }
                // Logged before the state checks, so taps that stop early are counted too.
                ListenEventTracker.getInstance().logCheckinModuleClick("checkinbtn");
                // checkinStatus and dailySummary are set by an earlier refresh or sync; until
                // then the tap does nothing.
                if (albumState.checkinStatus == null || albumState.dailySummary == null) {
                    return;
                }
                // If already checked in, opens the check-in page without posting again.
                if (TextUtils.equals(albumState.checkinStatus.status, "HAVE_CHECKIN")) {
                    view.openCheckinWeb();
                    return;
                }
                // Posting is only allowed once today's task is finished; otherwise a fixed toast
                // is shown and nothing is sent.
                if (!albumState.dailySummary.isFinished) {
                    view.showToast("你还没有完成今日任务哦~\n可在「我的-设置-打卡设置」中修改任务量~");
                    return;
                }
                // Posts the check-in and then reloads all check-in data, so the page shows the new
                // status. The progress indicator stays up until onSuccess or onFailure hides it.
                view.showProgress(true);
                addSubscription(
                        ((ListenCheckinModel) getModel())
                                .postListenCheckIn()
                                .flatMap(new Func1<JsonElement, Observable<AlbumView.AlbumData>>() {
                                    @Override
                                    public Observable<AlbumView.AlbumData> call(JsonElement object) {
                                        return fetchCheckinData();
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SBRespHandler<AlbumView.AlbumData>() {
                                    @Override
                                    public void onSuccess(AlbumView.AlbumData data) {
                                        albumState = data;

                                        if (view != null) {
                                            view.hideProgress();
                                            view.openCheckinWeb();
                                            view.updateCheckin(albumState);
                                        }
                                        // Sends the check-in event with today's total used time;
                                        // this runs even if the view was detached while the
                                        // request was in flight.
                                        ListenCheckinModel model = (ListenCheckinModel) getModel();
                                        if (model != null) {
                                            model.setCheckinId(data.dailySummary.totalUsedTime);
                                        }
                                    }

                                    @Override
                                    public void onFailure(RespException e) {
                                        // After detach the error is dropped without being handled.
                                        if (view == null) {
                                            return;
                                        }
                                        view.hideProgress();
                                        ErrorHandler.handle(e);
                                    }
                                })
                );
            }

            @Override
            public void onLessonClick(Lesson lesson) {
                if (view != null) {
                    // A lesson click opens the extensive review, while a play tap on the same
                    // lesson opens the lesson review.
                    view.openExtensiveReview(lesson);
                }
            }

            @Override
            public void onLessonPlay(Lesson lesson) {
                if (view != null) {
                    view.openLessonReview(lesson);
                }
            }

            @Override
            public void onUserPlanClick(String groupName, UserBundle bundle) {
                if (view != null) {
                    view.openProgressDispatch(bundle);
                }
            }
        });
        view.setEventListener(new UserPageListener() {

            private final String groupNameKey = "groupName";
            private final String contentKey = "content";
            private final String bannerTitleKey = "bannerTitle";
            private final String bannerUserTypeKey = "bannerUserType";
            private final String bannerAdPositionKey = "bannerAdPosition";

            // Collects the group name, leading item titles and banner details of a section for exposure tracking
            private Map<String, String> buildGroupInfo(int viewType, TypedItem data) {
                // The result always holds the groupName and content keys. View types not listed
                // below leave groupName null and content empty, and onItemRangeUpdated then skips
                // the scroll event.
                Map<String, String> result = new HashMap<>();
                String groupName = null;
                StringBuilder content = new StringBuilder();
                switch (viewType) {
                    case 5: {
                        if (data instanceof RecommendPlanHolder.PlanSectionData) {
                            RecommendPlanHolder.PlanSectionData horizon = (RecommendPlanHolder.PlanSectionData) data;
                            groupName = AppContextHolder.get().getString(R.string.home_extensive_study_plan);
                            if (horizon.getPlans() != null && horizon.getPlans().size() > 0) {
                                // Takes at most the first three plan titles, each followed by ";".
                                // For plans A, B, C and D the content is "A;B;C;".
                                for (int i = 0; i < horizon.getPlans().size() && i != 3; i++) {
                                    content.append(((StudyPlan) horizon.getPlans().get(i)).title);
                                    content.append(";");
                                }
                            }
                        }
                        break;
                    }
                    case 6:
                    case 7: {
                        List<UserBundle> userBundles;
                        // Linear and grid sections expose the same fields; any other data type
                        // ends the case with no group name.
                        if (data instanceof LinearSectionViewHolder.LinearSectionData) {
                            LinearSectionViewHolder.LinearSectionData horizon = (LinearSectionViewHolder.LinearSectionData) data;
                            groupName = horizon.getSummary();
                            userBundles = horizon.getBundles();
                        } else if (data instanceof GridSectionViewHolder.GridSectionData) {
                            GridSectionViewHolder.GridSectionData horizon = (GridSectionViewHolder.GridSectionData) data;
                            groupName = horizon.getSummary();
                            userBundles = horizon.getBundles();
                        } else {
                            break;
                        }
                        if (userBundles.size() > 0) {
                            for (int i = 0; i < userBundles.size() && i != 3; i++) {
                                content.append(userBundles.get(i).title);
                                content.append(";");
                            }
                        }
                        break;
                    }
                    case 8:
                    case 9: {
                        List<BannerItemBean> banners;
                        List<ExtensiveAlbumInfo> albumInfos;
                        if (data instanceof AlbumVerticalViewHolder.AlbumVerticalData) {
                            AlbumVerticalViewHolder.AlbumVerticalData horizon = (AlbumVerticalViewHolder.AlbumVerticalData) data;
                            groupName = horizon.getTitle();
                            albumInfos = horizon.getAlbums();
                            banners = horizon.getBannerDatas();
                        } else if (data instanceof AlbumHorizonViewHolder.AlbumHorizonData) {
                            AlbumHorizonViewHolder.AlbumHorizonData horizon = (AlbumHorizonViewHolder.AlbumHorizonData) data;
                            groupName = horizon.getTitle();
                            albumInfos = horizon.getAlbums();
                            banners = horizon.getBannerDatas();
                        } else {
                            break;
                        }
                        if (albumInfos.size() > 0) {
                            // Looks at up to six albums. An enabled album adds its course title
                            // and a disabled one adds its campaign title. An album without the
                            // matching object adds nothing, so six albums can still give fewer
                            // than six titles.
                            for (int i = 0; i < albumInfos.size() && i < 6; i++) {
                                ExtensiveAlbumInfo info = albumInfos.get(i);
                                if (info.getEnabled() && info.getCourse() != null) {
                                    content.append(info.getCourse().title);
                                    content.append(";");
                                } else if (!info.getEnabled() && info.getCampaign() != null) {
                                    content.append(info.getCampaign().title);
                                    content.append(";");
                                }
                            }
                        }

                        // Unlike the albums, every banner title is joined. The user type and the
                        // ad position come from the first banner only.
                        if (banners != null && banners.size() > 0) {
                            StringBuilder builder = new StringBuilder();
                            for (int i = 0; i < banners.size(); i++) {
                                builder.append(banners.get(i).getTitle());
                                builder.append(";");
                            }
                            result.put(bannerTitleKey, builder.toString());
                            result.put(bannerUserTypeKey, banners.get(0).getUserType());
                            result.put(bannerAdPositionKey, BannerItemBean.Companion.getPositionTitle(banners.get(0).getPosition()));
                        }

                        break;
                    }
                    case 10:
                        // The bottom-of-page item gets a fixed group name and empty content.
                        groupName = "页面底部";
                        break;
                }
                result.put(groupNameKey, groupName);
                result.put(contentKey, content.toString());
                return result;
            }

            @Override
            public void onPageChanged(int position) {
                if (callback != null) {
                    // Page changes and scrolls are forwarded only while a Callback2 is set;
                    // setCallback or onDetached may leave it null.
                    callback.onItemSelected(position);
                }
            }

            @Override
            public void onScrollChanged(boolean down, NestedScrollView view) {
                if (callback != null) {
                    callback.onScrollChanged(down, view);
                }
            }

            @Override
            public void onItemRangeUpdated(TypedItem item, int position, int viewType) {
                // The position is marked before the info is built, so a position whose section
                // yields no group name and no banner is still never reported again.
                if (reportedIds.contains(position)) {
                    return;
                }
                reportedIds.add(position);
                Map<String, String> info = buildGroupInfo(viewType, item);
                String groupName = info.get(groupNameKey);
                String content = info.get(contentKey);

                // The scroll exposure and the banner event are checked separately, so a single
                // album section can send both.
                if (!TextUtils.isEmpty(groupName)) {
                    ListenEventTracker.getInstance().logScrollDown(
                            AppContextHolder.get().getString(R.string.home_tab_recommend), groupName, content);
                }

                String bannerName = info.get(bannerTitleKey);
                if (!TextUtils.isEmpty(bannerName)) {
                    String bannerUserType = info.get(bannerUserTypeKey);
                    String bannerAdPosition = info.get(bannerAdPositionKey);
                    ListenEventTracker.getInstance()
                            .logAlbumAd(bannerAdPosition, bannerName, bannerUserType);
                }

            }

            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads with update set to true, which is passed on to setData.
                AlbumPresenterImpl.this.refresh(true);
            }
        });

        EventBusPoster.postDelayedEvent(this);
    }

    @Override
    protected void onDetached() {
        // Clearing callback and view here stops late results from reaching the screen, because
        // each result checks these fields.
        callback = null;
        EventBusPoster.postEventAsync(this);
        view = null;
    }

    @Override
    public void refresh(final boolean update) {
        // Does nothing while detached, so a refresh before onAttached or after onDetached starts
        // no request.
        if (view == null) {
            return;
        }
        ContextFlagChecker.INSTANCE.reset(AppContextHolder.get());
        // zip emits once all four sources have emitted. Each request has a fallback, either here
        // or in the model, so a failed request still produces data. onFailure is left for errors
        // those fallbacks do not cover.
        addSubscription(
                Observable.zip(
                        fetchCheckinStatus2(),
                        fetchCheckinDays(),
                        fetchUserSummary(),
                        fetchCarousels(),
                        (status, daysNum, summary, carousels) ->
                                AlbumPresenterImpl.this.combineState(status, daysNum, summary, carousels))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SBRespHandler<AlbumView.AlbumData>() {
                            @Override
                            public void onSuccess(AlbumView.AlbumData data) {
                                if (view != null) {
                                    view.setRefreshing(false);
                                    view.setData(data, update);
                                }
                            }

                            @Override
                            public void onFailure(RespException e) {
                                if (view != null) {
                                    view.setRefreshing(false);
                                }
                            }

                            @Override
                            public void onStart() {
                                if (view != null) {
                                    view.setRefreshing(true);
                                }
                            }
                        })
        );

    }

    @Override
    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    @Override
    public void updateUsedTime(long totalUsedTime, long requiredTime) {
        // Patches the used and required time in place and redraws the check-in part without a
        // request. It does nothing until a load has set dailySummary, and nothing while detached.
        if (albumState != null && view != null && albumState.dailySummary != null) {
            albumState.dailySummary.totalUsedTime = totalUsedTime;
            albumState.dailySummary.requiredTime = requiredTime;
            view.updateCheckin(albumState);
        }
    }

    @Keep
    public void onEventMainThread(SyncEvent event) {
        logDebug("album sync");
        // Syncs before refresh has filled both fields are dropped. A failed first days load keeps
        // checkinDaysNum null, as noted for fetchCheckinDays.
        if (albumState.checkinStatus == null || albumState.checkinDaysNum == null) {
            logDebug("presenter has not init, ignore");
            return;
        }
        logDebug("start to update checkin");
        addSubscription(
                fetchCheckinData()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SBRespHandler<AlbumView.AlbumData>() {
                            @Override
                            public void onSuccess(AlbumView.AlbumData data) {
                                albumState = data;
                                if (view != null) {
                                    view.updateCheckin(albumState);
                                }
                                // After a sync, both the view's check-in part and the callback
                                // receive the new status.
                                if (callback != null && albumState != null) {
                                    callback.onCheckinStatusChanged(albumState.checkinStatus);
                                }
                            }

                            @Override
                            public void onFailure(RespException e) {
                                // A failed sync leaves albumState and the view unchanged and is
                                // only logged.
                                AlbumPresenterImpl.logError("update checkin failed", e);
                            }
                        })
        );
    }
}
