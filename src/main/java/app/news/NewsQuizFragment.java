/*
 * Presenter that plays a news article's audio with its tip segments, stops at set positions to ask
 * quiz questions, sends each answer to the model and ends on a finished view. Three views share
 * the screen; showPlayer, showQuestion and showFinishedView each call setLoading(true) on one view
 * and false on the other two to switch between them. onSeek resets progress and calls loadQuiz,
 * which fetches the article and then the questionnaire named by its first quiz, filling questions
 * and userQuestions before the player is shown. questionIndex links playback progress to the next
 * question, and playedToEnd switches the quiz buttons from resuming playback to showing the
 * segment range with the correct-answer count.
 */
package app.news;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.listen.common.model.ListenNewsAnswer;
import com.solvilix.listen.common.model.ListenNewsQuestion;
import com.solvilix.listen.common.model.ListenNewsUserQuestion;
import com.solvilix.listen.common.model.NewsArticle;
import com.solvilix.listen.common.model.QuestionnaireData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.StringUtils;

import app.media2.MediaSource;
import app.media.Md5Util;
import app.listen.callback.VolumeListener;
import app.listen.callback.ProgressListener;
import app.listen.callback.ControlListener;
import app.listen.data.QuestionnaireSource;
import mvp.BasePresenter;
import com.solvilix.biz.common.error.ErrorHandler;
import mvp.PresenterCallback;
import listen.news.ExerciseView;
import listen.news.ReadingView;
import listen.news.CompletionView;
import playback2.OnSeekListener;
import model.QuestionnaireApi;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NewsQuizFragment extends BasePresenter<QuestionnaireApi> implements OnSeekListener {
    private ReadingView playerView;
    private ExerciseView quizView;
    private CompletionView controlsView;
    /**
     * Last data given to the player view; onStarted reads its position, which buildPlayerData sets
     * to the article duration.
     */
    private ReadingView.ReadingData playerState;
    private NewsArticle article;
    /**
     * Stays -1 until onSeek accepts an id, since negative ids are ignored there.
     */
    private long newsId = -1;
    /**
     * Index of the next question to ask; it advances on a right answer or a skip and can reach
     * questions.size(), after which no further question is shown.
     */
    private int questionIndex = 0;
    /**
     * Lets showQuestion skip a repeat of the question already on screen; -1 means none shown yet.
     */
    private int shownQuestionIndex = -1;
    /**
     * Set once onStarted fires; from then on, leaving a question goes to the segment range instead
     * of back to the player.
     */
    private boolean playedToEnd = false;
    private List<ListenNewsQuestion> questions = new ArrayList<>();
    /**
     * The user's answer records, replaced as a whole on questionnaire load and after each
     * submission.
     */
    private List<ListenNewsAnswer.UserQuestion> userQuestions = new ArrayList<>();

    @Override
    protected void onBind() {
        quizView = findView(ExerciseView.class);
        quizView.setStateListener(new VolumeListener() {
            @Override
            public void onMute() {
                // After onStarted both buttons lead to the range view; before it, onMute returns
                // to the player without advancing while onUnmute skips the question first.
                if (playedToEnd) {
                    playerView.setSegmentRange(countCorrectAnswers(), article.numSentences, article.id, article.articleId);
                } else {
                    showPlayer();
                }
            }

            @Override
            public void onUnmute() {
                if (playedToEnd) {
                    playerView.setSegmentRange(countCorrectAnswers(), article.numSentences, article.id, article.articleId);
                } else {
                    // Skipping advances without an answer, so onProgress now waits for the next
                    // quiz position instead of re-showing this one.
                    ++questionIndex;
                    showPlayer();
                }
            }

            @Override
            public void onVolumeChange(int choiceIndex) {
                onChoiceSelected(choiceIndex);
            }
        });

        playerView = findView(ReadingView.class);
        playerView.setStateListener(new ProgressListener() {
            @Override
            public void onStarted() {
                // Marks the end state, passes the stored duration to the player, then shows the
                // next question if both the quiz list and the question list still have one;
                // otherwise it goes to the range view with questions.size() as the count.
                playedToEnd = true;
                playerView.setDuration(playerState.position);
                if (questionIndex < article.quizzes.size() && questionIndex < questions.size()) {
                    questionIndex = Math.min(questionIndex, questions.size());
                    showQuestion(questionIndex);
                } else {
                    playerView.setSegmentRange(questions.size(), article.numSentences, article.id, article.articleId);
                }
            }

            @Override
            public void onProgress(long progress) {
                playerView.setDuration(progress);
                // Quizzes and questions are matched by index, so both bounds are checked. Example:
                // with quiz positions 30000 and 90000 and questionIndex 0, a tick at 31000 shows
                // question 0, and later ticks change nothing because showQuestion skips a repeated
                // index.
                if (questionIndex < article.quizzes.size() && questionIndex < questions.size()
                        && progress >= article.quizzes.get(questionIndex).position) {
                    questionIndex = Math.min(questionIndex, questions.size());
                    showQuestion(questionIndex);
                }
            }

            @Override
            public void onFinish() {
                showFinishedView();
            }
        });

        controlsView = findView(CompletionView.class);
        controlsView.setStateListener(new ControlListener() {
            @Override
            public void onInit() {
                showPlayer();
            }

            @Override
            public void onClose() {
                controlsView.finish();
            }
        });

        playerView.setViewDelegateListener(new PresenterCallback.ViewDelegateListener() {
            @Override
            public void onRetry() {
                // Retry reloads the last article accepted by onSeek.
                loadQuiz(newsId);
            }
        });
    }

    @Override
    protected void onUnbind() {
        playerView.release();
    }

    @Override
    public void onSeek(long newsId) {
        // A negative id leaves the current article and progress untouched.
        if (newsId < 0) return;
        this.newsId = newsId;
        // Quiz progress starts over for each article; questions and userQuestions are replaced on load.
        questionIndex = 0;
        shownQuestionIndex = -1;
        playedToEnd = false;
        loadQuiz(newsId);
    }

    @Override
    protected QuestionnaireApi createModel() {
        return new QuestionnaireSource();
    }

    private ReadingView.ReadingData buildPlayerData() {
        ReadingView.ReadingData data = new ReadingView.ReadingData();
        data.id = article.title;
        // The article duration is stored as the position; onStarted later hands this value to
        // setDuration.
        data.position = article.duration;

        MediaSource.MediaSourceBuilder builder = new MediaSource.MediaSourceBuilder();
        data.audioInfo = builder.setUrlAndKey(getModel().getCacheDirectory(), Md5Util.md5(article.audioName))
                .setFilePath(getModel().getFilePath(article.audioName))
                .addUrls(article.audioAddresses)
                .build();

        // Segments follow tip order; an article with no tips gives an empty list.
        data.segments = new ArrayList<>();
        for (NewsArticle.Tips tips : article.tips) {
            ReadingView.ReadingSegment segment = new ReadingView.ReadingSegment();
            segment.sentence = tips.title;
            segment.translation = tips.content;
            data.segments.add(segment);
        }

        return data;
    }

    private ExerciseView.ExerciseData buildQuestion(int index) {
        // Out-of-range indexes give null.
        if (index < 0 || index >= questions.size()) return null;
        ExerciseView.ExerciseData data = new ExerciseView.ExerciseData();

        ListenNewsQuestion question = questions.get(index);
        // score is the 1-based position: index 2 of five questions gives score 3 and total 5.
        data.score = index + 1;
        data.question = question.content;
        data.total = questions.size();

        // Answered status is decided by the answer record whose questionId matches this question.
        ListenNewsAnswer.UserQuestion record = null;
        if (null != userQuestions) {
            for (ListenNewsAnswer.UserQuestion userQuestion : userQuestions) {
                if (StringUtils.equals(userQuestion.questionId, question.id)) {
                    record = userQuestion;
                    break;
                }
            }
        }
        data.answered = null != record;
        if (data.answered) {
            // For an answered question, select the index of the right choice
            data.selected = -1;
            // Only the first right choice id is used; selected stays -1 if no choice carries that
            // id.
            String rightAnswerChoiceId = record.rightChoiceIds.get(0);
            for (int i = 0; i < questions.get(index).choices.size(); i++) {
                if (StringUtils.equals(rightAnswerChoiceId, questions.get(index).choices.get(i).id)) {
                    data.selected = i;
                    break;
                }
            }
        }

        data.options = new ArrayList<>();
        for (ListenNewsQuestion.Choice choice : question.choices) {
            data.options.add(choice.content);
        }
        return data;
    }

    private ListenNewsUserQuestion.UserQuestion buildUserQuestion(int choiceIndex) {
        // Returns null for a choice outside the current question's choices; questionIndex itself
        // must be in range for the get to succeed.
        if (choiceIndex < 0 || choiceIndex >= questions.get(questionIndex).choices.size()) return null;
        ListenNewsQuestion question = questions.get(questionIndex);
        ListenNewsUserQuestion.UserQuestion userQuestion = new ListenNewsUserQuestion.UserQuestion();
        userQuestion.choiceIds.add(question.choices.get(choiceIndex).id);
        userQuestion.answer = question.choices.get(choiceIndex).content;
        userQuestion.questionId = question.id;
        return userQuestion;
    }

    /**
     * Compares the chosen choice with the first right choice id in the current question's record,
     * marks the choice as right or wrong in the quiz view and returns the result; without a record
     * it returns false and marks nothing.
     */
    private boolean checkAnswer(int choiceIndex) {
        ListenNewsQuestion question = questions.get(questionIndex);
        for (ListenNewsAnswer.UserQuestion userQuestion : userQuestions) {
            if (StringUtils.equals(userQuestion.questionId, question.id)) {
                boolean accepted = StringUtils.equals(question.choices.get(choiceIndex).id, userQuestion.rightChoiceIds.get(0));
                quizView.setSelected(choiceIndex, accepted);
                return accepted;
            }
        }

        return false;
    }

    /**
     * Chains the two requests: the article is stored as a side effect, its first quiz's
     * questionnaire id drives the second fetch, and only that fetch's result reaches the handler.
     * The article needs at least one quiz entry.
     */
    private void loadQuiz(long newsId) {
        playerView.showLoading();

        Observable<Object> observable = getModel().fetchNewsArticleById(newsId)
                .doOnNext(new Action1<NewsArticle>() {
                    @Override
                    public void call(NewsArticle data) {
                        article = data;
                    }
                })
                .flatMap(new Func1<NewsArticle, Observable<?>>() {
                    @Override public Observable<?> call(NewsArticle data) {
                        return loadQuestionnaire(data.quizzes.get(0).questionnaireId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        addSubscription(observable.subscribe(new SBRespHandler<Object>() {
            @Override
            public void onSuccess(Object ignore) {
                // The loaded data is read from the fields, so the emitted value is ignored.
                showPlayer();
                playerView.showContent();
            }

            @Override
            public void onFailure(RespException e) {
                ErrorHandler.handleError(e);
                playerView.showError();
            }
        }));
    }

    private Observable<Boolean> loadQuestionnaire(String projectId) {
        return getModel().fetchQuestionnaire(projectId)
                .doOnNext(new Action1<QuestionnaireData>() {
                    @Override
                    public void call(QuestionnaireData data) {
                        // Questions and answers are replaced rather than merged, so reloading does
                        // not duplicate them; a user project without answers leaves userQuestions
                        // empty.
                        questions.clear();
                        userQuestions.clear();
                        questions.addAll(data.questions);
                        if (null != data.userProject && null != data.userProject.userQuestions) {
                            userQuestions.addAll(data.userProject.userQuestions);
                        }
                    }
                })
                .map(new Func1<QuestionnaireData, Boolean>() {
                    @Override public Boolean call(QuestionnaireData data) {
                        // The fixed TRUE only gives loadQuiz a value to emit once the lists are
                        // filled.
                        return Boolean.TRUE;
                    }
                });
    }

    private int countCorrectAnswers() {
        // Counts records whose first chosen id equals the first right id: three records of which
        // two match give 2. Each record needs an entry in both lists.
        int count = 0;
        for (ListenNewsAnswer.UserQuestion question : userQuestions) {
            if (StringUtils.equals(question.choiceIds.get(0), question.rightChoiceIds.get(0))) {
                ++count;
            }
        }

        return count;
    }

    private boolean hasAnswered(int index) {
        ListenNewsQuestion question = questions.get(index);
        for (ListenNewsAnswer.UserQuestion userQuestion : userQuestions) {
            if (StringUtils.equals(userQuestion.questionId, question.id)) {
                return true;
            }
        }

        return false;
    }

    private void onChoiceSelected(final int choiceIndex) {
        // A question that already has a record is checked locally and a right choice advances
        // after 500 ms; otherwise the choice is submitted and the returned records decide.
        if (hasAnswered(questionIndex)) {
            if (checkAnswer(choiceIndex)) {
                // The index advances at once, while the view switch is scheduled half a second
                // after the choice is marked.
                ++questionIndex;
                // Move on after a short delay
                addSubscription(AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                    @Override public void call() {
                        if (null == playerView) return;
                        if (playedToEnd) {
                            playerView.setSegmentRange(countCorrectAnswers(), article.numSentences, article.id, article.articleId);
                        } else {
                            showPlayer();
                        }
                    }
                }, 500, TimeUnit.MILLISECONDS));
            }

            // A wrong choice on an answered question only marks it and stays on the question.
            return;
        }

        quizView.showLoadingDialog();
        ListenNewsUserQuestion.UserQuestion userQuestion = buildUserQuestion(choiceIndex);
        Observable<ListenNewsAnswer> observable = getModel().submitUserQuestion(questions.get(questionIndex).projectId, userQuestion)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        addSubscription(observable.subscribe(new SBRespHandler<ListenNewsAnswer>() {
            @Override
            public void onSuccess(ListenNewsAnswer data) {
                quizView.hideLoading();
                // The response's records replace the local ones, so checkAnswer below sees the
                // server's verdict for this question.
                userQuestions.clear();
                userQuestions.addAll(data.userQuestions);

                // A right answer shows the result and advances the index but stays on the
                // question; a wrong one changes nothing, and the next tap takes the answered path
                // because a record now exists.
                if (checkAnswer(choiceIndex)) {
                    quizView.showResult();
                    ++questionIndex;
                }
            }

            @Override
            public void onFailure(RespException e) {
                ErrorHandler.handleError(e);
                quizView.hideLoading();
            }
        }));
    }

    private void showPlayer() {
        // The player data is rebuilt from the article on each call, so each call gets a new media
        // source.
        playerState = buildPlayerData();
        playerView.setReadingData(playerState);

        playerView.setLoading(true);
        controlsView.setLoading(false);
        quizView.setLoading(false);
    }

    private void showQuestion(int index) {
        // Returning early for the index already on screen keeps progress ticks from rebuilding the
        // question view.
        if (shownQuestionIndex == index) return;
        shownQuestionIndex = index;

        quizView.showExercise(buildQuestion(index));
        playerView.setLoading(false);
        controlsView.setLoading(false);
        quizView.setLoading(true);
    }

    private void showFinishedView() {
        controlsView.setLoading(true);
        playerView.setLoading(false);
        quizView.setLoading(false);
    }

}
