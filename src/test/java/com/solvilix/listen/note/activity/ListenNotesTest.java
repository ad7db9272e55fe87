/*
 * Drives the notes screens one activity at a time. Each tap's Intent is taken from Robolectric's
 * shadow with getNextStartedActivity, and the next activity is built from that Intent, so the
 * screens never launch one another themselves. Screens.startServer runs before every test and
 * Screens.stopServer once after the class. Loaded content is awaited with Screens.waitFor.
 */
package com.solvilix.listen.note.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.solvilix.listen.R;
import com.solvilix.listen.Screens;
import com.solvilix.listen.common.model.NoteDetail;
import com.solvilix.listen.home.user.UserMoreActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sentence notes from the me tab's "more": the categories (sentence levels before books), a
 * level's notes, and the edit screen, where an emptied note is offered for deletion.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListenNotesTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, while stopServer runs only once after all of them.
        Screens.startServer();
    }

    @AfterClass
    public static void tearDown() {
        Screens.stopServer();
    }

    @Test
    public void moreOpensTheCategoriesAndALevelsNotes() throws Exception {
        UserMoreActivity more = Robolectric.buildActivity(UserMoreActivity.class).setup().get();
        // The tap on the 听力笔记 row starts the category list, and its Intent is pulled off the
        // shadow's queue.
        Screens.tap(more, "听力笔记");
        Intent next = shadowOf(more).getNextStartedActivity();
        ListenNoteCategoryListActivity categories = Robolectric.buildActivity(ListenNoteCategoryListActivity.class, next).setup().get();
        // Waiting for a book title makes sure the whole list has loaded before its first row is
        // read, so index 0 shows that levels come first.
        Screens.waitFor(categories, "老人与海");
        assertEquals("三级句子", Screens.texts(categories).get(0));
        Screens.tap(categories, "三级句子");
        Intent notes = shadowOf(categories).getNextStartedActivity();
        // The level travels as the int extra level; the default 0 would mean the extra was
        // missing.
        assertEquals(3, notes.getIntExtra("level", 0));
        ListenNoteListActivity list = Robolectric.buildActivity(ListenNoteListActivity.class, notes).setup().get();
        Screens.waitFor(list, "day by day 一天天地");
    }

    @Test
    public void anEmptiedNoteIsOfferedForDeletionAndAnEditedOneSaved() throws Exception {
        // The note is built locally with id 801 and handed to the edit screen through
        // createIntent, not loaded from the server.
        NoteDetail note = new NoteDetail();
        note.noteId = 801;
        note.sentenceContent = "The weather is getting warmer day by day.";
        note.noteContent = "day by day 一天天地";
        ListenNoteEditActivity edit = Robolectric.buildActivity(ListenNoteEditActivity.class,
                ListenNoteEditActivity.createIntent(RuntimeEnvironment.getApplication(), note)).setup().get();
        EditText field = edit.findViewById(R.id.edit);
        // Whitespace alone counts as empty: sending it shows a dialog instead of saving, and the
        // screen stays open.
        field.setText("  ");
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.send));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(edit.isFinishing());

        field.setText("day by day 逐渐");
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.send));
        // Polls up to 800 times at 25 ms until the save finishes the screen; the toast check below
        // fails if it never does.
        for (int i = 0; i < 800 && !edit.isFinishing(); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }
}
