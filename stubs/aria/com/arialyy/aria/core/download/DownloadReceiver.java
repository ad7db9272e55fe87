/*
 * Stand-in for Aria's download receiver (see com.arialyy.aria.core.Aria): a registered object's
 * proxy (the class named after it with "$$DownloadListenerProxy", which Aria's compiler makes from
 * its @Download.* methods) is told on the main thread as each task changes state; an object whose
 * proxy is not in the sources gets its @Download.* methods called instead.
 */
package com.arialyy.aria.core.download;

import android.os.Handler;
import android.os.Looper;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.inf.AbsNormalEntity;
import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Each created or resumed task starts at once on a new thread, with no limit on how many run
 * together, whereas Aria holds extra tasks in a queue up to its configured maximum.
 */
public class DownloadReceiver {

    private static final Map<Object, AbsSchedulerListener<DownloadTask, AbsNormalEntity>> REGISTERED =
            new ConcurrentHashMap<>();
    private static final List<DownloadEntity> TASKS = new CopyOnWriteArrayList<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Object obj;

    public DownloadReceiver(Object obj) {
        this.obj = obj;
    }

    @SuppressWarnings("unchecked")
    public void register() {
        if (REGISTERED.containsKey(obj)) {
            return;
        }
        AbsSchedulerListener<DownloadTask, AbsNormalEntity> proxy;
        try {
            proxy = (AbsSchedulerListener<DownloadTask, AbsNormalEntity>)
                    Class.forName(obj.getClass().getName() + "$$DownloadListenerProxy").newInstance();
        } catch (ReflectiveOperationException e) {
            proxy = new AnnotatedListener();
        }
        proxy.setListener(obj);
        REGISTERED.put(obj, proxy);
    }

    /** Calls the listener's @Download.* methods, where no proxy was made for its class. */
    private static class AnnotatedListener extends AbsSchedulerListener<DownloadTask, AbsNormalEntity> {

        private Object target;

        @Override
        public void setListener(Object obj) {
            target = obj;
        }

        private void call(Class<? extends Annotation> callback, DownloadTask task) {
            for (Method method : target.getClass().getMethods()) {
                if (method.isAnnotationPresent(callback)) {
                    try {
                        method.invoke(target, task);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }

        @Override
        public void onPre(DownloadTask task) {
            call(Download.onPre.class, task);
        }

        @Override
        public void onTaskStart(DownloadTask task) {
            call(Download.onTaskStart.class, task);
        }

        @Override
        public void onTaskResume(DownloadTask task) {
            call(Download.onTaskResume.class, task);
        }

        @Override
        public void onTaskRunning(DownloadTask task) {
            call(Download.onTaskRunning.class, task);
        }

        @Override
        public void onTaskStop(DownloadTask task) {
            call(Download.onTaskStop.class, task);
        }

        @Override
        public void onTaskFail(DownloadTask task) {
            call(Download.onTaskFail.class, task);
        }

        @Override
        public void onTaskCancel(DownloadTask task) {
            call(Download.onTaskCancel.class, task);
        }

        @Override
        public void onTaskComplete(DownloadTask task) {
            call(Download.onTaskComplete.class, task);
        }
    }

    public void unRegister() {
        REGISTERED.remove(obj);
    }

    public List<DownloadEntity> getTotalTaskList() {
        return new ArrayList<>(TASKS);
    }

    /** Aria's own spelling of getTotalTaskList. */
    public List<DownloadEntity> getTotleTaskList() {
        return getTotalTaskList();
    }

    public Target load(String url) {
        DownloadEntity entity = new DownloadEntity();
        entity.url = url;
        return new Target(entity);
    }

    public Target load(DownloadEntity entity) {
        return new Target(entity);
    }

    public static class Target {

        private final DownloadEntity entity;
        private Thread thread;

        Target(DownloadEntity entity) {
            this.entity = entity;
        }

        public Target setFilePath(String path) {
            entity.downloadPath = path;
            return this;
        }

        public Target setExtendField(String str) {
            entity.str = str;
            return this;
        }

        public Target updateUrl(String url) {
            entity.url = url;
            return this;
        }

        public long create() {
            if (!TASKS.contains(entity)) {
                TASKS.add(entity);
            }
            notify(Download.onPre.class);
            run(false);
            return TASKS.indexOf(entity);
        }

        public void resume() {
            if (entity.state != DownloadEntity.STATE_RUNNING && !entity.isComplete()) {
                run(true);
            }
        }

        public void stop() {
            if (entity.state == DownloadEntity.STATE_RUNNING || entity.state == DownloadEntity.STATE_WAIT) {
                entity.state = DownloadEntity.STATE_STOP;
                notify(Download.onTaskStop.class);
            }
        }

        public void cancel() {
            entity.state = DownloadEntity.STATE_STOP;
            TASKS.remove(entity);
            if (entity.downloadPath != null) {
                new File(entity.downloadPath).delete();
            }
            notify(Download.onTaskCancel.class);
        }

        /**
         * A resumed task sends the same plain GET and overwrites the file from byte zero, whereas
         * Aria continues from the saved offset with a range request, so here the bytes fetched
         * before a stop are thrown away.
         */
        private void run(final boolean resume) {
            entity.state = DownloadEntity.STATE_RUNNING;
            entity.failCode = 0;
            notify(resume ? Download.onTaskResume.class : Download.onTaskStart.class);
            new Thread(() -> {
                File file = new File(entity.downloadPath);
                file.getParentFile().mkdirs();
                try (Response response = CLIENT.newCall(new Request.Builder().url(entity.url).build()).execute()) {
                    if (!response.isSuccessful()) {
                        entity.failCode = response.code();
                        throw new java.io.IOException("HTTP " + response.code());
                    }
                    entity.fileSize = response.body().contentLength();
                    entity.currentProgress = 0;
                    try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            if (entity.state != DownloadEntity.STATE_RUNNING) {
                                return;
                            }
                            out.write(buffer, 0, n);
                            entity.currentProgress += n;
                            // Listeners hear onTaskRunning after every chunk of up to 8 KB, rather
                            // than once per Aria's configured update interval.
                            notify(Download.onTaskRunning.class);
                        }
                    }
                    entity.fileSize = entity.currentProgress;
                    entity.state = DownloadEntity.STATE_COMPLETE;
                    notify(Download.onTaskComplete.class);
                } catch (Exception e) {
                    if (entity.state == DownloadEntity.STATE_RUNNING) {
                        entity.state = DownloadEntity.STATE_FAIL;
                        notify(Download.onTaskFail.class);
                    }
                }
            }).start();
        }

        private void notify(final Class<? extends Annotation> callback) {
            final DownloadTask task = new DownloadTask(entity);
            MAIN.post(() -> {
                for (AbsSchedulerListener<DownloadTask, AbsNormalEntity> proxy : REGISTERED.values()) {
                    if (callback == Download.onPre.class) {
                        proxy.onPre(task);
                    } else if (callback == Download.onTaskStart.class) {
                        proxy.onTaskStart(task);
                    } else if (callback == Download.onTaskResume.class) {
                        proxy.onTaskResume(task);
                    } else if (callback == Download.onTaskRunning.class) {
                        proxy.onTaskRunning(task);
                    } else if (callback == Download.onTaskStop.class) {
                        proxy.onTaskStop(task);
                    } else if (callback == Download.onTaskFail.class) {
                        proxy.onTaskFail(task);
                    } else if (callback == Download.onTaskCancel.class) {
                        proxy.onTaskCancel(task);
                    } else if (callback == Download.onTaskComplete.class) {
                        proxy.onTaskComplete(task);
                    }
                }
            });
        }
    }
}
