/*
 * Adapter for text answer options; fixedRow picks the equal-width item layout, and an option is
 * selected when its id is in the selection list.
 */
package profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.solvilix.listen.R;
import com.solvilix.listen.common.model.ProfileAnswer;

import java.util.ArrayList;
import java.util.List;

import listen.list.BaseListAdapter;

/**
 * 文字回答选项; 固定列数的网格用等宽的选项, 否则选项随文字宽度排开
 */
public class TextAnswerAdapter extends BaseListAdapter<AnswerViewHolder, AnswerListener, ProfileAnswer> {

    private final boolean fixedRow;
    private final List<String> selection = new ArrayList<>();

    public TextAnswerAdapter(Context context, boolean fixedRow) {
        super(context);
        this.fixedRow = fixedRow;
    }

    public void setSelection(List<String> selection) {
        // Copies the ids into its own list, where null clears it, then rebinds every row.
        this.selection.clear();
        if (selection != null) {
            this.selection.addAll(selection);
        }
        notifyDataSetChanged();
    }

    @Override
    protected AnswerViewHolder createViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        // fixedRow is final, so every holder of one adapter uses the same layout.
        int layout = fixedRow ? R.layout.item_create_profile_stable_text_choice : R.layout.item_create_profile_text_choice;
        return new AnswerViewHolder(inflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AnswerViewHolder holder, int position) {
        ProfileAnswer answer = getItem(position);
        // Ids are compared with equals; a null answer is always unselected.
        holder.bind(answer, answer != null && selection.contains(answer.id));
    }
}
