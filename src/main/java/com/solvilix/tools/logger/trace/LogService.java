/*
 * Queues log messages that arrive by intent, uploads them in signed batches, and keeps unsent ones
 * in memory and in a persistent store. Callers use sendMessage or requestFlush, which start the
 * service with a typed intent that onStartCommand routes through handleIntent. If the device has a
 * network, a new message is uploaded at once together with everything cached; otherwise it is
 * added to cachedMessages. Every upload goes through submitLogs, which dedupes, counts attempts,
 * sorts, groups by type, signs and uploads on one worker thread. A failed batch returns to the
 * cache and a successful one triggers persistCache; onCreate reloads the store and flushes it, and
 * onDestroy saves the cache and then drops it.
 */
package com.solvilix.tools.logger.trace;

import logging.Logger;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import util.NetworkUtils;

import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.tools.logger.common.model.LogMessage;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pr.LogApi;

import app.util3.JsonUtils;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

import sr.CacheStore;
import sr.Signer;

public class LogService extends Service {

    private static final String TAG = "LogService";

    private static final String TYPE_FLUSH = "flush";

    private static final String TYPE_MESSAGE = "message";

    private static final String KEY_TYPE = "type";

    private static final String KEY_DATA = "data";

    /**
     * Static, so it is shared by every instance of the service. It is created lazily as a single
     * thread, so the subscription work of successive uploads starts one batch at a time, in
     * submission order.
     */
    private static ExecutorService executor;

    /**
     * Guards cachedMessages: every add and every copy-then-clear of the list happens while holding
     * this lock.
     */
    private final Object lock = new Object();

    /**
     * Holds messages waiting for upload: messages that arrived offline, failed batches and entries
     * loaded from the store. It is null before onCreate and after onDestroy, and each add path
     * checks for null, so a message that arrives at those times is dropped.
     */
    private List<LogMessage> cachedMessages;

    /**
     * Builds a map from message type to the list of each message's info data, in input order.
     * Before grouping it stamps each info map in place with "diff", the age in whole seconds by
     * integer division; for example, a message created 2500 ms ago gets 2. A retried message has
     * its diff overwritten.
     */
    private Map<String, List<Object>> groupByType(List<LogMessage> params) {
        Map<String, List<Object>> result = new HashMap<>();
        for (LogMessage message : params) {
            String type = message.getType();
            message.getInfoData().put("diff", (System.currentTimeMillis() - message.getCreateTime()) / 1000);
            if (result.containsKey(type)) {
                result.get(type).add(message.getInfoData());
            } else {
                List<Object> items = new ArrayList<>();
                items.add(message.getInfoData());
                result.put(message.getType(), items);
            }
        }
        return result;
    }

    private static void logInfo(String msg) {
        Logger.debug(TAG, msg);
    }

    /**
     * A sticky restart can deliver a null intent, and an intent with no type is also ignored. Any
     * type other than message or flush falls through and does nothing.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String type = intent.getStringExtra(KEY_TYPE);
        if (TextUtils.isEmpty(type)) {
            return;
        }
        if (TextUtils.equals(TYPE_MESSAGE, type)) {
            String dataStr = intent.getStringExtra(KEY_DATA);
            handleMessageJson(dataStr);
        } else if (TextUtils.equals(TYPE_FLUSH, type)) {
            flushCache();
        }
    }

    /**
     * If the service is not running, onCreate first loads the store and flushes it, and this
     * intent then triggers a second flush of whatever has been cached since.
     */
    public static void requestFlush(Context context) {
        Intent intent = new Intent(context, LogService.class);
        intent.putExtra(KEY_TYPE, TYPE_FLUSH);
        context.startService(intent);
    }

    /**
     * Creates the executor at most once, under the class lock; later calls return the same
     * instance.
     */
    private static ExecutorService getExecutor() {
        if (executor == null) {
            synchronized (LogService.class) {
                if (executor == null) {
                    executor = Executors.newSingleThreadExecutor();
                }
            }
        }
        return executor;
    }

