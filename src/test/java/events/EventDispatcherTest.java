package events;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The app-wide event dispatcher hands each event to the listeners added to it.
 */
public class EventDispatcherTest {

    @Test
    public void anAddedListenerGetsTheDispatchedEvent() {
        List<String> received = new ArrayList<>();
        EventDispatcher.addListener((context, event) -> received.add(event));

        EventDispatcher.dispatch(null, "practice_start");

        assertEquals(1, received.size());
        assertEquals("practice_start", received.get(0));
    }
}
