/*
 * Runs a live chat room. After the views are wired, loadRoomState asks the server for the room
 * state, and the loading indicator's failure view can run that request again. An open room starts
 * a 20-second state poll, triggers the first history page and sets whether voice is allowed; a
 * closed room hands off to LiveRecordActivity. Once the first history page is handled the
 * websocket connects, and history, pushed, sent and recorded messages all feed the same adapter.
 * Each of these paths checks sentMessageIds to drop anything already shown.
 */
package com.solvilix.biz.live.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.view.ViewCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.live.R;
import com.solvilix.biz.live.VoiceInput;
import com.solvilix.biz.live.adapter.MessageAdapter;
import com.solvilix.biz.live.adapter.holder.AudioMessageHolder;
import com.solvilix.biz.live.adapter.holder.ImageMessageHolder;
import com.solvilix.biz.live.adapter.holder.SystemMessageHolder;
import com.solvilix.biz.live.adapter.holder.TextMessageHolder;
import com.solvilix.biz.live.adapter.model.ChatMessage;
import com.solvilix.biz.live.adapter.model.MessageFactory;
import com.solvilix.biz.live.adapter.model.MessageItem;
import com.solvilix.biz.live.core.LiveSdk;
import com.solvilix.biz.live.cview.BubbleView;
import com.solvilix.biz.live.cview.refresh.PullToRefreshLayout;
import com.solvilix.biz.live.cview.refresh.RefreshListener;
import com.solvilix.biz.live.http.LiveApi;
import com.solvilix.biz.live.record.LiveSocket;
import com.solvilix.biz.live.sdk.HistoryLiveMessagePage;
import com.solvilix.biz.live.sdk.LiveMessage;
import com.solvilix.biz.live.sdk.LiveRoomState;
import com.solvilix.biz.live.websocket.SocketConnector;
import com.solvilix.biz.live.websocket.StatusChecker;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.StringUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LiveRoomActivity extends BizActivity {

    private String userId;
    private String roomId;
    /**
     * Sent with every room-state request and placed into the websocket URL.
     */
    private String token;
    private VoiceInput voiceInput;
    private PullToRefreshLayout refreshLayout;
    private RecyclerView messageList;
    private EditText inputBox;
    private MessageAdapter messageAdapter;
    private BubbleView bubbleView;
    private ImageView newMessageTip;
    private IndicatorWrapper loadingIndicator;

    /**
     * Only created in connectSocket, so it stays null if the first history page never arrives;
     * onDestroy checks for that before calling release().
     */
    private StatusChecker statusChecker;
    private LiveSdk liveSdk;
    private LiveSocket liveSocket;

    /**
     * One set for both kinds of id: server message ids from addMessages and request ids from
     * liveSocket. Any id already present, of either kind, is skipped.
     */
    private Set<String> sentMessageIds = new HashSet<>();

    /**
     * Holds the history-page requests and the state poll. handlePolledRoomState clears it, and
     * onDestroy cancels it for good.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_live_activity_live_room);
        // Keeps the screen on while the room is in the foreground.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        userId = AccountHelper.getUserId(this);
        token = getIntent().getStringExtra("token");
        roomId = getIntent().getStringExtra("room_id");

        loadingIndicator = (IndicatorWrapper) findViewById(R.id.indicator_wrapper);
        loadingIndicator.setOnHandleFailureListener(new IndicatorWrapper.OnHandleFailureListener() {
            @Override
            public void onHandleFailure() {
                // Retries with the same room id and token fields used for the first attempt.
                loadRoomState(roomId, token);
            }
        });

        refreshLayout = (PullToRefreshLayout) findViewById(R.id.swipe_container);
        // historyLoader answers pull-to-refresh. The first load is started by handleRoomState, not
        // by the user.
        refreshLayout.setListener(historyLoader);

        messageAdapter = new MessageAdapter();
        // Eight view types are registered, and each holder class serves two of them: 17/18 text,
        // 19/20 image, 21/22 audio, 23/24 system. Type 22 is also built directly in the liveSocket
        // listener below.
        messageAdapter.registerHolder(17, TextMessageHolder.class);
        messageAdapter.registerHolder(18, TextMessageHolder.class);
        messageAdapter.registerHolder(19, ImageMessageHolder.class);
        messageAdapter.registerHolder(20, ImageMessageHolder.class);
        messageAdapter.registerHolder(21, AudioMessageHolder.class);
        messageAdapter.registerHolder(22, AudioMessageHolder.class);
        messageAdapter.registerHolder(24, SystemMessageHolder.class);
        messageAdapter.registerHolder(23, SystemMessageHolder.class);
        messageAdapter.setListener(new MessageAdapter.Listener() {
            @Override
            public void onShowBubble(String bubble) {
                if (bubbleView != null) {
                    bubbleView.show(bubble);
                }
            }

            @Override
            public void onScrolledToBottom() {
                // Hides the tip that scrollForLoad(2) shows when a pushed message arrives while
                // the user is away from the bottom.
                newMessageTip.setVisibility(View.GONE);
            }
        });

        messageList = (RecyclerView) findViewById(R.id.message_list);
        messageList.setAdapter(messageAdapter);
        messageList.setLayoutManager(new LinearLayoutManager(this));

        inputBox = (EditText) findViewById(R.id.input_box_content);

        newMessageTip = (ImageView) findViewById(R.id.new_message_tip);

        newMessageTip.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Jumps to the last row; the click is then reported to the analytics tracker.
                scrollToBottom();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        voiceInput = new VoiceInput(new VoiceInput.Callback() {
            @Override
            public void onSend() {
                // The text to send is read from inputBox inside sendMessage, not passed by
                // VoiceInput.
                sendMessage();
            }

            @Override
            public void onRecord() {
                // The runtime check only applies from API 23 on. Below that, recording starts at
                // once. Request code 35 is matched in onRequestPermissionsResult, which starts the
                // socket once permission is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ActivityCompat.checkSelfPermission(LiveRoomActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(LiveRoomActivity.this,
                                new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAPTURE_AUDIO_OUTPUT}, 35);
                    } else {
                        if (liveSocket != null) {
                            liveSocket.start();
                        }
                    }
                } else {
                    if (liveSocket != null) {
                        liveSocket.start();
                    }
                }
            }
        });
        voiceInput.bind(this);

        bubbleView = new BubbleView(this);

        liveSdk = LiveSdk.getInstance();

        // Created before the room state is known; its messages bypass MessageFactory and
        // addMessages.
        liveSocket = new LiveSocket(this, roomId);
        liveSocket.setMessageListener(new LiveSocket.MessageListener() {
            @Override
            public void onMessage(String requestId, ChatMessage message) {
                // Uses the same seen-id set as addMessages, keyed by request id, so a repeated
                // request id does not add a second row.
                if (sentMessageIds.contains(requestId)) {
                    return;
                }
                sentMessageIds.add(requestId);
                // Voice channel messages are the user's own recordings, so they are wrapped as
                // type 22 (own audio) and scrolled as if the user had sent them.
                MessageItem item = new MessageItem(22, message);
                messageAdapter.appendItem(item);
                // Load type 1 always scrolls to the newest row.
                scrollForLoad(1);
            }
        });

        // Called only after every view, the adapter and voiceInput exist, because a successful
        // response uses refreshLayout and voiceInput.
        loadRoomState(roomId, token);

        EventBusUtils.register(this);
    }

    /**
     * The parameters shadow the fields, but every caller passes the fields.
     * bindUntilEvent(DESTROY) drops a response that arrives after the screen is destroyed.
     */
    private void loadRoomState(String roomId, String token) {
        showLoading();
        LiveApi.getInstance(this).fetchRoomState(roomId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<LiveRoomState>() {
                    @Override
                    public void onSuccess(LiveRoomState state) {
                        showContent();
                        handleRoomState(state);
                    }

                    @Override
                    public void onFailure(RespException error) {
                        // The failure view stays up so the retry handler registered in onCreate
                        // can run. A toast appears only when handleCommonException does not deal
                        // with the error.
                        showError();
                        if (!handleCommonException(error)) {
                            showToast(error.getMessage());
                        }
                    }
                });
    }

    private void handleRoomState(LiveRoomState state) {
        // An open room triggers the first history load. Its first page then connects the socket,
        // so nothing live is received before history has been requested.
        if (state.isOpen()) {
            pollRoomState(roomId, token);
            refreshLayout.triggerRefresh();
            if (state.canPushVoice) {
                voiceInput.enableVoice();
            } else {
                voiceInput.disableVoice();
            }
        } else {
            // Finishing means back from the record screen does not return to a closed room.
            startActivity(LiveRecordActivity.createIntent(LiveRoomActivity.this, roomId));
            finish();
        }
    }

    private void pollRoomState(final String roomId, final String token) {
        // Observable.interval emits every 20 seconds, so the state is checked repeatedly while
        // the room stays open.
        subscriptions.add(Observable.interval(20, TimeUnit.SECONDS)
                .flatMap(new Func1<Long, Observable<LiveRoomState>>() {
                    @Override
                    public Observable<LiveRoomState> call(Long aLong) {
                        return LiveApi.getInstance(LiveRoomActivity.this).fetchRoomState(roomId, token);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<LiveRoomState>() {
                    @Override
                    public void onSuccess(LiveRoomState state) {
                        handlePolledRoomState(state);
                    }
                }));
    }

    /**
     * Called on every poll tick, so a change in the voice permission takes effect within one
     * polling period.
     */
    private void handlePolledRoomState(LiveRoomState state) {
        if (!state.isOpen()) {
            showClosedDialog();
            if (subscriptions != null) {
                // clear() cancels the poll and any history request in flight but keeps the
                // composite usable, unlike unsubscribe() in onDestroy.
                subscriptions.clear();
            }
        } else {
            if (state.canPushVoice) {
                voiceInput.enableVoice();
            } else {
                voiceInput.disableVoice();
            }
        }
    }

    private void showClosedDialog() {
        // The dialog cannot be cancelled, so its single button is the only way on; it opens the
        // record screen and finishes this one.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage("聊天室已经关闭，点击查看课堂记录～")
                .setPositiveButton("查看课堂记录", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(LiveRecordActivity.createIntent(LiveRoomActivity.this, roomId));
                        LiveRoomActivity.this.finish();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .show();
    }

    /**
     * Its fields survive across pages: total from the first page, the paging cursor, and whether
     * the first page has been handled.
     */
    RefreshListener<HistoryLiveMessagePage> historyLoader = new RefreshListener<HistoryLiveMessagePage>() {

        private int total;
        private String lastMessageId;
        private boolean firstLoad = true;

        @Override
        public void addSubscription(Subscription subscription) {
            subscriptions.add(subscription);
        }

        @Override
        public Observable<HistoryLiveMessagePage> loadPage(final int num) {
            return LiveApi.getInstance(LiveRoomActivity.this).fetchHistoryMessages(roomId, lastMessageId)
                    .doOnNext(new Action1<HistoryLiveMessagePage>() {
                        @Override
                        public void call(HistoryLiveMessagePage page) {
                            // Only page 1 sets total; getTotal keeps returning that value for
                            // later pages whatever they report.
                            if (num == 1) {
                                total = page.total;
                            }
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
        public void onPageLoaded(HistoryLiveMessagePage page) {
            addMessages(page.objects, 3);
            // Runs once. Later pull-to-refresh pages neither reconnect the socket nor jump the
            // list to the bottom.
            if (firstLoad) {
                firstLoad = false;
                connectSocket();
                scrollToBottom();
            }
        }

        @Override
        public int getTotal(HistoryLiveMessagePage page) {
            return total;
        }

        @Override
        public int getCount(HistoryLiveMessagePage page) {
            return page.objects.size();
        }
    };

    /**
     * The loadType also picks the scrolling behaviour, and addItems gets true only for history
     * pages. Example: if sendMessage has already added message m and the socket later pushes a
     * message with the same id, the socket copy is skipped and only one row remains.
     */
    private void addMessages(List<LiveMessage> messages, int loadType) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        List<MessageItem> messageItemList = new ArrayList<>();
        for (LiveMessage message : messages) {
            if (sentMessageIds.contains(message.msg.id)) {
                continue;
            }
            sentMessageIds.add(message.msg.id);
            MessageItem item = MessageFactory.create(message, userId);
            if (item != null) {
                messageItemList.add(item);
            }
        }

        // Nothing is added or scrolled when every message was a repeat or produced no item.
        if (messageItemList.isEmpty()) {
            return;
        }

        messageAdapter.addItems(messageItemList, loadType == 3);
        scrollForLoad(loadType);
    }

    // loadType: 1 = sent by this user, 2 = pushed through the socket, 3 = history page
    private void scrollForLoad(int loadType) {
        if (1 == loadType) {
            scrollToBottom();
        } else if (3 == loadType) {
            // A history page moves the list up by the height50 dimension instead of jumping.
            messageList.smoothScrollBy(0, -getResources().getDimensionPixelOffset(R.dimen.height50));
        } else if (2 == loadType) {
            // A pushed message only scrolls the list if the user is already at the bottom;
            // otherwise the tip is shown.
            if (isAtBottom()) {
                scrollToBottom();
            } else {
                newMessageTip.setVisibility(View.VISIBLE);
            }
        }
    }

    private void scrollToBottom() {
        // Targets the last adapter position, which is item count minus one.
        messageList.scrollToPosition(messageAdapter.getItemCount() - 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == 35) {
            // Only the first result, for RECORD_AUDIO, decides whether the socket starts.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                liveSocket.start();
            } else {
                showMessage("授权失败");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        if (bubbleView != null && bubbleView.isShowing()) {
            bubbleView.dismiss();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The socket and the SDK are both stopped whenever the screen leaves the foreground.
        // LiveSdk.getInstance() may have returned null, hence the check.
        if (liveSocket != null) {
            liveSocket.stop();
        }
        if (liveSdk != null) {
            liveSdk.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBusUtils.unregister(this);

        // Present only if connectSocket ran.
        if (statusChecker != null) {
            statusChecker.release();
        }

        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    private void sendMessage() {
        // Surrounding whitespace is trimmed, so input that is only spaces counts as empty.
        final String content = inputBox.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            showToast("消息不能为空");
            voiceInput.hideSending();
            return;
        }
        voiceInput.showSending();

        LiveApi.getInstance(this).sendMessage(content, roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<LiveMessage>() {
                    @Override
                    public void onSuccess(LiveMessage data) {
                        // The box is cleared only on success, so after a failure the text stays
                        // for another try.
                        inputBox.setText("");
                        voiceInput.hideSending();

                        // The returned message goes through addMessages as type 1, so its id joins
                        // sentMessageIds and the list scrolls to the bottom.
                        List<LiveMessage> messages = new ArrayList<>();
                        messages.add(data);
                        addMessages(messages, 1);
                    }

                    @Override
                    public void onFailure(RespException error) {
                        voiceInput.hideSending();
                        if (!handleCommonException(error)) {
                            showToast(error.getMessage());
                        }
                    }
                });
    }

    private boolean isAtBottom() {
        // Both clauses require that the list cannot scroll further down, so together they mean
        // exactly that. Example: a short list that fits on screen cannot scroll either way, so the
        // second clause makes it count as at the bottom.
        return (ViewCompat.canScrollVertically(messageList, -1) && !ViewCompat.canScrollVertically(messageList, 1)) ||
                (!ViewCompat.canScrollVertically(messageList, -1) && !ViewCompat.canScrollVertically(messageList, 1));
    }

    private void connectSocket() {
        // The room id, token and user id fill the three placeholders in that order.
        String webSocketUrl = String.format("wss://live.service.example/ws?room_id=%s&token=%s&user_id=%s", roomId, token, userId);
        SocketConnector client = new SocketConnector(this, new SocketConnector.Listener() {
            @Override
            public void onMessages(List<LiveMessage> messages) {
                // Pushed messages are load type 2, so they are checked against sentMessageIds
                // before they show.
                addMessages(messages, 2);
            }

            @Override
            public void onError(String error) {
                // Any socket error shows a blocking dialog whose only button closes the room.
                showErrorDialog(error);
            }
        });

        // Kept in a field so that onDestroy can release it.
        statusChecker = new StatusChecker(this);
        client.connect(statusChecker, webSocketUrl);
    }

    private void showErrorDialog(String errorCode) {
        // The error code is included in the message shown to the user.
        String message = String.format("聊天室链接异常，请重新进入，错误码：%s", errorCode);
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .show();
    }

    /**
     * These three helpers check for null, so they do nothing if the indicator view is missing.
     */
    private void showLoading() {
        if (loadingIndicator != null) {
            loadingIndicator.showLoading();
        }
    }

    private void showError() {
        if (loadingIndicator != null) {
            loadingIndicator.showFailure();
        }
    }

    private void showContent() {
        if (loadingIndicator != null) {
            loadingIndicator.hideLoading();
        }
    }

    /**
     * The keys match the ones onCreate reads, and the token ends up in the state requests and the
     * socket URL.
     */
    public static Intent createIntent(Context context, String roomId, String token) {
        Intent intent = new Intent(context, LiveRoomActivity.class);
        intent.putExtra("room_id", roomId);
        intent.putExtra("token", token);
        return intent;
    }
}
