/*
 * Lists locally cached courses, binding each row's cover image, title and a count of completed
 * downloads. The cover URL goes through ImageUrlUtils.resolve before loading. The count comes from
 * the repository's countCompleted for the course id, queried on each bind. It therefore reflects
 * the repository at the time the row is bound, not live changes.
 */
package download.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;
import com.solvilix.listen.learning.extensive.download.CourseDbModel;
import com.solvilix.listen.learning.extensive.download.DownloadRepository;
import com.solvilix.listen.misc.image.ImageLoader;

import image.ImageUrlUtils;

import io.realm.OrderedRealmCollection;

import widget.realm.BaseAdapter2;

public class LocalCachedCourseAdapter extends BaseAdapter2<LocalCachedCourseAdapter.CourseViewHolder, BaseAdapter2.AdapterListener, CourseDbModel> {

    private final ImageLoader imageLoader;
    /**
     * Used only to read the completed-download count per course during bind.
     */
    private final DownloadRepository cacheStore;

    public LocalCachedCourseAdapter(Context context, @Nullable OrderedRealmCollection<CourseDbModel> data, boolean autoUpdate, DownloadRepository cacheStore) {
        super(context, data, autoUpdate);
        this.imageLoader = new ImageLoader(context);
        this.cacheStore = cacheStore;
    }


    @Override
    public void onBindViewHolder(@NonNull CourseViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    protected CourseViewHolder createViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        return new CourseViewHolder(inflater.inflate(R.layout.item_local_cached, parent, false));
    }

    class CourseViewHolder extends BaseViewHolder<AdapterListener> {

        private final ImageView coverView;
        private final TextView titleView;
        private final TextView cachedCountView;


        public CourseViewHolder(View itemView) {
            super(itemView);
            this.coverView = (ImageView) findView(R.id.iv_cover);
            this.titleView = (TextView) findView(R.id.tv_title);
            this.cachedCountView = (TextView) findView(R.id.tv_cached_count);
        }

        public void bind(CourseDbModel course) {
            // The stored cover value is resolved to a loadable URL before it reaches the image
            // loader.
            final String url = ImageUrlUtils.resolve(course.realmGet$courseCover());
            LocalCachedCourseAdapter.this.imageLoader
                    .loadUrl(url)
                    .intoView(coverView);
            titleView.setText(course.realmGet$courseTitle());
            // Queried synchronously on every bind, so scrolling repeats the lookup for each row
            // shown.
            cachedCountView.setText(getContext().getString(R.string.listen_local_cached_count,
                    LocalCachedCourseAdapter.this.cacheStore.countCompleted(course.realmGet$courseId())));
        }
    }
}
