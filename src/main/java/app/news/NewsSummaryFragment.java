/*
 * Presenter that shows playback progress: onProgressUpdate pushes total and current to the
 * ProgressView and stores the end and start times, which go back to the view, in that order, only
 * when it fires onRefresh. Both times are 0 until the first update arrives.
 */
package app.news;

import app.listen.callback.RefreshListener;
import app.listen.data.ListenNewsLocalSource;
import mvp.BasePresenter;
import listen.news.ProgressView;
import playback2.OnProgressUpdateListener;
import model.ListenNewsApi;

public class NewsSummaryFragment extends BasePresenter<ListenNewsApi> implements OnProgressUpdateListener {
    private ProgressView view;
    private long endTime;
    private long startTime;

    @Override
    protected void onBind() {
        view = findView(ProgressView.class);
        view.setStateListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                view.setTimeRange(endTime, startTime);
            }
        });
    }

    @Override
    protected void onUnbind() {
        view = null;
    }

    @Override
    protected ListenNewsApi createModel() {
        return new ListenNewsLocalSource();
    }

    @Override
    public void onProgressUpdate(int total, int current, long endTime, long startTime) {
        view.setProgressRange(total, current);
        this.endTime = endTime;
        this.startTime = startTime;
    }
}
