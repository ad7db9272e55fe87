/*
 * RecyclerView adapter for a single-choice list of strings. setOptions replaces the list and
 * clears the choice. A tap records the tapped position and rebinds every row, so only that row
 * shows as selected, then reports the position to the optional listener.
 */
package com.solvilix.biz.studyroom.guide.view.impl;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.studyroom.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The guide's grid of options (the stages, then the levels of the chosen stage): one option is
 * chosen at a time, and choosing it tells the listener its position.
 */
public class GuideOptionView extends RecyclerView.Adapter<GuideOptionView.OptionHolder> {

    public interface OnOptionSelectedListener {
        void onOptionSelected(int position);
    }

    private final Activity activity;
    private final List<String> options = new ArrayList<>();
    private OnOptionSelectedListener listener;
    /**
     * -1 means nothing is chosen. Any other value is a row index, compared against each position
     * as it is bound.
     */
    private int selected = -1;

    public GuideOptionView(Activity activity) {
        this.activity = activity;
    }

    public void setOptions(List<String> options) {
        this.options.clear();
        // A null list leaves the adapter empty instead of failing.
        if (options != null) {
            this.options.addAll(options);
        }
        // The old index would point into the new list, so the choice is reset along with the data.
        selected = -1;
        notifyDataSetChanged();
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    public void clearSelection() {
        selected = -1;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public OptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.biz_studyroom_item_guide_option, parent, false);
        return new OptionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final OptionHolder holder, int position) {
        holder.textView.setText(options.get(position));
        // The selected state comes only from the stored index, so a recycled holder never keeps an
        // old highlight.
        holder.textView.setSelected(position == selected);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens rather than captured at bind time,
                // so it still matches the row after other rows have been inserted or removed.
                selected = holder.getBindingAdapterPosition();
                // A full refresh is needed so the previously chosen row also rebinds and loses its
                // selected state, not just the new one.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onOptionSelected(selected);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    static class OptionHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        OptionHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.tv_studyroom_guide_option);
        }
    }
}
