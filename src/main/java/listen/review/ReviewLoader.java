package listen.review;

import mvp.BaseView;

/**
 * View contract that adds a reload request to BaseView.
 */
public interface ReviewLoader extends BaseView {
    void reload();
}
