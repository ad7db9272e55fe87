package com.solvilix.biz.exam.assistant.main.reading;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.cview.DialogBuilders;
import com.solvilix.biz.exam.assistant.R;
import com.solvilix.biz.exam.assistant.common.api.exam.service.ExamApi;
import com.solvilix.biz.exam.assistant.common.api.exam.model.ExamPart;
import com.solvilix.biz.exam.assistant.common.api.exam.model.UserExamPart;
import com.solvilix.biz.exam.assistant.common.media.audio.AudioFileSource;
import com.solvilix.biz.exam.assistant.common.media.audio.AudioPlayerManager;
import com.solvilix.biz.exam.assistant.common.media.download.AudioFileManager;
import com.solvilix.biz.exam.assistant.home.ExamDetailActivity;
import com.solvilix.biz.exam.assistant.main.common.answersheet.activity.MockAnswerSheetActivity;
import com.solvilix.biz.exam.assistant.main.common.selection.BaseSelectionTimingActivity;
import com.solvilix.biz.exam.assistant.main.common.selection.ExamMetadata;

import java.io.File;
import java.util.List;

import rx.b.b;
import rx.b.e;
import rx.b.f;
import rx.c_2;

/**
 * Timing screen for the mock exam; it fetches the part's tip audio and marks the user's part as
 * started before timing.
 */
public class ExamReadingMockTimingActivity extends BaseSelectionTimingActivity {
    private String tipAudioKey;
    private AlertDialog exitDialog;

    @Override
    protected c_2<Boolean> createStatusObservable() {
        // Flattens the part list and keeps only the part matching examPartId, saving its tip audio
        // key on the way.
        final c_2<ExamPart> o1 =
                ExamApi.getInstance(this).fetchExamParts(examMetadata.examId)
                        .e(new e<List<ExamPart>, c_2<ExamPart>>() {
                            @Override
                            public c_2<ExamPart> call(List<ExamPart> examParts) {
                                return c_2.a(examParts);
                            }
                        })
                        .d(new e<ExamPart, Boolean>() {
                            @Override
                            public Boolean call(ExamPart examPart) {
                                return TextUtils.equals(examPart.id, examMetadata.examPartId);
                            }
                        })
                        .b(new b<ExamPart>() {
                            @Override
                            public void call(ExamPart examPart) {
                                tipAudioKey = examPart.tipAudioKey;
                            }
                        });
        // Status 2 is sent for this user exam part when the mock begins.
        final c_2<UserExamPart> o2 = ExamApi.getInstance(this).updateUserExamPartStatus(examMetadata.userExamPartId, 2);
        // Both requests must emit before true is given, so timing waits on the part lookup and the
        // status update.
        return c_2.b(o1, o2, new f<ExamPart, UserExamPart, Boolean>() {
            @Override
            public Boolean a(ExamPart examPart, UserExamPart userExamPart) {
                return true;
            }
        });
    }

    @Override
    protected void onTimeUp() {
        // elapsedSeconds goes with the answers so the sheet knows how long the exam took.
        startActivity(MockAnswerSheetActivity.createIntent(this, examMetadata, elapsedSeconds));
        finish();

    }

    @Override
    protected void loadCover(ImageView view) {
        view.setImageResource(R.drawable.biz_exam_icon_reading_timing);
    }

    @Override
    public void onBackPressed() {
        // A second back press while the dialog shows only closes it.
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
            return;
        }
        exitDialog = DialogBuilders.newBuilder(this)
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
                        // The countdown is stopped first so onTimeUp cannot open the answer sheet
                        // after the user has chosen to leave.
                        cancelCountdown();
                        Intent i = ExamDetailActivity.createIntent(ExamReadingMockTimingActivity.this, examMetadata.examId);
                        // CLEAR_TOP goes back to the existing detail screen and closes the exam
                        // screens above it.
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
        // The tip audio plays only if the key was set by the status request; with none, only the
        // base warning shows.
        if (!TextUtils.isEmpty(tipAudioKey)) {
            final File audioFile = AudioFileManager.getAudioFile(examMetadata.bookId, tipAudioKey);
            AudioPlayerManager.getInstance().getPlayer().play(new AudioFileSource(audioFile.getAbsolutePath()), 0, 0, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared player so the tip audio does not keep playing after leaving.
        AudioPlayerManager.getInstance().getPlayer().stop();
    }

    public static Intent createIntent(Context context, ExamMetadata metadata, int countdown) {
        return createIntent(context, ExamReadingMockTimingActivity.class, metadata, countdown);
    }
}
