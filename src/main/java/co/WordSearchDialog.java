package co;

import android.content.Context;

import com.solvilix.listen.common.prefs.PrefsHelper;

/**
 * The word-search side's reading of the shared lesson auto-play setting.
 */
public class WordSearchDialog {

    private static final String KEY_LESSON_AUTO_PLAY = "lesson_auto_play";

    public static boolean isAutoPlay(Context context) {
        return PrefsHelper.getBoolean(context, KEY_LESSON_AUTO_PLAY, true);
    }
}
