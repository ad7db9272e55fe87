/*
 * Shows one review item in a playback view and routes the view's events to a review callback.
 * showReview stores the wrapper and its data and parses the content into tokens. It renders those
 * tokens with playlist arguments, calls onSkip and makes the view visible. The listener set in
 * onCreate plays the item's audio, checks input text, and forwards cancel, select and result
 * events using the stored item id. onCreate and setCallback must run before showReview, and
 * showReview before those listener events, because each of them reads fields set earlier.
 */
package app.review3;

import api.ApiConfig;
import app.guide2.TranslationNotePresenter;
import app.media.Md5Util;
import app.media2.MediaSource;
import app.playback.PlaybackView2;
import app.review2.CourseReviewView;
import mvp.BasePresenter;
import listen.data.AppStorage;
import listen.review.ReviewView;
import text.layout.TokenList;

import com.solvilix.listen.common.model.CourseReviewInfo;
import com.solvilix.listen.common.model.ListenData;
import com.solvilix.listen.common.model.ReviewWrapper;
import com.solvilix.listen.learning.intensive.thiz.constant.ReviewResult;

import org.apache.commons.lang.StringUtils;

public class ListenReviewPresenter extends BasePresenter<ApiConfig> implements CourseReviewView {

  private PlaybackView2 presenter;

  private CourseReviewView.ReviewCallback callback;

  private ReviewWrapper reviewWrapper;

  private ListenData reviewData;

  @Override
  protected void onCreate() {
    presenter = getComponent(PlaybackView2.class);
    presenter.setListener(new ReviewView() {
      // accepts only letters, '_', '-' and '\''
      @Override
      public boolean validateInput(String s) {
        // Rejects null, empty or whitespace-only text; for example "don't" passes, while "a b" and
        // "abc1" fail.
        if (StringUtils.isBlank(s)) {
          return false;
        }
        int length = s.length();
        for (int i = 0; i < length; i++) {
          char ch = s.charAt(i);
          if (ch == '_' || (ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || ch == '-' || ch == '\'') {
            continue;
          }
          return false;
        }
        return true;
      }

      @Override
      public void showEmpty() {
        ListenData data = reviewWrapper.getReviewData();
        // The source combines the model token with an MD5 key of the audio name, a localized file
        // path and the item's remote audio URLs.
        MediaSource source = new MediaSource.MediaSourceBuilder().setUrlAndKey(getModel().getToken(), Md5Util.md5(data.getAudioName())).setFilePath(getModel().getLocalized(data.getAudioName())).addUrls(data.getAudioUrl()).build();
        presenter.play(source);
      }

      @Override
      public void showLoading() {
        callback.onCancel();
      }

      @Override
      public void hideLoading() {
        long id = reviewData.getId();
        callback.onSelect(id);
        presenter.stop();
      }

      @Override
      public void showResult(ReviewResult result) {
        callback.onResult(reviewData.getId(), result);
      }
    });
  }

  @Override
  protected void onDestroy() {
    presenter.release();
    presenter = null;
  }

  @Override
  protected ApiConfig createModel() {
    return new AppStorage();
  }

  @Override
  public boolean isShowing() {
    return presenter.isShowing();
  }

  @Override
  public void hide() {
    presenter.setVisible(false);
  }

  @Override
  public void showReview(ReviewWrapper wrapper, CourseReviewInfo info) {
    ListenData data = wrapper.getReviewData();
    // Items without data or content are ignored, and any previously stored item stays in place.
    if (data == null || data.getContent() == null) {
      return;
    }
    reviewWrapper = wrapper;
    reviewData = data;

    TokenList rich = TokenList.parse(reviewData.getContent());

    PlaybackView2.ViewState state = new PlaybackView2.ViewState();
    state.sentence = rich;
    state.playlist = new TranslationNotePresenter.ReviewArgs(wrapper, info.getType(), info.getObjectId());

    presenter.render(state);

    callback.onSkip();

    presenter.setVisible(true);
  }

  @Override
  public void setCallback(CourseReviewView.ReviewCallback callback) {
    this.callback = callback;
  }
}
