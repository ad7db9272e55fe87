/*
 * Runs a countdown for one timed exam part through a bound timer service and mirrors it in a
 * circular seek bar and an mm:ss label. The last value reported through onCountdownSet is cached
 * under the key examId + partId, and bind and onStart read it back so the screen and the service
 * resume from it. bind builds the views and runs the overridable hooks for the hint, labels,
 * finish action and saving. onStart binds the service, and onServiceConnected starts timing and
 * installs the listener. Reaching the countdown, either on open or when the service finishes,
 * switches the screen to its time-out look.
 */
package app.exam3;

import com.solvilix.listen.R;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.exam.training.common.cview.CircleSeekBar;
import com.solvilix.biz.exam.training.common.cview.ExamHintPopup;
import com.solvilix.biz.exam.training.common.data.PartMetaData;
import com.solvilix.biz.exam.training.common.data.SectionMetaData;
import com.solvilix.biz.exam.training.training.thiz.analysis.activity.ExamAnalysisActivity;
import com.solvilix.biz.exam.training.training.thiz.timer.service.ExamTimerService;


import java.util.Locale;

import cache.CacheHelper;
import com.solvilix.biz.common.utils.HtmlUtils;

public class TimingExamPart implements ExamPartView, View.OnClickListener {

    /**
     * The cached value read in onStart, passed to startTiming as the point to resume from; it is
     * set before the service is bound.
     */
    private int elapsedSeconds;
    private SectionMetaData sectionMeta;
    /**
     * Protected so that subclasses can relabel these views in updateFinishButton and
     * updateCheckButton.
     */
    protected Button finishButton;
    protected TextView checkAnswerView;
    private View hintView;
    private TextView toggleView;
    private TextView timeOutView;
    private CircleSeekBar seekBar;
    private TextView timeLabel;

    protected BizActivity activity;
    private ExamHintPopup hintDialog;

