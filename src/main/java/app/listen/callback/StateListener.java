/*
 * View callbacks that report the loading, loaded and error states.
 */
package app.listen.callback;

import mvp.BaseView;

public interface StateListener extends BaseView {

    void onLoading();

    void onLoaded();

    void onError();

}
