/*
 * Single-method callback that receives a KeyEvent and returns a boolean.
 */
package app.media2;

import android.view.KeyEvent;

public interface KeyListener {

    boolean onKeyEvent(KeyEvent event);
}
