/*
 * Plays one listening section as a practice exercise. On creation it fetches the section by
 * article id and then auto-toggles the play checkbox. Checking the box downloads the section audio
 * to a per-book file and plays it once the download emits items; unchecking pauses it. A seek bar
 * and a mm : ss label follow playback progress, except while the user drags. When playback
 * completes, the answer sheet opens and this screen finishes. The audio player is a shared
 * singleton that is released in onDestroy.
 */
package com.solvilix.biz.exam.assistant.main.listening;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.AppCompatSeekBar;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.biz.common.downloader.DownloadItem;
import com.solvilix.biz.common.downloader.DownloadListener;
import com.solvilix.biz.common.downloader.DownloadManager;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.exam.assistant.R;
import api.SectionApi;
import com.solvilix.biz.exam.training.sdk.Section;
import com.solvilix.biz.exam.assistant.common.media.audio.AudioFileSource;
import com.solvilix.biz.exam.assistant.common.media.audio.AudioPlaybackListener;
import com.solvilix.biz.exam.assistant.common.media.audio.AudioPlayerManager;
import com.solvilix.biz.exam.assistant.common.media.audio.PlaybackProgress;
import com.solvilix.biz.exam.assistant.common.media.download.AudioFileManager;
import com.solvilix.biz.exam.assistant.main.common.event.ExamFinishEvent;
import com.solvilix.biz.exam.assistant.main.common.answersheet.activity.ExerciseAnswerSheetActivity;
import com.solvilix.biz.exam.assistant.main.common.helper.audio.AudioControlHelper;
import com.solvilix.biz.exam.assistant.main.common.selection.ExamMetadata;
import com.solvilix.biz.exam.assistant.main.listening.cview.WavesView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

/**
 * Implements OnClickListener only to handle the quit view; other controls use their own listeners.
 */
public class ExamListeningExerciseActivity extends BizActivity implements View.OnClickListener {

    private ExamMetadata metadata;
    /**
     * Id of the section to fetch; it is also handed to the answer sheet on completion.
     */
    private String sectionArticleId;

    private IndicatorWrapper indicatorWrapper;

    private View quitView;
    private WavesView wavesView;
    private CheckBox mediaButton;
    private AppCompatSeekBar progressBar;
    private TextView timeIndicator;

