/*
 * Shows user notes as comment rows with the author's avatar and name, creation date, like count
 * and text, plus like and more buttons. The adapter keeps two date formats, an image loader and
 * the signed-in user's id, all read by the non-static NoteHolder when it binds. bindComment fills
 * the views for one position. bindActions sets click handlers that report to the listener and then
 * to the analytics click tracker. Whether the viewer wrote the note decides both the in-review tip
 * and the deletable flag passed to onMoreClick.
 */
package topic;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.listen.R;
import com.solvilix.listen.common.model.UserNoteRes;
import com.solvilix.listen.misc.image.ImageLoader;
import com.solvilix.ui.cview.ExpandableTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import com.solvilix.biz.common.AccountHelper;
import listen.list.BaseListAdapter;

/**
 * Adapter of comments.
 */
public class NoteAdapter extends BaseListAdapter<NoteAdapter.NoteHolder, NoteAdapter.NoteListener, UserNoteRes> {

    /**
     * Reads timestamps such as the note's createdAt, with a numeric zone offset after the seconds.
     */
    private final SimpleDateFormat parseFormat;
    /**
     * Output keeps only the year, month and day.
     */
    private final SimpleDateFormat displayFormat;

    private final ImageLoader imageLoader;
    /**
     * Read once at construction, so a later account change is not seen by this adapter.
     */
    private final String currentUserId;

    public NoteAdapter(Context context) {
        super(context);
        parseFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        displayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        imageLoader = new ImageLoader(context);
        currentUserId = AccountHelper.getUserId(context);
    }

    @Override
    public void onBindViewHolder(@NonNull NoteHolder holder, int position) {
        holder.bindComment(position);
    }

    @Override
    protected NoteHolder createViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        return new NoteHolder(inflater.inflate(R.layout.item_grammy_comment, parent, false));
    }

    public interface NoteListener extends BaseListAdapter.OnItemClickListener {
        void onMoreClick(View anchor, int position, String id, String content, boolean deletable);

        void onLikeClick(TextView button, UserNoteRes comment);
    }

    /**
     * Inner rather than static, so it can use the adapter's image loader, date formats and user
     * id.
     */
    class NoteHolder extends BaseListAdapter.BaseViewHolder<NoteListener> {

        private final ImageView avatar;
        private final TextView nameView;
        private final TextView timeView;
        private final View moreButton;
        private final TextView likeView;
        private final ExpandableTextView contentView;

        private final View auditTipView;

        NoteHolder(View itemView) {
            super(itemView);

            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            nameView = (TextView) itemView.findViewById(R.id.name);
            timeView = (TextView) itemView.findViewById(R.id.time);
            moreButton = itemView.findViewById(R.id.more);
            likeView = (TextView) itemView.findViewById(R.id.like);
            contentView = (ExpandableTextView) itemView.findViewById(R.id.content);

            auditTipView = itemView.findViewById(R.id.layout_ugc_in_audit_tip);
        }

        private void bindAuthor(UserNoteRes.Author author) {
            // Without an author, the row still clears the name and shows the default avatar, so no
            // recycled data remains.
            if (author == null) {
                imageLoader.loadResource(R.drawable.icon_user_default_avatar).intoView(avatar);
                nameView.setText("");
                return;
            }
            // An empty avatar URL falls back to the default picture while the nickname is still
            // shown.
            if (TextUtils.isEmpty(author.avatar)) {
                imageLoader.loadResource(R.drawable.icon_user_default_avatar).intoView(avatar);
            } else {
                imageLoader.loadUrl(author.avatar).intoView(avatar);
            }
            nameView.setText(author.nickname);
        }

        private void bindActions(final int position, final UserNoteRes note) {
            // Listeners are replaced on every bind, so each recycled view reports the note it
            // currently shows.
            likeView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (getListener() != null) {
                        getListener().onLikeClick(likeView, note);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (getListener() != null) {
                        // Deletable is true only when the signed-in user id matches the note's
                        // author id.
                        getListener().onMoreClick(
                                moreButton, position, note.id, note.content,
                                TextUtils.equals(currentUserId, note.userId));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        private String formatDate(String time) {
            // Empty or null input gives an empty label. Text that fails to parse is returned
            // unchanged and shown as is.
            if (TextUtils.isEmpty(time)) {
                return "";
            }
            try {
                time = displayFormat.format(parseFormat.parse(time));
            } catch (ParseException e) {
                // ignore
            }
            return time;
        }

        public void bindComment(int position) {
            final UserNoteRes comment = getItem(position);
            if (comment == null) {
                return;
            }

            bindAuthor(comment.author);

            boolean deletable = TextUtils.equals(currentUserId, comment.userId);

            // The in-review tip is shown only to the note's own author.
            boolean inAudit = deletable && comment.inReview;

            auditTipView.setVisibility(inAudit ? View.VISIBLE : View.GONE);

            likeView.setText(String.valueOf(comment.likedCount));
            contentView.setContent(comment.content, false);
            timeView.setText(formatDate(comment.createdAt));

            // Sets only the end drawable, relative to layout direction. It uses the active like
            // icon when otherUserAttitude is exactly "LIKED" and the normal icon otherwise.
            likeView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, 0,
                    TextUtils.equals(comment.otherUserAttitude, "LIKED")
                            ? R.drawable.icon_lesson_comment_like_btn_active
                            : R.drawable.icon_lesson_comment_like_btn_normal,
                    0);

            bindActions(position, comment);
        }
    }
}
