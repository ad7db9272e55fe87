/*
 * Lists sections as rows, and each row holds a three-column grid of that section's categories. The
 * grid is served by a nested adapter owned by the row's holder. Binding a row points that nested
 * adapter at the row's section and refreshes it, so a recycled row shows the new section's
 * categories. A tap on a section title reports category 0 of that section, a tap on a category
 * reports its index, and a long press on the title goes to onLongClick. All of these go through
 * the one listener set on the outer adapter, and nothing is sent while it is null.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.listen.databinding.ItemHomeExtensiveCategoryBinding;
import com.solvilix.listen.databinding.ItemHomeExtensiveSectionBinding;
import com.solvilix.listen.learning.extensive.model.Category;
import com.solvilix.listen.learning.extensive.model.Section;
import com.solvilix.listen.misc.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部分类页: 每个分区一行, 行内列出它的分类; 点分类打开该分区并选中这个分类
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.SectionViewHolder> {

    public interface ItemClickListener {
        /**
         * @param position 分区内被点的分类序号
         */
        void onSelected(Section section, int position);

        void onLongClick(Section section);
    }

    private final LayoutInflater inflater;
    private final ImageLoader imageLoader;
    private final List<Section> sections = new ArrayList<>();
    /**
     * The listener is read when a click happens, not when a row is bound, so a listener set after
     * rows are bound still receives their clicks.
     */
    private ItemClickListener listener;

    public CategoryAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        imageLoader = new ImageLoader(context);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces all rows; a null list leaves the adapter empty rather than keeping the old
     * sections.
     */
    public void setSections(List<Section> list) {
        sections.clear();
        if (list != null) {
            sections.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addSections(List<Section> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // New rows go after the existing ones. With 4 sections and 2 added, positions 4 and 5 are
        // announced as inserted, and the rows already bound stay as they are.
        int start = sections.size();
        sections.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    @NonNull
    @Override
    public SectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SectionViewHolder(ItemHomeExtensiveSectionBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SectionViewHolder holder, int position) {
        final Section section = sections.get(position);
        holder.binding.title.setText(section.title);
        imageLoader.loadUrl(section.icon).intoView(holder.binding.icon);
        holder.categories.section = section;
        holder.categories.notifyDataSetChanged();
        holder.binding.sectionTitle.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSelected(section, 0);
            }
        });
        holder.binding.sectionTitle.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onLongClick(section);
            }
            // Returning true consumes the long press, so no ordinary click fires after it.
            return true;
        });
    }

    class SectionViewHolder extends RecyclerView.ViewHolder {
        final ItemHomeExtensiveSectionBinding binding;
        /**
         * Each holder owns its own nested adapter, so rows never share a category list; only its
         * section is swapped on each bind.
         */
        final CategoryListAdapter categories = new CategoryListAdapter();

        SectionViewHolder(ItemHomeExtensiveSectionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.recyclerView.setLayoutManager(new GridLayoutManager(binding.getRoot().getContext(), 3));
            binding.recyclerView.setAdapter(categories);
        }
    }

    class CategoryListAdapter extends RecyclerView.Adapter<CategoryViewHolder> {
        Section section;

        @Override
        public int getItemCount() {
            // A grid with no section bound yet, or whose section has no category list, shows
            // nothing.
            return section == null || section.categories == null ? 0 : section.categories.size();
        }

        @NonNull
        @Override
        public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CategoryViewHolder(ItemHomeExtensiveCategoryBinding.inflate(inflater, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
            // The section and position are captured at bind time, so a later tap reports the
            // pairing that was bound to this cell.
            final Section current = section;
            final int index = position;
            Category category = current.categories.get(position);
            holder.binding.title.setText(category.title);
            holder.binding.title.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSelected(current, index);
                }
            });
        }
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        final ItemHomeExtensiveCategoryBinding binding;

        CategoryViewHolder(ItemHomeExtensiveCategoryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
