/*
 * Drives the answer sheet from parallel per-group lists: a subclass fills questionnaires,
 * projectIds and startQuestionNums in the same order, then calls showQuestionnaires. That method
 * adds one choices array per group, shows the cells and selects the first one. selectAnswer sets
 * the current cell and shows one key per choice; inputAnswer stores the tapped key's index in
 * choices and moves to the next empty cell. On submit, buildUploadData turns one group's choices
 * into choice ids and countCorrect scores the server's reply against them. Questions are always
 * addressed by their index in the flattened list from questionsOf.
 */
package presenters;

import android.os.Bundle;

import com.solvilix.api.questionnaire.model.Questionnaire;
import com.solvilix.api.questionnaire.model.QuestionnaireUploadData;
import com.solvilix.biz.exam.training.training.thiz.answersheet.view.AnswerSheetView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.exam2.QuestionnaireModel;
import privacy.mvp.PrivacyPresenter;

/**
 * 答题卡: 每组 (一篇文章的题目) 一行格子, 点一个格子, 键盘上是这题的选项 (A, B, C...);
 * 选了一个, 填进格子, 跳到下一个空格子. 交卷时把每组的选择交上去, 再按服务端给的正确选项判分
 */
public abstract class BaseAnswerSheetPresenter extends PrivacyPresenter<QuestionnaireModel, AnswerSheetView>
        implements AnswerSheetPresenter {

    protected final List<Questionnaire> questionnaires = new ArrayList<>();
    protected final List<String> projectIds = new ArrayList<>();
    /** 每组第一题的题号 (服务端给的 start_question_num), 格子从它编号 */
    protected final List<Integer> startQuestionNums = new ArrayList<>();
    /** choices[group][question]: 选中的选项序号, -1 未答 */
    protected final List<int[]> choices = new ArrayList<>();
    /**
     * Both are -1 until the first selectAnswer; inputAnswer ignores input while currentGroup is
     * -1.
     */
    private int currentGroup = -1;
    private int currentQuestion = -1;
    protected Bundle params;

    /**
     * Registers this presenter as the view's event listener, so the sheet's taps reach this
     * presenter's methods.
     */
    public void attachView(AnswerSheetView view) {
        setView(view);
        view.setEventListener(this);
    }

    public void setParams(Bundle params) {
        this.params = params;
    }

    protected AnswerSheetView view() {
        return getView(AnswerSheetView.class);
    }

    public abstract void start();

    /**
     * 题目都取回后显示答题卡; 每组的标题是它的题号范围
     */
    protected void showQuestionnaires(List<String> titles) {
        List<AnswerSheetView.SectionGroup> groups = new ArrayList<>();
        for (int i = 0; i < questionnaires.size(); i++) {
            AnswerSheetView.SectionGroup group = new AnswerSheetView.SectionGroup();
            group.title = titles.get(i);
            group.items = new ArrayList<>();
            List<Questionnaire.Question> questions = questionsOf(questionnaires.get(i));
            int[] chosen = new int[questions.size()];
            // Every cell starts unanswered; answeredGroups and buildUploadData treat -1 as no
            // choice.
            Arrays.fill(chosen, -1);
            choices.add(chosen);
            for (int q = 0; q < questions.size(); q++) {
                AnswerSheetView.SectionAnswer answer = new AnswerSheetView.SectionAnswer();
                // Example: a group starting at question 21 with three questions labels its cells
                // 21, 22 and 23.
                answer.label = String.valueOf(startQuestionNums.get(i) + q);
                answer.answer = "";
                group.items.add(answer);
            }
            groups.add(group);
        }
        view().showSections(groups);
        // The first cell is selected only when the first group has questions; otherwise no cell is
        // current and input is ignored.
        if (!groups.isEmpty() && !groups.get(0).items.isEmpty()) {
            selectAnswer(0, 0);
        }
    }

    /**
     * Concatenates the questions of all sections in order and skips null lists; it returns a fresh
     * list on each call, so its indices match those used in choices.
     */
    protected static List<Questionnaire.Question> questionsOf(Questionnaire questionnaire) {
        List<Questionnaire.Question> questions = new ArrayList<>();
        if (questionnaire.sections != null) {
            for (Questionnaire.Section section : questionnaire.sections) {
                if (section.questions != null) {
                    questions.addAll(section.questions);
                }
            }
        }
        return questions;
    }

    private static String letter(int index) {
        // Maps 0 to A, 1 to B, 2 to C, and so on.
        return String.valueOf((char) ('A' + index));
    }

    @Override
    public void selectAnswer(int sectionIndex, int answerIndex) {
        // Out-of-range indices are ignored and leave the current cell unchanged.
        if (sectionIndex < 0 || sectionIndex >= questionnaires.size()) {
            return;
        }
        List<Questionnaire.Question> questions = questionsOf(questionnaires.get(sectionIndex));
        if (answerIndex < 0 || answerIndex >= questions.size()) {
            return;
        }
        currentGroup = sectionIndex;
        currentQuestion = answerIndex;
        List<String> keys = new ArrayList<>();
        List<Questionnaire.Choice> questionChoices = questions.get(answerIndex).choices;
        // A question with null choices gets an empty keyboard.
        for (int i = 0; questionChoices != null && i < questionChoices.size(); i++) {
            keys.add(letter(i));
        }
        view().showKeyBoard(keys);
        view().setIndicatorSelected(sectionIndex);
    }

    @Override
    public void inputAnswer(int position, String answer) {
        if (currentGroup < 0) {
            return;
        }
        int group = currentGroup;
        int question = currentQuestion;
        // position is the index of the tapped key, which is also the choice's index within the
        // question.
        choices.get(group)[question] = position;
        view().updateAnswer(group, question, answer);
        view().showSubmitMenu();
        // 下一个未答的格子, 本组之后再下一组
        for (int g = group; g < choices.size(); g++) {
            int[] chosen = choices.get(g);
            for (int q = g == group ? question + 1 : 0; q < chosen.length; q++) {
                if (chosen[q] < 0) {
                    selectAnswer(g, q);
                    return;
                }
            }
        }
    }

    public boolean onSubmitSelected() {
        view().showSubmitConfirm(answeredGroups());
        return true;
    }

    /**
     * 填了至少一题的组数
     */
    protected int answeredGroups() {
        // Example: choices [-1,2], [-1,-1] and [0,0] give 2.
        int count = 0;
        for (int[] chosen : choices) {
            for (int choice : chosen) {
                if (choice >= 0) {
                    count++;
                    break;
                }
            }
        }
        return count;
    }

    /**
     * 一组的作答: 每题选中的选项 id (未答的题为空列表)
     */
    protected QuestionnaireUploadData buildUploadData(int group) {
        QuestionnaireUploadData data = new QuestionnaireUploadData();
        data.userQuestions = new ArrayList<>();
        List<Questionnaire.Question> questions = questionsOf(questionnaires.get(group));
        int[] chosen = choices.get(group);
        for (int q = 0; q < questions.size(); q++) {
            QuestionnaireUploadData.UserQuestion userQuestion = new QuestionnaireUploadData.UserQuestion();
            userQuestion.questionId = questions.get(q).id;
            // An answered question adds exactly one choice id; an unanswered one adds none.
            if (chosen[q] >= 0) {
                userQuestion.choiceIds.add(questions.get(q).choices.get(chosen[q]).id);
            }
            data.userQuestions.add(userQuestion);
        }
        return data;
    }

    /**
     * 判分: 交上去的每题, 选的选项和服务端给的正确选项一样才算对; 返回答对的题数
     */
    public static int countCorrect(QuestionnaireUploadData uploaded, Questionnaire.UserProject project) {
        int correct = 0;
        // Any missing input scores zero.
        if (uploaded == null || uploaded.userQuestions == null || project == null || project.userQuestions == null) {
            return 0;
        }
        for (QuestionnaireUploadData.UserQuestion answer : uploaded.userQuestions) {
            for (Questionnaire.UserQuestion question : project.userQuestions) {
                // Questions are matched by id and choice ids are compared as sets, so order and
                // repeats do not matter, and an answer with no choice never counts. Example: a
                // chosen {c2} against a right set {c2} scores, but against {c2, c3} it does not.
                if (answer.questionId != null && answer.questionId.equals(question.questionId)
                        && !answer.choiceIds.isEmpty() && question.rightChoiceIds != null
                        && new HashSet<>(answer.choiceIds).equals(new HashSet<>(question.rightChoiceIds))) {
                    correct++;
                }
            }
        }
        return correct;
    }
}
