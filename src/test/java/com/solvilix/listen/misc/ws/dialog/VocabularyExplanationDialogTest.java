/*
 * Each test fetches a lesson's vocabulary explanations from a StubServer through the app's API
 * service and shows VocabularyExplanationDialog over a bare Robolectric activity. It then reads
 * the word-book status through a binding of the status layout. One server serves the whole class,
 * and its URL is written into HttpDebugUtil before every fetch so that the API service requests go
 * to it. Server answers arrive off the main thread, so each check waits in pump until the expected
 * container turns visible.
 */
package com.solvilix.listen.misc.ws.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.list.render.RendererAdapter;
import com.solvilix.base.http.HttpDebugUtil;
import com.solvilix.listen.common.api.ExtensiveApi;
import com.solvilix.listen.common.api.service.KtListenApiService;
import com.solvilix.listen.common.model.UserProfile;
import com.solvilix.listen.databinding.LayoutVocabularyExplanationVocabularyStatusBinding;
import com.solvilix.listen.R;
import com.solvilix.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.function.BooleanSupplier;

import listen.list.BaseListAdapter;

/**
 * The lesson's vocabulary explanation pop-up (nothing in the app opens it; shown directly over a
 * plain activity with the served explanations): the word-book status comes from
 * crescent/user/words/check and "add again" posts crescent/user/words/collected; a failed check
 * falls back to the add button.
 */
@RunWith(RobolectricTestRunner.class)
public class VocabularyExplanationDialogTest {

    /**
     * Shared by every test: started once in start and stopped once in stop, so all tests read the
     * same server-data folder.
     */
    private static StubServer server;
    /**
     * The base URL returned by server.start(); open and the third test hand it to HttpDebugUtil as
     * the API v3 base.
     */
    private static String url;

    @BeforeClass
    public static void start() throws Exception {
        server = new StubServer(new File("src/test/resources/server-data"));
        url = server.start();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void aWordInTheBookCanBeAddedAgain() throws Exception {
        // Lesson lv1 opened at index 1, where the served word is tide and is already in the word
        // book, so the forgotten row is expected.
        Activity host = open("lv1", 1);
        LayoutVocabularyExplanationVocabularyStatusBinding status = status(host);
        // pump gives up after its rounds without failing, so a timeout surfaces only in the
        // assertions after it.
        pump(() -> status.llForgottenContainer.getVisibility() == View.VISIBLE);
        assertEquals("tide", ((android.widget.TextView) host.findViewById(R.id.tv_content)).getText().toString().trim());

        // The click posts the collected request, and the re-added container takes the place of the
        // forgotten one once it succeeds.
        status.tvForgotten.performClick();
        pump(() -> status.llReAddedContainer.getVisibility() == View.VISIBLE);
        assertTrue(status.llReAddedContainer.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, status.llForgottenContainer.getVisibility());
    }

    @Test
    public void aFailedCheckShowsTheAddButton() throws Exception {
        // Lesson lv9 at index 0 is the case whose status check fails, so the dialog falls back to
        // the add button.
        Activity host = open("lv9", 0);
        LayoutVocabularyExplanationVocabularyStatusBinding status = status(host);
        pump(() -> status.llAddToVocabularyContainer.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, status.llAddToVocabularyContainer.getVisibility());
        assertEquals(View.GONE, status.llForgottenContainer.getVisibility());
    }

    @Test
    public void aWordAddedWhileAnotherIsChosenIsTheOneMarkedAdded() throws Exception {
        // This is the same setup as open, written out inline because the test later reads
        // inVocabularyBook on the served object itself.
        HttpDebugUtil.setDebugStatus(RuntimeEnvironment.getApplication(), true);
        HttpDebugUtil.setApiV3BaseUrl(RuntimeEnvironment.getApplication(), url);
        ExtensiveApi.VocabExplanations served = KtListenApiService.Companion.getInstance()
                .fetchVocabExplanations("lv1").toBlocking().single();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new VocabularyExplanationDialog(host)
                .show(new VocabularyExplanationDialog.Data(served, 1, new UserProfile(), "lv1"));
        LayoutVocabularyExplanationVocabularyStatusBinding status = status(host);
        pump(() -> status.llForgottenContainer.getVisibility() == View.VISIBLE);
        // a tap on a word of the list chooses it
        BaseListAdapter.OnItemClickListener words =
                ((RendererAdapter) ((RecyclerView) host.findViewById(R.id.rv_word_list)).getAdapter()).getListener();

        // "harbour" is added, and "tide" (already in the book) is chosen before the answer comes
        words.onItemClick(0);
        // The add for harbour is sent while harbour is chosen, and tide is chosen right after, so
        // the answer arrives while another word is on screen.
        status.llAddToVocabularyContainer.performClick();
        words.onItemClick(1);
        // The wait ends either when the answer has marked harbour as in the book or when tide's
        // row turned to re-added, which the asserts below rule out.
        pump(() -> served.explanations.get(0).inVocabularyBook
                || status.llReAddedContainer.getVisibility() == View.VISIBLE);
        // tide, still chosen, keeps its forgotten row, so harbour's answer has not changed what is
        // shown.
        assertEquals(View.VISIBLE, status.llForgottenContainer.getVisibility());
        assertEquals(View.GONE, status.llReAddedContainer.getVisibility());

        // back on "harbour", it shows as in the book
        words.onItemClick(0);
        // Choosing harbour again redraws from its updated item, so no wait is needed before
        // checking that its add button is gone.
        assertEquals(View.GONE, status.llAddToVocabularyContainer.getVisibility());
        assertEquals(View.VISIBLE, status.llForgottenContainer.getVisibility());
    }

    /**
     * Points the API at the server, fetches lessonId's explanations synchronously with
     * toBlocking().single(), and shows the dialog at index with a fresh UserProfile.
     */
    private static Activity open(String lessonId, int index) {
        HttpDebugUtil.setDebugStatus(RuntimeEnvironment.getApplication(), true);
        HttpDebugUtil.setApiV3BaseUrl(RuntimeEnvironment.getApplication(), url);
        ExtensiveApi.VocabExplanations served = KtListenApiService.Companion.getInstance()
                .fetchVocabExplanations(lessonId).toBlocking().single();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new VocabularyExplanationDialog(host)
                .show(new VocabularyExplanationDialog.Data(served, index, new UserProfile(), lessonId));
        return host;
    }

    /**
     * Binds the included status layout by its container id, looking it up through the host
     * activity's views.
     */
    private static LayoutVocabularyExplanationVocabularyStatusBinding status(Activity host) {
        return LayoutVocabularyExplanationVocabularyStatusBinding.bind(host.findViewById(R.id.container_vocabulary_status));
    }

    /**
     * Up to 1000 rounds of a 20 ms sleep followed by a main looper idle, about 20 s in all. The
     * sleep lets background requests post their results, and idle then runs them.
     */
    private static void pump(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
