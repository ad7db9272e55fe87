/*
 * Runs one stage of training as a single sequence of choice questions and acts as the listener for
 * whichever question view is on screen. start copies the exercise's questions and sections,
 * restores the finished-question ids saved earlier, and jumps to the first unfinished question.
 * Each choice is uploaded for its section, and the returned right choices, analysis and notes
 * become an AnswerData kept per question id, which drives marking, navigation and the progress
 * count. finishTraining submits once every question is finished. save and restart write or drop
 * the local progress, and release cancels every pending request. setView, setHost and setModel
 * must all be called before start, because start and showCurrent use all three.
 */
package com.solvilix.biz.elevator.task.thiz.presenter;

import android.app.Activity;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.elevator.common.event.ElevatorEvent;
import com.solvilix.biz.elevator.sdk.Project;
import com.solvilix.biz.elevator.sdk.Question;
import com.solvilix.biz.elevator.sdk.QuestionCache;
import com.solvilix.biz.elevator.sdk.QuestionNotes;
import com.solvilix.biz.elevator.sdk.Section;
import com.solvilix.biz.elevator.sdk.TaskScore;
import com.solvilix.biz.elevator.sdk.TrainingExercise;
import com.solvilix.biz.elevator.sdk.UserProject;
import com.solvilix.biz.elevator.sdk.UserProjectUploadData;
import com.solvilix.biz.elevator.task.grammar.presenter.GrammarPresenter;
import com.solvilix.biz.elevator.task.grammar.view.ElevatorGrammarViewImpl;
import com.solvilix.biz.elevator.task.grammar.view.GrammarView;
import com.solvilix.biz.elevator.task.listen.presenter.ListenPresenter;
import com.solvilix.biz.elevator.task.listen.view.ElevatorListenViewImpl;
import com.solvilix.biz.elevator.task.listen.view.ListenView;
import com.solvilix.biz.elevator.task.listen.view.item.ListenItem;
import com.solvilix.biz.elevator.task.listen.view.item.ListenNoteItem;
import com.solvilix.biz.elevator.task.listen.view.item.ListenOptionItem;
import com.solvilix.biz.elevator.task.listen.view.item.ListenScriptBinder;
import com.solvilix.biz.elevator.task.listen.view.item.ListenScriptItem;
import com.solvilix.biz.elevator.task.listen.view.item.ListenSelectedItem;
import com.solvilix.biz.elevator.task.note.model.NoteItem;
import com.solvilix.biz.elevator.task.thiz.data.TaskMetadata;
import com.solvilix.biz.elevator.task.thiz.data.cache.ProgressCacheKeys;
import com.solvilix.biz.elevator.task.thiz.data.cache.ProgressData;
import com.solvilix.biz.elevator.task.thiz.model.ElevatorTrainingModel;
import com.solvilix.biz.elevator.task.thiz.view.TrainingView;
import com.solvilix.biz.elevator.task.vocabulary.presenter.ElevatorVocabularyPresenter;
import com.solvilix.biz.elevator.task.vocabulary.view.ElevatorVocabularyView;
import com.solvilix.biz.elevator.task.vocabulary.view.ElevatorVocabularyViewImpl;
import com.solvilix.lib.runtime.ui.Renderable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 一阶训练: 题目按顺序一道道作答 (选项; 听力阶梯用听力视图: 先放 section 的录音, 答后可看原文; 词汇阶梯用词汇题视图, 其余用语法题视图), 每答一题上传所在 section 的作答, 按返回的正确选项标出对错、
 * 显示解析和笔记; 答完最后一题后提交, 打开结果页. 中途退出时进度存在本地, 下次从没答的题开始.
 */
