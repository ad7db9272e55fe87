/*
 * Subtitle cue for one sentence that builds a tokenized paragraph whose word colors come from a
 * highlight or from speech-evaluation error phrases, with the highlight taking precedence. The
 * paragraph provider is cached against the highlight object it was built for. setErrorPhrases
 * drops that cache, so the next getLayoutFor builds a new one. The error index is read live from
 * the outer object while the style is applied, but the phrase list is copied into each provider
 * when that provider is created.
 */
package com.talvobex.speaking.biz.selvodex.scene.subtitle;

import android.annotation.SuppressLint;
import android.text.TextPaint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.segment.TextStyle;

import com.talvobex.speaking.biz.selvodex.api.SelvoDexApi;
import com.talvobex.speaking.biz.selvodex.oraleval.ISpeechEngine;
import com.solvilix.lib.texas.renderer.ui.text.ParagraphView;
import com.solvilix.lib.texas.text.Paragraph;
import com.solvilix.lib.texas.text.tokenizer.Token;
import com.solvilix.tools.media.widget.subtitle.SubtitleCue;

import java.util.List;

import layout.MixState;

import span.PlainTextSource;
import span.WordSpan;

@SuppressLint("RestrictedApi")
public class SentenceSubtitle extends SubtitleCue {

    private final SelvoDexApi.Sentence sentence;
    private int position;
    /**
     * -1 turns error coloring off, 0 colors every word, and any positive value colors only words
     * matched by an error phrase.
     */
    private int errorIndex = -1;
    @Nullable
    private List<ISpeechEngine.ErrorPhrase> errorPhrases;
    private SentenceParagraphProvider cachedProvider;
    private ParagraphView.ParagraphSource translationLayout;

    /**
     * Looks up phrases by the word's start offset, and colors the word only if the phrase reaches
     * its end. Example: word "cats" spans 4–8 and a phrase at 4 reads "cats are" (length 8); 4 + 8
     * = 12 ≥ 8, so the word is colored, but "are" at 9 has no phrase and stays uncolored. With
     * null phrases, not even index 0 colors anything.
     */
    private static void applyErrorColor(final int errorIndex, @Nullable final androidx.collection.SparseArrayCompat<ISpeechEngine.ErrorPhrase> errorPhrases, @NonNull TextPaint paint, WordSpan span) {
        if (errorIndex < 0 || errorPhrases == null) {
            return;
        }
        // index 0 colors every word
        if (errorIndex == 0) {
            paint.setColor(0xffff6056);
            return;
        }
        ISpeechEngine.ErrorPhrase error = errorPhrases.get(span.start);
        if (error == null) {
            return;
        }
        if (span.start + error.getContent().length() >= span.end) {
            paint.setColor(0xffff6056);
        }
    }
    
    /**
     * Returns true whenever a highlight is given, even for another sentence, which makes the
     * caller skip error coloring. For a sentence that does not match, only bold is cleared, and
     * the paint color is left unchanged.
     */
    private static boolean applyHighlight(@Nullable final SubtitleHighlight highlight, @NonNull final TextPaint paint, int sequence) {
        if (highlight == null) {
            return false;
        }
        if (highlight.getIndex() == sequence) {
            paint.setColor(highlight.getColor());
            paint.setFakeBoldText(true);
        } else {
            paint.setFakeBoldText(false);
        }
        return true;
    }

    public SentenceSubtitle(SelvoDexApi.Sentence sentence) {
        this.sentence = sentence;
    }

    public ParagraphView.ParagraphSource getTranslationLayout() {
        if (translationLayout == null) {
            translationLayout = new PlainTextSource(sentence.getTranslation(), 0);
        }
        return translationLayout;
    }

    public ParagraphView.ParagraphSource getLayout() {
        return getLayoutFor(null);
    }

    public ParagraphView.ParagraphSource getLayoutFor(@Nullable SubtitleHighlight highlight) {
        // The cache is compared by identity, so the same highlight object (or null both times)
        // reuses the cached provider.
        if (cachedProvider != null && cachedProvider.highlight == highlight) {
            return cachedProvider;
        }

        // The new provider snapshots the current error phrases.
        return cachedProvider = new SentenceParagraphProvider(highlight, errorPhrases);
    }

    public int getPosition() {
        return position;
    }

    public SelvoDexApi.Sentence getSentence() {
        return sentence;
    }

    public int getSequence() {
        return sentence.getSequence();
    }

    public void setErrorPhrases(int index, @Nullable List<ISpeechEngine.ErrorPhrase> phrases) {
        errorIndex = index;
        // Clearing the cache makes the next layout request copy the new phrases.
        cachedProvider = null;
        errorPhrases = phrases;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    private class SentenceParagraphProvider extends ParagraphView.ParagraphSource {

        @Nullable
        private final SubtitleHighlight highlight;
        @Nullable
        private final androidx.collection.SparseArrayCompat<ISpeechEngine.ErrorPhrase> errorPhrases;

        private Paragraph paragraph;

        /**
         * Each word carries a WordSpan tag with its text and offsets; apply casts its state to
         * WordSpan to find these offsets.
         */
        private static Paragraph.Span buildToken(TextStyle style, Token token) {
            return Paragraph.Span.obtain(token.getCharSequence(), token.getStart(), token.getEnd())
                    .setTag(WordSpan.of(token.toString(), token.getStart(), token.getEnd()))
                    .setTextStyle(style);
        }

        private SentenceParagraphProvider(@Nullable SubtitleHighlight highlight, @Nullable List<ISpeechEngine.ErrorPhrase> errorPhrases) {
            this.highlight = highlight;
            if (errorPhrases == null) {
                this.errorPhrases = null;
            } else {
                // The phrases are keyed by character offset, and a later phrase with the same
                // offset replaces the earlier one.
                this.errorPhrases = new androidx.collection.SparseArrayCompat<>(errorPhrases.size());
                for (ISpeechEngine.ErrorPhrase source : errorPhrases) {
                    this.errorPhrases.put(source.getOffset(), source);
                }
            }
        }

        @Override
        protected Paragraph buildParagraph(MixState mixState) {
            // The paragraph is built only once per provider, and later calls return it and ignore
            // the new mixState.
            if (this.paragraph != null) {
                return this.paragraph;
            }
            Paragraph.Builder builder = Paragraph.Builder.create(mixState);
            String content = sentence.getContent();
            TextStyle textStyle = new TextStyle() {
                @Override
                public void apply(@NonNull TextPaint paint, @Nullable Object state) {
                    // A highlight, when present, overrides error coloring for this sentence.
                    if (applyHighlight(highlight, paint, sentence.getSequence())) {
                        return;
                    }
                    applyErrorColor(errorIndex, errorPhrases, paint, (WordSpan) state);
                }
            };
            builder.tokenize(content, 0, content.length(),
                    token -> buildToken(textStyle, token));
            return this.paragraph = builder.build();
        }

        @NonNull
        @Override
        public String toString() {
            return sentence.getContent();
        }
    }

}
