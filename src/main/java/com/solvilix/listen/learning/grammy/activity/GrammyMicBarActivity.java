/*
 * Runs one sentence-repeat screen for a spoken-practice topic. It shows the sentence at the given
 * index of the topic's training list, plays that sentence's original or explanation audio, records
 * the user through RecordUploader and fetches any earlier recording from the server. Moving
 * forward or back does not change the index in place: it launches this activity again with a new
 * index, and onNewIntent re-reads the extras and rebuilds the screen when the same instance
 * receives that intent. Player callbacks drive the explanation button's frame animation, and
 * uploader callbacks drive the recording overlay and the my-recording button. Tapping next on the
 * last sentence reports the topic finished and then opens the check-in screen.
 */
package com.solvilix.listen.learning.grammy.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.biz.common.utils.AudioFileUtils;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.MediaPlayerHelper;
import com.solvilix.listen.common.api.ListenV3Api;
import com.solvilix.listen.common.api.service.ListenService2;
import com.solvilix.listen.common.model.TopicInfoRes;
import com.solvilix.listen.common.model.UserAudioRecord;
import com.solvilix.listen.learning.extensive.practice.widget.SpeakCountDownTextView;
import com.solvilix.listen.learning.grammy.model.ExtIntensiveInfo;
import com.solvilix.listen.learning.grammy.train.GrammyTrainCheckInActivity;
import com.solvilix.listen.learning.grammy.utils.PermissionUtils;
import com.solvilix.listen.learning.grammy.utils.RecordUploader;
import com.solvilix.tools.media.MediaPlayer;
import com.trello.rxlifecycle.ActivityEvent;

import app.media.Md5Util;
import app.media2.MediaSource;
import app.media2.NoOpPlayerListener;
import app.ui.widget.FrameAnimator;
import app.user.permission.PermissionDialogs;
import kotlin.Unit;
import permission.PermissionDialogHelper;

import rx.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 练口语-拿米跟读界面
 */
