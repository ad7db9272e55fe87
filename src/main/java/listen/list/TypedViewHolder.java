/*
 * Base holder for TypedItem subclasses. Subclasses implement bind and may override onViewAttached
 * and onViewDetached, which the final attachView and detachView forward to when TypedListAdapter
 * reports window changes. bindWithPayloads falls back to a full bind and ignores the payloads.
 */
package listen.list;

import android.content.Context;
import android.view.View;

import java.util.List;

public abstract class TypedViewHolder<D extends TypedItem, L extends BaseListAdapter.OnItemClickListener>
        extends BaseListAdapter.BaseViewHolder<L> {
    public TypedViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public Context getItemContext() {
        return itemView.getContext();
    }

    protected void onViewAttached() {
    }

    protected void onViewDetached() {
    }

    public abstract void bind(D d);

    public void bindWithPayloads(D d, List<Object> payloads) {
        bind(d);
    }

    public final void attachView() {
        onViewAttached();
    }

    public final void detachView() {
        onViewDetached();
    }
}
