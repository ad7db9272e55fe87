/*
 * Plays one local or downloaded audio item, or a list of them, one after another as a single
 * timeline, and reports progress through an IAudioPlayCallback. Each play and seek entry point
 * builds a new AudioQueue holding the items, a start offset and the summed duration, stores the
 * callback, and calls playNextAudio. playNextAudio prepares the queue's current item on the player
 * and starts a repeating timeline update. When the player reports the ended state, the listener
 * advances the queue and calls playNextAudio again, until the queue has no next item and the
 * callback gets onPlayListCompleted. release stops the updates, detaches the listener, cancels
 * pending downloads and drops the callback.
 */
package com.solvilix.tools.media.audio;

import android.content.Context;
import android.os.Looper;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.solvilix.tools.downloader.DownloadCallback;
import com.solvilix.tools.downloader.DownloadManager;
import com.solvilix.tools.downloader.DownloadTask;
import com.solvilix.tools.media.EventListenerAdapter;
import com.solvilix.tools.media.MediaPlayer;
import com.solvilix.tools.media.audio.IAudioPlayCallback.AudioSeekData;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频播放器
 * - 支持多个本地或远程音频的顺序播放
 * - 通过IAudioPlayCallback回调消息
 */

public class AudioPlayer extends MediaPlayer<LocalAudioItem, AudioSeekData, IAudioPlayCallback> {

    /**
     * Group name for this player's downloads, so release can cancel all of them with one call.
     */
    private static final String DOWNLOAD_NAME = "media_AudioPlayer";

    /**
     * Stays null until a play or seek method builds a queue, and each of those calls replaces it;
     * getters and seek return empty results while it is null.
     */
    private AudioQueue mQueue = null;

    public AudioPlayer(Context context) {
        // Defaults to caching on and debug logging off.
        this(context, true);
    }

    public AudioPlayer(Context context, boolean enableCache) {
        this(context, enableCache, false);
    }

    public AudioPlayer(Context context, boolean enableCache, boolean debugLog) {
        super(context, enableCache, debugLog);
    }

    @Override
    public void play(LocalAudioItem item, IAudioPlayCallback audioPlayCallback) {
        seekToPlay(item, 0, audioPlayCallback);
    }

    /**
     * 播放队列中的第一个音。
     *
     * @param items             要播放的音列表
     * @param audioPlayCallback 播放控制回调
     */
    public void play(List<LocalAudioItem> items, IAudioPlayCallback audioPlayCallback) {
        skipToPlay(items, 0, audioPlayCallback);
    }

    /**
     * 将远程音视频下载到本地并播放。
     *
     * @param item              音频地址
     * @param audioPlayCallback 播放控制回调
     */
    public void play(final OnlineAudioItem item, final IAudioPlayCallback audioPlayCallback) {
        seekToPlay(item, 0, audioPlayCallback);
    }

    /**
     * 从指定位置播放单个音频。
     *
     * @param item              要播放的音频
     * @param position          音频相对于音视频的位置，单位：毫秒
     * @param audioPlayCallback 播放控制回调
     */
    public void seekToPlay(OnlineAudioItem item, long position, final IAudioPlayCallback audioPlayCallback) {
        // Copied into finals so the download callbacks can still read the item and start offset
        // when they run later.
        final OnlineAudioItem audioItem = item;
        final long startPosition = position;

        // The file is downloaded to the item's own path, and that path is later played as a local
        // file.
        DownloadTask task = new DownloadTask.Builder()
                .path(item.getPath())
                .priority(2)
                .uri(item.getUri())
                .build();
        DownloadManager.enqueue(mContext, task,
                DOWNLOAD_NAME,
                new DownloadCallback() {
                    @Override
                    public void onError(DownloadTask mediaTask, Throwable t) {
                        // A failed download goes to onPlayError, so nothing is queued or played.
                        if (audioPlayCallback != null) {
                            audioPlayCallback.onPlayError(t);
                        }
                    }

                    @Override
                    public void onCompleted(DownloadTask mediaTask) {
                        // Rebuilt as a local item with the same path and tag, then played from the
                        // requested offset, as in onSuccess.
                        LocalAudioItem localItem = new LocalAudioItem.Builder()
                                .file(audioItem.getPath())
                                .tag(audioItem.getTag())
                                .build();
                        seekToPlay(localItem, startPosition, audioPlayCallback);
                    }

                    @Override
                    public void onSuccess(DownloadTask task) {
                        LocalAudioItem localItem = new LocalAudioItem.Builder()
                                .file(audioItem.getPath())
                                .tag(audioItem.getTag())
                                .build();
                        seekToPlay(localItem, startPosition, audioPlayCallback);
                    }
                });
    }

