/*
 * Base RecyclerView adapter that can show a single placeholder row when its list is empty. A state
 * field starts in an initial state, so nothing is shown before the first setItems or append, and
 * afterwards records whether items exist. getItemCount, getItemViewType and onCreateViewHolder all
 * consult it, so the placeholder appears only when isEmptyEnabled() is true, the list is empty and
 * data has been set. Subclasses build real rows in onCreateItemViewHolder.
 */
package app.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.solvilix.listen.R;

public abstract class EmptyStateRecyclerAdapter<L extends EmptyStateRecyclerAdapter.ItemClickListener, D> extends RecyclerView.Adapter<EmptyStateRecyclerAdapter.ItemViewHolder> {
    /**
     * View type of the placeholder row; while the empty view is enabled, a subclass type equal to
     * it would also get a placeholder holder from onCreateViewHolder.
     */
    private final static int TYPE_NO_DATA = 291;
    // Empty-view states: the placeholder row is only shown in EMPTY_VIEW_NEVER while the list is empty
    private final static int EMPTY_VIEW_NEVER = 292;
    private final static int EMPTY_VIEW_INIT = 293;
    private final static int EMPTY_VIEW_HAS_DATA = 294;
    protected Context context;
    private L listener;
    protected List<D> items = new ArrayList<>();
    private int emptyState = EMPTY_VIEW_INIT;
    private boolean emptyEnabled = false;

    public EmptyStateRecyclerAdapter(Context context) {
        this.context = context;
    }

    private boolean hasItems() {
        return items != null && items.size() > 0;
    }

    /**
     * A null list changes nothing; an empty list on an empty adapter still moves the state out of
     * the initial one, so the placeholder can then show.
     */
    public void append(List<D> moreSentences) {
        if (moreSentences == null) {
            return;
        }
        int itemCount = getItemCount();
        getItems().addAll(moreSentences);
        emptyState = hasItems() ? EMPTY_VIEW_HAS_DATA : EMPTY_VIEW_NEVER;
        notifyItemRangeInserted(itemCount, moreSentences.size());
    }


    @LayoutRes
    protected int getEmptyLayoutRes() {
        return R.layout.base_layout_item_no_data;
    }


    @CallSuper
    @Override
    public int getItemCount() {
        int totalCount = items == null ? 0 : items.size();
        // Example: with the empty view enabled, setItems with an empty list gives a count of 1 for
        // the placeholder, while before any data is set the same empty list gives 0.
        return (isEmptyEnabled() && totalCount == 0 && emptyState == EMPTY_VIEW_NEVER) ?
                1 : totalCount;
    }

    @CallSuper
    @Override
    public int getItemViewType(int position) {
        if (isEmptyEnabled()) {
            if (emptyState == EMPTY_VIEW_NEVER && position == 0 && !hasItems()) {
                return TYPE_NO_DATA;
            }
        }
        // The default type here is 0; @CallSuper makes overrides call this method so the
        // placeholder type is kept.
        return super.getItemViewType(position);
    }

    protected abstract ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected ItemViewHolder createNoDataViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(getEmptyLayoutRes(), parent, false);
        return new NoDataViewHolder(view);
    }

    public List<D> getItems() {
        return items;
    }

    public D getItem(int position) {
        if (items != null) {
            if (items.size() > 0 && position >= 0
                    && position < items.size()) {
                return items.get(position);
            }
        }
        return null;
    }

    public L getListener() {
        return listener;
    }

    public boolean isEmptyEnabled() {
        return emptyEnabled;
    }

    @CallSuper
    @Override
    public final ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isEmptyEnabled() && viewType == TYPE_NO_DATA) {
            return createNoDataViewHolder(parent);
        }
        return onCreateItemViewHolder(parent, viewType);
    }


    /**
     * The list is cleared even for null input, so setItems(null) empties the adapter and, when the
     * empty view is enabled, shows the placeholder.
     */
    public void setItems(List<D> newList) {
        items.clear();
        if (newList != null) {
            this.items.addAll(newList);
        }
        emptyState = hasItems() ? EMPTY_VIEW_HAS_DATA : EMPTY_VIEW_NEVER;
        notifyDataSetChanged();
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class NoDataViewHolder extends ItemViewHolder {

        public NoDataViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
