/*
 * Holds the rendering state that subtitle paragraph sources read at build and draw time. This
 * covers text sizes, the selection and toggle flags, the selected sentence sequence, lit
 * vocabulary ids, explanations, level colors and theme colors resolved from resources. Only
 * setTextSizes changes the revision, and that is what makes cached paragraphs rebuild; every other
 * setter takes effect the next time the callbacks read it. The three methods that touch the
 * vocabulary id set are synchronized.
 */
package app.subtitle.vocab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.solvilix.listen.R;
import com.solvilix.listen.common.api.ExtensiveApi;
import com.solvilix.listen.common.api.KtListenApi;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class RenderConfig {
    /**
     * Shared by all instances, so each setTextSizes call anywhere yields a revision no config has
     * used before. Because it increments before reading, the first call gives 1, which differs
     * from the initial revision 0.
     */
    private static final AtomicInteger revisionCounter = new AtomicInteger(0);
    private float textSize;
    private float translationTextSize;
    private boolean selectionMode;
    /**
     * Stays -1 until setSelectedSequence is called; renderers compare it with each sentence's
     * sequence.
     */
    private int selectedSequence = -1;
    private int revision = 0;
    /**
     * The set of lit vocabulary ids. setLessonVocabs replaces it as a whole, and addVocabId adds
     * to it.
     */
    private Set<String> vocabIds = new HashSet<>();
    private boolean highlightEnabled = true;

    private boolean translationEnabled;

    private final int normalBackground;
    private final int selectedBackground;
    private final int accentColor;
    private final int dimColor;

    private ExtensiveApi.VocabExplanations explanations;
    private Map<String, LevelColors> levelMap;
    private Typeface typeface;

    public static class LevelColors {
        private final int lightColor;
        private final int darkColor;

        /**
         * Both strings go through Color.parseColor, which throws IllegalArgumentException for an
         * unrecognized color. The exception leaves setLevels with its map already cleared and only
         * partly refilled.
         */
        public LevelColors(String lightColor, String darkColor) {
            this.lightColor = Color.parseColor(lightColor);
            this.darkColor = Color.parseColor(darkColor);
        }

        public int getLightColor() {
            return lightColor;
        }

        public int getDarkColor() {
            return darkColor;
        }
    }

    /**
     * Theme colors are resolved once here from the context's resources and stay fixed for this
     * instance.
     */
    public RenderConfig(Context context, Typeface typeface) {
         this.typeface = typeface;
        this.normalBackground = ContextCompat.getColor(context, R.color.color_f7f7f7);
        this.selectedBackground = ContextCompat.getColor(context, R.color.color_f2fbf9);
        this.accentColor = ContextCompat.getColor(context, R.color.color_28bea0_14b191);
        this.dimColor = ContextCompat.getColor(context, R.color.color_B2010101_999999);
    }

    /**
     * Empty or null ids are ignored, so they never become lit.
     */
    public synchronized void addVocabId(String vocabId) {
        if (TextUtils.isEmpty(vocabId)) {
            return;
        }
        vocabIds.add(vocabId);
    }

    public void setHighlightEnabled(boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
    }

    public float getTranslationTextSize() {
        return translationTextSize;
    }

    public int getRevision() {
        return revision;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getDimColor() {
        return dimColor;
    }

    public int getAccentColor() {
        return accentColor;
    }

    public int getSelectedSequence() {
        return selectedSequence;
    }

    public @Nullable LevelColors getLevelColors(String vocabId) {
        return levelMap == null ? null : levelMap.get(vocabId);
    }

    public int getNormalBackground() {
        return normalBackground;
    }

    public int getSelectedBackground() {
        return selectedBackground;
    }

    public ExtensiveApi.VocabExplanations getExplanations() {
        return explanations;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public boolean isTranslationEnabled() {
        return translationEnabled;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public void setTranslationEnabled(boolean translationEnabled) {
        this.translationEnabled = translationEnabled;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public void setSelectedSequence(int selectedSequence) {
        this.selectedSequence = selectedSequence;
    }

    /**
     * Replaces the set instead of adding to it, which drops any ids added earlier through
     * addVocabId. Unlike addVocabId, it does not filter empty ids.
     */
    public synchronized void setLessonVocabs(List<KtListenApi.LessonVocab> vocabs) {
        Set<String> vocabIds = new HashSet<>();
        for (KtListenApi.LessonVocab v: vocabs) {
            vocabIds.add(v.getVocabId());
        }
        this.vocabIds = vocabIds;
    }

    /**
     * Reuses one map, cleared on each call and keyed by level id; a later level with the same id
     * overwrites an earlier one. Until the first call, getLevelColors returns null for any id.
     */
    public void setLevels(List<ExtensiveApi.VocabLevel> levels) {
        if (levelMap == null) {
            levelMap = new HashMap<>();
        } else {
            levelMap.clear();
        }
        for (ExtensiveApi.VocabLevel l: levels) {
            levelMap.put(l.id, new LevelColors(l.color, l.colorInDarkTheme));
        }
    }

    /**
     * The new revision invalidates every paragraph cached against this config, even if the sizes
     * are unchanged. Both sizes arrive in sp and are stored in pixels via the display metrics,
     * ready for TextPaint.setTextSize.
     */
    public void setTextSizes(Context context, int textSize, int translationTextSize) {
        this.revision = revisionCounter.incrementAndGet();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        this.textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                textSize,
                dm);
        this.translationTextSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                translationTextSize,
                dm);
    }

    public void setExplanations(ExtensiveApi.VocabExplanations explanations) {
        this.explanations = explanations;
    }

    /**
     * A null id returns false at once, which is how tokens with no matched vocabulary stay unlit.
     */
    public synchronized boolean containsVocabId(String vocabId) {
        if (vocabId == null) {
            return false;
        }
        return vocabIds.contains(vocabId);
    }
}
