/*
 * RecyclerView adapter over wrapper items that each hold one comment. setComments replaces the
 * whole list, while addItem appends one row with an insert notification. Each row shows the
 * nickname, text and upvote count. The more button posts a bus event carrying the context, the
 * clicked view, the comment and the row's current position, so the page handling the event can act
 * on that row.
 */
package com.solvilix.biz.video.detail.comment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.video.R;
import com.solvilix.biz.video.detail.comment.event.CommentMoreClickEvent;
import com.solvilix.biz.video.sdk.VideoWordComment;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频的评论: 昵称、内容、赞数; 点 "更多" 发出 CommentMoreClickEvent
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {

    /**
     * 列表的一行: 一条评论 (与评论页共用同一对象, 改了它再通知这一行)
     */
    public static class CommentAdapterItem {
        /**
         * The same comment object is shown and shared, so an edit to it appears once its row is
         * notified.
         */
        public final VideoWordComment comment;

        public CommentAdapterItem(VideoWordComment comment) {
            this.comment = comment;
        }
    }

    private final Context context;
    private final List<CommentAdapterItem> items = new ArrayList<>();

    public CommentAdapter(Context context) {
        this.context = context;
    }

    /**
     * Every wrapper is rebuilt, so rows added earlier through addItem are dropped.
     */
    public void setComments(List<VideoWordComment> comments) {
        items.clear();
        for (VideoWordComment comment : comments) {
            items.add(new CommentAdapterItem(comment));
        }
        notifyDataSetChanged();
    }

    public void addItem(CommentAdapterItem item) {
        items.add(item);
        // The index of the new last row, e.g. 3 after adding to a list of three.
        notifyItemInserted(items.size() - 1);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.biz_video_item_video_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final VideoWordComment comment = items.get(position).comment;
        // A comment without a user shows an empty name.
        holder.name.setText(comment.user != null ? comment.user.nickname : "");
        holder.content.setText(comment.content);
        // The count is turned into text explicitly, because setText with a bare int would treat it
        // as a string resource id.
        holder.votes.setText(String.valueOf(comment.numVoteUp));
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than bind time, so it reflects rows
                // inserted since the bind.
                EventBusUtils.post(new CommentMoreClickEvent(context, v, comment, holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView content;
        final TextView votes;
        final View more;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.video_comment_name);
            content = itemView.findViewById(R.id.video_comment_content);
            votes = itemView.findViewById(R.id.video_comment_votes);
            more = itemView.findViewById(R.id.video_comment_more);
        }
    }
}
