/*
 * Sets up the app's process at startup, on top of the Tinker application delegate.
 * onBaseContextAttached installs MultiDex and crash reporting, and onCreate then calls initApp.
 * initApp picks a setup by process name: the main process gets the full one, the ":extensive"
 * process gets a smaller one, and any other process gets the least. Most steps register modules
 * with the shared ServiceManager singleton and then read back services to configure them. Push
 * setup, misc setup and a chained uncaught-exception logger run in every process.
 */
package com.solvilix.listen.common;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.meituan.android.walle.WalleChannelReader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.solvilix.base.android.AppContextProvider;
import com.solvilix.base.http.SolvilixUserAgentBuilder;
import com.solvilix.bay.biz.sharing.SharingModule;
import com.solvilix.bay.biz.studyroom.StudyRoomModule;
import com.solvilix.bay.lib.service.ServiceManager;
import com.solvilix.bays4.Bays4Handler;
import com.solvilix.biz.BizModule;
import com.solvilix.biz.PrivacyHelper;
import com.solvilix.biz.account.user.AccountInitializer;
import com.solvilix.biz.account.user.AccountModule;
import com.solvilix.biz.crash.CrashReportHelper;
import com.solvilix.biz.badge.BadgeModule;
import com.solvilix.biz.checkin.CheckinModule;
import com.solvilix.biz.checkin.sdk.CheckinService;
import com.solvilix.biz.common.CommonInitializer;
import com.solvilix.biz.common.image.ImageLoader2;
import com.solvilix.biz.common.utils.NightModeUtils;
import com.solvilix.biz.common.utils.ShareConfigs;
import com.solvilix.biz.common.utils.UtilsInitializer;
import com.solvilix.biz.common.utils.WeiboConfigHelper;
import com.solvilix.biz.statistics.ReportHelper;
import com.solvilix.biz.statistics.SensorsInitializer;
import com.solvilix.biz.statistics.StatisticsHelper;
import com.solvilix.biz.feedback.FeedbackModule;
import com.solvilix.biz.flutter.FlutterNotificationHelper;
import com.solvilix.biz.message.MessageModule;
import com.solvilix.biz.payment.PaymentModule;
import com.solvilix.biz.plan.PlanModule;
import com.solvilix.biz.quote.QuoteModule;
import com.solvilix.biz.sharing.sdk.SharingService;
import com.solvilix.biz.sns.SnsConfigs;
import com.solvilix.biz.studyroom.sdk.StudyRoomService;
import com.solvilix.kit.ProcessUtils;
import com.solvilix.lib.log.AppLogger;
import com.solvilix.lib.rn.RnInitializer;
import com.solvilix.listen.module.ListenModule;
import com.solvilix.listen.misc.setup.MiscInitializer;
import com.solvilix.listen.misc.activity.ListenNotificationActivity;
import com.solvilix.tools.logger.event.LogEvent;
import com.solvilix.tools.logger.event.LogListener;
import com.solvilix.tools.media.MediaInitializer;
import com.tencent.tinker.loader.app.DefaultApplicationLike;

import applet.AppletModule;
import app.push.PushHelper;
import user.ListenUserService;
import user.UserService;

@Keep
public class RealListenApplication extends DefaultApplicationLike {
    /**
     * Null until getProcessName first runs, and non-null after it, because the package name is the
     * fallback.
     */
    private String mProcessName = null;

