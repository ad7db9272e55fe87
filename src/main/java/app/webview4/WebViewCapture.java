/*
 * Renders a web view's page, or a region of it, into a bitmap by drawing the view into a canvas
 * one viewport-height band at a time and scrolling between bands. Both methods hide the progress
 * bar child of a ProgressBayWebView container, save the scroll position, scroll to the top and
 * turn off scrollbars before drawing. They restore all of that in finally, also when drawing
 * throws, and they return null for a null view.
 */
package app.webview4;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.solvilix.lib.webview.ProgressBayWebView;
import com.solvilix.lib.webview.WebViewProgressBar;

import webview.api.BrowserView;

public class WebViewCapture {

  @Nullable
  @UiThread
  public static Bitmap captureFullPage(BrowserView webView) {
    if (webView == null) {
      return null;
    }

    Bitmap bitmap;
    View rawWebView = webView.getRawWebView();
    View progressBar = null;
    if (webView instanceof ProgressBayWebView && webView.getView() instanceof ViewGroup) {
      ViewGroup container = (ViewGroup) webView.getView();
      for (int i = 0, ii = container.getChildCount(); i < ii; i++) {
        View child = container.getChildAt(i);
        if (child instanceof WebViewProgressBar) {
          progressBar = child;
          break;
        }
      }
    }
    // The bar's prior visibility is kept so that finally restores it instead of forcing it
    // visible.
    int visibility = progressBar != null ? progressBar.getVisibility() : View.VISIBLE;
    if (progressBar != null) {
      progressBar.setVisibility(View.GONE);
    }

    // Read before scrolling to the top, otherwise the position to restore would be lost.
    int scrollY = webView.getWebScrollY();
    rawWebView.scrollTo(0, 0);
    boolean vertical = rawWebView.isVerticalScrollBarEnabled();
    rawWebView.setVerticalScrollBarEnabled(false);
    boolean horizontal = rawWebView.isHorizontalScrollBarEnabled();
    rawWebView.setHorizontalScrollBarEnabled(false);
    try {
      int realViewHeight = rawWebView.getHeight();
      // The bitmap is the view's width by the content height times the scale. A zero size makes
      // createBitmap throw, and finally still restores the view.
      int realContentHeight = (int) (webView.getContentHeight() * webView.getScale());
      int realContentWidth = rawWebView.getWidth();
      bitmap = Bitmap.createBitmap(
          realContentWidth, realContentHeight, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      // draw the page one viewport at a time, scrolling between the slices
      int coveredHeight = 0;
      int clipTop = 0;
      int clipBottom = coveredHeight + realViewHeight;
      // Each pass draws the band between clipTop and clipBottom, then scrolls by the next band's
      // height, capped at one viewport. E.g. viewport 1000 and content 2500 give bands 0-1000,
      // 1000-2000 and 2000-2500, with scrolls of 1000, 500, then 0. A view of height 0 skips the
      // loop.
      while (coveredHeight < realContentHeight && clipBottom > 0) {
        canvas.save();
        canvas.clipRect(0, clipTop, realContentWidth, clipBottom);
        rawWebView.draw(canvas);
        canvas.restore();
        coveredHeight += clipBottom - clipTop;
        clipTop = clipBottom;
        clipBottom = Math.min(realContentHeight - coveredHeight, realViewHeight);
        rawWebView.scrollBy(0, clipBottom);
        clipBottom = clipBottom + clipTop;
      }
    } finally {
      rawWebView.scrollTo(0, scrollY);
      rawWebView.setVerticalScrollBarEnabled(vertical);
      rawWebView.setHorizontalScrollBarEnabled(horizontal);
      if (progressBar != null) {
        progressBar.setVisibility(visibility);
      }
    }

    return bitmap;
  }

  @Nullable
  @UiThread
  public static Bitmap captureRegion(BrowserView webView, int x, int y, int w, int h) {
    if (webView == null) {
      return null;
    }
    // Region coordinates are multiplied by the scale, e.g. scale 2 turns (10, 100, 50, 300) into
    // (20, 200, 100, 600).
    x = (int) (x * webView.getScale());
    y = (int) (y * webView.getScale());
    w = (int) (w * webView.getScale());
    h = (int) (h * webView.getScale());

    View rawWebView = webView.getRawWebView();
    View progressBar = null;
    if (webView instanceof ProgressBayWebView && webView.getView() instanceof ViewGroup) {
      ViewGroup container = (ViewGroup) webView.getView();
      for (int i = 0, ii = container.getChildCount(); i < ii; i++) {
        View child = container.getChildAt(i);
        if (child instanceof WebViewProgressBar) {
          progressBar = child;
          break;
        }
      }
    }
    int visibility = progressBar != null ? progressBar.getVisibility() : View.VISIBLE;
    if (progressBar != null) {
      progressBar.setVisibility(View.GONE);
    }
    int scrollY = webView.getWebScrollY();
    rawWebView.scrollTo(0, 0);
    boolean vertical = rawWebView.isVerticalScrollBarEnabled();
    rawWebView.setVerticalScrollBarEnabled(false);
    boolean horizontal = rawWebView.isHorizontalScrollBarEnabled();
    rawWebView.setHorizontalScrollBarEnabled(false);
    try {
      int realViewHeight = rawWebView.getHeight();
      int realContentWidth = rawWebView.getWidth();
      int bottom = y + h;
      int clipRight = Math.min(x + w, realContentWidth);
      Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      // The translate stays at the region's original top-left, so that corner lands at bitmap (0,
      // 0); later changes to y only move the clip.
      canvas.translate(-x, -y);
      int clipBottom = Math.min(bottom, realViewHeight);
      // Draws down to the viewport or region bottom, then scrolls by the remaining height, at most
      // one viewport, and returns once nothing is left. E.g. viewport 1000, y 800 and h 1500 give
      // bands 800-1000, 1000-2000 and 2000-2300.
      while (clipBottom <= bottom) {
        canvas.save();
        canvas.clipRect(x, y, clipRight, clipBottom);
        rawWebView.draw(canvas);
        canvas.restore();
        int scroll = Math.min(bottom - clipBottom, realViewHeight);
        if (scroll > 0) {
          rawWebView.scrollBy(0, scroll);
          y = clipBottom;
        } else {
          return bitmap;
        }
        clipBottom += scroll;
      }
      return bitmap;
    } finally {
      rawWebView.scrollTo(0, scrollY);
      rawWebView.setVerticalScrollBarEnabled(vertical);
      rawWebView.setHorizontalScrollBarEnabled(horizontal);
      if (progressBar != null) {
        progressBar.setVisibility(visibility);
      }
    }
  }
}
