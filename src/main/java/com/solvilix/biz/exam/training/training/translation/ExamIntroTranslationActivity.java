/*
 * Intro screen for a translation exam part, built on ExamIntroActivity, which supplies
 * partMetaData, sectionMetaData, contentLayout and the two load hooks. onPartLoaded inflates the
 * entrance layout and wires up its views, word lookup and hint popup, but leaves the layout
 * detached. onSectionLoaded fills in the translation text, description and hint, and attaches the
 * layout. Clicks open the hint popup, the analysis screen, or ExamTimerActivity. When a saved
 * value exists for the part, a confirm dialog first asks whether to keep it.
 */
package com.solvilix.biz.exam.training.training.translation;

import com.solvilix.biz.exam.training.R;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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

import app.player.ConfirmDialog;

import com.solvilix.listen.analytics.PageTracker;
import cache.CacheHelper;
import com.solvilix.biz.common.utils.HtmlUtils;

public class ExamIntroTranslationActivity extends ExamIntroActivity implements View.OnClickListener {
    /**
     * Inflated against contentLayout without attaching, so it takes that parent's layout params;
     * onSectionLoaded adds it once the section data has arrived.
     */
    private View entranceView;
    /**
     * Content shown inside hintPopup; inflated with no parent, and its text is filled in by
     * onSectionLoaded.
     */
    private View hintView;

    private TextView translationText;
    private WordSelectionView descriptionView;
    private TextView directionsLabel;
    private TextView checkAnswerView;
    private TextView hintText;
    private View hintEntryView;
    private Button timingButton;

    /**
     * Looks up words the user selects in descriptionView; it is created after that view's listener
     * is registered, which is why the listener checks it for null.
     */
    private SelectionHelper wordSelectionPresenter;

    private ExamHintPopup hintPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new PageTracker().trackPage(getClass().getName());
    }

    @Override
    protected void onPartLoaded(PartMetaData partMetaData) {
        entranceView = LayoutInflater.from(this)
                .inflate(R.layout.biz_exam_training_layout_translation_entrance, contentLayout, false);
        hintView = View.inflate(this, R.layout.biz_exam_training_layout_hint, null);
        hintText = (TextView) hintView.findViewById(R.id.layout_hint_tv_content);
        hintEntryView = entranceView.findViewById(R.id.translation_entrance_view_hint);
        checkAnswerView = (TextView) entranceView.findViewById(R.id.translation_entrance_tv_part_check_answer);
        translationText = (TextView) entranceView.findViewById(R.id.translation_entrance_tv_translation_cn);
        directionsLabel = (TextView) entranceView.findViewById(R.id.translation_entrance_tv_directions_label);
        // The bold flag is set from a posted runnable, so it runs after this setup finishes rather
        // than during inflation.
        directionsLabel.post(new Runnable() {
            @Override
            public void run() {
                directionsLabel.getPaint().setFakeBoldText(true);
            }
        });
        descriptionView = (WordSelectionView) entranceView.findViewById(R.id.translation_entrance_tv_description);

        descriptionView.setWordSelectable(true);
        descriptionView.setOnWordSelectedListener(new WordSelectionView.OnWordSelectedListener() {
            @Override
            public void onWordSelected(WordSelectionView view, String word) {
                if (wordSelectionPresenter != null) {
                    wordSelectionPresenter.lookUp(word);
                }
            }
        });
        wordSelectionPresenter = new SelectionHelper(this, 0);
        // Once a lookup is ready, the highlighted word is cleared from the description.
        wordSelectionPresenter.setListener(new SelectionHelper.OnLookupReadyListener() {
            @Override
            public void onReady() {
                descriptionView.clearSelection();
            }
        });

        timingButton = (Button) entranceView.findViewById(R.id.translation_entrance_btn_part_timing);
        timingButton.setOnClickListener(this);
        hintEntryView.setOnClickListener(this);
        checkAnswerView.setOnClickListener(this);
        // Old content is removed here, and the entrance view is added only in onSectionLoaded, so
        // contentLayout is empty between the two callbacks.
        contentLayout.removeAllViews();
        // Built on every part load around hintView; the two empty action callbacks mean opening
        // and closing the popup triggers nothing else.
        hintPopup = new ExamHintPopup.Builder(this)
                .setWidth(256)
                .setTitle("思路提示")
                .setIcon(ContextCompat.getDrawable(this, R.drawable.biz_exam_training_icon_big_bulb_hint))
                .setCloseIcon(ContextCompat.getDrawable(this, R.drawable.biz_exam_training_icon_hint_close))
                .setContentView(hintView)
                .setListener(new ExamHintPopup.OnTipActionListener() {
                    @Override
                    public void onOpen(View target) {
                    }

                    @Override
                    public void onClose(View target) {
                    }
                }).build();
    }

    @Override
    protected void onSectionLoaded(SectionMetaData sectionMetaData) {
        // Without a questionnaire the method returns early, so the entrance view is never
        // attached.
        if (sectionMetaData == null || sectionMetaData.questionnaire == null) {
            return;
        }
        if (sectionMetaData.questionnaire.sections != null && !sectionMetaData.questionnaire.sections.isEmpty()) {
            // Only the first questionnaire section's content is shown as the text to translate.
            translationText.setText(sectionMetaData.questionnaire.sections.get(0).content);
        }
        descriptionView.setContent(HtmlUtils.fromHtml(sectionMetaData.questionnaire.description));
        // The view is attached before the section check, so a missing section only leaves the hint
        // text unset.
        contentLayout.addView(entranceView);
        if (sectionMetaData.section == null) {
            return;
        }
        hintText.setText(HtmlUtils.fromHtml(sectionMetaData.section.hint));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dispatches by view id among the three views that were given this listener in
        // onPartLoaded.
        int id = v.getId();
        if (id == R.id.translation_entrance_view_hint) {
            hintPopup.show();
        } else if (id == R.id.translation_entrance_tv_part_check_answer) {
            startActivity(ExamAnalysisActivity.createIntent(ExamIntroTranslationActivity.this, partMetaData, sectionMetaData));
        } else if (id == R.id.translation_entrance_btn_part_timing) {
            // With no part data the click is only recorded by analytics.
            if (partMetaData == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // A saved elapsed time lets the user resume the earlier attempt
            if (CacheHelper.getInt(this, partMetaData.examId + partMetaData.partId, 0) != 0) {
                new ConfirmDialog(this, "接着上次继续写吗?", "继续计时", "重新计时", new ConfirmDialog.Callback2() {
                    @Override
                    public void onNegativeClicked(DialogInterface dialog, int which) {
                        CacheHelper.remove(ExamIntroTranslationActivity.this, partMetaData.examId + partMetaData.partId);
                        startActivity(ExamTimerActivity.newIntent(ExamIntroTranslationActivity.this, partMetaData, sectionMetaData));
                    }

                    @Override
                    public void onPositiveClicked(DialogInterface dialog, int which) {
                        startActivity(ExamTimerActivity.newIntent(ExamIntroTranslationActivity.this, partMetaData, sectionMetaData));
                    }
                }).show();
            } else {
                startActivity(ExamTimerActivity.newIntent(ExamIntroTranslationActivity.this, partMetaData, sectionMetaData));
            }
        }
        // Every path through onClick except the early return reaches this analytics call; the
        // early return records the click itself before leaving.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
