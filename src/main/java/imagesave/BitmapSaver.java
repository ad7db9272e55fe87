package imagesave;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

/**
 * Saves a picture into the system album.
 */
public class BitmapSaver {

    /**
     * @return the saved picture's content URI, or null when it could not be saved
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        try {
            return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                    "solvilix_" + System.currentTimeMillis(), null);
        } catch (Exception e) {
            return null;
        }
    }
}
