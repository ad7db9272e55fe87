/*
 * Renders one cross-learning sentence as two paragraphs: its translation, and its original content
 * split into tokens. Each token is tagged with the lesson vocabulary that starts at it, plus a
 * highlight type taken from the first vocabulary source the SourceFilter accepts. Each paragraph
 * source caches its built Paragraph and rebuilds it only when the RenderConfig revision changes,
 * which only setTextSizes does. Selection, the translation and highlight toggles, lit vocabulary
 * ids and explanations are read from the config inside the background, text style and foreground
 * callbacks, so those changes show on the next draw without a rebuild.
 */
package app.subtitle.vocab;

import geometry.HorizontalBounds;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.common.utils.DayNightModeUtils;
import com.solvilix.lib.texas.renderer.RendererContext;
import com.solvilix.lib.texas.renderer.ui.text.ParagraphView;
import com.solvilix.lib.texas.text.Paragraph;
import com.solvilix.lib.texas.text.tokenizer.Token;
import com.solvilix.listen.common.api.ExtensiveApi;
import com.solvilix.listen.learning.extensive.crosslearning.CrossLearnApi;

import java.util.ArrayList;
import java.util.List;

import app.segment.DashedLineRenderer;
import app.segment.LineRenderer;
import app.segment.RectRenderer;
import app.segment.ShapeRenderer;
import app.segment.TextStyle;

import filter.SourceFilter;

import layout.MixState;

public class CrossLearnSentenceRenderer extends BaseSubtitleRenderer {

    /**
     * Supplies translation, content, sequence and the vocabulary list with character offsets.
     * Matching scans that list forward only, so entries are found only when they are listed in the
     * same order as the tokens they start.
     */
    private final CrossLearnApi.CrossLearningSentence sentence;
    /**
     * Decides which vocabulary sources may choose the highlight style; rejected sources are
     * skipped and the next one is tried.
     */
    private final SourceFilter sourceFilter;
    private TranslationParagraphRenderer translationRenderer;
    private HighlightParagraphRenderer highlightRenderer;

    public CrossLearnSentenceRenderer(CrossLearnApi.CrossLearningSentence sentence,SourceFilter sourceFilter) {
        this.sentence = sentence;
        this.sourceFilter = sourceFilter;
    }

    @Override
    public ParagraphView.ParagraphSource createTranslationRenderer(final RenderConfig config) {
        // This is an identity comparison: a different RenderConfig instance, even one holding
        // equal values, gets a new source and so an empty paragraph cache.
        if (translationRenderer != null && translationRenderer.config == config) {
            return translationRenderer;
        }
        return translationRenderer = new TranslationParagraphRenderer(config);
    }

    @Override
    public ParagraphView.ParagraphSource createHighlightRenderer(final RenderConfig config) {
        if (highlightRenderer != null && highlightRenderer.config == config) {
            return highlightRenderer;
        }
        // The cue's revision at this moment goes into every VocabSpanInfo this source creates. A
        // later setRevision does not reach an existing source until a different config instance
        // forces a new one.
        return highlightRenderer = new HighlightParagraphRenderer(config,getRevision());
    }

    /**
     * Returns one word per vocabulary, in list order; duplicates are kept, and an empty vocabulary
     * list gives an empty result.
     */
    public List<String> getVocabWords() {
        List<String> words = new ArrayList<>();
        for (CrossLearnApi.CrossLearningVocab vocab: sentence.getVocabs()) {
            words.add(vocab.getWord());
        }
        return words;
    }


    @SuppressLint("RestrictedApi")
    @Override
    @NonNull
    public String toString() {
        // Shows only the cue's start and end fields joined by an arrow, not any text.
        return startTime + " -> " + endTime  ;
    }


    public static class VocabSpanInfo extends SpanInfo {

        /**
         * Set in assignVocab: 0 draws no vocabulary style, 1 the filled rectangle, 2 the dashed
         * line and 3 the solid line.
         */
        private int highlightType = 0;

        protected VocabSpanInfo(int revision) {
            super(revision);
        }
    }

    /**
     * Builds the translation as a single span whose background and text style read the config each
     * time they run.
     */
    private class TranslationParagraphRenderer extends ParagraphView.ParagraphSource {

