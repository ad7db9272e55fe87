/*
 * Registers the test instance on the default EventBus and builds an AppEventModule on a
 * ReactApplicationContext. Events are then sent as a React page would send them, with JsMap
 * standing in for the bridge's maps. A "bookPurchased" event must arrive once with its data turned
 * into JSON; any other name must post nothing.
 */
package com.solvilix.base.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.facebook.react.bridge.ReactApplicationContext;
import com.solvilix.base.event.BookPurchasedEvent;
import com.solvilix.lib.rn.core.ModuleContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import de.greenrobot.event.EventBus;

/**
 * A React page's "bookPurchased" event reaches the app's EventBus with the page's data as JSON;
 * any other event name posts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppEventModuleTest {

    private final List<BookPurchasedEvent> received = new ArrayList<>();
    private AppEventModule module;

    /**
     * Found by EventBus through the onEvent naming convention, not an annotation.
     */
    public void onEvent(BookPurchasedEvent event) {
        received.add(event);
    }

    @Before
    public void setUp() {
        // Registered before each test so posts during the test are collected.
        EventBus.getDefault().register(this);
        Application app = RuntimeEnvironment.getApplication();
        module = new AppEventModule(new ModuleContext(new ReactApplicationContext(app)));
    }

    @After
    public void tearDown() {
        // Unregistered so the test instance does not keep receiving events after the test.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void bookPurchasedPostsThePagesData() {
        // price is an Integer 3 and comes out as 3.0, while the array's 1 stays 1 and 2.5 stays
        // 2.5.
        module.sendEvent("bookPurchased", JsMap.of("bookId", "b12", "price", 3,
                "coupon", JsMap.of("used", true), "chapters", new JsMap.Array(1, 2.5)));

        assertEquals(1, received.size());
        assertEquals("{\"bookId\":\"b12\",\"price\":3.0,\"coupon\":{\"used\":true},\"chapters\":[1,2.5]}",
                received.get(0).getData().toString());
    }

    @Test
    public void otherEventsPostNothing() {
        module.sendEvent("bookOpened", JsMap.of("bookId", "b12"));

        assertTrue(received.isEmpty());
    }
}
