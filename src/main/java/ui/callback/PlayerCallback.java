/*
 * View callback that reports playback has started, on top of BaseView.
 */
package ui.callback;

import mvp.BaseView;

public interface PlayerCallback extends BaseView {

    void onPlayStarted();
}
