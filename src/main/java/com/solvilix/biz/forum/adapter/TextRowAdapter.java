/*
 * Holds rows with a title, an optional subtitle and an optional click listener for RecyclerView
 * lists; rows are appended one at a time or cleared all at once. A row with a null listener serves
 * as a section heading.
 */
package com.solvilix.biz.forum.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛与小组列表的一行: 标题、说明, 可点 (没有点击的是分组标题)
 */
public class TextRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static class Row {
        final String title;
        final String subtitle;
        final View.OnClickListener onClick;

        public Row(String title, String subtitle, View.OnClickListener onClick) {
            this.title = title;
            this.subtitle = subtitle;
            this.onClick = onClick;
        }
    }

    private final List<Row> rows = new ArrayList<>();

    public void add(Row row) {
        rows.add(row);
        // Notifies only the new last position; for example, the third row added reports index 2.
        notifyItemInserted(rows.size() - 1);
    }

    public void clear() {
        rows.clear();
        // Clearing reports a full change, since every position is gone.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An anonymous subclass because RecyclerView.ViewHolder is abstract; the row's views are
        // looked up again on each bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.biz_forum_item_row, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Row row = rows.get(position);
        ((TextView) holder.itemView.findViewById(R.id.row_title)).setText(row.title);
        TextView subtitle = holder.itemView.findViewById(R.id.row_subtitle);
        // Every bind resets the text, visibility and listener, so a recycled view never keeps
        // values from an earlier row.
        subtitle.setText(row.subtitle);
        // A null subtitle hides that view, so the title stands alone.
        subtitle.setVisibility(row.subtitle == null ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(row.onClick);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
