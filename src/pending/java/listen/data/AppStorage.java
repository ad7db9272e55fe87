/*
 * Supplies paths for ApiConfig from StorageUtils: getToken returns the app package's storage path
 * for code 8, and getLocalized joins the code 1 directory with a word's audio file name into an
 * absolute path.
 */
package listen.data;

import com.solvilix.biz.common.utils.AudioFileUtils;
import com.solvilix.biz.common.utils.StorageUtils;

import java.io.File;

import api.ApiConfig;
import base.BaseModel;

public class AppStorage extends BaseModel implements ApiConfig {

    @Override
    public String getToken() {
        return StorageUtils.getStoragePath("com.solvilix.listen", 8);
    }

    @Override
    public String getLocalized(String usWord) {
        String dir = StorageUtils.getStoragePath("com.solvilix.listen", 1);
        String name = AudioFileUtils.getUsWordFileName(usWord);
        return new File(dir, name).getAbsolutePath();
    }

}
