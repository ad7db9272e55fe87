/*
 * Drives the redeem screen under Robolectric. The first test checks which page the embedded
 * browser loads. It then checks that, with the camera granted, the scan item starts the capture
 * screen for a result, and that a scanned link handed back starts the web page screen with that
 * link. The second test never grants the camera, so the scan item asks for it, and a denial shows
 * a toast.
 */
package com.solvilix.biz.misc.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import com.solvilix.R;
import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.solvilix.tools.qrcode.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import webview.api.BrowserView;

/**
 * Redeeming a code: the screen hosts the redeem page; its scan item asks for the camera, and a
 * scanned link opens through the URL router; a refused camera is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class RedeemActivityTest {

    @Test
    public void scannedLinkOpensInAWebPage() {
        Application app = RuntimeEnvironment.getApplication();
        RedeemActivity redeem = Robolectric.buildActivity(RedeemActivity.class, RedeemActivity.createIntent(app))
                .setup().get();
        // The raw WebView is taken out of the BrowserView so that Robolectric's shadow can report
        // the last loaded url.
        WebView page = (WebView) ((BrowserView) redeem.findViewById(R.id.web_view)).getRawWebView();
        assertEquals("https://www.vocabapp.example/redeem_code/redeem/", shadowOf(page).getLastLoadedUrl());

        // With the permission already granted, the scan item starts the capture screen at once
        // instead of asking for the camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(redeem).clickMenuItem(R.id.scan);
        ShadowActivity.IntentForResult scan = shadowOf(redeem).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The capture screen is started for a result, and its reply comes back under this request
        // code.
        assertEquals(34, scan.requestCode);

        // receiveResult hands the result to the screen's result callback, with the link under the
        // result extra, as if the capture screen had finished.
        shadowOf(redeem).receiveResult(scan.intent, RedeemActivity.RESULT_OK,
                new Intent().putExtra("result", "https://www.vocabapp.example/redeem_code/redeem/?code=A1"));
        Intent opened = shadowOf(redeem).getNextStartedActivity();
        assertEquals(SolvilixWebPageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://www.vocabapp.example/redeem_code/redeem/?code=A1", opened.getStringExtra("url"));
    }

    @Test
    public void refusedCameraIsReported() {
        RedeemActivity redeem = Robolectric.buildActivity(RedeemActivity.class).setup().get();
        shadowOf(redeem).clickMenuItem(R.id.scan);
        // No grant was made in this test, so the scan item requests the camera instead of starting
        // the capture screen.
        assertEquals(Manifest.permission.CAMERA, shadowOf(redeem).getLastRequestedPermission().requestedPermissions[0]);
        // The denial is delivered by calling the callback directly with request code 35 and a
        // denied camera, as the system would after a refusal.
        redeem.onRequestPermissionsResult(35, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
    }
}
