/*
 * List item that carries an optional margin and its own numeric id, and can ask the adapter that
 * last bound it to redraw it.
 */
package app.list;

import android.graphics.Rect;

import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicInteger;

import listen.list.TypedItem;

public class RenderItem extends TypedItem {
    @Nullable
    private Rect margin;

    private RendererAdapter adapter;

    private static final AtomicInteger idCounter = new AtomicInteger(0);
    /**
     * Ids come from one shared atomic counter, so the first instance gets 1, the next 2, and each
     * stays distinct even when items are built on different threads.
     */
    private final int id = idCounter.incrementAndGet();

    void attach(RendererAdapter adapter) {
        this.adapter = adapter;
    }

    @Nullable
    public Rect getMargin() {
        return margin;
    }


    public final void notifyChanged() {
        // Does nothing until an adapter has bound this item.
        if (adapter != null) {
            adapter.updateItem(this);
        }
    }

    public final int getId() {
        return id;
    }

    public RenderItem() {
        this(null);
    }


    public RenderItem(@Nullable Rect margin) {
        super(0);
        this.margin = margin;
    }

    public RenderItem(int left, int top, int right, int bottom) {
        this(new Rect(left, top, right, bottom));
    }
}
