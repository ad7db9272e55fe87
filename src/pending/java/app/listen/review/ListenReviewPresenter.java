/*
 * Presents one listening review item in a PlayerView and reports the outcome to a ReviewListener.
 * showReview loads the item's ListenData and shows it, and the player callbacks set up in bindView
 * then submit a result, replay the item or rebuild its audio source. The listener and listenData
 * must both be set before those callbacks fire, because the callbacks use them without null
 * checks. reviewIndex counts replays since the last showReview.
 */
package app.listen.review;

import app.guide2.TranslationNotePresenter;
import app.listen.player.PlayerView;
import app.media.Md5Util;
import app.media2.MediaSource;
import app.playback2.PlayerControlListener;
import app.review4.ReviewView;
import base.BasePresenter;
import com.solvilix.listen.common.model.ListenData;
import com.solvilix.listen.common.model.ReviewInfo;
import com.solvilix.listen.common.model.ReviewWrapper;
import com.solvilix.listen.learning.intensive.thiz.constant.ReviewResult;
import listen.storage.ListenCacheStorage;
import model.ListenModel;
import text.layout.TokenList;

public class ListenReviewPresenter extends BasePresenter<ListenModel> implements ReviewView {
    private PlayerView player;
    private ReviewView.ReviewListener listener;

    private int reviewIndex = 0;
    private ListenData listenData;

    @Override
    protected ListenModel createModel() {
        return new ListenCacheStorage();
    }

    @Override
    protected void bindView() {
        player = findView(PlayerView.class);
        // Each callback below reads the current listenData, so it acts on whichever item
        // showReview loaded last.
        player.setListener(new PlayerControlListener() {
            @Override
            public void onPlayPause() {
                player.setLoading(true);
                // The result depends on whether the player is playing at the moment of the tap:
                // SUCCESS if it is, FAILURE if not. Completion is reported in both cases.
                if (player.isPlaying()) {
                    submitResult(ReviewResult.SUCCESS);
                } else {
                    submitResult(ReviewResult.FAILURE);
                }
                listener.onComplete();
            }

            @Override
            public void onStop() {
                // The cache key is the MD5 of the audio name, so the same name always maps to the
                // same key and local path.
                MediaSource source = new MediaSource.MediaSourceBuilder()
                        .setUrlAndKey(getModel().getBaseUrl(), Md5Util.md5(listenData.getAudioName()))
                        .setFilePath(getModel().getAudioPath(listenData.getAudioName()))
                        .addUrls(listenData.getAudioUrl()).build();
                player.setSubtitle(source);
            }

            @Override
            public void onPrevious() {
                listener.onReplay(listenData.getId());
                // Post-increment passes the old value, so the first replay after showReview sends
                // 0 and the second sends 1.
                player.setProgress(reviewIndex++);
                MediaSource source = new MediaSource.MediaSourceBuilder()
                        .setUrlAndKey(getModel().getBaseUrl(), Md5Util.md5(listenData.getAudioName()))
                        .setFilePath(getModel().getAudioPath(listenData.getAudioName()))
                        .addUrls(listenData.getAudioUrl()).build();
                player.setSubtitle(source);
            }

            @Override
            public void onNext() {
                player.hideLoading();
            }
        });
    }

    @Override
    protected void unbindView() {
        // After this runs player is null, so any later call to the ReviewView methods would fail.
        player.release();
        player = null;
    }

    @Override
    public boolean isPlaying() {
        return player.isReady();
    }

    private void submitResult(ReviewResult result) {
        long id = listenData.getId();
        listener.onResult(id, result);
    }

    @Override
    public void hide() {
        player.setMuted(false);
    }

    @Override
    public void showReview(ReviewWrapper wrapper, ReviewInfo info) {
        listenData = wrapper.getReviewData();
        // When there is no data or content the method returns before the listener's onShow, so
        // nothing is shown and reviewIndex is not reset.
        if (listenData == null || listenData.getContent() == null) {
            return;
        }
        TokenList paragraph = TokenList.parse(listenData.getContent());
        PlayerView.PlayInfo playInfo = new PlayerView.PlayInfo();
        playInfo.session = paragraph;
        playInfo.track = new TranslationNotePresenter.ReviewArgs(wrapper, info.getType(), info.getObjectId());
        player.showPlayInfo(playInfo);
        reviewIndex = 0;
        listener.onShow();
        player.setMuted(true);
    }

    @Override
    public void setListener(ReviewView.ReviewListener listener) {
        this.listener = listener;
    }
}