    private boolean hasLoaded = false;
    /**
     * True while the user drags the seek bar, so playback progress callbacks leave the bar alone.
     */
    private boolean seeking = false;
    /**
     * Null until loadSection succeeds; downloadAudio and startPlayback dereference it, so both
     * must only run after that.
     */
    private Section section;
    /**
     * Handle on the current download so a new request can cancel one still in flight.
     */
    private Subscription downloadSubscription;
    /**
     * Attached when a download starts and released when it finishes or succeeds.
     */
    private AudioControlHelper loadingHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the window fullscreen flag before the layout is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.biz_exam_activity_listening_exercise);

        Intent intent = getIntent();
        sectionArticleId = intent.getStringExtra("section_article_id");
        // Metadata arrives as JSON, the form written by createIntent, and is parsed back into an
        // ExamMetadata.
        metadata = Model.fromJson(intent.getStringExtra("metadata"), ExamMetadata.class);

        indicatorWrapper = (IndicatorWrapper) findViewById(R.id.indicator_wrapper);
        quitView = findViewById(R.id.exercise_quit);
        quitView.setOnClickListener(this);
        wavesView = (WavesView) findViewById(R.id.exercise_waves_view);
        mediaButton = (CheckBox) findViewById(R.id.exercise_media_btn);
        progressBar = (AppCompatSeekBar) findViewById(R.id.exercise_progress_bar);
        timeIndicator = (TextView) findViewById(R.id.exercise_time_indicator);

        loadingHelper = new AudioControlHelper();
        mediaButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking starts a download; playback begins only after the download emits a
                // non-empty result.
                if (isChecked) {
                    downloadAudio();
                } else {
                    pausePlayback();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the label here; while a max of 0 means no duration is
                // known yet, drags are ignored.
                if (fromUser && seekBar.getMax() != 0) {
                    updateTimeIndicator(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Restart playback from the position the user dragged to
                if (AudioPlayerManager.getInstance().getPlayer().isPlaying()) {
                    startPlayback();
                }
                // Cleared after the restart so progress callbacks resume updating the bar.
                seeking = false;
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        // Tapping the failure indicator retries the whole fetch.
        indicatorWrapper.setOnHandleFailureListener(new IndicatorWrapper.OnHandleFailureListener() {
            @Override
            public void onHandleFailure() {
                loadSection();
            }
        });

        loadSection();
    }

    private void loadSection() {
        indicatorWrapper.showIndicator();
        SectionApi.getInstance(this)
                .fetchSection(sectionArticleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<Section>() {
                    @Override
                    public void onSuccess(Section section) {
                        indicatorWrapper.hideIndicator();
                        ExamListeningExerciseActivity.this.section = section;
                        // Toggling fires the checked-change listener, so if this leaves the box
                        // checked the audio is downloaded and played without a tap.
                        mediaButton.toggle();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        indicatorWrapper.showFailureIndicator();
                        // The toast is shown only when the shared handler did not already handle
                        // the error.
                        if (!handleCommonException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Callbacks from the shared audio player for this screen's playback.
     */
    private AudioPlaybackListener playerCallback = new AudioPlaybackListener() {
        @Override
        public void onComplete() {
            // Unchecking here also fires the checked-change listener, which calls pausePlayback.
            mediaButton.setChecked(false);
            progressBar.setProgress(0);
            wavesView.setAnimating(false);
            // Completion hands over to the answer sheet for this same section, and finish()
            // removes the player screen from the back stack.
            Intent intent = ExerciseAnswerSheetActivity.createIntent(ExamListeningExerciseActivity.this, metadata, sectionArticleId);
            startActivity(intent);
            finish();
        }

        @Override
        public void onProgress(PlaybackProgress.Snapshot progress) {
            if (seeking) {
                return;
            }

            // Max is set from the reported duration the first time it differs, for example 0
            // becoming 180000 ms, so positions map onto the bar.
            if (progressBar.getMax() != progress.duration) {
                progressBar.setMax(progress.duration);
            }

            progressBar.setProgress(progress.position);
            updateTimeIndicator(progress.position);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is a process-wide singleton, so it is released here rather than left holding
        // audio after the screen is gone.
        AudioPlayerManager.getInstance().getPlayer().release();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == quitView) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void downloadAudio() {
        // Cancels any earlier download still running so two downloads never race to write the same
        // file.
        if (downloadSubscription != null && !downloadSubscription.isUnsubscribed()) {
            downloadSubscription.unsubscribe();
            downloadSubscription = null;
        }

        // The file path is built from the book id and audio name; startPlayback builds the same
        // path to read the file back.
        String output = AudioFileManager.getFile(metadata.bookId, section.audioName).getAbsolutePath();
        List<String> urls = section.audioUrls;
        downloadSubscription = DownloadManager.download(
                new DownloadItem(output, urls),
                new DownloadListener() {
                    @Override
                    public void onDownloadFinish() {
                        // These callbacks are posted to the main thread so loadingHelper is always
                        // driven from it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingHelper.release();
                            }
                        });
                    }

                    @Override
                    public void onDownloadStart(DownloadItem item, String path) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingHelper.attach(ExamListeningExerciseActivity.this);
                            }
                        });
                    }

                    @Override
                    public void onDownloadSuccess(DownloadItem item) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingHelper.release();
                            }
                        });
                    }
                },
                "",
                2).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Subscriber<List<DownloadItem>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The toast reads, in Chinese, that the audio download failed and to try again.
                showToast("音频下载错误，请再试一次");
            }

            @Override
            public void onNext(List<DownloadItem> downloadItems) {
                // A null or empty result means nothing was downloaded, so playback is not started.
                if (downloadItems == null || downloadItems.isEmpty()) {
                    return;
                }
                startPlayback();
            }
        });
    }

    private void pausePlayback() {
        // Only pauses; the seek bar keeps its position, so the next play passes that position as
        // the start.
        AudioPlayerManager.getInstance().getPlayer().pause();
        wavesView.setAnimating(false);
    }

    private void startPlayback() {
        String path = AudioFileManager.getFile(metadata.bookId, section.audioName).getAbsolutePath();
        AudioFileSource fileSource = new AudioFileSource(path);
        // Playback starts from the bar's current progress and uses its max as the duration, so the
        // bar acts as the saved position between pauses and seeks.
        AudioPlayerManager.getInstance().getPlayer().play(fileSource, progressBar.getProgress(), progressBar.getMax(), playerCallback);
        wavesView.setAnimating(true);
    }

    /**
     * Formats milliseconds as minutes and leftover seconds, for example 125000 becomes 2 minutes
     * and 125 − 120 = 5 seconds, shown as "02 : 05".
     */
    private void updateTimeIndicator(int progress) {
        timeIndicator.setText(String.format(Locale.US, "%02d : %02d",
                TimeUnit.MILLISECONDS.toMinutes(progress),
                TimeUnit.MILLISECONDS.toSeconds(progress) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(progress))
        ));
    }

    @Override
    public void onBackPressed() {
        // Posts the finish event before the default back handling closes the screen.
        EventBusUtils.post(new ExamFinishEvent());
        super.onBackPressed();
    }

    /**
     * Metadata is stored as JSON under "metadata", the key that onCreate reads back.
     */
    public static Intent createIntent(Context context, String sectionArticleId, ExamMetadata metadata) {
        Intent intent = new Intent(context, ExamListeningExerciseActivity.class);
        intent.putExtra("section_article_id", sectionArticleId);
        intent.putExtra("metadata", Model.toJson(metadata));
        return intent;
    }
}
