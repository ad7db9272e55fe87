/*
 * Adapter over TypedItem lists in which each item's type field is its RecyclerView view type.
 * Subclasses create one holder for each type in buildViewHolder. Binding passes the item to the
 * holder's bind, and window attach and detach events go to the holder's attachView and detachView
 * hooks.
 */
package listen.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public abstract class TypedListAdapter<L extends BaseListAdapter.OnItemClickListener>
        extends BaseListAdapter<TypedViewHolder<TypedItem, L>, L, TypedItem> {
    public TypedListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The item at each reported position must be non-null; getItem's null for an out-of-range
        // position would throw here.
        return getItem(position).type;
    }

    protected abstract TypedViewHolder<? extends TypedItem, ? extends BaseListAdapter.OnItemClickListener>
    buildViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType);

    @Override
    @NonNull
    public TypedViewHolder createViewHolder(LayoutInflater inflater,
                                            @NonNull ViewGroup parent, int viewType) {
        // The holder built by the subclass is the one onCreateViewHolder links back to this
        // adapter.
        return buildViewHolder(inflater, parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull TypedViewHolder holder, int position) {
        // The raw holder type lets the item pass without a cast; a holder built for a different
        // TypedItem subclass throws ClassCastException inside bind.
        holder.bind(getItem(position));
    }

    @Override
    public void onViewAttachedToWindow(@NonNull TypedViewHolder<TypedItem, L> holder) {
        holder.attachView();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull TypedViewHolder<TypedItem, L> holder) {
        holder.detachView();
    }
}
