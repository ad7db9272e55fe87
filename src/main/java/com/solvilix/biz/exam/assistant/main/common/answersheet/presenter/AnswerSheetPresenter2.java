/*
 * Drives the answer sheet's loading, cell selection, key entry and submit over RxJava. loadData
 * asks the subclass for section ids, fetches each section and each article's questionnaire in
 * order, and builds one panel per article. While doing so it fills parallel lists of project ids,
 * flattened questions and answer arrays, all indexed by panel. Cell and key taps move a single
 * current cell and write letters into those arrays. submit uploads each panel in turn, adds up the
 * score, then runs onAnswersSent before opening the analysis. setView, setModel and
 * setLifecycleProvider must all be called before attach or loadData.
 */
package com.solvilix.biz.exam.assistant.main.common.answersheet.presenter;

import android.text.TextUtils;

import com.solvilix.api.questionnaire.model.Questionnaire;
import com.solvilix.api.questionnaire.model.QuestionnaireUploadData;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.exam.assistant.main.common.ExamRefreshEvent;
import com.solvilix.biz.exam.assistant.main.common.answersheet.model.AnswerSheetDataSource;
import com.solvilix.biz.exam.assistant.main.common.answersheet.view.AnswerSheetQuestion;
import com.solvilix.biz.exam.assistant.main.common.answersheet.view.AnswerSheetSection;
import com.solvilix.biz.exam.assistant.main.common.answersheet.view.AnswerSheetView;
import com.solvilix.biz.exam.assistant.main.common.selection.ExamMetadata;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.exam.training.sdk.Section;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import presenters.BaseAnswerSheetPresenter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The answer sheet of a part's sections: each article of a section (its questionnaire) is one
 * panel of cells numbered from the article's first question. A tapped cell shows its question's
 * choices as keys; a key fills the cell. Submit wants every cell filled (else the error hint
 * shows), sends each panel's choices, counts the right ones against the served right choices,
 * lets the subclass close the part, and opens the analysis of the first section.
 */
public abstract class AnswerSheetPresenter2 implements AnswerSheetPresenter {

    protected final ExamMetadata metadata;
    protected AnswerSheetView view;
    protected AnswerSheetDataSource model;
    protected BizActivity lifecycleProvider;

    /**
     * Filled in loadData. After submit, its first id chooses the section whose analysis opens.
     */
    protected final List<String> sectionIds = new ArrayList<>();
    /**
     * projectIds, questions and answers grow together in addPanel, one entry per panel. The same
     * index therefore picks a panel's project, its questions and its letters, and any change must
     * keep the three lists aligned with the panels shown.
     */
    private final List<String> projectIds = new ArrayList<>();
    private final List<List<Questionnaire.Question>> questions = new ArrayList<>();
    private final List<String[]> answers = new ArrayList<>();
    /**
     * -1 means no cell has been picked yet. onKeyClicked ignores keys until onCellClicked sets
     * both values.
     */
    private int currentSection = -1;
    private int currentCell = -1;
    /**
     * Blocks a second submit while one is in flight. It is cleared only on failure, so after a
     * successful submit any further submit returns at once.
     */
    private boolean submitting;

    protected AnswerSheetPresenter2(ExamMetadata metadata) {
        this.metadata = metadata;
    }

    public void setView(AnswerSheetView view) {
        this.view = view;
        // The view gets this presenter as its event target, so its cell and key taps come back to
        // onCellClicked and onKeyClicked.
        view.setEventListener(this);
    }

    public void setModel(AnswerSheetDataSource model) {
        this.model = model;
    }

