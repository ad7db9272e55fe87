/*
 * Shows a list of strings as tappable keys in a RecyclerView. Each row is inflated from an
 * answer-keyboard layout whose root view is a TextView, and binding sets that view's text to the
 * item at the row's position. Taps go through the base ClickViewHolder to the plain item-click
 * listener.
 */
package app.exam;

import com.solvilix.listen.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import app.ui2.ClickableRecyclerAdapter;

public class AnswerKeyboardAdapter extends ClickableRecyclerAdapter<AnswerKeyboardAdapter.AnswerKeyboardViewHolder, ClickableRecyclerAdapter.OnItemClickListener, String> {
    private LayoutInflater inflater;

    public AnswerKeyboardAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(AnswerKeyboardViewHolder holder, int position) {
        holder.textView.setText(this.getItem(position));
    }

    @Override
    public AnswerKeyboardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AnswerKeyboardViewHolder(inflater.inflate(R.layout.biz_exam_training_item_answer_keyboard, parent, false));
    }

    public class AnswerKeyboardViewHolder extends ClickViewHolder {
        public TextView textView;

        public AnswerKeyboardViewHolder(View itemView) {
            super(itemView);
            // The cast throws ClassCastException if the inflated layout's root is not a TextView.
            textView = (TextView) itemView;
        }
    }
}
