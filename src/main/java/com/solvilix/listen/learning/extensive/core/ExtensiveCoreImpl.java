package com.solvilix.listen.learning.extensive.core;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Surface;

import androidx.annotation.Nullable;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.utils.DayNightModeUtils;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.listen.common.MediaPlayerHelper;
import com.solvilix.listen.common.api.service.ExtensiveService;
import com.solvilix.listen.common.model.ExtensiveCoursePreview;
import com.solvilix.listen.common.model.ExtensiveLesson;
import com.solvilix.listen.common.model.UserCourseSlim;
import com.solvilix.listen.common.model.UserLesson;
import com.solvilix.listen.learning.extensive.model.Lesson;
import com.solvilix.listen.learning.extensive.review.activity.ExtensiveReviewActivity;
import com.solvilix.listen.learning.extensive.review.widget.RepeatManager;
import com.solvilix.tools.media.MediaPlayer;
import com.solvilix.tools.media.exception.HttpException;
import com.solvilix.tools.media.exception.NetworkException;

import abtest.NewPlanExperiment;

import abtest.NewFlagExperiment;

import activitystack.ActivityStackHelper;

import app.media2.KeyDispatch;
import app.media2.LegacyKeyListener;
import app.media2.MediaSource;
import app.media2.NoOpPlayerListener;
import app.media2.VideoListener;

import app.session.SessionState;

import app.util2.SubtitleTimer;

import autoplay.AutoPlayHelper;

import es.PlaybackCallback;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.schedulers.Schedulers;

import usedtime.SyncClient;
import usedtime.UsedTimeSync;

import com.solvilix.biz.common.AccountHelper;

import logging.Logger;

import rx.android.schedulers.AndroidSchedulers;

public class ExtensiveCoreImpl extends ExtensiveCore.Stub implements SubtitleTimer.TimerListener, SyncClient {

    private static final int NS_SYNC = 1;
    private static final int NS_RETRY_PLAYBACK = 2;
    private static final int NS_SKIP_LESSON = 3;

    private final Map<String, ExtensiveListener> mListeners = new ConcurrentHashMap<>();
    private final UsedTimeSync.SummaryListener mListener = summary -> {
        for (Map.Entry<String, ExtensiveListener> entry : mListeners.entrySet()) {
            String key = entry.getKey();
            ExtensiveListener listener = entry.getValue();
            if (listener != null) {
                try {
                    listener.onLearningStatusChanged(summary.totalUsedTime, summary.requiredTime);
                } catch (RemoteException re) {
                    logWarning("sync remote error: " + key);
                    mListeners.remove(key);
                }
            }
        }
    };
    private final ExtensiveReviewService mService;
    private final MediaPlayer mMediaPlayer;
    private final SubscriptionRegistry mRxTaskManager;
    private final String mUserId;
    private String mCurrentFragmentName;
    private Lesson mLesson;

