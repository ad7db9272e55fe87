/*
 * Grid adapter for icon answer options; an option shows as selected when its id is in the current
 * selection list.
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
 * 带图标的回答选项, 以网格显示
 */
public class IconAnswerAdapter extends BaseListAdapter<AnswerViewHolder, AnswerListener, ProfileAnswer> {

    private final List<String> selection = new ArrayList<>();

    public IconAnswerAdapter(Context context) {
        super(context);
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
    public long getItemId(int position) {
        // The position doubles as the item id, so ids follow list order rather than the answer
        // itself.
        return position;
    }

    @Override
    protected AnswerViewHolder createViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        return new AnswerViewHolder(inflater.inflate(R.layout.item_create_profile_pic_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AnswerViewHolder holder, int position) {
        ProfileAnswer answer = getItem(position);
        // A null answer is always shown unselected.
        holder.bind(answer, answer != null && selection.contains(answer.id));
    }
}
