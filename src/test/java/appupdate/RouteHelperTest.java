/*
 * Runs SettingActivity's update check against a stub server whose canned responses are files
 * written into a temporary folder. A newer version must raise a prompt, download the package on
 * confirmation and post a notification whose tap starts the installer. An up-to-date answer must
 * raise a toast only when the user asked. A separate test checks that the rating row opens the
 * store page. Work that ends on background threads is awaited with waitFor, which idles the main
 * looper between 25 ms sleeps.
 */
package appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solvilix.base.http.SBClient;
import com.solvilix.listen.R;
import com.solvilix.listen.setting.activity.SettingActivity;
import com.solvilix.stubserver.StubServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * The settings' update check against the version API, and the store rating.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteHelperTest {

    /**
     * Root of the stub server: a request for GET on a path is answered from the file
     * "GET/<path>.json" under it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;

    /**
     * The null check is needed because the rating test never starts a server.
     */
    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void aNewerVersionIsDownloadedAndItsNotificationInstallsIt() throws Exception {
        String baseUrl = serve();
        write("GET/downloads/listen.apk.json", "PK fake package");
        // Version code 900 is taken as newer than the installed app, so a prompt follows.
        write("GET/api/v2/mapp/versions/latest.json", version(900, baseUrl + "downloads/listen.apk"));
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        // true marks a check the user asked for.
        new RouteHelper(activity).checkUpdate(activity, true);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // package_size 5242880 bytes is 5 × 1048576, shown as "5.00 MB", above the release note.
        assertEquals("— 更新包大小：5.00 MB —\n\n修复问题",
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The notification id -6888 is the one the download posts under.
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // the package is whole once the notification tells so (the download ends on an io thread)
        waitFor(() -> shadowOf(manager).getNotification(-6888) != null
                && status(shadowOf(manager).getNotification(-6888)).equals("更新包下载完成，点击安装"));
        // The package is saved under update/ with version_name 9.0.0 in its name.
        assertTrue(new File(app.getExternalFilesDir(null), "update/update-9.0.0.apk").exists());
        Notification notification = shadowOf(manager).getNotification(-6888);
        assertTrue(notification.contentView != null);

        // a tap on the notification hands the package to the installer
        app.sendBroadcast(new Intent("com.solvilix.words.update.view.notification.WordsUpdateNotification.action.click")
                .setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // The installer intent is started from the application context, so it is read from the
        // application's shadow.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void noNewerVersionIsToldOnlyWhenTheUserAsked() throws Exception {
        serve();
        // Version code 0 is never newer, so only the "latest" outcome can follow.
        write("GET/api/v2/mapp/versions/latest.json", version(0, "https://download.example/none.apk"));
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        new RouteHelper(activity).checkUpdate(activity, false);
        // There is nothing to wait for when no toast is expected, so a fixed 300 ms pause plus one
        // idle stands in for the request finishing.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ShadowToast.getLatestToast());

        new RouteHelper(activity).checkUpdate(activity, true);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRatingRowOpensThisAppsStorePage() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Finds the row's label anywhere under the decor view; its parent is the clickable row.
        View row = byText(activity.getWindow().getDecorView(), "给个好评");
        ((View) row.getParent()).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        // The store URI carries the app's own package name.
        assertEquals("market://details?id=" + activity.getPackageName(), market.getDataString());
    }

    /** The status line of the update notification, as it shows. */
    private static String status(Notification notification) {
        // The RemoteViews are inflated into a throwaway parent just to read the status text they
        // would show.
        Context context = RuntimeEnvironment.getApplication();
        View shown = notification.contentView.apply(context, new FrameLayout(context));
        return ((TextView) shown.findViewById(R.id.tv_status)).getText().toString();
    }

    private static View byText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Points only BASE_API_URL at the stub, whose base URL ends in "/" so paths can be appended.
     */
    private String serve() throws Exception {
        server = new StubServer(folder.getRoot());
        String baseUrl = server.start();
        SBClient.BASE_API_URL = baseUrl;
        return baseUrl;
    }

    /**
     * Builds the version API's JSON body; only the code and download URL vary, the name is always
     * 9.0.0 and the size 5242880.
     */
    private static String version(int code, String url) {
        return "{\"status_code\": 0, \"data\": {\"version_code\": " + code + ", \"version_name\": \"9.0.0\","
                + " \"download_url\": \"" + url + "\", \"package_size\": \"5242880\","
                + " \"release_note\": \"修复问题\", \"download_method\": \"manual\"}}";
    }

    /**
     * Creates parent folders first, since paths like GET/api/v2/... are nested.
     */
    private void write(String path, String body) throws Exception {
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Polls up to 800 times at 25 ms (about 20 s); the final assertion fails the test if the
     * condition never held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }
}
