/*
 * Runs a service that shows a custom notification for the current lesson and turns command intents
 * into calls on ExtensiveCoreImpl. The intents come from the static senders and the notification
 * buttons. onCreate builds the channel, the notification builder, the core and the image loader.
 * The core reports playback through NotificationControllerView, which swaps the play/pause bitmap
 * here. showLesson sets the title and loads the cover, and updateNotification rebuilds the
 * notification once title, cover and icon are all present. Each rebuilt notification reaches
 * startForeground through SmoothTaskQueue. releaseResources, run by the stop command or onDestroy,
 * tears all of this down and sets `stopped` so nothing is posted afterwards.
 */
package com.solvilix.listen.learning.extensive.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.solvilix.listen.R;
import com.solvilix.listen.learning.extensive.event.AppStatusEvent;
import com.solvilix.listen.learning.extensive.event.CurrentFragmentEvent;
import com.solvilix.listen.learning.extensive.model.Lesson;
import com.solvilix.listen.learning.extensive.review.activity.ExtensiveReviewActivity;
import com.solvilix.listen.misc.image.ImageLoader;

import app.eventbus.EventBusPoster;
import image.ImageCallback;
import logging.Logger;

public class ExtensiveReviewService extends Service {

  /**
   * Intent extra keys: cmdKey carries one of the CMD_ codes, and the other two carry the arguments
   * of CMD_START_TIMING_OFF.
   */
  private static final String cmdKey = "cmd";
  private static final String selectedPositionKey = "selected_position";
  private static final String secKey = "sec";

  private static void logDebug(String msg) {
    Logger.debug("ExtensiveService", msg);
  }

  private static void logInfo(String msg) {
    Logger.info("ExtensiveService", msg);
  }

  /**
   * Posted through smoothTaskQueue, so it runs on the looper given in onCreate. Any Throwable from
   * startForeground is logged instead of escaping.
   */
  private class StartForegroundTask implements Runnable {

    private final Notification notification;

    public StartForegroundTask(Notification notification) {
      this.notification = notification;
    }

    @Override
    public void run() {
      try {
        startForeground(NOTIFICATION_ID, notification);
      } catch (Throwable error) {
        Logger.error("ExtensiveService", "dead system service", error);
      }
    }
  }

  // extensive service invoke action, cmd:

  private static final int CMD_STOP_SERVICE = 1;
  /**
   * The command codes double as PendingIntent request codes, so each command gets its own
   * PendingIntent. With FLAG_UPDATE_CURRENT, recreating one replaces the extras of the existing
   * one. CMD_OPEN_ACTIVITY goes on the activity intent and has no branch in onStartCommand.
   */
  private static final int CMD_CLOSE_NOTIFICATION = 2;
  private static final int CMD_NEXT_LESSON = 3;
  private static final int CMD_PREVIOUS_LESSON = 4;
  private static final int CMD_MEDIA_SWITCH = 5;
  private static final int CMD_OPEN_ACTIVITY = 6;
  private static final int CMD_START_TIMING_OFF = 7;
  private static final int CMD_CANCEL_TIMING_OFF = 8;
  private static final int CMD_PAUSE = 9;
  private static final int CMD_FOREGROUND_FRAGMENT = 10;
  private static final int CMD_BACKGROUND_FRAGMENT = 11;

  private static final String CHANNEL_ID = "listen_extensive";
  /**
   * startForeground posts the notification under this id with no tag, and cancelNotification
   * takes it out of the foreground and cancels the same id, so any change must keep them in step.
   */
  private static final int NOTIFICATION_ID = 1313;

  /**
   * Also returned as the binder from onBind. It is null after releaseResources, so every command
   * helper checks it first.
   */
  @Nullable
  private ExtensiveCoreImpl extensiveCore;
  private ImageLoader imageLoader;
  private SmoothTaskQueue smoothTaskQueue;

  private NotificationCompat.Builder notificationBuilder;

  /**
   * Decoded resource bitmaps keyed by resource id; filled by loadBitmap and recycled in
   * releaseResources.
   */
  private final SparseArray<Bitmap> bitmapCache = new SparseArray<>();

  /**
   * Set to true by removeNotification and releaseResources, and nothing here sets it back. After
   * that, updateNotification returns early, so later lesson or icon changes no longer post a
   * notification.
   */
  private boolean stopped = false;

