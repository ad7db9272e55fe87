/*
 * Shows a sentence whose words can be tapped and reports two kinds of taps. A word tap first
 * records the word on the bound item, then reports it. A tap on the row reports its adapter
 * position. The row listener is attached once when the holder is created. The word listener is
 * replaced on each bind, so it always refers to the item currently shown in that recycled view.
 */
package com.solvilix.biz.elevator.task.listen.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.bay.biz.wordsearching.WordSearchingView;
import com.solvilix.biz.elevator.R;
import com.solvilix.biz.elevator.task.listen.view.item.ListenWordItem;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A sentence whose words can be tapped: the tapped word is the one picked for the question, and
 * it is looked up too.
 */
public class WordBinder extends ItemViewBinder<ListenWordItem, WordBinder.ViewHolder> {

    public interface Callback {
        void onWordClick(View view, String sentence);

        void onItemClick(int position);
    }

    private final Callback callback;

    public WordBinder(Activity activity, Callback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The row listener reads getAdapterPosition when clicked, not when created, so it stays
        // correct after rows move. It yields RecyclerView.NO_POSITION (-1) while the row is being
        // removed or before layout.
        final ViewHolder holder = new ViewHolder(inflater.inflate(R.layout.biz_elevator_item_listen_word, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemClick(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final ListenWordItem item) {
        holder.sentence.setContent(item.sentence);
        holder.sentence.setWordClickable(true);
        // This has to be set in onBindViewHolder because the listener captures this item; set once
        // at creation, it would write the word into whichever item the view showed first.
        holder.sentence.setOnWordClickListener(new WordSearchingView.OnWordClickListener() {
            @Override
            public void onWordClick(View view, String word) {
                // The item keeps only the latest pick: tapping "apple" and then "pear" leaves
                // item.word as "pear" before the second callback fires.
                item.word = word;
                callback.onWordClick(view, word);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final WordSearchingView sentence;

        ViewHolder(View itemView) {
            super(itemView);
            sentence = itemView.findViewById(R.id.training_question);
        }
    }
}
