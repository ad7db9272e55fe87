/*
 * Startup module that wires account hooks, HTTP 401/427 handling, Realm, main-process text
 * rendering and a word-search configuration. Each hook method first checks that the event's
 * package name equals the current process name. Logout clears the push alias, tracking,
 * SentryHelper user and ad caches. Sync and clear both refresh the same list of experiment plans
 * and the media setting; clear first gives the user id to push, tracking and SentryHelper.
 * HandlerRegistrar puts a WordSearchConfig into the router, and its dialog handler wraps a
 * WordDialog.
 */
package app.boot;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.base.http.resp.v3.HostEnv;
import com.solvilix.base.http.resp.v3.RespException;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.advert.activation.VivoActivateHelper;
import com.solvilix.biz.common.utils.UrlRouter;
import com.solvilix.biz.skeleton.boot.module.BootModule;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.biz.ws.window.WindowAttribute;
import com.solvilix.kit.BayUtilMisc;
import com.solvilix.listen.R;
import com.solvilix.listen.common.AuthErrorNotifier;
import com.solvilix.listen.common.api.service.ListenService2;
import com.solvilix.listen.common.model.UserProfile;
import com.solvilix.listen.common.web.ListenUrlListener;
import com.solvilix.listen.misc.ws.dialog.WordDialog;

import abtest.AlarmExperiment;
import abtest.CachedPlanExperiment;
import abtest.HmsypExperiment;
import abtest.LaunchPlanExperiment;
import abtest.NewFlagExperiment;
import abtest.NewFlowExperiment;
import abtest.NewListenExperiment;
import abtest.NoPromptExperiment;
import abtest.OldStyleExperiment;
import abtest.SessionPlanExperiment;
import abtest.UserPlanExperiment;
import abtest.UtdbzExperiment;

import account.AccountHelper;

import app.adcache.CacheSwitches;
import app.channel.ChannelUtil;
import app.device.OaidHelper;
import app.lifecycle.ActivityDelegate;
import app.listen.setting.OldVersionExperiment;
import app.listen.util.LifecycleHelper;
import app.media2.MediaCompat;
import app.push.PushHelper;
import app.sampling.SentryHelper;

import home.MainActivity;

import hook.Cookie;
import hook.Hook;
import hook.HookManager;

import io.realm.Realm;

import java.util.List;

import listen.practice2.PracticePrefs;

import logging.Logger;

import app.abtest.AbTestUtils;

import registry.Registry;
import registry.Router;

import sync.PlanSync;

import texas.TexasBuilder;

import tracking.EventTracker;

import wordsearch.WordDialogHandler;
import wordsearch.WordSearchConfig;

import ws.ActivityPresenter;

public class ListenBootModule implements BootModule {

