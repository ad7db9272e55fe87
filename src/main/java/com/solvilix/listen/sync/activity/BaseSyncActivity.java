package com.solvilix.listen.sync.activity;

/**
 * A screen that puts the user's kept review data to the server each time it comes to the front,
 * before it loads its own data: SyncActivity's upload under the callback names its screens use
 * (started, succeeded, failed).
 */
public abstract class BaseSyncActivity extends SyncActivity {

    protected abstract void onSyncStarted();

    protected abstract void onSyncSucceeded();

    protected abstract void onSyncFailed();

    @Override
    protected void onStart() {
        super.onStart();
        startSync();
    }

    @Override
    protected void prepareSync() {
        onSyncStarted();
    }

    @Override
    protected void onSyncComplete() {
        onSyncSucceeded();
    }

    @Override
    protected void onSyncFailure() {
        onSyncFailed();
    }
}
