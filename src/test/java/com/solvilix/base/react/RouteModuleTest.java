/*
 * Checks the two ways RouteModule opens screens from a React page hosted in the mall. route hands
 * a link to whichever activity resolves it, and routeRN starts the React host activity with a
 * module name and a props bundle. setUp builds a fresh mall and a React context resumed with it
 * before each test, so each test reads only its own started activities from the mall's shadow.
 */
package com.solvilix.base.react;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.ReactApplicationContext;
import com.solvilix.biz.common.SolvilixReactActivity;
import com.solvilix.biz.misc.activity.SolvilixMallActivity;
import com.solvilix.lib.rn.core.ModuleContext;
import com.solvilix.listen.external.SchemeFilterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A React page in the mall routes a link to the app screen that takes it, and opens another React
 * module with the page's props.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouteModuleTest {

    private SolvilixMallActivity mall;
    private RouteModule module;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        mall = Robolectric.buildActivity(SolvilixMallActivity.class,
                SolvilixMallActivity.newIntent(app, "/")).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(app);
        context.onHostResume(mall);
        module = new RouteModule(new ModuleContext(context));
    }

    @Test
    public void routeOpensTheAppScreenOfTheLink() {
        module.route("com.solvilix.listen://plan/detail?id=3");

        // Resolving the intent through the package manager checks which registered activity takes
        // the link, not just what the intent itself names.
        Intent opened = shadowOf(mall).getNextStartedActivity();
        assertEquals(SchemeFilterActivity.class.getName(),
                mall.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        // The link reaches that screen unchanged, as the intent's data.
        assertEquals("com.solvilix.listen://plan/detail?id=3", opened.getDataString());
    }

    @Test
    public void routeRNOpensTheModuleWithThePagesProps() {
        module.routeRN("wordbook", JsMap.of("bookId", "b12", "pages", new JsMap.Array(3, 4)));

        Intent opened = shadowOf(mall).getNextStartedActivity();
        // Building the activity from the started intent lets getModuleName read the module name
        // back out of it.
        SolvilixReactActivity screen = Robolectric.buildActivity(SolvilixReactActivity.class, opened).setup().get();
        assertEquals("wordbook", screen.getModuleName());
        assertEquals("b12", opened.getBundleExtra("props").getString("bookId"));
        // A JsMap.Array arrives in the props bundle as an Object[], and its number 3 comes out as
        // the Long 3L; an Integer 3 would fail this equality.
        assertEquals(3L, ((Object[]) opened.getBundleExtra("props").getSerializable("pages"))[0]);
    }

    @Test
    public void blankLinksAreIgnored() {
        // A link made only of whitespace counts as blank, so nothing is started.
        module.route("  ");

        assertEquals(null, shadowOf(mall).getNextStartedActivity());
    }
}
