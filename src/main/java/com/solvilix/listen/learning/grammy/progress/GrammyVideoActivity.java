package com.solvilix.listen.learning.grammy.progress;

import rx.android.schedulers.AndroidSchedulers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.ws.window.WindowAttribute;
import com.solvilix.listen.R;
import com.solvilix.listen.common.MediaPlayerHelper;
import com.solvilix.listen.common.model.TopicInfoRes;
import com.solvilix.listen.learning.grammy.GrammyBaseActivity;
import com.solvilix.listen.learning.grammy.activity.ProgressDispatchActivity;
import com.solvilix.listen.learning.grammy.model.HighlightedSubtitle;
import com.solvilix.listen.learning.grammy.utils.SubtitleParser;
import com.solvilix.listen.misc.cview.WordSelectionView;
import com.solvilix.listen.misc.ws.dialog.WordDialog;
import com.solvilix.tools.media.MediaPlayer;
import com.solvilix.tools.media.widget.curtain.CurtainView;
import com.solvilix.tools.media.widget.subtitle.SubtitleCue;
import com.solvilix.tools.media.widget.subtitle.SubtitleList;
import com.solvilix.tools.media.widget.subtitle.SubtitleView;
import com.solvilix.tools.media.widget.video.VideoView;
import com.trello.rxlifecycle.ActivityEvent;

import app.media.Md5Util;
import app.media2.MediaSource;
import app.media2.NoOpPlayerListener;
import app.network.FileDownloadService;
import presenter.ActivityPresenter;
import rx.functions.Func1;
import listen.practice.dialog.CellularDataDialog;
import listen.settings.ReviewPrefs;
import network.NetworkUtils;
import fullscreen.FullscreenController;
import rx.Observable;
import rx.schedulers.Schedulers;
import com.solvilix.listen.analytics.EventTracker;

import java.util.List;

import okhttp3.ResponseBody;

public class GrammyVideoActivity extends GrammyBaseActivity implements View.OnClickListener {

    private static final float[] PLAYBACK_SPEEDS = new float[]{1.0f, 1.2f, 0.8f};

    private CheckBox playCheckBox;

    private TextView speedText;
    private MediaPlayer mediaPlayer;

    private String videoUrl;

    private int speedIndex = 0;

    private View videoContainer;

    private ViewGroup smallContainer;
    private ViewGroup largeContainer;

    private FullscreenController fullScreenController;

    private PlayerControllerView subtitleControl;
    private CurtainView curtainView;
    private SubtitleView subtitleView;

    private RecyclerView subtitleRecycler;
    private SubtitleAdapter2 progressAdapter;
    private LinearLayoutManager layoutManager;

    private LinearSmoothScroller smoothScroller;

    private SubtitleList subtitleManager;
    private boolean isUserScrolling;



    private WordDialog wordDialog;
    private boolean pendingResume = false;

    private TopicInfoRes topicInfo;
    private ImageView subtitleModeIcon;
    private Mode[] modes;
    private int subtitleModeIndex = 0;
    private boolean fromDispatch;

    @Override
    protected boolean shouldResetDuration() {
        return true;
    }

