/*
 * Training home screen. onCreate takes the training id from a deep link or an extra. loadHome then
 * runs five requests and zips their results into an ElevatorHomeViewModel, which render turns into
 * views. The model is kept in viewModel, and onBackPressed reads it to decide whether to warn
 * before leaving. onNewIntent and the failure view's retry both call loadHome again. Tapping a
 * part row opens its web page or its next-stage entrance, and the check-in button opens check-in
 * through ARouter.
 */
package com.solvilix.biz.elevator.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.elevator.R;
import com.solvilix.biz.elevator.common.api.ElevatorApi3;
import com.solvilix.biz.elevator.sdk.CheckinStatus;
import com.solvilix.biz.elevator.sdk.PartInfo;
import com.solvilix.biz.elevator.sdk.Training;
import com.solvilix.biz.elevator.sdk.TrainingStat;
import com.solvilix.biz.elevator.sdk.WithDrawal;
import com.solvilix.biz.elevator.task.thiz.activity.ElevatorTaskEntranceActivity;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.router.checkin.CheckinLauncher;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

import indicator.FailureListener;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func5;
import rx.schedulers.Schedulers;

/**
 * 阶梯训练首页: 训练的积分、各部分 (听力/语法/词汇) 的进度和下一阶, 全部完成一阶后打卡.
 * 由 ElevatorLauncher 或链接 solvilix.native.app://elevator/training/{id}/home 打开
 */
public class ElevatorHomeActivity extends BizActivity {

    /**
     * Extra written by newIntent, read in onCreate only when the intent carries no data uri.
     */
    private static final String KEY_TRAINING_ID = "key_training_id";

    private String trainingId;
    /**
     * Null until the first load succeeds; a later failed load leaves the previous model in place.
     */
    private ElevatorHomeViewModel viewModel;
    private IndicatorWrapper indicator;

