/*
 * Contract between segments and their adapter: binding to a view holder, change notification, id,
 * position and tag.
 */
package app.segment;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.recyclerview.widget.RecyclerView;

import core.Binding;

import java.util.concurrent.atomic.AtomicInteger;

public interface Segment {
    /**
     * Interface fields are implicitly static and final, so every implementation shares this one
     * counter, which starts at 0.
     */
    AtomicInteger idCounter = new AtomicInteger(0);

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    void setHolder(RecyclerView.ViewHolder holder);

    void notifyUpdate();

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    void unbindHolder(RecyclerView.ViewHolder holder);

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    int getId();

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    int getIndex();

    @Nullable
    Object getTag();

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    void bindTo(Binding binding);
}
