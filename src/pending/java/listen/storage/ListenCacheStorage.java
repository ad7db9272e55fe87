/*
 * Cache model that gives a storage directory and turns content into an absolute audio file path,
 * joining a StorageUtils directory with an AudioFileUtils file name.
 */
package listen.storage;

import com.solvilix.biz.common.utils.AudioFileUtils;
import com.solvilix.biz.common.utils.StorageUtils;

import contract.CacheModel;
import model.BaseModel;

import java.io.File;

public class ListenCacheStorage extends BaseModel implements CacheModel {
    @Override
    public String getStorageDir() {
        return StorageUtils.i("com.solvilix.listen", 8);
    }

    @Override
    public String getFilePath(String content) {
        // The path is only built here; nothing on disk is created or checked.
        String directory = StorageUtils.i("com.solvilix.listen", 1);
        String filename = AudioFileUtils.getUsWordFileName(content);
        return new File(directory, filename).getAbsolutePath();
    }
}
