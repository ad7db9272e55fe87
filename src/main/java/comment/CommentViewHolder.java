/*
 * Renders one comment row and turns taps on the avatar, the more button and the like count, plus a
 * long press on the row, into CommentListener calls. bind stores the item's comment and canManage
 * flag in fields, and the click handlers read those fields later. Like and avatar taps are dropped
 * when no comment has been bound yet. Every click path ends with the analytics tracking call,
 * including the early returns.
 */
package comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.listen.R;
import com.solvilix.listen.common.model.UserLessonComment;
import com.solvilix.listen.misc.image.ImageLoader;
import com.solvilix.ui.cview.ExpandableTextView;

import java.util.Date;

import app.util2.DateUtils2;
import listen.list.TypedItem;
import listen.list.TypedViewHolder;

public class CommentViewHolder extends TypedViewHolder<CommentViewHolder.CommentItem, CommentAdapter.CommentListener>
        implements View.OnClickListener, View.OnLongClickListener {

    private final ImageView avatarView;

    private final ImageView crownView;

    private final TextView nameView;

    private final TextView timeView;

    private final ImageView moreView;

    private final ExpandableTextView contentView;

    private final ImageLoader imageLoader;

    private final TextView likeView;

    private final View auditTipView;

    /**
     * Set only by bind when the item holds a comment; a later bind of an empty item hides the row
     * but leaves this value in place.
     */
    private UserLessonComment comment;

    private boolean canManage;

    public CommentViewHolder(View view) {
        super(view);

        crownView = (ImageView) findView(R.id.big_member_crown);
        avatarView = (ImageView) findView(R.id.avatar);
        avatarView.setOnClickListener(this);

        nameView = (TextView) findView(R.id.name);
        timeView = (TextView) findView(com.arialyy.aria.R.id.time);
        moreView = (ImageView) findView(com.arialyy.aria.R.id.more);
        moreView.setOnClickListener(this);

        likeView = (TextView) findView(R.id.like);
        likeView.setOnClickListener(this);

        contentView = (ExpandableTextView) findView(com.arialyy.aria.R.id.content);

        // The long-press listener sits on the whole row, so pressing anywhere in it reports the
        // comment text.
        view.setOnLongClickListener(this);

        // One loader per holder, built from the row's context and reused on every bind as the
        // holder is recycled.
        imageLoader = new ImageLoader(getItemContext());
        auditTipView = findView(R.id.layout_ugc_in_audit_tip);
    }

    /**
     * Parses createdAt with the full date-time pattern and prints it back with the date-only
     * pattern, so the time of day is dropped; text that fails to parse yields an empty string.
     */
    private String formatTime(String createdAt) {
        Date date = DateUtils2.parse(DateUtils2.getDateTimeFormat(), createdAt);
        if (date == null) {
            return "";
        }

        return DateUtils2.format(date, DateUtils2.getDateFormat());
    }

    @Override
    public void bind(CommentViewHolder.CommentItem item) {
        // A missing item or comment hides the row instead of binding partial data.
        if (item == null || item.comment == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        this.canManage = item.canManage;
        this.comment = item.comment;
        itemView.setVisibility(View.VISIBLE);

        imageLoader.loadUrl(item.comment.avatar).intoView(avatarView);
        // INVISIBLE rather than GONE keeps the crown's space, so the name stays in the same place
        // on every row.
        crownView.setVisibility(item.comment.isBigMember ? View.VISIBLE : View.INVISIBLE);
        nameView.setText(item.comment.nickname);
        timeView.setText(formatTime(item.comment.createdAt));

        contentView.setContent(item.comment.content, false);
        likeView.setText(String.valueOf(item.comment.voteAmount));
        // The text colour and the trailing icon are both keyed on isVotedUp, so the count and the
        // icon always show the same state.
        likeView.setTextColor(ContextCompat.getColor(getItemContext(), item.comment.isVotedUp ? R.color.color_f27d7d : R.color.color_b3b3b3));
        likeView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, item.comment.isVotedUp ? R.drawable.icon_lesson_comment_like_btn_active : R.drawable.icon_lesson_comment_like_btn_normal, 0);

        // The review tip shows only when the item allows managing and the comment is still in
        // review.
        auditTipView.setVisibility(item.canManage && item.comment.inReview ? View.VISIBLE : View.GONE);

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        CommentAdapter.CommentListener listener = getListener();
        // Without a listener there is nothing to notify, but the click is still tracked.
        if (listener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (view == moreView) {
            // The position is read at click time from the adapter, so it reflects any moves since
            // the bind.
            listener.onMoreClick(view, getAdapterPosition(), comment.id, this.canManage);
        } else if (view == likeView) {
            if (comment == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // Sends the opposite of the current vote: a voted-up comment gives 0, otherwise 1. The
            // row itself is not changed here; it shows the new state only after it is bound again.
            listener.onLikeClick(getAdapterPosition(), comment.id, comment.isVotedUp ? 0 : 1);
        } else if (view == avatarView) {
            if (comment == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            listener.onAvatarClick(comment.userId);
        }

        // Reached after any handled tap and also for views that match none of the branches.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public boolean onLongClick(View v) {
        CommentAdapter.CommentListener listener = getListener();
        if (listener == null) {
            // Returning false leaves the long press unconsumed.
            return false;
        }
        if (v == itemView) {
            if (comment != null) {
                listener.onContentLongClick(itemView, comment.content);
                // Returning true consumes the long press, so no click is delivered for the same
                // touch.
                return true;
            }
        }
        return false;
    }

    /**
     * Pairs a comment with whether the current user may manage it; both fields are read directly
     * by bind.
     */
    public static class CommentItem extends TypedItem {

        public UserLessonComment comment;

        public boolean canManage;

        public CommentItem(UserLessonComment comment, boolean canManage) {
            // view type 2: comment
            super(2);
            this.comment = comment;
            this.canManage = canManage;
        }
    }
}
