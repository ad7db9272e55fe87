package updater;

import java.io.File;

/**
 * Removes what unfinished downloads left in the update folder.
 */
public class UpdateCleaner {

    public static void clean() {
        File[] files = UpdateConfig.getInstance().getDownloadDir().listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().endsWith(".tmp")) {
                file.delete();
            }
        }
    }
}
