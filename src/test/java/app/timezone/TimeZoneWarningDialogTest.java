/*
 * Shows the time-zone warning dialog in a bare FragmentActivity under Robolectric, taps its
 * check-in button and checks where the started intent leads. The intent is resolved through the
 * package manager, so the test passes for an explicit or an implicit intent as long as
 * HomeActivity is the activity that takes it.
 */
package app.timezone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.solvilix.listen.R;
import com.solvilix.listen.home.thiz.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The time-zone warning's 去打卡 sends the back-home action, which the home takes. */
@RunWith(RobolectricTestRunner.class)
public class TimeZoneWarningDialogTest {

    @Test
    public void goToCheckInStartsTheHome() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TimeZoneWarningDialog dialog = new TimeZoneWarningDialog();
        dialog.setTimeZone("Europe/Lisbon");
        dialog.show(host.getSupportFragmentManager(), "bottomDialogFragment");
        // show() only commits a fragment transaction; idling the main looper runs it, so getView()
        // below is not null.
        shadowOf(Looper.getMainLooper()).idle();

        dialog.getView().findViewById(R.id.checkin).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        // MATCH_DEFAULT_ONLY limits the match to activities whose filters accept the default
        // category, as startActivity would.
        ResolveInfo home = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(started, PackageManager.MATCH_DEFAULT_ONLY);
        // The intent's own text is the failure message, so an unresolved intent shows what was
        // actually sent.
        assertNotNull(String.valueOf(started), home);
        assertEquals(HomeActivity.class.getName(), home.activityInfo.name);
    }
}
