/*
 * Defines a view contract that takes card bounds as four int edges and a refresh request, with an
 * untyped PresenterCallback.
 */
package app.listen.player;

import base.PresenterCallback;

public interface ReviewView extends PresenterCallback {

    void setCardBounds(Bounds bounds);

    void refresh();

    class Bounds {
        public int left;
        public int top;
        public int right;
        public int bottom;
    }
}
