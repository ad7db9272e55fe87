/*
 * Checks the offline cache of two API services. Lucky users are fetched once from a StubServer
 * that serves files from a temporary folder, and then, with the server stopped and OfflineManager
 * enabled, the same call must return the same page from the cache. A course cache file cut off
 * mid-JSON must come out in offline mode as a NetworkErrorException rather than as a parse error.
 * OfflineManager.INSTANCE is shared state, so each offline section switches it back off in a
 * finally block.
 */
package com.solvilix.listen.common.api.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.NetworkErrorException;
import android.app.Application;

import com.solvilix.base.android.AppContextHolder;
import com.solvilix.base.http.HttpDebugUtil;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.listen.common.model.LuckyUserInfo;
import com.solvilix.listen.common.model.Page;
import com.solvilix.listen.learning.extensive.download.utils.OfflineManager;
import com.solvilix.stubserver.StubServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The course screen's lucky users: fetched from the loopback server while online and kept in the
 * offline cache, then served from that cache in offline mode with the server gone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfflineListenV3ApiServiceTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void luckyUsersFetchedOnlineAreServedOffline() throws Exception {
        File data = tmp.newFolder("data");
        // The body sits under GET/readingoperation in the folder handed to StubServer, matching
        // the method and path of the lucky-users request.
        File body = new File(data, "GET/readingoperation/lucky_users.json");
        body.getParentFile().mkdirs();
        Files.write(body.toPath(), ("{\"page\":1,\"total\":1,\"objects\":[{\"id\":\"7\",\"nickname\":\"小明\","
                + "\"avatar_url\":\"http://img.example/7.png\"}]}").getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        // The application context is registered before any service is used.
        AppContextHolder.init(app);
        StubServer server = new StubServer(data);
        // Debug status is turned on along with the base URL taken from the running stub server.
        HttpDebugUtil.setDebugStatus(app, true);
        HttpDebugUtil.setApiV3BaseUrl(app, server.start());
        // The finally block stops the server even when an assertion fails, so the offline half
        // always runs with nothing listening.
        try {
            Page<LuckyUserInfo> online = OfflineListenV3ApiService.getInstance().getLuckyUserList()
                    .toBlocking().single();
            assertEquals("小明", online.objects.get(0).nickname);
            assertEquals("http://img.example/7.png", online.objects.get(0).avatarUrl);
        } finally {
            server.stop();
        }

        // Offline mode is switched on only after the online fetch has filled the cache.
        OfflineManager.INSTANCE.setEnabled(true);
        try {
            Page<LuckyUserInfo> offline = OfflineListenV3ApiService.getInstance().getLuckyUserList()
                    .toBlocking().single();
            assertEquals(1, offline.objects.size());
            assertEquals("小明", offline.objects.get(0).nickname);
            assertEquals("http://img.example/7.png", offline.objects.get(0).avatarUrl);
        } finally {
            OfflineManager.INSTANCE.setEnabled(false);
        }
    }

    @Test
    public void aCourseCutOffInTheCacheIsServedOfflineAsNoNetwork() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        // the cached course of a write that stopped half-way
        File cache = new File(StorageUtils.getStoragePath(AccountHelper.getUserId(app), 8, "ApiServiceData"),
                "co1/UserCourseSlim_1.json");
        cache.getParentFile().mkdirs();
        // The JSON stops inside a key, as a write that stopped half-way would leave it.
        Files.write(cache.toPath(), "{\"id\":\"co1\",\"tit".getBytes(StandardCharsets.UTF_8));

        OfflineManager.INSTANCE.setEnabled(true);
        try {
            // materialize turns the error into a Notification, so toBlocking().single() returns it
            // instead of throwing, and getThrowable gives the error itself.
            Throwable error = OfflineExtensiveApiService.getInstance().getUserCourse("co1")
                    .materialize().toBlocking().single().getThrowable();
            // The assertion message is the error's text, so another exception type shows up by
            // name on failure.
            assertTrue(String.valueOf(error), error instanceof NetworkErrorException);
        } finally {
            OfflineManager.INSTANCE.setEnabled(false);
        }
    }
}
