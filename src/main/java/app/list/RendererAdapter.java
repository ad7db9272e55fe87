/*
 * Adapter for a RecyclerView that shows RenderItem subclasses, each linked to a view holder class
 * by its BindRenderer annotation. getItemViewType gives each item class a numeric view type the
 * first time it appears and records its renderer class. buildViewHolder later turns that view type
 * back into a renderer, inflates the renderer's binding by reflection and constructs the holder.
 * Binding an item links it to this adapter, so the item's notifyChanged reaches updateItem. The
 * add, insert, remove and clear helpers change the backing list in place and then send the
 * matching range notification, and attaching to a RecyclerView installs one SpacingDecoration that
 * applies each item's margin.
 */
package app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talvobex.speaking.base.ext.BindRenderer;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import listen.list.BaseListAdapter;
import listen.list.TypedItem;
import listen.list.TypedListAdapter;
import listen.list.TypedViewHolder;

import org.jetbrains.annotations.NotNull;

public final class RendererAdapter extends TypedListAdapter<BaseListAdapter.OnItemClickListener> {
    /**
     * 渲染器类型记录
     */
    private final SparseArrayCompat<Class<? extends BindViewHolder<?, ?>>> rendererTypes = new SparseArrayCompat<>();
    /**
     * 渲染器类类型分配id
     */
    private final Map<Class<?>, Integer> typeIds = new HashMap<>();

    /**
     * The cast is unchecked, so a wrong T shows up as a ClassCastException where the caller stores
     * the result.
     */
    public <T extends RenderItem> T getLastItem() {
        final var count = getItemCount();
        if (count == 0) {
            throw new IndexOutOfBoundsException("empty list");
        }

        return (T) getItem(count - 1);
    }


    /**
     * 刷新所有数据
     */
    public void refreshAll() {
        final int size = getItemCount();
        // An empty list sends no notification.
        if (size == 0) return;

        this.notifyItemRangeChanged(0, size);
    }

    public boolean removeItem(RenderItem item) {
        final List<TypedItem> list = getItems();
        if (list == null) return false;

        // The first match found by indexOf is removed, and the notification covers only that one
        // position.
        final int index = list.indexOf(item);
        if (index == -1) return false;

        list.remove(index);
        this.notifyItemRangeRemoved(index, 1);
        return true;
    }

    public void updateItem(RenderItem item) {
        final List<TypedItem> list = getItems();
        if (list == null) {
            return;
        }

        // An item that is absent, or a missing list, is ignored without any notification.
        int index = list.indexOf(item);
        if (index == -1) {
            return;
        }

        this.notifyItemChanged(index);
    }

    public void updateItemAt(int index) {
        final List<TypedItem> list = getItems();
        if (list == null) {
            return;
        }

        // Out-of-range indexes are ignored instead of throwing.
        if (index >= 0 && index < list.size()) {
            this.notifyItemChanged(index);
        }
    }


    @Override
    public long getItemId(int position) {
        // The id is the item's counter id, so it stays with the instance when the item moves in
        // the list.
        return ((RenderItem) getItem(position)).getId();
    }

