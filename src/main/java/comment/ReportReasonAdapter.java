/*
 * Lists report reasons with a single-choice mark and exposes the id of the chosen reason. The
 * choice is held in the adapter as a list position. setSelectedPosition changes it and redraws
 * every row, and each ReasonViewHolder compares its own position with that field during bind to
 * decide whether its mark shows.
 */
package comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solvilix.listen.R;
import com.solvilix.listen.common.model.ReportReason;

import java.util.List;

import listen.list.BaseListAdapter;

public class ReportReasonAdapter extends BaseListAdapter<ReportReasonAdapter.ReasonViewHolder,
        BaseListAdapter.OnItemClickListener, ReportReason> {

    /**
     * -1 means nothing is chosen; any value outside the list range is treated the same way.
     */
    private int selectedPosition = -1;

    public ReportReasonAdapter(Context context) {
        super(context);
    }

    /**
     * Returns null when the list is empty, the position is out of range or the entry is null; e.g.
     * position 3 with three reasons gives null.
     */
    public String getSelectedReasonId() {
        List<ReportReason> reasons = getItems();
        if (reasons == null || reasons.isEmpty()) {
            return null;
        }
        if (selectedPosition < 0 || selectedPosition >= reasons.size()) {
            return null;
        }
        ReportReason reason = reasons.get(selectedPosition);
        if (reason == null) {
            return null;
        }
        return reason.id;
    }

    public void setSelectedPosition(int position) {
        // Picking the already chosen row does nothing, which avoids a needless full redraw.
        if (selectedPosition == position) {
            return;
        }
        this.selectedPosition = position;
        // A full refresh is used because both the old and the new row must change their mark.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ReasonViewHolder holder, int position) {
        holder.bind(getItem(position), position);
    }

    @Override
    protected ReasonViewHolder createViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        return new ReasonViewHolder(inflater.inflate(R.layout.item_common_setting, parent, false));
    }

    /**
     * Declared as an inner class so that bind can read the adapter's selectedPosition.
     */
    public class ReasonViewHolder extends BaseViewHolder<OnItemClickListener> {

        private final TextView contentView;

        private final ImageView markView;

        public ReasonViewHolder(View view) {
            super(view);
            contentView = (TextView) view.findViewById(com.arialyy.aria.R.id.content);
            markView = (ImageView) view.findViewById(R.id.mark);
        }

        public void bind(ReportReason item, int position) {
            if (item == null) {
                itemView.setVisibility(View.GONE);
                return;
            }
            itemView.setVisibility(View.VISIBLE);
            contentView.setText(item.content);
            // The mark shows only when this row's position matches the adapter's selection, so at
            // most one row is marked.
            markView.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
        }
    }

}
