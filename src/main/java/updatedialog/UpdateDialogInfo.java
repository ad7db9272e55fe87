/*
 * Holds DialogInfo, the plain fields the update prompt is filled from.
 */
package updatedialog;

/**
 * What the update prompt shows.
 */
public class UpdateDialogInfo {

    public static class DialogInfo {
        public String title;
        public String sizeText;
        public String releaseNote;
        public boolean cancelable;
        public boolean autoDownload;
    }
}
