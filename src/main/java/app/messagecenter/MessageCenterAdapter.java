/*
 * List adapter for the message center that maps view type 1 to an empty-state row and type 2 to a
 * message row, each inflated from its own layout.
 */
package app.messagecenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.checkin.ids.LayoutIds;
import listen.list.BaseListAdapter;
import listen.list.TypedItem;
import listen.list.TypedListAdapter;
import listen.list.TypedViewHolder;

public class MessageCenterAdapter extends TypedListAdapter<MessageListTag> {

  public MessageCenterAdapter(Context context) {
    super(context);
  }

  @Override
  protected TypedViewHolder<? extends TypedItem, ? extends BaseListAdapter.OnItemClickListener> buildViewHolder(
      LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
    // Only types 1 and 2 are supported; any other value throws IllegalArgumentException when the
    // holder is created.
    switch (viewType) {
      case 1:
        // attachToRoot is false, so parent only supplies layout parameters and the list attaches
        // the view itself.
        View emptyView = inflater.inflate(LayoutIds.biz_message_layout_message_center_list_empty,
            parent, false);
        return new EmptyViewHolder(emptyView);
      case 2:
        View messageView = inflater.inflate(LayoutIds.biz_message_layout_message_center_list_item,
            parent, false);
        return new MessageViewHolder(messageView);
      default:
        throw new IllegalArgumentException("unknown type: " + viewType);
    }
  }
}
