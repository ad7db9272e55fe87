/*
 * View callback that receives a volume change as a long value.
 */
package playback2;

import mvp.BaseView;

public interface OnVolumeChangeListener extends BaseView {
    void onVolumeChange(long p);
}
