/*
 * Drives a listening-exam screen that steps through a part's sections one at a time, fetching each
 * section and playing its audio through a bound audio service. bind finds the views, wires the
 * buttons and starts the first section fetch, and onStart binds the service. prepareAudio and
 * onServiceConnected each check for the other, so whichever of the fetch or the connection
 * finishes last calls playItem. Service callbacks drive the circular seek bar, time label, toggle
 * icon and wave animation, while user drags on the bar seek the audio. On the last section the
 * answer button replaces the next button; it opens the answer sheet and finishes this activity.
 */
package app.exam3;

import rx.android.schedulers.AndroidSchedulers;
import com.solvilix.listen.R;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.base.ktx.ContextExtKt;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.exam.training.common.cview.CircleSeekBar;
import com.solvilix.biz.exam.assistant.main.listening.cview.WavesView;
import com.solvilix.biz.exam.training.common.data.PartMetaData;
import com.solvilix.biz.exam.training.common.data.SectionMetaData;
import com.solvilix.biz.exam.training.sdk.Section;
import com.solvilix.biz.exam.training.training.thiz.answersheet.activity.ExamAnswerSheetActivity;
import com.solvilix.biz.exam.training.training.thiz.timer.service.ExamAudioService;
import com.trello.rxlifecycle.ActivityEvent;


import java.io.File;
import java.util.Locale;

import com.solvilix.biz.common.error.ErrorHandler;
import api.SectionApi;

import app.media2.MediaSource;

import rx.schedulers.Schedulers;

public class ListeningExamPart implements ExamPartView {

    private BizActivity activity;
    private PartMetaData partMeta;
    private SectionMetaData sectionMeta;
    private CircleSeekBar seekBar;
    private TextView timeLabel;
    private TextView checkView;
    private ImageView toggleIcon;
    private WavesView wavesView;
    private Button nextButton;
    private Button answerButton;

