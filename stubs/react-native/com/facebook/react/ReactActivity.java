/*
 * Stand-in for React Native's host activity (React Native is a whole host and is not on the
 * class path): the screen opens and shows nothing, as no JavaScript bundle runs here.
 */
package com.facebook.react;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class ReactActivity extends AppCompatActivity {

    protected String getMainComponentName() {
        return null;
    }

    protected Bundle getLaunchOptions() {
        return null;
    }
}
