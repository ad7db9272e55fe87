/*
 * Buffers log messages that arrive as bus events and hands them out in batches as LogJob objects
 * on a blocking queue. New messages wait in pendingMessages; a periodic or urgent batch run moves
 * them all to sentMessages and queues a job, which takeJob hands to a consumer. An upload result
 * clears the reported messages from sentMessages and, on failure, returns them to pending.
 * FlushTask passes the contents of both queues to LogUploader.saveMessages after changes and on
 * stop.
 */
package com.solvilix.biz.log;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solvilix.base.app.BaseService;
import com.solvilix.biz.common.model.LogMessage;
import com.solvilix.biz.common.utils.EventBusHelper;
import com.solvilix.biz.common.utils.NetworkUtils;
import com.solvilix.biz.misc.event.LogMessageEvent;
import com.solvilix.biz.misc.event.LogUploadResultEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class LogService extends BaseService {
    private AtomicInteger uniqueIdCounter = new AtomicInteger();
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private BlockingQueue<LogJob> jobQueue = new LinkedBlockingQueue<>();
    // messages handed to a job and waiting for its result
    private ConcurrentLinkedQueue<LogMessage> sentMessages = new ConcurrentLinkedQueue<>();
    ConcurrentLinkedQueue<LogMessage> pendingMessages = new ConcurrentLinkedQueue<>();

    /**
     * Volatile so that a value set by start or stop is seen by other threads that read it.
     */
    volatile boolean stopped = false;

    public static void start(Context context) {
        context.startService(new Intent(context, LogService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBusHelper.register(this);
        startWorkers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        stopWorkers();
    }

    private class BatchTask implements Runnable {
        @Override
        public void run() {
            try {
                log("producer thread run run run run run ......");
                // Without network, or with nothing pending, the run does nothing and messages wait
                // for the next period.
                if (NetworkUtils.isAvailable(LogService.this) && !pendingMessages.isEmpty()) {
                    List<LogMessage> messages = new ArrayList<>();
                    Iterator<LogMessage> ite = pendingMessages.iterator();
                    while (ite.hasNext()) {
                        LogMessage m = ite.next();
                        messages.add(m);
                        // Each message is added to sentMessages before it leaves pendingMessages,
                        // so during the move it is always in one of the two queues.
                        sentMessages.add(m);
                        ite.remove();
                    }
                    putJob(new LogJob(LogService.this, messages));
                    log("producer thread put a task into job queue ......");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class FlushTask implements Runnable {
        @Override
        public void run() {
            try {
                List<LogMessage> all = new ArrayList<LogMessage>();
                for (LogMessage m : sentMessages) {
                    all.add(m);
                }
                for (LogMessage m : pendingMessages) {
                    all.add(m);
                }
                LogUploader.saveMessages(getApplicationContext(), all);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void startWorkers() {
        stopped = false;
        // JobRunner gets its own thread, JobDispatcher runs on the single-thread executor, and
        // BatchTask first runs after 60 seconds, then every 900 seconds.
        new Thread(new JobRunner(this)).start();
        executor.execute(new JobDispatcher(this));
        scheduler.scheduleAtFixedRate(new BatchTask(), 60, 15 * 60, TimeUnit.SECONDS);
    }

    private void stopWorkers() {
        // The flag is set before shutdown; the flush runs on a separate thread that is never
        // joined, so stopping does not wait for it.
        stopped = true;
        try {
            new Thread(new FlushTask()).start();
            // Both executors are shut down first; each wait is still capped at one second.
            executor.shutdown();
            scheduler.shutdown();
            executor.awaitTermination(1, TimeUnit.SECONDS);
            scheduler.awaitTermination(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    final LogJob takeJob() {
        LogJob task = null;
        try {
            // Blocks until a job is available; if interrupted or failing, the error is printed and
            // null is returned, so callers must allow for null.
            task = jobQueue.take();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return task;
    }

    private void putJob(LogJob task) {
        try {
            jobQueue.put(task);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEventBackgroundThread(LogMessageEvent event) {
        // Once 1024 messages are pending, further messages are dropped until a batch drains the
        // queue.
        if (pendingMessages.size() < 1024) {
            LogMessage message = event.getLogMessage();
            // For example, at millisecond 1000 with the counter moving to 3, the id is 1000_3; the
            // counter keeps ids distinct within one millisecond.
            message.setUniqueId(System.currentTimeMillis() + "_" + uniqueIdCounter.incrementAndGet());
            pendingMessages.add(event.getLogMessage());
            // An urgent message triggers an immediate extra batch run.
            if (message.isUrgency()) {
                scheduler.submit(new BatchTask());
            }
            // Runs the flush on the calling thread, so the saved snapshot already holds the new
            // message.
            new FlushTask().run();
        }
    }

    public void onEventBackgroundThread(LogUploadResultEvent event) {
        List<LogMessage> sentList = event.getMessages();
        // drop the reported messages from the waiting queue
        Iterator<LogMessage> ite = sentMessages.iterator();
        while (ite.hasNext()) {
            LogMessage m = ite.next();
            for (LogMessage sent : sentList) {
                if (m.equals(sent)) {
                    ite.remove();
                    break;
                }
            }
        }
        if (event.isSuccess()) {
            new FlushTask().run();
        } else {
            // On failure the reported messages go back to pending, so the next batch run retries
            // them.
            for (LogMessage m : sentList) {
                pendingMessages.add(m);
            }
        }
    }

    @Override
    protected void log(String message) {
        Log.d("LogService", "[LogServcie] " + message);
    }

}
