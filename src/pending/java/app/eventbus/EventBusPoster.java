package app.eventbus;

import zt.c_2;

/**
 * Each method prints and swallows any exception from posting, so callers never learn that a post
 * failed.
 */
public class EventBusPoster {

    /**
     * Thin static entry points, one per posting method on the same c_2.b() instance.
     */
    public static void postEvent(Object event) {
        try {
            c_2.b().h(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void postStickyEvent(Object event) {
        try {
            c_2.b().k(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void postDelayedEvent(Object event) {
        try {
            c_2.b().m(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void postEventOnMain(Object event) {
        try {
            c_2.b().o(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void postEventAsync(Object event) {
        try {
            c_2.b().q(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
