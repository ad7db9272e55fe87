/*
 * Runs the two rounded Glide transforms on real native bitmaps. One test reads output pixels for
 * size, a transparent corner, an untouched centre and the ring colour. The other compares equals
 * and the SHA-256 of each transform's disk cache key, since Glide reuses cached images whose keys
 * match.
 */
package com.solvilix.biz.common.glide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import java.security.MessageDigest;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The rounded image transforms: an image that loads before its view is laid out is still scaled
 * and rounded, and transforms of another corner, ring colour or ring width keep their own cached
 * images.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundTransformTest {

    @Test
    public void anImageLoadedBeforeItsViewIsLaidOutIsStillRounded() {
        // A new ImageView has never been laid out, so its size is zero and the out size passed to
        // transform must drive the scaling.
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        Bitmap source = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);

        // BitmapPoolAdapter holds no bitmaps, so the transform draws into fresh ones. The 400 by
        // 300 source is scaled to the 200 by 150 out size; radius 20 leaves the corner pixel
        // transparent and the centre red.
        Bitmap rect = new RoundRectTransform(view, 20f).transform(new BitmapPoolAdapter(), source, 200, 150);
        assertEquals(200, rect.getWidth());
        assertEquals(150, rect.getHeight());
        assertEquals(0, Color.alpha(rect.getPixel(0, 0)));
        assertEquals(Color.RED, rect.getPixel(100, 75));

        Bitmap ring = new RoundRingTransform(view, Color.BLUE, 4).transform(new BitmapPoolAdapter(), source, 200, 150);
        assertEquals(200, ring.getWidth());
        assertEquals(Color.RED, ring.getPixel(100, 75));
        // With a ring width of 4, the pixel one row below the top edge at mid-width lies inside
        // the blue ring.
        assertEquals(Color.BLUE, ring.getPixel(100, 1));
    }

    @Test
    public void anotherCornerOrRingHasItsOwnCacheKey() throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        RoundRingTransform blue = new RoundRingTransform(view, Color.BLUE, 4);
        assertEquals(blue, new RoundRingTransform(view, Color.BLUE, 4));
        assertTrue(Arrays.equals(key(blue), key(new RoundRingTransform(view, Color.BLUE, 4))));
        assertFalse(Arrays.equals(key(blue), key(new RoundRingTransform(view, Color.RED, 4))));
        assertFalse(Arrays.equals(key(blue), key(new RoundRingTransform(view, Color.BLUE, 8))));

        assertEquals(new RoundRectTransform(view, 20f), new RoundRectTransform(view, 20f));
        assertFalse(Arrays.equals(key(new RoundRectTransform(view, 20f)), key(new RoundRectTransform(view, 8f))));
    }

    /**
     * Hashes whatever the key writes into the digest, so two keys compare equal only if they feed
     * identical bytes.
     */
    private static byte[] key(Key key) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        key.updateDiskCacheKey(digest);
        return digest.digest();
    }
}
