/*
 * Chooses how an image path reaches a fixed target package. With file providers it becomes a
 * granted FileProvider URI; otherwise ImageSaver's result is returned, and either branch may give
 * null.
 */
package share3;

import android.content.Context;

import androidx.annotation.Nullable;

import java.io.File;

public class ImagePathResolver {

    @Nullable
    public static String resolveImagePath(Context context, String imagePath, boolean useFileProvider) {
        if (useFileProvider) {
            File file = new File(imagePath);
            return FileUriHelper.grantFileUri(context, file, "com.tencent.mm");
        }
        return ImageSaver.saveImage(context, imagePath);
    }
}
