/*
 * Shows one bitmap, center-cropped to the size given to setImage, with a delete icon over its
 * top-right corner, and removes itself from its parent when that corner is tapped. setImage fixes
 * the image size, the measured size and the icon's hit area, so it must run before layout for the
 * view to take up any space. A press that starts on the icon marks the view as pressed, and the
 * next up or cancel event detaches the view and then calls the cancel listener.
 */
package com.solvilix.biz.misc.cview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.solvilix.R;
import com.solvilix.biz.common.utils.BitmapUtils;

public class CancelableImageView extends View {

    /**
     * Center of the delete icon in view coordinates, used by onTouchEvent as the hit-test
     * reference.
     */
    class ButtonPosition {
        float x;
        float y;
    }

    public interface OnCancelClickListener {
        public void onCancel(CancelableImageView parent);
    }

    private Bitmap image = null;
    private Bitmap iconBitmap = null;
    private Paint paint;
    /**
     * These size fields belong to each instance. Its own setImage and init calls decide the
     * values it uses.
     */
    private int imageX;
    private int imageY;
    private int buttonX;
    private int buttonY;
    private float iconWidth;
    private float iconHeight;
    private boolean pressed = false;
    private ButtonPosition buttonPosition;

    private OnCancelClickListener cancelListener;

    public CancelableImageView(Context context) {
        super(context);
        init();
    }

    public CancelableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CancelableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        Drawable drawable = getResources().getDrawable(R.drawable.biz_icon_delete);
        iconBitmap = BitmapUtils.drawableToBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        iconWidth = drawable.getIntrinsicWidth();
        iconHeight = drawable.getIntrinsicHeight();
        paint = new Paint();
        buttonPosition = new ButtonPosition();
    }

    public void setImage(Bitmap image, int w, int h) {
        imageX = w;
        imageY = h;
        // The view is half an icon wider and taller than the image so the icon can overhang the
        // corner; a 200x150 image with a 40x40 icon gives a 220x170 view.
        buttonX = imageX + (int) (iconWidth / 2);
        buttonY = imageY + (int) (iconHeight / 2);
        this.image = centerCropBitmap(image, w, h);
        buttonPosition.x = (float) imageX;
        buttonPosition.y = iconHeight / 2.0f;
        invalidate();
    }

    public Bitmap centerCropBitmap(Bitmap src, int dw, int dh) {

        int width = src.getWidth();
        int height = src.getHeight();
        float scale;
        float dx = 0, dy = 0;

        // The larger ratio makes the scaled source cover both target sides, and negative offsets
        // center the overflow that the output bitmap clips. A 400x200 source into 100x100 gives
        // scale 0.5, a 200x100 image, dx -50 and dy 0, so the middle 100 columns remain.
        scale = Math.max((float) dw / (float) width, (float) dh / (float) height);

        dx = (dw - width * scale) * 0.5f;
        dy = (dh - height * scale) * 0.5f;

        RectF targetRect = new RectF(dx, dy, dx + width * scale, dy + height * scale);
        Bitmap output = Bitmap.createBitmap(dw, dh, src.getConfig());
        Canvas canvas = new Canvas(output);
        canvas.drawBitmap(src, null, targetRect, null);

        return output;
    }

    public int getImageWidth() {
        return imageX;
    }

    public int getImageHeight() {
        return imageY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure specs are ignored; the size comes only from setImage. Before that, it measures
        // as zero by zero.
        setMeasuredDimension(buttonX, buttonY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (image != null) {
            // The image starts half an icon down, and the icon spans from imageX minus half its
            // width to buttonX, so its center sits on the image's top-right corner.
            canvas.drawBitmap(image, 0, iconHeight / 2.0f, paint);
            canvas.drawBitmap(iconBitmap, buttonX - iconWidth, 0, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (pressed) {
                    pressed = false;
                    // The view is detached before the listener runs, so the listener gets a view
                    // that is already out of the hierarchy.
                    ViewGroup parent = (ViewGroup) getParent();
                    parent.removeView(this);
                    cancelListener.onCancel(this);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Only two bounds are tested: right of the icon's left edge and above its bottom
                // edge. With imageX 200 and a 40x40 icon, a press at x > 180 and y < 40 counts.
                if (touchX > buttonPosition.x - iconWidth / 2
                        && touchY < buttonPosition.y + iconHeight / 2) {
                    pressed = true;
                }
                break;
        }
        // Returning true for every action, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this view.
        return true;
    }

    public void setOnCancelClickListener(OnCancelClickListener listener) {
        cancelListener = listener;
    }
}
