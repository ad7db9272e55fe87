/*
 * Fills the header row shown above the comments of a hotspot lesson: cover image, duration with a
 * type icon, both titles, tag, sentence count, word density, size and a caption with the comment
 * count. CommentAdapter creates it for view type 0, and it binds a HotspotItem that pairs a Lesson
 * with that count. An item without a lesson hides the whole row.
 */
package comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilix.listen.R;
import com.solvilix.listen.learning.extensive.model.Lesson;
import com.solvilix.listen.misc.image.ImageLoader;

import listen.list.TypedItem;
import listen.list.TypedViewHolder;

public class HotspotHeadViewHolder extends TypedViewHolder<HotspotHeadViewHolder.HotspotItem, CommentAdapter.CommentListener> {

    private final ImageView coverView;

    private final TextView durationView;

    private final TextView cnTitleView;

    private final TextView enTitleView;

    private final TextView tagView;

    private final TextView countView;

    private final TextView speedView;

    private final TextView sizeView;

    private final TextView commentAmountView;

    private final ImageLoader imageLoader;

    public HotspotHeadViewHolder(View view) {
        super(view);
        // Created first so it is ready before any bind; one loader is reused across recycles.
        this.imageLoader = new ImageLoader(getItemContext());

        this.coverView = (ImageView) findView(R.id.cover);
        this.durationView = (TextView) findView(R.id.duration);
        this.cnTitleView = (TextView) findView(R.id.cn_title);
        this.enTitleView = (TextView) findView(R.id.en_title);
        this.tagView = (TextView) findView(R.id.tag);
        this.countView = (TextView) findView(R.id.count);
        this.speedView = (TextView) findView(R.id.speed);
        this.sizeView = (TextView) findView(R.id.size);
        this.commentAmountView = (TextView) findView(R.id.comment_amount);
    }

    @Override
    public void bind(HotspotHeadViewHolder.HotspotItem item) {
        if (item == null || item.lesson == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);

        imageLoader.loadUrl(item.lesson.courseCover).intoView(coverView);
        // lengthSec is split by integer division into minutes and remaining seconds, e.g. 125
        // seconds gives 2 and 5.
        durationView.setText(getItemContext().getString(R.string.hms_format_style_2, item.lesson.lengthSec / 60L, item.lesson.lengthSec % 60L));
        // The leading icon is chosen by isTrending; no other field affects it.
        durationView.setCompoundDrawablesWithIntrinsicBounds(item.lesson.isTrending ? R.drawable.icon_today_hotspot_video : R.drawable.icon_today_hotspot_listen, 0, 0, 0);
        cnTitleView.setText(item.lesson.cnTitle);
        enTitleView.setText(item.lesson.enTitle);
        tagView.setText(item.lesson.tag);
        countView.setText(getItemContext().getString(R.string.home_extensive_today_hotspot_sentence_count, item.lesson.sentencesCount));
        speedView.setText(getItemContext().getString(R.string.home_extensive_today_hotspot_word_density, item.lesson.wordsDensity));
        // Dividing by 1024F yields a float for the format string, e.g. a size of 2048 gives 2.0.
        sizeView.setText(getItemContext().getString(R.string.home_extensive_today_hotspot_size, item.lesson.size / 1024F));

        // A count of zero or below shows the plain section title instead of an amount.
        if (item.commentCount <= 0) {
            commentAmountView.setText(R.string.learning_lesson_comment_title);
        } else {
            commentAmountView.setText(getItemContext().getString(R.string.learning_lesson_comment_amount, item.commentCount));
        }
    }

    public static class HotspotItem extends TypedItem {

        /**
         * Private, yet read directly by the enclosing holder's bind, which nested-class access
         * allows.
         */
        private final Lesson lesson;

        private final int commentCount;

        public HotspotItem(Lesson lesson, int commentCount) {
            // view type 0: hotspot head
            super(0);
            this.lesson = lesson;
            this.commentCount = commentCount;
        }
    }

}
