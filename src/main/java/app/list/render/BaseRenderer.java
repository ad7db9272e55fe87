/*
 * Base for list view holders built from a view binding. The binding's root becomes the item view,
 * and the adapter's bind call is routed to onBind.
 */
package app.list.render;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import listen.list.BaseListAdapter;
import listen.list.TypedViewHolder;

public abstract class BaseRenderer<V extends ViewBinding, D extends IdentifiedItem> extends TypedViewHolder<D, BaseListAdapter.OnItemClickListener> {

    protected final V binding;

    public BaseRenderer(@NonNull V binding) {
        super(binding.getRoot());
        this.binding = binding;
    }


    /**
     * Final, so subclasses cannot override bind and skip onBind.
     */
    @Override
    public final void bind(D item) {
        onBind(item);
    }

    /**
     * 该方法代替了 bind(D item) 方法
     */
    protected abstract void onBind(@NonNull D item);
}