    public void setLifecycleProvider(BizActivity lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    public void attach() {
        view.setIntroVisible(showIntro());
    }

    public void detach() {
        // Every handler checks view for null, so results that arrive after this are dropped.
        view = null;
    }

    /**
     * The ids of the sections this sheet answers.
     */
    protected abstract Observable<List<String>> loadSectionIds();

    /**
     * Whether the sheet's intro (answer every question before submitting) shows.
     */
    protected abstract boolean showIntro();

    /**
     * Runs after the answers are sent, before the analysis opens.
     */
    protected abstract Observable<?> onAnswersSent();

    public void loadData() {
        view.showProgress(false);
        // Built on the io thread as questionnaires arrive. It reaches the view only in onSuccess,
        // after toList has waited for every fetch.
        final List<AnswerSheetSection> panels = new ArrayList<>();
        loadSectionIds()
                .concatMap(new Func1<List<String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(List<String> ids) {
                        sectionIds.addAll(ids);
                        return Observable.from(ids);
                    }
                })
                .concatMap(new Func1<String, Observable<Section>>() {
                    @Override
                    public Observable<Section> call(String sectionId) {
                        return model.fetchSection(sectionId);
                    }
                })
                .concatMap(new Func1<Section, Observable<Questionnaire>>() {
                    @Override
                    public Observable<Questionnaire> call(Section section) {
                        // A section without articles adds no panel.
                        if (section.sectionArticles == null) {
                            return Observable.empty();
                        }
                        return Observable.from(section.sectionArticles)
                                .concatMap(new Func1<Section.SectionArticle, Observable<Questionnaire>>() {
                                    @Override
                                    public Observable<Questionnaire> call(final Section.SectionArticle article) {
                                        return model.fetchQuestionnaire(article.projectId)
                                                .map(new Func1<Questionnaire, Questionnaire>() {
                                                    @Override
                                                    public Questionnaire call(Questionnaire questionnaire) {
                                                        addPanel(panels, article, questionnaire);
                                                        return questionnaire;
                                                    }
                                                });
                                    }
                                });
                    }
                })
                .toList()
                .compose(lifecycleProvider.<List<Questionnaire>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<List<Questionnaire>>() {
                    @Override
                    public void onSuccess(List<Questionnaire> data) {
                        if (view == null) {
                            return;
                        }
                        view.hideProgress();
                        view.showContent();
                        view.showSections(panels);
                        // Selects the first cell, which shows its keys, only when there is a first
                        // panel with at least one question. onCellClicked checks the same bounds.
                        if (!panels.isEmpty() && !panels.get(0).questions.isEmpty()) {
                            onCellClicked(0, 0);
                        }
                    }

                    @Override
                    public void onFailure(RespException e) {
                        if (view == null) {
                            return;
                        }
                        view.hideProgress();
                        view.showError();
                        // A common error that the activity handles itself gets no toast.
                        if (!lifecycleProvider.handleCommonException(e)) {
                            lifecycleProvider.showToast(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Flattens all of the questionnaire's sections into one question list, so a panel spans every
     * question of one article.
     */
    private void addPanel(List<AnswerSheetSection> panels, Section.SectionArticle article, Questionnaire questionnaire) {
        List<Questionnaire.Question> articleQuestions = new ArrayList<>();
        if (questionnaire.sections != null) {
            for (Questionnaire.Section section : questionnaire.sections) {
                if (section.questions != null) {
                    articleQuestions.addAll(section.questions);
                }
            }
        }
        AnswerSheetSection panel = new AnswerSheetSection();
        int first = article.startQuestionNum;
        // The title spans the article's question numbers. A start of 21 with 5 questions gives
        // 21-25, while one question, or none, gives just 21.
        panel.title = articleQuestions.size() > 1
                ? String.format(Locale.US, "%d-%d", first, first + articleQuestions.size() - 1)
                : String.valueOf(first);
        for (int i = 0; i < articleQuestions.size(); i++) {
            // Each cell's label counts on from the start number, and the cell starts empty. The
            // matching answer slot starts as null.
            panel.questions.add(new AnswerSheetQuestion(String.valueOf(first + i), ""));
        }
        panels.add(panel);
        projectIds.add(article.projectId);
        questions.add(articleQuestions);
        answers.add(new String[articleQuestions.size()]);
    }

    @Override
    public void onCellClicked(int secIndex, int cellIndex) {
        // Out-of-range indexes are ignored and leave the current cell unchanged. This includes the
        // -1 that an unbound list row can report.
        if (view == null || secIndex < 0 || secIndex >= questions.size()
                || cellIndex < 0 || cellIndex >= questions.get(secIndex).size()) {
            return;
        }
        currentSection = secIndex;
        currentCell = cellIndex;
        List<String> keys = new ArrayList<>();
        List<Questionnaire.Choice> choices = questions.get(secIndex).get(cellIndex).choices;
        // One letter is made per choice, in order, so 4 choices give A to D. A null choices list
        // gives an empty key board.
        for (int i = 0; choices != null && i < choices.size(); i++) {
            keys.add(String.valueOf((char) ('A' + i)));
        }
        view.showKeyBoard(keys);
        view.updateIndicator(secIndex);
    }

    @Override
    public void onKeyClicked(int position, String key) {
        if (view == null || currentSection < 0) {
            return;
        }
        int section = currentSection;
        int cell = currentCell;
        answers.get(section)[cell] = key;
        view.fillAnswer(section, cell, key);
        // the next unanswered cell, in this panel first, then in the ones after it
        for (int s = section; s < answers.size(); s++) {
            String[] panel = answers.get(s);
            // Only cells after the one just filled are searched, and the search never wraps back
            // to earlier cells. Filling cell 1 of a 3-cell panel with cell 2 empty selects cell 2.
            // If no later cell is empty, the current cell stays selected and the next key
            // overwrites it.
            for (int c = s == section ? cell + 1 : 0; c < panel.length; c++) {
                if (TextUtils.isEmpty(panel[c])) {
                    onCellClicked(s, c);
                    return;
                }
            }
        }
    }

    /**
     * The submit menu: with a cell left empty the error hint shows and nothing is sent.
     */
    public boolean submit() {
        // Always returns true, so the menu tap counts as handled whether or not anything is sent.
        if (view == null || submitting) {
            return true;
        }
        // Any empty or null slot in any panel stops here with the error hint, before any upload.
        // buildUploadData can therefore always find a letter in every slot.
        for (String[] panel : answers) {
            for (String answer : panel) {
                if (TextUtils.isEmpty(answer)) {
                    view.setErrorHintVisible(true);
                    return true;
                }
            }
        }
        view.setErrorHintVisible(false);
        submitting = true;
        view.showProgress(true);
        // A final array lets the inner classes add to the counts: slot 0 holds the right answers,
        // slot 1 the questions sent.
        final int[] score = new int[2];
        List<Integer> panels = new ArrayList<>();
        for (int i = 0; i < answers.size(); i++) {
            panels.add(i);
        }
        // Panels upload one at a time in order. If one upload fails, the remaining panels are not
        // sent, while those before it have already been uploaded.
        Observable.from(panels)
                .concatMap(new Func1<Integer, Observable<Questionnaire.UserProject>>() {
                    @Override
                    public Observable<Questionnaire.UserProject> call(Integer panel) {
                        final QuestionnaireUploadData data = buildUploadData(panel);
                        return model.uploadQuestionnaire(projectIds.get(panel), data)
                                .map(new Func1<Questionnaire.UserProject, Questionnaire.UserProject>() {
                                    @Override
                                    public Questionnaire.UserProject call(Questionnaire.UserProject project) {
                                        // countCorrect compares the choices sent with the returned
                                        // project. Its count is added as each upload completes.
                                        score[0] += BaseAnswerSheetPresenter.countCorrect(data, project);
                                        score[1] += data.userQuestions.size();
                                        return project;
                                    }
                                });
                    }
                })
                .toList()
                .concatMap(new Func1<List<Questionnaire.UserProject>, Observable<?>>() {
                    @Override
                    public Observable<?> call(List<Questionnaire.UserProject> projects) {
                        return onAnswersSent();
                    }
                })
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        if (view == null) {
                            return;
                        }
                        view.hideProgress();
                        // For example, 7 right out of 10 uploaded questions fills the message with
                        // 7 and 10.
                        view.showMessage(String.format(Locale.US, "答对 %d 题, 共 %d 题", score[0], score[1]));
                        EventBusUtils.post(new ExamRefreshEvent());
                        // The analysis opens on the first loaded section, or with null when no
                        // section was loaded.
                        view.openAnalysis(metadata, sectionIds.isEmpty() ? null : sectionIds.get(0));
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // Cleared before the view check so that a later submit can retry. Panels
                        // that were already sent will then be sent again.
                        submitting = false;
                        if (view == null) {
                            return;
                        }
                        view.hideProgress();
                        if (!lifecycleProvider.handleCommonException(e)) {
                            lifecycleProvider.showToast(e.getMessage());
                        }
                    }
                });
        return true;
    }

    private QuestionnaireUploadData buildUploadData(int panel) {
        QuestionnaireUploadData data = new QuestionnaireUploadData();
        data.userQuestions = new ArrayList<>();
        List<Questionnaire.Question> panelQuestions = questions.get(panel);
        String[] panelAnswers = answers.get(panel);
        for (int q = 0; q < panelQuestions.size(); q++) {
            QuestionnaireUploadData.UserQuestion userQuestion = new QuestionnaireUploadData.UserQuestion();
            userQuestion.questionId = panelQuestions.get(q).id;
            // The letter maps back to the choice index it was built from in onCellClicked: C minus
            // A is 2, the third choice.
            int choice = panelAnswers[q].charAt(0) - 'A';
            userQuestion.choiceIds.add(panelQuestions.get(q).choices.get(choice).id);
            data.userQuestions.add(userQuestion);
        }
        return data;
    }
}
