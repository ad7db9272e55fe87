/*
 * RecyclerView adapter over its own list of messages: setData replaces the list and redraws all
 * rows, addData appends and announces only the new range. Each bind fills one row and wires its
 * taps to the one OnMessageActionListener. Every handler reads that field when it fires, so the
 * listener may be set or replaced at any time. URLs in the message text become clickable spans
 * that report the matched text through onLinkClick.
 */
package com.solvilix.bay.biz.studyroom.message.adapter;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.bay.biz.studyroom.R;
import com.solvilix.biz.studyroom.sdk.StudyRoomMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The message page's rows: who, what they wrote (its links tappable), the post it is about, when,
 * and a reply button where the message is a comment that can be answered.
 */
public class StudyRoomMessageAdapter extends RecyclerView.Adapter<StudyRoomMessageAdapter.MessageHolder> {

    /**
     * Row actions; position arguments are the holder's binding position read at tap time.
     */
    public interface OnMessageActionListener {
        void onItemClick(int position);

        void onUserClick(StudyRoomMessage message);

        void onPostClick(StudyRoomMessage message);

        void onReplyClick(StudyRoomMessage message, int position);

        void onLinkClick(String uri);
    }

    private static final Pattern LINK = Pattern.compile("https?://\\S+");

    private final Activity activity;
    /**
     * Owned by the adapter; lists passed in are copied into it, not kept.
     */
    private final List<StudyRoomMessage> messages = new ArrayList<>();
    private OnMessageActionListener listener;

    public StudyRoomMessageAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setListener(OnMessageActionListener listener) {
        this.listener = listener;
    }

    /**
     * A null list clears every row.
     */
    public void setData(List<StudyRoomMessage> list) {
        messages.clear();
        if (list != null) {
            messages.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addData(List<StudyRoomMessage> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Example: with 20 rows and 10 new ones, start is 20 and rows 20 to 29 are announced as
        // inserted.
        int start = messages.size();
        messages.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @NonNull
    @Override
    public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MessageHolder(LayoutInflater.from(activity).inflate(R.layout.biz_studyroom_item_studyroom_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MessageHolder holder, int position) {
        final StudyRoomMessage message = messages.get(position);
        // A message without a user shows an empty name, and the name tap below then does nothing.
        holder.nickname.setText(message.user == null ? "" : message.user.nickname);
        // Null content becomes an empty string, so links always has text to scan.
        holder.content.setText(links(message.content == null ? "" : message.content));
        holder.time.setText(message.createdAt);
        // The post line is hidden when there is no post, and its text is still reset so a recycled
        // row keeps no old title.
        holder.post.setVisibility(message.post == null ? View.GONE : View.VISIBLE);
        holder.post.setText(message.post == null ? "" : message.post.title);
        // The reply button shows only for messages that carry a comment.
        holder.reply.setVisibility(message.comment == null ? View.GONE : View.VISIBLE);
        // Handlers are set on every bind, replacing those of the message this recycled holder
        // showed before.
        holder.nickname.setOnClickListener(v -> {
            if (listener != null && message.user != null) listener.onUserClick(message);
        });
        holder.post.setOnClickListener(v -> {
            if (listener != null) listener.onPostClick(message);
        });
        holder.reply.setOnClickListener(v -> {
            // The position is read when tapped, so a row shifted by later inserts reports where it
            // is now; it is -1 if the row is no longer bound.
            if (listener != null) listener.onReplyClick(message, holder.getBindingAdapterPosition());
        });
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(holder.getBindingAdapterPosition());
        });
    }

    /**
     * Each LINK match gets a ClickableSpan over exactly its start to end range; text with no match
     * comes back as a plain SpannableString.
     */
    private CharSequence links(String content) {
        SpannableString text = new SpannableString(content);
        Matcher matcher = LINK.matcher(content);
        while (matcher.find()) {
            // Captured per match, so each span reports its own link and not the last one found.
            final String uri = matcher.group();
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (listener != null) listener.onLinkClick(uri);
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Looks up the row's five text views once per inflated view, so binds do no findViewById.
     */
    static class MessageHolder extends RecyclerView.ViewHolder {
        final TextView nickname;
        final TextView content;
        final TextView post;
        final TextView time;
        final TextView reply;

        MessageHolder(View view) {
            super(view);
            nickname = (TextView) view.findViewById(R.id.tv_studyroom_message_nickname);
            content = (TextView) view.findViewById(R.id.tv_studyroom_message_content);
            post = (TextView) view.findViewById(R.id.tv_studyroom_message_post);
            time = (TextView) view.findViewById(R.id.tv_studyroom_message_time);
            reply = (TextView) view.findViewById(R.id.tv_studyroom_message_reply);
            // Without LinkMovementMethod the ClickableSpans in content would be drawn but never
            // receive taps.
            content.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
