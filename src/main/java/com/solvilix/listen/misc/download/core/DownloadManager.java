/*
 * Runs queued download tasks one at a time on RxJava io threads and reports each stage to a
 * DownloadListener through CallbackDispatcher. enqueue stores a TaskState both in a FIFO queue and
 * in a map keyed by file path, then calls scheduleNext. scheduleNext pulls one state and runs
 * processTask, which covers the cancel and skip checks, a resource check of every URL, and then
 * downloads that try the URLs in order with retries. ResponseWriter streams each response body to
 * disk, throttling progress callbacks and polling for cancellation. TaskState.status is the shared
 * state: cancel writes it from the caller's thread and the pipeline reads it between steps.
 */
package com.solvilix.listen.misc.download.core;

import android.content.Context;

import app.download.DownloadClient;
import logging.Logger;
import network.NetworkUtils;


import download.util.PathUtils;
import download.util.StreamSaver;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class DownloadManager {

    /**
     * Shared with ResponseWriter.ProgressThrottle, which sends progress through
     * writer.manager.dispatcher.
     */
    final CallbackDispatcher dispatcher;
    /**
     * Holds tasks waiting to run, in enqueue order. pendingTasks removes one per scheduling round.
     */
    private final BlockingQueue<TaskState> queue;
    /**
     * Maps each file path to its latest TaskState so cancel can find a task. Enqueueing the same
     * path again replaces the earlier entry, so cancel reaches only the newest state.
     */
    private final ConcurrentHashMap<String, TaskState> tasksByPath;
    /**
     * The running chain. When it is non-null and still subscribed, a task is in progress; both
     * scheduleNext and isBusy test this.
     */
    private Subscription subscription;
    private Context context;

    public DownloadManager(Context context, DownloadListener callback) {
        this.context = context;
        dispatcher = new CallbackDispatcher(callback);
        queue = new LinkedBlockingQueue<>();
        tasksByPath = new ConcurrentHashMap<>();
    }

    /**
     * Tests one bit of a strategy mask. For strategy 3 (OVERWRITE | WIFI_ONLY), hasFlag(3,
     * STRATEGY_WIFI_ONLY) computes 3 & 2 = 2, so it is true. For strategy 1 it computes 0, so it
     * is false.
     */
    private boolean hasFlag(int value, int flag) {
        return (value & flag) != 0;
    }

    /**
     * Emits one Boolean per URL: TRUE once the check request returns any response, or FALSE after
     * every retry has failed with an error. A non-2xx response still yields TRUE, but only a
     * successful one records Content-Length and Last-Modified into the shared state.
     */
    private Observable<Boolean> checkUrl(final TaskState state, final String url) {
        return DownloadClient.getInstance().checkResource(url)
                .flatMap(new Func1<Response<Void>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Response<Void> response) {
                        if (response.isSuccessful()) {
                            // parseLength turns a missing or non-numeric header into -1.
                            long length = parseLength(response.headers().get("Content-Length"));
                            String lastModified = response.headers().get("Last-Modified");
                            state.setRemoteInfo(length, lastModified);
                        }
                        return Observable.just(Boolean.TRUE).onBackpressureBuffer();
                    }
                })
                .retry(state.getTask().getMaxCheckRetryCount())
                .onErrorResumeNext(new Func1<Throwable, Observable<Boolean>>() {
                    // Reached only after retry(maxCheckRetryCount) has resubscribed that many
                    // extra times. With the default of 1 the check is sent twice before the error
                    // is logged and turned into FALSE.
                    @Override
                    public Observable<Boolean> call(Throwable throwable) {
                        log("check failed. throwable:" + throwable.getMessage() + " url:" + url);
                        return Observable.just(Boolean.FALSE).onBackpressureBuffer();
                    }
                });
    }

    private void log(String msg) {
        Logger.d(this.getClass().getName(), "<>" + msg);
    }

    /**
     * Builds the attempt chain for one URL, ending in a single DownloadResult. Errors become a
     * failed result instead of propagating, so processTask's URL loop keeps control. The listener
     * hears onTryUrl once per call of this method, while onUrlError fires on every failed attempt,
     * retries included.
     */
    private Observable<DownloadResult> downloadUrl(final TaskState state, final String url) {
        dispatcher.notifyTryUrl(state, url);
        Observable<DownloadResult> download =
                Observable.just(state)
                        .flatMap(new Func1<TaskState, Observable<Response<ResponseBody>>>() {
                            @Override
                            public Observable<Response<ResponseBody>> call(TaskState state) {
                                // Evaluated inside flatMap, so each retry re-checks the Wi-Fi
                                // state before requesting. A WIFI_ONLY task off Wi-Fi fails with
                                // ERR_NO_WIFI_CONNECTION, and that error also ends the URL loop in
                                // processTask.
                                if (hasFlag(state.getTask().getStrategy(), DownloadTask.STRATEGY_WIFI_ONLY) &&
                                        !NetworkUtils.isWifiConnected()) {
                                    return Observable.error(new DownloadException(DownloadException.ERR_NO_WIFI_CONNECTION, state.getTask()));
                                } else {
                                    return DownloadClient.getInstance().download(url);
                                }
                            }
                        })
                        .flatMap(new ResponseWriter(this, state))
                        .doOnError(new Action1<Throwable>() {
                            // Runs before retryWhen and onErrorReturn see the error, so every
                            // failed attempt is reported, not just the last one.
                            @Override
                            public void call(Throwable throwable) {
                                dispatcher.notifyUrlError(state, url, throwable);
                            }
                        });
        // A retry count of zero or less means a single attempt, and its error becomes a failed
        // result.
        if (state.getTask().getMaxDownloadRetryCount() <= 0) {
            return download.onErrorReturn(new Func1<Throwable, DownloadResult>() {
                @Override
                public DownloadResult call(Throwable throwable) {
                    return new DownloadResult(false, throwable);
                }
            });
        } else {
            // Otherwise the download is resubscribed immediately, with no delay, after each of the
            // first maxDownloadRetryCount errors. That gives maxDownloadRetryCount + 1 attempts in
            // all.
            return download.retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                @Override
                public Observable<?> call(Observable<? extends Throwable> attempts) {
                    // Pairs each error with its 1-based attempt number. With a maximum of 2,
                    // errors 1 and 2 pair with 1 and 2, pass the check below and trigger a
                    // resubscribe. Error 3 pairs with 3, fails the check, and its throwable is
                    // re-raised to onErrorReturn.
                    return attempts
                            .zipWith(Observable.range(1, state.getTask().getMaxDownloadRetryCount() + 1),
                                    new Func2<Throwable, Integer, RetryInfo>() {
                                        @Override
                                        public RetryInfo call(Throwable throwable, Integer integer) {
                                            return new RetryInfo(throwable, integer);
                                        }
                                    })
                            .flatMap(new Func1<RetryInfo, Observable<?>>() {
                                @Override
                                public Observable<?> call(RetryInfo info) {
                                    if (info.attempt <= state.getTask().getMaxDownloadRetryCount()) {
                                        return Observable.just(info.attempt);
                                    }
                                    return Observable.error(info.throwable);
                                }
                            });
                }
            }).onErrorReturn(new Func1<Throwable, DownloadResult>() {
                // Wraps the error that exhausted the retries, such as ERR_FILE_WRITE_FAILED from
                // ResponseWriter, so the caller finds it in result.throwable.
                @Override
                public DownloadResult call(Throwable throwable) {
                    return new DownloadResult(false, throwable);
                }
            });
        }
    }

    /**
     * Starts the next queued task unless one is already running or nothing is queued. It is
     * synchronized so that enqueue and the completion callback cannot both start a chain. Each
     * chain handles at most one polled state and then re-enters here.
     */
    private synchronized void scheduleNext() {
        Subscription subs = subscription;
        if (subs != null && !subs.isUnsubscribed()) {
            return;
        }
        if (queue.isEmpty()) {
            return;
        }
        Observable<TaskState> tasks = pendingTasks();
        // The inner processTask work also subscribes on io, so nothing here blocks the caller of
        // enqueue.
        subscription = concatTasks(tasks)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<TaskState>() {
                    @Override
                    public void onNext(TaskState state) {
                        log("onNext: ");
                    }

                    @Override
                    public void onCompleted() {
                        log("onCompleted");
                        // Marks this subscription as unsubscribed, so the guard at the top of
                        // scheduleNext lets the next round start.
                        unsubscribe();
                        // Hands off to a computation worker so scheduleNext runs outside this
                        // subscriber's callback. After every processed task the listener gets
                        // onQueueEmpty, and then the next queued state, if any, is started.
                        Scheduler.Worker worker = Schedulers.computation().createWorker();
                        worker.schedule(new Action0() {
                            @Override
                            public void call() {
                                dispatcher.notifyQueueEmpty();
                                scheduleNext();
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        log("illegal onError" + e.getMessage());
                    }
                });
    }

    /**
     * Defers the poll until subscription, so a state leaves the queue only when a chain actually
     * starts. Emits at most one state, or completes empty if the queue was drained in the
     * meantime.
     */
    private Observable<TaskState> pendingTasks() {
        return Observable.create(new Observable.OnSubscribe<TaskState>() {
            @Override
            public void call(Subscriber<? super TaskState> subscriber) {
                if (queue.isEmpty()) {
                    subscriber.onCompleted();
                } else {
                    try {
                        TaskState state = queue.poll();
                        subscriber.onNext(state);
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }
        });
    }

    /**
     * Runs one task through its status steps and emits the same TaskState once at the end,
     * whatever the outcome. The outcome itself reaches the listener through the dispatcher.
     */
    private Observable<TaskState> processTask(final TaskState state) {
        // Honours a cancel that arrived while the state waited in the queue, without touching the
        // file or the network.
        if (state.getStatus() == 301) { // cancelled while queued
            dispatcher.notifyCancelled(state);
            return Observable.just(state).onBackpressureBuffer();
        }
        // Overwrites the queued status, so any earlier value other than 301 is lost from here on.
        state.setStatus(5); // started
        dispatcher.notifyStart(state);
        // Creates the target directory before the existence check and the download.
        state.ensureDirectory();
        // Without STRATEGY_OVERWRITE, an existing file counts as done: the task is marked
        // completed and reported as skipped, and no request is sent.
        if (!hasFlag(state.getTask().getStrategy(), DownloadTask.STRATEGY_OVERWRITE) &&
                state.fileExists()) {
            state.setStatus(101); // completed
            dispatcher.notifySkipped(state);
            return Observable.just(state).onBackpressureBuffer();
        } else {
            // All URLs are checked through flatMap, so their checks are merged rather than run
            // strictly in order.
            state.setStatus(11); // checking urls
            return Observable.from(state.getTask().getUrlList())
                    .flatMap(new Func1<String, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(String url) {
                            return checkUrl(state, url);
                        }
                    }).firstOrDefault(Boolean.FALSE, new Func1<Boolean, Boolean>() {
                        // Identity predicate: it takes the first TRUE check and stops the rest. If
                        // every check emits FALSE the default FALSE is used, and an empty URL list
                        // also yields FALSE.
                        @Override
                        public Boolean call(Boolean aBoolean) {
                            return aBoolean;
                        }
                    })
                    .doOnNext(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            dispatcher.notifyChecked(state, aBoolean);
                        }
                    })
                    .map(new Func1<Boolean, TaskState>() {
                        // The check result only feeds onChecked; downloading proceeds whether it
                        // was TRUE or FALSE.
                        @Override
                        public TaskState call(Boolean o) {
                            return state;
                        }
                    })
                    .flatMap(new Func1<TaskState, Observable<TaskState>>() {
                        @Override
                        public Observable<TaskState> call(final TaskState state) {
                            // Leaves status 301 in place if a cancel arrived during the check, so
                            // the report below becomes onCancelled.
                            if (state.getStatus() != 301) {
                                state.setStatus(21); // downloading
                            }
                            // Tries URLs one after another through concatMap. A later URL is
                            // requested only if the earlier one's result did not satisfy the
                            // predicate below.
                            return Observable.from(state.getTask().getUrlList())
                                    .concatMap(new Func1<String, Observable<DownloadResult>>() {
                                        @Override
                                        public Observable<DownloadResult> call(String url) {
                                            return downloadUrl(state, url);
                                        }
                                    })
                                    .firstOrDefault(new DownloadResult(false, new DownloadException(DownloadException.ERR_NO_VALID_URL, state.getTask())),
                                            new Func1<DownloadResult, Boolean>() {
                                                @Override
                                                public Boolean call(DownloadResult result) {
                                                    // Decides when to stop trying URLs. A success stops
                                                    // the loop, and so does a failure carrying a
                                                    // DownloadException other than ERR_NO_VALID_URL,
                                                    // such as no Wi-Fi or a failed write, which is then
                                                    // reported as the failure. Any other throwable moves
                                                    // on to the next URL. Example with URLs a and b: a
                                                    // fails with a client exception after its retries,
                                                    // so b is tried, and b succeeding stops with
                                                    // success. If every URL falls through, the default
                                                    // result carries ERR_NO_VALID_URL.
                                                    if (result.success) {
                                                        return Boolean.TRUE;
                                                    } else {
                                                        Throwable error = result.throwable;
                                                        if (error instanceof DownloadException) {
                                                            int errCode = ((DownloadException) error).getErrorCode();
                                                            if (errCode != DownloadException.ERR_NO_VALID_URL) {
                                                                return Boolean.TRUE; // 使得资源不再下载
                                                            }
                                                        }
                                                        return result.success;
                                                    }
                                                }
                                            })
                                    .doOnNext(new Action1<DownloadResult>() {
                                        // Reports the final result once per task, after the URL
                                        // loop. Cancellation takes precedence over the result,
                                        // because a cancelled write also produces a success result
                                        // from ResponseWriter.
                                        @Override
                                        public void call(DownloadResult result) {
                                            // 301: cancelled
                                            if (state.getStatus() != 301) {
                                                if (result.success) {
                                                    state.setStatus(101); // completed
                                                    dispatcher.notifySuccess(state);
                                                } else {
                                                    state.setStatus(201); // failed
                                                    dispatcher.notifyFailed(state, result.throwable);
                                                }
                                            } else {
                                                dispatcher.notifyCancelled(state);
                                            }
                                        }
                                    })
                                    .map(new Func1<DownloadResult, TaskState>() {
                                        @Override
                                        public TaskState call(DownloadResult result) {
                                            return state;
                                        }
                                    });
                        }
                    });
        }
    }

    /**
     * Maps each polled state to its processTask chain on io. Since pendingTasks emits at most one
     * state, one task runs per round.
     */
    private Observable<TaskState> concatTasks(Observable<TaskState> tasks) {
        return tasks.flatMap(new Func1<TaskState, Observable<TaskState>>() {
            @Override
            public Observable<TaskState> call(TaskState state) {
                return processTask(state).subscribeOn(Schedulers.io()).onBackpressureBuffer();
            }
        });
    }

    /**
     * Returns -1 for a null or unparseable header such as "abc"; "1024" gives 1024.
     */
    private long parseLength(String contentLength) {
        if (contentLength == null) {
            return -1;
        }
        try {
            return Long.parseLong(contentLength);
        } catch (NumberFormatException ignore) {
        }
        return -1;
    }

    /**
     * Only flags the state as cancelled. The pipeline notices at its next status check, or through
     * CancelCheck during a write. An unknown path does nothing.
     */
    public void cancel(String path) {
        if (tasksByPath.containsKey(path)) {
            TaskState state = tasksByPath.get(path);
            if (state != null) {
                state.setStatus(301); // cancelled
            }
        }
    }

    /**
     * Wraps the task in a new TaskState and assigns its uid, which requires a non-null path. It
     * then registers the state for cancel, queues it, and tries to start processing right away.
     */
    public void enqueue(DownloadTask task) {
        TaskState state = new TaskState(task);
        task.generateUid();
        tasksByPath.put(task.getPath(), state);
        queue.add(state);
        scheduleNext();
    }

    /**
     * Returns true while anything is queued or a chain is running. The second test is needed
     * because the task just handed to a chain has already left the queue.
     */
    public boolean isBusy() {
        boolean queueEmpty = queue.isEmpty();
        Subscription subs = subscription;
        boolean processEmpty = (subs == null || subs.isUnsubscribed());
        return !queueEmpty || !processEmpty;
    }

    /**
     * Drops queued work, stops the running chain and forgets all paths.
     */
    public void destroy() {
        this.queue.clear();
        if (this.subscription != null && !subscription.isUnsubscribed()) {
            this.subscription.unsubscribe();
        }
        this.tasksByPath.clear();
        this.context = null;
    }

    /**
     * Outcome of one URL: success with a null throwable, or failure with the error that ended the
     * last attempt.
     */
    static class DownloadResult {
        public boolean success;
        public Throwable throwable;

        public DownloadResult(boolean success, Throwable throwable) {
            this.success = success;
            this.throwable = throwable;
        }
    }

    /**
     * Pairs a download error with its 1-based attempt number inside retryWhen.
     */
    private static class RetryInfo {
        public Throwable throwable;
        public Integer attempt;

        public RetryInfo(Throwable throwable, Integer attempt) {
            this.throwable = throwable;
            this.attempt = attempt;
        }
    }

    /**
     * Writes one response body to the task's file and turns the outcome into a DownloadResult, or
     * into a DownloadException error for downloadUrl's retry logic.
     */
    class ResponseWriter implements Func1<Response<ResponseBody>, Observable<DownloadResult>> {

        final DownloadManager manager;
        final TaskState state;

        ResponseWriter(DownloadManager manager, TaskState state) {
            this.manager = manager;
            this.state = state;
        }

        @Override
        public Observable<DownloadResult> call(Response<ResponseBody> response) {
            // Writes into the same PathUtils.getFullPath location that ensureDirectory creates,
            // under the name from PathUtils.getName.
            File file = StreamSaver.saveStream(
                    PathUtils.getFullPath(state.getTask().getPath()),
                    PathUtils.getName(state.getTask().getPath()),
                    response.body().byteStream(),
                    new ProgressThrottle(this),
                    new CancelCheck(this));
            // A cancelled write counts as success here, so it is not retried and no further URL is
            // tried; processTask then reports it as cancelled. A null file without cancellation
            // becomes ERR_FILE_WRITE_FAILED, which is retried and then ends the URL loop.
            if (file != null || state.getStatus() == 301) {
                return Observable.just(new DownloadResult(true, null)); // 下载成功
            } else {
                DownloadException exception = new DownloadException(DownloadException.ERR_FILE_WRITE_FAILED, state.getTask());
                return Observable.error(exception); // 文件写入失败
            }
        }

        /**
         * Limits onProgress callbacks to at most one per progress interval. The clock starts when
         * the writer is created, so the first report waits a full interval. With 500 ms, calls at
         * 200 and 450 ms are dropped, one at 520 ms is sent, and the next can go out from 1020 ms.
         */
        class ProgressThrottle implements Action1<Long> {

            private final long interval;
            final ResponseWriter writer;
            private long lastUpdateTime;

            ProgressThrottle(ResponseWriter writer) {
                this.writer = writer;
                this.lastUpdateTime = System.currentTimeMillis();
                this.interval = writer.state.getTask().getTaskProgressUpdateInterval();
            }

            @Override
            public void call(Long total) {
                long now = System.currentTimeMillis();
                if (now - lastUpdateTime >= interval) {
                    lastUpdateTime = now;
                    writer.manager.dispatcher.notifyProgress(writer.state, total);
                }
            }
        }

        /**
         * StreamSaver polls this during the write; it returns true once cancel has set status 301.
         */
        class CancelCheck implements Func0<Boolean> {
            final ResponseWriter writer;

            CancelCheck(ResponseWriter writer) {
                this.writer = writer;
            }

            @Override
            public Boolean call() {
                return writer.state.getStatus() == 301;
            }
        }
    }
}
