/*
 * Shows word groups as a horizontal row of selectable labels and reports when the user picks one.
 * showGroups stores the groups and gives them to an inner adapter only when there are at least
 * two. A tap on a label goes from its view holder to this panel, which writes the new selected
 * index into the same groups object and passes that object to the listener. The selection lives in
 * the groups object itself, and the adapter reads it whenever a label is bound.
 */
package app.wordpanel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.listen.R;
import com.solvilix.listen.misc.ws.dialog.WordDialog;

import listen.list.BaseListAdapter;
import listen.list.SpacingItemDecoration;

public class WordGroupPanel implements BaseListAdapter.OnItemClickListener {

    private final RecyclerView recyclerView;
    private final GroupAdapter adapter;
    private final GroupSelectListener listener;
    private WordDialog.WordGroups groups;

    public WordGroupPanel(@NonNull ViewGroup group, @NonNull GroupSelectListener listener) {
        // The given group must itself be a RecyclerView; the cast fails otherwise.
        this.recyclerView = (RecyclerView) group;
        this.listener = listener;
        Context context = recyclerView.getContext();
        this.adapter = new GroupAdapter(context, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // SpacingItemDecoration gets 20 and 0. setHasFixedSize lets the list skip resizing itself
        // when item content changes.
        recyclerView.addItemDecoration(new SpacingItemDecoration(20, 0));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int position) {
        groups.setSelectedIndex(position);
        listener.onGroupChanged(groups);
    }

    public void hide() {
        recyclerView.setVisibility(View.GONE);
    }

    public void showGroups(WordDialog.WordGroups groups) {
        this.groups = groups;
        // With zero or one group there is nothing to choose, so the adapter is emptied and the row
        // hidden. The groups are still stored. With three groups, for example, the row shows three
        // labels.
        if (groups.getGroupCount() <= 1) {
            adapter.setGroups(null);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setGroups(groups);
        }
    }

    public interface GroupSelectListener {

        void onGroupChanged(WordDialog.WordGroups newGroups);
    }

    private static class GroupAdapter extends RecyclerView.Adapter<GroupViewHolder> {

        private WordDialog.WordGroups groups;
        private final LayoutInflater inflater;
        private final BaseListAdapter.OnItemClickListener listener;

        public GroupAdapter(Context context, BaseListAdapter.OnItemClickListener listener) {
            this.inflater = LayoutInflater.from(context);
            this.listener = listener;
        }

        @Override
        public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
            // A label is marked selected when its position equals the stored selected index.
            holder.bind(groups.getGroupName(position), groups.getSelectedIndex() == position);
        }

        @NonNull
        @Override
        public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GroupViewHolder(inflater.inflate(R.layout.item_ws_word_group, parent, false), listener);
        }

        @Override
        public int getItemCount() {
            // Null groups give zero rows, and that is how showGroups empties the list.
            return groups == null ? 0 : groups.getGroupCount();
        }

        public void setGroups(WordDialog.WordGroups groups) {
            this.groups = groups;
            // Rebinds every row, which refreshes both the names and the selected flags.
            notifyDataSetChanged();
        }
    }

    private static class GroupViewHolder extends RecyclerView.ViewHolder {

        private final TextView label;

        /**
         * The inflated item root must itself be a TextView, as the cast requires.
         */
        public GroupViewHolder(View itemView, BaseListAdapter.OnItemClickListener listener) {
            super(itemView);
            this.label = (TextView) itemView;
            label.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a layout is
                    // pending; the value is passed on unchanged.
                    listener.onItemClick(getAdapterPosition());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        public void bind(String text, boolean selected) {
            label.setText(text);
            label.setSelected(selected);
        }
    }
}
