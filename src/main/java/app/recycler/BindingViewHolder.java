/*
 * Base view holder that keeps a generated view binding, whose root becomes the item view; the
 * final bind routes every item to bindItem, which subclasses implement.
 */
package app.recycler;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import listen.list.BaseListAdapter;
import listen.list.TypedViewHolder;

public abstract class BindingViewHolder<V extends ViewBinding, D extends ListItem>
        extends TypedViewHolder<D, BaseListAdapter.OnItemClickListener> {
    protected final V binding;

    public BindingViewHolder(@NonNull V ft) {
        super(ft.getRoot());
        binding = ft;
    }

    @Override
    public final void bind(D d) {
        bindItem(d);
    }

    protected abstract void bindItem(@NonNull D d);
}