    /**
     * Empty data, or data that JsonUtils cannot turn into a LogMessage, is dropped without
     * logging. Network availability is checked only at this moment, and that check decides between
     * uploading now and caching.
     */
    private void handleMessageJson(String dataStr) {
        if (TextUtils.isEmpty(dataStr)) {
            return;
        }
        LogMessage message = JsonUtils.fromJson(dataStr, LogMessage.class);
        if (message == null) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(this)) {
            logInfo("has network");
            submitWithCache(message);
        } else {
            logInfo("no network: cache " + message.getUniqueId());
            // An offline message stays in memory only; it reaches the store when persistCache
            // runs, either from onDestroy or after a successful upload.
            synchronized (lock) {
                if (cachedMessages != null) {
                    cachedMessages.add(message);
                }
            }
        }
    }

    private static void logWarning(String msg) {
        Logger.warn(TAG, msg);
    }

    /**
     * Called from onCreate, so the list exists before any start command is handled. It replaces
     * the list with a fresh one holding the stored entries, then flushCache submits them straight
     * away.
     */
    private void loadCachedMessages() {
        synchronized (lock) {
            cachedMessages = new ArrayList<>();
            List<LogMessage> logs = CacheStore.load(getApplicationContext());
            if (logs != null && !logs.isEmpty()) {
                cachedMessages.addAll(logs);
            }
        }
        flushCache();
    }

    /**
     * Drains the in-memory cache and saves it, keeping the first message for each unique id. With
     * no scheduler, the Rx chain runs on the calling thread, so the save finishes before this
     * method returns, which onDestroy relies on before it nulls the list.
     */
    private void persistCache() {
        List<LogMessage> params = new ArrayList<>();
        synchronized (lock) {
            if (cachedMessages != null) {
                params.addAll(cachedMessages);
                cachedMessages.clear();
            }
        }
        Observable.from(params)
                .distinct(new Func1<LogMessage, String>() {
                    @Override
                    public String call(LogMessage logMessage) {
                        return logMessage.getUniqueId();
                    }
                }).toList().subscribe(new Action1<List<LogMessage>>() {
            @Override
            public void call(List<LogMessage> strings) {
                CacheStore.save(getApplicationContext(), strings);
            }
        });
    }

    /**
     * The message is carried as a JSON string extra; handleMessageJson parses it back in the
     * service process.
     */
    public static void sendMessage(Context context, LogMessage message) {
        Intent intent = new Intent(context, LogService.class);
        intent.putExtra(KEY_TYPE, TYPE_MESSAGE);
        String dataStr = Model.toJson(message);
        intent.putExtra(KEY_DATA, dataStr);
        context.startService(intent);
    }

    /**
     * Only messages whose send count, after this pass increments it, is at most 2 are uploaded.
     * For example, a count of 1 becomes 2 and the message is sent; a count of 2 becomes 3 and it
     * is filtered out. An empty input still runs the chain: toSortedList emits an empty list, so
     * an upload is made with the serialized empty map.
     */
    private void submitLogs(final List<LogMessage> messages) {
        Observable.from(messages)
                .distinct(new Func1<LogMessage, String>() {
                    @Override
                    public String call(LogMessage logMessage) {
                        return logMessage.getUniqueId();
                    }
                })
                .doOnNext(new Action1<LogMessage>() {
                    @Override
                    public void call(LogMessage logMessage) {
                        // The count is raised on every pass, including passes whose upload later
                        // fails, so each pass uses up one attempt.
                        logMessage.increaseSentTimes();
                    }
                })
                .filter(new Func1<LogMessage, Boolean>() {
                    @Override
                    public Boolean call(LogMessage logMessage) {
                        return logMessage.getSentTimes() <= 2;
                    }
                })
                .toSortedList(new Func2<LogMessage, LogMessage, Integer>() {
                    @Override
                    public Integer call(LogMessage logMessage, LogMessage logMessage2) {
                        // Oldest first, with the increase id breaking ties for messages created in
                        // the same millisecond. Creation times are compared as longs, so any gap
                        // between them keeps the order correct.
                        int diff = Long.compare(logMessage.getCreateTime(), logMessage2.getCreateTime());
                        return (diff == 0) ? ((int) (logMessage.getIncreaseId() - logMessage2.getIncreaseId())) : diff;
                    }
                })
                .doOnNext(new Action1<List<LogMessage>>() {
                    @Override
                    public void call(List<LogMessage> _messages) {
                        for (LogMessage message : _messages) {
                            logInfo("item: " + message.getUniqueId() + " sent times: " + message.getSentTimes());
                        }
                    }
                })
                .map(new Func1<List<LogMessage>, Map<String, List<Object>>>() {
                    @Override
                    public Map<String, List<Object>> call(List<LogMessage> messages) {
                        return groupByType(messages);
                    }
                })
                .flatMap(new Func1<Map<String, List<Object>>, Observable<JsonElement>>() {
                    @Override
                    public Observable<JsonElement> call(Map<String, List<Object>> stringListMap) {
                        // The signature is computed over the exact string that is uploaded, so
                        // data must not be serialized again between signing and sending.
                        String data = Model.toJson(stringListMap);
                        String signature = Signer.sign(LogService.this, data);
                        return LogApi.create(LogService.this).upload(Signer.getAppId(LogService.this), data, signature);
                    }
                })
                .subscribeOn(Schedulers.from(getExecutor()))
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement jsonElement) {
                        logInfo("submit log success");
                        // Moves whatever has accumulated in memory into the store and clears it.
                        // Those entries are submitted again only when onCreate reloads the store.
                        persistCache();
                    }

                    @Override
                    public void onFailure(RespException err) {
                        logWarning("submit log failure");
                        // The whole input list goes back to the cache, including duplicates and
                        // messages the filter dropped. Nothing retries here; the messages wait for
                        // the next flush or the next online message.
                        synchronized (lock) {
                            if (cachedMessages != null) {
                                cachedMessages.addAll(messages);
                            }
                        }
                    }
                });
    }

    /**
     * Takes a snapshot of the cache under the lock and clears it, then uploads outside the lock so
     * that new adds are not blocked.
     */
    private void flushCache() {
        List<LogMessage> params = new ArrayList<>();
        synchronized (lock) {
            if (cachedMessages != null) {
                params.addAll(cachedMessages);
                cachedMessages.clear();
            }
        }
        submitLogs(params);
    }

    /**
     * The new message is appended after the cached ones, but the sort by creation time in
     * submitLogs decides the final order.
     */
    private void submitWithCache(LogMessage message) {
        List<LogMessage> params = new ArrayList<>();
        synchronized (lock) {
            if (cachedMessages != null) {
                params.addAll(cachedMessages);
                cachedMessages.clear();
            }
        }
        params.add(message);
        submitLogs(params);
    }

    @Override
    public void onCreate() {
        logWarning("onCreate");
        super.onCreate();
        // Android calls onCreate before the first onStartCommand, so the cache is loaded before
        // any intent is handled.
        loadCachedMessages();
    }

    @Override
    public void onDestroy() {
        logWarning("onDestroy");
        // Persisting must come before the list is nulled; after that, offline messages and failed
        // batches are dropped instead of cached.
        persistCache();
        cachedMessages = null;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Passes the start command to the analytics SDK's push tracking helper before the intent
        // is handled.
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        handleIntent(intent);
        // If the system kills the service it may restart it, and onCreate then reloads the store.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only; it cannot be bound.
        return null;
    }

}