    @Override
    public int getItemViewType(int position) {
        final Class<?> type = getItems().get(position).getClass();
        Integer id = typeIds.get(type);
        // First time this item class appears: if classes A and B already hold 0 and 1, a new class
        // C gets 2, and its annotation's renderer class is stored under 2.
        if (id == null) {
            final int idx = typeIds.size();
            id = idx;
            typeIds.put(type, idx);

            final var annotation = type.getAnnotation(BindRenderer.class);
            // A missing annotation or renderer class throws a RuntimeException that names the item
            // class.
            if (annotation == null) {
                throw new RuntimeException("BindRenderer annotation not found, class: " + type.getName());
            }
            if (annotation.value() == null) {
                throw new RuntimeException("renderer class not found, please check BindRenderer annotation, class: " + type.getName());
            }

            rendererTypes.put(idx, annotation.value());
        }
        return id;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        final var recyclerViewItemDecorationCount = recyclerView.getItemDecorationCount();

        // A SpacingDecoration is added only when none is present, so attaching the adapter again
        // does not add item margins twice.
        var needSpacingDecoration = true;
        for (int i = 0; i < recyclerViewItemDecorationCount; ++i) {
            final var item = recyclerView.getItemDecorationAt(i);
            if (item instanceof SpacingDecoration) {
                needSpacingDecoration = false;
                break;
            }
        }
        if (needSpacingDecoration) {
            recyclerView.addItemDecoration(new SpacingDecoration());
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Only the first SpacingDecoration found is removed, and this happens before the base
        // class detaches.
        final var recyclerViewItemDecorationCount = recyclerView.getItemDecorationCount();
        for (int i = 0; i < recyclerViewItemDecorationCount; ++i) {
            final var item = recyclerView.getItemDecorationAt(i);
            if (item instanceof SpacingDecoration) {
                recyclerView.removeItemDecoration(item);
                break;
            }
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull TypedViewHolder holder, int position) {
        // Attaching on every bind points the item at this adapter, so a later notifyChanged can
        // find the item's position.
        final var item = (RenderItem) getItem(position);
        if (item != null) {
            item.attach(this);
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected TypedViewHolder<? extends TypedItem, ? extends BaseListAdapter.OnItemClickListener>
    buildViewHolder(final LayoutInflater inflater, final @NonNull ViewGroup parent, final int viewType) {
        // Throws for a view type that has no renderer class recorded by getItemViewType.
        var typeClass = rendererTypes.get(viewType);
        if (typeClass == null) {
            throw new RuntimeException("type " + viewType + " not registered");
        }

        // 查找泛型类型（也就是绑定类）
        final Class<?> bindingClass = (Class<?>) ((ParameterizedType) typeClass.getGenericSuperclass()).getActualTypeArguments()[0];
        // The binding class is the first type argument of the renderer's direct generic
        // superclass, so the renderer must extend BindViewHolder with a concrete binding type. It
        // also needs a static inflate(LayoutInflater, ViewGroup, boolean) on the binding class and
        // a public constructor that takes exactly that binding class. Any failure in this block is
        // rethrown as a RuntimeException with the cause.
        try {
            // 获取并调用 inflate 方法
            final var inflateMethod = bindingClass.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            // Passing false leaves the inflated view unattached, because RecyclerView adds it to
            // the parent itself.
            final var bindingInstance = inflateMethod.invoke(null, inflater, parent, false);

            // 构造对应的包装类
            final var wrapInstance = (BindViewHolder) typeClass.getConstructor(bindingClass).newInstance(bindingInstance);
            return wrapInstance;
        } catch (Throwable t) {
            throw new RuntimeException("binding class " + bindingClass.getName() + " not found inflate method", t);
        }
    }

    public void addItem(RenderItem item) {
        final var list = getItems();
        // With no list yet, a new list holding only this item is installed through setItems;
        // otherwise the item is appended and its position, size minus one, is announced.
        if (list == null) {
            final List<TypedItem> items = new ArrayList<>();
            items.add(item);
            setItems(items);
        } else {
            list.add(item);
            notifyItemRangeInserted(list.size() - 1, 1);
        }
    }

    public void clear() {
        final var list = getItems();
        if (list == null) return;

        // The count must be read before clearing because it gives the removed range; for example,
        // 5 items lead to notifyItemRangeRemoved(0, 5).
        final int count = list.size();
        list.clear();

        this.notifyItemRangeRemoved(0, count);
    }

    /**
     * Same unchecked cast as getLastItem, and it also throws on an empty list.
     */
    public <T extends RenderItem> T getFirstItem() {
        if (getItemCount() == 0) {
            throw new IndexOutOfBoundsException("empty list");
        }

        return (T) getItem(0);
    }

    @NotNull
    public int indexOfItem(@NotNull RenderItem item) {
        // Returns -1 both when no list exists and when the item is absent.
        var list = getItems();
        if (list == null) {
            return -1;
        }

        return list.indexOf(item);
    }

    /**
     * 在指定index处插入列表中的所有项
     */
    public void insertItems(final int index, final List<? extends RenderItem> items) {
        var list = getItems();
        if (list == null) {
            // Without a list only index 0 is accepted; the new list is filled and installed through
            // setItems instead of a range notification.
            if (index > 0) {
                throw new IllegalArgumentException("index out of range");
            }

            list = new ArrayList<>(items);
            setItems(list);
            return;
        }

        // Items keep their order: inserting three items at index 2 places them at 2, 3 and 4, then
        // a single notification covers start 2 with count 3. An index beyond the list size makes
        // List.add throw.
        var idx = index;
        for (var item : items) {
            list.add(idx, item);
            ++idx;
        }

        notifyItemRangeInserted(index, items.size());
    }

    public void insertItem(int index, RenderItem item) {
        var list = getItems();
        if (list == null) {
            list = new ArrayList<>();
            if (index == 0) {
                list.add(item);
                setItems(list);
            } else {
                throw new IllegalArgumentException("index out of range");
            }
        } else {
            // The size itself is allowed and appends; with 4 items, index 4 adds at the end.
            if (index < 0 || index > list.size()) {
                throw new IllegalArgumentException("index out of range");
            }
            list.add(index, item);
            notifyItemRangeInserted(index, 1);
        }
    }

    public RendererAdapter(Context context) {
        super(context);
    }
}
