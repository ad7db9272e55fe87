/*
 * Binds a ListenScriptItem row and turns taps on play and on the three speed labels into Callback
 * calls carrying the row's adapter position. A full bind sets the name, clears the progress and
 * colours the current speed. A partial bind with payloads updates only the progress text, the play
 * label or the speed, whichever the payloads carry.
 */
package com.solvilix.biz.elevator.task.listen.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.elevator.R;
import com.solvilix.biz.elevator.task.listen.view.item.ListenChoiceItem;
import com.solvilix.biz.elevator.task.listen.view.item.ListenScriptItem;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The listening material's row: play/pause, the played time and the three speeds.
 */
public class ChoiceBinder extends ItemViewBinder<ListenScriptItem, ChoiceBinder.ViewHolder> {

    public interface Callback {
        void onPlay(int position);

        void onRegularSpeedClick(int position);

        void onSlowSpeedClick(int position);

        void onFastSpeedClick(int position);
    }

    private final Callback callback;

    public ChoiceBinder(Activity activity, Callback callback) {
        this.callback = callback;
    }

    /**
     * Plays the row at this position, as a tap on its play button does.
     */
    public void play(int position) {
        // Starts the row's audio through the same callback that a tap on the play button uses.
        callback.onPlay(position);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final ViewHolder holder = new ViewHolder(inflater.inflate(R.layout.biz_elevator_item_listen_script, parent, false));
        holder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, because a holder is reused for other rows; this can be
                // RecyclerView.NO_POSITION (-1) during layout.
                callback.onPlay(holder.getAdapterPosition());
            }
        });
        holder.slow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSlowSpeedClick(holder.getAdapterPosition());
            }
        });
        holder.regular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onRegularSpeedClick(holder.getAdapterPosition());
            }
        });
        holder.fast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onFastSpeedClick(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ListenScriptItem item) {
        holder.name.setText(item.audioName);
        // Cleared so that a recycled holder does not keep showing another row's time.
        holder.progress.setText("");
        showSpeed(holder, item.speed);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ListenScriptItem item, @NonNull List<Object> payloads) {
        // No payloads means RecyclerView asked for a full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, item);
            return;
        }
        // Several payloads can arrive together and are applied in order, so the last speed change
        // wins.
        for (Object payload : payloads) {
            if (payload instanceof ListenChoiceItem.ProgressChange) {
                ListenChoiceItem.ProgressChange change = (ListenChoiceItem.ProgressChange) payload;
                holder.progress.setText(formatTime(change.progress) + " / " + formatTime(change.duration));
            } else if (payload instanceof ListenChoiceItem.PlayingChange) {
                holder.play.setText(((ListenChoiceItem.PlayingChange) payload).playing ? "暂停" : "播放");
            } else if (payload instanceof ListenScriptItem.ListenStateChange) {
                // Written back into the item so that a later full bind shows the same speed.
                item.speed = ((ListenScriptItem.ListenStateChange) payload).speed;
                showSpeed(holder, item.speed);
            }
        }
    }

    /**
     * Turns milliseconds into m:ss with whole seconds. For example, 75500 gives 75 s and shows
     * "1:15"; minutes are not capped, so 3725000 shows "62:05".
     */
    static String formatTime(int ms) {
        int seconds = ms / 1000;
        return seconds / 60 + ":" + String.format("%02d", seconds % 60);
    }

    /**
     * State 1 colours slow, 2 colours regular and 3 colours fast; any other value leaves all three
     * grey.
     */
    private static void showSpeed(ViewHolder holder, int state) {
        holder.slow.setTextColor(state == 1 ? Color.parseColor("#2BA160") : Color.GRAY);
        holder.regular.setTextColor(state == 2 ? Color.parseColor("#2BA160") : Color.GRAY);
        holder.fast.setTextColor(state == 3 ? Color.parseColor("#2BA160") : Color.GRAY);
    }

    /**
     * Finds the six views once per holder so that binds do not search the layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView play;
        final TextView progress;
        final TextView slow;
        final TextView regular;
        final TextView fast;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.listen_item_tv_name);
            play = itemView.findViewById(R.id.listen_item_tv_play);
            progress = itemView.findViewById(R.id.listen_item_tv_progress);
            slow = itemView.findViewById(R.id.listen_item_tv_slow);
            regular = itemView.findViewById(R.id.listen_item_tv_regular);
            fast = itemView.findViewById(R.id.listen_item_tv_fast);
        }
    }
}
