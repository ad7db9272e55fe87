/*
 * Shows a copy of the comment list, one row per comment with the writer's name and circle-cropped
 * avatar, the content and the creation time. Each row's view binding is stored as the root view's
 * tag when inflated and read back when the row is reused, so the views are looked up once per row
 * view.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.solvilix.biz.common.glide.GlideHelper;
import com.solvilix.listen.common.model.BookComment;
import com.solvilix.listen.databinding.ItemBookCommentBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for a book's comments (BookCommentFragment): the writer's avatar and name, the
 * comment and its time.
 */
public class CommentAdapter extends BaseAdapter {

    /**
     * Told the share link of a reply the user wants to share.
     */
    public interface OnReplyClickListener {
        void onReplyClick(String shareUrl);
    }

    private final List<BookComment.Comment> comments = new ArrayList<>();
    private final LayoutInflater inflater;
    private final RequestManager imageLoader;
    private OnReplyClickListener onReplyClickListener;

    public CommentAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        imageLoader = Glide.with(context);
    }

    public void setOnReplyClickListener(OnReplyClickListener listener) {
        onReplyClickListener = listener;
    }

    /**
     * The rows become a copy of the given list.
     */
    public void setComments(List<BookComment.Comment> list) {
        // A null list clears all rows.
        comments.clear();
        if (list != null) {
            comments.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public BookComment.Comment getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the comments' own ids, not their positions.
        return comments.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemBookCommentBinding binding;
        if (convertView == null) {
            binding = ItemBookCommentBinding.inflate(inflater, parent, false);
            binding.getRoot().setTag(binding);
        } else {
            // A reused view was inflated by this method, so its tag holds the binding stored then.
            binding = (ItemBookCommentBinding) convertView.getTag();
        }
        BookComment.Comment comment = getItem(position);
        if (comment.user != null) {
            binding.nickname.setText(comment.user.nickname);
            GlideHelper.with(imageLoader)
                    .load(comment.user.avatar)
                    .into(binding.avatar)
                    .circleCrop()
                    .start();
        } else {
            // A reused row may still show the previous writer. With no user, the name is blanked,
            // any pending avatar load for the view is cleared and the image removed.
            binding.nickname.setText("");
            imageLoader.clear(binding.avatar);
            binding.avatar.setImageDrawable(null);
        }
        // Content and time are written on every bind, whether or not the comment has a user.
        binding.content.setText(comment.content);
        binding.time.setText(comment.createTime);
        return binding.getRoot();
    }
}
