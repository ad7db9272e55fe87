/*
 * Base view holder that keeps a generated ViewBinding for subclasses; bind is final, so every bind
 * call goes straight to the subclass's onBind with the item.
 */
package app.list;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import listen.list.BaseListAdapter;
import listen.list.TypedViewHolder;

public abstract class BindViewHolder<V extends ViewBinding, D extends RenderItem> extends TypedViewHolder<D, BaseListAdapter.OnItemClickListener> {
    //兼容了所有不同ViewBinding类型
    protected final V binding;

    public BindViewHolder(@NonNull final V binding) {
        super(binding.getRoot());

        this.binding = binding;
    }

    @Override
    public final void bind(final D data) {
        onBind(data);
    }

    protected abstract void onBind(@NonNull final D data);
}
