package app.player3;

import android.content.Context;

import app.media2.MediaConfig;

/**
 * Reads the player setup this device keeps in the media config.
 */
public class PlayerUtils {

    public static int resolveDecodeFlag(Context context) {
        return MediaConfig.getDecodeType(context);
    }

    public static int resolveFocusFlag(Context context) {
        return MediaConfig.getAudioFocusSetting(context);
    }
}
