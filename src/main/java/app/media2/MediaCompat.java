/*
 * Holds process-wide media cache and compatibility state in static flags, with helpers around it:
 * building paths under the media_cache_v2 directory, removing cache directories marked by .uid
 * files, and starting CompatCheckService unless MediaConfig already carries the device's test
 * flag. cleanStaleUidCache sets the cache-cleaned flag once its scan of an existing directory
 * finishes, and the compat-checked flag changes only through setCompatChecked.
 */
package app.media2;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.WorkerThread;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.cache.SimpleCache;

import app.media.MediaLog;
import app.player3.ExoMediaPlayer;

import com.solvilix.tools.media.compat.CompatCheckService;

import java.io.File;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Stack;

public class MediaCompat {

    //兼容性检查标记
    private static boolean compatChecked = false;

    //是否已清理缓存
    private static boolean cacheCleaned = false;

    public static boolean isCacheCleaned() {
        return cacheCleaned;
    }

    /**
     * 是否已完成兼容性检查
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static boolean isCompatChecked() {
        return compatChecked;
    }

    public static void setCompatChecked(boolean checked) {
        compatChecked = checked;
    }

    /**
     * cache路径
     * @param rootDir 根目录
     * @param cacheKey 缓存key
     * @return cache路径
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static File getCacheFile(String rootDir, String cacheKey) {
        // Resolves to rootDir/media_cache_v2/cacheKey; for example "/data/x" and "abc" give
        // /data/x/media_cache_v2/abc.
        return new File(getCacheDir(rootDir), cacheKey);
    }

    private static File getCacheDir(String rootDir) {
        return new File(rootDir, "media_cache_v2");
    }

    /**
     * <b>耗时操作</b>
     * 清理无效的uid缓存
     * @param cacheDir cache目录
     */
    @WorkerThread
    @UnstableApi
    public static void cleanStaleUidCache(Context context, File cacheDir) {
        // A missing directory returns early and leaves the cleaned flag untouched.
        if (!cacheDir.exists()) {
            return;
        }

        Stack<File> uidStack = new Stack<>();

        Queue<File> fileQueue = new LinkedList<>();
        fileQueue.offer(cacheDir);
        // Level by level: n fixes how many queued directories belong to the current depth, so
        // children offered during the inner loop wait for the next round.
        while (!fileQueue.isEmpty()) {
            //广度优先遍历
            int n = fileQueue.size();
            for (int i = 0; i < n; i++) {
                File file = fileQueue.poll();
                File[] list = file.listFiles();
                // listFiles returns null for a non-directory or an I/O error, which the loop
                // condition treats as an empty listing.
                for (int j = 0; list != null && j < list.length; j++) {
                    File child = list[j];
                    if (child.isDirectory()) {
                        MediaLog.logDebug("push " + child.getAbsolutePath());
                        fileQueue.offer(child);
                    } else if (child.isFile()) {
                        String name = child.getName();
                        if (name != null && name.endsWith(".uid")) {
                            MediaLog.logDebug("found uid: " + child.getAbsolutePath());
                            uidStack.push(child);
                        }
                    }
                }
            }
        }

        //从叶子往根部逐级遍历
        while (!uidStack.isEmpty()) {
            File uidFile = uidStack.pop();
            File cacheRoot = uidFile.getParentFile();
            // A parent that no longer exists is skipped, which matters when several .uid files
            // share one directory.
            if (cacheRoot == null || !cacheRoot.exists()) {
                continue;
            }
            MediaLog.logDebug("clean: " + cacheRoot.getAbsolutePath());
            //清理该缓存目录
            SimpleCache.delete(cacheRoot, ExoMediaPlayer.getCacheFactory(context));
        }
        cacheCleaned = true;
    }

    /**
     * 兼容性检查
     */
    public static void checkCompat(@NonNull Context context) {
        checkCompatWithCallback(context, null);
    }

    /**
     * <p>启动兼容性检测</p>
     * @param callback 回调
     */
    public static void checkCompatWithCallback(@NonNull Context context, @Nullable CompatCallback callback) {
        MediaLog.logInfo("start compat check if need, media version: 2.8.1");
        // The test flag is keyed by the device fingerprint, so a set flag skips the service and an
        // unset one starts it.
        if (MediaConfig.isTestFlagSet(context)) {
            //已完成测试的则跳过
            MediaLog.logInfo("has checked");
            return;
        } else {
            MediaLog.logInfo("check by start service");
            Intent intent = CompatCheckService.createIntent(context);
            // startService failures are logged and swallowed, so the call returns normally either
            // way.
            try {
                context.startService(intent);
            } catch (Exception e) {
                MediaLog.logError("start compat service failed", e);
            }
        }
    }

    public interface CompatCallback {}
}
