/*
 * Base RecyclerView adapter that keeps its own list of items and reports row taps to one listener.
 * The three-argument bind records each row's position in its ClickViewHolder before handing on to
 * the subclass's bind. The holder's click handler passes that stored position to onItemClick, then
 * reports the tap to the Sensors analytics helper.
 */
package app.ui2;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 带点击实现
 */
@Deprecated
public abstract class ClickableRecyclerAdapter<VH extends ClickableRecyclerAdapter.ClickViewHolder, L extends ClickableRecyclerAdapter.OnItemClickListener, D> extends RecyclerView.Adapter<VH> {
    private L listener;
    protected Context context;
    protected List<D> items = new ArrayList<>();

    public ClickableRecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * New items go after the current ones, so with 5 items, appending 3 notifies an insert of 3 at
     * position 5.
     */
    public void append(List<D> moreSentences) {
        int itemCount = getItemCount();
        getItems().addAll(moreSentences);
        notifyItemRangeInserted(itemCount, moreSentences.size());
    }

    public List<D> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Returns null rather than throwing for an empty list or an out-of-range position.
     */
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

    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        // The position is stored before super dispatches to the two-argument onBindViewHolder, so
        // a subclass bind can already read getBoundPosition.
        holder.position = position;
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * A null list is ignored; otherwise the contents are copied into the adapter's own list and
     * every row is redrawn.
     */
    public void setItems(List<D> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    public class ClickViewHolder extends RecyclerView.ViewHolder {
        public ClickViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // The reported position is the one from the last bind of this holder.
                    if (getListener() != null) {
                        getListener().onItemClick(position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        int position;

        public final int getBoundPosition() {
            return position;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
