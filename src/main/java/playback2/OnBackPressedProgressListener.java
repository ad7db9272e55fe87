/*
 * View callback that answers a back press with a boolean and receives playback positions.
 */
package playback2;

import mvp.BaseView;

public interface OnBackPressedProgressListener extends BaseView {
    boolean onBackPressed();
    void onProgress(long currentPosition);
}
