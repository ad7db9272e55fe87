package com.solvilix.listen.common;

import android.view.KeyEvent;

/**
 * A page that handles the hardware keys its host hands on (the practice pages' shortcuts).
 */
public interface KeyEventFragment {

    /**
     * @return true when the key was handled
     */
    boolean dispatchKeyEvent(KeyEvent event);
}
