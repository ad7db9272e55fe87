/*
 * Runs one listening lesson as a practice screen that hosts a single fragment for the chosen Mode,
 * in the container under a sentence progress panel. Lesson, setting, progress and VIP flag arrive
 * as extras written by createIntent. The fragment calls back through the PracticeView2 methods to
 * switch modes, report the sentence count and mark the lesson finished, which swaps in a completed
 * view or opens a summary page. Exits are guarded by a confirmation dialog until the lesson is
 * finished. Restarts reset progress on the server before relaunching the screen. Used-time sync,
 * an elapsed timer and a pop-up ad dialog are tied to the activity lifecycle.
 */
package com.solvilix.listen.learning.extensive.practice.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.api.ExtensiveApi;
import com.solvilix.listen.common.api.service.ExtensiveService;
import com.solvilix.listen.common.api.service.ListenService2;
import com.solvilix.listen.common.model.ExtensiveTrainProgress;
import com.solvilix.listen.common.model.ListenPopAd;
import com.solvilix.listen.common.model.UserDailySummary;
import com.solvilix.listen.common.model.UserSummary;
import com.solvilix.listen.common.web.UrlRouter;
import com.solvilix.listen.home.main.thiz.cview.ExtensiveCheckinView;
import com.solvilix.listen.learning.extensive.model.Lesson;
import com.solvilix.listen.learning.extensive.practice.Mode;
import com.solvilix.listen.learning.extensive.practice.Setting;
import com.solvilix.listen.learning.extensive.practice.widget.SentenceProgressPanel;
import com.solvilix.listen.learning.extensive.review.fragment.ElapsedTimer;
import com.solvilix.listen.misc.cview.CommonDialog;
import com.solvilix.listen.misc.cview.EasyDialog;
import com.solvilix.listen.misc.image.ImageLoader;
import com.trello.rxlifecycle.ActivityEvent;

import abtest.NewFlagExperiment;
import listen.practice.ChoicePracticeFragment;
import listen.practice.ExtensivePracticeFragment;
import listen.practice.PracticeView2;
import listen.practice.ScratchPracticeFragment;
import listen.practice.SpellPracticeFragment;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import com.solvilix.listen.analytics.EventTracker;
import usedtime.SyncClient;
import usedtime.UsedTimeSync;

public class ListenPracticeActivity extends ListenActivity implements View.OnClickListener, PracticeView2, SyncClient {

    /**
     * Panel that shows "current of total" and forwards its report, progress and close taps to the
     * current fragment or the exit flow.
     */
    private SentenceProgressPanel practiceController;
    private FrameLayout fragmentContainer;
    /**
     * Fragment most recently committed by showPracticeFragment; back presses, key events and panel
     * taps are routed to it.
     */
    private ExtensivePracticeFragment currentPracticeFragment;
    private View completedContainer;
    private TextView challengeProgressText;
    private LinearLayout challengeLayout;
    private View finishView;
    private View restartView;
    private ExtensiveCheckinView checkinView;
    private Lesson lesson;
    private Setting setting;
    /**
     * Zero-based index of the current sentence: updateCount stores i - 1, and onCreate shows
     * progress + 1.
     */
    private int progress;
    /**
     * Set once by setProgressVisible; after that, exit requests close the activity without asking.
     */
    private boolean finished;

    private ImageLoader imageLoader;
    /**
     * Kept only so dismissPopAd can close the last ad dialog shown.
     */
    private CommonDialog popAdDialog;

    /**
     * Started on every onResume; openSummaryPage only acts while it is running.
     */
    private ElapsedTimer elapsedTimer;

    /**
     * Read from the intent; chooses which exit message is fetched and is passed to each practice
     * fragment.
     */
    private boolean isVip;

    /**
     * Created in onCreate, so it stays null if onCreate returns early; onPause and onResume check
     * for that.
     */
    @Nullable
    private UsedTimeSync.SyncHandle logger;

    /**
     * Registered in onCreate and removed in onDestroy, so summaries only reach checkinView while
     * the activity exists.
     */
    private final UsedTimeSync.SummaryListener summaryListener = new UsedTimeSync.SummaryListener() {
        @Override
        public void onSummary(UserDailySummary summary) {
            checkinView.updateUsedTime(summary.totalUsedTime, summary.requiredTime);
        }
    };

