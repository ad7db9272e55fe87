/*
 * Builds a blurred picture of an activity's current screen as a BitmapDrawable, returned as an
 * RxJava Observable. Subscribing captures the window's decor view through its drawing cache; the
 * chain has no subscribeOn, so this capture runs on the subscribing thread. Later steps cut off
 * the navigation bar, drop a null capture, draw the image at one eighth of its size and blur it
 * with GlideBlurHelper. When the capture yields null, the observable completes without emitting.
 */
package com.solvilix.biz.common.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.solvilix.biz.common.glide.GlideBlurHelper;

import rx.functions.Func1;
import util.DensityUtils;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class BlurUtils {
    public static Observable<BitmapDrawable> captureBlurredScreen(final Activity activity,
                                                                  final float blurMatrix) {
        // The crop and blur run on the scheduler passed to observeOn.
        return Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                try {
                    Bitmap rawScreenBitmap = captureDecorView(activity);
                    subscriber.onNext(rawScreenBitmap);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // A failed capture reaches the subscriber as onError rather than as a thrown
                    // exception.
                    subscriber.onError(e);
                }
            }
        })
                .observeOn(Schedulers.computation())
                .map(new Func1<Bitmap, Bitmap>() {
                    @Override
                    public Bitmap call(Bitmap rawScreenBitmap) {
                        if (rawScreenBitmap == null) {
                            // A null capture passes through as null and is removed by the filter
                            // below.
                            return null;
                        }
                        int navHeight = DensityUtils.getNavigationBarHeight(activity);
                        if (DensityUtils.hasNavigationBar(activity)) {
                            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                // Portrait trims the bottom: a 1080x2340 capture with a 126 px bar
                                // becomes 1080x2214; landscape trims the same amount from the
                                // right edge instead.
                                rawScreenBitmap = Bitmap.createBitmap(rawScreenBitmap, 0, 0, rawScreenBitmap.getWidth(), rawScreenBitmap.getHeight() - navHeight);
                            } else {
                                rawScreenBitmap = Bitmap.createBitmap(rawScreenBitmap, 0, 0, rawScreenBitmap.getWidth() - navHeight, rawScreenBitmap.getHeight());
                            }
                        }
                        return rawScreenBitmap;
                    }
                })
                .filter(new Func1<Bitmap, Boolean>() {
                    @Override
                    public Boolean call(Bitmap bitmap) {
                        // Stops a null bitmap before blurBitmap, which would dereference it.
                        return bitmap != null;
                    }
                })
                .map(new Func1<Bitmap, BitmapDrawable>() {
                    @Override
                    public BitmapDrawable call(Bitmap bitmap) {
                        return new BitmapDrawable(activity.getResources(), blurBitmap(bitmap, blurMatrix));
                    }
                });
    }

    private static Bitmap captureDecorView(Activity activity) {
        ViewGroup root =
                (ViewGroup) activity.getWindow().getDecorView();
        root.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
        root.buildDrawingCache();
        Bitmap cache = root.getDrawingCache();
        // The pixels are copied before destroyDrawingCache, so the returned bitmap does not depend
        // on the cache; a null cache gives null.
        Bitmap copy = cache == null ? null : cache.copy(cache.getConfig(), false);
        root.destroyDrawingCache();
        return copy;
    }

    private static Bitmap blurBitmap(Bitmap bitmap, float blurMatrix) {
        //将屏幕截图以1/8大小绘制到新Bitmap中。
        Bitmap newBitmap = Bitmap.createBitmap((int) (bitmap.getWidth() / 8f),
                (int) (bitmap.getHeight() / 8f),
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(newBitmap);
        // With the canvas scaled, drawing the full-size bitmap at 0,0 fills exactly the
        // eighth-size target.
        canvas.scale(1 / 8f, 1 / 8f);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        // A recycled source is not drawn, leaving the small bitmap as it was allocated.
        if (!bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }
        // The blur value is truncated to an int, e.g. 12.7 becomes 12.
        return GlideBlurHelper.blur(newBitmap, (int) blurMatrix, true);
    }

}
