/*
 * Pauses all downloads in the background: each intent handled on the IntentService worker thread
 * creates a DownloadRepository, calls its blocking pause-all and then closes it. Any exception,
 * including one from creating the repository, is only logged and not rethrown. newIntent builds
 * the explicit intent that starts the service.
 */
package com.solvilix.listen.startup;

import logging.Logger;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.solvilix.listen.learning.extensive.download.DownloadRepository;

public class ConfigService extends IntentService {

    public ConfigService() {
        super("ConfigService");
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, ConfigService.class);
    }

    private void loadConfig() {
        try {
            DownloadRepository repository = new DownloadRepository();
            try {
                repository.pauseAllBlocking();
            } finally {
                // Runs in finally, so the repository is closed even when the pause throws.
                repository.close();
            }
        } catch (Exception e) {
            Logger.error("ConfigService error", e.getMessage());
        }
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        loadConfig();
    }
}
