/*
 * Single view callback that asks the implementer to refresh its content.
 */
package app.listen.callback;

import mvp.BaseView;

public interface RefreshListener extends BaseView {

    void onRefresh();
}
