/*
 * Intro page for the composition part. onPartLoaded inflates the entrance and hint views and
 * clears the content area. onSectionLoaded then fills in the prompt and hint and adds the entrance
 * view. The prompt supports word lookup on selection. The hint entry opens a popup, the
 * check-answer link opens the analysis page, and the timing button opens the timer page. A stored
 * timing value for the exam and part makes the page first ask whether to continue or restart.
 */
package com.solvilix.biz.exam.training.training.composition;

import com.solvilix.biz.exam.training.R;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.player.ConfirmDialog;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.base.ws.SelectionHelper;
import com.solvilix.biz.exam.training.common.cview.ExamHintPopup;
import com.solvilix.biz.exam.training.common.data.PartMetaData;
import com.solvilix.biz.exam.training.common.data.SectionMetaData;
import com.solvilix.biz.exam.training.training.thiz.activity.ExamIntroActivity;
import com.solvilix.biz.exam.training.training.thiz.analysis.activity.ExamAnalysisActivity;
import com.solvilix.biz.exam.training.training.thiz.timer.activity.ExamTimerActivity;
import com.talvobex.speaking.base.view.WordSelectionView;

import com.solvilix.listen.analytics.PageTracker;
import cache.CacheHelper;
import com.solvilix.biz.common.utils.HtmlUtils;

/**
 *  写作(作文)介绍页
 *
 */

public class ExamIntroCompositionActivity extends ExamIntroActivity implements View.OnClickListener {

    private View entranceView; //写作部
    private View hintEntryView;
    private View hintLayout;
    private TextView directionsLabel; //"写作方向标签"
    private TextView checkAnswerView;
    private TextView hintContent;
    private WordSelectionView descriptionView; //写作方向
    private Button timingButton;
    private SelectionHelper wordLookupHelper;
    private ExamHintPopup tipPopup;

    @Override
    protected void onPartLoaded(PartMetaData partMetaData) {
        // Builds views and listeners but adds nothing to contentLayout. The entrance view appears
        // only once onSectionLoaded runs with a questionnaire. onSectionLoaded must therefore come
        // after this method, or its views are still null.
        entranceView = LayoutInflater.from(this).inflate(R.layout.biz_exam_training_layout_composition_entrance , contentLayout, false);
        hintLayout = View.inflate(this, R.layout.biz_exam_training_layout_hint, null);

        hintEntryView = entranceView.findViewById(R.id.composition_entrance_view_hint);
        hintContent = (TextView) hintLayout.findViewById(R.id.layout_hint_tv_content);

        checkAnswerView = entranceView.findViewById(R.id.composition_entrance_tv_part_reading_check_answer);

        directionsLabel = entranceView.findViewById(R.id.composition_entrance_tv_directions_label);
        directionsLabel.getPaint().setFakeBoldText(true);
        descriptionView = entranceView.findViewById(R.id.composition_entrance_tv_description);
        descriptionView.setWordSelectable(true);
        // A selected word goes to the lookup helper. The null check covers a selection made before
        // the helper is assigned a few lines below.
        descriptionView.setOnWordSelectedListener(new WordSelectionView.OnWordSelectedListener() {
            @Override
            public void onWordSelected(WordSelectionView v, String selection) {
                if (wordLookupHelper != null) {
                    wordLookupHelper.lookUp(selection);
                }
            }
        });

        wordLookupHelper = new SelectionHelper(this, 0);
        // Once a lookup is ready, the highlighted selection is cleared so the prompt text returns
        // to normal.
        wordLookupHelper.setListener(new SelectionHelper.OnLookupReadyListener() {
            @Override
            public void onReady() {
                if (descriptionView != null) {
                    descriptionView.clearSelection();
                }
            }
        });

        timingButton = entranceView.findViewById(R.id.composition_entrance_btn_part_timing);
        timingButton.setOnClickListener(this);

        hintEntryView.setOnClickListener(this);
        checkAnswerView.setOnClickListener(this);

        // Clears whatever the base page put in the content area. If no questionnaire ever arrives,
        // the area stays empty.
        contentLayout.removeAllViews();

        //render hintTipPopup
        tipPopup = new ExamHintPopup.Builder(this)
                .setWidth(256)
                .setTitle("思路提示")
                .setIcon(ContextCompat.getDrawable(this, R.drawable.biz_exam_training_icon_big_bulb_hint))
                .setCloseIcon(ContextCompat.getDrawable(this, R.drawable.biz_exam_training_icon_hint_close))
                .setContentView(hintLayout)
                .setListener(new ExamHintPopup.OnTipActionListener() {
                    @Override
                    public void onOpen(View tipView) {

                    }

                    @Override
                    public void onClose(View tipView) {

                    }
                }).build();

    }

    /**
     * With a null questionnaire, nothing is added and the page shows no entrance. With a
     * questionnaire but no section, the prompt and entrance appear but the hint popup stays blank.
     * Both description and hint are parsed as HTML.
     */
    @Override
    protected void onSectionLoaded(SectionMetaData sectionMetaData) {
        if (sectionMetaData == null || sectionMetaData.questionnaire == null) {
            return;
        } else {
            descriptionView.setContent(HtmlUtils.fromHtml(sectionMetaData.questionnaire.description));
            contentLayout.addView(entranceView);

            if (sectionMetaData.section == null) {
                return;
            } else {
                hintContent.setText(HtmlUtils.fromHtml(sectionMetaData.section.hint));
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dispatches on view id. The hint entry and check-answer link share this listener with the
        // timing button.
        int vid = v.getId();
        if (vid == R.id.composition_entrance_view_hint) {
            tipPopup.show();
        } else if (vid == R.id.composition_entrance_tv_part_reading_check_answer) {
           startActivity(ExamAnalysisActivity.createIntent(this, partMetaData, sectionMetaData));
        } else if (vid == R.id.composition_entrance_btn_part_timing) {
            // Without part data there is no cache key, so the click is only tracked and nothing
            // opens.
            if (partMetaData == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The key joins examId and partId with no separator, so examId "e1" and partId "p3"
            // give "e1p3". A missing entry reads as 0, which opens the timer directly. Any other
            // value shows the continue-or-restart prompt first.
            int timedKey = CacheHelper.getInt(this, partMetaData.examId + partMetaData.partId, 0);
            if (timedKey == 0) {
                startActivity(ExamTimerActivity.newIntent(this, partMetaData, sectionMetaData));
                // Each branch tracks the click exactly once: both early returns call the tracker
                // themselves, and every other path reaches the call at the end.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            } else {
                new ConfirmDialog(this, "接着上次继续写吗?", "继续计时", "重新计时",
                        new ConfirmDialog.Callback2() {
                            // Restart deletes the stored value under the same key, then opens the
                            // timer.
                            @Override
                            public void onNegativeClicked(DialogInterface dialog, int which) {
                                CacheHelper.remove(ExamIntroCompositionActivity.this,
                                        partMetaData.examId + partMetaData.partId);
                                startActivity(ExamTimerActivity.newIntent(ExamIntroCompositionActivity.this, partMetaData, sectionMetaData));
                            }

                            // Continue leaves the stored value in place and opens the timer.
                            @Override
                            public void onPositiveClicked(DialogInterface dialog, int which) {
                                startActivity(ExamTimerActivity.newIntent(ExamIntroCompositionActivity.this, partMetaData, sectionMetaData));

                            }
                        }).show();
            }

        }
        // Reached by the hint, check-answer and prompt-shown paths, so each click is reported to
        // analytics once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new PageTracker().trackPage(getClass().getName());
    }
}
