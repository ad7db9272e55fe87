/*
 * Backs a recycler list of sentence notes: each row shows a numbered, trimmed sentence, its note
 * text and an edit icon that reports the row position to an optional listener. Entries live in the
 * inherited items list. append adds entries to the end, updateNote swaps in a newer copy of an
 * entry, and removeNote drops one; both of the last two find the entry by sentenceId. Row views
 * are inflated in onCreateViewHolder and bound to Holder fields through ButterKnife.
 */
package com.solvilix.listen.note.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.listen.R;
import com.solvilix.listen.common.model.NoteDetail;

import java.util.Iterator;
import java.util.List;

import app.ui2.ClickableRecyclerAdapter;

import com.solvilix.biz.common.utils.ViewUtils;

/**
 * 笔记列表的适配器
 */

public class ListenNoteListAdapter extends ClickableRecyclerAdapter<ListenNoteListAdapter.Holder, ClickableRecyclerAdapter.OnItemClickListener, NoteDetail> {
    /**
     * A null list is ignored; otherwise every row is refreshed, not only the appended range.
     */
    @Override
    public void append(List<NoteDetail> noteDetails) {
        if (noteDetails != null) {
            items.addAll(noteDetails);
            notifyDataSetChanged();
        }
    }

    private OnEditClickListener editListener;

    public ListenNoteListAdapter(Context context) {
        super(context);
    }

    public OnEditClickListener getEditListener() {
        return editListener;
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        NoteDetail noteDetail = getItem(position);
        if (noteDetail == null) {
            return;
        }
        // A recycled holder may still show another row's text, so both text views are reset before
        // being filled.
        ViewUtils.clear(holder.sentence);
        ViewUtils.clear(holder.note);
        // Numbering is 1-based from the adapter position, e.g. position 0 with sentence "  Hi "
        // shows "1. Hi".
        holder.sentence.setText(
                String.valueOf(position + 1) +
                        ". "
                + noteDetail.sentenceContent.trim());
        holder.note.setText(noteDetail.noteContent);
        // A fresh listener is attached on every bind and captures the position at bind time. The
        // edit listener is read when the click happens, so one set after binding still receives
        // it, and none set means the click only reaches the analytics call.
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (getEditListener() != null) {
                    getEditListener().onEditClick(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_listen_note_list, parent, false));
    }

    /**
     * Entries match on sentenceId, not object identity. Only the first match is removed, then the
     * whole list is refreshed; if nothing matches, no change or refresh happens.
     */
    public void removeNote(NoteDetail noteDetail) {
        if (noteDetail != null && items != null) {
            Iterator<NoteDetail> it = items.iterator();
            while (it.hasNext()) if (it.next().sentenceId == noteDetail.sentenceId) {
                it.remove();
                notifyDataSetChanged();
                break;
            }
        }
    }

    public void setEditListener(OnEditClickListener editListener) {
        this.editListener = editListener;
    }

    /**
     * Replaces the first entry with the same sentenceId and refreshes only that row. A note with
     * no matching entry is not added.
     */
    public void updateNote(NoteDetail noteDetail) {
        if (noteDetail != null && items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).sentenceId == noteDetail.sentenceId) {
                    items.set(i, noteDetail);
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * Its view fields are filled by ButterKnife in the constructor, so they are set before any
     * bind call uses them.
     */
    public class Holder extends ClickableRecyclerAdapter.ClickViewHolder {
        @BindView(R.id.sentence)
        TextView sentence;

        @BindView(R.id.note)
        TextView note;

        @BindView(R.id.edit)
        ImageView edit;

        Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnEditClickListener {
        /**
         * 编辑点击事件
         *
         * @param position 对应的位置
         */
        void onEditClick(int position);
    }
}
