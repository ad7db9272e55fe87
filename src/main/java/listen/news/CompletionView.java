/*
 * View contract whose presenter callback is a ControlListener; shows loading, then finishes.
 */
package listen.news;

import app.listen.callback.ControlListener;
import mvp.PresenterCallback;

public interface CompletionView extends PresenterCallback<ControlListener> {

    void setLoading(boolean loading);

    void finish();

}
