/*
 * Lets Robolectric build the Application the manifest names, since no @Config replaces it, and
 * checks that starting it left four service modules registered with the shared ServiceManager.
 */
package com.solvilix.listen.common;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.solvilix.bay.lib.service.ServiceManager;
import com.solvilix.biz.checkin.sdk.CheckinService;
import com.solvilix.biz.quote.sdk.QuoteService;
import com.solvilix.biz.sharing.sdk.SharingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import provider.AppletProvider;

/**
 * The Application the manifest names starts the app: its initMain registers the service modules.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @Test
    public void startRegistersServiceModules() {
        // Without this check, a plain Application would fail the lookups below for a reason that
        // has nothing to do with registration.
        assertTrue(RuntimeEnvironment.getApplication() instanceof ListenApplication);
        ServiceManager services = ServiceManager.getInstance();
        // Each service is looked up by its interface class; a null means initMain did not register
        // it.
        assertNotNull(services.getService(QuoteService.class));
        assertNotNull(services.getService(CheckinService.class));
        assertNotNull(services.getService(AppletProvider.class));
        assertNotNull(services.getService(SharingService.class));
    }
}
