/*
 * Checks the subtitle detail screen with subtitles built in the test and passed through newIntent
 * with the words to stress. The second subtitle row is laid out and its English text inspected for
 * bold and clickable spans. Clicking one span opens the word lookup panel, and Back closes the
 * panel before a second Back finishes the screen.
 */
package com.solvilix.biz.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.http.SBClient;
import com.solvilix.bay.biz.wordsearching.widget.WordSearchingWidget;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.biz.video.misc.SubtitleDetail;
import com.solvilix.biz.video.misc.activity.SubtitleDetailActivity;
import com.solvilix.biz.video.misc.adapter.SubtitleAdapter;
import com.solvilix.stubserver.StubServer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Academy videos, subtitle detail: opened as the video detail's intro opens it (newIntent),
 * it lists the subtitles with the video's words in bold; a tapped word opens the word panel, which
 * Back closes before it leaves the screen (VideoDetailActivityTest opens it from the intro).
 */
@RunWith(RobolectricTestRunner.class)
public class SubtitleDetailActivityTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class, with the client's base URLs pointed at it.
        server = new StubServer(new File("src/test/resources/server-data"));
        String url = server.start();
        SBClient.BASE_API_URL = url;
        SBClient.BASE_WEB_URL = url;
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Builds one subtitle's data from its English and Chinese lines.
     */
    private static SubtitleAdapter.SubtitleItem item(String english, String chinese) {
        SubtitleAdapter.SubtitleItem item = new SubtitleAdapter.SubtitleItem();
        item.english = english;
        item.chinese = chinese;
        return item;
    }

    @Test
    public void listsSubtitlesAndLooksUpATappedWord() {
        SubtitleDetail detail = new SubtitleDetail();
        detail.subtitlesList.add(item("I hope you are well.", "希望你一切都好。"));
        detail.subtitlesList.add(item("We are busy today.", "我们今天很忙。"));
        // hope and busy are the words to stress; each appears in just one of the two sentences.
        ActivityController<SubtitleDetailActivity> controller = Robolectric.buildActivity(SubtitleDetailActivity.class,
                SubtitleDetailActivity.newIntent(RuntimeEnvironment.getApplication(), detail,
                        new ArrayList<>(Arrays.asList("hope", "busy")))).setup();
        SubtitleDetailActivity activity = controller.get();
        RecyclerView list = ((LoadingRecyclerView) activity.findViewById(R.id.subtitle_list)).getView();
        // An unspecified measure then a 1080 by 1920 layout creates the rows; the idle lets posted
        // binding run.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();

        // the header, then one row a subtitle
        assertEquals(3, list.getAdapter().getItemCount());
        // Child 2 is the second subtitle, after the header at child 0 and the first subtitle.
        TextView english = (TextView) list.getChildAt(2).findViewById(R.id.subtitle_english);
        TextView chinese = (TextView) list.getChildAt(2).findViewById(R.id.subtitle_chinese);
        assertEquals("We are busy today.", english.getText().toString());
        assertEquals("我们今天很忙。", chinese.getText().toString());
        Spanned text = (Spanned) english.getText();
        StyleSpan[] bold = text.getSpans(0, text.length(), StyleSpan.class);
        // Only busy occurs in this sentence, so one bold span covers exactly it; hope is on the
        // other row.
        assertEquals(1, bold.length);
        assertEquals("busy", text.subSequence(text.getSpanStart(bold[0]), text.getSpanEnd(bold[0])).toString());

        ClickableSpan[] words = text.getSpans(0, text.length(), ClickableSpan.class);
        // Four clickable spans for a sentence of four words; the third is clicked.
        assertEquals(4, words.length);
        words[2].onClick(english);
        shadowOf(Looper.getMainLooper()).idle();
        // The panel is read from the private field after the click.
        WordSearchingWidget widget = ReflectionHelpers.getField(activity, "wordSearchingWidget");
        assertFalse(widget.isDismissed());

        // The first Back dismisses the panel and keeps the screen; only the second finishes it.
        activity.onBackPressed();
        assertTrue(widget.isDismissed());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
