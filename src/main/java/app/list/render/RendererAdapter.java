/*
 * List adapter that maps each item's class to a view type. The renderer class for each type comes
 * from the BindRenderer annotation on the item class, and the renderer is built by reflection.
 * getItemViewType registers a class the first time it appears. buildViewHolder looks up that
 * type's renderer, inflates its binding through the binding class's static inflate method, and
 * passes the binding to the renderer's constructor. Because of this, a type must go through
 * getItemViewType before its holder is built.
 */
package app.list.render;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;

import com.solvilix.listen.common.cview.mtrv.BindRenderer;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import listen.list.BaseListAdapter;
import listen.list.TypedItem;
import listen.list.TypedListAdapter;
import listen.list.TypedViewHolder;

/**
 * 数据源必须继承 IdentifiedItem
 */
@Deprecated
public class RendererAdapter extends TypedListAdapter<BaseListAdapter.OnItemClickListener> {
    //int: viewType, 应该和 viewTypes.value 是同一个 int

    private SparseArrayCompat<Class<? extends BaseRenderer<?,?>>> renderers = new SparseArrayCompat<>();
    private Map<Class<?>, Integer> viewTypes = new HashMap<>();

    public RendererAdapter(Context context) {
        super(context);
    }

    @Override
    public long getItemId(int position) {
        // The stable id comes from IdentifiedItem, so every item must be one or this cast fails.
        return ((IdentifiedItem) getItem(position)).getId();
    }

    @Override
    public final int getItemViewType(int position) {
        // Keyed by the item's own class, not by a renderer class.
        Class rendererClass = getItems().get(position).getClass();
        Integer viewType = viewTypes.get(rendererClass);

        if (viewType == null) {
            // Types are numbered by first appearance: if the first item is class A and the next
            // new class is B, A gets 0 and B gets 1.
            int type = viewTypes.size();
            viewTypes.put(rendererClass, type);
            viewType = type;

            BindRenderer annotation = (BindRenderer) rendererClass.getAnnotation(BindRenderer.class);
            if (annotation == null) {
                throw new RuntimeException("BindRenderer annotation not found, class: " + rendererClass.getName());
            }

            if (annotation.value() == null) {
                throw new RuntimeException("renderer class not found, please check BindRenderer annotation, class: " + rendererClass.getName());
            }

            renderers.put(type, annotation.value());
        }

        return viewType;
    }

    @Override
    protected final TypedViewHolder<? extends TypedItem, ? extends BaseListAdapter.OnItemClickListener> buildViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        Class<? extends BaseRenderer<?,?>> rendererClass = renderers.get(viewType);

        if (rendererClass == null)
            throw new RuntimeException("type " + viewType + " not registered");

        // The renderer must directly extend BaseRenderer with a concrete binding type as its first
        // type argument, or the casts below fail.
        Type type = rendererClass.getGenericSuperclass();
        ParameterizedType pType = (ParameterizedType) type;
        Class<?> classLayout = (Class<?>) pType.getActualTypeArguments()[0];

        try {
            Method inflate = classLayout.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            // Needs a public constructor taking exactly the binding class; any failure in the
            // reflection calls is wrapped in the RuntimeException below.
            return (TypedViewHolder) rendererClass.getConstructor(classLayout).newInstance(inflate.invoke(null, inflater, parent, false));
        } catch (Throwable t) {
            throw new RuntimeException("binding class " + classLayout.getName() + " not found inflate method", t);
        }
    }


    /**
     * 更新当前所有数据项
     */
    public void refreshItems() {
        int count = getItemCount();
        // With no items there is no range to notify.
        if(count == 0) return;
        notifyItemRangeChanged(0, count);
    }
}
