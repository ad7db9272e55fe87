/*
 * Adapter that lists integer check-in settings, formats each through a string resource, and marks
 * at most one row as selected. The selectedPosition field is shared between the adapter and its
 * inner holder. setSelectedPosition changes it and redraws every row, bind compares each row's
 * index against it to show or hide the mark, and getSelectedItem maps it back to the integer at
 * that position.
 */
package app.listen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solvilix.listen.R;

import java.util.List;

import listen.list.BaseListAdapter;

public class CheckinSettingAdapter extends BaseListAdapter<CheckinSettingAdapter.SettingHolder, BaseListAdapter.OnItemClickListener, Integer> {

    // 选中位置
    private int selectedPosition = -1;

    public CheckinSettingAdapter(Context context) {
        super(context);
    }

    // 获取当前选中的目标
    public Integer getSelectedItem() {
        List<Integer> items = getItems();
        // The bounds check turns a position that no longer fits the list into null instead of an
        // exception; for example, position 3 with two items returns null.
        if (items != null && !items.isEmpty() && selectedPosition >= 0 && selectedPosition < items.size()) {
            return items.get(selectedPosition);
        }

        return null;
    }

    public void setSelectedPosition(int position) {
        // Setting the same position again is skipped. Any other position redraws the whole list,
        // because the previously marked row must also hide its mark.
        if (selectedPosition != position) {
            selectedPosition = position;

            // 更新列表
            notifyDataSetChanged();
        }
    }


    @Override
    protected SettingHolder createViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_common_setting, parent, false);
        return new SettingHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull SettingHolder viewHolder, int position) {
        viewHolder.bind(getItem(position), position);
    }

    /**
     * Declared as an inner, non-static class so bind can read the adapter's selectedPosition.
     */
    public class SettingHolder extends BaseListAdapter.BaseViewHolder<OnItemClickListener> {

        private TextView contentView;
        private ImageView markView;

        public SettingHolder(View itemView) {
            super(itemView);
            this.contentView = (TextView) findView(com.arialyy.aria.R.id.content);
            this.markView = (ImageView) findView(R.id.mark);
        }

        public void bind(int setting, int index) {
            contentView.setText(context.getString(R.string.checkin_setting_item, setting));
            // Only the row whose index equals selectedPosition shows the mark, so -1 leaves every
            // mark hidden.
            markView.setVisibility(selectedPosition == index ? View.VISIBLE : View.GONE);
        }
    }

}