  public ExtensiveReviewService() {
  }

  @Nullable @Override
  public IBinder onBind(Intent intent) {
    // Hands back the core itself, so binding clients get null once resources are released.
    return extensiveCore;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Seeds the notification with the play icon and the launcher icon as cover. The empty title
    // keeps updateNotification from posting until showLesson supplies one.
    mediaSwitchBitmap = loadBitmap(R.drawable.icon_extensive_notification_play);
    coverBitmap = loadBitmap(R.mipmap.ic_launcher);
    lessonTitle = "";

    // The queue's handler uses this thread's looper, and consecutive startForeground calls are
    // spaced by 200 ms when they arrive closer together.
    smoothTaskQueue = new SmoothTaskQueue(Looper.myLooper(), 200);
    createNotificationChannel();
    // Used as the delete intent, so swiping the notification away sends CMD_CLOSE_NOTIFICATION
    // back to this service.
    Intent closeIntent = createIntent(this);
    closeIntent.putExtra(cmdKey, CMD_CLOSE_NOTIFICATION);
    // The PushAutoTrackHelper hooks around each PendingIntent call repeat that call's arguments;
    // keep them matching when editing the call.
    PushAutoTrackHelper.hookIntentGetService(this, CMD_CLOSE_NOTIFICATION, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    PendingIntent closePendingIntent = PendingIntent.getService(this, CMD_CLOSE_NOTIFICATION, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    PushAutoTrackHelper.hookPendingIntentGetService(closePendingIntent, this, CMD_CLOSE_NOTIFICATION, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT);

    notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
        .setSmallIcon(R.mipmap.ic_launcher)
        .setPriority(2)
        .setOngoing(true)
        .setAutoCancel(false)
        .setDeleteIntent(closePendingIntent)
        .setShowWhen(false)
        .setWhen(System.currentTimeMillis());
    // The core gets this service and a NotificationControllerView, so its playback callbacks come
    // back here as icon changes.
    extensiveCore = new ExtensiveCoreImpl(this);
    extensiveCore.setControllerView(new NotificationControllerView(this));
    imageLoader = new ImageLoader(this);

    EventBusPoster.postDelayedEvent(this);
  }

  private void createNotificationChannel() {
    // Notification channels exist only from API 26 (O), so older versions skip this step.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      return;
    }
    logInfo("create notification channel");
    NotificationManager ringNotificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
    // An existing channel is left untouched. Edits to the settings below therefore reach only
    // installs where the channel has not been created yet.
    if (ringNotificationManager.getNotificationChannel(CHANNEL_ID) != null) {
      return;
    }
    NotificationChannel listenChannel = new NotificationChannel(CHANNEL_ID, "晨光英语泛听", NotificationManager.IMPORTANCE_DEFAULT);
    listenChannel.setDescription("泛听后台播放渠道");
    // A null sound makes the channel silent.
    listenChannel.setSound(null, null);
    listenChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

    ringNotificationManager.createNotificationChannel(listenChannel);
  }

  @Override
  public void onDestroy() {

    EventBusPoster.postEventAsync(this);
    releaseResources();

    super.onDestroy();
  }

  /**
   * Null events are ignored, and the visibility goes to the core by the same path as the fragment
   * commands.
   */
  public void onEventMainThread(final AppStatusEvent event) {
    if (event == null) {
      return;
    }
    // status 0 means the app is visible
    setAppVisible(event.getStatus() == 0);
  }

  /**
   * Every path returns START_NOT_STICKY, so the system does not recreate the service just to
   * redeliver a null intent. Intents without a cmd extra read as -1 and are dropped, and codes
   * with no branch fall through.
   */
  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
    logDebug("on start command");
    if (intent == null) {
      return START_NOT_STICKY;
    }
    int cmd = intent.getIntExtra(cmdKey, -1);
    if (cmd < 0) {
      return START_NOT_STICKY;
    }
    if (cmd == CMD_STOP_SERVICE) {
      // Resources are released first. stopSelf(startId) then stops the service only if no later
      // start request has arrived.
      stopSelfWithId(startId);
    } else if (cmd == CMD_NEXT_LESSON) {
      playNext();
    } else if (cmd == CMD_PREVIOUS_LESSON) {
      playPrevious();
    } else if (cmd == CMD_CLOSE_NOTIFICATION) {
      removeNotification();
    } else if (cmd == CMD_MEDIA_SWITCH) {
      togglePlayback();
    } else if (cmd == CMD_CANCEL_TIMING_OFF) {
      cancelTimingOff();
    } else if (cmd == CMD_START_TIMING_OFF) {
      startTimingOffFromIntent(intent);
    } else if (cmd == CMD_PAUSE) {
      pausePlayback();
    } else if (cmd == CMD_BACKGROUND_FRAGMENT || cmd == CMD_FOREGROUND_FRAGMENT) {
      boolean visible = cmd == CMD_FOREGROUND_FRAGMENT;
      setAppVisible(visible);
    }
    return START_NOT_STICKY;
  }

