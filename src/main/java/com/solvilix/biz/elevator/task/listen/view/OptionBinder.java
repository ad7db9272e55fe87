/*
 * Binds a ListenOptionItem, where a rightIndex below zero means the question is not yet checked.
 * That one value decides whether words are clickable, whether options take taps and how they are
 * coloured. Each full bind inflates the option rows again, letters them from A, and adds click
 * listeners only before checking. A partial bind only rewrites the play label with the playing
 * state or the elapsed time.
 */
package com.solvilix.biz.elevator.task.listen.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.bay.biz.wordsearching.WordSearchingView;
import com.solvilix.biz.elevator.R;
import com.solvilix.biz.elevator.task.listen.view.item.ListenChoiceItem;
import com.solvilix.biz.elevator.task.listen.view.item.ListenOptionItem;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A listening question: its stem, its audio when it has one, and its options. Before it is
 * checked a tap chooses an option (and sends it when the question stands alone, else only marks
 * it); once checked the right option and the wrong choice are coloured and the parse shows.
 */
public class OptionBinder extends ItemViewBinder<ListenOptionItem, OptionBinder.ViewHolder> {

    public interface Callback {
        void onOptionChosen(View view, int position);

        void onWordClick(View view, String word);

        void onPlay(int position, boolean canAutoPlay);

        void onOptionSelected(View view, int position);
    }

    private final Activity activity;
    private final Callback callback;

    public OptionBinder(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Plays the question's audio after the one before it ended.
     */
    public void play(int position) {
        // true marks this play as automatic, unlike a tap on the play button, which passes false.
        callback.onPlay(position, true);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final ViewHolder holder = new ViewHolder(inflater.inflate(R.layout.biz_elevator_item_listen_option, parent, false));
        holder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onPlay(holder.getAdapterPosition(), false);
            }
        });
        holder.question.setOnWordClickListener(new WordSearchingView.OnWordClickListener() {
            @Override
            public void onWordClick(View view, String word) {
                callback.onWordClick(view, word);
            }
        });
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final ListenOptionItem item) {
        // The play button shows only when the item has both an audio name and at least one url.
        boolean hasAudio = !TextUtils.isEmpty(item.audioName) && item.audioUrls != null && !item.audioUrls.isEmpty();
        holder.play.setVisibility(hasAudio ? View.VISIBLE : View.GONE);
        // Reset to the idle label so that a recycled holder does not keep another row's playing
        // state.
        holder.play.setText("播放");
        holder.question.setContent(item.content);
        // Words in the stem, and in the options below, become clickable only once the question is
        // checked.
        holder.question.setWordClickable(item.rightIndex >= 0);
        holder.options.removeAllViews();
        // A null options list simply shows no choices.
        for (int i = 0; item.options != null && i < item.options.size(); i++) {
            View optionView = LayoutInflater.from(activity).inflate(R.layout.biz_elevator_layout_task_answer_option, holder.options, false);
            ((TextView) optionView.findViewById(R.id.training_vocabulary_select_index)).setText(String.valueOf((char) ('A' + i)));
            WordSearchingView contentView = (WordSearchingView) optionView.findViewById(R.id.training_vocabulary_select_a);
            contentView.setContent(item.options.get(i));
            contentView.setWordClickable(item.rightIndex >= 0);
            // Tested in order. The right option always gets the right background, the chosen one
            // gets the wrong background only after checking, and before checking it is just marked
            // selected. E.g. right 1, selected 2 gives 1 right, 2 wrong, 0 normal.
            int background = i == item.rightIndex ? R.drawable.biz_elevator_bg_choice_right
                    : i == item.selectedIndex && item.rightIndex >= 0 ? R.drawable.biz_elevator_bg_choice_wrong
                    : i == item.selectedIndex ? R.drawable.biz_elevator_bg_choice_selected : R.drawable.biz_elevator_bg_choice_normal;
            optionView.findViewById(R.id.training_choice_layout_select).setBackground(ContextCompat.getDrawable(activity, background));
            // Checked questions get no listeners, so their answer cannot be changed.
            if (item.rightIndex < 0) {
                final int index = i;
                optionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the item's field changes here; the selected colour appears once the
                        // row is bound again.
                        item.selectedIndex = index;
                        if (item.standalone) {
                            callback.onOptionChosen(v, holder.getAdapterPosition());
                        } else {
                            callback.onOptionSelected(v, holder.getAdapterPosition());
                        }
                    }
                });
            }
            holder.options.addView(optionView);
        }
        // An empty parse hides the section, which is how unchecked questions normally look.
        holder.parse.setVisibility(TextUtils.isEmpty(item.parse) ? View.GONE : View.VISIBLE);
        holder.parse.setText(item.parse);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ListenOptionItem item, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, item);
            return;
        }
        for (Object payload : payloads) {
            if (payload instanceof ListenChoiceItem.PlayingChange) {
                // Unlike ChoiceBinder, the time goes into the play label itself.
                holder.play.setText(((ListenChoiceItem.PlayingChange) payload).playing ? "暂停" : "播放");
            } else if (payload instanceof ListenChoiceItem.ProgressChange) {
                ListenChoiceItem.ProgressChange change = (ListenChoiceItem.ProgressChange) payload;
                // For example, progress 75500 and duration 180000 show "暂停 1:15 / 3:00".
                holder.play.setText("暂停 " + ChoiceBinder.formatTime(change.progress) + " / " + ChoiceBinder.formatTime(change.duration));
            }
        }
    }

    /**
     * Finds the four views once per holder so that binds do not search the layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView play;
        final WordSearchingView question;
        final LinearLayout options;
        final TextView parse;

        ViewHolder(View itemView) {
            super(itemView);
            play = itemView.findViewById(R.id.listen_item_tv_play);
            question = itemView.findViewById(R.id.training_question);
            options = itemView.findViewById(R.id.listen_option_layout_choices);
            parse = itemView.findViewById(R.id.training_parse_content);
        }
    }
}
