/*
 * Loads a news article by id into a ControlView, then decides what the view does from the user's
 * purchase status. onVolumeChange fetches the article, keeps it and its id, maps it to display
 * settings off the main thread and shows them; the view's error callback retries with the last
 * requested id. The view's loading callback fetches the purchase status, then seeks to the
 * article, pauses or resets. An article must be loaded first, because the trial checks read its
 * userNewsStat.
 */
package app.news;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.listen.common.model.ListenNewsStatus;
import com.solvilix.listen.common.model.NewsArticle;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import mvp.BasePresenter;
import com.solvilix.biz.common.error.ErrorHandler;
import api.NewsPurchaseApi;
import pp.DurationFormatter;
import app.listen.data.NewsPurchaseSource;
import playback2.OnVolumeChangeListener;
import rx.schedulers.Schedulers;
import app.listen.callback.StateListener;
import listen.news.ControlView;

public class NewsDetailPresenter extends BasePresenter<NewsPurchaseApi> implements OnVolumeChangeListener {

    private ControlView controlView;
    private NewsArticle article;
    /**
     * Last position asked for; articleId is the id of the article actually loaded.
     */
    private long requestedId;
    private long articleId;

    @Override
    protected void onBind() {
        controlView = findView(ControlView.class);
        controlView.setStateListener(new StateListener() {
            @Override
            public void onLoading() {
                loadPurchaseStatus();
            }

            @Override
            public void onLoaded() {
                controlView.reset();
            }

            @Override
            public void onError() {
                onVolumeChange(requestedId);
            }
        });
    }

    @Override
    protected void onUnbind() {
        controlView = null;
    }

    @Override
    protected NewsPurchaseApi createModel() {
        return new NewsPurchaseSource();
    }

    @Override
    public void onVolumeChange(long position) {

        // Stored before the fetch, so the error-callback retry repeats this request even when it
        // fails.
        this.requestedId = position;

        controlView.showLoading();
        addSubscription(getModel().fetchArticleById(position)
                .subscribeOn(Schedulers.io())
                .map(new Func1<NewsArticle, ControlView.ControlSettings>() {
                    @Override
                    public ControlView.ControlSettings call(NewsArticle data) {
                        article = data;
                        articleId = data.id;
                        return toDisplayInfo(data);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<ControlView.ControlSettings>() {
                    @Override
                    public void onSuccess(ControlView.ControlSettings data) {
                        controlView.setSettings(data);
                        controlView.showContent();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        ErrorHandler.handle(e);
                        controlView.showError();
                    }
                }));
    }

    private ControlView.ControlSettings toDisplayInfo(NewsArticle article) {

        final ControlView.ControlSettings data = new ControlView.ControlSettings();
        // A null quiz or sentence list counts as 0 in the margin fields.
        data.icon = DurationFormatter.format(article.duration);
        List<NewsArticle.Quizzes> quizzes = article.quizzes;
        data.marginStart = (quizzes == null) ? 0 : quizzes.size();
        List<NewsArticle.Sentence> sentences = article.sentences;
        data.marginEnd = (sentences != null) ? sentences.size() : 0;
        data.title = article.title;
        data.label = article.source;
        data.subtitle = article.thumbnailUrl;
        return data;
    }

    private void loadPurchaseStatus() {

        controlView.showLoadingDialog();
        addSubscription(getModel().fetchListenNewsPurchaseStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<ListenNewsStatus>() {
                    @Override
                    public void onSuccess(ListenNewsStatus data) {
                        controlView.hideLoading();
                        // Access is checked first; the trial check applies only when there is no
                        // access.
                        if (hasListenAccess(data)) {
                            controlView.seekTo(articleId);
                        } else if (canStartTrial(data)) {
                            controlView.pause();
                        } else {
                            controlView.reset();
                        }
                    }

                    @Override
                    public void onFailure(RespException e) {
                        ErrorHandler.handle(e);
                        controlView.hideLoading();
                    }
                }));
    }

    private boolean hasListenAccess(ListenNewsStatus data) {

        // True if a trial is ongoing or the status is enabled.
        return isTrialOngoing(data) || data.isEnabled();
    }

    private boolean canStartTrial(ListenNewsStatus data) {

        // With the trial period active, isTried true and no userNewsStat, no trial is ongoing and
        // this returns true, so the view pauses unless enabled.
        return data.isInTrialPeriod() && data.isTried && article.userNewsStat == null;
    }

    private boolean isTrialOngoing(ListenNewsStatus data) {

        // During the trial period, a user who has not tried, or who already has a userNewsStat,
        // counts as ongoing.
        return data.isInTrialPeriod() && (!data.isTried || article.userNewsStat != null);
    }
}
