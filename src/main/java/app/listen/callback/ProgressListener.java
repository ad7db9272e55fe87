/*
 * View callbacks for a long-valued progress between start and finish.
 */
package app.listen.callback;

import mvp.BaseView;

public interface ProgressListener extends BaseView {

    void onStarted();

    void onProgress(long progress);

    void onFinish();
}