    /**
     * VIP users get an exit message with their listened sentence count from a summary request; a
     * failure or empty reply falls back to the generic message, and non-VIP users get the generic
     * message at once. The subscription is bound to DESTROY, so no dialog is shown after the
     * activity is gone.
     */
    private void showExitConfirm() {
        if (isVip) {
            ExtensiveService.getInstance(this).getUserSummary()
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(SBRespController.create(this, new SBRespHandler<UserSummary>() {
                        @Override
                        public void onSuccess(UserSummary userSummary) {
                            // An empty body is handled as a failure so that a dialog still
                            // appears.
                            if (userSummary == null) {
                                onFailure(null);
                                return;
                            }
                            showExitDialog(getString(R.string.learning_extensive_practice_exit_desc, userSummary.listenSentenceCount));
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            showExitDialog(getString(R.string.grammy_article_practice_dialog_exit_desc));

                        }
                    }));
        } else {
            showExitDialog(getString(R.string.grammy_article_practice_dialog_exit_desc));
        }
    }

    /**
     * With the experiment flag on, only the summary web page is opened. Otherwise the user summary
     * is fetched and the completed view is shown in both outcomes; on failure it gets null, which
     * hides the challenge count. The flag r is passed through, and updateSummaryView sends the
     * finished event only when it is false.
     */
    private void submitLesson(boolean r) {
        if (NewFlagExperiment.isNew()) {
            openSummaryPage();
        } else {
            showLoading();
            ExtensiveService.getInstance(this).getUserSummary()
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(SBRespController.create(this, new SBRespHandler<UserSummary>() {
                        @Override
                        public void onSuccess(UserSummary userSummary) {
                            hideLoading();
                            updateSummaryView(r, userSummary);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            hideLoading();
                            updateSummaryView(r, null);
                        }
                    }));
        }
    }

    private void closeActivity() {
        finish();
    }

    /**
     * Registers this activity as the fragment's controller, which is how the fragment reaches
     * setMode, updateCount and the other callbacks.
     */
    private ExtensivePracticeFragment createPracticeFragment(Mode mode) {
        ExtensivePracticeFragment fragment = newFragmentForMode(mode);
        fragment.setController(this);
        return fragment;
    }

    /**
     * Each fragment is built from the current lesson, progress and setting, so a mode switch
     * resumes at the same sentence. Any mode other than SCRATCH or CHOICE, null included, gets the
     * spell fragment.
     */
    private ExtensivePracticeFragment newFragmentForMode(Mode mode) {
        if (mode == Mode.SCRATCH) {
            return ScratchPracticeFragment.newInstance(lesson, progress, setting, isVip, R.layout.fragment_listen_scratch_practice);
        } else if (mode == Mode.CHOICE) {
            return ChoicePracticeFragment.newInstance(lesson, progress, setting, isVip, R.layout.fragment_listen_choice_practice);
        } else {
            return SpellPracticeFragment.newInstance(lesson, progress, setting, isVip, R.layout.fragment_listen_spell_practice);
        }
    }

    /**
     * Does nothing unless the timer is running and a lesson is present. Otherwise it opens the
     * summary web page with the lesson id and the elapsed seconds as the duration parameter.
     */
    private void openSummaryPage() {
        if (elapsedTimer != null && elapsedTimer.isRunning()) {
            if (lesson == null) return;
            long duration = elapsedTimer.elapsedSeconds();
            Intent intent = new WebIntentBuilder(this)
                    .url("https://web.app.example/grammy-next/app/learning/summary?lesson_id=" + lesson.id + "&mode=listen&solvilix_immersive_mode=true&duration=" + duration)
                    .webViewListener(DefaultWebViewListener.class)
                    .build();
            startActivity(intent);
        }
    }

    /**
     * The field is updated before commit so that routing targets the new fragment right away.
     * Replace keeps a single practice fragment in the container. commit(), unlike
     * commitAllowingStateLoss(), throws if it is called after the state is saved.
     */
    private void showPracticeFragment(Mode mode) {
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        currentPracticeFragment = createPracticeFragment(mode);
        t.replace(R.id.fragment_container, currentPracticeFragment);
        t.commit();
    }

