/*
 * View callbacks for a control being initialised and closed.
 */
package app.listen.callback;

import mvp.BaseView;

public interface ControlListener extends BaseView {

    void onInit();

    void onClose();

}
