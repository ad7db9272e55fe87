/*
 * View callback that receives a position and size along with the current position and total
 * duration.
 */
package playback2;

import mvp.BaseView;

public interface OnProgressUpdateListener extends BaseView {
    void onProgressUpdate(int pos, int totalSize, long currentPosition, long totalDuration);
}