    /**
     * Confirm handler of the restart dialog; the dialog is left open while the server reset runs,
     * because a successful reset finishes the activity.
     */
    @SensorsDataInstrumented
    private void restartLesson(View v) {
        restartFromBeginning(lesson.id);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Ignores the flag and only closes any visible pop-up ad.
     */
    @Override
    public void setAnswerShown(boolean answersShown) {
        dismissPopAd();
    }

    /**
     * Rebuilds the fragment from the stored setting field, so onSettingChanged must come first if
     * the new fragment is to receive updated settings.
     */
    @Override
    public void setMode(Mode mode) {
        showPracticeFragment(mode);
    }

    @Override
    public void onSettingChanged(Setting setting) {
        this.setting = setting;
    }

    /**
     * Marks the lesson finished on the activity and the lesson object, then shows the completion
     * result.
     */
    @Override
    public void setProgressVisible(boolean r) {
        finished = true;
        lesson.hasListened = true;

        submitLesson(r);
    }

    /**
     * i is one-based: updateCount(3, 10) stores progress 2 and shows 3 of 10 on the panel.
     */
    @Override
    public void updateCount(int i, int count) {
        progress = i - 1;
        practiceController.setProgress(i, count);
    }

    /**
     * Only key-up events are offered to the current fragment, cast to its concrete type. A
     * consumed event stops here. Key-down events, events with no known fragment and unconsumed
     * events fall through to the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (currentPracticeFragment instanceof ScratchPracticeFragment) {
                boolean isConsumed = ((ScratchPracticeFragment) currentPracticeFragment).dispatchKeyEvent(event);
                if (isConsumed) {
                    return true;
                }
            } else if (currentPracticeFragment instanceof ChoicePracticeFragment) {
                boolean isConsumed = ((ChoicePracticeFragment) currentPracticeFragment).dispatchKeyEvent(event);
                if (isConsumed) {
                    return true;
                }
            } else if (currentPracticeFragment instanceof SpellPracticeFragment) {
                boolean isConsumed = ((SpellPracticeFragment) currentPracticeFragment).dispatchKeyEvent(event);
                if (isConsumed) {
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Refreshing just loads and shows the pop-up ad for this lesson.
     */
    @Override
    public void refresh() {
        loadPopAd();
    }

    /**
     * super is deliberately not called, so back never finishes the activity directly. The fragment
     * gets the first chance, and then the exit flow decides.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        if (currentPracticeFragment != null && currentPracticeFragment.onBackPressed()) {
            return;
        }
        handleExitRequest();
    }

    /**
     * The finish button follows the same exit rules as back; restart asks for confirmation first.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == finishView) {
            handleExitRequest();
        } else if (v == restartView) {
            showRestartDialog();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The progress panel is built before the views, because its close callback uses the exit flow.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listen_practice);
        practiceController = new SentenceProgressPanel(this, new SentenceProgressPanel.ProgressListener() {
            @Override
            public void onReport() {
                if (currentPracticeFragment != null) {
                    currentPracticeFragment.reportError();
                }
            }

            @Override
            public void onProgressClick() {
                if (currentPracticeFragment != null) {
                    currentPracticeFragment.openProgress();
                }
            }

            @Override
            public void onClose() {
                handleExitRequest();
            }
        });

        fragmentContainer = findViewById(R.id.fragment_container);
        completedContainer = findViewById(R.id.completed_container);
        challengeProgressText = findViewById(R.id.challenge_progress);
        challengeLayout = findViewById(R.id.ll_challenge);
        finishView = findViewById(R.id.finish);
        restartView = findViewById(R.id.tv_restart);

        finishView.setOnClickListener(this);
        restartView.setOnClickListener(this);

        checkinView = findViewById(R.id.checkin_view);
        checkinView.setCompactMode(true);

        // A null intent finishes at once. In that case onDestroy runs without onResume, which is
        // why later lifecycle code checks logger and elapsedTimer for null.
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // The lesson and setting extras are assumed present: lesson.sentencesCount and
        // setting.mode are dereferenced immediately.
        lesson = intent.getParcelableExtra("extra_lesson");
        setting = (Setting) intent.getSerializableExtra("extra_setting");
        progress = intent.getIntExtra("extra_progress", 0);
        isVip = intent.getBooleanExtra("extra_is_vip", false);

        // Progress is stored zero-based, so it is shown as progress + 1; a fresh start shows 1 of
        // sentencesCount.
        practiceController.setProgress(progress + 1, lesson.sentencesCount);
        showPracticeFragment(setting.mode);

        imageLoader = new ImageLoader(this);

        logger = UsedTimeSync.createHandle(2, this);
        UsedTimeSync.addListener(summaryListener);
        // Created last; onResume, which follows onCreate, starts it.
        elapsedTimer = new ElapsedTimer();
    }

    /**
     * Unregisters before super so no summary reaches checkinView after destruction; dismissPopAd
     * tolerates a null dialog.
     */
    @Override
    protected void onDestroy() {
        UsedTimeSync.removeListener(summaryListener);
        dismissPopAd();
        super.onDestroy();
    }

    /**
     * Stopping here and starting in onResume brackets each foreground period for the sync handle;
     * the elapsedSeconds result is not used.
     */
    @Override
    protected void onPause() {
        logStage("onPause");
        if (null != elapsedTimer) {
            elapsedTimer.elapsedSeconds();
        }
        if (logger != null) {
            logger.stop("ListenPracticeActivity onPause");
        }
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        logStage("onResume");
        if (logger != null) {
            logger.start("ListenPracticeActivity onResume");
        }
        if (null != elapsedTimer) {
            elapsedTimer.start();
        }

    }

    /**
     * Cancel handler of the restart dialog: dismisses it and records the click.
     */
    @SensorsDataInstrumented
    private static void dismissDialog(EasyDialog dialog, View view) {
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    /**
     * Touching outside does not close the dialog, so the user must choose. Positive only dismisses
     * and keeps practising; negative closes the activity.
     */
    private void showExitDialog(final String desc) {
        CommonDialog commonDialog = new CommonDialog.DialogBuilder().setLayoutId(R.layout.dialog_extensive_practice_exit)
                .setWidth((int) getResources().getDimension(R.dimen.width135))
                .setCanceledOnTouchOutside(false)
                .setViewInitListener(new CommonDialog.OnViewInitListener() {
                    @Override
                    public void onViewInit(View v, CommonDialog dialog) {
                        TextView descView = v.findViewById(R.id.desc);
                        descView.setText(desc);
                    }
                })
                .addClickListener(R.id.positive, new CommonDialog.OnViewClickListener() {
                    @Override
                    public void onViewClick(View v, CommonDialog dialog) {
                        dialog.dismissAllowingStateLoss();
                    }
                })
                .addClickListener(R.id.negative, new CommonDialog.OnViewClickListener() {
                    @Override
                    public void onViewClick(View v, CommonDialog dialog) {
                        closeActivity();
                    }
                })
                .build();
        commonDialog.show(getSupportFragmentManager(), null);
    }

    /**
     * Replaces the practice area with the completed view. A count of 42 shows the challenge row
     * with "42". A null summary or a count of 0 hides the row.
     */
    private void updateSummaryView(boolean r, UserSummary userSummary) {
        fragmentContainer.setVisibility(View.GONE);
        completedContainer.setVisibility(View.VISIBLE);

        int count = 0;
        if (userSummary != null) {
            count = userSummary.listenSentenceCount;
        }
        if (count > 0) {
            challengeLayout.setVisibility(View.VISIBLE);
            challengeProgressText.setText(String.valueOf(count));
        } else {
            challengeLayout.setVisibility(View.GONE);
        }

        if (!r) {
            trackTrainingFinished();
        }
    }

    /**
     * Touching outside cancels the dialog. Confirm starts the server reset through restartLesson,
     * and cancel only dismisses.
     */
    private void showRestartDialog() {
        final EasyDialog dialog = new EasyDialog.Builder(this)
                .setLayoutResource(R.layout.dialog_extensive_practice_restart)
                .setWidthRatio(getResources().getDimension(R.dimen.width140))
                .setHeightRatio(getResources().getDimension(R.dimen.height95))
                .setGravity(Gravity.CENTER)
                .setCanceledOnTouchOutside(true)
                .create();

        dialog.setViewClickListener(R.id.confirm, this::restartLesson);
        dialog.setViewClickListener(R.id.cancel, (view) -> {
            dismissDialog(dialog, view);
        });

        dialog.show();
    }

    /**
     * A successful reply with no ad shows nothing. Otherwise a full-screen poster is shown;
     * tapping it opens the ad's redirect URL and closes the dialog, and the close icon only
     * dismisses it.
     */
    private void showPopAd(final ListenPopAd ad) {
        if (ad == null) {
            return;
        }

        popAdDialog = new CommonDialog.DialogBuilder()
                .setLayoutId(R.layout.dialog_home_pop_ad)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setViewInitListener(new CommonDialog.OnViewInitListener() {
                    @Override
                    public void onViewInit(View v, CommonDialog dialog) {
                        ImageView posterIv = v.findViewById(R.id.iv_poster);
                        imageLoader.loadUrl(ad.imageUrl).intoView(posterIv);
                    }
                })
                .addClickListener(R.id.iv_poster, new CommonDialog.OnViewClickListener() {
                    @Override
                    public void onViewClick(View v, CommonDialog dialog) {
                        UrlRouter.openUrl(ListenPracticeActivity.this, ad.redirectUrl);
                        dialog.dismiss();
                    }
                })
                .addClickListener(R.id.iv_close, new CommonDialog.OnViewClickListener() {
                    @Override
                    public void onViewClick(View v, CommonDialog dialog) {
                        dialog.dismiss();
                    }
                }).build();
        popAdDialog.show(getSupportFragmentManager(), null);
    }

    /**
     * Sends the finished event for the current lesson id.
     */
    private void trackTrainingFinished() {
        EventTracker event = EventTracker.getInstance().newEvent("ListenVip_ListenTrainingFinnish");
        event.put("lesson_id", lesson.id);
        event.send();
    }

    /**
     * Uploads mode 0 and process 0 for the lesson. On success a fresh instance is launched with
     * progress 0 and the current setting, and this one finishes, so onCreate rebuilds all state.
     * On failure the user stays on the current sentence.
     */
    private void restartFromBeginning(String lessonId) {
        ExtensiveApi.ProcessQuery restartQuery = new ExtensiveApi.ProcessQuery();
        restartQuery.mode = 0;
        restartQuery.process = 0;

        ExtensiveService.getInstance(this).uploadUserTrainProcess(lessonId, restartQuery)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new com.solvilix.base.http.SBRespHandler<ExtensiveTrainProgress>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(ExtensiveTrainProgress track) {
                        hideLoading();
                        startActivity(createIntent(ListenPracticeActivity.this,
                                lesson,
                                setting,
                                0,
                                isVip));
                        finish();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        hideLoading();
                    }

                });
    }

