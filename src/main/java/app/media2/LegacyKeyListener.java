package app.media2;

import android.view.KeyEvent;

/**
 * @deprecated use KeyListener
 */
@SuppressWarnings("deprecation")
@Deprecated
public interface LegacyKeyListener extends KeyListener {

    /**
     * 所有key事件
     */
    void handleLegacyKeyEvent(KeyEvent event);
}
