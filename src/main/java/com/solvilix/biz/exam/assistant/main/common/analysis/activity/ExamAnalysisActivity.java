/*
 * Gathers the analysis of an exam part, or of one section when a section id is given. It fetches
 * each section, then each article's questionnaire, in order. While the stream runs, it adds the
 * sections' scores, counts rightly answered questions and builds one row a question. When all
 * requests finish, the score and counts are shown, and the rows are handed to the full list
 * screen. A new load resets these totals first, and the stream is bound to the activity's destroy
 * event.
 */
package com.solvilix.biz.exam.assistant.main.common.analysis.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.solvilix.api.questionnaire.model.Questionnaire;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.exam.assistant.R;
import com.solvilix.biz.exam.assistant.main.common.analysis.model.ExamAnalysisModel;
import com.solvilix.biz.exam.assistant.main.common.analysis.model.ExamAnalysisModelImpl;
import com.solvilix.biz.exam.assistant.main.common.selection.ExamMetadata;
import com.solvilix.biz.exam.training.sdk.Section;
import com.solvilix.biz.exam.training.sdk.SectionBrief;
import com.solvilix.community.view.IndicatorWrapper;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The analysis of an answered part (or of the one section given): the score of its sections, how
 * many questions were answered right, and the list of all the questions, each with the user's
 * choice, the right one and the note (ExamAnalysisListActivity).
 */
public class ExamAnalysisActivity extends BizActivity {