    /**
     * Builds an explicit intent carrying only the training id.
     */
    public static Intent newIntent(Context context, String trainingId) {
        Intent intent = new Intent(context, ElevatorHomeActivity.class);
        intent.putExtra(KEY_TRAINING_ID, trainingId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_elevator_activity_home);
        Uri link = getIntent().getData();
        // 链接的路径是 /training/{id}/home
        trainingId = link != null ? link.getPathSegments().get(1) : getIntent().getStringExtra(KEY_TRAINING_ID);
        indicator = (IndicatorWrapper) findViewById(R.id.biz_elevator_home_indicator_wrapper);
        // Retry reruns the whole five-request load, not just the request that failed.
        indicator.setOnHandleFailureListener(new FailureListener() {
            @Override
            public void onHandleFailure() {
                loadHome();
            }
        });
        findViewById(R.id.biz_elevator_home_checkin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().navigation(CheckinLauncher.class).startCheckinActivity(ElevatorHomeActivity.this);
            }
        });
        // Runs after indicator is assigned, because loadHome uses it at once.
        loadHome();
    }

    /**
     * 训练结果页回到首页 (CLEAR_TOP | SINGLE_TOP) 时重新加载积分和各部分的进度
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // trainingId is not reassigned and setIntent is not called, so the reload is for the same
        // training.
        loadHome();
    }

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_white);
    }

    private void loadHome() {
        // Loading stays on for the whole zip, until onSuccess or onFailure switches it.
        indicator.showLoading();
        ElevatorApi3 api = ElevatorApi3.getInstance(this);
        // zip emits once each of the five requests has emitted, and an error from any one fails
        // the whole load, so the page shows all the data or the failure view. Work runs on the io
        // scheduler, results arrive on the main thread, and the chain is unsubscribed on DESTROY
        // so no callback reaches a destroyed activity.
        Observable.zip(api.fetchWithDrawal(), api.fetchTraining(trainingId), api.fetchTrainingStat(trainingId),
                api.fetchPartsInfo(trainingId), api.fetchCheckinStatus(trainingId),
                new Func5<WithDrawal, Training, TrainingStat, List<PartInfo>, CheckinStatus, ElevatorHomeViewModel>() {
                    @Override
                    public ElevatorHomeViewModel call(WithDrawal withDrawal, Training training, TrainingStat stat,
                                                      List<PartInfo> parts, CheckinStatus checkinStatus) {
                        // Only the finished flag of the check-in status reaches the model.
                        return new ElevatorHomeViewModel(ElevatorHomeActivity.this, withDrawal, training, stat,
                                parts, checkinStatus.finished);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ElevatorHomeViewModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<ElevatorHomeViewModel>() {
                    @Override
                    public void onSuccess(ElevatorHomeViewModel model) {
                        indicator.showContent();
                        // Stored before render so back presses use the model that is on screen.
                        viewModel = model;
                        render(model);
                    }

                    @Override
                    public void onFailure(RespException error) {
                        indicator.showFailure();
                        // handleRespException gets the error first; the toast shows only when it
                        // returns false.
                        if (!handleRespException(error)) {
                            showToast(error.getMessage());
                        }
                    }
                });
    }

    private void render(ElevatorHomeViewModel model) {
        // Every part of the page is redrawn from the model, so a reload overwrites what the
        // earlier render set.
        setTitle(model.getToolbarTitle());

        ElevatorHomeViewModel.RenderingService service = model.getServiceRendering();
        TextView serviceText = (TextView) findViewById(R.id.biz_elevator_home_service);
        // The notice shows only when isOutOfService is set; its text is assigned either way.
        serviceText.setVisibility(service.isOutOfService ? View.VISIBLE : View.GONE);
        serviceText.setText(service.content);

        ElevatorHomeViewModel.RenderingScore score = model.getHomeScoreRendering();
        TextView totalScore = (TextView) findViewById(R.id.biz_elevator_home_score_total);
        View scoreHi = findViewById(R.id.biz_elevator_home_score_hi);
        TextView scoreDesc = (TextView) findViewById(R.id.biz_elevator_home_score_desc);
        totalScore.setTypeface(score.typefaceScore);
        totalScore.setText(String.valueOf(score.numScoreTotal));
        totalScore.setVisibility(score.isVisibleScoreTotal ? View.VISIBLE : View.GONE);
        scoreHi.setVisibility(score.isVisibleScoreHi ? View.VISIBLE : View.GONE);
        scoreDesc.setText(score.textScoreDesc);
        // Score animations run only when the model's flags ask for them, each on the view it
        // animates.
        if (score.isShowScoreTotalAnim) {
            score.executeAnimatorScoreTotal(totalScore);
        }
        if (score.isShowScoreHiAnim) {
            score.executeAnimatorScoreHi(scoreHi);
        }

        LinearLayout partsLayout = (LinearLayout) findViewById(R.id.biz_elevator_home_parts);
        // Rows are rebuilt on each render; without clearing, a reload would append a second set of
        // parts.
        partsLayout.removeAllViews();
        // part is final so the click listener can capture it; each row opens its own part.
        for (final ElevatorHomeViewModel.RenderingPart part : model.getPartsWrapperRendering().partRenderingList) {
            // Inflated against the parent but not attached, so the row gets the parent's layout
            // params and is added below.
            View row = LayoutInflater.from(this).inflate(R.layout.biz_elevator_item_home_part, partsLayout, false);
            TextView title = (TextView) row.findViewById(R.id.biz_elevator_part_title);
            title.setText(part.partTitle);
            title.setTextColor(part.partTitleColor);
            ((TextView) row.findViewById(R.id.biz_elevator_part_desc)).setText(part.partDesc);
            row.findViewById(R.id.biz_elevator_part_status).setVisibility(part.isVisibleStatus ? View.VISIBLE : View.GONE);
            row.findViewById(R.id.biz_elevator_part_divider).setVisibility(part.isVisibleDivider ? View.VISIBLE : View.GONE);
            ImageView stars = (ImageView) row.findViewById(R.id.biz_elevator_part_stars);
            stars.setVisibility(part.isVisibleStars ? View.VISIBLE : View.GONE);
            if (part.isShowStarsAnim) {
                part.executeAnimatorStars(stars);
            }
            ImageView topHook = (ImageView) row.findViewById(R.id.biz_elevator_part_top);
            topHook.setVisibility(part.isVisibleTopElevator ? View.VISIBLE : View.GONE);
            if (part.isShowHookAnim) {
                part.executeAnimatorHook(topHook);
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPart(part);
                }
            });
            partsLayout.addView(row);
        }

        ElevatorHomeViewModel.RenderingCheckIn checkIn = model.getCheckInRendering();
        findViewById(R.id.biz_elevator_home_checkin).setVisibility(checkIn.isVisibleCheckInBtn ? View.VISIBLE : View.GONE);
        TextView checkInDesc = (TextView) findViewById(R.id.biz_elevator_home_checkin_desc);
        checkInDesc.setVisibility(checkIn.isVisibleCheckInDesc ? View.VISIBLE : View.GONE);
        checkInDesc.setText(checkIn.checkInDesc);
    }

    /**
     * 登顶的部分打开它的阶梯网页, 还有下一阶的部分打开下一阶的入口
     */
    private void openPart(ElevatorHomeViewModel.RenderingPart part) {
        // A part at the top opens its web page with the default web listener. Otherwise it needs
        // an objectId to open the next stage; with neither, a tap does nothing.
        if (part.currentPartStatus == ElevatorHomeViewModel.PartStatus.STATUS_SHOW_TOP_ELEVATOR) {
            startActivity(new WebIntentBuilder(this)
                    .setUrl(part.userPartUrl)
                    .setListener(DefaultWebViewListener.class)
                    .build());
        } else if (part.objectId != null) {
            startActivity(ElevatorTaskEntranceActivity.createIntent(this, part.objectId, part.stageType));
        }
    }

    /**
     * 还有部分没完成一阶时, 退出前提醒
     */
    @Override
    public void onBackPressed() {
        // Before the first successful load viewModel is null, and back behaves normally.
        ElevatorHomeViewModel.RenderingPartsWrapper parts = viewModel == null ? null : viewModel.getPartsWrapperRendering();
        // With remainCount 0, back closes the page at once; any other count, e.g. 2, shows the
        // dialog.
        if (parts == null || parts.remainCount == 0) {
            super.onBackPressed();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(parts.content)
                .setPositiveButton(parts.positiveText, null)
                .setNegativeButton(parts.negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes the page directly with finish instead of super.onBackPressed.
                        finish();
                    }
                })
                .show();
    }
}
