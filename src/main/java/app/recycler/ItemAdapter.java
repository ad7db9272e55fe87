/*
 * Multi-type RecyclerView adapter that picks each row's view holder from the item's class. The
 * first time an item class appears, getItemViewType gives it the next view type id and records the
 * renderer named by its BindRenderer annotation; buildViewHolder later uses reflection on that
 * renderer to inflate its binding and construct it. Before binding, each ListItem is handed this
 * adapter so it can request its own refresh, and attaching installs one SpacingItemDecoration for
 * per-item offsets.
 */
package app.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.ui.cview.rv.ext.BindRenderer;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import listen.list.BaseListAdapter;
import listen.list.TypedItem;
import listen.list.TypedListAdapter;
import listen.list.TypedViewHolder;

public final class ItemAdapter extends TypedListAdapter<BaseListAdapter.OnItemClickListener> {
    /**
     * Maps a view type id to its renderer class; filled in getItemViewType and read in
     * buildViewHolder.
     */
    private final SparseArrayCompat<Class<? extends BindingViewHolder<?, ?>>> renderers =
            new SparseArrayCompat<>();
    /**
     * Maps an item class to its view type id; ids run 0, 1, 2 in the order the classes are first
     * seen.
     */
    private final Map<Class<?>, Integer> typeIds = new HashMap<>();

    public ItemAdapter(Context context) {
        super(context);
    }

    public void refreshItemWithPayload(ListItem listItem, Object payload) {
        List<TypedItem> items = getItems();
        // The position comes from indexOf; a missing list or an absent item makes this a no-op.
        if (items == null) {
            return;
        }
        int position = items.indexOf(listItem);
        if (position == -1) {
            return;
        }
        notifyItemChanged(position, payload);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the ListItem's counter-based id, which is unique per instance within the
        // process.
        return ((ListItem) getItem(position)).getId();
    }

    // Each item class gets its own view type; its renderer comes from the BindRenderer annotation
    @Override
    public int getItemViewType(int position) {
        // Example: items [A, B, A] give A id 0 and B id 1, and the third row finds A in typeIds
        // and returns 0 without reading the annotation again.
        Class<? extends TypedItem> item = getItems().get(position).getClass();

        Integer typeId = this.typeIds.get(item);
        if (typeId != null) {
            return typeId;
        }
        int size = this.typeIds.size();
        this.typeIds.put(item, size);

        BindRenderer bindRenderer = item.getAnnotation(BindRenderer.class);
        if (bindRenderer == null) {
            throw new RuntimeException("BindRenderer annotation not found, class: " + item.getName());
        }
        if (bindRenderer.value() != null) {
            this.renderers.put(size, bindRenderer.value());
            return size;
        }
        throw new RuntimeException("renderer class not found, please check BindRenderer annotation, class: " + item.getName());
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Adding is skipped when a spacing decoration is already present, so attaching again does
        // not stack offsets.
        for (int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
            if (recyclerView.getItemDecorationAt(i) instanceof SpacingItemDecoration) {
                return;
            }
        }
        recyclerView.addItemDecoration(new SpacingItemDecoration());
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Only the first spacing decoration found is removed.
        for (int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
            RecyclerView.ItemDecoration itemDecorationAt = recyclerView.getItemDecorationAt(i);
            if (itemDecorationAt instanceof SpacingItemDecoration) {
                recyclerView.removeItemDecoration(itemDecorationAt);
                break;
            }
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull TypedViewHolder typedViewHolder, int position) {
        ListItem listItem = (ListItem) getItem(position);
        // The adapter is handed over before binding so the item's refresh calls can reach it.
        if (listItem != null) {
            listItem.setAdapter(this);
        }
        super.onBindViewHolder(typedViewHolder, position);
    }

    // Inflates the binding type declared by the renderer and hands it to the renderer's constructor
    @Override
    protected TypedViewHolder<? extends TypedItem, ? extends BaseListAdapter.OnItemClickListener> buildViewHolder(LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup, int viewType) {
        Class<? extends BindingViewHolder<?, ?>> rendererClass = this.renderers.get(viewType);
        if (rendererClass == null) {
            throw new RuntimeException("type " + viewType + " not registered");
        }
        // Reads the first type argument of the renderer's direct generic superclass, so a renderer
        // must extend BindingViewHolder with a concrete binding class as V.
        Class bindingClass = (Class) ((ParameterizedType) rendererClass.getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            // Passing false keeps the view unattached, because the RecyclerView attaches it
            // itself; a missing inflate method or single-binding constructor, or any failure
            // inside them, is rethrown wrapped.
            Method inflateMethod = bindingClass.getMethod("inflate", LayoutInflater.class, ViewGroup.class, Boolean.TYPE);
            return (TypedViewHolder) rendererClass.getConstructor(bindingClass)
                    .newInstance(inflateMethod.invoke(null, layoutInflater, viewGroup, Boolean.FALSE));
        } catch (Throwable th) {
            throw new RuntimeException("binding class " + bindingClass.getName() + " not found inflate method", th);
        }
    }

    public void addItem(ListItem listItem) {
        List<TypedItem> items = getItems();
        if (items == null) {
            // With no list yet, a new one-item list goes through setItems instead of an insert
            // notification.
            List arrayList = new ArrayList();
            arrayList.add(listItem);
            setItems(arrayList);
            return;
        }
        items.add(listItem);
        // The new item sits at the last index: with three items after the add, the insert is
        // reported at position 2.
        notifyItemRangeInserted(items.size() - 1, 1);
    }

    public int indexOfItem(@NonNull ListItem listItem) {
        List<TypedItem> items = getItems();
        return items == null ? -1 : items.indexOf(listItem);
    }

    public <T extends ListItem> T getLastItem() {
        int itemCount = getItemCount();
        if (itemCount != 0) {
            // The cast to the caller's type is unchecked; an empty adapter throws instead of
            // returning null.
            return (T) getItem(itemCount - 1);
        }
        throw new IndexOutOfBoundsException("empty list");
    }

    @Override
    public void onBindViewHolder(TypedViewHolder<TypedItem, BaseListAdapter.OnItemClickListener> viewHolder, int position, List<Object> payloads) {
        // Does the same adapter hand-off as the plain bind, but passes the payloads straight to
        // the holder for a partial update.
        ListItem listItem = (ListItem) getItem(position);
        if (listItem != null) {
            listItem.setAdapter(this);
        }
        viewHolder.bindWithPayloads(getItem(position), payloads);
    }

    public void refreshAll() {
        int itemCount = getItemCount();
        if (itemCount == 0) {
            return;
        }
        notifyItemRangeChanged(0, itemCount);
    }

    public void refreshItem(ListItem listItem) {
        List<TypedItem> items = getItems();
        if (items == null) {
            return;
        }
        int position = items.indexOf(listItem);
        if (position == -1) {
            return;
        }
        notifyItemChanged(position);
    }
}
