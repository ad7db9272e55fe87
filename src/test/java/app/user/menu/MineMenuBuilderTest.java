/*
 * Starts a stub HTTP server over a folder of canned responses, points SBClient at it and builds
 * the me tab's MineView holding the learning grid inside HomeActivity. A tap on the word-book cell
 * must start VocabListActivity. That activity is then built from the captured intent and polled
 * until it lists a word served from the folder. The two private helpers walk the view tree depth
 * first to find a visible label or collect every visible text.
 */
package app.user.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.base.http.SBClient;
import com.solvilix.listen.Screens;
import com.solvilix.listen.home.thiz.activity.HomeActivity;
import com.solvilix.listen.setting.activity.SettingActivity;
import com.solvilix.listen.vocabularybook.VocabListActivity;
import com.solvilix.stubserver.StubServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.mine.ui.MineActionListener;
import app.mine.ui.MineView;

/**
 * The me tab's "我的学习" grid, joined into MineView as HomePresenter.initMenu does: its word-book
 * cell opens VocabListActivity, which shows the words the server's vocabulary list serves.
 */
@RunWith(RobolectricTestRunner.class)
public class MineMenuBuilderTest {

    /**
     * Serves the files under src/test/resources/vocab-data; it is created with the test instance
     * and started inside the test.
     */
    private final StubServer server = new StubServer(new File("src/test/resources/vocab-data"));

    /**
     * Declared only so that the field initialiser above may throw a checked exception, which Java
     * allows only when every constructor declares it.
     */
    public MineMenuBuilderTest() throws Exception {
    }

    @After
    public void tearDown() {
        // Runs after every test, including a failed one, so the server does not outlive it.
        server.stop();
    }

    @Test
    public void wordBookCellOpensVocabListShowingServedWords() throws Exception {
        String baseUrl = server.start();
        // Both API base URLs point at the stub, so requests to either version land on the canned
        // files.
        SBClient.BASE_API_URL = baseUrl;
        SBClient.BASE_API_V3_URL = baseUrl;
        HomeActivity activity = Screens.openHome();

        MineView mine = new MineView.MineViewBuilder(activity)
                .setLazyLoad(true)
                .setSettingsClickedListener(new MineActionListener() {
                    @Override
                    public void onSettingsClicked() {
                        activity.startActivity(new Intent(activity, SettingActivity.class));
                    }
                })
                .addItem(MineMenuBuilder.buildMineGrid(activity))
                .build();
        activity.setContentView(mine.getView());
        mine.show();

        // The label itself is not the clickable part; its parent cell carries the click listener.
        View cell = (View) find(mine.getView(), "生词本").getParent();
        cell.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VocabListActivity.class.getName(), next.getComponent().getClassName());

        // Built from the captured intent, so it gets whatever extras the cell put in.
        VocabListActivity list = Robolectric.buildActivity(VocabListActivity.class, next).setup().get();
        View root = list.getWindow().getDecorView();
        // The list loads in the background: up to 800 rounds of idling the main looper and
        // sleeping 25 ms, about 20 s, until the word appears.
        for (int i = 0; i < 800 && find(root, "harbour") == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // On failure the message lists every visible text, to show what the list rendered instead.
        assertTrue(texts(root).toString(), find(root, "harbour") != null);
        assertTrue(texts(root).toString(), texts(root).contains("n.港口"));
    }

    /**
     * Returns the first TextView in pre-order whose text equals the given one, or null; only the
     * TextView's own visibility is checked, not its ancestors'.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Gathers the texts of visible TextViews in pre-order, parents before children.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }
}
