/*
 * Fills the header row above the comments of an ordinary lesson: cover image, title, course title,
 * sentence count, word density and a caption with the comment count. CommentAdapter creates it for
 * view type 1 from a LessonHeadItem. Unlike the hotspot header, it works out a density itself when
 * the lesson has none stored. An item without a lesson hides the whole row.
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

public class LessonHeadViewHolder extends TypedViewHolder<LessonHeadViewHolder.LessonHeadItem, CommentAdapter.CommentListener> {

    private final ImageView coverView;

    private final TextView titleView;

    private final TextView courseTitleView;

    private final TextView countView;

    private final TextView speedView;

    private final TextView commentAmountView;

    private final ImageLoader imageLoader;

    public LessonHeadViewHolder(View view) {
        super(view);
        // One loader per holder, reused each time the holder is bound.
        this.imageLoader = new ImageLoader(getItemContext());

        this.coverView = (ImageView) findView(R.id.cover);
        this.titleView = (TextView) findView(com.arialyy.aria.R.id.title);
        this.courseTitleView = (TextView) findView(R.id.course_title);
        this.countView = (TextView) findView(R.id.count);
        this.speedView = (TextView) findView(R.id.speed);
        this.commentAmountView = (TextView) findView(R.id.comment_amount);
    }

    @Override
    public void bind(LessonHeadViewHolder.LessonHeadItem item) {
        if (item == null || item.lesson == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);

        imageLoader.loadUrl(item.lesson.courseCover).intoView(coverView);
        // The main title shows the lesson's cnTitle; the course it belongs to goes in the second
        // line.
        titleView.setText(item.lesson.cnTitle);
        courseTitleView.setText(item.lesson.courseTitle);
        countView.setText(getItemContext().getString(R.string.home_extensive_today_hotspot_sentence_count, item.lesson.sentencesCount));

        // without a stored density, derive words per minute from the word count and length
        int wordsDensity = item.lesson.wordsDensity == 0 && item.lesson.lengthSec > 0 ?
                Math.round(item.lesson.wordsCount / (item.lesson.lengthSec / 60F)) : item.lesson.wordsDensity;

        // Example: 300 words over 120 seconds gives 300 / 2.0 = 150. Without a positive lengthSec
        // no division happens and the stored density is shown as it is.
        speedView.setText(getItemContext().getString(R.string.home_extensive_today_hotspot_word_density, wordsDensity));

        // Zero or a negative count falls back to the plain section title.
        if (item.commentCount <= 0) {
            commentAmountView.setText(R.string.learning_lesson_comment_title);
        } else {
            commentAmountView.setText(getItemContext().getString(R.string.learning_lesson_comment_amount, item.commentCount));
        }

    }

    public static class LessonHeadItem extends TypedItem {

        /**
         * Read directly by the outer holder's bind; the item exposes no getters.
         */
        private final Lesson lesson;

        private final int commentCount;

        /**
         * Both values are fixed at construction; a changed count needs a new item.
         */
        public LessonHeadItem(Lesson lesson, int commentCount) {
            // view type 1: lesson head
            super(1);
            this.lesson = lesson;
            this.commentCount = commentCount;
        }
    }
}
