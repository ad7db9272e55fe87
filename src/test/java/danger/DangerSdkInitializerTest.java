/*
 * Exercises the DangerSdkInitializer singleton with a recording module. The stored privacy flag
 * decides the outcome: with the terms accepted, init calls the module at once; without them, init
 * waits and the module is set up by the first init broadcast only. The flag lives in the "privacy"
 * shared preferences under key_privacy_agreed, written before init reads it. Broadcast delivery
 * and posted work run on the main looper, so each step is followed by idling it.
 */
package danger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK gate (nothing in this version calls it; called as an application would): registered
 * modules are set up at once when the privacy terms were accepted, else only on the init
 * broadcast, and only once.
 */
@RunWith(RobolectricTestRunner.class)
public class DangerSdkInitializerTest {

    /**
     * Records the process name of each onInit call, so the list size is the number of times the
     * module was set up.
     */
    private static class Module implements SdkModule {
        final List<String> processes = new ArrayList<>();

        @Override
        public void onInit(Context context, String processName) {
            processes.add(processName);
        }
    }

    private static void agreePrivacy(Application app, boolean agreed) {
        // commit writes synchronously, so the flag is stored before init reads it.
        app.getSharedPreferences("privacy", Context.MODE_PRIVATE).edit()
                .putBoolean("key_privacy_agreed", agreed).commit();
    }

    @Test
    public void acceptedTermsSetTheModulesUpAtOnce() {
        Application app = RuntimeEnvironment.getApplication();
        agreePrivacy(app, true);
        Module module = new Module();
        assertTrue(DangerSdkInitializer.getInstance().registerSdk(module));
        // Registering the same module a second time returns false.
        assertFalse(DangerSdkInitializer.getInstance().registerSdk(module));

        DangerSdkInitializer.getInstance().init(app);

        assertEquals(1, module.processes.size());
        // A single call, with the app's package name as the process name.
        assertEquals(app.getPackageName(), module.processes.get(0));
    }

    @Test
    public void withoutTheTermsTheModulesWaitForTheInitBroadcastOnce() {
        Application app = RuntimeEnvironment.getApplication();
        agreePrivacy(app, false);
        Module module = new Module();
        DangerSdkInitializer.getInstance().registerSdk(module);

        DangerSdkInitializer.getInstance().init(app);
        // Idling runs anything init posted, and the module must still not have been called.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(module.processes.isEmpty());

        DangerSdkInitializer.getInstance().sendInitBroadcast(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, module.processes.size());

        // A second broadcast leaves the count at 1, so setup happens only once.
        DangerSdkInitializer.getInstance().sendInitBroadcast(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, module.processes.size());
    }
}