    private PartMetaData partMeta;
    private ExamTimerService timerService;
    private ServiceConnection timerConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service instanceof ExamTimerService.TimerBinder) {
                ExamTimerService.TimerBinder binder = (ExamTimerService.TimerBinder) service;
                timerService = binder.getService();
                // Timing starts from the part's countdown and the value loaded in onStart, and the
                // listener is installed right after.
                timerService.startTiming(partMeta.countdown, elapsedSeconds);
                timerService.setListener(new ExamTimerService.TimerListener() {
                    @Override
                    public void onTick(int remainSeconds) {
                        // The bar moves only for values below the countdown, while the label
                        // always updates; for example, 125 reads "02:05".
                        if (remainSeconds < partMeta.countdown) {
                            seekBar.setProgress(remainSeconds);
                        }
                        timeLabel.setText(String.format(Locale.US, "%02d:%02d", remainSeconds / 60, remainSeconds % 60));
                    }

                    @Override
                    public void onCountdownSet(int remainSeconds) {
                        // Persisted through the overridable saveProgress under the same key that
                        // bind and onStart read.
                        saveProgress(partMeta.examId + partMeta.partId, remainSeconds);
                    }

                    @Override
                    public void onFinish() {
                        markTimeOut();
                    }

                    @Override
                    public void onPause() {
                        toggleView.setText("继续");
                    }

                    @Override
                    public void onResume() {
                        toggleView.setText("暂停");
                    }
                });
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.biz_exam_training_activity_timing;
    }

    @Override
    public void bind(BizActivity activity, PartMetaData partMetaData, SectionMetaData sectionMetaData) {
        this.activity = activity;
        partMeta = partMetaData;
        sectionMeta = sectionMetaData;
        // The cached value is shown at once, before the service has connected; it is 0 when
        // nothing has been saved.
        int progress = CacheHelper.getInt(activity, partMetaData.examId + partMetaData.partId, 0);
        initViews(progress);
    }

    protected void openAnalysis(PartMetaData part) {
        activity.startActivity(ExamAnalysisActivity.createIntent(activity, part, sectionMeta));
        activity.finish();
    }

    private void showHint(BizActivity activity, SectionMetaData meta) {
        // Builds the popup now but shows it only when the hint view is tapped. A missing meta or
        // section leaves the content text empty.
        View view = View.inflate(activity, R.layout.biz_exam_training_layout_hint, null);
        TextView tvContent = view.findViewById(R.id.layout_hint_tv_content);
        if (meta != null && meta.section != null) {
            tvContent.setText(HtmlUtils.fromHtml(meta.section.hint));
        }
        hintDialog = new ExamHintPopup.Builder(activity)
                .setHeight(256)
                .setTitle("思路提示")
                .setIcon(ContextCompat.getDrawable(activity, R.drawable.biz_exam_training_icon_big_bulb_hint))
                .setCloseIcon(ContextCompat.getDrawable(activity, R.drawable.biz_exam_training_icon_hint_close))
                .setContentView(view).build();
    }

    /**
     * Every view is looked up before the hooks at the end run, because subclass hooks write to
     * finishButton and checkAnswerView.
     */
    private void initViews(int initialProgress) {
        hintView = activity.findViewById(R.id.timing_view_hint);

        finishButton = activity.findViewById(R.id.timing_btn_finish);
        finishButton.setOnClickListener(this);

        checkAnswerView = activity.findViewById(R.id.timing_check_answer);
        checkAnswerView.setOnClickListener(this);

        toggleView = activity.findViewById(R.id.timing_tv_toggle);
        toggleView.setOnClickListener(this);

        timeOutView = activity.findViewById(R.id.timing_tv_time_out);
        timeOutView.setVisibility(View.INVISIBLE);

        timeLabel = activity.findViewById(R.id.timing_tv_time_label);
        timeLabel.setText(String.format(Locale.US, "%02d:%02d", initialProgress / 60, initialProgress % 60));

        seekBar = activity.findViewById(R.id.timing_seek_bar);
        seekBar.setProgress(initialProgress);
        seekBar.setMax(partMeta.countdown);

        // Opening with a saved value at or past the countdown, such as 1800 of 1800, shows the
        // time-out state at once.
        if (initialProgress >= partMeta.countdown) {
            markTimeOut();
        }

        // When a subclass returns false, the hint view is hidden and hintDialog stays null, which
        // onClick checks for.
        if (shouldShowHint()) {
            hintView.setVisibility(View.VISIBLE);
            hintView.setOnClickListener(this);
            showHint(activity, sectionMeta);
        } else {
            hintView.setVisibility(View.GONE);
        }

        // These run last so that overrides replace the labels the layout set.
        updateFinishButton();
        updateCheckButton();
    }

    /**
     * Hook that decides whether the hint entry and popup are set up.
     */
    protected boolean shouldShowHint() {
        return true;
    }

    /**
     * Hook called from onCountdownSet; the id passed in is examId + partId.
     */
    protected void saveProgress(String id, int remainSeconds) {
        CacheHelper.putInt(activity, id, remainSeconds);
    }

    protected void updateFinishButton() {
        finishButton.setText("写完了");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dispatches by view id for the hint, pause and finish views registered in initViews;
        // every click is tracked afterwards.
        int id = v.getId();
        if (id == R.id.timing_view_hint) {
            if (hintDialog != null) {
                hintDialog.show();
            }
        } else if (id == R.id.timing_tv_toggle) {
            // timerService is null until the service connects, so a tap before that is ignored.
            if (timerService != null) {
                // The label change comes back through the listener's onPause and onResume, not
                // from this call.
                timerService.pauseTiming();
            }
        } else if (id == R.id.timing_btn_finish) {
            // Subclasses choose where finishing leads by overriding openAnalysis.
            openAnalysis(partMeta);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        // timerConnection is never null, so this branch always runs and needs onStart to have
        // bound; the timer is stopped only once connected.
        if (timerConnection != null) {
            if (timerService != null) {
                timerService.stopTiming();
            }
            activity.unbindService(timerConnection);
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {
        // Re-read on every start so that the bar and the resume point follow the last saved value.
        // It is set before binding because onServiceConnected reads elapsedSeconds.
        elapsedSeconds = CacheHelper.getInt(activity, partMeta.examId + partMeta.partId, 0);
        seekBar.setProgress(elapsedSeconds);
        seekBar.setMax(partMeta.countdown);
        // The intent also carries the countdown; the connection is released in onDestroy.
        activity.bindService(ExamTimerService.newIntent(activity, partMeta.countdown), timerConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {

    }

    /**
     * Hook for the check-answer text; the base version removes any compound drawables the layout
     * set.
     */
    protected void updateCheckButton() {
        checkAnswerView.setText("完成后可以查看解析并估分");
        checkAnswerView.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Shows the time-out label and turns both ring colours orange. It is called on open when the
     * saved value reaches the countdown, and from the timer's onFinish.
     */
    public void markTimeOut() {
        timeOutView.setVisibility(View.VISIBLE);
        seekBar.setCircleColor(ContextCompat.getColor(activity, R.color.biz_exam_training_color_fc1_orange));
        seekBar.setCircleProgressColor(ContextCompat.getColor(activity, R.color.biz_exam_training_color_fc1_orange));
    }
}
