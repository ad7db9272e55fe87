/*
 * Shows a four-panel expandable analysis of one exam section (question text, hint, related links
 * and model answer) and lets the user estimate a grade, go back to the exam entrance, or redo the
 * part. onCreate decodes part and section metadata from JSON intent extras, wires the list
 * adapter, grade button and word-lookup helper, then calls loadSectionData. loadSectionData either
 * builds the panels directly or first creates a user project on the server, because the answer
 * panel reads its notes from that project. A StringList event of finished section ids updates the
 * grade button and the redo menu item. Redo calls the server, then either resets the part and
 * opens the intro screen or simply finishes.
 */
package com.solvilix.biz.exam.training.training.thiz.analysis.activity;

import rx.android.schedulers.AndroidSchedulers;
import com.solvilix.biz.exam.training.R;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.base.ws.SelectionHelper;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.biz.exam.training.common.cview.expandlayout.ExpandableLayoutListView;
import com.solvilix.biz.exam.training.common.data.PartMetaData;
import com.solvilix.biz.exam.training.common.data.SectionMetaData;
import com.solvilix.api.questionnaire.model.Questionnaire;
import com.solvilix.api.questionnaire.model.QuestionnaireUploadData;
import com.solvilix.biz.exam.training.sdk.Section;
import com.solvilix.biz.exam.training.sdk.SectionBrief;
import com.solvilix.biz.exam.training.training.thiz.activity.ExamEntranceActivity;
import com.solvilix.biz.exam.training.training.thiz.activity.ExamGradeActivity;
import com.solvilix.biz.exam.training.training.thiz.activity.ExamIntroActivity;
import com.talvobex.speaking.base.view.WordSelectionView;
import com.trello.rxlifecycle.ActivityEvent;

import app.eventbus.EventBusPoster;
import com.solvilix.biz.common.utils.EventBusUtils;
import app.model.EmptyStringList;
import app.model.StringList;
import app.player.ConfirmDialog;

import expand.ExpandAdapter;

import com.solvilix.biz.common.error.ErrorHandler;

import api.QuestionnaireApi;
import api.SectionApi;

import indicator.FailureListener;

import com.solvilix.listen.analytics.PageTracker;

import cache.CacheHelper;

import app.model.AnalysisItem;

import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.lang.StringUtils;

public class ExamAnalysisActivity extends BizActivity {
    private IndicatorWrapper indicatorWrapper;
    private ExpandableLayoutListView analysisList;
    private List<AnalysisItem> analysisItems;
    private ExpandAdapter analysisAdapter;
    private PartMetaData partMetaData;
    private SectionMetaData sectionMetaData;
    private Button gradeButton;
    private MenuItem redoMenuItem;
    /**
     * Panel labels; positions must stay aligned with tabIcons and with the order in which
     * buildAnalysisItems fills allStrings, where index 2 is the links panel.
     */
    private String[] tabTitles = new String[]{"查看题目", "思路提示", "相关资料", "范文及分析"};
    private int[] tabIcons = new int[]{R.drawable.biz_exam_training_icon_question,
            R.drawable.biz_exam_training_icon_big_bulb_hint, R.drawable.biz_exam_training_icon_info,
            R.drawable.biz_exam_training_icon_analysis};
    private SelectionHelper selectionHelper;
    /**
     * Views that currently hold a word selection; being copy-on-write, clearOtherSelections
     * iterates a snapshot while onWordSelected or onDismiss may add to or empty the list.
     */
    private CopyOnWriteArrayList<WordSelectionView> selectedViews = new CopyOnWriteArrayList<>();

    /**
     * The indicator helpers do nothing while indicatorWrapper is still null, before onCreate
     * assigns it.
     */
    private void showLoading() {
        if (indicatorWrapper != null) indicatorWrapper.showLoading();
    }

    private void showContent() {
        if (indicatorWrapper != null) indicatorWrapper.showContent();
    }

