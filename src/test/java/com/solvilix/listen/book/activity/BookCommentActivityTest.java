/*
 * Drives BookCommentActivity through its send menu item against the server that Screens starts. It
 * first writes a new comment for book 7, then edits comment 30. A whitespace-only text is sent
 * with a single idle of the main looper, and the page must stay open. Real text goes through send,
 * which keeps idling until the page finishes. After that, the result code, id and content the page
 * set are read from its shadow.
 */
package com.solvilix.listen.book.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.solvilix.listen.R;
import com.solvilix.listen.Screens;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

/**
 * Book comments: a new comment is posted under its book only with text; an edited one is put
 * under its id; either hands the saved comment back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BookCommentActivityTest {

    @Before
    public void setUp() throws Exception {
        // The server is started before every test but stopped only once, after the last one; with
        // the single test here, the pair brackets it.
        Screens.startServer();
    }

    @AfterClass
    public static void tearDown() {
        Screens.stopServer();
    }

    /**
     * Taps send, then polls up to 800 times with a 25 ms sleep each, about 20 seconds in all,
     * idling the main looper so posted callbacks run. It returns as soon as the page is finishing,
     * and also returns quietly on timeout, leaving the assertions that follow to fail.
     */
    private void send(BookCommentActivity page) throws InterruptedException {
        page.onOptionsItemSelected(new RoboMenuItem(R.id.send));
        for (int i = 0; i < 800 && !page.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void aCommentIsWrittenOnlyWithTextAndEditedUnderItsId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BookCommentActivity write = Robolectric.buildActivity(BookCommentActivity.class,
                BookCommentActivity.newCommentIntent(app, 7)).setup().get();
        ((EditText) write.findViewById(R.id.content)).setText("   ");
        // Tapped directly rather than through send, since send would wait the full 20 seconds for
        // a finish that must not come; one idle lets any immediate work run.
        write.onOptionsItemSelected(new RoboMenuItem(R.id.send));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(write.isFinishing());

        ((EditText) write.findViewById(R.id.content)).setText(" A good read for beginners. ");
        send(write);
        // Code 10 is also the result code FireActivityTest feeds back when an edited comment
        // returns.
        assertEquals(10, shadowOf(write).getResultCode());
        assertEquals(31, shadowOf(write).getResultIntent().getLongExtra("id", 0));
        // The text went in with a leading and a trailing space and comes back trimmed.
        assertEquals("A good read for beginners.", shadowOf(write).getResultIntent().getStringExtra("content"));

        BookCommentActivity edit = Robolectric.buildActivity(BookCommentActivity.class,
                BookCommentActivity.editCommentIntent(app, 30, "A good read.")).setup().get();
        EditText field = edit.findViewById(R.id.content);
        // The edit intent fills the field with the old text before anything is typed.
        assertEquals("A good read.", field.getText().toString());
        field.setText("Even better the second time.");
        send(edit);
        assertTrue(edit.isFinishing());
        // The edited comment keeps the id it was opened with, 30, in its result.
        assertEquals(30, shadowOf(edit).getResultIntent().getLongExtra("id", 0));
    }
}
