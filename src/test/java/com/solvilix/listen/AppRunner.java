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
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.media2.MediaConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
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
 * tap TEXT | tap #id | type #id TEXT | back | open URL | link URL (a tap on a link of the shown web
 * page) | push EXTRAS (a clicked push message, its extras as JSON) | wait SECONDS | allow | deny,
 * the last two answering the system's permission request; # starts a comment).
 * With -Ddata=FOLDER it first starts the stand-in server (stubs/server) on that data folder and
 * points the app's base URLs at it (pointAppAt), and stops it at the end. After each step it
 * prints the activity in front, the texts on screen and the address each shown web view loaded,
 * and saves a PNG under target/screens/.
 * Not a test: run it with -Dtest=AppRunner.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// the window is the screenshot's size (show() lays the screen out at 1080x1920): a screen laid out
// at another size between steps would change under the app, e.g. in the middle of a pager's scroll
@Config(qualifiers = "w1080dp-h1920dp-mdpi")
public class AppRunner {

  private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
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
      server = new StubServer(new File(data));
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
        while (!view.isClickable() && view.getParent() instanceof View) {
          if (view.getParent() instanceof android.widget.AdapterView) {
            // an item of a list or grid: the list hands the click to its item listener
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
            return;
          }
          view = (View) view.getParent();
        }
        view.performClick();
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
      case "back": {
        Dialog dialog = dialog();
        if (dialog != null) {
          dialog.cancel();
        } else if (!stack.isEmpty()) {
          stack.peek().get().onBackPressed();
        }
        break;
      }
      case "open":
        top().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(arg)).setPackage(app.getPackageName()));
        break;
      case "push":
        // a click on a push notification, as JPush delivers it: its broadcast with the push's extras
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
            .setPackage(app.getPackageName()).putExtra("cn.jpush.android.EXTRA", arg));
        break;
      case "link": {
        WebView page = webPage(top().getWindow().getDecorView());
        if (page == null) {
          System.out.println("!! no web page shown");
          return;
        }
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, arg);
        break;
      }
      case "allow":
      case "deny": {
        ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
        if (request == null) {
          System.out.println("!! no permission request");
          return;
        }
        int[] results = new int[request.requestedPermissions.length];
        if (parts[0].equals("allow")) {
          shadowOf(app).grantPermissions(request.requestedPermissions);
        } else {
          java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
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

  private Dialog dialog() {
    Dialog dialog = ShadowDialog.getLatestDialog();
    return dialog != null && dialog.isShowing() ? dialog : null;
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
      Intent next;
      while ((next = shadowOf(app).getNextStartedActivity()) != null) {
        changed |= open(next);
      }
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
      while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
        stack.pop().pause().stop().destroy();
        if (!stack.isEmpty()) {
          stack.peek().restart().resume();
        }
        changed = true;
      }
      // an activity that finished under the top one (a bridge that started the next screen) goes too
      for (java.util.Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext(); ) {
        ActivityController<? extends Activity> below = it.next();
        if (below.get().isFinishing()) {
          it.remove();
          below.destroy();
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

  private boolean open(Intent intent) {
    ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
    String name = intent.getComponent() != null ? intent.getComponent().getClassName()
        : info != null && info.activityInfo != null ? info.activityInfo.name : null;
    Class<? extends Activity> cls;
    try {
      cls = Class.forName(name).asSubclass(Activity.class);
    } catch (Exception e) {
      System.out.println(PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())
          ? "-> permission request (allow | deny)" : "-> intent outside the app: " + intent);
      return false;
    }
    if (bringBack(cls, intent)) {
      return true;
    }
    if (!stack.isEmpty()) {
      stack.peek().pause().stop();
    }
    stack.push(Robolectric.buildActivity(cls, intent).setup());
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
      stack.pop().pause().stop().destroy();
    }
    stack.peek().newIntent(intent).restart().resume();
    return true;
  }

  private View find(String what) {
    List<View> roots = new ArrayList<>();
    for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
      // a popup window (a menu) shown over the screen
      if (root.getClass().getName().startsWith(PopupWindow.class.getName()) && root.isShown()) {
        roots.add(root);
      }
    }
    Dialog dialog = dialog();
    if (dialog != null) {
      roots.add(dialog.getWindow().getDecorView());
    }
    if (top() != null) {
      roots.add(top().getWindow().getDecorView());
    }
    for (View root : roots) {
      if (what.startsWith("#")) {
        int id = app.getResources().getIdentifier(what.substring(1), "id", app.getPackageName());
        View view = id == 0 ? null : byId(root, id);
        if (view == null && id != 0) {
          view = root.findViewById(id);
        }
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

  /** The first shown view with the id (several list rows or tabs may hold it). */
  private static View byId(View view, int id) {
    if (view.getVisibility() != View.VISIBLE) {
      return null;
    }
    if (view.getId() == id) {
      return view;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        View found = byId(group.getChildAt(i), id);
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
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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

  private static void texts(View view, List<String> out) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView) {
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
    System.out.println("activity: " + (top == null ? "(none)" : top.getClass().getName()));
    if (top == null) {
      return;
    }
    List<String> out = new ArrayList<>();
    View decor = top.getWindow().getDecorView();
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
    Dialog dialog = dialog();
    if (dialog != null) {
      List<String> dialogTexts = new ArrayList<>();
      texts(dialog.getWindow().getDecorView(), dialogTexts);
      System.out.println("dialog: " + dialogTexts);
    }
    Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    draw(decor, canvas, 1080, 1920, false);
    if (dialog != null) {
      draw(dialog.getWindow().getDecorView(), canvas, 960, 1920, true);
    }
    File dir = new File("target/screens");
    dir.mkdirs();
    File png = new File(dir, String.format("%02d.png", shot++));
    try (FileOutputStream stream = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
    }
    System.out.println("screenshot: " + png.getPath());
  }

  /** Lays the view out at the given size (the height at most, for a dialog) and draws it centred. */
  private static void draw(View view, Canvas canvas, int width, int height, boolean dialog) {
    view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(height, dialog ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY));
    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    int save = canvas.save();
    canvas.translate((canvas.getWidth() - view.getMeasuredWidth()) / 2f, (canvas.getHeight() - view.getMeasuredHeight()) / 2f);
    view.draw(canvas);
    canvas.restoreToCount(save);
  }
}
