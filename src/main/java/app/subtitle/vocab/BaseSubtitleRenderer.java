/*
 * Base for subtitle cues that can render themselves as text paragraphs. Subclasses build one
 * paragraph source for the translation and one for the highlighted original text, each from a
 * RenderConfig. The cue also holds a revision, a content width and a bold flag that callers set
 * and read.
 */
package app.subtitle.vocab;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import com.solvilix.lib.texas.renderer.ui.text.ParagraphView;
import com.solvilix.tools.media.widget.subtitle.SubtitleCue;

@SuppressLint("RestrictedApi")
public abstract class BaseSubtitleRenderer extends SubtitleCue {

    private int revision;
    private int contentWidth;
    private boolean bold;

    /**
     * Tag attached to each rendered token. Code in this package writes the protected fields (the
     * highlight renderer sets word and vocabId), and style callbacks read them at draw time.
     */
    public static class SpanInfo {

        protected String explanation;
        protected String word;
        protected String vocabId;
        private int level;

        protected SpanInfo(int level) {
            this.level = level;
        }

        public @Nullable String getExplanation() {
            return explanation;
        }

        public int getLevel() {
            return level;
        }

        @Nullable
        public String getWord() {
            return word;
        }
    }

    /**
     * The implementation here returns the same source again when passed the same config instance,
     * so callers should not expect a fresh object each time.
     */
    public abstract ParagraphView.ParagraphSource createTranslationRenderer(final RenderConfig config);

    public abstract ParagraphView.ParagraphSource createHighlightRenderer(final RenderConfig config);

    public int getContentWidth() {
        return contentWidth;
    }

    public int getRevision() {
        return revision;
    }

    public boolean isBold() {
        return bold;
    }

    public void setContentWidth(int contentWidth) {
        this.contentWidth = contentWidth;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setRevision(int revision) {
        this.revision = revision;
    }
}
