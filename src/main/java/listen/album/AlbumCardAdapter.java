/*
 * Adapts a list of AlbumItem wrappers, each holding a CategoryCourse, into horizontal album cards
 * for a RecyclerView built on BaseListAdapter. createViewHolder inflates the card layout, and
 * onBindViewHolder fetches the item for a position and hands it to AlbumViewHolder.bindAlbum,
 * which fills in the cover, title, subscriber count and one of four tag labels. Long presses
 * travel from the card view through the holder to the adapter's OnAlbumLongClickListener, together
 * with the bound position.
 */
package listen.album;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solvilix.listen.R;
import com.solvilix.listen.common.model.CategoryCourse;
import com.solvilix.listen.misc.image.ImageLoader;

import app.util2.NumberFormatUtils;

import listen.list.BaseListAdapter;

public class AlbumCardAdapter extends BaseListAdapter<AlbumCardAdapter.AlbumViewHolder,
        AlbumCardAdapter.OnAlbumLongClickListener, AlbumCardAdapter.AlbumItem> {

    /**
     * Created once per adapter from the constructor's context and shared by every holder for cover
     * loading.
     */
    private final ImageLoader imageLoader;


    public AlbumCardAdapter(Context context) {
        super(context);
        this.imageLoader = new ImageLoader(context);
    }


    @Override
    protected AlbumViewHolder createViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent,
                                               int viewType) {
        View v = inflater.inflate(R.layout.item_album_common_horizon_child, parent, false);
        return new AlbumViewHolder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull AlbumViewHolder holder, int position) {
        holder.bindAlbum(getItem(position));
    }


    /**
     * Extends the base item-click listener so that one listener object receives both taps and long
     * presses.
     */
    public interface OnAlbumLongClickListener extends OnItemClickListener {
        void onAlbumLongClick(int position);
    }


    public static class AlbumItem {

        public final CategoryCourse course;


        public AlbumItem(CategoryCourse course) {
            this.course = course;
        }
    }


    public class AlbumViewHolder extends BaseViewHolder<OnAlbumLongClickListener> {

        private final ImageView coverView;
        private final TextView titleView;
        private final TextView subscriptionView;
        private final TextView tagView;
        private final TextView tagViewIsOral;
        private final TextView vipTagView;
        private final TextView vipTagViewIsOral;


        public AlbumViewHolder(View v) {
            super(v);
            coverView = findView(R.id.cover);
            titleView = findView(com.arialyy.aria.R.id.title);
            subscriptionView = findView(R.id.subscription);
            tagView = findView(R.id.tag_album);
            tagViewIsOral = findView(R.id.tv_tag_album);
            vipTagView = findView(R.id.tag_vip);
            vipTagViewIsOral = findView(R.id.tv_tag_vip);
            // Long-press handling is wired once per holder at construction, so recycled holders
            // keep it across rebinds.
            v.setOnLongClickListener(view -> onItemLongClick(view));
        }


        private boolean onItemLongClick(View v) {
            int pos = getAdapterPosition();
            // getAdapterPosition is negative while the holder has no settled position, and the
            // range check against the adapter's count drops presses on stale positions; returning
            // false leaves the event unconsumed.
            if (pos < 0 || pos >= getAdapterCount()) {
                return false;
            }
            final OnAlbumLongClickListener listener = getListener();
            if (listener != null) {
                listener.onAlbumLongClick(pos);
            }
            // The press counts as consumed even when no listener is set.
            return true;
        }

        @SuppressLint("DefaultLocale")
        public void bindAlbum(AlbumItem item) {
            imageLoader.loadUrl(item.course.coverUrl).intoView(coverView);
            titleView.setText(item.course.title);
            // The raw subscriber count is shown as formatted by NumberFormatUtils.formatWanCount
            // rather than as a plain number.
            subscriptionView.setText(NumberFormatUtils.formatWanCount(item.course.subscriberCount));

            // Courses flagged oral or listen use the second pair of tag views, whose text is set
            // here, while all other courses use the first pair; because holders are recycled,
            // every branch sets the visibility of all four tag views.
            if (item.course.isOral || item.course.isListen) {
                vipTagView.setVisibility(View.GONE);
                tagView.setVisibility(View.GONE);

                // isOral is checked first, so a course with both flags gets the oral label.
                if (item.course.isOral) {
                    vipTagViewIsOral.setText("口语跟练");
                    tagViewIsOral.setText("口语跟练");
                } else if (item.course.isListen) {
                    vipTagViewIsOral.setText("精听训练");
                    tagViewIsOral.setText("精听训练");
                }
                // Within the chosen pair exactly one view is visible: the VIP tag for memberOnly
                // courses and the plain tag otherwise. For example, isListen true and memberOnly
                // false shows only tagViewIsOral, with the listen label.
                if (item.course.memberOnly) {
                    vipTagViewIsOral.setVisibility(View.VISIBLE);
                    tagViewIsOral.setVisibility(View.GONE);
                } else {
                    tagViewIsOral.setVisibility(View.VISIBLE);
                    vipTagViewIsOral.setVisibility(View.GONE);
                }
            } else {
                tagViewIsOral.setVisibility(View.GONE);
                vipTagViewIsOral.setVisibility(View.GONE);
                if (item.course.memberOnly) {
                    vipTagView.setVisibility(View.VISIBLE);
                    tagView.setVisibility(View.GONE);
                } else {
                    tagView.setVisibility(View.VISIBLE);
                    vipTagView.setVisibility(View.GONE);
                }
            }
        }
    }

}