public class TrainingController implements TrainingPresenter2, TrainingPresenter, GrammarPresenter,
        ElevatorVocabularyPresenter, ListenPresenter {

    /**
     * Set by setView, which also registers this controller as the view's listener, so the view's
     * navigation and note events come back here.
     */
    private TrainingView view;
    private Renderable host;
    private ElevatorTrainingModel model;

    private TaskMetadata metadata;
    /**
     * Questions in exercise order; index always points into this list, and stays within it only
     * because start returns early when the list would be empty.
     */
    private final List<Question> questions = new ArrayList<>();
    /**
     * Sections keyed by id, looked up by question.sectionId for the title and audio; an unknown id
     * yields an empty title and a script item with no audio.
     */
    private final Map<String, Section> sections = new HashMap<>();
    // 已作答的题: 题目 id -> 作答与解析
    private final Map<String, GrammarView.AnswerData> answers = new HashMap<>();
    /**
     * Ids restored from saved progress plus those answered in this session; onAnswerChecked adds
     * an id only when it is absent, and the list drives the remaining count, the finish check and
     * save.
     */
    private final List<String> finishedQuestionIds = new ArrayList<>();
    /**
     * Per-label pending flags the page reads and writes through isLabelPending and
     * setLabelPending; a label never set reads as pending.
     */
    private final Map<String, Boolean> pendingLabels = new HashMap<>();
    /**
     * Every request started through subscribe, so that release can cancel them all.
     */
    private final List<Subscription> subscriptions = new ArrayList<>();
    /**
     * Only the view matching the task type is created, and it is replaced with a new instance each
     * time showCurrent runs.
     */
    private GrammarView questionView;
    private ElevatorVocabularyView vocabularyView;
    private ListenView listenView;
    /**
     * Position of the question on screen; it only changes in start, prevQuestion and nextQuestion.
     */
    private int index;
    /**
     * True while one answer upload is in flight; onOptionSelected ignores new choices until the
     * response arrives.
     */
    private boolean uploading;
    /**
     * Set only after a successful submit, so hasChanges reports false from then on.
     */
    private boolean submitted;

    @Override
    public void setView(TrainingView view) {
        this.view = view;
        view.setEventListener(this);
    }

    @Override
    public void setHost(Renderable host) {
        this.host = host;
    }

    @Override
    public void setModel(ElevatorTrainingModel model) {
        this.model = model;
    }

    @Override
    public void init() {
        view.hideNavigation();
        view.resetNoteInput();
    }

    @Override
    public void start(TaskMetadata metadata) {
        this.metadata = metadata;
        TrainingExercise exercise = metadata.getExercise();
        // With no questions nothing else is loaded, no audio is downloaded and the timer is not
        // started.
        if (exercise == null || exercise.questions == null || exercise.questions.isEmpty()) {
            view.showEmpty();
            return;
        }
        questions.addAll(exercise.questions);
        if (exercise.sections != null) {
            for (Section section : exercise.sections) {
                sections.put(section.id, section);
            }
        }
        // toBlocking waits on the calling thread for the saved progress, so the finished ids are
        // known before the start position is chosen.
        if (model.hasProgress(metadata.getTaskId(), metadata.getStageType())) {
            ProgressData progress = model.getProgress(metadata.getTaskId(), metadata.getStageType()).toBlocking().first();
            if (progress != null && progress.finishedQuestionIds != null) {
                finishedQuestionIds.addAll(progress.finishedQuestionIds);
            }
        }
        // Skips finished questions but never goes past the last one: with 5 questions and the
        // first 2 finished, index becomes 2; with all 5 finished, it stops at 4, shown unanswered.
        while (index < questions.size() - 1 && finishedQuestionIds.contains(questions.get(index).id)) {
            index++;
        }
        // Audio download and the timer start before the first question shows, so getElapsedTime
        // counts from here.
        model.downloadAudio(exercise);
        model.startTimer();
        view.showContent();
        showCurrent();
    }

    private Question current() {
        return questions.get(index);
    }

    private void showCurrent() {
        Question question = current();
        GrammarView.AnswerData answer = answers.get(question.id);
        // Stops the previous question's audio before its view is dropped for a new one.
        if (listenView != null) {
            listenView.stopListening();
        }
        if (isListening()) {
            // The host's context must be an Activity, or these casts throw.
            listenView = new ElevatorListenViewImpl((Activity) host.getContext());
            listenView.setEventListener(this);
            listenView.showItems(toListenItems(question, answer));
            view.setTargetView(listenView.getRootView());
        } else if (isVocabulary()) {
            vocabularyView = new ElevatorVocabularyViewImpl((Activity) host.getContext());
            vocabularyView.setEventListener(this);
            // An answered question skips showQuestion, because the showAnswer call below
            // (reviewing true) fills in the question from the stored data.
            if (answer == null) {
                vocabularyView.showQuestion(toVocabularyData(answer, question).questionData);
            }
            view.setTargetView(vocabularyView.getContentView());
        } else {
            questionView = new ElevatorGrammarViewImpl((Activity) host.getContext());
            questionView.setEventListener(this);
            if (answer == null) {
                questionView.showQuestion(toQuestionData(question));
            }
            view.setTargetView(questionView.getView());
        }
        // The listening items built above already carry the answer, so only the other two views
        // need showAnswer.
        if (answer != null && !isListening()) {
            showAnswer(question, answer, true);
        }
        view.bindPart(metadata.getPartId(), question.id);
        updateNavigation();
        // Reports the position by index, for example 3 for the fourth question.
        model.trackProgress(metadata.getTaskId(), index);
    }

    private boolean isVocabulary() {
        return metadata.getTaskType() == 3;
    }

    private boolean isListening() {
        return metadata.getTaskType() == 1;
    }

    private void showAnswer(Question question, GrammarView.AnswerData answer, boolean reviewing) {
        if (isListening()) {
            // Listening marks correctness here, and plays the sound only for a fresh answer
            // (reviewing false), not when a stored one is shown again.
            boolean correct = answer.answerIndex == answer.selectedIndex;
            listenView.showItemsAndScroll(toListenItems(question, answer), correct);
            if (correct && !reviewing) {
                onAnswered();
            }
        } else if (isVocabulary()) {
            vocabularyView.showAnswer(toVocabularyData(answer, question), reviewing);
        } else {
            questionView.showAnswer(answer, reviewing);
        }
    }

    /**
     * 词汇题视图的数据: 与语法题相同, 单词取 section 的标题
     */
    private ElevatorVocabularyView.AnswerData toVocabularyData(GrammarView.AnswerData answer, Question question) {
        // Reuses toQuestionData, so the vocabulary word is the section title and the options keep
        // their letter labels.
        GrammarView.QuestionData data = toQuestionData(question);
        ElevatorVocabularyView.AnswerData vocabulary = new ElevatorVocabularyView.AnswerData();
        vocabulary.questionData = new ElevatorVocabularyView.QuestionData();
        vocabulary.questionData.vocabulary = data.grammar;
        vocabulary.questionData.question = data.questionStem;
        vocabulary.questionData.options = data.options;
        // With no answer, selectedIndex and rightIndex keep their default of -1.
        if (answer != null) {
            vocabulary.selectedIndex = answer.selectedIndex;
            vocabulary.rightIndex = answer.answerIndex;
            vocabulary.parse = answer.parse;
            vocabulary.notes = answer.notes;
        }
        return vocabulary;
    }

    /**
     * 听力题的行: section 的录音 (原文随行), 题目与选项; 作答后标出对错和解析, 再加原文入口和笔记
     */
    private List<ListenItem> toListenItems(Question question, GrammarView.AnswerData answer) {
        List<ListenItem> items = new ArrayList<>();
        Section section = sections.get(question.sectionId);
        ListenScriptItem script = new ListenScriptItem();
        if (section != null) {
            script.audioUrls = section.audioUrls;
            script.audioName = section.audioName;
            script.content = section.content;
        }
        // The script row is always first, even when the section is unknown and its fields stay
        // empty.
        items.add(script);
        ListenOptionItem option = new ListenOptionItem();
        option.content = question.content;
        option.questionId = question.id;
        option.audioUrls = question.audioUrls;
        option.audioName = question.audioName;
        option.options = new ArrayList<>();
        if (question.choices != null) {
            for (Question.Choice choice : question.choices) {
                option.options.add(choice.content);
            }
        }
        items.add(option);
        // The script entry and notes rows are added only after answering, so unanswered listening
        // questions show just the audio and the question.
        if (answer != null) {
            option.selectedIndex = answer.selectedIndex;
            option.rightIndex = answer.answerIndex;
            option.parse = answer.parse;
            items.add(new ListenScriptBinder());
            ListenNoteItem notes = new ListenNoteItem();
            notes.notes = answer.notes;
            items.add(notes);
        }
        return items;
    }

    private void updateNavigation() {
        boolean answered = answers.containsKey(current().id);
        // The previous question counts only if it was answered in this session; questions restored
        // from saved progress have no entry in answers, so a resumed stage cannot go back past its
        // start.
        boolean hasPrev = index > 0 && answers.containsKey(questions.get(index - 1).id);
        boolean hasNext = index < questions.size() - 1;
        // The remaining count is total minus finished; for example, 10 questions with 3 finished
        // shows 7 of 10.
        view.updateProgress(questions.size() - finishedQuestionIds.size(), questions.size(), hasPrev, hasNext);
        // Sliding down (back) follows hasPrev, but sliding up (forward) also needs the current
        // question to be answered.
        view.updateSlideMode(hasPrev, answered && hasNext);
        if (!answered) {
            view.hideNavigation();
        } else if (hasNext) {
            view.showNextArrow();
        } else {
            view.showFinishButton();
        }
    }

    private GrammarView.QuestionData toQuestionData(Question question) {
        GrammarView.QuestionData data = new GrammarView.QuestionData();
        Section section = sections.get(question.sectionId);
        data.grammar = section == null ? "" : section.title;
        data.questionStem = question.content;
        data.options = new ArrayList<>();
        if (question.choices != null) {
            for (int i = 0; i < question.choices.size(); i++) {
                // Labels come from the choice position: choices 0, 1, 2 become A, B, C.
                data.options.add(new Pair<>(String.valueOf((char) ('A' + i)), question.choices.get(i).content));
            }
        }
        return data;
    }

    //region GrammarPresenter, ElevatorVocabularyPresenter

    /**
     * 选中一个选项: 上传这道题的作答, 由返回的正确选项标出对错
     */
    @Override
    public void onOptionSelected(final int selected) {
        final Question question = current();
        // Blocks a second upload while one is pending and any re-answer of a question already
        // checked.
        if (uploading || answers.containsKey(question.id)) {
            return;
        }
        uploading = true;
        UserProjectUploadData.UserQuestionUploadData userQuestion = new UserProjectUploadData.UserQuestionUploadData();
        userQuestion.questionId = question.id;
        // selected is an index into question.choices, and only that choice's id is sent.
        userQuestion.choiceIds = Collections.singletonList(question.choices.get(selected).id);
        userQuestion.answers = new ArrayList<>();
        UserProjectUploadData body = new UserProjectUploadData();
        body.userQuestions = Collections.singletonList(userQuestion);
        // 作答返回的笔记带上作者的昵称与头像
        subscribe(model.uploadProject(question.sectionId, body).flatMap(model::attachNoteUsers),
                new SBRespHandler<UserProject>() {
            @Override
            public void onSuccess(UserProject project) {
                // The flag is cleared before the answer is handled, so the next question can
                // upload.
                uploading = false;
                onAnswerChecked(question, selected, project);
            }

            @Override
            public void onFailure(RespException e) {
                // Nothing is recorded on failure, so the same question can be answered again.
                uploading = false;
                view.showMessage(e.getMessage());
            }
        });
    }

    private void onAnswerChecked(Question question, int selected, UserProject project) {
        UserProject.UserQuestion checked = null;
        // Scans the section's returned answers for this question's id; if it appears more than
        // once, the last match wins.
        if (project != null && project.userSection != null && project.userSection.userQuestions != null) {
            for (UserProject.UserQuestion userQuestion : project.userSection.userQuestions) {
                if (question.id.equals(userQuestion.questionId)) {
                    checked = userQuestion;
                }
            }
        }
        GrammarView.AnswerData answer = new GrammarView.AnswerData();
        answer.question = toQuestionData(question);
        answer.selectedIndex = selected;
        answer.notes = new ArrayList<>();
        if (checked != null) {
            // answerIndex becomes the last choice whose id is among rightChoiceIds; if the
            // question is missing from the response, no right choice, analysis or notes are set.
            for (int i = 0; i < question.choices.size(); i++) {
                if (checked.rightChoiceIds != null && checked.rightChoiceIds.contains(question.choices.get(i).id)) {
                    answer.answerIndex = i;
                }
            }
            // Only the first analysis is shown as the explanation.
            if (checked.analysiss != null && !checked.analysiss.isEmpty()) {
                answer.parse = checked.analysiss.get(0).content;
            }
            if (checked.notes != null) {
                for (QuestionNotes notes : checked.notes) {
                    answer.notes.add(toNoteItem(notes));
                }
            }
        }
        // The answer is stored even if the user has since moved to another question, so it shows
        // when they return.
        answers.put(question.id, answer);
        if (!finishedQuestionIds.contains(question.id)) {
            finishedQuestionIds.add(question.id);
        }
        // Correct when the returned right index equals the chosen one; this is logged with a score
        // of 1.0, otherwise 0.0.
        boolean correct = answer.answerIndex == selected;
        model.trackAnswer(question.projectId, question.sectionId, question.id,
                question.choices.get(selected).id, correct, correct ? 1f : 0f);
        // Compares by reference to the question now on screen; a response for a question the user
        // has left is stored but not drawn.
        if (question == current()) {
            showAnswer(question, answer, false);
            updateNavigation();
        }
    }

    private static NoteItem toNoteItem(QuestionNotes notes) {
        NoteItem item = new NoteItem();
        item.id = notes.id;
        item.userId = notes.userId;
        item.userName = notes.userName;
        item.avatar = notes.avator;
        item.content = notes.content;
        // The vote flags arrive as ints, and only the value 1 counts as set.
        item.isPraised = notes.isVotedUp == 1;
        item.isVoteDown = notes.isVotedDown == 1;
        item.praiseNum = notes.numVoteUp;
        return item;
    }

    /**
     * 答对了 (视图只在答对时告诉这里)
     */
    @Override
    public void onAnswered() {
        // Plays the correct-answer sound; vocabulary and grammar views reach it through
        // onAnswerCorrect, listening through showAnswer.
        view.playCorrectSound();
    }

    @Override
    public void onAnswerCorrect() {
        onAnswered();
    }

    @Override
    public void onCreateNoteClick() {
        createNote();
    }

    @Override
    public void onMoreNotesClick() {
        showMoreNotes();
    }

    @Override
    public void onWordClick(View wordView, String word) {
        view.showWordSearchingView(wordView, word);
    }

    @Override
    public void createNote() {
        // Points the page's note input at the question now on screen.
        view.bindPart(metadata.getPartId(), current().id);
    }

    @Override
    public void showMoreNotes() {
        view.openComments(metadata.getPartId(), current().id);
    }

    @Override
    public void onPraiseToggled(TextView praiseView, String noteId, boolean praise, int index) {
    }

    @Override
    public void onReport(View reportView, String noteId, int index) {
    }

    @Override
    public void onEdit(String noteId, String content) {
    }

    @Override
    public void onDislike(View dislikeView, String noteId, int index) {
    }
    //endregion

    //region ListenPresenter
    @Override
    public String getTaskId() {
        return metadata.getTaskId();
    }

    /**
     * 听力题选中的选项按选择题上传
     */
    @Override
    public void submitAnswers(List<ListenSelectedItem> selectedItems) {
        for (ListenSelectedItem item : selectedItems) {
            // Only items of type 256 that belong to the current question and have a selection are
            // uploaded; because of the uploading flag, only the first of several reaches the
            // server.
            if (item.type == 256 && current().id.equals(item.questionId) && item.selectedIndex >= 0) {
                onOptionSelected(item.selectedIndex);
            }
        }
    }

    @Override
    public void loadNotes(int noteId) {
        // Ignores noteId and shows the cached notes from the current question's answer; an
        // unanswered question shows nothing.
        GrammarView.AnswerData answer = answers.get(current().id);
        if (answer != null) {
            listenView.showNotes(answer.notes);
        }
    }

    @Override
    public void submitNote(int noteId, String contributor, String content) {
        // Posts against the page's part and the current question, whatever noteId and contributor
        // hold.
        postNote(metadata.getPartId(), current().id, content);
    }

    @Override
    public void openNote(int position) {
        showMoreNotes();
    }

    @Override
    public void onNoteCheck(View checkView, String sentence, boolean isCheck, int topicId, int noteId) {
    }

    @Override
    public void onNoteClick(View noteView, String sentence, int topicId, int noteId) {
        showMoreNotes();
    }

    @Override
    public void onNoteLongClick(View noteView, String sentence, int topicId, int noteId) {
    }
    //endregion

    //region TrainingPresenter
    @Override
    public String getPartId() {
        return metadata.getPartId();
    }

    @Override
    public String getQuestionId() {
        return current().id;
    }

    @Override
    public void onSlideTop() {
        nextQuestion();
    }

    @Override
    public void onSlideBottom() {
        prevQuestion();
    }

    @Override
    public void onSlideTouch() {
    }

    @Override
    public void prevQuestion() {
        // Going back needs the previous question to be answered in this session, matching hasPrev
        // in updateNavigation.
        if (index > 0 && answers.containsKey(questions.get(index - 1).id)) {
            index--;
            showCurrent();
        }
    }

    @Override
    public void nextQuestion() {
        // Going forward needs the current question answered and a next one to exist.
        if (index < questions.size() - 1 && answers.containsKey(current().id)) {
            index++;
            showCurrent();
        }
    }

    /**
     * 提交这一阶: 任务用 submitTask, 场景题用 saveTask; 成功后清掉本地进度, 通知入口页, 打开结果页
     */
    @Override
    public void finishTraining() {
        // Every question must be finished, counting those restored from saved progress.
        if (finishedQuestionIds.size() < questions.size()) {
            view.showMessage("还有题目没有完成");
            return;
        }
        List<String> projectIds = new ArrayList<>();
        if (metadata.getExercise().projects != null) {
            for (Project project : metadata.getExercise().projects) {
                projectIds.add(project.id);
            }
        }
        // isCollection chooses saveTask over submitTask; both send the elapsed time and the
        // exercise's project ids, which may be an empty list.
        Observable<TaskScore> submit = metadata.isCollection()
                ? model.saveTask(metadata.getTaskId(), model.getElapsedTime(), projectIds)
                : model.submitTask(metadata.getTaskId(), model.getElapsedTime(), projectIds);
        view.showProgress(true);
        subscribe(submit, new SBRespHandler<TaskScore>() {
            @Override
            public void onSuccess(TaskScore score) {
                view.hideProgress();
                // The progress is dropped only after a successful submit, so a failed submit keeps
                // it for a retry.
                submitted = true;
                model.removeProgress(metadata.getTaskId(), metadata.getStageType());
                EventBusUtils.post(new ElevatorEvent());
                view.openFinishPage(metadata, score);
            }

            @Override
            public void onFailure(RespException e) {
                view.hideProgress();
                view.showMessage(e.getMessage());
            }
        });
    }

    @Override
    public void submitNote(String partId, String questionId, String content, boolean syncStudyroom) {
        postNote(partId, questionId, content);
        // The room post is a separate request whose result is not handled; the note itself is
        // posted either way.
        if (syncStudyroom) {
            subscribe(model.postToRoom(metadata.getTrainingId(), content), new SBRespHandler<Object>() {
            });
        }
    }

    @Override
    public void replyNote(String partId, String questionId, String targetUserId, String content, boolean syncStudyroom) {
        // A reply is posted like a new note on the same question.
        submitNote(partId, questionId, content, syncStudyroom);
    }

    private void postNote(String partId, final String questionId, String content) {
        subscribe(model.postQuestionNote(partId, questionId, content), new SBRespHandler<QuestionNotes>() {
            @Override
            public void onSuccess(QuestionNotes notes) {
                view.resetNoteInput();
                GrammarView.AnswerData answer = answers.get(questionId);
                if (answer != null && notes != null) {
                    // The new note goes first in the cached list, which is refreshed on screen
                    // only if its question is the one showing.
                    answer.notes.add(0, toNoteItem(notes));
                    if (questionId.equals(current().id) && isListening()) {
                        listenView.showNotes(answer.notes);
                    } else if (questionId.equals(current().id) && isVocabulary()) {
                        vocabularyView.showNotes(answer.notes);
                    } else if (questionId.equals(current().id)) {
                        questionView.showNotes(answer.notes);
                    }
                }
            }

            @Override
            public void onFailure(RespException e) {
                view.showMessage(e.getMessage());
            }
        });
    }

    @Override
    public boolean isLabelPending(String label) {
        Boolean pending = pendingLabels.get(label);
        // An unknown label counts as pending.
        return pending == null || pending;
    }

    @Override
    public void setLabelPending(String label, boolean pending) {
        pendingLabels.put(label, pending);
    }
    //endregion

    //region TrainingPresenter2
    @Override
    public boolean hasChanges() {
        // True only when something was answered in this session and not yet submitted; restored
        // progress alone does not count.
        return !submitted && !answers.isEmpty();
    }

    @Override
    public void restart(String taskId, int stageType) {
        // Only clears stored progress; the questions and answers in memory stay as they are.
        model.removeProgress(taskId, stageType);
    }

    @Override
    public boolean save(ProgressCacheKeys.ProgressCacheKey callback) {
        // Saves synchronously between the two callbacks, and this code always returns true.
        callback.onSaveStarted();
        List<QuestionCache> caches = new ArrayList<>();
        // A cache entry is built for each finished question, in question order.
        for (Question question : questions) {
            if (finishedQuestionIds.contains(question.id)) {
                QuestionCache cache = new QuestionCache();
                cache.projectId = question.projectId;
                cache.questionId = question.id;
                caches.add(cache);
            }
        }
        // The id list is copied, so later answers do not change the saved data.
        model.saveProgress(metadata.getTaskId(), metadata.getStageType(), new ProgressData(caches,
                new ArrayList<>(finishedQuestionIds), model.getElapsedTime(), metadata.getVocabularyList()));
        callback.onSaveFinished();
        return true;
    }

    @Override
    public void pause() {
        // Stopping the audio is the only work done on pause.
        if (listenView != null) {
            listenView.stopListening();
        }
    }

    @Override
    public void release() {
        pause();
        // Cancelling stops any pending upload or submit from calling back into the view after the
        // page is gone.
        for (Subscription subscription : subscriptions) {
            subscription.unsubscribe();
        }
        subscriptions.clear();
    }
    //endregion

    private <T> void subscribe(Observable<T> observable, SBRespHandler<? super T> handler) {
        // Requests run on the io scheduler and deliver results on the main thread, so the handlers
        // can touch views directly.
        subscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(handler));
    }
}