    private void showError() {
        if (indicatorWrapper != null) indicatorWrapper.showFailure();
    }

    /**
     * Builds exactly four candidate strings in tab order, each falling back to "" when its source
     * path is missing, then keeps only non-blank ones, so the result holds zero to four items. It
     * also reassigns the analysisItems field that the runnable posted by showAnalysisItems reads.
     */
    private List<AnalysisItem> buildAnalysisItems() {
        analysisItems = new ArrayList<>();
        List<String> allStrings = new ArrayList();
        try {
            String description = sectionMetaData.questionnaire.description;
            String content = sectionMetaData.questionnaire.sections.get(0).content;
            // Both parts are needed: description "Read" and content "Text" give "Read\nText",
            // while a null in either leaves the panel empty.
            allStrings.add(description == null || content == null ? "" : description + "\n" + content);
        } catch (NullPointerException e) {
            allStrings.add("");
        }

        try {
            // A null hint is added as null; StringUtils.isNotBlank(null) is false, so the panel is
            // dropped just as for "".
            allStrings.add(sectionMetaData.section.hint);
        } catch (NullPointerException e) {
            allStrings.add("");
        }

        try {
            StringBuilder newsSb = new StringBuilder();
            // Each news entry becomes one "[title](url)" line; two entries give two lines, an
            // empty list gives "" and hides the panel, and a null list falls into the catch.
            for (int i = 0; i < sectionMetaData.section.news.size(); i++) {
                Section.News news = sectionMetaData.section.news.get(i);
                newsSb.append(String.format(Locale.US, "[%s](%s)", news.title, news.url));
                newsSb.append("\n");
            }
            allStrings.add(newsSb.toString());
        } catch (NullPointerException e) {
            allStrings.add("");
        } catch (ArrayIndexOutOfBoundsException e) {
            allStrings.add("");
        }

        try {
            // The model answer is the first note of the first user question, which exists only
            // after a user project has been set.
            allStrings.add(sectionMetaData.questionnaire.userProject.userQuestions.get(0).notes.get(0));
        } catch (NullPointerException e) {
            allStrings.add("");
        } catch (IndexOutOfBoundsException e) {
            allStrings.add("");
        }

        analysisItems.clear();

        // Reads allStrings by the same index as tabTitles, so the four blocks above must each add
        // exactly one entry.
        for (int i = 0; i < tabTitles.length; i++) {
            if (StringUtils.isNotBlank(allStrings.get(i))) {
                AnalysisItem item = new AnalysisItem();
                // Only the related-materials panel gets the relative flag.
                if (i == 2)
                    item.relative = true;
                item.label = tabTitles[i];
                item.iconRes = tabIcons[i];
                item.content = allStrings.get(i);
                analysisItems.add(item);
            }
        }
        return analysisItems;
    }

    /**
     * Metadata travels as JSON under the keys onCreate reads back; ExamAnalysisWebViewListener
     * reads the same part key.
     */
    public static Intent createIntent(Context ctx, PartMetaData partMetaData, SectionMetaData sectionMetaData) {
        Intent intent = new Intent(ctx, ExamAnalysisActivity.class);
        intent.putExtra("key_section_metadata", Model.toJson(sectionMetaData));
        intent.putExtra("key_part_metadata", Model.toJson(partMetaData));
        return intent;
    }

    @Override
    protected Toolbar getToolbar() {
        return findViewById(R.id.toolbar_white);
    }

