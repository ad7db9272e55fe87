/*
 * Maps the three item view types of the comment list to their view holders and declares the
 * callbacks those holders raise. buildViewHolder inflates one layout per type: 0 for the hotspot
 * lesson header, 1 for the plain lesson header and 2 for a single comment. Each item class passes
 * the same number to its TypedItem constructor, so these numbers and the item constructors must
 * stay in step.
 */
package comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.solvilix.listen.R;

import listen.list.BaseListAdapter;
import listen.list.TypedItem;
import listen.list.TypedListAdapter;
import listen.list.TypedViewHolder;

public class CommentAdapter extends TypedListAdapter<CommentAdapter.CommentListener> {

    public CommentAdapter(Context context) {
        super(context);
    }

    // view types: 0 hotspot head, 1 lesson head, 2 comment
    @Override
    protected TypedViewHolder<? extends TypedItem, ? extends BaseListAdapter.OnItemClickListener> buildViewHolder(LayoutInflater inflater,
                                                                                                  @NonNull ViewGroup parent,
                                                                                                  int viewType) {
        if (viewType == 0) {
            return new HotspotHeadViewHolder(inflater.inflate(R.layout.item_hotspot_comment_head, parent, false));
        }
        if (viewType == 1) {
            return new LessonHeadViewHolder(inflater.inflate(R.layout.item_lesson_comment_head, parent, false));
        }
        if (viewType == 2) {
            return new CommentViewHolder(inflater.inflate(R.layout.item_lesson_comment, parent, false));
        }
        // Any other view type fails at once instead of handing back a null holder.
        throw new IllegalArgumentException("unknown type: " + viewType);
    }

    public interface CommentListener extends BaseListAdapter.OnItemClickListener {

        /**
         * canManage is the flag stored with the bound comment item; it is passed through
         * unchanged.
         */
        void onMoreClick(View view, int position, String commentId, boolean canManage);

        /**
         * isVoteUp is the requested new state: CommentViewHolder sends 1 when the comment is not
         * yet voted up and 0 when it already is.
         */
        void onLikeClick(int position, String commentId, int isVoteUp);

        void onAvatarClick(String userId);

        /**
         * visibleParent is the whole comment row, not just the text view.
         */
        void onContentLongClick(View visibleParent, String content);
    }

}
