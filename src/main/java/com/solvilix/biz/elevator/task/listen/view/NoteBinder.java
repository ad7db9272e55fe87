/*
 * Binds a ListenNoteItem row. While the item's notes are null, it asks the callback to load them
 * for the item's topic. Once notes are set, it builds one TextView per note, reading "user name:
 * content". Taps on a note and on the "more" label reach the Callback with the row's position.
 */
package com.solvilix.biz.elevator.task.listen.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.elevator.R;
import com.solvilix.biz.elevator.task.listen.view.item.ListenNoteItem;
import com.solvilix.biz.elevator.task.note.model.NoteItem;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A checked question's notes: asked for when the row first shows, each one tappable, and a
 * "more notes" label that opens them all.
 */
public class NoteBinder extends ItemViewBinder<ListenNoteItem, NoteBinder.ViewHolder> {

    public interface Callback {
        void onLoadNotes(int position, int noteId);

        void onSubmitNote(int position, int noteId, String contributor, String content);

        void onOpenNote(int position);

        void onNoteCheck(View v, String sentence, boolean isCheck, int wordTopicId, int wordNoteId, int position);

        void onNoteClick(View v, String sentence, int topicId, int noteId, int position);

        void onNoteLongClick(View v, String sentence, int topicId, int noteId, int position);
    }

    private final Activity activity;
    private final Callback callback;

    public NoteBinder(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final ViewHolder holder = new ViewHolder(inflater.inflate(R.layout.biz_elevator_item_listen_notes, parent, false));
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read at tap time, since the holder may by then show another row.
                callback.onOpenNote(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final ListenNoteItem item) {
        // Cleared first, because holders are reused and note views are added rather than replaced.
        holder.notes.removeAllViews();
        // Null means the notes are not loaded yet, so every rebind before they arrive asks again.
        // An empty list shows nothing and triggers no load.
        if (item.notes == null) {
            // The item's topicId is passed as the noteId argument of onLoadNotes.
            callback.onLoadNotes(getPosition(holder), item.topicId);
            return;
        }
        for (int i = 0; i < item.notes.size(); i++) {
            final NoteItem note = item.notes.get(i);
            TextView noteView = new TextView(activity);
            // These padding values are in pixels, not dp.
            noteView.setPadding(0, 8, 0, 8);
            noteView.setText(note.userName + ": " + note.content);
            // The loop index is copied to a final local for the listener. A tap on the third note
            // passes 2 as noteId, together with that note's content and the item's topicId.
            final int noteIndex = i;
            noteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onNoteClick(v, note.content, item.topicId, noteIndex, holder.getAdapterPosition());
                }
            });
            holder.notes.addView(noteView);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout notes;
        final TextView more;

        ViewHolder(View itemView) {
            super(itemView);
            notes = itemView.findViewById(R.id.training_notes_layout);
            more = itemView.findViewById(R.id.training_notes_more_label);
        }
    }
}