    public static Intent newIntent(Context context, TopicInfoRes detail, boolean fromDispatch) {
        Intent intent = new Intent(context, GrammyVideoActivity.class);
        intent.putExtra("extra_topic_info", detail);
        intent.putExtra("extra_is_from_dispatch", fromDispatch);
        return intent;
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String subtitle = null;
        Intent intent = getIntent();
        if (null != intent) {
            topicInfo = intent.getParcelableExtra("extra_topic_info");
            // Defaults to true when the extra is missing.
            fromDispatch = intent.getBooleanExtra("extra_is_from_dispatch", true);
            if (null != topicInfo) {
                videoUrl = topicInfo.videoMp4;
                subtitle = topicInfo.subtitle;
            }
        }
        setContentView(R.layout.activity_grammy_video);
        findViewById(R.id.grammy_tv_tab_video).setSelected(true);
        mediaPlayer = MediaPlayerHelper.createListenPlayer(this);
        VideoView videoView = findViewById(R.id.video_view);
        mediaPlayer.setVideoView(videoView);

        playCheckBox = findViewById(R.id.grammy_cb_video_play);
        playCheckBox.setOnClickListener(this);

        speedText = findViewById(R.id.grammy_tv_video_speed);
        speedText.setOnClickListener(this);
        speedText.setText(String.format("%.01fx", 1F));

        findViewById(R.id.grammy_iv_pre_sentence).setOnClickListener(this);
        findViewById(R.id.grammy_iv_next_sentence).setOnClickListener(this);

        subtitleModeIcon = findViewById(R.id.grammy_iv_video_subtitle_mode);
        subtitleModeIcon.setOnClickListener(this);

        findViewById(R.id.grammy_next_step).setOnClickListener(this);


        smallContainer = findViewById(R.id.container_video_small);
        largeContainer = findViewById(R.id.container_video_large);
        videoContainer = findViewById(R.id.container_video);

        subtitleView = findViewById(R.id.subtitle_view);
        subtitleView.setCnVisibility(false);
        subtitleView.setEnVisibility(false);



        findViewById(R.id.grammy_iv_close_page).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



        fullScreenController = new FullscreenController(this) {
            @Override
            public void onFullscreenChanged(boolean isFullScreen) {
                GrammyVideoActivity.this.setFullScreen(isFullScreen);
            }
        };
        fullScreenController.setFullscreen(false);

        subtitleControl = new PlayerControllerView(this);
        subtitleControl.setListener(new PlayerControllerView.ControlListener() {
            @Override
            public void onPlayChanged(boolean isPlaying) {
                onPlayToggle();
            }

            @Override
            public void onSeek(long pos) {
                mediaPlayer.seek(pos);
                updateSubtitleAt(pos, true);
            }

            @Override
            public void onModeChanged(Mode mode) {
                applySubtitleMode(mode);
            }

            @Override
            public void onSubtitleToggled(boolean newIsShowing) {
                fullScreenController.setFullscreen(newIsShowing);
            }
        });

        mediaPlayer.setMediaSource(subtitleControl);
        curtainView = findViewById(R.id.curtain_view);
        curtainView.setCallback(new CurtainView.Callback() {
            @Override
            public void onCurtainAction() {
                startPlayback();
            }
        });
        mediaPlayer.setSubtitle(curtainView);

        // The checkbox reads checked once playback has completed and unchecked when prepared or
        // stopped.
        mediaPlayer.setPlayerCallback(new NoOpPlayerListener() {
            @Override
            public void onPrepared(MediaSource item) {
                playCheckBox.setChecked(false);
            }

            @Override
            public void onCompleted(MediaSource item) {
                playCheckBox.setChecked(true);
            }

            @Override
            public void onStopped(MediaSource item) {
                playCheckBox.setChecked(false);
                fullScreenController.setFullscreen(false);
            }

            // Uses the position from before the seek; the seek origins already update the subtitle
            // themselves with the target position.
            @Override
            public void onSeek(long oldPosition, long newPosition) {
                long position = oldPosition;
                updateSubtitleAt(position, false);
            }
        });


        subtitleRecycler = findViewById(R.id.grammy_container_subtitle);

        subtitleRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Any non-idle state, including settling after a fling, counts as the user
                // scrolling and stops auto-follow.
                isUserScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
            }
        });

        layoutManager = new LinearLayoutManager(this);
        smoothScroller = new LinearSmoothScroller(this) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return 0.2f; // 越大滚动越慢
            }

            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };

        subtitleRecycler.setLayoutManager(layoutManager);

        subtitleRecycler.setItemViewCacheSize(4);

        wordDialog = new WordDialog(this);
        wordDialog.setVisibilityListener(new ActivityPresenter.VisibilityListener() {
            @Override
            public void onAttached(ActivityPresenter<?> window, WindowAttribute attribute) {

            }

            // Playback only resumes if it was paused to show the word dialog and is still paused
            // now.
            @Override
            public void onDismissed(ActivityPresenter<?> window) {
                if (pendingResume && !mediaPlayer.isPlaying()) {
                    onPlayToggle();
                }
                pendingResume = false;
                // Must run after the dialog closes so the selected word's marking is redrawn in
                // the list.
                progressAdapter.notifyActiveChanged();
            }
        });


        progressAdapter = new SubtitleAdapter2(this);
        progressAdapter.setListener(new SubtitleAdapter2.SubtitleListener() {
            @Override
            public void onItemClick(int position) {
                hideDialogIfShowing();
                seekToItem(position);
            }

            @Override
            public void onWordSelected(WordSelectionView view, String word) {
                GrammyVideoActivity.this.onWordSelected(word);
            }
        });
        subtitleRecycler.setAdapter(progressAdapter);

        loadSubtitles(subtitle);
        checkNetworkAndPlay();
    }

    /**
     * The cellular warning appears only on non-Wi-Fi networks and only while the tip has not been
     * recorded as shown; cancelling leaves the video unloaded until the curtain is tapped.
     */
    private void checkNetworkAndPlay() {
        if (!ReviewPrefs.isCellularDataTipShown(this) && !NetworkUtils.isWifiConnected()) {
            CellularDataDialog dialog = new CellularDataDialog();
            dialog.setConfirmListener(new CellularDataDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    startPlayback();
                }

                @Override
                public void onCancel() {
                }
            });
            dialog.show(getSupportFragmentManager(), null);
        } else {
            startPlayback();
        }
    }

    /**
     * Returns whether a dialog was dismissed, so Back closes the dialog before it leaves the page.
     */
    private boolean hideDialogIfShowing() {
        if (null != wordDialog && wordDialog.isShowing()) {
            wordDialog.dismiss();
            return true;
        }
        return false;
    }

    private void loadSubtitles(String subtitle) {
        // Without a subtitle address no modes are set, so the mode button reports missing
        // subtitles and sentence skipping does nothing.
        if (null == subtitle) {
            return;
        }
        Observable<List<SubtitleCue>> observable = FileDownloadService.getInstance(this)
                .downloadFile(subtitle)
                .flatMap(new Func1<ResponseBody, Observable<List<SubtitleCue>>>() {
                    @Override
                    public Observable<List<SubtitleCue>> call(ResponseBody responseBody) {
                        List<SubtitleCue> list;
                        try {
                            list = SubtitleParser.parse(responseBody.byteStream());
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse failure yields a null list, which initSubtitleModes treats
                            // as "no subtitles" (NONE only).
                            list = null;
                        }
                        return Observable.just(list);
                    }
                });
        // The download is retried up to 3 times, dropped when the activity is destroyed, and the
        // result is delivered on the UI scheduler.
        observable.retry(3L)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<List<SubtitleCue>>() {

                    @Override
                    public void onSuccess(List<SubtitleCue> data) {
                        initSubtitleModes(data);
                        // Must be set before setItems so the skip and progress lookups can find
                        // cues once rows appear.
                        subtitleManager = new SubtitleList(data);
                        // Modes of length 2 or more means English text exists, and length 3 means
                        // Chinese text exists too; these override the visibility that applying
                        // modes[0] just set.
                        boolean visible = GrammyVideoActivity.this.modes != null && GrammyVideoActivity.this.modes.length >= 2;
                        boolean enVisible = GrammyVideoActivity.this.modes != null && GrammyVideoActivity.this.modes.length == 3;
                        progressAdapter.setSubtitleVisibility(visible, enVisible);
                        progressAdapter.setItems(data);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        if (!GrammyVideoActivity.this.handleCommonException(e)) {
                            GrammyVideoActivity.this.showToast(e.getMessage());
                        }
                    }
                });
    }

    /**
     * The list scrolls before the seek, so the highlight already sits on the chosen row when
     * progress callbacks start coming in.
     */
    private void seekToItem(int position) {
        SubtitleCue subtitle = progressAdapter.getItem(position);
        scrollToItem(position, true);
        mediaPlayer.seek(subtitle.startTime);
    }

    /**
     * topicInfo must be non-null here whenever videoUrl is set; the cache key is the MD5 of its
     * videoKey.
     */
    private void startPlayback() {
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        MediaSource item = new MediaSource.MediaSourceBuilder()
                .addUrl(videoUrl)
                .setUrlAndKey(StorageUtils.getDirPath(this, 8),
                        Md5Util.md5(topicInfo.videoKey))
                .build();
        mediaPlayer.setItem(item);
    }

    public void onPlayToggle() {
        togglePlayback();
    }

    /**
     * An ended or idle player gets its source loaded again rather than resumed, so pressing play
     * after the video finishes starts it over.
     */
    private void togglePlayback() {
        if (mediaPlayer.isEnded() || mediaPlayer.isIdling()) {
            startPlayback();
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.resume();
        }
    }

    /**
     * With no cue at the current time, the first cue starting later is used as the reference, so
     * "next" skips past it and "previous" lands on the cue before it.
     */
    private void skipToSentence(boolean next) {
        if (null == subtitleManager) {
            return;
        }
        List<SubtitleCue> subtitles = subtitleManager.getCues();
        if (null == subtitles || subtitles.isEmpty()) {
            return;
        }
        long time = mediaPlayer.getPosition();
        SubtitleCue currentSubtitle = subtitleManager.findCue(time);
        if (null != currentSubtitle) {
            seekToSubtitle(subtitles, currentSubtitle, next);
            return;
        }
        // When the position is past the last cue, no cue starts later, so neither button does
        // anything.
        for (SubtitleCue subtitle : subtitles) {
            if (subtitle.startTime > time) {
                seekToSubtitle(subtitles, subtitle, next);
                return;
            }
        }
    }

    @SuppressLint("DefaultLocale")
    private void changePlaybackSpeed() {
        // Speeds cycle 1.0 → 1.2 → 0.8 → 1.0; e.g. with index 2, (2 + 1) % 3 brings it back to 0
        // at 1.0x.
        speedIndex = (speedIndex + 1) % PLAYBACK_SPEEDS.length;
        float speed = PLAYBACK_SPEEDS[speedIndex];
        speedText.setText(String.format("%.01fx", speed));
        mediaPlayer.setSpeed(speed);
    }

    /**
     * Moves to the mode after the current one in the available list, wrapping round; with only
     * NONE there is nothing to switch to, so a toast reports that the subtitles are missing.
     */
    private void switchSubtitleMode() {
        if (this.modes == null || this.modes.length == 1) {
            showToast("该视频字幕缺失");
            return;
        }
        Mode nextMode = null;
        int nextIndex;
        int size = this.modes.length;
        for (int i = 0; i < this.modes.length; i++) {
            // Matches on the stored mode value, not on its array slot, because the modes list
            // differs by video (with or without Chinese text).
            if (this.modes[i].mode == subtitleModeIndex) {
                nextIndex = (i + 1) % size;
                nextMode = this.modes[nextIndex];
                break;
            }
        }
        if (nextMode != null) {
            applySubtitleMode(nextMode);
        }
    }

    /**
     * Moves the same video container between the small and large hosts; both are emptied first so
     * the view never has two parents when it is re-added.
     */
    private void setFullScreen(boolean isFullScreen) {
        hideDialogIfShowing();
        // The curtain and the overlay subtitle are only shown in full screen; in the small layout
        // the list shows the text.
        int visibility = isFullScreen ? View.VISIBLE : View.INVISIBLE;
        if (null != curtainView) {
            curtainView.setVisibility(visibility);
        }
        if (null != subtitleView) {
            subtitleView.setVisibility(visibility);
        }
        if (null != subtitleControl) {
            ViewGroup container = isFullScreen ? largeContainer : smallContainer;
            largeContainer.removeAllViews();
            smallContainer.removeAllViews();
            largeContainer.setVisibility(isFullScreen ? View.VISIBLE : View.GONE);
            smallContainer.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
            container.addView(videoContainer);
            subtitleControl.setFullScreen(isFullScreen);
        }
    }

    /**
     * Builds the modes that make sense for the cues: ALL/EN/NONE when any cue has Chinese text,
     * EN/NONE when none does, and only NONE for an empty or null list. The first entry is applied
     * at once.
     */
    private void initSubtitleModes(List<SubtitleCue> subtitles) {
        if (subtitles != null && !subtitles.isEmpty()) {
            boolean hasCn = false;
            for (SubtitleCue cue : subtitles) {
                if (!TextUtils.isEmpty(cue.rawText)) {
                    hasCn = true;
                    break;
                }
            }
            if (hasCn) {
                this.modes = new Mode[]{Mode.ALL, Mode.EN, Mode.NONE};
            } else {
                this.modes = new Mode[]{Mode.EN, Mode.NONE};
            }
        } else {
            this.modes = new Mode[]{Mode.NONE};
        }
        subtitleControl.setAvailableModes(modes);
        Mode mode = this.modes[0];
        applySubtitleMode(mode);
    }

    private void applySubtitleMode(Mode mode) {
        subtitleModeIndex = mode.mode;
        if (mode == Mode.ALL) {
            subtitleModeIcon.setImageResource(R.drawable.icon_grammy_subtitle_both);
            progressAdapter.setSubtitleVisibility(true, true);
            subtitleView.setCnVisibility(true);
            subtitleView.setEnVisibility(true);
        } else if (mode == Mode.EN) {
            subtitleModeIcon.setImageResource(R.drawable.icon_grammy_subtitle_en);
            progressAdapter.setSubtitleVisibility(true, false);
            subtitleView.setCnVisibility(false);
            subtitleView.setEnVisibility(true);
        } else {
            subtitleModeIcon.setImageResource(R.drawable.icon_grammy_subtitle_neither);
            progressAdapter.setSubtitleVisibility(false, false);
            subtitleView.setCnVisibility(false);
            subtitleView.setEnVisibility(false);
        }
        progressAdapter.notifyDataSetChanged();
        subtitleControl.setMode(mode.mode);
    }

    /**
     * Progress callbacks and seeks both come through here; negative positions are clamped to 0
     * before lookup.
     */
    private void updateSubtitleAt(long position, boolean forceImmediate) {
        if (position < 0) {
            position = 0;
        }
        if (isInCurrentSubtitle(position)) {
            return;
        } else if (null != subtitleManager) {
            SubtitleCue cue = subtitleManager.findCue(position);
            if (null != cue) {
                if (null != subtitleView) {
                    subtitleView.setSubtitle(cue);
                }
            }
            // Runs even when no cue covers the position, so gaps between cues still move the
            // highlight to the previous line.
            scrollToSubtitleTime(position, cue, forceImmediate);
        }
    }

    /**
     * Playback pauses only if it was playing, and that is recorded so dismissing the dialog can
     * resume it.
     */
    private void onWordSelected(String text) {
        wordDialog.showWord(text);
        if (mediaPlayer.isPlaying()) {
            pendingResume = true;
            onPlayToggle();
        }
    }

    /**
     * Moves one cue forward or back from the given cue and clamps to the list ends, so "next" on
     * the last cue or "previous" on the first cue replays that same cue.
     */
    private void seekToSubtitle(List<SubtitleCue> subtitles, SubtitleCue subtitle, boolean next) {
        if (null == subtitles || subtitles.isEmpty()) {
            return;
        }
        // If the cue is not in the list, indexOf gives -1; "next" then lands on row 0 and
        // "previous" clamps to row 0.
        int index = subtitles.indexOf(subtitle);
        if (next) {
            index++;
        } else {
            index--;
        }
        if (index < 0) {
            index = 0;
        } else if (index >= subtitles.size()) {
            index = subtitles.size() - 1;
        }
        scrollToItem(index, true);
        subtitle = subtitles.get(index);
        mediaPlayer.seek(subtitle.startTime);
    }

    /**
     * Returns true when pos needs no new highlight: either it lies inside the selected cue's
     * [start, end) range, or it comes before the first cue, where nothing should move yet.
     */
    private boolean isInCurrentSubtitle(long pos) {
        int currentPosition = progressAdapter.getSelectedPosition();
        SubtitleCue current = progressAdapter.getItem(currentPosition);
        if (current != null && pos >= current.startTime && pos < current.endTime) {
            return true;
        }
        if (subtitleManager != null) {
            List<SubtitleCue> subtitles = subtitleManager.getCues();
            if (null != subtitles && !subtitles.isEmpty()) {
                // Only the first cue is checked here, so any position before the opening line
                // counts as "current" and leaves the list where it is.
                SubtitleCue next = subtitles.get(0);
                return null != next && pos < next.startTime;
            }
        }
        return false;
    }

    /**
     * 重置句子高亮的位置
     */
    private void scrollToItem(int position, boolean immediate) {
        int currentPosition = progressAdapter.getSelectedPosition();
        // Selecting the row that is already selected is a no-op, so repeated progress callbacks
        // within one cue cause no rebinds or scrolls.
        if (currentPosition == position) {
            return;
        }
        log("notify pos: " + position);
        progressAdapter.setSelectedPosition(position);

        // 滚动到合适的位置
        LinearLayoutManager layoutManager = (LinearLayoutManager) subtitleRecycler.getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        if (immediate) {
            this.layoutManager.scrollToPosition(position);
        } else {
            // Smooth scrolling only follows playback while the target is on screen or one row
            // below it, and never while the user is dragging the list; otherwise the highlight
            // changes without moving the list.
            if (!isUserScrolling && position >= first && position <= last + 1) {
                smoothScroller.setTargetPosition(position);
                this.layoutManager.startSmoothScroll(smoothScroller);
            }
        }
    }

    private void scrollToSubtitleTime(long pos, com.solvilix.tools.media.widget.subtitle.SubtitleCue cue, boolean immediate) {
        if (cue != null) {
            // Each highlight subtitle carries its one-based row in highlightColor, so subtracting
            // 1 gives the adapter row; e.g. a cue with highlightColor 3 selects row 2.
            int index = ((HighlightedSubtitle) cue).highlightColor - 1;
            scrollToItem(index, immediate);
        } else {
            // 找到 pos 在哪里
            List<com.solvilix.tools.media.widget.subtitle.SubtitleCue> subtitles = subtitleManager.getCues();
            if (null != subtitles && !subtitles.isEmpty()) {
                for (com.solvilix.tools.media.widget.subtitle.SubtitleCue subtitle : subtitles) {
                    if (subtitle.startTime > pos) {
                        // Between cues the row before the first upcoming cue stays selected, hence
                        // minus 2; e.g. if the next cue has highlightColor 3, row 1 (the cue that
                        // just ended) stays highlighted.
                        int index = ((HighlightedSubtitle) subtitle).highlightColor - 2;
                        scrollToItem(index, immediate);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.grammy_cb_video_play:
                onPlayToggle();
                break;
            case R.id.grammy_tv_video_speed:
                changePlaybackSpeed();
                break;
            case R.id.grammy_iv_next_sentence:
                skipToSentence(true);
                break;
            case R.id.grammy_iv_pre_sentence:
                skipToSentence(false);
                break;
            case R.id.grammy_iv_video_subtitle_mode:
                switchSubtitleMode();
                break;
            case R.id.grammy_next_step:
                if (null != topicInfo) {
                    trackVideoNext(ProgressDispatchActivity.bundleTitle, topicInfo.title);
                }
                // Moves on even when topicInfo is null; only the tracking event needs it.
                startActivity(GrammyWordListActivity.createIntent(this, topicInfo, fromDispatch));
                break;
        }
    }

    private void trackVideoNext(String bundleName, String topicName) {
        EventTracker event = EventTracker.getInstance()
                .newEvent("Grammy_VideoNext");
        event.put("bundle_name", bundleName);
        event.put("topic_name", topicName);
        event.send();
    }

    /**
     * Back first leaves full screen, then closes the word dialog, and only then leaves the
     * activity.
     */
    @Override
    public void onBackPressed() {
        if (fullScreenController.isFullscreen()) {
            fullScreenController.setFullscreen(false);
        } else {
            if (hideDialogIfShowing()) {
                return;
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mediaPlayer) {
            mediaPlayer.release();
        }
    }

    @Override
    protected void onPause() {
        // The keep-screen-on flag is cleared on pause and set again in onResume, so the screen may
        // sleep only while the page is in the background.
        Window window = getWindow();
        if (null != window) {
            // 不保持亮屏
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        super.onPause();
        if (null != mediaPlayer) {
            mediaPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Window window = getWindow();
        if (null != window) {
            //添加屏幕常量
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
