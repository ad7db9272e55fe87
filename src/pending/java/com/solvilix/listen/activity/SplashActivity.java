/*
 * Runs the splash screen. Each onStart checks runtime permissions, and only then is the app
 * initialized and the splash presenter started. Below Android M no check is made. From M on, a
 * missing storage permission shows an explanation dialog. After a permission request, the app
 * starts only if WRITE_EXTERNAL_STORAGE is granted; otherwise a dialog with a SettingsListener is
 * shown.
 */
package com.solvilix.listen.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.p;

import com.solvilix.community.service.WebResourceService;
import com.solvilix.config.AppConfig;
import com.solvilix.debug.DebugSettings;
import com.solvilix.listen.DebugConfig;
import com.solvilix.listen.R;
import com.solvilix.listen.session.SessionHelper;
import com.solvilix.listen.session.SplashPresenter;
import com.solvilix.listen.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 闪屏界面
 */
public class SplashActivity extends BaseActivity {

    /**
     * Results carrying any other request code are passed to super.
     */
    private final int PERMISSION_REQUEST_CODE = 124;

    SessionHelper dataHelper;

    private SplashPresenter splashPresenter;

    boolean isFirstLogin = false; //第一次启动应用

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because the check runs in onStart, it repeats each time the activity becomes visible
        // again. startApp therefore repeats whenever the check passes.
        checkPermissions(); //动态权限
    }

    /**
     * 初始化app
     */
    private void startApp() {
        this.isFirstLogin = PreferenceUtils.getBoolean(this, "is_first_login", true);
        WebResourceService.start(this);
        this.dataHelper = new SessionHelper(this);
        // start is called only after initDebugMode, so any debug domain is already set on
        // AppConfig and DebugConfig when the presenter begins.
        this.splashPresenter = new SplashCallback(this, this);
        initDebugMode();
        this.splashPresenter.start();
    }


    private void initDebugMode() {
        if (DebugSettings.isDebugEnabled(this)) {
            String domain = DebugSettings.getDebugDomain(this);
            // Both configs get the same debug domain, and a message shows it.
            AppConfig.setDomain(domain);
            DebugConfig.setDomain(domain);
            showMessage("open debug, domain: " + domain);
        }
    }

    private void checkPermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            startApp();
            return;
        }

        List<String> permissions = new ArrayList<>();
        addPermissionIfMissing(permissions, Manifest.permission.READ_PHONE_STATE);
        // Only the storage result is kept, where true means storage is already granted.
        boolean hasStoragePermission = addPermissionIfMissing(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // The dialog appears only when storage is missing. If only READ_PHONE_STATE is missing,
        // the list is non-empty but hasStoragePermission is true, so the app starts without
        // asking.
        if (!permissions.isEmpty() && !hasStoragePermission) {
            p dialog = new p.a(this)
                    .b("我们需要一些基本权限来保证晨光听力的正常运行")
                    .a("我知道了", new PermissionRetryListener(this, permissions))
                    .b();
            // Outside touches do not close the dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            startApp();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PERMISSION_REQUEST_CODE == requestCode) {
            // Both permissions default to granted and are then overwritten by the actual results,
            // so a permission absent from the result arrays counts as granted.
            Map<String, Integer> perms = new HashMap<>();
            perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            for (int i = 0; i < permissions.length; i++) {
                perms.put(permissions[i], grantResults[i]);
            }

            // Only storage decides the outcome. Example: results denying READ_PHONE_STATE but
            // granting storage still start the app.
            if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                startApp();
            } else {
                // Permission Denied
                p dialog = new p.a(this)
                        .b("需要存储权限来保存你的学习数据，否则将无法正常使用晨光听力")
                        .a("去设置", new SettingsListener(this))
                        .b();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private boolean addPermissionIfMissing(List<String> permissionsList, String permission) {
        // Any result other than PERMISSION_GRANTED adds the permission to the list and returns
        // false. A return of true means no request is needed for it.
        if (android.support.v4.c.d.b(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            return false;
        }
        return true;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

}
