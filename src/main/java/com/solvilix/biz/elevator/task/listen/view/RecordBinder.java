/*
 * Renders a list row holding a single fixed label and forwards taps on the whole row to an
 * optional Callback. The binder keeps no per-item state. onCreateViewHolder attaches the click
 * listener once per inflated view, and onBindViewHolder only sets the text, so a recycled view
 * keeps its listener. The callback can be set or replaced after rows exist, because the listener
 * reads the field at click time.
 */
package com.solvilix.biz.elevator.task.listen.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.elevator.R;
import com.solvilix.biz.elevator.task.listen.view.item.ListenRecordItem;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The submit row under questions answered together.
 */
public class RecordBinder extends ItemViewBinder<ListenRecordItem, RecordBinder.ViewHolder> {

    public interface Callback {
        void onSubmit();
    }

    /**
     * Stays null until setCallback is called; the check in the click listener drops any tap that
     * comes before that.
     */
    private Callback callback;

    public RecordBinder(Activity activity) {
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Uses the same label layout as ScriptBinder, so both look up the same text view id.
        View view = inflater.inflate(R.layout.biz_elevator_item_listen_label, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onSubmit();
                }
            }
        });
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ListenRecordItem item) {
        // The item carries no fields, so every bound row shows the same literal text.
        holder.label.setText("提交");
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView label;

        ViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.listen_item_tv_label);
        }
    }
}
