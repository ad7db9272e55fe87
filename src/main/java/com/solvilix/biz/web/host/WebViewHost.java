package com.solvilix.biz.web.host;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The page that holds a web view: its activity, the intent that opened it, and the activity
 * callbacks its listeners register.
 */
public interface WebViewHost {

    Activity getActivity();

    Intent getIntent();

    void addActivityCallbacks(ActivityCallbacks callbacks);

    void removeActivityCallbacks(ActivityCallbacks callbacks);

    /**
     * The host's activity lifecycle, passed on to a listener; a boolean callback that returns true
     * has consumed the event.
     */
    interface ActivityCallbacks {

        default void onCreate(Intent intent, Bundle savedInstanceState) {
        }

        default void onStart() {
        }

        default void onRestoreInstanceState(Bundle savedInstanceState) {
        }

        default void onResume() {
        }

        default void onPause() {
        }

        default void onSaveInstanceState(Bundle outState) {
        }

        default void onStop() {
        }

        default void onDestroy() {
        }

        default void onNewIntent(Intent intent) {
        }

        default void onActivityResult(int requestCode, int resultCode, Intent data) {
        }

        default boolean onCreateOptionsMenu(Menu menu) {
            return false;
        }

        default boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            return false;
        }

        default boolean onOptionsItemSelected(MenuItem item) {
            return false;
        }

        default boolean onBackPressed() {
            return false;
        }
    }
}
