/*
 * Shows one fixed label row and reports taps on it as onScriptClick. The callback is fixed at
 * construction and read by a listener that is attached once per inflated view, so rebinding a
 * recycled view does no listener work.
 */
package com.solvilix.biz.elevator.task.listen.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.elevator.R;
import com.solvilix.biz.elevator.task.listen.view.item.ListenScriptBinder;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The "listening script" row: a tap opens the full script.
 */
public class ScriptBinder extends ItemViewBinder<ListenScriptBinder, ScriptBinder.ViewHolder> {

    public interface Callback {
        void onWordClick(View view, String sentence);

        void onScriptClick();
    }

    private final Callback callback;

    /**
     * The click listener uses the callback without a null check, so it must be non-null.
     */
    public ScriptBinder(Activity activity, Callback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflates the same label layout as RecordBinder; only the bound text differs.
        View view = inflater.inflate(R.layout.biz_elevator_item_listen_label, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onScriptClick();
            }
        });
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ListenScriptBinder item) {
        // The text comes from a string resource rather than a literal, unlike RecordBinder.
        holder.label.setText(R.string.biz_elevator_label_listen_script);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final android.widget.TextView label;

        ViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.listen_item_tv_label);
        }
    }
}
