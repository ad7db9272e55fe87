/*
 * Runs a timed mock listening exam. On launch it reports the user exam part to the server and
 * fetches every section in brief order, then checks that the exam, tip and section audio files
 * exist under the book's directory and downloads them if not. It then shows an audio test screen
 * that plays the exam audio. The test screen's next button starts a seconds timer and plays all
 * section files in order. When playback finishes, it opens the answer sheet with the elapsed
 * seconds and closes itself.
 */
package com.solvilix.biz.exam.assistant.main.listening;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.cview.DialogHelper;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.biz.common.downloader.DownloadItem;
import com.solvilix.biz.common.downloader.DownloadListener;
import com.solvilix.biz.common.downloader.DownloadManager;
import com.solvilix.biz.common.downloader.DownloadSuccessCallback;
import com.solvilix.biz.common.error.ErrorHandler;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.exam.assistant.R;
import api.SectionApi;
import com.solvilix.biz.exam.training.sdk.ExamPart;
import com.solvilix.biz.exam.training.sdk.Section;
import com.solvilix.biz.exam.training.sdk.SectionBrief;
import com.solvilix.biz.exam.training.sdk.UserExamPart;
import com.solvilix.biz.exam.assistant.common.media.audio.AudioFileSource;
import com.solvilix.biz.exam.assistant.common.media.audio.AudioPlayer;
import com.solvilix.biz.exam.assistant.common.media.audio.AudioPlayerManager;
import com.solvilix.biz.exam.assistant.common.media.audio.PlaybackProgress;
import com.solvilix.biz.exam.assistant.common.media.download.AudioFileManager;
import com.solvilix.biz.exam.assistant.home.ExamDetailActivity;
import com.solvilix.biz.exam.assistant.main.common.ExamRefreshEvent;
import com.solvilix.biz.exam.assistant.main.common.answersheet.activity.MockAnswerSheetActivity;
import com.solvilix.biz.exam.assistant.main.common.helper.audio.AudioControlHelper;
import com.solvilix.biz.exam.assistant.main.common.selection.ExamMetadata;
import com.solvilix.biz.exam.assistant.main.listening.cview.WavesView;
import com.solvilix.kit.FileUtils;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class ExamListeningMockTimingActivity extends BizActivity {

    /**
     * Parsed from the launch intent; supplies the book id, toolbar title, user exam part id for
     * the update call, the exam id for the exit dialog, and is forwarded unchanged to the answer
     * sheet.
     */
    private ExamMetadata metadata;
    private ExamPart examPart;
    private String bookId;
    /**
     * Filled only by a successful loadSections; audioFilesReady, downloadAudio and playSections
     * all read it, so none of them sees section files before the sections have loaded.
     */
    private List<Section> sections;

    private IndicatorWrapper indicatorWrapper;

    private AudioControlHelper audioControlHelper;

    /**
     * Both controllers look up their views in their constructors, so they are built after
     * setContentView.
     */
    private TimerController timerController;
    private AudioTestController audioTestController;

    /**
     * Kept so a second back press can dismiss the exit dialog that is already showing instead of
     * stacking another one.
     */
    private AlertDialog dialog;

    // the timing of exam, start from zero
    private long mockTime = 0;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.biz_exam_activity_exam_listening_mock);
        // no dimming
        getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);

        indicatorWrapper = (IndicatorWrapper) findViewById(R.id.exam_listening_mock_indicator_wrapper);

        audioTestController = new AudioTestController();
        timerController = new TimerController();
        audioControlHelper = new AudioControlHelper();

        // Both extras are JSON written by createIntent; metadata is dereferenced on the next line,
        // so an intent without it fails here.
        examPart = Model.fromJson(getIntent().getStringExtra("exam_part"), ExamPart.class);
        metadata = Model.fromJson(getIntent().getStringExtra("metadata"), ExamMetadata.class);
        bookId = metadata.bookId;
        sections = new ArrayList<>();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(metadata.examTitle);
        }

        // Retrying from the failure indicator reruns the whole load, including the user exam part
        // update.
        indicatorWrapper.setOnHandleFailureListener(new IndicatorWrapper.OnHandleFailureListener() {
            @Override
            public void onHandleFailure() {
                loadSections();
            }
        });

        loadSections();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player comes from a shared manager, so it is released here rather than left playing
        // after the screen is gone.
        AudioPlayerManager.getInstance().getPlayer().release();
    }

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_white);
    }

    private void loadSections() {
        indicatorWrapper.showIndicator();
        // zip emits only once both the update call and the section chain have emitted, and fails
        // if either fails. concatMap fetches sections one at a time and keeps them in brief order,
        // and toList gathers them into one list. With briefs A, B and C, the result is always [A,
        // B, C], whatever order the responses arrive in.
        Observable.zip(SectionApi.getInstance(this).updateUserExamPart(metadata.userExamPartId, 2),
                SectionApi.getInstance(this)
                        .fetchSectionBriefs(examPart.userExampart.examId, examPart.id)
                        .concatMap(new Func1<List<SectionBrief>, Observable<SectionBrief>>() {
                            @Override
                            public Observable<SectionBrief> call(List<SectionBrief> sectionBriefs) {
                                return Observable.from(sectionBriefs);
                            }
                        })
                        .concatMap(new Func1<SectionBrief, Observable<Section>>() {
                            @Override
                            public Observable<Section> call(SectionBrief sectionBrief) {
                                return SectionApi.getInstance(ExamListeningMockTimingActivity.this)
                                        .fetchSection(sectionBrief.id);
                            }
                        })
                        .toList(),
                new Func2<UserExamPart, List<Section>, List<Section>>() {
                    // The UserExamPart result is only awaited, not used; only the section list
                    // goes on.
                    @Override
                    public List<Section> call(UserExamPart userExamPart, List<Section> sections) {
                        return sections;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<List<Section>>() {

                    @Override
                    public void onSuccess(List<Section> sectionList) {
                        indicatorWrapper.hideIndicator();
                        // Cleared first so a retry after an earlier success does not leave the
                        // same sections in the list twice.
                        sections.clear();
                        sections.addAll(sectionList);
                        EventBusUtils.post(new ExamRefreshEvent());
                        // Audio checks run only after sections are known, because the section file
                        // names come from them.
                        prepareAudio();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        ErrorHandler.handle(error);
                        indicatorWrapper.showFailureIndicator();
                    }
                });
    }

    /**
     * Puts the audio test screen up with the exam audio playing. If any file is missing, the
     * download runs first and the exam audio starts from the download success callback. Playback
     * errors during the exam also come back here.
     */
    public void prepareAudio() {
        indicatorWrapper.showIndicator();
        audioFilesReady()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<Boolean>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable error) {
                        indicatorWrapper.hideIndicator();
                        audioTestController.setVisible(true);
                        timerController.setExamVisible(false);
                        // Only a failed file check lands here, since audioFilesReady never errors
                        // for any other reason; the test screen is shown before the download so it
                        // is visible while files arrive.
                        downloadAudio(new DownloadSuccessCallback() {
                            @Override
                            public void onComplete() {
                                playAudio();
                            }
                        });
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        indicatorWrapper.hideIndicator();
                        audioTestController.setVisible(true);
                        timerController.setExamVisible(false);
                        playAudio();
                    }
                });
    }

    /**
     * Re-checks the files before the timed part starts, because a playback error may have cleared
     * one since the test screen was shown.
     */
    public void startMockExam() {
        showProgressDialog();
        audioFilesReady()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<Boolean>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable error) {
                        dismissProgressDialog();
                        // No completion callback is given, so after this download the exam starts
                        // only when the next button is pressed again.
                        downloadAudio(null);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        dismissProgressDialog();
                        audioTestController.setVisible(false);
                        timerController.setExamVisible(true);
                        // The timer starts before section playback, so mockTime includes any delay
                        // before the first file begins.
                        timerController.start();
                        playSections();
                    }
                });
    }

    /**
     * Emits true and completes only when the exam audio, the tip audio and every section's audio
     * file exist; the first missing file ends it with an error instead. With no sections loaded,
     * only the first two files are checked.
     */
    private Observable<Boolean> audioFilesReady() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                File examAudio = new File(AudioFileManager.getBookDir(bookId), examPart.audioKey);
                File tipAudio = new File(AudioFileManager.getBookDir(bookId), examPart.tipAudioKey);
                if (!examAudio.exists() || !tipAudio.exists()) {
                    subscriber.onError(new RuntimeException("file not exist"));
                    return;
                }
                for (Section section : sections) {
                    File sectionAudio = new File(AudioFileManager.getBookDir(bookId), section.audioName);
                    if (!sectionAudio.exists()) {
                        subscriber.onError(new RuntimeException("file not exist"));
                        return;
                    }
                }
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Builds the download list lazily on subscription, so existence checks run on the io thread.
     * The listener is handed to DownloadManager and may be null.
     */
    private void downloadAudio(@Nullable DownloadListener listener) {
        Observable<List<DownloadItem>> task = Observable.create(new Observable.OnSubscribe<List<DownloadItem>>() {
            @Override
            public void call(Subscriber<? super List<DownloadItem>> subscriber) {
                List<DownloadItem> items = new ArrayList<>();
                File examAudio = new File(AudioFileManager.getBookDir(bookId), examPart.audioKey);
                File tipAudio = new File(AudioFileManager.getBookDir(bookId), examPart.tipAudioKey);
                if (!examAudio.exists()) {
                    items.add(new DownloadItem(examAudio.getAbsolutePath(), examPart.audioUrls));
                }
                if (!tipAudio.exists()) {
                    items.add(new DownloadItem(tipAudio.getAbsolutePath(), examPart.tipAudioUrls));
                }
                // Unlike the exam and tip files, section files are added whether or not they
                // already exist.
                for (Section section : sections) {
                    File sectionAudio = new File(AudioFileManager.getBookDir(bookId), section.audioName);
                    items.add(new DownloadItem(sectionAudio.getAbsolutePath(), section.audioUrls));
                }
                subscriber.onNext(items);
                subscriber.onCompleted();
            }
        });
        // Attached to this activity for the duration of the download; both onCompleted and onError
        // release it.
        audioControlHelper.attach(this);
        DownloadManager.download(task, listener, "", 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<List<DownloadItem>>() {
                    @Override
                    public void onCompleted() {
                        audioControlHelper.release();
                    }

                    @Override
                    public void onError(Throwable error) {
                        showToast(error.getMessage());
                        audioControlHelper.release();
                    }

                    @Override
                    public void onNext(List<DownloadItem> aBoolean) {

                    }
                });
    }

    /**
     * Plays only the exam part's main audio, with no progress listener, so its end or failure does
     * not drive the exam.
     */
    private void playAudio() {
        AudioPlayerManager.getInstance().getPlayer().play(
                new AudioFileSource(AudioFileManager.getFile(bookId, examPart.audioKey).getAbsolutePath()),
                0,
                0,
                null);
    }

    @Override
    public void onBackPressed() {
        // A press while the dialog is showing just dismisses it; otherwise a fresh dialog is built
        // on each press.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
                return;
            }
        }
        dialog = DialogHelper.newBuilder(this)
                .setMessage("\u9000\u51fa\u6a21\u62df\u8003\u8bd5\u4e4b\u540e\u5c06\u65e0\u6cd5\u91cd\u65b0\u8fdb\u884c\uff0c\u786e\u8ba4\u9000\u51fa\u6a21\u62df\u8003\u8bd5\u5417\uff1f")
                .setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("\u9000\u51fa", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = ExamDetailActivity.createIntent(ExamListeningMockTimingActivity.this, metadata.examId);
                        // CLEAR_TOP brings an existing ExamDetailActivity in the task to the front
                        // and removes the activities above it, this one included.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }).create();
        dialog.show();
    }

    /**
     * Section files are queued in the order of sections, which matches the brief order
     * loadSections preserved, and the listener below reacts to the end of the whole queue.
     */
    private void playSections() {
        AudioPlayer player = AudioPlayerManager.getInstance().getPlayer();
        List<AudioFileSource> sources = new ArrayList<>();
        for (Section section : sections) {
            String path = AudioFileManager.getFile(bookId, section.audioName).getAbsolutePath();
            sources.add(new AudioFileSource(path));
        }
        player.play(sources, 0, 0, playbackListener);
    }

    /**
     * Only the end of the whole queue and errors are acted on; per-source and state callbacks are
     * left empty.
     */
    private PlaybackProgress playbackListener = new PlaybackProgress() {
        @Override
        public void onStateChanged(PlaybackState state) {

        }

        @Override
        public void onSourceStart(AudioFileSource source) {

        }

        @Override
        public void onSourceEnd(AudioFileSource source) {
        }

        // The timer is stopped before reading mockTime, so the answer sheet gets the last
        // elapsed-seconds value.
        @Override
        public void onFinished() {
            timerController.stop();
            startActivity(MockAnswerSheetActivity
                    .createIntentWithMockTime(ExamListeningMockTimingActivity.this,
                            metadata,
                            mockTime));
            finish();
        }

        // The current source's path is passed to FileUtils.clear, and prepareAudio then re-checks
        // every file, so a file that is now absent takes the download path before the test screen
        // returns.
        @Override
        public void onError(Throwable error) {
            AudioFileSource source = AudioPlayerManager.getInstance().getPlayer().getCurrentSource();
            if (source != null) {
                FileUtils.clear(source.getPath());
            }
            prepareAudio();
            showToast("\u97f3\u9891\u64ad\u653e\u9519\u8bef\uff0c\u8bf7\u91cd\u8bd5");
        }
    };

    /**
     * Owns the audio test screen and its wave animation; its next button is the only caller of
     * startMockExam.
     */
    private class AudioTestController implements View.OnClickListener {

        private View audioTestView;
        private View nextButton;
        private WavesView wavesView;

        public AudioTestController() {
            audioTestView = findViewById(R.id.container_exam_listening_mock_audio_test);
            nextButton = audioTestView.findViewById(R.id.exam_listening_mock_audio_test_next);
            nextButton.setOnClickListener(this);
            wavesView = (WavesView) audioTestView.findViewById(R.id.exam_listening_mock_audio_test_waves_view);
        }

        public void setVisible(boolean visible) {
            // INVISIBLE rather than GONE keeps the container's layout space while it is hidden.
            audioTestView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            wavesView.setAnimating(visible);
        }

        @Override
        public void onClick(View view) {
            startMockExam();
        }
    }

    /**
     * Owns the exam screen and the elapsed-time display, and is the only writer of mockTime.
     */
    private class TimerController {

        private View examView;
        private WavesView wavesView;
        private TextView timerText;
        private Subscription timerSubscription;
        private View topView;

        public TimerController() {
            examView = findViewById(R.id.container_exam_listening_mock_exam);
            wavesView = (WavesView) examView.findViewById(R.id.exam_listening_mock_exam_waves_view);
            timerText = (TextView) examView.findViewById(R.id.exam_listening_mock_exam_timer);
            topView = findViewById(R.id.container_exam_listening_mock_top);
        }

        /**
         * Showing is one-way for the window: passing false hides the exam view and stops its waves
         * but leaves the fullscreen flag and the hidden top bar as they are.
         */
        public void setExamVisible(boolean visible) {
            examView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            wavesView.setAnimating(visible);
            if (visible) {
                getWindow().addFlags(LayoutParams.FLAG_FULLSCREEN);
                topView.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Calling stop first means a repeated start never leaves two intervals running. The
         * interval emits 0 at once and then 1, 2 and so on each second, and is delivered on the
         * main thread.
         */
        public void start() {
            stop();
            timerSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            // The tick count is the elapsed seconds. For example, 125 shows as
                            // 02:05 and 6000 shows as 100:00, since %02d only sets a minimum
                            // width.
                            mockTime = aLong;
                            timerText.setText(String.format(Locale.US,
                                    "%02d:%02d",
                                    aLong / 60,
                                    aLong % 60));
                        }
                    });
        }

        /**
         * The null and isUnsubscribed checks make it harmless to call before any start or twice in
         * a row.
         */
        private void stop() {
            if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
                timerSubscription.unsubscribe();
                timerSubscription = null;
            }
        }
    }

    /**
     * Serializes both objects under the extra keys that onCreate reads back; metadata must not be
     * null, because onCreate reads its fields straight away.
     */
    public static Intent createIntent(Context context, ExamPart part, ExamMetadata metadata) {
        Intent intent = new Intent(context, ExamListeningMockTimingActivity.class);
        intent.putExtra("exam_part", Model.toJson(part));
        intent.putExtra("metadata", Model.toJson(metadata));
        return intent;
    }
}
