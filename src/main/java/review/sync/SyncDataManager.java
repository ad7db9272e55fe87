/*
 * Keeps per-user review sync records in a JSON cache file, stored as a map from level to lists of
 * ReviewSyncData. Each public call on the single eager instance reads the whole file, parses it
 * through parseCache, changes the map in memory and writes the whole map back. The methods are
 * synchronized on that instance so that, within the process, these read-modify-write cycles do not
 * interleave. loadReviews returns the stored map, saveReviews merges new records into it by
 * sentence id, and removeReviews deletes records that match on their counters.
 */
package review.sync;

import app.listen.util.FileUtils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.solvilix.base.http.Model;
import com.solvilix.listen.common.model.ReviewSyncData;

import storage.StorageChecker;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class SyncDataManager {

    private static SyncDataManager instance = new SyncDataManager();

    private SyncDataManager () {
    }

    /**
     * A JSON syntax error deletes the file via logError and yields an empty map, so a corrupt
     * cache is discarded rather than re-parsed on every call; a null parse result is also turned
     * into an empty map, so callers never receive null.
     */
    private static Map<Long, List<ReviewSyncData>> parseCache(String json, String path) {
        Map<Long, List<ReviewSyncData>> cacheMap = new HashMap<>();
        try {
            Type type = new TypeToken<Map<Long, List<ReviewSyncData>>>() {}.getType();
            cacheMap = Model.fromJsonToMap(json, type);
        } catch (JsonSyntaxException e) {
            logError(path);
        }
        if (cacheMap == null) {
            cacheMap = new HashMap<>();
        }
        return cacheMap;
    }

    // drops the unreadable cache file
    private static void logError(String path) {
        try {
            // Any failure while deleting is swallowed, and parseCache returns its empty map
            // regardless.
            FileUtils.deleteFile(path);
        } catch (Exception ncpEx) {

        }
    }

    public static SyncDataManager getInstance() {
        return instance;
    }

    public synchronized void removeReviews(long userId, long level, List<ReviewSyncData> list) {
        Map<Long, List<ReviewSyncData>> cacheMap = new HashMap<>();
        // The path is read only when the cache is enabled; otherwise cacheMap stays empty and the
        // level lookup below returns early.
        String path = StorageChecker.getCachePath(userId);
        if (StorageChecker.isCacheEnabled(userId)) {
            String json = FileUtils.readFile(path);
            if (StringUtils.isNotBlank(json)) {
                cacheMap = parseCache(json, path);
            }

        }

        List<ReviewSyncData> reviewSyncDataList = cacheMap.get(level);
        if (reviewSyncDataList == null || reviewSyncDataList.isEmpty()) {
            return;
        }
        boolean removed = false;
        Iterator<ReviewSyncData> iterator = reviewSyncDataList.iterator();
        while (iterator.hasNext()) {
            ReviewSyncData serializedData = iterator.next();
            for (ReviewSyncData model : list) {
                // A cached record is removed only when it equals some given record on all six
                // fields; review time is not compared, and the inner loop stops at the first match
                // so each cached record is removed at most once.
                if (serializedData.getSentenceId() == model.getSentenceId()
                    && serializedData.getFailedTimes() == model.getFailedTimes()
                    && serializedData.getReviewStatus() == model.getReviewStatus()
                    && serializedData.getCorrectRatio() == model.getCorrectRatio()
                    && serializedData.getHintTimes() == model.getHintTimes()
                    && serializedData.getCorrectCount() == model.getCorrectCount()) {
                    iterator.remove();
                    removed = true;
                    break;
                }
            }
        }
        // The file is rewritten only when at least one record was removed, and a level whose list
        // becomes empty is dropped from the map entirely.
        if (removed) {
            if (reviewSyncDataList.isEmpty()) {
                cacheMap.remove(level);
            } else {
                cacheMap.put(level, reviewSyncDataList);
            }
            FileUtils.writeFile(path, Model.toJson(cacheMap));
        }
    }

    public synchronized Map<Long, List<ReviewSyncData>> loadReviews(long userId) {
        Map<Long, List<ReviewSyncData>> cacheMap = new HashMap<>();
        if (StorageChecker.isCacheEnabled(userId)) {
            String path = StorageChecker.getCachePath(userId);
            String json = FileUtils.readFile(path);
            if (StringUtils.isNotBlank(json)) {
                cacheMap = parseCache(json, path);
            }
        }
        // Returns an empty map when caching is off, when the file is blank, or when it failed to
        // parse.
        return cacheMap;
    }

    public synchronized void saveReviews(long userId, Map<Long, List<ReviewSyncData>> map) {
        // Null or empty input leaves the file untouched.
        if (map == null || map.isEmpty()) {
            return;
        }
        Map<Long, List<ReviewSyncData>> cacheMap = new HashMap<>();
        String path = StorageChecker.getCachePath(userId);

        // When caching is disabled the existing file is not read, so the write at the end stores
        // only the given map.
        if (!StorageChecker.isCacheEnabled(userId)) {
            cacheMap.putAll(map);
        } else {
            String json = FileUtils.readFile(path);
            if (StringUtils.isNotBlank(json)) {
                cacheMap = parseCache(json, path);
            }

            if (cacheMap.isEmpty()) {
                cacheMap.putAll(map);
            } else {
                for (Map.Entry<Long, List<ReviewSyncData>> dataEntry : map.entrySet()) {
                    long level = dataEntry.getKey();
                    List<ReviewSyncData> newDataList = dataEntry.getValue();
                    List<ReviewSyncData> oldDataList = cacheMap.get(level);

                    if (oldDataList != null) {
                        // Old records are indexed by sentence id so that each new record either
                        // updates its existing entry in place or is appended. Example: old [A(1),
                        // B(2)] and new [B'(2), C(3)] give B the counters and review time of B',
                        // append C, and yield [A, B, C].
                        Map<Long, ReviewSyncData> oldDataMap = new HashMap<>();
                        for (ReviewSyncData data : oldDataList) {
                            oldDataMap.put(data.getSentenceId(), data);
                        }

                        for (ReviewSyncData newData : newDataList) {
                            ReviewSyncData oldData = oldDataMap.get(newData.getSentenceId());
                            if (oldData == null) {
                                oldDataList.add(newData);
                            } else {
                                oldData.setReviewStatus(newData.getReviewStatus());
                                oldData.setHintTimes(newData.getHintTimes());
                                oldData.setFailedTimes(newData.getFailedTimes());
                                oldData.setCorrectRatio(newData.getCorrectRatio());
                                oldData.setCorrectCount(newData.getCorrectCount());
                                oldData.setReviewTime(newData.getReviewTime());
                            }
                        }
                        // The caller's list object is refilled with the merged records and stored
                        // under the level, so the map passed in is changed as well; levels with no
                        // cached list are stored as given.
                        newDataList.clear();
                        newDataList.addAll(oldDataList);
                    }
                    cacheMap.put(level, newDataList);
                }
            }
        }

        if (!cacheMap.isEmpty()) {
            FileUtils.writeFile(path, Model.toJson(cacheMap));
        }
    }
}
