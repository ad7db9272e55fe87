/*
 * Keeps its own list of courses and binds each one into an inflated item: the title, the lesson
 * count formatted into a string resource, a VIP tag shown only for member-only courses, and the
 * cover loaded from its URL. setData replaces the whole list and redraws everything. addData
 * appends and reports only the inserted range. A tap on an item's root goes to the listener with
 * the holder's adapter position.
 */
package com.solvilix.listen.learning.extensive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.listen.R;
import com.solvilix.listen.databinding.ItemExtensiveMineCourseBinding;
import com.solvilix.listen.learning.extensive.model.Course;
import com.solvilix.listen.misc.image.ImageLoader;
import com.solvilix.ui.cview.rv.ItemClickHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of courses: cover, title, lesson count and the members-only tag.
 */
public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.CourseViewHolder> {

    private final LayoutInflater inflater;
    private final ImageLoader imageLoader;
    /**
     * Filled only by copying in setData and addData. getData returns this same list, so changes
     * made through it reach the adapter without any notify call.
     */
    private final List<Course> data = new ArrayList<>();
    private ItemClickHelper.ItemClickListener listener;

    public CourseAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        imageLoader = new ImageLoader(context);
    }

    public void setOnItemClickListener(ItemClickHelper.ItemClickListener listener) {
        this.listener = listener;
    }

    public List<Course> getData() {
        return data;
    }

    /**
     * courses must not be null, since addAll would throw; an empty list clears the adapter.
     */
    public void setData(List<Course> courses) {
        data.clear();
        data.addAll(courses);
        notifyDataSetChanged();
    }

    /**
     * Example: with 10 items and 5 added, start is 10, and positions 10 to 14 are reported as
     * inserted.
     */
    public void addData(List<Course> courses) {
        int start = data.size();
        data.addAll(courses);
        notifyItemRangeInserted(start, courses.size());
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getItemCount() - 1.
     */
    public Course getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public CourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CourseViewHolder(ItemExtensiveMineCourseBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CourseViewHolder holder, int position) {
        Course course = data.get(position);
        holder.binding.title.setText(course.title);
        holder.binding.detail.setText(holder.itemView.getContext()
                .getString(R.string.grammy_experience_tag_lesson_count, course.lessonCount));
        holder.binding.tagVip.setVisibility(course.memberOnly ? View.VISIBLE : View.GONE);
        imageLoader.loadUrl(course.cover).intoView(holder.binding.cover);
    }

    class CourseViewHolder extends RecyclerView.ViewHolder {
        final ItemExtensiveMineCourseBinding binding;

        CourseViewHolder(ItemExtensiveMineCourseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The listener is read at click time, so a listener set after the holders were created
            // still applies.
            binding.getRoot().setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(getAdapterPosition());
                }
            });
        }
    }
}
