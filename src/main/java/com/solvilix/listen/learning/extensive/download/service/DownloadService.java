/*
 * Runs lesson downloads in a background Android service that is driven by start, cancel and delete
 * intents built by the static helpers. A start request first checks the user profile, the lesson's
 * stored status and the active-task count. It then fetches course details and the lesson's
 * position in parallel, stores the task, puts it in waitingQueue and starts it if the
 * DownloadManager is idle. The listener writes each download event back to the repository as a
 * status code or a length, and when the manager reports an empty queue, the next waiting task
 * starts after a short delay. The service stops itself once nothing is running, waiting or being
 * prepared; dao and downloader are set in onCreate, which the system runs before any command
 * reaches onStartCommand.
 */
package com.solvilix.listen.learning.extensive.download.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.listen.R;
import com.solvilix.listen.common.api.service.ExtensiveService;
import com.solvilix.listen.common.api.service.ListenService2;
import com.solvilix.listen.common.api.service.OfflineExtensiveApiService;
import com.solvilix.listen.common.model.Page;
import com.solvilix.listen.common.model.UserCourseSlim;
import com.solvilix.listen.common.model.UserProfile;
import com.solvilix.listen.learning.extensive.download.DownloadRepository;
import com.solvilix.listen.learning.extensive.download.LessonTask;
import com.solvilix.listen.learning.extensive.download.SimpleTask;
import com.solvilix.listen.learning.extensive.model.Lesson;
import com.solvilix.listen.misc.download.core.DownloadListener;
import com.solvilix.listen.misc.download.core.DownloadManager;
import com.solvilix.listen.misc.download.core.DownloadTask;

import app.util2.ToastUtils;

import logging.Logger;

import app.user.permission.PermissionCodes;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * 已下载课程服务
 */
public class DownloadService extends Service {
    /**
     * Extra keys shared by the static helpers and onStartCommand; cancel and delete both carry
     * their task list under KEY_CANCEL_TASK_LIST.
     */
    private static final String KEY_COMMAND_TYPE = "key_command_type";
    private static final String KEY_TASK = "key_task";
    private static final String KEY_CANCEL_TASK_LIST = "key_cancel_task_list";

    /**
     * Command codes; onStartCommand reads a missing command as -1, which matches no case and does
     * nothing.
     */
    private static final int COMMAND_START = 1;
    private static final int COMMAND_CANCEL = 2;
    private static final int COMMAND_DELETE = 3;