public class GrammyMicBarActivity extends ListenActivity implements View.OnClickListener,
        RecordUploader.UploadListener {

    /**
     * Request code for the RECORD_AUDIO runtime request; onRequestPermissionsResult only reacts to
     * this code.
     */
    private static final int REQUEST_CODE_PERMISSION = 1;

    private View closeButton;
    private TextView indexText;
    private TextView sentenceEnText;
    private TextView sentenceCnText;
    private ImageView explainButton;
    private TextView playAudioButton;
    private TextView recordButton;
    private TextView myRecordButton;
    private View animContainer;
    private LottieAnimationView waveLine;
    private SpeakCountDownTextView countDownView;
    private ImageView nextStepButton;
    private View lastStepButton;

    private int currentIndex;
    /**
     * Id of the current training sentence, used both for the uploader and for fetching the saved
     * recording; it changes on every sentence.
     */
    private String recordTopicId;//record topic id
    /**
     * Id of the whole topic, used only when reporting the topic as finished.
     */
    private String grammyTopicId;//grammy topic id
    private List<TopicInfoRes.Training> trainings;
    private TopicInfoRes.Training currentTraining;
    private TopicInfoRes topicInfo;
    private ExtIntensiveInfo extInfo;
    /**
     * Set by every playAudio call and read when playback completes to decide whether the
     * explanation animation runs.
     */
    private MODE_PLAY playMode;
    /**
     * NONE, LOCAL after a recording finishes on the device, CLOUD once the server returns a
     * recording with audio.
     */
    private MODE_RECORD recordMode;
    private int playingIndex = -1;
    private RecordUploader recordUploader;
    private MediaPlayer mediaPlayer;
    private FrameAnimator explainAnimator;
    /**
     * Latest known recording for this sentence, from the server or from the uploader; while null
     * the my-recording button shows the uploading toast.
     */
    private UserAudioRecord userRecord;

    /**
     * All three extras are read back by readIntentExtras, so the keys here and there must stay
     * identical.
     */
    public static Intent createIntent(Context context, TopicInfoRes topicInfo, int index, ExtIntensiveInfo extIntensiveInfo) {
        Intent intent = new Intent(context, GrammyMicBarActivity.class);
        intent.putExtra("extra_user_topic_info", topicInfo);
        intent.putExtra("extra_index", index);
        intent.putExtra("extra_ext_info", extIntensiveInfo);
        return intent;
    }

    /**
     * Turns a failed fetch into a null emission, so onSuccess in loadUserRecord handles an error
     * the same way as having no recording.
     */
    private static UserAudioRecord emptyRecordOnError(Throwable throwable) {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grammy_mic_bar);
        findAllViews();
        // Extras must be read before initPlayers and showCurrentTopic, because showCurrentTopic
        // needs the training list and index.
        readIntentExtras();
        initPlayers();
        showCurrentTopic();
        loadUserRecord(recordTopicId);
    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (recordUploader != null) {
            recordUploader.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // The new intent replaces the old one first, so readIntentExtras picks up the new index
        // rather than the launching one.
        readIntentExtras();
        // Recording state and the cached recording belong to the previous sentence, so both are
        // cleared before the new sentence's recording is fetched.
        recordMode = MODE_RECORD.NONE;
        refreshNavigation();
        showCurrentTopic();
        userRecord = null;
        updateRecordButton();
        loadUserRecord(recordTopicId);
    }

    @Override
    protected void onPause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        if (recordUploader != null) {
            // Ends any recording in progress when the screen leaves the foreground.
            recordUploader.stopRecord();
        }
        super.onPause();
    }

    private void findAllViews() {
        closeButton = findViewById(R.id.grammy_iv_close_page);
        indexText = (TextView) findViewById(R.id.index);
        sentenceEnText = (TextView) findViewById(R.id.sentence_en);
        sentenceCnText = (TextView) findViewById(R.id.sentence_cn);
        explainButton = (ImageView) findViewById(R.id.iv_explain);
        playAudioButton = (TextView) findViewById(R.id.btn_play_audio);
        recordButton = (TextView) findViewById(R.id.btn_record);
        myRecordButton = (TextView) findViewById(R.id.btn_my_record);
        animContainer = findViewById(R.id.anim_container);
        // The recording overlay starts hidden and appears only while recording.
        animContainer.setVisibility(View.GONE);
        waveLine = (LottieAnimationView) findViewById(R.id.wave_line);
        countDownView = (SpeakCountDownTextView) findViewById(R.id.count_down);
        nextStepButton = (ImageView) findViewById(R.id.next_step);
        lastStepButton = findViewById(R.id.last_step);

        playAudioButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        myRecordButton.setOnClickListener(this);
        animContainer.setOnClickListener(this);
        nextStepButton.setOnClickListener(this);
        lastStepButton.setOnClickListener(this);
        explainButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // A missing intent or topic closes the screen, because every later step needs the topic's
        // training list.
        if (intent == null) {
            finish();
            return;
        }
        // The index defaults to 0, the first sentence, when the extra is absent.
        currentIndex = intent.getIntExtra("extra_index", 0);
        topicInfo = intent.getParcelableExtra("extra_user_topic_info");
        extInfo = intent.getParcelableExtra("extra_ext_info");
        if (topicInfo == null) {
            finish();
            return;
        }
        grammyTopicId = topicInfo.id;
        trainings = topicInfo.training;
    }

    private void initPlayers() {
        explainAnimator = new FrameAnimator(this, R.drawable.anim_grammy_mic_bar_explain_audio,
                R.drawable.icon_grammy_mic_bar_explanation_3);
        explainAnimator.setImageView(explainButton);

        mediaPlayer = MediaPlayerHelper.createListenPlayer(this);
        // Callbacks keep the explanation icon in step with playback: preparing, stopping or
        // failing shows the static image, and completion goes to onPlaybackStopped.
        mediaPlayer.setPlayerCallback(new NoOpPlayerListener() {
            @Override
            public void onPrepared(MediaSource source) {
                stopExplainAnimation();
            }

            @Override
            public void onCompleted(MediaSource source) {
                onPlaybackStopped();
            }

            @Override
            public void onStopped(MediaSource source) {
                stopExplainAnimation();
            }

            @Override
            public void onError(Throwable error) {
                stopExplainAnimation();
            }
        });
    }

    private void showCurrentTopic() {
        // An index past the end leaves the views and the uploader as they were; with 3 trainings
        // only indexes 0 to 2 are shown.
        if (trainings == null || currentIndex >= trainings.size()) {
            return;
        }
        currentTraining = trainings.get(currentIndex);
        recordTopicId = currentTraining.id;
        // A fresh uploader is bound to this sentence's id, so recordings are saved against the
        // sentence on screen.
        recordUploader = new RecordUploader(this, recordTopicId);
        recordUploader.setListener(this);
        // Index is shown one-based: currentIndex 0 of 3 trainings passes 1 and 3 to the format
        // string.
        indexText.setText(getString(R.string.grammy_mic_bar_index, currentIndex + 1, trainings.size()));
        sentenceEnText.setText(currentTraining.sentenceEn);
        sentenceCnText.setText(currentTraining.sentenceCh);
        lastStepButton.setVisibility(currentIndex == 0 ? View.GONE : View.VISIBLE);
        // The last sentence shows the complete icon instead of next, since tapping it submits the
        // topic rather than moving on.
        nextStepButton.setImageResource(currentIndex == trainings.size() - 1
                ? R.drawable.icon_grammy_mic_bar_complete : R.drawable.icon_grammy_mic_bar_next_step);
        // The original sentence audio is loaded as soon as a sentence is shown.
        playAudio(-1, MODE_PLAY.SPEAKER, currentTraining.originalAudioKey, currentTraining.originalAudio);
    }

    private void refreshNavigation() {
        lastStepButton.setVisibility(currentIndex == 0 ? View.GONE : View.VISIBLE);
        // Re-applies only the back and next button states; showCurrentTopic then sets the
        // remaining views.
        nextStepButton.setImageResource(currentIndex >= trainings.size() - 1
                ? R.drawable.icon_grammy_mic_bar_complete : R.drawable.icon_grammy_mic_bar_next_step);
    }

    private void playAudio(int index, MODE_PLAY mode, String nameEn, String audioUrl) {
        playingIndex = index;
        playMode = mode;
        // The local cache file name comes from the key passed as nameEn, so the same key reuses
        // the same cached file across sentences and visits.
        String cacheFileName = AudioFileUtils.getUsWordFileName(nameEn);
        String cachePath = StorageUtils.getDirPath(this, 1);
        File cacheFile = new File(cachePath, cacheFileName);
        MediaSource mediaSource = new MediaSource.MediaSourceBuilder()
                .addUrl(audioUrl)
                .setFile(cacheFile)
                .setUrlAndKey(StorageUtils.getDirPath(this, 8), Md5Util.md5(cacheFileName))
                .build();
        mediaPlayer.setItem(mediaSource);
    }

    private void stopExplainAnimation() {
        explainAnimator.showStaticImage();
    }

    private void onPlaybackStopped() {
        // Only explanation audio starts the frame animation when it completes; any other mode
        // returns to the static image.
        switch (playMode) {
            case EXPLAIN:
                explainAnimator.playAnimation();
                break;
            default:
                stopExplainAnimation();
                break;
        }
    }

    @Override
    public void onRecordStart() {
        startRecordingUi();
    }

    private void startRecordingUi() {
        setRecordingUi(true);
    }

    @Override
    public void onTooShort() {
        setRecordingUi(false);
    }

    @Override
    public void onRecordComplete() {
        // The state is marked LOCAL and the overlay hidden before the upload starts, so a later
        // server fetch with no audio keeps LOCAL.
        onLocalRecordStart();
        recordUploader.submitRecord();
    }

    private void onLocalRecordStart() {
        recordMode = MODE_RECORD.LOCAL;
        setRecordingUi(false);
    }

    @Override
    public void onVolume(double db) {
    }

    @Override
    public void onRecordSaved(UserAudioRecord record) {
        // A saved recording enables the my-recording button and switches the record label to
        // re-record.
        userRecord = record;
        updateRecordButton();
    }

    private void setRecordingUi(boolean start) {
        if (start) {
            animContainer.setVisibility(View.VISIBLE);
            waveLine.playAnimation();
            // Recording is capped at 90000 ms, that is 90 seconds; when the countdown finishes the
            // uploader is told to stop.
            countDownView.startCountDown(90000L);
            countDownView.setOnFinishListener(new SpeakCountDownTextView.OnFinishListener() {
                @Override
                public void onFinish() {
                    recordUploader.stopRecord();
                }
            });
            // While recording, the play, record and my-recording buttons are hidden, so the
            // overlay is the only way to stop early.
            playAudioButton.setVisibility(View.GONE);
            recordButton.setVisibility(View.GONE);
            myRecordButton.setVisibility(View.GONE);
        } else {
            animContainer.setVisibility(View.GONE);
            // The wave animation is cancelled only if it is running, and the countdown is
            // cancelled so its finish listener does not stop a later recording.
            if (waveLine.isAnimating()) {
                waveLine.cancelAnimation();
            }
            countDownView.cancelCountDown();
            playAudioButton.setVisibility(View.VISIBLE);
            recordButton.setVisibility(View.VISIBLE);
            myRecordButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == closeButton) {
            finish();
        } else if (v == myRecordButton) {
            // Without a known recording, a toast saying the upload is in progress is shown instead
            // of playing anything.
            if (userRecord != null) {
                //播放个人录音
                playAudio(-1, MODE_PLAY.SPEAKER, userRecord.audioKey, userRecord.audio);
            } else {
                showToast("正在上传...");
            }
        } else if (v == explainButton) {
            playAudio(-1, MODE_PLAY.EXPLAIN, currentTraining.explanationAudioKey, currentTraining.explanationAudio);
        } else if (v == playAudioButton) {
            playAudio(-1, MODE_PLAY.SPEAKER, currentTraining.originalAudioKey, currentTraining.originalAudio);
        } else if (v == nextStepButton) {
            // Moving forward relaunches this activity with the next index; on the last sentence,
            // for example index 2 of 3, the topic is submitted instead.
            int nextIndex = currentIndex + 1;
            if (nextIndex < trainings.size()) {
                startActivity(createIntent(this, topicInfo, nextIndex, extInfo));
            } else {
                submitTopicFinish();
            }
        } else if (v == lastStepButton) {
            int prevIndex = currentIndex - 1;
            // The back button is hidden at index 0, so the previous index here is at least 0.
            startActivity(createIntent(this, topicInfo, prevIndex, extInfo));
        } else if (v == animContainer) {
            // Tapping the overlay ends recording early and restores the normal buttons.
            recordUploader.stopRecord();
            setRecordingUi(false);
        } else if (v == recordButton) {
            if (mediaPlayer != null) {
                // Playback is stopped first so the sentence audio does not overlap the recording.
                mediaPlayer.stop();
            }
            startRecording();
        }
        // Every click, whichever branch ran, is reported to the analytics tracker.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void updateRecordButton() {
        // A recording with no audio URL counts as none: the button reads record and my-recording
        // is disabled with its greyed icon.
        if (userRecord == null || TextUtils.isEmpty(userRecord.audio)) {
            recordButton.setText(R.string.grammy_mic_bar_btn_record);
            myRecordButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                    R.drawable.icon_grammy_mic_bar_my_record_disabled, 0, 0);
            myRecordButton.setEnabled(false);
        } else {
            recordButton.setText(R.string.grammy_mic_bar_btn_rerecord);
            myRecordButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                    R.drawable.icon_grammy_mic_bar_my_record, 0, 0);
            myRecordButton.setEnabled(true);
        }
    }

    private void loadUserRecord(String topicId) {
        // The request is bound to the activity lifecycle and stops at DESTROY; it runs on the IO
        // scheduler and delivers on the main thread.
        fetchUserRecord(topicId).compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SBRespController.create(this,
                        new com.solvilix.base.http.resp.v3.sb.SBRespHandler<UserAudioRecord>() {
                            @Override
                            public void onSuccess(UserAudioRecord record) {
                                if (record == null || TextUtils.isEmpty(record.audio)) {
                                    // No server audio keeps LOCAL if a recording was just made
                                    // here, otherwise NONE; the record is stored even when it is
                                    // null.
                                    recordMode = recordMode == MODE_RECORD.LOCAL ? MODE_RECORD.LOCAL : MODE_RECORD.NONE;
                                } else {
                                    recordMode = MODE_RECORD.CLOUD;
                                }
                                userRecord = record;
                                updateRecordButton();
                            }
                        }));
    }

    private Observable<UserAudioRecord> fetchUserRecord(String topicId) {
        ListenService2 service = ListenService2.getInstance(this);
        return service.getUserRecord(topicId)
                .onErrorReturn(GrammyMicBarActivity::emptyRecordOnError);
    }

    public void startRecording() {
        // When this check returns true, recording is abandoned; the topic's spoken UGC permission
        // and the forbidden message are passed to it.
        if (PermissionDialogs.checkPermission(this, null, topicInfo.spokenUgcPermission, getString(R.string.ugc_write_forbidden_spoken))) {
            return;
        }
        if (PermissionUtils.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            recordUploader.startRecord();
        } else {
            // Without microphone permission, an explanation dialog is shown first; its confirm
            // action requests RECORD_AUDIO and its other action does nothing.
            PermissionDialogHelper.showPermissionDialog(this, getString(R.string.listen_request_audio_permission_desc),
                    () -> {
                    final String[] permissions = { Manifest.permission.RECORD_AUDIO };
                    ActivityCompat.requestPermissions(GrammyMicBarActivity.this, permissions,
                            REQUEST_CODE_PERMISSION);
                    return Unit.INSTANCE;
            }, () -> Unit.INSTANCE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION: {
                // An empty result array, as when the request is interrupted, is handled like a
                // denial. A grant only returns, so the user taps record again to start.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showPermissionDeniedDialog();
                }
                break;
            }
        }
    }

    private void showPermissionDeniedDialog() {
        // The dialog's only button opens this app's system settings page; any exception from
        // launching it is printed and swallowed.
        AlertDialog dialog = new AlertDialog.Builder(this).
                setMessage(R.string.grammy_mic_bar_record_permission_failed)
                .setPositiveButton(R.string.grammy_mic_bar_record_permission_go_setting,
                        new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        }).create();
        // Touching outside does not close the dialog; only its button or back does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void submitTopicFinish() {
        showProgress();
        ListenV3Api.GrammyFinishTopicReq req = new ListenV3Api.GrammyFinishTopicReq();
        // Status 3 is sent for the whole topic id, not for the current sentence.
        req.status = 3;
        ListenService2.getInstance(this)
                .updateTopicLearnStatus(grammyTopicId, req)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement jsonElement) {
                        dismissProgressDialog();
                        // Check-in opens only after the server accepts the finish report; on
                        // failure the user stays on this sentence and sees an error toast.
                        startActivity(GrammyTrainCheckInActivity.newIntent(
                                GrammyMicBarActivity.this, topicInfo, extInfo));
                    }

                    @Override
                    public void onFailure(RespException error) {
                        dismissProgressDialog();
                        showToast(R.string.grammy_check_in_error);
                    }
                });
    }


    private enum MODE_RECORD {
        /**
         * LOCAL marks a recording finished on the device; CLOUD marks one returned by the server
         * with audio.
         */
        NONE, LOCAL, CLOUD
    }

    private enum MODE_PLAY {
        /**
         * EXPLAIN makes playback completion start the explanation animation; the other values
         * leave the static image.
         */
        SPEAKER, EXPLAIN, ITEM, LOCAL
    }

    public interface ActivityCallback {

    }
}
