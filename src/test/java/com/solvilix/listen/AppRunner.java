package com.solvilix.listen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import app.media2.MediaConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;

import com.solvilix.base.http.HttpDebugUtil;
import com.solvilix.listen.ocpx.api.OcpxClient;
import com.solvilix.listen.learning.extensive.core.ExtensiveReviewService;
import com.solvilix.biz.exam.training.training.thiz.timer.service.ExamAudioService;
import com.solvilix.biz.exam.training.training.thiz.timer.service.ExamTimerService;
import com.solvilix.listen.learning.service.CourseReviewService;
import com.solvilix.stubserver.StubServer;

/**
 * The program as a user runs it, under Robolectric (see README): the Application from the
 * manifest, then the launcher activity, then the steps of the file named by -Dsteps (one a line:
 * tap TEXT | tap #id | tap #id N (the Nth view shown with that id, as in a list's rows) | type #id TEXT |
 * enter #id (the keyboard's Enter or action key in that field) |
 * swipe left | swipe right (the pager in front moves a page) | back | open URL | link URL (a tap on
 * a link of the shown web page) | push EXTRAS (a clicked push message, its extras as JSON) |
 * wait SECONDS | allow | deny (the answer to the system's permission request, handed back as the
 * system hands it: the request ends, and the app may ask again) | restart;
 * # starts a comment). A step acts only as a user can: on views shown on the screen, in the
 * window on top (while a dialog or a menu is open, the screen behind it takes no tap; back goes
 * to the top window). The activities form the app's task as on a device: one started for a
 * result hands its result to the one that asked when it finishes, finishAffinity closes the
 * screens under it, back on the last one closes the app.
 * With -Ddata=FOLDER (or several, separated by File.pathSeparator, the first holding an answer
 * winning) it first starts the stand-in server (stubs/server) on that data folder and
 * points the app's base URLs at it (pointAppAt), and stops it at the end. After each step it
 * prints the activity in front, the texts shown on the screen, the address each shown web view
 * loaded, the toasts and the texts of each open dialog and menu (the top one first), and saves a
 * PNG under target/screens/ (emptied at the start).
 * Not a test: run it with -Dtest=AppRunner.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// the window is the screenshot's size (show() lays the screen out at 1080x1920): a screen laid out
// at another size between steps would change under the app, e.g. in the middle of a pager's scroll
@Config(qualifiers = "w1080dp-h1920dp-mdpi", shadows = AppRunner.TaskShadow.class)
public class AppRunner {

  /** The activity's shadow that notes a finishAffinity (Robolectric's only finishes the activity). */
  @Implements(Activity.class)
  public static class TaskShadow extends ShadowActivity {
    boolean closesTask;

    @Implementation
    @Override
    protected void finishAffinity() {
      closesTask = true;
      super.finishAffinity();
    }
  }

  /** An activity started for a result: the one that asked, and its request (intent and code). */
  private static class Request {
    final Activity caller;
    final ShadowActivity.IntentForResult started;

    Request(Activity caller, ShadowActivity.IntentForResult started) {
      this.caller = caller;
      this.started = started;
    }
  }

  /** The app's task, the activity in front first. */
  private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
  /** For each activity started for a result, who asked; the result goes there when it finishes. */
  private final Map<Activity, Request> requests = new HashMap<>();
  /** The permission request the system shows (started for a result), which allow or deny answers. */
  private Request permission;
  /** The results an activity gets when it comes to the front again. */
  private final Map<Activity, List<Runnable>> results = new HashMap<>();
  /** The app's services, one instance per class as on a device; each start goes to it. */
  private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
  private int serviceStarts;
  /** The services bound at the start: as on a device, a bound service outlives its stopSelf. */
  private final List<Class<? extends Service>> bound = Arrays.asList(ExtensiveReviewService.class,
      ExamTimerService.class, ExamAudioService.class, CourseReviewService.class);
  private Application app;
  private int shot;
  private int toastsShown;

  @Test
  public void run() throws Exception {
    String data = System.getProperty("data");
    StubServer server = null;
    if (data != null && !data.isEmpty()) {
      server = new StubServer(Arrays.stream(data.split(File.pathSeparator)).map(File::new).toArray(File[]::new));
      String baseUrl = server.start();
      System.out.println("server: " + baseUrl + " (data: " + data + ")");
      pointAppAt(baseUrl);
    }
    try {
      runApp();
    } finally {
      if (server != null) {
        server.stop();
      }
    }
  }

  /**
   * Points the app at the server through its own debug settings: the API and web base URLs that
   * SplashActivity.initDebugUrls copies into SBClient, and HttpDebugUtil's v3 API URL, which
   * SBClient.getInstanceV3 reads.
   */
  private static void pointAppAt(String baseUrl) {
    Application app = RuntimeEnvironment.getApplication();
    app.getSharedPreferences("debug_settings", Context.MODE_PRIVATE).edit()
        .putBoolean("enabled", true)
        .putString("api_base_url", baseUrl)
        .putString("web_base_url", baseUrl)
        .commit();
    HttpDebugUtil.setDebugStatus(app, true);
    HttpDebugUtil.setApiBaseUrl(app, baseUrl);
    HttpDebugUtil.setApiV3BaseUrl(app, baseUrl);
    OcpxClient.setBaseUrl(baseUrl);
  }


  private void runApp() throws Exception {
    app = RuntimeEnvironment.getApplication();
    System.out.println("application: " + app.getClass().getName());
    // a bind to the lesson player service gets the service's own binder, as on a device
    // (Robolectric hands none): the home screen's plan and feed tabs bind it
    // lesson audio: the app's player on the system player (decode type 1), the one Robolectric
    // shadows; every source lasts 9 s there and plays on the looper's clock
    MediaConfig.setDecodeType(app, 1);
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(9_000, 0));
    Service service = service(ExtensiveReviewService.class).get();
    shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ExtensiveReviewService.class),
        service.onBind(ExtensiveReviewService.createIntent(app)));
    // the exam timer's, the exam audio's and the course review's services likewise (their pages bind them)
    for (Class<? extends Service> type : Arrays.asList(ExamTimerService.class, ExamAudioService.class,
        CourseReviewService.class)) {
      shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, type),
          new ComponentName(app, type), service(type).get().onBind(new Intent(app, type)));
    }
    // the screenshots of an earlier run go
    File[] old = new File("target/screens").listFiles();
    for (File png : old != null ? old : new File[0]) {
      png.delete();
    }
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    open(launch);
    settle();
    show("start");
    String file = System.getProperty("steps");
    if (file == null || file.isEmpty()) {
      return;
    }
    for (String line : Files.readAllLines(new File(file).toPath(), StandardCharsets.UTF_8)) {
      line = line.trim();
      if (line.isEmpty() || line.startsWith("#")) {
        continue;
      }
      step(line);
      settle();
      show(line);
    }
  }

  private void step(String line) throws Exception {
    String[] parts = line.split("\\s+", 2);
    String arg = parts.length > 1 ? parts[1] : "";
    switch (parts[0]) {
      case "tap": {
        View view = find(arg);
        if (view == null) {
          System.out.println("!! nothing to tap: " + arg);
          return;
        }
        // a finger put down and lifted at the middle of the part shown, through its window as the
        // system hands a touch on: what lies on top there and takes touches gets it, as on a device
        Rect rect = shown(view);
        View window = view.getRootView();
        long down = SystemClock.uptimeMillis();
        touch(window, down, down, MotionEvent.ACTION_DOWN, rect.exactCenterX(), rect.exactCenterY());
        touch(window, down, down + 50, MotionEvent.ACTION_UP, rect.exactCenterX(), rect.exactCenterY());
        break;
      }
      case "type": {
        String[] target = arg.split("\\s+", 2);
        View view = find(target[0]);
        if (!(view instanceof EditText)) {
          System.out.println("!! no field: " + target[0]);
          return;
        }
        view.requestFocus();
        ((EditText) view).setText(target.length > 1 ? target[1] : "");
        break;
      }
      case "enter": {
        View view = find(arg);
        if (!(view instanceof EditText)) {
          System.out.println("!! no field: " + arg);
          return;
        }
        view.requestFocus();
        // typing in it, the field's window has the focus (Robolectric gives none; a key from the
        // keyboard to a window without it is dropped)
        if (!view.hasWindowFocus()) {
          Shadow.<ShadowViewRootImpl>extract(view.getViewRootImpl()).callWindowFocusChanged(true);
        }
        // the keyboard the field asks for: its action key (search, go, next, done, ...) hands the
        // field its editor action; without one (or in a field of several lines) it is the Enter key
        EditorInfo info = new EditorInfo();
        InputConnection connection = view.onCreateInputConnection(info);
        int action = info.imeOptions & EditorInfo.IME_MASK_ACTION;
        if (connection != null && action != EditorInfo.IME_ACTION_NONE && action != EditorInfo.IME_ACTION_UNSPECIFIED
            && (info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) == 0) {
          connection.performEditorAction(action);
        } else {
          press(view.getRootView(), KeyEvent.KEYCODE_ENTER);
        }
        break;
      }
      case "swipe": {
        if (!arg.equals("left") && !arg.equals("right")) {
          System.out.println("!! swipe left or right: " + arg);
          return;
        }
        View pager = null;
        for (View window : windows(true)) {
          if ((pager = pager(window)) != null) {
            break;
          }
        }
        if (pager == null) {
          System.out.println("!! no pager shown");
          return;
        }
        swipe(pager, arg.equals("left"));
        break;
      }
      case "back": {
        // the back key goes to the window on top that takes keys: a dialog or a menu, else the screen
        for (View window : windows(true)) {
          if ((flags(window) & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
            press(window, KeyEvent.KEYCODE_BACK);
            return;
          }
        }
        System.out.println("!! no screen to go back from");
        return;
      }
      case "open": {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(arg)).setPackage(app.getPackageName());
        if (top() != null) {
          top().startActivity(link);
        } else {
          // the app is closed: the link starts it in a new task
          app.startActivity(link.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        break;
      }
      case "push":
        // a click on a push notification, as JPush delivers it: its broadcast with the push's extras
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
            .setPackage(app.getPackageName()).putExtra("cn.jpush.android.EXTRA", arg));
        break;
      case "link": {
        WebView page = top() == null ? null : webPage(top().getWindow().getDecorView());
        if (page == null) {
          System.out.println("!! no web page shown");
          return;
        }
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, arg);
        break;
      }
      case "allow":
      case "deny": {
        if (permission == null) {
          System.out.println("!! no permission request");
          return;
        }
        // the answer as the system hands it: the request's result, with the names and the results,
        // to whoever asked (Activity.dispatchActivityResult with the request's who), which ends the
        // request; answered otherwise, the activity takes a next request as one still pending and
        // cancels it at once
        String[] names = permission.started.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        if (parts[0].equals("allow")) {
          shadowOf(app).grantPermissions(names);
        } else {
          Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        shadowOf(permission.caller).receiveResult(permission.started.intent, Activity.RESULT_OK, new Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        permission = null;
        break;
      }
      case "restart":
        // the app is closed and started again from the launcher; what it saved (the session) stays
        if (!stack.isEmpty()) {
          stack.pop().pause().stop().destroy();
        }
        while (!stack.isEmpty()) {
          stack.pop().destroy();
        }
        requests.clear();
        results.clear();
        permission = null;
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        break;
      case "wait":
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (Double.parseDouble(arg) * 1000)));
        break;
      default:
        System.out.println("!! unknown step: " + line);
    }
  }

  private Activity top() {
    return stack.isEmpty() ? null : stack.peek().get();
  }

  /**
   * The windows of the activity in front, the top one first: its open dialogs and popup windows (a
   * menu), in the order they opened, then its own. With reachable, only those a tap can reach: a
   * modal window (a dialog, a popup that takes keys) takes every touch, so it is the last.
   */
  private List<View> windows(boolean reachable) {
    List<View> out = new ArrayList<>();
    Activity top = top();
    if (top == null) {
      return out;
    }
    List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
    for (int i = views.size() - 1; i >= 0; i--) {
      View root = views.get(i);
      if (!root.isShown() || dialog(root) == null && !popup(root)) {
        continue;
      }
      Activity owner = activity(dialog(root) != null ? dialog(root).getContext() : root.getContext());
      // a dialog of an activity behind (or gone) shows with it, not over the one in front
      if (owner != null && owner != top) {
        continue;
      }
      out.add(root);
      if (reachable && (flags(root) & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
          | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0) {
        return out;
      }
    }
    out.add(top.getWindow().getDecorView());
    return out;
  }

  /** The shown dialog whose window the view is, or null. */
  private static Dialog dialog(View root) {
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      if (dialog.getWindow() != null && dialog.getWindow().peekDecorView() == root) {
        return dialog;
      }
    }
    return null;
  }

  /** Whether the view is a popup window's (a menu's). */
  private static boolean popup(View root) {
    return root.getClass().getName().startsWith(PopupWindow.class.getName());
  }

  private static int flags(View window) {
    ViewGroup.LayoutParams params = window.getLayoutParams();
    return params instanceof WindowManager.LayoutParams ? ((WindowManager.LayoutParams) params).flags : 0;
  }

  /** The activity a context belongs to, or null (the application's). */
  private static Activity activity(Context context) {
    while (!(context instanceof Activity) && context instanceof android.content.ContextWrapper) {
      context = ((android.content.ContextWrapper) context).getBaseContext();
    }
    return context instanceof Activity ? (Activity) context : null;
  }

  /** A key pressed and let go, handed to the window as the system hands it to the focused one. */
  private static void press(View window, int keyCode) {
    long now = SystemClock.uptimeMillis();
    window.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
    window.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
  }

  /** The largest pager (ViewPager or ViewPager2) shown in the window, or null. */
  private static View pager(View view) {
    if (view.getVisibility() != View.VISIBLE) {
      return null;
    }
    View best = (view instanceof ViewPager || view instanceof ViewPager2) && onScreen(view) ? view : null;
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        View found = pager(group.getChildAt(i));
        if (found != null && (best == null || area(found) > area(best))) {
          best = found;
        }
      }
    }
    return best;
  }

  private static int area(View view) {
    Rect rect = shown(view);
    return rect.width() * rect.height();
  }

  /**
   * A finger drawn across most of the pager's width, through its window as the system hands the
   * touch on: left brings the next page, right the one before.
   */
  private static void swipe(View pager, boolean left) {
    Rect rect = shown(pager);
    float y = rect.exactCenterY();
    float from = rect.left + rect.width() * (left ? 0.9f : 0.1f);
    float to = rect.left + rect.width() * (left ? 0.1f : 0.9f);
    View window = pager.getRootView();
    long down = SystemClock.uptimeMillis();
    int moves = 10;
    touch(window, down, down, MotionEvent.ACTION_DOWN, from, y);
    for (int i = 1; i <= moves; i++) {
      touch(window, down, down + i * 16, MotionEvent.ACTION_MOVE, from + (to - from) * i / moves, y);
    }
    touch(window, down, down + moves * 16, MotionEvent.ACTION_UP, to, y);
  }

  private static void touch(View window, long down, long time, int action, float x, float y) {
    MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
    event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
    window.dispatchTouchEvent(event);
    event.recycle();
  }

  /** Whether the view shows on the screen (see shown). */
  private static boolean onScreen(View view) {
    return shown(view) != null;
  }

  /**
   * The part of the view that shows, in its window's coordinates, or null: a visible view inside
   * its window and the parents that clip it (a view of no size, such as an icon without its art,
   * shows nothing a finger can touch).
   */
  private static Rect shown(View view) {
    if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
      return null;
    }
    Rect rect = box(view);
    for (android.view.ViewParent parent = view.getParent(); parent instanceof ViewGroup; parent = parent.getParent()) {
      if (((ViewGroup) parent).getClipChildren() && !rect.intersect(box((View) parent))) {
        return null;
      }
    }
    View root = view.getRootView();
    return rect.intersect(0, 0, root.getWidth(), root.getHeight()) ? rect : null;
  }

  /** The view's bounds in its window. */
  private static Rect box(View view) {
    int[] at = new int[2];
    view.getLocationInWindow(at);
    return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
  }

  /** Runs the main looper and the background work it waits on; follows started and finished activities. */
  private void settle() {
    for (int round = 0; round < 40; round++) {
      boolean changed = false;
      for (int i = 0; i < 5; i++) {
        shadowOf(Looper.getMainLooper()).idle();
        try {
          Thread.sleep(20);
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
        }
      }
      ShadowActivity.IntentForResult started;
      while ((started = shadowOf(app).getNextStartedActivityForResult()) != null) {
        shadowOf(app).getNextStartedActivity(); // the same start, in Robolectric's list of intents
        changed |= open(started);
      }
      Intent next;
      while ((next = shadowOf(app).getNextStartedService()) != null) {
        // a started service of the app runs its start command, as the system would run it
        if (next.getComponent() != null) {
          System.out.println("-> service: " + next.getComponent().getShortClassName());
          try {
            service(Class.forName(next.getComponent().getClassName()).asSubclass(Service.class))
                .withIntent(next).startCommand(0, ++serviceStarts);
            changed = true;
          } catch (ClassNotFoundException e) {
            System.out.println("!! no service: " + next.getComponent().getClassName());
          }
        }
      }
      // finishAffinity: the activities under the one that called it close with it
      boolean closing = false;
      for (java.util.Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext(); ) {
        ActivityController<? extends Activity> below = it.next();
        if (closing) {
          it.remove();
          close(below.destroy().get());
          changed = true;
        } else {
          closing = below.get().isFinishing() && Shadow.<TaskShadow>extract(below.get()).closesTask;
        }
      }
      while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
        close(stack.pop().pause().stop().destroy().get());
        if (!stack.isEmpty()) {
          comeBack(stack.peek());
        }
        changed = true;
      }
      // an activity that finished under the top one (a bridge that started the next screen) goes too
      for (java.util.Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext(); ) {
        ActivityController<? extends Activity> below = it.next();
        if (below.get().isFinishing()) {
          it.remove();
          close(below.destroy().get());
          changed = true;
        }
      }
      if (!changed && round > 2) {
        return;
      }
    }
  }

  private ServiceController<? extends Service> service(Class<? extends Service> type) {
    ServiceController<? extends Service> running = services.get(type.getName());
    if (running != null && !bound.contains(type) && shadowOf(running.get()).isStoppedBySelf()) {
      running.destroy();
      running = null;
    }
    if (running == null) {
      running = Robolectric.buildService(type).create();
      services.put(type.getName(), running);
    }
    return running;
  }

  /**
   * A closed activity started for a result hands it to the one that asked, which gets it when it
   * comes to the front again.
   */
  private void close(Activity closed) {
    results.remove(closed);
    Request request = requests.remove(closed);
    if (request == null) {
      return;
    }
    for (ActivityController<? extends Activity> c : stack) {
      if (c.get() == request.caller) {
        int code = shadowOf(closed).getResultCode();
        Intent data = shadowOf(closed).getResultIntent();
        results.computeIfAbsent(request.caller, k -> new ArrayList<>()).add(
            () -> shadowOf(request.caller).receiveResult(request.started.intent, code, data));
      }
    }
  }

  /** The activity comes to the front again: restarted, given the results it waits for, resumed. */
  private void comeBack(ActivityController<? extends Activity> controller) {
    controller.restart();
    List<Runnable> waiting = results.remove(controller.get());
    if (waiting != null) {
      waiting.forEach(Runnable::run);
    }
    controller.resume();
  }

  private boolean open(Intent intent) {
    return open(new ShadowActivity.IntentForResult(intent, -1));
  }

  /** Opens the started activity over the one in front; started for a result, it notes who asked. */
  private boolean open(ShadowActivity.IntentForResult started) {
    Intent intent = started.intent;
    ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
    String name = intent.getComponent() != null ? intent.getComponent().getClassName()
        : info != null && info.activityInfo != null ? info.activityInfo.name : null;
    Class<? extends Activity> cls;
    try {
      cls = Class.forName(name).asSubclass(Activity.class);
    } catch (Exception e) {
      if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
        // the system's permission dialog: the next allow or deny answers it
        permission = new Request(top(), started);
        System.out.println("-> permission request (allow | deny)");
      } else {
        System.out.println("-> intent outside the app: " + intent);
      }
      return false;
    }
    if (bringBack(cls, intent)) {
      return true;
    }
    Activity caller = top();
    if (!stack.isEmpty()) {
      stack.peek().pause().stop();
    }
    stack.push(Robolectric.buildActivity(cls, intent).setup());
    if (caller != null && started.requestCode >= 0) {
      requests.put(top(), new Request(caller, started));
    }
    return true;
  }

  /**
   * A singleTask activity (or one opened with CLEAR_TOP) already in the stack comes back with the
   * new intent, and the screens above it close, as on a device.
   */
  private boolean bringBack(Class<? extends Activity> cls, Intent intent) {
    int mode;
    try {
      mode = app.getPackageManager().getActivityInfo(new ComponentName(app, cls), 0).launchMode;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
    if (mode != android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK
        && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0) {
      return false;
    }
    boolean found = false;
    for (ActivityController<? extends Activity> c : stack) {
      found |= c.get().getClass() == cls;
    }
    if (!found) {
      return false;
    }
    while (stack.peek().get().getClass() != cls) {
      close(stack.pop().pause().stop().destroy().get());
    }
    comeBack(stack.peek().newIntent(intent));
    return true;
  }

  /**
   * The view shown with that text or #id in the windows a tap reaches, the top one first; #id N is
   * the Nth shown with the id (list rows share theirs), counted in that order, each window's views
   * walked a parent before its children.
   */
  private View find(String what) {
    int[] left = {1};
    if (what.startsWith("#") && what.matches("\\S+\\s+\\d+")) {
      String[] idAndNth = what.split("\\s+");
      what = idAndNth[0];
      left[0] = Integer.parseInt(idAndNth[1]);
    }
    for (View root : windows(true)) {
      if (what.startsWith("#")) {
        int id = app.getResources().getIdentifier(what.substring(1), "id", app.getPackageName());
        View view = id == 0 ? null : byId(root, id, left);
        if (view != null) {
          return view;
        }
      } else {
        View view = byText(root, what);
        if (view != null) {
          return view;
        }
      }
    }
    return null;
  }

  /**
   * The view with the id shown on the screen that brings the count left to zero, each one shown
   * counting one (several list rows or tabs may hold the id).
   */
  private static View byId(View view, int id, int[] left) {
    if (view.getVisibility() != View.VISIBLE) {
      return null;
    }
    if (view.getId() == id && onScreen(view) && --left[0] == 0) {
      return view;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        View found = byId(group.getChildAt(i), id, left);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  private static View byText(View view, String text) {
    if (view.getVisibility() != View.VISIBLE) {
      return null;
    }
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && onScreen(view)) {
      return view;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        View found = byText(group.getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** The texts of the views shown, those of a window only where they are on the screen. */
  private static void texts(View view, List<String> out) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && (!view.isAttachedToWindow() || onScreen(view))) {
      CharSequence text = ((TextView) view).getText();
      if (text != null && text.length() > 0) {
        out.add(text.toString());
      }
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        texts(group.getChildAt(i), out);
      }
    }
  }

  private static WebView webPage(View view) {
    if (!view.isShown()) {
      return null;
    }
    if (view instanceof WebView) {
      return (WebView) view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        WebView found = webPage(((ViewGroup) view).getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** The address each shown web view last loaded. */
  private static void webPages(View view, List<String> out) {
    if (!view.isShown()) {
      return;
    }
    if (view instanceof WebView && shadowOf((WebView) view).getLastLoadedUrl() != null) {
      out.add(shadowOf((WebView) view).getLastLoadedUrl());
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        webPages(group.getChildAt(i), out);
      }
    }
  }

  private void show(String step) throws Exception {
    Activity top = top();
    System.out.println("== " + step);
    System.out.println("activity: " + (top == null ? "none (the app is closed)" : top.getClass().getName()));
    if (top == null) {
      return;
    }
    // the windows laid out as the screen shows them: the activity's, then its dialogs and popups
    List<View> windows = windows(false);
    Collections.reverse(windows);
    View decor = windows.get(0);
    lay(decor, 1080, 1920, false);
    for (View window : windows.subList(1, windows.size())) {
      lay(window, popup(window) ? 1080 : 960, 1920, true);
    }
    List<String> out = new ArrayList<>();
    texts(decor, out);
    System.out.println("texts: " + out);
    List<String> pages = new ArrayList<>();
    webPages(decor, pages);
    if (!pages.isEmpty()) {
      System.out.println("web pages: " + pages);
    }
    List<Toast> toasts = shadowOf(app).getShownToasts();
    for (; toastsShown < toasts.size(); toastsShown++) {
      Toast toast = toasts.get(toastsShown);
      List<String> toastTexts = new ArrayList<>();
      if (toast.getView() != null) {
        texts(toast.getView(), toastTexts);
      } else {
        toastTexts.add(ReflectionHelpers.<String>getField(shadowOf(toast), "text"));
      }
      System.out.println("toast: " + String.join(" ", toastTexts));
    }
    // each open dialog and popup (a menu), the top one first
    for (int i = windows.size() - 1; i > 0; i--) {
      List<String> windowTexts = new ArrayList<>();
      texts(windows.get(i), windowTexts);
      System.out.println((popup(windows.get(i)) ? "popup: " : "dialog: ") + windowTexts);
    }
    Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    for (View window : windows) {
      draw(window, canvas);
    }
    File dir = new File("target/screens");
    dir.mkdirs();
    File png = new File(dir, String.format("%02d.png", shot++));
    try (FileOutputStream stream = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
    }
    System.out.println("screenshot: " + png.getPath());
  }

  /**
   * Lays the window out at the given size (the height at most, for a dialog; a popup at its own
   * size, the given one at most).
   */
  private static void lay(View view, int width, int height, boolean dialog) {
    ViewGroup.LayoutParams params = view.getLayoutParams();
    boolean wraps = popup(view) && params != null && params.width == ViewGroup.LayoutParams.WRAP_CONTENT;
    int fixed = popup(view) && params != null && params.width > 0 ? params.width : width;
    view.measure(View.MeasureSpec.makeMeasureSpec(fixed, wraps ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(height, dialog ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY));
    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
  }

  /** Draws the window where it shows: a popup at its place, a dialog centred. */
  private static void draw(View view, Canvas canvas) {
    int save = canvas.save();
    if (popup(view) && view.getLayoutParams() instanceof WindowManager.LayoutParams) {
      WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
      Rect frame = new Rect();
      Gravity.apply(params.gravity, view.getMeasuredWidth(), view.getMeasuredHeight(),
          new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), params.x, params.y, frame, View.LAYOUT_DIRECTION_LTR);
      canvas.translate(frame.left, frame.top);
    } else {
      canvas.translate((canvas.getWidth() - view.getMeasuredWidth()) / 2f, (canvas.getHeight() - view.getMeasuredHeight()) / 2f);
    }
    view.draw(canvas);
    canvas.restoreToCount(save);
  }
}
