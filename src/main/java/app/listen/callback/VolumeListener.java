/*
 * View callbacks for muting, unmuting, and integer volume changes.
 */
package app.listen.callback;

import mvp.BaseView;

public interface VolumeListener extends BaseView {

    void onMute();

    void onUnmute();

    void onVolumeChange(int volume);
}