    /**
     * 从指定位置播放单个音频
     *
     * @param item              要播放的音频
     * @param position          音频相对于音视频的位置，单位：毫秒
     * @param audioPlayCallback 播放控制回调
     */
    public void seekToPlay(LocalAudioItem item,
                           long position,
                           IAudioPlayCallback audioPlayCallback) {
        List<LocalAudioItem> list = new ArrayList<>();
        // Wrapped in a one-item list so single items and lists share one queue path.
        list.add(item);
        seekToPlay(list, position, audioPlayCallback);
    }

    /**
     * 从指定位置播放音频队列。
     *
     * @param items             要播放的音列表
     * @param position          音频相对于音视频的位置，单位：毫秒
     * @param audioPlayCallback 播放控制回调
     */
    public void seekToPlay(List<LocalAudioItem> items,
                           long position,
                           IAudioPlayCallback audioPlayCallback) {
        // Total length is the sum of item durations; for items of 3000 and 5000 ms it is 8000, the
        // upper bound seek accepts.
        long duration = 0;
        for (LocalAudioItem item : items) {
            duration += item.getDuration();
        }
        mQueue = new AudioQueue(items, position, duration);

        // The callback is stored before playNextAudio, which reports through it.
        this.mAudioPlayCallback = audioPlayCallback;
        playNextAudio();
    }

    /**
     * 从指定位置播放音频队列，开头位于position的音。
     *
     * @param items             要播放的音列表
     * @param position          目标音位于队列中的索引
     * @param audioPlayCallback 播放控制回调
     */
    public void skipToPlay(List<LocalAudioItem> items,
                           int position,
                           IAudioPlayCallback audioPlayCallback) {
        mQueue = new AudioQueue(items, position);

        this.mAudioPlayCallback = audioPlayCallback;
        playNextAudio();
    }

    private int mLastState = -1;

    /**
     * 顺序播放音频队列中的每一个音
     */
    private void playNextAudio() {
        // Nothing plays once no context is held.
        if (mContext == null) {
            return;
        }

        // With the queue used up, one last onSeek reports the total duration as both start and
        // end, e.g. 8000 and 8000, then the list is reported complete.
        if (!mQueue.hasNext()) {
            if (mAudioPlayCallback != null) {
                int duration = mQueue.getTotalDuration();
                mAudioPlayCallback.onSeek(
                        new AudioSeekData(duration, duration,
                                (int) mPlayer.getDuration()));
                mAudioPlayCallback.onPlayListCompleted();
            }
            return;
        }

        final LocalAudioItem current = mQueue.current();

        rx.h.e_2.c().a().a(new rx.c.a_2() {
            @Override
            public void call() {
                // Preparing with both reset flags starts the new item from its beginning with
                // fresh player state, so a non-zero start offset has to be applied by the seek
                // that follows.
                MediaSource mediaSource = buildMediaSource(current.getUri());
                mPlayer.prepare(mediaSource, true, true);

                long startPosition = mQueue.getStartPosition();
                if (startPosition != 0) {
                    mPlayer.seekTo(startPosition);
                }
                mPlayer.setPlayWhenReady(true);

                // Removing before adding keeps exactly one registration of the listener, since
                // this runs again for every item in the queue.
                mPlayer.removeListener(mAudioEventListener);
                mPlayer.addListener(mAudioEventListener);

                // Starts the progress loop; UpdateTimelineRunnable re-posts itself at each
                // interval.
                mMainHandler.postDelayed(mLoopRunnable, mSeekUpdateInterval);
            }
        });
    }

    @Override
    public LocalAudioItem getCurrentItem() {
        return mQueue != null ? mQueue.current() : null;
    }

    @Override
    public long getPosition() {
        // An empty timeline means nothing is prepared yet, so 0 is returned instead of asking the
        // queue.
        if (mQueue == null || mPlayer.getCurrentTimeline().isEmpty()) {
            return 0;
        }

        // The player's position within the current item is mapped to a queue segment, and that
        // segment's start is returned.
        AudioQueue.QueueSegment segment = mQueue.getSegment((int) mPlayer.getCurrentPosition());
        return segment != null ? segment.getStartPosition() : 0;
    }