    private boolean mResourceCached = false;
    /**
     * 播放器回调
     */
    private final NoOpPlayerListener mCallback = new NoOpPlayerListener() {
        @Override
        public void onPrepared(MediaSource mediaSource) {
            for (Map.Entry<String, ExtensiveListener> entry : mListeners.entrySet()) {
                String key = entry.getKey();
                try {
                    ExtensiveListener listener = entry.getValue();
                    if (listener != null) {
                        listener.onPause();
                    }
                } catch (RemoteException re) {
                    logWarning("onPause remote error: " + key);
                    mListeners.remove(key);
                }
            }
            AppStatusManager.getInstance().onPause();

            if (mTicker != null) {
                mTicker.stop("extensive core onPause");
                mTicker = null;
            }
        }

        @Override
        public void onCompleted(MediaSource mediaSource) {
            for (Map.Entry<String, ExtensiveListener> entry : mListeners.entrySet()) {
                String key = entry.getKey();
                try {
                    ExtensiveListener listener = entry.getValue();
                    if (listener != null) {
                        listener.onPlay(mLesson);
                    }
                } catch (RemoteException re) {
                    logWarning("onPlay remote error: " + key);
                    mListeners.remove(key);
                }
            }
            AppStatusManager.getInstance().onResume();

            mService.showLesson(mLesson);

            if (mTicker == null) {
                mTicker = UsedTimeSync.createHandle(NS_SYNC, ExtensiveCoreImpl.this);
                mTicker.start("extensive core onPlay");
            }
        }

        @Override
        public void onStopped(MediaSource mediaSource) {
            if (mTicker != null) {
                mTicker.stop("extensive core onPlayCompleted");
                mTicker = null;
            }

            if (mLesson == null) {
                return;
            }

            AppStatusManager.getInstance().onPause();

            logDebug("on play completed");
            Lesson lesson = mLesson;

            for (Map.Entry<String, ExtensiveListener> entry : mListeners.entrySet()) {
                String key = entry.getKey();
                try {
                    ExtensiveListener listener = entry.getValue();
                    if (listener != null) {
                        listener.onCompleted(lesson);
                    }
                } catch (RemoteException re) {
                    logWarning("onPlayCompleted remote error: " + key);
                    mListeners.remove(key);
                }
            }

            if (NewFlagExperiment.isNew()
                    && ActivityStackHelper.isActivityOnTop(ExtensiveReviewActivity.class)) {
                return;
            } else {
                tryNext();
            }
        }

        @Override
        public void onError(Throwable error) {
            logInfo("on play error" + error.toString());

            if (error instanceof NetworkException) {
                notifyPlayError(4626, "网络连接异常");
                return;
            }

            if (error instanceof HttpException) {
                if (((HttpException) error).getCode() == 404) {
                    reloadIfLesson();
                    return;
                }
            }

            if (mResourceCached) {
                mLesson.clearCached();
                reloadIfLesson();
                return;
            }

            notifyPlayError(1317, "未知错误");
        }

        @Override
        public void onBuffering(boolean enter) {
            for (Map.Entry<String, ExtensiveListener> entry : mListeners.entrySet()) {
                String key = entry.getKey();
                try {
                    ExtensiveListener listener = entry.getValue();
                    if (listener != null) {
                        listener.onBuffering(enter);
                    }
                } catch (RemoteException re) {
                    logWarning("onBuffering remote error: " + key);
                    mListeners.remove(key);
                }
            }
        }

        @Override
        public void onSeek(long position, long duration) {

            for (Map.Entry<String, ExtensiveListener> entry : mListeners.entrySet()) {
                String key = entry.getKey();
                try {
                    ExtensiveListener listener = entry.getValue();
                    if (listener != null) {
                        listener.onSeek(position, duration);
                    }
                } catch (RemoteException re) {
                    logWarning("onSeek remote error: " + key);
                    mListeners.remove(key);
                }
            }

            recordSingleLearnDuration(position, duration);
            checkIfInterval(position);
        }
    };
    private boolean mReleased = false;
    private ExtensiveCoursePreview mCoursePreview;
    /**
     * 遥控器事件接受器
     */
    private final LegacyKeyListener mRemoteControlCallback = new LegacyKeyListener() {

        @Override
        public boolean onKeyEvent(KeyEvent event) {
            return KeyDispatch.dispatchKeyEvent(this, event);
        }

        @Override
        public void handleLegacyKeyEvent(KeyEvent event) {
            int action = event.getAction();
            logInfo("remote control action: " + action);
            // 只处理抬起事件
            if (action != KeyEvent.ACTION_UP) {
                return;
            }

            // 没有课程，无法处理事件
            if (mLesson == null) {
                return;
            }

            int keyCode = event.getKeyCode();
            logInfo("remote control, key code: " + keyCode);

            if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) { // 播放
                play();
            } else if ((keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) // 暂停
                    || (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) // 停止
                    || (keyCode == KeyEvent.KEYCODE_HEADSETHOOK)) { // 耳机键
                pause();
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS) { // 上一首
                prev();
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_NEXT) { // 下一首
                next();
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) { // 播放暂停
                toggle();
            }
        }
    };
    @Nullable
    private SubtitleTimer mCountDownTimer;
    private long mLastSingleLearningTimestamp = 0;
    private long mSingleUsedTime = 0;
    @Nullable
    private UsedTimeSync.SyncHandle mTicker;
    private int mSubtitleMode = 0;

    private final RepeatManager mRepeatMode = RepeatManager.getInstance();
    private boolean mPlaybackWhenAutoNextReady = true;

    public ExtensiveCoreImpl(ExtensiveReviewService service) {
        mService = service;
        mMediaPlayer = MediaPlayerHelper.createListenPlayer(mService);
        mMediaPlayer.setPlayerCallback(mCallback);
        mMediaPlayer.setPlayerListener(new VideoListener() {

            @Override
            public void onVideoSizeChanged(int width, int height, float ratio) {
                for (Map.Entry<String, ExtensiveListener> entry : mListeners.entrySet()) {
                    String key = entry.getKey();
                    try {
                        ExtensiveListener listener = entry.getValue();
                        if (listener != null) {
                            listener.onVideoSizeChanged(width, height, ratio);
                        }
                    } catch (RemoteException re) {
                        logWarning("onPlay remote error: " + key);
                        mListeners.remove(key);
                    }
                }
            }

            @Override
            public void onFirstFrameRendered() {

            }
        });

        mRxTaskManager = new SubscriptionRegistry();
        mUserId = AccountHelper.getUserId(mService);

        UsedTimeSync.addListener(mListener);
    }

    private void checkIfLessonChange(Lesson lesson) {
        if (mLesson == null || lesson == null) {
            return;
        }
        if (TextUtils.equals(mLesson.id, lesson.id)) {
            return;
        }

        mRepeatMode.clear();
        for (Map.Entry<String, ExtensiveListener> entry : mListeners.entrySet()) {
            String key = entry.getKey();
            ExtensiveListener listener = entry.getValue();
            if (listener != null) {
                try {
                    listener.onLessonChanged(lesson);
                } catch (RemoteException re) {
                    logWarning("sync remote error: " + key);
                    mListeners.remove(key);
                }
            }
        }
    }

    private void createIfUserLesson(final Lesson lesson) {
        logDebug("create user lesson");

        if (lesson.ended) {
            notifyLessonCompleted(lesson);
            return;
        }
        lesson.ended = true; // 防止重复请求

        mRxTaskManager.add(NS_SYNC,
                ExtensiveService.getInstance(mService)
                        .markLessonFinished(lesson.id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorResumeNext(new Func1<Throwable, Observable<Void>>() {
                            @Override
                            public Observable<Void> call(Throwable throwable) {
                                logError("create user lesson error", throwable);
                                UserLessonFinishedManager.INSTANCE.markLessonFinished(mService, lesson.id);
                                if (throwable instanceof retrofit2.adapter.rxjava.HttpException) {
                                    if (((retrofit2.adapter.rxjava.HttpException) throwable).code() == 400) {
                                        logDebug("has created");
                                        return Observable.just(null);
                                    }
                                }
                                return Observable.error(throwable);
                            }
                        })
                        .subscribe(new SBRespHandler<Void>() {
                            @Override
                            public void onSuccess(Void data) {
                                logDebug("lesson is ended");
                                notifyLessonCompleted(lesson);
                            }
                        }));
    }

    private void logDebug(String msg) {
        Logger.debug("ExtensiveCoreImpl", msg);
    }

    private void logError(String msg, Throwable error) {
        Logger.error("ExtensiveCoreImpl", msg, error);
    }

    private Observable<ExtensiveCoursePreview> fetchCoursePreview(Lesson lesson) {
        if (mCoursePreview != null
                && TextUtils.equals(mCoursePreview.courseId, lesson.courseId)) {
            return Observable.just(mCoursePreview);
        }

        return ExtensiveService.getInstance(mService)
                .getCoursePreview(lesson.courseId)
                .doOnNext(new Action1<ExtensiveCoursePreview>() {
                    @Override
                    public void call(ExtensiveCoursePreview coursePreview) {
                        mCoursePreview = coursePreview;
                    }
                });
    }

    private Observable<Lesson> fetchLesson(String courseId, String lessonId) {
        return Observable.zip(
                ExtensiveService.getInstance(mService).getUserCourse(courseId)
                        .subscribeOn(Schedulers.io()),
                ExtensiveService.getInstance(mService).getUserLesson(lessonId)
                        .subscribeOn(Schedulers.io()),
                new Func2<UserCourseSlim, UserLesson, Lesson>() {
                    @Override
                    public Lesson call(UserCourseSlim course, UserLesson userLesson) {
                        return Lesson.to(userLesson, course.coverUrl, course.title, course.memberOnly);
                    }
                });
    }

    private void logInfo(String msg) {
        Logger.info("ExtensiveCoreImpl", msg);
    }

    public void logWarning(String msg) {
        Logger.warn("ExtensiveCoreImpl", msg);
    }

    private void notifyLessonCompleted(Lesson lesson) {
        for (Map.Entry<String, ExtensiveListener> entry : mListeners.entrySet()) {
            String key = entry.getKey();
            try {
                ExtensiveListener listener = entry.getValue();
                if (listener != null) {
                    listener.onLessonCompleted(lesson);
                }
            } catch (RemoteException re) {
                logWarning("notifyLessonCompleted remote error: " + key);
                mListeners.remove(key);
            }
        }
    }

    private void notifyPlayError(int code, String msg) {
        for (Map.Entry<String, ExtensiveListener> entry : mListeners.entrySet()) {
            String key = entry.getKey();
            try {
                ExtensiveListener listener = entry.getValue();
                if (listener != null) {
                    listener.onError(code, msg);
                }
            } catch (RemoteException re) {
                logWarning("notifyPlayError remote error: " + key);
                mListeners.remove(key);
            }
        }
    }

    private void play(Lesson lesson) {
        prepare(lesson);
        resume();
    }

    private void recordSingleLearnDuration(long position, long duration) {
        // 只有开始播放后才进行计算
        if (!mMediaPlayer.isPlaying()) {
            return;
        }

        long diff = position - mLastSingleLearningTimestamp;
        // 更新上一次播放位置
        mLastSingleLearningTimestamp = position;

        final int INTERVAL = 1000;
        if ((diff > INTERVAL) || (diff <= 0)) {
            return;
        }

        // 累加使用时长
        mSingleUsedTime += diff;
        if (mLesson == null || duration <= 0) {
            return;
        }

        if (mSingleUsedTime < duration * 4 / 5) {
            return;
        }

        logDebug("finish lesson:" + mLesson.id + " used time:" + mSingleUsedTime);
        mSingleUsedTime = 0;

        // 记录课程学习
        createIfUserLesson(mLesson);
    }

    private void releaseCountDown() {
        try {
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
                mCountDownTimer = null;
            }
        } catch (Exception e) {
            logWarning("cancel countDownTimer  error ");
        }
    }

    @Nullable
    private String mLastRetryLessonId;

    private void reloadIfLesson() {
        if (mLesson == null) {
            logDebug("ignore reload request");
            return;
        }

        if (TextUtils.equals(mLastRetryLessonId, mLesson.id)) {
            logDebug("ignore reload request");
            return;
        }

        logInfo("current reload: " + mLesson.id);
        mLastRetryLessonId = mLesson.id;

        mRxTaskManager.add(NS_RETRY_PLAYBACK,
                ExtensiveService.getInstance(mService).getLesson(mLesson.id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SBRespHandler<ExtensiveLesson>() {
                            @Override
                            public void onSuccess(ExtensiveLesson data) {
                                if (mLesson != null
                                        && TextUtils.equals(mLastRetryLessonId, mLesson.id)) {
                                    mLastRetryLessonId = null;
                                    mLesson.updateRes(data);
                                    logInfo("retry success, try to play");
                                    prepare(mLesson);
                                    seek(mMediaPlayer.getPosition());
                                } else {
                                    logInfo("ignore, lesson has changed");
                                    mLastRetryLessonId = null;
                                }
                            }

                            @Override
                            public void onFailure(RespException re) {
                                if (mLesson != null
                                        && TextUtils.equals(mLastRetryLessonId, mLesson.id)) {
                                    logInfo("retry failed, notify error");
                                    notifyPlayError(1313, "多媒体资源失效");
                                } else {
                                    logInfo("ignore, lesson has changed");
                                    mLastRetryLessonId = null;
                                }
                            }
                        }));
    }

    private void skipIfPlayLesson(final int offset) {
        if (mLesson != null && mLesson.isTodayAlbum && NewPlanExperiment.isNew()) {
            skipIfPlayTodayLesson(offset);
            return;
        }

        logDebug("skip if play lesson");
        // 取消之前的切换任务
        mRxTaskManager.remove(NS_RETRY_PLAYBACK);
        mRxTaskManager.remove(NS_SKIP_LESSON);

        if (offset == 0) {
            logDebug("offset is 0, ignore");
            return;
        }

        logDebug("find if lesson: offset" + offset);

        final Lesson currentLesson = mLesson;
        if (currentLesson == null || currentLesson.courseId == null) {
            return;
        }

        if (currentLesson.isSinglePlay) {
            if (mCountDownTimer != null) {
                play(currentLesson);
            }
            return;
        }

        if (!Lesson.isAutoPlay(mService) && !AutoPlayHelper.isAutoNextEnabled(mService)) {
            if (mCountDownTimer != null) {
                play(currentLesson);
            }
            return;
        }

        mRxTaskManager.add(NS_SKIP_LESSON,
                fetchCoursePreview(currentLesson)
                        .map(new Func1<ExtensiveCoursePreview, String>() {
                            @Override
                            @Nullable
                            public String call(ExtensiveCoursePreview coursePreview) {
                                int index = coursePreview.lessons.indexOf(currentLesson.id);
                                if (index < 0) {
                                    logInfo("can not find current lesson");
                                    return null;
                                }

                                // 课程列表循环播放
                                if (offset > 0 && index == coursePreview.lessons.size() - 1) {
                                    return coursePreview.lessons.get(0);
                                }

                                int target = index + offset;
                                logDebug("current index: " + target);
                                if ((target >= 0) && (target < coursePreview.lessons.size())) {
                                    return coursePreview.lessons.get(target);
                                }

                                logInfo("ignore");
                                return null;
                            }
                        })
                        .flatMap(new Func1<String, Observable<Lesson>>() {
                            @Override
                            public Observable<Lesson> call(String lessonId) {
                                if (lessonId == null) {
                                    return Observable.just(null);
                                }

                                logDebug("skip to play: " + lessonId);
                                return fetchLesson(currentLesson.courseId, lessonId);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SBRespHandler<Lesson>() {
                            @Override
                            public void onSuccess(Lesson data) {
                                if (data != null) {
                                    prepare(data);
                                    if (mPlaybackWhenAutoNextReady && Lesson.isAutoPlay(mService)) { // 播放状态下跳转，依旧播放
                                        resume();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(RespException error) {
                                String message = (offset > 0) ? "跳转下一课失败" : "跳转上一课失败";
                                notifyPlayError(280, message);
                            }
                        }));
    }

    private void skipIfPlayTodayLesson(final int offset) {
        logDebug("skipIfPlayTodayLesson");
        // 取消之前的切换任务
        mRxTaskManager.remove(NS_RETRY_PLAYBACK);
        mRxTaskManager.remove(NS_SKIP_LESSON);

        if (offset != 1) {
            logDebug("offset is not 1, ignore");
            return;
        }

        logDebug("find if lesson: offset" + offset);

        final Lesson currentLesson = mLesson;
        if (currentLesson == null) {
            return;
        }

        if (!Lesson.isAutoPlay(mService)) {
            if (mCountDownTimer != null) {
                play(currentLesson);
            }
            return;
        }
        mRxTaskManager.add(NS_SKIP_LESSON, ExtensiveService.getInstance(mService)
                .getNextHotspot(currentLesson.id)
                .map(recommendedHotspot -> recommendedHotspot.lessonId)
                .flatMap(lessonId -> {
                    if (lessonId == null) {
                        return Observable.just(null);
                    }

                    logDebug("skip to play: " + lessonId);
                    return fetchLesson(currentLesson.courseId, lessonId);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<Lesson>() {
                    @Override
                    public void onSuccess(Lesson data) {
                        if (data != null) {
                            data.isSinglePlay = true;
                            data.isTodayAlbum = true;
                            prepare(data);
                            if (mPlaybackWhenAutoNextReady && Lesson.isAutoPlay(mService)) { // 播放状态下跳转，依旧播放
                                resume();
                            }
                        }
                    }

                    @Override
                    public void onFailure(RespException error) {
                        String message = (offset > 0) ? "跳转下一课失败" : "跳转上一课失败";
                        notifyPlayError(280, message);
                    }
                }));
    }

    @Override
    public void addListener(ExtensiveListener listener) throws RemoteException {
        logDebug("add listener, id: " + listener.getId());
        mListeners.put(listener.getId(), listener);
    }

    public void checkIfInterval(long position) {
        RepeatManager.RepeatParam currentRepeatParam = mRepeatMode.getActiveParam();
        if (currentRepeatParam != null) {
            if (position > currentRepeatParam.endTime) {
                long seekTo = currentRepeatParam.startTime;
                mMediaPlayer.seek(seekTo);
                for (Map.Entry<String, ExtensiveListener> entry : mListeners.entrySet()) {
                    String key = entry.getKey();
                    try {
                        ExtensiveListener listener = entry.getValue();
                        if (listener != null) {
                            listener.onSeekToCue(seekTo);
                        }
                    } catch (RemoteException re) {
                        logWarning("onSeek remote error: " + key);
                        mListeners.remove(key);
                    }
                }
            }
        }
    }

    @Override
    public long getDuration() {
        return mMediaPlayer.getDuration();
    }

    @Override
    public Lesson getLesson() {
        return mLesson;
    }

    @Override
    public String getName() {
        return this.toString();
    }

    @Override
    public long getPosition() {
        return mMediaPlayer.getPosition();
    }

    @Override
    public float getSpeed() {
        return mMediaPlayer.getSpeed();
    }

    @Override
    public int getSubtitleMode() {
        return mSubtitleMode;
    }

    public void handleAppVisible(boolean visible) {
        if (visible) {
            AppStatusManager.getInstance().onEnterForeground(mLesson);
        } else {
            AppStatusManager.getInstance().onEnterBackground();
        }
    }

    @Override
    public boolean isAlive() {
        return !mReleased;
    }

    @Override
    public boolean isEnded() {
        return mMediaPlayer.isEnded();
    }

    @Override
    public boolean isIdling() {
        return mMediaPlayer.isIdling();
    }

    @Override
    public boolean isLoading() {
        return mMediaPlayer.isLoading();
    }

    @Override
    public boolean isPlaying() {
        return mMediaPlayer.isPlaying();
    }

    @Override
    public boolean isRepeatModeEnable() {
        return mMediaPlayer.getRepeatMode() == MediaPlayer.RepeatMode.REPEAT_MODE_ONE;
    }

    @Override
    public boolean isResourceCached() {
        return mResourceCached;
    }

    @Override
    public void next() {
        logDebug("play next");
        skipIfPlayLesson(1);
    }

    @Override
    public void onFinish() {
        pause();

        for (Map.Entry<String, ExtensiveListener> entry : mListeners.entrySet()) {
            String key = entry.getKey();
            try {
                ExtensiveListener listener = entry.getValue();
                if (listener != null) {
                    listener.onCountDownFinish();
                }
            } catch (RemoteException re) {
                logWarning("CountDownTimer onFinish error: " + key);
                mListeners.remove(key);
            }
        }
    }

    @Override
    public void onTick(long timerLeft) {
        for (Map.Entry<String, ExtensiveListener> entry : mListeners.entrySet()) {
            String key = entry.getKey();
            try {
                ExtensiveListener listener = entry.getValue();
                if (listener != null) {
                    listener.onCountDownTick(SessionState.getIndex(), timerLeft);
                }
            } catch (RemoteException re) {
                logWarning("CountDownTimer onTick error: " + key);
                mListeners.remove(key);
            }
        }
    }

    @Override
    public void pause() {
        logDebug("pause: " + mLesson);
        mMediaPlayer.pause();
    }

    @Override
    public void prepare(Lesson lesson) {
        logDebug("cancel other task");
        mRxTaskManager.remove(NS_SKIP_LESSON);
        mRxTaskManager.remove(NS_RETRY_PLAYBACK);

        checkIfLessonChange(lesson);

        mLesson = lesson;

        mMediaPlayer.setEventListener(mRemoteControlCallback);

        File dir = new File(StorageUtils.getStoragePath(mUserId, 1, "extensive-cache-v1"));
        if (!dir.exists()) {
            boolean result = dir.mkdirs();
            logInfo("make cache dir: " + result);
        }

        mLastSingleLearningTimestamp = 0;
        mSingleUsedTime = 0;

        logDebug("start to play: " + lesson);

        MediaSource mediaSource;
        if (TextUtils.isEmpty(lesson.localFilePath)) {
            mResourceCached = false;
            mediaSource =
                    new MediaSource.MediaSourceBuilder()
                            .setFileAndKey(dir, String.format("extensive-lesson-%s-v1", lesson.id))
                            .addUrl(lesson.res)
                            .build();
        } else {
            mResourceCached = true;
            mediaSource =
                    new MediaSource.MediaSourceBuilder()
                            .setFilePath(lesson.localFilePath)
                            .build();
        }

        mMediaPlayer.addCallback(mediaSource);
    }

    @Override
    public void prev() {
        logDebug("play prev");
        skipIfPlayLesson(-1);
    }

    public void release() {
        mReleased = true;
        releaseCountDown();
        if (mTicker != null) {
            mTicker.stop("core release");
            mTicker = null;
        }
        mMediaPlayer.pause();
        mMediaPlayer.release();
        mListeners.clear();

        mRxTaskManager.clear();

        UsedTimeSync.removeListener(mListener);
    }

    @Override
    public void removeListener(ExtensiveListener listener) throws RemoteException {
        logDebug("remove listener, id: " + listener.getId());
        mListeners.remove(listener.getId());
    }

    @Override
    public void resume() {
        mMediaPlayer.resume();
    }

    @Override
    public void seek(long offset) {
        mMediaPlayer.seek(offset);
    }

    void setControllerView(PlaybackCallback surface) {
        mMediaPlayer.setMediaSource(surface);
    }

    @Deprecated
    public void setCurrentFragmentName(String name) {
        mCurrentFragmentName = name;
    }

    @Override
    public void setNightMode(boolean value) {
        DayNightModeUtils.setNightMode(value);
    }

    @Override
    public void setPlaybackWhenAutoNextReady(boolean value) {
        mPlaybackWhenAutoNextReady = value;
    }

    @Override
    public void setRepeatModeEnable(boolean repeatModeEnable) {
        mMediaPlayer.setRepeatMode(
                repeatModeEnable ? MediaPlayer.RepeatMode.REPEAT_MODE_ONE :
                        MediaPlayer.RepeatMode.REPEAT_MODE_OFF);
    }

    @Override
    public void setSpeed(float speed) {
        mMediaPlayer.setSpeed(speed);
    }

    @Override
    public void setSubtitleMode(int mode) {
        mSubtitleMode = mode;
    }

    @Override
    public void setSurface(Surface surface) {
        mMediaPlayer.setSurface(surface);
    }

    @Override
    public void shutDownTimingOff() {
        releaseCountDown();
        for (Map.Entry<String, ExtensiveListener> entry : mListeners.entrySet()) {
            String key = entry.getKey();
            try {
                ExtensiveListener listener = entry.getValue();
                if (listener != null) {
                    listener.onShutDownCountDown();
                }
            } catch (RemoteException re) {
                logWarning("shutDownTimingOff error: " + key);
                mListeners.remove(key);
            }
        }
    }

    @Override
    public void startTimingOff(int index, long period) {
        SessionState.setIndex(index);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                releaseCountDown();
                mCountDownTimer = new SubtitleTimer(period * 1000);
                mCountDownTimer.setTimerListener(ExtensiveCoreImpl.this);
                mCountDownTimer.start();
            }
        });
    }

    @Override
    public void stop() {
        mMediaPlayer.setEventListener(null);
        mMediaPlayer.pause();
        mMediaPlayer.seek(0);
        setSubtitleMode(0);
        setSpeed(1);
        mRepeatMode.clear();
        setRepeatModeEnable(false);
        mService.cancelNotification();
        mMediaPlayer.stop();
    }

    @Override
    public void toggle() {
        if (isPlaying()) {
            pause();
            return;
        }
        play();
    }

    @Override
    public void tryNext() {
        if (!mMediaPlayer.isEnded()) {
            logDebug("not play end ignore");
            return;
        }

        if (mLesson.memberOnly && mLesson.isFreeTrial) { // 免费听课且跳转下一课判断
            return;
        }

        if (mRepeatMode.getActiveParam() != null) {
            return;
        }

        if (!AutoPlayHelper.isAutoNextEnabled(mService)) {
            if (mCountDownTimer != null) {
                next();
            }
            return;
        }

        // 做题片段，不需要操作
        if (TextUtils.equals(mCurrentFragmentName, "做题")) {
            return;
        }

        next();
    }

    private void play() {
        if (mLesson == null) {
            return;
        }

        if (isEnded() || isIdling()) {
            play(mLesson);
            return;
        }
        resume();
    }
}