    /**
     * Set by prepareAudio once a section loads, and held here so that a service connecting later
     * can still start it in onServiceConnected.
     */
    private MediaSource audioTask;
    private ExamAudioService audioService;
    /**
     * Index into partMeta.sectionBriefs of the section being shown. It starts at the constructor
     * value and only grows, by one per next-button tap.
     */
    private int sectionIndex;
    private ServiceConnection audioConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Only a binder of the expected type is used; any other binder leaves audioService
            // null, and the toggle and seek handlers then do nothing.
            if (service instanceof ExamAudioService.AudioBinder) {
                ExamAudioService.AudioBinder binder = (ExamAudioService.AudioBinder) service;
                audioService = binder.getService();
                // Covers the case where the section fetch finished before the service connected;
                // otherwise prepareAudio starts playback itself.
                if (audioTask != null) {
                    audioService.playItem(audioTask);
                }
                // The callback touches the view fields directly, so it relies on findViews having
                // set them in bind.
                audioService.setCallback(new ExamAudioService.AudioCallback() {
                    @Override
                    public void onPrepared() {
                        seekBar.setCircleColor(ContextCompat.getColor(activity, R.color.color_base_bg3));
                        seekBar.setCircleProgressColor(ContextCompat.getColor(activity, R.color.color_2ba_green_186_green));
                        toggleIcon.setImageResource(R.drawable.biz_exam_training_icon_pause);
                        wavesView.setAnimating(true);
                    }

                    @Override
                    public void onSeek(long current, long duration) {
                        // Progress and max take the playback position and length cast to int, so
                        // the bar uses the same units that playAt later receives from a drag.
                        seekBar.setProgress((int) current);
                        seekBar.setMax((int) duration);
                        // The values are in milliseconds. For example, current 75500 gives 75
                        // seconds and the label "01:15". Minutes are not capped at 59, so 6000
                        // seconds reads "100:00".
                        long seconds = current / 1000;
                        timeLabel.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
                    }

                    @Override
                    public void onFinish() {
                        seekBar.setCircleColor(ContextCompat.getColor(activity, R.color.color_2ba_green_186_green));
                        seekBar.setCircleProgressColor(ContextCompat.getColor(activity, R.color.color_2ba_green_186_green));
                        toggleIcon.setImageResource(R.drawable.biz_exam_training_icon_play);
                        wavesView.setAnimating(false);
                    }

                    @Override
                    public void onStart() {
                        toggleIcon.setImageResource(R.drawable.biz_exam_training_icon_play);
                        wavesView.setAnimating(false);
                    }

                    @Override
                    public void onPause() {
                        toggleIcon.setImageResource(R.drawable.biz_exam_training_icon_play);
                        wavesView.setAnimating(false);
                    }
                });
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    public ListeningExamPart(int sectionIndex) {
        this.sectionIndex = sectionIndex;
    }

    @Override
    public int getLayoutId() {
        return R.layout.biz_exam_training_activity_listening_timing;
    }

    @Override
    public void bind(BizActivity activity, PartMetaData partMetaData, SectionMetaData data) {
        this.activity = activity;
        partMeta = partMetaData;
        // A null section meta is replaced by an empty one. This lets loadSection's success handler
        // store the fetched section and means the answer sheet always gets a non-null object.
        sectionMeta = data == null ? new SectionMetaData() : data;
        // findViews must run first, because bindListeners and the fetch callbacks use the view
        // fields it sets.
        findViews();
        bindListeners();
        loadSection();
    }

    /**
     * Clears what the previous section showed before the next one loads. The seek bar max is left
     * until the next onSeek sets it.
     */
    private void resetProgress() {
        wavesView.setAnimating(false);
        timeLabel.setText("00:00");
        seekBar.setProgress(0);
    }

    private void loadSection() {
        // With no section briefs nothing is fetched, so no audio is prepared and the play toggle
        // does nothing.
        if (partMeta.sectionBriefs != null && !partMeta.sectionBriefs.isEmpty()) {
            // Fetches on an IO thread and delivers on the main thread, because the handlers update
            // views. bindUntilEvent drops the result if the activity is destroyed first.
            SectionApi.getInstance(activity).fetchSection(partMeta.sectionBriefs.get(sectionIndex).id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(activity.<Section>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new SBRespHandler<Section>() {
                        @Override
                        public void onSuccess(Section section) {
                            // Stored on sectionMeta so the answer sheet opened later receives the
                            // loaded section.
                            sectionMeta.section = section;
                            prepareAudio(section);
                        }

                        @Override
                        public void onFailure(RespException error) {
                            // Failures go to the shared error handler, and no new audio task is
                            // built for this section.
                            ErrorHandler.handle(error);
                        }
                    });
        }
    }

    private void bindListeners() {
        toggleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // audioService is null until the service connects; tapping earlier does nothing.
                if (audioService != null) {
                    audioService.togglePlayPause();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        seekBar.setOnSeekBarChangeListener(new CircleSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(CircleSeekBar circleSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(CircleSeekBar circleSeekBar) {

            }

            @Override
            public void onProgressChanged(CircleSeekBar circleSeekBar, int progress, boolean fromUser) {
                // Only user drags seek; programmatic updates from onSeek must not loop back into
                // playAt.
                if (fromUser && audioService != null) {
                    audioService.playAt(progress);
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Without briefs there is nothing to advance to, so the tap is only tracked.
                if (partMeta == null || partMeta.sectionBriefs == null || partMeta.sectionBriefs.isEmpty()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The index advances first, and the buttons are then chosen from the new index.
                // With three briefs, index 0 becomes 1, and 1 + 1 < 3 keeps next visible. The next
                // tap makes it 2, and since 2 + 1 >= 3, next and the check view hide and the
                // answer button shows.
                sectionIndex += 1;
                if (sectionIndex + 1 >= partMeta.sectionBriefs.size()) {
                    nextButton.setVisibility(View.GONE);
                    answerButton.setVisibility(View.VISIBLE);
                    checkView.setVisibility(View.GONE);
                } else {
                    nextButton.setVisibility(View.VISIBLE);
                    answerButton.setVisibility(View.GONE);
                    checkView.setVisibility(View.VISIBLE);
                }
                resetProgress();
                // The title is the part title followed directly by the section name, with no
                // separator.
                activity.setTitle(partMeta.title + partMeta.sectionBriefs.get(sectionIndex).name);
                // The new section's audio reaches the service through prepareAudio's playItem
                // call.
                loadSection();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        answerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The answer button and the check view do the same thing: open the answer sheet
                // with the current metadata and finish this activity, so going back does not
                // return to this screen.
                activity.startActivity(ExamAnswerSheetActivity.newIntent(activity, partMeta, sectionMeta));
                activity.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                activity.startActivity(ExamAnswerSheetActivity.newIntent(activity, partMeta, sectionMeta));
                activity.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void findViews() {
        seekBar = activity.findViewById(R.id.listening_audio_seek_bar);
        timeLabel = activity.findViewById(R.id.listening_audio_tv_time_label);
        checkView = activity.findViewById(R.id.listening_audio_tv_check_answer);
        // Fake-bold paint thickens the check label's text without needing a bold typeface.
        checkView.getPaint().setFakeBoldText(true);
        toggleIcon = activity.findViewById(R.id.listening_audio_iv_toggle);
        wavesView = activity.findViewById(R.id.listening_audio_waveview);
        nextButton = activity.findViewById(R.id.listening_audio_btn_next);
        answerButton = activity.findViewById(R.id.listening_audio_btn_check_answer);
        // Applies the same visibility rule as the next-button handler to the starting index, so a
        // part opened on its last section shows the answer button at once. If the briefs are
        // missing, the layout's default visibility is kept.
        if (partMeta != null && partMeta.sectionBriefs != null && !partMeta.sectionBriefs.isEmpty()) {
            if (sectionIndex + 1 >= partMeta.sectionBriefs.size()) {
                nextButton.setVisibility(View.GONE);
                answerButton.setVisibility(View.VISIBLE);
                checkView.setVisibility(View.GONE);
            } else {
                nextButton.setVisibility(View.VISIBLE);
                answerButton.setVisibility(View.GONE);
                checkView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void prepareAudio(Section section) {
        // The audio file sits in the exam_training storage directory under the section's
        // audioName. The builder also receives the section's audio URLs.
        File dir = ContextExtKt.getStorageDir(activity, "exam_training");
        File file = new File(dir, section.audioName);
        audioTask = new MediaSource.MediaSourceBuilder()
                .setFile(file)
                .addUrls(section.audioUrls)
                .build();
        // If the service is not connected yet, onServiceConnected plays this task once it
        // connects.
        if (audioService != null && audioTask != null) {
            audioService.playItem(audioTask);
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStart() {
        // BIND_AUTO_CREATE creates the service if it is not already running; the connection is
        // released in onDestroy.
        activity.bindService(ExamAudioService.newIntent(activity), audioConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // audioConnection is never null, so this always runs; playback is stopped only once the
        // service has connected.
        if (audioConnection != null) {
            if (audioService != null) {
                audioService.stopPlayback();
            }
            activity.unbindService(audioConnection);
        }
    }
}