        private Paragraph cachedParagraph;
        private final RenderConfig config;
        private int cachedRevision;

        public TranslationParagraphRenderer(final RenderConfig config) {
            this.config = config;
        }

        @Override
        protected Paragraph buildParagraph(MixState mixState) {
            // Only a revision change forces a rebuild; the callbacks below pick up every other
            // config change when they are drawn.
            if (cachedParagraph != null && cachedRevision == config.getRevision()) {
                return cachedParagraph;
            }

            // The whole translation becomes one span, unlike the per-token spans of the highlight
            // source.
            cachedParagraph = Paragraph.Builder.createWithFlags(mixState, 0)
                    .beginSpan()
                    .text(sentence.getTranslation())
                    .background(new ShapeRenderer() {
                        @Override
                        public void draw(Canvas canvas, Paint paint, HorizontalBounds drawBounds, HorizontalBounds rendererBounds, RendererContext rendererContext) {
                            // With translation off no background is drawn; instead, the text style
                            // below dims the text if this sentence is selected.
                            if (!config.isTranslationEnabled()) {
                                return;
                            }
                            // The selected sentence gets the selected background and every other
                            // sentence the normal one. The rectangle covers the renderer bounds,
                            // not the draw bounds.
                            if (config.getSelectedSequence() == sentence.getSequence()) {
                                paint.setColor(config.getSelectedBackground());
                            } else {
                                paint.setColor(config.getNormalBackground());
                            }

                            canvas.drawRect(rendererBounds.left,rendererBounds.top,rendererBounds.right,rendererBounds.bottom, paint);
                        }
                    }).textStyle(new TextStyle() {
                        @Override
                        public void apply(@NonNull TextPaint paint, @Nullable Object sTag) {
                            float translationTextSize = config.getTranslationTextSize();
                            if (paint.getTextSize() != translationTextSize) {
                                paint.setTextSize(translationTextSize);
                            }
                            // When translation is hidden and highlighting is on for the selected
                            // sentence, the text is drawn in the dim color. In every other case
                            // the paint color is left as it arrives.
                            if (!config.isTranslationEnabled()) {
                                if (config.isHighlightEnabled() && config.getSelectedSequence() == sentence.getSequence()) {
                                    paint.setColor(config.getDimColor());
                                }
                            }
                        }
                    }).end()
                    .build();

            // Records the revision used, so later calls return this paragraph until setTextSizes
            // bumps the config revision.
            cachedRevision = config.getRevision();
            return cachedParagraph;
        }

        @Override
        public String toString() {
            return sentence.getTranslation();
        }
    }

    /**
     * Builds the original content as one span per token. Each span is tagged with its own
     * VocabSpanInfo, while one background, text style and foreground renderer are shared across
     * all spans of a build.
     */
    private class HighlightParagraphRenderer extends ParagraphView.ParagraphSource {

        private Paragraph cachedParagraph;
        private final RenderConfig config;
        // 高亮的词汇样式
        private final RectRenderer primaryStyle;
        private final LineRenderer secondaryStyle;
        private final DashedLineRenderer tertiaryStyle;
        /**
         * The cue revision captured when this source was created; it is passed to each
         * VocabSpanInfo.
         */
        private final int sourceRevision;
        /**
         * A cursor into the vocabulary list, reset to 0 at the start of each build and moved only
         * by assignVocab. Tokens must therefore be assigned in order within one build.
         */
        private int vocabIndex = 0;
        private int cachedRevision;

