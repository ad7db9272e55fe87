/*
 * View callback that receives a single integer position update.
 */
package app.listen.callback;

import mvp.BaseView;

public interface PositionListener extends BaseView {

    void onPosition(int position);
}
