/*
 * View callbacks for pause, resume, stop, finish and error of an action.
 */
package ui.callback;

import mvp.BaseView;

public interface ActionCallback extends BaseView {
    void onPause();

    void onResume();

    void onStop();

    void onFinish();

    void onError();
}