  private void setAppVisible(boolean visible) {
    if (extensiveCore == null) {
      return;
    }
    extensiveCore.handleAppVisible(visible);
  }

  private void cancelTimingOff() {
    if (extensiveCore == null) {
      return;
    }
    logDebug("cancel timing off");
    extensiveCore.shutDownTimingOff();
  }

  /**
   * Synchronized cache lookup that decodes each resource id once. A null decode result is stored
   * but reads back as a miss, so it is decoded again on the next call.
   */
  private synchronized Bitmap loadBitmap(int resId) {
    Bitmap bitmap = bitmapCache.get(resId);
    if (bitmap != null) {
      return bitmap;
    } else {
      bitmap = BitmapFactory.decodeResource(getResources(), resId);
      bitmapCache.put(resId, bitmap);
      return bitmap;
    }
  }

  private void startTimingOffFromIntent(Intent intent) {
    if (extensiveCore == null) {
      return;
    }
    // Both extras are required; a missing one reads as -1 and the command is ignored. Position 2
    // with sec 1800 is passed to the core unchanged.
    int selectedPosition = intent.getIntExtra(selectedPositionKey, -1);
    if (selectedPosition < 0) {
      return;
    }
    long sec = intent.getLongExtra(secKey, -1);
    if (sec < 0) {
      return;
    }
    logDebug("start timing off: " + selectedPosition + " " + sec);
    extensiveCore.startTimingOff(selectedPosition, sec);
  }

  /**
   * Marks the service stopped before cancelling, so a later updateNotification cannot repost. It
   * then pauses playback, and the service itself keeps running.
   */
  private void removeNotification() {
    logDebug("remove notification");
    stopped = true;
    cancelNotification();
    if (extensiveCore != null) {
      extensiveCore.pause();
    }
  }

  private void pausePlayback() {
    if (extensiveCore == null) {
      return;
    }
    logDebug("pause");
    extensiveCore.pause();
  }

  private void togglePlayback() {
    if (extensiveCore == null) {
      return;
    }
    extensiveCore.toggle();
  }

  private void playPrevious() {
    if (extensiveCore != null) {
      extensiveCore.prev();
    }
  }

  private void playNext() {
    if (extensiveCore != null) {
      extensiveCore.next();
    }
  }

  /**
   * Releases before stopSelf so the queue, notification and core are gone whether or not the stop
   * takes effect.
   */
  private void stopSelfWithId(int startId) {
    releaseResources();
    stopSelf(startId);
  }

  public void onEventMainThread(CurrentFragmentEvent event) {
    if (event != null) {
      setCurrentFragment(event.getFragmentName());
    }
  }

  private void setCurrentFragment(String fragmentName) {
    if (extensiveCore == null) {
      return;
    }
    extensiveCore.setCurrentFragmentName(fragmentName);
  }

  /**
   * Reached from both the stop command and onDestroy, so it can run twice. The core is nulled
   * after release, and recycling checks isRecycled, so a second pass skips work already done.
   */
  private void releaseResources() {

    // Releasing the queue first drops any pending StartForegroundTask, which would otherwise
    // re-show the notification cancelled below.
    if (smoothTaskQueue != null) {
      smoothTaskQueue.release();
    }

    stopped = true;

    cancelNotification();

    if (extensiveCore != null) {
      extensiveCore.release();
      extensiveCore = null;
    }

    // Recycled bitmaps stay in the cache; the isRecycled check keeps a second release from
    // recycling them again.
    int cacheSize = bitmapCache.size();
    for (int i = 0; i < cacheSize; i++) {
      int key = bitmapCache.keyAt(i);
      Bitmap bitmap = bitmapCache.get(key);
      if (bitmap != null && !bitmap.isRecycled()) {
        bitmap.recycle();
      }
    }
  }

