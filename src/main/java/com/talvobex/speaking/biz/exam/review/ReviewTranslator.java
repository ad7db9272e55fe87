/*
 * Runs one translation request at a time for a review session and reports start, result and
 * failure to a listener on the main thread. A new translate call cancels any request still
 * pending, and the held subscription doubles as the busy flag. Results are reordered so the
 * listener gets English then Chinese, and each request is also unsubscribed when the session host
 * reaches its destroy state.
 */
package com.talvobex.speaking.biz.exam.review;

import androidx.annotation.UiThread;

import com.talvobex.speaking.biz.chat.api.ChatApi;
import com.talvobex.speaking.biz.chat.api.ChatApiService;
import com.solvilix.lib.runtime.ui.Renderable;

import kotlin.Unit;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class ReviewTranslator {

  /**
   * Set by translate and cleared on completion, error or cancel; isTranslating reads it as the
   * busy flag.
   */
  private Subscription subscription;

  @UiThread
  public void cancelTranslation() {
    if (subscription != null) {
      subscription.unsubscribe();
      subscription = null;
    }
  }

  public boolean isTranslating() {
    return subscription != null;
  }

  @UiThread
  public void translate(
      ReviewSession session, String text, ReviewType type, TranslateListener listener) {
    cancelTranslation();
    listener.onTranslationStart(text, type);
    ChatApi.TranslateBody body =
        new ChatApi.TranslateBody(
            session.getChatCookie().chatUuid,
            text,
            type == ReviewType.EN ? "zh" : "en");
    subscription =
        ChatApiService.getInstance(session.getHost().getContext())
            .translate(session, body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                new Subscriber<ChatApi.TranslateResp>() {
                  @Override
                  public void onCompleted() {
                    subscription = null;
                  }

                  @Override
                  public void onError(Throwable e) {
                    subscription = null;
                    listener.onTranslateError(text, type, e);
                  }

                  @Override
                  public void onNext(ChatApi.TranslateResp translateResp) {
                    String eng = text;
                    String chs = translateResp.getContent();
                    // The listener always receives the English text first
                    if (type == ReviewType.ZH) {
                      String temp = eng;
                      eng = chs;
                      chs = temp;
                    }
                    listener.onTranslated(eng, chs, type);
                  }
                });
    // Copied to a final local because the lambda needs it and the field may be replaced or nulled
    // by a later call; destroying the host then unsubscribes this exact request even if another
    // has started since.
    final Subscription current = subscription;
    session.getHost().runOnState(Renderable.State.DESTROY, () -> {
      current.unsubscribe();
      return Unit.INSTANCE;
    });
  }

  public interface TranslateListener {

    void onTranslationStart(String original, ReviewType type);

    void onTranslated(String original, String translation, ReviewType type);

    void onTranslateError(String original, ReviewType type, Throwable e);
  }
}
