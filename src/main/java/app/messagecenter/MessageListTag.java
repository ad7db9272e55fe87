/*
 * Empty abstract base that ties the message adapter and its holders to one click-listener type.
 */
package app.messagecenter;

import listen.list.BaseListAdapter;

public abstract class MessageListTag implements BaseListAdapter.OnItemClickListener {
}