    /**
     * Lessons whose checks and lookups in prepareDownload are still running, keyed by lesson id.
     * An entry is removed on both success and failure, and a second start for the same id in the
     * meantime only shows a tip.
     */
    private final HashMap<String, Lesson> pendingLessons = new HashMap<>();
    // Paths cancelled on request, so their cancellation is stored as 301 instead of a failure
    private final HashSet<String> cancellingPaths = new HashSet<>();
    /**
     * Tasks already stored but not yet given to downloader, keyed by file path; insertion order
     * makes startNextDownload take the oldest first, and putting an existing path again replaces
     * the task but keeps its position.
     */
    private final LinkedHashMap<String, LessonTask> waitingQueue = new LinkedHashMap<>();
    /**
     * Collects prepareDownload subscriptions so releaseResources can unsubscribe any still in
     * flight when the service is destroyed.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Created with no looper argument while the service is constructed, so it posts to the main
     * thread; used only for the delayed restart in onQueueEmpty.
     */
    private final Handler handler = new Handler();
    private DownloadRepository dao;
    private DownloadManager downloader;
    /**
     * Turns DownloadManager events into repository writes keyed by task path: 21 when a URL is
     * tried, 101 on success or an existing file, 201 on failure or an unrequested cancel, and 301
     * on a cancel made through cancelActiveTask.
     */
    private final DownloadListener listener = new DownloadListener() {
        @Override
        public void onStart(@NonNull DownloadTask task) {
            log("onTaskStarted");
        }

        @Override
        public void onTryUrl(@NonNull DownloadTask task, String url) {
            log("onDownloadUrlStarted");
            dao.updateStatus(task.getPath(), 21);
        }

        @Override
        public void onProgress(@NonNull DownloadTask task, long downloadLength) {
            log("onTaskProgressUpdated-downloadLength:" + downloadLength);
            dao.updateDownloadLength(task.getPath(), downloadLength);
        }

        @Override
        public void onSuccess(@NonNull DownloadTask task) {
            log("onTaskCompleted");
            dao.updateStatus(task.getPath(), 101);
        }

        @Override
        public void onFailed(@NonNull DownloadTask task, Throwable error) {
            log("onTaskFailed");
            dao.updateStatus(task.getPath(), 201);
        }

        @Override
        public void onCancelled(@NonNull DownloadTask task) {
            log("onTaskCanceled");
            // Only cancelActiveTask adds paths here, so a cancel issued by cancelTasks takes the
            // else branch and is stored as 201, the same as a failure.
            if (cancellingPaths.contains(task.getPath())) {
                dao.updateStatus(task.getPath(), 301);
                // Removing the path keeps a later cancel of the same file that was not requested
                // here from also being stored as 301.
                cancellingPaths.remove(task.getPath());
            } else {
                dao.updateStatus(task.getPath(), 201);
            }
        }

        @Override
        public void onChecked(@NonNull DownloadTask task, Boolean result, long resultContentLength, String resultFilePath) {
            log("onCheckCompleted");
            // Only the checked content length is stored; the result flag and the file path are not
            // used.
            dao.updateContentLength(task.getPath(), resultContentLength);
        }

        @Override
        public void onUrlError(@NonNull DownloadTask task, String url, Throwable error) {
            log("onDownloadUrlFailed");
        }

        @Override
        public void onSkipped(@NonNull DownloadTask task) {
            log("onFileExist");
            dao.updateStatus(task.getPath(), 101);
        }

        @Override
        public void onQueueEmpty() {
            log("onDownloadAntComplete");
            // The next task starts 100 ms later on the handler instead of inside this callback;
            // releaseResources removes the pending post so it cannot run after destroy.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startNextDownload();
                }
            }, 100);
        }
    };

    /**
     * Each static helper builds an explicit intent and calls startService, which creates the
     * service if it is not running; the lesson is read back with getParcelableExtra, so it travels
     * as a Parcelable.
     */
    public static void startDownload(Context context, Lesson lesson) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(KEY_COMMAND_TYPE, COMMAND_START);
        intent.putExtra(KEY_TASK, lesson);
        context.startService(intent);
    }

    /**
     * Wraps the single task in a one-element list so cancel and delete share the same extra and
     * the same parsing in onStartCommand.
     */
    public static void cancelTask(@NonNull Context context, @NonNull SimpleTask task) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(KEY_COMMAND_TYPE, COMMAND_CANCEL);
        ArrayList<SimpleTask> list = new ArrayList<>(1);
        list.add(task);
        intent.putExtra(KEY_CANCEL_TASK_LIST, list);
        context.startService(intent);
    }

    /**
     * 取消已提交的任务
     *
     * @param tasks 已提交的任务
     */
    public static void deleteTasks(@NonNull Context context, @NonNull ArrayList<SimpleTask> tasks) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(KEY_COMMAND_TYPE, COMMAND_DELETE);
        intent.putExtra(KEY_CANCEL_TASK_LIST, tasks);
        context.startService(intent);
    }

    /**
     * A null lesson, for example a missing extra, is ignored. Only lessons still being prepared
     * are caught here; a lesson already queued or running is caught by the status check in
     * prepareDownload.
     */
    private void enqueueLesson(Lesson lesson) {
        if (lesson == null) {
            return;
        }
        if (pendingLessons.containsKey(lesson.id)) {
            ToastUtils.showTip(this, R.string.listen_local_cache_downloading_tip);
        } else {
            pendingLessons.put(lesson.id, lesson);
            prepareDownload(lesson);
        }
    }

    /**
     * Cancels only tasks whose status in the caller's SimpleTask is 21; the status is not reread
     * from the repository, and other tasks are only logged.
     */
    private void cancelTasks(@Nullable List<SimpleTask> tasks) {
        if (tasks == null || tasks.isEmpty()) {
            return;
        }
        for (SimpleTask task : tasks) {
            if (task == null) {
                continue;
            }
            if (task.downloadStatus == 21) {
                downloader.cancel(task.path);
            } else {
                log("not downloading can not cancel");
            }
        }
    }

    /**
     * Null or empty lists and null entries are skipped; each remaining task goes through
     * removeTask, which picks its action from the task's status.
     */
    private void removeTasks(List<SimpleTask> tasks) {
        if (tasks == null || tasks.isEmpty()) {
            return;
        }
        for (SimpleTask task : tasks) {
            if (task == null) {
                continue;
            }
            removeTask(task);
        }
    }

    /**
     * Chains profile, VIP flag, membership gate, status and limit check, then the zipped course
     * and index lookups into a LessonTask. Any error ends the chain in onFailure, which shows the
     * error message as a toast.
     */
    private void prepareDownload(@NonNull final Lesson lesson) {
        Subscription subscription = ListenService2.getInstance(this)
                .getUserProfile()
                // 判断是否为VIP
                .map(new Func1<UserProfile, Boolean>() {
                    @Override
                    public Boolean call(UserProfile userProfile) {
                        // A null profile counts as not VIP.
                        return userProfile != null && userProfile.isVip();
                    }
                })
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean isVip) {
                        // A member-only lesson without VIP fails with the tip string as its error
                        // message, and the user sees that message.
                        if (lesson.memberOnly && !isVip) {
                            return Observable.error(new Throwable(getString(R.string.listen_local_cache_cached_only_vip_tip)));
                        } else {
                            return Observable.just(isVip);
                        }
                    }
                })
                .flatMap(new Func1<Boolean, Observable<Lesson>>() {
                    @Override
                    public Observable<Lesson> call(Boolean isVip) {
                        // This step runs on the io scheduler, so it opens its own repository and
                        // closes it before returning instead of using the field dao.
                        DownloadRepository dao = new DownloadRepository();
                        int activeTask = dao.countActive();
                        int downloadStatus = dao.getDownloadStatus(lesson);
                        dao.close();
                        // Status 101 fails as already cached, and a status accepted by
                        // PermissionCodes.isRestrictedCode fails with the downloading tip.
                        // Otherwise VIP users always pass, and other users pass only while
                        // countActive is below 20: 19 passes, 20 fails.
                        if (downloadStatus == 101) {
                            // 已经缓存了
                            return Observable.error(new Throwable(getString(R.string.listen_local_cache_cached_tip)));
                        } else if (PermissionCodes.isRestrictedCode(downloadStatus)) {
                            // 已经在下载队列中
                            return Observable.error(new Throwable(getString(R.string.listen_local_cache_downloading_tip)));
                        } else {
                            if (isVip) {
                                // VIP可以缓存超过限制课程
                                return Observable.just(lesson);
                            } else {
                                if (activeTask < 20) {
                                    return Observable.just(lesson);
                                } else {
                                    return Observable.error(new Throwable(getString(R.string.listen_local_cache_cached_max_tip)));
                                }
                            }
                        }
                    }
                })
                .flatMap(new Func1<Lesson, Observable<LessonTask>>() {
                    @Override
                    public Observable<LessonTask> call(final Lesson lesson) {
                        // zip waits for both lookups. The course title and cover are copied onto
                        // the lesson only when the course is non-null, and the index is the
                        // lesson's place in the preview id list.
                        return Observable.zip(fetchCourse(lesson.courseId),
                                fetchLessonIndex(lesson.id, lesson.courseId),
                                new Func2<UserCourseSlim, Integer, LessonTask>() {
                                    @Override
                                    public LessonTask call(UserCourseSlim course, Integer lessonIndex) {
                                        if (course != null) {
                                            lesson.courseTitle = course.title;
                                            lesson.courseCover = course.coverUrl;
                                        }
                                        // Not Wi-Fi only: the user has already agreed to cellular data.
                                        return new LessonTask(lesson, lessonIndex, false);
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SBRespController.create(this, new SBRespHandler<LessonTask>() {
                    @Override
                    public void onSuccess(@NonNull LessonTask downloadTask) {
                        ToastUtils.showTip(DownloadService.this, R.string.listen_local_cache_downloading_tip);
                        // The task is written to the repository before it is queued, so it exists
                        // there before any listener callback for its path.
                        dao.addDownloadTask(downloadTask);
                        addWaitingTask(downloadTask);
                        pendingLessons.remove(lesson.id);
                    }

                    @Override
                    public void onFailure(@Nullable Throwable error) {
                        if (error != null) {
                            ToastUtils.showMessage(DownloadService.this, error.getMessage());
                        }
                        // Cleared on failure as well, so the same lesson can be requested again
                        // later.
                        pendingLessons.remove(lesson.id);
                        logError(error);
                    }
                }));
        addSubscription(subscription);
    }

    /**
     * Status 99 drops the task from the waiting queue, 201 deletes its stored record, and a status
     * accepted by isRestrictedCode cancels the running download with a 301 outcome; any other
     * status, 101 included, is only logged.
     */
    private void removeTask(@NonNull SimpleTask task) {
        int downloadStatus = task.downloadStatus;
        if (downloadStatus == 99) {
            removeQueuedTask(task.path);
        } else if (downloadStatus == 201) {
            removeCached(task.path);
        } else if (PermissionCodes.isRestrictedCode(downloadStatus)) {
            cancelActiveTask(task.path);
        } else {
            log("success only delete in cached list");
        }
    }

    /**
     * Cancel downloading task
     */
    private void cancelActiveTask(final String path) {
        // The path is recorded before cancel is called, so onCancelled finds it even if it fires
        // during the call.
        cancellingPaths.add(path);
        downloader.cancel(path);
    }

    private void removeQueuedTask(String path) {
        // A path that is not waiting is left alone; a waiting task with a non-null downloadTask
        // also has its stored record deleted.
        if (!waitingQueue.containsKey(path)) {
            return;
        }
        LessonTask task = waitingQueue.remove(path);
        if (task != null && task.downloadTask != null) {
            removeCached(path);
        }
    }

    /**
     * Remove cached task
     */
    private void removeCached(String path) {
        dao.deleteByPath(path);
    }

    private void addWaitingTask(@NonNull LessonTask downloadTask) {
        // Keyed by the inner download task's path, so downloadTask must be non-null here.
        waitingQueue.put(downloadTask.downloadTask.getPath(), downloadTask);
        startNextDownload();
    }

    /**
     * Hands at most one task to the downloader, and only while it is idle; further tasks start one
     * at a time from onQueueEmpty.
     */
    private void startNextDownload() {
        if (downloader.isBusy()) {
            log("Download Ant isWorking");
        } else {
            if (waitingQueue.isEmpty()) {
                log("TaskQueue isEmpty");
                // With nothing running, waiting or being prepared, the service stops itself; a
                // later start command creates it again.
                if (pendingLessons.isEmpty()) {
                    stopSelf();
                }
            } else {
                for (Map.Entry<String, LessonTask> taskEntry : waitingQueue.entrySet()) {
                    // Takes the first entry in insertion order and leaves the loop right after
                    // removing it.
                    LessonTask downloadTask = waitingQueue.remove(taskEntry.getKey());
                    if (downloadTask == null) {
                        continue;
                    }
                    startTask(downloadTask);
                    break;
                }
            }
        }
    }

    private void startTask(LessonTask downloadTask) {
        log("BayDownloader downloadTask");
        // Progress and the outcome of the task come back through the listener.
        downloader.enqueue(downloadTask.downloadTask);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        log("onCreate");
        // dao and downloader are created on each creation, including after the service has stopped
        // itself; pauseAll runs each time as well.
        dao = new DownloadRepository();
        downloader = new DownloadManager(this, listener);
        dao.pauseAll();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Reports the start command to the analytics SDK before handling it.
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        // A null intent does nothing. START_NOT_STICKY on every path means a killed service is not
        // recreated unless start intents are still pending.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        int commandType = intent.getIntExtra(KEY_COMMAND_TYPE, -1);
        switch (commandType) {
            case COMMAND_START: {
                Lesson lesson = intent.getParcelableExtra(KEY_TASK);
                enqueueLesson(lesson);
                break;
            }
            case COMMAND_CANCEL: {
                ArrayList<SimpleTask> list = intent.getParcelableArrayListExtra(KEY_CANCEL_TASK_LIST);
                cancelTasks(list);
                break;
            }
            case COMMAND_DELETE: {
                ArrayList<SimpleTask> list = intent.getParcelableArrayListExtra(KEY_CANCEL_TASK_LIST);
                removeTasks(list);
                break;
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Resources are released before the superclass teardown.
        releaseResources();
        log("onDestroy");
        super.onDestroy();
    }

    private void log(String message) {
        Logger.d(getClass().getName(), message);
    }

    private void logError(Throwable error) {
        Logger.e(getClass().getName(), error);
    }

    private void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    private void releaseResources() {
        // Removing the handler posts first stops a delayed startNextDownload from reaching the
        // destroyed downloader; clearing the subscriptions unsubscribes preparations still in
        // flight.
        handler.removeCallbacksAndMessages(null);
        downloader.destroy();
        dao.close();
        subscriptions.clear();
    }

    /**
     * Linear search of the course's preview ids. A null page, a null list or no match gives 0, the
     * same as the first lesson; with ids a, b, c and lessonId c, the result is 2.
     */
    private Observable<Integer> fetchLessonIndex(final String lessonId, final String courseId) {
        return ExtensiveService.getInstance(this).getCoursePreviewIds(courseId)
                .map(new Func1<Page<String>, Integer>() {
                    @Override
                    public Integer call(Page<String> page) {
                        if (page != null && page.objects != null) {
                            for (int i = 0; i < page.objects.size(); i++) {
                                String id = page.objects.get(i);
                                if (TextUtils.equals(lessonId, id)) {
                                    return i;
                                }
                            }
                        }
                        return 0;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    private Observable<UserCourseSlim> fetchCourse(String courseId) {
        // Course lookup on the io scheduler; a null course is handled in the zip function.
        return OfflineExtensiveApiService.Companion.getInstance().getUserCourse(courseId)
                .subscribeOn(Schedulers.io());
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients reach the service only through start intents.
        return null;
    }

}
