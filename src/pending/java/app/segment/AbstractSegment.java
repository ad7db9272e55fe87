/*
 * Base for pooled segments. Each instance takes an id from SegmentIds when constructed. The
 * adapter gives it a view holder through setHolder, which then calls onBind, and takes the holder
 * away through unbindHolder, which calls onUnbind first. notifyUpdate and getIndex forward to the
 * owning adapter; without one they do nothing and return -1. recycle wipes all state, the id
 * included.
 */
package app.segment;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.recyclerview.widget.RecyclerView;

import adapter.SegmentAdapter;
import core.Binding;
import core.Poolable;

public abstract class AbstractSegment extends Poolable implements Segment {
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    private Object tag;
    private int id = SegmentIds.nextSegmentId();
    private int layer;
    private SegmentAdapter owner;
    private RecyclerView.ViewHolder holder;
    private Binding binding;
    private boolean visible;

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @Override
    public final void setHolder(RecyclerView.ViewHolder holder) {
        this.holder = holder;
        // The holder is stored before onBind, so a notifyUpdate from the hook reaches the new
        // holder.
        onBind();
    }

    @Override
    public final void notifyUpdate() {
        if (owner != null) {
            owner.notifySegmentChanged(holder, this);
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @Override
    public final void unbindHolder(RecyclerView.ViewHolder holder) {
        // onUnbind runs while the holder is still set.
        this.onUnbind();
        this.holder = null;
    }

    @Override
    public final int getId() {
        return this.id;
    }

    @Override
    public final int getIndex() {
        return owner == null ? -1 : owner.indexOf(this);
    }

    @Nullable
    @Override
    public Object getTag() {
        return tag;
    }

    @Nullable
    @Override
    public void bindTo(Binding binding) {
        binding.set(this.binding);
    }

    @Override
    protected final void recycle() {
        tag = null;
        binding = null;
        visible = false;
        layer = 0;
        // The id becomes 0; the initializer that draws a new id runs only on construction.
        id = 0;
        owner = null;
        holder = null;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public int getLayer() {
        return layer;
    }

    @Nullable
    public Binding getBinding() {
        return binding;
    }

    public boolean isVisible() {
        return visible;
    }

    // lifecycle

    protected void onBind() {

    }

    protected void onUnbind() {

    }

    protected abstract void onAttach(View itemView);

    public final void attachView(View itemView) {
        onAttach(itemView);
    }
}
