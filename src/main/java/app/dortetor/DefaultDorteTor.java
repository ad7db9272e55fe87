/*
 * Supplies one shared default hooks object whose methods change nothing: wrapOnSubscribe hands
 * back the same OnSubscribe it receives, and getDefaultScheduler supplies no scheduler (null).
 */
package app.dortetor;

import rx.Observable;
import rx.Scheduler;

public class DefaultDorteTor {

    private static final DefaultDorteTor INSTANCE = new DefaultDorteTor();

    public static DefaultDorteTor getInstance() {
        return INSTANCE;
    }

    public Observable.OnSubscribe wrapOnSubscribe(Observable.OnSubscribe f) {
        return f;
    }

    public Scheduler getDefaultScheduler() {
        return null;
    }

}
