/*
 * Presenter that loads one news article by id and hands its audio track to a PlayerView. onBind
 * finds the view and wires its playback callbacks; onProgress stores the id, shows loading,
 * fetches the article off the main thread and, on success, builds a PlayerTrack from the stored
 * article and shows it. The view field is shared by the callbacks and cleared in onUnbind, and
 * each PlaybackListener callback checks it for null before use. onProgress and its response
 * handlers do not check it, so they expect a bound view.
 */
package app.news;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.listen.common.model.NewsArticle;

import app.media2.MediaSource;
import app.media.Md5Util;
import app.listen.callback.PlaybackListener;
import app.listen.data.NewsStorageSource;
import mvp.BasePresenter;
import com.solvilix.biz.common.error.ErrorHandler;
import rx.android.schedulers.AndroidSchedulers;
import listen.news.PlayerView;
import playback2.OnBackPressedProgressListener;
import model.NewsStorageApi;
import pp.DurationFormatter;
import rx.Observable;
import rx.schedulers.Schedulers;

public class ArticlePlayerFragment extends BasePresenter<NewsStorageApi> implements OnBackPressedProgressListener {
    private PlayerView view;
    private NewsArticle article;
    private long newsId;

    @Override protected void onBind() {
        view = findView(PlayerView.class);

        view.setStateListener(new PlaybackListener() {
            @Override
            public void onStart() {
                if (null == view) return;
                view.setLooping(false);
            }

            @Override
            public void onSeekForward(long progress) {
                if (null == view) return;
                // The division by 1000 turns progress into whole seconds before formatting,
                // truncating rather than rounding: 65500 becomes 65.
                view.setPosition(progress, DurationFormatter.format(progress / 1000));
            }

            @Override
            public void onSeekBackward(long progress) {
                if (null == view) return;
                view.setAudioUrl(DurationFormatter.format(progress / 1000));
            }

            @Override
            public void onPause() {
                // The view's retry lands here: re-runs onProgress with the current newsId, so the
                // article is fetched again and the track rebuilt.
                if (null == view) return;
                ArticlePlayerFragment.this.onProgress(newsId);
            }

            @Override
            public void onResume() {
                if (null == view) return;
                view.setLooping(true);
            }

            @Override
            public void onStop() {
                // The play/pause button's tap lands here; play() toggles between the two.
                if (null == view) return;
                view.play();
            }
        });
    }

    @Override protected void onUnbind() {
        // The player is released before the reference is dropped; the null assignment is what
        // makes the listener callbacks above return early after unbinding.
        view.release();
        view = null;
    }

    @Override protected NewsStorageApi createModel() {
        return new NewsStorageSource();
    }

    @Override public void onProgress(long newsId) {
        // Stored so the retry can reload the same article later.
        this.newsId = newsId;
        view.showLoading();

        // The fetch runs on the io scheduler and results arrive on the Android main thread, so the
        // handlers below can touch the view.
        Observable<NewsArticle> observable = getModel().fetchNewsArticleById(newsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        addSubscription(observable.subscribe(new SBRespHandler<NewsArticle>() {
            @Override
            public void onSuccess(NewsArticle article) {
                // Stored in the field because buildPlayerData reads it from there; it must be set
                // before showTrack runs.
                ArticlePlayerFragment.this.article = article;
                showTrack();
                view.showContent();
            }

            @Override
            public void onFailure(RespException e) {
                ErrorHandler.handleError(e);
                // The previously loaded article, if any, stays in the field; only the error state
                // is shown.
                view.showError();
            }
        }));
    }

    @Override public boolean onBackPressed() {
        // The back-press result is the view's playing state, passed through unchanged.
        return view.isPlaying();
    }

    /**
     * Copies article fields into a fresh PlayerTrack and builds its media source; article must be
     * non-null, which holds because the only caller is the success handler.
     */
    private PlayerView.PlayerTrack buildPlayerData() {
        PlayerView.PlayerTrack data = new PlayerView.PlayerTrack();
        data.url = article.title;
        data.cover = article.content;
        data.author = article.thumbnailUrl;
        data.title = article.source;

        MediaSource.MediaSourceBuilder builder = new MediaSource.MediaSourceBuilder();
        // The builder gets the model's cache directory with the MD5 hash of audioName as key, a
        // local file path derived from the same name, and the article's audio addresses.
        data.image = builder.setUrlAndKey(getModel().getCacheDirectory(), Md5Util.md5(article.audioName))
                .setFilePath(getModel().getFilePath(article.audioName))
                .addUrls(article.audioAddresses)
                .build();
        data.duration = article.duration;
        return data;
    }

    private void showTrack() {
        view.setTrack(buildPlayerData());
    }

}
