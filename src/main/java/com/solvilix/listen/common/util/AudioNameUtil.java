package com.solvilix.listen.common.util;

import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.utils.AudioNameUtils;

import java.io.File;

/**
 * Where a listening audio is kept on the device, by its name.
 */
public final class AudioNameUtil {

    private AudioNameUtil() {
    }

    public static String getLocalPath(String audioName) {
        return new File(StorageUtils.getStorageDir(1, "listen"), AudioNameUtils.toFileName(audioName)).getPath();
    }
}
