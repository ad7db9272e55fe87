package storage;

import com.solvilix.biz.common.utils.StorageUtils;

import java.io.File;

/**
 * Where a user's unsynced review records are kept: one file in that user's storage directory.
 */
public class StorageChecker {

    public static String getCachePath(long userId) {
        return new File(StorageUtils.getStoragePath(String.valueOf(userId), 1, ""), "review_sync_cache").getAbsolutePath();
    }

    /**
     * Only a signed-in user whose directory can be written keeps a cache.
     */
    public static boolean isCacheEnabled(long userId) {
        return userId > 0 && new File(getCachePath(userId)).getParentFile().canWrite();
    }
}
