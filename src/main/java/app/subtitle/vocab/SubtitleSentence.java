/*
 * Holds one lesson sentence as a subtitle cue and supplies two paragraph sources to draw it, one
 * for the English content and one for the translation. Content, translation and times live in the
 * base renderer's fields text, rawText, startTime and endTime, reached through the getters and
 * setters here. Each source is kept per render config and rebuilds its paragraph only when that
 * config's revision changes, while the background colour is picked again on every draw.
 */
package app.subtitle.vocab;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.lib.texas.renderer.RendererContext;
import com.solvilix.lib.texas.renderer.ui.text.ParagraphView;
import com.solvilix.lib.texas.text.Paragraph;
import com.solvilix.listen.learning.extensive.model.LessonSentence;

import app.segment.ShapeRenderer;
import app.segment.TextStyle;
import geometry.HorizontalBounds;
import layout.MixState;

/**
 * Subtitle cue for one sentence of a lesson (ListenSentencesSrtParser builds them): its English
 * content and its translation, each drawn as a paragraph; the sentence the player is on (the
 * config's selected sequence, which is the cue's list position) gets the selected background.
 */
@SuppressLint("RestrictedApi")
public class SubtitleSentence extends BaseSubtitleRenderer {

    private final LessonSentence sentence;
    private SentenceParagraph contentRenderer;
    private SentenceParagraph translationRenderer;

    public SubtitleSentence(LessonSentence sentence) {
        this.sentence = sentence;
    }

    public LessonSentence getSentence() {
        return sentence;
    }

    /**
     * Null until setContent has run.
     */
    public String getContent() {
        return text == null ? null : text.toString();
    }

    public void setContent(String content) {
        text = content;
    }

    public String getTranslation() {
        return rawText;
    }

    public void setTranslation(String translation) {
        rawText = translation;
    }

    public long getStart() {
        return startTime;
    }

    public void setStart(long start) {
        startTime = start;
    }

    public long getEnd() {
        return endTime;
    }

    public void setEnd(long end) {
        endTime = end;
    }

    @Override
    public ParagraphView.ParagraphSource createTranslationRenderer(final RenderConfig config) {
        // The source is reused while the same config object is passed; a different config object,
        // even an equal one, gets a new source with an empty cache.
        if (translationRenderer == null || translationRenderer.config != config) {
            translationRenderer = new SentenceParagraph(config, true);
        }
        return translationRenderer;
    }

    @Override
    public ParagraphView.ParagraphSource createHighlightRenderer(final RenderConfig config) {
        if (contentRenderer == null || contentRenderer.config != config) {
            contentRenderer = new SentenceParagraph(config, false);
        }
        return contentRenderer;
    }

    @NonNull
    @Override
    public String toString() {
        return getContent();
    }

    private class SentenceParagraph extends ParagraphView.ParagraphSource {

        private final RenderConfig config;
        private final boolean translated;
        private Paragraph cachedParagraph;
        private int cachedRevision;

        SentenceParagraph(RenderConfig config, boolean translated) {
            this.config = config;
            this.translated = translated;
        }

        @Override
        protected Paragraph buildParagraph(MixState mixState) {
            // Because only a new revision triggers a rebuild, text set through setContent or
            // setTranslation after a build appears once the config's revision changes.
            if (cachedParagraph != null && cachedRevision == config.getRevision()) {
                return cachedParagraph;
            }
            // A single span holds the whole text, with its background and text style.
            cachedParagraph = Paragraph.Builder.createWithFlags(mixState, 0)
                    .beginSpan()
                    .text(translated ? getTranslation() : getContent())
                    .background(new ShapeRenderer() {
                        @Override
                        public void draw(Canvas canvas, Paint paint, HorizontalBounds drawBounds, HorizontalBounds rendererBounds, RendererContext rendererContext) {
                            // Read at draw time, so a change of the selected sequence shows on the
                            // next draw without a rebuild; the selected colour is used when the
                            // selected sequence equals getContentWidth().
                            paint.setColor(config.getSelectedSequence() == getContentWidth()
                                    ? config.getSelectedBackground() : config.getNormalBackground());
                            // Fills the renderer's bounds rather than the drawn text's bounds.
                            canvas.drawRect(rendererBounds.left, rendererBounds.top, rendererBounds.right, rendererBounds.bottom, paint);
                        }
                    }).textStyle(new TextStyle() {
                        @Override
                        public void apply(@NonNull TextPaint paint, @Nullable Object sTag) {
                            // Size is read from the config on each use; isBold() only ever turns
                            // fake bold on.
                            paint.setTextSize(translated ? config.getTranslationTextSize() : config.getTextSize());
                            if (isBold()) {
                                paint.setFakeBoldText(true);
                            }
                        }
                    }).end()
                    .build();
            cachedRevision = config.getRevision();
            return cachedParagraph;
        }
    }
}
