/*
 * Describes one download: target path, candidate URLs, strategy flags, retry counts and progress
 * interval, plus a uid assigned when it is enqueued. Instances come from Builder or from a Parcel,
 * so they can pass between Android components. writeToParcel and the Parcel constructor must keep
 * the same field order. DownloadManager reads the settings through the getters and calls
 * generateUid itself.
 */
package com.solvilix.listen.misc.download.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadTask implements Parcelable {

    /**
     * Bit flags combined with |; for example STRATEGY_OVERWRITE | STRATEGY_WIFI_ONLY is 3.
     * DownloadManager tests each bit separately.
     */
    public static final int STRATEGY_NONE = 0;
    public static final int STRATEGY_OVERWRITE = 1;
    public static final int STRATEGY_WIFI_ONLY = 1 << 1;

    /**
     * Process-wide atomic counter, so two uids made in the same millisecond for the same path
     * still differ.
     */
    private static final AtomicInteger sSequenceGenerator = new AtomicInteger();

    private String mFileAbsolutePath = null;
    private List<String> mUrlList = new ArrayList<>();
    private String mUid = null;
    private int mStrategy = STRATEGY_NONE; // 缺省为不覆盖该文件
    private int mMaxCheckRetryCount = 1;
    private int mTaskProgressUpdateInterval = 500; // ms，缺省为每秒更新差不多两次
    private int mMaxDownloadRetryCount = 1;
    private String mTag;

    //提供给使用Builder的
    protected DownloadTask() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, with tag before the max
     * download retry count. Changing one side alone would shift every later value.
     */
    protected DownloadTask(Parcel in) {
        mFileAbsolutePath = in.readString();
        mUrlList = in.createStringArrayList();
        mUid = in.readString();
        mStrategy = in.readInt();
        mMaxCheckRetryCount = in.readInt();
        mTaskProgressUpdateInterval = in.readInt();
        mTag = in.readString();
        mMaxDownloadRetryCount = in.readInt();
    }

    private static int generateAtomicId() {
        return sSequenceGenerator.incrementAndGet();
    }

    /**
     * Joins the path hash, the current millis and a sequence number into one id. For example, hash
     * 42, time 1000 and sequence 3 give "42_1000$3". The path must be non-null.
     */
    void generateUid() {
        mUid = String.format(Locale.US, "%s_%s$%s",
                mFileAbsolutePath.hashCode(),
                System.currentTimeMillis(),
                generateAtomicId());
    }

    public int getMaxCheckRetryCount() {

        return mMaxCheckRetryCount;
    }

    public int getMaxDownloadRetryCount() {
        return mMaxDownloadRetryCount;
    }

    public String getPath() {
        return mFileAbsolutePath;
    }

    public int getStrategy() {
        return mStrategy;
    }

    public String getTag() {
        return mTag;
    }

    public long getTaskProgressUpdateInterval() {
        return mTaskProgressUpdateInterval;
    }

    public String getUid() {
        return mUid;
    }

    public List<String> getUrlList() {
        return mUrlList;
    }

    @Override
    public String toString() {
        String urls = TextUtils.join("\n", mUrlList);
        return String.format(Locale.US, "url:\n%s\npath:\n%s\nuid:%s", urls, mFileAbsolutePath, mUid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mFileAbsolutePath);
        dest.writeStringList(mUrlList);
        dest.writeString(mUid);
        dest.writeInt(mStrategy);
        dest.writeInt(mMaxCheckRetryCount);
        dest.writeInt(mTaskProgressUpdateInterval);
        dest.writeString(mTag);
        dest.writeInt(mMaxDownloadRetryCount);
    }

    public static final Creator<DownloadTask> CREATOR = new Creator<DownloadTask>() {
        @Override
        public DownloadTask createFromParcel(Parcel in) {
            return new DownloadTask(in);
        }

        @Override
        public DownloadTask[] newArray(int size) {
            return new DownloadTask[size];
        }
    };

    public static class Builder {
        private String path = null;
        private final List<String> urlList = new ArrayList<>();
        private int strategy = STRATEGY_NONE;
        private int interval = 500;
        private String tag;
        private int maxDownloadRetryCount = 1;

        /**
         * Copies the builder's values into a fresh task. The check retry count keeps the field
         * default of 1, and the uid stays unset until enqueue.
         */
        public DownloadTask build() {
            DownloadTask task = new DownloadTask();
            task.mFileAbsolutePath = path;
            task.mUrlList.clear();
            task.mUrlList.addAll(urlList);
            task.mStrategy = strategy;
            task.mTaskProgressUpdateInterval = interval;
            task.mTag = tag;
            task.mMaxDownloadRetryCount = maxDownloadRetryCount;
            return task;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setStrategy(int strategy) {
            this.strategy = strategy;
            return this;
        }

        /**
         * Ignores zero or negative values, leaving the previous interval, which is 500 ms by
         * default.
         */
        public Builder setTaskProgressUpdateInterval(int interval) {
            if (interval > 0) {
                this.interval = interval;
            }
            return this;
        }

        /**
         * Replaces the list, so a task built this way has at most one URL.
         */
        public Builder setUrl(String url) {
            urlList.clear();
            urlList.add(url);
            return this;
        }
    }
}