  @Override
  public void init(final Context context) {
    HookManager.register(new Hook() {
      @Override
      public void onLogout(Context context, String pkg) {
        // The event's package name is compared with the process name, so when the two differ the
        // event is ignored. The same guard opens onSync and onClear.
        String currentPkg = BayUtilMisc.getProcessName(context);
        if (!TextUtils.equals(pkg, currentPkg)) {
          return;
        }
        // The in-package unauthorized broadcast goes out first, before push, tracking and
        // SentryHelper state are cleared.
        sendUnauthorizedBroadcast(context);
        PushHelper.removeAlias(context, AccountHelper.getUserId(context));
        EventTracker.logout();
        EventTracker.reset();
        SentryHelper.flushDefault();
        SentryHelper.clearUser();
        // MainActivity is looked up as a router service and may be absent, so it is null-checked.
        MainActivity mainActivity = Router.getInstance().getService(MainActivity.class);
        if (mainActivity != null) {
          mainActivity.onLogout(context);
        }
        CacheSwitches.clearAdSwitchCache(context);
        CacheSwitches.clearAdvertK12Cache(context);
        Logger.info("AppRuntime", currentPkg + " handled logout");
      }

      @Override
      public void onSync(Context context, @Nullable List<Cookie> cookies, String pkg) {
        String currentPkg = BayUtilMisc.getProcessName(context);
        if (!TextUtils.equals(pkg, currentPkg)) {
          return;
        }
        // onClear runs this same refresh list in the same order, so adding a step here without
        // adding it there makes the two paths differ.
        OldStyleExperiment.resetOld(context);
        SessionPlanExperiment.INSTANCE.fetchPlan(context);
        CachedPlanExperiment.INSTANCE.refreshPlan(context);
        PlanSync.sync(context);
        OldVersionExperiment.resetOld(context);
        NoPromptExperiment.resetNo(context);
        syncAuthState(context);
        AlarmExperiment.resetAlarm(context);
        UserPlanExperiment.INSTANCE.fetchPlan(context);
        NewListenExperiment.fetchPlan(context);
        LaunchPlanExperiment.INSTANCE.fetchPlan(context);
        NewFlowExperiment.fetchPlan(context);
        UtdbzExperiment.fetchPlan(context);
        NewFlagExperiment.fetchPlan(context);
        HmsypExperiment.fetchPlan(context);
      }

      @Override
      public void onClear(Context context, String pkg) {
        String currentPkg = BayUtilMisc.getProcessName(context);
        if (!TextUtils.equals(pkg, currentPkg)) {
          return;
        }
        // The user id is read once and used for the push alias, the tracking login and the
        // SentryHelper user, so all three match.
        String aliasId = AccountHelper.getUserId(context);
        PushHelper.syncAlias(context, aliasId);
        EventTracker.login(aliasId);
        SentryHelper.setUserId(aliasId);
        Logger.info("AppRuntime", currentPkg + " handled login");
        // Login is also reported with the OAID, but only when the channel equals one specific
        // value.
        if (TextUtils.equals(ChannelUtil.getChannel(context), "vivo-channel")) {
          VivoActivateHelper.trackLogin(context, VivoActivateHelper.AppInfo.ListenAppInfo,
              OaidHelper.getOaidValue());
        }
        OldStyleExperiment.resetOld(context);
        SessionPlanExperiment.INSTANCE.fetchPlan(context);
        CachedPlanExperiment.INSTANCE.refreshPlan(context);
        PlanSync.sync(context);
        OldVersionExperiment.resetOld(context);
        NoPromptExperiment.resetNo(context);
        syncAuthState(context);
        AlarmExperiment.resetAlarm(context);
        UserPlanExperiment.INSTANCE.fetchPlan(context);
        NewListenExperiment.fetchPlan(context);
        LaunchPlanExperiment.INSTANCE.fetchPlan(context);
        NewFlowExperiment.fetchPlan(context);
        UtdbzExperiment.fetchPlan(context);
        NewFlagExperiment.fetchPlan(context);
        HmsypExperiment.fetchPlan(context);
      }
    });

    // One notifier serves both handlers; the handlers use the init context to load the default
    // message string.
    AuthErrorNotifier toaster = new AuthErrorNotifier(context);
    HostEnv.addSBRespHandler(context, new SBRespHandler() {
      @Override
      public boolean on401(RespException e) {
        String msg;
        // Uses the default string when the exception, its error body or the body's message is null
        // or empty. E.g. a body message "Session expired" is shown as is, while a 401 with no body
        // shows the resource string.
        if (e == null || e.getErrorBody() == null ||
            TextUtils.isEmpty(e.getErrorBody().getMessage())) {
          msg = context.getString(R.string.error_code_401_default_style_1);
        } else {
          msg = e.getErrorBody().getMessage();
        }
        toaster.showMessage(msg);
        return true;
      }

      @Override
      public boolean on427(RespException e) {
        String msg;
        if (e == null || e.getErrorBody() == null ||
            TextUtils.isEmpty(e.getErrorBody().getMessage())) {
          msg = context.getString(R.string.error_code_401_default_style_1);
        } else {
          msg = e.getErrorBody().getMessage();
        }
        toaster.showMessage(msg);
        return true;
      }
    });

    // realm
    Realm.init(context);

    // URL handling and the text renderer are set up only when the process name equals the package
    // name. Realm above and the router registration below run in every process.
    String proc = BayUtilMisc.getProcessName(context);
    if (TextUtils.equals(proc, context.getPackageName())) {
      UrlRouter.addHandler(new ListenUrlListener());

      // The context is cast to Application, so init must be given the application context; any
      // other Context throws ClassCastException here and at the lifecycle registration below.
      TexasBuilder.init((Application) context);
      TexasBuilder.setCallback(new TexasBuilder.Callback() {});
    }

    Router router = Router.getInstance();
    HandlerRegistrar handlerRegistrar = new HandlerRegistrar();
    handlerRegistrar.register(router);

    LifecycleHelper.register((Application) context);
  }

