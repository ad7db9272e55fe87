/*
 * Lays out one cross-learning sentence in ParagraphView at a given width, once per filter, and
 * then inspects the result. The line count and measured height show the wrapping, and a pixel scan
 * of the drawn bitmap shows whether the vocabulary word's highlight box was painted. layOut builds
 * the sentence, vocab, render config and view fresh on each call, so the views in the test share
 * no state.
 */
package com.solvilix.lib.texas.renderer.ui.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.solvilix.listen.learning.extensive.crosslearning.CrossLearnApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Collections;

import app.subtitle.vocab.CrossLearnSentenceRenderer;
import app.subtitle.vocab.RenderConfig;
import indexfilter.TagIndexFilter;

/**
 * A cross-learning sentence laid out and drawn by ParagraphView, as the subtitle list shows it: the
 * words wrap to the width, and the vocabulary word gets its highlight box only when its source
 * passes the filter.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ParagraphViewTest {

    private static final String CONTENT = "She looked the word up in her dictionary today";
    /**
     * Opaque ARGB colour. draws compares pixels for exact equality, so only pixels painted in
     * exactly this colour count.
     */
    private static final int HIGHLIGHT = 0xFFD3F7EB;

    private ParagraphView layOut(Context context, TagIndexFilter filter, int width) {
        int start = CONTENT.indexOf("dictionary");
        // The word "dictionary" starts at index 30 of CONTENT. The vocab therefore gets 40 (30 +
        // 10) first and 30 second, and the list holding 1 is the source the filter is tested
        // against.
        CrossLearnApi.CrossLearningVocab vocab = new CrossLearnApi.CrossLearningVocab(
                start + "dictionary".length(), start, "v1", "dictionary", Collections.singletonList(1));
        CrossLearnApi.CrossLearningSentence sentence = new CrossLearnApi.CrossLearningSentence(
                CONTENT, "00:00:01,000", "00:00:03,000", 1, "她今天查了字典", Collections.singletonList(vocab));
        RenderConfig config = new RenderConfig(context, Typeface.DEFAULT);
        config.setTextSizes(context, 16, 14);

        ParagraphView view = new ParagraphView(context);
        view.setSource(new CrossLearnSentenceRenderer(sentence, filter).createHighlightRenderer(config));
        // The width is exact and the height unspecified, so the measured height grows with the
        // number of wrapped lines. Laying out at the measured size gives the view the nonzero size
        // that draws needs for its bitmap.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    private static boolean draws(ParagraphView view, int color) {
        // createBitmap rejects a zero width or height, so the view must be laid out before this
        // call.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // True as soon as one pixel matches exactly.
        return Arrays.stream(pixels).anyMatch(p -> p == color);
    }

    @Test
    public void wrapsWordsAndHighlightsTheAcceptedVocabulary() {
        Context context = RuntimeEnvironment.getApplication();

        // At 4000 px the whole sentence fits on one line; at 300 px it must wrap, and the extra
        // lines make the measured height larger.
        ParagraphView wide = layOut(context, new TagIndexFilter(), 4000);
        assertEquals(1, wide.getLineCount());
        ParagraphView narrow = layOut(context, new TagIndexFilter(), 300);
        assertTrue(narrow.getLineCount() > 1);
        assertTrue(narrow.getMeasuredHeight() > wide.getMeasuredHeight());

        // source 1 accepted: the word is boxed in the primary highlight colour
        assertTrue(draws(narrow, HIGHLIGHT));
        // only source 3 accepted: the same word is left plain
        assertFalse(draws(layOut(context, new TagIndexFilter(Collections.singletonList(3)), 300), HIGHLIGHT));
    }
}
