/*
 * Binds one answer option's text and selected state. A click reports the item, and then the
 * opposite of its bound state, to the listener.
 */
package profile;

import android.view.View;
import android.widget.TextView;

import com.solvilix.listen.R;
import com.solvilix.listen.common.model.ProfileAnswer;

import listen.list.BaseListAdapter;

/**
 * 一个回答选项: 显示文字, 选中时为 selected 状态; 点击切换勾选并告诉监听器
 */
class AnswerViewHolder extends BaseListAdapter.BaseViewHolder<AnswerListener> {

    private final TextView content;
    private boolean checked;

    AnswerViewHolder(View itemView) {
        super(itemView);
        content = findView(R.id.content);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnswerListener listener = getListener();
                if (listener != null) {
                    listener.onItemClick(getAdapterPosition());
                    // checked changes only in bind, so the new state shows only after the adapter
                    // rebinds with the updated selection.
                    listener.onAnswerCheckChanged(getAdapterPosition(), !checked);
                }
            }
        });
    }

    void bind(ProfileAnswer answer, boolean checked) {
        this.checked = checked;
        content.setText(answer == null ? null : answer.content);
        itemView.setSelected(checked);
        content.setSelected(checked);
    }
}
