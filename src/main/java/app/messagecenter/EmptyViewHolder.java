/*
 * View holder for the message list's empty-state row; bind does nothing because the inflated
 * layout needs no item data.
 */
package app.messagecenter;

import android.view.View;

import listen.list.TypedItem;
import listen.list.TypedViewHolder;

public class EmptyViewHolder extends TypedViewHolder<TypedItem, MessageListTag> {

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(TypedItem item) {

    }
}
