/* Stand-in for the Tencent X5 (TBS) browser kernel's WebChromeClient: the file chooser callbacks
   this app overrides; by default no chooser is shown. */
package com.tencent.smtt.sdk;

import android.net.Uri;

public class WebChromeClient {

    /** Called by old pages' file inputs; the platform WebView never calls it. */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String captureType) {
        if (uploadFile != null) {
            uploadFile.onReceiveValue(null);
        }
    }

    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        return false;
    }

    /** What a page asks of a file chooser; this app reads none of it. */
    public static class FileChooserParams {
        FileChooserParams() {
        }
    }
}
