/*
 * Keeps a web view's inner view above the soft keyboard by giving it a bottom margin. attach
 * registers a global layout listener on the root view. On each layout pass the listener compares
 * the window's visible frame with the root's bottom and sets or clears the margin only when the
 * detected keyboard state changes. detach removes the listener, and attach calls it first so that
 * an earlier listener is removed.
 */
package app.webview4;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import webview.api.BrowserView;

public class WebViewKeyboardLayoutHelper {

  private BrowserView webView;
  private boolean keyboardShown = false;
  private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

  public void attach(final BrowserView browserView) {
    detach();
    webView = browserView;

    layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

      @Override
      public void onGlobalLayout() {
        // Without focus, any leftover margin is cleared and the keyboard state is reset.
        if (!browserView.getRawWebView().isFocused()) {
          keyboardShown = false;
          // The cast requires the inner view's parent to use FrameLayout.LayoutParams; any other
          // params type throws here.
          FrameLayout.LayoutParams rawWebViewLayoutParams =
              (FrameLayout.LayoutParams) browserView.getRawWebView().getLayoutParams();
          if (rawWebViewLayoutParams.bottomMargin > 0) {
            rawWebViewLayoutParams.setMargins(0, 0, 0, 0);
            browserView.getRawWebView().setLayoutParams(rawWebViewLayoutParams);
          }
          return;
        }
        Rect rect = new Rect();
        browserView.getView().getRootView().getWindowVisibleDisplayFrame(rect);
        int[] ar1 = new int[2];
        int[] ar2 = new int[2];
        browserView.getView().getLocationInWindow(ar1);
        browserView.getView().getRootView().getLocationInWindow(ar2);
        int viewBottom = ar1[1] + browserView.getView().getHeight();
        // more than 300px of the root view hidden means the soft keyboard is up
        boolean shown = ar2[1] + browserView.getView().getRootView().getHeight()
            - rect.bottom > 300;
        // Nothing happens until the detected state flips, so repeated layout passes with the
        // keyboard up keep the margin as it is.
        if (keyboardShown == shown) {
          return;
        }
        keyboardShown = shown;
        int delta;
        if (keyboardShown) {
          // The margin equals the part of the container hidden by the keyboard, e.g. a container
          // bottom of 1800 and a visible bottom of 1100 give 700. A negative value leaves the
          // margin as it is, though the state is already marked shown.
          delta = viewBottom - rect.bottom;
          if (delta < 0) {
            return;
          }
        } else {
          delta = 0;
        }
        FrameLayout.LayoutParams rawWebViewLayoutParams =
            (FrameLayout.LayoutParams) browserView.getRawWebView().getLayoutParams();
        rawWebViewLayoutParams.setMargins(0, 0, 0, delta);
        browserView.getRawWebView().setLayoutParams(rawWebViewLayoutParams);
      }
    };

    try {
      webView.getView().getRootView().getViewTreeObserver()
          .addOnGlobalLayoutListener(layoutListener);
    } catch (Throwable ignore) {
    }
  }

  public void detach() {
    if (webView == null) {
      return;
    }
    View view = webView.getView();
    if (view == null) {
      return;
    }
    try {
      view.getRootView().getViewTreeObserver()
          .removeOnGlobalLayoutListener(layoutListener);
    } catch (Throwable ignore) {
    }
  }
}