    /**
     * Read from the "metadata" JSON extra; it gives the exam, part and part type.
     */
    private ExamMetadata metadata;
    private String sectionId;
    private IndicatorWrapper indicator;
    private final ExamAnalysisModel model = new ExamAnalysisModelImpl();
    /**
     * Filled by addItems as questionnaires arrive, then passed as is to the list screen; its size
     * is the question count shown.
     */
    private final ArrayList<ExamAnalysisListActivity.Data> items = new ArrayList<>();
    /**
     * Sum of the sections' user scores; may be fractional, so the display picks its format.
     */
    private float score;
    private int rightCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_exam_activity_exam_analysis);
        metadata = Model.fromJson(getIntent().getStringExtra("metadata"), ExamMetadata.class);
        sectionId = getIntent().getStringExtra("section_id");
        // Part type 1 and 2 each get their own title; any other type falls back to the plain one.
        setTitle(metadata.examPartType == 1 ? "听力解析" : metadata.examPartType == 2 ? "阅读解析" : "解析");
        indicator = findViewById(R.id.indicator_wrapper);
        indicator.setOnHandleFailureListener(new IndicatorWrapper.OnHandleFailureListener() {
            @Override
            public void onHandleFailure() {
                load();
            }
        });
        findViewById(R.id.exam_analysis_show_all_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the rows gathered so far; a tap before loading ends sends a partial or
                // empty list.
                startActivity(ExamAnalysisListActivity.createIntent(ExamAnalysisActivity.this, items, metadata));
            }
        });
        load();
    }

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_white);
    }

    /**
     * A given section id is used alone; otherwise the ids come from the part's section briefs, in
     * their order.
     */
    private Observable<List<String>> sectionIds() {
        if (!TextUtils.isEmpty(sectionId)) {
            return Observable.just(Collections.singletonList(sectionId));
        }
        return model.getSectionBriefs(metadata.examId, metadata.examPartId)
                .map(new Func1<List<SectionBrief>, List<String>>() {
                    @Override
                    public List<String> call(List<SectionBrief> briefs) {
                        List<String> ids = new ArrayList<>();
                        for (SectionBrief brief : briefs) {
                            ids.add(brief.id);
                        }
                        return ids;
                    }
                });
    }

    private void load() {
        indicator.showLoading();
        // The totals are reset so a retry after a failure does not add to the previous attempt's
        // rows and score.
        items.clear();
        score = 0;
        rightCount = 0;
        sectionIds()
                .concatMap(new Func1<List<String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(List<String> ids) {
                        return Observable.from(ids);
                    }
                })
                .concatMap(new Func1<String, Observable<Section>>() {
                    @Override
                    public Observable<Section> call(String id) {
                        return model.getSection(id);
                    }
                })
                .concatMap(new Func1<Section, Observable<Questionnaire>>() {
                    @Override
                    public Observable<Questionnaire> call(Section section) {
                        // A section the user has not answered adds nothing to the score.
                        if (section.userSection != null) {
                            score += section.userSection.score;
                        }
                        // A section with no articles adds its score but no rows.
                        if (section.sectionArticles == null) {
                            return Observable.empty();
                        }
                        return Observable.from(section.sectionArticles)
                                .concatMap(new Func1<Section.SectionArticle, Observable<Questionnaire>>() {
                                    @Override
                                    public Observable<Questionnaire> call(final Section.SectionArticle article) {
                                        return model.getQuestionnaire(article.projectId)
                                                .map(new Func1<Questionnaire, Questionnaire>() {
                                                    @Override
                                                    public Questionnaire call(Questionnaire questionnaire) {
                                                        // Rows are built as a side effect while the stream
                                                        // runs on the io thread; the UI reads them only
                                                        // after onSuccess, on the main thread.
                                                        addItems(article, questionnaire);
                                                        return questionnaire;
                                                    }
                                                });
                                    }
                                });
                    }
                })
                .toList()
                .compose(this.<List<Questionnaire>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<List<Questionnaire>>() {
                    @Override
                    public void onSuccess(List<Questionnaire> data) {
                        indicator.showContent();
                        // A whole score drops its decimals: 12.0 shows as "12", 12.5 as "12.5".
                        String format = score == (int) score ? "%.0f" : "%.1f";
                        ((TextView) findViewById(R.id.exam_analysis_score)).setText(String.format(Locale.US, format, score));
                        ((TextView) findViewById(R.id.exam_analysis_answer_count)).setText(String.format(Locale.US, "共 %d 题", items.size()));
                        ((TextView) findViewById(R.id.exam_analysis_right_answer_count)).setText(String.format(Locale.US, "答对 %d 题", rightCount));
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // Any failing section or questionnaire request fails the whole load; rows
                        // gathered so far stay until the next load clears them.
                        indicator.showFailure();
                        if (!handleCommonException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    /**
     * One row a question of the article, numbered from the article's first question: the letter
     * the user chose (from the questionnaire's user project), the right letter and the note.
     */
    private void addItems(Section.SectionArticle article, Questionnaire questionnaire) {
        // Questions from all of the questionnaire's sections are merged into one sequence, so
        // numbering continues across sections.
        List<Questionnaire.Question> questions = new ArrayList<>();
        if (questionnaire.sections != null) {
            for (Questionnaire.Section section : questionnaire.sections) {
                if (section.questions != null) {
                    questions.addAll(section.questions);
                }
            }
        }
        for (int i = 0; i < questions.size(); i++) {
            Questionnaire.Question question = questions.get(i);
            Questionnaire.UserQuestion userQuestion = userQuestionOf(questionnaire, question.id);
            // An unanswered question gets empty choice and answer letters, and an empty note.
            String choice = userQuestion == null ? "" : letters(question, userQuestion.choiceIds);
            String answer = userQuestion == null ? "" : letters(question, userQuestion.rightChoiceIds);
            String note = userQuestion == null || userQuestion.notes == null ? "" : TextUtils.join("\n", userQuestion.notes);
            // Right only when the user chose something and the letters match exactly: chosen "AC"
            // against right "AC" counts, while "A" against "AC" does not.
            if (!TextUtils.isEmpty(choice) && choice.equals(answer)) {
                rightCount++;
            }
            // The number starts from the article's first question: startQuestionNum 21 and i 2
            // give "23. ".
            items.add(new ExamAnalysisListActivity.Data((article.startQuestionNum + i) + ". ", choice, answer, note, article.articleId));
        }
    }

    /**
     * Linear search for the user's record of one question; null when the questionnaire has no user
     * project or no such record.
     */
    private static Questionnaire.UserQuestion userQuestionOf(Questionnaire questionnaire, String questionId) {
        if (questionnaire.userProject == null || questionnaire.userProject.userQuestions == null) {
            return null;
        }
        for (Questionnaire.UserQuestion userQuestion : questionnaire.userProject.userQuestions) {
            if (TextUtils.equals(userQuestion.questionId, questionId)) {
                return userQuestion;
            }
        }
        return null;
    }

    /**
     * Letters follow the order of the question's choices, not of the ids given: ids {c3, c1} over
     * choices [c1, c2, c3] give "AC". Ids not among the choices are skipped.
     */
    private static String letters(Questionnaire.Question question, List<String> choiceIds) {
        if (choiceIds == null || question.choices == null) {
            return "";
        }
        HashSet<String> ids = new HashSet<>(choiceIds);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < question.choices.size(); i++) {
            if (ids.contains(question.choices.get(i).id)) {
                builder.append((char) ('A' + i));
            }
        }
        return builder.toString();
    }

    /**
     * Metadata goes as JSON under "metadata", matching onCreate; a null sectionId means the whole
     * part is analysed.
     */
    public static Intent newIntent(Context context, ExamMetadata metadata, String sectionId) {
        Intent intent = new Intent(context, ExamAnalysisActivity.class);
        intent.putExtra("metadata", Model.toJson(metadata));
        intent.putExtra("section_id", sectionId);
        return intent;
    }
}
