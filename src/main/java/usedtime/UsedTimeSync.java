/*
 * Reports used time to the server in 30-second intervals, with one timer task per mode shared by
 * all clients of that mode. Callers get a SyncHandle from createHandle. The first start on an idle
 * mode records a start time and schedules the task on a main-thread handler. Each run drops
 * clients whose isAlive is false, uploads the interval since the previous upload and reschedules
 * while clients remain. The last stop cancels the timer and uploads the final interval, and each
 * successful upload's UserDailySummary goes to every registered SummaryListener on the main
 * thread.
 */
package usedtime;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import com.solvilix.base.android.AppContextHolder;
import com.solvilix.listen.common.api.ExtensiveApi;
import com.solvilix.listen.common.api.service.ExtensiveService;
import com.solvilix.listen.common.model.UserDailySummary;
import logging.Logger;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class UsedTimeSync {
    private static final int INTERVAL = 1000 * 30; // 30s
    private final Handler handler;
    private int sequence; // token id 序列
    /**
     * Indexed by mode; getSession fills slots lazily and rejects modes outside 0 to 7.
     */
    private final SyncTask[] sessions = new SyncTask[8];
    private static final UsedTimeSync INSTANCE = new UsedTimeSync();
    /**
     * Static and shared by all modes, so a successful upload on any mode notifies every listener.
     */
    private static final List<SummaryListener> listeners = new ArrayList<>();

    public interface SummaryListener {
        void onSummary(UserDailySummary summary);
    }

    public static void addListener(SummaryListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(SummaryListener listener) {
        listeners.remove(listener);
    }

    private static class SyncTask implements Runnable {

        /**
         * Clients of this mode keyed by token id; the timer stays scheduled only while this holds
         * at least one client.
         */
        private final SparseArrayCompat<SyncClient> clients = new SparseArrayCompat<>();
        /**
         * Start of the next interval to upload; set on first start, then moved to each upload's
         * end time.
         */
        private String lastSyncTime;
        private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);

        /**
         * Builds an ISO-8601 style local timestamp with a ±HH:MM offset from the default time zone
         * at this instant. Example: an offset of -12,600,000 ms gives sign -, 3 hours with
         * 1,800,000 ms left, which is 30 minutes, so the suffix is -03:30.
         */
        private String formatTimestamp() {
            long ts = System.currentTimeMillis();

            Date date = new Date(ts);
            TimeZone tz = TimeZone.getDefault();
            int offset = tz.getOffset(ts);

            String symbol = offset >= 0 ? "+" : "-";
            int absOffset = Math.abs(offset);
            int hours = absOffset / (1000 * 60 * 60);
            int minutes = Math.abs((absOffset % (1000 * 60 * 60))) / (1000 * 60);

            String tzStr = String.format(Locale.US, "%s%02d:%02d", symbol, hours, minutes);

            return dateFormat.format(date) + tzStr;
        }

        private int syncCount = 0;
        private final int mode;

        private void pruneAndSync(String reason) {
            // Walking from the last index down means a removal never shifts an index still to be
            // visited.
            for (int size = clients.size(), i = size - 1; i >= 0; i--) {
                int key = clients.keyAt(i);
                SyncClient val = clients.valueAt(i);

                if (!val.isAlive()) {
                    Logger.warn("UsedTimeSyncSystem", "remove dead client: " + val.getName());
                    clients.remove(key);
                } else {
                    Logger.info("UsedTimeSyncSystem", "client is alive: " + val.getName());
                }
            }
            // The upload runs even if every client was just pruned; run then sees an empty map and
            // stops rescheduling.
            uploadUsedTime(reason);
        }

        private void uploadUsedTime(String reason) {
            // Held in a local so the async callbacks log this request's id, not a later one.
            int id = ++syncCount;

            String endTime = formatTimestamp();
            // The interval runs from lastSyncTime to now, i.e. since start or the previous upload.
            ExtensiveApi.UsedTimeReqV2 usedTimeReq = new ExtensiveApi.UsedTimeReqV2(lastSyncTime, endTime, mode);

            Logger.info("UsedTimeSyncSystem", "sync: [" + reason + "], prev: " + usedTimeReq.startTime + ", current: " + usedTimeReq.endTime + ", id: " + id);

            // 无论是否同步成功，都更新 lastSyncTime
            lastSyncTime = endTime;

            String desc = "mode: " + mode + ",id: " + id + ",reason: " + reason;

            // The call runs on the io scheduler and delivers on the main thread, where listeners
            // are invoked; errors are only logged, and since lastSyncTime has already moved on,
            // that interval is not sent again.
            ExtensiveService.getInstance(AppContextHolder.getContext()).uploadUserUsedTimeV2(usedTimeReq, desc)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<UserDailySummary>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.error("UsedTimeSyncSystem", "uploadUserUsedTime error, id: " + id, e);
                        }

                        @Override
                        public void onNext(UserDailySummary userDailySummary) {
                            Logger.info("UsedTimeSyncSystem", "uploadUserUsedTime success, id: " + id);

                            for (SummaryListener listener : listeners) {
                                listener.onSummary(userDailySummary);
                            }
                        }
                    });
        }

        /**
         * A repeated start with the same token changes nothing; a start while other clients are
         * registered only adds the client. Only the first client of an idle task resets
         * lastSyncTime and schedules the timer.
         */
        public synchronized void start(String reason, ClientToken token) {
            Logger.info("UsedTimeSyncSystem", "call start: " + reason + ", token: " + token.id + ", name: " + token.client.getName());

            if (clients.containsKey(token.id)) {
                Logger.warn("UsedTimeSyncSystem", "start ignore this: [" + reason
                        + "], token: " + token.id + " has started");
                return;
            }

            clients.put(token.id, token.client);

            if (clients.size() > 1) { // 已有其它客户端调用过 start
                Logger.info("UsedTimeSyncSystem", "start ignore this: [" + reason + "], someone has called start");
                return;
            }

            Logger.info("UsedTimeSyncSystem", "start: " + reason);

            // 开始的时候也记录开始时间
            lastSyncTime = formatTimestamp();
            // The first upload fires one INTERVAL later.
            INSTANCE.handler.postDelayed(this, INTERVAL);
        }

        public synchronized void stop(String reason, ClientToken token) {
            // Tokens that never started, already stopped or were pruned as dead are ignored.
            if (!clients.containsKey(token.id)) {
                Logger.warn("UsedTimeSyncSystem", "stop ignore this: [" + reason
                        + "], token: " + token.id + " no permission");
                return;
            }

            clients.remove(token.id);
            if (clients.isEmpty()) {
                // The pending run is cancelled and the interval since the last upload is sent at
                // once with reason release.
                INSTANCE.handler.removeCallbacks(this);
                uploadUsedTime("release");
                Logger.info("UsedTimeSyncSystem", "remove delay task, because I am the last one, reason: [" + reason + "]");
            } else {
                Logger.info("UsedTimeSyncSystem", "stop: [" + reason + "] do nothing");
            }
        }

        @Override
        public synchronized void run() {
            pruneAndSync("auto sync " + mode);
            if (!clients.isEmpty()) { // 不为空
                INSTANCE.handler.postDelayed(this, INTERVAL);
            } else {
                Logger.info("UsedTimeSyncSystem", "remove delay task, because cookies is empty");
            }
        }

        private SyncTask(int mode) {
            this.mode = mode;
        }
    }

    /**
     * Token ids come from one counter shared by all modes, starting at 1, so ids are unique across
     * tasks.
     */
    public static SyncHandle createHandle(int mode, SyncClient client) {
        UsedTimeSync usedTimeSync = INSTANCE;
        SyncTask task = usedTimeSync.getSession(mode);
        return new SyncHandle(task, new ClientToken(++usedTimeSync.sequence, client));
    }

    private static class ClientToken {
        private final int id;
        private final SyncClient client;

        private ClientToken(int id, SyncClient client) {
            this.id = id;
            this.client = client;
        }
    }

    /**
     * Every handle of a mode shares this one task. Example: mode 8, with 8 slots, throws
     * IllegalArgumentException.
     */
    private SyncTask getSession(int mode) {
        if (mode < 0 || mode >= sessions.length) {
            throw new IllegalArgumentException("mode must be in [0, " + sessions.length + ")");
        }
        SyncTask session = sessions[mode];
        if (null == session) {
            session = new SyncTask(mode);
            sessions[mode] = session;
        }
        return session;
    }

    /**
     * Binds a client's token to its mode's task, so a caller starts and stops only its own
     * registration.
     */
    public static class SyncHandle {
        @NonNull
        private final SyncTask task;
        @NonNull
        private final ClientToken token;

        public void start(String reason) {
            task.start(reason, token);
        }

        public void stop(String reason) {
            task.stop(reason, token);
        }

        private SyncHandle(@NonNull SyncTask task, @NonNull ClientToken token) {
            this.task = task;
            this.token = token;
        }
    }

    private UsedTimeSync() {
        this.sequence = 0;
        // A main-looper handler puts every scheduled run on the main thread.
        this.handler = new Handler(Looper.getMainLooper());
    }
}
