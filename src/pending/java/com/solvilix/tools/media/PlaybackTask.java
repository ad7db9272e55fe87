/*
 * Holds one AudioRequest and a cursor over its list of source strings. It hands the sources out in
 * order and exposes the request's url, path and subtitle cue at a position. The first getDuration
 * call with a non-empty list submits a single job to the given executor, and the duration reads -1
 * until that job finds a value. The job tries file, http and https sources in order through a
 * native call and stops at the first positive result. fetchState never returns to -1, so the job
 * is submitted at most once per task, and cancelDurationFetch interrupts it.
 */
package com.solvilix.tools.media;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.exoplayer2.util.Util;
import com.solvilix.tools.media.log.MediaLog;
import com.solvilix.tools.media.widget.subtitle.SubtitleCue;
import com.solvilix.tools.media.widget.subtitle.SubtitleTrack;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

class PlaybackTask {

    private AudioRequest mediaSource;

    private ExecutorService executor;

    /**
     * 当前播放的位置
     */
    private int currentIndex = -1;

    /**
     * 0 - 获取时长成功；1 - 尝试获取；2 - 获取失败
     */
    private volatile int fetchState = -1;
    private Future<?> playbackFuture;
    /**
     * Volatile because the executor thread writes it and callers of getDuration read it.
     */
    private volatile long duration = -1;

    public PlaybackTask(AudioRequest source, ExecutorService executor) {
        mediaSource = source;
        this.executor = executor;
    }

    public boolean hasNext() {
        // With 3 sources, an index of 1 gives 2 < 3, which is true. An index of 2 gives false.
        // Before the first nextItem the index is -1, so the check is 0 < size.
        return currentIndex + 1 >= 0
                && currentIndex + 1 < getMediaSource().getSources().size();
    }

    /**
     * 查找下一首
     */
    public String nextItem() {
        // The index advances even past the end, and getItemAt then returns null.
        currentIndex += 1;
        return getItemAt(currentIndex);
    }

    public AudioRequest getMediaSource() {
        return mediaSource;
    }

    public String getSourceUrl() {
        return mediaSource.getUrl();
    }

    public String getSourcePath() {
        return mediaSource.getPath();
    }

    public SubtitleCue getSubtitleCue(long positionMs) {
        final SubtitleTrack subtitleTrack = mediaSource.getSubtitleTrack();
        if (subtitleTrack == null) {
            return null;
        }
        return subtitleTrack.getCue(positionMs);
    }

    private String getItemAt(int currentIndex) {
        return currentIndex >= 0
                && currentIndex < getMediaSource().getSources().size() ?
                getMediaSource().getSources().get(currentIndex) : null;
    }

    public synchronized long getDuration() {
        // Synchronized together with this check, so concurrent callers submit only one job. An
        // empty source list leaves the state at -1 and returns -1 on every call.
        if (fetchState == -1) {
            if (!getMediaSource().getSources().isEmpty()) {
                MediaLog.debug("fetch duration from playback task");
                startDurationFetch();
            }
        }
        return duration;
    }

    private void startDurationFetch() {
        fetchState = 1;
        playbackFuture = executor.submit(new Runnable() {
            @Override
            public void run() {
                MediaLog.debug("fetch media duration");
                try {
                    // Empty entries and schemes other than file, http and https are skipped.
                    for (int i = 0; i < mediaSource.getSources().size(); i ++) {
                        String itemUrl = mediaSource.getSources().get(i);
                        if(TextUtils.isEmpty(itemUrl)) {
                            continue;
                        }
                        // 判断本地路径或远程路径
                        Uri uri = Uri.parse(itemUrl);
                        String scheme = uri.getScheme();
                        if (TextUtils.equals("file", scheme) || TextUtils.equals("http", scheme)
                                || TextUtils.equals("https", scheme)) {
                            long duration;
                            if (TextUtils.equals("file", scheme)) {
                                duration = fetchLocalDuration(uri);

                            } else {
                                //online scheme
                                duration = fetchDurationNative(uri.toString());
                            }
                            MediaLog.debug("media duration: " + duration);
                            // A non-positive result moves on to the next source.
                            if(duration > 0) {
                                PlaybackTask.this.duration = duration;
                                fetchState = 0;
                                return;
                            }
                        }

                    }
                    // Reached when no source gave a positive duration.
                    fetchState = 2;
                }catch (Throwable e) {
                    MediaLog.error("playback task fetch media duration error", e);
                    fetchState = 2;
                }
            }
        });
    }

    private long fetchLocalDuration(Uri local) {
        MediaLog.log("fetchLocalAudioDuration");
        if(Util.isLocalFileUri(local)) {
            String localPath = local.getPath();
            // 判断assets内的文件，不计算时长
            if(localPath.startsWith("/android_asset/")) {
                return -1L;
            }
            return fetchDurationNative(local.toString());
        }
        return  -1L;
    }

    public void cancelDurationFetch() {
        if (playbackFuture != null) {
            // Interrupts a running job. fetchState stays as it is, so getDuration will not start
            // another job.
            playbackFuture.cancel(true);
            playbackFuture = null;
        }
    }

    private native long fetchDurationNative(final String url);
}