    @Override
    public long getDuration() {
        if (mQueue == null || mPlayer.getCurrentTimeline().isEmpty()) {
            return 0;
        }
        AudioQueue.QueueSegment segment = mQueue.getSegment((int) mPlayer.getCurrentPosition());
        return segment != null ? segment.getEndPosition() : 0;
    }

    @Override
    public void seek(long position) {
        // Negative positions and positions past the summed duration are ignored.
        if (mQueue == null || position < 0 || position > mQueue.getTotalDuration()) {
            return;
        }

        // A position inside the loaded item is reached by seeking the player; any other position
        // rebuilds the queue from the same items and callback, starting at that position.
        if (mQueue.containsPosition(position)) {
            mPlayer.seekTo(position);

        } else {
            // 跳步
            // 重新构建新的队列
            seekToPlay(mQueue.getItems(), position, mAudioPlayCallback);
        }
    }

    @Override
    public void release() {
        // Progress updates stop first so no update runs after the callback is cleared.
        mMainHandler.removeCallbacks(mLoopRunnable);

        mPlayer.removeListener(mAudioEventListener);

        // Cancels every download enqueued under this player's group name, so a late completion
        // does not start playback.
        DownloadManager.cancel(mContext, DOWNLOAD_NAME);

        mAudioPlayCallback = null;

        super.release();
    }

    /**
     * 定时更新播放进度
     */
    private class UpdateTimelineRunnable implements Runnable {

        @Override
        public void run() {
            updateTimeline();

            // Re-posts itself, so updates repeat until release removes it.
            mMainHandler.postDelayed(this, mSeekUpdateInterval);
        }
    }

    private class PlayerEventListener extends EventListenerAdapter {

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            if (mAudioPlayCallback != null) {
                mAudioPlayCallback.onPlayError(error);
            }
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // A repeated state is dropped unless it is READY, so play and pause changes, which
            // keep READY, are still reported; the initial -1 lets the first state through.
            if (mLastState == playbackState && mLastState != ExoPlayer.STATE_READY) {
                return;
            }
            // Calls off the main thread are ignored before mLastState is updated, so they do not
            // suppress a later main-thread report of the same state.
            if (Looper.getMainLooper() != Looper.myLooper()) {
                return;
            }
            mLastState = playbackState;
            if (isLoading()) {
                if (mAudioPlayCallback != null) {
                    mAudioPlayCallback.onBuffering(true);
                }
            } else {

                if (mAudioPlayCallback != null) {
                    mAudioPlayCallback.onBuffering(false);
                }
                if (isPlaying()) {
                    if (mAudioPlayCallback != null) {
                        mAudioPlayCallback.onPlay(getCurrentItem());
                    }
                } else if (isPaused()) {
                    if (mAudioPlayCallback != null) {
                        mAudioPlayCallback.onPause(getCurrentItem());
                    }
                } else if (isEnded() || isIdling()) {
                    // Sends a final progress update before the completion is reported.
                    updateTimeline();

                    if (mAudioPlayCallback != null) {
                        mAudioPlayCallback.onPlayCompleted(getCurrentItem());
                    }

                    // 播放结束后自动播放下一条
                    if (mQueue != null && isEnded()) {
                        mQueue.next();
                        playNextAudio();
                    }
                }
            }
        }
    }

    private int mLastDuration, mLastPosition;

    private void updateTimeline() {
        // Progress is read only while the player is ready with a non-empty timeline and someone is
        // listening.
        if (mQueue == null || mAudioPlayCallback == null ||
                mPlayer.getPlaybackState() != ExoPlayer.STATE_READY || mPlayer.getCurrentTimeline().isEmpty()) {
            return;
        }

        AudioQueue.QueueSegment segment = mQueue.getSegment((int) mPlayer.getCurrentPosition());
        if (segment == null) {
            return;
        }
        int position = segment.getStartPosition();
        int duration = segment.getEndPosition();
        // onSeek fires only when the segment bounds change from the last update, so ticks within
        // one segment report once.
        if (mLastDuration != duration || mLastPosition != position) {
            mAudioPlayCallback.onSeek(
                    new AudioSeekData(position, duration, (int) mPlayer.getCurrentPosition()));
        }

        mLastPosition = position;
        mLastDuration = duration;
    }

    /**
     * The same instance is removed and re-added in playNextAudio and removed in release, so
     * registrations do not pile up.
     */
    private PlayerEventListener mAudioEventListener = new PlayerEventListener();

    private Runnable mLoopRunnable = new UpdateTimelineRunnable();

    private IAudioPlayCallback mAudioPlayCallback;
}