        @SuppressLint("RestrictedApi")
        private void assignVocab(VocabSpanInfo spanInfo, CharSequence sequence, int start, int end){
            List<CrossLearnApi.CrossLearningVocab> vocabs = sentence.getVocabs();
            int total = vocabs.size();
            int vIndex = vocabIndex;
            // All vocabs already consumed: a single-character token keeps a null word, and a
            // longer one is handled by the unmatched case below.
            if (vIndex >= total && end - start <= 1) {
                return;
            }
            // Entries before the cursor are never revisited in this scan.
            while (vIndex < total) {
                CrossLearnApi.CrossLearningVocab cur = vocabs.get(vIndex);
                if (cur.getStartCharIndex() == start) {
                    break;
                }
                vIndex++;
            }
            // When no entry starts here, the vocabId stays null. A longer token still gets its own
            // text as the word, so an explanation with that word can still match it in the
            // background renderer.
            if (vIndex >= total) {
                // not found.
                if (end -start > 1) {
                    String seqStr = (String) sequence.subSequence(start, end);
                    spanInfo.word = seqStr;
                }
                return;
            }
            // Pins the cursor at the match; it moves past the entry only below, once a token
            // reaches the entry's end.
            vocabIndex = vIndex;
            CrossLearnApi.CrossLearningVocab matchVocab = vocabs.get(vIndex);
            spanInfo.word = matchVocab.getWord();
            spanInfo.vocabId = matchVocab.getVocabId();
            List<Integer> sources = matchVocab.getSources();
            if (sources != null && !sources.isEmpty()) {
                // 按第一个可用的来源选择高亮样式
                for (Integer s : sources) {
                    if (sourceFilter.accepts(s)) {
                        // The first accepted source decides and ends the loop: 1, 6 or 7 give type
                        // 1, 3 gives type 3 and 2 gives type 2. Any other accepted source, or a
                        // null or empty list, leaves type 0.
                        if ( s == 1 || s == 6 || s== 7) {
                            spanInfo.highlightType = 1;
                        }
                        else if (s == 3) {
                            spanInfo.highlightType = 3;
                            break;
                        }
                        else if (s == 2) {
                            spanInfo.highlightType = 2;
                        }
                        break;
                    }
                }
            }

            // If the token ends before the entry does, the cursor stays on the entry. A later
            // token that starts elsewhere scans past it, so only the token at the entry's start
            // gets its word and id.
            if (end >= matchVocab.getEndCharIndex()) {
                vocabIndex++;
            }
        }

