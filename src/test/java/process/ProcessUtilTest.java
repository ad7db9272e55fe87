/*
 * runningAs makes the shadow ActivityManager report one running process, with this process's pid
 * and the given name. isRestartProcess is then checked with the plain package name and with the
 * name plus ":restart".
 */
package process;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The restart process is the app's ":restart" one; the main process is not it. */
@RunWith(RobolectricTestRunner.class)
public class ProcessUtilTest {

    @Test
    public void onlyTheRestartProcessIsIt() {
        Application app = RuntimeEnvironment.getApplication();
        runningAs(app, app.getPackageName());
        assertFalse(ProcessUtil.isRestartProcess(app));
        runningAs(app, app.getPackageName() + ":restart");
        assertTrue(ProcessUtil.isRestartProcess(app));
    }

    private static void runningAs(Application app, String name) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        // The entry carries the pid of the running test process, so it stands for this process.
        info.pid = Process.myPid();
        info.processName = name;
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // setProcesses replaces the whole list, so the second call leaves only the ":restart"
        // entry.
        shadowOf(manager).setProcesses(Collections.singletonList(info));
    }
}
