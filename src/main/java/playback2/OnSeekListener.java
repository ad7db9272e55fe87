/*
 * View callback that receives a single long value when a seek happens.
 */
package playback2;

import mvp.BaseView;

public interface OnSeekListener extends BaseView {
    void onSeek(long p);
}
