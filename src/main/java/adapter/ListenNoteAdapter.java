/*
 * Binds listen notes to rows of a clickable recycler list, each showing the note's title and its
 * cover loaded through Glide. Holders are created and bound here, while item lookup and click
 * delivery come from ClickableRecyclerAdapter.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.solvilix.biz.common.glide.GlideHelper;
import com.solvilix.listen.common.model.ListenNote;
import com.solvilix.listen.databinding.ItemListenNoteCategoryListBinding;

import app.ui2.ClickableRecyclerAdapter;

/**
 * 笔记分类列表: 封面与标题, 点击交给 OnItemClickListener
 */
public class ListenNoteAdapter extends ClickableRecyclerAdapter<ListenNoteAdapter.Holder, ClickableRecyclerAdapter.OnItemClickListener, ListenNote> {

    public ListenNoteAdapter(Context context) {
        super(context);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(ItemListenNoteCategoryListBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ListenNote note = getItem(position);
        // When no note is found for the position, the holder is left untouched, so a reused holder
        // keeps what it showed before.
        if (note == null) {
            return;
        }
        holder.binding.title.setText(note.title);
        GlideHelper.with(Glide.with(context)).load(note.coverUrl).into(holder.binding.cover).start();
    }

    public class Holder extends ClickableRecyclerAdapter.ClickViewHolder {
        final ItemListenNoteCategoryListBinding binding;

        Holder(ItemListenNoteCategoryListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
