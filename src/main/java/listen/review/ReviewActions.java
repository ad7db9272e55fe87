package listen.review;

import mvp.BaseView;

/**
 * View contract for a review session with start, pause, resume and stop, plus its elapsed time and
 * session id.
 */
public interface ReviewActions extends BaseView {
    void start();
    void pause();
    void resume();
    void stop();
    long getElapsedTime();
    String getSessionId();
}
