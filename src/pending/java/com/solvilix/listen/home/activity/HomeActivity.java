/*
 * Hosts the home screen: it builds a HomeViewImpl and HomePresenterImpl pair, forwards the sync
 * callbacks of BaseSyncActivity to the presenter and keeps the current tab position across
 * recreation. Each onStart starts the notification service and fetches the user and the
 * notifications again, while the toolbar bell icon changes when NotificationEvent arrives on the
 * event bus. The back button needs two presses within the exit timer to close the screen.
 */
package com.solvilix.listen.home.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.solvilix.biz.common.UserCache;
import com.solvilix.biz.common.api.client.NotificationApi;
import com.solvilix.biz.common.api.client.UserApi;
import com.solvilix.biz.common.model.User;
import com.solvilix.biz.common.utils.EventBusHelper;
import com.solvilix.biz.misc.event.NotificationEvent;
import com.solvilix.biz.notification.NotificationService;
import com.solvilix.biz.notification.NotificationSettings;
import com.solvilix.biz.notification.NotifyInfo;
import com.solvilix.biz.stats.HookIntentService;
import com.solvilix.listen.R;
import com.solvilix.listen.home.presenter.HomePresenter;
import com.solvilix.listen.home.presenter.impl.HomePresenterImpl;
import com.solvilix.listen.home.view.HomeView;
import com.solvilix.listen.home.view.impl.HomeViewImpl;
import com.solvilix.listen.misc.activity.ListenNotificationActivity;
import com.solvilix.listen.sync.activity.BaseSyncActivity;
import com.solvilix.listen.sync.service.DownloadAudioService;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.Iterator;

import rx.schedulers.Schedulers;

public class HomeActivity extends BaseSyncActivity {

    private MenuItem notificationItem;
    private HomeView homeView;
    private HomePresenter homePresenter;

    /**
     * 退出计时器
     */
    private CountDownTimer exitTimer;

    /**
     * 退出标志位
     */
    boolean exitPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        g().b(false);
        g().a(false);

        EventBusHelper.register(this);

        User user = UserCache.getUser(this);

        this.homeView = new HomeViewImpl(this, findViewById(R.id.root));
        this.homePresenter = new HomePresenterImpl();
        // The cast holds because the presenter was just created as HomePresenterImpl; the listener
        // is set before attachView and init so that it is in place for both.
        HomePresenterImpl listener = (HomePresenterImpl) homePresenter;
        listener.setListener(new HomePresenterListener(this));
        this.homePresenter.attachView(this.homeView);
        this.homePresenter.init();
        this.homePresenter.setUserInfo(user.avatar, user.nickname);

        if (savedInstanceState != null) {
            // Restores the tab saved by onSaveInstanceState; a first launch starts at tab 0.
            int position = savedInstanceState.getInt("position");
            homeView.setCurrentPosition(position);
        } else {
            homeView.setCurrentPosition(0);
        }

        HookIntentService.start(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("position", homeView.getCurrentPosition());
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_home, menu);
        notificationItem = menu.findItem(R.id.notification);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.notification) {
            Intent intent = new Intent(this, ListenNotificationActivity.class);
            startActivity(intent);
        }

        // Returns true for every item, including ones this activity does not handle.
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        NotificationService.start(this);
        // Runs on every start, not only on creation, so returning to the screen fetches the user
        // and notifications again.
        loadData();
    }

    @Override
    protected void onSyncStart() {
        homePresenter.onSyncStart();
    }

    @Override
    protected void onSyncSuccess() {
        homePresenter.onSyncSuccess();
    }

    @Override
    protected void onSyncFail() {
        homePresenter.onSyncFail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Besides the presenter, the download service is stopped and the event bus registration
        // made in onCreate is removed.
        homePresenter.destroy();
        DownloadAudioService.stop(this);
        EventBusHelper.unregister(this);
    }

    private void loadData() {
        fetchUserInfo();
        fetchNotifyInfo();
    }

    private void fetchUserInfo() {
        long userId = UserCache.getUserId(this);
        UserApi.getInstance(this)
                .fetchUser(userId)
                .b(Schedulers.b())
                .a(a(ActivityEvent.DESTROY))
                .b(new UserInfoSubscriber(this));
    }

    private void fetchNotifyInfo() {
        NotificationApi.getInstance(this)
                .fetchNotifications(UserCache.getUserId(this))
                .b(Schedulers.b())
                .a(a(ActivityEvent.DESTROY))
                .b(new NotifyInfoSubscriber(this));

    }

    public void onEventMainThread(NotificationEvent event) {
        boolean showNotifyBanner = false;
        // The active bell is shown as soon as any notification has its type enabled in
        // NotificationSettings; an empty list or all types disabled gives the plain bell.
        Iterator<NotifyInfo> iterator = event.getNotifyInfos().iterator();
        while (iterator.hasNext()) {
            NotifyInfo info = iterator.next();
            if (NotificationSettings.isEnabled(this, info.getType())) {
                showNotifyBanner = true;
                break;
            }
        }

        // The menu item is null until the options menu is created, so events that arrive earlier
        // change no icon.
        if (notificationItem != null) {
            if (showNotifyBanner) {
                notificationItem.setIcon(R.drawable.biz_icon_notifications_active);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.biz_icon_notifications);
                notificationItem.setIcon(drawable);
            }
        }
    }

    /**
     * 处理后退按键事件
     */
    @Override
    public void onBackPressed() {
        if (!exitPending) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            // The first press shows a toast and starts a 2000 ms timer ticking every 1000 ms. A
            // second press while exitPending is still true finishes the activity and cancels that
            // timer.
            exitTimer = new ExitCountDownTimer(this, 2000, 1000);
            exitPending = true;
            exitTimer.start();
        } else {
            finish();
            exitTimer.cancel();
        }
    }

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_home);
    }
}
