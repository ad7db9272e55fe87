/*
 * Shows notification messages in a paging LoadingRecyclerView, fetching IPP messages per page from
 * NotificationRepository. Two parallel lists back the adapter: messages holds the server objects
 * and items holds the rows built from them. Both are appended to on each page and cleared on the
 * first page, so a row's position indexes both. A tap goes through openMessage, which marks an
 * unread message read on the server and then on the row, and opens its url. The more menu
 * dismisses itself, then marks everything read or starts the notification settings obtained from
 * MessageRouter.
 */
package com.solvilix.biz.message.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.google.gson.JsonElement;
import com.solvilix.api.notification.NotificationApiV3;
import com.solvilix.api.notification.NotificationRepository;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.bay.lib.core.ServiceRegistry;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.cview.loading.LoadingListener;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.biz.common.utils.UrlRouter;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.checkin.ids.LayoutIds;
import app.checkin.ids.MenuIds;
import app.checkin.ids.ViewIds;
import app.messagecenter.MessageCenterAdapter;
import app.messagecenter.MessageListTag;
import app.messagecenter.MessageViewHolder;
import listen.list.TypedItem;
import md.MessageRouter;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 消息中心: the user's messages page by page, unread ones marked; a tap marks a message read and
 * opens its link, and the more menu marks all read or opens the notification settings.
 */
public class MessageCenterActivity extends BizActivity {

    /**
     * View types: the placeholder row shown when there are no messages, and a message row.
     */
    private static final int TYPE_EMPTY = 1;
    private static final int TYPE_MESSAGE = 2;
    /**
     * Page size sent with every fetch.
     */
    private static final int IPP = 20;

    private MessageCenterAdapter adapter;
    // The messages behind the rows, in the same order.
    private final List<NotificationApiV3.Message> messages = new ArrayList<>();
    /**
     * Only MessageItem rows go in here, because the empty placeholder is handed to the adapter
     * separately; markAllRead's cast relies on this.
     */
    private final List<TypedItem> items = new ArrayList<>();
    private PopupWindow moreMenu;
    /**
     * Collects the list view's load subscriptions so onDestroy can cancel them.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public static Intent createIntent(Context context, String from) {
        Intent intent = new Intent(context, MessageCenterActivity.class);
        intent.putExtra("from", from);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.biz_message_activity_message_center);

        adapter = new MessageCenterAdapter(this);
        adapter.setListener(new MessageListTag() {
            @Override
            public void onItemClick(int position) {
                openMessage(position);
            }
        });
        LoadingRecyclerView listView = findViewById(ViewIds.lrv_message_center);
        listView.setAdapter(adapter);
        // The list view drives paging through this listener: it asks for an observable per page,
        // takes each page's count and total from it, and reports the first page and later pages
        // separately.
        listView.setListener(new LoadingListener<NotificationApiV3.MessagePage>() {
            @Override
            public void addSubscription(Subscription subscription) {
                subscriptions.add(subscription);
            }

            @Override
            public Observable<NotificationApiV3.MessagePage> createObservable(int next) {
                // Each page request carries the list view's next value together with IPP.
                return NotificationRepository.getInstance(MessageCenterActivity.this).fetchMessages(next, IPP);
            }

            @Override
            public int getCount(NotificationApiV3.MessagePage data) {
                return data.objects.size();
            }

            @Override
            public int getTotal(NotificationApiV3.MessagePage data) {
                return data.total;
            }

            @Override
            public void onLoadMore(NotificationApiV3.MessagePage data) {
                showMessages(data.objects);
            }

            @Override
            public void onLoadFirstPage(NotificationApiV3.MessagePage data) {
                // A first page starts both lists afresh, so earlier rows are not kept alongside
                // the new ones.
                messages.clear();
                items.clear();
                showMessages(data.objects);
            }
        });
        // Starts the first load only after the adapter and listener are in place.
        listView.startLoading();
    }

    @Override
    protected void onDestroy() {
        // Cancels any page request still running before the activity goes away.
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    private void showMessages(List<NotificationApiV3.Message> page) {
        for (NotificationApiV3.Message message : page) {
            MessageViewHolder.MessageItem item = new MessageViewHolder.MessageItem(TYPE_MESSAGE);
            item.title = message.title;
            item.content = message.content;
            item.readState = message.readState;
            item.timestamp = message.createdAt;
            messages.add(message);
            items.add(item);
        }
        // No message at all: the one empty row.
        adapter.setItems(items.isEmpty() ? Collections.singletonList(new TypedItem(TYPE_EMPTY)) : items);
    }

    private void openMessage(final int position) {
        // Also rejects a tap on the empty placeholder: with no messages, position 0 is out of
        // range.
        if (position < 0 || position >= messages.size()) {
            return;
        }
        NotificationApiV3.Message message = messages.get(position);
        // The same position works in items, because both lists grow together.
        final MessageViewHolder.MessageItem item = (MessageViewHolder.MessageItem) items.get(position);
        // Messages already read skip the request, and an unread row changes only after the server
        // confirms.
        if (item.isUnread()) {
            NotificationRepository.getInstance(this).markRead(message.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new SBRespHandler<JsonElement>() {
                        @Override
                        public void onSuccess(JsonElement data) {
                            item.markRead();
                            adapter.notifyItemChanged(position);
                        }
                    });
        }
        // The link opens straight away, without waiting for the read request to finish.
        if (!TextUtils.isEmpty(message.url)) {
            UrlRouter.openUrl(this, message.url);
        }
    }

    private void markAllRead() {
        // The progress dialog is dismissed on both success and failure.
        showProgressDialog();
        NotificationRepository.getInstance(this).markAllRead()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        dismissProgressDialog();
                        // Marks every loaded row read locally only after the server succeeds, then
                        // redraws the whole list.
                        for (TypedItem item : items) {
                            ((MessageViewHolder.MessageItem) item).markRead();
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        dismissProgressDialog();
                        // Errors that the base activity handles itself are not shown as a toast as
                        // well.
                        if (!handleCommonException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.biz_message_menu_message_center, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.more) {
            showMoreMenu();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showMoreMenu() {
        View content = getLayoutInflater().inflate(LayoutIds.biz_message_layout_message_center_more_menu, null);
        // A new popup is built each time the menu opens, and it is focusable because the last
        // argument is true.
        moreMenu = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        content.findViewById(ViewIds.tv_message_center_more_menu_mark_all_read).setOnClickListener(v -> {
            moreMenu.dismiss();
            markAllRead();
        });
        content.findViewById(ViewIds.tv_message_center_more_menu_setting).setOnClickListener(v -> {
            moreMenu.dismiss();
            startActivity(ServiceRegistry.getInstance().getService(MessageRouter.class)
                    .createNotificationSettingIntent(this));
        });
        // Anchored to the window's top end corner with no offset.
        moreMenu.showAtLocation(getWindow().getDecorView(), Gravity.TOP | Gravity.END, 0, 0);
    }
}
