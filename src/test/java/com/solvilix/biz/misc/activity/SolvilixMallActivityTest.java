package com.solvilix.biz.misc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import app.broadcast.PurchaseEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import de.greenrobot.event.EventBus;

/**
 * The mall opens its React module "mall" at the path it is given, hears purchase events while it is
 * open, and starts at the module's home when the path is blank.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SolvilixMallActivityTest {

    @Test
    public void opensTheMallModuleAtThePath() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SolvilixMallActivity> controller = Robolectric.buildActivity(
                SolvilixMallActivity.class, SolvilixMallActivity.newIntent(app, "/goods/7")).setup();
        SolvilixMallActivity mall = controller.get();

        assertEquals("mall", mall.getModuleName());
        assertEquals("/goods/7", mall.getInitialArguments().getString("path"));
        assertTrue(EventBus.getDefault().isRegistered(mall));
        // with no React engine running, a finished purchase has no page to tell
        EventBus.getDefault().post(new PurchaseEvent(new Intent().putExtra("status", "cancel")));

        controller.destroy();
        assertFalse(EventBus.getDefault().isRegistered(mall));
    }

    @Test
    public void blankPathStartsWithoutArguments() {
        Application app = RuntimeEnvironment.getApplication();
        SolvilixMallActivity mall = Robolectric.buildActivity(SolvilixMallActivity.class,
                SolvilixMallActivity.newIntent(app, " ")).setup().get();

        assertNull(mall.getInitialArguments());
    }
}
