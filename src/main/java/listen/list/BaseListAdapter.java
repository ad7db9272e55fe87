/*
 * Generic RecyclerView adapter that owns one list of items and a single click listener. The final
 * onCreateViewHolder lets the subclass build each holder through createViewHolder, then gives the
 * holder a back-reference to the adapter. That lets each holder's click handler look up the
 * adapter's current listener when a click happens. setItems replaces the whole list with a full
 * refresh, and appendItems adds to the end with a range-insert notification.
 */
package listen.list;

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

import java.util.ArrayList;
import java.util.List;

/**
 * VH must be a BaseViewHolder, L is the listener type the holders report clicks to, and D is the
 * item type stored in the list.
 */
public abstract class BaseListAdapter<VH extends BaseListAdapter.BaseViewHolder, L extends BaseListAdapter.OnItemClickListener, D>
        extends RecyclerView.Adapter<VH> {
    protected final LayoutInflater inflater;
    protected final Context context;
    private L listener;
    /**
     * Never reassigned. setItems copies into it, and getItems returns this same list, so edits
     * made through it skip change notifications.
     */
    private List<D> items = new ArrayList<>();

    public BaseListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public List<D> getItems() {
        return items;
    }

    /**
     * Null is ignored and keeps the current items; an empty list clears them and still triggers a
     * full refresh.
     */
    public void setItems(List<? extends D> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Null or empty input does nothing. With 5 items, appending 3 reports an insert starting at
     * position 5 with a count of 3, which is why the size is captured before addAll.
     */
    public void appendItems(List<D> items) {
        if (items != null && !items.isEmpty()) {
            int previousSize = getItemCount();
            this.getItems().addAll(items);
            notifyItemRangeInserted(previousSize, items.size());
        }
    }

    @Nullable
    public L getListener() {
        return listener;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    protected abstract VH createViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType);

    @NonNull
    @Override
    public final VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The back-reference is set only here, so a holder built any other way has a null adapter
        // and its clicks reach no listener.
        VH holder = createViewHolder(inflater, parent, viewType);
        holder.adapter = this;
        return holder;
    }

    @Nullable
    public D getItem(int position) {
        // Any position outside 0 to size-1 returns null instead of throwing; for a 3-item list,
        // positions -1 and 3 both give null.
        if (items == null || items.size() <= 0 || position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class BaseViewHolder<L extends OnItemClickListener> extends RecyclerView.ViewHolder {
        /**
         * Null until onCreateViewHolder sets it.
         */
        BaseListAdapter<?, L, ?> adapter;

        public BaseViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View view) {
                    // The listener is read at click time, so setListener takes effect for holders
                    // already on screen. getAdapterPosition can be RecyclerView.NO_POSITION (-1)
                    // while the holder is being removed, and that value is passed on unchanged.
                    if (adapter != null && adapter.listener != null) {
                        adapter.listener.onItemClick(getAdapterPosition());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        /**
         * Unchecked cast to whatever view type the caller assigns to; a mismatched id throws
         * ClassCastException at the caller.
         */
        public final <T extends View> T findView(@IdRes int id) {
            //noinspection unchecked
            return (T) itemView.findViewById(id);
        }

        protected Context getItemContext() {
            return itemView.getContext();
        }

        protected int getAdapterCount() {
            return adapter == null ? 0 : adapter.getItemCount();
        }

        @Nullable
        protected L getListener() {
            //noinspection unchecked
            return adapter == null ? null : (L) adapter.getListener();
        }
    }
}
