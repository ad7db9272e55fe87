package webhandler;

import java.io.File;

import webview.api.BrowserView;

/**
 * Receives the capture of a page: the captured file, or an error (a capture that gives no image
 * counts as an error).
 */
public abstract class CaptureCallback implements BrowserView.FileCallback {

    protected final BrowserView browser;

    public CaptureCallback(BrowserView browser) {
        this.browser = browser;
    }

    protected abstract void onCaptured(File file);

    @Override
    public void onFileSelected(File file) {
        onCaptured(file);
    }

    @Override
    public void onCancel() {
        onError(new IllegalStateException("页面截图失败"));
    }
}
