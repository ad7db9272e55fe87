/*
 * View contract whose presenter pushes it a single long position.
 */
package listen.news;

import mvp.PresenterCallback;

public interface PositionView extends PresenterCallback {

    void setPosition(long position);
}
