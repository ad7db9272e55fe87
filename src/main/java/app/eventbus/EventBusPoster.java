/*
 * Wraps the default greenrobot EventBus in static methods that post, post sticky, register,
 * unregister and remove sticky events. Each method catches any Exception and prints its stack
 * trace, so a bus failure such as a registration error never reaches the caller.
 */
package app.eventbus;

import de.greenrobot.event.EventBus;

public class EventBusPoster {

    /**
     * Thin static entry points on EventBus.getDefault(): callers pass `this` to postDelayedEvent to
     * register for onEvent* delivery and to postEventAsync to unregister.
     */
    public static void postEvent(Object event) {
        try {
            EventBus.getDefault().post(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sticky posting also keeps the event as the latest of its class on the default bus, so
     * subscribers that register later still receive it.
     */
    public static void postStickyEvent(Object event) {
        try {
            EventBus.getDefault().postSticky(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void postDelayedEvent(Object event) {
        try {
            EventBus.getDefault().register(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Performs the same plain post as postEvent; nothing here changes the delivery thread.
     */
    public static void postEventOnMain(Object event) {
        try {
            EventBus.getDefault().post(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void postEventAsync(Object event) {
        try {
            EventBus.getDefault().unregister(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void removeStickyEvent(Object event) {
        try {
            EventBus.getDefault().removeStickyEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