        @Override
        protected Paragraph buildParagraph(MixState mixState) {
            // Uses the same revision check as the translation source; tokenizing and vocabulary
            // matching rerun only on a rebuild.
            if (cachedParagraph != null && cachedRevision == config.getRevision()) {
                return cachedParagraph;
            }
            Paragraph.Builder pb = Paragraph.Builder.create(mixState);

            final String contentStr = sentence.getContent();
            vocabIndex = 0;
            ShapeRenderer bgRenderer = new ShapeRenderer() {

                @Override
                public void draw(Canvas canvas, Paint paint, HorizontalBounds drawBounds, HorizontalBounds rendererBounds, RendererContext rendererContext) {
                    // In selection mode all vocabulary decoration is hidden, and the foreground
                    // renderer draws the selection fill instead.
                    if (config.isSelectionMode()) {
                        return;
                    }

                    // The tag is the VocabSpanInfo set in onToken.
                    VocabSpanInfo spanInfo = (VocabSpanInfo ) rendererContext.getMainTag();
                    if (spanInfo == null) {
                        return;
                    }
                    ExtensiveApi.VocabExplanations explanations = config.getExplanations();
                    if (explanations != null) {
                        List<ExtensiveApi.VocabExplanation> explanationList = explanations.explanations;
                        if (explanationList != null) {
                            for (ExtensiveApi.VocabExplanation e : explanationList) {
                                // A matching explanation word takes precedence over the highlight
                                // type. The span is filled from its vertical middle down to its
                                // bottom in a night-mode or day color, and the vocabulary style is
                                // skipped.
                                if (TextUtils.equals(e.vocabWithSenses.word, spanInfo.word)) {
                                    paint.setColor(DayNightModeUtils.shouldUseNightMode() ? 0xFF745832 : 0x66FBC15F);
                                    canvas.drawRect(drawBounds.left,(drawBounds.top + drawBounds.bottom) / 2f,drawBounds.right,drawBounds.bottom, paint);
                                    return;
                                }
                            }
                        }
                    }

                    // Type 0 falls through and draws nothing.
                    if (spanInfo.highlightType == 1) {
                        primaryStyle.draw(canvas,paint,drawBounds,rendererBounds,rendererContext);
                    } else if (spanInfo.highlightType == 2) {
                        tertiaryStyle.draw(canvas,paint,drawBounds,rendererBounds,rendererContext);
                    } else if (spanInfo.highlightType == 3) {
                        secondaryStyle.draw(canvas,paint,drawBounds,rendererBounds,rendererContext);
                    }

                }
            };

            TextStyle textStyle = new TextStyle() {
                @Override
                public void apply(@NonNull TextPaint paint, @Nullable Object sTag) {
                    // The text size is applied before the selection-mode check, so it holds in
                    // every mode.
                    float textSize = config.getTextSize();
                    if (paint.getTextSize() != textSize) {
                        paint.setTextSize(textSize);
                    }
                    // Selection mode keeps the paint's incoming color and weight for every token.
                    if (config.isSelectionMode()) {
                        return;
                    }
                    SpanInfo spanInfo = (SpanInfo) sTag;
                    if (spanInfo == null) {
                        return;
                    }

                    // The whole sentence gets the accent color when it is selected with
                    // highlighting on. Otherwise only tokens whose vocabulary id the config has
                    // lit get it; a null id, as on unmatched tokens, is never lit.
                    if (config.isHighlightEnabled() && config.getSelectedSequence() == sentence.getSequence()) {
                        paint.setColor(config.getAccentColor());
                    }
                    // 词汇已经点亮
                    else if (config.containsVocabId(spanInfo.vocabId) ) {
                        paint.setColor(config.getAccentColor());
                    }
                    // A non-null explanation on the tag makes the token fake-bold, independent of
                    // the color chosen above.
                    if (spanInfo.explanation != null) {
                        paint.setFakeBoldText(true);
                    }
                }
            };

            ShapeRenderer selectionRenderer = new ShapeRenderer() {

                @Override
                public void draw(Canvas canvas, Paint paint, HorizontalBounds drawBounds, HorizontalBounds rendererBounds, RendererContext rendererContext) {
                    // Acts only in selection mode. It fills each span of this sentence with the
                    // selected background if the sentence is selected, and with the normal
                    // background otherwise.
                    if (!config.isSelectionMode()){
                        return;
                    }
                    if(config.getSelectedSequence() == sentence.getSequence()) {
                       paint.setColor(config.getSelectedBackground());
                    } else {
                        paint.setColor(config.getNormalBackground());
                    }

                    canvas.drawRect(rendererBounds.left,rendererBounds.top,rendererBounds.right,rendererBounds.bottom, paint);
                }
            };

            // The vocabulary cursor relies on tokens arriving in increasing start order.
            pb.tokenize(contentStr, 0, contentStr.length(), new Paragraph.Builder.TokenHandler() {

                @Override
                public Paragraph.Span onToken(Token token) {
                    final CharSequence sequence = token.getCharSequence();
                    int start = token.getStart();
                    int end = token.getEnd();

                    Paragraph.Span paragraph = Paragraph.Span.obtain(sequence,start,end);
                    // 计算出词汇和高亮样式
                    VocabSpanInfo spanInfo = new VocabSpanInfo(sourceRevision);
                    // Every token gets its own tag, matched or not, so the renderers receive a
                    // VocabSpanInfo whose word and id may be null.
                    assignVocab(spanInfo, sequence, start, end);
                    return paragraph
                            .setTag(spanInfo)
                            .setBackground(bgRenderer)
                            .setTextStyle(textStyle)
                            .setForeground(selectionRenderer);
                }
            });
            cachedParagraph = pb.build();
            cachedRevision = config.getRevision();
            return cachedParagraph;
        }

        @Override
        @NonNull
        public String toString() {
            return sentence.getContent();
        }

        /**
         * The three highlight renderers are built once per source. The rectangle's fill follows
         * night mode as it is at this moment, so a later mode switch reaches it only through a new
         * source, which requires a new config instance.
         */
        private HighlightParagraphRenderer(RenderConfig config, int sourceRevision) {
            this.config = config;
            this.primaryStyle = new RectRenderer(
                    DayNightModeUtils.shouldUseNightMode() ? 0x3325D99D : 0xFFD3F7EB
            );
            this.secondaryStyle = new LineRenderer(0xFF00C389);
            this.tertiaryStyle = new DashedLineRenderer(0xFF00C389);
            this.sourceRevision = sourceRevision;
        }
    }
}
