/*
 * List item that takes a unique int id from a shared atomic counter when it is constructed.
 */
package app.list.render;

import java.util.concurrent.atomic.AtomicInteger;

import listen.list.TypedItem;

public class IdentifiedItem extends TypedItem {

    private static final AtomicInteger UUID = new AtomicInteger(0);

    /**
     * The first item gets 1, the next gets 2, across all threads.
     */
    private final int mId = UUID.incrementAndGet();

    public IdentifiedItem() {
        super(0);
    }

    public int getId() {
        return mId;
    }
}
