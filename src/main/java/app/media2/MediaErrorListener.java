package app.media2;

import com.solvilix.tools.media.MediaPlayer;

/**
 * Return value reports whether the error was handled.
 */
public interface MediaErrorListener {

    boolean onError(MediaPlayer mediaPlayer, int error);
}