    /**
     * Passing null clears every tracked view, as onDismiss does.
     */
    private void clearOtherSelections(WordSelectionView newlySelectedView) {
        for (WordSelectionView view : selectedViews) {
            if (view != newlySelectedView) {
                view.clearSelection();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_exam_training_layout_analysis);
        partMetaData = Model.fromJson(getIntent().getStringExtra("key_part_metadata"), PartMetaData.class);
        sectionMetaData = Model.fromJson(getIntent().getStringExtra("key_section_metadata"), SectionMetaData.class);
        // The title is the part title followed by a fixed suffix, so partMetaData must decode to a
        // non-null object here.
        setTitle(String.format(Locale.US, "%s解析", partMetaData.title));
        indicatorWrapper = (IndicatorWrapper) findViewById(R.id.indicator_wrapper);
        // Retry from the failure indicator reruns the whole load, which recreates the user project
        // if it is still missing.
        indicatorWrapper.setOnHandleFailureListener(new FailureListener() {
            @Override
            public void onHandleFailure() {
                loadSectionData();
            }
        });

        analysisList = (ExpandableLayoutListView) findViewById(R.id.analysis_list_expand);
        // The view is tracked even before selectionHelper exists; once it does, other selections
        // are cleared so only one word stays highlighted during the lookup.
        analysisAdapter = new ExpandAdapter(this, new ExpandAdapter.WordSelectedListener() {
            @Override
            public void onWordSelected(WordSelectionView view, String word) {
                if (!selectedViews.contains(view))
                    selectedViews.add(view);
                if (selectionHelper != null) {
                    clearOtherSelections(view);
                    selectionHelper.lookUp(word);
                }
            }
        });

        analysisList.setAdapter(analysisAdapter);
        gradeButton = (Button) findViewById(R.id.analysis_btn_check_grade);
        // The label is chosen here and can be changed by onEventMainThread, but onClick checks
        // isDone at click time to pick the action.
        gradeButton.setText(partMetaData.isDone ? "回试卷首页" : "估分");
        gradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Unfinished part: open grade estimation with the part title and this section.
                // Finished part: open the exam entrance and close this screen.
                if (!partMetaData.isDone) {
                    startActivity(ExamGradeActivity.createIntent(ExamAnalysisActivity.this, partMetaData.title, sectionMetaData));
                } else {
                    startActivity(ExamEntranceActivity.createIntent(ExamAnalysisActivity.this, partMetaData.examId));
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        selectionHelper = new SelectionHelper(this, 0);
        // When the lookup is dismissed, every highlight is cleared and the tracking list emptied.
        selectionHelper.setListener(new SelectionHelper.OnLookupReadyListener() {
            @Override
            public void onDismiss() {
                clearOtherSelections(null);
                selectedViews.clear();
            }
        });

        // Loading starts before event-bus registration, so section-done events are received only
        // from this point on.
        loadSectionData();
        EventBusUtils.register(this);
        new PageTracker().trackPage(getClass().getName());
    }

    /**
     * Needs the project id of the first section article and the id of the first question; if
     * either is missing it returns without showing loading. On success the server project is
     * stored into sectionMetaData before showAnalysisItems, so the answer panel can read its
     * notes. bindUntilEvent drops the callbacks once the activity is destroyed.
     */
    private void createUserProject() {
        QuestionnaireUploadData uploadData = new QuestionnaireUploadData();
        String id;
        try {
            id = sectionMetaData.section.sectionArticles.get(0).projectId;
            uploadData.userQuestions = new ArrayList<>();
            QuestionnaireUploadData.UserQuestion singleQuestion = new QuestionnaireUploadData
                    .UserQuestion();
            singleQuestion.questionId = sectionMetaData.questionnaire.sections.get(0)
                    .questions.get(0).id;
            uploadData.userQuestions.add(singleQuestion);
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            return;
        }

        showLoading();
        QuestionnaireApi.getInstance(this)
                .createUserProject(id, uploadData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Questionnaire.UserProject>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<Questionnaire.UserProject>() {
                    @Override
                    public void onSuccess(Questionnaire.UserProject data) {
                        showContent();
                        sectionMetaData.questionnaire.userProject = data;
                        showAnalysisItems();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        showError();
                        ErrorHandler.handle(error);
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.biz_exam_training_actionbar_analysis_redo, menu);
        redoMenuItem = menu.findItem(R.id.redo);
        // Redo is offered only for a finished part; onEventMainThread makes it visible later.
        redoMenuItem.setVisible(partMetaData.isDone);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    /**
     * Marks each brief whose id is in the received list as done and sets isDone only when
     * checkAllSectionDone agrees. The button label and redo item are updated regardless of that
     * check.
     */
    public void onEventMainThread(StringList sectionDonesList) {
        gradeButton.setText("回试卷首页");
        for (SectionBrief sectionBrief : partMetaData.sectionBriefs) {
            if (sectionDonesList.getItems().contains(sectionBrief.id))
                sectionBrief.done = true;
        }
        if (partMetaData.checkAllSectionDone())
            partMetaData.isDone = true;
        redoMenuItem.setVisible(true);
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both branches report the selection to the tracker; redo consumes the event while other
        // items go to the default handling.
        if (item.getItemId() == R.id.redo) {
            showRedoConfirmDialog();
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        } else {
            boolean result = super.onOptionsItemSelected(item);
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return result;
        }
    }

    /**
     * Confirming redoes the section's exam part; cancelling does nothing.
     */
    private void showRedoConfirmDialog() {
        new ConfirmDialog(ExamAnalysisActivity.this, "重做会清空本张卷子所有阅读部分记录并重新计时，确定重做吗？", "重做",
                "取消", new ConfirmDialog.Callback2() {
            @Override
            public void onPositiveClicked(DialogInterface dialog, int which) {
                redoExam(sectionMetaData.section.exampartId);
            }

            @Override
            public void onNegativeClicked(DialogInterface dialog, int which) {

            }
        }).show();
    }

    /**
     * Returns without touching the indicator when metadata is incomplete. With no user project and
     * no section articles nothing is loaded or shown.
     */
    private void loadSectionData() {
        if (sectionMetaData == null || sectionMetaData.questionnaire == null || sectionMetaData.section == null)
            return;
        if (sectionMetaData.questionnaire.userProject == null) {
            if (sectionMetaData.section != null && !sectionMetaData.section.sectionArticles.isEmpty()) {
                createUserProject();
            }
        } else {
            showAnalysisItems();
        }
    }

    /**
     * If every section was done, resets all briefs and isDone, drops the cache entry keyed by
     * examId + partId and opens the intro screen. In every case it posts an empty StringList and
     * finishes.
     */
    private void navigateAfterRedo() {
        if (partMetaData.checkAllSectionDone()) {
            for (SectionBrief sectionBrief : partMetaData.sectionBriefs) {
                sectionBrief.done = false;
            }
            partMetaData.isDone = false;
            CacheHelper.remove(this, partMetaData.examId + partMetaData.partId);
            startActivity(ExamIntroActivity.createIntent(this, partMetaData));
        }

        EventBusPoster.postEvent(new EmptyStringList());
        finish();
    }

    /**
     * Hands the freshly built items to the adapter, then posts a click so it runs after the list
     * lays out; with three items position 2, the last panel, is expanded.
     */
    private void showAnalysisItems() {
        analysisAdapter.setItems(buildAnalysisItems());
        // expand the last item automatically
        analysisList.post(new Runnable() {
            @Override
            public void run() {
                analysisList.performItemClick(analysisList, analysisItems.size() - 1,
                        analysisList.getItemIdAtPosition(analysisItems.size() - 1));
            }
        });
    }

    /**
     * Shows a blocking progress dialog until the server answers; on success navigateAfterRedo
     * resets state and leaves this screen, on failure the dialog closes and the error is reported.
     */
    private void redoExam(String exampartId) {
        showProgressDialog();
        SectionApi.getInstance(this)
                .redoExamPart(exampartId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<JsonElement>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        dismissProgressDialog();
                        navigateAfterRedo();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        dismissProgressDialog();
                        ErrorHandler.handle(e);
                    }
                });
    }
}