  /**
   * The lesson is dereferenced, so it must be non-null. The title is set at once and the
   * notification updated with the current cover. The cover image loads asynchronously at the
   * width46 dimension and triggers a second update when it arrives. A failed load falls back to
   * the launcher icon.
   */
  public void showLesson(Lesson lesson) {
    if (notificationBuilder == null) {
      return;
    }
    lessonTitle = lesson.cnTitle;
    int coverWidth = (int) this.getResources().getDimension(R.dimen.width46);

    imageLoader.loadUrl(lesson.courseCover).size(coverWidth).intoBitmap(new ImageCallback<Bitmap>() {
      @Override public void onFailed(ImageLoader loader) {
        setCover(loadBitmap(R.mipmap.ic_launcher));
      }

      @Override public void onLoaded(ImageLoader loader, Bitmap result) {
        setCover(result);
      }

      // Rechecks the builder because the callback may arrive later than the call.
      private void setCover(Bitmap bitmap) {
        if (notificationBuilder == null) {
          return;
        }
        logDebug("render cover: " + bitmap);
        coverBitmap = bitmap;
        updateNotification();
      }
    });

    // Tapping the notification opens the review activity for this lesson. FLAG_UPDATE_CURRENT
    // replaces the previous lesson's extras, so the tap always opens the latest one.
    Intent intent = ExtensiveReviewActivity.createIntent(this, lesson);
    intent.putExtra(cmdKey, CMD_OPEN_ACTIVITY);

    PushAutoTrackHelper.hookIntentGetActivity(this, CMD_OPEN_ACTIVITY, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    PendingIntent pendingIntent = PendingIntent.getActivity(this, CMD_OPEN_ACTIVITY, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, this, CMD_OPEN_ACTIVITY, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    notificationBuilder.setContentIntent(pendingIntent);
    updateNotification();
  }

  /**
   * Builds both remote views from scratch on each call. Nothing is posted while stopped is true or
   * while the title is empty or a bitmap is missing; for example, before the first showLesson the
   * title is "".
   */
  private void updateNotification() {
    if (stopped) {
      return;
    }
    if (TextUtils.isEmpty(lessonTitle)
        || coverBitmap == null
        || mediaSwitchBitmap == null) {
      return;
    }
    RemoteViews bigView = new RemoteViews(getPackageName(), R.layout.layout_extensive_notification_big);
    RemoteViews smallView = new RemoteViews(getPackageName(), R.layout.layout_extensive_notification);

    bigView.setTextViewText(R.id.title, lessonTitle);
    smallView.setTextViewText(R.id.title, lessonTitle);
    bigView.setImageViewBitmap(R.id.cover, coverBitmap);
    smallView.setImageViewBitmap(R.id.cover, coverBitmap);
    bigView.setImageViewBitmap(R.id.media_switch, mediaSwitchBitmap);
    smallView.setImageViewBitmap(R.id.media_switch, mediaSwitchBitmap);

    // Each button gets a PendingIntent keyed by its command code. The big-view and small-view
    // calls use equal intents and the same code, so each pair resolves to the same PendingIntent.
    Intent closeIntent = createIntent(this);
    closeIntent.putExtra(cmdKey, CMD_CLOSE_NOTIFICATION);
    PushAutoTrackHelper.hookIntentGetService(this,CMD_CLOSE_NOTIFICATION,closeIntent,PendingIntent.FLAG_UPDATE_CURRENT);
    PendingIntent closePendingIntent = PendingIntent.getService(this, CMD_CLOSE_NOTIFICATION, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    PushAutoTrackHelper.hookPendingIntentGetService(closePendingIntent, this,CMD_CLOSE_NOTIFICATION,closeIntent,PendingIntent.FLAG_UPDATE_CURRENT);
    bigView.setOnClickPendingIntent(R.id.close, closePendingIntent);

    closeIntent = createIntent(this);
    closeIntent.putExtra(cmdKey, CMD_CLOSE_NOTIFICATION);
    PushAutoTrackHelper.hookIntentGetService(this,CMD_CLOSE_NOTIFICATION,closeIntent,PendingIntent.FLAG_UPDATE_CURRENT);
    closePendingIntent = PendingIntent.getService(this, CMD_CLOSE_NOTIFICATION, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    PushAutoTrackHelper.hookPendingIntentGetService(closePendingIntent, this,CMD_CLOSE_NOTIFICATION,closeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    smallView.setOnClickPendingIntent(R.id.close, closePendingIntent);

    Intent pre = createIntent(this);
    pre.putExtra(cmdKey, CMD_PREVIOUS_LESSON);
    PushAutoTrackHelper.hookIntentGetService(this,CMD_PREVIOUS_LESSON,pre,PendingIntent.FLAG_UPDATE_CURRENT);
    PendingIntent prePendingIntent = PendingIntent.getService(this, CMD_PREVIOUS_LESSON, pre, PendingIntent.FLAG_UPDATE_CURRENT);
    PushAutoTrackHelper.hookPendingIntentGetService(prePendingIntent,this,CMD_PREVIOUS_LESSON,pre,PendingIntent.FLAG_UPDATE_CURRENT);
    bigView.setOnClickPendingIntent(R.id.prev_lesson, prePendingIntent);

    pre = createIntent(this);
    pre.putExtra(cmdKey, CMD_PREVIOUS_LESSON);
    PushAutoTrackHelper.hookIntentGetService(this,CMD_PREVIOUS_LESSON,pre,PendingIntent.FLAG_UPDATE_CURRENT);
    prePendingIntent = PendingIntent.getService(this, CMD_PREVIOUS_LESSON, pre, PendingIntent.FLAG_UPDATE_CURRENT);
    PushAutoTrackHelper.hookPendingIntentGetService(prePendingIntent,this,CMD_PREVIOUS_LESSON,pre,PendingIntent.FLAG_UPDATE_CURRENT);
    smallView.setOnClickPendingIntent(R.id.prev_lesson, prePendingIntent);

    Intent next = createIntent(this);
    next.putExtra(cmdKey, CMD_NEXT_LESSON);
    PushAutoTrackHelper.hookIntentGetService(this,CMD_NEXT_LESSON,next,PendingIntent.FLAG_UPDATE_CURRENT);
    PendingIntent nextPendingIntent = PendingIntent.getService(this, CMD_NEXT_LESSON, next, PendingIntent.FLAG_UPDATE_CURRENT);
    PushAutoTrackHelper.hookPendingIntentGetService(nextPendingIntent,this,CMD_NEXT_LESSON,next,PendingIntent.FLAG_UPDATE_CURRENT);
    bigView.setOnClickPendingIntent(R.id.next_lesson, nextPendingIntent);

    next = createIntent(this);
    next.putExtra(cmdKey, CMD_NEXT_LESSON);
    PushAutoTrackHelper.hookIntentGetService(this,CMD_NEXT_LESSON,next,PendingIntent.FLAG_UPDATE_CURRENT);
    nextPendingIntent = PendingIntent.getService(this, CMD_NEXT_LESSON, next, PendingIntent.FLAG_UPDATE_CURRENT);
    PushAutoTrackHelper.hookPendingIntentGetService(nextPendingIntent,this,CMD_NEXT_LESSON,next,PendingIntent.FLAG_UPDATE_CURRENT);
    smallView.setOnClickPendingIntent(R.id.next_lesson, nextPendingIntent);

    Intent mediaSwitch = createIntent(this);
    mediaSwitch.putExtra(cmdKey, CMD_MEDIA_SWITCH);
    PushAutoTrackHelper.hookIntentGetService(this,CMD_MEDIA_SWITCH,mediaSwitch,PendingIntent.FLAG_UPDATE_CURRENT);
    PendingIntent mediaSwitchPendingIntent = PendingIntent.getService(this, CMD_MEDIA_SWITCH, mediaSwitch, PendingIntent.FLAG_UPDATE_CURRENT);
    PushAutoTrackHelper.hookPendingIntentGetService(mediaSwitchPendingIntent,this,CMD_MEDIA_SWITCH,mediaSwitch,PendingIntent.FLAG_UPDATE_CURRENT);
    bigView.setOnClickPendingIntent(R.id.media_switch, mediaSwitchPendingIntent);

    mediaSwitch = createIntent(this);
    mediaSwitch.putExtra(cmdKey, CMD_MEDIA_SWITCH);
    PushAutoTrackHelper.hookIntentGetService(this,CMD_MEDIA_SWITCH,mediaSwitch,PendingIntent.FLAG_UPDATE_CURRENT);
    mediaSwitchPendingIntent = PendingIntent.getService(this, CMD_MEDIA_SWITCH, mediaSwitch, PendingIntent.FLAG_UPDATE_CURRENT);
    PushAutoTrackHelper.hookPendingIntentGetService(mediaSwitchPendingIntent, this,CMD_MEDIA_SWITCH,mediaSwitch,PendingIntent.FLAG_UPDATE_CURRENT);
    smallView.setOnClickPendingIntent(R.id.media_switch, mediaSwitchPendingIntent);
    // Both custom views go onto the shared builder, which keeps earlier settings such as the
    // content and delete intents.
    notificationBuilder.setCustomContentView(smallView).setCustomBigContentView(bigView);

    // Calling startForeground again under the same id replaces the shown notification. Going
    // through the queue spaces out bursts, such as a title update followed quickly by a cover
    // update.
    if (smoothTaskQueue != null) {
      smoothTaskQueue.post(new StartForegroundTask(notificationBuilder.build()));
    }
  }

  /**
   * Uses the cached bitmap for the id and redraws; nothing happens before onCreate has built the
   * builder.
   */
  private void setMediaSwitchIcon(int resId) {
    if (notificationBuilder == null) {
      return;
    }
    mediaSwitchBitmap = loadBitmap(resId);
    updateNotification();
  }

  /**
   * Same effect as setPlayIcon; NotificationControllerView calls it when playback completes.
   */
  public void showPlayIcon() {
    setPlayIcon();
  }

  public void setPlayIcon() {
    setMediaSwitchIcon(R.drawable.icon_extensive_notification_play);
  }

  public void setPauseIcon() {
    setMediaSwitchIcon(R.drawable.icon_extensive_notification_pause);
  }

  /**
   * Removes the notification and the foreground state but leaves the service running. Both
   * callers, removeNotification and releaseResources, may run it more than once.
   */
  public void cancelNotification() {
    stopForeground(true);
    NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
    manager.cancel(NOTIFICATION_ID);
  }

  /**
   * All three must be set, with a non-empty title, before updateNotification posts anything.
   */
  private Bitmap mediaSwitchBitmap;
  private Bitmap coverBitmap;
  private String lessonTitle;

  /**
   * Each sender starts the service with one command intent. If the service is not running,
   * startService creates it first, so onCreate runs before onStartCommand sees the command.
   */
  public static void sendStartTimingOff(Context context, int selectedPosition, long sec) {
    Intent intent = createIntent(context);
    intent.putExtra(cmdKey, CMD_START_TIMING_OFF);
    intent.putExtra(selectedPositionKey, selectedPosition);
    intent.putExtra(secKey, sec);
    context.startService(intent);
  }

  public static void sendCancelTimingOff(Context context) {
    Intent intent = createIntent(context);
    intent.putExtra(cmdKey, CMD_CANCEL_TIMING_OFF);
    context.startService(intent);
  }

  /**
   * If the service is not yet running, this creates it and then immediately releases and stops it.
   */
  public static void requestStop(Context context) {
    Intent intent = createIntent(context);
    intent.putExtra(cmdKey, CMD_STOP_SERVICE);
    context.startService(intent);
  }

  public static void sendPause(Context context) {
    Intent intent = createIntent(context);
    intent.putExtra(cmdKey, CMD_PAUSE);
    context.startService(intent);
  }

  public static void sendNext(Context context) {
    Intent intent = createIntent(context);
    intent.putExtra(cmdKey, CMD_NEXT_LESSON);
    context.startService(intent);
  }

  /**
   * Explicit intent to this service that every command intent, including the notification buttons,
   * is built from.
   */
  public static Intent createIntent(Context context) {
    return new Intent(context, ExtensiveReviewService.class);
  }

}
