package updater;

import android.content.Context;

import java.io.File;

/**
 * The app being updated: its name and icon for the notification, and the folder its update
 * packages are downloaded to.
 */
public class UpdateConfig {

    private static final UpdateConfig INSTANCE = new UpdateConfig();

    private Context context;

    public static UpdateConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public String getAppName() {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public int getIconResId() {
        return context.getApplicationInfo().icon;
    }

    public File getDownloadDir() {
        File dir = new File(context.getExternalFilesDir(null), "update");
        dir.mkdirs();
        return dir;
    }
}
