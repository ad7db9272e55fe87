/*
 * Abstract base for one step of the splash screen. It holds the shared SplashActivity and receives
 * that activity's lifecycle, permission, activity-result, back and key callbacks. Subclasses must
 * implement onCreate, onResume, onRequestPermissionsResult and onDestroy. onActivityResult does
 * nothing by default, and onBackPressed and onKeyDown return false, so a step only overrides the
 * hooks it needs.
 */
package app.splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.solvilix.biz.skeleton.splash.SplashActivity;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public abstract class SplashStep {

    protected final SplashActivity activity;

    public SplashStep(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    public abstract void onCreate(Bundle savedInstanceState);

    public abstract void onResume();

    public abstract boolean onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                       @NonNull int[] grantResults);

    public abstract void onDestroy();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public boolean onBackPressed() {
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
