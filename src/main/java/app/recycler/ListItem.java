/*
 * Base list row used by ItemAdapter: each instance gets a process-unique id, optional spacing
 * offsets and a link to the adapter that last bound it, through which it can request its own
 * rebind.
 */
package app.recycler;

import android.graphics.Rect;

import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicInteger;

import listen.list.TypedItem;

public class ListItem extends TypedItem {
    /**
     * Shared by all instances; ids start at 1 and do not repeat within the process.
     */
    private final static AtomicInteger idCounter = new AtomicInteger(0);
    private final int id;

    /**
     * SpacingItemDecoration copies these offsets; null leaves the row's offsets unchanged.
     */
    @Nullable
    private Rect decorationBounds;

    private ItemAdapter adapter;

    public ListItem() {
        this((Rect) null);
    }

    void setAdapter(ItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Nullable
    public Rect getDecorationBounds() {
        return this.decorationBounds;
    }

    /**
     * Does nothing until an ItemAdapter has bound this item.
     */
    public final void refresh() {
        ItemAdapter itemAdapter = this.adapter;
        if (itemAdapter != null) {
            itemAdapter.refreshItem(this);
        }
    }

    public final void refreshWithPayload(Object payload) {
        ItemAdapter itemAdapter = this.adapter;
        if (itemAdapter != null) {
            itemAdapter.refreshItemWithPayload(this, payload);
        }
    }

    public final int getId() {
        return this.id;
    }

    public ListItem(@Nullable Rect rect) {
        super(0);
        this.id = idCounter.incrementAndGet();
        this.decorationBounds = rect;
    }
}
