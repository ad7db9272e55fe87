/*
 * Lists a part's sections, each row showing a title and a state. Done rows show their score with a
 * unit suffix, and other rows show a fixed prompt text. The click hook is bound once per holder.
 */
package com.solvilix.biz.exam.assistant.main.common.selection.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.android.BaseRecyclerAdapter;
import com.solvilix.biz.exam.assistant.R;

import java.util.Locale;

/**
 * A part's sections to practise: a done section shows its score, the others "去练习".
 */
public class SectionListAdapter extends BaseRecyclerAdapter<SectionListAdapter.ViewHolder, SectionListAdapter.SectionListItem> {

    public SectionListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(inflater.inflate(R.layout.biz_exam_item_section_list, parent, false));
        bindClick(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SectionListItem item = getItem(position);
        holder.title.setText(item.title);
        // A whole score drops the decimals, and any other score keeps one rounded decimal. A score
        // of 8.0 shows as 8 and 7.5 as 7.5, while 7.25 becomes 7.3 because Formatter rounds half
        // up.
        String format = item.score == (int) item.score ? "%.0f分" : "%.1f分";
        holder.state.setText(item.done ? String.format(Locale.US, format, item.score) : "去练习");
    }

    public static class SectionListItem {
        public String title;
        public boolean done;
        /**
         * Read only when done is true.
         */
        public float score;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView state;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.section_list_item_title);
            state = itemView.findViewById(R.id.section_list_item_state);
        }
    }
}
