/*
 * Shows the user's notification list: on every start it fetches user notifications, unread
 * broadcasts and read broadcasts, turns them into list items and renders them through a multi-type
 * RecyclerView adapter with one binder per item class. Clicking a user notification runs the
 * handler registered for its event string, or defaultHandler, which opens the redirect URL in a
 * web view; clicking a broadcast opens its URL externally. The clicked item's id is kept in
 * pendingNotificationId, and onEventMainThread marks it read on the server when a NotifyEvent
 * arrives. registerEventHandler lets callers add or replace handlers.
 */
package com.solvilix.biz.notification;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.solvilix.R;
import com.solvilix.api.notification.NotificationApi;
import com.solvilix.api.notification.model.Broadcast;
import com.solvilix.api.notification.model.Notification;
import com.solvilix.base.http.HttpUrlBuilder;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.bay.lib.service.ServiceManager;
import com.solvilix.biz.account.user.sdk.UserAccountService;
import com.solvilix.biz.checkin.sdk.CheckinService;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.biz.common.utils.EventBus;
import com.solvilix.biz.common.utils.ExternalLinkUtils;
import com.solvilix.biz.feedback.sdk.FeedbackService;
import com.solvilix.biz.group.sdk.GroupService;
import com.solvilix.biz.group.sdk.group.GroupPageOptions;
import com.solvilix.biz.message.sdk.MessageNotify;
import com.solvilix.biz.message.sdk.MessageService;
import com.solvilix.biz.misc.event.NotifyEvent;
import com.solvilix.biz.news.sdk.NewsNavigator;
import com.solvilix.biz.notification.binder.BroadcastBinder;
import com.solvilix.biz.notification.binder.EmptyBinder;
import com.solvilix.biz.notification.binder.HeaderBinder;
import com.solvilix.biz.notification.binder.UserNotificationBinder;
import com.solvilix.biz.notification.data.BroadcastItem;
import com.solvilix.biz.notification.data.DataUserNotification;
import com.solvilix.biz.notification.data.EmptyItem;
import com.solvilix.biz.notification.data.HeaderItem;
import com.solvilix.biz.notification.data.NotificationItem;
import com.solvilix.biz.web.WebViewIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.tools.logger.trace.BayTraceLogger;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.drakeet.multitype.MultiTypeAdapter;

import org.apache.commons.lang.StringUtils;

import rx.c_2;
import rx.e.e;

public class NotificationBaseActivity extends BizActivity {

