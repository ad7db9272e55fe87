/*
 * View contract with a RefreshListener callback that takes a millisecond time range and an integer
 * progress range.
 */
package listen.news;

import app.listen.callback.RefreshListener;
import mvp.PresenterCallback;

public interface ProgressView extends PresenterCallback<RefreshListener> {

    void setTimeRange(long startMillis, long endMillis);

    void setProgressRange(int start, int max);

}
