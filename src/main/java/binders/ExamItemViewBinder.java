/*
 * Binds exam list rows for the multitype adapter. onCreateViewHolder inflates the row layout once
 * per holder, and onBindViewHolder fills in the exam name and full score and attaches a click
 * handler. A click reports the holder's current position, not the item itself, to the listener
 * given to the constructor, and then hands the view to the Sensors click tracker.
 */
package binders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.exam.training.R;

import java.util.Locale;

import examlist.ExamItem;
import me.drakeet.multitype.ItemViewBinder;

/**
 * 试卷一行: 名称和满分; 点击告诉监听者它在列表里的位置
 */
public class ExamItemViewBinder extends ItemViewBinder<ExamItem, ExamItemViewBinder.ViewHolder> {

    /**
     * May be null; the click handler checks it before each call, and the click is tracked either
     * way.
     */
    private final OnItemClickListener listener;

    public ExamItemViewBinder(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.biz_exam_training_item_exam, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull ExamItem item) {
        holder.name.setText(item.exam.name);
        // %.0f rounds half up and Locale.US keeps ASCII digits, so a totalScore of 99.5 shows 100
        // and 80.0 shows 80.
        holder.score.setText(String.format(Locale.US, "满分 %.0f", item.exam.totalScore));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time rather than captured at bind time, so it
                    // follows later inserts or removals without a rebind.
                    listener.onItemClick(getPosition(holder));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView score;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.exam_item_tv_name);
            score = itemView.findViewById(R.id.exam_item_tv_score);
        }
    }
}