    /**
     * Passes every Tinker argument unchanged to DefaultApplicationLike.
     */
    public RealListenApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                 long applicationStartElapsedTime, long applicationStartMillisTime,
                                 Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag,
                applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        // super runs first so the base delegate is ready before initApp uses getApplication().
        super.onCreate();
        initApp();
    }

    /**
     * Asks ProcessUtils for the current process name and caches it. If that yields null, the
     * package name is used instead, so such a process is treated as the main one and gets
     * initMain.
     */
    private String getProcessName() {
        if (mProcessName != null) {
            return mProcessName;
        }
        Application application = getApplication();
        mProcessName = ProcessUtils.getProcessName(application);
        if (mProcessName == null) {
            mProcessName = application.getPackageName();
        }
        return mProcessName;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void onBaseContextAttached(Context base) {
        // MultiDex.install runs on the base context before crash reporting, so classes in
        // secondary dex files can be loaded from here on.
        super.onBaseContextAttached(base);
        MultiDex.install(base);
        // isDebug returns false, so crash reporting is set up on every start.
        if (!isDebug()) {
            CrashReportHelper.init(RealListenApplication.this);
        }
    }

    /**
     * Forwards the callbacks to the wrapped Application, since this delegate is not itself an
     * Application.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
        getApplication().registerActivityLifecycleCallbacks(callbacks);
    }

    /**
     * Full setup for the process whose name equals the package name. The base utilities, image
     * loader, analytics and common init run before the modules are registered.
     */
    private void initMain() {
        Application application = getApplication();

        // 初始化推送应用
        FlutterNotificationHelper.init(application);
        FlutterNotificationHelper.initChannel(application);
        // A notification tap opens ListenNotificationActivity from the context passed to the
        // callback.
        FlutterNotificationHelper.setNotificationCallback(new FlutterNotificationHelper.Callback() {
            @Override
            public void onNotificationClick(Context context) {
                Intent intent = new Intent(context, ListenNotificationActivity.class);
                context.startActivity(intent);
            }
        });

        // 初始化基类
        UtilsInitializer.init(application);
        NightModeUtils.init();
        ImageLoader2.init();

        // Sensors analytics and ReportHelper start only after the user has accepted the privacy
        // terms. Otherwise both are skipped for this launch.
        if (!isDebug() && PrivacyHelper.isAgreed(application)) {
            SensorsInitializer.init(application);
            ReportHelper.init(application);
        }

        StatisticsHelper.init(application);
        CommonInitializer.init(application);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName();
            if (!TextUtils.equals(application.getPackageName(), processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        MediaInitializer.init(application);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        ServiceManager serviceManager = ServiceManager.getInstance();
        new QuoteModule().register(serviceManager);
        new AccountModule(application).register(serviceManager);
        // 账号相关的全局 web listener (退出登录, 短信, 一键绑定手机) 和 url handler
        AccountInitializer accountInitializer = new AccountInitializer();
        accountInitializer.registerUrlHandler();
        accountInitializer.registerWebListeners();
        // 签到初始化
        new CheckinModule().register(serviceManager);
        // The checkin and study-room services get app type strings with different casing, "LISTEN"
        // and "listen", passed as they are.
        ServiceManager.getInstance().getService(CheckinService.class).setAppType("LISTEN");
        new MessageModule().register(serviceManager);
        new BizModule().register(serviceManager);
        // 小程序
        new AppletModule().register(serviceManager);
        new FeedbackModule().register(serviceManager);
        new StudyRoomModule().register(serviceManager);
        serviceManager.getService(StudyRoomService.class).setAppType("listen");
        new SharingModule().register(serviceManager);

        // The sharing service is given WeChat, Weibo (app key, redirect URL and scope list), Sina
        // and QQ settings read from the application.
        ServiceManager.getInstance().getService(SharingService.class).setWeixinConfig(ShareConfigs.getWeixinConfig(application));
        ServiceManager.getInstance().getService(SharingService.class).setWeiboConfig(SnsConfigs.getAppKey(application), "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        ServiceManager.getInstance().getService(SharingService.class).setSinaConfig(WeiboConfigHelper.getConfig(application));
        ServiceManager.getInstance().getService(SharingService.class).setQqConfig(ShareConfigs.getQqConfig(application));

        new PlanModule().register(serviceManager);
        // "app_listen" is the identifier this payment module is built with.
        new PaymentModule("app_listen").register(serviceManager);
        new BadgeModule().register(serviceManager);
        // These three services are registered as direct implementation instances, not through a
        // module's register method.
        serviceManager.register(com.solvilix.biz.course.sdk.CourseSdkService.class, new com.solvilix.biz.course.guidance.CourseSdkServiceImpl());
        serviceManager.register(UserService.class, new ListenUserService());
        serviceManager.register(service.MediaService.class, new service.MediaServiceImpl());

        // 自定义神策事件
        LogListener.register(new LogListener() {
            @Override
            public void onEvent(LogEvent event) {
                SensorsDataAPI.sharedInstance().track(event.getName(), event.getProperties());
            }
        });

        // 初始化 ListenModule
        ListenModule.init(application);
        // ListenModule and then RnInitializer run last, after all services are registered.
        RnInitializer.init(application);
    }

    /**
     * 几乎没用到组件的进程，启用最小化模块配置
     */
    private void initMin() {
        Application application = getApplication();

        // Only Sensors starts here, and only if privacy has been agreed. ReportHelper and the
        // other modules are left out.
        if (!isDebug() && PrivacyHelper.isAgreed(application)) {
            SensorsInitializer.init(application);
        }

        CommonInitializer.init(application);
    }

    /**
     * Setup for the "<package>:extensive" process. It repeats the base steps of initMain, then
     * initializes ListenModule before registering only the Checkin, Applet and Sharing modules.
     */
    private void initExtensive() {
        Application application = getApplication();
        // 初始化基类
        UtilsInitializer.init(application);
        NightModeUtils.init();
        ImageLoader2.init();

        if (!isDebug() && PrivacyHelper.isAgreed(application)) {
            SensorsInitializer.init(application);
            ReportHelper.init(application);
        }

        StatisticsHelper.init(application);
        CommonInitializer.init(application);

        // On Android P and later, a process other than the main one needs its own WebView data
        // directory. For example, process "pkg:extensive" differs from "pkg", so that name is set
        // as the suffix before any WebView is created in it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName();
            if (!TextUtils.equals(application.getPackageName(), processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        MediaInitializer.init(application);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // 初始化 ListenModule
        ListenModule.init(application);
        ServiceManager serviceManager = ServiceManager.getInstance();
        // 基业务组件初始化
        new CheckinModule().register(serviceManager);
        new AppletModule().register(serviceManager);
        new SharingModule().register(serviceManager);

        ServiceManager.getInstance().getService(SharingService.class).setWeixinConfig(ShareConfigs.getWeixinConfig(application));
        ServiceManager.getInstance().getService(SharingService.class).setWeiboConfig(SnsConfigs.getAppKey(application), "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        ServiceManager.getInstance().getService(SharingService.class).setSinaConfig(WeiboConfigHelper.getConfig(application));
        ServiceManager.getInstance().getService(SharingService.class).setQqConfig(ShareConfigs.getQqConfig(application));

        // 自定义神策事件
        LogListener.register(new LogListener() {
            @Override
            public void onEvent(LogEvent event) {
                SensorsDataAPI.sharedInstance().track(event.getName(), event.getProperties());
            }
        });
    }

    @CallSuper
    protected void initApp() {
        SolvilixUserAgentBuilder.setFrontEndVersion("3.0");
        AppContextProvider.init(getApplication());
        Bays4Handler.init(getApplication());

        String processName = getProcessName();
        String packageName = getApplication().getPackageName();
        // Example: with package "pkg", process "pkg" runs initMain, "pkg:extensive" runs
        // initExtensive, and "pkg:other" runs initMin.
        if (TextUtils.equals(packageName, processName)) {
            initMain();
        } else {
            String extensive = packageName + ":extensive";
            if (TextUtils.equals(extensive, processName)) {
                initExtensive();
            } else {
                initMin();
            }
        }

        // Push runs in every process, with the channel read by Walle from the installed package.
        PushHelper.init(getApplication(),
                WalleChannelReader.getChannel(getApplication()),
                isDebug());

        MiscInitializer.init();

        // The previous handler is captured before it is replaced. The new handler logs the crash,
        // with "unknown" if there is no thread, then passes it to that handler. If there was none,
        // it only logs.
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                String title = "ListenUncaughtException";
                String msg = "thread: " + (thread == null ? "unknown" : thread.toString());
                AppLogger.error(title, msg, throwable);
                if (defaultHandler != null) {
                    defaultHandler.uncaughtException(thread, throwable);
                }
            }
        });
    }

    /**
     * Always false, so every !isDebug() branch runs.
     */
    private boolean isDebug() {
        return false;
    }
}
