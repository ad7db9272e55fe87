/*
 * View callback with a single no-argument notification, onPrepared.
 */
package playback2;

import mvp.BaseView;

public interface OnPrepareListener extends BaseView {
    void onPrepared();
}
