/*
 * Binds one message-center row. Its views are looked up once in the constructor, and each bind
 * sets the title, plain-text content, formatted time and read-state styling from a MessageItem.
 * Unread items get the highlighted title colour, a visible unread marker and the green arrow; read
 * items get the plain colour and the black arrow. Under the checked package name, the unread title
 * colour and the green arrow image are both replaced.
 */
package app.messagecenter;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.checkin.ids.BizColorIds;
import app.checkin.ids.BizDrawableIds;
import app.checkin.ids.ViewIds;
import listen.list.TypedItem;
import listen.list.TypedViewHolder;
import time.TimeFormatter;

public class MessageViewHolder extends TypedViewHolder<MessageViewHolder.MessageItem, MessageListTag> {

    private TextView titleView;
    private TextView contentView;
    private TextView timeView;
    private View unreadHintView;
    private View arrowGreenView;
    private View arrowBlackView;

    /**
     * Views are found once here, so repeated binds of a recycled holder skip the view-tree search.
     */
    public MessageViewHolder(View itemView) {
        super(itemView);
        this.titleView = itemView.findViewById(ViewIds.tv_message_center_list_item_title);
        this.contentView = itemView.findViewById(ViewIds.tv_message_center_list_item_content);
        this.timeView = itemView.findViewById(ViewIds.tv_message_center_list_item_time);
        this.unreadHintView = itemView.findViewById(ViewIds.view_message_center_list_item_unread_hint);
        this.arrowGreenView = itemView.findViewById(ViewIds.iv_message_center_list_item_arrow_green);
        this.arrowBlackView = itemView.findViewById(ViewIds.iv_message_center_list_item_arrow_black);
    }

    @Override
    public void bind(MessageItem item) {
        titleView.setText(item.title);
        int greenColor = ContextCompat.getColor(getItemContext(), BizColorIds.biz_message_28bea0_165e50);
        int blackColor = ContextCompat.getColor(getItemContext(), BizColorIds.biz_message_333333_165e50);
        // The package name only changes the unread colour; the read colour stays the same.
        if ("com.codetime".equals(titleView.getContext().getPackageName())) {
            greenColor = ContextCompat.getColor(getItemContext(), BizColorIds.biz_op_codetime);
        }
        titleView.setTextColor(item.isUnread() ? greenColor : blackColor);
        // toString drops any HTML styling and keeps only the text.
        contentView.setText(Html.fromHtml(item.content).toString());
        timeView.setText(TimeFormatter.format(item.timestamp));
        // Each visibility is set in both branches, so a recycled row never keeps the previous
        // item's state.
        unreadHintView.setVisibility(item.isUnread() ? View.VISIBLE : View.GONE);

        // Exactly one arrow is visible: black for read items, green for unread ones.
        arrowBlackView.setVisibility(item.isUnread() ? View.GONE : View.VISIBLE); 
        if ("com.codetime".equals(titleView.getContext().getPackageName())) {
            ((ImageView)(arrowGreenView)).setImageResource(BizDrawableIds.biz_message_icon_message_center_arrow_blue);
        } 
        arrowGreenView.setVisibility(item.isUnread() ? View.VISIBLE : View.GONE);


    }

    public static class MessageItem extends TypedItem {
        public String title;
        public String content;
        public int readState;
        public String timestamp;

        public MessageItem(int type) {
            super(type);
        }

        /**
         * Any readState other than 0 counts as read.
         */
        public boolean isUnread() {
            return readState == 0;
        }

        /**
         * Changes only the data; the row shows the change after its next bind.
         */
        public void markRead() {
            readState = 1;
        }
    }
}
