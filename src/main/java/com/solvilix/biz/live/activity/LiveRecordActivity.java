/*
 * Shows the stored message history of one room. A paging list asks pageListener for each page of
 * history, and addMessages turns every returned page into adapter rows. Two fields carry the
 * paging state between calls. lastMessageId is the cursor sent with the next request, and
 * messageIds remembers every id already handled so that overlapping pages never add a row twice.
 * Subscriptions handed over by the list are collected so that onDestroy can cancel them all
 * together.
 */
package com.solvilix.biz.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.common.cview.loading.LoadingListener;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.live.R;
import com.solvilix.biz.live.adapter.MessageAdapter;
import com.solvilix.biz.live.adapter.holder.AudioMessageHolder;
import com.solvilix.biz.live.adapter.holder.ImageMessageHolder;
import com.solvilix.biz.live.adapter.holder.TextMessageHolder;
import com.solvilix.biz.live.adapter.model.MessageFactory;
import com.solvilix.biz.live.adapter.model.MessageItem;
import com.solvilix.biz.live.cview.BubbleView;
import com.solvilix.biz.live.core.LiveSdk;
import com.solvilix.biz.live.http.LiveApi;
import com.solvilix.biz.live.sdk.HistoryLiveMessagePage;
import com.solvilix.biz.live.sdk.LiveMessage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class LiveRecordActivity extends BizActivity {

    private String userId;
    private String roomId;
    /**
     * Paging cursor. It is null before the first page. After that it holds the id of the last
     * message in the most recent non-empty page, and an empty page leaves it unchanged.
     */
    private String lastMessageId;
    private MessageAdapter messageAdapter;
    private BubbleView bubbleView;
    private LoadingRecyclerView messageList;
    /**
     * Holds every id passed to addMessages so far, including messages for which MessageFactory
     * returned no item, so such a message is not retried either.
     */
    private Set<String> messageIds = new HashSet<>();

    /**
     * Filled by pageListener.addSubscription so that onDestroy can cancel every page request still
     * in flight with one call.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_live_activity_live_record);
        setTitle("课堂记录");

        // Passed with each message to MessageFactory.create.
        userId = AccountHelper.getUserId(this);
        roomId = getIntent().getStringExtra("room_id");

        messageAdapter = new MessageAdapter();
        // Six view types are registered, and each holder class serves two of them: 17 and 18 use
        // TextMessageHolder, 19 and 20 ImageMessageHolder, 21 and 22 AudioMessageHolder.
        messageAdapter.registerHolder(17, TextMessageHolder.class);
        messageAdapter.registerHolder(19, ImageMessageHolder.class);
        messageAdapter.registerHolder(21, AudioMessageHolder.class);
        messageAdapter.registerHolder(18, TextMessageHolder.class);
        messageAdapter.registerHolder(20, ImageMessageHolder.class);
        messageAdapter.registerHolder(22, AudioMessageHolder.class);
        messageAdapter.setListener(new MessageAdapter.Listener() {
            @Override
            public void onShowBubble(String bubble) {
                // bubbleView is only created further down, so the null check covers a bubble
                // request that arrives before that line has run.
                if (bubbleView != null) {
                    bubbleView.show(bubble);
                }
            }

            @Override
            public void onScrolledToBottom() {

            }
        });

        bubbleView = new BubbleView(this);

        // The adapter and listener are attached before refresh() so the first page has both a
        // target and a handler.
        messageList = (LoadingRecyclerView) findViewById(R.id.message_list);
        messageList.setAdapter(messageAdapter);
        messageList.setListener(pageListener);
        messageList.refresh();

        EventBusUtils.register(this);
    }

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_base);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open bubble and only leaves the screen on a second press.
        if (bubbleView != null && bubbleView.isShowing()) {
            bubbleView.dismiss();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The SDK singleton may not exist, so it is checked before stop().
        if (LiveSdk.getInstance() != null) {
            LiveSdk.getInstance().stop();
        }
    }

    @Override
    protected void onDestroy() {
        // CompositeSubscription.unsubscribe cancels everything it holds, and any subscription
        // added to it afterwards is cancelled at once.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }

        EventBusUtils.unregister(this);

        super.onDestroy();
    }

    /**
     * Worked example: a page with ids a, b, b yields rows for a and b only, because the second b
     * is already in messageIds. If the factory returns null for b, only a is appended, but b stays
     * recorded.
     */
    private void addMessages(List<LiveMessage> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        List<MessageItem> messageItemList = new ArrayList<>();
        for (LiveMessage message : messages) {
            if (messageIds.contains(message.msg.id)) {
                continue;
            }
            messageIds.add(message.msg.id);
            MessageItem item = MessageFactory.create(message, userId);
            if (item != null) {
                messageItemList.add(item);
            }
        }

        // The adapter is left untouched when every message was a repeat or produced no item.
        if (messageItemList.isEmpty()) {
            return;
        }

        messageAdapter.appendItems(messageItemList);
    }

    private LoadingListener<HistoryLiveMessagePage> pageListener = new LoadingListener<HistoryLiveMessagePage>() {

        @Override
        public void addSubscription(Subscription subscription) {
            subscriptions.add(subscription);
        }

        @Override
        public void onLoadMore(HistoryLiveMessagePage page) {
            addMessages(page.objects);
        }

        @Override
        public void onLoadFirstPage(HistoryLiveMessagePage page) {
            addMessages(page.objects);
        }

        @Override
        public Observable<HistoryLiveMessagePage> createObservable(int id) {
            // The id argument is ignored. Paging relies only on lastMessageId, which doOnNext
            // moves forward before the page reaches the listener.
            return LiveApi.getInstance(LiveRecordActivity.this).fetchHistoryMessages(roomId, lastMessageId)
                    .doOnNext(new Action1<HistoryLiveMessagePage>() {
                        @Override
                        public void call(HistoryLiveMessagePage page) {
                            // This guard prevents get(-1) on an empty page and keeps the previous
                            // cursor.
                            if (!page.objects.isEmpty()) {
                                int size = page.objects.size();
                                lastMessageId = page.objects.get(size - 1).msg.id;
                            }
                        }
                    });
        }

        @Override
        public int getTotal(HistoryLiveMessagePage page) {
            return page.total;
        }

        @Override
        public int getCount(HistoryLiveMessagePage page) {
            // Counts the raw page, including messages that addMessages later drops as repeats or
            // null items.
            return page.objects.size();
        }
    };

    /**
     * Writes room_id under the same key that onCreate reads.
     */
    public static Intent createIntent(Context context, String roomId) {
        Intent intent = new Intent(context, LiveRecordActivity.class);
        intent.putExtra("room_id", roomId);
        return intent;
    }
}