    /**
     * The extra keys must match those read in onCreate; Lesson travels as a Parcelable and Setting
     * as a Serializable.
     */
    public static Intent createIntent(Context context, Lesson lesson, Setting setting, int progress, boolean vip) {
        Intent intent = new Intent(context, ListenPracticeActivity.class);
        intent.putExtra("extra_lesson", lesson);
        intent.putExtra("extra_setting", setting);
        intent.putExtra("extra_progress", progress);
        intent.putExtra("extra_is_vip", vip);
        return intent;
    }

    /**
     * The field is cleared only when the dialog was visible; a dialog that is not visible stays
     * referenced.
     */
    private void dismissPopAd() {
        if (popAdDialog == null) {
            return;
        }
        if (popAdDialog.isVisible()) {
            popAdDialog.dismiss();
            popAdDialog = null;
        }
    }

    /**
     * Before completion every exit path, whether back, the close button or the finish view, goes
     * through the confirmation dialog.
     */
    private void handleExitRequest() {
        if (finished) {
            closeActivity();
        } else {
            showExitConfirm();
        }
    }

    /**
     * Shows the loading overlay for the request. A failure shows a toast only when the exception
     * carries a message.
     */
    private void loadPopAd() {
        ListenService2.getInstance(this).getListenPopAd(3, lesson.id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new com.solvilix.base.http.SBRespHandler<ListenPopAd>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(ListenPopAd listenPopAd) {
                        hideLoading();
                        showPopAd(listenPopAd);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        hideLoading();
                        if (e == null || e.getMessage() == null) {
                            return;
                        }
                        showToast(e.getMessage());
                    }
                });
    }

    /**
     * Identifies this screen to the used-time sync client.
     */
    @Override
    public String getName() {
        return "ListenPracticeActivity";
    }

    /**
     * Reports false as soon as the activity is finishing, not only after it is destroyed.
     */
    @Override
    public boolean isAlive() {
        return !isFinishing() && !isDestroyed();
    }
}
