package course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.listen.R;
import com.solvilix.listen.common.model.CategoryCourse;
import com.solvilix.listen.misc.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 分区页的课程网格: 每格一门课的封面和标题
 */
public class SectionCourseAdapter extends RecyclerView.Adapter<SectionCourseAdapter.CourseViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }

    public static class SectionCourseItem {
        public final CategoryCourse course;

        public SectionCourseItem(CategoryCourse course) {
            this.course = course;
        }
    }

    private final LayoutInflater inflater;
    private final ImageLoader imageLoader;
    private final List<SectionCourseItem> items = new ArrayList<>();
    private OnItemClickListener listener;

    public SectionCourseAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        imageLoader = new ImageLoader(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<SectionCourseItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addItems(List<SectionCourseItem> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public SectionCourseItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public CourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CourseViewHolder(inflater.inflate(R.layout.item_section_course, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CourseViewHolder holder, int position) {
        CategoryCourse course = items.get(position).course;
        holder.title.setText(course == null ? null : course.title);
        if (course != null) {
            imageLoader.loadUrl(course.coverUrl).intoView(holder.cover);
        }
    }

    class CourseViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;

        CourseViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            title = itemView.findViewById(R.id.title);
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(getAdapterPosition());
                }
            });
            itemView.setOnLongClickListener(v -> {
                if (listener != null) {
                    listener.onItemLongClick(getAdapterPosition());
                }
                return true;
            });
        }
    }
}