  /**
   * Sends a broadcast within this package carrying user_unauthorized=true.
   */
  private void sendUnauthorizedBroadcast(Context context) {
    Intent intent = new Intent("com.solvilix.listen.widget.action.update");
    intent.setPackage(context.getPackageName());
    intent.putExtra("user_unauthorized", true);
    context.sendBroadcast(intent);
  }

  /**
   * Turns the media compat flag on only when the cached plan for "emfae" (default "exo") is
   * "native". The flag is set from the cached value before the plan reload, which runs only in the
   * main process.
   */
  private static void syncAuthState(Context context) {
    MediaCompat.setCompatChecked(TextUtils.equals(
        AbTestUtils.getCachedPlan(context, "emfae", "exo"), "native"));
    String currentProcess = BayUtilMisc.getProcessName(context);
    if (TextUtils.equals(currentProcess, context.getPackageName())) {
      AbTestUtils.loadPlanWithFallback(context, "emfae", "exo");
    }
  }

  /**
   * Registers the word-search configuration under its interface type in the given registry.
   */
  private static class HandlerRegistrar {

    public void register(@NonNull Registry router) {
      router.register(WordSearchConfig.class, new WordSearchConfig() {

        @Override
        public boolean isAudioEnabled(Context context) {
          return PracticePrefs.isDisplayAudio(context);
        }

        @Override
        public Intent createVipIntent(Context context) {
          return new WebIntentBuilder(context).setUrl("https://sa.vendor.example/t/Fpo")
              .setWebViewListener(DefaultWebViewListener.class)
              .build();
        }

        @Override public rx.c_2<Boolean> isVip(Context context) {
          // Gets the user profile from ListenService2 and turns it into a Boolean with
          // UserProfile::isVip.
          return ListenService2.getInstance(context).getUserProfile().C(UserProfile::isVip);
        }

        @Override
        public WordDialogHandler createDialogHandler(ActivityDelegate activityDelegate) {
          // Each call builds a new DialogHandler, and so a new WordDialog, for the delegate's
          // activity.
          return new DialogHandler(activityDelegate);
        }
          });
    }
  }

  /**
   * Adapts WordDialog to WordDialogHandler. show installs a window listener that passes dismissal
   * to the caller's callback, along with this handler, then shows the word.
   */
  private static class DialogHandler implements WordDialogHandler {
    private final WordDialog dialog;

    public DialogHandler(ActivityDelegate activity) {
      this.dialog = new WordDialog(activity.getActivity());
    }

    @Override
    public boolean isShowing() {
      return dialog.isShowing();
    }

    @Override
    public void show(String word, final WordDialogHandler.DismissListener callback) {
      // The listener is replaced on every show, so only the latest callback hears the dismiss;
      // attribute changes are ignored.
      dialog.setListener(new ActivityPresenter.WindowListener() {
        @Override
        public void onDismiss(ActivityPresenter<?> presenter) {
          callback.onDismiss(DialogHandler.this);
        }

        @Override
        public void onAttributeChanged(ActivityPresenter<?> presenter, WindowAttribute windowAttribute) {
        }
      });
      dialog.show(word);
    }

    @Override
    public void dismiss() {
      dialog.dismiss();
    }
  }
}