    /**
     * Shows loading and error states; its failure listener reloads the list.
     */
    private IndicatorWrapper indicator;
    private MultiTypeAdapter adapter;
    // 通知列表
    private List<NotificationItem> notifications = new ArrayList<NotificationItem>();
    // 具体类型的推送消息处理函数
    private Map<String, NotificationHandler> eventHandlers = new HashMap<String, NotificationHandler>();
    // 待处理的推送消息id
    private String pendingNotificationId;
    // 默认消息处理函数
    private NotificationHandler defaultHandler = new NotificationHandler() {
        @Override
        public void handle(Notification notification) {
            // Posting the NotifyEvent first lets onEventMainThread mark the clicked notification
            // read; the event carries the notification's own event name.
            EventBus.post(new NotifyEvent(notification.notification.event));
            Intent intent = new WebViewIntentBuilder(NotificationBaseActivity.this)
                    .setListener(DefaultWebViewListener.class)
                    .setUrl(notification.notification.redirectUrl)
                    .build();
            NotificationBaseActivity.this.startActivity(intent);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.biz_activity_notification);
        indicator = (IndicatorWrapper) this.findViewById(R.id.indicator);
        indicator.setOnHandleFailureListener(new IndicatorWrapper.FailureListener() {
            @Override
            public void onFailure() {
                loadNotifications();
            }
        });
        UserNotificationBinder notificationBinder = new UserNotificationBinder(
                new UserNotificationBinder.OnNotificationClickListener() {
                    @Override
                    public void onClick(int position) {
                        // Out-of-range positions are ignored: with 5 items only 0 to 4 pass.
                        if (position < 0 || position > notifications.size() - 1) {
                            return;
                        }
                        // notificationBinder is registered only for DataUserNotification below, so
                        // the item at a position it reports is expected to be of that class.
                        DataUserNotification notification = (DataUserNotification) notifications.get(position);
                        // 获取通知对应的处理函数并执行
                        NotificationHandler handler = eventHandlers.get(
                                notification.notification.event);
                        Notification n = DataUserNotification.toNotification(notification);
                        // Stored before the handler runs so a NotifyEvent posted by the handler
                        // finds this id.
                        pendingNotificationId = n.id;
                        if( handler != null){
                            handler.handle(n);
                        } else {
                            defaultHandler.handle(n);
                        }
                    }
                }
        );

        BroadcastBinder broadcastBinder = new BroadcastBinder(
                new BroadcastBinder.OnBroadcastClickListener() {
                    @Override
                    public void onClick(int position) {
                        if (position < 0 || position > notifications.size() - 1) {
                            return;
                        }
                        BroadcastItem item = (BroadcastItem) notifications.get(position);
                        // A broadcast without a link does nothing: it is neither made pending nor
                        // flagged read.
                        if (StringUtils.isBlank(item.link)) {
                            return;
                        }
                        // Only unread broadcasts become pending, so a read one is not sent to
                        // markRead again.
                        if (! item.read) {
                            pendingNotificationId = item.id;
                        }
                        ExternalLinkUtils.open(NotificationBaseActivity.this, item.url);
                        // Only the in-memory item changes; no adapter notify follows here.
                        item.read = true;
                    }
                }
        );
        adapter = new MultiTypeAdapter();

        // The list mixes four item classes, each drawn by its own binder.
        adapter.register(DataUserNotification.class, notificationBinder);
        adapter.register(BroadcastItem.class, broadcastBinder);
        adapter.register(HeaderItem.class, new HeaderBinder());
        adapter.register(EmptyItem.class, new EmptyBinder());

        RecyclerView list = (RecyclerView) findViewById(R.id.biz_notification_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // 注册消息处理函数
        registerEventHandlers();
        traceView();
    }

    private void traceView() {
        Map<String, String> extra = new HashMap<String, String>();
        extra.put("action", "view");
        // Logs one view trace per onCreate under the current user id.
        BayTraceLogger.getInstance(this).trace("notification_user_activities", AccountHelper.getUserId(this), extra);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads on every start, so returning from a handler's screen refreshes the list.
        loadNotifications();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registration happens only after a successful load, so the check covers an activity that
        // never loaded.
        if (EventBus.isRegistered(this)){
            EventBus.unregister(this);
        }
    }

    private void loadNotifications() {
        showLoading();
        // User notifications become DataUserNotification items.
        c_2<List<NotificationItem>> notificationL = NotificationApi.getInstance(this).fetchNotifications()
                .f(
                        new rx.b.e<List<Notification>, List<NotificationItem>>() {
                            @Override
                            public List<NotificationItem> call(List<Notification> notifications) {
                                return toItems(notifications);
                            }

                            public List<NotificationItem> toItems(List<Notification> notifications) {
                                List<NotificationItem> result = new ArrayList<NotificationItem>();
                                // An empty response yields a single EmptyItem placeholder; a
                                // non-empty response made only of broadcast events yields an empty
                                // list with no placeholder.
                                if (notifications.size() == 0) {
                                    result.add(new EmptyItem());
                                } else {
                                    for (Notification n: notifications) {
                                        // Notifications with the broadcast event are skipped
                                        // because broadcasts are loaded from their own endpoints
                                        // below.
                                        if (StringUtils.equals(n.notification.event, "broadcast.broadcast")) {
                                            continue;
                                        }
                                        result.add(new DataUserNotification(n));
                                    }
                                }
                                return result;
                            }
                        }
                );
        c_2<List<NotificationItem>> broadcastL =
                c_2.b(NotificationApi.getInstance(this).fetchUnreadBroadcasts(),
                        NotificationApi.getInstance(this).fetchReadBroadcasts(),
                new rx.b.f<List<Broadcast>, List<Broadcast>,
                        List<NotificationItem>>() {
                    @Override
                    public List<NotificationItem> a(List<Broadcast> unreadBroadcasts, List<Broadcast> readBroadcasts) {
                        // Builds the broadcast section: a HeaderItem, the unread broadcasts, then
                        // read ones whose id is not among the unread; unread [a, b] and read [b,
                        // c] give header, a and b as unread, c as read.
                        List<NotificationItem> result = new ArrayList<NotificationItem>();
                        Set<String> unreadIds = new HashSet<String>();
                        // The header is added even when both broadcast lists are empty.
                        result.add(new HeaderItem());
                        for (Broadcast broadcast: unreadBroadcasts) {
                            result.add(new BroadcastItem(broadcast, false));
                            unreadIds.add(broadcast.id);
                        }
                        for (Broadcast broadcast: readBroadcasts) {
                            if (!unreadIds.contains(broadcast.id)) {
                                result.add(new BroadcastItem(broadcast, true));
                            }
                        }
                        return result;
                    }
                });
        c_2.b(notificationL, broadcastL,
                new rx.b.f<List<NotificationItem>, List<NotificationItem>,
                        List<NotificationItem>>() {
                    @Override
                    public List<NotificationItem> a(List<NotificationItem> items, List<NotificationItem> moreItems) {
                        // User notification items come first, then the broadcast section.
                        List<NotificationItem> result = new ArrayList<NotificationItem>();
                        result.addAll(items);
                        result.addAll(moreItems);
                        return result;
                    }
                }).a(bindUntilEvent(ActivityEvent.DESTROY))
                .a(rx.a.b.a_2.a())
                .b(e.d())
                .b(new SBRespHandler<List<NotificationItem>>() {
                    @Override
                    public void onSuccess(List<NotificationItem> result) {
                        hideLoading();
                        showNotifications(result);
                    }

                    @Override
                    public void onFailure(RespException error) {
                        // The indicator's error state lets the user retry via its failure
                        // listener; a toast shows the message unless handleCommonException has
                        // handled the error.
                        showLoadError();
                        if (!NotificationBaseActivity.this.handleCommonException(error)) {
                            NotificationBaseActivity.this.showToast(error.getMessage());
                        }
                    }
                });
    }

    private void showNotifications(List<NotificationItem> notifications) {
        // The list is filled in place because the adapter and both click listeners index into this
        // same list.
        this.notifications.clear();
        this.notifications.addAll(notifications);

        adapter.setItems(this.notifications);
        adapter.notifyDataSetChanged();

        // Loads repeat on every start and retry, so the check keeps the activity from registering
        // twice.
        if (! EventBus.isRegistered(this)) {
            EventBus.register(this);
        }
    }

    /**
     * 加载已经实现的event处理函数。
     */
    private void registerEventHandlers() {
        // Keys must equal a notification's event string exactly; a later put for the same key,
        // including through registerEventHandler, replaces the handler.
        eventHandlers.put("badger.deferredaward", new NotificationHandler() {
            @Override
            public void handle(Notification notification) {
                Intent intent = ServiceManager.getInstance()
                        .getService(UserAccountService.class)
                        .createIntent(NotificationBaseActivity.this);
                NotificationBaseActivity.this.startActivity(intent);
            }
        });

        eventHandlers.put("team.notification.team_badge", new NotificationHandler() {
            @Override
            public void handle(Notification notification) {
                GroupPageOptions options = new GroupPageOptions();
                // The three team handlers open the same group page and differ only in the option
                // they set: team badge, new thread or team notification.
                options.setTeamBadge(true);
                ServiceManager.getInstance().getService(GroupService.class)
                        .open(NotificationBaseActivity.this, options);
            }
        });

        // 小组被@推送
        eventHandlers.put("forum.mentions", new NotificationHandler() {
            @Override
            public void handle(final Notification notification) {
                Intent intent = ServiceManager.getInstance()
                        .getService(GroupService.class)
                        .createIntent(NotificationBaseActivity.this);
                NotificationBaseActivity.this.startActivity(intent);
            }
        });

        eventHandlers.put("team.notification.new_thread", new NotificationHandler() {
            @Override
            public void handle(Notification notification) {
                // 跳转到小组页面
                GroupPageOptions options = new GroupPageOptions();
                options.setNewThread(true);
                ServiceManager.getInstance().getService(GroupService.class)
                        .open(NotificationBaseActivity.this, options);
            }
        });

        eventHandlers.put("team.notification", new NotificationHandler() {
            @Override
            public void handle(Notification notification) {
                // 跳转到小组页面
                GroupPageOptions options = new GroupPageOptions();
                options.setTeamNotification(true);
                ServiceManager.getInstance().getService(GroupService.class)
                        .open(NotificationBaseActivity.this, options);
            }
        });

        // 签到日历
        eventHandlers.put("checkin.month_calendar", new NotificationHandler() {
            @Override
            public void handle(Notification notification) {
                // Posts a NotifyEvent so the clicked item is marked read, as defaultHandler does.
                EventBus.post(new NotifyEvent("checkin.month_calendar"));

                Intent intent = ServiceManager.getInstance()
                        .getService(CheckinService.class)
                        .createMonthCalendarIntent(NotificationBaseActivity.this);
                NotificationBaseActivity.this.startActivity(intent);
            }
        });

        // 补签
        eventHandlers.put("checkin.makeup", new NotificationHandler() {
            @Override
            public void handle(Notification notification) {
                Intent intent = ServiceManager.getInstance()
                        .getService(CheckinService.class)
                        .createMakeupIntent(NotificationBaseActivity.this);
                NotificationBaseActivity.this.startActivity(intent);
            }
        });

        eventHandlers.put("message.receive_message", new NotificationHandler() {
            @Override
            public void handle(Notification notification) {
                MessageNotify notify = new MessageNotify();
                // Opens the message screen flagged for user messages; the broadcast handler below
                // flags system messages instead.
                notify.setHasUserSms(true);
                Intent intent = ServiceManager.getInstance()
                        .getService(MessageService.class)
                        .createIntent(NotificationBaseActivity.this, notify);
                NotificationBaseActivity.this.startActivity(intent);
            }
        });

        // 系统消息
        eventHandlers.put("broadcast.broadcast", new NotificationHandler() {
            @Override
            public void handle(Notification notification) {
                MessageNotify notify = new MessageNotify();
                // User notifications with this event are filtered out in loadNotifications, so
                // clicks on the list do not reach this handler.
                notify.setHasSysSms(true);
                Intent intent = ServiceManager.getInstance()
                        .getService(MessageService.class)
                        .createIntent(NotificationBaseActivity.this, notify);
                NotificationBaseActivity.this.startActivity(intent);
            }
        });

        // 反馈回复
        eventHandlers.put("feedback.replied", new NotificationHandler() {
            @Override
            public void handle(Notification notification) {
                Intent intent = ServiceManager.getInstance()
                        .getService(FeedbackService.class)
                        .createIntent(NotificationBaseActivity.this, true);
                NotificationBaseActivity.this.startActivity(intent);
            }
        });

        // 反馈回复
        eventHandlers.put("new_feedback.reply_user", new NotificationHandler() {
            @Override
            public void handle(Notification notification) {
                Intent intent = ServiceManager.getInstance()
                        .getService(FeedbackService.class)
                        .createIntent(NotificationBaseActivity.this, true);
                NotificationBaseActivity.this.startActivity(intent);
            }
        });

        eventHandlers.put("event.subscribe_message", new NotificationHandler() {
            @Override
            public void handle(Notification notification) {
                EventBus.post(new NotifyEvent("event.subscribe_message"));
                // Opens a fixed campaigns page rather than the notification's redirect URL, after
                // posting a NotifyEvent so the item is marked read.
                String url = HttpUrlBuilder.getAbsoluteUrl("https://www.vocab-app.example/soup/mobile/campaigns");
                Intent intent = new WebViewIntentBuilder(NotificationBaseActivity.this)
                        .setListener(DefaultWebViewListener.class)
                        .setUrl(url)
                        .build();
                NotificationBaseActivity.this.startActivity(intent);
            }
        });

        // 阅读计划改变推送消息
        eventHandlers.put("read.plan_changed", new NotificationHandler() {
            @Override
            public void handle(Notification notification) {
                // Navigates to the news screen without posting a NotifyEvent, so the item is not
                // marked read here.
                ServiceManager.getInstance().getService(NewsNavigator.class)
                       .navigate(NotificationBaseActivity.this);
            }
        });
    }

    /**
     * 注册扩展的具体类型消息处理函数
     */
    public void registerEventHandler(String event, NotificationHandler handler) {
        // Handlers are looked up on each click, so one added after onCreate applies to later
        // clicks.
        eventHandlers.put(event, handler);
    }

    public void onEventMainThread(NotifyEvent event) {
        // Without a clicked item there is nothing to mark; otherwise the pending id is sent to
        // markRead.
        if (pendingNotificationId != null) {
            NotificationApi.getInstance(NotificationBaseActivity.this)
                    .markRead(pendingNotificationId)
                    .b(e.d())
                    .a(rx.a.b.a_2.a())
                    .a(bindUntilEvent(ActivityEvent.DESTROY))
                    .b(new SBRespHandler<JsonElement>() {
                @Override
                public void onSuccess(JsonElement result) {
                    // NOOP
                }
            });
        }
    }

    private void showLoading() {
        // Each indicator helper does nothing while indicator is null.
        if (indicator != null) {
            indicator.showLoading();
        }
    }

    private void hideLoading() {
        if (indicator != null) {
            indicator.hideLoading();
        }
    }

    private void showLoadError() {
        if (indicator != null) {
            indicator.showError();
        }
    }
}
