/*
 * Startup module that does its work only in the app's main process. It registers services with the
 * shared Router and starts many SDKs and helpers in a fixed order. Later steps rely on earlier
 * registration, as the CheckinService lookup does. It also opens a feedback screen on each
 * snapshot and gives device-info code an OAID getter. For one distribution channel only, it
 * listens for purchase and login broadcasts and reports activation and retention.
 */
package app.boot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.activation.HuaweiActivationHelper;
import app.broadcast.LoginEvent;
import app.broadcast.PurchaseEvent;
import app.channel.ChannelUtil;
import app.checkin.CheckinServiceRegistrar;
import app.checkin.ids.GlobalListenerRegistry;
import app.device.OaidHelper;
import app.lockscreen.QuoteServiceRegistrar;
import app.menu.MenuItem2;
import app.track.AppInfoTracker;
import app.web.WebSetup;
import applet.AppletModule;
import bootstrap.Bootstrap;
import cache.CacheApi;
import cache.CacheDump;
import launch.LaunchSetup;
import mediaapi.MediaApiModule;
import message.route.MessageRouteModule;
import messagecenter.MessageCenterIntentFactory;
import messaging.MessageCenterApi;
import social.SocialSdk;
import startup.Startup;
import streaming.StreamingSdk;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.solvilix.biz.account.user.AccountInitializer;
import com.solvilix.biz.account.user.AccountModule;
import com.solvilix.biz.account.user.sdk.v3bay.UserV3;
import com.solvilix.biz.checkin.sdk.CheckinService;
import com.solvilix.biz.flutter.FlutterSetup;
import com.solvilix.biz.skeleton.boot.module.BootModule;
import com.solvilix.biz.snapshot.SnapshotConfig;
import com.solvilix.biz.web.handler.DeviceInfoListener;
import com.solvilix.biz.web.handler.link.ExternalLinkManager;
import com.solvilix.kit.BayUtilMisc;
import com.solvilix.listen.R;
import com.solvilix.listen.feedback.FeedbackIntents;

import java.text.ParseException;

import registry.Router;

import logging.Logger;

public class AppInitModule implements BootModule {
  @Override
  public void init(Context context) {
    // Any process whose name differs from the package name, i.e. a secondary process, returns
    // here, so none of the steps below run in it.
    String proc = BayUtilMisc.getProcessName(context);
    if (!TextUtils.equals(proc, context.getPackageName())) {
      return;
    }
    Router router = Router.getInstance();

    final QuoteServiceRegistrar quoteServiceRegistrar = new QuoteServiceRegistrar();
    quoteServiceRegistrar.registerService(router);


    // The account module gets one menu item built from four identifier strings, an icon and a
    // layout.
    AccountModule accountModule = new AccountModule(
        new MenuItem2.Builder("wechat_app_LISTEN",
            "WEIBO_OAUTH",
            "qq_listen",
            "ExtListen")
            .setIconRes(R.drawable.bg_login)
            .setLayoutRes(R.layout.layout_slogan)
            .build()
    );
    accountModule.registerServices(router);

    AccountInitializer accountInitializer = new AccountInitializer();
    accountInitializer.registerUrlHandler();
    accountInitializer.registerWebListeners();


    CheckinServiceRegistrar checkinServiceRegistrar = new CheckinServiceRegistrar();
    checkinServiceRegistrar.registerServices(router);
    // The service is read from the router right after its registrar runs, so the registrar call
    // must stay before this lookup.
    CheckinService checkinService = Router.getInstance().getService(CheckinService.class);
    checkinService.setAppCode("LISTEN");


    MessageRouteModule messageModule = new MessageRouteModule();
    messageModule.register(router);

    MessageCenterIntentFactory messageCenterIntentFactory = new MessageCenterIntentFactory();
    Router.getInstance().register(MessageCenterApi.class, messageCenterIntentFactory);

    AppletModule appletModule = new AppletModule();
    appletModule.register(router);

    MediaApiModule mediaService = new MediaApiModule();
    mediaService.register(router);

    // SocialSdk gets an app identifier and the router first; its modules, callbacks and keys are
    // set up after that.
    SocialSdk.init("app_listen", Router.getInstance());
    SocialSdk.setupModules();
    SocialSdk.setupCallbacks();
    SocialSdk.setWechatAppId("YOUR_WECHAT_APP_ID");
    SocialSdk.setAppKey("YOUR_APP_KEY");

    StreamingSdk streamingSdk = new StreamingSdk();
    streamingSdk.register(router);
    streamingSdk.init();

    CacheApi cacheApi = new CacheApi();
    cacheApi.register(router);

    CacheDump dumpApi = new CacheDump();
    dumpApi.configure();
    dumpApi.start();

    final WebSetup webSetup = new WebSetup();
    webSetup.initWebComponents();

    GlobalListenerRegistry globalListenerRegistry = new GlobalListenerRegistry();
    globalListenerRegistry.registerListeners();
    globalListenerRegistry.registerObservers();

    // Snapshots are enabled. Each snapshot starts the feedback activity from the callback's
    // context, and the snapshot URI is not used.
    SnapshotConfig.getInstance(context).setEnabled(true);
    SnapshotConfig.getInstance(context).setListener(new SnapshotConfig.OnSnapshotListener() {
      @Override
      public void onSnapshot(Context context, Uri snapshotUri) {
        context.startActivity(FeedbackIntents.createFeedbackIntent(context));
      }
    });

    // Device-info code asks this getter for the OAID, so it reads whatever OaidHelper returns at
    // the time of the call.
    DeviceInfoListener.setOaidGetter(new DeviceInfoListener.OaidGetter() {
      @Override
      public String getOaid() {
        return OaidHelper.getOaidValue();
      }
    });

    FlutterSetup.init();
    ExternalLinkManager.getInstance(context).fetchWhiteList();

    AppInfoTracker.setAppInfo("示例应用", "英语听懂为止",
        "https://static.vendor.example/cdn/public/images/logo-listen.png");
    Bootstrap.init();

    Startup.init();

    LaunchSetup.init();

    // Both receivers are registered only when the channel string equals one specific value; other
    // channels skip them.
    if (TextUtils.equals(ChannelUtil.getChannel(context), "huawei-channel")) {
      PurchaseEvent.register(context, new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          // Each receiver first passes the broadcast to the analytics auto-track helper, then
          // parses the intent into an event object.
          PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
          PurchaseEvent purchaseEvent = new PurchaseEvent(intent);
          // Activation is reported only when the purchase status is exactly "success".
          if (TextUtils.equals(purchaseEvent.status, "success")) {
            HuaweiActivationHelper.reportActivation(context);
          }
        }
      });
      LoginEvent.register(context, new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
          LoginEvent loginEvent = new LoginEvent(intent);
          UserV3 user = loginEvent.user;
          try {
            // isTodayRegister declares ParseException. If it throws, the error is logged and no
            // retention report is sent.
            boolean isTodayRegister = user.isTodayRegister();
            if (isTodayRegister) {
              HuaweiActivationHelper.reportRetention(context);
            }
          } catch (ParseException e) {
            Logger.error("HuaweiActivate", "解析日期出错", e);
          }
        }
      });
    }
  }
}
