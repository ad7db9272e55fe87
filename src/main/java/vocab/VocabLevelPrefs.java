/*
 * Stores one level id in a private preferences file through the shared prefs instance.
 */
package vocab;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The core-vocabulary level the user marks in lesson texts (the review page's level dialog).
 */
public class VocabLevelPrefs {

    public static final VocabLevelPrefs prefs = new VocabLevelPrefs();

    private static final String KEY_LEVEL = "vocab_level";

    private SharedPreferences sp(Context context) {
        return context.getSharedPreferences("vocab_level_prefs", Context.MODE_PRIVATE);
    }

    public void save(Context context, String levelId) {
        // apply writes in the background, so the value may not be on disk yet when this returns.
        sp(context).edit().putString(KEY_LEVEL, levelId).apply();
    }

    public String load(Context context) {
        // An empty string when nothing is saved or after clear.
        return sp(context).getString(KEY_LEVEL, "");
    }

    public void clear(Context context) {
        sp(context).edit().remove(KEY_LEVEL).apply();
    }
}
