/*
 * Binds an OrderedRealmCollection to a RecyclerView through view holders made by a subclass, and
 * can optionally keep the list in step with Realm. When autoUpdate is set, a change listener is
 * registered on the collection while the adapter is attached to a RecyclerView, and updateData
 * moves it to each new collection; every Realm change set is turned into ranged remove, insert and
 * change notifications. Clicks reach the listener set with setClickListener because each holder
 * receives a reference to its adapter when bound. A separate OnDataChangedListener hears every
 * Realm change before the notifications go out.
 */
package widget.realm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollection;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmResults;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class BaseAdapter2<VH extends BaseAdapter2.BaseViewHolder, L extends BaseAdapter2.AdapterListener, D extends RealmModel> extends RecyclerView.Adapter<VH> {

    protected final Context context;
    protected final LayoutInflater inflater;
    @Nullable
    private OrderedRealmCollection<D> collection;
    private final boolean autoUpdate;
    /**
     * Built only when autoUpdate is true and null otherwise; the add and remove helpers are
     * reached only under autoUpdate.
     */
    private final OrderedRealmCollectionChangeListener changeListener;
    private L clickListener;
    private OnDataChangedListener changeCallback;

    public BaseAdapter2(Context context, @Nullable OrderedRealmCollection<D> data, boolean autoUpdate) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.collection = data;
        this.autoUpdate = autoUpdate;
        this.changeListener = autoUpdate ? this.createChangeListener() : null;

    }

    private boolean isDataValid() {
        return this.collection != null && this.collection.isValid();
    }

    @Override
    public int getItemCount() {
        // A null or invalid collection is reported as empty, so RecyclerView asks for no positions
        // to bind.
        return this.isDataValid() ? this.collection.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so they are not tied to particular objects.
        return (long)position;
    }

    @Nullable
    public OrderedRealmCollection<D> getCollection() {
        return this.collection;
    }

    @Nullable
    public D getItem(int position) {
        // Returns null rather than throwing when the collection is missing or invalid.
        return this.isDataValid() ? (D) this.collection.get(position) : null;
    }

    @Nullable
    public L getClickListener() {
        return this.clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        // The adapter is set before calling super, which dispatches to the subclass's two-argument
        // bind, so the holder's click listener and getClickAdapter can reach this adapter from the
        // first bind on.
        holder.adapter = this;
        super.onBindViewHolder(holder, position, payloads);
    }


    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registration follows attachment, so Realm notifications are delivered only while a
        // RecyclerView is showing this data.
        if (this.autoUpdate && this.isDataValid()) {
            this.addListener(this.collection);
        }
    }

    private OrderedRealmCollectionChangeListener createChangeListener() {
        return new OrderedRealmCollectionChangeListener() {
            @Override
            public void onChange(@NotNull Object results, @NotNull OrderedCollectionChangeSet changeSet) {
                // The data-changed callback runs before any notify call, on every change including
                // the initial one.
                if (changeCallback != null) {
                    changeCallback.onDataChanged();
                }
                // A null change set is treated as a full reload and refreshes every item.
                if (changeSet == null) {
                    BaseAdapter2.this.notifyDataSetChanged();
                } else {

                    // deletions are applied from the end so earlier indices stay valid
                    OrderedCollectionChangeSet.Range[] deletions = changeSet.getDeletionRanges();
                    int lastIndex = deletions.length - 1;

                    int i;
                    // Example: deletion ranges (start 0, length 2) and (start 5, length 1) are
                    // reported as index 5 first, then indices 0 and 1; in the other order, the
                    // item at 5 would already have moved to 3 when it was reported.
                    for(i = lastIndex; i >= 0; --i) {
                        OrderedCollectionChangeSet.Range range = deletions[i];
                        BaseAdapter2.this.notifyItemRangeRemoved(range.startIndex, range.length);
                    }

                    OrderedCollectionChangeSet.Range[] insertions = changeSet.getInsertionRanges();
                    i = insertions.length;

                    int j;
                    // Insertions, and then changes, are reported in ascending order using the
                    // indices taken from the change set.
                    for(j = 0; j < i; ++j) {
                        OrderedCollectionChangeSet.Range insertion = insertions[j];
                        BaseAdapter2.this.notifyItemRangeInserted(insertion.startIndex, insertion.length);
                    }

                    OrderedCollectionChangeSet.Range[] changes = changeSet.getChangeRanges();
                    i = changes.length;

                    for(j = 0; j < i; ++j) {
                        OrderedCollectionChangeSet.Range change = changes[j];
                        BaseAdapter2.this.notifyItemRangeChanged(change.startIndex, change.length);
                    }

                }
            }
        };
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // The listener is removed before super runs, mirroring registration in
        // onAttachedToRecyclerView; a collection that is already invalid is skipped.
        if (this.autoUpdate && this.isDataValid()) {
            this.removeListener(this.collection);
        }

        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    @NonNull
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(inflater, parent, viewType);
    }

    protected abstract VH createViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType);

    private void addListener(@NonNull OrderedRealmCollection<D> col) {
        // Only RealmResults and RealmList carry change listeners here; any other collection type
        // throws IllegalArgumentException.
        if (col instanceof RealmResults) {
            RealmResults results = (RealmResults)col;
            results.addChangeListener(this.changeListener);
        } else {
            if (!(col instanceof RealmList)) {
                throw new IllegalArgumentException("RealmCollection not supported: " + col.getClass());
            }

            RealmList list = (RealmList)col;
            list.addChangeListener(this.changeListener);
        }

    }

    private void removeListener(@NonNull OrderedRealmCollection<D> col) {
        if (col instanceof RealmResults) {
            RealmResults results = (RealmResults)col;
            results.removeChangeListener(this.changeListener);
        } else {
            if (!(col instanceof RealmList)) {
                throw new IllegalArgumentException("RealmCollection not supported: " + col.getClass());
            }

            RealmList list = (RealmList)col;
            list.removeChangeListener(this.changeListener);
        }

    }

    /**
     * With autoUpdate, the listener is taken off the old collection while it is still valid and
     * put on the new one before the field changes; the new registration happens even when the
     * adapter is not attached. The whole list is then refreshed, and null data gives a count of
     * zero.
     */
    public void updateData(@Nullable OrderedRealmCollection<D> data) {
        if (this.autoUpdate) {
            if (this.isDataValid()) {
                this.removeListener(this.collection);
            }

            if (data != null) {
                this.addListener(data);
            }
        }

        this.collection = data;
        this.notifyDataSetChanged();
    }

    public void setClickListener(L listener) {
        this.clickListener = listener;
    }

    public void setChangeCallback(OnDataChangedListener callback) {
        changeCallback = callback;
    }

    public interface OnDataChangedListener {
        void onDataChanged();
    }

    public interface AdapterListener {
        void onItemClick(int position);
    }

    public static class BaseViewHolder<L extends BaseAdapter2.AdapterListener> extends RecyclerView.ViewHolder {
        BaseAdapter2<?, L, ?> adapter;

        public BaseViewHolder(View view) {
            super(view);
            // The listener reads the adapter at click time, so taps before the first bind, while
            // adapter is still null, only reach the analytics tracking call. The position is
            // passed as getAdapterPosition reports it, which is -1 when the holder has no current
            // position.
            view.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    if (adapter != null && adapter.clickListener != null) {
                        adapter.clickListener.onItemClick(getAdapterPosition());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        public final <T extends View> T findView(@IdRes int viewId) {
            return this.itemView.findViewById(viewId);
        }

        protected Context getContext() {
            return this.itemView.getContext();
        }

        @Nullable
        protected L getClickAdapter() {
            // Returns the adapter's click listener, or null when the holder has not yet been
            // bound.
            return adapter == null ? null : (L) adapter.getClickListener();
        }
    }
}
