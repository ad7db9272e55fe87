/*
 * Binds a HeaderItem to a single text row by copying its title into the view; it holds no state
 * and sets no listeners.
 */
package com.solvilix.biz.elevator.task.summary.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.elevator.R;

import me.drakeet.multitype.ItemViewBinder;

public class HeaderBinder extends ItemViewBinder<HeaderItem, HeaderBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is still
        // passed so the layout params are resolved against it.
        return new ViewHolder(inflater.inflate(R.layout.biz_elevator_item_summary_header, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HeaderItem item) {
        holder.title.setText(item.title);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.summary_header_title);
        }
    }
}
