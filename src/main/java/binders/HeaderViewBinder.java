/*
 * Binds a section header row by setting the title from the HeaderItem and showing or removing the
 * divider for each item.
 */
package binders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.exam.training.R;

import examlist.HeaderItem;
import me.drakeet.multitype.ItemViewBinder;

public class HeaderViewBinder extends ItemViewBinder<HeaderItem, HeaderViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.biz_exam_training_item_exam_header, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HeaderItem item) {
        holder.title.setText(item.title);
        // GONE rather than INVISIBLE, so a header without a divider takes no space. Both branches
        // are set because holders are reused, and a row bound after one that had a divider must
        // hide it again.
        holder.divider.setVisibility(item.showDivider ? View.VISIBLE : View.GONE);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final View divider;

        ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, not on every bind.
            title = itemView.findViewById(R.id.exam_header_tv_title);
            divider = itemView.findViewById(R.id.exam_header_divider);
        }
    }
}
