/*
 * Tracks whether CourseReviewService is connected and hands the service to subclasses through
 * onConnected.
 */
package com.solvilix.listen.learning.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Connection to the bound CourseReviewService; reports bound from the connection on.
 */
public abstract class CourseReviewServiceConnection implements ServiceConnection {

    private boolean bound;

    public boolean isBound() {
        return bound;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // Set before onConnected, so the subclass already sees isBound return true there.
        bound = true;
        // The binder must be a CourseReviewService.LocalBinder, or the cast throws.
        onConnected(((CourseReviewService.LocalBinder) binder).getService());
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        bound = false;
    }

    protected abstract void onConnected(CourseReviewService service);
}
