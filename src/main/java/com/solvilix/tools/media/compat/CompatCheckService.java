/*
 * Probes once for a hardware audio decoder when started, stores the result in MediaConfig and then
 * stops itself. The MediaConfig test flag gates the probe, so later starts only stop the service.
 * The flag is set whether or not a decoder was found.
 */
package com.solvilix.tools.media.compat;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.IBinder;

import androidx.annotation.Nullable;

import app.media.MediaLog;
import app.media2.MediaCompat;
import app.media2.MediaConfig;

/**
 * 兼容性检查: 查看设备是否有音频硬解码器, 结果写入 MediaConfig, 每个设备指纹只查一次
 */
public class CompatCheckService extends Service {

    public static Intent createIntent(Context context) {
        return new Intent(context, CompatCheckService.class);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!MediaConfig.isTestFlagSet(this)) {
            if (hasHardwareAudioDecoder()) {
                MediaConfig.markHardwareDecodeSupported(this);
            }
            MediaConfig.setTestFlag(this);
            MediaCompat.setCompatChecked(true);
            MediaLog.logInfo("compat check done, hardware decode: " + MediaConfig.isHardwareDecodeSupported(this));
        }
        // Stops only for this start id and returns not-sticky, so the system does not recreate the
        // service after it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private static boolean hasHardwareAudioDecoder() {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
            // Encoders and software codecs are skipped, and the first hardware decoder that lists
            // any audio/ MIME type ends the search.
            if (info.isEncoder() || !info.isHardwareAccelerated()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.startsWith("audio/")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
