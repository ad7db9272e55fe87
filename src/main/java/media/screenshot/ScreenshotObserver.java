/*
 * Watches MediaStore external images through a single ContentObserver and forwards each new image
 * URI, with its query removed, to registered ScreenshotListeners. The observer is registered when
 * the first listener is added and unregistered when the last is removed; the observing flag tracks
 * this under the listeners lock. Change callbacks go through onContentChange, which filters and
 * de-duplicates URIs under its own lock before notifying a copy of the listener set.
 */
package media.screenshot;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import logging.Logger;

import java.util.HashSet;

/**
 * 截屏监听器
 */
public class ScreenshotObserver {

    private static final String TAG = "ScreenshotObserver";

    /**
     * Created once per process by getInstance; the context is used only to get its
     * ContentResolver.
     */
    private static ScreenshotObserver instance;

    private final ContentResolver resolver;

    private final HashSet<ScreenshotListener> listeners;

    /**
     * 是否正在监听
     */
    private boolean observing = false;

    /**
     * 存储外部URI常量引用
     */
    private static final Uri externalImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    /**
     * 最后一个URI
     */
    private Uri lastUri = null;

    /**
     * 锁
     */
    private final Object lock = new Object();

    /**
     * With a null Handler, onChange is called directly instead of being posted to a looper.
     */
    private final ContentObserver observer = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange, @Nullable Uri uri) {
            onContentChange(selfChange, uri);
        }
    };

    public static synchronized ScreenshotObserver getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenshotObserver(context);
        }
        return instance;
    }

    private ScreenshotObserver(Context context) {
        this.resolver = context.getContentResolver();
        this.listeners = new HashSet<>();
    }

    /**
     * 只处理带 id 的外部图片 uri，去掉查询参数后与上一次的 uri 去重，再通知所有监听器
     */
    private void onContentChange(boolean selfChange, @Nullable Uri uri) {
        try {
            // This lock serializes callbacks, so lastUri is read and updated by one change at a
            // time.
            synchronized (lock) {
                if (uri == null) {
                    Logger.debug(TAG, "onContentChange: uri is null");
                    return;
                }
                if (!uri.toString().startsWith("content://media/external/images/media/")) {
                    Logger.debug(TAG, "onContentChange: uri is not external media uri");
                    return;
                }
                // The bare collection URI has no image id, so it is skipped.
                if (TextUtils.equals(uri.toString(), "content://media/external/images/media/")) {
                    Logger.debug(TAG, "onContentChange: uri is not valid");
                    return;
                }
                Uri uriNoQuery = uri.buildUpon().clearQuery().build();
                // Only the previous URI is remembered: the sequence a, a is reported once, but a,
                // b, a reports a again.
                if (lastUri != null && TextUtils.equals(uriNoQuery.toString(), lastUri.toString())) {
                    Logger.debug(TAG, "onContentChange: uri is the same as last uri");
                    return;
                }
                Logger.debug(TAG, "onContentChange: selfChange=" + selfChange + ", uri no query =" + uriNoQuery);
                lastUri = uriNoQuery;
                // Listeners are called on a copy, outside the listeners lock, so a listener may
                // add or remove listeners during its callback.
                ScreenshotListener[] snapshot;
                synchronized (listeners) {
                    snapshot = listeners.toArray(new ScreenshotListener[0]);
                }
                for (ScreenshotListener listener : snapshot) {
                    listener.onScreenshotDetected(uriNoQuery);
                }
            }
        } catch (Throwable t) {
            Logger.error(TAG, "onContentChange: error", t);
        }
    }

    /**
     * 添加截屏事件
     */
    public void addListener(ScreenshotListener listener) {
        // Guards listeners here; onContentChange copies them under this same lock before iterating.
        synchronized (listeners) {
            listeners.add(listener);
            if (!observing) {
                // notifyForDescendants is true, so changes to individual image URIs under the
                // collection are reported.
                resolver.registerContentObserver(externalImageUri, true, observer);
                observing = true;
                Logger.debug(TAG, "start observing");
            }
        }
    }

    /**
     * 移除截屏事件
     */
    public void removeListener(ScreenshotListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
            // Unregistering only when the set becomes empty keeps one registration shared by all
            // listeners; removing an absent listener changes nothing else.
            if (listeners.isEmpty() && observing) {
                resolver.unregisterContentObserver(observer);
                observing = false;
                Logger.debug(TAG, "stop observing");
            }
        }
    }

}
