/*
 * Moves every download event onto the Android main thread before it reaches the DownloadListener.
 * DownloadManager calls the notify methods from io and computation threads. Each notify method
 * posts a small action to a single main-thread worker, which runs the actions in the order they
 * were posted. Values taken from TaskState are read when an action runs, not when it is posted.
 */
package com.solvilix.listen.misc.download.core;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

import rx.Scheduler;

class CallbackDispatcher {
    private final DownloadListener listener;
    /**
     * One worker serves the whole dispatcher, so all callbacks of one manager share a single
     * ordered main-thread queue.
     */
    private final Scheduler.Worker worker = AndroidSchedulers.mainThread().createWorker();

    public CallbackDispatcher(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Length and Last-Modified are read on the main thread when the action runs. If no check
     * succeeded, they keep TaskState's initial values. If Content-Length was missing the length is
     * -1, and if a successful response lacked the header Last-Modified is null.
     */
    void notifyChecked(final TaskState state, final Boolean checked) {
        worker.schedule(new Action0() {
            @Override
            public void call() {
                listener.onChecked(state.getTask(), checked, state.getLength(), state.getLastModified());
            }
        });
    }

    void notifyQueueEmpty() {
        worker.schedule(new Action0() {
            @Override
            public void call() {
                listener.onQueueEmpty();
            }
        });
    }

    void notifyUrlError(final TaskState state, final String url, final Throwable throwable) {
        worker.schedule(new Action0() {
            @Override
            public void call() {
                listener.onUrlError(state.getTask(), url, throwable);
            }
        });
    }

    void notifyTryUrl(final TaskState state, final String url) {
        worker.schedule(new Action0() {
            @Override
            public void call() {
                listener.onTryUrl(state.getTask(), url);
            }
        });
    }

    void notifySkipped(final TaskState state) {
        worker.schedule(new Action0() {
            @Override
            public void call() {
                listener.onSkipped(state.getTask());
            }
        });
    }

    void notifyCancelled(final TaskState state) {
        worker.schedule(new Action0() {
            @Override
            public void call() {
                listener.onCancelled(state.getTask());
            }
        });
    }

    void notifySuccess(final TaskState state) {
        worker.schedule(new Action0() {
            @Override
            public void call() {
                listener.onSuccess(state.getTask());
            }
        });
    }

    void notifyFailed(final TaskState state, final Throwable throwable) {
        worker.schedule(new Action0() {
            @Override
            public void call() {
                listener.onFailed(state.getTask(), throwable);
            }
        });
    }

    /**
     * Only ResponseWriter.ProgressThrottle calls this, and it already limits calls to one per
     * progress interval. The length is the value StreamSaver passed to the throttle.
     */
    void notifyProgress(final TaskState state, final long length) {
        worker.schedule(new Action0() {
            @Override
            public void call() {
                listener.onProgress(state.getTask(), length);
            }
        });
    }

    void notifyStart(final TaskState state) {
        worker.schedule(new Action0() {
            @Override
            public void call() {
                listener.onStart(state.getTask());
            }
        });
    }
}
