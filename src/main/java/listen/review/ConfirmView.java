/*
 * View contract that adds a single confirm action to BaseView.
 */
package listen.review;

import mvp.BaseView;

public interface ConfirmView extends BaseView {
    void confirm();
}
