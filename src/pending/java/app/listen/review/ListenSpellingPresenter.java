/*
 * Runs a spelling quiz for one review item in a QuizView and reports the results to a
 * ReviewCallback. score is seeded by setProgress and passed to the quiz as its questionId. Replays
 * lower the score and speed changes raise it. A retry reloads the user's badges through
 * BadgeStorage. Because showReview and several callbacks use view and listenData without null
 * checks, setView and showReview must run before those events arrive.
 */
package app.listen.review;

import app.listen.player.QuizView;
import app.media.Md5Util;
import app.media2.MediaSource;
import app.playback2.PlayerEventListener;
import app.review4.ReviewPresenter;
import base.BasePresenter;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.listen.common.model.ListenData;
import com.solvilix.listen.common.model.ReviewInfo;
import com.solvilix.listen.common.model.ReviewWrapper;
import com.solvilix.listen.common.model.UserBadge;
import com.solvilix.listen.learning.intensive.thiz.constant.ReviewResult;
import cv.a_2;
import listen.storage.BadgeStorage;
import model.ListenSpellingModel;
import rx.schedulers.Schedulers;
import text.layout.TokenList;

public class ListenSpellingPresenter extends BasePresenter<ListenSpellingModel> implements ReviewPresenter {

    private QuizView player;
    private ReviewCallback view;
    private ReviewWrapper reviewWrapper;
    private ListenData listenData;
    /**
     * Counter that starts at 0 or at the value given to setProgress, and is changed only by
     * replays and speed changes.
     */
    private long score;

    @Override
    protected ListenSpellingModel createModel() {
        return new BadgeStorage();
    }

    @Override
    protected void bindView() {
        player = findView(QuizView.class);
        player.setListener(new PlayerEventListener() {
            @Override
            public void onStopped() {
            }

            @Override
            public void onPlay() {
                if (view != null) {
                    view.onPlayClicked();
                }
            }

            @Override
            public void onReplay() {
                // The score drops only when the player accepts the replay, and Math.max keeps it
                // at 0 or above. For example, 3 becomes 2, while 0 stays 0.
                if (player.replay(score)) {
                    score = Math.max(0, score - 1);
                }
            }

            @Override
            public void onMute() {
                view.onMuteClicked(listenData.getId());
            }

            @Override
            public void onUnmute() {
                player.unmute();
            }

            @Override
            public void onRetry() {
                // The loading state is cleared on both success and failure. A toast is shown only
                // for errors that isDataError accepts, and other failures pass silently.
                player.showLoading();
                // The subscription is registered through addSubscription, so the presenter base
                // class keeps hold of it.
                addSubscription(getModel().loadUserBadge().b0(Schedulers.c()).I(a_2.a()).Z(new SBRespHandler<UserBadge>() {
                    @Override
                    public void onSuccess(UserBadge data) {
                        player.setBadges(data.badges);
                        player.hideLoading();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        player.hideLoading();
                        if (isDataError(error)) {
                            player.showToast(error.getMessage());
                        }
                    }
                }));
            }

            @Override
            public void onSpeedChange(int speed) {
                // Negative speeds are ignored, so the score can never fall here. For example, a
                // score of 5 with speed 2 becomes 7.
                if (speed < 0) {
                    return;
                }
                score += speed;
                player.showScore(score);
            }

            @Override
            public void onBufferStart() {
                view.onReplay(listenData.getId());
            }

            @Override
            public void onBufferEnd() {
                if (view == null) {
                    return;
                }
                // If the player reports no next question, the learner sees a toast and no result
                // is sent.
                if (!player.hasNextQuestion()) {
                    player.showToast("拼写正确才能进入下一句");
                    return;
                }
                ReviewItem item = new ReviewItem();
                item.reviewId = listenData.getId();
                item.result = ReviewResult.SUCCESS;
                // The item's retryCount takes the player's current index, and its wordIndex takes
                // the player's total count.
                item.retryCount = player.getCurrentIndex();
                item.wordIndex = player.getTotalCount();
                view.onResult(item);
                view.onComplete();
                // Submitting is disabled after a success, so the same result cannot be sent twice.
                player.setSubmitEnabled(false);
            }
        });
    }

    @Override
    protected void unbindView() {
        player.release();
        player = null;
    }

    @Override
    public boolean isPlaying() {
        return player.isSubmitting();
    }

    @Override
    public void hide() {
        player.setLoadingState(false);
    }

    @Override
    public void setProgress(long progress) {
        score = progress;
    }

    @Override
    public void showReview(ReviewWrapper wrapper, ReviewInfo info) {
        reviewWrapper = wrapper;
        listenData = wrapper.getReviewData();
        if (listenData == null || listenData.getContent() == null) {
            return;
        }
        QuizView.QuizData data = new QuizView.QuizData();
        data.info = TokenList.parse(listenData.getContent());
        data.blanks = listenData.getBlanks();
        data.index = reviewWrapper.getNumPoints();
        // The current score becomes the quiz's questionId, so setProgress needs to run before this
        // to have any effect.
        data.questionId = score;
        data.answer = new MediaSource.MediaSourceBuilder()
                .setUrlAndKey(getModel().getBaseUrl(), Md5Util.md5(listenData.getAudioName()))
                .setFilePath(getModel().getSpellingAudioPath(listenData.getAudioName()))
                .addUrls(listenData.getAudioUrl())
                .build();
        player.showQuizData(data);
        player.setLoadingState(true);
        // view is used without a null check here, unlike in onPlay and onBufferEnd.
        view.onShow();
    }

    @Override
    public void setView(ReviewCallback view) {
        this.view = view;
    }
}
