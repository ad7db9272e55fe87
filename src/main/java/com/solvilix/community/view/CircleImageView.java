/*
 * Draws a bitmap cropped to a circle centred in the view, with an optional filled circle behind it
 * and a stroked ring on top. Each image setter stores a Bitmap and calls updateShader.
 * setImageBitmap uses the bitmap directly, while the other setters convert the drawable with
 * drawableToBitmap. updateShader builds a clamped BitmapShader, configures the three paints,
 * computes both radii and sets a centre-crop matrix, and onSizeChanged repeats this for new
 * dimensions. onDraw only paints circles with those prepared paints, so it depends on updateShader
 * having run after the latest image or size change. Requests that arrive before setup() are
 * recorded in pendingSetup and replayed there.
 */
package com.solvilix.community.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleImageView extends ImageView {
    private static final int DEFAULT_BORDER_COLOR = Color.BLACK;
    private static final int DEFAULT_FILL_COLOR = Color.TRANSPARENT;
    private static final int DEFAULT_BORDER_WIDTH = 0;
    /**
     * Side in pixels of the bitmap a ColorDrawable is rendered into; with CLAMP tiling its single
     * colour stretches across the whole circle.
     */
    private static final int DEFAULT_BITMAP_SIZE = 2;

    private static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    private int borderWidth = DEFAULT_BORDER_WIDTH;
    private int bitmapWidth;
    private int bitmapHeight;
    private int fillColor = DEFAULT_FILL_COLOR;
    private int borderColor = DEFAULT_BORDER_COLOR;

    private float borderRadius;
    private float circleRadius;

    private Bitmap bitmap;

    private BitmapShader shader;
    private final Matrix shaderMatrix = new Matrix();

    private final Paint imagePaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final Paint fillPaint = new Paint();

    /**
     * setupDone gates updateShader; until setup() sets it, a request only raises pendingSetup, and
     * setup() then runs the deferred update once.
     */
    private boolean setupDone = false;
    private boolean pendingSetup = false;

    private Rect viewBounds = new Rect();
    private Rect drawableRect = new Rect();

    public CircleImageView(Context context) {
        super(context);

        setup();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setup();
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setup();
    }

    private void setup() {
        // Forces CENTER_CROP on the base ImageView; the circular drawing does its own centre-crop
        // through shaderMatrix, whatever this setting is.
        super.setScaleType(DEFAULT_SCALE_TYPE);

        setupDone = true;
        if (pendingSetup) {
            updateShader();
            pendingSetup = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a bitmap nothing is drawn, and super.onDraw is never called, so the base
        // ImageView never paints its drawable itself.
        if (bitmap != null) {
            // draw background
            if (fillColor != Color.TRANSPARENT) {
                // The fill is painted first so the image, which may have transparent pixels, sits
                // over it.
                canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, circleRadius, fillPaint);
            }

            // draw bitmap
            canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, circleRadius, imagePaint);

            // draw border
            if (borderWidth != 0) {
                // The stroke is centred on borderRadius, which is half a border width inside the
                // view edge; for a 100x100 view and width 4 the radius is 48, so the ring covers
                // 46 to 50 and stays inside the bounds.
                canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, borderRadius, borderPaint);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The radii and shader matrix depend on the view size, so they are rebuilt on every size
        // change.
        updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = drawableToBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        super.setImageResource(resId);
        bitmap = drawableToBitmap(getDrawable());
        updateShader();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        // A null URI clears the bitmap, and updateShader then only invalidates, so the view draws
        // nothing.
        bitmap = uri != null ? drawableToBitmap(getDrawable()) : null;
        updateShader();
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;

        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                // A BitmapDrawable's own bitmap is used as it is, without rescaling.
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                try {
                    Bitmap created;
                    if (drawable instanceof ColorDrawable) {
                        created = Bitmap.createBitmap(DEFAULT_BITMAP_SIZE, DEFAULT_BITMAP_SIZE, BITMAP_CONFIG);
                    } else {
                        // A drawable without an intrinsic size reports -1, which makes
                        // createBitmap throw; the catch below then leaves the result null, so
                        // nothing is drawn.
                        created = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
                    }

                    Canvas canvas = new Canvas(created);
                    // Setting the bounds to the whole canvas renders the drawable scaled to fill
                    // the new bitmap.
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                    bitmap = created;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return bitmap;
    }

    private void updateShader() {
        if (!setupDone) {
            pendingSetup = true;
            return;
        }

        // Returns only when both dimensions are zero; a view with just one zero dimension
        // continues and gets a zero radius.
        if (getWidth() == 0 && getHeight() == 0) {
            return;
        }

        // The paints are left untouched when there is no bitmap; invalidating lets onDraw skip
        // drawing.
        if (bitmap == null) {
            invalidate();
            return;
        }

        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        imagePaint.setAntiAlias(true);
        imagePaint.setShader(shader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fillColor);

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        viewBounds.set(0, 0, getWidth(), getHeight());

        borderRadius = Math.min((viewBounds.height() - borderWidth) / 2.0f, (viewBounds.width() - borderWidth) / 2.0f);
        drawableRect.set(viewBounds);
        // drawableRect equals the full view, so the image circle uses the largest radius that
        // fits, and the border ring is drawn over its outer edge.
        circleRadius = Math.min(drawableRect.height() / 2.0f, drawableRect.width() / 2.0f);

        updateShaderMatrix();
        invalidate();
    }

    private void updateShaderMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;

        shaderMatrix.set(null);

        // This compares aspect ratios by cross-multiplying. A relatively wider bitmap is scaled to
        // the rect's height and shifted left to centre it; otherwise it is scaled to the width and
        // shifted up. For a 300x200 bitmap in a 100x100 rect, 60000 > 20000, so scale is 0.5 and
        // dx is (100 - 150) * 0.5 = -25.
        if (bitmapWidth * drawableRect.height() > drawableRect.width() * bitmapHeight) {
            scale = drawableRect.height() / (float) bitmapHeight;
            dx = (drawableRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = drawableRect.width() / (float) bitmapWidth;
            dy = (drawableRect.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // The offsets are rounded to whole pixels by adding 0.5 before the int cast, then moved to
        // the rect's origin, which is 0,0 here.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + drawableRect.left, (int) (dy + 0.5f) + drawableRect.top);

        shader.setLocalMatrix(shaderMatrix);
    }
}
