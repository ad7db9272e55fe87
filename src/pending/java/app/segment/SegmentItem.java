/*
 * A final, pooled segment that carries a label plus a ratio and a baseline, which are set together
 * through setOffsets. Holder binding and change notification follow the Segment contract, with no
 * bind hooks. recycle clears every field and returns the instance to the shared pool.
 */
package app.segment;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.recyclerview.widget.RecyclerView;

import adapter.SegmentAdapter;
import core.Binding;
import core.ObjectPool;
import core.Poolable;
import texas.TexasBuilder;

public final class SegmentItem extends Poolable implements Segment {
    /**
     * Built when the class is first initialised, so the builder's pool size must be configured
     * before any SegmentItem is used; clearPool empties the pool.
     */
    private static final ObjectPool<SegmentItem> pool = new ObjectPool<>(TexasBuilder.getInstance().getPoolSize());
    private int id = SegmentIds.nextSegmentId();
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    private Object tag;
    private SegmentAdapter owner;
    private RecyclerView.ViewHolder holder;
    private Binding binding;
    private String label;
    private float baseline;
    private float ratio;

    public static void clearPool() {
        pool.clear();
    }

    @Override
    public void setHolder(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void notifyUpdate() {
        // Without an owning adapter, the update is dropped.
        if (this.owner == null) return;
        this.owner.notifySegmentChanged(this.holder, this);
    }

    @Override
    public void unbindHolder(RecyclerView.ViewHolder holder) {
        this.holder = null;
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public int getIndex() {
        return this.owner == null ? -1 : this.owner.indexOf(this);
    }

    @Nullable
    @Override
    public Object getTag() {
        return this.tag;
    }

    @Override
    public void bindTo(Binding binding) {
        binding.set(this.binding);
    }

    @Override
    protected void recycle() {
        this.id = 0;
        this.baseline = 0;
        this.ratio = 0;
        this.label = null;
        this.tag = null;
        this.binding = null;
        this.owner = null;
        this.holder = null;
        // The release comes last, so the instance enters the pool fully cleared; its id stays 0,
        // since a new id is drawn only at construction.
        pool.release(this);
    }

    public float getBaseline() {
        return this.baseline;
    }

    public String getLabel() {
        return label;
    }

    public float getRatio() {
        return ratio;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void setOffsets(float ratio, float baseline) {
        this.ratio = ratio;
        this.baseline = baseline;
    }
}
