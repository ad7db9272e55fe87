/*
 * View contract with a VideoPlayer callback that binds a Quote and shows it as text, as an error
 * message or as an empty state, and that supports show, hide and text size.
 */
package quote.view;

import android.content.Context;

import com.solvilix.api.quote.model.Quote;

import app.player2.VideoPlayer;
import mvp.PresenterCallback;

public interface QuoteView extends PresenterCallback<VideoPlayer> {

    void showError(String msg);

    void show();

    void bindQuote(Quote quote);

    void hide();

    Context getContext();

    void setTextSize(int size);

    void showEmpty();

    void showQuote(String text, Quote quote);
}
