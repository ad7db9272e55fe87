/*
 * Hosts the news layout in a small ListenActivity and drives a minimal BasePresenter2 subclass
 * bound to its indicator wrapper. Showing an error must leave the content state, and a tap on the
 * error image must call the delegate listener once. The loading dialog must show and then hide on
 * hideLoading.
 */
package base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.listen.callback.StateListener;

/**
 * The news views' base: the presenter's loading, content and error states show on the
 * layout's indicator, a tap on the error state asks to load again, and the loading dialog is the
 * activity's progress dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class BasePresenter2Test {

    /**
     * Public, so Robolectric can build it.
     */
    public static class Host extends ListenActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The layout holds the indicator_wrapper that the presenter looks up.
            setContentView(R.layout.activity_listen_news);
        }
    }

    static class StartView extends BasePresenter2<StateListener> {
        StartView(Activity activity) { super(activity); }

        /**
         * The only subclass hook: tells the base which view id holds the indicator.
         */
        @Override
        protected int getIndicatorWrapperId() { return R.id.indicator_wrapper; }
    }

    @Test
    public void statesShowOnTheIndicatorAndTheErrorTapRetries() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        IndicatorWrapper indicator = host.findViewById(R.id.indicator_wrapper);
        StartView view = new StartView(host);
        final int[] retries = {0};
        // Counts calls from the error state's retry tap.
        view.setViewDelegateListener(() -> retries[0]++);

        view.showError();
        assertFalse(indicator.isContent());
        // The tap target is the error image inside the error state view.
        indicator.getStateView(IndicatorWrapper.STATE_ERROR).findViewById(R.id.error_img).performClick();
        assertEquals(1, retries[0]);
        view.showContent();
        assertTrue(indicator.isContent());

        view.showLoadingDialog();
        // The most recently shown dialog is taken to be the presenter's loading dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        view.hideLoading();
        assertFalse(dialog.isShowing());
    }
}
