package com.solvilix.listen.common;

import com.solvilix.biz.common.api.client.FileTransferApi;

/**
 * The listening app's fixed settings.
 */
public final class ListenConfig {

    private ListenConfig() {
    }

    /**
     * Audios are fetched once and then played from the device.
     */
    public static FileTransferApi.Config getAudioConfig() {
        return new FileTransferApi.Config(true);
    }
}
