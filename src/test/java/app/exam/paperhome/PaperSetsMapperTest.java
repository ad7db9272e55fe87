/*
 * Parses a paper-set JSON with Model.fromJson and maps it with toPaperHomeModel. It then checks
 * each field of the resulting card, including the coloured span on the amount text.
 */
package app.exam.paperhome;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.solvilix.base.http.Model;
import com.solvilix.biz.exam.plan.common.api.model.PaperSets;
import com.solvilix.biz.exam.plan.paper.home.components.paperhome.VModelPaperHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The paper home's card from a served paper set (the paper home itself has no source, so the
 * mapper is called as it would): "共 N 套" with only the amount coloured, and the guide video.
 */
@RunWith(RobolectricTestRunner.class)
public class PaperSetsMapperTest {

    @Test
    public void aServedPaperSetGivesTheCardWithItsAmountAndGuide() {
        // The JSON gives paper_amount 12 and a guide_video with one cover URL and two video URLs;
        // the card must keep both lists in served order.
        PaperSets sets = Model.fromJson("{\"id\": \"cet4\", \"title\": \"四级真题\", \"level\": 4, "
                + "\"paper_amount\": 12, \"guide_video\": {\"id\": \"g1\", \"title\": \"真题怎么练\", "
                + "\"description\": \"先做听力\", \"cover_image_urls\": [\"https://img.example/g1.png\"], "
                + "\"video_urls\": [\"https://video.example/g1.mp4\", \"https://video2.example/g1.mp4\"]}}",
                PaperSets.class);

        // Called on PaperSetsMapperKt, the class under which a Kotlin top-level function is
        // reached from Java.
        VModelPaperHome card = PaperSetsMapperKt.toPaperHomeModel(sets, RuntimeEnvironment.getApplication());

        assertEquals("四级真题", card.getTitle());
        assertEquals(4, card.getLevel());
        // toString drops spans, so this checks only the wording: 12 becomes 共 12 套.
        assertEquals("共 12 套", card.getPaperAmount().toString());
        Spanned amount = (Spanned) card.getPaperAmount();
        // Collects every ForegroundColorSpan over the whole text; exactly one may exist.
        ForegroundColorSpan[] spans = amount.getSpans(0, amount.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        // The span covers " 12 ", the number with its surrounding spaces, leaving 共 and 套
        // uncoloured.
        assertEquals(" 12 ", amount.subSequence(amount.getSpanStart(spans[0]), amount.getSpanEnd(spans[0])).toString());
        // The guide video's title fills both the video title and the guide title. The intro title
        // is the fixed 使用引导 and the intro info is the video's description.
        assertEquals("真题怎么练", card.getVideoTitle());
        assertEquals("真题怎么练", card.getGuideTitle());
        assertEquals("使用引导", card.getIntroTitle());
        assertEquals("先做听力", card.getIntroInfo());
        assertEquals(Arrays.asList("https://video.example/g1.mp4", "https://video2.example/g1.mp4"), card.getVideoUrls());
        assertEquals(Arrays.asList("https://img.example/g1.png"), card.getCoverUrls());
    }
}
