/*
 * Timer screen for the reading mock exam. Before timing starts it looks up this exam part to learn
 * its tip audio key and sends a status update for the user's part, and it reports readiness only
 * when both results arrive. At the time warning it plays that tip audio. When time is up it opens
 * the mock answer sheet with the elapsed seconds, and back asks for confirmation before leaving
 * for the exam detail screen.
 */
package com.solvilix.biz.exam.assistant.main.reading;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.cview.DialogHelper;
import com.solvilix.biz.exam.assistant.R;
import api.SectionApi;
import com.solvilix.biz.exam.training.sdk.ExamPart;
import com.solvilix.biz.exam.training.sdk.UserExamPart;
import com.solvilix.biz.exam.assistant.common.media.audio.AudioFileSource;
import com.solvilix.biz.exam.assistant.common.media.audio.AudioPlayerManager;
import com.solvilix.biz.exam.assistant.common.media.download.AudioFileManager;
import com.solvilix.biz.exam.assistant.home.ExamDetailActivity;
import com.solvilix.biz.exam.assistant.main.common.answersheet.activity.MockAnswerSheetActivity;
import com.solvilix.biz.exam.assistant.main.common.selection.BaseSelectionTimingActivity;
import com.solvilix.biz.exam.assistant.main.common.selection.ExamMetadata;

import java.io.File;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.Observable;

public class ExamReadingMockTimingActivity extends BaseSelectionTimingActivity {
    /**
     * Filled by the lookup in createStatusObservable; until then it is null and showTimeWarning
     * plays nothing.
     */
    private String tipAudioKey;
    /**
     * Kept so a second back press closes the open dialog instead of stacking another.
     */
    private AlertDialog exitDialog;

    @Override
    protected Observable<Boolean> createStatusObservable() {
        final Observable<ExamPart> examPartObservable =
                SectionApi.getInstance(this).fetchExamParts(examMetadata.examId)
                        .flatMap(new Func1<List<ExamPart>, Observable<ExamPart>>() {
                            @Override
                            public Observable<ExamPart> call(List<ExamPart> examParts) {
                                return Observable.from(examParts);
                            }
                        })
                        .filter(new Func1<ExamPart, Boolean>() {
                            @Override
                            public Boolean call(ExamPart examPart) {
                                // Keeps only the part whose id matches the metadata. If none
                                // matches, this stream emits nothing, so the zip below never emits
                                // true.
                                return TextUtils.equals(examPart.id, examMetadata.examPartId);
                            }
                        })
                        .doOnNext(new Action1<ExamPart>() {
                            @Override
                            public void call(ExamPart examPart) {
                                tipAudioKey = examPart.tipAudioKey;
                            }
                        });
        // Sends status value 2 for the user's exam part alongside the lookup.
        final Observable<UserExamPart> statusUpdateObservable = SectionApi.getInstance(this).updateUserExamPart(examMetadata.userExamPartId, 2);
        // zip waits for one item from each source and pairs them in order; the result is always
        // true, and the item values are not used.
        return Observable.zip(examPartObservable, statusUpdateObservable, new Func2<ExamPart, UserExamPart, Boolean>() {
            @Override
            public Boolean call(ExamPart examPart, UserExamPart userExamPart) {
                return true;
            }
        });
    }

    @Override
    protected void onTimeUp() {
        // elapsedSeconds comes from the base timer and is passed as the mock time.
        startActivity(MockAnswerSheetActivity.createIntentWithMockTime(this, examMetadata, elapsedSeconds));
        finish();

    }

    @Override
    protected void loadCover(ImageView view) {
        view.setImageResource(R.drawable.biz_exam_icon_reading_timing);
    }

    @Override
    public void onBackPressed() {
        // Back while the dialog is showing only closes it.
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
            return;
        }
        // The base onBackPressed is never called, so back alone never closes this screen.
        exitDialog = DialogHelper.newBuilder(this)
                .setMessage("退出模拟考试之后将无法重新进行，确认退出模拟考试吗？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // The countdown is cancelled first so the timer cannot reach onTimeUp
                        // while leaving.
                        cancelCountdown();
                        Intent i = ExamDetailActivity.createIntent(ExamReadingMockTimingActivity.this, examMetadata.examId);
                        // CLEAR_TOP clears the activities above an existing detail screen in the
                        // task, this timer included.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .create();
        exitDialog.show();
    }

    @Override
    protected void showTimeWarning() {
        super.showTimeWarning();
        // A key is present only after the part lookup has emitted.
        if (!TextUtils.isEmpty(tipAudioKey)) {
            // Resolves the local file for this book and key, then plays it from the start through
            // the shared player.
            final File audioFile = AudioFileManager.getFile(examMetadata.bookId, tipAudioKey);
            AudioPlayerManager.getInstance().getPlayer().play(new AudioFileSource(audioFile.getAbsolutePath()), 0, 0, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared player, which also ends any tip audio still playing.
        AudioPlayerManager.getInstance().getPlayer().stop();
    }

    public static Intent createIntent(Context context, ExamMetadata metadata, int countdown) {
        // The countdown is passed to the base timer as its time limit.
        return createIntent(context, ExamReadingMockTimingActivity.class, metadata, countdown);
    }
}
